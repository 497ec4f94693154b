/*
 * Computes scores for a category tree within a polling task and stores the score rules that drive
 * them. getCategoryScoreTotal recurses to the leaves, scores each leaf from its rule's details and
 * the task's issues, and then folds the child results upward through computeParentScore. findRule
 * resolves a category's rule from the rule table, falling back to the nearest ancestor on the
 * category path. replaceRules clears the stored rules and details for a task and category subtree,
 * then writes the new rules and expands each one into detail rows. calculateWeightedScore reuses
 * the child totals to build a weighted score for a top-level category.
 */
package cn.nordalix.polling.biz.service.check

import android.content.Context

import cn.nordalix.brirevio.db.dataobject.PollingCategoryScoreRuleDao
import cn.nordalix.brirevio.db.dataobject.PollingCategoryScoreRuleDetailDao
import cn.nordalix.brirevio.db.dataobject.common.Category
import cn.nordalix.brirevio.db.dataobject.polling.PollingCategoryScoreRule
import cn.nordalix.brirevio.db.dataobject.polling.PollingCategoryScoreRuleDetail
import cn.nordalix.brirevio.service.base.category.CategoryBaseService
import cn.nordalix.polling.biz.service.category.TaskTopCategoryService
import cn.nordalix.polling.biz.service.issue.PollingIssueService
import cn.nordalix.polling.biz.service.task.PollingTaskService
import cn.nordalix.polling.entity.bo.score.notmeasure.CategoryScoreItemBO
import cn.nordalix.polling.entity.bo.score.notmeasure.CategoryScoreTotalBO
import cn.nordalix.polling.entity.condition.PollingIssueFilterCondition
import cn.nordalix.util.common.ListUtil

import app.db.QueryUtils
import app.db.UserDatabase

import com.alibaba.android.arouter.facade.annotation.Route

import com.alibaba.android.arouter.launcher.ARouter

import kotlin.math.abs

@Route(path = "/polling/service/category/score_rule")
class CategoryScoreRuleServiceImpl : CategoryScoreRuleService {
    private var context: Context? = null
    /**
     * Collaborators are looked up through ARouter in the field initializers, so they are already
     * resolved when the instance is constructed, before init runs.
     */
    private val pollingTaskService = ARouter.getInstance().navigation(PollingTaskService::class.java)
    private val categoryBaseService: CategoryBaseService =
        ARouter.getInstance().navigation(CategoryBaseService::class.java)
    private val pollingIssueService = ARouter.getInstance().navigation(PollingIssueService::class.java)
    private val categoryCheckResultService =
        ARouter.getInstance().navigation(CategoryCheckResultService::class.java)
    private val pollingTopCategoryService =
        ARouter.getInstance().navigation(TaskTopCategoryService::class.java)

    override fun init(context: Context) {
        this.context = context
    }

    /**
     * Children are scored before their parent, so each parent sees finished child totals, and the
     * recursion goes as deep as the category tree.
     */
    override fun getCategoryScoreTotal(taskId: Long, category: Category): CategoryScoreTotalBO {
        if (category.isLeaf) {
            return computeLeafScore(taskId, category.key)
        }

        val childScoreList = category.children.map { getCategoryScoreTotal(taskId, it) }
        return computeParentScore(taskId, category, childScoreList)
    }

