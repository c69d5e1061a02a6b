package app.statistic;

/**
 * Keys of the statistics payloads. The token is the dbt id (AppHelper.getSessionToken / DeviceInfo.getDeviceToken),
 * sent under the same key as in the online-config request.
 */
public class StatKeys {
    public static final String USER_TOKEN = "_dbt_id";
    public static final String GLOBAL_TOKEN = "_dbt_id";
}
