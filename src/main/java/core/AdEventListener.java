package core;

import android.view.View;

import java.util.List;

import model.IconItem;

/**
 * 自有 API 广告视图通知其使用者的事件
 */
public interface AdEventListener {

    void onReceiveAdSuccess(View view);

    void onReceiveAdFailed(View view, String msg);

    void onClickAd(View view);

    void onClosedAd(View view);

    void onReceiveIconsSuccess(View view, List<IconItem> iconItems);

    void onShowIconView(String iconId);

    void onClickIcon(String iconId);
}
