/*
 * Shows the selected item's text with an arrow and, when asked, opens a popup list of items under
 * it. Picking a row stores its index, redraws the rows so that index is highlighted, updates the
 * label and reports the choice. Tapping the label never opens the list itself: with the popup
 * closed it only calls the listener's onSpinnerClick, which is expected to call showDropDown. The
 * arrow switches to the up drawable when the popup opens and back to the down drawable in the
 * dismiss listener, so every way of closing restores it. Subclasses supply each row's text through
 * getItemText.
 */
package cn.nordalix.widget.spinner;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.util.common.ListUtil;
import cn.nordalix.widget.R;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import util.DensityUtils;

/**
 * 单列名字Spinner
 *
 * @param <T> 列表数据类型，可通过getDataList方法获取
 */
public abstract class SingleNameSpinner<T> extends FrameLayout {

    private Context context;
    private View anchorView;
    private TextView nameText;
    private ImageView indicator;

    private PopupWindow popupWindow;
    private NameAdapter adapter;
    /**
     * Index of the highlighted row; -1 at start matches no row, so nothing is highlighted until
     * selectItem runs.
     */
    private int selectedIndex = -1;
    private OperationListener listener;
    /**
     * When false, selectItem still records the index and notifies the listener but leaves the
     * label text unchanged.
     */
    private boolean changeSpinnerText = true;
    /**
     * When true, showDropDown sets the popup to half the screen width; when false the popup keeps
     * the WRAP_CONTENT width it was created with.
     */
    private boolean defaultWidth = true;


    public SingleNameSpinner(Context context) {
        this(context, null);
    }

    public SingleNameSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflating with this as root attaches the layout to the spinner and returns the spinner
        // itself, so the popup is anchored below the whole view.
        anchorView = LayoutInflater.from(context).inflate(R.layout.layout_common_spinner_name, this);
        indicator = (ImageView) anchorView.findViewById(R.id.iv_indicator);
        indicator.setImageDrawable(getExpandDownDrawable());
        nameText = (TextView) anchorView.findViewById(R.id.tv_name);
        nameText.setTextColor(getSpinnerTextColor());


        // The adapter starts with an empty list; setDataList replaces its contents later.
        adapter = new NameAdapter(context, new ArrayList<T>());

        View dropView = LayoutInflater.from(context).inflate(R.layout.layout_spinner_dropview_single_name, null);

        RecyclerView recyclerView = (RecyclerView) dropView.findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // Row taps go through selectItem, the same path as programmatic selection, so the
                // label, highlight, dismissal and callback stay in step.
                selectItem(position);
            }
        });

        popupWindow = new PopupWindow(dropView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        // A background drawable is set because PopupWindow relies on one for outside touches to
        // dismiss it on older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                indicator.setImageDrawable(getExpandDownDrawable());
            }
        });

        anchorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the click to the GrowingIO auto-tracking SDK before the click is
                // handled.
                ViewClickInjector.viewOnClick(this, v);
                // A tap closes an open popup; a tap with the popup closed only notifies the
                // listener and does not open it.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    if (listener != null) {
                        listener.onSpinnerClick();
                    }
                }
            }
        });


    }


    /**
     * 获取 Spinner List item 展示的 text
     * 需要重写此方法
     */
    public abstract String getItemText(Object item);

    public List<T> getDataList() {
        return adapter.getData();
    }

    public Drawable getExpandDownDrawable() {
        return getResources().getDrawable(R.drawable.ic_white_expand_down);
    }

    public Drawable getExpandUpDrawable() {

        return getResources().getDrawable(R.drawable.ic_white_expand_up);
    }


    public int getItemCount() {
        return adapter.getItemCount();
    }

    /**
     * 默认返回白色,可重写此方法返回自定义颜色
     */
    public int getSpinnerTextColor(){
       return ContextCompat.getColor(context, R.color.white);
    }

    public void setDataList(List list) {
        this.adapter.setList(list);
    }

    public void selectItem(int index) {
        // With no data the call does nothing; otherwise index must lie within the list, since the
        // item is read from it by position.
        if (ListUtil.isEmpty(adapter.getData())) {
            return;
        }
        this.selectedIndex = index;
        // Rebinding all rows lets convert recolor both the previously selected row and the new
        // one.
        adapter.notifyDataSetChanged();
        Object item = adapter.getItem(selectedIndex);
        String itemText = getItemText(item);
        if (changeSpinnerText) {
            nameText.setText(itemText);
        }
        // Closing the popup triggers the dismiss listener, which resets the arrow to the down
        // drawable.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (listener != null) {
            // The listener gets the item and the index it was asked for, e.g. selectItem(2) on a
            // list of five reports the third item with position 2.
            listener.onItemSelected(item, index);
        }
    }

    public void showDropDown() {
        if (popupWindow.isShowing()) {
            return;
        }
        // An empty list never opens an empty popup.
        if (adapter.getData().isEmpty()) {
            return;
        }
        if (defaultWidth){
            // Width is recomputed on each opening, e.g. a 1080-pixel-wide screen gives a 540-pixel
            // popup.
            popupWindow.setWidth(DensityUtils.getScreenWidth(getContext()) / 2);
        }
        // Offsets of 0, 0 place the popup directly under the anchor, aligned to its left edge.
        popupWindow.showAsDropDown(anchorView, 0, 0);
        indicator.setImageDrawable(getExpandUpDrawable());

    }

    public void setChangeSpinnerText(boolean changeSpinnerText) {
        this.changeSpinnerText = changeSpinnerText;
    }

    public void setDefaultWidth(boolean defaultWidth) {
        this.defaultWidth = defaultWidth;
    }

    public void setIndicator(boolean isVisible) {
        if (isVisible) {
            indicator.setVisibility(VISIBLE);
        } else {
            indicator.setVisibility(GONE);
        }
    }

    public void setOnOperationSpinnerListener(OperationListener listener) {
        this.listener = listener;
    }

    /**
     * 设置Spinner 文本显示的最大行数
     */
    public void setSpinnerMaxTextLines(int lines) {
        // Text past the last allowed line is cut and ends with an ellipsis.
        nameText.setMaxLines(lines);
        nameText.setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * 设置spinnerTextView文字大小，单位为sp
     */
    public void setSpinnerTextSize(int spVale) {
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, spVale);

    }


    /**
     * 设置Spinner文字
     */
    public void setSpinnerText(String text) {
        nameText.setText(text);
    }


    public interface OperationListener {

        public void onSpinnerClick();

        public void onItemSelected(Object item, int position);

    }

    /**
     * Binds each row's text from getItemText and colors it with the theme color when its position
     * equals selectedIndex, otherwise with the secondary text color.
     */
    private class NameAdapter extends BaseQuickAdapter {


        public NameAdapter(Context context, List<T> list) {
            this(R.layout.item_spinner_dropview_single_name, list);
            SingleNameSpinner.this.context = context;
        }

        private NameAdapter(int resId, List data) {
            super(resId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            // The position is found by looking the item up in the adapter's list, so among several
            // equal items each gets the index of the first one.
            int position = getItemPosition(item);
            TextView textView = helper.getView(R.id.tv_name);
            textView.setText(getItemText(item));
            if (position == selectedIndex) {
                textView.setTextColor(getResources().getColor(R.color.theme_primary));
            } else {
                textView.setTextColor(getResources().getColor(R.color.second_text_color));
            }
        }
    }


}
