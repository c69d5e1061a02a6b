package ranklist;

import app.network.AppServerRequest;

import com.common.route.ranklist.IRanklistCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 排行榜：上传成绩、查询排行榜状态、拉取排行榜与自己的排名，请求游戏业务服务 /ranklist/*
 */
public class RanklistApi {

    public static void addRankData(String gameId, String rankProp, String userId, String country, String propName,
                                   String custom, int timeSection, IRanklistCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", gameId);
        params.put("rankProp", rankProp);
        params.put("userId", userId);
        params.put("country", country);
        params.put("rankPropertyName", propName);
        params.put("rankCustomProperty", custom);
        params.put("timeSection", timeSection);
        post("/ranklist/addRankData", params, callback);
    }

    public static void queryRank(String gameId, String country, IRanklistCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", gameId);
        params.put("country", country);
        post("/ranklist/queryRank", params, callback);
    }

    public static void queryRankList(String gameId, String userId, String custom, int startIndex, int endIndex,
                                     int timeSection, String propName, String country, IRanklistCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", gameId);
        params.put("userId", userId);
        params.put("rankCustomProperty", custom);
        params.put("startIndex", startIndex);
        params.put("endIndex", endIndex);
        params.put("timeSection", timeSection);
        params.put("rankPropertyName", propName);
        params.put("country", country);
        post("/ranklist/queryRankList", params, callback);
    }

    public static void queryUserRankList(String gameId, String userId, String custom, int timeSection,
                                         String propName, String country, IRanklistCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", gameId);
        params.put("userId", userId);
        params.put("rankCustomProperty", custom);
        params.put("timeSection", timeSection);
        params.put("rankPropertyName", propName);
        params.put("country", country);
        post("/ranklist/queryUserRankList", params, callback);
    }

    private static void post(String path, Map<String, Object> params, final IRanklistCallback callback) {
        AppServerRequest.post(path, params, new AppServerRequest.Listener() {
            @Override
            public void onSuccess(String data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFail(String code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }
}