    private fun computeLeafScore(taskId: Long, categoryKey: String): CategoryScoreTotalBO {
        // The category is loaded again by key, and its stored isLeaf flag decides the branch. When
        // that stored category is not a leaf, an empty CategoryScoreTotalBO comes back without
        // key, name or status.
        val category = categoryBaseService.getCategoryByKey(categoryKey)
        val checkStatus = categoryCheckResultService.getStatus5(taskId, categoryKey)

        if (category.isLeaf) {
            val leafScoreTotalBO = CategoryScoreTotalBO()
            leafScoreTotalBO.isLeaf = true
            leafScoreTotalBO.taskId = taskId
            leafScoreTotalBO.categoryKey = categoryKey
            leafScoreTotalBO.categoryName = category.name
            leafScoreTotalBO.checkStatus = checkStatus

            // With no rule for the key or any ancestor, the result carries only the identity and
            // check status, and every score field keeps its default.
            val rule = findRule(categoryKey) ?: return leafScoreTotalBO

            val ruleDetailList = rule.details
            var realBaseScore = 0F
            // Base, max and min come only from a rule owned by this exact key. A rule inherited
            // from an ancestor adds its detail scores on a base of 0, and the clamp below is
            // skipped.
            if (rule.key == categoryKey) {
                realBaseScore = rule.base_score.toFloat()
                leafScoreTotalBO.baseScore = rule.base_score.toFloat()
                leafScoreTotalBO.caleBaseScore = realBaseScore
                leafScoreTotalBO.maxScore = rule.max_score.toFloat()
                leafScoreTotalBO.minScore = rule.min_score.toFloat()
            }

            var reduceScore = 0F
            // Deductions are computed only for a checked status. A status of -1 or 0 leaves
            // realScore and reduceScore at their defaults.
            if (checkStatus != -1 && checkStatus != 0) {
                val filterCondition = PollingIssueFilterCondition()
                filterCondition.setTaskId(taskId)
                filterCondition.setCategoryKey(categoryKey)

                val issueList = pollingIssueService.findIssues(filterCondition)
                // Maps each condition index to the number of this leaf's issues recorded under it.
                val indexCountMap = issueList.groupingBy { it.condition }.eachCount()

                val conditionArray = rule.condition_array
                for (conditionIndex in conditionArray.indices) {
                    val issueNum = indexCountMap[conditionIndex] ?: 0

                    // The first detail whose condition index and issue range match wins, so each
                    // condition adds at most one item. Example: base 80, four issues under
                    // condition 0, details 1~3 → -2 and 3~10 → -5. The first detail is skipped
                    // because 3 <= 4, the second matches, and realBaseScore becomes 75 with
                    // reduceScore 5.
                    for (ruleDetail in ruleDetailList) {
                        if (ruleDetail.condition_index == null || ruleDetail.condition_index != conditionIndex) {
                            continue
                        }

                        val scoreItemBO = CategoryScoreItemBO()
                        scoreItemBO.conditionIndex = ruleDetail.condition_index
                        scoreItemBO.conditionText = ruleDetail.condition_text
                        scoreItemBO.issueNum = issueNum

                        // A condition with no issues records a zero-score item on its first detail
                        // and stops, whatever that detail's range is.
                        if (issueNum == 0) {
                            scoreItemBO.minIssueRange = 0
                            scoreItemBO.maxIssueRange = 0
                            scoreItemBO.score = 0F
                            leafScoreTotalBO.items.add(scoreItemBO)
                            break
                        }

                        // Ranges are half-open: min_issue_num <= issueNum < max_issue_num, so 1~3
                        // covers 1 and 2 only.
                        if (ruleDetail.min_issue_num > issueNum || ruleDetail.max_issue_num <= issueNum) {
                            continue
                        }
                        realBaseScore += ruleDetail.score
                        // Positive detail scores raise the score but are left out of reduceScore,
                        // which sums only the size of the negative ones.
                        if (ruleDetail.score < 0) {
                            reduceScore += abs(ruleDetail.score)
                        }

                        scoreItemBO.minIssueRange = ruleDetail.min_issue_num
                        scoreItemBO.maxIssueRange = ruleDetail.max_issue_num
                        scoreItemBO.score = ruleDetail.score
                        leafScoreTotalBO.items.add(scoreItemBO)
                        break
                    }
                }

                if (rule.key == categoryKey) {
                    // A bound of -1 or lower turns that limit off. Example: with max 100 and min
                    // 60, a sum of 55 becomes 60.
                    if (leafScoreTotalBO.maxScore > -1 && realBaseScore > leafScoreTotalBO.maxScore) {
                        realBaseScore = leafScoreTotalBO.maxScore
                    }

                    if (leafScoreTotalBO.minScore > -1 && realBaseScore < leafScoreTotalBO.minScore) {
                        realBaseScore = leafScoreTotalBO.minScore
                    }
                }

                leafScoreTotalBO.realScore = realBaseScore
                leafScoreTotalBO.reduceScore = reduceScore
            }
            return leafScoreTotalBO
        } else {
            return CategoryScoreTotalBO()
        }
    }

