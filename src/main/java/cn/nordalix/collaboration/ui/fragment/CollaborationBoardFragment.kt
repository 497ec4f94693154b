/*
 * Shows an onboarding board: a list of guide steps whose done flags come from the server and from
 * a stored preference, plus the account expiry date, colored when it is near or past. initViews
 * picks one of two step lists depending on CombineNameHelper.isPrireRio, fills the shared adapter
 * once, observes two LiveData values from BoardViewModel and then requests both. The two load
 * handlers and the web-manage dialog callback all update adapter items found by key and then
 * redraw the list. Tapping a step opens the dialog or posts the RxBus event tied to its key.
 * Confirming the PrireRio report dialog marks the guide shown and asks the host activity to
 * dismiss.
 */
package cn.nordalix.collaboration.ui.fragment

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import collaboration.binding.BoardFragmentBinding
import cn.nordalix.bizbase.entity.rxbus.HideBoardWidgetEvent
import cn.nordalix.bizbase.entity.rxbus.ShowManageOrgHintEvent
import cn.nordalix.bizbase.util.PreferenceStore
import cn.nordalix.bizbase.util.RxBus
import cn.nordalix.bizbase.util.StatisticsTracker
import cn.nordalix.collaboration.R
import cn.nordalix.collaboration.biz.helper.CollaborationHttpInitializer
import cn.nordalix.collaboration.biz.vm.BoardViewModel
import cn.nordalix.collaboration.entity.bo.GuideStep
import cn.nordalix.collaboration.entity.response.PrireRioUserGuideResponse
import cn.nordalix.collaboration.entity.response.UserGuideStatusResponse
import cn.nordalix.collaboration.ui.adapter.GuideStepAdapter
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.TimeUtils
import cn.nordalix.widget.fragment.BaseFragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import app.name.CombineNameHelper
import decoration.SpaceItemDecoration
import java.util.Date
import java.util.HashMap
import tooltip.TooltipHelper

@Route(path = "/collaboration/fragment/board")
class CollaborationBoardFragment : BaseFragment() {

    companion object

    /**
     * Set in onCreateView. Every access uses safe calls, so code that runs before inflation does
     * nothing instead of throwing.
     */
    private var binding: BoardFragmentBinding? = null
    /**
     * Resolved on first use inside initViews and scoped to this fragment, not to its view.
     */
    private val boardViewModel: BoardViewModel by lazy { ViewModelProviders.of(this).get(BoardViewModel::class.java) }
    /**
     * Created with the fragment rather than the view, so its items outlive a view recreation.
     * initViews fills it only when it is empty, so done flags already set on the items are kept.
     */
    private val adapter: GuideStepAdapter = GuideStepAdapter(arrayListOf())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs before initViews, so the biz services are initialized before the two ViewModel
        // requests at the end of initViews.
        initGuideHelper()
        initViews()
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = BoardFragmentBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Only finishBoard calls this. It resets four tooltip statuses and stores a user-scoped true
     * for "is_first_open_create_report".
     */
    private fun markGuideShown() {
        TooltipHelper.resetTooltipStatus(1018)
        TooltipHelper.resetTooltipStatus(1019)
        TooltipHelper.resetTooltipStatus(1020)
        TooltipHelper.resetTooltipStatus(1021)
        val preferenceStore = PreferenceStore.getInstance()
        preferenceStore.putUserBoolean("is_first_open_create_report", true)
    }

    private fun initGuideHelper() {
        CollaborationHttpInitializer.initBizServices(requireContext())
    }

    private fun showPrireRioGuide() {
        // The tag check stops a second guide fragment from being added when initViews runs again
        // while the child manager still holds the first one.
        if (childFragmentManager.findFragmentByTag("PrireRioGuide") != null) return
        // The cast assumes the route resolves to a Fragment. It is added to frame_container, which
        // initViews made visible before calling this.
        val guideFragment = ARouter.getInstance().build("/owner_house/fragment/board").navigation() as Fragment
        val transaction = childFragmentManager.beginTransaction()
        transaction.add(R.id.frame_container, guideFragment, "PrireRioGuide")
        transaction.commit()
    }

