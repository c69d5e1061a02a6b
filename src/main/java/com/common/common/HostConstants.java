package com.common.common;

/**
 * 网络请求所属的业务(服务端)，getBizName 为请求统计与拦截使用的业务名
 */
public enum HostConstants {
    ACCOUNT("account"),
    ADSCFG("adscfg"),
    API("api"),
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

    /**
     * 该业务的服务地址：系统属性 "host." + bizName (如 host.remotecfg)有值时用它，否则用代码中的默认地址
     */
    public String getHost(String defaultHost) {
        String host = System.getProperty("host." + bizName);
        return host == null || host.isEmpty() ? defaultHost : host;
    }
}
