package com.common.route.pay.callback;

/**
 * 支付模块的实名认证结果：认证成功（是否经实名校验）、失败（错误码与说明）或跳过（已跳过的次数）
 */
public interface CertificationDelegate {
    void onSuccess(boolean realAuthed);

    void onFailed(int errorCode, String desc);

    void onSkip(int skipTimes);
}
