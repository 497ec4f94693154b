/*
 * Builds the area tree for a multi-select breadcrumb filter. loadAreaItems collects the area IDs
 * in tasks' area_ids, taken from one given task or from every task the project filter returns. It
 * turns them into the areas shown at one level and hands those to a CheckTreeHelper stored in the
 * inherited dataSource. The base view calls getNodeKey, getNodeName and getChildNodes to render
 * nodes and drill into them, while clearItems puts the adapter back on the list last built.
 * loadAreaItems must run before clearItems, since items is null until then.
 */
package cn.nordalix.building.widget.filter;

import android.content.Context;
import android.util.AttributeSet;

import app.building.helper.AreaCache;
import app.building.helper.BuildingTaskServiceHelper;
import app.db.QueryUtils;
import app.helper.TaskTypeHelper;
import cn.nordalix.brirevio.db.dataobject.building.BuildingTask;
import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.building.domain.biz.TaskFilterCondition;
import cn.nordalix.util.common.ListUtil;
import cn.nordalix.widget.filter.BaseCrumbMultiChoiceFilterView;
import tree.check.CheckTreeHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 区域筛选，多选，面包屑
 */
public class AreaCrumbMultiChoiceView extends BaseCrumbMultiChoiceFilterView<Area, Long> {

    /**
     * Areas of the current level as last built by loadAreaItems; every call replaces it with a new
     * list.
     */
    private List<Area> items;

    public AreaCrumbMultiChoiceView(Context context) {
        this(context, null);
    }

    public AreaCrumbMultiChoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public Object getNodeKey(Object node) {
        Area item = (Area) node;
        return item.getId();
    }

    @Override
    public String getNodeName(Object node) {
        Area item = (Area) node;
        return item.getName();
    }

    /**
     * Resets the adapter to the level from the last loadAreaItems call, dropping anything the user
     * drilled into since.
     */
    public void clearItems() {
        adapter.setItems(items);
    }

    /**
     * With no task, IDs come from every task of the project that matches the current category
     * types and is not forbidden for the user; with a task, only from that task's area_ids. The
     * HashSet merges IDs shared by several tasks.
     */
    public void loadAreaItems(Long projectId, BuildingTask task, Long parentId) {
        items = new ArrayList<>();
        Set<Long> needAreaIds = new HashSet<>();
        if (task == null) {
            // 获取需要的区域ID
            TaskFilterCondition taskFilterCondition = new TaskFilterCondition();
            taskFilterCondition.setForbiddenByUser(false);
            // 筛选条件，通过项目的ID来筛选
            taskFilterCondition.setProjectId(projectId);
            taskFilterCondition.setCategoryClsList(TaskTypeHelper.getCurrentTypes());
            List<BuildingTask> filterTaskList = BuildingTaskServiceHelper.getInstance().filterTasks(taskFilterCondition);
            for (BuildingTask task1 : filterTaskList) {
                needAreaIds.addAll(QueryUtils.parseLongIds(task1.getArea_ids()));
            }
        } else {
            // 通过任务拿到区域ID
            needAreaIds.addAll(QueryUtils.parseLongIds(task.getArea_ids()));
        }

        // 根据区域ID拿到区域
        List<Area> queriedAreas = AreaCache.getInstance().queryAreasByIds(new ArrayList<>(needAreaIds));
        List<Area> expandedAreas = AreaCache.getInstance().expandWithPathAreas(queriedAreas);
        // 根据区域ID筛选，为空则为根区域
        if (parentId == null) {
            // At the top level the roots are picked from the list returned by expandWithPathAreas,
            // not from the queried areas directly.
            items = AreaCache.getInstance().filterRootAreas(expandedAreas);
        } else {
            Area parentArea = AreaCache.getInstance().loadArea(parentId);
            List<Area> childAreas = AreaCache.getInstance().queryChildAreasById(parentArea.getId());
            // A child is kept only when its own ID is in needAreaIds, not in the expanded list.
            // Children come out in the HashSet's iteration order rather than the cache's child
            // order, and each is added at most once because the set holds unique IDs.
            for (Long areaId : needAreaIds) {
                for (Area area : childAreas) {
                    if (area.getId().equals(areaId)) {
                        items.add(area);
                    }
                }
            }
            // 子项都不在 needAreaIds 中，则把所有子区域都显示出来
            if (ListUtil.isEmpty(items)) {
                // Example: a parent with children 5 and 6, while needAreaIds holds only 9, gives
                // no match, so both 5 and 6 are listed.
                items.addAll(childAreas);
            }
        }
        // 建立树
        dataSource = new CheckTreeHelper<Area, Long>() {

            @Override
            public Long getParentKey(Area node) {
                return node.getFather_id();
            }

            @Override
            public Long getItemKey(Area node) {
                return node.getId();
            }

            @Override
            public String getItemName(Long id) {
                Area area = AreaCache.getInstance().loadArea(id);
                return area.getName();
            }

        };
        dataSource.initNodes(items);
    }

    @Override
    public List getChildNodes(Object node) {
        Area source = (Area) node;
        // Drill-down lists every child from the cache, not only the ones the tasks reference.
        return AreaCache.getInstance().queryChildAreasById(source.getId());
    }
}
