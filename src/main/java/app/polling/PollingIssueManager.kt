/*
 * Implements IssueEditService for polling inspection issues by delegating to services that ARouter
 * resolves once, when the manager is constructed. Saving an issue first records its photo and
 * audio file resources and builds comma-joined md5 strings. It then writes the issue with that
 * description and flags the task's top category as updated. Finally it calls the refresh listener,
 * if one is still set. Other members turn area ids into titles, derive category check status codes
 * from issue counts, compute a plan end time from the newest issue, and decide who may modify an
 * issue with status 30.
 */
package app.polling

import android.content.Context
import android.text.TextUtils
import app.base2.BaseApplication
import app.mark.MarkStatusHelper
import app.name.UserSession
import app.db.QueryUtils
import com.alibaba.android.arouter.launcher.ARouter
import cn.nordalix.brirevio.db.dataobject.PollingIssueDao
import cn.nordalix.brirevio.db.dataobject.common.Area
import cn.nordalix.brirevio.db.dataobject.common.Category
import cn.nordalix.brirevio.db.dataobject.common.FileResource
import cn.nordalix.brirevio.db.dataobject.polling.PollingIssue
import cn.nordalix.brirevio.db.dataobject.polling.PollingTask
import cn.nordalix.brirevio.service.base.ProjectService
import cn.nordalix.brirevio.service.base.TeamService
import cn.nordalix.brirevio.service.base.UserService
import cn.nordalix.brirevio.service.base.area.AreaBaseService
import cn.nordalix.brirevio.service.base.category.CategoryBaseService
import cn.nordalix.brirevio.service.file.FileResourceService
import cn.nordalix.polling.R
import cn.nordalix.polling.biz.service.category.TaskTopCategoryService
import cn.nordalix.polling.biz.service.check.CategoryCheckResultService
import cn.nordalix.polling.biz.service.check.CategoryScoreRuleService
import cn.nordalix.polling.biz.service.group.PollingGroupSettingService
import cn.nordalix.polling.biz.service.issue.PollingIssueService
import cn.nordalix.polling.biz.service.task.PollingTaskService
import cn.nordalix.polling.entity.bo.issue.SaveDescBO
import cn.nordalix.polling.entity.bo.issue.SaveDescResultBO
import cn.nordalix.polling.entity.bo.issue.SaveIssueBO
import cn.nordalix.polling.entity.condition.PollingIssueFilterCondition
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.ObjectUtil
import cn.nordalix.util.common.TimeUtils

