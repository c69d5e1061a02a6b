/*
 * Receives the outcome of a one-DT request and records it in the shared IgniteSession. An empty
 * entity, or an error callback, sets the session's oneDtFailed flag. An empty entity also emits a
 * RAW_ONE_DT_ERROR event with the empty-entity code. A non-empty entity is saved raw, parsed into
 * a SessionEntity, stored on the session and handed to the entity holder when one is present. Both
 * handlers do nothing if no session was supplied.
 */
package app.onedt.auth;

import ignite.IgniteSession;

import android.text.TextUtils;

import callback.IgniteCallback;

import com.digitalturbine.ignite.authenticator.callbacks.b_2;
import com.digitalturbine.ignite.authenticator.events.c_2;
import com.digitalturbine.ignite.authenticator.events.d;
import com.digitalturbine.ignite.authenticator.events.ms_2;
import com.digitalturbine.ignite.cl.aidl.IIgniteServiceAPI;

import manager.IgniteManagerCallback;
import manager.SessionEntity;
import parser.EntityParser;
import holder.EntityHolder;
import logging.Log2;

public final class OneDtAuthenticator implements IgniteCallback {

    public IIgniteServiceAPI igniteService;
    public IgniteSession sessionState;
    public b_2 callbacks;

    public OneDtAuthenticator(
            IIgniteServiceAPI igniteService,
            IgniteSession sessionState) {
        this.sessionState = sessionState;
        // The b_2 instance is given a reference to this authenticator while the constructor is
        // still running.
        this.callbacks = new b_2(this);
        this.igniteService = igniteService;
    }

    @Override
    public final void onOneDtEntity(String rawEntity) {
        // With a null session the callback is dropped silently: nothing is logged, saved or
        // reported.
        if (sessionState != null) {
            // TextUtils.isEmpty is true for both null and "", so either input takes the failure
            // path.
            if (TextUtils.isEmpty(rawEntity)) {
                Log2.debug("%s : on one dt error", "OneDTAuthenticator");
                sessionState.oneDtFailed.set(true);
                // The error line is logged only when a holder exists, but the flag above and the
                // event below happen either way.
                if (sessionState.entityHolder != null) {
                    Log2.error("%s : on one dt error : %s", "IgniteManager", "One DT is empty");
                }
                ms_2.cjx(d.RAW_ONE_DT_ERROR,
                        "error_code",
                        c_2.ONE_DT_EMPTY_ENTITY.e());
                // Returning here leaves the store and oneDtEntity holding whatever they held
                // before.
                return;
            }
            // The raw text is saved before it is parsed.
            sessionState.oneDtStore.save(rawEntity);
            // A chained assignment: the parsed result goes both onto the session and into the
            // local variable used below.
            SessionEntity sessionEntity = sessionState.oneDtEntity = EntityParser.parse(rawEntity);
            EntityHolder entityWrapper = sessionState.entityHolder;
            if (entityWrapper != null) {
                // The cast assumes the holder is an IgniteManagerCallback; any other holder type
                // throws ClassCastException.
                IgniteManagerCallback managerCallback = (IgniteManagerCallback) entityWrapper;
                Log2.debug("%s : setting one dt entity", "IgniteManager");
                managerCallback.oneDtEntity = sessionEntity;
            }
        }
    }

    @Override
    public final void onOneDtError(String errorMsg) {
        if (sessionState != null) {
            Log2.debug("%s : on one dt error", "OneDTAuthenticator");
            sessionState.oneDtFailed.set(true);
            if (sessionState.entityHolder != null) {
                Log2.error("%s : on one dt error : %s", "IgniteManager", errorMsg);
            }
        }
    }
}
