/*
 * Collects the entry points the house module uses to open shared selector, editor and dialog
 * screens. Most methods pack their arguments into an Android Bundle, often with a nested
 * QUERY_ARGS bundle for the routed service named by SERVICE_PATH or PATH. They then hand it to
 * ARouter, which starts the target activity for a result with a fixed request code, so replies
 * come back through the activity's onActivityResult tagged with that code. Several entry points
 * first ask ClickFilter and return silently on rapid repeat taps. Task-dependent screens look up
 * the HouseTask through the routed TaskService, and the two status helpers at the end turn a
 * task's numeric desc status into photo and text requirements for both the audit dialog and the
 * repair input config.
 */
package cn.nordalix.house.biz.helper

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.house.task.sortedCategoryList
import app.setting.SettingManager
import cn.nordalix.bizbase.util.showDialogAllowingStateLoss
import cn.nordalix.bizbase.util.FileDirUtil
import cn.nordalix.brirevio.db.dataobject.common.Category
import cn.nordalix.brirevio.db.dataobject.house.HouseTask
import cn.nordalix.brirevio.entity.biz.SelectPersonTagInfo
import cn.nordalix.brirevio.service.base.ProjectService
import cn.nordalix.brirevio.service.common.ModuleService
import cn.nordalix.house.R
import cn.nordalix.house.biz.service.task.TaskService
import cn.nordalix.house.ui.activity.description.IssueDescriptionActivity
import cn.nordalix.house.ui.fragment.DescDialogFragment
import cn.nordalix.publicui.ui.fragment.SelectDateBottomDialogFragment
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.ListUtil
import cn.nordalix.widget.fragment.AddDescAndPhotoDialogFragment
import com.alibaba.android.arouter.launcher.ARouter

object HouseRouteHelper {

    /**
     * 打开选择责任单位页面
     */
    fun openResponsibleUnitSelector(
            activity: Activity,
            projectId: Long,
            title: String,
            partnerId: String
    ) {
        // NAME is the selector's title, SERVICE_PATH names the routed service, and the nested
        // QUERY_ARGS bundle carries the project and partner ids for that service.
        val bundle = Bundle()
        bundle.putString("NAME", title)
        bundle.putString("SERVICE_PATH", "/house/service/select/responsible_unit")
        val queryBundle = Bundle()
        queryBundle.putLong("PROJECT_ID", projectId)
        queryBundle.putString(
                "PARTNER_ID",
                partnerId
        )
        bundle.putBundle(
                "QUERY_ARGS",
                queryBundle
        )
        // The selector opens for a result, and 148 is the request code the caller must match when
        // the reply comes back.
        ARouter.getInstance()
                .build("/publicui/activity/select_responsible_unit").with(bundle)
                .navigation(
                        activity,
                        148
                )
    }

    fun openRepairerByClassify(
        activity: Activity,
        personId: Long,
        extraId: Long?,
        isMultiple: Boolean,
        title: String,
        historyRepairerId: String
    ) {
        // A single tag entry, with an empty first argument, holds the id strings: personId first,
        // then extraId when non-null; e.g. personId 7 with extraId null gives ["7"], and with
        // extraId 9 gives ["7","9"].
        val list = ArrayList<SelectPersonTagInfo>()
        list.add(
            SelectPersonTagInfo(
                "", arrayListOf<String>().apply {
                    add(personId.toString())
                    extraId?.run {
                        add(this.toString())
                    }
                }
            )
        )

        val bundle = Bundle()
        bundle.putLong("PROJECT_ID", personId)
        // The previously chosen repairer ids travel as one string under USER_IDS, passed through
        // unchanged.
        bundle.putString("USER_IDS", historyRepairerId)
        bundle.putBoolean(
            "IS_MULTIPLE",
            isMultiple
        )
        bundle.putString("NAME", title)
        bundle.putString(
            "PATH",
            "/house/service/select/repairer"
        )
        bundle.putSerializable("LIST", list)

        // Multiple selection replies on 104 and single selection on 103, so a caller tells the two
        // modes apart by request code alone.
        val requestCode =
            if (isMultiple) 104 else 103
        ARouter
            .getInstance()
            .build("/publicui/activity/select_person_by_classify")
            .with(bundle)
            .navigation(
                activity,
                requestCode
            )
    }

