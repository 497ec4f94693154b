/*
 * Flat filter list of building tasks under the "all tasks" title, each labeled by its name.
 */
package cn.nordalix.building.widget.filter.sub;

import android.content.Context;
import android.util.AttributeSet;

import cn.nordalix.brirevio.db.dataobject.building.BuildingTask;
import cn.nordalix.building.R;
import cn.nordalix.widget.filter.BaseSubFilterItemView;

import java.util.List;

public class TaskSubFilterView extends BaseSubFilterItemView<BuildingTask> {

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
    public String getItemName(Object item) {
        BuildingTask task = (BuildingTask) item;
        return task.getName();
    }

    @Override
    public List getChildren(Object item) {
        BuildingTask task = (BuildingTask) item;
        return null;
    }
}
