/*
 * Caches the EEA and personalised-ads answers from consent.ConsentManager, and supplies a shared
 * cached thread pool and a close button that appears after a delay. Whichever consent getter runs
 * first queries both values and stores them in one GdprResult. Later calls of either getter return
 * those cached values and no longer use their context.
 */
package ads.value;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.util.PriceFormatter;

/**
 * gdpr
 */
public class ConsentManager {
    /**
     * startAsyncTask recreates the pool if this is null, and getService hands out this same
     * instance.
     */
    private ExecutorService service = Executors.newCachedThreadPool();//异步线程池

    private static ConsentManager instance = null;

    public static ConsentManager getInstance() {
        if (instance == null) {
            synchronized (ConsentManager.class) {
                if (instance == null) {
                    instance = new ConsentManager();
                }
            }
        }
        return instance;
    }

    //gdpr 结果
    private GdprResult gdprReult;

    /**
     * 判断是否允许展示个性化广告
     */
    public boolean isAllowPersonalAds(Context context) {
        if (gdprReult != null) {
            return gdprReult.isAllowPersonalAds();
        }
        // Reached only on the first call; both answers are fetched together so the other getter
        // can use the cache.
        boolean locationEea = consent.ConsentManager.isInEea();
        boolean allowPersonalAds = consent.ConsentManager.isAllowPersonalAds(context);
        gdprReult = new GdprResult();
        gdprReult.setLocationEea(locationEea);
        gdprReult.setAllowPersonalAds(allowPersonalAds);
        return gdprReult.isAllowPersonalAds();
    }

    /**
     * 判断用户是否位于欧盟地区
     */
    public boolean isLocationEea(Context context) {
        if (gdprReult != null) {
            return gdprReult.isLocationEea();
        }
        boolean locationEea = consent.ConsentManager.isInEea();
        boolean allowPersonalAds = consent.ConsentManager.isAllowPersonalAds(context);
        gdprReult = new GdprResult();
        gdprReult.setLocationEea(locationEea);
        gdprReult.setAllowPersonalAds(allowPersonalAds);
        return gdprReult.isLocationEea();
    }

    /**
     * Inner holder of the two cached booleans, which stay false until their setters run.
     */
    public class GdprResult {
        public boolean isLocationEea() {
            return isLocationEea;
        }

        public void setLocationEea(boolean locationEea) {
            isLocationEea = locationEea;
        }

        public boolean isAllowPersonalAds() {
            return isAllowPersonalAds;
        }

        public void setAllowPersonalAds(boolean allowPersonalAds) {
            isAllowPersonalAds = allowPersonalAds;
        }

        //地区是否为欧盟
        private boolean isLocationEea;
        //是否允许个性化广告
        private boolean isAllowPersonalAds;
    }

    /**
     * 异步线程 防止阻塞主线程
     *
     * @param runnable
     */
    public void startAsyncTask(Runnable runnable) {
        if (service == null) {
            service = Executors.newCachedThreadPool();
        }
        service.execute(runnable);
    }

    public ExecutorService getService() {
        return service;
    }

    /**
     * 获取google 小关闭按钮;
     */
    public ImageView getGoogleBt(final Context context, boolean isOnly) {
        //互动广告关闭按钮显示
        int time = PriceFormatter.toInt(com.common.common.BaseHelper
                .getOnlineConfigParams("inter_bt"), 0);
        AppLogger.LogDByDebug("getOnlineConfigParams: inter_bt: " + time);
        // inter_bt is read as seconds and turned into a delay in milliseconds. With isOnly set,
        // values up to 3 become 3000 ms. Otherwise the value is multiplied by 1000, so 2 gives
        // 2000 ms and 20 gives 20000, which is capped to 15000. A missing or unparsable value goes
        // through toInt with 0 as its fallback.
        if (time <= 3 && isOnly) {
            time = 3000;
        } else {
            time = time * 1000;
        }
        if (time > 15000) {
            time = 15000; //15s 逻辑兜底;
        }
        AppLogger.LogDByDebug("getOnlineConfigParams: inter_bt: " + time + "ms");
        // 关闭按钮
        final ImageView mCloseView = new ImageView(context);
        mCloseView.setVisibility(View.GONE);
        // The drawable is looked up by name in the app's own package at runtime.
        final int buttonId = context.getResources().getIdentifier("ic_ad_close",
                "drawable", context.getApplicationInfo().packageName);
        mCloseView.setImageDrawable(context.getResources().getDrawable(buttonId));
        //主线程handler 用的;
        Handler mHandler = new Handler(Looper.getMainLooper());
        // The button starts GONE and is made visible on the main thread after the delay; this
        // method does not attach it to any layout.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mCloseView.setVisibility(View.VISIBLE);

            }
        }, time);
        return mCloseView;
    }
}
