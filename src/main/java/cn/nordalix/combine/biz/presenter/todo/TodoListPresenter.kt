package cn.nordalix.combine.biz.presenter.todo

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import cn.nordalix.brirevio.db.dataobject.combine.CombineModule
import cn.nordalix.brirevio.db.dataobject.common.TodoStatusSub
import cn.nordalix.brirevio.entity.dto.ModuleTeamProjectDTO
import cn.nordalix.brirevio.helper.ModuleAppHelper
import cn.nordalix.brirevio.service.base.TeamService
import cn.nordalix.brirevio.service.common.ModuleService
import cn.nordalix.brirevio.service.common.TodoStatusSubService
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import cn.nordalix.bizsync.util.SyncConnection
import cn.nordalix.bizsync.util.SyncPlanFactory
import cn.nordalix.combine.R
import cn.nordalix.combine.biz.service.TodoService
import cn.nordalix.combine.biz.sync.api.CombineHttpService
import cn.nordalix.combine.biz.util.RelatedIssueHelper
import cn.nordalix.combine.entity.todo.RelatedIssueModuleVO
import cn.nordalix.combine.entity.todo.RelationIssueSection
import cn.nordalix.combine.entity.todo.TodoSubUuidEntity
import cn.nordalix.widget.fragment.BaseFragment
import callback.DialogCallback
import app.exception.BizExceptions
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.alibaba.android.arouter.launcher.ARouter
import app.setting.SettingManager

/**
 * Every call on the view goes through ?., so with a null view all UI updates do nothing and the
 * data work still runs.
 */
