/*
 * Pulls one sync task row's collaboration data from the server into local storage in two
 * latch-guarded phases, and is registered as an ARouter route so a host can look it up as a
 * SyncBizService. The outer service keeps the context from init and points both HTTP clients at
 * the host, with the token going only to CommonBizHttpService. On startSync it builds a private
 * Process wired to the task's listener and thread pool. Process reads the row's ids, runs three
 * pulls and waits, then runs six more that read the issue groups saved in phase one, waits again
 * and advances.
 */
package cn.nordalix.collaboration.biz.sync.service

import android.content.Context
import android.text.TextUtils

import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueGroup
import cn.nordalix.brirevio.helper.ManageUserConverter
import cn.nordalix.brirevio.service.base.CategoryLabelService
import cn.nordalix.brirevio.service.base.CheckItemService
import cn.nordalix.brirevio.service.base.GenreUserService
import cn.nordalix.brirevio.service.base.UserService
import cn.nordalix.brirevio.service.base.area.AreaBaseService
import cn.nordalix.brirevio.service.base.category.CategoryBaseService
import cn.nordalix.brirevio.service.common.HttpPortService
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import cn.nordalix.bizsync.base.SyncBizService
import cn.nordalix.bizsync.base.SyncProcess
import cn.nordalix.collaboration.biz.service.IssueGroupService
import cn.nordalix.collaboration.biz.service.IssueService
import cn.nordalix.collaboration.biz.service.JobClsInfoService
import cn.nordalix.collaboration.biz.service.ProjectJobClsSettingService
import cn.nordalix.collaboration.biz.sync.CollaborationHttpService

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.CountDownLatch

import sync.SyncServiceArgs
import sync.SyncTask
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/collaboration/sync/common")
class SyncCollaborationCommonService : SyncBizService {

    /**
     * Set only by init; startSync passes it to each new Process, so init has to run first or the
     * lateinit access throws.
     */
    private lateinit var context: Context
    /**
     * Replaced on every startSync; cancel acts on the most recent Process and throws if startSync
     * has never run.
     */
    private lateinit var process: SyncProcess

    override fun init(context: Context) {
        this.context = context
    }

    /**
     * Every pull below calls getInstance() on one of these two clients.
     */
    override fun setHostAndToken(host: String, token: String) {
        CommonBizHttpService.init(host)
        CommonBizHttpService.updateToken(token)
        CollaborationHttpService.init(host)
    }

    /**
     * execute blocks the calling thread on two latches until every pull of both phases has counted
     * down. Listener and thread pool are copied onto the process before it starts.
     */
    override fun startSync(config: SyncServiceArgs) {
        process = Process(context, config.serviceName)
        process.listener = config.listener
        process.threadPool = config.threadPool
        process.execute(config.task)
    }

    override fun cancel() {
        process.cancel()
    }

    /**
     * Each of the following service fields is looked up through ARouter once, when the process is
     * built, and is shared by all pulls of this run.
     */
    private class Process(context: Context, serviceName: String) : SyncProcess(context, serviceName) {

        private val httpPortService: HttpPortService = ARouter.getInstance().navigation(HttpPortService::class.java)
        private val categoryBaseService: CategoryBaseService = ARouter.getInstance().navigation(CategoryBaseService::class.java)
        private val checkItemService: CheckItemService = ARouter.getInstance().navigation(CheckItemService::class.java)
        private val categoryLabelService: CategoryLabelService = ARouter.getInstance().navigation(CategoryLabelService::class.java)
        private val issueGroupService: IssueGroupService = ARouter.getInstance().navigation(IssueGroupService::class.java)
        private val issueService: IssueService = ARouter.getInstance().navigation(IssueService::class.java)
        private val areaBaseService: AreaBaseService = ARouter.getInstance().navigation(AreaBaseService::class.java)
        private val projectJobClsSettingService: ProjectJobClsSettingService = ARouter.getInstance().navigation(ProjectJobClsSettingService::class.java)
        private val jobClsInfoService: JobClsInfoService = ARouter.getInstance().navigation(JobClsInfoService::class.java)
        private val genreUserService: GenreUserService = ARouter.getInstance().navigation(GenreUserService::class.java)
        private val userService: UserService = ARouter.getInstance().navigation(UserService::class.java)

