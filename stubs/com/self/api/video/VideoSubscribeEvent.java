/*
 * Stand-in for the self-API ad library's VideoSubscribeEvent: what the video player posts on the EventBus.
 */
package com.self.api.video;

public enum VideoSubscribeEvent {
    clickEvent,
    closeEvent,
    completeEvent
}
