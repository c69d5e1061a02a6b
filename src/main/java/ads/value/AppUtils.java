/*
 * Helpers mostly used to fill report payloads: device memory, a Monday-first weekday, the new-user
 * flag and the campaign source. They also read a saved consent string, keep a per-process cache of
 * online config params and provide a string codec built on CipherUtil.
 */
package ads.value;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.common.common.BaseHelper;
import com.common.common.UserApp;
import com.common.common.utils.DevicesUtils;

import java.net.URLEncoder;
import java.util.Calendar;
import java.util.HashMap;

import app.context.AppHelper;
import app.util.AppInfoProvider;
import app.util.CipherUtil;
import app.util.CommonUtil;
import sdk.CampaignSource;

public class AppUtils {

    public  static long getDevMemory(){

        long sysTotalMemory=0;

        // Integer division by 1,048,576 truncates: 4,294,967,296 becomes 4096.
        sysTotalMemory = DevicesUtils.getTotalMemory(UserApp.curApp())/(1024*1024);

        return sysTotalMemory;
    }   //手机内存


    public static int getDayOfWeek() {
        Calendar calendar = Calendar.getInstance();
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        // The result runs from Monday 1 to Sunday 7; Saturday, which Calendar numbers 7, becomes
        // 6.
        if(week !=1){                   //week都会比实际多一天，如今天是星期二，week会等于3，减1即为2
            week = week - 1;
        }else if(week==1){              //如果week等于1，则它为星期天，星期天实际上应该为7
            week = 7;
        }
        return week;
    }  //周

    public static boolean isNewUser(){
        return AppInfoProvider.getInstance().getUserStatus(UserApp.curApp())==1;
    } //新用户

   public  static void putApiSourceMessage(HashMap<String,Object> mTrackValues){
       Context context  = AppHelper.getApplication() ;
       // Leaves the map unchanged when there is no application or no campaign source; otherwise it
       // adds the source and a fixed source type.
       if(context == null ) return;

       String originstring  =  CampaignSource.getInstance().getUtmSource();

       if(TextUtils.isEmpty(originstring) ) return;

       mTrackValues.put("apiUtmSource",originstring);
       mTrackValues.put("utmSourceType","api_ad_campaign");

   }

    public static String getUmpResult(){
        String umpResult = "";
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(AppHelper.getApplication());
        try {
             // Reads the IAB TCF purpose consent string; a missing value or a read failure gives
             // "".
             umpResult =  preferences.getString("IABTCF_PurposeConsents","");
        }catch (Exception e){

        }
        return umpResult;
    }



    private static void log(String msg) {
        AppLogger.LogDByDebug("AppUtil " + msg);
    }

    public static String getOnlineParamsFormLaunch(String param)
    {
        String result = "";

        // Each key is fetched from BaseHelper once per process and cached, empty results included,
        // so later changes to the online value are not seen until restart.
        if(onlineParamsCache.containsKey(param))
        {
          result =   onlineParamsCache.get(param);
        }
        else
        {
          result = BaseHelper.getOnlineConfigParams(param);
            onlineParamsCache.put(param,result);
        }

        return result;

    }

    private static volatile HashMap<String,String> onlineParamsCache = new HashMap<>();

    public  static  String toURLEncoded(String paramString) {
        // Null or empty input, and any encoding failure, give "".
        if (paramString == null || paramString.equals("")) {
            return "";
        }
        try {
            String str = new String(paramString.getBytes(), "UTF-8");
            str = URLEncoder.encode(str, "UTF-8");
            return str;
        } catch (Exception localException) {
            return "";
        }
    }


    public static String getBase64Decode(String paramString){
        try {
            // Reverses the text before CipherUtil.decode, undoing getBase64Encode, and returns
            // null on any failure.
            String decodeData = new String(CipherUtil.decode(CommonUtil.reverseString( paramString)), "UTF-8");
            return decodeData;
        } catch (Exception localException) {
            return null;
        }
    }
    public static String getBase64Encode(String paramString){
        try {
            String encodeTemp = CipherUtil.encode(paramString.getBytes("UTF-8"));
            // The encoded text is returned reversed; getBase64Decode reverses it back before
            // decoding.
            String encodeStr = CommonUtil.reverseString(encodeTemp);
            return encodeStr;
        } catch (Exception localException) {
            return null;
        }
    }

}
