/*
 * Launches the shared selection screens for areas, categories and people through ARouter, packing
 * each screen's options into a Bundle and starting it for a result. The open functions only
 * forward to their start counterparts with the defaults filled in. Each screen reports back to the
 * calling activity under a fixed request code (131 area, 130 multi category, 103 or 104 person,
 * 129 single category), unless a start function that accepts a code is given one. Both category
 * screens look up the task through LorbeRoManager to seed the top category.
 */
package house.sync

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import cn.nordalix.brirevio.entity.biz.SelectPersonTagInfo
import cn.nordalix.measure.R
import cn.nordalix.measure.biz.manager.LorbeRoManager
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.ListUtil
import com.alibaba.android.arouter.launcher.ARouter

object MeasureSelectRouter {
    fun openAreaSelect(
        activity: Activity, isSelectLeafOnly: Boolean, isShowAllArea: Boolean,
        isShowAreaSubtitle: Boolean, taskId: Long?, selectedAreaId: Long?
    ) {
        val data = Bundle()
        data.putBoolean("IS_SELECT_LEAF_ONLY", isSelectLeafOnly)
        data.putBoolean("IS_SHOW_ALL_AREA", isShowAllArea)
        data.putBoolean("IS_SHOW_AREA_SUBTITLE", isShowAreaSubtitle)
        // The screen is told which service path to query, and QUERY_ARGS carries the task filter;
        // an empty args bundle is still sent when taskId is null.
        data.putString("SERVICE_PATH", "/measure/service/select/area")
        // No preselection is written when selectedAreaId is null, so the screen starts with
        // nothing chosen.
        if (selectedAreaId != null) {
            data.putLong("selected_area_id", selectedAreaId)
        }
        val args = Bundle()
        if (taskId != null) {
            args.putLong("TASK_ID", taskId)
        }
        data.putBundle("QUERY_ARGS", args)
        ARouter.getInstance().build("/publicui/activity/select_area").with(data).navigation(activity, 131)
    }

    fun openMultiCategory(
        activity: Activity, isSelectLeafOnly: Boolean,
        isSelectAll: Boolean, isReset: Boolean, historyCategoryKeyList: java.util.ArrayList<String?>?,
        taskId: Long, pageTitle: String
    ) {
        // Passes no request code, so the screen opens with the default 130.
        startMultiCategory(
            activity,
            isSelectLeafOnly,
            isSelectAll,
            isReset,
            historyCategoryKeyList,
            taskId,
            pageTitle
        )
    }

    fun startMultiCategory(
        activity: Activity, isSelectLeafOnly: Boolean,
        isSelectAll: Boolean, isReset: Boolean,
        historyCategoryKeyList: java.util.ArrayList<String?>?, taskId: Long, pageTitle: String, requestCode: Int? = null
    ) {
        val data = Bundle()
        data.putBoolean("IS_SELECT_LEAF_ONLY", isSelectLeafOnly)
        data.putBoolean("IS_CAN_SELECT_ALL", isSelectAll)
        data.putBoolean("IS_CAN_RESET", isReset)
        // History keys are only sent when the list has entries, so an empty list and null look the
        // same to the screen.
        if (!ListUtil.isEmpty(historyCategoryKeyList)) {
            data.putStringArrayList("HISTORY_CATEGORY_KEY_ARRAY_LIST", historyCategoryKeyList)
        }

        // 默认返回顶层分类
        val task = LorbeRoManager.getInstance().getTask(taskId)
        // If the task is not found or its root key is empty, CATEGORY_IDS is left out of the
        // bundle.
        val topCategoryKey = if (task != null) task.root_category_key else null
        if (!TextUtils.isEmpty(topCategoryKey)) {
            data.putString("CATEGORY_IDS", topCategoryKey)
        }
        // Unlike the single-category screen, this one always sends false here and always sends the
        // title, even an empty one.
        data.putBoolean("IS_SHOW_CATEGORY_ONLY", false)
        //自定义的标题
        data.putString("TITLE", pageTitle)
        ARouter.getInstance().build("/publicui/activity/select_multi_category").with(data)
            .navigation(activity, requestCode ?: 130)
    }

