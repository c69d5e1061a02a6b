/*
 * Stand-in for androidx.recyclerview's RecyclerView: a ViewGroup that keeps its adapter and layout manager.
 * It does not lay out or recycle item views.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.ViewGroup;

public class RecyclerView extends ViewGroup {

    private Adapter adapter;
    private LayoutManager layoutManager;

    public RecyclerView(Context context) {
        super(context);
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    /** Stand-in for RecyclerView.Adapter: the items a RecyclerView shows. */
    public abstract static class Adapter {
    }

    /** Stand-in for RecyclerView.LayoutManager: how a RecyclerView places its items. */
    public abstract static class LayoutManager {
    }
}
