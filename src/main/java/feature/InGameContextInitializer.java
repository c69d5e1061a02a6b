package feature;

import android.content.Context;

import bootstrap.Bootstrap;

import com.common.route.sensitiveword.SensitiveWordProvider;

/**
 * 游戏首个场景加载完成后启动游戏内才用到的模块：敏感词检测(加载词库)
 */
public class InGameContextInitializer {

    public static void start(Context context) {
        SensitiveWordProvider sensitiveWord = Bootstrap.getInstance().getService(SensitiveWordProvider.class);
        if (sensitiveWord != null) {
            sensitiveWord.init();
        }
    }
}
