/*
 * Shows a schedule task's task_path in the delay-effect node layout and draws each "/" in it as an
 * arrow image. bindItem casts its arguments and passes them to bindTaskPath. bindTaskPath skips
 * tasks that are null or have no path, and otherwise sets pathView to the span text that
 * buildPathSpans builds.
 */
package adjust.table

import android.content.Context
import android.text.SpannableStringBuilder
import androidx.databinding.ViewDataBinding
import app.schedule.base.ItemBinder
import app.schedule.widget.CrumbArrowSpan
import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTask
import cn.nordalix.combineapp.BR
import cn.nordalix.schedule.R
import schedule.databinding.ScheduleNodeBinding
import java.util.regex.Pattern

class ScheduleDelayEffectBinder : ItemBinder<ScheduleTask?>(BR.task, R.layout.schedule_item_delay_effect_node) {

    override fun bindItem(binding: ViewDataBinding?, o: ScheduleTask?) {
        this.bindTaskPath(binding as ScheduleNodeBinding?, o as ScheduleTask?)
    }

    protected fun bindTaskPath(nodeBinding: ScheduleNodeBinding?, task: ScheduleTask?) {
        // When the task is null or its path is empty, pathView is not touched, so it keeps
        // whatever text it had before.
        val hasPath = task != null && !task.task_path.isNullOrEmpty()
        if (hasPath) {
            nodeBinding?.pathView?.text = buildPathSpans(context, task!!.task_path)
        }
    }

    // Replaces every "/" in the path with an arrow image.
    private fun buildPathSpans(context: Context, path: String): SpannableStringBuilder {
        val spannable = SpannableStringBuilder(path)
        val dividerMatcher = Pattern.compile("/").matcher(path)
        while (dividerMatcher.find()) {
            // Each match gets its own CrumbArrowSpan over exactly one character, so the text
            // length never changes. For "a/b/c", spans cover 1..2 and 3..4.
            spannable.setSpan(
                    CrumbArrowSpan(context, R.drawable.crumb_arrow),
                    dividerMatcher.start(), dividerMatcher.end(), 1)
        }
        return spannable
    }

}
