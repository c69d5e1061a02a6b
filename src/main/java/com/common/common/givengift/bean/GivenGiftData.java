package com.common.common.givengift.bean;

import androidx.annotation.Keep;

/**
 * 赠送礼包查询应答(PayQryGivenGiftOut)中的 data
 */
@Keep
public class GivenGiftData {
}
