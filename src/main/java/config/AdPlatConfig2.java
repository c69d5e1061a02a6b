package config;

/**
 * 开屏 / 热启动开屏广告位配置
 */
public class AdPlatConfig2 extends AdPlatformInfo {
    //开屏倒计时（秒），小于0时使用默认值
    public double countDown = -1;
}
