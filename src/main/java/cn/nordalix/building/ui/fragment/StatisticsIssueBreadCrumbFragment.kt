/*
 * Shows the issue counts of one breadcrumb level as a list and as a pie chart. On the first view
 * creation it reads the arguments written by newInstance and fetches the counts from the HTTP
 * service. It then sorts them by count, largest first, hands them to the list adapter, and
 * rebuilds the chart, merging the smallest categories into one slice. The categories list and
 * colorMap are shared by the adapter and the chart. Row taps and slice taps are reported through
 * DealDataListener.
 */
package cn.nordalix.building.ui.fragment

import app.building.adapter.IssueCategoryAdapter
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import callback.DialogCallback
import cn.nordalix.building.R
import cn.nordalix.house.domain.statistics.StatisticsTaskIssueByCategory
import cn.nordalix.util.common.NetworkUtil
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.utils.ViewPortHandler
import com.growingio.android.sdk.autotrack.inject.FragmentInjector
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector
import widget.dialog.DialogUtils
import widget.dialog.LoadingDialogManager
import app.exception.BizExceptions
import app.figure.BuildingHttpService
import java.text.DecimalFormat
import java.util.Collections

class StatisticsIssueBreadCrumbFragment : Fragment() {

    private var projectId: Long? = null
    private var categoryKey: String? = null
    private var taskId: Long? = null
    private var areaId: Long? = null
    /**
     * Start and end of the time range, replaced on every pull so that a retry reuses the latest
     * range.
     */
    private var beginOn: Long = 0
    private var endOn: Long = 0
    private var dealDataListener: DealDataListener? = null
    private var rootView: View? = null
    private var fragmentManager: FragmentManager? = null
    private var category: StatisticsTaskIssueByCategory? = null
    private var listView: ListView? = null
    private var adapter: IssueCategoryAdapter? = null
    /**
     * Breadcrumb depth read from the arguments, passed back unchanged with every slice selection.
     */
    private var level: Long = 1
    private var categories: MutableList<StatisticsTaskIssueByCategory> = ArrayList()
    /**
     * Colors keyed by category key, filled in updatePieChart and given by reference to the
     * adapter; entries are overwritten on each refresh and never removed.
     */
    private val colorMap = HashMap<String, Int>()
    /**
     * Upper bound on the index where the merge loop may stop, which limits the chart to at most
     * eleven slices.
     */
    private val maxSliceCount = 10
    /**
     * Share of the total, as a fraction, that the merged tail must reach before the loop may stop.
     */
    private val sliceThreshold = 0.1f

    private fun initListView() {
        // Wires the list before the data exists; later refreshes go through adapter.setData, so
        // this runs only once per root view.
        listView = rootView?.findViewById<View>(R.id.lv_check_item_issue_num) as? ListView
        listView?.setOnItemClickListener { parent, view, position, id ->
            ViewClickInjector.adapterViewOnItemClick(null, parent, view, position, id)
            // Sends the adapter's item for the tapped row to onCategoryClick, unlike slice taps,
            // which go to onCategorySelected.
            dealDataListener?.onCategoryClick(adapter?.getItem(position) as StatisticsTaskIssueByCategory?)
        }
        adapter = IssueCategoryAdapter(activity, categories, colorMap)
        listView?.adapter = adapter
    }

    /**
     * Receives user choices: onCategorySelected comes from a pie slice and carries this fragment's
     * level, and onCategoryClick comes from a list row.
     */
    interface DealDataListener {
        fun onCategorySelected(category: StatisticsTaskIssueByCategory?, level: Long)

        fun onCategoryClick(category: StatisticsTaskIssueByCategory?)
    }

    /**
     * Colors handed to the sorted categories in order and reused from the start once the table
     * runs out, so the twelfth category gets the same color as the first.
     */
    private val twentyColorTable = arrayOf(
            intArrayOf(1, 87, 155), intArrayOf(2, 119, 189),
            intArrayOf(2, 136, 209), intArrayOf(3, 155, 229),
            intArrayOf(3, 169, 244), intArrayOf(41, 182, 246),
            intArrayOf(79, 195, 247), intArrayOf(129, 212, 250),
            intArrayOf(179, 245, 252), intArrayOf(225, 245, 254),
            intArrayOf(215, 230, 236)
    )

    /**
     * Orders by issue_count descending. Ties return 0, and Collections.sort is stable, so equal
     * counts keep the order the service returned.
     */
    private fun compareByIssueCount(first: StatisticsTaskIssueByCategory, second: StatisticsTaskIssueByCategory): Int {

        return if (first.issue_count > second.issue_count) {
            -1
        } else if (first.issue_count == second.issue_count) {
            0
        } else {
            1
        }

    }

