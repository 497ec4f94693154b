/*
 * Parses a JSON list of NoticeIssueRole, splits it by role_type 10 versus 20, and opens the
 * ARouter person picker to choose a leader or a common repairer. Both launchers go through
 * startSelectPerson. It turns the role list back into JSON with the same list type used for
 * parsing and passes that JSON as each picker tag's data and as the custom user repository extra.
 * The picker result returns to the calling activity under request code 103 or 104.
 */
package cn.nordalix.house.biz.helper

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import cn.nordalix.bizbase.util.GsonUtil
import cn.nordalix.brirevio.entity.biz.SelectPersonTagInfo
import cn.nordalix.house.R
import cn.nordalix.house.domain.notice.NoticeIssueRole
import com.google.gson.reflect.TypeToken
import java.util.Collections
import com.alibaba.android.arouter.launcher.ARouter

object NoticeIssueRoleHelper {
    /**
     * Built once and shared by parsing and serializing, so Gson handles elements as
     * NoticeIssueRole rather than generic maps.
     */
    private val roleListType = object : TypeToken<List<NoticeIssueRole>>() {}.type

    private fun toJson3(list: List<NoticeIssueRole>): String {
        return GsonUtil.getGson().toJson(list, roleListType)
    }

    private fun filterRolesOfType10(list: List<NoticeIssueRole>): List<NoticeIssueRole> {
        return list.filter {
            it.role_type == 10
        }
    }

    private fun filterRolesOfType20(list: List<NoticeIssueRole>): List<NoticeIssueRole> {
        return list.filter {
            it.role_type == 20
        }
    }

    private fun startSelectPerson(activity: Activity, roleList: List<NoticeIssueRole>, userIds: String, multiple: Boolean,
                                  nameResId: Int, path: String, requestCode: Int) {
        // Two tags with different titles, each carrying the full role list as JSON.
        val personTags = ArrayList<SelectPersonTagInfo>()

        run {
            val name = activity.getString(R.string.building_corrective_person)
            val customUserRepository = ArrayList<String>()

            customUserRepository.add(toJson3(roleList))
            personTags.add(SelectPersonTagInfo(name, customUserRepository))
        }

        run {
            val name = activity.getString(R.string.building_tab_title_both_repairer_and_checker)
            val customUserRepository = ArrayList<String>()

            customUserRepository.add(toJson3(roleList))
            personTags.add(SelectPersonTagInfo(name, customUserRepository))
        }

        val postcard = Bundle()
        // The key is left out entirely when no ids are given.
        if (!TextUtils.isEmpty(userIds)) {
            postcard.putString("USER_IDS", userIds)
        }
        postcard.putBoolean("IS_MULTIPLE", multiple)
        postcard.putString("NAME", activity.getString(nameResId))
        postcard.putString("PATH", path)
        postcard.putSerializable("LIST", personTags)
        postcard.putString("CUSTOM_USER_REPOSITORY_DATA", toJson3(roleList))
        // Navigating with a request code starts the picker for a result delivered to this
        // activity.
        ARouter.getInstance()
                .build("/publicui/activity/select_person")
                .with(postcard)
                .navigation(activity, requestCode)
    }

    fun parseRoleList(roleListStr: String): List<NoticeIssueRole> {
        try {
            // Malformed JSON throws inside fromJson and falls through to the empty list.
            return GsonUtil.getGson().fromJson(roleListStr, roleListType)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return Collections.emptyList()
    }

    /**
     * 保留同时也是类型为10的用户的类型为20的角色
     */
    fun keepRolesOfType10Users(roleList: List<NoticeIssueRole>): List<NoticeIssueRole> {
        // For roles [A/10, A/20, B/20] this returns [A/20], while excludeRolesOfType10Users
        // returns [B/20]; type-10 entries themselves are never returned, and a user with several
        // type-20 roles keeps all of them.
        val roleOfType20List = filterRolesOfType20(roleList)
        val roleOfType10List = filterRolesOfType10(roleList)

        val roleOfType10UserIdList = roleOfType10List.map { it.user_id }
        return roleOfType20List.filter {
            roleOfType10UserIdList.contains(it.user_id)
        }
    }

    /**
     * 去除所有类型为10的用户
     */
    fun excludeRolesOfType10Users(roleList: List<NoticeIssueRole>): List<NoticeIssueRole> {
        val roleOfType20List = filterRolesOfType20(roleList)
        val roleOfType10List = filterRolesOfType10(roleList)

        val roleOfType10UserIdList = roleOfType10List.map { it.user_id }

        return roleOfType20List.filter {
            !roleOfType10UserIdList.contains(it.user_id)
        }
    }

    fun selectLeaderRepairer(activity: Activity, roleList: List<NoticeIssueRole>, selectedUserIds: String) {
        // Single choice, request code 103.
        startSelectPerson(activity, roleList, selectedUserIds, false, R.string.building_select_leader_repairer,
                "/house/service/notice_issue_repairer", 103)
    }

    fun selectCommonRepairer(activity: Activity, roleList: List<NoticeIssueRole>, selectedUserIds: String) {
        // Multiple choice, request code 104, on the same service path as the leader picker.
        startSelectPerson(activity, roleList, selectedUserIds, true, R.string.building_select_common_repairer,
                "/house/service/notice_issue_repairer", 104)
    }

}
