package com.common.pay;

import androidx.annotation.Keep;

/**
 * 支付服务器应答的公共部分：code 为 "0" 或 "0000" 时成功，否则 msg 为失败说明
 */
@Keep
public class NetResultBean {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
