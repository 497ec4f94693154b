/*
 * Holds the poster-task filter conditions in MvRx state: check time, selected position, other
 * checkers' names and ids, and the leader-permission flag. Each setter replaces only its own
 * fields through setState with copy. resetCondition clears the time and checkers and sets the
 * position to 0, but keeps hasTaskPermission. The companion is the factory MvRx uses to build the
 * view model from a given state. The permission service is looked up through ARouter when the view
 * model is created.
 */
package cn.nordalix.prirerio.ui.epoxy.vm

import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.prirerio.biz.service.UserPermissionService
import cn.nordalix.util.common.ListUtil
import cn.nordalix.widget.epoxy.MvRxStateViewModel
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.alibaba.android.arouter.launcher.ARouter
import app.db.QueryUtils

class PosterTaskFilterViewModel(posterTaskFilterState: PosterTaskFilterState) :
    MvRxStateViewModel<PosterTaskFilterState>(posterTaskFilterState) {

    companion object : MvRxViewModelFactory<PosterTaskFilterViewModel, PosterTaskFilterState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: PosterTaskFilterState
        ): PosterTaskFilterViewModel {
            return PosterTaskFilterViewModel(state)
        }
    }

    private val userPermissionService: UserPermissionService =
        ARouter.getInstance().navigation(UserPermissionService::class.java)

    /**
     * Joins real_name values with ";" and skips null entries, e.g. users A and B give "A;B"; an
     * empty list gives "".
     */
    private fun joinCheckerNames(pickedCheckers: List<User?>): String =
        if (ListUtil.isEmpty(pickedCheckers)) "" else {
            val n = pickedCheckers.size
            val sb = StringBuilder()
            for (i in 0 until n) {
                pickedCheckers[i]?.run {
                    sb.append(this.real_name)
                    if (i != n - 1) {
                        sb.append(";")
                    }
                }
            }
            sb.toString()
        }

    fun checkTaskPermission(taskClassifyId: Long): Boolean {
        // Reads isSelect of the leader permission for this classification. It both stores the flag
        // in state and returns it, so the caller can act at once.
        val hasPermission = userPermissionService.getLeaderPermission(taskClassifyId).isSelect
        setState { copy(hasTaskPermission = hasPermission) }
        return hasPermission
    }

    fun resetCondition() {
        setState {
            copy(
                checkTimeStr = null,
                selectedPosition = 0,
                otherCheckerNameStr = null,
                otherCheckerIdStr = null,
            )
        }
    }

    fun setCheckTime(checkTimeStr: String?) {
        setState {
            copy(checkTimeStr = checkTimeStr)
        }
    }

    fun setOtherChecker(otherCheckers: List<User>?) {
        // A null or empty list clears both strings to null rather than storing empty text.
        if (otherCheckers == null || ListUtil.isEmpty(
                otherCheckers
            )
        ) {
            setState {
                copy(
                    otherCheckerNameStr = null,
                    otherCheckerIdStr = null,
                )
            }
        } else {
            val otherCheckerNames: String = joinCheckerNames(otherCheckers)
            // Names and ids come from the same list, so both strings keep the same checker order.
            val otherCheckerIds: String = QueryUtils.joinLongIds(otherCheckers.map { user -> user.id })
            setState {
                copy(
                    otherCheckerNameStr = otherCheckerNames,
                    otherCheckerIdStr = otherCheckerIds,
                )
            }
        }
    }

    fun setSelectedPosition(position: Int?) {
        setState {
            // Stores null as given, unlike resetCondition, which uses 0.
            copy(selectedPosition = position)
        }
    }
}
