package com.common.common;

/**
 * 渠道名
 */
public class Channel {
    public static final String GOOGLE = "google";
    public static final String SAMSUNG = "samsung";
    public static final String AMAZON = "amazon";
    public static final String OPPO = "oppo";
}
