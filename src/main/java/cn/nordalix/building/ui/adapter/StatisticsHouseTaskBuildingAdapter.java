/*
 * Binds building statistics records into a data-binding row layout for a list that supports
 * load-more. onCreateDefViewHolder inflates each row through data binding and stores the binding
 * on the row's root view. convert reads that binding back through the holder, fills its variables
 * and plain views, and flushes them at once. addBuildings appends further pages to the held list.
 */
package cn.nordalix.building.ui.adapter;

import android.content.Context;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.nordalix.building.BR;
import cn.nordalix.building.R;
import cn.nordalix.house.domain.statistics.StatisticsTaskHouseBuilding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class StatisticsHouseTaskBuildingAdapter extends BaseQuickAdapter<StatisticsTaskHouseBuilding, StatisticsHouseTaskBuildingAdapter.StatisticsTaskViewHolder> implements LoadMoreModule {

    /**
     * The same list instance handed to the base adapter; getItem and addBuildings both work on it.
     */
    private List<StatisticsTaskHouseBuilding> buildings;
    private Context context;

    public StatisticsHouseTaskBuildingAdapter(Context context, List<StatisticsTaskHouseBuilding> buildings) {
        super(R.layout.building_item_statistics_house_task_building, buildings);
        this.buildings = buildings;
        this.context = context;
    }

    @Override
    public StatisticsTaskHouseBuilding getItem(int position) {
        return buildings.get(position);
    }

    @Override
    protected void convert(StatisticsTaskViewHolder holder, StatisticsTaskHouseBuilding building) {
        // Null for a row built by the fallback path in onCreateDefViewHolder, since only the
        // data-binding path tags the view.
        ViewDataBinding viewDataBinding = holder.getBinding();
        viewDataBinding.setVariable(BR.taskCategoryCls, building.getTaskCategoryCls());
        viewDataBinding.setVariable(BR.overview, building.getStatisticsTaskHouseOverview());
        holder.setText(R.id.tv_building_name, building.getName());
        // Only category 26 shows the progress block; any other value removes it from the layout
        // instead of leaving blank space.
        if (building.getTaskCategoryCls() == 26) {
            holder.setVisible(R.id.ll_detail_progress, true);
        } else {
            holder.setGone(R.id.ll_detail_progress, true);
        }
        // Applies the two variables now, so a recycled row does not briefly show the previous
        // building's values.
        viewDataBinding.executePendingBindings();
    }

    public void addBuildings(List<StatisticsTaskHouseBuilding> list) {
        // Appends rather than replaces, then refreshes every row.
        this.buildings.addAll(list);
        this.notifyDataSetChanged();
    }

    @Override
    protected StatisticsTaskViewHolder onCreateDefViewHolder(final ViewGroup parent, final int viewType) {
        final int layoutResId = R.layout.building_item_statistics_house_task_building;
        final ViewDataBinding dataBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutResId, parent, false);
        // DataBindingUtil returns null when the layout has no data-binding wrapper, so the base
        // adapter inflates it the plain way.
        if (dataBinding == null) {
            return super.onCreateDefViewHolder(parent, viewType);
        }
        View view = dataBinding.getRoot();
        // This tag is the only link from the row view to its binding; getBinding reads the same
        // key.
        view.setTag(R.id.BaseQuickAdapter_databinding_support, dataBinding);
        return createBaseViewHolder(view);

    }

    public class StatisticsTaskViewHolder extends BaseViewHolder {
        public StatisticsTaskViewHolder(View itemView) {
            super(itemView);
        }

        public ViewDataBinding getBinding() {
            return (ViewDataBinding) itemView.getTag(R.id.BaseQuickAdapter_databinding_support);
        }
    }

}
