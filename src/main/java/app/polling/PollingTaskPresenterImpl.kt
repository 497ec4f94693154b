/*
 * Gathers polling task data from services found through ARouter and reports to an IssueCallback
 * held in mView. The main path is deleteTask: it reads the current user's roles for the task,
 * builds top-category entities, then dispatchTopCategories counts failed check results and calls
 * either onIssueSaved or onIssuesChanged. Most other overrides pass straight through to one
 * service. onDone clears mView, so later callbacks are skipped by the safe calls, and setCallback
 * attaches a view again.
 */
package app.polling

import android.os.Bundle
import cn.nordalix.brirevio.db.dataobject.common.Category
import cn.nordalix.brirevio.db.dataobject.polling.PollingIssue
import cn.nordalix.brirevio.db.dataobject.polling.PollingTask
import cn.nordalix.brirevio.db.dataobject.polling.PollingTaskTopCategory
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.brirevio.service.base.TeamService
import cn.nordalix.brirevio.service.base.area.AreaBaseService
import cn.nordalix.brirevio.service.base.category.CategoryBaseService
import cn.nordalix.brirevio.service.file.FileResourceService
import cn.nordalix.bizsync.entity.SyncPlan
import cn.nordalix.bizsync.util.SyncPlanFactory
import cn.nordalix.polling.biz.service.category.TaskTopCategoryService
import cn.nordalix.polling.biz.service.check.CategoryCheckResultService
import cn.nordalix.polling.biz.service.issue.PollingIssueService
import cn.nordalix.polling.biz.service.role.TaskRoleService
import cn.nordalix.polling.biz.service.task.PollingTaskService
import cn.nordalix.polling.entity.bo.task.TaskTopEntity
import cn.nordalix.polling.entity.bo.task.TaskTopSignature
import cn.nordalix.polling.entity.condition.PollingIssueFilterCondition
import cn.nordalix.polling.entity.condition.PollingTopCategoryCondition
import cn.nordalix.util.common.ListUtil
import polling.filter.PollingRoleChecker
import app.name.UserSession
import com.alibaba.android.arouter.launcher.ARouter
import comparator.TaskTopCategoryComparator
import android.text.TextUtils
import java.util.Collections

class PollingTaskPresenterImpl(private var mView: IssueCallback?) : PollingDataService {

    /**
     * Every service is resolved once, when the presenter is constructed, and kept for its
     * lifetime.
     */
    private val mTeamService = ARouter.getInstance().navigation<TeamService>(TeamService::class.java)
    private val mAreaService: AreaBaseService = ARouter.getInstance().navigation<AreaBaseService>(AreaBaseService::class.java)
    private val mCategoryService: CategoryBaseService = ARouter.getInstance().navigation<CategoryBaseService>(CategoryBaseService::class.java)
    private val mIssueService: PollingIssueService = ARouter.getInstance().navigation<PollingIssueService>(PollingIssueService::class.java)
    private val mResourceService: FileResourceService = ARouter.getInstance().navigation<FileResourceService>(FileResourceService::class.java)
    private val mTaskService: PollingTaskService = ARouter.getInstance().navigation<PollingTaskService>(PollingTaskService::class.java)
    private val mRoleService: TaskRoleService = ARouter.getInstance().navigation<TaskRoleService>(TaskRoleService::class.java)
    private val mCategoryTaskService = ARouter.getInstance().navigation<TaskTopCategoryService>(TaskTopCategoryService::class.java)
    private val mCheckResultService = ARouter.getInstance().navigation<CategoryCheckResultService>(CategoryCheckResultService::class.java)

    /**
     * Keys come only from type 1 entries whose taskTopCategory is non-null. hasSign is true if any
     * entry has type 2. Counting stops at the first failing category. For example, with categories
     * A (0 failures) and B (3 failures), onIssueSaved(B.name, 3, ...) is called and
     * onIssuesChanged is not.
     */
    private fun dispatchTopCategories(projectId: Long, taskId: Long, roles: List<Int>, entities: List<TaskTopEntity>) {
        val keys = ArrayList<String>()
        var hasSign = false
        // item type 1 is a top category entry, item type 2 the signature entry
        val categories = entities.filter { 1 == it.itemType }
        for (e in categories) {
            e.taskTopCategory?.let { keys.add(it.key) }
        }
        for (e in entities) {
            if (e.itemType == 2) {
                hasSign = true
                break
            }
        }
        // If the roles fail hasRoleOne, nothing is counted and allPassed stays true, so
        // onIssuesChanged fires.
        var allPassed = true
        if (PollingRoleChecker.hasRoleOne(roles)) {
            for (e in entities) {
                if (e.itemType == 1) {
                    val top = e.taskTopCategory
                    if (top != null) {
                        val issuesNum = countNotPassedResults(taskId, top)
                        if (issuesNum > 0) {
                            allPassed = false
                            mView?.onIssueSaved(top.name, issuesNum, projectId, taskId, hasSign, keys)
                            break
                        }
                    }
                }
            }
        }
        if (allPassed) {
            mView?.onIssuesChanged(projectId, taskId, hasSign, keys)
        }
    }