    private fun computeParentScore(
        taskId: Long,
        category: Category,
        childScoreList: List<CategoryScoreTotalBO>
    ): CategoryScoreTotalBO {
        val parentScoreTotalBO = CategoryScoreTotalBO()
        parentScoreTotalBO.isLeaf = false
        parentScoreTotalBO.taskId = taskId
        parentScoreTotalBO.categoryKey = category.key
        parentScoreTotalBO.categoryName = category.name
        parentScoreTotalBO.child = childScoreList.toMutableList()
        // The check status is derived from the children rather than read for this category.
        parentScoreTotalBO.checkStatus = computeCheckStatus(childScoreList)

        val rule = findRule(category.key)

        if (rule != null && rule.key == category.key) {
            parentScoreTotalBO.baseScore = rule.base_score.toFloat()
            parentScoreTotalBO.maxScore = rule.max_score.toFloat()
            parentScoreTotalBO.minScore = rule.min_score.toFloat()
        }

        // Unchecked children (status -1 or 0) add nothing to the score or to the base. Example:
        // parent base 0, checked children with realScore 75 and 90 and caleBaseScore 80 and 100
        // give a realScore of 165.
        var realScore = parentScoreTotalBO.baseScore + childScoreList
            .filter { isChecked(it) }
            .sumOf { it.realScore.toDouble() }

        val maxScore =
            if (parentScoreTotalBO.maxScore > -1) {
                parentScoreTotalBO.maxScore.toDouble()
            } else {
                null
            }
        val minScore =
            if (parentScoreTotalBO.minScore > -1) {
                parentScoreTotalBO.minScore.toDouble()
            } else {
                null
            }

        if (maxScore != null && realScore > maxScore) {
            realScore = maxScore
        }

        if (minScore != null && realScore < minScore) {
            realScore = minScore
        }

        // The achievable base is the same checked children's caleBaseScore plus the parent's own
        // base: 180 in the example above.
        val calBaseScore =
            (childScoreList.filter { isChecked(it) }.sumOf { it.caleBaseScore.toDouble() }
                + parentScoreTotalBO.baseScore)

        // The percentage stays null when the base is zero or negative, so callers can tell a
        // missing ratio from a real zero. In the example it is 165 / 180 ≈ 0.917.
        val scorePercent =
            if (calBaseScore > 0) {
                realScore / calBaseScore
            } else {
                null
            }
        parentScoreTotalBO.realScore = realScore.toFloat()
        parentScoreTotalBO.scorePercent = scorePercent?.toFloat()
        parentScoreTotalBO.caleBaseScore = calBaseScore.toFloat()
        return parentScoreTotalBO
    }

    /**
     * Folds child statuses: all 1 gives 1, all 0 gives 0, all -1 gives -1, and any mix, such as
     * [1, 0], gives 2. A category without children gives -1.
     */
    private fun computeCheckStatus(childList: List<CategoryScoreTotalBO>): Int {
        if (childList.isEmpty()) {
            return -1
        }

        var allChecked = true
        var allUnchecked = true
        var allNoCheck = true

        for (child in childList) {
            if (child.checkStatus != 1) {
                allChecked = false
            }
            if (child.checkStatus != 0) {
                allUnchecked = false
            }
            if (child.checkStatus != -1) {
                allNoCheck = false
            }
        }
        return when {
            allChecked -> 1
            allUnchecked -> 0
            allNoCheck -> -1
            else -> 2
        }
    }

    private fun isChecked(bo: CategoryScoreTotalBO): Boolean =
        bo.checkStatus != -1 && bo.checkStatus != 0

    private fun getRuleDao(): PollingCategoryScoreRuleDao =
        UserDatabase.getInstance().daoSession.pollingCategoryScoreRuleDao

    private fun getRuleDetailDao(): PollingCategoryScoreRuleDetailDao =
        UserDatabase.getInstance().daoSession.pollingCategoryScoreRuleDetailDao

    override fun getConditionArray(categoryKey: String): List<String>? =
        findRule(categoryKey)?.condition_array

    /**
     * An exact key match comes first. Otherwise the path segments are tried from the deepest to
     * the root: a path of "a/b/c" is tried as c, b, then a. Only trailing empty segments are
     * dropped, so a leading "/" leaves an empty key that is tried last.
     */
    override fun findRule(categoryKey: String): PollingCategoryScoreRule? {
        val rule = getRuleDao().load(categoryKey)
        if (rule != null) {
            return rule
        }

        val category = categoryBaseService.getCategoryByKey(categoryKey)
        val categoryKeyArray = category.path
            .split("/".toRegex())
            .dropLastWhile { it.isEmpty() }
            .reversed()

        for (key in categoryKeyArray) {
            val tempRule = getRuleDao().load(key)
            if (tempRule != null) {
                return tempRule
            }
        }
        return null
    }

    override fun replaceRules(
        taskId: Long,
        categoryKey: String,
        ruleList: List<PollingCategoryScoreRule>
    ) {
        // Both tables are cleared before the emptiness check, so an empty ruleList removes every
        // stored rule and detail for the task and subtree.
        deleteRules(taskId, categoryKey)
        deleteRuleDetails(taskId, categoryKey)

        if (ListUtil.isEmpty(ruleList)) {
            return
        }

        getRuleDao().insertOrReplaceInTx(ruleList)
        saveRuleDetails(ruleList)
    }

