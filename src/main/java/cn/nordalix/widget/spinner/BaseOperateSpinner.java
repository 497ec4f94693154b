/*
 * A FrameLayout that shows an anchor view and a popup list of items, where a subclass supplies
 * each row's text through getItemText. Clicking the anchor closes the popup if it is open;
 * otherwise it only calls onAnchorClick, and the caller opens the list with show(). Tapping a row
 * goes through selectItem, which stores the position, rebinds the rows so the highlight moves,
 * closes the popup and reports the item to the listener. The three layout-id methods can be
 * overridden to swap layouts.
 */
package cn.nordalix.widget.spinner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.widget.PopupWindowCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.util.common.ListUtil;
import cn.nordalix.widget.R;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class BaseOperateSpinner<T> extends FrameLayout {
    /**
     * Set by the constructor and set again, to the same context, by the SpinnerAdapter
     * constructor.
     */
    private Context context;
    private View anchorView;
    private SpinnerAdapter adapter;
    private PopupWindow popupWindow;

    /**
     * While true, each show resets the popup width to half the screen width.
     */
    private boolean defaultWidth = true;
    private boolean highlightSelected = true;
    /**
     * -1 means no row is highlighted.
     */
    private int selectedPosition = -1;

    private OperationListener listener;

    public BaseOperateSpinner(Context context) {
        this(context, null);
    }

    public BaseOperateSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * Runs from the constructor, so subclass overrides of the layout-id getters run before the
     * subclass's own fields are initialised and must not depend on them.
     */
    private void initView() {
        // Inflating with this as root attaches the layout and returns this FrameLayout, so the
        // click listener covers the whole spinner.
        anchorView = LayoutInflater
                .from(context)
                .inflate(getSpinnerManiViewLayoutId(), this);

        adapter = new SpinnerAdapter(context, new ArrayList());
        View dropdownView = LayoutInflater
                .from(context)
                .inflate(getDropDownViewLayoutId(), null);
        // The dropdown layout must contain a RecyclerView with id rv, and the item layout must
        // contain a TextView tv_name.
        RecyclerView recyclerView = dropdownView.findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectItem(position);
            }
        });

        popupWindow = new PopupWindow(dropdownView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        // Together with outside-touchable, a tap outside the popup dismisses it.
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });

        anchorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the click to GrowingIO auto-tracking before it is handled.
                ViewClickInjector.viewOnClick(this, v);
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    return;
                }
                if (listener != null) {
                    listener.onAnchorClick();
                }
            }
        });
    }

    /**
     * WRAP_CONTENT becomes UNSPECIFIED so the content takes its natural size; any other value is
     * used as an exact size, for example 540 becomes EXACTLY 540.
     */
    private static int toMeasureSpec(int size) {
        int mode = size == LayoutParams.WRAP_CONTENT
                ? MeasureSpec.UNSPECIFIED : MeasureSpec.EXACTLY;
        return MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(size), mode);
    }

    private void showPopup(boolean withGravity) {
        // Does nothing if the popup is already showing or the list is empty.
        if (!popupWindow.isShowing() && !adapter.getData().isEmpty()) {
            if (defaultWidth) {
                popupWindow.setWidth(util.DensityUtils.getScreenWidth(getContext()) / 2);
            }
            if (withGravity) {
                popupWindow.getContentView().measure(toMeasureSpec(popupWindow.getWidth()), toMeasureSpec(popupWindow.getHeight()));
                // Half the absolute width difference: a popup 540 wide over an anchor 300 wide
                // gives x = 120.
                int x = Math.abs(popupWindow.getContentView().getMeasuredWidth() - anchorView.getWidth()) / 2;
                // Raises the popup from below the anchor to sit above it: with a popup 400 tall
                // and an anchor 48 tall, y = -448, so the popup's bottom meets the anchor's top.
                int y = -(popupWindow.getContentView().getMeasuredHeight() + anchorView.getHeight());
                PopupWindowCompat.showAsDropDown(popupWindow, anchorView, x, y, Gravity.START);
            } else {
                popupWindow.showAsDropDown(anchorView, 0, 0);
            }
        }
    }

    protected int getSpinnerManiViewLayoutId() {
        return R.layout.layout_common_operate_spinner;
    }

    protected int getDropDownViewLayoutId() {
        return R.layout.layout_spinner_dropview_single_name;
    }

    protected int getDropDownViewItemLayoutId() {
        return R.layout.item_spinner_dropview_single_name;
    }

    public abstract String getItemText(T item);

    public void setItems(List items) {
        adapter.setList(items);
    }

    public int getItemCount() {
        return adapter.getItemCount();
    }

    public void selectItem(int position) {
        // Empty data returns early, so no listener call is made; the position is not range-checked
        // here.
        if (ListUtil.isEmpty(adapter.getData())) {
            return;
        }
        selectedPosition = position;
        // Rebinds every row so convert recolours both the old and the new selection.
        adapter.notifyDataSetChanged();
        Object item = adapter.getItem(selectedPosition);
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (listener != null) {
            listener.onItemSelected(item, position);
        }
    }

    public void show() {
        showPopup(true);
    }

    public void setDefaultWidth(boolean defaultWidth) {
        this.defaultWidth = defaultWidth;
    }

    public void setHighlightSelected(boolean highlightSelected) {
        this.highlightSelected = highlightSelected;
    }

    public void setOnOperationSpinnerListener(OperationListener listener) {
        this.listener = listener;
    }

    private class SpinnerAdapter extends BaseQuickAdapter {
        public SpinnerAdapter(Context context, List dataList) {
            this(BaseOperateSpinner.this.getDropDownViewItemLayoutId(), dataList);
            BaseOperateSpinner.this.context = context;
        }

        private SpinnerAdapter(int layoutResId, List dataList) {
            super(layoutResId, dataList);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            // Compared directly with selectedPosition, so adapter positions must match data
            // indexes.
            int position = helper.getAdapterPosition();
            TextView textView = helper.getView(R.id.tv_name);

            // An unchecked cast, so items given to setItems must be of type T.
            textView.setText(getItemText((T) item));

            // When highlighting is off, the text colour is left as the item layout sets it.
            if (highlightSelected) {
                if (position == selectedPosition) {
                    textView.setTextColor(BaseOperateSpinner.this.getResources().getColor(R.color.theme_primary));
                } else {
                    textView.setTextColor(BaseOperateSpinner.this.getResources().getColor(R.color.second_text_color));
                }
            }
        }
    }

    public interface OperationListener {
        void onItemSelected(Object item, int position);

        void onAnchorClick();
    }
}
