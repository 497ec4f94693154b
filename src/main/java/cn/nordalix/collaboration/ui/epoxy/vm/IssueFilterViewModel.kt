/*
 * Holds the text each row of the issue filter panel shows, kept in IssueFilterState, and loads the
 * field list that decides which rows appear. initData reads the stored field list first and, when
 * the network is up, saves the server's list and reads it back. initCondition turns an existing
 * IssueFilterCondition back into row text: option ids become option names, "from,to" strings
 * become min and max, and second timestamps become dates. Each one-line setter replaces one row's
 * text as the user picks values, and reset clears them all while keeping the field list.
 */
package cn.nordalix.collaboration.ui.epoxy.vm

import android.content.Context
import android.text.TextUtils
import cn.nordalix.brirevio.entity.biz.BasicItemEntity
import cn.nordalix.collaboration.biz.helper.CollaborationIssueHelper
import cn.nordalix.collaboration.biz.manager.AreaManager
import cn.nordalix.collaboration.biz.manager.CategoryManager
import cn.nordalix.collaboration.biz.service.IssueService
import cn.nordalix.collaboration.biz.sync.CollaborationHttpService
import cn.nordalix.collaboration.entity.condition.IssueFilterCondition
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.util.common.TimeUtils
import cn.nordalix.widget.epoxy.MvRxStateViewModel
import cn.nordalix.widget.fragment.BaseFragment
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.alibaba.android.arouter.launcher.ARouter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 协同问题过滤器：只保存各行显示的文字，筛选值由 IssueFilterFragment 写入 IssueFilterCondition
 */
class IssueFilterViewModel(state: IssueFilterState) : MvRxStateViewModel<IssueFilterState>(state) {

    /**
     * Looked up once when the view model is built; it both reads and saves field lists.
     */
    private val issueService = ARouter.getInstance().navigation(IssueService::class.java)

