package com.common.ad.googlepay;

import app.context.AppHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pay.net.NetCallback;
import pay.net.NetLogger;
import pay.net.PayNetApi;
import pay.net.PayNetUtil;
import pay.net.ResultCallback;

/**
 * 订阅查询接口：向支付服务器(PayNetApi.getBaseUrl())查询各订阅的状态。
 * 请求为应用与设备标识(PayNetApi.baseParams)加 spList:[{subscriptionId, purchaseToken}]，整体 JSON 加密后发送
 */
public class QuerySubsApi {
    private static final String TAG = "PayModule-QuerySubsApi";

    /** 订阅查询：应答 QuerySubsResponse */
    public static final String QUERY_SUBS = "/pay/subs/query";

    public static void querySubs(List<QuerySubsRequest.QueryItem> spList, final ResultCallback<QuerySubsResponse> callback) {
        Map<String, Object> params = new HashMap<String, Object>(PayNetApi.baseParams(AppHelper.getApplication()));
        params.put("spList", spList);
        NetLogger.d(TAG, "querySubs---spList:" + spList);
        PayNetUtil.postEncoded(params, PayNetApi.getBaseUrl(), QUERY_SUBS, QuerySubsResponse.class, new NetCallback<QuerySubsResponse>() {
            @Override
            public void onSuccess(QuerySubsResponse result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFailed(String code, String msg) {
                callback.onFailed(code, msg);
            }
        });
    }
}
