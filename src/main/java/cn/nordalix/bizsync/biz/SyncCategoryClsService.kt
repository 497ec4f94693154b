/*
 * Loads categories and check items for a project, one request per category class. execute takes
 * the project id from the current row's key and the class list from the row bundle's
 * "CATEGORY_CLSES" integer list. For each class, loadCategoryClses looks up a last-updated time
 * under code "C12" and requests the data since then, saving the categories and check items it
 * receives. An inner latch counts one per class. The outer latch is released after that inner
 * latch clears, or straight away on cancellation.
 */
package cn.nordalix.bizsync.biz

import android.content.Context
import cn.nordalix.brirevio.service.base.CheckItemService
import cn.nordalix.brirevio.service.base.category.CategoryBaseService
import cn.nordalix.brirevio.service.common.HttpPortService
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import cn.nordalix.bizsync.base.SyncBizService
import cn.nordalix.bizsync.base.SyncProcess
import com.alibaba.android.arouter.facade.annotation.Route
import sync.SyncServiceArgs
import sync.SyncTask
import com.alibaba.android.arouter.launcher.ARouter
import java.util.concurrent.CountDownLatch

@Route(path = "/bizsync/sync/category_cls")
class SyncCategoryClsService : SyncBizService {

    /**
     * fields
     */
    private lateinit var appContext: Context
    private lateinit var syncProcess: SyncProcess

    /**
     * methods
     */
    override fun init(context: Context) {
        this.appContext = context
    }

    /**
     * Unlike the upload service, this configures the shared HTTP service without calling the
     * superclass method.
     */
    override fun setHostAndToken(host: String, token: String) {
        val httpService = CommonBizHttpService
        httpService.init(host)
        httpService.updateToken(token)
    }

    override fun startSync(args: SyncServiceArgs) {
        syncProcess = Process(appContext, args.serviceName)
        syncProcess.listener = args.listener
        syncProcess.threadPool = args.threadPool
        syncProcess.execute(args.task)
    }

    override fun cancel() {
        syncProcess.cancel()
    }

    /**
     * inner class
     */
    private class Process(context: Context, serviceName: String) : SyncProcess(context, serviceName) {

        private val categoryBaseService: CategoryBaseService =
            ARouter.getInstance().navigation(CategoryBaseService::class.java) as CategoryBaseService
        private val checkItemService: CheckItemService =
            ARouter.getInstance().navigation(CheckItemService::class.java) as CheckItemService
        private val httpPortService: HttpPortService =
            ARouter.getInstance().navigation(HttpPortService::class.java) as HttpPortService

        override fun execute(task: SyncTask) {
            this.initialize(task)

            val categoryClses = currentRow
            val projectId = categoryClses.rowKey.toLong()
            // A missing list becomes empty, giving an inner latch of 0, so loadCategoryClses
            // returns at once and execute advances without any request.
            val clsList = categoryClses.rowBundle.getIntegerArrayList("CATEGORY_CLSES")?.toList() ?: emptyList()

            this.markRunning()

            val clsCountDownLatch = CountDownLatch(1)
            this.loadCategoryClses(projectId, clsList, clsCountDownLatch)
            clsCountDownLatch.await()

            this.advance {  }
        }

        private fun loadCategoryClses(projectId: Long, clsList: List<Int>, latchOut: CountDownLatch) {
            val clsCountDownLatch = CountDownLatch(clsList.size)

            for (cls in clsList) {
                // On cancellation the outer latch is released and requests already sent are left
                // unwaited.
                if (this.isCancelled) {
                    latchOut.countDown()
                    return
                }
                // The stored timestamp for this project and class is sent with the request,
                // together with a fixed 0.
                val lastUpdatedTime = httpPortService.getUpdatedSecond("C12", projectId.toString(), cls.toString()).toLong()
                CommonBizHttpService.getOrCreateInstance()
                    .getCategoryAndCheckItem(projectId, cls, lastUpdatedTime, 0, scheduler)
                    .subscribe({ dto ->
                        this@Process.categoryBaseService.saveOrDeleteCategories(dto.categories)
                        this@Process.checkItemService.saveCheckItems(dto.checkItems)
                        // Every success sets progress to the same value of 2 rather than adding a
                        // per-class share.
                        this@Process.setProgress(2)
                        clsCountDownLatch.countDown()
                    }, reportThenCountDown("C12", clsCountDownLatch))
            }
            // loadCategoryClses blocks here itself, so by the time it returns the outer latch has
            // already been counted down and execute's await returns at once.
            clsCountDownLatch.await()
            latchOut.countDown()
        }

    }


}
