/*
 * Keeps the filter state for a task list screen (status, check time, selected position, chosen
 * other checkers and a permission flag) and counts tasks that match a filter condition. The
 * companion factory creates it from an IssueFilterState, and the task and permission services are
 * looked up through ARouter once, when the view model is constructed. Setters write into state
 * through setState and copy, while countTasks queries the task service directly and returns the
 * count without touching state.
 */
package cn.nordalix.lorrovex.ui.epoxy.vm

import app.db.QueryUtils
import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.lorrovex.biz.service.TaskService
import cn.nordalix.lorrovex.biz.service.UserPermissionService
import cn.nordalix.lorrovex.domain.condition.TaskFilterCondition
import cn.nordalix.util.common.ListUtil
import cn.nordalix.widget.epoxy.MvRxStateViewModel
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.alibaba.android.arouter.launcher.ARouter

class TaskFilterViewModel(issueFilterState: IssueFilterState) : MvRxStateViewModel<IssueFilterState>(issueFilterState) {

    companion object : MvRxViewModelFactory<TaskFilterViewModel, IssueFilterState> {

        override fun create(viewModelContext: ViewModelContext, state: IssueFilterState): TaskFilterViewModel {
            return TaskFilterViewModel(state)
        }
    }

    private val taskService = ARouter.getInstance().navigation(TaskService::class.java) as TaskService
    private val userPermissionService = ARouter.getInstance().navigation(UserPermissionService::class.java) as UserPermissionService

    /**
     * Null entries are skipped, and a ";" follows each user whose index is not the last one, so
     * users A and B give "A;B". An empty list returns an empty string.
     */
    private fun joinUserNames(list: List<User?>): String {
        if (ListUtil.isEmpty(list)) {
            return ""
        }
        val size = list.size
        val sb = StringBuilder()
        for (i in 0 until size) {
            val user = list[i]
            if (user != null) {
                sb.append(user.real_name)
                if (i != size - 1) {
                    sb.append(";")
                }
            }
        }
        return sb.toString()
    }
    fun setStatus(status: Int?) {
        setState { copy(status = status) }
    }

    /**
     * Reads isSelect from the project permission, stores it as hasTaskPermission, and returns the
     * same value to the caller.
     */
    fun checkTaskPermission(projectId: Long): Boolean {
        val hasTaskPermission = userPermissionService.getProjectPermission(projectId).isSelect
        setState { copy(hasTaskPermission = hasTaskPermission) }
        return hasTaskPermission
    }

    /**
     * A null condition gives 0 with no service call; otherwise the count comes straight from the
     * task service.
     */
    fun countTasks(taskFilterCondition: TaskFilterCondition?): Long {
        return if (taskFilterCondition != null) {
             taskService.countTasks(taskFilterCondition)
        } else  0
    }

     fun resetCondition() {
        // Besides the fields the poster filter clears, this reset also clears status;
        // selectedPosition becomes 0 rather than null.
        setState { copy(status = null, checkTimeStr = null, selectedPosition = 0, otherCheckerNameStr = null, otherCheckerIdStr = null) }
    }

    fun setCheckTime(checkTimeStr: String?) {
        setState { copy(checkTimeStr = checkTimeStr) }
    }

    /**
     * Both checker strings are cleared for a null or empty list. For a non-empty list, names and
     * joined ids come from the same list and are set in one update, so they never disagree.
     */
    fun setOtherChecker(otherChecker: List<User?>?) {
        if (otherChecker == null || ListUtil.isEmpty(otherChecker)) {
            setState { copy(otherCheckerNameStr = null, otherCheckerIdStr = null) }
            return }
        val otherCheckerNameStr = joinUserNames(otherChecker)
        val otherCheckerList = otherChecker.map { it!!.id }
        val otherCheckerIdStr = QueryUtils.joinLongIds(otherCheckerList)
        setState { copy(otherCheckerNameStr = otherCheckerNameStr, otherCheckerIdStr = otherCheckerIdStr) }
    }
    fun setSelectedPosition(selectedPosition: Int?) {
        setState { copy(selectedPosition =  selectedPosition) }
    }
}
