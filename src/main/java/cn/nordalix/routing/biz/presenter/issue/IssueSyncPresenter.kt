/*
 * Presenter for the issue list's sync. While online it shows progress and pauses the project's
 * routing plan. While offline it hides progress and refreshes the list. handleSyncResult resumes
 * the plan with 13, the value IssueDetailPresenter uses.
 */
package cn.nordalix.routing.biz.presenter.issue

import android.content.Context
import cn.nordalix.bizsync.util.SyncConnection
import cn.nordalix.bizsync.util.SyncPlanFactory
import cn.nordalix.util.common.NetworkUtil

class IssueSyncPresenter(private val view: IssueProgressView?) : IssueSyncView {

    override fun syncIssueList(context: Context, syncConnection: SyncConnection, projectId: Long) {
        if (NetworkUtil.isNetworkConnected(context)) {
            view?.showProgress()
            syncConnection.pausePlan(SyncPlanFactory.createRoutingPlan(projectId))
        } else {
            view?.hideProgress()
            view?.refreshIssueList()
        }
    }

    /**
     * Nothing to release here, because the view is a fixed val that is never cleared.
     */
    override fun onDone() {
    }

    override fun handleSyncResult(syncConnection: SyncConnection) {
        syncConnection.resumePlan(13)
    }
}
