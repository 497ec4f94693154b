/*
 * Shows an ordering icon and a popup with two fixed choices, descending with id 1 and ascending
 * with id 2, and reports the chosen id through OrderSelectListener. The rows are created once in
 * initRecyclerView. showDropDown only stores the order to highlight and rebinds the rows. The icon
 * shows the normal image for order 0 and the selected image for any other id. Clicking the icon
 * closes an open popup or calls onOpen, after which the caller calls showDropDown. A row click
 * swaps the icon, calls onSelected with the id and dismisses the popup, which calls onDismiss.
 */
package cn.nordalix.collaboration.ui.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import cn.nordalix.brirevio.entity.biz.BasicItemEntity;
import cn.nordalix.collaboration.R;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class SelectIssueOrderSpinner extends FrameLayout {

    private Context context;
    private ImageView iconView;
    private PopupWindow popupWindow;
    private RecyclerView recyclerView;
    private OrderAdapter adapter;
    /**
     * Order id highlighted by OrderAdapter; it starts at 0, which matches no row, so nothing is
     * highlighted until showDropDown passes 1 or 2.
     */
    private int selectedOrder = 0;
    private OrderSelectListener listener;

    public SelectIssueOrderSpinner(Context context) {
        this(context, null);
    }

    public SelectIssueOrderSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    // Order type 0 means no ordering has been chosen
    private int getOrderIconRes(int type) {
        // Example: 0 gives ic_order_normal, while 1, 2 or any other non-zero value gives
        // ic_order_selected.
        return type == 0
                ? R.mipmap.ic_order_normal
                : R.mipmap.ic_order_selected;
    }

    /**
     * The ids 1 and 2 are the values later passed to onSelected and compared with selectedOrder;
     * the labels come from string resources.
     */
    private ArrayList<BasicItemEntity> createOrderItems() {
        ArrayList<BasicItemEntity> items = new ArrayList<>();
        BasicItemEntity item = new BasicItemEntity(1,
                getResources().getString(R.string.collaboration_issue_grp_order_desc));
        BasicItemEntity item2 = new BasicItemEntity(2,
                getResources().getString(R.string.collaboration_issue_grp_order_asc));
        items.add(item);
        items.add(item2);
        return items;
    }

    private void initView() {
        iconView = new ImageView(context);
        // selectedOrder is still 0 here, so the widget starts with the normal icon.
        iconView.setImageResource(getOrderIconRes(selectedOrder));
        addView(iconView);
        View dropView = LayoutInflater.from(context).inflate(R.layout.collaboration_layout_spinner_dropview_select_group, null, false);
        recyclerView = dropView.findViewById(R.id.recyclerView);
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
        iconView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewClickInjector.viewOnClick(this, v);
                // A click while open closes the popup; a click while closed only calls onOpen, and
                // the popup appears when the caller calls showDropDown.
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
        adapter = new OrderAdapter(createOrderItems());
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BasicItemEntity item = (BasicItemEntity) SelectIssueOrderSpinner.this.adapter.getItem(position);
                // The id is 1 or 2, so a pick always shows the selected icon. selectedOrder is not
                // changed here, so the highlight follows only the value given to the next
                // showDropDown.
                iconView.setImageResource(getOrderIconRes(item.getId()));
                setResultForSelectTask(item.getId());
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
    }

    private void setResultForSelectTask(int orderType) {
        if (listener != null) {
            listener.onSelected(orderType);
        }
        // The listener runs before dismiss, so onSelected precedes onDismiss.
        popupWindow.dismiss();
    }

    public void showDropDown(int selectedOrder) {
        if (popupWindow.isShowing()) {
            return;
        }
        // Stored before notifyDataSetChanged so the rebound rows compare against the new value.
        this.selectedOrder = selectedOrder;
        // The two items never change, so a rebind is enough and setList is not needed.
        adapter.notifyDataSetChanged();
        popupWindow.showAsDropDown(iconView, 0, 0);
    }

    public void setListener(OrderSelectListener listener) {
        this.listener = listener;
    }

    private class OrderAdapter extends BaseQuickAdapter {

        private OrderAdapter(List data) {
            super(R.layout.collaboration_item_select_issue_order, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, Object item) {
            convertItem(baseViewHolder, (BasicItemEntity) item);
        }

        protected void convertItem(BaseViewHolder helper, BasicItemEntity item) {
            TextView orderText = (TextView) helper.getView(R.id.tv_order_type);
            orderText.setText(item.getValue());
            orderText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getContext().getResources().getDimension(R.dimen.base_text_size_14));
            // The colour is reset on every bind because recycled rows may still carry the
            // highlight colour.
            orderText.setTextColor(this.getContext().getResources().getColor(R.color.base_text_black_3));
            // Example: after showDropDown(2), the ascending row with id 2 turns base_blue_1 and
            // the descending row keeps base_text_black_3.
            if (item.getId() == selectedOrder) {
                orderText.setTextColor(this.getContext().getResources().getColor(R.color.base_blue_1));
            }
        }
    }

    public interface OrderSelectListener {
        void onOpen();

        void onSelected(int orderType);

        void onDismiss();

    }
}
