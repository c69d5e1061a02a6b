/*
 * Decides whether the banner, interstitial, splash and rewarded-video ads and the in-game ad
 * button may show. Each check applies its rules in order. First come the locally saved remove-ads
 * flags, then an on/off switch from ConstantReader, then waiting periods keyed by substrings of
 * UserApp.getAppVerType(). Waiting periods count whole days since the first-launch time that
 * saveInitTime stores under FIRST_INI_AD_TIME, using day counts from online params or fixed
 * defaults; the build-time rules also count days from BUILD_TIME. The set and restore methods keep
 * the pay module and the saved flags in step.
 */
package ads.value;

import android.content.Context;

import com.common.common.UserApp;
import com.common.common.helper.PayManagerHelper;

import java.util.Date;

import app.context.ConstantReader;
import app.util.PriceFormatter;

/**
 * 广告展示规则控制类
 * 包括全局或者各个场景的
 */
public class AdsRulesUtils {
    public final static String TAG =  "DAU-AdsRulesControllerUtils";

    /**
     * Online param key for the banner waiting period in days; NO_BANNER_AD_DAY_DEF is passed as
     * the fallback when it is absent or not a number.
     */
    private static final String NO_BANNER_AD_PARAM = "NO_BANNER_DAY";//不展示,式多少天后展示
    private static final String FIRST_BANNER =  "FIRST_BANNER";//首次安装多少天内不展示广告
    private static final String NO_BANNER_AD =  "NO_BANNER";//是否不展示广告
    public static final String HIDDENGAMEADS =  "HIDDEN_ADS_BTN";//首日不展示广告按钮
    public static final String HIDDENGAMEADS0 =  "HIDDEN_ADS_BTN0";//是否一直不展示广告按钮
    private static final String NO_SPLASH_AD_PARAM = "NO_SPLASH_DAY";//不展示,式多少天后展示
    private static final String NO_SPLASH_AD =  "NO_SPLASH";//是否不展示开屏广告


    private static final String NO_INTER_AD =  "NO_INTERAD";//是否不展示广告
    private static final String NO_INTER_AD_PARAM = "NO_INTERAD_DAY";//不展示,式多少天后展示

    private static final String FIRST_INTERAD =  "FIRST_INTERAD";//首次安装多少天内不展示广告
    public static final String NO_VIDEO =  "NO_VIDEO";//是否不展示激励视频
    public static final String NO_VIDEO_PARAM = "NO_VIDEO_DAY";//不展示,式多少天后展示

    public static final String FIRST_INI_AD_TIME = "FIRST_INI_AD_TIME" ;//软件第一次开启时间
    public static final String BUILD_TIME = "BUILD_TIME" ;//apk 构建时间（秒）
    public static final int GAMEADS_DAY_DEF = 1;//默认取值
    private static final int NO_BANNER_AD_DAY_DEF = 1;//默认取值
    /**
     * Fixed window of days after the build, used by FIRST_BANNER and FIRST_INTERAD; it is not read
     * from online params.
     */
    public static final int FIRST_AD_DAY_DEF = 3;
    private static final int NO_SPLASH_AD_DAY_DEF = 1;
    public static final int NO_VIDEO_DAY_DEF = 1;
    private static final int NO_INTER_AD_DAY_DEF = 1;

    /**
     * 广告是否开启了去除（本地保存的去广告状态）
     */
    public  static  boolean isOpenRemoveAds()
    {
       return getRemoveAdsState()==1;
    }

    /**
     * 广告是否开启了去除视频广告（本地保存的去视频广告状态）
     */
    public  static  boolean isOpenRemoveVideoAds()
    {
       return getRemoveVideoAdsState()==1;
    }

    public  static  int getRemoveAdsState(){
        // The flag is stored as a string; 0 is passed as the fallback for a value that does not
        // parse, meaning ads are not removed.
        String removeAdsState = UserApp.getSharePrefParamValue(UserApp.curApp(),"q4g3g2","0");
        return PriceFormatter.parseIntOrDefault(removeAdsState,0);
    }

    public  static  int getRemoveVideoAdsState(){
        String removeVideoAdsState = UserApp.getSharePrefParamValue(UserApp.curApp(),"q4g3g2g1","0");
        return PriceFormatter.parseIntOrDefault(removeVideoAdsState,0);
    }

