/*
 * Stand-in for the self-API ad library's AdEventListener: what an ad view tells its owner.
 */
package core;

import android.view.View;

import java.util.List;

import model.IconItem;

public interface AdEventListener {

    void onClosedAd(View view);

    void onReceiveIconsSuccess(View view, List<IconItem> iconItems);

    void onShowIconView(String iconId);
}
