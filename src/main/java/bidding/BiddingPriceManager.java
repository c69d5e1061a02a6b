package bidding;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import ads.value.AppLogger;
import app.util.EventTracker;

/**
 * 联运子平台竞价价格：展示时保存本次竞价价格，收到收益回调后带上竞价信息上报
 */
public class BiddingPriceManager {
    private static volatile BiddingPriceManager instance;
    private final Map<String, HashMap<String, Object>> records = new HashMap<>();

    public static BiddingPriceManager getInstance() {
        if (instance == null) {
            synchronized (BiddingPriceManager.class) {
                if (instance == null) {
                    instance = new BiddingPriceManager();
                }
            }
        }
        return instance;
    }

    /**
     * 展示前保存子平台广告位的竞价价格；生成的 id 用于把收益与本次展示关联
     */
    public synchronized void saveBiddingPrice(String pid, double adPrice, double losePrice, String losePlat) {
        if (pid == null) {
            return;
        }
        HashMap<String, Object> record = new HashMap<>();
        record.put("creativeId", UUID.randomUUID().toString());
        record.put("adPrice", adPrice);
        record.put("losePrice", losePrice);
        record.put("losePlat", losePlat);
        records.put(pid, record);
    }

    public synchronized String getCreativeId(String pid) {
        HashMap<String, Object> record = records.get(pid);
        return record != null ? (String) record.get("creativeId") : null;
    }

    /**
     * 上报子平台的收益价格
     */
    public synchronized void reportPrice(String pid, String price, String parentPid) {
        HashMap<String, Object> params = new HashMap<>();
        HashMap<String, Object> record = records.get(pid);
        if (record != null) {
            params.putAll(record);
        }
        params.put("pid", pid);
        params.put("price", price);
        params.put("parentPid", parentPid);
        AppLogger.LogDByBiddingDebug("bidding price " + params);
        EventTracker.logEventWithMap("ads_bidding_price", params);
    }
}
