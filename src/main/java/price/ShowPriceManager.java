package price;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import ads.value.AppLogger;
import app.util.EventTracker;

/**
 * 展示价格：展示回调与收益回调先后不定，先到的收益价格按广告位暂存，展示时生成展示 id 后一起上报
 */
public class ShowPriceManager {
    private static volatile ShowPriceManager instance;
    private final Map<String, String> showIds = new HashMap<>();
    private final Map<String, String> pendingPrices = new HashMap<>();

    public static ShowPriceManager getInstance() {
        if (instance == null) {
            synchronized (ShowPriceManager.class) {
                if (instance == null) {
                    instance = new ShowPriceManager();
                }
            }
        }
        return instance;
    }

    public synchronized String getShowIdValue(String adzId) {
        return showIds.get(adzId);
    }

    //收益先于展示返回：暂存价格
    public synchronized void saveShowPrice(String adzId, String price) {
        pendingPrices.put(adzId, price);
    }

    /**
     * 广告展示：生成本次展示 id，已暂存的价格随之上报
     */
    public synchronized void onShow(String adzId, int platId) {
        String showId = UUID.randomUUID().toString();
        showIds.put(adzId, showId);
        String price = pendingPrices.remove(adzId);
        if (price != null) {
            reportPrice(showId, price, String.valueOf(platId));
        }
    }

    public void reportPrice(String showId, String price, String pid) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("showId", showId);
        params.put("price", price);
        params.put("pid", pid);
        AppLogger.LogDByDebug("show price " + params);
        EventTracker.logEventWithMap("ads_show_price", params);
    }
}
