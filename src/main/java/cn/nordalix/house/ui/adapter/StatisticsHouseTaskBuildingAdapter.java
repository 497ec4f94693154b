/*
 * Binds StatisticsTaskHouseBuilding rows to a data-binding layout. onCreateDefViewHolder inflates
 * the binding and stores it in the row view's tag; StatisticsTaskViewHolder.getBinding reads it
 * back. convert casts each item and hands it to bindBuildingItem. That method sets the binding
 * variables and the name, shows or removes the progress section by module permission, and flushes
 * the binding.
 */
package cn.nordalix.house.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.nordalix.brirevio.helper.ModulePermissionHelper;
import cn.nordalix.house.R;
import cn.nordalix.house.domain.statistics.StatisticsTaskHouseBuilding;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import cn.nordalix.combineapp.BR;

import java.util.List;

import selection.BatchSelectable;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class StatisticsHouseTaskBuildingAdapter extends BaseQuickAdapter implements BatchSelectable {

    private List<StatisticsTaskHouseBuilding> buildings;

    public StatisticsHouseTaskBuildingAdapter(List<StatisticsTaskHouseBuilding> data) {
        // The base class and buildings hold the same list object, so getItem indexes exactly the
        // rows the base class shows.
        super(R.layout.house_item_statistics_task_building, (List) data);
        this.buildings = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Both casts depend on every holder coming from onCreateDefViewHolder and on the data
        // holding only StatisticsTaskHouseBuilding items.
        bindBuildingItem((StatisticsTaskViewHolder) helper, (StatisticsTaskHouseBuilding) item);
    }

    protected void bindBuildingItem(StatisticsTaskViewHolder helper, StatisticsTaskHouseBuilding item) {
        ViewDataBinding binding = helper.getBinding();
        binding.setVariable(BR.itemCountId, item.getTaskCategoryCls());
        binding.setVariable(BR.overviewId, item.getStatisticsTaskHouseOverview());
        helper.setText(R.id.tv_building_name, item.getName());
        // The progress section is shown only when the task category's module is enabled. Otherwise
        // it is set to gone, so it takes no space in the row.
        if (ModulePermissionHelper.INSTANCE.isModuleEnabled(item.getTaskCategoryCls())) {
            helper.setVisible(R.id.ll_detail_progress, true);
        } else {
            helper.setGone(R.id.ll_detail_progress, true);
        }
        // Applies the variables set above at once instead of on the next frame, so a recycled row
        // does not briefly show the previous building's values.
        binding.executePendingBindings();
    }

    @Override
    protected StatisticsTaskViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), viewType, parent, false);
        // When inflation yields no binding, the base class view is used instead. It carries no
        // binding tag, so getBinding returns null for that row.
        if (binding == null) {
            return new StatisticsTaskViewHolder(super.onCreateDefViewHolder(parent, viewType).itemView);
        } else {
            View view = binding.getRoot();
            // This tag key is the same one getBinding reads, which ties the view holder to its
            // binding.
            view.setTag(R.id.BaseQuickAdapter_databinding_support, binding);
            return new StatisticsTaskViewHolder(view);
        }
    }

    @Override
    public StatisticsTaskHouseBuilding getItem(int position) {
        // Reads the shared list directly by adapter position, with no offset applied.
        return buildings.get(position);
    }

    public class StatisticsTaskViewHolder extends BaseViewHolder {

        public StatisticsTaskViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public ViewDataBinding getBinding() {
            return (ViewDataBinding) itemView.getTag(R.id.BaseQuickAdapter_databinding_support);
        }
    }
}
