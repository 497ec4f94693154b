/*
 * Offers the members of one project as sorted person options and asks for a second confirmation
 * before a selection is accepted. The project user service is fetched through ARouter when the
 * instance is built, and getPersonOptions reads from it on each call.
 */
package cn.nordalix.prirerio.biz.service

import cn.nordalix.brirevio.db.dataobject.common.User
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.base2.DefaultValues
import cn.nordalix.brirevio.comparator.UserSorter
import cn.nordalix.brirevio.service.base.ProjectUserService
import cn.nordalix.brirevio.service.define.SelectPersonService
import cn.nordalix.prirerio.ui.fragment.SecondaryConfirmDialogFragment
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/owner_house/service/select/user_in_project")
class SelectUserInProjectServiceImpl : SelectPersonService {

    private var context: Context? = null
    private val projectUserService =
        ARouter.getInstance().navigation(ProjectUserService::class.java)

    override fun init(context: Context) {
        this.context = context
    }

    override fun getPersonOptions(args: ArrayList<String>): List<User> {
        // Project id comes from the first argument, or DefaultValues.invalidLong if there is none.
        val projectId: Long = args.getOrNull(0)?.toLong() ?: DefaultValues.invalidLong
        @Suppress("UNCHECKED_CAST")
        return (projectUserService.getProjectUsers(projectId) as MutableList<User>).apply {
            UserSorter.sortUsers(this)
        }
    }

    override fun onPersonSelectConfirm(activity: AppCompatActivity, isMultiSelect: Boolean, isConfirm: (Any?) -> Unit) {
        // The dialog's Boolean result is passed unchanged to isConfirm.
        SecondaryConfirmDialogFragment.show(activity, object : SecondaryConfirmDialogFragment.ConfirmListener {
            override fun onResult(isConfirmed: Boolean) {
                isConfirm.invoke(isConfirmed)
            }
        })
    }
}
