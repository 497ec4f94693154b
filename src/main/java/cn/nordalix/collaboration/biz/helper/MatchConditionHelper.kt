/*
 * Decides whether a collaboration issue satisfies filter rules, each rule naming a field key, a
 * numeric condition code and a value. The single-rule check picks a branch by the rule's key and
 * then by its condition, returning false for any key or code it does not handle. The all-rules and
 * any-rule functions combine these results. The auditor branch also looks up role membership
 * through the genre user service and the current user session. A separate function pulls out the
 * text inside braces from a condition string.
 */
package cn.nordalix.collaboration.biz.helper

import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssue
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueFieldExtra
import cn.nordalix.brirevio.entity.condition.GenreUserCondition
import cn.nordalix.brirevio.service.base.GenreUserService
import cn.nordalix.util.common.ListUtil
import com.alibaba.android.arouter.launcher.ARouter
import app.db.QueryUtils
import app.name.UserSession

object MatchConditionHelper {

    /**
     * Resolved once when the object is first used and shared by every rule evaluation.
     */
    private val genreUserService = ARouter.getInstance().navigation(GenreUserService::class.java)

    private fun matchSingleRule(
            teamId: Long,
            projectId: Long,
            issue: CollaborationIssue,
            rules: CollaborationIssueFieldExtra.SubRules
    ): Boolean {
        // Some branches set nonMatch instead of returning. Those fall through to the end, which
        // returns its negation, so those branches mean "not in" or "not".
        var nonMatch = false
        when {
            rules.key == "category_key" -> {
                val categoryKey = issue.category_key
                val valueList = ValueConverter.toStringList(rules.value)
                when (rules.condition) {
                    // For example, with values ["a"] and category "a", conditions 1 and 3 are true
                    // and conditions 2 and 4 are false. With ["a","b"], condition 3 is false even
                    // though "a" is listed.
                    1 -> return valueList.contains(categoryKey)
                    2 -> nonMatch = valueList.contains(categoryKey)
                    3 -> return valueList.size == 1 && valueList.contains(categoryKey)
                    4 -> return !(valueList.size == 1 && valueList.contains(categoryKey))
                    12 -> return categoryKey.isEmpty()
                    13 -> return categoryKey.isNotEmpty()
                    else -> return false
                }
            }

            // The rule values are role ids. userList collects the users holding those roles, and
            // roleIdList collects the current user's roles. When the values are empty, neither
            // query runs, so both lists stay empty.
            rules.key == "auditor_ids" -> {
                val userId = UserSession.getInstance().getUserId()
                val valueList = ValueConverter.toLongList(rules.value)
                val userList = mutableListOf<Long>()
                val roleIdList = mutableListOf<Long>()
                if (!ListUtil.isEmpty(valueList)) {
                    val condition = GenreUserCondition()
                    condition.projectId = projectId
                    condition.teamId = teamId
                    condition.roleIdList = valueList
                    userList.addAll(genreUserService.queryGenreUsers(condition).map { it.user_id })

                    val condition2 = GenreUserCondition()
                    condition2.projectId = projectId
                    condition2.teamId = teamId
                    condition2.userIdList = mutableListOf(UserSession.getInstance().getUserId())
                    roleIdList.addAll(genreUserService.queryGenreUsers(condition2).map { it.role_id })
                }

                when (rules.condition) {
                    1 -> return userList.contains(userId)
                    2 -> nonMatch = userList.contains(userId)
                    3 -> return valueList.size == 1 && userList.contains(userId)
                    4 -> return !(valueList.size == 1 && userList.contains(userId))
                    // Condition 10 requires the current user to hold every listed role. For
                    // example, values [5,7] with user roles [5] give false. Empty values give
                    // true, because containsAll on an empty list is true.
                    10 -> return roleIdList.containsAll(valueList)
                    11 -> nonMatch = roleIdList.containsAll(valueList)
                    // Conditions 12 and 13 ignore the rule value and test only whether the issue
                    // has audit info.
                    12 -> return ListUtil.isEmpty(issue.audit_info)
                    13 -> nonMatch = ListUtil.isEmpty(issue.audit_info)
                    else -> return false
                }
            }

            // Label ids are gathered from every label_ custom field of the issue, not only the one
            // named by the rule. For example, issue labels [1,2,3] with rule [2,3] match under
            // conditions 1, 3 and 10.
            rules.isCustom_field && rules.key.startsWith("label_") -> {
                val labelValues = mutableListOf<Int>()
                issue.custom_field_info.filter {
                    it.key.startsWith("label_")
                }.forEach {
                    val ids = QueryUtils.parseIntIds(it.value)
                    if (!ListUtil.isEmpty(ids)) {
                        labelValues.addAll(ids)
                    }
                }
                val valueList = ValueConverter.toIntegerList(rules.value)
                return when (rules.condition) {
                    1, 3, 10 -> labelValues.containsAll(valueList)
                    else -> false
                }
            }

            rules.isCustom_field && rules.key.startsWith("number_") -> {
                val fieldInfo = issue.custom_field_info.firstOrNull { it.key == rules.key }

                // A missing field makes infoValue null. Condition 3 then compares null with the
                // rule value and is true only if that is also null.
                val infoValue = fieldInfo?.let { ValueConverter.toFloat(it.value) }
                val compareValue = ValueConverter.toFloat(rules.value)
                when (rules.condition) {
                    3 -> return infoValue == compareValue
                    4 -> return infoValue != compareValue
                    // For example, a field value of 5 with a rule value of 3 passes conditions 5
                    // and 6 and fails conditions 7 and 8.
                    5 -> return infoValue != null && compareValue != null &&
                            infoValue > compareValue
                    6 -> return infoValue != null && compareValue != null &&
                            infoValue >= compareValue
                    7 -> return infoValue != null && compareValue != null &&
                            infoValue < compareValue
                    8 -> return infoValue != null && compareValue != null &&
                            infoValue <= compareValue
                    12 -> return infoValue == null
                    13 -> return infoValue != null
                    else -> return false
                }
            }

            rules.key == "serial_no" -> {
                when (rules.condition) {
                    // A null serial number fails condition 3. It also fails condition 4, because
                    // nonMatch becomes true.
                    3 -> return issue.serial_no?.equals(rules.value) ?: false
                    4 -> nonMatch = issue.serial_no?.equals(rules.value) ?: true
                    else -> return false
                }
            }

            else -> return false
        }
        return !nonMatch
    }

    fun matchAllRules(
            teamId: Long,
            projectId: Long,
            issue: CollaborationIssue,
            ruleList: List<CollaborationIssueFieldExtra.SubRules>
    ): Boolean {
        // Every rule is evaluated with no early exit, so each auditor rule still runs its queries.
        // An empty list gives true.
        var matched = true
        for (rules in ruleList) {
            if (!matchSingleRule(teamId, projectId, issue, rules)) {
                matched = false
            }
        }
        return matched
    }

    fun matchAnyRule(
            teamId: Long,
            projectId: Long,
            issue: CollaborationIssue,
            ruleList: List<CollaborationIssueFieldExtra.SubRules>
    ): Boolean {
        // Also runs every rule. An empty list gives false.
        var matched = false
        for (rules in ruleList) {
            if (matchSingleRule(teamId, projectId, issue, rules)) {
                matched = true
            }
        }
        return matched
    }

    fun matchConditionTextList(text: String): List<String> {
        // Captures one or more non-brace characters per group, so "{a} and {b}" gives ["a","b"],
        // and "{}" gives nothing.
        val pattern = "\\{([^}]+)\\}"
        val regex = pattern.toRegex()
        return regex.findAll(text)
            .map { it.groupValues[1] }
            .toList()
    }
}
