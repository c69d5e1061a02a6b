package com.self.api.act;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.self.api.video.VideoSubscribeEvent;

import core.EventReporter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 视频广告的播放界面：播放 videoPath 的视频，每播放一秒记一次，到达 videoPgtMap 的进度（百分比）、videoEvtMap 的事件
 * （start 开始，complete 播完）时上报对应的事件名；播放满 keep 秒或播完才显示关闭按钮；点击打开 dpUrl，没有时打开 urlAtu；
 * 点击视频、播放完成、关闭时把事件发给广告视图（EventBus）
 */
public class VideoAct extends Activity {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private VideoView video;
    private TextView close;
    private Map<String, String> pgtMap;
    private Map<String, String> evtMap;
    private String positionType;
    private int apiId;
    private int duration;
    private int keep;
    private int played;
    private boolean complete;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (video.isPlaying()) {
                onPlayed(played + 1, duration > 0 && played + 1 >= duration);
            }
            if (!complete) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        pgtMap = new HashMap<>((Map<String, String>) intent.getSerializableExtra("videoPgtMap"));
        evtMap = (Map<String, String>) intent.getSerializableExtra("videoEvtMap");
        positionType = intent.getStringExtra("positionType");
        apiId = intent.getIntExtra("apiId", 0);
        duration = intent.getIntExtra("videoDura", 0);
        keep = intent.getIntExtra("keep", 0);
        RelativeLayout root = new RelativeLayout(this);
        root.setBackgroundColor(Color.BLACK);
        video = new VideoView(this);
        video.setVideoPath(intent.getStringExtra("videoPath"));
        video.setOnCompletionListener(mp -> onPlayed(Math.max(played, duration), true));
        video.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                String dpUrl = intent.getStringExtra("dpUrl");
                String url = TextUtils.isEmpty(dpUrl) ? intent.getStringExtra("urlAtu") : dpUrl;
                if (!TextUtils.isEmpty(url)) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        String webUrl = intent.getStringExtra("urlAtu");
                        if (url.equals(dpUrl) && !TextUtils.isEmpty(webUrl)) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)));
                        }
                    }
                }
                EventBus.getDefault().post(VideoSubscribeEvent.clickEvent);
            }
            return true;
        });
        RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        videoParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        root.addView(video, videoParams);
        close = new TextView(this);
        close.setText("X");
        close.setTextColor(Color.WHITE);
        close.setVisibility(keep > 0 ? View.GONE : View.VISIBLE);
        close.setOnClickListener(v -> {
            video.stopPlayback();
            finish();
        });
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        root.addView(close, closeParams);
        setContentView(root);
        video.start();
        report(evtMap.get("start"));
        handler.postDelayed(tick, 1000);
    }

    /**
     * 已播放 seconds 秒（end 为播完）：上报到达的进度，满 keep 秒或播完时显示关闭按钮，播完时上报 complete 并通知广告视图
     */
    private void onPlayed(int seconds, boolean end) {
        if (complete) {
            return;
        }
        played = seconds;
        complete = end;
        for (Iterator<Map.Entry<String, String>> marks = pgtMap.entrySet().iterator(); marks.hasNext(); ) {
            Map.Entry<String, String> mark = marks.next();
            if (complete || duration > 0 && played * 100 >= Integer.parseInt(mark.getKey()) * duration) {
                report(mark.getValue());
                marks.remove();
            }
        }
        if (complete || played >= keep) {
            close.setVisibility(View.VISIBLE);
        }
        if (complete) {
            report(evtMap.get("complete"));
            EventBus.getDefault().post(VideoSubscribeEvent.completeEvent);
        }
    }

    private void report(String event) {
        if (!TextUtils.isEmpty(event)) {
            EventReporter.getInstance().reportEvent(event, positionType, apiId, null);
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(tick);
        EventBus.getDefault().post(VideoSubscribeEvent.closeEvent);
        super.onDestroy();
    }
}
