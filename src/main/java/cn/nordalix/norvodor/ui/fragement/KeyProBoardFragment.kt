/*
 * Builds a board screen whose overview shows a pass rate, two counts and an update time for one
 * chosen root category over one chosen time span. The view is inflated once and cached. The
 * arguments then supply the ids and feature list, and a feature check decides whether the overview
 * is shown and wired up. When it is, a spinner and a radio group feed the chosen category and span
 * into the view model's load call, and LiveData observers write each result into its text view,
 * showing "--" for null values.
 */
package cn.nordalix.norvodor.ui.fragement

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import cn.nordalix.brirevio.entity.biz.BoardFeature
import cn.nordalix.brirevio.entity.biz.RootCategoryInfo
import cn.nordalix.brirevio.entity.biz.TimeSpan
import cn.nordalix.brirevio.helper.TimeSpanHelper
import cn.nordalix.norvodor.R
import cn.nordalix.norvodor.biz.vm.KeyProBoardViewModel
import cn.nordalix.norvodor.ui.activity.biz.StatisticsNewActivity
import cn.nordalix.util.common.TimeUtils
import cn.nordalix.widget.fragment.BaseFragment
import cn.nordalix.widget.spinner.SingleNameSpinner
import app.base2.DefaultValues
import app.name.UserSession
import norvodor.NorvoDorHttpService
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/key_procedure/fragment/board")
class KeyProBoardFragment : BaseFragment() {
    /**
     * Cached inflated layout, reused on later onCreateView calls so setup and observer
     * registration run once per fragment instance.
     */
    private var rootView: View? = null
    /**
     * Ids hold the invalid sentinel until readArguments fills them from the arguments.
     */
    private var groupId = DefaultValues.invalidLong
    private var teamId = DefaultValues.invalidLong
    private var projectId = DefaultValues.invalidLong
    /**
     * Feature switches for the board, used to decide whether the overview appears.
     */
    private var boardFeatureList: List<BoardFeature> = emptyList()

    /**
     * Both lateinit fields are set only in initOverview, so they must not be read when the
     * overview feature is off.
     */
    private lateinit var timeSpanRadioGroup: RadioGroup
    private lateinit var rootCategorySpinner: SingleNameSpinner<RootCategoryInfo>

    /**
     * Scoped to this fragment, so the selection and the loaded results live in its view model
     * store.
     */
    private val boardViewModel: KeyProBoardViewModel by lazy {
        ViewModelProviders.of(this).get(KeyProBoardViewModel::class.java)
    }

