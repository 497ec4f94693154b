/*
 * Builds argument Bundles and opens shared publicui screens through ARouter for the
 * nodes-acceptance flow. The screens are editing a custom description, editing an issue
 * description, and picking a single category. Each launch uses navigation(activity, requestCode),
 * so the result returns to the calling Activity under 1001, 132 or 129. Both edit methods open the
 * same editor route and differ by SERVICE_PATH. DESC sits at the top level, while the other values
 * travel in a nested QUERY_ARGS Bundle.
 */
package cn.nordalix.lorrovex.biz.helper

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import cn.nordalix.lorrovex.biz.service.TaskService
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.ListUtil
import com.alibaba.android.arouter.launcher.ARouter

object NodeAcceptanceNavigator {

    /**
     * Resolved once, when the object is first used; the cast throws if ARouter returns no
     * TaskService.
     */
    private val taskService = ARouter.getInstance().navigation(TaskService::class.java) as TaskService

    fun editCustomDesc(activity: Activity,
                       desc: String?,
                       groupId: Long?,
                       entityAppendName: String?,
                       entityAppendField: String?,
                       entityAppendKey: String?) {
        // Null arguments are left out, so the receiving screen sees an absent key rather than a
        // null entry.
        val params = Bundle()
        params.putString("SERVICE_PATH", "/nodes_acceptance/service/edit_custom_desc")
        desc?.let {
            params.putString("DESC", it)
        }
        val queryArgs = Bundle()
        groupId?.let { queryArgs.putLong("GROUP_ID", it) }
        entityAppendName?.let { queryArgs.putString("ENTITY_APPEND_NAME", it) }
        entityAppendField?.let { queryArgs.putString("ENTITY_APPEND_FIELD", it) }
        entityAppendKey?.let { queryArgs.putString("ENTITY_APPEND_KEY", it) }
        // The exit_max_length value is 200 here and 100 in editIssueDesc.
        queryArgs.putInt("exit_max_length", 200)

        params.putBundle("QUERY_ARGS", queryArgs)
        ARouter.getInstance()
                .build("/publicui/activity/edit_desc")
                .with(params)
                .navigation(activity, 1001)
    }

    fun editIssueDesc(activity: Activity, desc: String?, categoryKey: String?, checkItemKey: String?, photoDescList: ArrayList<String>?) {
        val params = Bundle()
        params.putString("SERVICE_PATH", "/nodes_acceptance/service/edit_issue_desc")
        desc?.let {
            params.putString("DESC", it)
        }
        val queryArgs = Bundle()
        queryArgs.putInt("exit_max_length", 100)
        categoryKey?.let { queryArgs.putString("CATEGORY_KEY", it) }
        checkItemKey?.let { queryArgs.putString("CHECK_ITEM_KEY", it) }
        // An empty list is dropped just like null, so photo_desc_list is present only when it has
        // entries.
        photoDescList?.takeIf { !ListUtil.isEmpty(it) }?.let {
            queryArgs.putStringArrayList("photo_desc_list", it)
        }
        params.putBundle("QUERY_ARGS", queryArgs)
        ARouter.getInstance()
                .build("/publicui/activity/edit_desc")
                .with(params)
                .navigation(activity, 132)
    }

    fun selectSingleCategory(activity: Activity, userId: Long, taskUuid: String?, checkItemKey: String?, filterCheckItemKeyList: ArrayList<String>? = null) {
        // Returns before any lookup when ClickFilter reports a fast click.
        if (ClickFilter.isFastClick()) {
            return
        }

        if (TextUtils.isEmpty(taskUuid)) {
            return
        }
        // Does nothing when taskUuid is empty or matches no task; the emptiness check above covers
        // the !!.
        val task = taskService.getTaskByUuid(taskUuid!!) ?: return

        // The picker is rooted at the task's root category, passed as a one-element string list.
        val categoryKeyList = arrayListOf(task.root_category_id.toString())

        val bundle = Bundle().apply {
            putStringArrayList("CATEGORY_KEY_ARRAY_LIST", categoryKeyList)
            putBoolean("IS_SELECT_LEAF_ONLY", true)
            putBoolean("is_show_recent_use", true)
            putBoolean("IS_SHOW_CASCADE_SELECT", true)
            if (!TextUtils.isEmpty(checkItemKey)) {
                putString("CHECK_ITEM_KEY", checkItemKey)
            }
            if (!ListUtil.isEmpty(filterCheckItemKeyList)) {
                putStringArrayList("FILTER_CHECK_ITEM_KEY_LIST", filterCheckItemKeyList)
            }
            // Recent-use history is keyed per user and task; for example, userId 7 with taskUuid
            // "ab" gives "nodes_acceptance7ab".
            putString("recent_use_store_key", "nodes_acceptance" + userId + taskUuid)
        }

        ARouter.getInstance()
                .build("/publicui/activity/select_single_category")
                .with(bundle)
                .navigation(activity, 129)
    }

}
