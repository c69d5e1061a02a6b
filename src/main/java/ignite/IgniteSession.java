package ignite;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

import holder.EntityHolder;
import manager.SessionEntity;

/**
 * The state of one session with Digital Turbine's Ignite service: the OneDT entity it gave (kept in oneDtStore and
 * parsed), whether asking for it failed, and the manager that waits for the entity, once one is set.
 */
public final class IgniteSession {
    public final AtomicBoolean oneDtFailed = new AtomicBoolean();
    public final OneDtStore oneDtStore;
    public volatile EntityHolder entityHolder;
    public volatile SessionEntity oneDtEntity;

    public IgniteSession(Context context) {
        this.oneDtStore = new OneDtStore(context);
    }
}
