/*
 * Stand-in for the Five SDK's FiveAdInterface (what the load listener is told about).
 */
package com.elvovia.ad;

public interface FiveAdInterface {
}
