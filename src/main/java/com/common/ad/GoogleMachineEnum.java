package com.common.ad;

/**
 * 谷歌订单的状态机：INIT 下单待支付 → PAY_SUCCESS 谷歌支付成功 → SERVER_SUCCESS 服务器验单成功
 * → EVENT_SUCCESS 已通知游戏 → CONSUME 已消耗/确认；PAY_FAIL 支付失败(低于 PAY_SUCCESS，新的下单可覆盖它)
 */
public enum GoogleMachineEnum {
    PAY_FAIL(-1),
    INIT(0),
    PAY_SUCCESS(1),
    SERVER_SUCCESS(2),
    EVENT_SUCCESS(3),
    CONSUME(4);

    public final int code;

    GoogleMachineEnum(int code) {
        this.code = code;
    }
}
