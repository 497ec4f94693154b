/*
 * Shows a modal hint with two actions: one records an event, tries to open the trial center for
 * the selected organization and closes the dialog, while the other records a different event and
 * only closes it. Opening the trial center needs two things: the selected organization's project
 * app ids must map to modules that include the trial center code, and the module service must
 * return a module for that code. Otherwise a toast says the trial center is unavailable. When
 * routing succeeds, the arrival callback hands off to the jump service, copies the module app name
 * and id from the route extras into the settings, and reports the entrance.
 */
package cn.nordalix.combine.ui.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import cn.nordalix.bizbase.util.StatisticsTracker
import cn.nordalix.brirevio.service.common.ModuleService
import cn.nordalix.combine.R
import cn.nordalix.combine.biz.service.ModuleJumpService
import cn.nordalix.combine.biz.util.AppModuleHelper
import cn.nordalix.combine.biz.util.OrganizationHelper
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.ToastUtils
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import app.setting.SettingManager

class GroupOwnerHintDialogFragment : DialogFragment() {
    companion object {
        private val TAG = GroupOwnerHintDialogFragment::class.java.simpleName

        val tag: String
            get() = TAG

        fun newInstance(): GroupOwnerHintDialogFragment {
            return GroupOwnerHintDialogFragment()
        }
    }

    /**
     * Both services are looked up through the router when the fragment is constructed, so they are
     * ready before any click handler runs.
     */
    private val moduleService = ARouter.getInstance().navigation(ModuleService::class.java)
    private val moduleJumpService = ARouter.getInstance()
            .navigation(ModuleJumpService::class.java)
    /**
     * Module key that is checked against the team's modules and then used to fetch the module to
     * open.
     */
    private val trialCenterCode = "trial_center"
    /**
     * The page title is passed both to the menu-name lookup and to the entrance report.
     */
    private val pageTitle = "自主注册首页弹窗"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // With cancel disabled and outside touches ignored, the dialog closes only through the two
        // click handlers below.
        isCancelable = false
        dialog?.setCanceledOnTouchOutside(false)
        val view = LayoutInflater.from(context).inflate(R.layout.combine_dialog_fragment_group_owner_hint, container, false)
        view.findViewById<Button>(R.id.btn_go_to_see).setOnClickListener { view ->
            ViewClickInjector.viewOnClick(null, view)
            StatisticsTracker.trackEvent("right_now_know_group_owner")
            jumpToTrialCenter()
            dialog?.dismiss()
        }
        view.findViewById<TextView>(R.id.tv_wait).setOnClickListener { view ->
            ViewClickInjector.viewOnClick(null, view)
            StatisticsTracker.trackEvent("close_right_now_group_owner")
            dialog?.dismiss()
        }
        return view
    }

    private fun jumpToTrialCenter() {
        val selectedTeam = OrganizationHelper.getSelectedOrganization()
        val selectedTeamId = selectedTeam?.project?.app_ids
        var isTrailEnabled = false
        // A null or empty app id list leaves the trial flag false, so the code falls through to
        // the unavailable toast.
        if (selectedTeamId != null && !ListUtil.isEmpty(selectedTeamId)) {
            val isTrailEnableInTeam = moduleService.getModulesByUuids(selectedTeamId).contains(trialCenterCode)
            if (isTrailEnableInTeam) {
                isTrailEnabled = true
            }
        }
        val trialCenterModule = moduleService.getCombineModuleByKey(trialCenterCode)
        // All three checks must pass: a selected team, the trial code among its modules, and a
        // module object for that code.
        if (selectedTeam != null && isTrailEnabled && trialCenterModule != null) {
            ARouter.getInstance().build("/combine/activity/trial_center").navigation(activity, object : NavCallback() {

                override fun onLost(postcard: Postcard) {
                    super.onLost(postcard)
                    ToastUtils.showToast(activity, R.string.combine_module_can_not_find)
                }

                override fun onArrival(postcard: Postcard) {
                    moduleJumpService.jumpToModule(trialCenterModule, AppModuleHelper.getMenuNameByEvent(pageTitle))
                    val bundle = postcard.extras
                    if (bundle != null) {
                        val appName = bundle.getString("MODULE_APP_NAME")
                        if (appName != null) {
                            SettingManager.getInstance().setUserCurrModuleAppName(appName)
                        }
                        // Bundle.getLong returns 0 when the key is absent, so a missing id is
                        // stored as 0, while a missing name leaves the stored name unchanged.
                        val appId = bundle.getLong("MODULE_APP_ID")
                        SettingManager.getInstance().setUserCurrModuleAppId(appId)
                    }
                    AppModuleHelper.reportModuleEntrance(selectedTeam.teamId, selectedTeam.projectId, trialCenterModule, pageTitle)
                }
            })
        } else {
            ToastUtils.showToast(context, R.string.combine_group_owner_hint_no_trial_center_tip)
        }
    }
}