    /**
     * 设置去广告：通知内购模块并保存本地状态
     */
    public static void setRemoveAds()
    {
        //内购pay的标记
        PayManagerHelper.getInstance().onRemoveAdsStatic();
        //本地保存状态
        UserApp.setSharePrefParamValue(UserApp.curApp(),"q4g3g2","1");

    }
    public static void setRemoveVideoAds()
    {
        //内购pay的标记
        PayManagerHelper.getInstance().onRemoveVideoAdsStatic();
        //本地保存状态
        UserApp.setSharePrefParamValue(UserApp.curApp(),"q4g3g2g1","1");

    }

    /**
     * 恢复广告：通知内购模块并保存本地状态
     */
    public static void setRestoreAds()
    {
        //内购pay的标记
        PayManagerHelper.getInstance().onRestoreAdsStatic();

        //本地保存状态
        UserApp.setSharePrefParamValue(UserApp.curApp(),"q4g3g2","0");

    }

    /**
     * 恢复视频广告：通知内购模块并保存本地状态
     */
    public static void setRestoreVideoAds()
    {
        //内购pay的标记
        PayManagerHelper.getInstance().onRestoreVideoAdsStatic();

        //本地保存状态
        UserApp.setSharePrefParamValue(UserApp.curApp(),"q4g3g2g1","0");

    }

    /**
     * 控制Banner 是否展示
     * @return 不展示返回ture，否则返回false
     */
    public static boolean isNoBanner(){

        //去广告返回true（不展示）
        if(isOpenRemoveAds())
        {
            return true;
        }
        //配置未开启 Banner 时不展示
        boolean isShowBanner = ConstantReader.getAdsBoolean("ShowBannerAd",false);
        if(!isShowBanner)
        {
            return true;
        }
        // indexOf is a substring test, so any version type that contains NO_BANNER turns on the
        // waiting period.
        if(UserApp.getAppVerType().indexOf(NO_BANNER_AD) >-1)
        {
            long curTimes = new Date().getTime();
            // If no first-launch time has been saved, curTimes is the fallback, so difDays is 0
            // and the banner stays hidden for any iDays of 1 or more.
            long tempTime = PriceFormatter.parseLongOrDefault(UserApp.curApp().getSharePrefParamValue(FIRST_INI_AD_TIME,""),curTimes);

            int iDays = PriceFormatter.parseIntOrDefault(AppUtils.getOnlineParamsFormLaunch(NO_BANNER_AD_PARAM ),NO_BANNER_AD_DAY_DEF);
            // Whole days, truncated: a first launch 30 hours ago gives 1, which with the default
            // iDays of 1 no longer hides the banner.
            long difDays = (curTimes - tempTime)/(24*3600*1000);
            if(difDays < iDays) {
                return true;//展示空白

            }

        }
        if(UserApp.getAppVerType().indexOf(FIRST_BANNER) >-1)
        {
            //首次安装时间 大于等于0小于3天，则不展示广告

            long curTimes = new Date().getTime();
            long tempTime = PriceFormatter.parseLongOrDefault(UserApp.curApp().getSharePrefParamValue(FIRST_INI_AD_TIME,""),curTimes);

            long iBuildTime = PriceFormatter.parseLongOrDefault(UserApp.curApp().getAndroidValue(BUILD_TIME),0);
            // BUILD_TIME is stored in seconds and is scaled to millis to match curTimes.
            iBuildTime = iBuildTime * 1000;
            //apk build time
            long difDaysCur = (curTimes - iBuildTime)/(24*3600*1000);
            //第一次启动时间
            long difDaysInit = (tempTime - iBuildTime)/(24*3600*1000);

            //强制首次安装时间 <3天
            int iDays = FIRST_AD_DAY_DEF;


            // Today and the first launch must both fall within days 0 to 2 after the build, and
            // the first launch may not come before it. Example: build on day 0, first launch on
            // day 1 and today on day 2 give 2 and 1, so the banner is hidden; on day 3 it shows.
            // With the fallback of 0 for a missing BUILD_TIME, both counts far exceed 3, so this
            // rule does not hide the banner.
            if(difDaysCur < iDays && difDaysCur>=0 && tempTime>=iBuildTime && difDaysInit <iDays && difDaysInit >=0){
                return true;
            }

        }
        return false;
    }

