package com.common.common.givengift.bean;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 赠送礼包查询应答(PayQryGivenGiftOut)中的 data：待发放的礼包订单，每项为 orderId、prodId、prodNum
 */
@Keep
public class GivenGiftData {
    private List<Map<String, String>> gifts = new ArrayList<>();

    public List<Map<String, String>> getGifts() {
        return gifts == null ? new ArrayList<>() : gifts;
    }
}
