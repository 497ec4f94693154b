/*
 * Loads a paged list of collaboration issues, level-title info and job class info for a fragment.
 * It uses the HTTP service when the network is connected and the local services otherwise. Results
 * go out through MutableLiveData fields the UI observes, and loading tracks whether a request is
 * running. loadData runs on an io thread and waits on two CountDownLatches, so level info arrives
 * before the first issue page, and each async callback counts its latch down. The shared page
 * counter advances after every page load, online or offline, and cancel disposes the pending issue
 * request.
 */
package cn.nordalix.collaboration.biz.vm

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssue
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationJobClsInfo
import cn.nordalix.collaboration.R
import cn.nordalix.collaboration.biz.service.IssueService
import cn.nordalix.collaboration.biz.service.JobClsInfoService
import cn.nordalix.collaboration.biz.sync.CollaborationHttpService
import cn.nordalix.collaboration.entity.bo.LevelInfo
import cn.nordalix.collaboration.entity.condition.IssueFilterCondition
import cn.nordalix.collaboration.entity.response.IssueListResponse
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.widget.fragment.BaseFragment
import io.reactivex.Completable
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.CountDownLatch
import com.alibaba.android.arouter.launcher.ARouter

class TrackViewModel : ViewModel() {

    /**
     * Holds the subscription of the latest issue-list request so a new request or cancel can
     * dispose it.
     */
    private var disposable: Disposable? = null
    val loading = MutableLiveData<Boolean>()
    val levelInfo = MutableLiveData<LevelInfo?>()
    val issues = MutableLiveData<List<CollaborationIssue>>()
    val jobClsInfo = MutableLiveData<CollaborationJobClsInfo?>()
    val loadResult = MutableLiveData<Any?>()

    /**
     * Both services are resolved through ARouter at construction and back the offline reads and
     * local saves.
     */
    private val issueService = ARouter.getInstance().navigation(IssueService::class.java)
    private val jobClsInfoService = ARouter.getInstance().navigation(JobClsInfoService::class.java)

    private val pageSize: Int = 10
    /**
     * 1-based number of the next page to request; it advances after each remote success and after
     * each database fallback.
     */
    var page: Int = 1

    /**
     * Values are set synchronously here, so observers see defined values before any load runs.
     */
    init {
        loading.value = false
        levelInfo.value = null
        issues.value = emptyList()
        jobClsInfo.value = null
        loadResult.value = null
    }

