/*
 * Holds the state behind a screen for adding a plan or audit record: the chosen status,
 * description, photos, project setting and a loading-dialog flag. A plain mode field, 1 or 2,
 * selects the title and description strings and the status options offered. The status options for
 * plan records depend on the node's manager and on the project setting. getProjectSetting should
 * run before getRecordStateItems so that the setting can be read from state and passed in. It
 * loads that setting from the network when connected and otherwise from local storage.
 */
package cn.nordalix.plan.ui.epoxy.vm

import android.content.Context
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.brirevio.db.dataobject.plan.PlanProjectSetting
import cn.nordalix.brirevio.entity.biz.BasicItemEntity
import cn.nordalix.plan.R
import cn.nordalix.plan.biz.service.NodeService
import cn.nordalix.plan.biz.service.PlanProjectSettingService
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.widget.epoxy.MvRxStateViewModel
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import io.reactivex.schedulers.Schedulers
import app.name.UserSession
import plan.http.PlanHttpService
import com.alibaba.android.arouter.launcher.ARouter

class AddNodeRecordViewModel(initialState: AddNodeRecordState) :
    MvRxStateViewModel<AddNodeRecordState>(initialState) {
    /**
     * MvRx calls this factory to build the view model from the initial state it supplies; nothing
     * else is injected.
     */
    companion object : MvRxViewModelFactory<AddNodeRecordViewModel, AddNodeRecordState> {
        override fun create(viewModelContext: ViewModelContext, state: AddNodeRecordState): AddNodeRecordViewModel {
            return AddNodeRecordViewModel(state)
        }
    }

    /**
     * Both services are looked up through ARouter once, when the view model is constructed.
     */
    private val planProjectSettingService: PlanProjectSettingService = ARouter.getInstance().navigation(PlanProjectSettingService::class.java)
    private val nodeService: NodeService = ARouter.getInstance().navigation(NodeService::class.java)

    // 1 = plan record, 2 = audit record
    private var mode: Int = 1

    fun setRecordMode(mode: Int) {
        this.mode = mode
    }

    fun setRecordState(status: Int) {
        setState {
            copy(recordStatus = status)
        }
    }

    fun setDescription(desc: String) {
        setState {
            copy(description = desc)
        }
    }

    fun setPhotoInfoList(infoList: List<PhotoInfo>) {
        setState {
            copy(photoInfoList = infoList)
        }
    }

    /**
     * Any mode other than 2, including an unexpected value, falls back to the plan strings.
     */
    fun getTitleRes(): Int {
        return when (mode) {
            2 -> {
                R.string.plan_audit_result
            }
            else -> {
                R.string.plan_plan
            }
        }
    }

    fun getDescriptionRes(): Int {
        return when (mode) {
            2 -> {
                R.string.plan_audit_description
            }
            else -> {
                R.string.plan_plan_description
            }
        }
    }

    /**
     * Returns status options as code and label pairs, with finish (20) before doing (10). A mode
     * other than 1 or 2 yields an empty list.
     */
    fun getRecordStateItems(context: Context, nodeId: Long, planProjectSetting: PlanProjectSetting?): MutableList<BasicItemEntity> {
        val recordStateList: MutableList<BasicItemEntity> = mutableListOf()
        when (mode) {
            1 -> {
                // The node's manager may record both states; other users only those granted by the project setting
                val managerId = nodeService.getNode(nodeId)?.manager_id
                if (managerId == UserSession.getInstance().userId) {
                    recordStateList.add(BasicItemEntity(20, context.resources.getString(R.string.plan_progress_record_state_finish)))
                    recordStateList.add(BasicItemEntity(10, context.resources.getString(R.string.plan_progress_record_state_doing)))
                } else {
                    // A non-manager with a null setting gets an empty list, and a user in only one
                    // permission list gets just that one option.
                    planProjectSetting?.let {
                        if (it.create_done_log_users?.contains(UserSession.getInstance().userId) == true) {
                            recordStateList.add(BasicItemEntity(20, context.resources.getString(R.string.plan_progress_record_state_finish)))
                        }
                        if (it.create_doing_log_users?.contains(UserSession.getInstance().userId) == true) {
                            recordStateList.add(BasicItemEntity(10, context.resources.getString(R.string.plan_progress_record_state_doing)))
                        }
                    }
                }
            }
            // Audit records need no permission check: pass (30) and not pass (40) are always
            // offered.
            2 -> {
                recordStateList.add(BasicItemEntity(30, context.resources.getString(R.string.pass)))
                recordStateList.add(BasicItemEntity(40, context.resources.getString(R.string.not_pass)))
            }
        }
        return recordStateList
    }

    /**
     * Raises showDialog first, and every path below clears it again.
     */
    fun getProjectSetting(context: Context, projectId: Long) {
        setState {
            copy(showDialog = true)
        }
        // Updates the setting before hiding the dialog, so the setting is already in state when
        // showDialog turns false.
        fun useStoredSetting() {
            setState {
                copy(projectSetting = planProjectSettingService.getSettingByProject(projectId))
            }
            setState {
                copy(showDialog = false)
            }
        }
        if (NetworkUtil.isNetworkConnected(context)) {
            val disposable = PlanHttpService.getInstance().getProjectSetting(projectId, Schedulers.io())
            disposable.subscribe({ projectSetting: PlanProjectSetting? ->
                projectSetting?.let {
                    setState {
                        copy(projectSetting = projectSetting)
                    }
                    // Caches the fetched setting so the offline and error paths can read it later.
                    planProjectSettingService.saveSetting(projectSetting)
                }
                setState {
                    copy(showDialog = false)
                }
            }) { throwable: Throwable? ->
                throwable?.printStackTrace()
                // Request failed: fall back to the locally stored setting
                useStoredSetting()
            }.disposeOnClear()
        } else {
            // Offline: fall back to the locally stored setting
            useStoredSetting()
        }
    }

}
