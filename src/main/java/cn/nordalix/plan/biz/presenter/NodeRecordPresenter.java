/*
 * Declares a presenter that opens a record dialog for a project, plan, node and uuid.
 */
package cn.nordalix.plan.biz.presenter;

import app.callback.Callback2;
import cn.nordalix.widget.fragment.BaseFragment;

public interface NodeRecordPresenter extends Callback2 {
    void openDialog(BaseFragment fragment, long projectId, long planId, long nodeId, String uuid);
}
