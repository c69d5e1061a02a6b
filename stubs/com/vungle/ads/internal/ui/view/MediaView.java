/*
 * Stand-in for com.vungle.ads.internal.ui.view.MediaView (Vungle SDK 7): the view a native ad plays its media in.
 */
package com.vungle.ads.internal.ui.view;

import android.content.Context;
import android.widget.RelativeLayout;

public class MediaView extends RelativeLayout {
    public MediaView(Context context) {
        super(context);
    }
}
