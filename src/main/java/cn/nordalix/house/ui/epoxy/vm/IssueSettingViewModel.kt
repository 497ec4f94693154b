/*
 * Supplies the issue-field settings screen with the maximum number of check items and the status
 * of the automatic-issue switch. The maximum is read from the "check_item" field setting's extra
 * value, and the switch is read from the custom setting "house_open_auto_issue". Both are re-read
 * on every access. refresh pushes both into state, while the summary builders return joined text
 * directly. saveMaxCheckItemNum only persists the new value, so refresh must run afterwards for
 * the state to show it.
 */
package cn.nordalix.house.ui.epoxy.vm

import android.content.Context
import android.text.TextUtils
import cn.nordalix.brirevio.entity.biz.BasicItemEntity
import cn.nordalix.brirevio.service.common.CustomSettingService
import cn.nordalix.house.R
import cn.nordalix.house.biz.helper.IssueFieldSettingHelper
import cn.nordalix.widget.epoxy.MvRxStateViewModel
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.alibaba.android.arouter.launcher.ARouter

class IssueSettingViewModel constructor(addGroupState: IssueSettingState) :
    MvRxStateViewModel<IssueSettingState>(addGroupState) {

    private val customSettingService: CustomSettingService =
        ARouter.getInstance().navigation(CustomSettingService::class.java)

    /**
     * Falls back to 10 when the setting, its extra value or an integer parse is missing: extra
     * "15" gives 15, while "abc" or null gives 10.
     */
    private val maxCheckItemNum: Int
        get() {
            val fieldSetting =
                IssueFieldSettingHelper.getFieldSettingById("check_item")
            return if (fieldSetting == null || fieldSetting.extra == null || fieldSetting.extra.toIntOrNull() == null) {
                //默认10
                10
            } else {
                fieldSetting.extra.toInt()
            }
        }

    //获取开放整改信息开关状态
    private val isAutoIssueEnabled: Boolean
        get() {
            val setting =
                customSettingService.getCustomSetting("house_open_auto_issue")
            return setting?.bool_value ?: false
        }

    /**
     * Inserts the given label, then "开" (on) or "关" (off), into the localized template. A null
     * option counts as off.
     */
    private fun buildStatusText(context: Context, formatResId: String, enableOption: Boolean?): String {
        val template = context.getString(R.string.house_issue_field_auto_status)
        val status = if (enableOption == true) "开" else "关"
        return String.format(template, formatResId, status)
    }

    /**
     * Does nothing when the context is null or no "check_item" setting exists. It does not touch
     * the state.
     */
    fun saveMaxCheckItemNum(context: Context?, maxCheckItemNum: Int) {
        if (context == null) {
            return
        }
        IssueFieldSettingHelper.getFieldSettings(context)
            .firstOrNull { it.id == "check_item" }
            ?.let {
                it.extra = maxCheckItemNum.toString()
                IssueFieldSettingHelper.saveFieldSetting(it)
            }
    }

    fun setMaxCheckItemNum(maxCheckItemNum: Int?) {
        setState {
            copy(maxCheckItemNum = maxCheckItemNum)
        }
    }

    fun setSwitchState(context: Context?) {
        // Any path other than "enabled with resources" stores null, which clears text that was set
        // earlier.
        val isSwitchOpen: String? = if (isAutoIssueEnabled && context?.resources != null) {
            context.resources.getString(R.string.house_issue_field_auto_state_open)
        } else {
            null
        }
        setState {
            copy(isSwitchStr = isSwitchOpen)
        }
    }

    /**
     * The first entry always describes the overall switch. Per-field entries from the project
     * settings are added only when the switch is on, so with the switch off the summary has
     * exactly one entry.
     */
    fun buildSwitchSummary(context: Context?, projId: Long): String {
        if (context == null) {
            return ""
        }
        val switchEnabled = isAutoIssueEnabled
        val switchStatusList = mutableListOf<String>()

        switchStatusList.add(buildStatusText(
                context,
                context.getString(R.string.house_issue_field_auto_switch_status),
                switchEnabled
        ))

        if (switchEnabled) {
            IssueFieldSettingHelper.getProjFieldSettings(context, projId, false).forEach {
                switchStatusList.add(buildStatusText(
                        context,
                        it.name,
                        it.isSelect
                ))
            }
        }
        // Entries are joined with ";" and no spaces, for example "A;B".
        return TextUtils.join(";", switchStatusList)
    }

    /**
     * Returns an empty string when the context is null. Otherwise it returns the group names of
     * the project settings fetched with the flag set to true.
     */
    fun getGroupNamesText(context: Context?, projId: Long): String {
        if (context == null) {
            return ""
        }
        return TextUtils.join(
                ";",
                IssueFieldSettingHelper.getProjFieldSettings(context, projId, true).map {
                    it.group_name
                })
    }

    /**
     * Builds a fresh list on each call, in which every entry's id and label are the same number.
     */
    fun getCheckItemNumOptions(): List<BasicItemEntity> {
        val checkItemNumOptions: MutableList<BasicItemEntity> = mutableListOf()
        // 可选数量 1~30
        for (i in 1 until 31) {
            checkItemNumOptions.add(BasicItemEntity(i, i.toString()))
        }
        return checkItemNumOptions
    }

    fun refresh(context: Context?) {
        // Reads the persisted value, so a value written by saveMaxCheckItemNum appears here.
        setMaxCheckItemNum(maxCheckItemNum)
        setSwitchState(context)
    }

    companion object Factory : MvRxViewModelFactory<IssueSettingViewModel, IssueSettingState> {

        /**
         * The view model context is not used. Each view model is built only from the given state.
         */
        override fun create(viewModelContext: ViewModelContext, state: IssueSettingState): IssueSettingViewModel? {
            return IssueSettingViewModel(state)
        }
    }
}
