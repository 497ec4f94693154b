/*
 * Drop-down picker for node levels. The view builds a PopupWindow once, when it is constructed,
 * that lists six fixed NodeLevelEnum entries in a RecyclerView. showDropDown opens the popup
 * across the full screen width below an anchor. Tapping a row passes that level to the
 * LevelSelectListener and then dismisses the popup, and the dismiss handler calls onDismiss.
 * Tapping the background view only dismisses the popup.
 */
package cn.nordalix.plan.ui.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import cn.nordalix.plan.R;
import cn.nordalix.plan.domain.enumeration.NodeLevelEnum;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

import java.util.ArrayList;
import java.util.List;

import util.DensityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class SelectNodeLevelSpinner extends FrameLayout {
    private Context context;
    private RecyclerView recyclerView;
    private View bgView;
    private LevelAdapter adapter;
    private PopupWindow popupWindow;
    private LevelSelectListener listener;
    /**
     * A raw list that is handed to the typed LevelAdapter, so it must hold only NodeLevelEnum
     * values or the cast in the click handler fails.
     */
    private List levels = new ArrayList();

    public SelectNodeLevelSpinner(Context context) {
        this(context, null);
    }

    public SelectNodeLevelSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPopup();
    }

    /**
     * recyclerView and bgView have to be found before initList runs because initList wires both of
     * them. popupWindow is assigned after initList, which still works because the click handlers
     * read the field only when a click happens.
     */
    private void initPopup() {
        View popupView = LayoutInflater.from(context).inflate(R.layout.plan_spinner_common_select, null, false);
        recyclerView = popupView.findViewById(R.id.rv_list);
        bgView = popupView.findViewById(R.id.view_bg);
        initList();

        // The popup view was inflated without a parent, so the window's size comes from these
        // parameters; the width is replaced with the screen width on each show.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // A background drawable together with the outside-touchable and focusable flags lets a
        // touch outside the popup or the back key dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Called for every kind of dismissal, including the one that follows a selection,
                // so onDismiss always comes after onSelect.
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
    }

    private void initList() {
        // The order added here is the order the rows appear, with ALL first.
        levels.add(NodeLevelEnum.ALL);
        levels.add(NodeLevelEnum.LEVEL_1);
        levels.add(NodeLevelEnum.LEVEL_2);
        levels.add(NodeLevelEnum.LEVEL_3);
        levels.add(NodeLevelEnum.LEVEL_4);
        levels.add(NodeLevelEnum.LEVEL_5);
        adapter = new LevelAdapter(levels);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseListAdapter, View view, int i) {
                NodeLevelEnum accountStatusBean = (NodeLevelEnum) adapter.getItem(i);
                setResultForSelectLevel(accountStatusBean);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        bgView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the click to the GrowingIO auto-tracking SDK before the popup closes.
                ViewClickInjector.viewOnClick(this, view);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * With no listener set, the tap only closes the popup.
     */
    private void setResultForSelectLevel(NodeLevelEnum NodeLevelEnum) {
        if (listener != null) {
            listener.onSelect(NodeLevelEnum);
        }

        popupWindow.dismiss();
    }


    public void showDropDown(View anchor) {
        // Returns early while the popup is open, so repeated taps on the anchor neither reopen nor
        // move it.
        if (popupWindow.isShowing()) {
            return;
        }
        popupWindow.setWidth(DensityUtils.getScreenWidth(getContext()));
        popupWindow.showAsDropDown(anchor, 0, 0);
    }

    /**
     * Keeps only one listener; a later call replaces the earlier one, and null turns off both
     * callbacks.
     */
    public void setmListener(LevelSelectListener listener) {
        this.listener = listener;
    }

    public interface LevelSelectListener {
        void onSelect(NodeLevelEnum selectedLevel);

        void onDismiss();
    }

    private class LevelAdapter extends BaseQuickAdapter<NodeLevelEnum, BaseViewHolder> {
        private LevelAdapter(List<NodeLevelEnum> data) {
            super(R.layout.plan_spinner_common_item, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, NodeLevelEnum NodeLevelEnum) {
            TextView textView = baseViewHolder.getView(R.id.tv_name);
            // Uses the label stored on the constant, not the static key lookup.
            textView.setText(NodeLevelEnum.getValue());
        }
    }
}
