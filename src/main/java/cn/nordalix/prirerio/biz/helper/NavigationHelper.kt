/*
 * Opens shared screens from the public UI module through ARouter for a result: two description
 * editors and a single-category picker. Arguments go into a Bundle. The editors also get a
 * SERVICE_PATH naming the service that handles the edit, plus a nested QUERY_ARGS bundle. Request
 * codes 1001, 132 and 129 let the calling activity tell the three results apart.
 */
package cn.nordalix.prirerio.biz.helper

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import cn.nordalix.prirerio.biz.service.TaskService
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.ListUtil
import com.alibaba.android.arouter.launcher.ARouter

object NavigationHelper {

    /**
     * Looked up once at object initialization. Only openSelectCategory uses it, to resolve the
     * task.
     */
    private val taskService: TaskService = ARouter.getInstance().navigation(TaskService::class.java)

    /**
     * Null optional arguments are left out of the bundles rather than stored as null. The editor
     * receives an exit_max_length of 200 here and 100 for issue descriptions.
     */
    fun openEditCustomDesc(activity: Activity, desc: String?, groupId: Long?,
                           entityAppendName: String?, entityAppendField: String?, entityAppendKey: String?) {
        val bundle = Bundle()
        bundle.putString("SERVICE_PATH", "/owner_house/service/edit_custom_desc")
        desc?.let { bundle.putString("DESC", desc) }

        val argsBundle = Bundle()
        groupId?.let { argsBundle.putLong("GROUP_ID", groupId) }
        entityAppendName?.let { argsBundle.putString("ENTITY_APPEND_NAME", entityAppendName) }
        entityAppendField?.let { argsBundle.putString("ENTITY_APPEND_FIELD", entityAppendField) }
        entityAppendKey?.let { argsBundle.putString("ENTITY_APPEND_KEY", entityAppendKey) }
        argsBundle.putInt("exit_max_length", 200)
        bundle.putBundle("QUERY_ARGS", argsBundle)

        ARouter.getInstance()
            .build("/publicui/activity/edit_desc")
            .with(bundle)
            .navigation(activity, 1001)
    }

    fun openEditIssueDesc(activity: Activity, desc: String?, categoryKey: String?, checkItemKey: String?, photoDescList: ArrayList<String>?) {
        val bundle = Bundle()
        bundle.putString("SERVICE_PATH", "/owner_house/service/edit_issue_desc")
        desc?.let { bundle.putString("DESC", desc) }

        val argsBundle = Bundle()
        argsBundle.putInt("exit_max_length", 100)
        categoryKey?.let { argsBundle.putString("CATEGORY_KEY", categoryKey) }
        checkItemKey?.let { argsBundle.putString("CHECK_ITEM_KEY", checkItemKey) }
        // The photo description list is passed only when it is non-null and non-empty.
        if (photoDescList != null && !ListUtil.isEmpty(photoDescList)) {
            argsBundle.putStringArrayList("photo_desc_list", photoDescList)
        }

        bundle.putBundle("QUERY_ARGS", argsBundle)

        ARouter.getInstance()
            .build("/publicui/activity/edit_desc")
            .with(bundle)
            .navigation(activity, 132)
    }

    fun openSelectCategory(
        activity: Activity,
        projectId : Long,
        taskUuid: String?,
        checkItemKey: String?,
        filterCheckItemKeys: ArrayList<String>? = null
    ) {
        // A fast repeat click returns silently before any task lookup.
        if(ClickFilter.isFastClick()) {
            return
        }
        if (TextUtils.isEmpty(taskUuid)) {
            return
        }
        // An unknown task uuid opens nothing.
        val task = taskService.getTaskByUuid(taskUuid!!) ?: return
        val categoryKeys = ArrayList<String>()
        // Only the task's root category, as a string, limits the picker; the picker also allows
        // leaf selection only.
        categoryKeys.add(task.root_category_id.toString())

        val bundle = Bundle()
        bundle.putStringArrayList("CATEGORY_KEY_ARRAY_LIST", categoryKeys)
        bundle.putBoolean("IS_SELECT_LEAF_ONLY", true)
        bundle.putBoolean("is_show_recent_use", true)
        bundle.putBoolean("IS_SHOW_CASCADE_SELECT", true)

        if (!TextUtils.isEmpty(checkItemKey)) {
            bundle.putString("CHECK_ITEM_KEY", checkItemKey)
        }
        // The filter list is added only when ListUtil reports it non-empty.
        if ( !ListUtil.isEmpty(filterCheckItemKeys)) {
            bundle.putStringArrayList("FILTER_CHECK_ITEM_KEY_LIST", filterCheckItemKeys)
        }
        // The key joins its parts without separators: projectId 12 and taskUuid "abc" give
        // "owner_house12abc", so each project and task pair keeps its own recent-use list.
        bundle.putString("recent_use_store_key", "owner_house" + projectId + taskUuid)

        ARouter.getInstance()
            .build("/publicui/activity/select_single_category")
            .with(bundle)
            .navigation(activity, 129)
    }
}
