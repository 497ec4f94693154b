/*
 * Shows one level of an issue breakdown by category as a pie chart plus a list. onCreateView reads
 * the arguments set by newInstance and starts loadStatistics. A successful load sorts the
 * categories by issue count, passes them to the list adapter and redraws the chart, which folds
 * small tail slices into one "other" slice. The adapter is given the same colorMap instance that
 * updatePieChart fills. Taps on list rows and chart slices go to a DealDataListener set from
 * outside, and chart taps also carry the current level.
 */
package cn.nordalix.house.ui.fragment

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import cn.nordalix.house.R
import cn.nordalix.house.biz.helper.StringListJoiner
import cn.nordalix.house.domain.statistics.StatisticsTaskIssueByCategory
import cn.nordalix.util.common.NetworkUtil

import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.growingio.android.sdk.autotrack.inject.FragmentInjector
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector

import app.exception.BizExceptions
import house.adapter.CategoryIssueStatisticsAdapter
import house.api.HouseHttpService
import widget.dialog.DialogUtils
import widget.dialog.LoadingDialogManager
import callback.DialogCallback

import java.text.DecimalFormat
import java.util.Collections

class StatisticsIssueBreadCrumbFragment : Fragment() {

    /**
     * Filled from the arguments with Bundle.getLong, so a missing key gives 0, not null; null
     * remains only if the fragment has no arguments at all.
     */
    private var projectId: Long? = null
    private var taskId: Long? = null
    /**
     * areaId, beginOn and endOn are the default arguments of loadStatistics, so a parameterless
     * call or a retry reuses them.
     */
    private var areaId: Long = 0
    private var beginOn: Long = 0
    private var endOn: Long = 0
    private var statType: Int = 0
    private var statKeys: String? = null
    private var isLeafNode: Int = 0

    /**
     * Both callbacks can receive null: from a row whose adapter item is null, or from a slice
     * whose entry data is not a category.
     */
    interface DealDataListener {
        fun onCategoryValueSelected(category: StatisticsTaskIssueByCategory?, level: Long)
        fun onCategoryClick(category: StatisticsTaskIssueByCategory?)
    }

    private var rootView: View? = null
    private var fragmentManager: FragmentManager? = null

    private var dealDataListener: DealDataListener? = null
    private var listView: ListView? = null
    private var adapter: CategoryIssueStatisticsAdapter? = null

    /**
     * Stays 1 until arguments are read; it is never changed here and is only passed back with
     * chart selections.
     */
    private var level: Long = 1
    /**
     * Replaced wholesale on each successful load and kept sorted by issue_count, highest first.
     */
    private var categories: MutableList<StatisticsTaskIssueByCategory> = mutableListOf()

    /**
     * 下标不小于该值的分部分项合并展示成其他
     */
    private val MAX_OTHER_COUNT = 10
    /**
     * 末尾累计占比小于该值的分部分项合并展示成其他
     */
    private val OTHER_PERCENT_THRESHOLD = 0.1f

    /**
     * Maps category key to slice colour. It is never cleared, so keys from earlier loads stay in
     * it.
     */
    private val colorMap = HashMap<String, Int>()

    private fun setupListView() {
        // The as? cast leaves listView null if the view is not a ListView, and row clicks are then
        // never wired.
        listView = rootView?.findViewById<View>(R.id.lv_check_item_issue_num) as? ListView
        listView?.setOnItemClickListener { adapterView, view, i, l ->
            onCategoryClick(adapterView, view, i, l)
        }

        // The adapter holds this map instance, which is empty until updatePieChart fills it.
        adapter = CategoryIssueStatisticsAdapter(activity, categories, colorMap)
        listView?.adapter = adapter
    }

    private fun onCategoryClick(adapterView: AdapterView<*>?, view: View?, pos: Int, id: Long) {
        // Reports the click to the autotrack injector before forwarding the tapped item.
        ViewClickInjector.adapterViewOnItemClick(null, adapterView, view, pos, id)
        dealDataListener?.onCategoryClick(adapter?.getItem(pos) as StatisticsTaskIssueByCategory?)
    }


