/*
 * Holds the filter choices for an issue list as immutable MvRx state: every setter swaps one field
 * through a `copy` reducer in `setState`, so observers always see a whole new state.
 * `resetCondition` clears the filter fields together. `getUserById` resolves user records for
 * display through a service looked up when the view model is built.
 */
package cn.nordalix.measure.biz.vm

import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.brirevio.service.base.UserService
import cn.nordalix.measure.domain.enumeration.IssueStatusEnum
import cn.nordalix.measure.domain.enumeration.IssueTimeEnum
import cn.nordalix.widget.epoxy.MvRxStateViewModel
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.alibaba.android.arouter.launcher.ARouter

class IssueListFilterViewModel(issueLiseFilterState: IssueListFilterState) : MvRxStateViewModel<IssueListFilterState>(issueLiseFilterState) {

    /**
     * MvRx calls this factory with the initial or restored state and the view model is built from
     * that state alone, with no other dependencies passed in.
     */
    companion object : MvRxViewModelFactory<IssueListFilterViewModel, IssueListFilterState> {
        override fun create(viewModelContext: ViewModelContext, state: IssueListFilterState): IssueListFilterViewModel {
            return IssueListFilterViewModel(state)
        }
    }

    /**
     * Looked up through ARouter once, when the view model is constructed, and reused for every
     * `getUserById` call.
     */
    private val userService: UserService = ARouter.getInstance().navigation(UserService::class.java)

    fun setZoneUserId(zoneUserId: Long?) {
        setState { copy(zoneUserId = zoneUserId) }
    }

    fun getUserById(id: Long?): User? {
        // A null id returns null without calling the service.
        return if (id == null) null else userService.getUser(id)
    }

    fun resetCondition() {
        setState {
            // `isShowState` is not in this copy, so the visibility flag keeps its value across a
            // reset.
            copy(checkItemStr = null, squadId = null, statusEnum = null, timeEnum = null, zoneUserId = null)
        }
    }

    fun setCheckItemStr(checkItemStr: String?) {
        setState { copy(checkItemStr = checkItemStr) }
    }

    fun setIsShowState(isShowState: Boolean?) {
        setState { copy(isShowState = isShowState) }
    }

    fun setSquadId(squadId: Long?) {
        setState { copy(squadId = squadId) }
    }

    fun setStatusEnum(statusEnum: IssueStatusEnum?) {
        setState { copy(statusEnum = statusEnum) }
    }

    fun setTimeEnum(timeEnum: IssueTimeEnum?) {
        setState { copy(timeEnum = timeEnum)}
    }

}
