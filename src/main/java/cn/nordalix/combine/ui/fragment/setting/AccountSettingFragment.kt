/*
 * Builds a fixed account settings list on Epoxy: a user-info header set between spacers, then a
 * change-password row and a log-off row. Each row's listener goes through a private handler that
 * navigates with ARouter. Change password opens its own route. The log-off row goes through
 * onFeedbackClick and opens a fixed web form in the JS-bridge web view.
 */
package cn.nordalix.combine.ui.fragment.setting

import android.os.Bundle
import cn.nordalix.combine.R
import cn.nordalix.combine.ui.epoxy.view.AccountUserInfoViewModel
import cn.nordalix.publicui.ui.epoxy.view.BasicIssueItemViewModel
import cn.nordalix.publicui.ui.epoxy.view.BasicSpaceModel
import cn.nordalix.widget.epoxy.BaseEpoxyFragment
import cn.nordalix.widget.epoxy.MvRxEpoxyController
import cn.nordalix.widget.epoxy.simpleController
import com.alibaba.android.arouter.launcher.ARouter

class AccountSettingFragment : BaseEpoxyFragment() {

    companion object {

        private val TAG = AccountSettingFragment::class.java.simpleName
    }

    override fun createController(): MvRxEpoxyController {
        return simpleController {
            this.add(BasicSpaceModel().id("space_user_info"))
            // Unlike the other models, this one is keyed with setKey instead of id.
            this.add(
                AccountUserInfoViewModel()
                    .setKey("user_info")
            )
            this.add(BasicSpaceModel().id("space_account_setting"))
            this.add(
                BasicIssueItemViewModel()
                    .id("change_password")
                    .enabled(false)
                    .title(getString(R.string.menu_change_password))
                    .noResultHintText("")
                    .clickable(true)
                    .listener {
                        onChangePasswordClick()
                    }
            )
            // The listener calls onFeedbackClick, so tapping this log-off row opens the web form
            // built in openFeedbackForm.
            this.add(
                BasicIssueItemViewModel()
                    .id("log_off")
                    .enabled(false)
                    .title(getString(R.string.log_off_account))
                    .noResultHintText("")
                    .clickable(true)
                    .listener {
                        onFeedbackClick()
                    }
            )
        }
    }

    private fun onChangePasswordClick() {
        openChangePasswordPage()
    }

    private fun onFeedbackClick() {
        openFeedbackForm()
    }

    private fun openChangePasswordPage() {
        ARouter.getInstance()
            .build("/publicui/activity/change_password")
            .navigation()
    }

    /**
     * Loads a fixed form address into the web view route with progress shown, launched from the
     * current activity.
     */
    private fun openFeedbackForm() {
        ARouter.getInstance().build("/publicui/activity/jsbridge_webview")
            .with(Bundle().apply {
                putString("COMMON_URL", "https://forms.vendor.example/FORM_ID")
                putBoolean("SHOW_PROGRESS", true)
            }).navigation(activity)
    }
}
