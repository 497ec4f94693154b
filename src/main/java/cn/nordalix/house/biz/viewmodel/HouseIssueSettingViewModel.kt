/*
 * Exposes house issue settings to the UI: an auto-issue switch stored under the custom setting key
 * "house_open_auto_issue", and the project's issue field settings. The switch is read and written
 * straight through CustomSettingService. Each field query goes through IssueFieldSettingHelper and
 * publishes its list into fieldSettingLiveData, so observers see whichever load ran last.
 * Selection and order edits are saved by the helper but do not republish the LiveData, so a load
 * must be called again for observers to see them.
 */
package cn.nordalix.house.biz.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import cn.nordalix.brirevio.db.dataobject.common.CustomSetting
import cn.nordalix.brirevio.db.dataobject.house.HouseIssueFieldSetting
import cn.nordalix.brirevio.service.common.CustomSettingService
import cn.nordalix.house.biz.helper.IssueFieldSettingHelper
import cn.nordalix.util.common.ListUtil
import com.alibaba.android.arouter.launcher.ARouter

/**
 * ViewModel for the house issue settings.
 *
 * - Auto issue toggle reads/writes via CustomSettingService directly
 * - Field setting queries delegate to IssueFieldSettingHelper
 */
class HouseIssueSettingViewModel(application: Application) : AndroidViewModel(application) {

    private val customSettingService: CustomSettingService =
        ARouter.getInstance().navigation(CustomSettingService::class.java) as CustomSettingService

    val autoIssueLiveData = MutableLiveData<Boolean>(false)
    val fieldSettingLiveData = MutableLiveData<List<HouseIssueFieldSetting>>()

    /**
     * A missing setting and a null bool_value both read as false.
     */
    fun isAutoIssueOpen(): Boolean {
        val customSetting = customSettingService.getCustomSetting("house_open_auto_issue")
        return customSetting?.bool_value ?: false
    }

    /**
     * Only fields whose read_only is false are published, so the list is empty when every field is
     * read-only.
     */
    fun loadEditableFieldSettings(context: Context, projId: Long) {
        fieldSettingLiveData.value = IssueFieldSettingHelper.getProjFieldSettings(context, projId, false)
                .filter { !it.read_only }
                .toList()
    }

    fun loadAllFieldSettings(context: Context, projId: Long) {
        fieldSettingLiveData.value = IssueFieldSettingHelper.getProjFieldSettings(context, projId, true)
    }

    /**
     * Select state is refreshed before the reload so the republished list reflects the refreshed
     * state.
     */
    fun resetFieldSettings(context: Context, projId: Long) {
        IssueFieldSettingHelper.refreshSelectState(context)
        loadEditableFieldSettings(context, projId)
    }

    fun loadFieldSettingsOrdered(context: Context, projId: Long) {
        fieldSettingLiveData.value = IssueFieldSettingHelper.getMergedFieldSettings(context, projId)
    }

    /**
     * The passed object is changed in place, so any list already holding it sees the new select
     * value before it is saved.
     */
    fun setFieldSelected(fieldSetting: HouseIssueFieldSetting, selected: Boolean) {
        fieldSetting.select = selected
        IssueFieldSettingHelper.saveFieldSetting(fieldSetting)
    }

    /**
     * List positions become 1-based orders, e.g. [A, B, C] gives 1, 2, 3, and the passed objects
     * are changed in place. With no stored settings, the reordered list is saved as it is.
     * Otherwise each stored setting takes the order of the first passed setting with the same
     * group_id, and keeps its old order when none matches.
     */
    fun saveFieldSettingOrder(context: Context, fieldSettingList: List<HouseIssueFieldSetting>) {
        val localList = IssueFieldSettingHelper.getFieldSettings(context)
        val fieldSettingList1 = fieldSettingList
                .mapIndexed { index, fs ->
                    fs.order = index + 1
                    fs
                }

        if (ListUtil.isEmpty(localList)) {
            IssueFieldSettingHelper.saveFieldSettingList(fieldSettingList1)
            return
        }

        val updatedList = localList.map { fs ->
            fieldSettingList1.firstOrNull { it.group_id == fs.group_id }?.order?.let {
                fs.order = it
            }
            fs
        }
        IssueFieldSettingHelper.saveFieldSettingList(updatedList)
    }

    fun setAutoIssueOpen(isOpen: Boolean) {
        val customSetting = CustomSetting().apply {
            key = "house_open_auto_issue"
            bool_value = isOpen
        }
        customSettingService.saveCustomSetting(customSetting)
    }
}
