/*
 * Loads one plan node's detail, its records and the project setting into MvRx state, reading from
 * the network when connected and from local services otherwise. Online, getNodeDetail runs a
 * Completable on the io scheduler that performs three steps in order, each blocking on its own
 * CountDownLatch: fetch the node detail and cache it locally, download attachments not yet stored,
 * then fetch the project setting. Records reach state only after all three steps finish. Offline,
 * node, records and setting are read from the local services and published at once.
 */
package cn.nordalix.plan.ui.epoxy.vm

import android.content.Context
import cn.nordalix.bizbase.util.FileDirUtil
import cn.nordalix.brirevio.db.dataobject.plan.PlanNodeRecord
import cn.nordalix.brirevio.service.file.FileResourceService
import cn.nordalix.brirevio.util.ResourceDownloader
import cn.nordalix.plan.biz.service.NodeRecordService
import cn.nordalix.plan.biz.service.NodeService
import cn.nordalix.plan.biz.service.PlanProjectSettingService
import cn.nordalix.plan.domain.response.NodeDetailResponse
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.widget.epoxy.MvRxStateViewModel
import cn.nordalix.widget.fragment.BaseFragment
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import plan.http.PlanHttpService
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.alibaba.android.arouter.launcher.ARouter
import java.util.concurrent.CountDownLatch

class NodeDetailViewModel(initialState: NodeDetailState) : MvRxStateViewModel<NodeDetailState>(initialState){

    /**
     * Resolved through ARouter when the view model is built; used to cache network results and to
     * serve the offline path.
     */
    private val nodeService = ARouter.getInstance().navigation(NodeService::class.java)

    private val nodeRecordService = ARouter.getInstance().navigation(NodeRecordService::class.java)

    private val fileResourceService: FileResourceService = ARouter.getInstance().navigation(FileResourceService::class.java)

    private val planProjectSettingService: PlanProjectSettingService = ARouter.getInstance().navigation(PlanProjectSettingService::class.java)

    /**
     * Lets MvRx build the view model directly from the initial state it supplies.
     */
    companion object : MvRxViewModelFactory<NodeDetailViewModel, NodeDetailState> {
        override fun create(viewModelContext: ViewModelContext, state: NodeDetailState): NodeDetailViewModel {
            return NodeDetailViewModel(state)
        }
    }


    /**
     * On success or error of the online chain, callback runs on the main thread; offline it runs
     * synchronously after state is set.
     */
    fun getNodeDetail(fragment: BaseFragment, projectId: Long, projectPlanId: Long, nodeId: Long, callback: () -> Unit) {
        if (NetworkUtil.isNetworkConnected(fragment.context)) {
            val attachmentList = ArrayList<String>()
            var planNodeRecordList: ArrayList<PlanNodeRecord>? = null
            Completable.create { emitter ->
                val latch: CountDownLatch = CountDownLatch(1)
                // The latch is released by requestNodeDetailInfo in both its success and error
                // branches; on error this lambda never runs, so attachmentList stays empty and
                // planNodeRecordList stays null.
                requestNodeDetailInfo(fragment, projectId, projectPlanId, nodeId, latch) { result ->
                    for (nodeRecord in result.records.orEmpty()) {
                        // Duplicates are not removed: two records each listing md5 a give [a, a].
                        if (nodeRecord.attachment_md5s != null && nodeRecord.attachment_md5s.size > 0) {
                            attachmentList.addAll(nodeRecord.attachment_md5s)
                        }
                    }
                    // A null records field leaves planNodeRecordList null, which later clears
                    // records in state.
                    planNodeRecordList = result.records?.let { ArrayList<PlanNodeRecord>(it) }
                }
                // Blocks the io thread so attachmentList is fully filled before downloads start.
                latch.await()

                val latch2: CountDownLatch = CountDownLatch(1)
                // downloadAttachments releases latch2 itself before returning, so this await does
                // not wait on any later work.
                downloadAttachments(fragment.context, attachmentList, latch2)
                latch2.await()

                val latch3: CountDownLatch = CountDownLatch(1)
                fetchProjectSetting(fragment, projectId, latch3)
                latch3.await()
                // Node was already published during requestNodeDetailInfo; records are set only
                // here, after the setting step.
                setState {
                    copy(records = planNodeRecordList)
                }
                emitter.onComplete()
            }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(fragment.bindLifecycle())
                    .subscribe(
                            {
                                callback()
                            },
                            {
                                // Errors are printed and the callback still runs, so the caller is
                                // not left waiting.
                                it.printStackTrace()
                                callback()
                            })
        } else {
            // Runs synchronously on the calling thread.
            val node = nodeService.getNode(nodeId)
            val recordList = nodeRecordService.getRecordsByNode(projectId, nodeId)
            setState { copy(node = node, records = ArrayList(recordList)) }
            setState { copy(projectSetting = planProjectSettingService.getSettingByProject(projectId)) }
            callback()
        }

    }

    /**
     * Caches node and records locally, publishes the node, then passes the result to callback
     * before releasing the latch, so the caller's collected data is ready once await returns.
     */
    private fun requestNodeDetailInfo(fragment: BaseFragment, projectId: Long, projectPlanId: Long, nodeId: Long, latch: CountDownLatch, callback: (NodeDetailResponse) -> Unit) {
        PlanHttpService.getInstance().getNodeDetail(projectId, projectPlanId, nodeId, Schedulers.io())
                .compose(fragment.bindToLifecycle<NodeDetailResponse>())
                .subscribe(
                        { result ->
                            result.node?.let { nodeService.updateNode(it) }
                            result.records?.let { nodeRecordService.saveRecords(it) }
                            setState { copy(node = result.node) }
                            callback(result)
                            latch.countDown()
                        },
                        {
                            it.printStackTrace()
                            // On failure nothing is cached or published; only the latch is
                            // released.
                            latch.countDown()
                        }
                )
    }

    private fun downloadAttachments(context: Context?, attachmentList: List<String>, latch: CountDownLatch) {
        // Only attachments without a local file path are downloaded
        val originalList = attachmentList.filter { fileResourceService.getFilePathByMd5(it) == "" }

        // With no context or nothing left to fetch, the latch is released at once.
        if (context == null || originalList.isEmpty()) {
            latch.countDown()
            return
        }
        val mediaDir = FileDirUtil.getMediaDir(context, "plan", 1, 5)
        ResourceDownloader.downloadFiles(originalList, mediaDir, true)
        // Released as soon as downloadFiles returns.
        latch.countDown()
    }

    /**
     * A non-null setting is published and persisted; a null one leaves state unchanged; on error
     * the locally stored setting is used.
     */
    private fun fetchProjectSetting(fragment: BaseFragment, projectId: Long, latch: CountDownLatch) {
        PlanHttpService.getInstance().getProjectSetting(projectId, Schedulers.io())
                .compose(fragment.bindToLifecycle())
                .subscribe(
                        { projectSetting ->
                            if (projectSetting != null) {
                                setState { copy(projectSetting = projectSetting) }
                                planProjectSettingService.saveSetting(projectSetting)
                            }
                            // Released in every branch so latch3.await in getNodeDetail returns.
                            latch.countDown()
                        },
                        {
                            it.printStackTrace()
                            // Request failed: fall back to the locally stored setting
                            setState { copy(projectSetting = planProjectSettingService.getSettingByProject(projectId)) }
                            latch.countDown()
                        }
                )
    }
}
