package feedback;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import app.util.COMLogger;

import com.common.common.R;
import com.common.common.UserApp;

import java.util.ArrayList;
import java.util.Collections;

import resource.ResourceUtils;
import sdkhelper.FeedbackLogStore;

/**
 * 意见反馈：打开邮件编辑，收件人为字符串资源 "feedback_email"（应用可定义），正文带上应用版本与设备信息，
 * 附件为游戏告知的日志文件(FeedbackLogStore)
 */
public class FeedbackHelper {

    private static final String TAG = "COM-FeedbackHelper";

    public static void show(Context context) {
        String email = ResourceUtils.getString(context, "feedback_email");
        String appName = ResourceUtils.getString(context, "app_name");
        String body = "\n\n----\n" + appName + " " + UserApp.getVersionName(context)
                + "\n" + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE;
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setSelector(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, FeedbackLogStore.getLogUris(context));
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.feedback_subject, appName));
        intent.putCharSequenceArrayListExtra(Intent.EXTRA_TEXT, new ArrayList<CharSequence>(Collections.singletonList(body)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            COMLogger.logErrorTagged(TAG, "no mail app:" + e.getMessage());
            UserApp.showToastInThread(context, context.getString(R.string.no_app), false);
        }
    }
}
