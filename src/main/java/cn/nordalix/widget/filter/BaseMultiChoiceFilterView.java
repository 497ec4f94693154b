/*
 * A filter section that inflates a title and a chip RecyclerView and keeps its selection in a
 * RadioChoiceAdapter, which subclasses assign to filterData. selectItem, deselectItem and
 * toggleItem do nothing while filterData is unset or when ClickFilter reports a fast repeat.
 * Otherwise they change the selection and then notify the ConditionChangeListener. toggleItem
 * treats position 0 as a fallback entry that is reselected when the last other selection is
 * cleared. The children's view state is left out of saved instance state.
 */
package cn.nordalix.widget.filter;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.tabs.RadioChoiceAdapter;

import cn.nordalix.util.common.ClickFilter;
import cn.nordalix.widget.R;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;

import decoration.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMultiChoiceFilterView<T> extends LinearLayout {

    protected TextView titleView;
    protected RecyclerView recyclerView;
    protected List items = new ArrayList();

    protected ConditionChangeListener conditionListener;
    protected RadioChoiceAdapter filterData;

    protected abstract int getTitleResId();

    /**
     * Overridable, but it is called from the constructor, so an override cannot rely on subclass
     * fields, and its layout must still contain tv_title and rv_container for initView.
     */
    public int getLayoutResId() {
        return R.layout.view_multi_choice_flow_view;
    }

    public BaseMultiChoiceFilterView(Context context) {
        super(context);
        initView();
    }

    public BaseMultiChoiceFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(getLayoutResId(), this);
        this.titleView = (TextView) view.findViewById(R.id.tv_title);
        this.titleView.setText(getTitleResId());
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_container);
        ChipsLayoutManager chipsLayoutManager = ChipsLayoutManager.newBuilder(getContext()).setOrientation(ChipsLayoutManager.HORIZONTAL).build();
        recyclerView.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelOffset(R.dimen.base_common_gap_16), getResources().getDimensionPixelOffset(R.dimen.base_common_gap_16)));
        recyclerView.setLayoutManager(chipsLayoutManager);
    }

    public void selectItem(int position) {
        if (filterData == null) return;
        if (ClickFilter.isFastClick()) return;
        filterData.selectItem(position);
        notifyConditionChanged();
    }

    public void deselectItem(int position) {
        if (filterData == null) return;
        if (ClickFilter.isFastClick()) return;
        filterData.deselectItem(position);
        notifyConditionChanged();
    }

    public void toggleItem(int position) {
        if (filterData == null) return;
        if (ClickFilter.isFastClick()) return;
        // Worked case: if 2 is selected and the user taps 2, it is deselected, and if nothing else
        // remains, position 0 is selected, so this branch never leaves the selection empty.
        // Tapping 0, or any unselected position, goes to selectOnly instead.
        if (filterData.isSelected(position) && position != 0) {
            filterData.deselectItem(position);
            if (!filterData.hasSelection()) {
                filterData.selectItem(0);
            }
        } else {
            filterData.selectOnly(position);
        }
        // Listeners are notified after every tap that passes both guards, whether or not the
        // selection actually changed.
        notifyConditionChanged();
    }

    public void notifyConditionChanged() {
        if (conditionListener != null) {
            conditionListener.onConditionChanged();
        }
    }

    public void setOnConditionChangeListener(ConditionChangeListener listener) {
        this.conditionListener = listener;
    }

    /**
     * Null or empty names are ignored, which leaves the resource title from getTitleResId in
     * place.
     */
    public void setTitleName(String titleName) {
        if (!TextUtils.isEmpty(titleName)) {
            titleView.setText(titleName);
        }
    }

    @Override
    protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        // Saves only this view's own state and skips its children, so the title and RecyclerView
        // store nothing under their ids; the matching thaw call below keeps restore symmetric.
        dispatchFreezeSelfOnly(container);
    }

    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        dispatchThawSelfOnly(container);
    }

}
