package com.common.share;

import com.common.route.share.ShareProvider;

import app.util.COMLogger;

/**
 * 分享路由服务的实现：使用系统分享（ShareHelper）
 */
public class ShareProviderImpl implements ShareProvider {

    private static final String TAG = "COM-ShareHelper";

    private final ShareHelper shareHelper = new ShareHelper();

    @Override
    public void init() {
        COMLogger.logTaggedDebug(TAG, "init: system share, nothing to initialise");
    }

    @Override
    public void shareApp(int type, String title, String content, String imgFile, String[] args) {
        shareHelper.shareApp(type, title, content, imgFile, args);
    }

    /**
     * share_route_id 选择分享渠道；本应用只有系统分享，由用户在系统分享界面选择目标
     */
    @Override
    public void shareApp(int type, String title, String content, String imgFile, String[] args, int share_route_id) {
        COMLogger.logTaggedDebug(TAG, "shareApp---share_route_id:" + share_route_id + ", system share");
        shareHelper.shareApp(type, title, content, imgFile, args);
    }
}
