package com.self.api.video;

/**
 * 视频播放界面通过 EventBus 发给广告视图的事件
 */
public enum VideoSubscribeEvent {
    clickEvent,
    closeEvent,
    completeEvent
}
