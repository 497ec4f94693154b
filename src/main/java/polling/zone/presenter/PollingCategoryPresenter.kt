/*
 * Loads a task area's measurement zones grouped by category, turns them into display objects using
 * each category's zone rule and saved result, and saves edited results back while keeping a linked
 * issue in step. Loading runs queryCategoryData inside an RxJava Single on the io scheduler and
 * delivers to the main thread, wrapping the view calls between showLoading and hideLoading. Saving
 * in saveZoneDisplay runs on the caller's thread: it fills and evaluates the result, stores it,
 * then syncIssue creates, rewrites or deletes the zone's issue. Every view call uses a safe call,
 * so results arriving after detachView are dropped.
 */
package polling.zone.presenter

import android.text.TextUtils
import app.base2.BaseApplication
import app.name.UserSession
import cn.nordalix.brirevio.db.dataobject.polling.PollingIssue
import cn.nordalix.brirevio.db.dataobject.polling.PollingMeasureSelectArea
import cn.nordalix.brirevio.db.dataobject.polling.PollingZone
import cn.nordalix.brirevio.db.dataobject.polling.PollingZoneResult
import cn.nordalix.brirevio.db.dataobject.polling.PollingZoneRule
import cn.nordalix.brirevio.helper.ServerTimeHelper
import cn.nordalix.brirevio.service.base.UserService
import cn.nordalix.brirevio.service.base.area.AreaBaseService
import cn.nordalix.brirevio.service.base.category.CategoryBaseService
import cn.nordalix.polling.R
import cn.nordalix.polling.biz.service.category.TaskTopCategoryService
import cn.nordalix.polling.biz.service.issue.PollingIssueService
import cn.nordalix.polling.biz.service.zone.PollingMeasureSelectAreaService
import cn.nordalix.polling.biz.service.zone.PollingZoneResultService
import cn.nordalix.polling.biz.service.zone.PollingZoneRuleService
import cn.nordalix.polling.biz.service.zone.PollingZoneService
import cn.nordalix.polling.entity.bo.issue.SaveDescResultBO
import cn.nordalix.polling.entity.bo.issue.SaveIssueBO
import cn.nordalix.polling.entity.bo.task.TaskInfoBO
import cn.nordalix.polling.entity.comparator.PollingZoneComparator
import cn.nordalix.polling.entity.condition.PollingIssueFilterCondition
import cn.nordalix.polling.entity.condition.PollingZoneFilterCondition
import cn.nordalix.polling.entity.vo.CategoryDataVO
import cn.nordalix.polling.entity.vo.ZoneDisplayVO
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.StringUtils
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import com.alibaba.android.arouter.launcher.ARouter
import polling.display.PollingZoneResultMapper
import polling.display.ZoneDisplayHelper
import polling.filter.PollingIssueHelper
import script.js.ZoneResultEvaluator

/**
 * Services come from ARouter when the presenter is built; a null or wrong navigation result makes
 * the cast throw during construction.
 */
class PollingCategoryPresenter(view: MeasureInputView?) : MeasureInputPresenter {
    /**
     * Readable from outside but only reassigned here; detachView clears it.
     */
    var view: MeasureInputView? = view
        private set
    private val areaService = (ARouter.getInstance().navigation(AreaBaseService::class.java) as AreaBaseService)
    private val userService = (ARouter.getInstance().navigation(UserService::class.java) as UserService)
    private val categoryService = (ARouter.getInstance().navigation(CategoryBaseService::class.java) as CategoryBaseService)
    private val zoneService = (ARouter.getInstance().navigation(PollingZoneService::class.java) as PollingZoneService)
    private val zoneResultService = (ARouter.getInstance().navigation(PollingZoneResultService::class.java) as PollingZoneResultService)
    private val zoneRuleService = (ARouter.getInstance().navigation(PollingZoneRuleService::class.java) as PollingZoneRuleService)
    private val issueService = (ARouter.getInstance().navigation(PollingIssueService::class.java) as PollingIssueService)
    private val topCategoryService = (ARouter.getInstance().navigation(TaskTopCategoryService::class.java) as TaskTopCategoryService)
    private val measureSelectAreaService = (ARouter.getInstance().navigation(PollingMeasureSelectAreaService::class.java) as PollingMeasureSelectAreaService)

    override fun detachView() {
        view = null
    }