    companion object {

        /**
         * The bundle keys here must match those read in loadArguments. CATEGORY_KEY is stored only
         * when it is non-null, so it is read back as null otherwise.
         */
        fun newInstance(level: Long, category: StatisticsTaskIssueByCategory?, projectId: Long, categoryKey: String?, taskId: Long, areaId: Long, beginOn: Long, endOn: Long): StatisticsIssueBreadCrumbFragment {
            val fragment = StatisticsIssueBreadCrumbFragment()
            val bundle = Bundle()
            bundle.putLong("LEVEL", level)
            bundle.putSerializable("STATISTICS_TASK_ISSUE_BY_CATEGORY", category)
            bundle.putLong("PROJECT_ID", projectId)
            if (categoryKey != null) {
                bundle.putString("CATEGORY_KEY", categoryKey)
            }
            bundle.putLong("TASK_ID", taskId)
            bundle.putLong("AREA_ID", areaId)
            bundle.putLong("BEGIN_ON", beginOn)
            bundle.putLong("END_ON", endOn)
            fragment.arguments = bundle
            return fragment
        }
    }

    private fun updatePieChart() {
        val pieChart = rootView?.findViewById<View>(R.id.pie_chart) as PieChart
        pieChart.setNoDataText(getString(R.string.building_task_with_no_issue))
        // With no categories, clear() makes the chart show the no-data text set above.
        if (categories.isEmpty()) {
            pieChart.clear()
            return
        }

        // Colors are assigned over the full sorted list before merging, so list rows and chart
        // slices for the same key share a color.
        var colorCount = 0
        for (category in categories) {
            val color = twentyColorTable[colorCount++]
            if (colorCount == twentyColorTable.size) {
                colorCount = 0
            }
            colorMap[category.key] = Color.rgb(color[0], color[1], color[2])
        }
        // Works on a copy, so merging never changes the categories list the adapter shows.
        var categoriesList: MutableList<StatisticsTaskIssueByCategory> = ArrayList(categories)

        var totalCount = 0
        for (category in categoriesList) {
            totalCount += category.issue_count
        }

        val percentage = ArrayList<Double>()
        for (category in categoriesList) {
            // When every count is zero these values are NaN. The loop below then stops without
            // adding anything to otherCount, and the chart is cleared further down because no
            // entry passes the greater-than-zero filter.
            percentage.add(category.issue_count / totalCount.toDouble())
        }

        // Collect the smallest trailing slices until the threshold is reached; they are merged into one slice
        var sum = 0.0
        var i: Int
        var otherCount = 0
        i = categoriesList.size - 1
        // Example with counts 60,25,8,4,2,1: the tail sums reach 0.01, 0.03, 0.07 and then 0.15 at
        // index 2, so the loop stops with i=2 and otherCount=7. Indices at 10 or above are always
        // merged, whatever their share.
        while (true) {
            if (i >= categoriesList.size) {
                i = 0
                break
            }
            sum += percentage[i]
            if (!(sum < sliceThreshold) && i < maxSliceCount) {
                break
            }
            otherCount += categoriesList[i].issue_count
            i--
        }

        if (otherCount > 0) {
            // The stopping element i stays separate, and element i+1 becomes the "other" slot. In
            // the example this keeps 60,25,8 and replaces 4 with a merged slice of 7. The write
            // goes through the sublist into the copied list.
            val keptCategories = categoriesList.subList(0, i + 2)
            val firstMerged = keptCategories[keptCategories.size - 1]
            val other = StatisticsTaskIssueByCategory()
            // Reuses the first merged category's key, so the colorMap lookup below finds a color
            // for the merged slice.
            other.key = firstMerged.key
            other.name = "其他检查项"
            other.issue_count = otherCount
            other.father_key = ""
            keptCategories[keptCategories.size - 1] = other
            categoriesList = keptCategories
        }

        val yValues = ArrayList<PieEntry>()
        val colors = ArrayList<Int>()
        for (index in categoriesList.indices) {
            val sliceCategory = categoriesList[index]
            // Categories with a zero count get no slice, but they keep their color and list row.
            if (sliceCategory.issue_count > 0) {
                val pieEntry = PieEntry(sliceCategory.issue_count.toFloat(), index)
                pieEntry.label = sliceCategory.name
                // The category is attached as the entry's data so that the selection listener can
                // get it back.
                pieEntry.data = sliceCategory
                yValues.add(pieEntry)
                colors.add(colorMap[sliceCategory.key]!!)
            }
        }
        val pieDataSet = PieDataSet(yValues, "")
        pieDataSet.sliceSpace = 0f
        pieDataSet.setColors(colors)
        pieDataSet.valueLineColor = Color.BLACK
        pieDataSet.valueLinePart1OffsetPercentage = 80f
        pieDataSet.valueLinePart1Length = 0.4f
        pieDataSet.valueLinePart2Length = 0.4f
        val valuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
        pieDataSet.xValuePosition = valuePosition
        pieDataSet.yValuePosition = valuePosition
        pieDataSet.isValueLineVariableLength = false
        val pieData = PieData(pieDataSet)

        if (pieData.entryCount <= 0) {
            pieChart.clear()
            return
        }

        pieChart.setDrawHoleEnabled(true)
        pieChart.holeRadius = 40f
        pieChart.isRotationEnabled = true
        pieChart.rotationAngle = 90f
        val description = Description()
        description.text = ""
        pieChart.description = description

        pieChart.animateXY(1000, 1000)
        pieChart.setExtraOffsets(0f, 10f, 0f, 10f)
        pieChart.setDrawEntryLabels(true)
        pieChart.setEntryLabelColor(Color.BLACK)
        pieChart.setEntryLabelTextSize(12f)
        // With percent values on, the chart passes percentages to formatPercent instead of raw
        // counts.
        pieChart.setUsePercentValues(true)

        pieData.setValueFormatter { value, entry, dataSetIndex, handler -> formatPercent(value, entry, dataSetIndex, handler) }
        pieData.setValueTextSize(12f)
        pieData.setValueTextColor(Color.BLACK)


        val legend = pieChart.legend
        legend.isEnabled = false
        legend.position = Legend.LegendPosition.BELOW_CHART_CENTER
        legend.isWordWrapEnabled = true
        legend.xEntrySpace = 2f
        legend.yEntrySpace = 2f

        pieChart.data = pieData
        pieChart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight) {
                val pieEntry = e as? PieEntry
                // The merged slice carries this label, so tapping it reports nothing. Only real
                // categories reach the listener.
                if (otherStr == pieEntry?.label) {
                    return
                }
                val category = pieEntry?.data as? StatisticsTaskIssueByCategory
                dealDataListener?.onCategorySelected(category, level)
            }

