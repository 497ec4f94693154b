package cn.nordalix.combine.biz.service

import android.content.Context
import android.os.Bundle
import cn.nordalix.brirevio.helper.ModuleAppHelper
import cn.nordalix.brirevio.service.define.ModuleAddIssueService
import va.a_2
import xj.l_2

@a_2(path = "/combine/service/quick_add_issue")
class QuickAddIssueServiceImpl : QuickAddIssueService {

    private lateinit var context: Context

    override fun init(context: Context) {
        this.context = context
    }

    /**
     * Only "collaboration" is handled here. Any other name leaves the service null, nothing runs,
     * and callback is never invoked.
     */
    override fun addIssueQuickly(moduleName: String, teamId: Long, projectId: Long, callback: l_2<Boolean, Unit>) {
        var moduleAppService: ModuleAddIssueService? = null
        if (moduleName == "collaboration") {
            val collaborationPostcard = za.a_2.c().a("/collaboration/service/add_issue")
            // The cast throws instead of yielding null if the resolved object is not a
            // ModuleAddIssueService.
            moduleAppService = collaborationPostcard.z() as ModuleAddIssueService
        }
        moduleAppService?.let {
            it.addIssue(teamId, projectId, callback)
        }
    }

    /**
     * "collaboration" is checked first, so it wins even if isPrimaryModuleApp would also accept
     * it. Null comes back when neither branch matches.
     */
    override fun getIssueCount(moduleName: String, extraBundle: Bundle): Int? {
        var moduleAppService: ModuleAddIssueService? = null
        if (moduleName == "collaboration") {
            val collaborationPostcard = za.a_2.c().a("/collaboration/service/add_issue")
            moduleAppService = collaborationPostcard.z() as ModuleAddIssueService
        } else if (ModuleAppHelper.isPrimaryModuleApp(moduleName)) {
            val buildingPostcard = za.a_2.c().a("/building/service/add_issue")
            moduleAppService = buildingPostcard.z() as ModuleAddIssueService
        }
        return moduleAppService?.countIssues(extraBundle)
    }

    /**
     * Same routing as getIssueCount. With no match, none of the three callbacks is called.
     */
    override fun addIssueWithCallbacks(moduleName: String, teamId: Long, projectId: Long, loadingCallback: l_2<Boolean, Unit>
                                       , hasNotPermissionCallback: l_2<Boolean, Unit>
                                       , callback: l_2<Boolean, Unit>) {
        var moduleAppService: ModuleAddIssueService? = null
        if (moduleName == "collaboration") {
            val collaborationPostcard = za.a_2.c().a("/collaboration/service/add_issue")
            moduleAppService = collaborationPostcard.z() as ModuleAddIssueService
        } else if (ModuleAppHelper.isPrimaryModuleApp(moduleName)) {
            val buildingPostcard = za.a_2.c().a("/building/service/add_issue")
            moduleAppService = buildingPostcard.z() as ModuleAddIssueService
        }
        moduleAppService?.apply {
            addIssueCheckingPermission(teamId, projectId, loadingCallback, hasNotPermissionCallback, callback)
        }
    }

    /**
     * Same routing. An unmatched name drops the bundle and never calls callback.
     */
    override fun addQuickIssueWithBundle(moduleName: String, extraBundle: Bundle, callback: l_2<Boolean, Unit>) {
        var moduleAppService: ModuleAddIssueService? = null
        if (moduleName == "collaboration") {
            val collaborationPostcard = za.a_2.c().a("/collaboration/service/add_issue")
            moduleAppService = collaborationPostcard.z() as ModuleAddIssueService
        } else if (ModuleAppHelper.isPrimaryModuleApp(moduleName)) {
            val buildingPostcard = za.a_2.c().a("/building/service/add_issue")
            moduleAppService = buildingPostcard.z() as ModuleAddIssueService
        }
        moduleAppService?.apply {
            addIssueByBundle(extraBundle, callback)
        }
    }
}
