package com.common.pay;

/**
 * 请求未得到服务器业务应答时的错误码：网络失败、应答为空或无法解析
 */
public enum ErrorCode {
    NET_ERR("-100", "network error"),
    SERVER_ERR("-200", "server error");

    public final String code;
    public final String msg;

    ErrorCode(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
