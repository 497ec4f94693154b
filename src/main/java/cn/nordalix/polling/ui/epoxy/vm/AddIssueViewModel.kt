/*
 * Backs an MvRx screen for recording a polling issue: it reads areas, categories, tasks, users and
 * file records through services looked up by ARouter, and it holds the form's inputs in an
 * immutable AddIssueState. Each setter and append method replaces state through setState with a
 * copied state, so views observe a new snapshot rather than a mutated one. Condition handling uses
 * sentinel values: -2 marks the "not reduce" option, which setSelectableCondition always appends
 * last, and -1 asks for the computed selected position. On save, photo and audio records are
 * written as file resources before the issue itself, and the task's top category is then flagged
 * as updated.
 */
package cn.nordalix.polling.ui.epoxy.vm

import android.content.Context
import android.text.TextUtils
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.brirevio.db.dataobject.PollingIssueDao
import cn.nordalix.brirevio.db.dataobject.common.Area
import cn.nordalix.brirevio.db.dataobject.common.Category
import cn.nordalix.brirevio.db.dataobject.common.FileResource
import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.brirevio.db.dataobject.polling.PollingTask
import cn.nordalix.brirevio.entity.condition.AreaFilterCondition
import cn.nordalix.brirevio.entity.condition.UserFilterCondition
import cn.nordalix.brirevio.helper.ServerTimeHelper
import cn.nordalix.brirevio.service.base.UserService
import cn.nordalix.brirevio.service.base.area.AreaBaseService
import cn.nordalix.brirevio.service.base.category.CategoryBaseService
import cn.nordalix.brirevio.service.file.FileResourceService
import cn.nordalix.polling.R
import cn.nordalix.polling.biz.service.category.TaskTopCategoryService
import cn.nordalix.polling.biz.service.check.CategoryCheckResultService
import cn.nordalix.polling.biz.service.check.CategoryScoreRuleService
import cn.nordalix.polling.biz.service.issue.PollingIssueService
import cn.nordalix.polling.biz.service.task.PollingTaskService
import cn.nordalix.polling.entity.bo.issue.SaveDescBO
import cn.nordalix.polling.entity.bo.issue.SaveDescResultBO
import cn.nordalix.polling.entity.bo.issue.SaveIssueBO
import cn.nordalix.polling.entity.condition.PollingIssueFilterCondition
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.TimeUtils
import cn.nordalix.widget.epoxy.MvRxStateViewModel
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.nordalix.audiorecordsdk.domain.AudioInfo
import polling.filter.PollingIssueHelper
import com.alibaba.android.arouter.launcher.ARouter
import app.db.QueryUtils
import java.util.ArrayList
import java.util.Date

