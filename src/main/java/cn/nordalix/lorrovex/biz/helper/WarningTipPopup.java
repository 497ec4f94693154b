/*
 * Shows a centred, focusable confirmation popup with a message, a cancel button and a confirm
 * button, and dims the activity window while the popup is open. showWarningTip dims the window
 * through setWindowAlpha before showing the popup. It also registers a dismiss listener that
 * restores full opacity, so every way of closing the popup undoes the dimming.
 */
package cn.nordalix.lorrovex.biz.helper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.nordalix.lorrovex.R;

import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

import util.DensityUtils;

public class WarningTipPopup {

  public static void setWindowAlpha(Activity activity, float alpha) {
    WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
    layoutParams.alpha = alpha;

    // The attributes must be written back for the new alpha to take effect.
    activity.getWindow().setAttributes(layoutParams);
  }

  public static void showWarningTip(Activity activity, View view,
                                    String warning, ConfirmListener confirmListener) {
    View contentView = LayoutInflater.from(activity).inflate(R.layout.node_popup_warning_tip, null);
    // The width is 300 dp converted to pixels and the height wraps the content; the last argument
    // makes the popup focusable.
    PopupWindow popupWindow = new PopupWindow(contentView, DensityUtils.dp2px(activity, 300.0F), ViewGroup.LayoutParams.WRAP_CONTENT, true);
    ((TextView) contentView.findViewById(R.id.tv_title)).setText(warning);
    ((TextView) contentView.findViewById(R.id.tv_cancel)).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Reports the click to the autotrack library before handling it.
        ViewClickInjector.viewOnClick(this, v);
        popupWindow.dismiss();
      }
    });
    ((TextView) contentView.findViewById(R.id.tv_confirm)).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ViewClickInjector.viewOnClick(this, v);
        // The listener is optional. The popup is dismissed only after onConfirm returns.
        if (confirmListener != null) {
          confirmListener.onConfirm();
        }
        popupWindow.dismiss();
      }
    });
    setWindowAlpha(activity, 0.4f);
    // Runs on cancel, on confirm and on an outside touch alike, restoring alpha 1.
    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override
      public void onDismiss() {
        setWindowAlpha(activity, 1f);
      }
    });
    popupWindow.setTouchable(true);
    popupWindow.setOutsideTouchable(true);
    popupWindow.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), (Bitmap) null));
    // The anchor view supplies the window, and offsets of 0 keep the popup centred in it.
    popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
  }

  /**
   * Called only from the confirm button, before the popup is dismissed.
   */
  public interface ConfirmListener {
    void onConfirm();
  }
}
