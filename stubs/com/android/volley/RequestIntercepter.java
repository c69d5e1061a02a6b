/*
 * Stand-in for the vendor's Volley fork (an addition on top of the stock Volley 1.0.19 jar): a listener that
 * VolleySingleton's network layer tells about every request it sends, once isRequestOnIntercept agreed.
 * url is the request url, bizName the request's getBizName() ("" when it has none), requestUuid the id that
 * VolleySingleton.getRequestUUID gives the request, durationMs the time since the request went out.
 */
package com.android.volley;

public interface RequestIntercepter {

    boolean isRequestOnIntercept(String url, String bizName);

    void networkOnStart(String url, String requestUuid, String bizName);

    void networkOnSuccess(String url, String requestUuid, int durationMs, String bizName);

    /** No answer (connection error); errorMsg describes it. */
    void networkOnFail(String url, String errorMsg, String requestUuid, int durationMs, String bizName);

    void networkOnTimeoutFail(String url, String errorMsg, String requestUuid, int durationMs, String bizName);

    /** The server answered with a status outside 2xx; errorMsg is the start of the answer. */
    void networkOnCodeFail(String url, String statusCode, String errorMsg, String requestUuid, int durationMs, String bizName);

    /** false stops every request before it is sent. */
    boolean isNetworkReachable();
}
