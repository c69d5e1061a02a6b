package callbacks;

import android.view.View;

/**
 * 代理通过它操作宿主Activity的界面
 */
public interface StateListener {
    void notifyPushAction();

    void setContentView(int layoutResID);

    void setContentView(View view);
}
