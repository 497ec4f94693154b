/*
 * Adapter item-click listener that stores a WatermarkListAdapter, a context, an anchor view, a
 * RecyclerView, two millisecond values and a watermark-list callback. On an item click it hands
 * these, together with the clicked adapter, view and position, to
 * PopupWindowHelper.selectWatermarkItem.
 */
package cn.nordalix.photo.helper;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import photo.adapter.WatermarkListAdapter;

public final class PopupItemClickListener implements OnItemClickListener {
    public final WatermarkListAdapter popupManager;

    public final Context context;

    public final View anchorView;

    public final RecyclerView recyclerView;

    public final long delayMillis;

    public final long periodMillis;

    public final PopupWindowHelper.OnWatermarkListListener callback;

    public PopupItemClickListener(WatermarkListAdapter popupManager, Context context, View anchorView, RecyclerView recyclerView, long delayMillis, long periodMillis, PopupWindowHelper.OnWatermarkListListener callback) {
        this.popupManager = popupManager;
        this.context = context;
        this.anchorView = anchorView;
        this.recyclerView = recyclerView;
        this.delayMillis = delayMillis;
        this.periodMillis = periodMillis;
        this.callback = callback;
    }

    @Override
    public final void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // The stored values come first and the click's own adapter, view and position last,
        // matching the helper's signature.
        PopupWindowHelper.selectWatermarkItem(this.popupManager, this.context, this.anchorView, this.recyclerView, this.delayMillis, this.periodMillis, this.callback, baseQuickAdapter, view, i);
    }
}
