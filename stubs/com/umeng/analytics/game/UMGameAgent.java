/*
 * Stand-in for com.umeng.analytics.game.UMGameAgent (Umeng game analytics, on no served registry): a purchase of game
 * items goes the way of MobclickAgent's events.
 */
package com.umeng.analytics.game;

import com.umeng.analytics.MobclickAgent;

public class UMGameAgent extends MobclickAgent {

    public static void buy(String item, int number, double price) {
        send("buy " + item + " number=" + number + " price=" + price);
    }
}
