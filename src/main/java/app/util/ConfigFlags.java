package app.util;

/**
 * 功能开关：海外渠道(google/foreign)启用 Firebase，并需要 GDPR 授权流程
 */
public class ConfigFlags {

    public static boolean isFirebaseEnabled() {
        return isOverseasChannel();
    }

    public static boolean isGdprRequired() {
        return isOverseasChannel();
    }

    private static boolean isOverseasChannel() {
        String channel = ChannelUtil.getInstance().getChannel();
        return channel.contains("google") || channel.contains("foreign");
    }
}
