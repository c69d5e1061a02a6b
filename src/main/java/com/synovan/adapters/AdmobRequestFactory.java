/*
 * Builds Google Mobile Ads AdRequest objects. Each request carries consent and reporting extras
 * for the AdMob adapter, plus a per-request union id for many mediation adapters. getInstance
 * hands out one shared factory, whose constructor resolves optional adapter classes by name so
 * that classes not on the classpath are skipped. getRequest and getRequestWithBundle both go
 * through getRequestBuilder, which also rewrites the global MobileAds request configuration, and
 * then through addUnionIdBundle. getRequestWithBundle also lets MaxAmazonVideoHelper add to the
 * builder before it is built. The requestBuilder field is replaced on every call and is shared by
 * all callers of the singleton.
 */
package com.synovan.adapters;

import android.content.Context;
import android.os.Bundle;

import com.applovin.mediation.ApplovinAdapter;
import com.elvovia.googleads.FiveGADCustomEventBannerAd;
import com.elvovia.googleads.FiveGADCustomEventInterstitialAd;
import com.elvovia.googleads.FiveGADCustomEventRewardedAd;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.ads.mediation.api.APICustomAdapter;
import com.google.ads.mediation.applovin.AppLovinMediationAdapter;
import com.google.ads.mediation.bigoads.BigoAdsCustomEvent;
import com.google.ads.mediation.bigoads.custom.BigoCollaspBannerAdapter;
import com.google.ads.mediation.chartboost.ChartboostAdapter;
import com.google.ads.mediation.chartboost.ChartboostMediationAdapter;
import com.google.ads.mediation.facebook.FacebookMediationAdapter;
import com.google.ads.mediation.fyber.FyberMediationAdapter;
import com.google.ads.mediation.inmobi.InMobiAdapter;
import com.google.ads.mediation.inmobi.InMobiMediationAdapter;
import com.google.ads.mediation.inmobi.custom.InmobiCollaspAdapter;
import com.google.ads.mediation.ironsource.IronSourceAdapter;
import com.google.ads.mediation.ironsource.IronSourceMediationAdapter;
import com.google.ads.mediation.ironsource.IronSourceRewardedAdapter;
import com.google.ads.mediation.mintegral.MintegralMediationAdapter;
import com.google.ads.mediation.mintegral.custom.MintegralCollaspBannerAdapter;
import com.google.ads.mediation.unity.UnityAdapter;
import com.google.ads.mediation.unity.UnityBannerAd;
import com.google.ads.mediation.unity.UnityMediationAdapter;
import com.google.ads.mediation.vungle.VungleMediationAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.mediation.MediationExtrasReceiver;
import com.google.android.gms.ads.mediation.customevent.CustomEvent;
import com.mbrg.adapter.custom.banneradapter.MBridgeCustomAdapterBanner;
import com.mbrg.adapter.custom.interstitialadapter.MBridgeCustomAdapterInterstitial;
import com.mbrg.adapter.custom.interstitialvideoanativedapter.MBridgeCustomAdapterInterstitialVideoNative;
import com.mbrg.adapter.custom.rewardbetaadapter.AdmobNewRewardVideoAdapter;
import com.reklamup.ads.admob.AdmobCustomEventBanner;
import com.reklamup.ads.admob.AdmobCustomEventInterstitial;
import com.reklamup.ads.admob.AdmobCustomEventRewarded;
import com.reklamup.ads.custom.AdmobCollaspBannerAdapter;
import com.vungle.mediation.VungleAdapter;
import com.vungle.mediation.VungleInterstitialAdapter;