    private fun saveRuleDetails(ruleList: List<PollingCategoryScoreRule>) {
        val ruleDetailList = mutableListOf<PollingCategoryScoreRuleDetail>()
        for (rule in ruleList) {
            val conditionArray = rule.condition_array
            val issueNumArray = rule.issue_number_array
            val scoreArray = rule.score_array

            // Each rule expands into one detail row for every pair of condition and issue range.
            // Every issue_number_array entry must hold two integers joined by "~", such as "1~3";
            // anything else throws from toInt or from the index.
            for (conditionIndex in conditionArray.indices) {
                for (issueNumIndex in issueNumArray.indices) {
                    val issueNumItem = issueNumArray[issueNumIndex]
                    val arr = issueNumItem.split("~".toRegex()).dropLastWhile { it.isEmpty() }
                    val minIssueNum = arr[0].toInt()
                    val maxIssueNum = arr[1].toInt()
                    // score_array 按条件逐行存放，每行对应全部问题数区间
                    val scoreIndex = issueNumArray.size * conditionIndex + issueNumIndex

                    val ruleDetail = PollingCategoryScoreRuleDetail()
                    ruleDetail.setTeam_id(rule.team_id)
                    ruleDetail.setRule_key(rule.getKey())
                    ruleDetail.setCategory_path_and_key(rule.getCategory_path_and_key())
                    ruleDetail.setCondition_index(conditionIndex)
                    ruleDetail.setCondition_text(conditionArray[conditionIndex])
                    ruleDetail.setMin_issue_num(minIssueNum)
                    ruleDetail.setMax_issue_num(maxIssueNum)
                    ruleDetail.setScore(scoreArray[scoreIndex])
                    ruleDetailList.add(ruleDetail)
                }
            }
        }

        if (!ListUtil.isEmpty(ruleDetailList)) {
            getRuleDetailDao().insertOrReplaceInTx(ruleDetailList)
        }
    }

    /**
     * Deletes rules whose team_id equals the task id and whose category_path_and_key matches the
     * like pattern built from categoryKey and "/". Entities already loaded stay attached to the
     * session.
     */
    private fun deleteRules(taskId: Long, categoryKey: String) {
        val qb = getRuleDao().queryBuilder().apply {
            where(PollingCategoryScoreRuleDao.Properties.Team_id.eq(taskId))
            where(
                PollingCategoryScoreRuleDao.Properties.Category_path_and_key.like(
                    QueryUtils.wrapLike(
                        categoryKey,
                        "/"
                    )
                )
            )
        }
        val deleteQuery = qb.buildDelete()
        deleteQuery.executeDeleteWithoutDetachingEntities()
    }

    private fun deleteRuleDetails(taskId: Long, categoryKey: String) {
        val qb = getRuleDetailDao().queryBuilder().apply {
            where(PollingCategoryScoreRuleDetailDao.Properties.Team_id.eq(taskId))
            where(
                PollingCategoryScoreRuleDetailDao.Properties.Category_path_and_key.like(
                    QueryUtils.wrapLike(
                        categoryKey,
                        "/"
                    )
                )
            )
        }
        val deleteQuery = qb.buildDelete()
        deleteQuery.executeDeleteWithoutDetachingEntities()
    }

    override fun calculateWeightedScore(
        taskId: Long,
        topCategory: Category,
        categoryScoreTotal: Float
    ): Float {
        var totalScore = categoryScoreTotal
        val pollingTopCategory = pollingTopCategoryService.loadCategoryByKey(taskId, topCategory.key)
            ?: return totalScore
        // 计算方式为 5 时不改变分数，直接返回
        if (pollingTopCategory.calculated_type != null && pollingTopCategory.calculated_type == 5) {
            return totalScore
        }
        // Children are rescored from scratch, and only checked ones take part. From here on, the
        // incoming categoryScoreTotal is replaced by a sum that starts at 0.
        val childScoreList =
            topCategory.children.map { getCategoryScoreTotal(taskId, it) }.filter { isChecked(it) }

        totalScore = 0f
        for (childScoreTotal in childScoreList) {
            // Children without a stored check result are skipped and add nothing.
            val pollingCategoryCheckResult =
                categoryCheckResultService.getResult(taskId, childScoreTotal.categoryKey)
                    ?: continue
            // Type 10 uses the percentage times the weight: 0.9 with weight 30 adds 27. When the
            // percentage is null, it falls back to realScore × weight / 100. Type 15 always adds
            // realScore × weight / 100, so 90 with weight 30 also adds 27. Any other type adds
            // nothing, and the method returns 0.
            when (pollingTopCategory.calculated_type) {
                10 -> {
                    if (childScoreTotal.scorePercent != null) {
                        totalScore += childScoreTotal.scorePercent!! * pollingCategoryCheckResult.weightSafely
                    } else {
                        totalScore += childScoreTotal.realScore * pollingCategoryCheckResult.weightSafely / 100
                    }
                }
                15 -> {
                    totalScore += (childScoreTotal.realScore
                            * pollingCategoryCheckResult.weightSafely / 100)
                }
            }
        }
        return totalScore
    }
}
