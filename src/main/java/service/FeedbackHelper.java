package service;

import app.context.ConstantReader;

/**
 * 反馈入口：广告常量 isShowFeedback 为 true 时游戏显示反馈入口
 */
public class FeedbackHelper {

    public static boolean isShowFeedback() {
        return ConstantReader.getAdsBoolean("isShowFeedback", false);
    }
}
