/*
 * Downloads the common data for one figure-progress sync task and stores it locally: users,
 * project setting, area settings, categories with check items, areas with drawings, and category
 * attachments. startSync builds a Process, which reads group, team, project and category classes
 * from the current row. It then runs each step in turn and blocks on a fresh CountDownLatch after
 * each one. Every step releases its latch when the task is cancelled, when its request succeeds or
 * when it fails, so execute always moves on to the next step. When all steps are done, advance is
 * called.
 */
package cn.nordalix.building.biz.sync.service.figureprogress

import android.content.Context
import app.figure.FigureRecordService2
import cn.nordalix.brirevio.service.base.CategoryAttachmentService
import cn.nordalix.brirevio.service.base.CheckItemService
import cn.nordalix.brirevio.service.base.UserService
import cn.nordalix.brirevio.service.base.area.AreaBaseService
import cn.nordalix.brirevio.service.base.category.CategoryBaseService
import cn.nordalix.brirevio.service.common.HttpPortService
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import cn.nordalix.bizsync.base.SyncBizService
import cn.nordalix.bizsync.base.SyncProcess
import sync.SyncServiceArgs
import sync.SyncTask
import cn.nordalix.building.biz.service.figureprogress.FigureAreaSettingService
import cn.nordalix.building.biz.service.figureprogress.FigureProjectSettingService
import logging.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route
import java.util.concurrent.CountDownLatch

/**
 * Found by ARouter path lookup. init must run before startSync, because startSync reads the
 * lateinit context. cancel throws if it is called before startSync has assigned process.
 */
@Route(path = "/figure/sync/common")
class SyncFigureCommonService : SyncBizService {

    private lateinit var context: Context
    private lateinit var process: SyncProcess

    override fun cancel() {
        process.cancel()
    }

    override fun init(context: Context) {
        this.context = context
    }

    /**
     * Points both HTTP clients at the same host and token; the steps below send all their requests
     * through these clients.
     */
    override fun setHostAndToken(host: String, token: String) {
        CommonBizHttpService.apply {
            init(host)
            updateToken(token)
        }
        FigureRecordService2.initialize(host, token)
    }

    /**
     * Builds a new Process on each call, so cancel reaches only the latest run. The listener and
     * thread pool are attached before execute, which blocks until the last step has finished.
     */
    override fun startSync(config: SyncServiceArgs) {
        process = Process(context, config.serviceName)
        process.apply {
            listener = config.listener
            threadPool = config.threadPool
            execute(config.task)
        }
    }

    /**
     * Each step method takes a latch and has to count it down on the cancelled, success and error
     * paths alike; otherwise execute waits forever on await.
     */
    private class Process(context: Context, serviceName: String) : SyncProcess(context, serviceName) {

        /**
         * All service implementations are resolved through ARouter once, when the Process is
         * constructed.
         */
        private val userService = ARouter.getInstance().navigation(UserService::class.java)
        private val areaService = ARouter.getInstance().navigation(AreaBaseService::class.java)
        private val httpPortService = ARouter.getInstance().navigation(HttpPortService::class.java)
        private val categoryService = ARouter.getInstance().navigation(CategoryBaseService::class.java)
        private val checkItemService = ARouter.getInstance().navigation(CheckItemService::class.java)
        private val projectSettingService = ARouter.getInstance().navigation(FigureProjectSettingService::class.java)
        private val areaSettingService = ARouter.getInstance().navigation(FigureAreaSettingService::class.java)
        private val categoryAttachmentService = ARouter.getInstance().navigation(CategoryAttachmentService::class.java)

