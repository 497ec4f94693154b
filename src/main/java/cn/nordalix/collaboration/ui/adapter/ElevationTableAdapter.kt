/*
 * Feeds a fixed-header table widget from a two-dimensional cell array in which row 0 and column 0
 * hold header data, while the widget addresses those header positions as -1. For every cell,
 * getItemViewType classifies the position first, and getView then dispatches to one builder per
 * type. Each builder reads table[row + 1][column + 1] and inflates a layout only when no recycled
 * view is passed in. Sizes are dp constants scaled by the density read once at construction.
 * Assigning table or showType, or calling setAreaMode, setShowKey or setFilterTopFloor, redraws
 * the whole table.
 */
package cn.nordalix.collaboration.ui.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import cn.nordalix.collaboration.R
import cn.nordalix.collaboration.entity.bo.ElevationWay
import cn.nordalix.collaboration.entity.elevation.ElevationFormData
import cn.nordalix.collaboration.entity.elevation.ElevationStatus
import com.inqbarna.tablefixheaders.adapters.BaseTableAdapter

class ElevationTableAdapter(
    private val context: Context,
    table: Array<Array<ElevationFormData?>>,
    private val statusList: List<ElevationStatus>,
    showType: ElevationWay.ShowType
) : BaseTableAdapter() {
    /**
     * Pixels per dp, read once in init; row heights and column widths multiply their dp values by
     * it.
     */
    private val density: Float

    /**
     * Assigning a new array redraws the table, and the row and column counts are recomputed from
     * it. The column count is taken from row 0 alone.
     */
    var table: Array<Array<ElevationFormData?>> = table
        set(value) {
            field = value
            this.notifyDataSetChanged()
        }
    /**
     * Picks plain row headers or merged house and floor headers for the first column, and sets
     * that column's width.
     */
    var showType: ElevationWay.ShowType = showType
        set(value) {
            field = value
            this.notifyDataSetChanged()
        }
    //区块模式是否开启
    var areaMode: Boolean = false
        private set
    //是否显示楼层名称
    var filterTopFloor: Boolean = false
        private set
    //是否显示占位符
    var lastColumnSpacer: Boolean = false
        private set
    var showKey: String = ""
        private set

    init {
        density = context.resources.displayMetrics.density
        notifyDataSetChanged()
    }

    /**
     * Maps a position to one of six types: 0 for the corner, 1 for column headers, 2 or 5 for the
     * first column, 3 for the spacer and 4 for body cells. The checks run in that order, so the
     * spacer test only reaches body rows. For example, with columnCount 5 and the spacer on,
     * column 4 is type 3 in body rows but type 1 in the header row.
     */
    override fun getItemViewType(row: Int, column: Int): Int {
        val viewType = if (row == -1 && column == -1) {
            // don't care
            0
        } else if (row == -1) {
            // column header
            1
        } else if (column == -1) {
            if (showType == ElevationWay.ShowType.AREA_WITH_HOUSE) ITEM_VIEW_TYPE_COLUMN_MERGE_HEADER else ITEM_VIEW_TYPE_ROW_HEADER
        } else if (column == columnCount - 1 && lastColumnSpacer) {
            //占位
            3
        } else {
            // body
            4
        }
        return viewType
    }

    /**
     * Must cover every value getItemViewType returns, which runs from 0 through 5.
     */
    override fun getViewTypeCount(): Int {
        return 6
    }

    /**
     * The header row is 38dp and body rows are 44dp; at density 1.5 these round to 57 and 66
     * pixels.
     */
    override fun getRowHeight(row: Int): Int {
        return Math.round((if (row == -1) 38 else 44) * density)
    }

    /**
     * getItemViewType only yields 0 to 5, so the throwing branch is not reached.
     */
    override fun getView(row: Int, column: Int, view: View?, parent: ViewGroup?): View {
        return when (getItemViewType(row, column)) {
            0 -> rowColumnHeaderView(view, parent)
            1 -> columnHeaderView(row, column, view, parent)
            ITEM_VIEW_TYPE_ROW_HEADER -> rowHeaderView(row, column, view, parent)
            3 -> blankView(view)
            4 -> bodyView(row, column, view, parent)
            ITEM_VIEW_TYPE_COLUMN_MERGE_HEADER -> columnMergeHeaderView(row, column, view, parent)
            else -> throw RuntimeException("wtf?")
        }
    }

    private fun columnHeaderView(row: Int, column: Int, view: View?, parent: ViewGroup?): View {
        val cellView = view ?: LayoutInflater.from(context).inflate(R.layout.collaboration_item_elevation_table_column_header, parent, false)
        val tvName = cellView.findViewById<TextView>(R.id.tv_name)

        if (tvName != null) {
            // The header row of the array is index 0, so widget row -1 reads table[0] and column c
            // reads index c + 1; a null cell gives an empty title.
            val data = table[row + 1][column + 1]
            val title = data?.title ?: ""
            tvName.text = title
        }

        return cellView
    }

    //如果展示模式为按户分，第一列显示户号和层号
    private fun columnMergeHeaderView(row: Int, column: Int, view: View?, parent: ViewGroup?): View {
        // A recycled view still carries the previous cell's line visibility and texts, so each of
        // them is set again on every bind.
        val cellView = view ?: LayoutInflater.from(context).inflate(R.layout.collaboration_item_elevation_table_column_merge_header, parent, false)
        // A null cell or null house hides the top line and blanks both names.
        val house = table[row + 1][column + 1]?.house
        val viewFloorTopLine = cellView.findViewById<View>(R.id.view_floor_top_line)
        if (house?.show_top_line == true) {
            viewFloorTopLine?.visibility = View.VISIBLE
        } else {
            viewFloorTopLine?.visibility = View.GONE
        }
        val tvHouseName = cellView.findViewById<TextView>(R.id.tv_house_name)
        if (tvHouseName != null) {
            val name = house?.name ?: ""
            tvHouseName.text = name
        }
        val tvFloorName = cellView.findViewById<TextView>(R.id.tv_floor_name)
        if (tvFloorName != null) {
            val name = house?.floor_real_name ?: ""
            tvFloorName.text = name
        }

        return cellView
    }

    private fun rowColumnHeaderView(view: View?, parent: ViewGroup?): View {
        return view ?: LayoutInflater.from(context).inflate(R.layout.collaboration_item_elevation_table_row_column_header, parent, false)
    }

    private fun blankView(view: View?): View {
        //静默处理空格布局
        return view ?: View(context).apply {
            // Spacer cells need no data, so a recycled view is returned unchanged.
            setBackgroundColor(context.resources.getColor(android.R.color.transparent))
        }
    }

    private fun rowHeaderView(row: Int, column: Int, view: View?, parent: ViewGroup?): View {
        val cellView = view ?: LayoutInflater.from(context).inflate(R.layout.collaboration_item_elevation_table_row_header, parent, false)
        val data = table[row + 1][column + 1]
        val title = data?.title

        val rlRoot = cellView.findViewById<RelativeLayout>(R.id.rl_root)

        // An empty or null title hides the whole header root instead of showing a blank label.
        if (!title.isNullOrEmpty()) {
            rlRoot?.visibility = View.VISIBLE

            val textView = cellView.findViewById<TextView>(R.id.tv_name)
            textView?.text = title
        } else {
            rlRoot?.visibility = View.GONE
        }

        return cellView
    }

    override fun getColumnWidth(column: Int): Int {
        // The first column is 50dp, or 100dp in AREA_WITH_HOUSE mode to fit house and floor names.
        // The spacer column is 25dp and other columns are 60dp. At density 2, a body column is 120
        // pixels.
        return Math.round((if (column == -1) {
            //如果展示模式为按户分，第1列（title部分）width需要将50dp改为100dp
            if (showType == ElevationWay.ShowType.AREA_WITH_HOUSE) 100 else 50
        } else if (column == columnCount - 1 && lastColumnSpacer) {
            //设置占位表格的Width
            25
        } else {
            60
        }) * density)
    }

    private fun bodyView(row: Int, column: Int, view: View?, parent: ViewGroup?): View {
        // The text and background colors come from the first statusList entry whose status equals
        // the issue's floor_check_status.
        val cellView = view ?: LayoutInflater.from(context).inflate(R.layout.collaboration_item_elevation_table_body, parent, false)
        //由于外层挂了一层，行列索引要+1
        val elevationIssue = table[row + 1][column + 1]?.issue
        val elevationEmptyIssue = table[row + 1][column + 1]?.emptyIssue

        val tvDate = cellView.findViewById<TextView>(R.id.tv_date)
        if (tvDate != null) {
            //是否创建过问题
            if (elevationIssue != null) {
                tvDate.text = elevationIssue.value ?: ""
                //需要字体颜色
                val statusColor = statusList.firstOrNull { status ->
                    status.status == elevationIssue.floor_check_status
                }?.color ?: "#FFFFFF"
                // A color of #FFFFFF, which is also the fallback when no status matches, gets the
                // secondary text color; any other status color gets white text.
                if ("#FFFFFF" == statusColor) {
                    tvDate.setTextColor(tvDate.resources.getColor(R.color.theme_secondary_text))
                } else {
                    tvDate.setTextColor(tvDate.resources.getColor(R.color.white))
                }
            } else {
                tvDate.text = ""
            }
        }

        val viewDate = cellView.findViewById<View>(R.id.view_date)
        if (viewDate != null) {
            //是否创建过问题
            if (elevationIssue != null) {
                //需要更新背景颜色
                val statusColor = statusList.firstOrNull { status ->
                    status.status == elevationIssue.floor_check_status
                }?.color ?: "#FFFFFF"
                // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so
                // status colors must be in a form it accepts.
                viewDate.setBackgroundColor(Color.parseColor(statusColor))
            } else {
                //没创建过问题时，有空问题才显示状态1的颜色
                val statusColor = statusList.firstOrNull { status ->
                    status.status == 1
                }?.color ?: "#D2D2D2"
                // Without an issue, the background uses the color of status 1, or the #D2D2D2
                // fallback, only when an empty issue exists; otherwise it is transparent.
                viewDate.setBackgroundColor(if (elevationEmptyIssue != null) Color.parseColor(statusColor) else viewDate.resources.getColor(android.R.color.transparent))
            }
        }

        val tvAreaName = cellView.findViewById<TextView>(R.id.tv_area_name)
        if (tvAreaName != null) {
            // The floor name shows only when filterTopFloor is on and the cell qualifies. In area
            // mode, any cell holding an issue or an empty issue qualifies; otherwise the issue or
            // empty issue must be marked isTopFloor. Example: with the filter on, area mode off, a
            // non-top-floor issue and no empty issue, the name is hidden.
            if (!filterTopFloor || ((areaMode && elevationIssue == null && elevationEmptyIssue == null) ||
                            (!areaMode && elevationIssue?.isTopFloor != true && elevationEmptyIssue?.isTopFloor != true))) {
                tvAreaName.visibility = View.GONE
            } else {
                tvAreaName.visibility = View.VISIBLE
            }
            // The issue's floor name takes precedence; the empty issue's is used only when there
            // is no issue.
            val floorName = if (elevationIssue != null) elevationIssue.floor_name ?: "" else elevationEmptyIssue?.floor_name ?: ""
            tvAreaName.text = floorName
        }

        return cellView
    }

    /**
     * Excludes the header column, so a row-0 length of 6 gives 5 body columns indexed 0 to 4; an
     * empty array gives -1.
     */
    override fun getColumnCount(): Int {
        // 这里由于存在初始化时的状态，就返回-1作为初始值就好了
        return if (table.isEmpty()) {
            -1
        } else {
            table[0].size - 1
        }
    }

    /**
     * Excludes the header row, so an array of 4 rows gives 3 body rows; an empty array gives -1.
     */
    override fun getRowCount(): Int {
        return table.size - 1
    }

    /**
     * Switches the rule bodyView uses for floor-name visibility, then redraws.
     */
    fun setAreaMode(areaMode: Boolean) {
        this.areaMode = areaMode
        this.notifyDataSetChanged()
    }

    /**
     * Stores the flag without redrawing, unlike setFilterTopFloor, so visible cells change only
     * when next rebound.
     */
    fun updateFilterTopFloor(filterTopFloor: Boolean) {
        this.filterTopFloor = filterTopFloor
    }

    fun setShowKey(showKey: String) {
        this.showKey = showKey
        this.notifyDataSetChanged()
    }

    //设置是否显示占位符
    fun setLastColumnSpacer(spacer: Boolean) {
        // Only stores the flag; column type and width read it the next time the table lays out
        // cells.
        this.lastColumnSpacer = spacer
    }

    //设置是否过滤屋层
    fun setFilterTopFloor(filter: Boolean) {
        this.filterTopFloor = filter
        this.notifyDataSetChanged()
    }

    companion object {
        /**
         * Names for the two first-column types; the other type numbers appear as literals in
         * getItemViewType and getView, so these must stay distinct from 0, 1, 3 and 4.
         */
        private const val ITEM_VIEW_TYPE_ROW_HEADER = 2
        private const val ITEM_VIEW_TYPE_COLUMN_MERGE_HEADER = 5
    }
}
