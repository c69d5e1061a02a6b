/*
 * One-shot receiver for the broadcast the system chooser fires when a share target is picked: it
 * logs the chosen app's package and reports a "share" event of type system. It unregisters itself
 * first, so each registration handles exactly one broadcast.
 */
package com.common.share;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.common.common.UserApp;
import com.common.common.BaseHelper;

import java.util.HashMap;

public class ShareComponentBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        context.unregisterReceiver(this);
        ComponentName componentName = intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT);
        String target;
        // EXTRA_CHOSEN_COMPONENT can be absent, and then a fixed marker string is logged and
        // reported as the component in place of a package name.
        if (componentName == null) {
            target = "Android13，获取不到分享目标包名";
        } else {
            target = componentName.getPackageName();
        }
        UserApp.LogD("COM-ShareHelper", "share component:" + target);

        //event：事件的名字；map：上传的数据
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "system");
        map.put("component", target);
        BaseHelper.onNewEvent("share", map);
    }
}
