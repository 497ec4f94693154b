/*
 * Click listener that stores a watermark, its edit field, two long ids, an edit callback, a
 * context and a popup window. On click it passes them, with the clicked view, to
 * PopupWindowHelper.saveDefaultWatermark.
 */
package cn.nordalix.photo.helper;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import cn.nordalix.brirevio.db.dataobject.common.WatermarkInfo;

public final class PopupWatermarkClickListener implements View.OnClickListener {
    public final WatermarkInfo watermarkInfo;

    public final EditText editText;

    public final long firstId;

    public final long secondId;

    public final PopupWindowHelper.OnEditWatermarkListener callback;

    public final Context context;

    public final PopupWindow popupWindow;

    public PopupWatermarkClickListener(WatermarkInfo watermarkInfo, EditText editText, long firstId, long secondId, PopupWindowHelper.OnEditWatermarkListener callback, Context context, PopupWindow popupWindow) {
        this.watermarkInfo = watermarkInfo;
        this.editText = editText;
        this.firstId = firstId;
        this.secondId = secondId;
        this.callback = callback;
        this.context = context;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View paramView) {
        // The two ids are both long, so swapping them here would still compile.
        PopupWindowHelper.saveDefaultWatermark(this.watermarkInfo, this.editText, this.firstId, this.secondId, this.callback, this.context, this.popupWindow, paramView);
    }
}