    private fun updatePieChart() {
        // Requires onCreateView to have set rootView first.
        val chart = rootView!!.findViewById<View>(R.id.pie_chart) as PieChart
        chart.setNoDataText(getString(R.string.building_task_with_no_issue))
        //当 chart 无数据时，清空，根据上面的 NoDataText 信息直接显示无数据的提示语
        if (categories.isEmpty()) {
            // clear() removes the old data, so the no-data text set just above is shown instead.
            chart.clear()
            return
        }

        // Eleven shades. Category j gets colors[j % 11], so the twelfth category (j = 11) reuses
        // the first shade.
        val colors = arrayOf(
                intArrayOf(1, 87, 155),
                intArrayOf(2, 119, 189),
                intArrayOf(2, 136, 209),
                intArrayOf(3, 155, 229),
                intArrayOf(3, 169, 244),
                intArrayOf(41, 182, 246),
                intArrayOf(79, 195, 247),
                intArrayOf(129, 212, 250),
                intArrayOf(179, 245, 252),
                intArrayOf(225, 245, 254),
                intArrayOf(215, 230, 236)
        )

        var i = 0
        for (j in 0 until categories.size) {
            val category = categories[j]
            val color = colors[i++]

            // Wraps the palette index after the eleventh colour has been used.
            if (i == 11) {
                i = 0
            }

            // If two categories share a key, the later one's colour wins.
            colorMap[category.key] = Color.rgb(color[0], color[1], color[2])
        }

        // Works on a copy so that trimming and replacing entries below never alters categories.
        val categoryList = ArrayList(categories)

        Collections.copy(categoryList, categories)
        var sum = 0
        for (category in categoryList) {
            sum += category.issue_count
        }
        val itemPercentList: MutableList<Double> = ArrayList()
        for (category in categoryList) {
            // Each item's share of the total. For counts 50, 30, 12, 4, 3 and 1, the sum is 100
            // and the shares are 0.50 to 0.01.
            val percent = category.issue_count.toDouble() / sum
            itemPercentList.add(percent)
        }
        var sumPercent = 0.0
        // Walks from the last index backwards. With the shares above: index 5 gives a total of
        // 0.01 and is merged, index 4 gives 0.04 and is merged, index 3 gives 0.08 and is merged,
        // and index 2 gives 0.20 and stops the loop. That leaves index 2 and an "other" slice
        // holding 8 issues.
        var index = categoryList.size - 1
        var otherItemCount = 0
        val otherItemKeyList: MutableList<String> = ArrayList()
        //从末尾起合并占比较小或下标不小于 MAX_OTHER_COUNT 的分部分项
        while (index < categoryList.size) {
            sumPercent += itemPercentList[index]
            // Stops only when the running share has reached the threshold and the index is below
            // MAX_OTHER_COUNT. Every item at index 10 or higher is therefore merged, whatever its
            // share.
            if (!(sumPercent < OTHER_PERCENT_THRESHOLD) && index < MAX_OTHER_COUNT) {
                break
            }
            otherItemCount += categoryList[index].issue_count
            // Keys are collected from the tail toward the front, so the last key added belongs to
            // the item at index + 1.
            otherItemKeyList.add(categoryList[index].key)
            index--
        }

        val categoryListAfter: MutableList<StatisticsTaskIssueByCategory>
        // If every merged item has zero issues, no "other" slice is made. Those items stay and are
        // dropped by the zero-count filter below.
        if (otherItemCount > 0) {
            // Keeps indices 0..index plus the slot at index+1, which the merged "other" item then
            // overwrites. In the example, subList(0, 8) keeps indices 0..7, and index 7 becomes
            // "other" with 7 issues. The sublist is a view of the copied categoryList, so
            // categories itself is untouched.
            categoryListAfter = categoryList.subList(0, index + 2)
            // The "other" entry copies father_key and is_leaf_node from the entry whose slot it
            // takes.
            val categoryLast = categoryListAfter[categoryListAfter.size - 1]
            val categoryOther = StatisticsTaskIssueByCategory()
            // The merged keys become one comma-joined key. The colour lookup below splits it back
            // on commas.
            categoryOther.key = StringListJoiner.joinWithComma(otherItemKeyList)
            categoryOther.name = requireContext().getText(R.string.house_statistic_other).toString()
            categoryOther.issue_count = otherItemCount
            categoryOther.father_key = categoryLast.father_key
            categoryOther.is_leaf_node = categoryLast.is_leaf_node
            categoryListAfter[categoryListAfter.size - 1] = categoryOther
        } else {
            categoryListAfter = categoryList
        }

        val entries = ArrayList<PieEntry>()
        val colorsList = ArrayList<Int>()
        for (j in categoryListAfter.indices) {
            val category = categoryListAfter[j]
            //不显示问题数为 0 的分项
            if (category.issue_count > 0) {
                // The index j passed here as entry data is replaced at once by the category, which
                // is what the selection callback reads.
                val entry = PieEntry(category.issue_count.toFloat(), j)
                entry.label = category.name
                entry.data = category
                entries.add(entry)
                // The "other" slice is recognised only by its display name matching the localized
                // "other" string. It has no key of its own in colorMap.
                if (requireContext().getText(R.string.house_statistic_other) == category.name) {
                    //最后一个分部分项为其他，其颜色为整个 key 组合（逗号分隔）的最后一个元素所属的颜色
                    val parentKeys = category.key.split(",")
                    if (parentKeys.isNotEmpty()) {
                        colorsList.add(colorMap[parentKeys[parentKeys.size - 1]]!!)
                    }
                } else {
                    colorsList.add(colorMap[category.key]!!)
                }
            }
        }

        // Label left empty because the legend that would show it is disabled.
        val dataSet = PieDataSet(entries, "")
        dataSet.sliceSpace = 0f

        // 颜色
        dataSet.colors = colorsList

        // 折线
        dataSet.valueLineColor = Color.BLACK
        dataSet.valueLinePart1OffsetPercentage = 80f
        dataSet.valueLinePart1Length = 0.4f
        dataSet.valueLinePart2Length = 0.4f
        dataSet.xValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
        dataSet.yValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
        dataSet.isValueLineVariableLength = false

        //使用饼状图的数据集
        val data = PieData(dataSet)
        //如果数据列为空直接返回
        if (data.entryCount <= 0) {
            // Reached when every category has a zero count, so no entries were added.
            chart.clear()
            return
        }

        // 圆心如果为空则绘制一个空心圆
        chart.isDrawHoleEnabled = true
        // 空心圆半径
        chart.holeRadius = 40f

        chart.isRotationEnabled = true
        chart.rotationAngle = 90f
        val desc = Description()
        desc.text = ""
        chart.description = desc
        // Animates both axes over 1000 ms each time the data is reloaded.
        chart.animateXY(1000, 1000)
        // 设置添加的offset
        chart.setExtraOffsets(0f, 10f, 0f, 10f)

        // 设置显示外围实体值的颜色
        chart.setDrawEntryLabels(true)
        chart.setEntryLabelColor(Color.BLACK)
        chart.setEntryLabelTextSize(12f)
        //设置显示的是百分比形式
        chart.setUsePercentValues(true)

        // With percent values on, the formatter receives shares out of 100. For example, 37.5 is
        // shown as "37.50 %".
        data.setValueFormatter(IValueFormatter { value, entry, dataSetIndex, viewPortHandler ->
            val df = DecimalFormat("###,###,##0.00")
            df.format(value.toDouble()) + " %"
        })
        data.setValueTextSize(12f) // 设置数据大小
        data.setValueTextColor(Color.BLACK) // 设置数据颜色

        // 图例
        val l = chart.legend
        // The legend is off, so the settings below have effect only if it is enabled again.
        l.isEnabled = false
        l.position = Legend.LegendPosition.BELOW_CHART_CENTER
        l.isWordWrapEnabled = true
        l.xEntrySpace = 2f
        l.yEntrySpace = 2f

        chart.data = data
        chart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            /**
             * 点击饼状图的时候的效果回调
             * @param e
             * @param h
             */
            override fun onValueSelected(e: Entry, h: Highlight) {
                // Only a PieEntry whose data is a StatisticsTaskIssueByCategory yields a category.
                // The category may be the synthetic "other" one, which has a joined key.
                val entryData = if (e is PieEntry) e.data else null
                var category: StatisticsTaskIssueByCategory?
                if (entryData is StatisticsTaskIssueByCategory) {
                    category = entryData
                } else {
                    category = null
                }

                dealDataListener?.onCategoryValueSelected(category, level)
            }

            override fun onNothingSelected() {
                //没有点击饼状图的某个位置的回调
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        FragmentInjector.androidxFragmentOnDestroyView(this)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentInjector.androidxFragmentOnHiddenChanged(this, hidden)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentInjector.androidxFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    override fun onResume() {
        super.onResume()
        FragmentInjector.androidxFragmentOnResume(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is inflated once and kept. On later calls the same rootView is returned and no
        // reload starts.
        if (rootView == null) {
            // Inflated without a parent, so the container's layout params are not applied.
            rootView = LayoutInflater.from(requireContext()).inflate(R.layout.house_fragment_statistics_issue_bread_crumb_fragment, null)
            fragmentManager = activity?.supportFragmentManager

            setupListView()
            // Reads the arguments and then starts the first network load.
            loadArguments()
        }

        return rootView!!
    }

    fun loadArguments() {
        val bundle = arguments
        if (bundle != null) {
            // Missing keys read as 0. A STAT_KEYS that was never put reads as null.
            level = bundle.getLong(LEVEL)
            projectId = bundle.getLong(PROJECT_ID)
            taskId = bundle.getLong(TASK_ID)
            areaId = bundle.getLong(AREA_ID)
            beginOn = bundle.getLong(BEGIN_ON)
            endOn = bundle.getLong(END_ON)
            statType = bundle.getInt(STAT_TYPE)
            statKeys = bundle.getString(STAT_KEYS)
            isLeafNode = bundle.getInt(IS_LEAF_NODE)
        }
        // Loads even when there are no arguments, using the default field values.
        loadStatistics()
    }

    fun loadStatistics(areaId: Long = this.areaId, beginOn: Long = this.beginOn, endOn: Long = this.endOn) {
        // Stores the dates so later default calls and the retry dialog reuse them. The areaId
        // argument is used only for this request.
        this.beginOn = beginOn
        this.endOn = endOn
        if (!NetworkUtil.isNetworkConnected(activity)) {
            // Returns without showing the loading dialog, so nothing needs dismissing.
            DialogUtils.showNoNetworkDialog(activity)
            return
        }
        LoadingDialogManager.getInstance().showLoading(activity)

        // beginOn and endOn are sent divided by 1000; for example, 1,500,000 becomes 1,500.
        HouseHttpService.getInstance().getTaskCheckItemStat(projectId, taskId, areaId, statType, statKeys, isLeafNode,
            this.beginOn / 1000, this.endOn / 1000, 0)
            .subscribe({ statisticsTaskIssueByCategories ->
                if (!isAdded) {
                    // When the fragment is no longer added, the result is dropped and only the
                    // loading dialog is closed. updatePieChart calls requireContext and needs an
                    // attached fragment.
                    LoadingDialogManager.getInstance().dismiss()
                    return@subscribe
                }
                // A null response becomes an empty list, so the chart shows its no-data text.
                categories = if (statisticsTaskIssueByCategories == null) {
                    ArrayList()
                } else {
                    statisticsTaskIssueByCategories
                }
                // Sorts by issue_count in descending order. Collections.sort is stable, so tied
                // categories keep the order the response gave them.
                Collections.sort(categories) { category1, category2 ->
                    if (category1.issue_count > category2.issue_count) {
                        -1
                    } else if (category1.issue_count == category2.issue_count) {
                        0
                    } else {
                        1
                    }
                }
                adapter?.setData(categories)
                // Must run after categories is reassigned, because it reads that field to build
                // the colours and slices.
                updatePieChart()
                LoadingDialogManager.getInstance().dismiss()
            }) { ex ->
                if (!isAdded) {
                    LoadingDialogManager.getInstance().dismiss()
                    return@subscribe
                }
                val appException = BizExceptions.wrapException(ex, "House63")
                BizExceptions.showDialogDefault(activity, appException, object : DialogCallback {
                    override fun onPositiveClick(dialog: DialogInterface) {
                        // Retries with the stored fields and shows the loading dialog again.
                        loadStatistics()
                        dialog.dismiss()
                    }

                    override fun onNegativeClick(dialog: DialogInterface) {
                        dialog.dismiss()
                    }
                })
                // Dismissed after the error dialog opens, so the loading indicator closes on every
                // outcome.
                LoadingDialogManager.getInstance().dismiss()
            }
    }

    fun setDealDataListener(dealDataListener: DealDataListener) {
        this.dealDataListener = dealDataListener
    }

    companion object {

        private const val LEVEL = "LEVEL"
        private const val PROJECT_ID = "PROJECT_ID"
        private const val TASK_ID = "TASK_ID"
        private const val AREA_ID = "AREA_ID"
        private const val BEGIN_ON = "BEGIN_ON"
        private const val END_ON = "END_ON"
        private const val STAT_TYPE = "STAT_TYPE"
        private const val STAT_KEYS = "STAT_KEYS"
        private const val IS_LEAF_NODE = "IS_LEAF_NODE"

        /**
         * statKeys is only put when non-null, so a null value reads back as null.
         */
        fun newInstance(level: Long, projectId: Long,
                        taskId: Long, areaId: Long, beginOn: Long,
                        endOn: Long, statType: Int, statKeys: String?, isLeafNode: Int): StatisticsIssueBreadCrumbFragment {
            val fragment = StatisticsIssueBreadCrumbFragment()

            val args = Bundle()
            args.putLong(LEVEL, level)
            args.putLong(PROJECT_ID, projectId)
            args.putLong(TASK_ID, taskId)
            args.putLong(AREA_ID, areaId)
            args.putLong(BEGIN_ON, beginOn)
            args.putLong(END_ON, endOn)
            args.putInt(STAT_TYPE, statType)
            if (statKeys != null) {
                args.putString(STAT_KEYS, statKeys)
            }
            args.putInt(IS_LEAF_NODE, isLeafNode)

            fragment.arguments = args
            return fragment
        }
    }
}
