/*
 * Holds the display state of an issue detail screen as one immutable MvRx state, where each setter
 * replaces a single field by copying the current state. Services are looked up through ARouter:
 * the user service is fetched when the view model is built, and the file resource service only on
 * first use. updateRepairTime takes one deadline and sets two fields from it, the deadline text
 * and the highlight flag, as two separate state updates. The id-based lookups return null for a
 * null id.
 */
package cn.nordalix.measure.ui.epoxy.vm

import android.content.Context
import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.brirevio.db.dataobject.measure.MeasureIssueLog
import cn.nordalix.brirevio.entity.biz.BasicItemEntity
import cn.nordalix.brirevio.helper.ServerTimeHelper
import cn.nordalix.brirevio.service.base.UserService
import cn.nordalix.brirevio.service.file.FileResourceService
import cn.nordalix.measure.R
import cn.nordalix.measure.biz.manager.AreaManager
import cn.nordalix.measure.biz.manager.IssueHelper
import cn.nordalix.util.common.TimeUtils
import cn.nordalix.widget.epoxy.MvRxStateViewModel
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.alibaba.android.arouter.launcher.ARouter
import java.util.Date
import java.util.HashMap

class IssueDetailViewModel(initialState: IssueDetailViewModel.IssueDetailState) : MvRxStateViewModel<IssueDetailViewModel.IssueDetailState>(initialState) {

    /**
     * MvRx calls create with the state it holds, and the view model is built straight from that
     * state with no extra setup.
     */
    companion object: MvRxViewModelFactory<IssueDetailViewModel, IssueDetailState> {
        override fun create(viewModelContext: ViewModelContext, state: IssueDetailState): IssueDetailViewModel {
            return IssueDetailViewModel(state)
        }
    }

    /**
     * The lookup runs during construction, and the cast to a non-null type throws if navigation
     * returns null or another type.
     */
    private val userService = ARouter.getInstance().navigation(UserService::class.java) as UserService
    /**
     * The lookup is deferred until md5ListToPhotoInfoList first reads fileResourceService, and
     * later reads reuse the same instance.
     */
    private val fileResourceServiceLazy = lazy { ARouter.getInstance().navigation(FileResourceService::class.java) as FileResourceService }
    private val fileResourceService get() = fileResourceServiceLazy.value

    fun setCheckItemWholePath(checkItemWholePath: String?) {
        setState {
            copy(checkItemWholePath = checkItemWholePath)
        }
    }
    fun setExpandMap(expandMap: Map<String, Boolean>) {
        setState {
            copy(expandMap = expandMap)
        }
    }
    fun setIssueLogList(issueLogList: List<MeasureIssueLog>?) {
        setState {
            copy(issueLogList = issueLogList)
        }
    }

    fun setIssueType(issueType: Int) {
        setState {
            copy(issueType = issueType)
        }
    }

    fun setRepairTimeHighLine(repairTimeHighLine: Boolean) {
        setState {
            copy(repairTimeHighLine = repairTimeHighLine)
        }
    }

    fun setRepairTimeStr(repairTimeStr: String?) {
        setState {
            copy(repairTimeStr = repairTimeStr)
        }
    }

    fun setRepairerUserList(repairUserList: List<User>?) {
        setState {
            copy(repairUserList = repairUserList)
        }
    }

    fun setAreaPath(areaPath: String?) {
        setState {
            copy(areaPath = areaPath)
        }
    }

    /**
     * Splitting is on commas only with no trimming, so "a,b" gives two paths while "a, b" keeps
     * the space before b.
     */
    fun md5ListToPhotoInfoList(attachmentMd5List: String): List<*> {
        return fileResourceService.getResourcesByPaths(attachmentMd5List.split(","))
    }

    fun updateRepairTime(issueType: Int, deadline: Long) {
        setRepairTimeStr(IssueHelper.getInstance().getDeadlineText(issueType, deadline))
        // Days are counted from calibrated server time rather than the device clock, so a wrong
        // device clock does not shift the highlight.
        val days = TimeUtils.daysBetween(Date(ServerTimeHelper.getCalibratedTimeMillis()), Date(deadline))
        // Highlight the deadline when it is at most one day away
        if (days <= 1L) {
            setRepairTimeHighLine(true)
        } else {
            setRepairTimeHighLine(false)
        }
    }

    fun buildIssueTypeList(context: Context): List<BasicItemEntity> {
        val list = mutableListOf<BasicItemEntity>()
        // The ids 1 and 2 are the values stored in issueType, and the state's default of 1 matches
        // this first entry.
        list.add(BasicItemEntity(1, context.resources.getString(R.string.measure_type_issue_repair)))
        list.add(BasicItemEntity(2, context.resources.getString(R.string.measure_type_issue_hard)))
        return list
    }

    fun getRootBuildingId2(id: Long?): Long? {
        if (id == null)return null
        return AreaManager.getInstance().loadArea(id).rootBuildingId
    }

    fun getUserById(id: Long?): User? {
        if (id == null)return null
        return userService.getUser(id)
    }




    /**
     * Until a setter fills them, issueType starts at 1, repairTimeHighLine at false, expandMap as
     * an empty map and the other fields as null.
     */
    data class IssueDetailState(
            val repairTimeStr: String? = null,
            val repairTimeHighLine: Boolean = false,
            var repairUserList: List<User>? = null,
            val issueType: Int = 1,
            val checkItemWholePath: String? = null,
            val areaPath: String? = null,
            var issueLogList: List<MeasureIssueLog>? = null,
            var expandMap: Map<String, Boolean> = HashMap()
    ): MvRxState


}
