/*
 * Stand-in for the self-API ad library's VideoController: prepares a video ad's material. load() reports
 * success after a short post on the main looper; the material getters give empty values, as
 * there is no video to download here.
 */
package video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;

import model.AdData;

public class VideoController {

    private AdData videoData;
    private VideoStateListener listener;

    public interface VideoStateListener {
        void LoadSuccess(Boolean isOk);
    }

    public VideoController(Context context) {
    }

    public void setVideoData(AdData data) {
        videoData = data;
    }

    public void setVideoStateListener(VideoStateListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.LoadSuccess(videoData != null);
            }
        });
    }

    public String getFilePath() {
        return "";
    }

    public int getVideoDura() {
        return 0;
    }

    public HashMap<String, String> getPgtMap() {
        return new HashMap<>();
    }

    public HashMap<String, String> getEvtMap() {
        return new HashMap<>();
    }

    public String getCadStartFile() {
        return "";
    }

    public String getCadEndFile() {
        return "";
    }

    public String getDeepLink() {
        return "";
    }

    public ArrayList<String> getDeepLinkList() {
        return new ArrayList<>();
    }

    public int getUrlAtt() {
        return 0;
    }

    public String getUrlAtu() {
        return "";
    }

    public int getClickPosType() {
        return 0;
    }

    public HashMap<String, String> getTrackMap() {
        return new HashMap<>();
    }

    public String getDlPkg() {
        return "";
    }

    public int getKeepTime() {
        return 0;
    }

    public String getIconFile() {
        return "";
    }

    public String getTitle() {
        return "";
    }

    public String getSubhead() {
        return "";
    }

    public String getText() {
        return "";
    }

    public boolean isOffline() {
        return false;
    }

    public String getId() {
        return "";
    }
}
