package com.common.route.upgrade;

/**
 * 升级弹窗回调
 */
public interface IUpgradeCallBack {
}
