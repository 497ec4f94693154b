/*
 * Supplies recipient candidates for a person picker. It reads the figure-progress setting of the
 * project whose id is in args[0] and loads the users whose ids are listed in that setting's viewer
 * field. It then applies UserSorter to them and returns them.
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

@Route(path = "/building/service/select/recipient")
class SelectRecipientServiceImpl : SelectPersonService {

    private var context: Context? = null
    private val figureProjectSettingService: FigureProjectSettingService = ARouter.getInstance().navigation(FigureProjectSettingService::class.java)
    private val userService: UserService = ARouter.getInstance().navigation(UserService::class.java)


    override fun init(context: Context) {
        this.context = context
    }

    override fun getPersonOptions(args: ArrayList<String>): MutableList<User> {
        // args里只要projectId : ArrayList<String>(projectId)
        val projectId: Long = args[0].toLong()
        val figureProjectSetting: FigureProjectSetting? = figureProjectSettingService.getProjectSetting(projectId)
        // The setting and the user list are both asserted non-null, so a project with no setting,
        // or a null lookup result, throws NullPointerException instead of yielding an empty list.
        val users: MutableList<User>? = userService.getUsersByIds(figureProjectSetting!!.viewer)
        UserSorter.sortUsers(users!!)
        return users
    }
}