    /**
     * The field list decides which rows show. The stored list is shown first and replaced by the
     * server's when it arrives.
     */
    fun initData(fragment: BaseFragment, jobClsId: Long, groupId: Long, projectId: Long) {
        // Runs before the network check, so the rows appear offline as well.
        loadLocalFieldList(jobClsId, groupId)
        // Offline, the server is never asked and the stored list stays.
        if (!NetworkUtil.isNetworkConnected(fragment.requireContext())) return
        // The request runs on the io scheduler, and its result is handled on the main thread.
        CollaborationHttpService.getInstance().getIssueFieldList(jobClsId, projectId, Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The server list is saved first and then read back with the same job class and
                // group, so the state holds the stored form rather than the raw response.
                it?.let { issueService.saveIssueFieldList(it) }
                loadLocalFieldList(jobClsId, groupId)
            }, {
                // A failed request only prints its error; the rows already shown from the stored
                // list stay.
                it.printStackTrace()
            })
    }

    private fun loadLocalFieldList(jobClsId: Long, groupId: Long) {
        val fieldList = issueService.getIssueFieldList(jobClsId, groupId, 0)
        setState { copy(issueFieldList = fieldList) }
    }

    /**
     * Shows what the condition already holds, so a reopened panel keeps the earlier choices.
     */
    fun initCondition(context: Context, condition: IssueFilterCondition?) {
        // With no condition, the state is left unchanged.
        condition ?: return
        // Maps an option id to its display value; an id with no matching option gives null, which
        // shows the row as unselected.
        fun nameOf(items: List<BasicItemEntity>, id: Int) = items.find { it.id == id }?.value
        // Each range is split into its two ends, so a fines value of "10,50" shows 10 as the
        // minimum and 50 as the maximum.
        val (finesMin, finesMax) = splitRange(condition.fines)
        val (amountsMin, amountsMax) = splitRange(condition.amounts)
        val (peopleMin, peopleMax) = splitRange(condition.num_of_people)
        val (num1Min, num1Max) = splitRange(condition.extra_num_1)
        val (num2Min, num2Max) = splitRange(condition.extra_num_2)
        val (num3Min, num3Max) = splitRange(condition.extra_num_3)
        val (startFrom, startTo) = splitRange(condition.plan_start_time)
        val (endFrom, endTo) = splitRange(condition.plan_end_time)
        // Only an area_ids value that parses as one Long gets a name; a list such as "3,4", or a
        // blank, gives null.
        val areaId = condition.area_ids?.toLongOrNull()
        setState {
            // manager, sender, auditor and recipient are not in this copy, so they keep their
            // current text. A level or status of 0 counts as not chosen and becomes null, and
            // order is read from the order options by condition.order. Plan times are held as
            // seconds, and an end that is not a number becomes null instead of a date.
            copy(
                area = areaId?.let { AreaManager.getInstance()?.getAreaFullName(it) },
                category = if (TextUtils.isEmpty(condition.category_keys)) null
                    else CategoryManager.getInstance().getCategoryFullName(condition.category_keys),
                desc = condition.desc,
                manageParty = condition.manage_party,
                extraStr1 = condition.extra_str_1,
                extraStr2 = condition.extra_str_2,
                extraStr3 = condition.extra_str_3,
                priority = nameOf(CollaborationIssueHelper.getPriorityOptions(context), condition.priority),
                significance = nameOf(CollaborationIssueHelper.getSignificanceOptions(context), condition.significance),
                orderOfSeverity = nameOf(CollaborationIssueHelper.getSeverityOptions(context), condition.order_of_severity),
                stage = nameOf(CollaborationIssueHelper.getStageOptions(context), condition.stage),
                level = if (condition.level != 0) condition.level.toString() else null,
                status = if (condition.status != 0) condition.status else null,
                order = CollaborationIssueHelper.getOrderOptions(context)[condition.order],
                finesMin = finesMin, finesMax = finesMax,
                amountsMin = amountsMin, amountsMax = amountsMax,
                numOfPeopleMin = peopleMin, numOfPeopleMax = peopleMax,
                extraNum1Min = num1Min, extraNum1Max = num1Max,
                extraNum2Min = num2Min, extraNum2Max = num2Max,
                extraNum3Min = num3Min, extraNum3Max = num3Max,
                planStartTimeFrom = startFrom?.toLongOrNull()?.let { formatSeconds(it) },
                planStartTimeTo = startTo?.toLongOrNull()?.let { formatSeconds(it) },
                planEndTimeFrom = endFrom?.toLongOrNull()?.let { formatSeconds(it) },
                planEndTimeTo = endTo?.toLongOrNull()?.let { formatSeconds(it) }
            )
        }
    }

    // "from,to" -> (from, to); anything else -> (null, null)
    private fun splitRange(range: String?): Pair<String?, String?> {
        // A null range returns two nulls at once.
        val parts = range?.split(",") ?: return Pair(null, null)
        // Only the first two parts count: "5,9" gives "5" and "9", "5," gives "5" and "", "1,2,3"
        // gives "1" and "2", and "5" gives two nulls.
        return if (parts.size > 1) Pair(parts[0], parts[1]) else Pair(null, null)
    }

    /**
     * Seconds are converted to milliseconds before TimeUtils formats them as a date.
     */
    private fun formatSeconds(seconds: Long): String = TimeUtils.formatDate(TimeUtils.secondsToMillis(seconds))

    /**
     * Each setter replaces one row's text and leaves every other field as it was; passing null
     * puts that row back to unselected.
     */
    fun setManager(names: String?) = setState { copy(manager = names) }

    fun setSender(names: String?) = setState { copy(sender = names) }

    fun setAuditor(names: String?) = setState { copy(auditor = names) }

    fun setRecipient(names: String?) = setState { copy(recipient = names) }

    fun setArea(area: String?) = setState { copy(area = area) }

    fun setCategory(category: String?) = setState { copy(category = category) }

    fun setDesc(desc: String?) = setState { copy(desc = desc) }

    fun setManageParty(manageParty: String?) = setState { copy(manageParty = manageParty) }

    fun setExtraStr1(value: String?) = setState { copy(extraStr1 = value) }

    fun setExtraStr2(value: String?) = setState { copy(extraStr2 = value) }

    fun setExtraStr3(value: String?) = setState { copy(extraStr3 = value) }

    fun setPriority(priority: String?) = setState { copy(priority = priority) }

    fun setSignificance(significance: String?) = setState { copy(significance = significance) }

    fun setOrderOfSeverity(orderOfSeverity: String?) = setState { copy(orderOfSeverity = orderOfSeverity) }

    fun setLevel(level: String?) = setState { copy(level = level) }

    fun setStage(stage: String?) = setState { copy(stage = stage) }

    fun setStatus(status: Int?) = setState { copy(status = status) }

    fun setOrder(order: String?) = setState { copy(order = order) }

    fun setFinesMin(value: String?) = setState { copy(finesMin = value) }

    fun setFinesMax(value: String?) = setState { copy(finesMax = value) }

    fun setAmountsMin(value: String?) = setState { copy(amountsMin = value) }

    fun setAmountsMax(value: String?) = setState { copy(amountsMax = value) }

    fun setNumOfPeopleMin(value: String?) = setState { copy(numOfPeopleMin = value) }

    fun setNumOfPeopleMax(value: String?) = setState { copy(numOfPeopleMax = value) }

    fun setExtraNum1Min(value: String?) = setState { copy(extraNum1Min = value) }

    fun setExtraNum1Max(value: String?) = setState { copy(extraNum1Max = value) }

    fun setExtraNum2Min(value: String?) = setState { copy(extraNum2Min = value) }

    fun setExtraNum2Max(value: String?) = setState { copy(extraNum2Max = value) }

    fun setExtraNum3Min(value: String?) = setState { copy(extraNum3Min = value) }

    fun setExtraNum3Max(value: String?) = setState { copy(extraNum3Max = value) }

    /**
     * Both ends of the plan start range change in one state update, so the row never pairs a new
     * end with an old one.
     */
    fun setPlanStartTime(from: String?, to: String?) = setState { copy(planStartTimeFrom = from, planStartTimeTo = to) }

    fun setPlanEndTime(from: String?, to: String?) = setState { copy(planEndTimeFrom = from, planEndTimeTo = to) }

    /**
     * Clears every row; the field list stays.
     */
    fun reset() = setState { IssueFilterState(issueFieldList = issueFieldList) }

    /**
     * MvRx calls create to build the view model from its initial state, which is passed through
     * unchanged.
     */
    companion object : MvRxViewModelFactory<IssueFilterViewModel, IssueFilterState> {
        override fun create(viewModelContext: ViewModelContext, state: IssueFilterState): IssueFilterViewModel {
            return IssueFilterViewModel(state)
        }
    }
}
