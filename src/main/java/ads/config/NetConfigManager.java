package ads.config;

import android.app.Application;
import android.text.TextUtils;

import com.common.common.UserAppEnv;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ads.AdzConfig;
import ads.value.AppLogger;
import app.util.CryptoUtil;
import app.util.PreferenceStore;
import config.AdPlatConfig;
import config.AdPlatConfig2;
import config.AdPlatformInfo;
import config.AdapterConfig;
import config.AdsType;
import config.AdzConfig3;
import config.BannerAdapterConfig;
import netconfig.NetConfigStore;
import settings.AdzConfigManager;

/**
 * 广告配置的解密与生效：把配置 JSON 写入 NetConfigStore 与 AdzConfigManager，并保存最近一次的配置供下次启动使用。
 * 配置格式（assets 中的本地配置与服务端应答解密后相同）：
 * {"code","appId","cfgVer","country","configRateSpaceTime","adzTag":{..},
 *  "ecpmConfigs":[{"adzType","days","times","levels":["下限,上限",..]}],
 *  "adzs":[{"adzId","adzType","adzCode",..广告位字段,"adzPlats":[{"platId","adIdVals","percent",..}]}]}
 */
public class NetConfigManager {
    private static final String KEY_NET_CONFIG = "key_net_config";

    private static final NetConfigManager instance = new NetConfigManager();

    private final Gson gson = new Gson();

    public static NetConfigManager getInstance() {
        return instance;
    }

    /**
     * 解密服务端应答：AES，密钥与请求加密相同（UserAppEnv.getCipherKey）；不能解密时返回 null
     */
    public String getDecryptConfig(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        return CryptoUtil.desDecrypt(UserAppEnv.getCipherKey(), data.trim());
    }

    /**
     * 启动时的配置：上次从服务端取得的配置，没有时用 assets 中的本地配置
     */
    public boolean loadLocalConfig(Application application) {
        String json = PreferenceStore.getInstance().getString(KEY_NET_CONFIG, null);
        if (TextUtils.isEmpty(json)) {
            json = readAsset(application, AdzConfig.ADZ_CONFIG_FILE);
        }
        if (TextUtils.isEmpty(json)) {
            AppLogger.LogDForConfig("没有本地广告配置");
            return false;
        }
        return apply(json);
    }

    /**
     * 应用新配置：应用 id 或配置版本有变化时生效、保存，并返回 true
     */
    public boolean modifyNetConfig(Application application, String jsonStr) {
        NetConfigStore store = NetConfigStore.getInstance();
        try {
            JsonObject root = JsonParser.parseString(jsonStr).getAsJsonObject();
            if (TextUtils.equals(text(root, "appId"), store.appId) && TextUtils.equals(text(root, "cfgVer"), store.cfgVer)
                    && !AdzConfigManager.getInstance().adzConfigs.isEmpty()) {
                return false;
            }
        } catch (RuntimeException e) {
            AppLogger.LogDForConfig("配置解析失败 : " + e);
            return false;
        }
        if (!apply(jsonStr)) {
            return false;
        }
        PreferenceStore.getInstance().putString(KEY_NET_CONFIG, jsonStr);
        return true;
    }

    private boolean apply(String json) {
        JsonObject root;
        Map<String, AdPlatformInfo> configs = new LinkedHashMap<>();
        Map<String, List<AdPlatConfig>> platConfigs = new LinkedHashMap<>();
        List<NetConfigStore.EcpmConfig> ecpmConfigs = new ArrayList<>();
        try {
            root = JsonParser.parseString(json).getAsJsonObject();
            if (root.has("adzs")) {
                for (JsonElement element : root.getAsJsonArray("adzs")) {
                    JsonObject adz = element.getAsJsonObject();
                    AdPlatformInfo config = gson.fromJson(adz, configClass(adz.get("adzType").getAsInt()));
                    if (TextUtils.isEmpty(config.adzId)) {
                        continue;
                    }
                    List<AdPlatConfig> plats = new ArrayList<>();
                    if (adz.has("adzPlats")) {
                        for (JsonElement plat : adz.getAsJsonArray("adzPlats")) {
                            plats.add(gson.fromJson(plat, AdPlatConfig.class));
                        }
                    }
                    configs.put(config.adzId, config);
                    platConfigs.put(config.adzId, plats);
                }
            }
            if (root.has("ecpmConfigs")) {
                for (JsonElement element : root.getAsJsonArray("ecpmConfigs")) {
                    ecpmConfigs.add(gson.fromJson(element, NetConfigStore.EcpmConfig.class));
                }
            }
        } catch (RuntimeException e) {
            AppLogger.LogDForConfig("配置解析失败 : " + e);
            return false;
        }
        NetConfigStore store = NetConfigStore.getInstance();
        store.appId = text(root, "appId");
        store.cfgVer = text(root, "cfgVer");
        store.adzTag = root.has("adzTag") && root.get("adzTag").isJsonObject() ? root.getAsJsonObject("adzTag") : null;
        store.configRateSpaceTime = root.has("configRateSpaceTime") ? root.get("configRateSpaceTime").getAsInt() : 0;
        store.ecpmConfigs.clear();
        for (NetConfigStore.EcpmConfig config : ecpmConfigs) {
            store.ecpmConfigs.put(config.adzType, config);
        }
        AdzConfigManager.getInstance().update(configs, platConfigs);
        AppLogger.LogDForConfig("广告配置生效 appId : " + store.appId + " cfgVer : " + store.cfgVer + " adzs : " + configs.keySet());
        return true;
    }

    private static Class<? extends AdPlatformInfo> configClass(int adzType) {
        switch (adzType) {
            case AdsType.ADS_TYPE_BANNER:
                return BannerAdapterConfig.class;
            case AdsType.ADS_TYPE_INTERS:
                return AdzConfig3.class;
            case AdsType.ADS_TYPE_VIDEO:
                return AdapterConfig.class;
            case AdsType.ADS_TYPE_SPLASH:
            case AdsType.ADS_TYPE_HOT_SPLASH:
                return AdPlatConfig2.class;
            default:
                return AdPlatformInfo.class;
        }
    }

    private static String text(JsonObject root, String key) {
        return root.has(key) && !root.get(key).isJsonNull() ? root.get(key).getAsString() : "";
    }

    private static String readAsset(Application application, String name) {
        if (application == null) {
            return null;
        }
        try (InputStream in = application.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (Exception e) {
            return null;
        }
    }
}
