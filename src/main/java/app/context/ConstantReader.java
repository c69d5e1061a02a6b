package app.context;

import java.util.Locale;

import app.util.ToastHelper;

/**
 * 常量读取器
 * 主要用于从广告和支付常量中读取配置参数
 */
public class ConstantReader {
    public static Class<?> adsClass;
    public static Class<?> payClass;
    public static String adsClassName = "com.adv.core.AdsConstant";
    public static String payClassName = "com.pay.PayConstant";

    
    public static boolean getAdsBoolean(String varName, boolean defaultValue) {
      try {
            if (adsClass == null) {
               adsClass = Class.forName(adsClassName);
            }
            return (Boolean) adsClass.getField(varName).get(adsClass);
      } catch (Exception e) {
            AppHelper.logMessage(ConstantReader.class.getName(),String.format(Locale.ENGLISH, "AdsConstant不存在%s变量", varName));
            return defaultValue;
      }
    }

 
    public static String getAdsString(String varName, String defaultValue) {
        try {
            if (adsClass == null) {
                adsClass = Class.forName(adsClassName);
            }
            return (String) adsClass.getField(varName).get(adsClass);
        } catch (Exception e) {
        	 AppHelper.logMessage(ConstantReader.class.getName(),String.format(Locale.ENGLISH, "AdsConstant不存在%s变量", varName));
            return defaultValue;
        }
    }

    /**
     * 获取广告配置中的整型参数
     *
     * @param varName 变量名
     * @param defaultValue 默认值（当读取失败时返回）
     * @return 配置值
     */
    public static int getAdsInt(String varName, int defaultValue) {
  try {
            if (adsClass == null) {
                adsClass = Class.forName(adsClassName);
            }
            return (Integer) adsClass.getField(varName).get(adsClass);
        } catch (Exception e) {
        	 AppHelper.logMessage(ConstantReader.class.getName(),String.format(Locale.ENGLISH, "AdsConstant不存在%s变量", varName));
            return defaultValue;
        }
    }

  
    public static String getPayString(String className, String nonSingleValue, String singleValue) {
        try {
            if (payClass == null) {
                payClass = Class.forName(payClassName);
            }
            return (String) payClass.getField(className).get(payClass);
        } catch (Exception e) {
            ToastHelper.getInstance().showToast(String.format(Locale.ENGLISH, 
                "警告，PayConstant不存在%s变量，此包不能发布！！！", singleValue));
            AppHelper.logMessage(ConstantReader.class.getName(),String.format(Locale.ENGLISH, "PayConstant不存在%s变量", singleValue));
            return singleValue;
        }
    }
}
