/*
 * Shows a task's areas as a checkable tree for the issue filter, keyed by Long area id and
 * labelled by area name. Data arrives in two steps: loadTaskAreas replaces the tree manager with
 * one built from the task's area ids, and reloadTree must follow to hand that data to the adapter
 * and check every node. Child nodes are fetched one level at a time through AreaBaseService, by
 * father id.
 */
package cn.nordalix.polling.ui.widget.filter.sub;

import android.content.Context;
import android.util.AttributeSet;

import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.brirevio.db.dataobject.polling.PollingTask;
import cn.nordalix.brirevio.entity.condition.AreaFilterCondition;
import cn.nordalix.brirevio.service.base.area.AreaBaseService;
import cn.nordalix.brirevio.service.base.area.AreaTreeService;
import cn.nordalix.polling.R;
import cn.nordalix.widget.filter.BaseSubTreeMultiChoiceView;

import java.util.List;

import com.alibaba.android.arouter.launcher.ARouter;

public class AreaMultiChoiceSubFilterView extends BaseSubTreeMultiChoiceView<Area, Long> {

    /**
     * Both services are looked up through ARouter once, when the view is constructed.
     */
    final AreaBaseService areaBaseService =
            (AreaBaseService) ARouter.getInstance().navigation(AreaBaseService.class);
    final AreaTreeService areaTreeService =
            (AreaTreeService) ARouter.getInstance().navigation(AreaTreeService.class);

    public AreaMultiChoiceSubFilterView(Context context) {
        this(context, null);
    }

    public AreaMultiChoiceSubFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getItemTitleResId() {
        return R.string.part;
    }

    /**
     * Both setters store into the listener fields inherited from BaseSubTreeMultiChoiceView,
     * replacing any earlier listener.
     */
    public void setOnItemCheckedListener(OnNodeCheckListener onItemCheckedListener) {
        this.nodeCheckListener = onItemCheckedListener;
    }

    public void setOnDataRequestListener(OnExpandListener onDataRequestListener) {
        this.expandListener = onDataRequestListener;
    }

    @Override
    public Long getNodeKey(Area node) {
        return node.getId();
    }

    @Override
    public String getNodeName(Area node) {
        return node.getName();
    }

    public void reloadTree() {
        adapter.setItems(treeManager.getAllData());
        // Every node starts checked after a load, matching the all-selected state in which
        // IssueListFilterView keeps no area list.
        setAllChecked(true);
    }

    public void loadTaskAreas(PollingTask task) {
        treeManager = areaTreeService.getAreaTree(task.getArea_ids(), true);
    }

    @Override
    public List getChildNodes(Area node) {
        // Children are the areas whose father id equals this node's id.
        AreaFilterCondition areaFilterCondition = new AreaFilterCondition();
        areaFilterCondition.setFatherId(node.getId());
        return areaBaseService.queryAreas(areaFilterCondition);
    }

}
