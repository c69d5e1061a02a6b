/*
 * Upgrade contract: config is requested with a Context (on the welcome page, per its comment),
 * dialogs are shown, four hooks mirror an Activity's create, pause, resume and destroy, and a
 * boolean tells whether to show an update entrance.
 */
package com.common.route.upgrade;

import android.app.Activity;
import android.content.Context;

import provider.BaseProvider;

public interface ForeignUpgradeProvider extends BaseProvider {

    /**
     * 请求配置,欢迎页加载;
     *
     */
    void doLoadConfig(Context context);

    void showConfigDialog(Context context);

    void showClickDialog();

    void onActivityCreate(Activity act);

    void onActivityPause();

    void onActivityResume();

    void onActivityDestroy();

    boolean checkShowUpdateEntrance();
}
