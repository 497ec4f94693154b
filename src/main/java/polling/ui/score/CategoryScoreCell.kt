/*
 * Renders one top-category row: the task name, then score details, with the name and deduction
 * parts styled through spans. The TASK_TYPE in the bundle chooses the result kind. Type 0 loads a
 * CategoryScoreTotalBO, and any other type loads a CategoryPointSumBO. Each bind also fills a
 * TopCategoryScoreBO with score, percent, deduction and join flag, and pushes it back to the
 * presenter for the row's position.
 */
package polling.ui.score

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.nordalix.polling.R
import cn.nordalix.polling.biz.presenter.category.TaskTopCategoryContract
import cn.nordalix.polling.entity.bo.score.measure.CategoryPointSumBO
import cn.nordalix.polling.entity.bo.score.notmeasure.CategoryScoreTotalBO
import cn.nordalix.polling.entity.bo.task.TopCategoryScoreBO
import cn.nordalix.widget.recyclerview.ItemViewBinder

class CategoryScoreCell(
    viewHolder: RecyclerView.ViewHolder, viewType: Int,
    private val taskName: String,
    private val position: Int,
    private val presenter: TaskTopCategoryContract
) : ItemViewBinder(viewHolder, viewType) {

    /**
     * onBindView reads TASK_TYPE again to cast this result, so both calls must get the same bundle
     * value or the cast fails.
     */
    override fun onCreateView(bundle: Bundle): Any? {
        val taskId = bundle.getLong("TASK_ID")
        val categoryKey = bundle.getString("CATEGORY_KEY", "")
        val taskType = bundle.getInt("TASK_TYPE")
        return presenter.getCategoryResult(taskId, taskType, categoryKey)
    }

    override fun onBindView(view: View, result: Any?, bundle: Bundle) {
        val taskType = bundle.getInt("TASK_TYPE")
        // A fresh object on every bind; it is sent whole to the presenter at the end of
        // onBindView.
        val bo = TopCategoryScoreBO()

        val sb = StringBuilder()
        sb.append(taskName)
                .append("    ")
        if (taskType == 0) {
            val categoryScoreTotalBO = result as CategoryScoreTotalBO
            bo.score = categoryScoreTotalBO.realScore
            bo.scorePercent = categoryScoreTotalBO.scorePercent
            // A null deduction (no percent, no category, non-positive value or unknown type) is
            // stored as 0.
            bo.minusScore = ScoreFormatter.calcMinusScore(categoryScoreTotalBO) ?: 0f
            // 第一大层 已检过，没有被排除时，才计入加权总得分
            bo.join = isChecked(categoryScoreTotalBO)
            // All three flags are on, so the text holds weight, score, percent, weighted score
            // and, when one applies, the deduction sentence.
            sb.append(ScoreFormatter.buildScoreDetail(view.context, categoryScoreTotalBO, true, true, true))
        } else {
            val bso = result as CategoryPointSumBO
            // For example, 3 ok out of 4 gives score 75.0 and percent 0.75. Point-sum rows always
            // join the weighted total.
            bo.score = ScoreFormatter.calcScore(bso)
            bo.scorePercent = ScoreFormatter.calcScorePercent(bso)
            bo.join = true
            sb.append(ScoreFormatter.buildPointSumText(view.context, bso, true, true))
        }

        // SpannableString keeps the positions of sb, so offsets found in sb index the same
        // characters here; taskName occupies 0 until its length.
        val ssBuilder = SpannableString(sb)

        // 大层名称部分设置颜色和字号
        ssBuilder.setSpan(ForegroundColorSpan(view.context.resources.getColor(R.color.primary_text_color)), 0, taskName.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The true flag makes 16 a dip size rather than pixels.
        ssBuilder.setSpan(AbsoluteSizeSpan(16, true), 0, taskName.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // 扣分部分变色
        val minusFormat1 = view.context.getString(R.string.polling_edit_score_calculate_result_format_1)
        val minusFormat2 = view.context.getString(R.string.polling_edit_score_calculate_result_format_2)
        // Red is applied only when both marker strings occur. lastIndexOf picks their last
        // occurrence, which is in the deduction sentence appended last. The first range starts at
        // marker 1 itself and ends where marker 2 begins. The second runs from just after marker 2
        // to the end of the text.
        if (sb.lastIndexOf(minusFormat1) != -1 && sb.lastIndexOf(minusFormat2) != -1) {
            val index11 = sb.lastIndexOf(minusFormat1)
            val index12 = sb.lastIndexOf(minusFormat2)
            val index21 = sb.lastIndexOf(minusFormat2) + minusFormat2.length
            val index22 = sb.length
            ssBuilder.setSpan(ForegroundColorSpan(view.context.resources.getColor(R.color.base_red_1)), index11, index12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            ssBuilder.setSpan(ForegroundColorSpan(view.context.resources.getColor(R.color.base_red_1)), index21, index22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        (view as? TextView)?.text = ssBuilder

        // Runs on every bind, so the presenter sees the latest value for this position each time
        // the row is redrawn.
        presenter.updateTopCategoryScore(position, bo)
    }

    /**
     * Only statuses -1 and 0 count as not checked; any other value counts as checked.
     */
    private fun isChecked(bo: CategoryScoreTotalBO): Boolean {
        return bo.checkStatus != -1
                && bo.checkStatus != 0
    }

}
