/*
 * Supplies the person options for a selection: the first argument is read as a task id, and that
 * task's repairers are fetched and passed through UserSorter.sortUsers. Empty args yield an empty
 * list, while a non-numeric first argument makes toLong throw.
 */
package cn.nordalix.assessment.biz.service

import android.content.Context
import cn.nordalix.brirevio.comparator.UserSorter
import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.brirevio.service.define.SelectPersonService
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/assessment/service/select/user_in_project")
class SelectUserInProjectServiceImpl: SelectPersonService {
    override fun init(context: Context) {
        this.context = context
    }

    private lateinit var context: Context

    override fun getPersonOptions(args: ArrayList<String>): List<User> {
        return args.getOrNull(0)?.toLong()?.run {
            ARouter.getInstance().navigation(
                RepairerInfoService::class.java).getRepairerInfos(this).also{
                UserSorter.sortUsers(it)
            }
        } ?: listOf()
    }
}
