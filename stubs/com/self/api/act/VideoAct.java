/*
 * Stand-in for the self-API ad library's VideoAct, the video ad player: there is no video to play here, so it
 * reports the video completed, then closed, and finishes.
 */
package com.self.api.act;

import android.app.Activity;
import android.os.Bundle;

import com.self.api.video.VideoSubscribeEvent;

import org.greenrobot.eventbus.EventBus;

public class VideoAct extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().post(VideoSubscribeEvent.completeEvent);
        EventBus.getDefault().post(VideoSubscribeEvent.closeEvent);
        finish();
    }
}
