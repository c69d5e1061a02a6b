package pay.net;

import android.content.Context;

import com.common.pay.NetResultBean;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * SDK 类型应用的支付初始化：商品由支付服务器配置，init 时取回商品列表(PayNetApi 的服务器，路径 /pay/sdk/init)，
 * 之后 getProduct 按商品 id 给出商品信息；未取到的商品返回空商品(类型 0、价格 0、名称描述为空)
 */
public class SdkInitHelper {

    private static final String TAG = "PayModule-SdkInitHelper";

    public static final String SDK_INIT = "/pay/sdk/init";

    private static final SdkInitHelper instance = new SdkInitHelper();

    private final Map<String, Product> products = new ConcurrentHashMap<>();

    public static SdkInitHelper getInstance() {
        return instance;
    }

    private SdkInitHelper() {
    }

    public void init(Context context) {
        PayNetUtil.postRequest(PayNetApi.baseParams(context), PayNetApi.getBaseUrl(), SDK_INIT, SdkInitOut.class, new NetCallback<SdkInitOut>() {
            @Override
            public void onSuccess(SdkInitOut result) {
                if (result.productList != null) {
                    for (Product product : result.productList) {
                        products.put(product.prodId, product);
                    }
                }
                NetLogger.d(TAG, "init---products:" + products.keySet());
            }

            @Override
            public void onFailed(String code, String msg) {
                NetLogger.e(TAG, "init---onFailed---code:" + code + ",msg:" + msg);
            }
        });
    }

    public Product getProduct(String prodId) {
        Product product = prodId == null ? null : products.get(prodId);
        return product != null ? product : new Product();
    }

    /** 服务器配置的一个商品，type 1 内购、2 订阅 */
    public static class Product {
        private String prodId;
        private String prodName = "";
        private String prodDesc = "";
        private float price;
        private int type;

        public int getType() {
            return type;
        }

        public float getPrice() {
            return price;
        }

        public String getProductName() {
            return prodName;
        }

        public String getProductDesc() {
            return prodDesc;
        }
    }

    static class SdkInitOut extends NetResultBean {
        List<Product> productList;
    }
}