            override fun onNothingSelected() {

            }
        })


    }

    private val otherStr = "其他检查项"

    /**
     * Formats with two decimals and a percent sign, for example 7 becomes "7.00 %". Only the value
     * parameter is used.
     */
    private fun formatPercent(value: Float, entry: com.github.mikephil.charting.data.Entry, dataSetIndex: Int, handler: ViewPortHandler?): String {
        val df = DecimalFormat("###,###,##0.00")
        return df.format(value) + " %"
    }

    // Forward lifecycle events to GrowingIO auto-tracking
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

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The inflated root is kept and returned again if the view is recreated, so list setup and
        // the first fetch happen only once per instance.
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(R.layout.building_fragment_statistics_issue_bread_crumb_fragment, null)
            fragmentManager = activity?.supportFragmentManager
            initListView()
            loadArguments()
        }
        return rootView!!
    }

    fun loadArguments() {
        arguments?.run {
            // Missing long arguments read as 0, so projectId, taskId and areaId are never null
            // after this.
            level = getLong("LEVEL")
            category = getSerializable("STATISTICS_TASK_ISSUE_BY_CATEGORY") as? StatisticsTaskIssueByCategory
            projectId = getLong("PROJECT_ID")
            categoryKey = getString("CATEGORY_KEY")
            taskId = getLong("TASK_ID")
            areaId = getLong("AREA_ID")
            beginOn = getLong("BEGIN_ON")
            endOn = getLong("END_ON")
        }
        pullStatisticsTaskIssueByCheckItem()
    }

    /**
     * Defaults to the stored range, so the retry button and loadArguments repeat the last query.
     */
    fun pullStatisticsTaskIssueByCheckItem(beginOn: Long = this.beginOn, endOn: Long = this.endOn) {
        this.beginOn = beginOn
        this.endOn = endOn
        if (NetworkUtil.isNetworkConnected(activity)) {
            LoadingDialogManager.getInstance().showLoading(activity)
            val observable = BuildingHttpService.getInstance().getTaskCheckItemStat(
                    projectId, categoryKey, taskId, areaId,
                    beginOn, endOn, 0
            )
            observable.subscribe({ statisticsTaskIssueByCheckItemList ->
                if (!isAdded) {
                    LoadingDialogManager.getInstance().dismiss()
                    return@subscribe
                }
                categories = if (statisticsTaskIssueByCheckItemList == null) {
                    ArrayList()
                } else {
                    statisticsTaskIssueByCheckItemList as MutableList<StatisticsTaskIssueByCategory>
                }
                // Sorts the returned list in place. Sorting must come before setData and
                // updatePieChart, because the color order and the merge both assume the largest
                // counts come first.
                Collections.sort(categories) { o1, o2 -> compareByIssueCount(o1, o2) }
                adapter?.setData(categories)
                updatePieChart()
                LoadingDialogManager.getInstance().dismiss()
            }, { throwable ->
                if (!isAdded) {
                    LoadingDialogManager.getInstance().dismiss()
                    return@subscribe
                }
                // Wraps the failure with the code "B56" and shows the default error dialog. Its
                // positive button runs the same pull again.
                val bizExp = BizExceptions.wrapException(throwable, "B56")
                BizExceptions.showDialogDefault(activity, bizExp, object : DialogCallback {
                    override fun onNegativeClick(dialog: DialogInterface) {
                        dialog.dismiss()
                    }

                    override fun onPositiveClick(dialog: DialogInterface) {
                        pullStatisticsTaskIssueByCheckItem()
                        dialog.dismiss()
                    }
                })
                LoadingDialogManager.getInstance().dismiss()
            })

        } else {
            // Without a network nothing is requested, and the list and chart keep their previous
            // contents.
            DialogUtils.showNoNetworkDialog(activity)
        }
    }

    fun setDealDataListener(dealDataListener: DealDataListener) {
        this.dealDataListener = dealDataListener
    }

}
