package cloud;

import android.text.TextUtils;

import app.network.AppServerRequest;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

/**
 * 云存档：按存档类型上传游戏存档文本、拉取存档，请求游戏业务服务 /cloudArchive/*，存档属于本设备的用户(dbtId)
 */
public class CloudArchiveApi {

    /** 成功的结果码；失败时为服务的错误码，网络失败为 AppServerRequest.CODE_FAILED */
    private static final int CODE_SUCCESS = 0;

    public interface Callback {
        void onResult(int code, String msg, String archiveData, String time);
    }

    public interface UploadCallback {
        void onUploadResult(int code, String msg, String archiveType);
    }

    public static void pullCloudArchive(final String archiveType, final Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("archiveType", archiveType);
        AppServerRequest.post("/cloudArchive/pull", params, new AppServerRequest.Listener() {
            @Override
            public void onSuccess(String data) {
                String archive = "";
                String time = "";
                if (!TextUtils.isEmpty(data)) {
                    try {
                        JsonObject json = JsonParser.parseString(data).getAsJsonObject();
                        archive = json.has("archiveData") ? json.get("archiveData").getAsString() : "";
                        time = json.has("time") ? json.get("time").getAsString() : "";
                    } catch (Exception e) {
                        callback.onResult(toCode(AppServerRequest.CODE_FAILED), "bad archive", "", "");
                        return;
                    }
                }
                callback.onResult(CODE_SUCCESS, "", archive, time);
            }

            @Override
            public void onFail(String code, String msg) {
                callback.onResult(toCode(code), msg, "", "");
            }
        });
    }

    public static void uploadArchive(final String archiveType, String archiveText, final UploadCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("archiveType", archiveType);
        params.put("archiveData", archiveText);
        AppServerRequest.post("/cloudArchive/upload", params, new AppServerRequest.Listener() {
            @Override
            public void onSuccess(String data) {
                callback.onUploadResult(CODE_SUCCESS, "", archiveType);
            }

            @Override
            public void onFail(String code, String msg) {
                callback.onUploadResult(toCode(code), msg, archiveType);
            }
        });
    }

    private static int toCode(String code) {
        try {
            return Integer.parseInt(code);
        } catch (NumberFormatException e) {
            return Integer.parseInt(AppServerRequest.CODE_FAILED);
        }
    }
}