    /**
     * The zone lookup runs on the caller's thread before the asynchronous reload of the same
     * category at the given position.
     */
    override fun selectCategory(taskInfo: TaskInfoBO, areaId: Long, categoryKey: String, position: Int) {
        zoneService.getZoneByKey(taskInfo.projectId, taskInfo.taskId, areaId, categoryKey)
        loadCategoryData(taskInfo, areaId, categoryKey, position)
    }

    /**
     * categoryKeys is passed straight to queryCategoryData, so an empty list means no category
     * filter on the zone query.
     */
    override fun loadCategories(taskInfo: TaskInfoBO, areaId: Long, categoryKeys: List<String>) {
        view?.showLoading()
        // Single.create routes anything thrown by queryCategoryData to onError, so a failing query
        // shows an error instead of crashing the io thread.
        Single.create<List<CategoryDataVO>> {
            val categoryDataVos = queryCategoryData(taskInfo.projectId, taskInfo.taskId, areaId, categoryKeys, null)
            it.onSuccess(categoryDataVos)
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<List<CategoryDataVO>> {
                    // The Disposable is not kept, so the load cannot be cancelled; only the null
                    // view guards against late results.
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onSuccess(categoryDataVOS: List<CategoryDataVO>) {
                        view?.showCategories(categoryDataVOS)
                        view?.hideLoading()
                    }

                    override fun onError(e: Throwable) {
                        view?.showError(e)
                        view?.hideLoading()
                    }

                })
    }

    /**
     * Passes position through, so every zone display in the category is built with that index.
     */
    override fun loadCategoryData(taskInfo: TaskInfoBO, areaId: Long, categoryKey: String, position: Int) {
        view?.showLoading()
        Single.create<CategoryDataVO> {
            val categoryDataVOS = queryCategoryData(taskInfo.projectId, taskInfo.taskId, areaId, listOf(categoryKey), position)
            // first() throws when the list is empty, which happens when the category has no zone
            // rule; that exception reaches onError.
            it.onSuccess(categoryDataVOS.first())
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<CategoryDataVO> {

                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onSuccess(categoryDataVO: CategoryDataVO) {
                        view?.showCategoryData(categoryDataVO, position)
                        view?.hideLoading()
                    }

                    override fun onError(e: Throwable) {
                        view?.showError(e)
                        view?.hideLoading()
                    }
                })
    }

    /**
     * Order matters: data and the completion flag are set before evaluation so the evaluator sees
     * them, and the result is written back to the display object before syncIssue, which reads it
     * with a non-null assertion.
     */
    override fun saveZoneDisplay(zoneDisplayVO: ZoneDisplayVO) {
        val zone = zoneDisplayVO.zone
        var zoneResult = zoneDisplayVO.zoneResult
        if (zoneResult == null) {
            // A display object without a stored result gets a fresh one, so saving also creates
            // results.
            zoneResult = createZoneResult(zone)
        }
        zoneResult.data = PollingZoneResultMapper.collectGroupResults(zoneDisplayVO)
        zoneResult.is_data_completed = ZoneDisplayHelper.validateZone(zoneDisplayVO)
        ZoneResultEvaluator.evaluate(zoneDisplayVO.zoneRule, zoneResult)
        zoneResultService.saveZoneResult(zoneResult)
        // Makes later saves of the same display object update this result instead of creating
        // another.
        zoneDisplayVO.zoneResult = zoneResult
        syncIssue(zoneDisplayVO)
        // Marks the task's top category as updated once everything is stored.
        topCategoryService.updateUpdatedFlag(zone.task_id.toLong(), zone.category.key, true)
    }

    override fun getAreaPathName(areaId: Long): String {
        return areaService.getAreaFullNameById(areaId)
    }

    override fun getCategoryPathName(categoryKey: String): String {
        return categoryService.getCategoryNamePath(categoryKey)
    }

    override fun getUserRealName(userId: Long): String {
        return userService.getUser(userId).real_name
    }

    override fun removeZone(zoneUuid: String) {
        zoneService.deleteZone(zoneUuid)
    }

    override fun getMeasureSelectArea(projectId: Long, categoryKey: String, taskId: Long): PollingMeasureSelectArea {
        // The non-null assertion throws if no select-area record exists for this project, category
        // and task.
        return measureSelectAreaService.getSelectArea(projectId, categoryKey, taskId)!!
    }

    override fun updateSelectedCategory(projectId: Long, categoryKey: String, taskId: Long, selectedCategory: String) {
        // When no record exists, nothing is created and the call does nothing.
        val data = measureSelectAreaService.getSelectArea(projectId, categoryKey, taskId)
        if (data != null) {
            data.selected_category = selectedCategory
            measureSelectAreaService.updateSelectArea(data)
        }
    }

