/*
 * Turns category score business objects into numbers and display strings for the score screens.
 * Point-sum results become a 0–100 score and a 0–1 ratio, while score-total results use their
 * stored real score and percent. When weight or deductions are shown, the top-category record is
 * loaded through ARouter's TaskTopCategoryService by task id and category key. Deductions follow
 * one rule in every method. Type 1 subtracts the value as is, type 2 scales it by percent and
 * weight, and the final weighted score is clamped at 0. All numbers go through the two shared
 * formatters.
 */
package polling.ui.score

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan

import cn.nordalix.brirevio.db.dataobject.polling.PollingTaskTopCategory
import cn.nordalix.polling.R
import cn.nordalix.polling.biz.service.category.TaskTopCategoryService
import cn.nordalix.polling.entity.bo.score.measure.CategoryPointSumBO
import cn.nordalix.polling.entity.bo.score.notmeasure.CategoryScoreTotalBO

import java.text.DecimalFormat
import java.text.NumberFormat

import com.alibaba.android.arouter.launcher.ARouter

object ScoreFormatter {

    /**
     * Always two decimals with at least one integer digit: 7.5 gives "7.50" and 0.333 gives
     * "0.33".
     */
    private val scoreFormat = DecimalFormat("#0.00")

    /**
     * Uses the default locale's percent style with up to two fraction digits, so 0.7567 becomes
     * about 75.67%.
     */
    private val percentFormat = NumberFormat.getPercentInstance().apply {
        maximumFractionDigits = 2
    }

    /**
     * The total > 0 check avoids float division by zero. For example, okTotal 3 and total 4 give
     * 3/4×100 = 75.0, and total 0 gives 0.
     */
    fun calcScore(bso: CategoryPointSumBO): Float {
        return if (bso.total > 0) {
            bso.okTotal.toFloat() / bso.total * 100
        } else {
            0f
        }
    }

    /**
     * The same ratio without the ×100 scaling, for example 0.75. Weighted scores multiply this by
     * the weight.
     */
    fun calcScorePercent(bso: CategoryPointSumBO): Float {
        return if (bso.total > 0) {
            bso.okTotal.toFloat() / bso.total
        } else {
            0f
        }
    }

    /**
     * Returns a value only when scorePercent is set, the category is found and minus_value is
     * positive. Type 1 returns minus_value, e.g. 5. Type 2 returns minus_value×percent×weight,
     * e.g. 5×0.8×20 = 80. Any other type returns null.
     */
    fun calcMinusScore(bo: CategoryScoreTotalBO): Float? {
        if (bo.scorePercent != null) {
            val taskTopCategory = ARouter.getInstance().navigation(TaskTopCategoryService::class.java).loadCategoryByKey(bo.taskId, bo.categoryKey)
            if (taskTopCategory?.minus_value != null && taskTopCategory.minus_value.toFloat() > 0f) {
                return if (taskTopCategory.minus_type == 1) {
                    // 扣分值不变，即最终要扣的分数
                    taskTopCategory.minus_value.toFloat()
                } else if (taskTopCategory.minus_type == 2) {
                    // 按得分百分比和权重折算，即最终要扣的分数
                    (taskTopCategory.minus_value.toFloat() * bo.scorePercent!! * taskTopCategory.weight.toFloat())
                } else {
                    null
                }
            }
        }
        return null
    }

    /**
     * showWeight         是否显示大层权重
     * showWeightScore    是否显示加权得分
     */
    fun buildPointSumText(
        context: Context,
        bso: CategoryPointSumBO,
        showWeight: Boolean = false,
        showWeightScore: Boolean = false
    ): String {
        val totalScore = calcScore(bso)
        val totalScoreStr = scoreFormat.format(totalScore)
        val totalScorePercent = calcScorePercent(bso)
        val totalScorePercentStr = percentFormat.format(totalScorePercent)
        val sb = StringBuilder()
        // The category is loaded only when showWeight is set. Without it, no weight line appears
        // and the weighted score below falls back to " - ".
        val taskCategory: PollingTaskTopCategory? = if (showWeight) {
            ARouter.getInstance().navigation(TaskTopCategoryService::class.java).loadCategoryByKey(bso.taskId, bso.categoryKey)
        } else {
            null
        }
        if (taskCategory != null) {
            sb.append(context.getString(R.string.polling_weight, "${taskCategory.weight}"))
            sb.append("%\n")
        }
        sb.append(context.getString(R.string.polling_get_score, totalScoreStr))
                .append(" ")
                .append(context.getString(R.string.polling_score_percentage, totalScorePercentStr))
        if (showWeightScore) {
            sb.append(" ")
            // The ratio, not the 0–100 score, is multiplied by the weight: 0.75 with weight 20
            // gives "15.00".
            val weightScoreStr = taskCategory?.weight?.let {
                scoreFormat.format(totalScorePercent * it)
            } ?: " - "
            sb.append(context.getString(R.string.polling_weight_score, weightScoreStr))
        }
        return sb.toString()
    }

