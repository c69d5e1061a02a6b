package ads;

import ads.value.AdsValueManager;

import com.adv.core.AdsManager;

import config.AdsType;

import netconfig.NetConfigStore;

import launcher.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AdConfigRoutes;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** Each paid impression a network reports reaches the game as AdECPMCallBack (its eCPM), and the average
 * eCPM of the configured number of rewarded videos goes to the ad config server with the next config request. */
@RunWith(RobolectricTestRunner.class)
public class AdRevenueTest {

    /** The server's config: refreshed every second, the videos' eCPM averaged over three shows. */
    static final String CONFIG_V2 = "{\"appId\":\"1001\",\"cfgVer\":\"2\",\"configRateSpaceTime\":1,"
            + "\"ecpmConfigs\":[{\"adzType\":3,\"days\":7,\"times\":3,\"levels\":[\"0,1\",\"1,5\",\"5,20\"]}],"
            + "\"adzs\":[{\"adzId\":\"video_main\",\"adzType\":3,\"adzCode\":\"VIDEO\",\"adzPlats\":[{\"platId\":108,"
            + "\"adIdVals\":\"ca-app-pub-3940256099942544/5224354917\",\"percent\":100}]}]}";

    @Test
    public void revenueReachesTheGameAndTheAverageEcpmTheConfigServer() throws Exception {
        AdsScreen.prepare(20);
        AdConfigRoutes.publish(CONFIG_V2);
        Flow.openGame().get();
        Flow.await(() -> "2".equals(NetConfigStore.getInstance().cfgVer), "config version 2 applied");

        //three paid rewarded impressions, as a video adapter reports them (saveUserValueGroupPrice, then ecpmCallBack)
        for (double revenue : new double[]{0.004, 0.006, 0.008}) {
            AdsValueManager.getInstance().saveEcpmValue(AdsType.ADS_TYPE_VIDEO, revenue);
            AdsManager.getInstance().ecpmCallBack(AdsType.ADS_TYPE_VIDEO, revenue);
        }

        Map<String, Object> ecpm = Flow.awaitCallback("AdECPMCallBack");
        assertEquals(AdsType.ADS_TYPE_VIDEO, ecpm.get("adzType"));
        assertEquals(4.0, (Double) ecpm.get("ecpm"), 1e-9);
        Flow.await(() -> {
            List<Map<String, String>> requests = AdConfigRoutes.requests();
            String videoEcpm = requests.get(requests.size() - 1).get("videoEcpm");
            return videoEcpm != null && Math.abs(Double.parseDouble(videoEcpm) - 6.0) < 1e-6;
        }, "average video eCPM 6 in a config request");
    }
}
