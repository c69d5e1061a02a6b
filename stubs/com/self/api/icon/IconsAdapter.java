/*
 * Stand-in for the self-API ad library's IconsAdapter: the adapter of the icon wall's grid; it keeps the icon
 * items and the wall's layout (the RecyclerView stand-in shows no items).
 */
package com.self.api.icon;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleySingleton;

import java.util.ArrayList;
import java.util.List;

import ad.view.IconView;
import core.AdEventListener;
import model.IconItem;

public class IconsAdapter extends RecyclerView.Adapter {

    private final List<IconItem> iconItems = new ArrayList<>();
    private IconView.IconLayout iconLayout;

    public IconsAdapter(Context context, AdEventListener listener, VolleySingleton volleySingleton) {
    }

    public void setIconItems(List<IconItem> items) {
        iconItems.clear();
        if (items != null) {
            iconItems.addAll(items);
        }
    }

    public void setIconViewInfo(IconView.IconLayout layout) {
        iconLayout = layout;
    }
}
