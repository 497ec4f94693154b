/*
 * Feeds a fixed-header table view from a two-dimensional array whose first row and first column
 * hold header titles and whose remaining cells hold progress data. The table view asks for cells
 * by row and column, using -1 for the header row and column, so each lookup adds 1 to both to
 * index the array. getItemViewType sorts every position into one of five cell kinds, and getView
 * builds or reuses the matching view. setTable and setShowDate store new state and notify a
 * redraw, while setShowLastColumn only stores its flag.
 */
package building.figure

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import cn.nordalix.building.R
import cn.nordalix.building.domain.biz.progresssummary.ProgressFormData
import cn.nordalix.util.common.TimeUtils
import util.DensityUtils
import com.inqbarna.tablefixheaders.adapters.BaseTableAdapter

class ProgressTableAdapter(private val context: Context, table: Array<Array<ProgressFormData?>>) :
    BaseTableAdapter() {
    /**
     * Indexed as table[row][column]; row 0 and column 0 are header slots, and the column count is
     * taken from table[0] alone.
     */
    private var table: Array<Array<ProgressFormData?>> = table
    /**
     * When false, body cells show only their status color, with empty text.
     */
    private var showDate = false
    private var showLastColumn = false
    /**
     * Read once from the construction context's display metrics and reused for every column width
     * and row height.
     */
    private val density: Float

    init {
        this.density = context.getResources().getDisplayMetrics().density
        // Routing the constructor's table through setTable also issues the first
        // notifyDataSetChanged.
        this.setTable(this.table)
    }

    fun isShowDate(): Boolean {
        return showDate
    }

    fun getTable(): Array<Array<ProgressFormData?>> {
        return table
    }

    fun setTable(table: Array<Array<ProgressFormData?>>) {
        this.table = table
        this.notifyDataSetChanged()
    }

    fun setShowDate(showDate: Boolean) {
        this.showDate = showDate
        this.notifyDataSetChanged()
    }

    fun setShowLastColumn(showLastColumn: Boolean) {
        // No notifyDataSetChanged here, so the flag takes effect the next time cells are laid out,
        // for example after setTable or setShowDate.
        this.showLastColumn = showLastColumn
    }

    override fun getColumnCount(): Int {
        // The header column is excluded from the count; a 4 by 5 array reports 4 columns, and an
        // empty array reports -1.
        return if (!table.isEmpty()) table.get(0).size - 1 else -1
    }

    override fun getRowCount(): Int {
        // The header row is excluded, so a 4 by 5 array reports 3 rows.
        return table.size - 1
    }

    override fun getViewTypeCount(): Int {
        // Covers the five kinds 0 to 4 returned by getItemViewType.
        return 5
    }

    override fun getItemViewType(row: Int, column: Int): Int {
        // Checks run in order, so the corner (-1, -1) is matched before the single-header cases;
        // with showLastColumn on and 4 columns, body cells in column 3 become blank cells.
        if (row == -1 && column == -1) {
            // 行列头
            return 0
        } else if (row == -1) {
            return 1
        } else if (column == -1) {
            return 2
        } else if (column == getColumnCount() - 1 && this.showLastColumn) {
            // 末列空白
            return 3
        } else {
            // 表格内容
            return 4
        }
    }

    override fun getColumnWidth(column: Int): Int {
        // The header column uses 30 and body columns use 40, multiplied by density and then passed
        // to DensityUtils.dp2px; at density 2, a body column passes 80.
        val width = (if (column == -1) 30 else 40) * density
        return DensityUtils.dp2px(width)
    }

    override fun getRowHeight(row: Int): Int {
        // Body rows default to 60 and the header row uses 50; the 25 case applies when
        // showLastColumn is on and the row index equals getColumnCount() - 1, e.g. row 3 when 4
        // columns are reported.
        var height = 60
        if (row == -1) {
            height = 50
        } else if (row == this.getColumnCount() - 1 && this.showLastColumn) {
            height = 25
        }
        val heightV = height * density
        return DensityUtils.dp2px(heightV)
    }

    override fun getView(row: Int, column: Int, convertView: View?, parent: ViewGroup?): View {
        val type = this.getItemViewType(row, column)
        // Each builder reuses convertView when one is supplied and inflates its layout only when
        // convertView is null.
        return when (type) {
            0 -> createRowColumnHeaderView(convertView, parent)
            1 -> createRowHeaderView(row, column, convertView, parent)
            2 -> createColumnHeaderView(row, column, convertView, parent)
            3 -> createBlankView(convertView)
            4 -> createBodyView(row, column, convertView, parent)
            else -> throw RuntimeException("wtf?")
        }
    }

    private fun createBodyView(
        row: Int,
        column: Int,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        var convertView = convertView
        val layoutResId = R.layout.building_item_figure_table_body
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutResId, parent, false)
        }
        // Shifts table coordinates to array indexes, so cell (0, 0) reads table[1][1]; a null
        // entry is allowed and treated as a cell without a record.
        val formData = table.get(row + 1).get(column + 1)
        val record = formData?.record
        // Read apart from record so that an entry without a record can still say whether it counts
        // as having data.
        val hasData = table.get(row + 1).get(column + 1)?.hasData ?: false

        convertView?.let {
            val date = it.findViewById<TextView>(R.id.tv_date)
            if (date != null) {
                if (record != null) {
                    // With showDate on, check_at is taken as seconds, converted to milliseconds
                    // and shown as MM/dd; otherwise the text is cleared so a recycled cell loses
                    // its old date.
                    date.text = if (this.showDate) {
                        TimeUtils.formatDateWithPattern(
                            TimeUtils.secondsToMillis(record.check_at),
                            "MM/dd"
                        )
                    } else {
                        ""
                    }
                    // The color follows floor_check_status; values other than 1, 2 and 3 fall back
                    // to white.
                    when (record.floor_check_status) {
                        1 -> {
                            date.setBackgroundColor(
                                date.context.resources.getColor(R.color.building_figure_progress_status_doing)
                            )
                        }

                        2 -> {
                            date.setBackgroundColor(
                                date.context.resources.getColor(R.color.building_figure_progress_status_delay)
                            )
                        }

                        3 -> {
                            date.setBackgroundColor(
                                date.context.resources.getColor(R.color.building_figure_progress_status_finish)
                            )
                        }

                        else -> {
                            date.setBackgroundColor(
                                date.context.resources.getColor(R.color.white)
                            )
                        }
                    }
                } else {
                    date.text = ""
                    // Without a record, an entry flagged hasData is painted white, and a null
                    // entry or one without data gets the none color.
                    if (hasData) {
                        date.setBackgroundColor(
                            date.context.resources.getColor(R.color.white)
                        )
                    } else {
                        date.setBackgroundColor(
                            date.context.resources.getColor(R.color.building_figure_progress_status_none)
                        )
                    }
                }
            }
        }
        return convertView!!
    }

    private fun createColumnHeaderView(
        row: Int,
        column: Int,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        var convertView = convertView
        val layoutResId = R.layout.building_item_figure_table_column_header
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutResId, parent, false)
        }
        val tvTitle = convertView?.findViewById<TextView>(R.id.tv_name)
        if (tvTitle != null) {
            // For column -1 this reads the array's first column, table[row + 1][0]; a missing
            // entry or title shows an empty string.
            val formData = table.get(row + 1).get(column + 1)
            val title = formData?.title ?: ""
            tvTitle.text = title
        }
        return convertView!!
    }

    private fun createRowColumnHeaderView(convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        val layoutResId = R.layout.building_item_figure_table_row_column_header
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutResId, parent, false)
        }
        // The corner cell binds no data; its content comes entirely from the inflated layout.
        return convertView!!
    }

    private fun createRowHeaderView(
        row: Int,
        column: Int,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        var convertView = convertView
        val layoutResId = R.layout.building_item_figure_table_row_header
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutResId, parent, false)
        }
        // For row -1 this reads the array's first row, table[0][column + 1].
        val formData = table.get(row + 1).get(column + 1)
        val title: CharSequence? = formData?.title
        // A null or empty title hides the whole rl_root container; a non-empty one sets it visible
        // again, since the view may be recycled from a hidden cell.
        if (title == null || title.isEmpty()) {
            convertView?.findViewById<RelativeLayout>(R.id.rl_root)?.visibility = View.GONE
        } else {
            convertView?.findViewById<RelativeLayout>(R.id.rl_root)?.visibility = View.VISIBLE
            convertView?.findViewById<TextView>(R.id.tv_name)?.text = title
        }
        return convertView!!
    }

    private fun createBlankView(convertView: View?): View {
        var convertView = convertView
        if (convertView == null) {
            // The blank cell is a plain transparent View built in code; a recycled one is returned
            // unchanged.
            convertView = View(context)
            convertView.setBackgroundColor(
                context.getResources().getColor(android.R.color.transparent)
            )
        }
        return convertView!!
    }
}
