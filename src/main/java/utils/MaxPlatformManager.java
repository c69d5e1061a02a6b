package utils;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import config.AdPlatConfig;
import config.AdPlatformInfo;
import gson.config.bean.local.VirIds;

/**
 * The networks behind a mediation ad unit (MAX, Chartboost Mediation): their virtual ad ids (VirIds) as the ad
 * config lists them under the mediation platform, looked up by the placement id or the network name the
 * mediation SDK reports for a loaded ad.
 */
public class MaxPlatformManager {

    private static final MaxPlatformManager instance = new MaxPlatformManager();

    // MAX ad unit id -> the VirIds configured under it
    private final Map<String, List<VirIds>> unitVirIds = new ConcurrentHashMap<>();

    public static MaxPlatformManager getInstance() {
        return instance;
    }

    /**
     * @return the placement id to report for a MAX ad: the network placement MAX reports, else the virtual id
     * configured for that network under the MAX unit; "" when neither is known
     */
    public String getMaxBiddingReportPid(String networkName, String networkPlacement, AdPlatformInfo adzConfig, String maxUnitId) {
        List<VirIds> virIds = findUnitVirIds(adzConfig, maxUnitId);
        if (!TextUtils.isEmpty(networkPlacement)) {
            return networkPlacement;
        }
        VirIds byName = findByName(virIds, networkName);
        return byName != null && byName.virId != null ? byName.virId : "";
    }

    /**
     * @return the VirIds with this virtual id under the MAX unit (known once getMaxBiddingReportPid saw the unit)
     */
    public VirIds getMaxVirIdsByUnitid(String childPid, String maxUnitId) {
        List<VirIds> virIds = maxUnitId == null ? null : unitVirIds.get(maxUnitId);
        if (virIds == null || TextUtils.isEmpty(childPid)) {
            return null;
        }
        for (VirIds v : virIds) {
            if (v != null && childPid.equals(v.virId)) {
                return v;
            }
        }
        return null;
    }

    /**
     * @return the VirIds of the named network under the platform platId of this ad position
     */
    public VirIds getVirIdsByName(AdPlatformInfo adzConfig, String name, int platId) {
        if (adzConfig == null || adzConfig.adPlatDistribConfigs == null) {
            return null;
        }
        for (AdPlatConfig plat : adzConfig.adPlatDistribConfigs) {
            if (plat != null && plat.platId == platId) {
                VirIds v = findByName(plat.admobPlatVirIds, name);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /**
     * Puts the network behind the mediation platform platId into an adapter's report parameters.
     */
    public static void setChildParam(HashMap<String, Object> params, VirIds virIds, int platId, int mediationType) {
        if (params == null || virIds == null) {
            return;
        }
        params.put("platformId", virIds.platformId);
        params.put("adzPlat", virIds.adzPlat);
        params.put("adIdVals", virIds.virId);
        params.put("isSubPlat", mediationType);
        params.put("pPlatId", platId);
    }

    private List<VirIds> findUnitVirIds(AdPlatformInfo adzConfig, String maxUnitId) {
        if (TextUtils.isEmpty(maxUnitId)) {
            return null;
        }
        if (adzConfig != null && adzConfig.adPlatDistribConfigs != null) {
            for (AdPlatConfig plat : adzConfig.adPlatDistribConfigs) {
                if (plat != null && plat.adIdVals != null && plat.admobPlatVirIds != null
                        && Arrays.asList(plat.adIdVals.split(",")).contains(maxUnitId)) {
                    unitVirIds.put(maxUnitId, plat.admobPlatVirIds);
                    return plat.admobPlatVirIds;
                }
            }
        }
        return unitVirIds.get(maxUnitId);
    }

    private static VirIds findByName(List<VirIds> virIds, String name) {
        if (virIds == null || TextUtils.isEmpty(name)) {
            return null;
        }
        String platform = PurchaseReportHelper.getAdzPlatByName(name);
        for (VirIds v : virIds) {
            if (v != null && v.adzPlat != null && (v.adzPlat.equalsIgnoreCase(name) || v.adzPlat.equalsIgnoreCase(platform))) {
                return v;
            }
        }
        return null;
    }
}
