package startup;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PermissionInfo;

import app.util.PreferenceStore;

import com.common.common.act.v2.BaseAgentAct;

import launcher.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * On a channel that asks for permissions, the welcome requests them before the game and records when.
 * Robolectric's package manager does not know the platform's permissions, so the test declares the dangerous ones.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionTest {

    @Test
    public void welcomeRequestsPermissionsOneByOneBeforeTheGame() {
        Context app = RuntimeEnvironment.getApplication();
        for (String name : new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}) {
            PermissionInfo platform = new PermissionInfo();
            platform.name = name;
            platform.protectionLevel = PermissionInfo.PROTECTION_DANGEROUS;
            shadowOf(app.getPackageManager()).addPermissionInfo(platform);
        }
        PreferenceStore.getInstance().putString(app, "UMENG_CHANNEL", "huawei");
        app.getSharedPreferences("onlineSp2", Context.MODE_PRIVATE).edit()
                .putString("onlineJson2", "{\"OnlinePermissionLimitDays\":\"0\"}").commit();
        BaseAgentAct welcome = Flow.open(Flow.launcherIntent()).get();
        Flow.press(DialogInterface.BUTTON_POSITIVE);

        assertNull("the game waits for the permissions", Flow.nextStarted());
        List<String> asked = new ArrayList<>();
        for (String[] request = Flow.answerPermissions(welcome, false); request != null;
                request = Flow.answerPermissions(welcome, false)) {
            asked.addAll(Arrays.asList(request));
        }
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE), asked);
        assertTrue(PreferenceStore.getInstance().getLong("game_permission_last_request_time", 0) > 0);
        assertNotNull(Flow.nextStarted());
    }
}
