package cn.nordalix.collaboration.ui.epoxy.vm

import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueFieldExtra
import cn.nordalix.brirevio.service.file.FileResourceService
import cn.nordalix.collaboration.biz.vm.EntityAppendViewModel
import cn.nordalix.util.common.CollectionUtil
import cn.nordalix.util.common.ListUtil
import cn.nordalix.widget.epoxy.MvRxStateViewModel

class IssueDetailViewModel(
    state: IssueDetailState,
    private val entityAppendViewModel: EntityAppendViewModel,
    private val fileResService: FileResourceService
) : MvRxStateViewModel<IssueDetailState>(state) {

    /**
     * Returns false as soon as an enabled audit rule is not satisfied by the issue's field values.
     */
    private fun checkAuditRules(
        auditRules: List<CollaborationIssueFieldExtra.AuditRule>,
        issueFieldValues: IssueFieldValues
    ): Boolean {
        // Rules are checked in list order. The first failing rule returns at once, so later rules
        // are never evaluated.
        for (rule in auditRules) {
            // Only rules with status 1 are checked. Any other status is skipped.
            if (rule.status == 1) {
                //审核规则有效
                if (rule.key == "category_key") {
                    val range = rule.values?.map { it.value } ?: emptyList()
                    // A missing category is compared as a default value rather than skipping the
                    // rule.
                    val value = issueFieldValues.categoryKey ?: ""

                    //无可选范围时允许操作
                    if (!ListUtil.isEmpty(range)) {
                        // The four flags go to isConditionUnmet in a fixed order: value outside
                        // range, value inside range, value differs from the first range entry,
                        // value equals it. A false result fails the whole check. For range [1, 2]
                        // and value 3 they are true, false, true, false.
                        if (!isConditionUnmet(
                                rule.condition,
                                !range.contains(value),
                                range.contains(value),
                                range.getOrNull(0) != value,
                                range.getOrNull(0) == value
                            )
                        ) {
                            return false
                        }
                    }
                } else if (rule.key == "stage") {
                    // Range entries are parsed with toInt(), so a non-numeric entry throws
                    // NumberFormatException instead of failing the rule. A missing stage is
                    // compared as 0.
                    val range = rule.values?.map { it.value.toInt() } ?: emptyList()
                    val value = issueFieldValues.stage ?: 0

                    //无可选范围时允许操作
                    if (!ListUtil.isEmpty(range)) {
                        if (!isConditionUnmet(
                                rule.condition,
                                !range.contains(value),
                                range.contains(value),
                                range.getOrNull(0) != value,
                                range.getOrNull(0) == value
                            )
                        ) {
                            return false
                        }
                    }
                } else if (rule.key == "priority") {
                    val range = rule.values?.map { it.value.toInt() } ?: emptyList()
                    val value = issueFieldValues.priority ?: 0

                    //无可选范围时允许操作
                    if (!ListUtil.isEmpty(range)) {
                        if (!isConditionUnmet(
                                rule.condition,
                                !range.contains(value),
                                range.contains(value),
                                range.getOrNull(0) != value,
                                range.getOrNull(0) == value
                            )
                        ) {
                            return false
                        }
                    }
                } else if (rule.key == "order_of_severity") {
                    val range = rule.values?.map { it.value.toInt() } ?: emptyList()
                    val value = issueFieldValues.order_of_severity ?: 0

                    //无可选范围时允许操作
                    if (!ListUtil.isEmpty(range)) {
                        if (!isConditionUnmet(
                                rule.condition,
                                !range.contains(value),
                                range.contains(value),
                                range.getOrNull(0) != value,
                                range.getOrNull(0) == value
                            )
                        ) {
                            return false
                        }
                    }
                } else if (rule.key == "level") {
                    val range = rule.values?.map { it.value.toInt() } ?: emptyList()
                    val value = issueFieldValues.level ?: 0
                    //无可选范围时允许操作
                    if (!ListUtil.isEmpty(range)) {
                        if (!isConditionUnmet(
                                rule.condition,
                                !range.contains(value),
                                range.contains(value),
                                range.getOrNull(0) != value,
                                range.getOrNull(0) == value
                            )
                        ) {
                            return false
                        }
                    }
                } else if (rule.isCustom_field && rule.key.startsWith("radio_")) {
                    // Custom fields match by key prefix only when isCustom_field is set. A radio
                    // value missing from customFieldMap is compared as 0.
                    val range = rule.values?.map { it.value.toInt() } ?: emptyList()
                    val value = issueFieldValues.customFieldMap[rule.key] ?: 0
                    //无可选范围时允许操作
                    if (!ListUtil.isEmpty(range)) {
                        if (!isConditionUnmet(
                                rule.condition,
                                !range.contains(value),
                                range.contains(value),
                                range.getOrNull(0) != value,
                                range.getOrNull(0) == value
                            )
                        ) {
                            return false
                        }
                    }
                } else if (rule.isCustom_field && rule.key.startsWith("checkbox_")) {
                    // A null or empty range skips this rule, the same as for the single-value
                    // keys. A missing checkbox entry is compared as an empty list.
                    val range = rule.values?.map { it.value.toInt() }?.toList() ?: ArrayList<Int>()
                    val value = issueFieldValues.checkboxMap[rule.key] ?: ArrayList<Int>()
                    if (!ListUtil.isEmpty(range)) {
                        // For multi-select values the same four positions become: value is not a
                        // subset of range, value shares at least one entry with range,
                        // containsSameElements is false, containsSameElements is true. An empty
                        // value gives false for the first two.
                        if (!isConditionUnmet(
                                rule.condition,
                                !range.containsAll(value),
                                range.any {
                                    value.contains(it)
                                },
                                !CollectionUtil.containsSameElements(range, value),
                                CollectionUtil.containsSameElements(range, value)
                            )
                        ) {
                            return false
                        }
                    }
                } else if (rule.isCustom_field && rule.key.startsWith("label_")) {
                    val range = rule.values?.map { it.value.toInt() }?.toList() ?: ArrayList<Int>()
                    val value = issueFieldValues.labelMap[rule.key] ?: ArrayList<Int>()
                    if (!ListUtil.isEmpty(range)) {
                        if (!isConditionUnmet(
                                rule.condition,
                                !range.containsAll(value),
                                range.any {
                                    value.contains(it)
                                },
                                !CollectionUtil.containsSameElements(range, value),
                                CollectionUtil.containsSameElements(range, value)
                            )
                        ) {
                            return false
                        }
                    }
                }
            }
        }

        // Reached when no enabled rule failed. This includes an empty auditRules list and rules
        // whose key matches none of the branches.
        return true
    }

}
