package cn.nordalix.building.widget.filter.sub;

import android.content.Context;
import android.util.AttributeSet;

import cn.nordalix.brirevio.db.dataobject.building.BuildingTask;
import cn.nordalix.building.R;
import cn.nordalix.widget.filter.SubFilterView;

import java.util.List;

/**
 * Single-level filter over tasks, each labelled by its name.
 */
public class TaskSubFilterView extends SubFilterView<BuildingTask> {

    public TaskSubFilterView(Context context) {
        super(context);
    }

    public TaskSubFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getItemTitleResId() {
        return R.string.building_all_task;
    }

    @Override
    public String getNodeName(BuildingTask task) {
        return task.getName();
    }

    @Override
    public List<BuildingTask> getChildNodes(BuildingTask task) {
        return null;
    }
}
