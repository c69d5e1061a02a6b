/*
 * Stand-in for com.applovin.mediation.MaxReward (AppLovin MAX): the reward handed to onUserRewarded.
 */
package com.applovin.mediation;

public class MaxReward {
}