import app.context.ConstantReader;
import ads.value.ConsentManager;
import config.AdPlatformInfo;
import utils.IdUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AdmobRequestFactory {

    /**
     * Assigned by getInstance on first use; it is public and non-final, so other code can read or
     * overwrite it directly.
     */
    public static AdmobRequestFactory instance;
    public static String ADMOB_ADAPTER_NAME = "com.google.ads.mediation.admob.AdMobAdapter";
    /**
     * Holds the builder from the most recent getRequestBuilder call and is overwritten by every
     * call; the public methods work on the returned builder rather than reading this field back.
     */
    private AdRequest.Builder requestBuilder = null;
    /**
     * Adapter classes that may be absent at runtime. The constructor fills this set, and a class
     * that fails to load adds a null entry (a HashSet keeps at most one), which addUnionIdBundle
     * skips.
     */
    private Set<Class<? extends MediationExtrasReceiver>> classReceiver = new HashSet<>();
    private Set<Class<? extends CustomEvent>> classesCustomEvent = new HashSet<>();

    /**
     * Each adapter name is resolved by reflection, so the factory is built whether or not these
     * adapters are packaged with the app. A missing class adds null instead of throwing.
     */
    public AdmobRequestFactory() {
        classReceiver.add(getReceiverChildClassByName("com.google.ads.mediation.openwrap.AdMobOpenWrapAdapter"));
        classReceiver.add(getReceiverChildClassByName("com.google.ads.mediation.openwrap.AdMobOpenWrapBannerCustomEventAdapter"));
        classReceiver.add(getReceiverChildClassByName("com.google.ads.mediation.openwrap.AdMobOpenWrapInterstitialCustomEventAdapter"));
        classReceiver.add(getReceiverChildClassByName("com.google.ads.mediation.openwrap.AdMobOpenWrapRewardedCustomEventAdapter"));
        classReceiver.add(getReceiverChildClassByName("net.pubnative.hybid.adapters.admob.mediation.HyBidMediationBannerCustomEvent"));
        classReceiver.add(getReceiverChildClassByName("net.pubnative.hybid.adapters.admob.mediation.HyBidMediationBaseCustomEvent"));
        classReceiver.add(getReceiverChildClassByName("net.pubnative.hybid.adapters.admob.mediation.HyBidMediationInterstitialCustomEvent"));
        classReceiver.add(getReceiverChildClassByName("net.pubnative.hybid.adapters.admob.mediation.HyBidMediationRewardedVideoCustomEvent"));
        classReceiver.add(getReceiverChildClassByName("com.google.ads.mediation.pangle.customevent.PangleCustomEvent"));
        classReceiver.add(getReceiverChildClassByName("com.google.ads.mediation.pangle.PangleMediationAdapter"));
    }

    /**
     * Same lookup as getReceiverChildClassByName, typed for CustomEvent classes; any failure to
     * load yields null.
     */
    private Class<? extends CustomEvent> getCustomEventChildClassByName(String adapterName) {
        try {
            return (Class<? extends CustomEvent>) Class.forName(adapterName);
        } catch (Throwable throwable) {
            return null;
        }
    }

    /**
     * Catching Throwable turns ClassNotFoundException and linkage errors such as
     * NoClassDefFoundError into null. The cast is unchecked because of erasure, so a class found
     * under the name is returned even if it does not extend MediationExtrasReceiver.
     */
    private Class<? extends MediationExtrasReceiver> getReceiverChildClassByName(String adapterName) {
        try {
            return (Class<? extends MediationExtrasReceiver>) Class.forName(adapterName);
        } catch (Throwable throwable) {
            return null;
        }
    }

    public void init() {

    }

    /**
     * Double-checked creation: the outer null test avoids taking the lock after the first call,
     * and the repeated test inside the lock stops two threads that both saw null from each
     * building a factory.
     */
    public static AdmobRequestFactory getInstance() {
        if (instance == null) {
            synchronized (AdmobRequestFactory.class) {
                if (instance == null) {
                    instance = new AdmobRequestFactory();
                }
            }
        }
        return instance;
    }

    /**
     * Assembles a fresh builder for one request in three steps: extras for the AdMob adapter, then
     * the global request configuration, then the union-id extras for the other adapters.
     */
    private AdRequest.Builder getRequestBuilder(Context context, HashMap<String, Object> extraAdReportParameter, String unionId) {
        Bundle extras = new Bundle();
        // "npa" set to "1" in the AdMob adapter extras asks for non-personalized ads; when consent
        // allows personal ads, the key is left out entirely.
        if (!ConsentManager.getInstance().isAllowPersonalAds(context)) {
            extras.putString("npa", "1");
        }
        // Each report parameter becomes a string extra, converted by IdUtils.getString with ""
        // passed as the default. Bundle.putString replaces an existing key, so a parameter named
        // "npa" would overwrite the consent value above.
        if (null != extraAdReportParameter && extraAdReportParameter.size() > 0) {
            for (Map.Entry<String, Object> entry : extraAdReportParameter.entrySet()) {
                extras.putString(entry.getKey(), IdUtils.getString(entry.getValue(), ""));
            }
        }

        // Starts from the current global configuration, so settings made elsewhere are kept and
        // only the three child-safety fields change when the flag is on. When the flag is off
        // nothing is reset, so values set by an earlier call stay in force.
        RequestConfiguration.Builder configBuilder = MobileAds.getRequestConfiguration().toBuilder();
        if (ConstantReader.getAdsBoolean("AdsFamilyProject", false)) {
            configBuilder.setTagForChildDirectedTreatment(1)
                    .setTagForUnderAgeOfConsent(1)
                    .setMaxAdContentRating("G");
        }
        // MobileAds.setRequestConfiguration is process-wide, so this affects every later ad
        // request in the app, not only the one built here.
        MobileAds.setRequestConfiguration(configBuilder.build());

        requestBuilder = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras);
        addUnionIdBundle(requestBuilder, unionId);
        return requestBuilder;
    }

    public AdRequest getRequest(Context context, HashMap<String, Object> extraAdReportParameter, String unionId) {
        return getRequestBuilder(context, extraAdReportParameter, unionId).build();
    }

    /**
     * The same builder is handed to MaxAmazonVideoHelper before build, so whatever it adds is part
     * of this request. The local variable shadows the field but refers to the object the field now
     * holds.
     */
    public AdRequest getRequestWithBundle(Context context, HashMap<String, Object> extraAdReportParameter, AdPlatformInfo adModelWarp, String unionId) {
        AdRequest.Builder requestBuilder = getRequestBuilder(context, extraAdReportParameter, unionId);
        MaxAmazonVideoHelper.getInstance().addAmazonBundle(context, adModelWarp, requestBuilder, unionId);
        return requestBuilder.build();
    }

    /**
     * 增加联盟的额外参数
     */
    private void addUnionIdBundle(AdRequest.Builder builder, String unionId) {

        // One Bundle instance is shared by every adapter entry below, so a later change to it
        // would be seen by all of them; unionId is stored as given, even when null.
        Bundle unionExtra = new Bundle();
        unionExtra.putString("admobUnionId", unionId);
        // APICustomAdapter is registered both as network extras and, a few entries down, as
        // custom-event extras, so it receives the union id through either lookup.
        builder.addNetworkExtrasBundle(AdmobCollaspBannerAdapter.class, unionExtra)
                .addNetworkExtrasBundle(AdmobCustomEventBanner.class, unionExtra)
                .addNetworkExtrasBundle(AdmobCustomEventInterstitial.class, unionExtra)
                .addNetworkExtrasBundle(AdmobCustomEventRewarded.class, unionExtra)

                .addNetworkExtrasBundle(ApplovinAdapter.class, unionExtra)
                .addNetworkExtrasBundle(AppLovinMediationAdapter.class, unionExtra)
                .addNetworkExtrasBundle(IronSourceAdapter.class, unionExtra)
                .addNetworkExtrasBundle(IronSourceMediationAdapter.class, unionExtra)
                .addNetworkExtrasBundle(IronSourceRewardedAdapter.class, unionExtra)
                .addNetworkExtrasBundle(InMobiAdapter.class, unionExtra)
                .addNetworkExtrasBundle(InMobiMediationAdapter.class, unionExtra)
                .addNetworkExtrasBundle(InmobiCollaspAdapter.class, unionExtra)
                .addNetworkExtrasBundle(UnityAdapter.class, unionExtra)
                .addNetworkExtrasBundle(UnityBannerAd.class, unionExtra)
                .addNetworkExtrasBundle(UnityMediationAdapter.class, unionExtra)
                .addNetworkExtrasBundle(VungleAdapter.class, unionExtra)
                .addNetworkExtrasBundle(VungleInterstitialAdapter.class, unionExtra)
                .addNetworkExtrasBundle(VungleMediationAdapter.class, unionExtra)
                .addNetworkExtrasBundle(AdmobNewRewardVideoAdapter.class, unionExtra)
                .addNetworkExtrasBundle(MBridgeCustomAdapterBanner.class, unionExtra)
                .addNetworkExtrasBundle(MBridgeCustomAdapterInterstitial.class, unionExtra)
                .addNetworkExtrasBundle(MBridgeCustomAdapterInterstitialVideoNative.class, unionExtra)
                .addNetworkExtrasBundle(MintegralCollaspBannerAdapter.class, unionExtra)
                .addNetworkExtrasBundle(MintegralMediationAdapter.class, unionExtra)

                .addNetworkExtrasBundle(FacebookMediationAdapter.class, unionExtra)
                .addNetworkExtrasBundle(FyberMediationAdapter.class, unionExtra)
                .addNetworkExtrasBundle(ChartboostAdapter.class, unionExtra)
                .addNetworkExtrasBundle(ChartboostMediationAdapter.class, unionExtra)
                .addNetworkExtrasBundle(FiveGADCustomEventBannerAd.class, unionExtra)
                .addNetworkExtrasBundle(FiveGADCustomEventInterstitialAd.class, unionExtra)
                .addNetworkExtrasBundle(FiveGADCustomEventRewardedAd.class, unionExtra)
                .addNetworkExtrasBundle(APICustomAdapter.class, unionExtra)
                .addCustomEventExtrasBundle(APICustomAdapter.class, unionExtra)
                .addNetworkExtrasBundle(BigoAdsCustomEvent.class, unionExtra)
                .addNetworkExtrasBundle(BigoCollaspBannerAdapter.class, unionExtra);

        // Optional receiver classes from the constructor are added only if they loaded; null
        // entries are skipped because addNetworkExtrasBundle uses the class as its key.
        for (Class<? extends MediationExtrasReceiver> receiver : classReceiver) {
            if (receiver != null) {
                builder.addNetworkExtrasBundle(receiver, unionExtra);
            }
        }

        // Same null-skipping pattern for custom-event classes, which go through
        // addCustomEventExtrasBundle instead.
        for (Class<? extends CustomEvent> customEvent : classesCustomEvent) {
            if (customEvent != null) {
                builder.addCustomEventExtrasBundle(customEvent, unionExtra);
            }
        }
    }

}
