/*
 * Stand-in for the Mintegral (MBridge) SDK's MBridgeConstans: the consent switch values.
 */
package com.mbridge.msdk;

public class MBridgeConstans {
    public static final int IS_SWITCH_OFF = 0;
    public static final int IS_SWITCH_ON = 1;
}
