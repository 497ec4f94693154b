/*
 * Supplies recorder candidates for a person picker in the same way as the recipient picker. The
 * difference is that users are taken from the setting's all_user_ids rather than its viewer field.
 * The project id comes from args[0], and the result is passed through UserSorter before being
 * returned.
 */
package cn.nordalix.building.biz.service.person

import android.content.Context
import cn.nordalix.brirevio.comparator.UserSorter
import cn.nordalix.brirevio.db.dataobject.figureprogress.FigureProjectSetting
import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.brirevio.service.base.UserService
import cn.nordalix.brirevio.service.define.SelectPersonService
import cn.nordalix.building.biz.service.figureprogress.FigureProjectSettingService
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/building/service/select/recorder")
class SelectRecorderServiceImpl : SelectPersonService {
    private var context: Context? = null
    private val figureProjectSettingService: FigureProjectSettingService = ARouter.getInstance().navigation(FigureProjectSettingService::class.java)
    private val userService: UserService = ARouter.getInstance().navigation(UserService::class.java)

    override fun init(context: Context) {
        this.context = context
    }

    override fun getPersonOptions(args: ArrayList<String>): MutableList<User> {
        // Any further arguments are ignored; a non-numeric first argument makes toLong throw
        // NumberFormatException.
        val projectId: Long = args[0].toLong()
        val figureProjectSetting: FigureProjectSetting? = figureProjectSettingService.getProjectSetting(projectId)
        // A missing project setting or a null user list throws NullPointerException through the
        // non-null assertions.
        val users: MutableList<User>? = userService.getUsersByIds(figureProjectSetting!!.all_user_ids)
        UserSorter.sortUsers(users!!)
        return users
    }
}
