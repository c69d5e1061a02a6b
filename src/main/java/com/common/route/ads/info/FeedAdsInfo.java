package com.common.route.ads.info;

/**
 * 信息流广告信息
 */
public class FeedAdsInfo {
    /** 信息流广告的上报类型 */
    public enum TrackType {
    }
}
