/*
 * Stand-in for the Mintegral (MBridge) SDK's Frame (a group of native campaigns; the stand-in never loads frames).
 */
package com.mbridge.msdk.out;

public class Frame {
}
