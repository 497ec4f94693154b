/*
 * Shows a plan progress board for a group, team or project, with stats, an update time and a node
 * list. On the first onCreateView it inflates the layout, sets up the HTTP service, reads the
 * arguments and builds the views, and that last step starts the load through a NodeBoardPresenter.
 * The fragment passes itself to the presenter as a NodeProgressPresenter, so results can come back
 * through the three overrides at the end. Those overrides write into the cached rootView and the
 * adapter. Tapping the "more data" row opens a web statistics page for the same ids.
 */
package cn.nordalix.plan.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.nordalix.brirevio.db.dataobject.plan.PlanNode
import cn.nordalix.brirevio.entity.biz.BoardFeature
import cn.nordalix.brirevio.helper.TimeSpanHelper
import cn.nordalix.plan.R
import cn.nordalix.plan.biz.presenter.NodeBoardPresenter
import cn.nordalix.plan.biz.presenter.NodeProgressPresenter
import cn.nordalix.plan.biz.presenter.NodeRecordPresenter
import cn.nordalix.util.common.TimeUtils
import cn.nordalix.widget.fragment.BaseFragment

import app.base2.DefaultValues
import app.name.CombineNameHelper
import app.name.UserSession
import plan.adapter.PlanNodeBoardAdapter
import plan.http.PlanHttpService
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/plan/fragment/board")
class PlanBoardFragment : BaseFragment(), NodeProgressPresenter {
    /**
     * Created in initArguments; loadBoardData depends on it, so initArguments must run before
     * initViews.
     */
    lateinit var mPresenter: NodeRecordPresenter
    private var adapter: PlanNodeBoardAdapter? = null
    private var rootView: View? = null
    private var emptyView: View? = null
    /**
     * Nullable because the arguments are read through a safe call; initViews and openStatPage
     * unwrap the three ids with !!.
     */
    private var groupId: Long? = DefaultValues.invalidLong
    private var teamId: Long? = DefaultValues.invalidLong
    private var projectId: Long? = DefaultValues.invalidLong
    private var source: String = ""
    private var boardFeatures: List<BoardFeature> = emptyList()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // The view is cached, so arguments are read and data is loaded only once per fragment
        // instance; later calls return the same view without reloading.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.plan_fragment_board, container, false)
            // Runs before initViews, because loading starts from inside initViews.
            PlanHttpService.init(UserSession.getInstance().serverHost, UserSession.getInstance().token)
            initArguments()
            initViews()
        }

        return rootView
    }

    /**
     * Stores the ids used later by openStatPage, then passes this fragment and the ids to the
     * presenter.
     */
    private fun loadBoardData(groupId: Long, teamId: Long, projectId: Long) {
        this.groupId = groupId
        this.projectId = projectId
        this.teamId = teamId
        mPresenter.openDialog(this, groupId, teamId, projectId, source)
    }

    private fun initArguments() {
        mPresenter = NodeBoardPresenter(context!!, this)
        // Bundle.getLong returns 0 for a missing key, not DefaultValues.invalidLong, so only
        // arguments that are absent altogether leave the defaults.
        groupId = arguments?.getLong("GROUP_ID")
        teamId = arguments?.getLong("TEAM_ID")
        projectId = arguments?.getLong("PROJECT_ID")
        source = arguments?.getString("SOURCE") ?: "schedule_management"

        // The feature list only decides which board sections are visible; see the end of
        // initViews.
        boardFeatures = arguments?.getSerializable("BOARD_FEATURE_LIST") as ArrayList<BoardFeature>

    }

    private fun initViews() {

        emptyView = LayoutInflater.from(context).inflate(R.layout.layout_empty_list_hint_3,
                null, false)
        rootView?.let {
            val recyclerView: RecyclerView? = it.findViewById(R.id.recyclerView)
            recyclerView?.let {
                // The flag tells the adapter whether no project id was given, meaning the board
                // covers a group rather than a project.
                adapter = PlanNodeBoardAdapter(ArrayList(), projectId == DefaultValues.invalidLong)
                recyclerView.adapter = adapter
                adapter?.setEmptyView(emptyView!!)
                recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            }
        }

        rootView?.let {
            val llMore: LinearLayout? = it.findViewById(R.id.ll_more_data)
            llMore?.setOnClickListener { v ->
                run {
                    openStatPage(v)
                }
            }
        }

        // Called after the adapter exists, so showNodes has a target when results arrive.
        loadBoardData(groupId!!, teamId!!, projectId!!)

        val timeSpanHelper = TimeSpanHelper

        // The "overview" and "recent warning" switches come from the feature list passed in the
        // arguments.
        val overviewVisible = timeSpanHelper.isFeatureSwitchOn("overview",
                boardFeatures)

        val recentWaringVisible = timeSpanHelper.isFeatureSwitchOn("recent warning",
                boardFeatures)
        setOverviewVisible(overviewVisible)
        setRecentWarningVisible(recentWaringVisible)

    }


    /**
     * Builds the URL from the enterprise name, then a project or group stat path carrying the
     * session token. A projectId of 7 selects proj/stat.html, while invalidLong selects
     * group/stat.html. It then opens the jsbridge web view with that URL and the three ids.
     */
    private fun openStatPage(view: View) {
        val sb = StringBuilder()
        sb.append(CombineNameHelper.getEnterpriseName())
        if (projectId != DefaultValues.invalidLong) {
            sb.append(String.format("/public/app3/schedule/proj/stat.html?token=%1\$s",
                    UserSession.getInstance().token))
        } else {
            sb.append(String.format("/public/app3/schedule/group/stat.html?token=%1\$s",
                    UserSession.getInstance().token))
        }
        // The literal "%1$s" and "&no_top_bar=1" are appended as text after the token parameter.
        sb.append("%1\$s").append("&no_top_bar=1")
        val bundle = Bundle()
        bundle.putString("COMMON_URL", sb.toString())
        bundle.putLong("GROUP_ID", groupId!!)
        bundle.putLong("TEAM_ID", teamId!!)
        bundle.putLong("PROJECT_ID", projectId!!)
        bundle.putBoolean("SHOW_PROGRESS", true)
        ARouter.getInstance().build("/publicui/activity/jsbridge_webview")
                .with(bundle)
                .navigation()
    }


    private fun setOverviewVisible(visible: Boolean) {
        rootView?.findViewById<LinearLayout>(R.id.ll_overview)?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun setRecentWarningVisible(visible: Boolean) {
        rootView?.findViewById<LinearLayout>(R.id.ll_recent_waring)?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Writes each count as plain digits and the percentage as the Float's text plus a sign, so
     * 42.5 is shown as "42.5%".
     */
    override fun updateProgress(firstNode: Int, secondNode: Int, percent: Float) {
        rootView?.findViewById<TextView>(R.id.tv_first_node)?.text = firstNode.toString()
        rootView?.findViewById<TextView>(R.id.tv_second_node)?.text = secondNode.toString()
        rootView?.findViewById<TextView>(R.id.tv_finish_present)?.text = "$percent%"
    }

    override fun selectPlan(updateTime: Long) {
        rootView?.findViewById<TextView>(R.id.tv_data_update_at)?.let {
            // An updateTime of 0 clears the label; any other value is formatted as HH:mm into the
            // update-at string, for example "14:05".
            it.text = if (updateTime == 0L) "" else String.format(
                    getString(R.string.module_widget_update_at),
                    TimeUtils.formatDateWithPattern(updateTime, "HH:mm"))
        }
    }

    override fun showNodes(nodeList: MutableList<PlanNode>) {
        // Replaces the whole list; when it is empty, the adapter is the one holding the empty view
        // set in initViews.
        adapter?.setList(nodeList)
    }
}
