/*
 * Lists the members of one project as person-selection options and wraps the selection
 * confirmation in a secondary confirm dialog. getPersonOptions takes the project id from the first
 * argument, fetches that project's users through a ProjectUserService looked up with ARouter,
 * sorts them with UserSorter and returns the same list. onPersonSelectConfirm hands the dialog's
 * boolean result to the caller's callback, and init only stores the context.
 */
package cn.nordalix.lorrovex.biz.service

import cn.nordalix.brirevio.db.dataobject.common.User
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import cn.nordalix.brirevio.comparator.UserSorter
import cn.nordalix.brirevio.service.base.ProjectUserService
import cn.nordalix.brirevio.service.define.SelectPersonService
import cn.nordalix.prirerio.ui.fragment.SecondaryConfirmDialogFragment
import app.base2.DefaultValues
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * 项目人员范围内
 */
@Route(path = "/nodes_acceptance/service/select/user_in_project")
class SelectUserInProjectServiceImpl : SelectPersonService {

    /**
     * Looked up once per instance; the non-null cast throws if ARouter returns null.
     */
    private val projectUserService: ProjectUserService = ARouter.getInstance().navigation(ProjectUserService::class.java) as ProjectUserService

    override fun getPersonOptions(args: ArrayList<String>): List<User> {
        @Suppress("UNCHECKED_CAST")
        val userList = projectUserService.getProjectUsers(
                (args.getOrNull(0)?.toLong()
                        ?: DefaultValues.invalidLong)!!) as MutableList<User>
        // The sorter's return value is ignored and the list it was given is returned.
        UserSorter.sortUsers(userList)
        return userList
    }

    override fun onPersonSelectConfirm(activity: AppCompatActivity, notify: Boolean, isConfirm: (notify: Any?) -> Unit) {
        SecondaryConfirmDialogFragment.show(activity,
                object : SecondaryConfirmDialogFragment.ConfirmListener {

                    override fun onResult(notify: Boolean) {
                        // The callback receives the dialog's own result, not the notify flag
                        // passed in.
                        isConfirm(notify)
                    }
                }
        )

    }

    override fun init(context: Context) {
        this.context = context
    }

    private lateinit var context: Context
}
