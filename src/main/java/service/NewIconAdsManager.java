package service;

import com.common.common.helper.AdsManagerHelper;
import com.common.game.feed.C2dxAdsViewHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 游戏内的图标广告(NewIcon/Streamer)：在游戏给出的圆心与半径处建立广告位并让广告模块展示图标广告，
 * 以广告 key 与广告位 id 移除
 */
public class NewIconAdsManager {

    private static final NewIconAdsManager instance = new NewIconAdsManager();

    private final Map<Integer, String> slots = new HashMap<>();

    public static NewIconAdsManager getInstance() {
        return instance;
    }

    /**
     * @return the id of the ad slot, or -1 without a game screen
     */
    public synchronized int loadAndShowAds(String adKey, int frequency, int adPlacement, int x, int y, int radius) {
        int id = C2dxAdsViewHelper.createAdsWidget();
        if (id < 0) {
            return id;
        }
        C2dxAdsViewHelper.setAdsWidgetRectNew(id, "", x - radius, y - radius, 2 * radius, 2 * radius);
        C2dxAdsViewHelper.setAdsVisible(id, true);
        slots.put(id, adKey);
        AdsManagerHelper.getInstance().showIconAds();
        return id;
    }

    public synchronized void removeAds(String adKey, int index) {
        if (adKey != null && adKey.equals(slots.get(index))) {
            slots.remove(index);
            C2dxAdsViewHelper.removeAdsWidget(index);
        }
    }
}
