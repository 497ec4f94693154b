/*
 * Click listener that stores a context, an edit-watermark callback, a watermark, an edit field and
 * a popup window. On click it forwards them and the clicked view to
 * PopupWindowHelper.handleDeleteWatermarkClick.
 */
package cn.nordalix.photo.helper;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import cn.nordalix.brirevio.db.dataobject.common.WatermarkInfo;

public final class WatermarkPopupClickListener implements View.OnClickListener {
    public final Context context;

    public final PopupWindowHelper.OnEditWatermarkListener callback;

    public final WatermarkInfo watermarkInfo;

    public final EditText editText;

    public final PopupWindow popupWindow;

    public WatermarkPopupClickListener(Context context, PopupWindowHelper.OnEditWatermarkListener callback, WatermarkInfo watermarkInfo, EditText editText, PopupWindow popupWindow) {
        this.context = context;
        this.callback = callback;
        this.watermarkInfo = watermarkInfo;
        this.editText = editText;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View paramView) {
        PopupWindowHelper.handleDeleteWatermarkClick(this.context, this.callback, this.watermarkInfo, this.editText, this.popupWindow, paramView);
    }
}
