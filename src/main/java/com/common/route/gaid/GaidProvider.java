package com.common.route.gaid;

import provider.BaseProvider;

/**
 * 谷歌广告ID服务
 */
public interface GaidProvider extends BaseProvider {
    String getGAID();

    void initGaid();
}
