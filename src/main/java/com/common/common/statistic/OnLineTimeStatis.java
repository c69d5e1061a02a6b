package com.common.common.statistic;

import java.util.ArrayList;

/**
 * 在线时长事件配置(asset AppUserTimeConfig.json)：手机与平板各一组，
 * 每项为累计在线时长(分钟)与到达时上报的事件名
 */
public class OnLineTimeStatis {

    private ArrayList<EventItem> phone;
    private ArrayList<EventItem> pad;

    public ArrayList<EventItem> getPhone() {
        return phone != null ? phone : new ArrayList<>();
    }

    public ArrayList<EventItem> getPad() {
        return pad;
    }

    public static class EventItem {
        private int minTime;
        private ArrayList<String> events;

        public int getMinTime() {
            return minTime;
        }

        public ArrayList<String> getEvents() {
            return events != null ? events : new ArrayList<>();
        }
    }
}
