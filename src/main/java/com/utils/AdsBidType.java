package com.utils;

/**
 * 广告实例的竞价类型
 */
public class AdsBidType {
    //瀑布流（不竞价）
    public static final int WTF = 0;
    //客户端竞价
    public static final int C2S = 1;
    //服务端竞价
    public static final int S2S = 2;
}
