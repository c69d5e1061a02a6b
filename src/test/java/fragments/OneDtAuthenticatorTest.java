package fragments;

import android.app.Application;
import android.content.Context;

import app.onedt.auth.OneDtAuthenticator;

import ignite.IgniteSession;

import manager.IgniteManagerCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The Ignite service's OneDT answer is kept, parsed and handed to the manager; an empty one is an error. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OneDtAuthenticatorTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final IgniteSession session = new IgniteSession(app);
    private final IgniteManagerCallback manager = new IgniteManagerCallback();
    private final OneDtAuthenticator authenticator = new OneDtAuthenticator(null, session);

    @Test
    public void theEntityIsStoredParsedAndGivenToTheManager() throws Exception {
        session.entityHolder = manager;
        authenticator.onOneDtEntity("{\"oneDtId\":\"dt-42\"}");

        assertEquals("{\"oneDtId\":\"dt-42\"}", app.getSharedPreferences("ignite_one_dt", Context.MODE_PRIVATE)
                .getString("one_dt_entity", null));
        assertEquals("dt-42", session.oneDtEntity.fields.getString("oneDtId"));
        assertSame(session.oneDtEntity, manager.oneDtEntity);
        assertFalse(session.oneDtFailed.get());
    }

    @Test
    public void anEmptyEntityFailsTheSessionAndReportsIt() {
        session.entityHolder = manager;
        authenticator.onOneDtEntity("");

        assertTrue(session.oneDtFailed.get());
        assertNull(manager.oneDtEntity);
        assertEquals("RAW_ONE_DT_ERROR error_code=one_dt_empty_entity",
                ShadowLog.getLogsForTag("IgniteEvents").get(0).msg);
    }

    @Test
    public void anErrorFromTheServiceFailsTheSession() {
        authenticator.onOneDtError("service unavailable");
        assertTrue(session.oneDtFailed.get());
        assertNull(session.oneDtEntity);
    }
}
