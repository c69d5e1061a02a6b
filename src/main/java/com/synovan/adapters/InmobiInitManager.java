/*
 * Initialises the InMobi SDK through a lazily created singleton, building GDPR consent data from
 * ConsentManager and reporting the outcome through the base class's success and failure callbacks.
 * initPlatforSDK makes the SDK init run on the main thread. The manager also holds one banner
 * adapter reference, finishing the old one when replaced, and forwards the age-restriction flag to
 * the SDK.
 */
package com.synovan.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;

import org.json.JSONException;
import org.json.JSONObject;

import ads.value.AppLogger;
import ads.value.ConsentManager;
import ads.value.PrivacyHelper;

public class InmobiInitManager extends BaseInitManager {

    public static InmobiInitManager instance;

    private volatile AdapterBase inmobiBannerLoadAdapter = null;
    private JSONObject consentObject = new JSONObject();

    private InmobiInitManager() {
        TAG = "InmobiInitManager ";
    }


    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
     * and the second check stops two threads that both saw null from creating two managers.
     */
    public static InmobiInitManager getInstance() {
        if (instance == null) {
            synchronized (InmobiInitManager.class) {
                if (instance == null) {
                    instance = new InmobiInitManager();
                }
            }
        }
        return instance;
    }


    /**
     * Only EEA users get gdpr keys added, with the consent flag mirroring isAllowPersonalAds and
     * gdpr set to "1"; elsewhere the object is passed unchanged, empty unless setConsetObject
     * replaced it. Keys are put into the current object, so one supplied through setConsetObject
     * is modified.
     */
    private void initInmobiSDK(Context ctx) {

        boolean isEu = ConsentManager.getInstance().isLocationEea(ctx);
        boolean isUserConsent = ConsentManager.getInstance().isAllowPersonalAds(ctx);
        if (isEu) {
            try {
                if (isUserConsent) {
                    consentObject.put("gdpr_consent_available", true);
                } else {
                    consentObject.put("gdpr_consent_available", false);
                }
                consentObject.put("gdpr", "1");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        InMobiSdk.init(ctx, FIRSTID, consentObject, new SdkInitializationListener() {
            @Override
            public void onInitializationComplete(@Nullable Error error) {
                // A null error means success; otherwise its message is kept in initErrorMsg before
                // failure is reported.
                if (null == error) {
                    OnInitSuccess("");
                } else {
                    initErrorMsg = error.getMessage();
                    OnInitFaile(error);
                }
            }
        });
    }


    /**
     * Finishes the previously stored adapter before storing the new one, so passing the same
     * adapter twice finishes it and then keeps it.
     */
    public void destroyLastAndSetCurrentAdapter(AdapterBase adapterBase) {
        AppLogger.LogDByDebug("------Inmobi Banner inmobiBannerLoadAdapter " + inmobiBannerLoadAdapter);
        if (null != inmobiBannerLoadAdapter) {
            inmobiBannerLoadAdapter.finish();
            inmobiBannerLoadAdapter = null;
        }
        inmobiBannerLoadAdapter = adapterBase;
    }


    @Override
    public void initPlatforSDK(final Context ctx) {

        // Runs directly when already on the main thread, otherwise posts to it, so initInmobiSDK
        // always runs on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            initInmobiSDK(ctx);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    initInmobiSDK(ctx);
                }
            });
        }

    }


    @Override
    public void updatePrivacyStates() {
        setChildDirected(PrivacyHelper.isAgeRestrictedUser());
    }

    /**
     * 设置过滤标志
     * true：不给儿童看
     * false 可给儿童看
     */
    public void setChildDirected(boolean childDirected) {
        InMobiSdk.setIsAgeRestricted(childDirected);
    }


    /**
     * 设置gdpr参数
     */
    public void setConsetObject(JSONObject consentObject){
        // Only affects an init that runs afterwards, since initInmobiSDK reads the field when it
        // runs.
        this.consentObject = consentObject;
    }


}