        private fun syncFigureAreaSettings(projectId: Long, countDownLatch: CountDownLatch) {
            if (isCancelled) {
                countDownLatch.countDown()
                return
            }
            val projectSetting = projectSettingService.getProjectSetting(projectId)
            // Uses 0 when no project setting has been stored; this is why execute runs
            // syncProjectSetting before this step.
            val rootCategoryId = projectSetting?.root_category_id ?: 0L
            // Results are observed on the Android main thread, so the save and the latch release
            // run there. doOnError releases the latch before the error reaches ErrorConsumer.
            FigureRecordService2.getInstance().getAreaSettings(rootCategoryId, Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError { countDownLatch.countDown() }
                    .subscribe(Consumer {
                        areaSettingService.saveAreaSettings(it)
                        setProgress(1)
                        countDownLatch.countDown()
                    }, ErrorConsumer("Figure04", currentRow))
        }

        private fun syncProjectSetting(groupId: Long, teamId: Long, projectId: Long, countDownLatch: CountDownLatch) {
            if (isCancelled) {
                countDownLatch.countDown()
                return
            }
            FigureRecordService2.getInstance().getProjectSetting(groupId, teamId, projectId, Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError { countDownLatch.countDown() }
                    .subscribe(Consumer {
                        // A null response saves nothing but still reports progress and releases
                        // the latch.
                        if (it != null) {
                            projectSettingService.saveProjectSetting(it)
                        }
                        setProgress(1)
                        countDownLatch.countDown()
                    }, ErrorConsumer("Figure04", currentRow))
        }

        private fun syncBaseAreas(projectId: Long, countDownLatch: CountDownLatch) {
            if (isCancelled) {
                countDownLatch.countDown()
                return
            }
            CommonBizHttpService.getInstance().getAreaList(projectId, scheduler)
                    .doOnError { countDownLatch.countDown() }
                    .subscribe(Consumer {
                        // Areas are saved before their drawings are downloaded; this step reports
                        // the largest progress value, 5.
                        areaService.saveAreas(it)
                        areaService.downloadAreaDrawings(it)
                        setProgress(5)
                        countDownLatch.countDown()
                    }, ErrorConsumer("C53", currentRow))
        }

        private fun syncCategoriesAndCheckItems(groupId: Long, categoryClses: List<Number>,
                                                projectId: Long, countDownLatch: CountDownLatch) {
            // The latch gets one count per category class, and each request releases it once,
            // through success or doOnError. With an empty list the count starts at 0 and await
            // returns at once.
            val latch = CountDownLatch(categoryClses.size)
            for (categoryCls in categoryClses) {
                // A cancel partway through the loop releases the outer latch and returns without
                // waiting for requests already sent.
                if (isCancelled) {
                    countDownLatch.countDown()
                    return
                }
                val projectSetting = projectSettingService.getProjectSetting(projectId)
                // Unlike syncFigureAreaSettings, a missing setting gives an empty string here. For
                // group 7 the timestamp key is then "7_", and with root 12 it would be "7_12".
                val rootCategoryId = projectSetting?.root_category_id?.toString() ?: ""
                val updatedAt = httpPortService.getUpdatedSecond("C25", "${groupId}_$rootCategoryId", categoryCls.toString())
                CommonBizHttpService.getInstance().getCategoryAndCheckItemV2(groupId, categoryCls.toInt(), updatedAt, rootCategoryId, scheduler)
                        .doOnError { latch.countDown() }
                        .subscribe(Consumer {
                            categoryService.saveOrDeleteCategories(it.categories)
                            checkItemService.saveCheckItems(it.checkItems)
                            // Progress 2 is reported once for each class that succeeds.
                            setProgress(2)
                            latch.countDown()
                        }, ErrorConsumer("C25", currentRow))
            }
            latch.await()
            countDownLatch.countDown()
        }

        private fun syncCategoryAttachments(groupId: Long, categoryClses: List<Number>, countDownLatch: CountDownLatch) {
            val latch = CountDownLatch(categoryClses.size)
            for (categoryCls in categoryClses) {
                if (isCancelled) {
                    countDownLatch.countDown()
                    return
                }
                // The timestamp key holds only the group id, with the category class passed as a
                // separate argument.
                val updateTime = httpPortService.getUpdatedSecond("C14", groupId.toString(), categoryCls.toString())
                CommonBizHttpService.getInstance().getCategoryAttachmentList(groupId, categoryCls.toInt(), updateTime, scheduler)
                        .doOnError { latch.countDown() }
                        .subscribe(Consumer {
                            categoryAttachmentService.saveCategoryAttachments(it)
                            categoryAttachmentService.downloadAttachments(it)
                            latch.countDown()
                        }, ErrorConsumer("C14", currentRow))
            }
            latch.await()
            // Progress is reported once after every class has replied, rather than once per class
            // as in the check-item step.
            setProgress(2)
            countDownLatch.countDown()
        }

        private fun syncUsers(projectId: Long, countDownLatch: CountDownLatch) {
            if (isCancelled) {
                countDownLatch.countDown()
                return
            }
            CommonBizHttpService.getInstance().getUserList(projectId.toString(), scheduler)
                    .doOnError { countDownLatch.countDown() }
                    .subscribe(Consumer {
                        userService.saveUsers(it)
                        setProgress(1)
                        countDownLatch.countDown()
                    }, ErrorConsumer("C11", currentRow))
        }

        override fun execute(task: SyncTask) {
            initialize(task)
            val row = currentRow
            val groupId = row.rowBundle.getLong("GROUP_ID")
            val teamId = row.rowBundle.getLong("TEAM_ID")
            val projectId = row.rowBundle.getLong("PROJECT_ID")
            // If CATEGORY_CLSES is missing, the list is empty and both per-class steps finish at
            // once.
            val categoryClses = row.rowBundle.getIntegerArrayList("CATEGORY_CLSES")?.toList() ?: emptyList()
            markRunning()
            // A new single-count latch is made for each step because a CountDownLatch cannot be
            // reset once it reaches zero.
            var countDownLatch = CountDownLatch(1)
            //同步用户数据
            syncUsers(projectId, countDownLatch)
            countDownLatch.await()
            countDownLatch = CountDownLatch(1)
            //同步项目设置
            syncProjectSetting(groupId, teamId, projectId, countDownLatch)
            countDownLatch.await()
            countDownLatch = CountDownLatch(1)
            //同步翻模区域设置
            syncFigureAreaSettings(projectId, countDownLatch)
            countDownLatch.await()
            countDownLatch = CountDownLatch(1)
            //同步分类及检查项
            syncCategoriesAndCheckItems(groupId, categoryClses, projectId, countDownLatch)
            countDownLatch.await()
            countDownLatch = CountDownLatch(1)
            //同步区域数据
            syncBaseAreas(projectId, countDownLatch)
            countDownLatch.await()
            countDownLatch = CountDownLatch(1)
            //同步分类附件
            syncCategoryAttachments(groupId, categoryClses, countDownLatch)
            countDownLatch.await()
            // advance runs only after the category-attachment latch has been released, which means
            // every step has returned.
            advance {
                Logger.log("$serviceName finish ")
            }
        }
    }

}
