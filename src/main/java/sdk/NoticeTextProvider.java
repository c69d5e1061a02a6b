package sdk;

import android.app.Activity;

import resource.ResourceUtils;

/**
 * Extra notice shown under the welcome text (e.g. a package's licence notice): the optional string
 * resource "welcome_notice" that a package may define.
 */
public class NoticeTextProvider {

    public static String getNoticeText(Activity activity) {
        return ResourceUtils.getString(activity, "welcome_notice");
    }
}