    fun openPersonSelect(activity: Activity, isAllowMultipleSelect: Boolean, title: String, taskId: Long?) {
        startPersonSelect(activity, isAllowMultipleSelect, title, taskId)
    }

    fun startPersonSelect(
        activity: Activity, isAllowMultipleSelect: Boolean, title: String = "",
        taskId: Long?, presetorId: Long? = null, repairerId: String? = null, requestCode: Int? = null
    ) {
        // Returns without opening anything when ClickFilter reports a fast click.
        if (ClickFilter.isFastClick()) {
            return
        }
        val selectPersonTagInfoList = java.util.ArrayList<SelectPersonTagInfo>()
        //整改提出人
        val correctivePresetorName = activity.getString(R.string.measure_corrective_presetor)
        // The first tag is preselected with presetorId and then repairerId as strings; with both
        // set the list is, for example, ["12", "34"], and with neither it is empty.
        val initialCorrectivePresetorList = java.util.ArrayList<String>()
        if (presetorId != null) {
            initialCorrectivePresetorList.add(presetorId.toString())
        }
        if (!TextUtils.isEmpty(repairerId)) {
            initialCorrectivePresetorList.add(repairerId.toString())
        }
        val correctivePresetorInfo = SelectPersonTagInfo(correctivePresetorName, initialCorrectivePresetorList)
        selectPersonTagInfoList.add(correctivePresetorInfo)
        //整改负责人
        val correctivePersonInfoName = activity.getString(R.string.measure_corrective_person)
        // The second tag always starts with no preselected people.
        val initialCorrectivePersonInfoList = java.util.ArrayList<String>()
        val correctivePersonInfo = SelectPersonTagInfo(correctivePersonInfoName, initialCorrectivePersonInfoList)
        selectPersonTagInfoList.add(correctivePersonInfo)
        val data = Bundle()
        data.putString("USER_IDS", taskId?.toString() ?: "")
        data.putBoolean("IS_MULTIPLE", isAllowMultipleSelect)
        data.putString("NAME", title)
        data.putString("PATH", "/measure/service/select/person")
        data.putSerializable("LIST", selectPersonTagInfoList)
        // A caller-supplied code wins; otherwise multiple selection uses 104 and single selection
        // 103.
        var code = requestCode
        if (code == null) {
            code = if (isAllowMultipleSelect) 104 else 103
        }
        ARouter.getInstance().build("/publicui/activity/select_person").with(data).navigation(activity, code!!)
    }

    fun openSingleCategory(
        activity: Activity,
        isSelectLeafOnly: Boolean,
        taskId: Long,
        //是否仅显示分类
        isShowCategoryOnly: Boolean
    ) {
        startSingleCategory(activity, isSelectLeafOnly, taskId, isShowCategoryOnly)
    }

    fun startSingleCategory(
        activity: Activity,
        isSelectLeafOnly: Boolean,
        taskId: Long,
        //是否仅显示分类
        isShowCategoryOnly: Boolean,
        title: String? = null
    ) {
        val data = Bundle()
        data.putBoolean("IS_SELECT_LEAF_ONLY", isSelectLeafOnly)
        // 默认返回顶层分类
        val task = LorbeRoManager.getInstance().getTask(taskId)
        val topCategoryKey = if (task != null) task.root_category_key else null
        if (!TextUtils.isEmpty(topCategoryKey)) {
            data.putString("CATEGORY_IDS", topCategoryKey)
        }
        // The title is only written when non-empty, so a null or blank title leaves TITLE out of
        // the bundle.
        data.putBoolean("IS_SHOW_CATEGORY_ONLY", isShowCategoryOnly)
        //自定义的标题
        if (!TextUtils.isEmpty(title)) {
            data.putString("TITLE", title)
        }
        // Request code 129 is fixed here; this screen takes no override.
        ARouter.getInstance().build("/publicui/activity/select_single_category").with(data)
            .navigation(activity, 129)
    }
}
