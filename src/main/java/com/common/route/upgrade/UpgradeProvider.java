/*
 * Loads upgrade config at welcome and shows an upgrade dialog that reports through
 * IUpgradeCallBack.
 */
package com.common.route.upgrade;

import provider.BaseProvider;

public interface UpgradeProvider extends BaseProvider {

    void onWelcomeLoadConfig();

    void showUpgradeDialog(IUpgradeCallBack upgradeCallBack);
}
