/*
 * Area filter tree with check state. loadAreas gathers the task's areas and what collectAncestors
 * adds, builds a CheckTreeHelper keyed by area id with father_id as parent, marks the given ids
 * checked and shows the root areas. The adapter reads check maps for the level under currentNode
 * from that helper and reports own-level and children-level toggles back to it. selectAll and
 * getCheckedList go through the same helper. areaTreeHelper is created only in loadAreas, so
 * loadAreas must run before any adapter callback, selectAll or getCheckedList.
 */
package cn.nordalix.measure.widget.treeview;

import android.content.Context;
import android.util.AttributeSet;

import com.chad.library.adapter.base.BaseQuickAdapter;
import tree.check.CheckTreeHelper;
import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.brirevio.service.base.area.AreaBaseService;
import cn.nordalix.measure.R;
import cn.nordalix.measure.biz.manager.AreaManager;
import cn.nordalix.measure.biz.manager.LorbeRoManager;
import com.alibaba.android.arouter.launcher.ARouter;
import logging.Logger;
import measure.adapter.AreaTreeAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TaskFilterAreaTreeView extends SelectAreaTreeView {

    private List<Area> areaList;
    private List<Area> selectableAreas;
    private AreaTreeAdapter adapter3;
    private CheckTreeHelper areaTreeHelper;

    public TaskFilterAreaTreeView(Context context) {
        super(context);
    }

    public TaskFilterAreaTreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        // currentNode is null at the top level, so there the helper is asked for the map under a
        // null id; both map callbacks return the same helper map.
        adapter3 = new AreaTreeAdapter(getContext(), null) {
            @Override
            public Map getOwnCheckMap() {
                Long areaId = null;
                if (currentNode != null) {
                    areaId = ((Area) currentNode).getId();
                }
                return areaTreeHelper.getCheckStateMap(areaId);
            }

            @Override
            public Map getChildrenCheckMap() {
                Long areaId = null;
                if (currentNode != null) {
                    areaId = ((Area) currentNode).getId();
                }
                return areaTreeHelper.getCheckStateMap(areaId);
            }

            @Override
            public boolean isLeaf(Long key) {
                // A key is reported as a leaf exactly when the helper says it is checked.
                return areaTreeHelper.isNodeChecked(key);
            }

            @Override
            public boolean isOwnLevelEnabled(Area item) {
                // Only areas in selectableAreas get an enabled own-level check.
                if (selectableAreas.contains(item)) {
                    return true;
                }
                return false;
            }
        };
        adapter3.setListener(new AreaTreeAdapter.AreaCheckListener() {
            @Override
            public void onOwnLevelChanged(Long itemId, boolean checked) {
                areaTreeHelper.setChecked(itemId, checked, false);
            }

            @Override
            public void onChildrenLevelChanged(Long itemId, boolean checked) {
                areaTreeHelper.setChildrenChecked(itemId, checked, false);
            }
        });
        return adapter3;
    }

    public void selectAll(boolean isChecked) {
        areaTreeHelper.setAllChecked(isChecked);
        // Both levels are redrawn after setAllChecked changes the helper's state.
        adapter3.refreshOwnLevel();
        adapter3.refreshChildrenLevel();
    }

    public void loadAreas(Long taskId, List<Long> checkedAreas, CheckTreeHelper.CheckListener checkListener) {
        long loadAreaTime = System.currentTimeMillis();
        this.areaList = LorbeRoManager.getInstance().getAreas(taskId);
        // selectableAreas extends the task's own areas with whatever collectAncestors adds;
        // filterRootAreas receives a copy, so selectableAreas itself is not passed to it.
        this.selectableAreas = AreaManager.getInstance().collectAncestors(areaList);
        List<Area> rootAreas = AreaManager.getInstance().filterRootAreas(new ArrayList<>(selectableAreas));
        areaTreeHelper = new CheckTreeHelper<Area, Long>() {
            @Override
            public Long getParentKey(Area area) {
                return area.getFather_id();
            }

            @Override
            public Long getItemKey(Area area) {
                return area.getId();
            }

            @Override
            public String getItemName(Long key) {
                return AreaManager.getInstance().loadArea(key).getName();
            }
        };
        // The helper's filter holds only the ids of the task's own areas, while initData receives
        // the larger selectable set; for example, a task area with id 12 under a parent 3 that
        // only collectAncestors added puts just 12 in the filter.
        List<Long> areaIds = new ArrayList<>();
        for (Area area : areaList) {
            areaIds.add(area.getId());
        }
        areaTreeHelper.setFilter(areaIds);
        areaTreeHelper.setListener(checkListener);
        areaTreeHelper.initData(rootAreas, selectableAreas);
        areaTreeHelper.checkNodes(checkedAreas);
        adapter.setList(rootAreas);
        setLastLevelAddToPath(false);
        Logger.log("构建AreaTree时间：" + (System.currentTimeMillis() - loadAreaTime) + "ms");
    }

    public List<Long> getCheckedList() {
        return areaTreeHelper.getCheckedKeys();
    }

    @Override
    public List getChildNodes(Area root) {
        // 过滤出需要显示的节点
        List<Area> allChildren = ((AreaBaseService) ARouter.getInstance().navigation(AreaBaseService.class))
                .getSortedAreas(root.getId());
        // Trimmed in place through the iterator, so the service's list must allow removal; only
        // areas in selectableAreas stay.
        Iterator<Area> it = allChildren.iterator();
        while (it.hasNext()) {
            if (!selectableAreas.contains(it.next())) {
                it.remove();
            }
        }
        return allChildren;
    }

    @Override
    public String getNodeName(Area area) {
        return area.getName();
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.measure_layout_tree_no_scorll_list;
    }
}
