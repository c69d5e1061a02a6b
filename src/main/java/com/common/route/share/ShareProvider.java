/*
 * Share contract with an init call and two shareApp overloads, the second of which also takes a
 * share route id.
 */
package com.common.route.share;

import provider.BaseProvider;

public interface ShareProvider extends BaseProvider {


    void init();

    void shareApp(int type, String title, String content, String imgFile, String[] args);

    void shareApp(int type, String title, String content, String imgFile, String[] args, final int share_route_id);


}