    /**
     * showWeightPercent  是否显示得分率
     * showWeight         是否显示大层权重
     * showWeightScore    是否显示加权得分
     */
    fun buildScoreText(
        context: Context,
        bo: CategoryScoreTotalBO,
        showWeightPercent: Boolean = false,
        showWeight: Boolean = false,
        showWeightScore: Boolean = false
    ): String {
        // Unchecked (-1) and no-need-check (0) statuses return only a status text, ignoring every
        // flag.
        when {
            bo.checkStatus == -1 -> return context.getString(R.string.polling_not_check)
            bo.checkStatus == 0 -> return context.getString(R.string.polling_no_need_check)
        }

        val score = scoreFormat.format(bo.realScore)
        val scorePercent = bo.scorePercent
        // A missing percent is shown as " - " rather than formatted.
        val scorePercentStr = if (scorePercent != null) {
            percentFormat.format(bo.scorePercent)
        } else " - "

        val sb = StringBuilder()
        val categoryInfo: PollingTaskTopCategory? = if (showWeight) {
            ARouter.getInstance().navigation(TaskTopCategoryService::class.java).loadCategoryByKey(bo.taskId, bo.categoryKey)
        } else {
            null
        }
        if (categoryInfo != null) {
            sb.append(context.getString(R.string.polling_weight, "${categoryInfo.weight}"))
            sb.append("%\n")
        }
        sb.append(context.getString(R.string.polling_get_score, score))
        if (showWeightPercent) {
            sb.append(" ")
                    .append(context.getString(R.string.polling_score_percentage, scorePercentStr))
        }
        if (showWeightScore) {
            sb.append(" ")
            // Both the percent and a loaded category are needed, so showWeightScore without
            // showWeight always yields " - ".
            val weightScoreStr = if (scorePercent != null && categoryInfo?.weight != null) {
                scoreFormat.format(scorePercent * categoryInfo.weight.toFloat())
            } else {
                " - "
            }
            sb.append(context.getString(R.string.polling_weight_score, weightScoreStr))
        }
        return sb.toString()
    }

    /**
     * showPercent        是否显示得分率
     * showWeight         是否显示大层权重
     * showWeightScore    是否显示加权得分
     */
    fun buildScoreDetail(
        context: Context,
        bo: CategoryScoreTotalBO,
        showPercent: Boolean,
        showWeight: Boolean,
        showWeightScore: Boolean
    ): String {
        // Unlike buildScoreText, only status -1 is special here, and it only replaces the score
        // value while the rest is still built. Status 0 is formatted as a number.
        val score = when {
            bo.checkStatus == -1 -> context.getString(R.string.polling_not_check)
            else -> scoreFormat.format(bo.realScore)
        }
        val scorePercent = bo.scorePercent
        val scorePercentStr = if (scorePercent != null) {
            percentFormat.format(bo.scorePercent)
        } else " - "
        val sb = StringBuilder()
        val categoryInfo: PollingTaskTopCategory? = if (showWeight) {
            ARouter.getInstance().navigation(TaskTopCategoryService::class.java).loadCategoryByKey(bo.taskId, bo.categoryKey)
        } else {
            null
        }
        if (categoryInfo != null) {
            sb.append(context.getString(R.string.polling_weight, "${categoryInfo.weight}"))
            sb.append("%\n")
        }
        sb.append(context.getString(R.string.polling_get_score, score))
        if (showPercent) {
            sb.append(" ")
                    .append(context.getString(R.string.polling_score_percentage, scorePercentStr))
        }
        if (showWeightScore) {
            sb.append(" ")
            val weightScoreStr = if (scorePercent != null && categoryInfo?.weight != null) {
                scoreFormat.format(scorePercent * categoryInfo.weight.toFloat())
            } else {
                " - "
            }
            sb.append(context.getString(R.string.polling_weight_score, weightScoreStr))

            // The deduction sentence is added only inside showWeightScore, and it needs a loaded
            // category (so showWeight), a positive minus_value and a percent, as in
            // calcMinusScore.
            val minusValue = categoryInfo?.minus_value
            if (categoryInfo != null && minusValue != null && minusValue.toFloat() > 0f && scorePercent != null) {
                val minusScore = when {
                    categoryInfo.minus_type == 1 -> categoryInfo.minus_value.toFloat()
                    categoryInfo.minus_type == 2 -> (categoryInfo.minus_value.toFloat() * scorePercent * categoryInfo.weight.toFloat())
                    else -> null
                }
                minusScore?.let {
                    // Weighted score minus deduction, floored at 0. For example, 0.8×20 − 5 = 11.
                    // A type 2 deduction of 5×0.8×20 = 80 gives −64, which is clamped to 0.
                    var finalScore = scorePercent * categoryInfo.weight.toFloat() - it
                    if (finalScore < 0) {
                        finalScore = 0f
                    }
                    val finalScoreStr = scoreFormat.format(finalScore)
                    // A full-width comma separates the weighted score from the deduction sentence.
                    sb.append("\uFF0C")
                    // The format receives the deduction first and the final score second, both
                    // with two decimals.
                    val minusResult = String.format(context.getString(R.string.polling_edit_score_calculate_result), scoreFormat.format(it), finalScoreStr)
                    sb.append(minusResult)
                }
            }
        }
        return sb.toString()
    }