class AddIssueViewModel constructor(
    addIssueState: AddIssueState
) : MvRxStateViewModel<AddIssueState>(addIssueState) {
    /**
     * Each service is looked up once per view model instance; the non-null cast throws during
     * construction if ARouter returns null for a service.
     */
    private val pollingIssueService = ARouter.getInstance().navigation(PollingIssueService::class.java) as PollingIssueService
    private val pollingTaskService = ARouter.getInstance().navigation(PollingTaskService::class.java) as PollingTaskService
    private val categoryBaseService = ARouter.getInstance().navigation(CategoryBaseService::class.java) as CategoryBaseService
    private val areaBaseService = ARouter.getInstance().navigation(AreaBaseService::class.java) as AreaBaseService
    private val userService = ARouter.getInstance().navigation(UserService::class.java) as UserService
    private val fileResourceService =
        ARouter.getInstance().navigation(FileResourceService::class.java) as FileResourceService
    private val categoryScoreRuleService =
        ARouter.getInstance().navigation(CategoryScoreRuleService::class.java) as CategoryScoreRuleService
    private val taskTopCategoryService =
        ARouter.getInstance().navigation(TaskTopCategoryService::class.java) as TaskTopCategoryService
    private val categoryCheckResultService =
        ARouter.getInstance().navigation(CategoryCheckResultService::class.java) as CategoryCheckResultService


    /**
     * Returns null without touching the service when no id is given.
     */
    fun queryArea2(id: Long?): Area? {
        id ?: return null
        return areaBaseService.getArea(id);
    }

    fun queryAreaWholePathName(rootAreaId: Long?): String {
        return areaBaseService.getAreaFullNameById(rootAreaId)
    }

    /**
     * A null key short-circuits to null, so callers can pass optional keys directly.
     */
    fun queryCategory(categoryKey: String?): Category? {
        categoryKey ?: return null
        return categoryBaseService.getCategoryByKey(categoryKey)
    }

    fun queryCategoryWholePath(categoryKey: String?): String? {
        categoryKey ?: return null
        return categoryBaseService.getCategoryNamePath(categoryKey)
    }
    /**
     * Converts the attachments of a description into file-resource rows and comma-joined md5
     * strings. For example, photos with md5 values a1 and b2 yield photoMd5Str "a1,b2". When a
     * list is null or empty, no rows are written and the matching md5 string is left as
     * SaveDescResultBO sets it by default.
     */
    private fun buildSaveDescResult(descBO: SaveDescBO): SaveDescResultBO {
        val resultBO = SaveDescResultBO()
        resultBO.desc = descBO.desc
        if (!ListUtil.isEmpty(descBO.photoInfoList)) {
            val fileResources = descBO.photoInfoList?.map {
                val fileResource = FileResource()
                fileResource.md5 = it.md5
                fileResource.path = it.path
                fileResource.url = it.url
                return@map fileResource
            }
            if (fileResources != null) {
                fileResourceService.updateFileResources(fileResources)
            }
            if (descBO.photoInfoList != null) {
                resultBO.photoMd5Str = TextUtils.join(
                    ",",
                    descBO.photoInfoList!!.map { photoInfo -> photoInfo.md5 }.toList()
                )
            }

        }

        // Audio entries are stored with an empty url, unlike photos, which keep their url.
        if (!ListUtil.isEmpty(descBO.audioInfoList)) {
            val fileResources = descBO.audioInfoList?.map {
                val fileResource = FileResource()
                fileResource.md5 = it.md5
                fileResource.path = it.path
                fileResource.url = ""
                return@map fileResource
            }
            if (fileResources != null) {
                fileResourceService.updateFileResources(fileResources)
            }
            if (descBO.audioInfoList != null) {
                resultBO.audioMd5Str = TextUtils.join(
                    ",",
                    descBO.audioInfoList!!.map { audioInfo -> audioInfo.md5 }.toList()
                )
            }
        }
        return resultBO
    }

    fun queryFileResourceByMd5(md5: String): FileResource? {
        return fileResourceService.getFileResourceByPath(md5)
    }

    /**
     * Looks up the most recently updated issue for the project and task and derives a default
     * deadline from it. If that issue has a plan_end_on, the result is the later of that value and
     * TimeUtils.endOfDayMillis for the current time, so a deadline already in the past becomes
     * today's value. The result is 0 when either id is null, no issue exists, or its plan_end_on
     * is null.
     */
    fun getPlanEndOn(projectId: Long?, taskId: Long?): Long {
        var planEndOn: Long = 0
        if (projectId != null && taskId != null) {
            val dbConditionBO = PollingIssueFilterCondition()
            dbConditionBO.projectId = projectId
            dbConditionBO.taskId = taskId
            dbConditionBO.orderProperty = PollingIssueDao.Properties.Update_at
            // Descending update time puts the latest issue first, which getOrNull(0) then takes;
            // an empty result gives null instead of throwing.
            dbConditionBO.orderAscOrDesc = "desc"
            val issues = pollingIssueService.findIssues(dbConditionBO)
            val issue = issues.getOrNull(0)
            val endOn = issue?.plan_end_on
            if (endOn != null) {
                planEndOn = TimeUtils.endOfDayMillis(
                    System.currentTimeMillis()
                )
                if (endOn > planEndOn) {
                    planEndOn = endOn
                }
            }
        }
        return planEndOn
    }

    fun queryTask(taskId: Long?): PollingTask?{
        taskId ?: return null
        return pollingTaskService.getTask(taskId)
    }

    /**
     * The id string is turned into a list of longs by QueryUtils.parseLongIds before the user
     * query.
     */
    fun queryUsersByIdStr(idStr: String): List<User> {
        val condition = UserFilterCondition()
        condition.idList = QueryUtils.parseLongIds(idStr)
        return userService.queryUsers(condition)
    }

    fun queryUser2(userId: Long): User? {
        return userService.getUser(userId)
    }

    /**
     * A null issue returns early, before any file resources are written.
     */
    fun saveIssue(issueBO: SaveIssueBO?, saveDescBO: SaveDescBO) {
        if (issueBO == null) {
            return
        }
        // Attachments are registered and reduced to md5 strings first, because saveIssueWithDesc
        // receives only the result object.
        val saveDescResultBO = buildSaveDescResult(saveDescBO)
        pollingIssueService.saveIssueWithDesc(issueBO, saveDescResultBO)
        // Marks the issue's top category as updated for its task once the issue has been saved.
        taskTopCategoryService.updateUpdatedFlag(issueBO.taskId, issueBO.category.key, true)
    }

    /**
     * True only when both arguments are present, the category loads, and its area_flag equals 1.
     */
    fun isAreaCategory(projectId: Long?, topCategoryKey: String?): Boolean {
        if (projectId != null && topCategoryKey != null){
            val category = taskTopCategoryService.loadCategoryByKey(projectId, topCategoryKey)
            return category != null && category.area_flag == 1
        }
        return false
    }

    /**
     * The given id is set as the filter's projectId, with fatherId fixed at 0L; a null id yields
     * an empty list without a query.
     */
    fun queryAreas(fatherAreaId: Long?) : List<Area>{
        if (fatherAreaId == null ){
            return emptyList()
        }
        val areaFilterCondition = AreaFilterCondition()
        areaFilterCondition.projectId = fatherAreaId
        areaFilterCondition.fatherId = 0L
        return areaBaseService.queryAreas(areaFilterCondition)
    }

    /**
     * Like the setters below it, this replaces one state field through a copied state and changes
     * nothing else.
     */
    fun setAreaPath(areaPath: String?) {
        setState {
            copy(areaPath = areaPath)
        }
    }

    fun setAudioInfoList(audioInfoList: List<AudioInfo>?) {
        setState {
            copy(audioInfoList = audioInfoList)
        }
    }

    fun setCheckItemWholePath(checkItemWholePath: String?) {
        setState {
            copy(checkItemWholePath = checkItemWholePath)
        }
    }

    fun setDesc(desc: String?) {
        setState {
            copy(desc = desc)
        }
    }

    fun setNeedNotifyAudioUI(needNotifyAudioUI: Boolean?) {
        setState {
            copy(needNotifyAudioUI = needNotifyAudioUI)
        }
    }

    fun setPhotoInfoList(infoList: List<PhotoInfo>) {
        setState {
            copy(photoInfoList = infoList)
        }
    }

    fun setRepairFollowerUserList(userList: List<User>?) {
        setState {
            copy(repairFollowerUserList = userList)
        }
    }

    fun setRepairTimeStr(repairTimeStr: String?) {
        setState {
            copy(repairTimeStr = repairTimeStr)
        }
    }

    fun setRepairerUserList(userList: List<User>?) {
        setState {
            copy(repairUserList = userList)
        }
    }

    /**
     * Builds the option list from the score-rule conditions for the top category and then always
     * appends the localized "not reduce" label, so that label is the last entry. For example,
     * three rule conditions plus the label give four options, and a lastCondition of -2 selects
     * position 3. Nothing changes when the context or key is null.
     */
    fun setSelectableCondition(
        context: Context?,
        topCategoryKey: String?,
        lastCondition: Int?
    ) {
        if (context == null || topCategoryKey == null) {
            return
        }
        var list = arrayListOf<String>()
        val checkResultList =
            categoryScoreRuleService.getConditionArray(
                topCategoryKey
            )
        if (checkResultList != null && !ListUtil.isEmpty(checkResultList)) {
            list.addAll(checkResultList)
        }
        list.add(context.resources.getString(R.string.polling_add_record_not_reduce))

        // resolveSelectedPosition never returns null, so the -1 fallback does not come into play
        // with its current branches.
        val selectedPosition = resolveSelectedPosition(list.size, lastCondition) ?: -1
        // -1 takes the selected position as the condition
        val newCondition = if (lastCondition == -1) selectedPosition else lastCondition

        // Condition, selected position and option list are written in one copy so observers never
        // see them out of step.
        setState {
            copy(condition = newCondition, selectedPosition = selectedPosition, selectableConditionList = list)
        }
    }

    fun setTileTip(tileTip: String?) {

        setState {
            copy(tileTip = tileTip)
        }
    }

    fun updateCondition(lastCondition: Int?) {
        setState {
            copy(condition = lastCondition)
        }
    }

    /**
     * Private because only updateRepairTime decides whether the repair time is highlighted.
     */
    private fun setRepairTimeHighLine(repairTimeHighLine: Boolean) {
        setState {
            copy(repairTimeHighLine = repairTimeHighLine)
        }
    }
    /**
     * A null condition and any condition other than -2 both select the first option, 0; -2 selects
     * listSize - 1, the appended "not reduce" label.
     */
    private fun resolveSelectedPosition(listSize: Int, lastCondition: Int?): Int? {
        return if (lastCondition == null) {
            0
        }
        else if (lastCondition == -2) {
            listSize - 1
        }
        else {
            0
        }
    }

    // -2 stands for the "not reduce" option, which is always the last entry
    fun resolveConditionValue(
        context: Context?,
        selectCondition: String?,
        lastCondition: Int?
    ): Int? {
        // Starts at -2, so a missing context reports the "not reduce" value.
        var condition: Int?
        condition = -2
        if (context == null) {
            return condition
        }
        // Matching is by exact string equality against the localized label, so the selected text
        // must come from the same resource string.
        condition = if (selectCondition == context.resources.getString(R.string.polling_add_record_not_reduce)
        ) {
            -2
        } else {
            lastCondition
        }
        return condition
    }

    /**
     * Lets MvRx build the view model from the state it supplies; initialState simply defers to the
     * default in MvRxViewModelFactory.
     */
    companion object Factory: MvRxViewModelFactory<AddIssueViewModel, AddIssueState> {

        override fun create(viewModelContext: ViewModelContext, state: AddIssueState): AddIssueViewModel {
            return AddIssueViewModel(state)
        }

        override fun initialState(viewModelContext: ViewModelContext): AddIssueState? {
            return super.initialState(viewModelContext)
        }

    }

    /**
     * Copies the existing list into a fresh ArrayList before adding, so the list held by the
     * previous state is left untouched; a null list is treated as empty.
     */
    fun appendAudioInfo(audioInfo: AudioInfo) {
        setState {
            val audioInfoList = ArrayList<AudioInfo>()
            this.audioInfoList?.let {
                audioInfoList.addAll(
                    it
                )
            }
            audioInfoList.add(audioInfo)
            this.copy(audioInfoList = audioInfoList)
        }
    }

    /**
     * A null description is skipped, so the result is just the appended text; otherwise the text
     * is added to the end with no separator.
     */
    fun appendDesc(appendDesc: String) {
        setState {
            val newDesc = StringBuilder()
            this.desc?.let { newDesc.append(this.desc) }
            newDesc.append(appendDesc)
            this.copy(desc = newDesc.toString())
        }
    }

    /**
     * Sets the deadline text from PollingIssueHelper and highlights it when TimeUtils.daysBetween
     * from the calibrated server time to the chosen time is at most 1. For example, a deadline one
     * day after the server time is highlighted and one three days after is not.
     */
    fun updateRepairTime(context: Context?, selectCondition: Int?, currentTimeMillis: Long) {
        setRepairTimeStr(PollingIssueHelper.getDeadlineText(context, currentTimeMillis, selectCondition))
        if (TimeUtils.daysBetween(
                Date(ServerTimeHelper.getCalibratedTimeMillis()),
                Date(currentTimeMillis)
            ) <= 1
        ) {
            setRepairTimeHighLine(true)
        } else {
            setRepairTimeHighLine(false)
        }
    }
}
