/*
 * Builds the candidate user list for a person selector inside a project. getPersonOptions reads an
 * issue id, a job class id and a project id from args, then takes member ids either from the
 * issue's group or, when there is no issue id, from the project's job-class setting. Those ids are
 * loaded as users and sorted with UserSorter before they are returned. The tag, lookup and confirm
 * overrides only delegate to the SelectPersonService defaults.
 */
package cn.nordalix.collaboration.biz.service.selectperson

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.base2.DefaultValues
import cn.nordalix.brirevio.comparator.UserSorter
import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.brirevio.entity.biz.SelectPersonTagInfo
import cn.nordalix.brirevio.service.base.UserService
import cn.nordalix.brirevio.service.define.SelectPersonService
import cn.nordalix.collaboration.biz.service.IssueGroupService
import cn.nordalix.collaboration.biz.service.ProjectJobClsSettingService
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/collaboration/service/select/user_in_project")
class SelectUserInProjectServiceImpl : SelectPersonService {
    private var context: Context? = null
    private val userService = ARouter.getInstance().navigation(UserService::class.java) as UserService
    private val issueGroupService = ARouter.getInstance().navigation(IssueGroupService::class.java) as IssueGroupService

    override fun init(context: Context) {
        this.context = context
    }

    override fun getPersonOptions(args: ArrayList<String>): List<User> {
        val issueId = args.getOrNull(0)?.toLong() ?: DefaultValues.invalidLong
        val jobClsId = args.getOrNull(1)?.toLong()
        val projectId = args.getOrNull(2)?.toLong()
        var userIds: List<Long>? = null
        // The issue id wins when present, so args ["12", "4", "7"] read issue group 12 and ignore
        // the other ids. A missing group leaves userIds null and yields an empty list.
        if (issueId != DefaultValues.invalidLong) {
            val issueGroup = issueGroupService.getIssueGroup(issueId!!)
            if (issueGroup != null) {
                userIds = issueGroup.all_user_ids
            }
        } else {
            // Without an issue id, both the job class id and the project id are required,
            // otherwise no options are offered.
            if (jobClsId == null || projectId == null) {
                return emptyList()
            }
            // This service is looked up on each call, not held as a field.
            val jobClsSetting = (ARouter.getInstance().navigation(ProjectJobClsSettingService::class.java) as ProjectJobClsSettingService)
                    .getProjectJobClsSetting(projectId, jobClsId)
            if (jobClsSetting != null) {
                userIds = jobClsSetting.all_user_ids
            }
        }

        // An empty id list still goes to userService, whereas a null one returns empty.
        if (userIds != null) {
            val users = userService.getUsersByIds(userIds)
            // The list is sorted in place, and the non-null assertion throws if userService
            // returns null.
            UserSorter.sortUsers(users!!)
            return users
        }
        return emptyList()
    }

    override fun onSelectPersonArgs(args: List<SelectPersonTagInfo>, callback: (String, ArrayList<User>) -> Unit) {
        super.onSelectPersonArgs(args, callback)
    }

    override fun onSelectPersonCallback(args: List<SelectPersonTagInfo>,
                                        callback: (String, ArrayList<User>) -> Unit) {
        super.onSelectPersonCallback(args, callback)
    }

    override fun getPersonsByIds(userIdList: List<Long>, customUserData: String): List<User> {
        return super.getPersonsByIds(
            userIdList,
            customUserData
        )
    }

    override fun onPersonSelectConfirm(dialog: AppCompatActivity, multiSelect: Boolean, callback: (Any?) -> Unit) {
        super.onPersonSelectConfirm(
            dialog,
            multiSelect,
            callback
        )
    }
}
