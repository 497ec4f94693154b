/*
 * Builds candidate signers for a task by merging the users who hold role types 1, 2 and 3 on it
 * with all users of its project, then sorting them with UserSorter. args carries the project id
 * first and the task id second.
 */
package cn.nordalix.polling.biz.service.role

import android.content.Context
import app.base2.DefaultValues
import cn.nordalix.brirevio.comparator.UserSorter
import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.brirevio.service.base.ProjectUserService
import cn.nordalix.brirevio.service.define.SelectPersonService
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter

@Route(path = "/polling/service/select_signer")
class SelectSignerServiceImpl : SelectPersonService {

    private lateinit var context: Context
    private var taskRoleService = ARouter.getInstance().navigation(TaskRoleService::class.java)
    private var projectUserService = ARouter.getInstance().navigation(ProjectUserService::class.java)

    override fun init(context: Context) {
        this.context = context
    }

    override fun getPersonOptions(args: ArrayList<String>): List<User> {
        // A missing argument falls back to the invalid marker instead of throwing, while present
        // but non-numeric text still throws.
        val projectId = args.getOrNull(0)?.toLong() ?: DefaultValues.LONG_INVALID_NUMBER
        val taskId = args.getOrNull(1)?.toLong() ?: DefaultValues.LONG_INVALID_NUMBER
        // filterIsInstance drops any entries of the project user list that are not User objects.
        val userList = projectUserService.getProjectUsers(projectId!!).filterIsInstance<User>()
        val uncheckedList = taskRoleService.getTaskRolesByType(taskId!!, 1)
        val secondCheckedList = taskRoleService.getTaskRolesByType(taskId, 2)
        val signerList = taskRoleService.getTaskRolesByType(taskId, 3)

        // Insertion order is role 1, then 2, then 3, then project users. A user already added is
        // not added again, as far as User's equality decides.
        return mutableSetOf<User>().apply {
            if (uncheckedList.isNotEmpty()) {
                addAll(uncheckedList)
            }
            if (secondCheckedList.isNotEmpty()) {
                addAll(secondCheckedList)
            }
            if (signerList.isNotEmpty()) {
                addAll(signerList)
            }
            if (userList.isNotEmpty()) {
                addAll(userList)
            }

        }.toMutableList().also {
            // The sort is applied to the very list that is returned.
            UserSorter.sortUsers(it)
        }
    }
}
