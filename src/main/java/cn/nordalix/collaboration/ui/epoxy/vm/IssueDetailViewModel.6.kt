package cn.nordalix.collaboration.ui.epoxy.vm

import android.content.Context
import android.text.TextUtils
import app.name.UserSession
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssue
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueFieldExtra
import cn.nordalix.brirevio.service.file.FileResourceService
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import cn.nordalix.collaboration.biz.vm.EntityAppendViewModel
import cn.nordalix.util.common.CollectionUtil
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.widget.epoxy.MvRxStateViewModel
import io.reactivex.schedulers.Schedulers

class IssueDetailViewModel(state: IssueDetailState) : MvRxStateViewModel<IssueDetailState>(state) {
    private lateinit var fileResourceService: FileResourceService
    private lateinit var entityAppendViewModel: EntityAppendViewModel

    /**
     * Rules combine as OR: the first enabled rule that matches returns true. Rules whose status is
     * not 1 and keys not listed below are ignored, and an empty list gives false.
     */
    private fun matchAuditRules(rules: MutableList<CollaborationIssueFieldExtra.AuditRule>, fieldValues: IssueFieldValues): Boolean{
        val i_iter = rules.iterator()
        while (i_iter.hasNext()) {
            val rule = i_iter.next()
            if (rule.status != 1) { continue }
            if (rule.key == "category_key") {
                var ruleValue = rule.values?.map { item -> item.value } ?: emptyList()
                // A missing category key is compared as "", so it can only match a rule value that
                // is itself "".
                val value = fieldValues.categoryKey ?: ""
                if (!ListUtil.isEmpty(ruleValue)) {
                    val condition = rule.condition
                    val c1 = ruleValue.contains(value)
                    val c2 = !ruleValue.contains(value)
                    // Conditions 3 and 4 look only at the first rule value. With values ["a","b"]
                    // and key "b", condition 1 holds but condition 3 does not.
                    val c3 = ruleValue.getOrNull(0) == value
                    val c4 = ruleValue.getOrNull(0) != value
                    if (checkCondition(condition, c1, c2,c3, c4))
                        return true
                }
            } else if (rule.key == "stage") {
                if (matchIntRule(rule, fieldValues.stage))
                    return true
            } else if (rule.key == "priority") {
                if (matchIntRule(rule, fieldValues.priority))
                    return true
            } else if (rule.key == "order_of_severity") {
                if (matchIntRule(rule, fieldValues.orderOfSeverity))
                    return true
            } else if (rule.key == "level") {
                if (matchIntRule(rule, fieldValues.level))
                    return true
            } else if (rule.isCustom_field && rule.key.startsWith("radio_")) {
                if (matchIntRule(rule, fieldValues.customRadioInfo?.get(rule.key)))
                    return true
            } else if (rule.isCustom_field && rule.key.startsWith("checkbox_")) {
                if (matchListRule(rule, fieldValues.customCheckboxInfo?.get(rule.key)))
                    return true
            } else if (rule.isCustom_field && rule.key.startsWith("label_")) {
                if (matchListRule(rule, fieldValues.customLabelInfo?.get(rule.key)))
                    return true
            }
        }
        return false
    }

    /**
     * A null field value counts as 0. Every rule value must parse as an Int, because toInt throws
     * NumberFormatException otherwise. With values [3,5] and actual 5, conditions 1 and 4 hold.
     */
    private fun matchIntRule(rule: CollaborationIssueFieldExtra.AuditRule, actual: Int?): Boolean {
        var ruleValue = rule.values?.map { item -> item.value.toInt() } ?: emptyList()
        val value = actual ?: 0
        if (ListUtil.isEmpty(ruleValue)) { return false }
        val condition = rule.condition
        val c1 = ruleValue.contains(value)
        val c2 = !ruleValue.contains(value)
        val c3 = ruleValue.getOrNull(0) == value
        val c4 = ruleValue.getOrNull(0) != value
        if (checkCondition(condition, c1, c2, c3, c4))
            return true
        return false
    }

