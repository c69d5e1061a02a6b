package video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;

import model.AdData;

/**
 * 视频广告的素材：load 把视频、开始/结束卡片与图标下载到缓存目录，完成后在主线程回调 LoadSuccess；
 * 其余播放信息取自广告数据
 */
public class VideoController {

    private final Context context;
    private AdData videoData;
    private VideoStateListener listener;
    private String filePath = "";
    private String cadStartFile = "";
    private String cadEndFile = "";
    private String iconFile = "";

    public interface VideoStateListener {
        void LoadSuccess(Boolean isOk);
    }

    public VideoController(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setVideoData(AdData data) {
        videoData = data;
    }

    public void setVideoStateListener(VideoStateListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Thread(() -> {
            boolean ok;
            try {
                filePath = download(videoData.video);
                cadStartFile = download(videoData.cadStart);
                cadEndFile = download(videoData.cadEnd);
                iconFile = download(videoData.icon);
                ok = !filePath.isEmpty();
            } catch (IOException e) {
                ok = false;
            }
            boolean isOk = ok;
            new Handler(Looper.getMainLooper()).post(() -> listener.LoadSuccess(isOk));
        }).start();
    }

    /**
     * @return 下载到的文件路径，没有地址时为 ""
     */
    private String download(String url) throws IOException {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        File file = new File(context.getCacheDir(), "api_" + Integer.toHexString(url.hashCode()) + "_" + new File(url).getName());
        try (InputStream in = new URL(url).openStream()) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file.getAbsolutePath();
    }

    public String getFilePath() {
        return filePath;
    }

    public int getVideoDura() {
        return videoData.duration;
    }

    public HashMap<String, String> getPgtMap() {
        return videoData.pgtMap;
    }

    public HashMap<String, String> getEvtMap() {
        return videoData.evtMap;
    }

    public String getCadStartFile() {
        return cadStartFile;
    }

    public String getCadEndFile() {
        return cadEndFile;
    }

    public String getDeepLink() {
        return videoData.deepLink;
    }

    public ArrayList<String> getDeepLinkList() {
        return videoData.deepLinks;
    }

    public int getUrlAtt() {
        return videoData.urlAtt;
    }

    public String getUrlAtu() {
        return videoData.url;
    }

    public int getClickPosType() {
        return videoData.clickPosType;
    }

    public HashMap<String, String> getTrackMap() {
        return videoData.trackMap;
    }

    public String getDlPkg() {
        return videoData.dlPkg;
    }

    public int getKeepTime() {
        return videoData.keep;
    }

    public String getIconFile() {
        return iconFile;
    }

    public String getTitle() {
        return videoData.title;
    }

    public String getSubhead() {
        return videoData.subhead;
    }

    public String getText() {
        return videoData.text;
    }

    public boolean isOffline() {
        return videoData.offline;
    }

    public String getId() {
        return videoData.id;
    }
}
