package game.features2;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.common.game.GameActHelper;

import launcher.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A delayed notify is shown by the system when its time comes, unless the game clears it first. */
@RunWith(RobolectricTestRunner.class)
public class LocalNotifyTest {

    @Test
    public void delayedNotifyIsShownAtItsTimeOrCleared() throws Exception {
        Flow.openGame();
        Context context = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        ShadowNotificationManager notifications =
                shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));

        long before = System.currentTimeMillis();
        GameActHelper.gameShowDelayNotify("{\"id\":\"daily\",\"title\":\"Gift\",\"content\":\"Come back\",\"delay\":3600}");
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertTrue(alarm.triggerAtTime >= before + 3600_000L);
        assertEquals(0, notifications.size());

        alarms.fireAlarm(alarm);
        Flow.idle();
        Notification shown = notifications.getNotification("daily", "daily".hashCode());
        assertEquals("Come back", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        GameActHelper.gameShowDelayNotify("{\"id\":\"weekly\",\"content\":\"New levels\",\"delay\":60}");
        GameActHelper.gameClearLocalNotify("weekly");
        assertNull(alarms.peekNextScheduledAlarm());

        notifications.setNotificationsEnabled(false);
        assertFalse(GameActHelper.gameGetNotificationOpenState());
    }
}
