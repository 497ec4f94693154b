/*
 * Runs one project's document sync as six blocking steps on the calling thread, in a fixed order.
 * Each step sends one request, or one request per page, and waits on a CountDownLatch that its
 * success handler or the shared error consumer releases. Cancellation is checked between steps and
 * between pages, and progress grows by an equal share of the row weight after each finished step.
 * Paged pulls start from the fetch time saved under their port key, and the newest time is saved
 * back only when the run was not cancelled. The companion handlers store a page, update the shared
 * Ref counters and decide whether another page is needed.
 */
package cn.nordalix.document.biz.sync

import android.content.Context
import cn.nordalix.brirevio.service.common.HttpPortService
import cn.nordalix.bizsync.base.SyncBizService
import cn.nordalix.bizsync.base.SyncProcess
import cn.nordalix.document.biz.helper.ShareDocSetting
import cn.nordalix.document.biz.service.DocumentFileService
import cn.nordalix.document.biz.service.ExtendResourceService
import cn.nordalix.document.biz.service.MarkService
import cn.nordalix.document.biz.service.ShareRootService
import cn.nordalix.document.biz.sync.api.DocumentHttpService
import cn.nordalix.document.entity.extend.generateLocalUuid
import cn.nordalix.document.entity.response.ExtendResourceUpdatesResponse
import cn.nordalix.document.entity.response.FileUpdatesResponse
import cn.nordalix.document.entity.response.MarkUpdatesResponse
import cn.nordalix.util.common.TimeUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import io.reactivex.functions.Consumer
import logging.Logger
import sync.SyncServiceArgs
import sync.SyncTask
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

/**
 * Document network sync of one project (row "/document/sync/api"): the share setting, the share
 * roots, the upload of changed marks, then the file, mark and extend-resource updates, each paged
 * from the fetch time kept under its port key (D01, D03, D05).
 */
@Route(path = "/document/sync/api")
class SyncDocumentService : SyncBizService {

    /**
     * Set by init, which must come before startSync; cancel before any startSync finds process
     * uninitialized and throws.
     */
    private lateinit var context: Context
    private lateinit var process: SyncProcess

    override fun init(context: Context) {
        this.context = context
    }

    override fun setHostAndToken(host: String, token: String) {
        DocumentHttpService.init(host, token)
    }

    override fun startSync(config: SyncServiceArgs) {
        // A new Process for every sync, so no state carries over from an earlier run.
        process = Process(context, config.serviceName)
        process.listener = config.listener
        process.threadPool = config.threadPool
        process.execute(config.task)
    }

    override fun cancel() {
        process.cancel()
    }

    class Process(context: Context, serviceName: String) : SyncProcess(context, serviceName) {

        /**
         * Each service is looked up through ARouter once, when the Process is constructed.
         */
        private val documentFileService = ARouter.getInstance().navigation(DocumentFileService::class.java)
        private val markService = ARouter.getInstance().navigation(MarkService::class.java)
        private val extendResourceService = ARouter.getInstance().navigation(ExtendResourceService::class.java)
        private val shareRootService = ARouter.getInstance().navigation(ShareRootService::class.java)
        private val httpPortService = ARouter.getInstance().navigation(HttpPortService::class.java)
        private var projectId = 0L

        override fun execute(task: SyncTask) {
            initialize(task)
            // Bundle.getLong gives 0 when the row has no PROJECT_ID.
            projectId = currentRow.rowBundle.getLong("PROJECT_ID")
            markRunning()
            // The order is fixed: setting and share roots first, then local marks are reported
            // before the server's mark updates are pulled.
            val steps = listOf(::pullSetting, ::pullShareRoots, ::reportMarks, ::pullFileUpdates, ::pullMarkUpdates, ::pullExtendResourceUpdates)
            for (step in steps) {
                if (isCancelled) {
                    return
                }
                step()
                // With a row weight of 12, each of the six steps adds 2; a step cut short by
                // cancellation adds nothing because the loop returns first.
                addProgress(currentRow.weight.toFloat() / steps.size)
            }
            if (!isCancelled) {
                advance {
                }
            }
        }

