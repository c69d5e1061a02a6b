package feature;

import app.context.AppHelper;
import app.util.COMLogger;

import com.common.route.other.GoogleAssetDownloadCallBack;
import com.google.android.play.core.assetpacks.AssetPackException;
import com.google.android.play.core.assetpacks.AssetPackLocation;
import com.google.android.play.core.assetpacks.AssetPackManager;
import com.google.android.play.core.assetpacks.AssetPackManagerFactory;
import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.AssetPackStateUpdateListener;
import com.google.android.play.core.assetpacks.model.AssetPackStatus;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Google Play 资源包(Play Asset Delivery)：下载资源包并报告进度与结果，查询设备上资源包的路径与大小
 */
public class GoogleAssetDownloader {

    private static final String TAG = "COM-GoogleAsset";

    /** the last state of each pack asked for */
    private static final Map<String, AssetPackState> states = new ConcurrentHashMap<>();

    private static AssetPackManager manager() {
        return AssetPackManagerFactory.getInstance(AppHelper.getApplication());
    }

    public static void download(final String assetPackName, final GoogleAssetDownloadCallBack callback) {
        final AssetPackManager manager = manager();
        final AssetPackStateUpdateListener listener = new AssetPackStateUpdateListener() {
            @Override
            public void onStateUpdate(AssetPackState state) {
                if (!assetPackName.equals(state.name())) {
                    return;
                }
                states.put(assetPackName, state);
                if (state.status() == AssetPackStatus.DOWNLOADING) {
                    callback.downloadScheduleCallBack(assetPackName, state.totalBytesToDownload(), state.bytesDownloaded());
                } else if (state.status() == AssetPackStatus.COMPLETED) {
                    manager.unregisterListener(this);
                    callback.downloadSuccessCallBack(assetPackName, getAssetPath(assetPackName));
                } else if (state.status() == AssetPackStatus.FAILED) {
                    manager.unregisterListener(this);
                    callback.downloadFailCallBack(assetPackName, state.errorCode());
                }
            }
        };
        manager.registerListener(listener);
        manager.fetch(Collections.singletonList(assetPackName)).addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                AssetPackState fetched = task.getResult().packStates().get(assetPackName);
                states.putIfAbsent(assetPackName, fetched);
                if (fetched != null && fetched.status() == AssetPackStatus.COMPLETED) {
                    manager.unregisterListener(listener);
                    callback.downloadSuccessCallBack(assetPackName, getAssetPath(assetPackName));
                }
                return;
            }
            manager.unregisterListener(listener);
            COMLogger.logTaggedDebug(TAG, "fetch " + assetPackName + " failed: " + task.getException());
            callback.downloadFailCallBack(assetPackName, ((AssetPackException) task.getException()).getErrorCode());
        });
    }

    /**
     * @return the assets folder of the downloaded pack, or "" when the pack is not on the device
     */
    public static String getAssetPath(String assetPackName) {
        AssetPackLocation location = manager().getPackLocation(assetPackName);
        return location == null ? "" : location.assetsPath();
    }

    public static long getDownloadSize(String assetPackName) {
        AssetPackState state = states.get(assetPackName);
        return state == null ? 0 : state.bytesDownloaded();
    }

    public static long getTotalSize(String assetPackName) {
        AssetPackState state = states.get(assetPackName);
        return state == null ? 0 : state.totalBytesToDownload();
    }
}
