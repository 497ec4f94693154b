/*
 * Opens the shared picker and editor screens through ARouter, packing each request into a Bundle
 * and starting the target with navigation(activity, requestCode), so the answer comes back to the
 * calling Activity's result callback under that code. The description editors, the area picker and
 * the responsible-unit picker carry a SERVICE_PATH plus a nested QUERY_ARGS bundle. The person
 * pickers instead carry PATH, NAME, USER_IDS and a serialized LIST of tag groups. Several entry
 * points return without navigating when ClickFilter.isFastClick() returns true, and two small
 * checks test a status against fixed pairs of values.
 */
package cn.nordalix.building.biz.helper

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import cn.nordalix.brirevio.db.dataobject.building.BuildingTask
import cn.nordalix.brirevio.entity.biz.SelectPersonTagInfo
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.ListUtil
import app.building.helper.CategoryCache
import com.alibaba.android.arouter.launcher.ARouter

object BuildingRouter {

    /**
     * Opens the description editor with request code 16. A null text, setting id or category id
     * leaves its key out of the bundle rather than storing a default, so the receiver sees that
     * key as absent.
     */
    fun startEditCustomDesc(activity: Activity, text: String?, projectCustomSettingId: Long?, customDescriptionCategoryId: Long?) {
        val navigateBundle = Bundle()
        navigateBundle.putString("SERVICE_PATH", "/building/service/edit/custom_desc")
        text?.let { navigateBundle.putString("DESC", it) }
        val extraQueryParamBundle = Bundle().apply {
            projectCustomSettingId?.let { putLong("PROJECT_CUSTOM_SETTING_ID", it) }
            customDescriptionCategoryId?.let { putLong("CUSTOM_DESCRIPTION_CATEGORY_ID", it) }
         }
        navigateBundle.putBundle("QUERY_ARGS", extraQueryParamBundle)
        ARouter.getInstance()
                .build("/publicui/activity/edit_desc")
                .with(navigateBundle)
                .navigation(activity, 16)
    }

    /**
     * Opens the same editor screen as startEditCustomDesc, but under a different SERVICE_PATH and
     * request code 132, with the category and check item keys passed as string query args. This
     * entry has no fast-click check of its own; startEditIssueDescFromFragment adds one.
     */
    fun startEditIssueDesc(activity: Activity, text: String?, categoryKey: String?, checkItemKey: String?) {
        val navigateBundle = Bundle()
        navigateBundle.putString("SERVICE_PATH", "/building/service/edit/issue_desc")
        text?.let { navigateBundle.putString("DESC", it) }
        val extraQueryParamBundle = Bundle().apply {
            categoryKey?.let { putString("CATEGORY_KEY", it) }
            checkItemKey?.let { putString("CHECK_ITEM_KEY", it) }
        }
        navigateBundle.putBundle("QUERY_ARGS", extraQueryParamBundle)
        ARouter.getInstance()
                .build("/publicui/activity/edit_desc")
                .with(navigateBundle)
                .navigation(activity, 132)
    }

    /**
     * True only for 30 or 40; null or any other value gives false.
     */
    fun isStatus30Or40(status: Int?): Boolean {
        return (status != null && 30 == status)
                || (status != null && 40 == status)
    }

    /**
     * True only for 20 or 40; null gives false.
     */
    fun isStatus20Or40(status: Int?): Boolean {
        return (status != null && 20 == status)
                || (status != null && 40 == status)
    }

    /**
     * Uses request code 131. IS_SELECT_LEAF_ONLY sits in the outer bundle, while the optional ids
     * go into QUERY_ARGS and each is left out when null.
     */
    fun startSelectArea(
        activity: Activity,
        taskId: Long? = null,
        isSelectLeafOnly: Boolean,
        projectId: Long? = null,
        areaId: Long? = null
    ) {
        val navigateBundle = Bundle().apply {
            putBoolean("IS_SELECT_LEAF_ONLY", isSelectLeafOnly)
            putString("SERVICE_PATH", "/building/service/select/area")
        }
        val extraQueryParamBundle = Bundle().apply {
            taskId?.let { putLong("TASK_ID", it) }
            projectId?.let { putLong("PROJECT_ID", it) }
            areaId?.let { putLong("AREA_ID", it) }
        }
        navigateBundle.putBundle("QUERY_ARGS", extraQueryParamBundle)
        ARouter.getInstance()
                .build("/publicui/activity/select_area")
                .with(navigateBundle)
                .navigation(activity, 131)
    }

    fun startSelectSingleCategory(
        activity: Activity,
        projectId: Long,
        task: BuildingTask?,
        categoryKey: String?,
        checkItemKey: String?
    ) {
        // Returns without any navigation when ClickFilter.isFastClick() returns true.
        if (ClickFilter.isFastClick()) {
            return
        }

        val categoryList = CategoryCache.getInstance().getRootCategories(projectId, task)
        val categoryKeyList = categoryList?.map { it.key }
        val bundle = Bundle()
        // When the cache returns null or an empty list, CATEGORY_KEY_ARRAY_LIST is not put at all,
        // and the !! below is reached only after this emptiness check has passed.
        if (!ListUtil.isEmpty(categoryKeyList)) {
            bundle.putStringArrayList("CATEGORY_KEY_ARRAY_LIST", ArrayList(categoryKeyList!!))
        }
        bundle.putBoolean("is_show_recent_use", true)
        bundle.putBoolean("IS_SELECT_LEAF_ONLY", true)
        if (!TextUtils.isEmpty(categoryKey)) {
            bundle.putString("CATEGORY_KEY", categoryKey)
        }
        if (!TextUtils.isEmpty(checkItemKey)) {
            bundle.putString("CHECK_ITEM_KEY", checkItemKey)
        }
        // The recent-use key joins the project id and the task id as text: projectId 5 with a null
        // task gives gongcheng5null, and projectId 5 with task_id 8 gives gongcheng58.
        bundle.putString("recent_use_store_key", "gongcheng" + projectId + task?.task_id?.toString())
        ARouter.getInstance()
                .build("/publicui/activity/select_single_category")
                .with(bundle)
                .navigation(activity, 129)
    }