    fun openRepairerById(
        activity: Activity,
        personId: Long,
        extraId: Long?,
        title: String,
        tagId: String?,
        historyRepairerId: String
    ) {
        // A rapid repeat tap is dropped here with no navigation and no feedback.
        if (ClickFilter.isFastClick()) {
            return
        }
        // tagId, when present, is appended after personId and extraId as a plain string, so the
        // list holds one to three entries; e.g. 7, null, "t" gives ["7","t"].
        val list = ArrayList<SelectPersonTagInfo>()
        list.add(SelectPersonTagInfo("",arrayListOf<String>().apply {
            add(personId.toString())
            extraId?.run {
                add(this.toString())
            }
            tagId?.run {
                add(this)
            }
        }))

        val bundle = Bundle()
        bundle.putString("USER_IDS", historyRepairerId)
        // Selection by id is always single, so the result comes back on 103, like the single mode
        // of the other person selectors.
        bundle.putBoolean("IS_MULTIPLE", false)
        bundle.putString("NAME", title)
        bundle.putString("PATH", "/house/service/select/repairer_by_id")
        bundle.putSerializable("LIST", list)

        ARouter
                .getInstance()
                .build("/publicui/activity/select_person")
                .with(bundle)
                .navigation(
                    activity,
                    103
                )
    }

    fun openCheckerSelector(
            activity: Activity,
            personId: Long,
            extraId: Long?,
            isMultiple: Boolean,
            title: String,
            historyRepairerId: String
    ) {
        if (ClickFilter.isFastClick()) {
            return
        }
        val list = ArrayList<SelectPersonTagInfo>()
        list.add(SelectPersonTagInfo("",arrayListOf<String>().apply {
            add(personId.toString())
            extraId?.run {
                add(this.toString())
            }
        }))

        val bundle = Bundle()
        bundle.putString("USER_IDS", historyRepairerId)
        bundle.putBoolean("IS_MULTIPLE", isMultiple)
        bundle.putString("NAME", title)
        bundle.putString("PATH", "/house/service/select/checker")
        bundle.putSerializable("LIST", list)

        // Same 104/103 split as openRepairerByClassify, though this one routes to select_person
        // with the checker service path.
        val requestCode =
                if (isMultiple) 104 else 103
        ARouter
            .getInstance()
            .build("/publicui/activity/select_person")
            .with(bundle)
            .navigation(
                activity,
                requestCode
            )
    }

    /**
     * 打开描述编辑页面
     */
    fun openIssueDescEditor(
            activity: Activity,
            desc: String?,
            categoryKey: String?,
            checkItemKey: String?
    ) {
        // A null desc or null keys are left out, but QUERY_ARGS is always attached, possibly
        // empty, so the editor always finds that bundle.
        val bundle = Bundle()
        bundle.putString(
                "TITLE",
                activity.getString(R.string.house_issue_field_input_desc)
        )
        bundle.putString("SERVICE_PATH", "/house/service/edit_issue_desc")
        desc?.let { bundle.putString("DESC", it) }
        val serviceQueryArgs = Bundle()
        categoryKey?.let { serviceQueryArgs.putString("CATEGORY_KEY", it) }
        checkItemKey?.let { serviceQueryArgs.putString("CHECK_ITEM_KEY", it) }
        bundle.putBundle("QUERY_ARGS", serviceQueryArgs)

        // The edited text comes back on request code 132.
        ARouter.getInstance().build("/publicui/activity/edit_desc")
                .with(bundle)
                .navigation(
                        activity,
                        132
                )
    }

