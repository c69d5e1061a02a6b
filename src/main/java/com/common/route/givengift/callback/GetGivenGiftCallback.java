package com.common.route.givengift.callback;

import java.util.List;
import java.util.Map;

/**
 * 赠送礼包查询结果：每个礼包订单一项
 */
public interface GetGivenGiftCallback {
    void onGivenGiftCallback(List<Map<String, String>> result);
}
