package com.common.ad.googlepay;

import app.context.ConstantReader;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pay.net.NetLogger;

/**
 * 本包配置的支付常量
 */
public class PayConstant {

    /**
     * 本包可购买的商品：取自构建常量类(ConstantReader.payClassName，即 com.pay.PayConstant)的 PayItems，
     * 为 JSON 数组，每项 {"payId":"商品ID","type":1 消耗品/2 非消耗品/3 订阅,"price":"0.99","title":"名称","des":"描述"}
     */
    public static class PayItem {
        private static final String TAG = "PayModule-PayConstant";
        private static final String PAY_ITEMS = "PayItems";
        private static volatile List<PayItem> items;

        public String payId;
        public int type;
        public String price;
        public String title;
        public String des;

        /**
         * 按商品ID找商品，未配置时为 null
         */
        public static PayItem getItemByPayId(String payId) {
            for (PayItem item : getItems()) {
                if (item.payId != null && item.payId.equals(payId)) {
                    return item;
                }
            }
            return null;
        }

        private static List<PayItem> getItems() {
            if (items == null) {
                synchronized (PayItem.class) {
                    if (items == null) {
                        items = loadItems();
                    }
                }
            }
            return items;
        }

        private static List<PayItem> loadItems() {
            String json = ConstantReader.getPayString(PAY_ITEMS, PAY_ITEMS, PAY_ITEMS);
            try {
                PayItem[] parsed = new Gson().fromJson(json, PayItem[].class);
                if (parsed != null) {
                    NetLogger.d(TAG, "PayItems---count:" + parsed.length);
                    return new ArrayList<>(Arrays.asList(parsed));
                }
            } catch (JsonParseException e) {
                NetLogger.e(TAG, "PayItems 不是商品的 JSON 数组：" + json);
            }
            return new ArrayList<>();
        }
    }
}
