package com.common.route.ranklist;

/**
 * 排行榜请求结果
 */
public interface IRanklistCallback {

    void onFail(String code, String msg);

    void onSuccess(String data);
}
