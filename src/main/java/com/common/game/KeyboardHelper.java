package com.common.game;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import app.util.COMLogger;

/**
 * 监听软键盘的弹出与收起：窗口可见区域底部被遮挡超过屏幕高度的 1/4 视为软键盘弹出，
 * 遮挡高度即软键盘高度(导航栏等较小的遮挡不计)
 */
public class KeyboardHelper {

    private static final String TAG = "COM-KeyboardHelper";

    private final Activity activity;
    private View rootView;
    private int keyboardHeight = 0;
    private OnKeyboardStatusChangeListener listener;

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            checkKeyboard();
        }
    };

    public interface OnKeyboardStatusChangeListener {
        void onKeyboardShow(int keyboardHeight);

        void onKeyboardHide(int oldKeyboardHeight);
    }

    public KeyboardHelper(Activity activity) {
        this.activity = activity;
    }

    public void init() {
        if (activity == null || activity.getWindow() == null) {
            COMLogger.logTaggedDebug(TAG, "no window to watch");
            return;
        }
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void setOnKeyboardStatusChangeListener(OnKeyboardStatusChangeListener listener) {
        this.listener = listener;
    }

    public void release() {
        if (rootView != null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            rootView = null;
        }
        listener = null;
    }

    private void checkKeyboard() {
        if (rootView == null) {
            return;
        }
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int screenHeight = rootView.getRootView().getHeight();
        int covered = screenHeight - visible.bottom;
        if (screenHeight > 0 && covered > screenHeight / 4) {
            if (covered != keyboardHeight) {
                keyboardHeight = covered;
                if (listener != null) {
                    listener.onKeyboardShow(covered);
                }
            }
        } else if (keyboardHeight > 0) {
            int old = keyboardHeight;
            keyboardHeight = 0;
            if (listener != null) {
                listener.onKeyboardHide(old);
            }
        }
    }
}