    /**
     * 加权得分：经过大层权重后的得分
     * minusType：1 扣分值不变，2 按得分率和权重折算
     * oldMinusScore：旧的扣分值
     */
    fun buildMinusSpan(
        context: Context,
        bo: CategoryScoreTotalBO,
        minusType: Int,
        oldMinusScore: Float?
    ): CharSequence {
        // Unchecked categories show only " - ".
        if (bo.checkStatus == -1) {
            return " - "
        }

        val span = SpannableStringBuilder()
        // A null or non-positive old deduction, or a category that is not found, returns an empty
        // span.
        if (oldMinusScore != null && oldMinusScore > 0f) {
            val taskCategory = ARouter.getInstance().navigation(TaskTopCategoryService::class.java).loadCategoryByKey(bo.taskId, bo.categoryKey)
            if (taskCategory != null) {
                // A missing percent counts as 0, so a type 2 deduction and the final score both
                // become 0.
                val scorePercent = bo.scorePercent ?: 0f
                // The deduction type comes from the caller and the value from oldMinusScore, not
                // from the stored category; only the weight is read from the record.
                val minusScore = when (minusType) {
                    1 -> oldMinusScore
                    2 -> oldMinusScore * scorePercent * taskCategory.weight.toFloat()
                    else -> null
                }
                minusScore?.let {
                    var finalScore = scorePercent * taskCategory.weight.toFloat() - it
                    if (finalScore < 0f) {
                        finalScore = 0f
                    }

                    val scoreStr = scoreFormat.format(finalScore)
                    val minusResult = String.format(context.getString(R.string.polling_edit_score_calculate_result), scoreFormat.format(it), scoreStr)
                    span.append(minusResult)

                    val minusFormat1 = context.getString(R.string.polling_edit_score_calculate_result_format_1)
                    val minusFormat2 = context.getString(R.string.polling_edit_score_calculate_result_format_2)
                    // The span was empty before the append, so offsets in minusResult match the
                    // span's offsets. Unlike CategoryScoreCell, the first range starts after
                    // marker 1 and stops before marker 2. The second range runs from after marker
                    // 2 to the end, and both are red at 20 dip.
                    if (minusResult.indexOf(minusFormat1) != -1 && minusResult.indexOf(minusFormat2) != -1) {
                        val index11 = minusResult.indexOf(minusFormat1) + minusFormat1.length
                        val index12 = minusResult.indexOf(minusFormat2)
                        val index21 = minusResult.indexOf(minusFormat2) + minusFormat2.length
                        val index22 = minusResult.length
                        span.setSpan(ForegroundColorSpan(context.resources.getColor(R.color.base_red_1)), index11, index12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        span.setSpan(AbsoluteSizeSpan(20, true), index11, index12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                        span.setSpan(ForegroundColorSpan(context.resources.getColor(R.color.base_red_1)), index21, index22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        span.setSpan(AbsoluteSizeSpan(20, true), index21, index22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
            }
        }
        return span
    }
}