    /**
     * 打开编辑自定义描述页面
     */
    fun openCustomDescEditor(
            activity: Activity,
            title: String? = null,
            desc: String?,
            projectCustomSettingId: Long?,
            categoryId: Long?,
            groupId: Long? = null,
            entityAppendName: String? = null,
            entityAppendField: String? = null,
            entityAppendKey: String? = null
    ) {
        // Only non-null arguments are written, so callers can pass any subset; the defaulted
        // title, groupId and entity append fields are skipped unless given.
        val bundle = Bundle()
        bundle.putString("SERVICE_PATH", "/house/service/edit/custom_desc")
        title?.run {
            bundle.putString("TITLE", this)
        }
        desc?.run {
            bundle.putString("DESC", this)
        }

        val serviceQueryArgs = Bundle()
        projectCustomSettingId?.let {
            serviceQueryArgs.putLong("PROJECT_CUSTOM_SETTING_ID", it)
        }
        categoryId?.let {
            serviceQueryArgs.putLong("CUSTOM_DESCRIPTION_CATEGORY_ID", it)
        }
        groupId?.let {
            serviceQueryArgs.putLong("GROUP_ID", it)
        }
        entityAppendName?.let {
            serviceQueryArgs.putString("ENTITY_APPEND_NAME", it)
        }
        entityAppendField?.let {
            serviceQueryArgs.putString("ENTITY_APPEND_FIELD", it)
        }
        entityAppendKey?.let {
            serviceQueryArgs.putString("ENTITY_APPEND_KEY", it)
        }
        bundle.putBundle("QUERY_ARGS", serviceQueryArgs)

        // Replies arrive on request code 16, distinct from the 132 of openIssueDescEditor,
        // although both open the same edit_desc route.
        ARouter.getInstance().build("/publicui/activity/edit_desc")
                .with(bundle)
                .navigation(
                        activity,
                        16
                )
    }

    /**
     * 显示时间选择器
     */
    fun showDatePicker(
            supportFragmentManager: FragmentManager,
            initialTime: Long,
            listener: SelectDateBottomDialogFragment.SelectCallback
    ) {
        // The picker starts at initialTime and reports through listener; it is shown with the
        // showDialogAllowingStateLoss extension under the fragment's classTag.
        SelectDateBottomDialogFragment(initialTime, listener).showDialogAllowingStateLoss(
                supportFragmentManager,
                SelectDateBottomDialogFragment.classTag
        )
    }

    /**
     * 打开选择问题类别页面
     */
    fun openCategorySelector(
            activity: Activity,
            projectId: Long,
            taskId: Long,
            filterCheckItemKeys: ArrayList<String>?,
            categoryKey: String?,
            checkItemKey: String?,
            guessYouWantText: String?,
            maxHistoryNum: Int?
    ) {
        // The task must exist: a null from getTask throws NullPointerException here before any
        // navigation. Its sorted categories supply the keys the selector is limited to.
        val task = ARouter.getInstance().navigation(TaskService::class.java).getTask(taskId)!!
        val categoryList = task.sortedCategoryList
        val categoryKeys = ArrayList<String>(categoryList.map { it.key })
        val bundle = Bundle()
        bundle.putString(
                "TITLE",
                activity.getString(R.string.house_issue_field_select_check_item)
        )
        bundle.putStringArrayList(
                "CATEGORY_KEY_ARRAY_LIST",
                categoryKeys
        )
        // The filter list is passed only when non-empty, so null and empty both mean no filtering.
        if (!ListUtil.isEmpty(filterCheckItemKeys)) {
            bundle.putStringArrayList(
                    "FILTER_CHECK_ITEM_KEY_LIST",
                    filterCheckItemKeys
            )
        }
        bundle.putBoolean(
                "IS_SELECT_LEAF_ONLY",
                true
        )
        bundle.putBoolean(
                "is_show_recent_use",
                true
        )
        bundle.putBoolean(
                "IS_SHOW_CASCADE_SELECT",
                true
        )

        // Guess-you-want suggestions are shown only when ModuleService reports updated modules.
        val moduleList = ARouter.getInstance().navigation(ModuleService::class.java).hasUpdatedModules()
        bundle.putBoolean(
                "IS_SHOW_GUESS_YOU_WANT",
                moduleList
        )
        // Empty strings are treated like null for these three optional texts and are not written.
        if (!TextUtils.isEmpty(categoryKey)) {
            bundle.putString(
                    "CATEGORY_KEY",
                    categoryKey
            )
        }
        if (!TextUtils.isEmpty(checkItemKey)) {
            bundle.putString(
                    "CHECK_ITEM_KEY",
                    checkItemKey
            )
        }
        if (!TextUtils.isEmpty(guessYouWantText)) {
            bundle.putString(
                    "GUESS_YOU_WANT_TEXT",
                    guessYouWantText
            )
        }
        // Only null is skipped, so a zero limit is still passed on.
        maxHistoryNum?.let {
            bundle.putInt(
                    "CHECK_ITEM_MAX_HISTORY_NUM",
                    maxHistoryNum
            )
        }
        // The recent-use history is keyed per project and task by plain concatenation; e.g.
        // projectId 12 and taskId 345 give "yanfang12345".
        bundle.putString(
                "recent_use_store_key",
                "yanfang" + projectId + taskId
        )
        ARouter
                .getInstance()
                .build("/publicui/activity/select_single_category")
                .with(bundle)
                .navigation(
                        activity,
                        129
                )
    }

