/*
 * Backs a task filter screen by keeping an IssueFilterState that changes only through setState
 * copies, while two services fetched from ARouter answer permission and count queries
 * synchronously. Setters store status, check time, selected position and chosen checkers, and
 * resetCondition clears these together; the companion factory lets MvRx build the view model from
 * its initial state.
 */
package cn.nordalix.prirerio.ui.epoxy.vm

import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.prirerio.biz.service.TaskService
import cn.nordalix.prirerio.biz.service.UserPermissionService
import cn.nordalix.prirerio.domain.condition.TaskFilterCondition
import cn.nordalix.util.common.ListUtil
import cn.nordalix.widget.epoxy.MvRxStateViewModel
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.alibaba.android.arouter.launcher.ARouter
import app.db.QueryUtils

class TaskFilterViewModel(issueFilterState: IssueFilterState) :
    MvRxStateViewModel<IssueFilterState>(issueFilterState) {
    private val taskService: TaskService =
        ARouter.getInstance().navigation(TaskService::class.java)
    private val userPermissionService: UserPermissionService =
        ARouter.getInstance().navigation(UserPermissionService::class.java)

    fun setStatus(status: Int?) {
        setState { copy(status = status) }
    }

    fun checkTaskPermission(id: Long): Boolean {
        // The flag is both written to state for observers and returned, so a caller can act on it
        // at once instead of waiting for the state update.
        val hasTaskPermission = userPermissionService.getLeaderPermission(id).isSelect
        setState { copy(hasTaskPermission = hasTaskPermission) }
        return hasTaskPermission
    }

    fun queryTaskCount(condition: TaskFilterCondition?): Long {
        // A null condition short-circuits to 0 without calling the service.
        condition ?: return 0
        return taskService.countTasks(condition)
    }

    fun resetCondition() {
        setState {
            // selectedPosition goes back to 0 rather than null, and both checker fields are
            // cleared in the same copy so names and ids stay in step.
            copy(
                status = null,
                checkTimeStr = null,
                selectedPosition = 0,
                otherCheckerNameStr = null,
                otherCheckerIdStr = null
            )
        }
    }

    fun setCheckTime(checkTimeStr: String?) {
        setState { copy(checkTimeStr = checkTimeStr) }
    }

    fun setOtherChecker(list: List<User>?) {
        // A null or empty list clears both checker fields; otherwise names and ids are built first
        // and written in one setState, so state never holds one without the other.
        if (list != null && !ListUtil.isEmpty(list)) {
            val otherCheckerNameStr = formatUserNames(list)
            val userIds = ArrayList<Long>(list.size)
            for (user in list) {
                userIds.add(user.id)
            }
            val otherCheckerIdStr = QueryUtils.joinLongIds(userIds)
            setState {
                copy(
                    otherCheckerNameStr = otherCheckerNameStr,
                    otherCheckerIdStr = otherCheckerIdStr
                )
            }
        } else {
            setState {
                copy(
                    otherCheckerNameStr = null,
                    otherCheckerIdStr = null
                )
            }
        }
    }

    fun setSelectedPosition(selectedPosition: Int?) {
        setState { copy(selectedPosition = selectedPosition) }
    }

    // Joins the real names of the non-null users with ";"
    private fun formatUserNames(list: List<User?>): String {
        if (ListUtil.isEmpty(list)) {
            return ""
        }
        val size = list.size
        val sb = StringBuilder()
        // A separator follows each non-null entry that is not at the last index, e.g. users A and
        // B give A;B.
        for (i in 0 until size) {
            val user = list[i]
            user?.apply {
                sb.append(real_name)
                if (i != size - 1) {
                    sb.append(";")
                }
            }
        }
        return sb.toString()
    }

    companion object : MvRxViewModelFactory<TaskFilterViewModel, IssueFilterState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: IssueFilterState
        ): TaskFilterViewModel {
            return TaskFilterViewModel(state)
        }
    }
}
