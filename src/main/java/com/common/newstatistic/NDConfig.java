package com.common.newstatistic;

import android.content.Context;

import java.util.TimeZone;

/**
 * Settings of the statistics SDK core, one per process: the time zone of the event times, the mode, debug logs,
 * whether uploads first try the current API, and the two start steps (activated when the agent is initialised,
 * prepared when the global properties are ready; events are sent only after both).
 */
public class NDConfig {

    public enum ModeEnum {
        NORMAL
    }

    private static NDConfig instance;

    private TimeZone timeZone = TimeZone.getDefault();
    private ModeEnum mode = ModeEnum.NORMAL;
    private boolean debugEnabled;
    private boolean enabled = true;
    private volatile boolean activated;
    private volatile boolean prepared;

    private NDConfig() {
    }

    public static synchronized NDConfig getInstance(Context context) {
        if (instance == null && context != null) {
            instance = new NDConfig();
        }
        return instance;
    }

    public void activate() {
        activated = true;
    }

    public void prepare() {
        prepared = true;
    }

    public boolean isReady() {
        return activated && prepared;
    }

    public void setTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone;
    }

    public TimeZone getTimeZone() {
        return timeZone;
    }

    public void setMode(ModeEnum mode) {
        this.mode = mode;
    }

    public ModeEnum getMode() {
        return mode;
    }

    public void setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
