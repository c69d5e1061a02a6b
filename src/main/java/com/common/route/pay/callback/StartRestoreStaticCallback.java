package com.common.route.pay.callback;

import java.util.List;
import java.util.Map;

/**
 * 恢复购买的结果：每个可恢复的购买一项
 */
public interface StartRestoreStaticCallback {
    void startRestoreStaticCallback(List<Map<String, String>> restoreList);
}
