/*
 * Stand-in for the self-API ad library's AdManager: ad views showing a video register here to receive the
 * video player's events (VideoSubscribeEvent, posted on the default EventBus).
 */
package manager;

import com.self.api.base.BaseView;

import org.greenrobot.eventbus.EventBus;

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
