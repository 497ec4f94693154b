/*
 * A reusable filter section that inflates a header with a title and an action label, a list for
 * removable condition rows, and a horizontal chip RecyclerView. Subclasses supply the two text
 * resources. The constructor reads them while inflating, so those overrides run before subclass
 * fields are initialized and must not depend on them. Tapping the action label fires the
 * FilterCallback, and notifyConditionChanged passes changes on to the ConditionChangeListener.
 * DeleteItemAdapter shows each condition with a delete icon; tapping the icon removes that row and
 * calls the subclass hook.
 */
package cn.nordalix.widget.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.tabs.RadioChoiceAdapter;

import cn.nordalix.widget.R;
import cn.nordalix.widget.listview.NoScrollListView;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;

import decoration.SpaceItemDecoration;

import java.util.List;

import adapter.BaseRecyclerAdapter;

public abstract class BaseListFilterView<T> extends LinearLayout {

    private TextView titleView;

    private TextView operateView;

    private NoScrollListView listView;

    protected DeleteItemAdapter adapter;

    /**
     * Both listeners are optional; every call site null-checks them, so an unset listener makes
     * the matching event a no-op.
     */
    protected ConditionChangeListener conditionListener;
    protected FilterCallback resultListener;

    protected RecyclerView recyclerView;
    protected RadioChoiceAdapter filterData;

    public abstract int getTitleResId();

    public abstract int getOperateResId();

    public BaseListFilterView(Context context) {
        this(context, null);
    }

    public BaseListFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Passing this as the root attaches the layout's views directly under this LinearLayout,
        // so each findViewById below depends on this line running first.
        LayoutInflater.from(getContext()).inflate(R.layout.view_base_list_filter_view, this);

        this.titleView = (TextView) findViewById(R.id.tv_title);
        this.operateView = (TextView) findViewById(R.id.tv_operate);
        this.listView = (NoScrollListView) findViewById(R.id.nslv_node);
        this.titleView.setText(getTitleResId());
        this.operateView.setText(getOperateResId());
        this.operateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resultListener != null) {
                    resultListener.onFilter();
                }
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.rv_container);
        // Horizontal chips run left to right and wrap onto new rows; the same 16 gap dimension is
        // passed for both spacing arguments of the decoration.
        ChipsLayoutManager chipsLayoutManager = ChipsLayoutManager.newBuilder(getContext()).setOrientation(ChipsLayoutManager.HORIZONTAL).build();
        recyclerView.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelOffset(R.dimen.base_common_gap_16), getResources().getDimensionPixelOffset(R.dimen.base_common_gap_16)));
        recyclerView.setLayoutManager(chipsLayoutManager);
    }

    public void notifyConditionChanged() {
        if (conditionListener != null) {
            conditionListener.onConditionChanged();
        }
    }

    public void setAdapter(DeleteItemAdapter adapter) {
        this.listView.setAdapter(adapter);
    }

    public void setOnConditionChangeListener(ConditionChangeListener listener) {
        this.conditionListener = listener;
    }

    /**
     * Takes View.VISIBLE, View.INVISIBLE or View.GONE; hiding the label also removes the only
     * trigger for FilterCallback.onFilter in this class.
     */
    protected void setOperateVisibility(int visibility) {
        operateView.setVisibility(visibility);
    }

    public void setResultListener(FilterCallback listener) {
        this.resultListener = listener;
    }

    /**
     * Static, so it holds no reference to the enclosing view; subclasses learn about removals only
     * through onItemDeleted.
     */
    public abstract static class DeleteItemAdapter extends BaseRecyclerAdapter {

        public DeleteItemAdapter(Context context, List<?> data) {
            super(context, data);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_list_filter_deletetable;
        }

        @Override
        public View bindView(final int position, View convertView, ViewHolder holder) {
            ((TextView) holder.getView(R.id.tv_name)).setText(getItemName(getItem(position)));
            ((ImageView) holder.getView(R.id.iv_delete)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position was captured when the row was bound, but the item is looked up
                    // again at click time, so the tap removes whatever sits at that position by
                    // then.
                    removeItem(getItem(position));
                    // Runs after removeItem returns, once per tap, so the subclass hook acts on
                    // data that no longer holds the tapped entry.
                    onItemDeleted();
                }
            });
            return convertView;
        }

        protected abstract String getItemName(Object obj);

        protected abstract void onItemDeleted();
    }
}
