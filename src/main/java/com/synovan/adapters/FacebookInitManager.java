/*
 * Initializes the Audience Network SDK through a lazily created singleton and fetches a bidder
 * token after a successful start. Callers can set a mediation service name and the placement id
 * list before calling initPlatforSDK. initPlatforSDK applies the mediation service only when it is
 * non-empty, builds the init settings with idList, and reports success or failure to
 * BaseInitManager. getFaceBookToken fetches the token on a pool thread and returns whatever value
 * is cached at the time of the call.
 */
package com.synovan.adapters;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.BidderTokenProvider;

import java.util.ArrayList;
import java.util.List;

import thread.ThreadPoolHelper;
import ads.value.PrivacyHelper;

public class FacebookInitManager extends BaseInitManager {

    public static FacebookInitManager instance;
    public String mediationService = null;
    /**
     * Replaced as a whole by setidList and read when initPlatforSDK builds the settings, so it
     * must be set before init to take effect.
     */
    public List<String> idList = new ArrayList<String>() ;
    public static final String IMPRESSION_ID = "FB Ad Impression";

    private FacebookInitManager(){
        TAG = "FacebookInitManager ";
    }

    public static FacebookInitManager getInstance(){
        if(instance == null){
            synchronized(FacebookInitManager.class){
                if(instance == null){
                    instance = new FacebookInitManager();
                }
            }
        }
        return instance;
    }


    @Override
    public void initPlatforSDK(final Context ctx) {

        if(!TextUtils.isEmpty(mediationService)){
            AdSettings.setMediationService(mediationService);
        }
        AudienceNetworkAds
            .buildInitSettings(ctx)
            .withInitListener(
                new AudienceNetworkAds.InitListener() {
                    @Override
                    public void onInitialized(AudienceNetworkAds.InitResult result) {
                        if(result.isSuccess()){
                            OnInitSuccess("");
                            // The token fetch starts right after success is reported, so later
                            // getFaceBookToken calls can find it cached.
                            if (ctx != null) {
                                getFaceBookToken(ctx);
                            }
                        } else {
                            OnInitFaile("");
                        }
                    }
            })
            .withPlacementIds(idList)
            .initialize();
    }

    public void setChildDirected(boolean isChild){
        AdSettings.setMixedAudience(isChild);
    }

    public void setMediationService(String mediationService){
        this.mediationService = mediationService;
    }

    public void setidList(List<String> idList){
        this.idList = idList;
    }

    @Override
    public void updatePrivacyStates() {
        boolean isChild = PrivacyHelper.isAgeRestrictedUser();
        setChildDirected(isChild);
    }

    private String bidToken = "";
    /**
     * Stops a second fetch from starting while one has been issued. It is cleared again when the
     * fetched token is empty, so a later call retries.
     */
    private boolean isGetToken = false;

    /**
     * Because the fetch is asynchronous, each call returns the token cached before it. The first
     * call returns the initial value, and later calls see the fetched token once the pool thread
     * has stored it.
     */
    public String getFaceBookToken(final Context ctx) {
        if (isGetToken) {
            return bidToken;
        }
        isGetToken = true;
        ThreadPoolHelper.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                bidToken = BidderTokenProvider.getBidderToken(ctx);
                log(" getFaceBookToken:" + bidToken);
                if (TextUtils.isEmpty(bidToken)) {
                    isGetToken = false;
                }
            }
        });
        return bidToken;
    }
}
