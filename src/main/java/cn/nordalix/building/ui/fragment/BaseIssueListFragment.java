/*
 * Common base for issue-list fragments. Subclasses implement loadIssues, and the base calls it on
 * the first resume and on results for request code 13. The three sort helpers set an order
 * property and direction on the filter condition, build a refresh parameter with a show type and
 * showWholeAreaPath, and reload through the presenter. That presenter must be assigned by the
 * subclass, and initArguments must have run with non-null arguments so that showWholeAreaPath
 * holds the caller's value.
 */
package cn.nordalix.building.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.nordalix.brirevio.db.dataobject.BuildingIssueDao;
import cn.nordalix.building.domain.biz.IssueFilterCondition;
import cn.nordalix.building.domain.biz.IssueListRefreshParam;
import cn.nordalix.widget.fragment.BaseFragment;

import app.building.adapter.IssueListAdapter;

public abstract class BaseIssueListFragment extends BaseFragment {
    /**
     * Assigned by subclasses; every sort helper dereferences it.
     */
    protected IssueListAdapter presenter;

    protected boolean showBottomBar;
    protected boolean showWholeAreaPath;
    protected View rootView;
    /**
     * -1 means no result is pending; it is reset to -1 after result code 10 is handled.
     */
    protected int pendingResultCode = -1;
    /**
     * True only while loadIssues runs for result code 10, so subclasses can tell a result-driven
     * reload from other loads.
     */
    protected boolean isResultRefresh = false;

    @Override
    public void onResume() {
        super.onResume();
        // Uses the inherited autoTrack flag, then clears it, so the list loads on the first
        // qualifying resume and later resumes do not reload.
        if (autoTrack) {
            loadIssues();
        }
        autoTrack = false;
    }

    public abstract void loadIssues();

    protected void initArguments() {
        Bundle bundle = getArguments();
        showBottomBar = bundle.getBoolean("SHOW_BOTTOM_BAR", false);
        showWholeAreaPath = bundle.getBoolean("SHOW_WHOLE_AREA_PATH", false);
    }

    /**
     * 按计划结束时间排序
     */
    protected void applyPlanEndSort(IssueFilterCondition filterCondition) {
        filterCondition.setOrderProperty(BuildingIssueDao.Properties.Plan_end_on);
        // Latest plan end date first, shown as type 1; status sorting uses ascending order with
        // type 2, and update sorting uses descending order with type 0.
        filterCondition.setOrderAscOrDesc("desc");
        IssueListRefreshParam param = new IssueListRefreshParam();
        param.setShowType(1);
        param.setShowWholeAreaPath(showWholeAreaPath);
        presenter.reload(filterCondition, param);
    }

    /**
     * 按状态排序
     */
    protected void applyStatusSort(IssueFilterCondition filterCondition) {
        filterCondition.setOrderProperty(BuildingIssueDao.Properties.Status);
        filterCondition.setOrderAscOrDesc("asc");
        IssueListRefreshParam param = new IssueListRefreshParam();
        param.setShowType(2);
        param.setShowWholeAreaPath(showWholeAreaPath);
        presenter.reload(filterCondition, param);
    }

    /**
     * 按照最近更新排序
     */
    protected void applyUpdateSort(IssueFilterCondition filterCondition) {
        filterCondition.setOrderProperty(BuildingIssueDao.Properties.Update_at);
        filterCondition.setOrderAscOrDesc("desc");
        IssueListRefreshParam param = new IssueListRefreshParam();
        param.setShowType(0);
        param.setShowWholeAreaPath(showWholeAreaPath);
        presenter.reload(filterCondition, param);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 13) {

            // Code 10 reloads with isResultRefresh raised for the duration of the call, 11 and 12
            // reload plainly, and any other code is ignored.
            switch (resultCode) {
                case 10:
                    isResultRefresh = true;
                    loadIssues();
                    isResultRefresh = false;
                    pendingResultCode = -1;
                    break;
                case 11:
                case 12:
                    loadIssues();
                    break;
                default:
                    break;
            }
        }
    }

}
