package sdkhelper;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import app.context.AppHelper;
import app.util.COMLogger;

import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

/**
 * 游戏的本地延迟通知：showDelayNotify 的参数为 JSON {"id":"通知id","title":"标题","content":"内容","delay":秒}，
 * 到时由 AlarmManager 唤起 Receiver 经 NotificationManager 发出通知；已排程的 id 保存在 SharedPreferences，
 * clearLocalNotify 取消指定 id(为空时取消全部)的闹钟和已发出的通知
 */
public class LocalNotifyManager {

    private static final String TAG = "COM-LocalNotifyManager";
    private static final String PREFS_NAME = "local_notify";
    private static final String KEY_IDS = "scheduled_ids";
    private static final String CHANNEL_ID = "local_notify";
    private static final String ACTION_NOTIFY = "com.common.localnotify.SHOW";
    private static final String EXTRA_ID = "id";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_CONTENT = "content";

    public static void showDelayNotify(String desStr) {
        Context context = AppHelper.getApplication();
        String id;
        String title;
        String content;
        long delaySeconds;
        try {
            JSONObject json = new JSONObject(desStr);
            id = json.optString("id");
            title = json.optString("title");
            content = json.optString("content");
            delaySeconds = json.optLong("delay", 0);
        } catch (Exception e) {
            COMLogger.logErrorTagged(TAG, "showDelayNotify: not a notification json: " + desStr);
            return;
        }
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(content)) {
            COMLogger.logErrorTagged(TAG, "showDelayNotify: id and content are required");
            return;
        }
        if (TextUtils.isEmpty(title)) {
            title = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        }
        Intent intent = alarmIntent(context, id).putExtra(EXTRA_TITLE, title).putExtra(EXTRA_CONTENT, content);
        PendingIntent operation = PendingIntent.getBroadcast(context, id.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        long triggerAt = System.currentTimeMillis() + Math.max(0, delaySeconds) * 1000;
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAt, operation);
        Set<String> ids = scheduledIds(context);
        ids.add(id);
        prefs(context).edit().putStringSet(KEY_IDS, ids).apply();
        COMLogger.logTaggedDebug(TAG, "notify " + id + " scheduled in " + delaySeconds + "s");
    }

    public static void clearLocalNotify(String messageId) {
        Context context = AppHelper.getApplication();
        Set<String> ids = scheduledIds(context);
        Set<String> toClear = new HashSet<>();
        if (TextUtils.isEmpty(messageId)) {
            toClear.addAll(ids);
        } else {
            toClear.add(messageId);
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (String id : toClear) {
            PendingIntent operation = PendingIntent.getBroadcast(context, id.hashCode(), alarmIntent(context, id),
                    PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
            if (operation != null) {
                alarmManager.cancel(operation);
                operation.cancel();
            }
            notificationManager.cancel(id, id.hashCode());
            ids.remove(id);
        }
        prefs(context).edit().putStringSet(KEY_IDS, ids).apply();
        COMLogger.logTaggedDebug(TAG, "cleared notify " + toClear);
    }

    /**
     * @return whether the user allows this app's notifications
     */
    public static boolean getOpenState() {
        NotificationManager notificationManager =
                (NotificationManager) AppHelper.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return notificationManager.areNotificationsEnabled();
    }

    private static Intent alarmIntent(Context context, String id) {
        return new Intent(ACTION_NOTIFY).setClass(context, Receiver.class).putExtra(EXTRA_ID, id);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static Set<String> scheduledIds(Context context) {
        return new HashSet<>(prefs(context).getStringSet(KEY_IDS, new HashSet<>()));
    }

    /**
     * The alarm of a scheduled notify: posts the notification, which opens the app when tapped.
     */
    public static class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String id = intent.getStringExtra(EXTRA_ID);
            if (id == null) {
                return;
            }
            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        context.getApplicationInfo().loadLabel(context.getPackageManager()),
                        NotificationManager.IMPORTANCE_DEFAULT));
                builder = new Notification.Builder(context, CHANNEL_ID);
            } else {
                builder = new Notification.Builder(context);
            }
            int icon = context.getApplicationInfo().icon;
            builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.ic_dialog_info)
                    .setContentTitle(intent.getStringExtra(EXTRA_TITLE))
                    .setContentText(intent.getStringExtra(EXTRA_CONTENT))
                    .setAutoCancel(true);
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (launch != null) {
                builder.setContentIntent(PendingIntent.getActivity(context, id.hashCode(), launch,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            }
            notificationManager.notify(id, id.hashCode(), builder.build());
            Set<String> ids = scheduledIds(context);
            ids.remove(id);
            prefs(context).edit().putStringSet(KEY_IDS, ids).apply();
            COMLogger.logTaggedDebug(TAG, "notify " + id + " shown");
        }
    }
}
