package bannerview;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * banner 广告的容器，记录最后一次点击的位置
 */
public class BannerRootView extends RelativeLayout {
    private float banner_X;
    private float banner_Y;

    public BannerRootView(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            banner_X = ev.getX();
            banner_Y = ev.getY();
        }
        return super.onInterceptTouchEvent(ev);
    }

    public float getBanner_X() {
        return banner_X;
    }

    public float getBanner_Y() {
        return banner_Y;
    }
}
