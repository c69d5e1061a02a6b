package com.common.common.utils;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * 识别设备的厂商系统(ROM)
 */
public class OSUtils {

    public enum ROM {
        MIUI, EMUI, FLYME, COLOROS, FUNTOUCHOS, OTHER
    }

    private static ROM rom;

    public static ROM getRom() {
        if (rom == null) {
            rom = detect();
        }
        return rom;
    }

    private static ROM detect() {
        if (!TextUtils.isEmpty(getProp("ro.miui.ui.version.name"))) {
            return ROM.MIUI;
        }
        if (!TextUtils.isEmpty(getProp("ro.build.version.emui"))) {
            return ROM.EMUI;
        }
        if (!TextUtils.isEmpty(getProp("ro.build.version.opporom"))) {
            return ROM.COLOROS;
        }
        if (!TextUtils.isEmpty(getProp("ro.vivo.os.version"))) {
            return ROM.FUNTOUCHOS;
        }
        String display = Build.DISPLAY == null ? "" : Build.DISPLAY.toLowerCase(Locale.ENGLISH);
        if (display.contains("flyme")) {
            return ROM.FLYME;
        }
        return ROM.OTHER;
    }

    private static String getProp(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, "");
        } catch (Exception e) {
            return "";
        }
    }
}
