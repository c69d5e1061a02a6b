package app.util;

/**
 * 刘海屏高度获取结果回调
 */
public interface NotchSizeCallback {

    void onComplete(int height);
}
