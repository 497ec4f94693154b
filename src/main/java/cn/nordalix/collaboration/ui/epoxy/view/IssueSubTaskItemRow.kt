/*
 * A collapsible sub-task section with a title, an expand/collapse icon and a list of SubTaskInfo
 * rows that has a text empty view. The adapter is created once in init and found again through the
 * RecyclerView in setSubTaskList. Item taps go through ClickFilter to drop rapid repeats. A tap
 * reaches listener only when the current user's id appears in that sub-task's
 * st_view_job_cls_users.
 */
package cn.nordalix.collaboration.ui.epoxy.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import collaboration.binding.SubTaskBinding
import cn.nordalix.collaboration.R
import cn.nordalix.collaboration.entity.bo.SubTaskInfo
import cn.nordalix.collaboration.ui.adapter.SubTaskAdapter
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.widget.recyclerview.DividerItemDecoration
import app.name.UserSession
import util.DensityUtils

class IssueSubTaskItemRow @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var binding: SubTaskBinding? = null

    var listener: OnSubTaskSelectedListener? = null

    init {
        binding = SubTaskBinding.inflateIntoGroup(LayoutInflater.from(context), this)

        orientation = VERTICAL

        setBackgroundResource(R.color.theme_widget_background)

        // The adapter starts empty, and setSubTaskList fills it later.
        val mAdapter = SubTaskAdapter(ArrayList())
        binding?.rvSubTask?.layoutManager = LinearLayoutManager(context)
        binding?.rvSubTask?.adapter = mAdapter
        mAdapter.setOnItemClickListener { _, _, position ->
            if (ClickFilter.isFastClick()) {
                return@setOnItemClickListener
            }
            // getOrNull with a safe cast gives null for an out-of-range position or a
            // non-SubTaskInfo item, and the elvis below then drops the tap.
            val subTask = mAdapter.data.getOrNull(position) as? SubTaskInfo
            // A tap goes through only if the session user is listed. For example, users [a, b]
            // with current user b are forwarded, while current user c, or a null list, returns
            // early.
            val subTaskUserIdOrNull = subTask?.st_view_job_cls_users?.firstOrNull { it == UserSession.getInstance().userId }
                    ?: return@setOnItemClickListener

            // 子任务有权限才可以跳转
            listener?.onSubTaskSelected(mAdapter.data[position] as SubTaskInfo)
        }
        binding?.rvSubTask?.addItemDecoration(
                DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        )
        // 设置列表空状态
        val emptyView = TextView(context)
        emptyView.text = context.resources.getString(R.string.collaboration_subtask_list_empty)
        emptyView.setTextColor(context.resources.getColor(R.color.base_text_grey_2))
        emptyView.textSize = 14F
        // 17dp of padding above and below is converted to pixels for the current screen density.
        emptyView.setPadding(0, DensityUtils.dp2px(context, 17F), 0, DensityUtils.dp2px(context, 17F))
        emptyView.gravity = Gravity.CENTER
        mAdapter.setEmptyView(emptyView)

        // Switches only between VISIBLE and GONE and swaps the arrow icon to match; any other
        // visibility state is left alone.
        binding?.ivExpand?.setOnClickListener {
            if (ClickFilter.isFastClick()) {
                return@setOnClickListener
            }
            // 子任务列表展开与折叠
            if (binding?.rvSubTask?.visibility == View.VISIBLE) {
                binding?.rvSubTask?.visibility = View.GONE
                binding?.ivExpand?.setImageResource(R.drawable.ic_round_expand_down)
            } else if (binding?.rvSubTask?.visibility == View.GONE) {
                binding?.rvSubTask?.visibility = View.VISIBLE
                binding?.ivExpand?.setImageResource(R.drawable.ic_round_expand_up)
            }
        }
    }

    fun setSubTaskList(subTaskList: MutableList<SubTaskInfo>?) {
        // Casting back from the RecyclerView means nothing happens if some other adapter has been
        // set there. A null list becomes empty and clears the rows.
        val subTaskAdapter = binding?.rvSubTask?.adapter as? SubTaskAdapter
        subTaskAdapter?.setList(subTaskList ?: emptyList())
    }

    fun setTitle(title: CharSequence?) {
        // A null title clears the text instead of keeping the previous title.
        binding?.tvSubTaskTitle?.text = title ?: ""
    }

    interface OnSubTaskSelectedListener {
        fun onSubTaskSelected(subTaskInfo: SubTaskInfo)
    }
}
