/*
 * Lists areas in a popup that opens at the bottom of the screen and reports the tapped area
 * through AreaSelectListener. The widget adds no view of its own and has no click handling, so the
 * popup opens only when a caller passes an anchor view and the areas to showAtBottom. A row tap
 * calls onAreaSelected and dismisses the popup, and each dismissal calls onDismiss.
 */
package cn.nordalix.collaboration.ui.widget;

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
import cn.nordalix.collaboration.R;
import util.DensityUtils;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class SelectMoreAreaSpinner extends FrameLayout {

    private Context context;
    private RecyclerView recyclerView;
    private PopupWindow popupWindow;
    /**
     * List handed to AreaAdapter at construction; showAtBottom refills it in place instead of
     * replacing it.
     */
    private List<Area> areas = new ArrayList<>();
    private AreaAdapter adapter;
    private AreaSelectListener listener;

    public SelectMoreAreaSpinner(Context context) {
        this(context, null);
    }

    public SelectMoreAreaSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflated without a parent because this view belongs to the popup, not to the
        // FrameLayout.
        View dropView = LayoutInflater.from(context).inflate(R.layout.collaboration_spinner_select_more_area, null, false);

        recyclerView = dropView.findViewById(R.id.rv_list);

        initRecyclerView();
        popupWindow = new PopupWindow(dropView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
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
                // The item is read from the adapter's own data so the position matches the rows
                // currently shown.
                Area area = (Area) SelectMoreAreaSpinner.this.adapter.getItem(position);
                setResultForSelectArea(area);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    private void setResultForSelectArea(Area area) {
        if (listener != null) {
            listener.onAreaSelected(area);
        }
        // The listener is called before dismiss, so onAreaSelected arrives before onDismiss.
        popupWindow.dismiss();
    }


    /**
     * parent only supplies the window for showAtLocation; BOTTOM gravity with zero offsets places
     * the popup flush with the bottom edge.
     */
    public void showAtBottom(View parent, List<Area> areas) {
        // A call while the popup is open is ignored and keeps the current rows.
        if (popupWindow.isShowing()) {
            return;
        }
        this.areas.clear();
        // The caller's areas are copied into the list the adapter holds, so later changes to the
        // caller's list do not alter the rows.
        this.areas.addAll(areas);
        adapter.setList(this.areas);
        // Full screen width, two thirds of the screen height
        popupWindow.setWidth(DensityUtils.getScreenWidth(getContext()));
        // Example: a screen 2400 pixels high gives 2400 * 2 / 3 = 1600; multiplying before
        // dividing avoids losing precision to integer division.
        popupWindow.setHeight(DensityUtils.getScreenHeight(getContext()) * 2 / 3);
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Without a listener, row taps still close the popup, but no selection or dismissal is
     * reported.
     */
    public void setmListener(AreaSelectListener listener) {
        this.listener = listener;
    }

    private class AreaAdapter extends BaseQuickAdapter {

        private AreaAdapter(List data) {
            super(R.layout.collaboration_spinner_item_area, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, Object item) {
            convertItem(baseViewHolder, (Area) item);
        }

        protected void convertItem(BaseViewHolder helper, Area item) {
            TextView areaNameText = (TextView) helper.getView(R.id.tv_area_name);
            // Only the area name is bound; no row is marked as the current selection.
            areaNameText.setText(item.getName());
        }
    }

    public interface AreaSelectListener {

        void onAreaSelected(Area selected);

        void onDismiss();
    }
}
