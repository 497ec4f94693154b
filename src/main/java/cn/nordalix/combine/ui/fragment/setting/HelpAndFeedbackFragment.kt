/*
 * Shows a spacer followed, only when BusinessSourceConfig.isBusinessSourceShown is true, by a
 * single clickable row titled with the configured menu text. Tapping that row bundles
 * BusinessSourceConfig.businessSourceUrl and opens it through the ARouter web view route, so the
 * list content and the link target both come from the same config object at build time.
 */
package cn.nordalix.combine.ui.fragment.setting

import android.os.Bundle
import cn.nordalix.brirevio.util.BusinessSourceConfig
import cn.nordalix.publicui.ui.epoxy.view.BasicIssueItemViewModel
import cn.nordalix.publicui.ui.epoxy.view.BasicSpaceModel
import cn.nordalix.widget.epoxy.BaseEpoxyFragment
import cn.nordalix.widget.epoxy.MvRxEpoxyController
import cn.nordalix.widget.epoxy.simpleController
import com.alibaba.android.arouter.launcher.ARouter

class HelpAndFeedbackFragment : BaseEpoxyFragment() {

    override fun createController(): MvRxEpoxyController = simpleController {
        add(BasicSpaceModel().apply {
            id("space_help")
        })

        val businessSourceConfig = BusinessSourceConfig
        // When the flag is false the controller emits only the spacer, so the screen is empty
        // apart from spacing.
        if (businessSourceConfig.isBusinessSourceShown) {
            add(BasicIssueItemViewModel().apply {
                id("ShowBusinessSource")
                enabled(false)
                title(businessSourceConfig.businessSourceMenuText)
                // An empty hint keeps the row to its title alone; enabled(false) and
                // clickable(true) are both set, and the listener is still what drives navigation.
                noResultHintText("")
                clickable(true)
                listener {
                    openHelpPage()
                }
            })
        }
    }

    private fun openHelpPage() {
        // The URL is read again when the row is tapped, not when the list is built, so the page
        // opens whatever the config holds at that moment.
        Bundle().apply {
            val businessSourceUrl = BusinessSourceConfig.businessSourceUrl
            putString("COMMON_URL", businessSourceUrl)
            putBoolean("SHOW_PROGRESS", true)
        }.let {
            // The bundle keys COMMON_URL and SHOW_PROGRESS are what this route is given, and the
            // activity passed to navigation is the fragment's current host.
            ARouter.getInstance().build("/publicui/activity/jsbridge_webview")
                    .with(it)
                    .navigation(activity)
        }
    }

    companion object {
        private val TAG = HelpAndFeedbackFragment::class.java.simpleName
    }

}
