/*
 * Routes quick issue actions to another feature's ModuleAddIssueService, chosen by module name and
 * resolved through an ARouter path on every call. "collaboration" maps to the collaboration
 * service, and any name ModuleAppHelper.isPrimaryModuleApp accepts maps to the building service.
 * addIssueQuickly is the one method that handles only collaboration. Names matching neither route
 * do nothing, and because the collaboration check runs first, it wins if a name would pass both.
 */
package cn.nordalix.combine.biz.service

import android.content.Context
import android.os.Bundle
import cn.nordalix.brirevio.helper.ModuleAppHelper
import cn.nordalix.brirevio.service.define.ModuleAddIssueService
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter

@Route(path = "/combine/service/quick_add_issue")
class QuickAddIssueServiceImpl : QuickAddIssueService {

    private lateinit var context: Context

    override fun init(context: Context) {
        this.context = context
    }

    override fun addIssueQuickly(moduleName: String, teamId: Long, projectId: Long, callback: Function1<Any?, Unit>) {
        var moduleAppService: ModuleAddIssueService? = null
        if (moduleName == "collaboration") {
            val collaborationPostcard = ARouter.getInstance().build("/collaboration/service/add_issue")
            // If navigation returns null, the cast throws rather than yielding a null service.
            moduleAppService = collaborationPostcard.navigation() as ModuleAddIssueService
        }
        // Any other module name leaves the service null, so the callback is never invoked.
        moduleAppService?.let {
            it.openAddIssueDialog(teamId, projectId, callback)
        }
    }

    override fun getIssueCount(moduleName: String, extraBundle: Bundle): Int? {
        var moduleAppService: ModuleAddIssueService? = null
        if (moduleName == "collaboration") {
            val collaborationPostcard = ARouter.getInstance().build("/collaboration/service/add_issue")
            moduleAppService = collaborationPostcard.navigation() as ModuleAddIssueService
        } else if (ModuleAppHelper.isPrimaryModuleApp(moduleName)) {
            val buildingPostcard = ARouter.getInstance().build("/building/service/add_issue")
            moduleAppService = buildingPostcard.navigation() as ModuleAddIssueService
        }
        // Returns null when the name matches neither route; otherwise it returns whatever
        // getDefaultIssueExtras gives for the bundle.
        return moduleAppService?.getDefaultIssueExtras(extraBundle)
    }

    override fun addIssueWithCallbacks(moduleName: String, teamId: Long, projectId: Long, loadingCallback: Function1<Any?, Unit>
                                       , hasNotPermissionCallback: Function1<Any?, Unit>
                                       , callback: Function1<Any?, Unit>) {
        var moduleAppService: ModuleAddIssueService? = null
        if (moduleName == "collaboration") {
            val collaborationPostcard = ARouter.getInstance().build("/collaboration/service/add_issue")
            moduleAppService = collaborationPostcard.navigation() as ModuleAddIssueService
        } else if (ModuleAppHelper.isPrimaryModuleApp(moduleName)) {
            val buildingPostcard = ARouter.getInstance().build("/building/service/add_issue")
            moduleAppService = buildingPostcard.navigation() as ModuleAddIssueService
        }
        // The three callbacks are passed through unchanged; this class invokes none of them
        // itself.
        moduleAppService?.apply {
            addIssueWithCallbacks(teamId, projectId, loadingCallback, hasNotPermissionCallback, callback)
        }
    }

    override fun addQuickIssueWithBundle(moduleName: String, extraBundle: Bundle, callback: Function1<Any?, Unit>) {
        var moduleAppService: ModuleAddIssueService? = null
        if (moduleName == "collaboration") {
            val collaborationPostcard = ARouter.getInstance().build("/collaboration/service/add_issue")
            moduleAppService = collaborationPostcard.navigation() as ModuleAddIssueService
        } else if (ModuleAppHelper.isPrimaryModuleApp(moduleName)) {
            val buildingPostcard = ARouter.getInstance().build("/building/service/add_issue")
            moduleAppService = buildingPostcard.navigation() as ModuleAddIssueService
        }
        // The bundle is forwarded as it is; no keys are added or checked here.
        moduleAppService?.apply {
            openAddIssue(extraBundle, callback)
        }
    }
}