    /**
     * 控制插屏是否展示 （不展示为true）
     * @return 不展示 返回true，，否则返回false
     */
    public static boolean isNoInterstitial(){
        //去广告返回true（不展示）
        if(isOpenRemoveAds())
        {
            return true;
        }
        //配置未开启插屏时不展示
        boolean isShowInter = ConstantReader.getAdsBoolean("ShowInterstitialAd",false);
        if(!isShowInter)
        {
            return true;
        }
        if(UserApp.getAppVerType().indexOf(NO_INTER_AD) >-1)
        {
            long curTimes = new Date().getTime();
            long tempTime = PriceFormatter.parseLongOrDefault(UserApp.curApp().getSharePrefParamValue(FIRST_INI_AD_TIME,""),curTimes);

            // Same waiting-period rule as the banner, using NO_INTERAD_DAY and its own default.
            int iDays = PriceFormatter.parseIntOrDefault(AppUtils.getOnlineParamsFormLaunch(NO_INTER_AD_PARAM ),NO_INTER_AD_DAY_DEF);
            long difDays = (curTimes - tempTime)/(24*3600*1000);
            if(difDays < iDays) {
                return true;//展示空白

            }

        }
        if(UserApp.getAppVerType().indexOf(FIRST_INTERAD) >-1)
        {

            //首次安装时间 大于0小于3天，则不展示广告

            long curTimes = new Date().getTime();
            long tempTime = PriceFormatter.parseLongOrDefault(UserApp.curApp().getSharePrefParamValue(FIRST_INI_AD_TIME,""),curTimes);

            long iBuildTime = PriceFormatter.parseLongOrDefault(UserApp.curApp().getAndroidValue(BUILD_TIME),0);
            iBuildTime = iBuildTime * 1000;
            //apk build time
            long difDaysCur = (curTimes - iBuildTime)/(24*3600*1000);
            //第一次启动时间
            long difDaysInit = (tempTime - iBuildTime)/(24*3600*1000);

            //强制首次安装时间 <3天
            int iDays = FIRST_AD_DAY_DEF;


            // Unlike the banner rule, both counts must be 1 or 2, so a check on the build day
            // itself does not hide the interstitial, and the first launch is not compared with the
            // build time directly.
            if(difDaysCur < iDays && difDaysCur>0 && difDaysInit <iDays && difDaysInit >0){
                return true;
            }

        }
        return false;
    }


    /**
     * Blocks interstitials for channels listed in the config value noHomeInterstitialChannelID; -1
     * means no list, so then only the remove-ads flag can block.
     */
    public static boolean isNoPlayInterstitial(){

        if(isOpenRemoveAds())
        {
            return true;
        }
        int noHomeInterstitialIds = ConstantReader.getAdsInt("noHomeInterstitialChannelID",-1);
        if(noHomeInterstitialIds==-1)return false;
        // The list is a single integer read character by character: each decimal character is
        // converted with PriceFormatter.toInt and compared with the app's channel id.
        String idStr = String.valueOf(noHomeInterstitialIds);
        int[] ids = new int[idStr.length()];

        for(int i=0;i<idStr.length();i++)
        {
            ids[i] = PriceFormatter.toInt(idStr.charAt(i));
        }

        int curId = UserApp.getAppChannelIdStatic();

        for(int i=0;i<ids.length;i++)
        {
            if(ids[i]==curId)return true;
        }


        return false;
    }


    /**
     * 控制开屏广告是否展示
     * @return 不展示返回true，否则返回false
     */
    public static boolean isNoSplash(){
        //去广告返回true
        if(isOpenRemoveAds())
        {
            return true;
        }
        boolean isShowSplash = ConstantReader.getAdsBoolean("ShowSplashAd",false);//个别渠道包展示不开屏广告
        if(!isShowSplash)
        {
            return true;
        }
        if(UserApp.getAppVerType().indexOf(NO_SPLASH_AD) >-1)
        {
            long curTimes = new Date().getTime();
            long tempTime = PriceFormatter.parseLongOrDefault(UserApp.curApp().getSharePrefParamValue(FIRST_INI_AD_TIME,""),curTimes);//第一次安装时间

            int iDays = PriceFormatter.parseIntOrDefault(AppUtils.getOnlineParamsFormLaunch(NO_SPLASH_AD_PARAM ),NO_SPLASH_AD_DAY_DEF);
            long difDays = (curTimes-tempTime)/(24*3600*1000);
            if(difDays < iDays) {
                return true;//展示空白

            }

        }
        //已经弹出过隐私协议，原来启动的开屏广告取消
        if(UserApp.curApp().getShowGDPRSuccess() ){//满足就不展示开屏广告
            return true;
        }

        return false;
    }

