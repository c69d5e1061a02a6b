package com.common.ad;

/**
 * 谷歌商品信息：由商品详情查询得到，缓存后以 JSON 交给游戏(getProductInfo)
 */
public class ProductInfo {
    private String sku;
    private String title;
    private String description;
    /** 价格数字部分，如 "0.99" */
    private String price;
    /** 价格的货币代码，如 "USD" */
    private String priceCountryCode;
    private String priceCountryApiCode;
    private String priceCountryApiType;

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriceCountryCode(String priceCountryCode) {
        this.priceCountryCode = priceCountryCode;
    }

    public void setPriceCountryApiCode(String priceCountryApiCode) {
        this.priceCountryApiCode = priceCountryApiCode;
    }

    public void setPriceCountryApiType(String priceCountryApiType) {
        this.priceCountryApiType = priceCountryApiType;
    }
}