    private fun initViews() {
        // Placeholder date text until onUserGuideStatusLoaded replaces it.
        binding?.expiryDateText?.text = getString(R.string.collaboration_expiry_date_is, "----")
        binding?.guideStepList?.adapter = adapter
        binding?.guideStepList?.layoutManager = LinearLayoutManager(requireContext())
        binding?.guideStepList?.addItemDecoration(SpaceItemDecoration(0, resources.getDimensionPixelOffset(R.dimen.base_common_gap_8)))
        adapter.setOnItemClickListener { baseAdapter, view, position -> onGuideStepClicked(baseAdapter, view, position) }
        binding?.refreshText?.setOnClickListener(View.OnClickListener { onManageClick(it) })
        binding?.hideGuideText?.setOnClickListener(View.OnClickListener { onGuideCloseClick(it) })

        // The PrireRio branch shows the embedded child fragment and hides the native guide list
        // and its close text. The other branch does the reverse.
        if (CombineNameHelper.isPrireRio(requireContext())) {
            binding?.frameContainer?.visibility = View.VISIBLE
            binding?.guideLayout?.visibility = View.GONE
            binding?.hideGuideText?.visibility = View.GONE
            showPrireRioGuide()
        } else {
            binding?.frameContainer?.visibility = View.GONE
            binding?.guideLayout?.visibility = View.VISIBLE
            binding?.hideGuideText?.visibility = View.VISIBLE
        }

        val stepList = mutableListOf<GuideStep>()
        if (CombineNameHelper.isPrireRio(requireContext())) {
            buildPrireRioGuideList(stepList)
        } else {
            buildInspectionOrTaskGuideList(stepList)
        }

        // Step numbers show only when there is more than one step. Both builders add three steps,
        // so numbering is on in either branch.
        if (adapter.data.isEmpty()) {
            adapter.setShowStepIndex(stepList.size > 1)
            adapter.setList(stepList)
        }

        // The observers are bound to viewLifecycleOwner, so they stop with the view. Each cast
        // assumes the LiveData carries that response type.
        boardViewModel.userGuideStatus.observe(viewLifecycleOwner) { result ->
            val status = result as UserGuideStatusResponse
            onUserGuideStatusLoaded(status)
        }
        boardViewModel.prireRioUserGuide.observe(viewLifecycleOwner) { result ->
            val status = result as PrireRioUserGuideResponse
            onPrireRioGuideLoaded(status)
        }
        // Both requests run in either branch. Each handler changes only the steps whose keys it
        // knows, so most of the other list's result does nothing. The web-manage step is the
        // exception, because it exists in both lists.
        boardViewModel.updateUserGuideStatus(this)
        boardViewModel.updatePrireRioUserGuide(this)
    }

    /**
     * Adds three steps in a fixed order. The keys must match the ones checked in
     * onGuideStepClicked and the load handlers. A title falls back to an empty string when the
     * fragment has no context.
     */
    private fun buildInspectionOrTaskGuideList(stepList: MutableList<GuideStep>) {
        val stepModuleEntrance = GuideStep()
        stepModuleEntrance.key = "step_key_use_collaboration"
        val answerString = context?.getString(R.string.collaboration_use_collaboration_and_create_one_issue) ?: ""
        stepModuleEntrance.title = answerString
        stepList.add(stepModuleEntrance)

        val stepCreateProject = GuideStep()
        stepCreateProject.key = "step_key_create_one_project"
        val pdfString = context?.getString(R.string.collaboration_create_one_project_and_invite_member) ?: ""
        stepCreateProject.title = pdfString
        stepList.add(stepCreateProject)

        val webManage = GuideStep()
        webManage.key = "step_key_more_web_manage"
        val descString = context?.getString(R.string.collaboration_know_more_web_manage) ?: ""
        webManage.title = descString
        stepList.add(webManage)
    }

