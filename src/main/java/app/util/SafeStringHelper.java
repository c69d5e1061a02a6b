/*
 * Looks up config strings from Firebase remote config or from the online config store; any
 * Exception prints a stack trace and yields an empty result.
 */
package app.util;

import android.content.Context;

import app.onlineconfig.ConfigStore;
import app.tracking.FirebaseEventSender;

public class SafeStringHelper {

    public static String convertSafely(String content){
        String cValue = "";
        try {
            cValue = FirebaseEventSender.getRemoteConfig(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cValue;
    }

    /**
     * The context is ignored; this only forwards to convertText.
     */
    public static String convert(Context ctx, String text){
        return convertText(text);
    }

    public static String convertText(String text){

        String cValue = "";
        try {
            cValue = ConfigStore.getOnlineConfig(text);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cValue;
    }
}
