/*
 * Adapts issue, category, area and file services, resolved through ARouter, to
 * PollingIssueService2, with nearly every method forwarding to a single service call. It holds the
 * view passed at construction until onDone clears it. listIssues is the only method that adds
 * logic: it builds a filter for task and area and drops issues that have no zone.
 */
package app.polling

import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import cn.nordalix.brirevio.db.dataobject.common.Area
import cn.nordalix.brirevio.db.dataobject.polling.PollingIssue
import cn.nordalix.brirevio.service.base.area.AreaBaseService
import cn.nordalix.brirevio.service.base.category.CategoryBaseService
import cn.nordalix.brirevio.service.file.FileResourceService
import cn.nordalix.polling.biz.service.category.TaskTopCategoryService
import cn.nordalix.polling.biz.service.issue.PollingIssueService
import cn.nordalix.polling.entity.bo.issue.SaveDescResultBO
import cn.nordalix.polling.entity.bo.issue.SaveIssueBO
import cn.nordalix.polling.entity.condition.PollingIssueFilterCondition

class PollingIssueProvider(owner: IssuePositionView?): PollingIssueService2 {
    private var owner: IssuePositionView? = null
    /**
     * Services are looked up once, when the provider is constructed, and reused for every call.
     */
    private val areaService: AreaBaseService =
        ARouter.getInstance().navigation(AreaBaseService::class.java)
    private val categoryService: CategoryBaseService =
        ARouter.getInstance().navigation(CategoryBaseService::class.java)
    private val pollingIssueService: PollingIssueService =
        ARouter.getInstance().navigation(PollingIssueService::class.java)
    private val fileResourceService: FileResourceService =
        ARouter.getInstance().navigation(FileResourceService::class.java)
    private val taskTopCategoryService: TaskTopCategoryService =
        ARouter.getInstance().navigation(TaskTopCategoryService::class.java)

    init {
        this.owner = owner
    }

    /**
     * Returns the file path stored for this md5, not descriptive text.
     */
    override fun getDescription(md5: String): String {
        return fileResourceService.getFilePathByMd5(md5)
    }

    override fun updateIssue(issueId: Long, categoryKey: String, status: Boolean) {
        taskTopCategoryService.updateUpdatedFlag(issueId, categoryKey, status)
    }

    override fun getCategoryName(key: String): String {
        return categoryService.getCategoryNamePath(key)
    }

    override fun saveIssueAndDesc(
        issueUuid: String,
        saveIssueBO: SaveIssueBO,
        saveDescResultBO: SaveDescResultBO
    ) {
        pollingIssueService.updateIssueWithDesc(issueUuid, saveIssueBO, saveDescResultBO)
    }

    override fun listIssues(taskId: Long, areaId: Long): List<PollingIssue> {
        val cond = PollingIssueFilterCondition()

        cond.setAreaIdInPath(areaId)
        cond.setTaskId(taskId)
        // Issues whose zone_uuid is null or empty are left out of the result.
        return pollingIssueService.findIssues(cond).filter { !TextUtils.isEmpty(it.zone_uuid) }
    }

    override fun onDone() {
        // Releases the view reference. The services stay usable afterwards.
        owner = null
    }

    override fun getArea(areaId: Long): Area {
        return areaService.getArea(areaId)
    }
}
