/*
 * Feeds a fixed-header table view with a schedule grid that has one row per TaskChange in nodeList
 * and one column per TaskDate in taskDateList, with row and column -1 as the frozen headers.
 * getItemViewType sorts each cell into one of six kinds. getView then sends the cell to the
 * matching create method, which reuses the recycled view when one is given and otherwise inflates
 * a layout. Content cells draw bars for a task's planned, changed and effect date ranges. Every
 * date cell tints non-working days by testing whether workDay holds the column's day number.
 * Clicks reach the listener set through setListener with the cell's row and column.
 */
package adjust.table

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import cn.nordalix.bizbase.util.TaskDate
import cn.nordalix.schedule.R
import cn.nordalix.schedule.entity.TaskChange
import cn.nordalix.schedule.workbench.ui.fragment.adjust.AdjustTableFrg
import cn.nordalix.util.common.TimeUtils
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector
import com.inqbarna.tablefixheaders.adapters.BaseTableAdapter
import app.schedule.DateDiffUtils
import util.DensityUtils
import app.schedule.ResourceUtils

/**
 * nodeList and taskDateList are read on every layout pass, so their sizes set the grid. effectList
 * only supplies the count shown in a new task's sub-header.
 */
class AdjustTableAdapter(private val context: Context,
                         private val workDay: String,
                         private var nodeList: ArrayList<TaskChange>,
                         private var taskDateList: ArrayList<TaskDate>,
                         private val effectList: ArrayList<TaskChange>) : BaseTableAdapter() {

    /**
     * Screen density, which getRowHeight uses to turn its dp heights into pixels.
     */
    private val density: Float = context.resources.displayMetrics.density
    private var selectedNode: TaskChange? = null
    /**
     * This is an eighth of the screen width, in pixels. getColumnWidth uses it as is.
     */
    private val baseColumnWidth: Int = DensityUtils.getScreenWidth(context) / 8
    /**
     * Receives the row and column of each clicked cell. While it is null, clicks still reach the
     * tracker in getView but go nowhere else.
     */
    private var listener: AdjustTableFrg.OnCellClickListener? = null

    /**
     * The -1 header row is not counted here; getView is asked for it separately.
     */
    override fun getRowCount(): Int {
        return nodeList.size
    }

    override fun getColumnCount(): Int {
        return taskDateList.size
    }

    /**
     * Matches the six type numbers, 0 through 5, that getItemViewType returns, so the table keeps
     * a separate recycle pool for each kind of cell.
     */
    override fun getViewTypeCount(): Int {
        return 6
    }

    /**
     * Row -1 is checked first because the two new-task checks index nodeList[row] and would fail
     * on -1. The new-task checks come before the column -1 test, so a new task's name cell becomes
     * a sub-header (type 4) instead of a name cell (type 2).
     */
    override fun getItemViewType(row: Int, column: Int): Int {
        return when {
            row == -1 && column == -1 -> 0
            row == -1 -> 1
            isNewTaskHeaderCell(row, column) -> 4
            isNewTaskInEffectRange(row, column) -> 5
            column == -1 -> 2
            else -> 3
        }
    }

    override fun getRowHeight(row: Int): Int {
        // Heights are in dp. With density 2.75, a normal row is round(70 * 2.75) = 193 px, a
        // new-task row is 55 px and the header is 121 px.
        val height = if (row == -1) {
            44
        } else if (isNewTask(row)) {
            20
        } else {
            70
        }
        return Math.round(height * density)
    }

    override fun getView(row: Int, col: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        // Each type number from getItemViewType maps to one builder, and the recycled view passed
        // in was made by the builder for that same type.
        when (getItemViewType(row, col)) {
            0 -> view = createTaskNodeHeaderView(row, col, convertView, parent)
            1 -> view = createTimeHeaderView(row, col, convertView, parent)
            2 -> view = createTaskNodeView(row, col, convertView, parent)
            3 -> view = createContentView(row, col, convertView, parent)
            4 -> view = createSubHeaderView(row, col, convertView, parent)
            5 -> view = createEffectContentView(row, col, convertView, parent)
            else -> throw RuntimeException("wtf?")
        }

        // The listener is set again on every bind, so a recycled view always reports its current
        // row and column. The click goes first to the GrowingIO autotrack injector, then to the
        // cell listener.
        view.setOnClickListener {
            ViewClickInjector.viewOnClick(null, it)
            listener?.onCellClick(row, col)
        }
        return view
    }

    /**
     * Column -1, which holds the task names, is three date columns wide. For example, with
     * baseColumnWidth 90, it is 270 px and each date column is 90 px.
     */
    override fun getColumnWidth(column: Int): Int {
        return if (column == -1) {
            baseColumnWidth * 3
        } else {
            baseColumnWidth
        }
    }

    /**
     * A task_id of 0 marks the row as a new task. getRowHeight gives such rows the short height.
     */
    private fun isNewTask(row: Int): Boolean {
        val node = nodeList[row]
        return node.task.task_id == 0L
    }

    /**
     * Every date column of a new task's row uses the plain effect cell, which has no range bars.
     */
    private fun isNewTaskInEffectRange(row: Int, col: Int): Boolean {
        return nodeList[row].task.task_id == 0L && col != -1
    }

    /**
     * Only the name column of a new task's row qualifies, so that cell shows the effect count.
     */
    private fun isNewTaskHeaderCell(row: Int, col: Int): Boolean {
        return nodeList[row].task.task_id == 0L && col == -1
    }

    /**
     * type 0
     */
    private fun createTaskNodeHeaderView(row: Int, col: Int, view: View?, parent: ViewGroup?): View {
        // The corner cell has no data to bind, so a recycled view is returned unchanged.
        return view ?:
                LayoutInflater.from(context).inflate(R.layout.schedule_item_table_header_task_node, parent, false)
    }

    /**
     * type 1
     */
    private fun createTimeHeaderView(row: Int, col: Int, view: View?, parent: ViewGroup?): View {
        val tempView = view ?: LayoutInflater.from(context).inflate(R.layout.schedule_item_table_header_time, parent, false)
        val rootLayout = tempView.findViewById<LinearLayout>(R.id.root_layout)
        val dateText = tempView.findViewById<TextView>(R.id.date)
        val workdayText = tempView.findViewById<TextView>(R.id.workday)

        val dateInfo = taskDateList[col]
        // The string template joins month and day with a hyphen, so month 3 and day 7 give "3-7".
        dateText?.text = "${dateInfo.month}-${dateInfo.day}"

        // workDay (the day of week) runs from 1 for Sunday to 7 for Saturday. Any other value leaves the label
        // blank, so a recycled view never keeps an old name.
        when (dateInfo.workDay) {
            1 -> workdayText?.text = ResourceUtils.getString(R.string.schedule_data_table_sunday, context)
            2 -> workdayText?.text = ResourceUtils.getString(R.string.schedule_data_table_monday, context)
            3 -> workdayText?.text = ResourceUtils.getString(R.string.schedule_data_table_tuesday, context)
            4 -> workdayText?.text = ResourceUtils.getString(R.string.schedule_data_table_wednesday, context)
            5 -> workdayText?.text = ResourceUtils.getString(R.string.schedule_data_table_thursday, context)
            6 -> workdayText?.text = ResourceUtils.getString(R.string.schedule_data_table_friday, context)
            7 -> workdayText?.text = ResourceUtils.getString(R.string.schedule_data_table_saturday, context)
            else -> workdayText?.text = ""
        }

        // This is a substring test on the digit. With workDay "23456", a column whose workDay is 1
        // or 7 gets the non-working background and 2 through 6 stay white.
        if (workDay.contains("${dateInfo.workDay}")) {
            rootLayout?.setBackgroundColor(ResourceUtils.getColor(R.color.schedule_colorWhite, context))
        } else {
            rootLayout?.setBackgroundColor(ResourceUtils.getColor(R.color.schedule_calendar_not_workday_bg, context))
        }

        return tempView
    }

    /**
     * type 4
     */
    private fun createSubHeaderView(row: Int, col: Int, view: View?, parent: ViewGroup?): View {
        val tempView = view ?: LayoutInflater.from(context).inflate(R.layout.schedule_item_table_sub_header, parent, false)
        // Shows how many entries effectList holds, formatted into the effect string, in the name
        // column of a new task's row.
        val effectNum = tempView.findViewById<TextView>(R.id.effect_num)

        if (col == -1) {
            effectNum?.text = ResourceUtils.getString(R.string.schedule_data_table_effect, context, effectList.size)
        } else {
            effectNum?.text = ""
        }

        return tempView
    }

    /**
     * type 2
     */
    private fun createTaskNodeView(row: Int, col: Int, view: View?, parent: ViewGroup?): View {
        // Reuses the corner header layout, which holds a name and a time label.
        val tempView = view ?: LayoutInflater.from(context).inflate(R.layout.schedule_item_table_header_task_node, parent, false)

        val taskName = tempView.findViewById<TextView>(R.id.name)
        val duration = tempView.findViewById<TextView>(R.id.time)

        taskName?.text = nodeList[row].task.task_name
        // A base_time of 0 is shown as "0". Otherwise the label shows DateDiffUtils.daysBetween
        // from base_time to plan_end_time.
        if (nodeList[row].task.base_time != 0L) {
            duration?.text = DateDiffUtils.daysBetween(nodeList[row].task.base_time, nodeList[row].task.plan_end_time).toString()
        } else {
            duration?.text = "0"
        }

        return tempView
    }

    /**
     * type 3
     */
    private fun createContentView(row: Int, col: Int, view: View?, parent: ViewGroup?): View {
        // Draws one day of a task's ranges in three parts: a left edge line, a middle bar and a
        // right edge line.
        val tempView = view ?: LayoutInflater.from(context).inflate(R.layout.schedule_item_table_content, parent, false)
        val rootLayout = tempView.findViewById<RelativeLayout>(R.id.root_layout)
        val leftLine = tempView.findViewById<View>(R.id.left_line)
        val contentLine = tempView.findViewById<View>(R.id.content_view)
        val rightLine = tempView.findViewById<View>(R.id.right_line)

        if (workDay.contains("${taskDateList[col].workDay}")) {
            rootLayout?.setBackgroundColor(ResourceUtils.getColor(R.color.schedule_colorWhite, context))
        } else {
            rootLayout?.setBackgroundColor(ResourceUtils.getColor(R.color.schedule_calendar_not_workday_bg, context))
        }

        // All three parts are hidden first so a recycled cell never keeps bars from its previous
        // row. The code below shows only the ones this day needs.
        leftLine?.visibility = View.GONE
        contentLine?.visibility = View.GONE
        rightLine?.visibility = View.GONE

        // Each bound is cut to the start of its day before it is compared with the column's
        // timestamp.
        val planStart = TimeUtils.startOfDayMillis(nodeList[row].task.plan_start_time)
        val planEnd = TimeUtils.startOfDayMillis(nodeList[row].task.plan_end_time)
        val changeStart = TimeUtils.startOfDayMillis(nodeList[row].change_start_time)
        val changeEnd = TimeUtils.startOfDayMillis(nodeList[row].change_end_time)
        val effectStart = TimeUtils.startOfDayMillis(nodeList[row].effect_start_time)
        val effectEnd = TimeUtils.startOfDayMillis(nodeList[row].effect_end_time)
        val dateTime = taskDateList[col].timestamp


        // 查看内容部分是否染色，染色类型有普通日程、调整日程、联动日程、普通日程与调整日程混合，普通日程与联动日程混合
        if ((planStart <= dateTime && dateTime <= planEnd) ||
                (changeStart <= dateTime && dateTime <= changeEnd) ||
                (effectStart <= dateTime && dateTime <= effectEnd)) {

            contentLine?.visibility = View.VISIBLE

            // The first matching branch wins, so a day inside the plan range is always blue. For
            // example, with plan on days 5 to 8 and change on days 3 to 9, days 5 to 8 are blue.
            // Days 3 and 4 hit the overlap-before branch and day 9 hits the overlap-after branch,
            // both purple.
            when {
                planStart <= dateTime && dateTime <= planEnd -> {
                    // 在普通日程范围内
                    contentLine?.setBackgroundColor(ResourceUtils.getColor(R.color.schedule_calendar_blue, context))
                }


                (0 <= changeStart && changeStart < planStart) && (changeEnd < planStart) &&
                        (changeStart <= dateTime && dateTime <= changeEnd) -> {
                    // 有调整日程，调整日期在普通日程之前
                    contentLine?.setBackgroundColor(ResourceUtils.getColor(R.color.schedule_calendar_purple, context))
                }

                (changeStart + 1 <= planStart && planStart <= changeEnd) &&
                        (changeStart <= dateTime && dateTime < planStart) -> {
                    // 有调整日程，调整日期与普通日程有重叠，在普通日程之前
                    contentLine?.setBackgroundColor(ResourceUtils.getColor(R.color.schedule_calendar_purple, context))
                }

                (changeStart > planEnd && changeEnd > planEnd) &&
                        (changeStart <= dateTime && dateTime <= changeEnd) -> {
                    // 有调整日程，调整日程在普通日程之后
                    contentLine?.setBackgroundColor(ResourceUtils.getColor(R.color.schedule_calendar_purple, context))
                }

                (changeStart <= planEnd && planEnd <= changeEnd - 1) &&
                        (planEnd + 1 <= dateTime && dateTime <= changeEnd) -> {
                    // 有调整日程，调整日程在普通日程之后，有重叠
                    contentLine?.setBackgroundColor(ResourceUtils.getColor(R.color.schedule_calendar_purple, context))
                }


                (0 <= effectStart && effectStart < planStart) && (effectEnd < planStart) &&
                        (effectStart <= dateTime && dateTime <= effectEnd) -> {
                    // 有联动日程，联动日程在普通日程之前
                    contentLine?.setBackgroundColor(ResourceUtils.getColor(R.color.schedule_calendar_light_purple, context))
                }

                (effectStart in 1..planStart) && (planStart <= effectEnd) &&
                        (effectStart <= dateTime && dateTime < planStart) -> {
                    // 有联动日程，联动日程与普通日程由重叠，并且在普通日程之前
                    contentLine?.setBackgroundColor(ResourceUtils.getColor(R.color.schedule_calendar_light_purple, context))
                }

                (effectStart > planEnd && effectEnd > planEnd) &&
                        (effectStart <= dateTime && dateTime <= effectEnd) -> {
                    // 有联动日程，联动日程在普通日程之后
                    contentLine?.setBackgroundColor(ResourceUtils.getColor(R.color.schedule_calendar_light_purple, context))
                }

                (effectStart <= planEnd && planEnd <= effectEnd - 1) &&
                        (planEnd + 1 <= dateTime && dateTime <= effectEnd) -> {
                    // 有联动日程，联动日程在普通日程之后，并且有重叠
                    contentLine?.setBackgroundColor(ResourceUtils.getColor(R.color.schedule_calendar_light_purple, context))
                }

            }
        }

        // 查看左侧和右侧边线是否染色
        // 左侧有可能有三条线染色，普通日程开始日期，调整日程开始日期，联动日程开始日期
        // 右侧也有可能有三条线染色，普通日程结束日期，调整日程结束日期，联动日程结束日期
        if (dateTime == planStart || dateTime == changeStart || dateTime == effectStart) {
            leftLine?.visibility = View.VISIBLE
            // When several starts fall on this day, the change start wins over the effect start,
            // which wins over the plan start. So a plan and change beginning on the same day give
            // a purple left line.
            when {
                dateTime == changeStart -> {
                    leftLine?.setBackgroundColor(ResourceUtils.getColor(R.color.schedule_calendar_purple, context))
                }
                dateTime == effectStart -> {
                    leftLine?.setBackgroundColor(ResourceUtils.getColor(R.color.schedule_calendar_light_purple, context))
                }
                dateTime == planStart -> {
                    leftLine?.setBackgroundColor(ResourceUtils.getColor(R.color.schedule_calendar_blue, context))
                }
            }
        }
        // End lines follow the same precedence as start lines: change, then effect, then plan.
        if (dateTime == planEnd || dateTime == changeEnd || dateTime == effectEnd) {
            rightLine?.visibility = View.VISIBLE
            // A range of one day shows both its left and right lines on that single cell.
            when {
                dateTime == changeEnd -> {
                    rightLine?.setBackgroundColor(ResourceUtils.getColor(R.color.schedule_calendar_purple, context))
                }
                dateTime == effectEnd -> {
                    rightLine?.setBackgroundColor(ResourceUtils.getColor(R.color.schedule_calendar_light_purple, context))
                }
                dateTime == planEnd -> {
                    rightLine?.setBackgroundColor(ResourceUtils.getColor(R.color.schedule_calendar_blue, context))
                }
            }
        }

        return tempView
    }

    /**
     * type 5
     */
    private fun createEffectContentView(row: Int, col: Int, view: View?, parent: ViewGroup?): View {
        // Effect cells only show the working-day background and never draw range bars.
        val tempView = view ?: LayoutInflater.from(context).inflate(R.layout.schedule_item_table_effect_content, parent, false)
        val rootLayout = tempView.findViewById<View>(R.id.root_layout)

        if (workDay.contains("${taskDateList[col].workDay}")) {
            rootLayout?.setBackgroundColor(ResourceUtils.getColor(R.color.schedule_colorWhite, context))
        } else {
            rootLayout?.setBackgroundColor(ResourceUtils.getColor(R.color.schedule_calendar_not_workday_bg, context))
        }

        return tempView
    }

    /**
     * Stores the node. No cell builder in this adapter reads it.
     */
    fun setSelectedNode(node: TaskChange?) {
        this.selectedNode = node
    }

    /**
     * Passing null stops cell callbacks. The click handlers already attached stay in place.
     */
    fun setListener(listener: AdjustTableFrg.OnCellClickListener?) {
        this.listener = listener
    }
}
