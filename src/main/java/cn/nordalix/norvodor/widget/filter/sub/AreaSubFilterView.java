/*
 * Shows areas as a selectable tree in the shared sub-filter view, with a title row for all areas.
 * Root areas come either from AreaManager for a project or task, or from a list the caller passes
 * in. The children of an area are looked up by its id in AreaManager.
 */
package cn.nordalix.norvodor.widget.filter.sub;

import android.content.Context;
import android.util.AttributeSet;

import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.norvodor.R;
import cn.nordalix.norvodor.biz.manager.AreaManager;
import cn.nordalix.widget.filter.BaseSubFilterItemView;

import java.util.List;

public class AreaSubFilterView extends BaseSubFilterItemView<Area> {

    public AreaSubFilterView(Context context) {
        super(context);
    }

    public AreaSubFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getItemTitleResId() {
        return R.string.norvodor_all_area;
    }

    @Override
    public String getItemName(Object item) {
        Area node = (Area) item;
        return node.getName();
    }

    /**
     * Fetches the root list itself. The listener is registered before the fetched list replaces
     * the adapter's contents.
     */
    public void loadAreas(Long projectId, Long taskId, OnNodeSelectListener listener) {
        setOnFilterNodeSelectListener(listener);
        List<Area> areaList = AreaManager.getInstance().getAreasForTaskOrProject(projectId, taskId);
        adapter.setData(areaList);
    }

    public void setAreas(List<Area> areaList, OnNodeSelectListener listener) {
        setOnFilterNodeSelectListener(listener);
        adapter.setData(areaList);
    }

    @Override
    public List<Area> getChildren(Object item) {
        Area node = (Area) item;
        return AreaManager.getInstance().getChildAreas(node.getId());
    }
}
