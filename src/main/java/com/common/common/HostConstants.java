package com.common.common;

/**
 * 网络请求所属的业务(服务端)，getBizName 为请求统计与拦截使用的业务名
 */
public enum HostConstants {
    ADSCFG("adscfg"),
    CDN("cdn"),
    DADS("dads"),
    DR("dr"),
    EVENT("event"),
    PAY("pay"),
    REMOTECFG("remotecfg");

    private final String bizName;

    HostConstants(String bizName) {
        this.bizName = bizName;
    }

    public String getBizName() {
        return bizName;
    }
}