    /**
     * Same pattern for the PrireRio list. Its last step reuses the "step_key_more_web_manage" key,
     * so both handlers and the web-manage callback update it.
     */
    private fun buildPrireRioGuideList(stepList: MutableList<GuideStep>) {
        val roomStatus = GuideStep()
        roomStatus.key = "step_key_use_owner_house_create_report"
        val answerString = context?.getString(R.string.collaboration_use_owner_house_create_report) ?: ""
        roomStatus.title = answerString
        stepList.add(roomStatus)
        val userManage = GuideStep()
        userManage.key = "step_key_use_user_management"
        val answerString2 = context?.getString(R.string.collaboration_use_user_management) ?: ""
        userManage.title = answerString2
        stepList.add(userManage)
        val webManage = GuideStep()
        webManage.key = "step_key_more_web_manage"
        val pdfString = context?.getString(R.string.collaboration_know_more_web_manage) ?: ""
        webManage.title = pdfString
        stepList.add(webManage)
    }

    private fun onGuideStepClicked(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The when has no else branch, so a step with an unknown key opens nothing.
        val step = adapter.getItem(position) as GuideStep
        when (step.key) {
            "step_key_use_collaboration" -> showCollaborationDialog()
            "step_key_create_one_project" -> notifyShowManageOrg()
            "step_key_more_web_manage" -> showKnowMoreWebManageDialog()
            "step_key_use_owner_house_create_report" -> showPrireRioCreateReportDialog()
            "step_key_use_user_management" -> showUserManagementDialog()
        }
        // Runs for every tap, including one on an unmatched key, with the step title as the
        // tracked detail.
        trackGuideItemClick(step.title)
    }

    private fun onManageClick(view: View) {
        // Taps that ClickFilter reports as too fast are dropped. Otherwise both statuses are
        // requested again, and the observers refresh the date text and the steps.
        if (!ClickFilter.isFastClick()) {
            boardViewModel.updateUserGuideStatus(this)
            boardViewModel.updatePrireRioUserGuide(this)
        }
    }

