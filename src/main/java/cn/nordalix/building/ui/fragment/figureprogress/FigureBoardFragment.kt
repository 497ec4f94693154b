/*
 * Shows a team's project figure records as a newest-first list grouped under day headers, with an
 * update time and a link to the full figure screen. onCreateView inflates the layout once and sets
 * up FigureRecordService2 with the session's server host and token. It then reads the arguments,
 * hands them to a FigureBoardPresenter through openFigureFragment, and wires the views. The
 * presenter reports back through the FigureAreaView callbacks loadAreaFigures and showAreas, and
 * both return early once the fragment is no longer added.
 */
package cn.nordalix.building.ui.fragment.figureprogress

import com.chad.library.adapter.base.entity.MultiItemEntity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.figure.FigureRecordService2
import app.base2.DefaultValues
import cn.nordalix.brirevio.db.dataobject.figureprogress.FigureRecord
import cn.nordalix.brirevio.entity.biz.BoardFeature
import cn.nordalix.brirevio.helper.TimeSpanHelper
import cn.nordalix.building.R
import cn.nordalix.building.biz.presenter.figureprogress.FigureAreaView
import cn.nordalix.building.biz.presenter.figureprogress.FigureBoardPresenter
import cn.nordalix.building.biz.presenter.figureprogress.FigureFragmentView
import cn.nordalix.building.domain.biz.BuildingFigureRecord
import cn.nordalix.building.ui.activity.figureprogress.MainActivity
import cn.nordalix.util.common.TimeUtils
import cn.nordalix.widget.fragment.BaseFragment
import building.figure.FigureBoardAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import app.name.UserSession
import java.util.Date

@Route(path = "/figure/fragment/board")
class FigureBoardFragment : BaseFragment(), FigureAreaView {

    /**
     * Kept across onCreateView calls, so inflation, service setup and presenter creation run only
     * once per fragment instance.
     */
    private var rootView: View? = null
    private var emptyView: View? = null

    /**
     * Created in initArguments, so reading it before onCreateView has run throws, since it is
     * lateinit.
     */
    lateinit var presenter: FigureFragmentView
    private var teamId = DefaultValues.LONG_INVALID_NUMBER
    private var projectId = DefaultValues.LONG_INVALID_NUMBER
    private var source = ""
    /**
     * Feature switches passed in as a serialized list; initViews reads them to decide whether the
     * recent-record section shows.
     */
    private var featureList: List<BoardFeature> = emptyList()

    /**
     * Starts with an empty list; showAreas replaces its data, and the empty view set in initViews
     * appears while it holds no items.
     */
    private val adapter by lazy { FigureBoardAdapter(ArrayList()) }

    private fun initArguments() {
        teamId = arguments?.getLong("TEAM_ID") ?: DefaultValues.LONG_INVALID_NUMBER
        projectId = arguments?.getLong("PROJECT_ID") ?: DefaultValues.LONG_INVALID_NUMBER
        source = arguments?.getString("SOURCE", "") ?: "visual_progress"
        featureList = arguments?.getSerializable("BOARD_FEATURE_LIST") as ArrayList<BoardFeature>
        // The presenter is built and opened only after the ids and source are read, because
        // openFigureFragment takes them as arguments.
        presenter = FigureBoardPresenter(requireContext(), this)
        presenter.openFigureFragment(this, teamId, projectId, source)
    }

    private fun initViews() {
        // Inflated without a parent, because the adapter hosts it as its empty view.
        emptyView = LayoutInflater.from(context).inflate(R.layout.layout_empty_list_hint_3, null, false)

        rootView?.findViewById<RecyclerView>(R.id.rv_record_list)?.let {
            adapter.setEmptyView(emptyView!!)
            it.adapter = adapter
            it.layoutManager = LinearLayoutManager(it.context)
        }

        rootView?.findViewById<LinearLayout>(R.id.ll_more_data)?.let {
            it.setOnClickListener {
                // Opens the full figure screen for the same team and project.
                val intent = Intent(context, MainActivity::class.java)
                intent.putExtra("TEAM_ID", teamId)
                intent.putExtra("PROJECT_ID", projectId)
                startActivity(intent)
            }
        }

        setRecentRecordVisible(TimeSpanHelper.isFeatureSwitchOn("recent record", featureList))
    }

    private fun setRecentRecordVisible(visible: Boolean) {
        rootView?.findViewById<LinearLayout>(R.id.ll_recent_record)?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun loadAreaFigures(updateAt: Long) {
        if (!isAdded) {
            return
        }
        rootView?.findViewById<TextView>(R.id.tv_data_update_at)?.let {
            // An updateAt of 0 clears the label; any other value is formatted with the HH:mm
            // pattern and placed into the update-at string resource.
            it.text = if (updateAt == 0L) "" else String.format(getString(R.string.module_widget_update_at), TimeUtils.formatDateWithPattern(updateAt, "HH:mm"))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.building_fragment_figure_board, container, false)
            // Runs before initArguments, so the service has the session's host and token before
            // the presenter is created and opened.
            FigureRecordService2.initialize(UserSession.getInstance().getServerHost(), UserSession.getInstance().token)
            initArguments()
            initViews()
        }
        return rootView
    }

    override fun showAreas(records: MutableList<FigureRecord>?) {
        // When the fragment is not added, getString below would throw, so the call does nothing.
        if (!isAdded) {
            return
        }
        val boardRecords: MutableList<BuildingFigureRecord> = ArrayList()
        // The day of the last record placed, so a header goes in only when the day changes.
        var lastDayText = ""
        // Newest first, with a date header inserted whenever the day changes
        records?.sortedWith(Comparator { f1, f2 -> compareValues(f2.check_at, f1.check_at) })?.forEach {
            // For example, two records checked on one day and one on the previous day give header,
            // record, record, header, record; a null records list leaves boardRecords empty, so
            // the empty view shows.
            val dayText = TimeUtils.formatDateWithPattern(Date(it.check_at), getString(R.string.building_figure_month_and_day_format))
            if (lastDayText != dayText) {
                boardRecords.add(BuildingFigureRecord(dayText))
            }
            lastDayText = dayText!!
            boardRecords.add(BuildingFigureRecord(it))
        }
        // Passes a fresh copy, so the adapter does not share boardRecords.
        adapter.setNewData(boardRecords.toMutableList())
    }

}
