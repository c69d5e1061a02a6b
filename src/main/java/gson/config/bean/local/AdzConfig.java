package gson.config.bean.local;

/**
 * 广告配置应答的头部：结果码、广告应用 id、配置版本与服务端判断的国家
 */
public class AdzConfig {
    private String code;
    private String appId;
    private String cfgVer;
    private String country;

    public String getCode() {
        return code;
    }

    public String getAppId() {
        return appId;
    }

    public String getCfgVer() {
        return cfgVer;
    }

    public String getCountry() {
        return country;
    }
}