        /** Runs one request and waits for its answer; an error is reported and ends the sync. */
        private fun await(portKey: String, request: (CountDownLatch, Consumer<Throwable>) -> Unit) {
            // Every success handler must count down this latch, otherwise the sync thread waits
            // for good.
            val latch = CountDownLatch(1)
            request(latch, reportThenCountDown(portKey, latch))
            latch.await()
        }

        private fun pullSetting() {
            await("D08") { latch, onError ->
                DocumentHttpService.getInstance().getSettingList(scheduler).subscribe({
                    ShareDocSetting.instance.setShareDocEnabled(it.share_doc)
                    latch.countDown()
                }, onError)
            }
        }

        private fun pullShareRoots() {
            await("D09") { latch, onError ->
                DocumentHttpService.getInstance().applyParentShareRoot(projectId, scheduler).subscribe({
                    // Each root gets its project id and a local uuid before the whole list is
                    // saved for the project.
                    val roots = ArrayList(it)
                    for (root in roots) {
                        root.belong_project_id = projectId
                        root.local_file_uuid = root.generateLocalUuid()
                    }
                    shareRootService.saveShareRoots(projectId, roots)
                    latch.countDown()
                }, onError)
            }
        }

        private fun reportMarks() {
            val marks = markService.getMarksByFileId(projectId)
            // With no marks found, no request is sent.
            if (marks.isEmpty()) {
                return
            }
            // The server takes the client times in seconds.
            val markListJson = Gson().toJson(markService.getMarksByUuids(marks))
            await("D04") { latch, onError ->
                DocumentHttpService.getInstance().reportMarkChange(projectId, markListJson, scheduler).subscribe({
                    // The marks are saved again only after the server accepted the report; on
                    // error they are not.
                    markService.saveMarks(marks)
                    latch.countDown()
                }, onError)
            }
        }

        private fun pullFileUpdates() {
            pageUpdates("D01") { fetchTime, updateCount, pageIndex, maxFetchTime, hasMore, latch, onError ->
                DocumentHttpService.getInstance().getFileUpdates(projectId, fetchTime, scheduler)
                        .subscribe(FileUpdatesConsumer(updateCount, this, fetchTime, pageIndex, "D01", maxFetchTime, hasMore, latch), onError)
            }
        }

        private fun pullMarkUpdates() {
            // Tracks the largest update_at over all pages of this pull; it is only written to the
            // log.
            val maxUpdateTime = Ref.LongRef()
            pageUpdates("D03") { fetchTime, updateCount, pageIndex, maxFetchTime, hasMore, latch, onError ->
                DocumentHttpService.getInstance().getMarkUpdates(projectId, fetchTime, scheduler)
                        .subscribe(MarkUpdatesConsumer(updateCount, this, pageIndex, "D03", fetchTime, maxFetchTime, hasMore, maxUpdateTime, latch), onError)
            }
        }

        private fun pullExtendResourceUpdates() {
            pageUpdates("D05") { fetchTime, updateCount, pageIndex, maxFetchTime, hasMore, latch, onError ->
                DocumentHttpService.getInstance().getExtendResourceUpdates(projectId, fetchTime, scheduler)
                        .subscribe(ExtendResourceUpdatesConsumer(updateCount, this, pageIndex, "D05", fetchTime, maxFetchTime, hasMore, latch), onError)
            }
        }

        /**
         * Asks page after page from the saved fetch time of the port until the server has no more,
         * then saves the newest fetch time for the next sync.
         */
        private fun pageUpdates(portKey: String,
                                request: (Long, Ref.IntRef, Ref.IntRef, Ref.LongRef, Ref.BooleanRef, CountDownLatch, Consumer<Throwable>) -> Unit) {
            // These holders live across all pages of one port, so counts, page numbers and the
            // newest fetch time add up over the whole pull.
            val updateCount = Ref.IntRef()
            val pageIndex = Ref.IntRef()
            val maxFetchTime = Ref.LongRef()
            // The first page starts from the fetch time saved for this port and project.
            maxFetchTime.element = httpPortService.getUpdatedSecond(portKey, projectId.toString())
            val hasMore = Ref.BooleanRef()
            do {
                // Reset for each page, so a page ending through the error consumer, which leaves
                // hasMore unset, stops the loop.
                hasMore.element = false
                // Captured before the request, since the handler may raise maxFetchTime while
                // onPage still compares against the time asked for.
                val fetchTime = maxFetchTime.element
                await(portKey) { latch, onError ->
                    request(fetchTime, updateCount, pageIndex, maxFetchTime, hasMore, latch, onError)
                }
            } while (hasMore.element && !isCancelled)
            // A cancelled pull keeps the old saved time, so the next sync asks again from there.
            if (!isCancelled) {
                httpPortService.saveHttpPort(portKey, maxFetchTime.element, projectId.toString())
            }
        }