    /**
     * Categories with task_type 1 return 0 without querying. Otherwise it counts the results from
     * findResults(taskId, key, true) whose status is -1.
     */
    private fun countNotPassedResults(taskId: Long, top: PollingTaskTopCategory): Int {
        if (top.task_type == 1) {
            return 0
        }
        val results = mCheckResultService.findResults(taskId, top.key, true)
        var n = 0
        for (r in results) {
            if (r.status == -1) {
                n++
            }
        }
        return n
    }

    /**
     * Queries the enabled top categories for this task and user. If there are none, the list stays
     * empty, with no roles or signature entry, and dispatch then reports onIssuesChanged with
     * empty keys and hasSign false.
     */
    private fun buildTopEntities(taskId: Long, roles: MutableList<Int>, userId: Long): List<TaskTopEntity> {
        val condition = PollingTopCategoryCondition()
        condition.taskId = taskId
        condition.userId = userId
        condition.enable = true
        val topCategories = mCategoryTaskService.queryCategories(condition)
        // This sort order decides which failing category dispatchTopCategories reports first.
        Collections.sort(topCategories, TaskTopCategoryComparator())

        val entities = ArrayList<TaskTopEntity>()
        if (!ListUtil.isEmpty(topCategories)) {
            for (c in topCategories) {
                entities.add(TaskTopEntity(taskId, c))
            }
            // The roles entry follows the categories. The signature entry is added last, only when
            // the task's signature flag is true and isNotOnlyRoleTwo passes.
            entities.add(TaskTopEntity(taskId, roles))
            val task = getTask(taskId)
            if (task != null && task.signature == true && PollingRoleChecker.isNotOnlyRoleTwo(roles)) {
                val sign = TaskTopSignature(taskId, "signature")
                entities.add(TaskTopEntity(taskId, sign))
            }
        }
        return entities
    }

    /**
     * Builds the Bundle that createPollingPlan receives. team!! throws if there is no current
     * team.
     */
    override fun buildSyncPlan(projectId: Long, taskId: Long, isSignature: Boolean, targets: List<String>): SyncPlan {
        val team = mTeamService.getCurrentTeam()
        val teamId = team!!.id
        val categoryClses = ArrayList<Int>()
        categoryClses.add(505)
        categoryClses.add(506)

        val params = Bundle()
        params.putLong("PROJECT_ID", projectId)
        params.putLong("TEAM_ID", teamId)
        params.putLong("TASK_ID", taskId)
        // GROUP_ID gets the same value as TEAM_ID.
        params.putLong("GROUP_ID", teamId)
        params.putIntegerArrayList("CATEGORY_CLSES", categoryClses)

        // "signature" is the same key given to TaskTopSignature in buildTopEntities. Otherwise an
        // empty string is passed.
        val signature = if (isSignature) "signature" else ""
        return SyncPlanFactory.createPollingPlan(taskId, signature, targets, params)
    }

    override fun setCallback(view: IssueCallback) {
        mView = view
    }

    /**
     * Resolves the attachments listed in attachment_md5_list. An empty value returns a new empty
     * list without calling the resource service.
     */
    override fun listTaskCategories(issue: PollingIssue): List<PhotoInfo> {
        val md5s = issue.attachment_md5_list
        if (TextUtils.isEmpty(md5s)) {
            return ArrayList()
        }
        // Only trailing empty pieces are dropped: "a,b," gives [a, b], but "a,,b" keeps the empty
        // middle item.
        val paths = md5s.split(Regex(",")).dropLastWhile { it.isEmpty() }.toTypedArray()
        return mResourceService.getResourcesByPaths(listOf(*paths))
    }

    override fun countIssues(condition: PollingIssueFilterCondition): Long {
        return mIssueService.countIssues(condition)
    }

    override fun getTask(taskId: Long): PollingTask? {
        return mTaskService.getTask(taskId)
    }

    override fun getCategory(categoryKey: String): Category {
        return mCategoryService.getCategoryByKey(categoryKey)
    }

    /**
     * Returns the role ids from the role service. deleteTask passes these ids as roles into
     * buildTopEntities and dispatchTopCategories.
     */
    override fun listIssuesByTask(userId: Long, taskId: Long): MutableList<Int> {
        return mRoleService.getTaskRoles(userId, taskId)
    }

    override fun listIssuesByFilter(condition: PollingIssueFilterCondition): List<PollingIssue> {
        return mIssueService.findIssues(condition)
    }

    override fun getCategoryName(categoryKey: String): String {
        return mCategoryService.getCategoryNamePath(categoryKey)
    }

    override fun getTopCategory(taskId: Long, categoryKey: String): PollingTaskTopCategory? {
        return mCategoryTaskService.loadCategoryByKey(taskId, categoryKey)
    }

    /**
     * After this call, every mView?. callback is a no-op until setCallback is called again.
     */
    override fun onDone() {
        mView = null
    }

    /**
     * Runs the three steps in order: look up roles, build entities from those roles, then
     * dispatch. The outcome reaches the caller only through the mView callbacks.
     */
    override fun deleteTask(projectId: Long, taskId: Long) {
        val userId = UserSession.getInstance().getUserId()
        val roles = listIssuesByTask(userId, taskId)
        val tops = buildTopEntities(taskId, roles, userId)
        dispatchTopCategories(projectId, taskId, roles, tops)
    }
}
