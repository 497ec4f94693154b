/*
 * Shows a measurement board that reads group, team and project ids and a feature list from its
 * arguments. Only when the "overview" feature is on does it build the root category spinner and
 * time span radio group and bind ViewModel LiveData to the pass rate, issue count, repair rate and
 * update time. Data moves in a loop: loadRootCategoryInfo fills the spinner, picking an item sets
 * selectedRootCategoryInfo, and its observer calls loadOverview with the checked time span.
 * Changing the radio button reloads with the current category. The view is inflated once and
 * cached, so all setup runs on the first onCreateView only.
 */
package cn.nordalix.measure.ui.fragment

import app.name.CombineNameHelper
import app.name.UserSession
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import cn.nordalix.brirevio.entity.biz.BoardFeature
import cn.nordalix.brirevio.entity.biz.RootCategoryInfo
import cn.nordalix.brirevio.entity.biz.TimeSpan
import cn.nordalix.brirevio.helper.TimeSpanHelper
import cn.nordalix.measure.R
import cn.nordalix.measure.biz.vm.MeasureBoardViewModel
import cn.nordalix.util.common.TimeUtils
import cn.nordalix.widget.fragment.BaseFragment
import cn.nordalix.widget.spinner.SingleNameSpinner
import app.base2.DefaultValues
import app.measure.http.MeasureHttpService
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/measure/fragment/board")
class MeasureBoardFragment : BaseFragment() {

    /**
     * Cached view; it is reused across onCreateView calls so observers and listeners are
     * registered once.
     */
    private var rootView: View? = null
    private lateinit var mRootCategorySpinner: SingleNameSpinner<RootCategoryInfo>
    private lateinit var timeSpanRadioGroup: RadioGroup

    /**
     * All three ids start as invalid. A still-invalid projectId later selects the group stats page
     * instead of the project one.
     */
    private var groupId = DefaultValues.LONG_INVALID_NUMBER
    private var teamId = DefaultValues.LONG_INVALID_NUMBER
    private var projectId = DefaultValues.LONG_INVALID_NUMBER
    private var boardFeatures: List<BoardFeature> = emptyList()

