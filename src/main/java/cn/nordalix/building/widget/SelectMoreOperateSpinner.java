/*
 * Shows a "more" button that opens a popup list of operation names and reports which one is
 * tapped. Tapping the button while the popup is closed only calls OperateListener.onOpen; the list
 * appears once showItems is given the names to show. A tap on a row goes through
 * setResultForSelectTask, which reports onSelect and then closes the popup, and every way of
 * closing the popup ends in onDismiss. The items list is shared with the adapter and refilled in
 * place on each showItems call.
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

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.building.R;
import util.DensityUtils;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

import java.util.ArrayList;
import java.util.List;

public class SelectMoreOperateSpinner extends FrameLayout {

    private Context context;
    private TextView moreButton;

    public interface OperateListener {
        void onOpen();

        void onSelect(String operate);

        void onDismiss();
    }

    private PopupWindow popupWindow;
    private OperateListener listener;
    private RecyclerView recyclerView;
    private OperateAdapter adapter;
    /**
     * Single backing list handed to OperateAdapter at construction and refilled in place by
     * showItems, so the adapter and this view read the same items.
     */
    private List<String> items = new ArrayList<>();

    public SelectMoreOperateSpinner(Context context) {
        this(context, null);
    }

    public SelectMoreOperateSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        moreButton = new TextView(context);
        // Fixed 64 by 42 size for the button, given in dp and passed through DensityUtils.dp2px.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DensityUtils.dp2px(context, 64), DensityUtils.dp2px(context, 42));
        moreButton.setLayoutParams(layoutParams);
        moreButton.setText(getResources().getString(R.string.more));
        moreButton.setTextSize(16);
        moreButton.setTextColor(getResources().getColor(R.color.base_text_black_3));
        moreButton.setBackgroundResource(R.drawable.base_common_button_normal_2);
        moreButton.setGravity(Gravity.CENTER);

        addView(moreButton);

        // Inflated with no parent because this layout goes into the popup, not into this view;
        // moreButton is the only child added here.
        View rootView = LayoutInflater.from(context).inflate(R.layout.building_layout_spinner_dropview_more_operate, null, false);

        recyclerView = rootView.findViewById(R.id.recyclerView);
        initRecyclerView();

        popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // A background drawable together with outside-touchable and focusable lets a touch outside
        // the popup, or the back key, close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Fires on every close, whether from a selection, an outside touch or a second tap on the
        // button.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });

        moreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewClickInjector.viewOnClick(this, v);
                // A tap while the popup is open closes it; a tap while it is closed does not open
                // the popup here, it only calls onOpen, and the popup opens once showItems runs.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    if (listener != null) {
                        listener.onOpen();
                    }
                }
            }
        });
    }

    private void initRecyclerView() {
        adapter = new OperateAdapter(items);
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter baseAdapter, View view, int position) {
                // The cast back to String is needed because the adapter is raw-typed.
                String operate = (String) adapter.getItem(position);
                setResultForSelectTask(operate);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
    }

    private void setResultForSelectTask(String operate) {
        if (listener != null) {
            listener.onSelect(operate);
        }
        // Dismissing after the callback means the listener gets onSelect before onDismiss.
        popupWindow.dismiss();
    }

    public void showItems(List<String> items) {
        // While the popup is open a new call is ignored, so the rows are not swapped while they
        // are on screen.
        if (popupWindow.isShowing()) {
            return;
        }
        //选择可操作的任务项
        this.items.clear();
        // Copies the references into the existing list rather than keeping the caller's list, so
        // later adds or removes on the caller's list do not reach the popup.
        this.items.addAll(items);

        adapter.setList(this.items);

        // moreButton only supplies the window to attach to; with BOTTOM|LEFT the popup is placed
        // 16dp in from the window's left edge and 52dp up from its bottom, not next to the button.
        popupWindow.showAtLocation(moreButton, Gravity.BOTTOM | Gravity.LEFT,
                DensityUtils.dp2px(context, 16), DensityUtils.dp2px(context, 52));
    }

    public void setListener(OperateListener listener) {
        this.listener = listener;
    }

    /**
     * Raw-typed BaseQuickAdapter that binds each operation name into tv_name of
     * building_item_more_operate.
     */
    private static class OperateAdapter extends com.chad.library.adapter.base.BaseQuickAdapter {

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            // Forwards the untyped bind call to the String overload below; an item that is not a
            // String would throw ClassCastException here.
            convert(helper, (String) item);
        }

        protected void convert(BaseViewHolder helper, String operate) {
            TextView textView = helper.getView(R.id.tv_name);
            textView.setText(operate);
        }

        private OperateAdapter(List<String> data) {
            super(R.layout.building_item_more_operate, data);
        }
    }
}
