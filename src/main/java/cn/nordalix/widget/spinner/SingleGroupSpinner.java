/*
 * A grouped drop-down selector for MultiItemEntity rows: a label with a tinted arrow opens a
 * half-screen-wide PopupWindow listing rows from an ItemTypeAdapter that callers supply.
 * setAdapter has to run before setData, getItemCount or showPopup, because the adapter field stays
 * null until then. Tapping a secondary-type row selects it, updating the label and notifying the
 * listener, while tapping any other row type only closes the popup. A tap on the closed label only
 * reports onSpinnerExpanded; the popup opens through showPopup.
 */
package cn.nordalix.widget.spinner;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.tabs.ItemTypeAdapter;
import cn.nordalix.util.common.DrawableTintUtil;
import cn.nordalix.util.common.ListUtil;
import cn.nordalix.widget.R;

import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

import java.util.List;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import util.DensityUtils;

/**
 * 带分组的spinner
 */
public abstract class SingleGroupSpinner<T extends MultiItemEntity> extends FrameLayout {
    private Context context;
    private View contentView;
    private TextView nameView;
    private ImageView indicatorView;
    private PopupWindow popupWindow;
    private ItemTypeAdapter adapter;
    private OnSpinnerOperationListener listener;
    private RecyclerView recyclerView;
    /**
     * Holds the position of the last selectable row tapped; only the row click handler writes it.
     */
    private int selectedPosition = -1;
    /**
     * When false, selections still dismiss the popup and notify the listener, but the label keeps
     * the text set by setSpinnerText.
     */
    private boolean changeSpinnerText = true;

    public SingleGroupSpinner(Context context) {
        this(context, null);
    }

    public SingleGroupSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_common_spinner_name, this);
        indicatorView = contentView.findViewById(R.id.iv_indicator);
        // The tinted down arrow is created once and reused by the dismiss listener, so each close
        // restores this same drawable.
        Drawable drawable = DrawableTintUtil.tintByColorRes(getContext(), R.drawable.ic_white_expand_down, R.color.base_toolbar_icon);
        indicatorView.setImageDrawable(drawable);
        nameView = contentView.findViewById(R.id.tv_name);
        nameView.setTextColor(getResources().getColor(R.color.base_toolbar_text));

        View popContentView = LayoutInflater.from(context).inflate(R.layout.layout_spinner_dropview_single_name, null);
        recyclerView = popContentView.findViewById(R.id.rv);

        popupWindow = new PopupWindow(popContentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                indicatorView.setImageDrawable(drawable);
            }
        });
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewClickInjector.viewOnClick(this, v);
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    // With no listener, a tap on the closed spinner has no effect.
                    if (listener != null) {
                        listener.onSpinnerExpanded();
                    }
                }
            }
        });
    }

    public int getItemCount() {
        return adapter.getItemCount();
    }

    public TextView getSpinnerTextView(){
        return nameView;
    }

    public void setData(List data) {
        adapter.setList(data);
    }

    /**
     * Unlike setSelectedItem, this needs the adapter and non-empty data, and it rebinds every row.
     * The item is not checked against the list.
     */
    public void selectItem(MultiItemEntity spinnerItem) {
        if (ListUtil.isEmpty(adapter.getData())) {
            return;
        }
        adapter.notifyDataSetChanged();
        String text = getItemText(spinnerItem);
        if (changeSpinnerText) {
            nameView.setText(text);
        }
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (listener != null) {
            listener.onItemSelected(spinnerItem);
        }
    }

    /**
     * Uses no adapter, so it can set the label and fire onItemSelected before setAdapter has been
     * called.
     */
    public void setSelectedItem(MultiItemEntity spinnerItem){
        if (changeSpinnerText) {
            nameView.setText(getItemText(spinnerItem));
        }
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (listener != null) {
            listener.onItemSelected(spinnerItem);
        }
    }

    public void showPopup() {
        if (!popupWindow.isShowing()) {
            // 如果数据为空，并不弹出窗口
            if (adapter.getData().isEmpty()) {
                return;
            }
            // The width is recalculated as half the screen on each opening, for example 540 px on
            // a 1080 px wide screen.
            popupWindow.setWidth(DensityUtils.getScreenWidth(getContext()) / 2);
            popupWindow.showAsDropDown(contentView, 0, 0);
            // The up arrow is tinted with the same color resource as the down arrow.
            Drawable drawable = DrawableTintUtil.tintByColorRes(getContext(), R.drawable.ic_white_expand_up, R.color.base_toolbar_icon);
            indicatorView.setImageDrawable(drawable);
        }
    }

    public void setAdapter(ItemTypeAdapter adapter) {
        this.adapter = adapter;
        // The layout manager and click handler are attached on each call, so every adapter passed
        // here gets the grouped click rule.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(this.adapter);
        this.adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            // Every row must be a MultiItemEntity, or this cast throws ClassCastException.
            MultiItemEntity model = (MultiItemEntity) this.adapter.getItem(position);
            // Only rows whose type equals the secondary type are selectable. Other rows leave the
            // label, the listener and selectedPosition untouched and just close the popup.
            if (model.getItemType() == ItemTypeAdapter.Companion.getSecondaryType()) {
                selectItem(model);
                selectedPosition = position;
            } else {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
    }

    public void setChangeSpinnerText(boolean changeSpinnerText) {
        this.changeSpinnerText = changeSpinnerText;
    }

    public void setIndicator(boolean show) {
        if (show) {
            indicatorView.setVisibility(VISIBLE);
        } else {
            indicatorView.setVisibility(GONE);
        }
    }

    public void setOnOperationSpinnerListener(OnSpinnerOperationListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the label directly, whatever changeSpinnerText says.
     */
    public void setSpinnerText(String text) {
        nameView.setText(text);
    }

    /**
     * 子类中需要具体实现，返回展示数据的方法
     */
    public abstract String getItemText(MultiItemEntity model);

    public interface OnSpinnerOperationListener {
        /**
         * Receives the selected entity typed as Object.
         */
        void onItemSelected(Object model);

        void onSpinnerExpanded();
    }
}
