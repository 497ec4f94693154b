/*
 * Binds each CollaborationIssue to a node of a tracking timeline. A node shows its plan time, a
 * status icon, and a title and subtitle taken from the last check-item category and the
 * description. It also shows the level name and colored warnings. Each view's text is written on
 * every bind, and the name, level and warning views take their visibility from whether their text
 * is empty, so recycled rows are reset.
 */
package cn.nordalix.collaboration.ui.adapter

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.module.LoadMoreModule

import com.chad.library.adapter.base.BaseQuickAdapter

import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssue
import cn.nordalix.brirevio.db.dataobject.common.CheckItemInfo
import cn.nordalix.collaboration.R
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.TimeUtils

import com.chad.library.adapter.base.viewholder.BaseViewHolder

class TrackIssueAdapter(data: ArrayList<CollaborationIssue>) :
    BaseQuickAdapter<CollaborationIssue, BaseViewHolder>(R.layout.collaboration_item_track_issue_list, data), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: CollaborationIssue) {
        // With both plan times set, the start-end template is used. With only one set, that date
        // is shown alone in the node time format. With neither set, the text is empty, and this
        // view's visibility is left unchanged.
        val time = when {
            item.plan_start_time != 0L && item.plan_end_time != 0L -> {
                String.format(
                    context.getString(R.string.collaboration_node_start_end_time),
                    TimeUtils.formatDateWithPattern(item.plan_start_time, context.getString(R.string.collaboration_node_time_format)),
                    TimeUtils.formatDateWithPattern(item.plan_end_time, context.getString(R.string.collaboration_node_time_format))
                )
            }
            item.plan_start_time == 0L && item.plan_end_time != 0L -> {
                TimeUtils.formatDateWithPattern(item.plan_end_time, context.getString(R.string.collaboration_node_time_format))
            }
            item.plan_start_time != 0L && item.plan_end_time == 0L -> {
                TimeUtils.formatDateWithPattern(item.plan_start_time, context.getString(R.string.collaboration_node_time_format))
            }
            else -> ""
        }
        holder.getView<TextView>(R.id.tv_time).text = time
        // A show_status outside the listed values passes resource 0, which leaves the image empty.
        val image = holder.getView<ImageView>(R.id.image)
        // Node icon by show status
        image.setImageResource(
                when (item.show_status) {
                    -1 -> {
                        R.mipmap.ic_node_close
                    }
                    5 -> {
                        R.mipmap.ic_node_record
                    }
                    10 -> {
                        R.mipmap.ic_node_unstart
                    }
                    20 -> {
                        R.mipmap.ic_node_doing
                    }
                    30 -> {
                        R.mipmap.ic_node_wait_audit
                    }
                    40 -> {
                        R.mipmap.ic_node_auditing
                    }
                    50 -> {
                        R.mipmap.ic_node_finish
                    }
                    51 -> {
                        R.mipmap.ic_node_spot_check_pass
                    }
                    else -> 0
                }
        )
        // With categories present, the last category's name becomes the title and desc the
        // subtitle; without them, desc alone is the title. Example: categories [X, Y] with desc
        // "D" gives title Y and subtitle D.
        val nameResult =
            if (!ListUtil.isEmpty(item.category_info)) {
                val desc: CharSequence? = item.desc
                val index = item.category_info.lastIndex
                // A lastIndex of -1 means the list has no elements, so desc falls back to being
                // the title.
                if (index == -1){
                    Pair(desc, null)
                }else{
                    val categoryInfo: CheckItemInfo? = item.category_info.getOrNull(index)
                    // A null category or name leaves the title empty, which hides tv_name while
                    // the subtitle can still show.
                    val name: CharSequence? = categoryInfo?.name
                    Pair(name, desc)
                }
            } else {
                Pair(item.desc, null)
            }

        if (!TextUtils.isEmpty(nameResult.first)) {
            holder.getView<TextView>(R.id.tv_name)?.text = nameResult.first
            holder.getView<TextView>(R.id.tv_name)?.visibility = View.VISIBLE
        } else {
            holder.getView<TextView>(R.id.tv_name)?.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(nameResult.second)) {
            holder.getView<TextView>(R.id.tv_sub_name)?.text = nameResult.second
            holder.getView<TextView>(R.id.tv_sub_name)?.visibility = View.VISIBLE
        } else {
            holder.getView<TextView>(R.id.tv_sub_name)?.visibility = View.GONE
        }

        val level = holder.getView<TextView>(R.id.tv_level)
        level.text = item.level_name
        // Hidden for level 0 or an empty level_name; a null level with a non-empty name still
        // shows.
        level.visibility = if (item.level != null && item.level == 0) {
            View.GONE
        }else {
            if (TextUtils.isEmpty(item.level_name)) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }

        val status: TextView = holder.getView(R.id.tv_status)
        // The text is cleared first, so the visibility check below sees empty text when there are
        // no warnings.
        status.text = "";
        if (!ListUtil.isEmpty(item.warning_desc)) {
            var stringBuilder = SpannableStringBuilder()
            // Every warning with a non-empty desc is shown, with no warning_level filter unlike
            // the issue list. Each warning is colored with its own warning_color, and they are
            // joined with no separator.
            item.warning_desc?.forEach { warningDesc ->
                if (!TextUtils.isEmpty(warningDesc.desc)) {
                    var spannableString = SpannableString(warningDesc.desc)
                    spannableString.setSpan(
                        ForegroundColorSpan(Color.parseColor(warningDesc.warning_color)),
                        0,
                        spannableString.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    stringBuilder.append(spannableString)
                }
            }
            status.text = stringBuilder
        }
        // The view is hidden when no warning produced any text, including when every desc was
        // empty.
        status.visibility = if (TextUtils.isEmpty(status.text)) View.GONE else View.VISIBLE
    }
}
