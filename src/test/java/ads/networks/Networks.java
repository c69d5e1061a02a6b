package ads.networks;

import ads.AdsScreen;

import com.common.common.act.v2.BaseAgentAct;

import launcher.Flow;

import netconfig.NetConfigStore;

import standin.AdConfigRoutes;

/**
 * The host for one ad network: the ad config server publishes a configuration whose ad position is served by that
 * network only, the app starts to the game screen and applies that configuration.
 */
final class Networks {
    private Networks() {
    }

    /** Version 2 of the app's (appId 1001) ad configuration: one ad position of that type, served by the platform. */
    static String config(int adzType, String adzCode, int platId, String adIdVals) {
        return "{\"appId\":\"1001\",\"cfgVer\":\"2\",\"adzs\":[{\"adzId\":\"" + adzCode.toLowerCase() + "_net\","
                + "\"adzType\":" + adzType + ",\"adzCode\":\"" + adzCode + "\",\"adzPlats\":[{\"platId\":" + platId
                + ",\"adIdVals\":\"" + adIdVals + "\",\"percent\":100}]}]}";
    }

    /** Version 2 of the ad configuration with the ad position adzId of that type served by the platform only, opened
     * as open(String) does. */
    static BaseAgentAct openWith(String adzId, int adzType, int platId, String adIdVals) throws Exception {
        String[] codes = {"BANNER", "INTERSTITIAL", "SPLASH", "VIDEO"};
        return open("{\"appId\":\"1001\",\"cfgVer\":\"2\",\"adzs\":[{\"adzId\":\"" + adzId + "\",\"adzType\":" + adzType
                + ",\"adzCode\":\"" + codes[adzType] + "\",\"adzPlats\":[{\"platId\":" + platId + ",\"adIdVals\":\""
                + adIdVals + "\",\"percent\":100}]}]}");
    }

    /** Publishes the configuration, opens the game screen and waits until the app applied the configuration from the
     * server; Flow.await's clock moves 100 ms a turn (a request of the previous configuration may have to time out). */
    static BaseAgentAct open(String config) throws Exception {
        AdsScreen.prepare(100);
        AdConfigRoutes.publish(config);
        BaseAgentAct act = Flow.openGame().get();
        Flow.await(() -> "2".equals(NetConfigStore.getInstance().cfgVer), "configuration from the server applied");
        return act;
    }
}
