/*
 * Lists the check records for one check item at a building, floor and household, newest first,
 * under one header per day. On the first view creation it reads arguments, creates a
 * MoreRecordPresenter, sets up the list and swipe-refresh, and asks the presenter to load. The
 * presenter answers through FigureStatisticsView: clearStatistics turns the refresh spinner on,
 * showStatistics delivers the records, and refreshStatistics turns the spinner off. Tapping a
 * record opens RecordDetailActivity with the group id and figure count taken from the presenter.
 */
package cn.nordalix.building.ui.fragment.figureprogress

import cn.nordalix.widget.recyclerview.DividerItemDecoration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.base2.DefaultValues



import building.figure.FigureRecordAdapter

import cn.nordalix.brirevio.db.dataobject.figureprogress.FigureRecord
import cn.nordalix.building.R
import cn.nordalix.building.biz.presenter.figureprogress.FigureGroupView
import cn.nordalix.building.biz.presenter.figureprogress.FigureStatisticsView
import cn.nordalix.building.biz.presenter.figureprogress.MoreRecordPresenter
import cn.nordalix.building.domain.biz.BuildingFigureRecord
import cn.nordalix.building.ui.activity.figureprogress.RecordDetailActivity
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.TimeUtils
import cn.nordalix.widget.fragment.BaseFragment

import com.chad.library.adapter.base.BaseQuickAdapter

import java.util.Date

class MoreRecordListFragment : BaseFragment(), FigureStatisticsView {
    companion object Factory {
        private val TAG = MoreRecordListFragment::class.java.simpleName

        /**
         * houseHoldId is left out of the bundle when null, so readArguments then reads
         * Bundle.getLong's default of 0, not LONG_INVALID_NUMBER.
         */
        fun newInstance(projectId: Long, check_item_key: String, buildingId: Long,
                        floorId: Long, houseHoldId: Long?): MoreRecordListFragment {
            val bundle = Bundle()
            bundle.putLong("PROJECT_ID", projectId)
            bundle.putString("CHECK_ITEM_KEY", check_item_key)
            bundle.putLong("BUILDING_ID", buildingId)
            bundle.putLong("FLOOR_ID", floorId)
            if (houseHoldId != null) {
                bundle.putLong("HOUSE_HOLD_ID", houseHoldId)
            }
            val fragment = MoreRecordListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private var rootView: View? = null
    private var recordAdapter: FigureRecordAdapter? = null
    /**
     * Assigned in readArguments; loadRecords and onItemClick throw if they run before that.
     */
    lateinit var mPresenter: FigureGroupView

    private var projectId: Long = 0
    private var checkItemKey: String = ""
    private var buildingId: Long = 0
    private var floorId: Long = 0
    private var houseHoldId: Long = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is cached, so the arguments, the presenter and the initial load are set up only
        // on the first call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.building_fragment_figure_progress_more_record_list, container, false)
            readArguments()
            initViews()
        }
        return rootView
    }

    private fun readArguments() {
        projectId = arguments?.getLong("PROJECT_ID") ?: DefaultValues.LONG_INVALID_NUMBER
        checkItemKey = arguments?.getString("CHECK_ITEM_KEY") ?: ""
        buildingId = arguments?.getLong("BUILDING_ID") ?: DefaultValues.LONG_INVALID_NUMBER
        floorId = arguments?.getLong("FLOOR_ID") ?: DefaultValues.LONG_INVALID_NUMBER
        houseHoldId = arguments?.getLong("HOUSE_HOLD_ID") ?: DefaultValues.LONG_INVALID_NUMBER
        // The presenter must exist before initViews calls loadRecords, which is why this runs
        // first in onCreateView.
        mPresenter = MoreRecordPresenter(requireContext(), this)
    }