    /**
     * 打开选择区域页面
     */
    fun openAreaSelector(
            activity: Activity,
            taskId: Long,
            selectedAreaId: Long?
    ) {
        // Only leaf areas can be picked and the search bar is hidden; the chosen area comes back
        // on request code 131.
        val bundle = Bundle()
        bundle.putBoolean(
                "IS_SELECT_LEAF_ONLY",
                true
        )
        bundle.putBoolean("IS_SHOW_SEARCH_BAR", false)
        bundle.putString(
                "SERVICE_PATH",
                "/house/service/select/issue_area"
        )
        bundle.putString(
                "NAME",
                activity.getString(R.string.building_title_activity_select_area)
        )
        // The preselected area is passed only when non-null, while taskId always goes into
        // QUERY_ARGS for the area service.
        selectedAreaId?.run {
            bundle.putLong(
                    "selected_area_id",
                    selectedAreaId
            )
        }
        val queryArgs = Bundle()
        queryArgs.putLong(
                "TASK_ID",
                taskId
        )
        bundle.putBundle(
                "QUERY_ARGS",
                queryArgs
        )
        ARouter.getInstance()
                .build("/publicui/activity/select_area")
                .with(bundle)
                .navigation(
                        activity,
                        131
                )
    }

    /**
     * 打开问题描述页面
     */
    fun openIssueDescription(
            activity: FragmentActivity,
            historyText: String,
            categoryKey: String?,
            checkItemKey: String?
    ) {
        // Fast repeat taps are ignored; otherwise IssueDescriptionActivity.start receives the
        // prior text and the optional keys.
        if (ClickFilter.isFastClick()) {
            return
        }
        IssueDescriptionActivity.start(
                activity,
                historyText,
                categoryKey,
                checkItemKey
        )
    }