    /**
     * Created on first use and scoped to this fragment, so category selection and loaded values
     * survive view recreation.
     */
    private val boardViewModel: MeasureBoardViewModel by lazy {
        ViewModelProviders.of(this).get(MeasureBoardViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.measure_fragment_board, container, false)
            // initData must run first, because the feature check reads the boardFeatures that
            // readArguments fills.
            initData()
            initOverviewIfEnabled()
        }
        return rootView
    }

    private fun initData() {
        // The service gets the session host before any load request is made.
        MeasureHttpService.initInstance(UserSession.getInstance().serverHost)
        readArguments()
    }

    private fun readArguments() {
        // requireArguments throws when no arguments exist; a missing id key reads as 0, not as
        // LONG_INVALID_NUMBER.
        groupId = requireArguments().getLong("GROUP_ID")
        teamId = requireArguments().getLong("TEAM_ID")
        projectId = requireArguments().getLong("PROJECT_ID")
        // BOARD_FEATURE_LIST must be present, because a null value cannot be cast to the non-null
        // list type.
        @Suppress("UNCHECKED_CAST")
        boardFeatures = arguments?.getSerializable("BOARD_FEATURE_LIST") as ArrayList<BoardFeature>
    }

    private fun initOverviewIfEnabled() {
        val isOverviewEnabled =
            TimeSpanHelper.isFeatureSwitchOn("overview", boardFeatures)
        // The section is hidden when the feature is off, and initOverview is then skipped, leaving
        // both lateinit views unset.
        setOverviewVisible(isOverviewEnabled)
        if (isOverviewEnabled) {
            initOverview()
        }
    }

    private fun initOverview() {
        // Must be assigned before buildTimeSpan is called, which first happens from the listeners
        // set up below.
        timeSpanRadioGroup = rootView?.findViewById(R.id.rg_time_span)!!
        // A time span change reloads only after a category has been chosen; before that it is
        // ignored.
        timeSpanRadioGroup.setOnCheckedChangeListener { group, checkedId ->
            if (boardViewModel.selectedRootCategoryInfo.value != null) {
                boardViewModel.loadOverview(
                    this@MeasureBoardFragment,
                    groupId, teamId, projectId,
                    boardViewModel.selectedRootCategoryInfo.value!!.key,
                    buildTimeSpan()
                )
            }
        }

        mRootCategorySpinner =
            object : SingleNameSpinner<RootCategoryInfo>(context) {
                override fun getSpinnerTextColor(): Int =
                    resources.getColor(R.color.base_text_black_3)

                override fun getExpandUpDrawable(): Drawable =
                    resources.getDrawable(R.drawable.ic_toolbar_arrow_down)

                override fun getExpandDownDrawable(): Drawable =
                    resources.getDrawable(R.drawable.ic_toolbar_arrow_down)

                override fun getItemText(item: Any?): String = (item as RootCategoryInfo).name
            }
        mRootCategorySpinner.setOnOperationSpinnerListener(object :
            SingleNameSpinner.OperationListener {
            override fun onSpinnerClick() {
                mRootCategorySpinner.showDropDown()
            }

            override fun onItemSelected(item: Any?, position: Int) {
                // The load itself happens in the selectedRootCategoryInfo observer, which keeps
                // one path for loading.
                boardViewModel.selectedRootCategoryInfo.value = item as RootCategoryInfo
            }
        })
        mRootCategorySpinner.setSpinnerTextSize(14)
        mRootCategorySpinner.setSpinnerText("----")
        mRootCategorySpinner.setIndicator(true)
        mRootCategorySpinner.setPadding(0, 20, 10, 0)
        rootView?.findViewById<LinearLayout>(R.id.ll_select_root_category)
            ?.addView(mRootCategorySpinner)

        rootView?.findViewById<LinearLayout>(R.id.ll_more_data)?.setOnClickListener {
            openStatWebPage()
        }

        // Each new non-null category updates the spinner label and loads the overview with the
        // currently checked span.
        boardViewModel.selectedRootCategoryInfo.observe(this) {
            if (it != null) {
                mRootCategorySpinner.setSpinnerText(it.name)
                boardViewModel.loadOverview(
                    this@MeasureBoardFragment,
                    groupId, teamId, projectId,
                    it.key,
                    buildTimeSpan()
                )
            }
        }

        boardViewModel.rootCategoryInfoList.observe(this) { list ->
            mRootCategorySpinner.setDataList(list)
        }
        // A null value shows "--"; otherwise a percent sign is appended, so 85 becomes "85%".
        boardViewModel.okRate.observe(this) {
            rootView?.findViewById<TextView>(R.id.tv_measure_pass_rate)?.text =
                if (it == null) "--" else it.toString() + "%"
        }
        boardViewModel.count.observe(this) {
            rootView?.findViewById<TextView>(R.id.tv_break_issue_count)?.text =
                if (it != null) it.toString() else "--"
        }
        boardViewModel.finishRate.observe(this) {
            rootView?.findViewById<TextView>(R.id.tv_finish_repair_rate)?.text =
                if (it == null) "--" else it.toString() + "%"
        }
        // The timestamp is formatted as HH:mm into the update_at template; null fills in "--:--".
        boardViewModel.statTimestamp.observe(this) { ts ->
            rootView?.findViewById<TextView>(R.id.tv_data_update_at)?.also {
                it.text = if (ts == null) {
                    String.format(
                        requireContext().getString(R.string.module_widget_update_at),
                        "--:--"
                    )
                } else {
                    String.format(
                        requireContext().getString(R.string.module_widget_update_at),
                        TimeUtils.formatDateWithPattern(
                            ts,
                            "HH:mm"
                        )
                    )
                }

            }
        }
        // The category list is requested last, after every observer is registered.
        boardViewModel.loadRootCategoryInfo(this, groupId)
    }

    /**
     * Builds the URL from the enterprise name, a stats path chosen by projectId and the session
     * token, then adds the no_back_button and no_top_bar flags and a "#/" fragment. For example, a
     * valid projectId gives the proj/stat.html path, and an invalid one gives group/stat.html.
     */
    private fun openStatWebPage() {
        var url = CombineNameHelper.getEnterpriseName()
        url += if (projectId != DefaultValues.LONG_INVALID_NUMBER) {
            String.format("/public/app3/measure/proj/stat.html?token=%1\$s", UserSession.getInstance().token)
        } else {
            String.format("/public/app3/measure/group/stat.html?token=%1\$s", UserSession.getInstance().token)
        }
        url = url.plus("%1\$s").plus("&no_back_button=1").plus("&no_top_bar=1")
            .plus("#/")
        // The web view route receives the URL, all three ids and a flag asking it to show
        // progress.
        val bundle = Bundle().apply {
            putString("COMMON_URL", url)
            putLong("GROUP_ID", groupId)
            putLong("TEAM_ID", teamId)
            putLong("PROJECT_ID", projectId)
            putBoolean("SHOW_PROGRESS", true)
        }
        ARouter.getInstance().build("/publicui/activity/jsbridge_webview").with(bundle).navigation()
    }

    /**
     * Maps the checked button to a named span. When no listed button is checked, for example a
     * checked id of -1, a default TimeSpan() is returned.
     */
    private fun buildTimeSpan(): TimeSpan {
        val timeSpan = TimeSpan()

        when (timeSpanRadioGroup.checkedRadioButtonId) {
            R.id.rb_accumulate -> return TimeSpanHelper.createTimeSpan("accumulate")
            R.id.rb_last_30_days -> return TimeSpanHelper.createTimeSpan("last_30_days")
            R.id.rb_id_last_7_days -> return TimeSpanHelper.createTimeSpan("last_7_days")
            else -> {
            }
        }
        return timeSpan
    }

    private fun setOverviewVisible(isOverviewEnabled: Boolean) {
        // The whole overview block is shown or removed from layout according to the feature
        // switch.
        rootView?.findViewById<LinearLayout>(R.id.ll_overview)
            ?.visibility = if (isOverviewEnabled) View.VISIBLE else View.GONE
    }
}