    private fun initViews() {
        val rvRecordList: RecyclerView? = rootView?.findViewById(R.id.rv_record_list)
        // Without the list view no adapter is created, so showStatistics does nothing even though
        // records still load.
        if (rvRecordList != null) {
            recordAdapter = FigureRecordAdapter(arrayListOf())
            rvRecordList.adapter = recordAdapter
            rvRecordList.layoutManager = LinearLayoutManager(rvRecordList.context)
            recordAdapter?.setOnItemClickListener { adapter, _, position ->
                onItemClick(rvRecordList, adapter, position)
            }
            rvRecordList.addItemDecoration(DividerItemDecoration(rvRecordList.context))
        }

        val swipeRefreshLayout: SwipeRefreshLayout? = rootView?.findViewById(R.id.swipeRefreshLayout)
        swipeRefreshLayout?.let { it.setOnRefreshListener { onRefresh() } }

        // The initial load runs once; after that, only pull-to-refresh reloads.
        loadRecords()
    }

    private fun onItemClick(recyclerView: RecyclerView, adapter: BaseQuickAdapter<*, *>, position: Int) {
        if (ClickFilter.isFastClick()) {
            return
        }

        // Items with a null record do nothing when tapped.
        val buildingFigureRecord = recordAdapter?.getItem(position) as BuildingFigureRecord?
        val record = buildingFigureRecord?.record
        if (record != null) {
            val context = recyclerView.context
            val groupId = mPresenter.getGroupId()
            val figureCount = mPresenter.getFigureCount(projectId)

            RecordDetailActivity.start(context, groupId, figureCount, projectId,
                    record.uuid)
        }
    }

    /**
     * Reloads with the same arguments that were read at creation.
     */
    private fun onRefresh() {
        loadRecords()
    }

    private fun loadRecords() {
        mPresenter.showGroupFigures(this, projectId, checkItemKey, buildingId, floorId, houseHoldId)
    }

    /**
     * Replaces the whole list with the regrouped records.
     */
    override fun showStatistics(recordList: MutableList<FigureRecord>) {
        recordAdapter?.setList(buildRecordList(recordList))
    }

    /**
     * The spinner is turned on here, while a load is in progress.
     */
    override fun clearStatistics() {
        rootView?.findViewById<SwipeRefreshLayout?>(R.id.swipeRefreshLayout)?.let {
            it.isRefreshing = true
        }
    }

    /**
     * The spinner is turned off here, once loading ends.
     */
    override fun refreshStatistics() {
        rootView?.findViewById<SwipeRefreshLayout?>(R.id.swipeRefreshLayout)?.let {
            it.isRefreshing = false
        }
    }

    /**
     * Example: records at day A 10:00, day A 08:00 and day B give header A, two records, header B,
     * one record.
     */
    private fun buildRecordList(list: MutableList<FigureRecord>): MutableList<BuildingFigureRecord> {
        val resultList: MutableList<BuildingFigureRecord> = mutableListOf()
        // Headers rely on the sort: because records are ordered newest first, each day's records
        // sit together, so comparing against the previous date is enough.
        var lastDate = ""

        // A date header goes before the first record of each new day
        list.sortedWith(RecordDateComparator()).forEach {
            // The resource pattern decides how coarse the grouping is, because records whose
            // formatted text is equal share a header.
            val date = TimeUtils.formatDateWithPattern(Date(it.check_at),
                    requireContext().getString(R.string.building_figure_month_and_day_format))
            if (lastDate != date) {
                resultList.add(BuildingFigureRecord(date))
            }
            // This throws if the formatter returns null.
            lastDate = date!!

            resultList.add(BuildingFigureRecord(it))
        }

        return resultList
    }

    // Newest records first
    private class RecordDateComparator : Comparator<FigureRecord?> {
        /**
         * The arguments are passed in reverse order to sort descending. For a at 10:00 and b at
         * 08:00, compareValues(08:00, 10:00) is negative, so a comes first. A null check_at
         * compares as smallest, so it sorts last.
         */
        override fun compare(a: FigureRecord?, b: FigureRecord?): Int {
            return compareValues(b?.check_at, a?.check_at)
        }
    }
}
