/*
 * Small drop-down with two choices, stage and area, which the caller opens under an anchor view
 * with showDropDown. Each choice calls its SummaryTypeListener method and then closes the popup,
 * and every close, whether something was chosen or not, ends in onDismiss. The FrameLayout itself
 * holds no child views; it only owns the popup.
 */
package cn.nordalix.building.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.nordalix.building.R;
import util.DensityUtils;

import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

public class SelectSummaryTypeSpinner extends FrameLayout {
    private Context context;
    private PopupWindow popupWindow;
    private SummaryTypeListener listener;
    private View rootView;
    private TextView stageView;
    private TextView areaView;

    public SelectSummaryTypeSpinner(Context context) {
        this(context, null);
    }

    public SelectSummaryTypeSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public interface SummaryTypeListener {
        void onStageClick();

        void onAreaClick();

        void onDismiss();
    }

    private void initViews() {
        rootView = LayoutInflater.from(context).inflate(R.layout.building_spinner_select_summary_type, null, false);
        stageView = rootView.findViewById(R.id.tv_select_stage);
        areaView = rootView.findViewById(R.id.tv_select_area);
        popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // A background drawable with outside-touchable and focusable lets an outside touch or the
        // back key close the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });

        stageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewClickInjector.viewOnClick(this, v);
                // The listener is called before dismiss, so onStageClick arrives ahead of
                // onDismiss; the area handler below keeps the same order.
                if (listener != null) {
                    listener.onStageClick();
                }
                popupWindow.dismiss();
            }
        });
        areaView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewClickInjector.viewOnClick(this, v);
                if (listener != null) {
                    listener.onAreaClick();
                }
                popupWindow.dismiss();
            }
        });
    }


    public void showDropDown(View view) {
        // Calls made while the popup is open are ignored rather than toggling it.
        if (popupWindow.isShowing()) {
            return;
        }
        // Width is a third of the screen width, set on each show; the 20 px x offset moves the
        // popup right of the anchor's left edge.
        popupWindow.setWidth(DensityUtils.getScreenWidth(getContext()) / 3);
        popupWindow.showAsDropDown(view, 20, 0);
    }

    public void setmListener(SummaryTypeListener listener) {
        this.listener = listener;
    }
}