    private fun onUserGuideStatusLoaded(response: UserGuideStatusResponse) {
        // quota is used as epoch milliseconds, both for the date text and for the Date below.
        // Setting the text here also clears anything appended by an earlier load, so repeated
        // refreshes do not pile up.
        binding?.expiryDateText?.text = getString(R.string.collaboration_expiry_date_is, TimeUtils.formatDate(response.quota))
        val expiryDate = Date(response.quota)
        val currentDate = Date(TimeUtils.currentTimeMillis())
        // The +1 counts the current day. If daysBetween returns 0, remainingDays is 1 and the
        // warning branch applies. A result of 6 gives 7, still highlighted. A result of 7 gives 8,
        // which takes the plain branch. Any negative result goes to the overdue branch.
        val remainingDays = TimeUtils.daysBetween(currentDate, expiryDate) + 1
        // Highlight the remaining days when the quota runs out within a week
        if (remainingDays in 1..7) {
            // The color span covers the whole appended string, so only the day count part is
            // colored and the date before it stays plain.
            val daysLeftText = SpannableString(getString(R.string.collaboration_expiry_date_remaining_days_count, remainingDays))
            daysLeftText.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.collaboration_menu_delete_issue)), 0, daysLeftText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding?.expiryDateText?.append(daysLeftText)
            binding?.expiryDateText?.append(getString(R.string.collaboration_expiry_date_use))
        } else if (remainingDays < 1) {
            val overdueText = SpannableString(getString(R.string.collaboration_expiry_date_overdue))
            overdueText.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.collaboration_menu_delete_issue)), 0, overdueText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding?.expiryDateText?.append(overdueText)
        } else {
            binding?.expiryDateText?.append(getString(R.string.collaboration_expiry_date_use))
        }
        
        // Updates the items in place, matched by key. Keys from the other list are left as they
        // are.
        for (step in adapter.data) {
            when (step.key) {
                "step_key_create_one_project" -> step.isDone = response.member_invited
                "step_key_use_collaboration" -> step.isDone = response.issue_created
                "step_key_more_web_manage" -> step.isDone = isWebManageKnown()
            }
        }
        // Needed because the items changed in place and the adapter cannot see which rows changed.
        adapter.notifyDataSetChanged()
    }
    /**
     * Counterpart of onUserGuideStatusLoaded for the PrireRio list. It only sets done flags and
     * does not touch the expiry text.
     */
    private fun onPrireRioGuideLoaded(response: PrireRioUserGuideResponse) {
        for (step in adapter.data) {
            when (step.key) {
                "step_key_use_user_management" -> step.isDone = response.is_invite_user
                "step_key_use_owner_house_create_report" -> step.isDone = response.is_export_report
                "step_key_more_web_manage" -> step.isDone = isWebManageKnown()
            }
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * This fragment only reads this flag. The web-manage step counts as done exactly when the flag
     * is true.
     */
    fun isWebManageKnown(): Boolean {
        return PreferenceStore.getInstance().getUserBoolean("is_know_web_manage_already_know")
    }

    private fun showKnowMoreWebManageDialog() {
        val callback = KnowMoreWebManageCallback(this)
        KnowMoreWebManageDialogFragment.newInstance("https://app.vendor.example", callback)
                .show(childFragmentManager, KnowMoreWebManageDialogFragment.tagName)
    }

    /**
     * When the dialog reports onKnow, this re-reads the stored flag instead of setting the step to
     * done, so the step always shows what the preference holds.
     */
    private class KnowMoreWebManageCallback(private val fragment: CollaborationBoardFragment) : KnowMoreWebManageDialogFragment.Callback {

        override fun onKnow() {
            // find returns null when the current list has no web-manage step, and the safe call
            // then skips the update.
            val step = fragment.adapter.data.find { it.key == "step_key_more_web_manage" }
            step?.isDone = fragment.isWebManageKnown()
            fragment.adapter.notifyDataSetChanged()
        }
    }

    private fun showUserManagementDialog() {
        val dialogFragment = UserManagementDialogFragment.newInstance()
        dialogFragment.show(childFragmentManager, UserManagementDialogFragment.getTag())
    }

    private fun showPrireRioCreateReportDialog() {
        val callback = PrireRioReportCallback(this)
        val dialogFragment = PrireRioCreateReportDialogFragment.newInstance(callback)
        dialogFragment.show(childFragmentManager, PrireRioCreateReportDialogFragment.getFragmentTag())
    }

    private class PrireRioReportCallback(private val fragment: CollaborationBoardFragment) : PrireRioCreateReportDialogFragment.OnConfirmListener {
        override fun onConfirm() {
            // Confirming the report dialog ends the board through finishBoard.
            fragment.finishBoard()
        }
    }

    private fun notifyShowManageOrg() {
        val bus = RxBus.getInstance()
        // Only posts the event. The step's done state changes on the next status load, when
        // member_invited is read.
        bus.post(ShowManageOrgHintEvent())
    }

    private fun showCollaborationDialog() {
        AlertDialog.Builder(requireContext())
                .setTitle(R.string.collaboration_main_page_app)
                .setView(R.layout.collaboration_dialog_module_entrance_hint)
                .setPositiveButton(R.string.got_it, null)
                .show()
    }

    private fun onGuideCloseClick(view: View) {
        // Posts a hide request identified by "onboarding_guide". The fragment does not hide
        // itself; that is left to whoever receives the event.
        RxBus.getInstance().post(HideBoardWidgetEvent("onboarding_guide"))
    }

    private fun trackGuideItemClick(title: String) {
        val params = HashMap<String, String>()
        params["guide_item_detail"] = title
        StatisticsTracker.trackEvent("guide_item_info", params)
    }

    private fun finishBoard() {
        markGuideShown()
        val activity = getActivity()
        // Only a host activity that implements DismissListener is asked to dismiss. With any other
        // host, the guide is marked shown but stays open.
        if (activity is BaseFragment.DismissListener) {
            (activity as BaseFragment.DismissListener).onDismiss2()
        }
    }
}
