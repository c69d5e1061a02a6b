package certification;

/**
 * 实名认证流程的结果：认证成功（是否经实名校验）、失败（错误码与说明）或用户跳过（已跳过的次数）
 */
public interface CertificationListener {
    void onSuccess(boolean realAuthed);

    void onFailed(int errorCode, String desc);

    void onSkip(int skipTimes);
}