    override fun findIssueByZoneUuid(zoneUuid: String): PollingIssue? {
        val condition = PollingIssueFilterCondition()
        condition.zoneUuid = zoneUuid
        // Only the first matching issue is returned; null when the zone has none.
        return issueService.findIssues(condition).firstOrNull()
    }

    /**
     * An issue is deletable only if it is unsynced, has no position counts, and fewer than two
     * records share its uuid; for example, two records with the same uuid give false.
     */
    override fun isIssueDeletable(issue: PollingIssue): Boolean {
        if (issue.sync_flag) {
            return false
        }
        if (PollingIssueHelper.hasAnyCount(issue.pos_x, issue.pos_y)) {
            return false
        }
        return issueService.findIssuesByUuid(issue.uuid).size < 2

    }

    /**
     * projectId is not part of the zone filter; it is only used to fetch zones for keys that have
     * none.
     */
    private fun queryCategoryData(projectId: Long, taskId: Long, areaId: Long, categoryKeys: List<String>, position: Int?): List<CategoryDataVO> {
        val condition = PollingZoneFilterCondition()
        condition.taskId = taskId
        condition.areaId = areaId
        if (!ListUtil.isEmpty(categoryKeys)) {
            condition.categoryKeyInPathList = categoryKeys
        }
        // The comparator order is kept through groupBy, since the grouped map keeps insertion
        // order of both keys and zones.
        val zones = zoneService.findZones(condition).sortedWith(PollingZoneComparator())
        // Every category_key returned by findZones gets its own entry, including keys not listed
        // in categoryKeys.
        val categoryZoneMap = zones.groupBy { it.category_key }.toMutableMap()
        val nonExistCategoryKeys = categoryKeys.filter {
            ListUtil.isEmpty(categoryZoneMap[it])
        }

        // Requested keys with no stored zone get a single zone from getZoneByKey, appended after
        // the existing entries in the map.
        nonExistCategoryKeys.forEach {
            categoryZoneMap[it] = listOf(zoneService.getZoneByKey(projectId, taskId, areaId, it))
        }

        // Categories whose zone rule is missing are skipped; without an explicit position each
        // category gets its index among added entries, so with keys A, B (no rule), C the
        // positions are 0 and 1.
        return mutableListOf<CategoryDataVO>().apply {
            categoryZoneMap.forEach { zoneByTexture ->
                zoneRuleService.getZoneRule(zoneByTexture.key)?.run {
                    add(buildCategoryData(this, zoneByTexture.value, position ?: size))
                }
            }
        }
    }

    /**
     * Copies identity and location fields from the zone, records the current user and calibrated
     * server time, sets delete_at to 0 and upload_flag to true.
     */
    private fun createZoneResult(zone: PollingZone): PollingZoneResult {
        return PollingZoneResult().apply {
            uuid = StringUtils.generateUuid()
            project_id = zone.project_id
            task_id = zone.task_id
            zone_uuid = zone.uuid
            area_id = zone.area_id
            area_path_and_id = zone.area_path_and_id
            category_key = zone.category_key
            category_path_and_key = zone.category_path_and_key
            sender_id = UserSession.getInstance().userId
            client_create_at = ServerTimeHelper.getCalibratedTimeMillis()
            delete_at = 0L
            upload_flag = true
        }
    }

    /**
     * Takes the category from the first zone, so zones must be non-empty; each zone's stored
     * result, possibly null, is looked up by uuid.
     */
    private fun buildCategoryData(zoneRule: PollingZoneRule, zones: List<PollingZone>, position: Int): CategoryDataVO {
        val category = zones[0].category
        return CategoryDataVO(category).apply {
            zones.forEach {
                val zoneResult = zoneResultService.getZoneResult(it.uuid)
                zoneDisplayVOList.add(ZoneDisplayHelper.buildZoneDisplay(zoneRule, it, zoneResult, position))
            }
        }
    }

    /**
     * A result with a zero-sequence point needs an issue: one is created or its description
     * rewritten; otherwise an existing issue is deleted.
     */
    private fun syncIssue(zoneDisplayVO: ZoneDisplayVO): Boolean {
        val zoneResult = zoneDisplayVO.zoneResult!!
        val hasZeroSequence = ZoneDisplayHelper.hasZeroSeqPoint(zoneResult)
        val zoneUuid = zoneResult.zone_uuid
        var issue = findIssueByZoneUuid(zoneUuid)
        if (hasZeroSequence) {
            if (issue == null) {
                createIssue(zoneDisplayVO)
            } else {
                updateIssueDesc(issue, zoneDisplayVO)
            }
        } else if (!hasZeroSequence && issue != null) {
            issueService.deleteIssue(issue.uuid)
        }
        return hasZeroSequence
    }

