package com.self.api.act;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.self.api.video.VideoSubscribeEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 视频广告的播放界面：播放 videoPath 的视频，点击视频、播放完成、关闭时把事件发给广告视图（EventBus）
 */
public class VideoAct extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout root = new RelativeLayout(this);
        root.setBackgroundColor(Color.BLACK);
        VideoView video = new VideoView(this);
        video.setVideoPath(getIntent().getStringExtra("videoPath"));
        video.setOnCompletionListener(mp -> EventBus.getDefault().post(VideoSubscribeEvent.completeEvent));
        video.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                EventBus.getDefault().post(VideoSubscribeEvent.clickEvent);
            }
            return true;
        });
        RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(-1, -1);
        videoParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        root.addView(video, videoParams);
        TextView close = new TextView(this);
        close.setText("X");
        close.setTextColor(Color.WHITE);
        close.setOnClickListener(v -> finish());
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(-2, -2);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        root.addView(close, closeParams);
        setContentView(root);
        video.start();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().post(VideoSubscribeEvent.closeEvent);
        super.onDestroy();
    }
}
