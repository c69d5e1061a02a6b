/*
 * Builds share text and hands it to the system share sheet. shareApp logs a share event, then on
 * the UI thread dispatches by type to one of four share methods. Each method fills %s placeholders
 * in the title and body from args, makes sure the market share URL ends up in the body, and passes
 * a PendingIntent whose broadcast reaches a one-shot ShareComponentBroadcastReceiver that reports
 * the picked app. That receiver is registered inside createPendingIntent, so each share call
 * registers a fresh one.
 */
package com.common.share;

import app.context.AppHelper;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.common.common.UserApp;
import com.common.common.BaseHelper;
import com.common.game.GameActHelper;

import java.util.HashMap;

import bridge.GameCallbackBridge;

import app.util.COMLogger;

public class ShareHelper {

    /**
     * Returns null below API 22, so no chosen-component callback is set up there; otherwise it
     * registers a new receiver for the share action and wraps a broadcast of that action in a
     * PendingIntent.
     */
    private PendingIntent createPendingIntent(Context it) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            return null;
        }
        Intent sharingIntent = new Intent("com.common.remover.SHARE_ACTION");
        // From API 33 a context-registered receiver must state whether it is exported, and
        // RECEIVER_NOT_EXPORTED keeps other apps from sending to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            it.registerReceiver(new ShareComponentBroadcastReceiver(), new IntentFilter("com.common.remover.SHARE_ACTION"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            it.registerReceiver(new ShareComponentBroadcastReceiver(), new IntentFilter("com.common.remover.SHARE_ACTION"));
        }

        // From API 31 a PendingIntent needs an explicit mutability flag; request code 0 with
        // FLAG_UPDATE_CURRENT makes repeated calls reuse one PendingIntent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.getBroadcast(it, 0, sharingIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            return PendingIntent.getBroadcast(it, 0, sharingIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }

    /**
     * Replaces each "%s" from left to right with args[i], args[i+1] and so on, and leaves later
     * placeholders untouched once args run out; for example "Hi %s, lv %s" with {"Ann"} gives "Hi
     * Ann, lv %s". An inserted arg is never rescanned, because recursion continues only on the
     * text after the placeholder. str and args must be non-null.
     */
    private String formatPlaceholders(String str, String args[], int i) {
        if (!str.contains("%s") || args.length <= i) {
            return str;
        }
        int idx = str.indexOf("%s");
        // t1 runs through the placeholder, so t1.substring(0, idx) is the prefix before it, and t2
        // is the rest still to scan.
        String t1 = str.substring(0, idx + 2);
        String t2 = str.substring(idx + 2);
        return t1.substring(0, idx) + args[i] + formatPlaceholders(t2, args, i + 1);
    }

    //格式化分享文本
    private String formatText(String str, String args[]) {
        return formatPlaceholders(str, args, 0);
    }


    /**
     * Falls back to the current app context when none is given. An empty body becomes just the
     * share URL; otherwise the formatted body gets the URL appended after a space unless it
     * already contains it, so "Play %s" with {"now"} and URL "U" gives "Play now U".
     */
    public void shareText(Context it, String title, String content, String marketShareUrl, String[] args) {
        Context context = (it != null) ? it : UserApp.curApp();
        if (!TextUtils.isEmpty(title)) {
            title = formatText(title, args);
        }
        if (TextUtils.isEmpty(content)) {
            content = marketShareUrl;
        } else {
            content = formatText(content, args);
            if (content != null && !content.contains(marketShareUrl)) {
                content = content + " " + marketShareUrl;
            }
        }
        BaseHelper.shareAppBySys(context, title, content, "", createPendingIntent(context));
    }

    /**
     * Uses the same title and body handling as shareText, then passes the URL again along with the
     * file path to the system file share.
     */
    public void shareFile(Context it, String title, String content, String marketShareUrl, String path, String[] args) {
        Context context = (it != null) ? it : UserApp.curApp();
        if (!TextUtils.isEmpty(title)) {
            title = formatText(title, args);
        }
        if (TextUtils.isEmpty(content)) {
            content = marketShareUrl;
        } else {
            content = formatText(content, args);
            if (content != null && !content.contains(marketShareUrl)) {
                content = content + " " + marketShareUrl;
            }
        }
        BaseHelper.shareFileBySys(context, title, content, marketShareUrl, path, createPendingIntent(context));
    }

    public void shareAppWithPayload(Context it, String title, String msg, String marketShareUrl, String[] args) {
        Context context = (it != null) ? it : UserApp.curApp();
        // The last arg carries a payload: everything from its first "{" is Base64-encoded and
        // appended, after the part before it, to the share URL. For example, URL "U" and last arg
        // "?r=1{...}" give "U?r=1" followed by the encoding of "{...}". With no "{" the encoded
        // part is empty and param is the URL plus the whole arg. That same last arg can also fill
        // a %s in the title or message.
        String url = args.length > 0 ? args[args.length - 1] : "";
        int index = url.indexOf("{");
        if (index < 0) {
            index = url.length();
        }
        String p1 = url.substring(0, index);
        String p2 = url.substring(index);
        p2 = new String(Base64.encode(p2.getBytes(), Base64.DEFAULT));
        String param = marketShareUrl + p1 + p2;
        if (!TextUtils.isEmpty(title)) {
            title = formatText(title, args);
        }
        // The message is handled like shareText's body, but with param in place of the plain URL.
        if (TextUtils.isEmpty(msg)) {
            msg = param;
        } else {
            msg = formatText(msg, args);
            if (msg != null && !msg.contains(param)) {
                msg = msg + " " + param;
            }
        }
        BaseHelper.shareAppBySys(context, title, msg, param, createPendingIntent(context));
    }

    /**
     * Uses the same title and body handling as shareText; the URL and image path go on to the
     * system image share.
     */
    public void shareImage(Context it, String title, String content, String marketShareUrl, String path, String[] args) {
        Context context = (it != null) ? it : UserApp.curApp();
        if (!TextUtils.isEmpty(title)) {
            title = formatText(title, args);
        }
        if (TextUtils.isEmpty(content)) {
            content = marketShareUrl;
        } else {
            content = formatText(content, args);
            if (content != null && !content.contains(marketShareUrl)) {
                content = content + " " + marketShareUrl;
            }
        }
        BaseHelper.shareImageBySys(context, title, content, marketShareUrl, path, createPendingIntent(context));
    }

    public void shareApp(final int type, final String title, final String content, final String path, final String[] args) {

        COMLogger.logTaggedDebug("COM-ShareHelper","shareApp---type:" + type + ",title:" + title + ",content:" + content + ",imgFile:" + path);
        // The share event is reported before dispatch for every type, including types that no
        // branch below handles.
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("type", "system");
        hashMap.put("share_type", "" + type);
        BaseHelper.onNewEvent("share", hashMap);
        // A null args becomes empty so that formatPlaceholders and shareAppWithPayload can read
        // its length.
        final String[] safeArgs = (args == null) ? new String[]{} : args;
        for (int i = 0; i < safeArgs.length; i++) {
            COMLogger.logTaggedDebug("COM-ShareHelper","args[" + i + "]:" + safeArgs[i]);
        }
        final Activity activity = (Activity) AppHelper.getInstance().getContext();
        // The share runs only when the app context is an Activity that is not finishing, and the
        // work is posted to its UI thread.
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Types 0, 1, 2 and 4 map to text, URL with payload, image and file; any other
                    // type shares nothing.
                    if (type == 0) {
                        shareText(activity, title, content, GameActHelper.getMarketShareUrl(), safeArgs);
                    } else if (type == 1) {
                        shareAppWithPayload(activity, title, content, GameActHelper.getMarketShareUrl(), safeArgs);
                    } else if (type == 2) {
                        shareImage(activity, title, content, GameActHelper.getMarketShareUrl(), path, safeArgs);
                    } else if (type == 4) {
                        shareFile(activity, title, content, GameActHelper.getMarketShareUrl(), path, safeArgs);
                    }
                }
            });
        }

        // Result 0 is sent without waiting for the share, and even when no Activity was available
        // to post it.
        GameCallbackBridge.notifyResult(0);
    }
}
