/*
 * Deletes an issue on the server by sending it a delete log, then removes the local copies.
 * deleteIssue loads the issue's local log and rewrites it as type 2003 with the localized delete
 * text. It then sends that log through createIssueLog, using the group, job class and project ids
 * stored in the log. The issue and its log are deleted locally only after the server call
 * succeeds. deleting reports progress and deleteResult reports the outcome; when offline, a
 * no-network dialog is shown and neither LiveData changes.
 */
package cn.nordalix.collaboration.biz.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.base3.BaseActivity
import cn.nordalix.collaboration.R
import cn.nordalix.collaboration.biz.service.IssueLogService
import cn.nordalix.collaboration.biz.service.IssueService
import cn.nordalix.collaboration.biz.sync.CollaborationHttpService
import cn.nordalix.util.common.NetworkUtil
import widget.dialog.DialogUtils
import io.reactivex.schedulers.Schedulers
import com.alibaba.android.arouter.launcher.ARouter

class DeleteIssueViewModel : ViewModel() {

    private val issueService = ARouter.getInstance().navigation(IssueService::class.java)
    private val issueLogService = ARouter.getInstance().navigation(IssueLogService::class.java)

    val deleting = MutableLiveData<Boolean>()

    val deleteResult = MutableLiveData<Boolean>()

    fun deleteIssue(activity: BaseActivity, issueUuid: String) {
        if (NetworkUtil.isNetworkConnected(activity)) {
            deleting.postValue(true)
            val logBean = issueLogService.getLogByUuid(issueUuid)
            // The fetched log object is changed in place before it is sent.
            logBean.typ = 2003
            logBean.desc = activity.getString(R.string.delete)
            CollaborationHttpService.getInstance()
                    .createIssueLog(logBean.issue_grp_id, logBean.job_cls_id.toLong(),
                            logBean.project_id.toLong(),
                            logBean.typ,
                            mutableListOf(logBean),
                            null,
                            Schedulers.io())
                    .compose(activity.bindToLifecycle())
                    .doFinally {
                        deleting.postValue(false)
                    }
                    .subscribe({
                        // Local data is removed only after the server accepts the delete log, so a
                        // failed request leaves the issue on the device.
                        issueService.deleteIssue(issueUuid)
                        issueLogService.deleteLog(issueUuid)
                        deleteResult.postValue(true)
                    }, {
                        it.printStackTrace()
                        // On failure, observers get false and the local issue and log stay
                        // untouched.
                        deleteResult.postValue(false)
                    })
        } else {
            DialogUtils.showNoNetworkDialog(activity)
        }
    }
}
