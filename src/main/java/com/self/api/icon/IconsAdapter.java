package com.self.api.icon;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.ImageRequest;

import java.util.ArrayList;
import java.util.List;

import ad.view.IconView;
import core.AdEventListener;
import model.IconItem;

/**
 * 图标广告的网格：每个图标显示图片与名称，点击时打开图标的地址并通知使用者
 */
public class IconsAdapter extends RecyclerView.Adapter<IconsAdapter.IconHolder> {

    //与 IconView 关闭时取消的请求同名
    private static final String TAG = "iconView";

    private final Context context;
    private final AdEventListener listener;
    private final VolleySingleton volleySingleton;
    private final List<IconItem> iconItems = new ArrayList<>();
    private IconView.IconLayout iconLayout;

    public IconsAdapter(Context context, AdEventListener listener, VolleySingleton volleySingleton) {
        this.context = context;
        this.listener = listener;
        this.volleySingleton = volleySingleton;
    }

    public void setIconItems(List<IconItem> items) {
        iconItems.clear();
        if (items != null) {
            iconItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void setIconViewInfo(IconView.IconLayout layout) {
        iconLayout = layout;
    }

    @Override
    public IconHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER);
        int size = iconLayout.w / iconLayout.spanCount / 2;
        item.addView(new ImageView(context), new LinearLayout.LayoutParams(size, size));
        item.addView(new TextView(context));
        return new IconHolder(item);
    }

    @Override
    public void onBindViewHolder(IconHolder holder, int position) {
        IconItem icon = iconItems.get(position);
        ImageView image = (ImageView) ((ViewGroup) holder.itemView).getChildAt(0);
        ((TextView) ((ViewGroup) holder.itemView).getChildAt(1)).setText(icon.name);
        image.setImageDrawable(null);
        image.setTag(icon);
        ImageRequest request = new ImageRequest(icon.img, bitmap -> {
            if (image.getTag() == icon) {
                image.setImageBitmap(bitmap);
            }
        }, 0, 0, Bitmap.Config.ARGB_8888, null);
        request.setTag(TAG);
        volleySingleton.addToRequestQueue(request);
        holder.itemView.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(icon.url)) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(icon.url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            listener.onClickIcon(icon.getId());
        });
    }

    @Override
    public int getItemCount() {
        return iconItems.size();
    }

    static class IconHolder extends RecyclerView.ViewHolder {
        IconHolder(LinearLayout itemView) {
            super(itemView);
        }
    }
}