    private fun matchListRule(rule: CollaborationIssueFieldExtra.AuditRule, actual: List<Int>?): Boolean {
        var ruleValue = rule.values?.map { item -> item.value.toInt() } ?: emptyList()
        // A null selection becomes an empty list. An empty list then satisfies conditions 1 and 2
        // at once, since containsAll and none are both true for it.
        val value = actual ?: emptyList()
        if (ListUtil.isEmpty(ruleValue)) { return false }
        val condition = rule.condition
        // Condition 1 requires every selected value to be in the rule. With values [1,2] and
        // selected [2,3], it fails because of 3.
        val c1 = ruleValue.containsAll(value)
        val c2 = ruleValue.none { item -> item in value }
        val c3 = CollectionUtil.containsSameElements(ruleValue, value)
        val c4 = !CollectionUtil.containsSameElements(ruleValue, value)
        if (checkCondition(condition, c1, c2, c3,c4))
            return true
        return false
    }

    // condition 1..4 selects which flag has to be true
    private fun checkCondition(condition: Int, vararg conditions: Boolean): Boolean {
        // The flags are positional, so callers must pass them in the order 1..4. Any other
        // condition value gives false.
        return when(condition) {
            1 -> conditions.getOrNull(0) == true
            2 -> conditions.getOrNull(1) == true
            3 -> conditions.getOrNull(2) == true
            4 -> conditions.getOrNull(3) == true
            else -> false
        }
    }

    private fun isConditionUnmet(condition: Int, vararg conditions: Boolean): Boolean {
        return !checkCondition(condition, *conditions)
    }


    private fun loadAreaRegionByCategoryKey(context: Context, categoryKey: String?, callback: (Any?) -> Unit) {
        // The callback is invoked exactly once on every path. It gets 0 when there is no key or no
        // network.
        if (TextUtils.isEmpty(categoryKey)) {
            callback(0)
            return
        }
        if (!NetworkUtil.isNetworkConnected(context)) {
            callback(0)
            return
        }
        val onSuccess = fun(resultInfo: Any?) {
            callback(resultInfo)
        }
        val onError = fun(error: Any?) {
            callback(error)
        }
        // The emptiness check above guarantees categoryKey is non-null here.
        CommonBizHttpService.getInstance().getCategoryDetail(60, null,
                categoryKey!!,
                Schedulers.io())
                .subscribe({
                    onSuccess(it)
                }, {
                    onError(it)
                })
    }

    private fun updateCanUserEditIssue(groupId: Long, collaborationIssue: CollaborationIssue) {
        val isAfterAudit = collaborationIssue.status == 10 ||
                collaborationIssue.status == 20 ||
                collaborationIssue.status == 5
        val loginUserId = UserSession.getInstance().userId
        val isIssueSender = loginUserId == collaborationIssue.sender_id
        val groupConfig = getGroupConfigInfo(groupId)
        // When the group config is null, all three edit permissions are false.
        val canEditIssueBaseInfo = groupConfig != null && (groupConfig.edit_base_info_users.contains(loginUserId)
            || (groupConfig.isEdit_base_info_with_sender && isIssueSender))
        val canEditIssueStakeholder = groupConfig != null && (groupConfig.edit_stakeholder_users.contains(loginUserId)
            || (groupConfig.isEdit_stakeholder_with_sender && isIssueSender))
        val canEditInitialValueUserStakeholder = groupConfig != null && (groupConfig.edit_initial_value_users.contains(loginUserId)
            || (groupConfig.isEdit_initial_value_with_sender && isIssueSender))
        val isBeforeAudit = collaborationIssue.status == 30 ||
                collaborationIssue.status == 40
        // Auditors count only if both auditor_ids and audit_info are non-empty. Editing during
        // audit is then allowed while any audit entry still has result 0.
        val hasInAuditUsers = !TextUtils.isEmpty(collaborationIssue.auditor_ids) && !ListUtil.isEmpty(collaborationIssue.audit_info)
        val hasUncheckedInAuditUsers = collaborationIssue.audit_info?.any { item -> item.result == 0 } == true
        val canUserEditAuditIssue = isBeforeAudit && (!hasInAuditUsers || hasUncheckedInAuditUsers)

        setState { canUserEditIssue(isAfterAudit, canEditIssueBaseInfo, canEditIssueStakeholder,
            canUserEditAuditIssue, isBeforeAudit, canEditInitialValueUserStakeholder) }
    }
}