class TodoListPresenter(private val context: Context, private var view: TodoStatusCallback?) :
    TodoModuleView {
    /**
     * Each service is looked up through ARouter once, at construction, and a null lookup result
     * makes the non-null cast throw.
     */
    private val teamService: TeamService =
        ARouter.getInstance().navigation(TeamService::class.java) as TeamService
    private val moduleService: ModuleService =
        ARouter.getInstance().navigation(ModuleService::class.java) as ModuleService
    private val todoService: TodoService =
        ARouter.getInstance().navigation(TodoService::class.java) as TodoService
    private val todoStatusSubService: TodoStatusSubService =
        ARouter.getInstance().navigation(TodoStatusSubService::class.java) as TodoStatusSubService
    /**
     * Written only by showFragmentForGroup and read by the group query that showFragment runs on
     * the io scheduler.
     */
    private var groupId: Long = 0L
    /**
     * Always replaced with a whole new list, never changed in place; it is assigned on an io
     * thread in showFragment and read on the main thread here.
     */
    private var todoSubUuids: List<TodoSubUuidEntity> = ArrayList()
    /**
     * The same size is used to request, save and reload related issues, so the saved list and the
     * loaded list use the same page.
     */
    private val pageSize = 10

    /**
     * Reads only local storage and keeps a fixed section order: app flows, H5 URLs, related
     * issues, house modules, building issues, an optional polling section, to-do groups, then a
     * standalone safety entry.
     */
    override fun loadTodoModuleDataFromLocal(forceShow: Boolean) {
        val todoSections = mutableListOf<RelationIssueSection>()
        todoSections += RelatedIssueHelper.loadTodoAppFlowList().map { RelationIssueSection(it) }
        todoSections += RelatedIssueHelper.loadTodoH5URLList().map { RelationIssueSection(it) }
        todoSections += RelatedIssueHelper.toRelatedIssueSections(
            RelatedIssueHelper.loadRelatedIssueModuleList(pageSize)
        )
        todoSections += RelatedIssueHelper.toModuleSections(
            RelatedIssueHelper.getHouseTodoIssueInfoList()
        )
        todoSections += RelatedIssueHelper.toTodoIssueSections(
            RelatedIssueHelper.getBuildingTodoIssueInfoList()
        )
        RelatedIssueHelper.toPollingSection(RelatedIssueHelper.loadPollingTodoIssueInfoList())?.let {
            todoSections += it
        }

        // Example: a stored total_check_cnt of 3 and a "safety_inspect" group holding 2 uuids give
        // that group a count of 5.
        var safeInspectionSubCount = 0
        // 安全检查待办数量
        val safePlus = "safety_inspect"
        todoStatusSubService.getTodoStatusSub(safePlus)?.let { todoStatusSub ->
            safeInspectionSubCount = todoStatusSub.total_check_cnt
        }

        // 待办组
        todoSections += todoSubUuids.map { entity ->
            val cnt = if (entity.name == safePlus) {
                // 加上安全检查待办数量
                safeInspectionSubCount + entity.uuidList.size
            } else {
                entity.uuidList.size
            }
            // A group whose name matches no combine module produces null, and filterNotNull drops
            // it.
            val module = moduleService.getCombineModuleByKey(entity.name)
            var section: RelationIssueSection? = null
            if (module != null) {
                section = buildModuleSection(module, cnt)
            }
            return@map section
        }.filterNotNull()

        // 待办组中没有安全检查时单独补上
        if (todoSubUuids.firstOrNull { it.name == safePlus } == null && safeInspectionSubCount > 0) {
            moduleService.getCombineModuleByKey(safePlus)?.let { module ->
                todoSections += buildModuleSection(module, safeInspectionSubCount)
            }
        }

        // 更新待办个数
        if (forceShow || todoSections.isNotEmpty()) {
            view?.showTodoTaskList(ArrayList(todoSections))
            updateTodoCounts()
        }
    }

    override fun showFragment(fragment: BaseFragment) {
        // Thanks to subscribeOn, the group query runs on the io scheduler, and its assignment is
        // in place before the zip result is observed on the main thread.
        val requestBuildingAQJCIssueTodo = Single.create<Unit> { emitter ->
            todoSubUuids = todoService.queryTodosByGroup(groupId)
            emitter.onSuccess(Unit)
        }.onErrorResumeNext { throwable: Throwable ->
            throwable.printStackTrace()
            Single.just(Unit)
        }.subscribeOn(Schedulers.io())

        // Stores total_todo_cnt under "safety_inspect", the same key that
        // loadTodoModuleDataFromLocal and getSafetyInspectCount read.
        val requestBuildingAQJCTaskTodo = CombineHttpService.getService(context)
            .getTaskInvestigationList(Schedulers.io())
            .map { response ->
                todoStatusSubService.saveTodoStatusSub(
                    TodoStatusSub("safety_inspect", response.total_todo_cnt)
                )
            }.onErrorResumeNext { throwable: Throwable ->
                throwable.printStackTrace()
                Single.just(Unit)
            }

        // The current team id may be null and is passed along as it is.
        val requestAppTodoFlow = CombineHttpService.getService(context)
            .applyTodoAppFlow("i_todo", "group", teamService.currentTeam?.id, null, null, Schedulers.io())
            .map { flows -> RelatedIssueHelper.saveTodoAppFlowList(flows) }
            .onErrorResumeNext { throwable: Throwable ->
                throwable.printStackTrace()
                Single.just(Unit)
            }

        val requestH5URLTodoFlow = CombineHttpService.getService(context)
            .applyTodoH5Url("group", teamService.currentTeam?.id, null, null, Schedulers.io())
            .map { urls -> RelatedIssueHelper.saveTodoH5UrlList(urls) }
            .onErrorResumeNext { throwable: Throwable ->
                throwable.printStackTrace()
                Single.just(Unit)
            }

        val requestUserRelatedIssue = CombineHttpService.getService(context)
            .applyUserRelatedIssue(pageSize, Schedulers.io())
            .map { issues -> RelatedIssueHelper.saveRelatedIssueModuleList(pageSize, issues) }
            .onErrorResumeNext { throwable: Throwable ->
                throwable.printStackTrace()
                Single.just(Unit)
            }

        val requestHouseTodoIssueInfo = CombineHttpService.getService(context)
            .applyHouseTodoIssueInfo(Schedulers.io())
            .map { infos -> RelatedIssueHelper.saveHouseTodoIssueInfoList(infos) }
            .onErrorResumeNext { throwable: Throwable ->
                throwable.printStackTrace()
                Single.just(Unit)
            }

        // Entries with category_cls 29 are removed before saving, so they are missing from the
        // sections and from the house and building counts.
        val requestBuildingTodoIssueInfo = CombineHttpService.getService(context)
            .applyBuildingTodoIssueInfo(Schedulers.io())
            .map { infos ->
                // 不保存分类 29 的待办
                RelatedIssueHelper.saveBuildingTodoIssueInfoList(infos.filter { it.category_cls != 29 })
            }
            .onErrorResumeNext { throwable: Throwable ->
                throwable.printStackTrace()
                Single.just(Unit)
            }

        val requestPollingTodoIssueInfo = CombineHttpService.getService(context)
            .getPollingTodoInfo(Schedulers.io())
            .map { response -> RelatedIssueHelper.savePollingTodoIssueInfo(response) }
            .onErrorResumeNext { throwable: Throwable ->
                throwable.printStackTrace()
                Single.just(Unit)
            }

        // Each source falls back to Single.just(Unit), so one failed request cannot fail the zip;
        // results are stored inside each map, and the combiner throws its values away.
        Single.zip(
            listOf(
                requestBuildingAQJCTaskTodo,
                requestBuildingAQJCIssueTodo,
                requestAppTodoFlow,
                requestH5URLTodoFlow,
                requestUserRelatedIssue,
                requestHouseTodoIssueInfo,
                requestBuildingTodoIssueInfo,
                requestPollingTodoIssueInfo
            )
        ) {
            // 各请求已自行保存结果
        }.compose(fragment.bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // 用本地数据刷新待办列表
                loadTodoModuleDataFromLocal(true)
            }, {
                // Every source recovers on its own, so this branch sees only errors raised outside
                // those sources.
                it.printStackTrace()
            })
    }

    /**
     * Wraps the module and its count together with the total-count string resource, leaving the
     * two middle slots null.
     */
    private fun buildModuleSection(module: CombineModule, value: Int): RelationIssueSection {
        return RelationIssueSection(
            RelatedIssueModuleVO(
                module,
                value,
                null,
                null,
                R.string.combine_total_todo_count
            )
        )
    }

    private fun updateTodoCounts() {
        // 汇总待办数量
        val todoCountMap = todoService.todoCountMap

        // Each related issue writes total_issues_count under its job_cls_name.
        for (challenge in RelatedIssueHelper.loadRelatedIssueModuleList(pageSize)) {
            todoCountMap[challenge.job_cls_name] = challenge.total_issues_count
        }

        // 按应用分组的待办数量
        val appFlowCount = RelatedIssueHelper.loadTodoAppFlowList().map { todoAppFlow ->
            todoAppFlow.count
        }.sum()

        for (info in RelatedIssueHelper.getHouseTodoIssueInfoList()) {
            // The prefixes keep the two kinds apart: category 5 becomes "house_cls_5" and
            // "building_cls_5".
            todoCountMap["house_cls_" + info.category_cls] = info.issue_cnt
        }
        for (info in RelatedIssueHelper.getBuildingTodoIssueInfoList()) {
            todoCountMap["building_cls_" + info.category_cls] = info.issue_cnt
        }

        // Example: map values of 3 and 2, a safety count of 4 and app-flow counts summing to 6
        // give a total of 15.
        val total = todoCountMap.values.sum() + getSafetyInspectCount() + appFlowCount
        view?.showTabCount(total)
    }

    override fun hideFragment(fragment: BaseFragment) {
        // Primary and secondary app names are collected into one list, duplicates included, for
        // matching against module app_name values.
        val notifySet = mutableListOf<String>()
        notifySet.addAll(ModuleAppHelper.getPrimaryModuleAppNames())
        notifySet.addAll(ModuleAppHelper.getSecondaryModuleAppNames())

        CommonBizHttpService.getInstance().getModuleTeamProject(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(fragment.bindToLifecycle())
            .subscribe({ moduleTeamProjectDTO -> handleModuleTeamProjects(notifySet, moduleTeamProjectDTO) },
                { throwable ->
                    val bizException = BizExceptions.wrapException(throwable, "C18")
                    // The error dialog needs an Activity, so on this path the presenter must have
                    // been built with an Activity context.
                    BizExceptions.showDialogDefault(
                        context as Activity,
                        bizException,
                        object : DialogCallback {
                            override fun onPositiveClick(dialog: DialogInterface) {
                                dialog.dismiss()
                            }

                            override fun onNegativeClick(dialog: DialogInterface) {
                                dialog.dismiss()
                            }
                        })
                })
    }

    private fun handleModuleTeamProjects(
        notifySet: List<String>,
        moduleTeamProjectDTO: ModuleTeamProjectDTO
    ) {
        // Keeps the app_id of each module whose app_name is in notifySet.
        val moduleIds = moduleTeamProjectDTO.modules.filter { module ->
            notifySet.contains(module.app_name)
        }.map { module ->
            module.app_id
        }
        var checkModule = false
        // With no matching module ids this check is skipped and refreshing is turned off;
        // otherwise refreshing is turned on when any project or any team lists one of those ids.
        if (moduleIds.isNotEmpty()) {
            checkModule = moduleTeamProjectDTO.projects.flatMap { project ->
                project.app_ids
            }.toSet().any { moduleIds.contains(it) } || moduleTeamProjectDTO.teams.flatMap { team ->
                team.app_ids
            }.toSet().any { moduleIds.contains(it) }
        }
        if (checkModule) {
            view?.setRefreshing(true)
        } else {
            view?.setRefreshing(false)
        }
    }

    override fun setSyncConnection(syncConnection: SyncConnection) {
        // With auto sync on, the to-do plan runs with the arguments 0, 1800 and 1800; with it off,
        // stopSync is called with 3.
        if (SettingManager.getInstance().isAutoSyncEnabled) {
            // 开启轮询同步任务
            syncConnection.runPlan(SyncPlanFactory.createTodoPlan(), 0, 1800, 1800)
        } else {
            syncConnection.stopSync(3)
        }
    }

    override fun getGroupId(): Long {
        // Returns the current team's id, and the !! throws when no team is selected.
        return teamService.currentTeam!!.id
    }

    fun getSafetyInspectCount(): Int {
        // 安全检查待办数量
        val safePlus = "safety_inspect"
        // Uses the same key and lookup as the count in loadTodoModuleDataFromLocal, and returns 0
        // when nothing is stored.
        return todoStatusSubService.getTodoStatusSub(safePlus)?.total_check_cnt ?: 0
    }

    override fun showFragmentForGroup(fragment: BaseFragment, groupId: Long) {
        this.groupId = groupId
        todoSubUuids = todoService.queryTodosByGroup(groupId)
        showFragment(fragment)
    }

}