    /**
     * Maps the checked radio button to a span. With no button checked (id -1) or any other id, it
     * falls back to a freshly constructed TimeSpan.
     */
    private val selectedTimeSpan: TimeSpan
        get() {
            val timeSpan = TimeSpan()
            when (timeSpanRadioGroup.checkedRadioButtonId) {
                R.id.rb_accumulate -> return TimeSpanHelper.createTimeSpan("accumulate")
                R.id.rb_last_30_days -> return TimeSpanHelper.createTimeSpan("last_30_days")
                R.id.rb_id_last_7_days -> return TimeSpanHelper.createTimeSpan("last_7_days")
            }
            return timeSpan
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.norvodor_fragment_board, container, false)
            // The HTTP service is initialised with the session host before any load request below
            // is issued.
            NorvoDorHttpService.init(UserSession.getInstance().serverHost)
            // Arguments must be read before setupOverview, because the feature list and ids are
            // used there.
            readArguments()
            setupOverview()
        }
        return rootView
    }

    private fun readArguments() {
        groupId = arguments?.getLong("GROUP_ID")
        teamId = arguments?.getLong("TEAM_ID")
        projectId = arguments?.getLong("PROJECT_ID")
        boardFeatureList = arguments?.getSerializable("BOARD_FEATURE_LIST") as ArrayList<BoardFeature>
    }

    /**
     * Visibility is set in both cases, and wiring happens only when the overview is enabled.
     */
    private fun setupOverview() {
        val overviewEnable = TimeSpanHelper.isFeatureSwitchOn("overview", boardFeatureList)
        setOverviewVisible(overviewEnable)
        if (overviewEnable) {
            initOverview()
        }
    }

    private fun initOverview() {
        timeSpanRadioGroup = rootView?.findViewById<RadioGroup>(R.id.rg_time_span)!!
        // Any check change reloads with the current category and the newly chosen span; if no
        // category is selected yet, nothing is loaded.
        timeSpanRadioGroup.setOnCheckedChangeListener { _, _ ->
            if (boardViewModel.selectedRootCategory.value != null) {
                boardViewModel.loadOverview(this,
                        groupId,
                        teamId,
                        projectId,
                        boardViewModel.selectedRootCategory.value!!.key,
                        selectedTimeSpan)
            }
        }

        // Spinner is built in code and added to its container below, and each item's label is the
        // category name.
        rootCategorySpinner = object : SingleNameSpinner<RootCategoryInfo>(requireContext()) {
            override fun getExpandUpDrawable(): Drawable = resources.getDrawable(R.drawable.ic_toolbar_arrow_down)

            override fun getExpandDownDrawable(): Drawable = resources.getDrawable(R.drawable.ic_toolbar_arrow_down)

            override fun getSpinnerTextColor(): Int = resources.getColor(R.color.base_text_black_3)

            override fun getItemText(item: Any?): String = (item as RootCategoryInfo).name
        }

        rootCategorySpinner.setOnOperationSpinnerListener(object : SingleNameSpinner.OperationListener {
            override fun onSpinnerClick() {
                rootCategorySpinner.showDropDown()
            }

            override fun onItemSelected(item: Any?, itemPosition: Int) {
                // Setting this LiveData value triggers the selectedRootCategory observer, which
                // updates the label and loads the overview.
                boardViewModel.selectedRootCategory.value = item as RootCategoryInfo
            }
        })
        rootCategorySpinner.setSpinnerTextSize(14)
        // Placeholder label shown until a category is selected.
        rootCategorySpinner.setSpinnerText("----")
        rootCategorySpinner.setIndicator(true)
        rootCategorySpinner.setPadding(0, 20, 10, 0)
        rootView?.findViewById<LinearLayout>(R.id.ll_select_root_category)?.addView(rootCategorySpinner)

        rootView?.findViewById<LinearLayout>(R.id.ll_more_data)?.setOnClickListener { _ -> openStatisticsPage() }

        // Central reload path for category changes; a null value leaves the label and the data
        // untouched.
        boardViewModel.selectedRootCategory.observe(this, Observer { rootCategoryInfo ->
            if (rootCategoryInfo != null) {
                rootCategorySpinner.setSpinnerText(rootCategoryInfo.name)
                boardViewModel.loadOverview(this, groupId, teamId, projectId, rootCategoryInfo.key, selectedTimeSpan)
            }
        })

        // Fills the spinner choices from the list produced by loadRootCategoryInfo at the end of
        // this method.
        boardViewModel.rootCategoryList.observe(this, Observer { rootCategoryList -> rootCategorySpinner.setDataList(rootCategoryList) })

        boardViewModel.oncePassRate.observe(this, Observer { oncePassRate ->
            val tvTime = rootView?.findViewById<TextView>(R.id.tv_one_time_check_pass_rate)
            // For example, a rate of 95.5 renders as "95.5%", because the doubled percent sign
            // yields a literal percent.
            tvTime?.text = if (oncePassRate != null) String.format("%s%%", oncePassRate) else "--"
        })

        boardViewModel.reportCount.observe(this, Observer { reportCount ->
            val tvTime = rootView?.findViewById<TextView>(R.id.tv_request_check_category_count)
            tvTime?.text = reportCount?.toString() ?: "--"
        })

        boardViewModel.passCount.observe(this, Observer { passCount ->
            val tvTime = rootView?.findViewById<TextView>(R.id.tv_check_pass_category_count)
            tvTime?.text = passCount?.toString() ?: "--"
        })

        boardViewModel.statTimestamp.observe(this, Observer { statTimestamp ->
            val tvTime = rootView?.findViewById<TextView>(R.id.tv_data_update_at)
            tvTime?.text = if (statTimestamp == null) {
                // The update-time template receives "--:--" when there is no timestamp, and
                // otherwise the timestamp formatted as hour and minute.
                String.format(requireContext().getString(R.string.module_widget_update_at), "--:--")
            } else {
                String.format(requireContext().getString(R.string.module_widget_update_at),
                        TimeUtils.formatDateWithPattern(statTimestamp, "HH:mm"))
            }
        })

        // Starts the first request once all observers are registered, and its category list
        // reaches the spinner through the observer above.
        boardViewModel.loadRootCategoryInfo(this, groupId)
    }

    /**
     * 设置看板“概览”模块的显示状态。
     */
    private fun setOverviewVisible(isVisible: Boolean) {
        val llOverview = rootView?.findViewById<LinearLayout>(R.id.ll_overview)
        llOverview?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    private fun openStatisticsPage() {
        // Opens the detailed statistics screen with the same three ids.
        StatisticsNewActivity.start(requireContext(), groupId, teamId, projectId)
    }
}
