package adshow;

import ads.value.AdsTestUtils;

/**
 * Called when an ad starts to show: the ad test tool (when open) offers its button to force-close the ad.
 */
public class AdShowHelper {

    public static void onShowStart() {
        AdsTestUtils.getInstance().showCloseButton();
    }
}