        override fun execute(task: SyncTask) {
            initialize(task)
            val currentRow = currentRow
            // Bundle.getLong returns 0 for a missing key, so an absent id silently becomes 0 in
            // every request. Note the lowercase key for the job class id.
            val groupId = currentRow.rowBundle.getLong("GROUP_ID")
            val teamId = currentRow.rowBundle.getLong("TEAM_ID")
            val projectId = currentRow.rowBundle.getLong("PROJECT_ID")
            val jobClsId = currentRow.rowBundle.getLong("job_cls_id")
            markRunning()
            // The count must equal the number of pulls started before await(); each pull counts
            // down once when it succeeds, fails or is skipped.
            var countDownLatch = CountDownLatch(3)
            pullProjectJobClsSetting(projectId, jobClsId, countDownLatch)
            pullIssueGroups(projectId, jobClsId, countDownLatch)
            pullIssueFields(projectId, jobClsId, countDownLatch)
            countDownLatch.await()
            // Fresh latch for phase two; its count matches the six pulls started below.
            countDownLatch = CountDownLatch(6)
            pullAreaList(projectId, countDownLatch)
            // Reads the issue groups that pullIssueGroups saved in phase one, which is why this
            // must come after the first await. For example, root category ids 5 and 9 join to
            // "5,9"; no groups give an empty string.
            val categoryIds = issueGroupService.getIssueGroupList(projectId, jobClsId).map { it.root_category_id }
            pullCategoryAndCheckItems(groupId, TextUtils.join(",", categoryIds), countDownLatch)
            pullCategoryLabelMappings(groupId, countDownLatch)
            pullUsers(projectId, countDownLatch)
            pullGenreUsers(projectId, countDownLatch)
            pullTeamUsers(teamId, countDownLatch)
            countDownLatch.await()
            // Reached only after both latches hit zero, whether the pulls succeeded, failed or
            // were skipped by cancellation.
            advance {}
        }

        /**
         * Chains two requests: the setting is saved inside flatMap, before observeOn, and only
         * then is the job class info fetched and saved on the main thread. A failure in either
         * request goes to the single error handler.
         */
        fun pullProjectJobClsSetting(projectId: Long, jobClsId: Long, countDownLatch: CountDownLatch) {
            if (isCancelled) {
                countDownLatch.countDown()
                return
            }
            CollaborationHttpService.getInstance().getProjectJobClsSetting(projectId, jobClsId, scheduler)
                    .flatMap {
                        projectJobClsSettingService.saveProjectJobClsSetting(it)
                        CollaborationHttpService.getInstance().getJobClsInfo(projectId, jobClsId, scheduler)
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            {
                                // A null info throws here, and RxJava's lambda subscriber passes
                                // that exception to the error handler instead of crashing the
                                // stream.
                                jobClsInfoService.saveJobClsInfo(it!!)
                                setProgress(1)
                                countDownLatch.countDown()
                            },
                            reportThenCountDown("/zj_collaboration/v1/papi/project_job_cls_setting/detail/", countDownLatch)
                    )
        }

        /**
         * Fetches every page of issue groups, one request at a time because concatMap waits for
         * each page before asking for the next. takeUntil still passes the page that matches, so
         * with total_page 3 pages 1, 2 and 3 are requested and merged. With total_page 0 only page
         * 1 is requested.
         */
        fun pullIssueGroups(projectId: Long, jobClsId: Long, countDownLatch: CountDownLatch) {
            if (isCancelled) {
                countDownLatch.countDown()
                return
            }
            Observable.range(1, Int.MAX_VALUE)
                    .concatMap { page ->
                        CollaborationHttpService.getInstance().getIssueGroupList(jobClsId, projectId, page, scheduler).toObservable()
                    }
                    .takeUntil { response ->
                        response.page >= response.total_page
                    }
                    .map {
                        // Only the group list of each page is kept; reduce then appends page after
                        // page into one list for a single save.
                        it.issue_grp_list
                    }
                    .reduce { mergedGroups: List<CollaborationIssueGroup>, pageGroups: List<CollaborationIssueGroup> ->
                        mergedGroups.plus(pageGroups)
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { groups ->
                                issueGroupService.saveIssueGroups(projectId, jobClsId, groups)
                                setProgress(1)
                                countDownLatch.countDown()
                            },
                            reportThenCountDown("/zj_collaboration/v1/papi/issue_grp/list/", countDownLatch)
                    )
        }

        /**
         * Progress and the latch advance even when the server returns no field list, so phase one
         * still completes.
         */
        private fun pullIssueFields(projectId: Long, jobClsId: Long, countDownLatch: CountDownLatch) {
            if (isCancelled) {
                countDownLatch.countDown()
                return
            }
            CollaborationHttpService.getInstance().getIssueFieldList(jobClsId, projectId, scheduler)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { fieldList ->
                                if (fieldList != null) {
                                    issueService.saveIssueFieldList(fieldList)
                                }
                                setProgress(1)
                                countDownLatch.countDown()
                            },
                            reportThenCountDown("/zj_collaboration/v1/papi/job_cls_issue_field/list/", countDownLatch)
                    )
        }

        /**
         * Unlike the phase-one pulls there is no observeOn, so saving runs on the thread that
         * delivers the response.
         */
        private fun pullAreaList(projectId: Long, countDownLatch: CountDownLatch) {
            if (isCancelled) {
                countDownLatch.countDown()
                return
            }
            CommonBizHttpService.getInstance().getAreaList(projectId, scheduler)
                    .subscribe(
                            { areas ->
                                if (areas != null) {
                                    areaBaseService.saveAreas(areas)
                                    // Drawings are downloaded from the same list right after the
                                    // areas are saved.
                                    areaBaseService.downloadAreaDrawings(areas)
                                }
                                setProgress(1)
                                countDownLatch.countDown()
                            },
                            reportThenCountDown("C53", countDownLatch)
                    )
        }

