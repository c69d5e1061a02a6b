package util;

import android.content.Context;

import app.context.AppHelper;

/**
 * 全局 Context(Application)，AppHelper 初始化前为 null
 */
public class ContextHolder {

    public static Context getContext() {
        return AppHelper.getApplication();
    }
}
