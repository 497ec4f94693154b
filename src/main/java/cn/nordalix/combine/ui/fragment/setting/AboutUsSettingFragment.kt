/*
 * Builds a fixed "about" settings list on Epoxy: an app-info header, rows for the about page,
 * copying a web address, copying a number, terms and privacy, and a hotline footer. Each row's
 * listener calls one private handler. The two copy handlers put text on the clipboard and confirm
 * it in an AlertDialog. The other handlers open screens through ARouter routes, passing their
 * extras in a Bundle. The list has no state, so the controller always emits the same models.
 */
package cn.nordalix.combine.ui.fragment.setting

import android.app.AlertDialog
import android.content.pm.PackageManager
import android.os.Bundle
import cn.nordalix.bizbase.util.ClipboardUtils
import cn.nordalix.combine.R
import cn.nordalix.combine.ui.epoxy.view.AppInfoViewModel
import cn.nordalix.combine.ui.epoxy.view.HotLineViewModel
import cn.nordalix.publicui.ui.epoxy.view.BasicIssueItemViewModel
import cn.nordalix.publicui.ui.epoxy.view.BasicSpaceModel
import cn.nordalix.widget.epoxy.BaseEpoxyFragment
import cn.nordalix.widget.epoxy.MvRxEpoxyController
import cn.nordalix.widget.epoxy.simpleController
import com.alibaba.android.arouter.launcher.ARouter

class AboutUsSettingFragment : BaseEpoxyFragment() {

    companion object {

        private val TAG = AboutUsSettingFragment::class.java.simpleName
    }

    /**
     * Each model gets a string id, and Epoxy tells models apart by id, so the ids must stay unique
     * within this controller.
     */
    override fun createController(): MvRxEpoxyController {
        return simpleController {
            this.add(
                AppInfoViewModel().apply {
                    this.setTitle("app_info")
                }
            )
            this.add(
                BasicIssueItemViewModel()
                    .id("about_us")
                    .enabled(false)
                    .title(getString(R.string.menu_about_zhijiancloud))
                    .noResultHintText("")
                    .clickable(true)
                    .listener {
                        onAboutClick()
                    }
            )
            // The hint shows the same address that onWebManageClick copies; the two literals must
            // change together.
            this.add(
                BasicIssueItemViewModel()
                    .id("web_manage")
                    .enabled(false)
                    .title(getString(R.string.menu_about_zhijiancloud_web))
                    .noResultHintText("https://app.vendor.example")
                    .clickable(true)
                    .listener {
                        onWebManageClick()
                    }
            )
            // The hint reads the same string resource that onWechatClick copies, so the shown and
            // copied values always match.
            this.add(
                BasicIssueItemViewModel()
                    .id("wechat")
                    .enabled(true)
                    .title(getString(R.string.menu_about_zhijiancloud_wechat))
                    .noResultHintText(resources.getString(R.string.menu_about_zhijiancloud_wechat_number))
                    .clickable(true)
                    .listener {
                        onWechatClick()
                    }
            )
            // A spacer row separates the contact rows from the terms and privacy rows.
            this.add(
                BasicSpaceModel()
                    .id("space_term_of_service")
            )
            this.add(
                BasicIssueItemViewModel()
                    .id("term_of_service")
                    .enabled(false)
                    .title(getString(R.string.term_of_service))
                    .noResultHintText("")
                    .clickable(true)
                    .listener {
                        onTermsClick()
                    }
            )
            this.add(
                BasicIssueItemViewModel()
                    .id("privacy_policy")
                    .enabled(true)
                    .title(getString(R.string.privacy_policy))
                    .noResultHintText("")
                    .clickable(true)
                    .listener {
                        onPrivacyPolicyClick()
                    }
            )
            this.add(
                HotLineViewModel().apply {
                    this.id("hot_line")
                }
            )
        }
    }

    private fun onAboutClick() {
        openAboutPage()
    }

    private fun onWebManageClick() {
        ClipboardUtils.copyToClipboard(requireContext(), "https://app.vendor.example")
        // The address replaces the placeholder in the success string before the dialog shows it.
        onWebCopied(
            String.format(
                resources.getString(R.string.menu_about_zhijiancloud_web_copy_success),
                "https://app.vendor.example"
            )
        )
    }

    private fun onWechatClick() {
        val wechatNum = resources.getString(R.string.menu_about_zhijiancloud_wechat_number)
        ClipboardUtils.copyToClipboard(requireContext(), wechatNum)
        onWebCopied(resources.getString(R.string.menu_about_zhijiancloud_wechat_number_copy_success))
    }

    /**
     * Both copy handlers call this to confirm the clipboard write.
     */
    private fun onWebCopied(message: String) {
        showMessageDialog(message)
    }

    private fun onTermsClick() {
        ARouter.getInstance()
            .build("/publicui/activity/team_of_service")
            .with(Bundle().apply {
                putString("NAME", getString(R.string.app_name))
            })
            .navigation()
    }

    private fun onPrivacyPolicyClick() {
        ARouter.getInstance()
            .build("/publicui/activity/privacy_policy")
            .navigation()
    }

    /**
     * The single OK button only dismisses the dialog.
     */
    private fun showMessageDialog(message: String) {
        AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton(R.string.ok) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    private fun openAboutPage() {
        // Falls back to an empty string when the package manager, package info or version name is
        // null, or when the lookup throws NameNotFoundException, so DESC always gets a string.
        val versionName = try {
            requireActivity()
                .packageManager
                ?.getPackageInfo(requireActivity().packageName, 0)
                ?.versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            ""
        }
        // Unlike the other routes here, this one is launched with hostActivity as the navigation
        // context.
        ARouter.getInstance()
            .build("/publicui/activity/about_us")
            .with(Bundle().apply {
                // PATH is left empty, NAME is the app name and DESC carries the version found
                // above.
                putString("PATH", "")
                putString("NAME", getString(R.string.app_name))
                putString("DESC", versionName)
            }).navigation(hostActivity)
    }
}