        private fun pullCategoryAndCheckItems(groupId: Long, categoryIds: String?, countDownLatch: CountDownLatch) {
            if (isCancelled) {
                countDownLatch.countDown()
                return
            }
            // The stored update time is keyed by group and category ids. Group 7 with ids "5,9"
            // uses the key "7_5,9", so a different category set starts from its own stored time.
            val updateSecond = httpPortService.getUpdatedSecond("C25", "${groupId}_$categoryIds", "60")
            CommonBizHttpService.getInstance()
                    .getCategoryAndCheckItemV2(groupId, 60, updateSecond, categoryIds ?: "", scheduler)
                    .subscribe(
                            { response ->
                                if (response != null) {
                                    // A null response skips both saves, but progress and the latch
                                    // still advance.
                                    categoryBaseService.saveOrDeleteCategories(response.categories)
                                    checkItemService.saveCheckItems(response.checkItems)
                                }
                                setProgress(1)
                                countDownLatch.countDown()
                            },
                            reportThenCountDown("C25", countDownLatch)
                    )
        }

        /**
         * The update time is read before the cancel check, so it is looked up even when the pull
         * is skipped.
         */
        private fun pullCategoryLabelMappings(groupId: Long, countDownLatch: CountDownLatch) {
            val updateSecond = httpPortService.getUpdatedSecond("C51", groupId.toString(), "0")
            var lastId = 0
            if (isCancelled) {
                countDownLatch.countDown()
                return
            }
            // Pages through the mappings until the server reports last_id == -1
            Observable.range(0, Int.MAX_VALUE).subscribeOn(scheduler).concatMap {
                // concatMap calls this lambda only after the previous page's request has finished
                // and the subscriber has stored its last_id, so each request continues from the
                // previous page. With responses ending 120 and then -1, the requests use 0 and
                // then 120. The range index itself is unused.
                CommonBizHttpService.getInstance().getCategoryLabelMappingList(groupId, updateSecond, lastId, 0).toObservable()
            }.takeUntil {
                // Cancelling stops the paging without saving the end time.
                it.last_id == -1 || isCancelled
            }.subscribe(
                    { response ->
                        categoryLabelService.updateCategoryLabelMaps(response.label_mapping_list)
                        // A page that arrives after cancellation is still saved here, because
                        // takeUntil checks the predicate only after passing the item on.
                        lastId = response.last_id
                        if (lastId == -1) {
                            // The end time is stored only after the last page, so an interrupted
                            // run leaves the previous update time in place for the next sync.
                            httpPortService.saveHttpPort("C51", response.end_time, groupId.toString(), "0")
                            setProgress(1)
                            countDownLatch.countDown()
                        }
                    },
                    reportThenCountDown("C51", countDownLatch),
                    {
                        // Completion follows either the last page, which already counted down
                        // above, or cancellation. Counting down only when lastId is not -1 keeps
                        // the latch from being decremented twice.
                        if (lastId != -1) {
                            countDownLatch.countDown()
                        }
                    }
            )
        }

        /**
         * Saves the project's users on the thread that delivers the response; a null list is
         * passed through unchecked.
         */
        fun pullUsers(projectId: Long, countDownLatch: CountDownLatch) {
            if (isCancelled) {
                countDownLatch.countDown()
                return
            }
            CommonBizHttpService.getInstance().getUserList(projectId.toString(), scheduler)
                    .subscribe(
                            { users ->
                                userService.saveUsers(users)
                                setProgress(1)
                                countDownLatch.countDown()
                            },
                            reportThenCountDown("C11", countDownLatch)
                    )
        }

        /**
         * Converts the project member response before storing it under the project id; a null
         * response throws at the !! and goes to the error handler.
         */
        private fun pullGenreUsers(projectId: Long, countDownLatch: CountDownLatch) {
            if (isCancelled) {
                countDownLatch.countDown()
                return
            }
            CommonBizHttpService.getInstance().getProjectUserList(projectId, scheduler)
                    .subscribe({ response ->
                        genreUserService.updateGenreUsers(
                                projectId,
                                ManageUserConverter.convertUserManagementList(projectId, response!!)
                        )
                        setProgress(1)
                        countDownLatch.countDown()
                    }, reportThenCountDown("C69", countDownLatch))
        }

        /**
         * Same pattern as pullGenreUsers, but it stores the converted team members under the team
         * id through setGenreUsers rather than updateGenreUsers.
         */
        private fun pullTeamUsers(teamId: Long, countDownLatch: CountDownLatch) {
            if (isCancelled) {
                countDownLatch.countDown()
                return
            }
            CommonBizHttpService.getInstance().getTeamUserList(teamId, scheduler)
                    .subscribe({ response ->
                        genreUserService.setGenreUsers(
                            teamId,
                            ManageUserConverter.convertUserInTeamList(teamId, response!!)
                        )
                        setProgress(1)
                        countDownLatch.countDown()
                    }, reportThenCountDown("C70", countDownLatch))
        }
    }
}
