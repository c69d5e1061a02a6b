/*
 * Stand-in for com.applovin.sdk.AppLovinSdkConfiguration (AppLovin SDK / MAX): the configuration handed to the
 * initialization listener; the code only passes it on.
 */
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
