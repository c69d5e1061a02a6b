package bidding;

/**
 * 竞价结果：出价、胜出/失败通知地址与广告内容
 */
public class BidResult {
    private double price;
    private String nurl;
    private String lurl;
    private String payLoad;

    public BidResult(double price, String nurl, String lurl, String payLoad) {
        this.price = price;
        this.nurl = nurl;
        this.lurl = lurl;
        this.payLoad = payLoad;
    }

    public double getPrice() {
        return price;
    }

    public String getNurl() {
        return nurl;
    }

    public String getLurl() {
        return lurl;
    }

    public String getPayLoad() {
        return payLoad;
    }
}
