/*
 * Shows a label with a tinted arrow and opens a ListView popup of items under it. Unlike the newer
 * single-name spinner, tapping the label opens or closes the popup directly, and the data lives in
 * its own dataList field, which selectItem, getItemCount and showDropDown read. The list passed to
 * the constructor becomes that field, so setDataList empties and refills the caller's own list
 * object. Picking a row sets the label to the item's text, closes the popup and passes the item
 * and position to the single listener given at construction.
 */
package cn.nordalix.widget.spinner.old;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.nordalix.util.common.DrawableTintUtil;
import cn.nordalix.util.common.ListUtil;
import cn.nordalix.widget.R;

import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

import java.util.ArrayList;
import java.util.List;

import adapter.BaseRecyclerAdapter;
import util.DensityUtils;

@Deprecated
public abstract class SingleNameSpinner<T> extends FrameLayout {

    private Context context;
    private View anchorView;
    private TextView nameText;
    private ImageView indicator;

    private PopupWindow popupWindow;
    private LegacyNameAdapter adapter;
    private List dataList = new ArrayList();
    /**
     * -1 matches no row, so no row is highlighted until a selection is made.
     */
    private int selectedIndex = -1;
    private SelectionListener listener;


    public SingleNameSpinner(Context context, List<T> list, SelectionListener listener) {
        super(context);

        this.context = context;
        this.listener = listener;
        this.dataList = list;
        initViews();
    }


    private void initViews() {
        anchorView = LayoutInflater.from(context).inflate(R.layout.layout_common_spinner_name, this);
        indicator = (ImageView) anchorView.findViewById(R.id.iv_indicator);
        // The arrow is tinted with the toolbar icon color each time it is set; the up and down
        // drawables get the same tint.
        Drawable indicatorDrawable = DrawableTintUtil.tintByColorRes(getContext(), R.drawable.ic_white_expand_down, R.color.base_toolbar_icon);
        indicator.setImageDrawable(indicatorDrawable);
        nameText = (TextView) anchorView.findViewById(R.id.tv_name);

        View dropView = LayoutInflater.from(context).inflate(R.layout.layout_spinner_single_name, null);

        ListView listView = (ListView) dropView.findViewById(R.id.lv);
        // The adapter is built on dataList, which is the constructor's list.
        listView.setAdapter(adapter = new LegacyNameAdapter(context, dataList));
        // Both specs are unspecified: no size limit.
        listView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        popupWindow = new PopupWindow(dropView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every close, including by outside touch, resets the arrow to the tinted down
                // drawable.
                Drawable indicatorDrawable = DrawableTintUtil.tintByColorRes(getContext(), R.drawable.ic_white_expand_down, R.color.base_toolbar_icon);
                indicator.setImageDrawable(indicatorDrawable);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                // Reports the row click to the GrowingIO auto-tracking SDK before selecting.
                ViewClickInjector.adapterViewOnItemClick(this, parent, view, position, id);
                selectItem(position);
            }
        });
        anchorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewClickInjector.viewOnClick(this, v);
                // The label toggles the popup: it closes an open one and otherwise calls
                // showDropDown, which still does nothing when there is no data.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    showDropDown();
                }
            }
        });
    }

    /**
     * The current data is cleared first. A null or empty list leaves it empty and returns before
     * adapter.setData. selectedIndex is kept.
     */
    public void setDataList(List list) {
        dataList.removeAll(dataList);
        if (ListUtil.isEmpty(list)) {
            return;
        }
        dataList.addAll(list);
        adapter.setData(list);
    }

    public void selectItem(int index) {
        // Ignored when there is no data; otherwise index must be a valid position in dataList.
        if (ListUtil.isEmpty(dataList)) {
            return;
        }
        // The adapter is not notified here; bindView reads selectedIndex when rows are next bound.
        this.selectedIndex = index;
        Object item = dataList.get(index);
        String text = getItemText(item);
        // The label is always updated; this variant has no switch to keep the old text.
        nameText.setText(text);
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (listener != null) {
            listener.onItemSelected(item, index);
        }

    }

    /**
     * Returns the live list, not a copy, so changes made through it affect what selectItem and
     * showDropDown see.
     */
    public List<T> getDataList() {
        return dataList;
    }

    public int getItemCount() {
        return dataList.size();
    }

    public void showDropDown() {
        if (popupWindow.isShowing()) {
            return;
        }
        if (dataList.isEmpty()) {
            return;
        }
        // The popup is always half the screen width, e.g. 540 pixels on a 1080-pixel screen.
        popupWindow.setWidth(DensityUtils.getScreenWidth(getContext()) / 2);
        popupWindow.showAsDropDown(anchorView, 0, 0);
        Drawable indicatorDrawable = DrawableTintUtil.tintByColorRes(getContext(), R.drawable.ic_white_expand_up, R.color.base_toolbar_icon);
        indicator.setImageDrawable(indicatorDrawable);

    }


    public void setSpinnerText(String text) {
        nameText.setText(text);
    }

    /**
     * 获取 Spinner List item 展示的 text
     * 需要重写此方法
     */
    public abstract String getItemText(Object item);


    public interface SelectionListener {
        public void onItemSelected(Object selectedItem, int position);
    }


    /**
     * Binds each row's text from getItemText and colors it with the theme color when its position
     * equals selectedIndex, otherwise with the secondary text color.
     */
    private class LegacyNameAdapter extends BaseRecyclerAdapter {


        public LegacyNameAdapter(Context context, List<T> list) {
            super(context, list);
        }


        @Override
        public int getLayoutId() {
            return R.layout.item_custom_spinner;
        }

        @Override
        public View bindView(int position, View convertView, BaseRecyclerAdapter.ViewHolder holder) {
            Object item = getItem(position);
            TextView textView = (TextView) holder.getView(R.id.tv_name);
            textView.setText(getItemText(item));
            if (position == selectedIndex) {
                textView.setTextColor(getResources().getColor(R.color.theme_primary));
            } else {
                textView.setTextColor(getResources().getColor(R.color.second_text_color));
            }
            return convertView;
        }


    }


}
