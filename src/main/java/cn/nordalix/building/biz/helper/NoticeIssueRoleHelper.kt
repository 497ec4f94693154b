/*
 * Parses notice-issue role lists from JSON, splits them by role_type into repairer (10) and
 * checker (20) entries, and opens the routed person picker. Role lists are written and read with
 * the same captured list type, so JSON made by toJson2 can be read back by parseRoleList. The two
 * public openers differ only in single or multiple selection, the title string and the request
 * code (103 or 104). The calling Activity tells the two picks apart in its result callback by that
 * request code.
 */
package cn.nordalix.building.biz.helper

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import cn.nordalix.bizbase.util.GsonUtil
import cn.nordalix.brirevio.entity.biz.SelectPersonTagInfo
import cn.nordalix.building.R
import cn.nordalix.building.domain.notice.NoticeIssueRole
import com.google.gson.reflect.TypeToken
import java.util.Collections
import com.alibaba.android.arouter.launcher.ARouter

object NoticeIssueRoleHelper {
    /**
     * Keeps the generic element type for Gson. A raw List type would make Gson read each element
     * as a map instead of a NoticeIssueRole.
     */
    private val roleListType = object : TypeToken<List<NoticeIssueRole>?>() {}.type

    private fun toJson2(list: List<NoticeIssueRole>?): String {
        return GsonUtil.getGson().toJson(list, roleListType)
    }

    /**
     * Repairer entries are those whose role_type is 10. The checker filter below uses 20 in the
     * same way.
     */
    private fun filterRepairerRoles(list: List<NoticeIssueRole>): List<NoticeIssueRole> {
        return list.filter { it.role_type == 10 }
    }

    private fun filterCheckerRoles(list: List<NoticeIssueRole>): List<NoticeIssueRole> {
        return list.filter { it.role_type == 20 }
    }

    /**
     * Both picker tabs get the whole unfiltered role list as JSON, and the same JSON is also sent
     * as the custom repository data. USER_IDS is added only when it is non-empty. Navigating with
     * a request code delivers the result to the activity's result callback.
     */
    private fun startSelectPerson(activity: Activity, roleList: List<NoticeIssueRole>, userIds: String?, isMultiple: Boolean, nameResId: Int, path: String, requestCode: Int) {
        val tags = ArrayList<SelectPersonTagInfo>()
        val commonRepairerProvider = ArrayList<String>().apply { add(toJson2(roleList)) }

        tags.add(SelectPersonTagInfo(activity.getString(R.string.building_corrective_person), commonRepairerProvider))
        val bothRoleProvider = ArrayList<String>().apply { add(toJson2(roleList)) }
        tags.add(SelectPersonTagInfo(activity.getString(R.string.building_tab_title_both_repairer_and_checker), bothRoleProvider))
        val bundle = Bundle().apply {
            if (!TextUtils.isEmpty(userIds)) {
                putString("USER_IDS", userIds)
            }
            putBoolean("IS_MULTIPLE", isMultiple)
            putString("NAME", activity.getString(nameResId))
            putString("PATH", path)
            putSerializable("LIST", tags)
            putString("CUSTOM_USER_REPOSITORY_DATA", toJson2(roleList))
        }
        ARouter.getInstance().build("/publicui/activity/select_person")
                .with(bundle).navigation(activity, requestCode)
    }

    /**
     * Any parse failure is logged and turned into an empty list, so callers never see the
     * exception.
     */
    fun parseRoleList(roleListStr: String): List<NoticeIssueRole> {
        return try {
            GsonUtil.getGson().fromJson(roleListStr, roleListType)
        } catch (e: Exception) {
            e.printStackTrace()
            Collections.emptyList()
        }
    }

    /**
     * Example: the entries {user 5, type 10}, {user 5, type 20} and {user 7, type 20} give only
     * the checker entry for user 5. The result is matched by user_id alone, and repeated checker
     * entries are all kept.
     */
    fun filterCheckersAlsoRepairers(roleList: List<NoticeIssueRole>): List<NoticeIssueRole> {
        val checkers = filterCheckerRoles(roleList)
        val repairers = filterRepairerRoles(roleList).map { it.user_id }
        //在检查角色中筛选二者都包含的角色
        return checkers.filter { repairers.contains(it.user_id) }
    }

    /**
     * This is the complement of filterCheckersAlsoRepairers within the checkers. For the example
     * above it returns only user 7's entry.
     */
    fun filterCheckersNotRepairers(roleList: List<NoticeIssueRole>): List<NoticeIssueRole> {
        val checkers = filterCheckerRoles(roleList)
        val repairers = filterRepairerRoles(roleList).map { it.user_id }
        //在检查角色中筛选不属于整改角色的角色
        return checkers.filter { !repairers.contains(it.user_id) }
    }

    /**
     * Single selection, returned under request code 103.
     */
    fun openRepairerSelector(activity: Activity, roleList: List<NoticeIssueRole>, selectedUserIds: String) {
        startSelectPerson(activity, roleList, selectedUserIds, false, R.string.building_select_leader_repairer, "/building/service/notice_issue_repairer", 103);

    }

    /**
     * Multiple selection, returned under request code 104. It uses the same service path as the
     * single repairer picker.
     */
    fun openCommonRepairerSelector(activity: Activity, roleList: List<NoticeIssueRole>, selectedUserIds: String) {
        startSelectPerson(activity, roleList, selectedUserIds, true, R.string.building_select_common_repairer, "/building/service/notice_issue_repairer", 104);
    }
}
