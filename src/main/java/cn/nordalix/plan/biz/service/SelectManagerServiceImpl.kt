/*
 * Supplies the candidate list for a person picker registered under an ARouter path. The first two
 * string arguments are parsed as a team id and a project id. The plan setting service maps these
 * ids to manager ids, and the user service turns those into users, which are then sorted in place.
 */
package cn.nordalix.plan.biz.service

import android.content.Context
import cn.nordalix.brirevio.comparator.UserSorter
import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.brirevio.service.base.UserService
import cn.nordalix.brirevio.service.define.SelectPersonService
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/plan/service/select/manager")
class SelectManagerServiceImpl : SelectPersonService {

    private var context: Context? = null

    /**
     * Both services are looked up through ARouter when the instance is constructed, so they are
     * ready before init is called.
     */
    private val userService: UserService = ARouter.getInstance().navigation(UserService::class.java)
    private val planSettingService: PlanSettingService = ARouter.getInstance().navigation(PlanSettingService::class.java)

    // The remaining SelectPersonService members use the interface's default implementations.

    override fun init(context: Context) {
        this.context = context
    }

    /**
     * args must hold at least two entries that parse as Long, or get or toLong throws. The !!
     * throws if the user service returns null for the ids, for example ["12", "34"] gives team 12
     * and project 34.
     */
    override fun getPersonOptions(args: ArrayList<String>): List<User> {
        val teamId = args.get(0).toLong()
        val projectId = args.get(1).toLong()
        val userIds = planSettingService.getManagerIds(teamId, projectId)

        return userService.getUsersByIds(userIds)!!.also {
                UserSorter.sortUsers(it)
            }
    }
}