    /**
     * 游戏界面中间的广告按钮
     * @return true显示，false关闭
     */
    public static boolean isShowGameAdsBtn()
    {
        //去广告，游戏中的广告按钮不展示
        if(isOpenRemoveAds())
        {
            return false;
        }

        // Despite its name, true here means the button is shown, matching the documented return
        // value.
        boolean isHidden = false;

        boolean isShowBanner = ConstantReader.getAdsBoolean("isShowGameAdsBtn",true);
        if(isShowBanner)
        {
            String verType = UserApp.getAppVerType();
            // HIDDEN_ADS_BTN0 is tested first because HIDDEN_ADS_BTN is a substring of it; testing
            // in the other order would treat the always-hidden type as the one-day type.
            if(verType.indexOf(HIDDENGAMEADS0) <= -1)//HIDDEN_ADS_BTN0 时一直不展示
            {
                if(verType.indexOf(HIDDENGAMEADS) >-1)
                {
                    //满一天后展示
                    long curTimes = new Date().getTime();
                    long tempTime = PriceFormatter.parseLongOrDefault(UserApp.curApp().getSharePrefParamValue(FIRST_INI_AD_TIME,""),curTimes);//第一次安装时间

                    int iDays = GAMEADS_DAY_DEF;
                    long difDays = (curTimes-tempTime)/(24*3600*1000);
                    // Example: a first launch 20 hours ago gives 0 days, so the button stays
                    // hidden; from 24 hours on, it shows.
                    if(difDays >= iDays) {
                        UserApp.LogD(TAG, "");
                        isHidden = true;
                    }
                }
                else
                {
                    isHidden = true;
                }
            }
        }

        UserApp.LogD(TAG, "游戏调用isShowGameAdsBtn:"+isHidden);

        return isHidden;
    }

    public  static  void saveInitTime(Context mContext){
        // Only the first call, while the value is empty, writes it, so the first-launch time
        // survives later launches; until it runs, every day count above measures from now.
        String installSaveTime =  UserApp.getSharePrefParamValue(mContext,FIRST_INI_AD_TIME,"");
        //如果第一次初始化时间为空，则保存
        if("".equals(installSaveTime))
        {
            long curTimes = new Date().getTime();
            UserApp.setSharePrefParamValue(mContext,FIRST_INI_AD_TIME, PriceFormatter.formatLong(curTimes));
        }
    }


    /**
     * 控制激励广告是否展示，(不展示为false)
     */
    public static boolean isAllowShowVideo() {
        //去视频广告时不展示
        if(isOpenRemoveVideoAds())
        {
            return false;
        }
        //配置未开启激励视频时不展示
        boolean isShowVideo = ConstantReader.getAdsBoolean("ShowVideoAd",false);
        if(!isShowVideo)
        {
            return false;
        }

        //本地配置的不展示天数，在线参数优先
        int noDays = ConstantReader.getAdsInt("NotShowVideoDay",-1);
        // The online NO_VIDEO_DAY value takes priority; when it is absent or not a number, the
        // local NotShowVideoDay is used, which defaults to -1.
        int iNoDays = PriceFormatter.parseIntOrDefault(AppUtils.getOnlineParamsFormLaunch(NO_VIDEO_PARAM ),noDays);

        // A negative count means unset, and only then does a NO_VIDEO version type impose the
        // one-day default.
        if(iNoDays<0 && (UserApp.getAppVerType().indexOf(NO_VIDEO) >-1) )//本地包控制
        {
            iNoDays = NO_VIDEO_DAY_DEF;
        }

        // A count of 0 turns off the waiting period. Example: a count of 2 with a first launch 36
        // hours ago gives 1 day, and since 1 < 2, video stays off.
        if(iNoDays>0)
        {
            //控制多少天开始展示广告
            long curTimes = new Date().getTime();
            long tempTime = PriceFormatter.parseLongOrDefault(UserApp.curApp().getSharePrefParamValue(FIRST_INI_AD_TIME,""),curTimes);//第一次安装时间

            //多少天内不展示
            long difDays = (curTimes-tempTime)/(24*3600*1000);
            if(difDays < iNoDays) {
                return false;//展示空白

            }
        }

        return true;
    }



}