    fun startSelectChecker(activity: Activity, projectId: Long, teamId: Long?, isMultiple: Boolean, title: String, userIds: String?) {
        if (ClickFilter.isFastClick()) {
            return
        }

        // The picker receives a single tag group whose tags are the project id followed by the
        // team id, when a team id is given.
        val list = ArrayList<SelectPersonTagInfo>()
        val tags = ArrayList<String>()
        tags.add(projectId.toString())
        teamId?.let { tags.add(it.toString()) }
        list.add(SelectPersonTagInfo("", tags))
        val bundle = Bundle()
        bundle.putString("USER_IDS", userIds ?: "")
        bundle.putBoolean("IS_MULTIPLE", isMultiple)
        bundle.putString("NAME", title)
        bundle.putString("PATH", "/building/service/select/checker")
        bundle.putSerializable("LIST", list)
        // Single choice returns under request code 1 and multiple choice under 2. The repairer
        // pickers use the same codes, so the caller cannot tell the pickers apart by code alone.
        val requestCode = if (isMultiple) 2 else 1
        ARouter.getInstance()
                .build("/publicui/activity/select_person")
                .with(bundle)
                .navigation(activity, requestCode)
    }

    fun startSelectRepairerByClassify(activity: Activity, projectId: Long, teamId: Long?, isMultiple: Boolean, title: String, userIds: String?) {
        if (ClickFilter.isFastClick()) {
            return
        }

        val list = ArrayList<SelectPersonTagInfo>()
        val tags = ArrayList<String>()
        tags.add(projectId.toString())
        teamId?.let { tags.add(it.toString()) }
        list.add(SelectPersonTagInfo("", tags))

        val bundle = Bundle()
        // Unlike startSelectChecker, this variant also passes PROJECT_ID as a long and opens the
        // by-classify person screen; the tags and request codes are built the same way.
        bundle.putLong("PROJECT_ID", projectId)
        bundle.putString("USER_IDS", userIds ?: "")
        bundle.putBoolean("IS_MULTIPLE", isMultiple)
        bundle.putString("NAME", title)
        bundle.putString("PATH", "/building/service/select/repairer")
        bundle.putSerializable("LIST", list)

        val requestCode = if (isMultiple) 2 else 1
        ARouter.getInstance()
                .build("/publicui/activity/select_person_by_classify")
                .with(bundle)
                .navigation(activity, requestCode)
    }

    fun startSelectRepairerById(activity: Activity, projectId: Long, teamId: Long?, title: String, extraId: String?, historyRepairerId: String) {
        if (ClickFilter.isFastClick()) {
            return
        }

        val list = ArrayList<SelectPersonTagInfo>()
        val tags = ArrayList<String>()
        tags.add(projectId.toString())
        teamId?.let { tags.add(it.toString()) }
        // When extraId is given, it becomes a third tag after the project and team ids. For
        // example, project 5 and team 7 give the tags 5, 7 and then the extraId string, in that
        // order.
        extraId?.let { tags.add(it) }
        list.add(SelectPersonTagInfo("", tags))
        val bundle = Bundle()
        // Always single choice with request code 1. historyRepairerId is non-null and goes into
        // USER_IDS unchanged, whereas the other pickers map a null value to an empty string.
        bundle.putString("USER_IDS", historyRepairerId)
        bundle.putBoolean("IS_MULTIPLE", false)
        bundle.putString("NAME", title)
        bundle.putString("PATH", "/building/service/select/repairer_by_id")
        bundle.putSerializable("LIST", list)
        ARouter.getInstance()
                .build("/publicui/activity/select_person")
                .with(bundle)
                .navigation(activity, 1)
    }

    /**
     * Uses request code 148. There is no fast-click check here, and PROJECT_ID and PARTNER_ID
     * travel inside QUERY_ARGS rather than in the outer bundle.
     */
    fun startSelectResponsibleUnit(activity: Activity, projectId: Long, title: String, partnerId: String) {
        val navigateBundle = Bundle().apply {
            putString("NAME", title)
            putString("SERVICE_PATH", "/building/service/select/responsible_unit")
        }
        val extraQueryParamBundle = Bundle().apply {
            putLong("PROJECT_ID", projectId)
            putString("PARTNER_ID", partnerId)
        }
        navigateBundle.putBundle("QUERY_ARGS", extraQueryParamBundle)
        ARouter.getInstance()
                .build("/publicui/activity/select_responsible_unit")
                .with(navigateBundle)
                .navigation(activity, 148)
    }

    /**
     * Adds the fast-click check before delegating. A FragmentActivity is an Activity, so this
     * reuses startEditIssueDesc and its request code 132.
     */
    fun startEditIssueDescFromFragment(activity: FragmentActivity, text: String, key: String?, checkitemKey: String?) {
        if (ClickFilter.isFastClick()) {
            return
        }
        startEditIssueDesc(activity, text, key, checkitemKey)
    }
}
