/*
 * Loads one issue group for a detail screen and exposes it, plus a loading flag, through LiveData.
 * When a network is present, the server copy is written to the local store first. The group is
 * always posted from the local store afterwards, whether the request succeeded or failed. Without
 * a network, only the local read happens.
 */
package cn.nordalix.collaboration.biz.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.base3.BaseActivity
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueGroup
import cn.nordalix.collaboration.biz.service.IssueGroupService
import cn.nordalix.collaboration.biz.sync.CollaborationHttpService
import cn.nordalix.util.common.NetworkUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.alibaba.android.arouter.launcher.ARouter

class GroupDetailViewModel : ViewModel() {

    private val issueGroupService = ARouter.getInstance().navigation(IssueGroupService::class.java)

    val groupLiveData = MutableLiveData<CollaborationIssueGroup?>()
    val loadingLiveData = MutableLiveData<Boolean>()

    /**
     * The loading flag goes true here; loadIssueGroupFromLocal is the only place that sets it back
     * to false, and every path ends there.
     */
    fun loadIssueGroup(activity: BaseActivity, projectId: Long, jobClsId: Long, issueGroupId: Long) {
        loadingLiveData.postValue(true)
        if (NetworkUtil.isNetworkConnected(activity)) {
            loadIssueGroupListFromNetwork(activity, projectId, jobClsId, issueGroupId)
        } else {
            loadIssueGroupFromLocal(issueGroupId)
        }
    }

    private fun loadIssueGroupListFromNetwork(activity: BaseActivity, projectId: Long, jobClsId: Long, issueGroupId: Long) {
        // The request is bound to the activity lifecycle, so disposal by the activity skips
        // saving, while doFinally still runs the local read.
        CollaborationHttpService.getInstance()
                .getIssueGroupDetail(jobClsId, projectId, issueGroupId, Schedulers.io())
                .compose(activity.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    // The local store is read whether the request succeeded or failed, so an error
                    // still shows the last saved copy.
                    loadIssueGroupFromLocal(issueGroupId)
                }
                .subscribe(
                        {
                            // This save happens before doFinally runs, so the following local read
                            // sees the fresh data.
                            issueGroupService.updateIssueGroup(it)
                        },
                        {
                            it.printStackTrace()
                        }
                )
    }

    private fun loadIssueGroupFromLocal(issueGroupId: Long) {
        if (issueGroupService.hasIssueGroup(issueGroupId)) {
            groupLiveData.postValue(issueGroupService.getIssueGroup(issueGroupId))
        } else {
            // A null value tells observers that the group is not stored locally.
            groupLiveData.postValue(null)
        }
        loadingLiveData.postValue(false)
    }

}