    /**
     * 显示添加描述图片弹窗
     */
    fun showAddDescAndPhotoDialog(
            context: Context,
            fragmentManager: FragmentManager,
            projectId: Long,
            passAudit: Boolean,
            showAlbum: Boolean,
            onlyShowAppAlbum: Boolean,
            taskId: Long,
            listener: AddDescAndPhotoDialogFragment.OnDescAndPhotoListener
    ) {
        if (ClickFilter.isFastClick()) {
            return
        }

        // A passing audit uses the same pass string for both title and desc, while a failing one
        // uses a separate title and description string.
        val title = context.getString(
                if (passAudit) R.string.building_pass_the_audit else R.string.building_not_pass_audit)
        val desc = context.getString(
                if (passAudit) R.string.building_pass_the_audit else R.string.house_issue_not_pass_audit_desc_1)
        val photoPath = FileDirUtil.getMediaDir(
                context,
                "yanfang",
                1,
                1
        )

        // The lookup may return null here; unlike openCategorySelector this does not throw, and
        // the requirement flags are simply omitted.
        val task = ARouter.getInstance().navigation(TaskService::class.java).getTask(taskId)
        val bundle = Bundle().apply {
            putString("TITLE", title)
            putString("DESC", desc)
            putInt("camera_feature", 3)
            putString("PATH", photoPath)
            putLong("PROJECT_ID", projectId)
            putString(
                    "PROJECT_NAME",
                    ARouter.getInstance().navigation(ProjectService::class.java).getProjectName(projectId)
            )
            putBoolean("is_auto_save_photo_to_album", SettingManager.getInstance().isAutoSaveTakePicture())
            putBoolean("is_auto_save_photo_to_app_album", SettingManager.getInstance().isAutoSaveTakePictureToAppAlbum())
            putBoolean("is_support_skip_diy_option", true)

            // approve_desc_status drives the requirements: 30 needs a photo, 20 a description, 40
            // both, 10 either one, and 50 also supplies approve_default_desc for empty input; e.g.
            // status 40 puts true for both required flags and false for the either-one flag.
            if (task != null) {
                putBoolean("IS_PHOTO_REQUIRED", isPhotoRequired(task.approve_desc_status))
                putBoolean("IS_DESC_REQUIRED", isDescRequired(task.approve_desc_status))
                putBoolean(
                        "is_desc_or_photo_required_one",
                        10 == task.approve_desc_status
                )
                if (50 == task.approve_desc_status) {
                    putString("default_desc_when_input_empty", task.approve_default_desc)
                }
            }
            putString("MODULE_APP_NAME", "yanfang")
            putBoolean("IS_SUPPORT_AUDIO_TO_TEXT", true)
            putBoolean("IS_SHOW_VIDEO_ALBUM", true)
            putBoolean("IS_SHOW_ALBUM", showAlbum)
            putBoolean("IS_ONLY_SHOW_APP_ALBUM", onlyShowAppAlbum)
        }

        // Quick-select description phrases are offered only when rejecting.
        if (!passAudit) {
            val descArray = context.resources.getStringArray(R.array.house_issue_audit_quick_desc)
            bundle.putStringArray("desc_quick_selection_array", descArray)
        }

        // Unlike showDatePicker, this uses the plain show call under the fragment's TAG.
        AddDescAndPhotoDialogFragment.newInstance(bundle, listener).show(
                fragmentManager,
                AddDescAndPhotoDialogFragment.TAG
        )
    }

    /**
     * 创建整改的描述照片输入配置
     */
    fun createRepairInputConfig(task: HouseTask): DescDialogFragment.InputConfig {
        // Repair requirements use the same status mapping as the audit dialog but read
        // repair_desc_status and repair_default_desc, and a null default desc becomes an empty
        // string.
        val inputConfig = DescDialogFragment.InputConfig()
        inputConfig.isPhotoRequired = isPhotoRequired(task.repair_desc_status)
        inputConfig.isTextRequired = isDescRequired(task.repair_desc_status)
        inputConfig.isTextOrPhotoRequiredOne = 10 == task.repair_desc_status
        if (50 == task.repair_desc_status) {
            val desc = task.repair_default_desc
            inputConfig.defaultDescWhenInputEmpty = desc ?: ""
        }
        inputConfig.projectId = task.project_id
        // 未设置时按 10 处理
        val photoStatus = task.repair_photo_status ?: 10
        // Photo status mapping: 10 shows all albums, 20 shows only the app album, and any other
        // value hides the album; e.g. null becomes 10, giving showAlbum true and onlyShowAppAlbum
        // false.
        inputConfig.showAlbum = photoStatus == 10 || photoStatus == 20
        inputConfig.onlyShowAppAlbum = photoStatus == 20
        return inputConfig
    }

    /**
     * 状态为 30 或 40 时照片必填
     */
    fun isPhotoRequired(status: Int?): Boolean {
        // A null status matches neither value and returns false; 40 is the one status for which
        // both this and isDescRequired are true.
        return status == 30 || status == 40
    }

    /**
     * 状态为 20 或 40 时描述必填
     */
    fun isDescRequired(status: Int?): Boolean {
        // Null also yields false here, so an unset status leaves the description optional.
        return status == 20 || status == 40
    }

}
