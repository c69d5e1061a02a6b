package manager;

import com.self.api.base.BaseView;

import org.greenrobot.eventbus.EventBus;

/**
 * 展示视频的广告视图在这里登记，接收视频播放界面的事件（VideoSubscribeEvent，发在默认的 EventBus 上）
 */
public class AdManager {

    private static final AdManager instance = new AdManager();

    public static AdManager getInstance() {
        return instance;
    }

    public void register(BaseView view) {
        if (!EventBus.getDefault().isRegistered(view)) {
            EventBus.getDefault().register(view);
        }
    }

    public void unregister(BaseView view) {
        if (EventBus.getDefault().isRegistered(view)) {
            EventBus.getDefault().unregister(view);
        }
    }
}