    /**
     * The issue is linked to both the zone and the zone result by uuid so findIssueByZoneUuid
     * finds it on the next save; position is 0,0 with no repairer.
     */
    private fun createIssue(zoneDisplayVO: ZoneDisplayVO) {
        val zoneResult = zoneDisplayVO.zoneResult!!
        val saveIssueBO = SaveIssueBO(
                projectId = zoneResult.project_id.toLong(),
                taskId = zoneResult.task_id.toLong(),
                category = zoneDisplayVO.zone.category
        ).apply {
            area = areaService.getArea(zoneResult.area_id)
            condition = null
            repairerId = 0L
            repairTime = 0L
            repairerFollowerIds = ""
            posX = 0
            posY = 0
            condition = -1
            zoneUuid = zoneResult.zone.uuid
            zoneResultUuid = zoneResult.uuid
        }
        // The description is built from the same display object, so it reflects the values just
        // saved; no photo is attached.
        val saveDescResultBO = SaveDescResultBO().apply {
            desc = buildDescription(zoneDisplayVO)
            photoMd5Str = null
        }
        issueService.saveIssueWithDesc(saveIssueBO, saveDescResultBO)
    }

    /**
     * Returns an empty string when there is no result; otherwise each point adds its name and
     * value lines, grouped under texture headers and group numbers.
     */
    private fun buildDescription(zoneDisplayVO: ZoneDisplayVO): String {
        if (zoneDisplayVO.zoneResult == null) {
            return ""
        }
        val zoneResult = zoneDisplayVO.zoneResult!!
        val zoneRule = zoneDisplayVO.zoneRule
        return StringBuilder().apply {
            var preTexture: String? = null
            var groupIndex = 1
            zoneResult.data.forEachIndexed { index, groupResult ->
                if (index != 0) {
                    append('\n')
                }
                // A texture header appears only when the texture changes, and each change restarts
                // group numbering; textures A, A, B give A with groups 1 and 2, then B with group
                // 1.
                if (!TextUtils.isEmpty(groupResult.texture) && (TextUtils.isEmpty(preTexture) || groupResult.texture != preTexture)) {
                    append(groupResult.texture).append('\n')
                    preTexture = groupResult.texture
                    groupIndex = 1
                }
                // Group numbers are shown only when the result has more than one group.
                if (zoneResult.data.size > 1) {
                    append(BaseApplication.getAppContext().getString(R.string.polling_measure_group_index, groupIndex++))
                            .append('\n')
                }
                groupResult.data.forEach {
                    // Throws if the zone rule has no point rule for a stored point key.
                    val pointRule = zoneRule.getPointRule(it.key)!!
                    append(pointRule.name)
                            .append('\n')
                    if (zoneRule.rule_type == 3) {
                        // The first character of the group's first point data is shown as yes ("1") or no
                        val pointResult = groupResult.data.firstOrNull()
                        if (pointResult != null) {
                            val firstChar = pointResult.data.firstOrNull()
                            if (firstChar != null) {
                                val valueString = (if (firstChar.toString() == "1") {
                                    BaseApplication.getAppContext().getString(R.string.yes)
                                } else {
                                    BaseApplication.getAppContext().getString(R.string.no)
                                })
                                append(BaseApplication.getAppContext().getString(R.string.polling_measure_value)).append(" : ").append(valueString).append('\n')
                            }
                        }
                    } else {
                        // The design value is printed as a float only when the rule requires it
                        // and a value is stored.
                        if (pointRule.design_value_reqd && it.design_value != null) {
                            append(BaseApplication.getAppContext().getString(R.string.polling_design_value)).append(" : ").append(it.design_value.toFloat())
                                    .append('\n')
                        }
                        append(BaseApplication.getAppContext().getString(R.string.polling_measure_value)).append(" : ").append(it.data).append('\n')
                    }
                }
            }
        }.toString()
    }

    /**
     * Reloads the issue by uuid, sets the new description and saves it through saveIssueLog; does
     * nothing if no record is found.
     */
    private fun updateIssueDesc(issue: PollingIssue, zoneDisplayVO: ZoneDisplayVO) {
        issueService.findIssuesByUuid(issue.uuid).firstOrNull()?.let {
            it.desc = buildDescription(zoneDisplayVO)
            issueService.saveIssueLog(it)
        }
    }
}