        companion object {

            /** One page of files: shared files get their place under their share root, then all are stored. */
            fun onFileUpdatesResponse(updateCount: Ref.IntRef, process: Process, fetchTime: Long, pageIndex: Ref.IntRef,
                                      requestId: String, maxFetchTime: Ref.LongRef, hasMore: Ref.BooleanRef,
                                      latch: CountDownLatch, response: FileUpdatesResponse) {
                val files = response.file_detail_list
                // The files are attached to the project before updateFiles stores them.
                process.documentFileService.setFilesOfProject(process.projectId, files)
                process.documentFileService.updateFiles(files)
                onPage(updateCount, files.size, fetchTime, pageIndex, requestId, maxFetchTime, hasMore, response.fetch_time, response.count)
                latch.countDown()
            }

            /** One page of marks; the server's client times in seconds are kept in milliseconds here. */
            fun onMarkUpdatesResponse(updateCount: Ref.IntRef, process: Process, pageIndex: Ref.IntRef, requestId: String,
                                      fetchTime: Long, maxFetchTime: Ref.LongRef, hasMore: Ref.BooleanRef,
                                      maxUpdateTime: Ref.LongRef, latch: CountDownLatch, response: MarkUpdatesResponse) {
                val marks = response.mark_list.toMutableList()
                for (mark in marks) {
                    // A missing client time is stored as secondsToMillis of 0.
                    mark.client_create_at = TimeUtils.secondsToMillis(mark.client_create_at ?: 0L)
                    mark.client_update_at = TimeUtils.secondsToMillis(mark.client_update_at ?: 0L)
                    mark.client_delete_at = TimeUtils.secondsToMillis(mark.client_delete_at ?: 0L)
                    maxUpdateTime.element = Math.max(maxUpdateTime.element, mark.update_at ?: 0L)
                }
                // Saved only after every time on the page has been converted.
                process.markService.saveMarks(marks)
                onPage(updateCount, marks.size, fetchTime, pageIndex, requestId, maxFetchTime, hasMore, response.fetch_time, response.count)
                Logger.log("sync:document marks changed up to ${maxUpdateTime.element}")
                latch.countDown()
            }

            fun onExtendResourceUpdatesResponse(updateCount: Ref.IntRef, process: Process, pageIndex: Ref.IntRef, requestId: String,
                                                fetchTime: Long, maxFetchTime: Ref.LongRef, hasMore: Ref.BooleanRef,
                                                latch: CountDownLatch, response: ExtendResourceUpdatesResponse) {
                process.extendResourceService.saveExtendResources(response.extend_resource_list)
                onPage(updateCount, response.extend_resource_list.size, fetchTime, pageIndex, requestId, maxFetchTime, hasMore,
                        response.fetch_time, response.count)
                latch.countDown()
            }

            /**
             * count is what changed since the asked fetch time; more pages follow while it is
             * larger than this page and the fetch time moved on.
             */
            private fun onPage(updateCount: Ref.IntRef, size: Int, fetchTime: Long, pageIndex: Ref.IntRef, requestId: String,
                               maxFetchTime: Ref.LongRef, hasMore: Ref.BooleanRef, responseFetchTime: Long, count: Int) {
                // With 250 changes since fetch time 1000 and a page of 100 ending at 1200, hasMore
                // becomes true and the next page asks from 1200. If the server returns 1000 again,
                // paging stops even though more changes remain, so the same page is never asked
                // twice.
                updateCount.element += size
                pageIndex.element++
                maxFetchTime.element = Math.max(maxFetchTime.element, responseFetchTime)
                hasMore.element = count > size && responseFetchTime > fetchTime
                Logger.log("sync:$requestId page ${pageIndex.element}, ${updateCount.element} updates")
            }
        }
    }
}