class PollingIssueManager(
    private val mContext: Context,
    private var listener: RefreshListener?
) : IssueEditService {
    /**
     * Each service is looked up through ARouter navigation while the object is built, and that
     * same instance is used for the manager's lifetime.
     */
    private val issueService: PollingIssueService = ARouter.getInstance().navigation(PollingIssueService::class.java)
    private val taskService: PollingTaskService = ARouter.getInstance().navigation(PollingTaskService::class.java)
    private val categoryService: CategoryBaseService = ARouter.getInstance().navigation(CategoryBaseService::class.java)
    private val areaService: AreaBaseService = ARouter.getInstance().navigation(AreaBaseService::class.java)
    private val userService: UserService = ARouter.getInstance().navigation(UserService::class.java)
    private val fileResourceService: FileResourceService = ARouter.getInstance().navigation(FileResourceService::class.java)
    private val scoreRuleService: CategoryScoreRuleService = ARouter.getInstance().navigation(CategoryScoreRuleService::class.java)
    private val taskTopCategoryService: TaskTopCategoryService = ARouter.getInstance().navigation(TaskTopCategoryService::class.java)
    private val categoryCheckResultService: CategoryCheckResultService = ARouter.getInstance().navigation(CategoryCheckResultService::class.java)
    private val projectService: ProjectService = ARouter.getInstance().navigation(ProjectService::class.java)
    private val groupSettingService: PollingGroupSettingService = ARouter.getInstance().navigation(PollingGroupSettingService::class.java)
    private val teamService: TeamService = ARouter.getInstance().navigation(TeamService::class.java)
    override fun onDone() {
        // After this, saveIssue and saveIssueWithDesc still persist data but no longer notify
        // anyone.
        listener = null
    }

    override fun formatIssueTime(time: Long?, isNullAllow: Boolean): String {
        // The value is handed to getIssueTitle, which resolves it as an area id to the area's full
        // name; an empty name selects one of two fallback strings depending on isNullAllow.
        var issueTitle: String = getIssueTitle(time)
        if (issueTitle.isEmpty()) {
            issueTitle = if (isNullAllow) {
                BaseApplication.getAppContext().getString(R.string.no_select)
            } else {
                BaseApplication.getAppContext().getString(R.string.please_select)
            }
        }
        return issueTitle
    }

    /**
     * Returns null when the task has no top category record for the key or its task_type is not 0.
     * Otherwise it returns 1 when no issue of that task and category has status 20, 30, 50 or 60,
     * and 2 otherwise; for example, three such issues give 2.
     */
    private fun resolveCategoryStatus(taskId: Long, categoryKey: String): Int? {
        val taskTopCategory = taskTopCategoryService.loadCategoryByKey(taskId, categoryKey)
        return if (taskTopCategory != null && taskTopCategory.task_type == 0) {
            val condition = PollingIssueFilterCondition()
            condition.taskId = taskId
            condition.categoryKey = categoryKey
            condition.statusList = listOf(20, 30, 50, 60)
            val issueCount = issueService.countIssues(condition)
            if (issueCount == 0L) 1 else 2
        } else {
            null
        }
    }

    override fun getTask(taskId: Long): PollingTask {
        // The !! throws a NullPointerException when the task service finds no task for the id.
        return taskService.getTask(taskId)!!
    }

    override fun getCategory(key: String): Category {
        return categoryService.getCategoryByKey(key)
    }

    override fun bindCategory(task: PollingTask, category: Category) {
        val resultCode: Int? = resolveCategoryStatus(task.id, category.key)
        // With a null code nothing is written, so neither the check status nor the updated flag
        // changes.
        if (resultCode != null) {
            categoryCheckResultService.saveStatus(task, category, resultCode)
            taskTopCategoryService.updateUpdatedFlag(task.id, category.key, true)
        }
    }

    override fun getIssueTitle(areaId: Long?): String {
        return areaService.getAreaFullNameById(areaId)
    }

    override fun getArea(areaId: Long): Area? {
        return areaService.getArea(areaId)
    }

    /**
     * Copies desc and stores file resources for the attachments. Two photos with md5 values a and
     * b yield photoMd5Str "a,b". A null or empty list leaves the matching md5 string unset and
     * writes no resources.
     */
    private fun buildSaveDescResult(saveDescBO: SaveDescBO): SaveDescResultBO {
        val resultBO = SaveDescResultBO()
        resultBO.desc = saveDescBO.desc
        val photoInfos = saveDescBO.photoInfoList
        if (!ListUtil.isEmpty(photoInfos)) {
            val fileToSave = ArrayList(photoInfos!!.map {
                FileResource().apply {
                    md5 = it.md5
                    path = it.path
                    url = it.url
                }
            })
            fileResourceService.updateFileResources(fileToSave)
            resultBO.photoMd5Str = TextUtils.join(",", photoInfos.map { it.md5 })
        }
        val audioInfos = saveDescBO.audioInfoList
        if (!ListUtil.isEmpty(audioInfos)) {
            val fileResourceList = ArrayList(audioInfos!!.map {
                FileResource().apply {
                    md5 = it.md5
                    path = it.path
                    // Audio resources are stored with an empty url, unlike photos, which keep the
                    // url they came with.
                    url = ""
                }
            })
            fileResourceService.updateFileResources(fileResourceList)
            resultBO.audioMd5Str = TextUtils.join(",", audioInfos.map { it.md5 })
        }
        return resultBO
    }

    override fun saveIssue(saveIssueBO: SaveIssueBO, saveDescBO: SaveDescBO) {
        // Attachments are written to the file resource store before the issue itself is saved.
        val saveDescResultBO = buildSaveDescResult(saveDescBO)
        issueService.saveIssueWithDesc(saveIssueBO, saveDescResultBO)
        // The category's updated flag is set only after the issue has been written.
        taskTopCategoryService.updateUpdatedFlag(saveIssueBO.taskId, saveIssueBO.category.key, true)
        if (listener != null) {
            listener!!.onRefresh()
        }
    }

    override fun getIssueByUuid(uuid: String): PollingIssue? {
        return issueService.getIssue(uuid)
    }

    /**
     * Same sequence as saveIssue, but updates the existing issue identified by issueUuid instead
     * of saving a new one.
     */
    override fun saveIssueWithDesc(issueUuid: String, saveIssueBO: SaveIssueBO, saveDescBO: SaveDescBO) {
        val saveDescResultBO = buildSaveDescResult(saveDescBO)
        issueService.updateIssueWithDesc(issueUuid, saveIssueBO, saveDescResultBO)
        taskTopCategoryService.updateUpdatedFlag(saveIssueBO.taskId, saveIssueBO.category.key, true)
        if (listener != null) {
            listener!!.onRefresh()
        }
    }

    /**
     * Despite the name, this returns a time in millis. It reads plan_end_on from the most recently
     * updated issue of the project and task, and returns the later of that value and the end of
     * today. If yesterday is stored, the result is today's end of day. If there is no issue or
     * plan_end_on is null, the result is 0.
     */
    override fun getIssueCount(projectId: Long, taskId: Long): Long {
        var planEndTime: Long? = null
        val condition = PollingIssueFilterCondition()
        condition.projectId = projectId
        condition.taskId = taskId
        condition.orderProperty = PollingIssueDao.Properties.Update_at
        condition.orderAscOrDesc = "desc"
        val issues = issueService.findIssues(condition)
        if (issues.getOrNull(0) != null) {
            planEndTime = issues[0].plan_end_on
        }
        if (planEndTime != null) {
            val todayEnd = TimeUtils.endOfDayMillis(System.currentTimeMillis())
            planEndTime = if (planEndTime > todayEnd) {
                planEndTime
            } else {
                todayEnd
            }
        } else {
            planEndTime = 0L
        }
        return planEndTime
    }

    override fun buildIssueDesc(photoSize: Int?, audioSize: Int?, isFromFileCenter: Boolean): String {
        // Checks run in order: existing photos or audio give the marked text, then a non-markable
        // source gives the no-mark text, and otherwise the prompt to mark is returned.
        return if (MarkStatusHelper.hasMark(photoSize, audioSize)) {
            mContext.getString(R.string.had_mark)
        } else {
            if (!MarkStatusHelper.isMarkable(isFromFileCenter)) {
                mContext.getString(R.string.no_mark)
            } else {
                mContext.getString(R.string.please_mark)
            }
        }
    }

    override fun canModify(status: Int, userId: Long?, repairerIds: String): Boolean {
        // Only status 30 can ever be modified; every other status returns false before any user
        // check.
        if (status != 30) {
            return false
        }

        // The current session user matching the given userId is enough on its own.
        if (ObjectUtil.isEqual(UserSession.getInstance().userId, userId)) {
            return true
        }

        if (isFixerFinished(repairerIds)) {
            return true
        }
        return false
    }

    /**
     * Returns false when there is no current team or no group setting for it. Otherwise the
     * current user must appear in the parsed fixer ids and the team's fixer_finish setting must be
     * true.
     */
    private fun isFixerFinished(fixers: String): Boolean {
        val report = teamService.getCurrentTeam()
        if (report != null) {
            val teamId: Long = report.id
            val userId: Long = UserSession.getInstance().userId
            val fixerIds: List<Long> = QueryUtils.parseLongIds(fixers)
            return fixerIds.contains(userId) && (groupSettingService.getGroupSetting(teamId)?.fixer_finish
                ?: false)
        }
        return false
    }

    override fun getCategoryName(categoryKey: String): String {
        return categoryService.getCategoryNamePath(categoryKey)
    }

    override fun getDescByCode(userIds: String): String {
        // Each user's real_name is joined with semicolons, so two users give "name1;name2"; ids
        // with no user simply drop out of the result.
        return TextUtils.join(";", userService.getUsersByIds(QueryUtils.parseLongIds(userIds)).map { it.real_name })
    }

    override fun hasIssue(taskId: Long, categoryKey: String): Boolean {
        val taskTopCategory = taskTopCategoryService.loadCategoryByKey(taskId, categoryKey)
        // True only when a top category record exists for the task and key and its area_flag
        // equals 1.
        return taskTopCategory != null && taskTopCategory.area_flag == 1
    }

    override fun isValidStatus(status: Int, repairerIds: String): Boolean {
        // Unlike canModify, this needs status 30 and the current user among the repairer ids, and
        // ignores both the issue's userId and the group setting.
        if (status == 30) {
            val userId = UserSession.getInstance().userId
            if (QueryUtils.parseLongIds(repairerIds).contains(userId)) {
                return true
            }
        }
        return false
    }
}
