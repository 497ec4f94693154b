/*
 * Declares a node list presenter. It opens node detail, a node board with a completion callback,
 * or a plan's nodes, and applies a filter condition at a level.
 */
package cn.nordalix.plan.biz.presenter;

import app.callback.Callback2;
import cn.nordalix.plan.domain.condition.NodeFilterCondition;
import cn.nordalix.widget.fragment.BaseFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface NodeListPresenter2 extends Callback2 {
    void openNodeDetail(BaseFragment fragment, long projectId, long nodeId);

    void openNodeBoard(BaseFragment fragment, long projectId, long nodeId, Function0<Unit> callback);

    void applyFilter(BaseFragment fragment, int level, NodeFilterCondition condition);

    void openPlanNodes(BaseFragment fragment, long planId);
}
