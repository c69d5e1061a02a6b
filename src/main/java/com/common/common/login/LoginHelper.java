package com.common.common.login;

import android.app.Activity;
import android.content.Context;

import app.util.ChannelUtil;

/**
 * 登录渠道：登录使用应用的渠道ID（ChannelUtil.getChannelId，可由游戏通过 setAppChannelId 设置）
 */
public class LoginHelper {

    public static int getChannelId(Context context) {
        return ChannelUtil.getInstance().getChannelId();
    }

    /** 与 getChannelId 相同（游戏接口的另一个调用名） */
    public static int getLoginType(Activity activity) {
        return getChannelId(activity);
    }
}
