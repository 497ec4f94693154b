/*
 * Shows a list of areas in a popup at the bottom of the screen and reports the tapped area to an
 * AreaSelectListener. The popup, RecyclerView and adapter are built once in the constructor.
 * showAtView copies the given areas into the adapter's backing list and opens the popup at full
 * screen width and two thirds of the screen height. Tapping an item calls onAreaSelected and then
 * dismisses the popup; every dismissal, whether from a pick or an outside touch, calls onDismiss.
 */
package cn.nordalix.building.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.building.R;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import util.DensityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class SelectMoreAreaSpinner extends FrameLayout {

    private PopupWindow popupWindow;
    private RecyclerView recyclerView;
    private AreaAdapter adapter;
    /**
     * This list is handed to the adapter once and refilled in place by showAtView, never replaced.
     */
    private List<Area> areas = new ArrayList<>();
    private Context context;
    private AreaSelectListener listener;

    public SelectMoreAreaSpinner(Context context) {
        this(context, null);
    }

    public SelectMoreAreaSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPopup();
    }

    public interface AreaSelectListener {
        void onAreaSelected(Area area);

        void onDismiss();
    }

    private void initPopup() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.building_spinner_select_more_area, null, false);
        recyclerView = contentView.findViewById(R.id.rv_list);
        initRecyclerView();

        // Being focusable and outside-touchable with a background drawable set lets a touch
        // outside the popup or the back key dismiss it.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (null != listener) {
                    listener.onDismiss();
                }
            }
        });
    }

    private void initRecyclerView() {
        adapter = new AreaAdapter(areas);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the item from the outer adapter field, which is the same adapter that
                // delivered the click.
                Area area = (Area) SelectMoreAreaSpinner.this.adapter.getItem(position);
                setResultForSelectArea(area);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * The listener is told before the dismissal, so onAreaSelected always arrives before
     * onDismiss.
     */
    private void setResultForSelectArea(Area area) {
        if (null != listener) {
            listener.onAreaSelected(area);
        }
        popupWindow.dismiss();
    }

    /**
     * Does nothing while the popup is already showing, so the list cannot be changed in that
     * state. Example: on a 1920 px tall screen the popup is 1280 px high.
     */
    public void showAtView(View v, List<Area> area) {
        if (popupWindow.isShowing()) {
            return;
        }
        areas.clear();
        areas.addAll(area);
        adapter.setList(areas);
        popupWindow.setWidth(DensityUtils.getScreenWidth(getContext()));
        popupWindow.setHeight(DensityUtils.getScreenHeight(getContext()) * 2 / 3);
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    /**
     * May be left null; both callbacks are null-checked before use.
     */
    public void setmListener(AreaSelectListener mListener) {
        this.listener = mListener;
    }

    /**
     * Raw-typed adapter; convert casts each item to Area and shows only its name.
     */
    private class AreaAdapter extends BaseQuickAdapter {

        private AreaAdapter(List<Area> data) {
            super(R.layout.building_spinner_item_area, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object area) {
            convertArea(helper, (Area) area);
        }

        protected void convertArea(BaseViewHolder helper, Area area) {
            TextView tvAreaName = helper.getView(R.id.tv_area_name);
            tvAreaName.setText(area.getName());
        }
    }
}