    /**
     * When online, level info and then the first issue page load in order on an io thread. When
     * offline, both are read locally on the calling thread, and then page advances.
     */
    fun loadData(
        baseFragment: BaseFragment,
        groupId: Long,
        condition: IssueFilterCondition,
        loadFailCallback: () -> Unit
    ) {
        if (NetworkUtil.isNetworkConnected(baseFragment.requireContext())) {
            loading.postValue(true)
            val levelCountDownLatch = CountDownLatch(1)
            val dataCountDownLatch = CountDownLatch(1)
            // Level info has to be loaded before the first page of issues
            Completable.create { emitter ->
                loadIssueLevelInfo(baseFragment, groupId, condition, levelCountDownLatch)
                // Blocks the io thread until the level-info callback counts down, so the issue
                // request never starts before level info is posted.
                levelCountDownLatch.await()
                loadIssueList(baseFragment, condition, dataCountDownLatch, loadFailCallback)
                // Waits until loadIssueList finishes, including any retry of a page that held only
                // deleted issues.
                dataCountDownLatch.await()
                emitter.onComplete()
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(baseFragment.bindLifecycle())
                .doFinally {
                    // Runs on completion and on error, so the spinner clears even if an error
                    // skipped the success path.
                    loading.postValue(false)
                }.subscribe({}, {
                    // Errors from the waiting chain are printed and reported through the caller's
                    // callback.
                    it?.printStackTrace()
                    loadFailCallback.invoke()
                    loading.postValue(false)
                })

        } else {
            fillLevelInfo(
                baseFragment.requireContext(),
                groupId,
                condition.job_cls_id,
                condition.project_id,
                condition.issue_grp_id
            )
            loadIssueListFromDb(
                condition.job_cls_id,
                condition.project_id,
                condition.issue_grp_id,
                condition.issue_related_type,
                condition
            )
            // Keeps offline paging in step with the online path: the database page is read at page
            // - 1, then the counter moves on.
            page++
        }
    }

    @SuppressLint("CheckResult")
    private fun loadIssueLevelInfo(
        fragment: BaseFragment,
        groupId: Long,
        condition: IssueFilterCondition,
        downLatch: CountDownLatch
    ) {
        // A null or failed response falls back to fillLevelInfo, which builds the titles from
        // local data.
        CollaborationHttpService.getInstance()
            .getIssueLevelInfo(
                condition.job_cls_id,
                condition.project_id,
                condition.issue_grp_id,
                Schedulers.io()
            )
            .observeOn(AndroidSchedulers.mainThread())
            .compose(fragment.bindToLifecycle())
            .subscribe({
                if (it != null) {
                    levelInfo.postValue(it)
                } else {
                    fillLevelInfo(
                        fragment.requireContext(),
                        groupId,
                        condition.job_cls_id,
                        condition.project_id,
                        condition.issue_grp_id
                    )
                }
                // Counted down in both branches, so the wait in loadData ends either way.
                downLatch.countDown()
            }, {
                it.printStackTrace()
                fillLevelInfo(
                    fragment.requireContext(),
                    groupId,
                    condition.job_cls_id,
                    condition.project_id,
                    condition.issue_grp_id
                )
                downLatch.countDown()
            })
    }

    /**
     * Builds level info locally. It finds the "level" field in the issue field list and formats
     * both warning titles with the names of value keys 1 and 2. A null context or a missing key
     * yields empty strings; for example, with no key 2 the level-2 title is formatted with "".
     */
    private fun fillLevelInfo(
        context: Context?,
        groupId: Long,
        jobClsId: Long,
        projectId: Long,
        issueGrpId: Long
    ) {
        val issueFieldResponse = issueService.getIssueFieldList(jobClsId, groupId, 0)
        val levelValueSet =
            issueFieldResponse?.issue_fields?.firstOrNull { it.key == "level" }?.extra?.value_set
        val levelInfo = issueService.getLevelInfo(jobClsId, projectId, issueGrpId)
        levelInfo.level0_title = context?.resources?.getString(R.string.collaboration_all_level) ?: ""
        val level1 =
            levelValueSet?.firstOrNull { it.key == 1 }?.name ?: ""
        levelInfo.level1_warning_title =
            String.format(context?.resources?.getString(R.string.collaboration_warning_level) ?: "", level1)
        levelInfo.level2_warning_title = String.format(
            context?.resources?.getString(R.string.collaboration_warning_level) ?: "",
            levelValueSet?.firstOrNull { it.key == 2 }?.name ?: ""
        )
        this.levelInfo.postValue(levelInfo)
    }

    /**
     * Fetches one remote page at the current page number and disposes any earlier request first,
     * so only one issue request is pending at a time.
     */
    fun loadIssueList(
        baseFragment: BaseFragment,
        condition: IssueFilterCondition,
        downLatch: CountDownLatch? = null,
        loadFailCallback: () -> Unit
    ) {
        if (NetworkUtil.isNetworkConnected(baseFragment.requireContext())) {
            this.loading.postValue(true)
            this.disposable?.dispose()
            // Set by every callback, so doOnDispose counts down only when the request was disposed
            // before any result arrived.
            var done = false
            CollaborationHttpService.getInstance()
                .getIssueList(condition, page, pageSize, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose { if (!done) downLatch?.countDown() }
                .subscribe(object : SingleObserver<IssueListResponse> {
                    @SuppressLint("CheckResult")
                    override fun onSuccess(data: IssueListResponse) {
                        done = true
                        // Advances before processing, so a retry below requests the following
                        // page.
                        page++
                        if (data.issue_list.isNotEmpty()) {
                            // The whole returned page, deleted issues included, goes to
                            // deleteIssues before the filter.
                            issueService.deleteIssues(data.issue_list)
                            // Keep only issues that are not marked as deleted
                            val value =
                                data.issue_list.filter { it.delete_at == null || it.delete_at <= 0 }.toMutableList()
                            // If every issue on the page is marked deleted, the next page is
                            // fetched with the same latch instead of posting an empty list. For
                            // example, if page 1 holds only deleted issues, page 2 is requested.
                            if (ListUtil.isEmpty(value)) {
                                loadIssueList(baseFragment, condition, downLatch, loadFailCallback)
                            } else {
                                updateIssues(value)
                                downLatch?.countDown()
                            }
                        } else {
                            // An empty page posts an empty list and clears loading.
                            updateIssues(data.issue_list)
                            downLatch?.countDown()
                        }
                    }

                    override fun onError(throwable: Throwable) {
                        done = true
                        throwable.printStackTrace()
                        // page has not advanced on error, so 1 means the first page failed. Only
                        // that case falls back to the database; later pages report failure through
                        // the callback.
                        if (page == 1) {
                            loadIssueListFromDb(
                                condition.job_cls_id,
                                condition.project_id,
                                condition.issue_grp_id,
                                condition.issue_related_type,
                                condition
                            )
                            page++
                        } else {
                            loadFailCallback.invoke()
                        }
                        // Counted down on both branches, so loadData's wait always ends after an
                        // error.
                        downLatch?.countDown()
                    }

                    override fun onSubscribe(d: Disposable) {
                        disposable = d
                    }

                })
        } else {
            // With no network, the database page is read and the latch is released at once.
            loadIssueListFromDb(
                condition.job_cls_id,
                condition.project_id,
                condition.issue_grp_id,
                condition.issue_related_type,
                condition
            )
            page++
            downLatch?.countDown()
        }
    }

    /**
     * When online, the fetched info is saved and then read back from the database, so the LiveData
     * carries the stored copy. On error or offline, only the stored copy is posted.
     */
    fun loadJobClsInfo(baseFragment: BaseFragment, projectId: Long, jobClsId: Long) {
        if (NetworkUtil.isNetworkConnected(baseFragment.requireContext())) {
            CollaborationHttpService.getInstance()
                .getJobClsInfo(projectId, jobClsId, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(baseFragment.bindToLifecycle())
                .subscribe({
                    it?.let { info -> jobClsInfoService.saveJobClsInfo(info) }
                    loadJobClsInfoFromDb(jobClsId)
                }, {
                    it.printStackTrace()
                    loadJobClsInfoFromDb(jobClsId)
                })
        } else {
            loadJobClsInfoFromDb(jobClsId)
        }
    }

    private fun loadIssueListFromDb(
        jobClsId: Long,
        projectId: Long,
        issueGrpId: Long,
        issueRelatedType: Int,
        condition: IssueFilterCondition
    ) {
        // Local pages are 0-based while page is the 1-based next page. For example, page 1 reads
        // local page 0, and callers then increment page.
        val page = this.page - 1
        updateIssues(
            issueService.getIssueListByFilter(
                jobClsId,
                projectId,
                issueGrpId,
                issueRelatedType,
                condition,
                false,
                page
            )
        )
    }

    private fun loadJobClsInfoFromDb(jobClsId: Long) {
        this.jobClsInfo.postValue(jobClsInfoService.getJobClsInfo(jobClsId))
    }

    /**
     * Posting a list also clears loading, so every delivered page ends the spinner.
     */
    private fun updateIssues(issues: List<CollaborationIssue>) {
        this.issues.postValue(issues)
        loading.postValue(false)
    }

    /**
     * Disposes only the issue-list request; the level-info and job-class requests are bound to the
     * fragment lifecycle instead.
     */
    fun cancel() {
        this.disposable?.dispose()
    }
}
