/*
 * Launches the shared selection pages (area, category, person) through ARouter with request codes,
 * so the calling activity receives the result. Each launcher packs its arguments into a Bundle,
 * including a service path string. The rest are plain converters: finding an area that has a
 * drawing, mapping a date-type code to a pattern, and converting between UserInfo and
 * PersonSection with localized status text.
 */
package cn.nordalix.collaboration.biz.helper

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import cn.nordalix.brirevio.db.dataobject.common.Area
import cn.nordalix.brirevio.db.dataobject.common.UserInfo
import cn.nordalix.brirevio.entity.biz.SelectPersonTagInfo
import cn.nordalix.brirevio.service.base.ProjectService
import cn.nordalix.collaboration.R
import cn.nordalix.collaboration.biz.manager.AreaManager
import cn.nordalix.publicui.entity.bo.vo.PersonSection
import cn.nordalix.util.common.ClickFilter
import java.io.Serializable
import com.alibaba.android.arouter.launcher.ARouter

object SelectHelper {

    /**
     * 启动区域选择
     */
    fun startSelectArea(
        activity: Activity,
        isSelectLeafOnly: Boolean,
        jobClassifyId: Long,
        groupId: Long,
        projectId: Long,
        isShowMultiArea: Boolean,
        selectedAreaIds: List<Long>?,
        categoryKey: String? = null,
        categoryId: String? = null
    ) {
        // Top-level keys configure the picker page, while filtering arguments go into the nested
        // QUERY_ARGS bundle.
        val bundle = Bundle()
        bundle.putBoolean("NEED_NETWORK", true)
        bundle.putBoolean("IS_SELECT_LEAF_ONLY", isSelectLeafOnly)
        bundle.putString("SERVICE_PATH", "/collaboration/service/select/area")
        bundle.putBoolean("IS_SHOW_MULTI_AREA", isShowMultiArea)

        val queryBundle = Bundle()
        queryBundle.putLong("job_cls_id", jobClassifyId)
        queryBundle.putLong("GROUP_ID", groupId)
        queryBundle.putLong("PROJECT_ID", projectId)
        // Null or empty category values are left out of the query bundle entirely, so no key
        // appears for them.
        if (!TextUtils.isEmpty(categoryKey)) {
            queryBundle.putString("CATEGORY_KEY", categoryKey)
        }
        if (!TextUtils.isEmpty(categoryId)) {
            queryBundle.putString("AREA_IDS", categoryId)
        }
        bundle.putBundle("QUERY_ARGS", queryBundle)

        // More than one preselected id opens the multi-area page with all ids. Exactly one opens
        // the single page with that id, and null or empty opens it with nothing preselected. The
        // two pages return under different request codes, 137 and 131.
        if (selectedAreaIds != null && selectedAreaIds.size > 1) {
            bundle.putLongArray("selected_area_ids", selectedAreaIds.toLongArray())
            ARouter.getInstance()
                .build("/publicui/activity/select_multi_area")
                .with(bundle).navigation(activity, 137)
        } else {
            if (selectedAreaIds != null && selectedAreaIds.size == 1) {
                bundle.putLong("selected_area_id", selectedAreaIds[0])
            }
            ARouter.getInstance()
                .build("/publicui/activity/select_area")
                .with(bundle).navigation(activity, 131)
        }
    }

    /**
     * 启动分类选择
     */
    fun startSelectCategory(
        activity: Activity,
        isSelectLeafOnly: Boolean,
        groupId: Long,
        rootCategoryIdList: List<Long>,
        pageTitle: String
    ) {
        val bundle = Bundle()
        bundle.putBoolean("IS_SELECT_LEAF_ONLY", isSelectLeafOnly)
        bundle.putBoolean("NEED_NETWORK", true)
        bundle.putLong("GROUP_ID", groupId)
        bundle.putInt("CATEGORY_CLS", 60)
        // The root ids are joined with commas, so [3, 8] is passed as "3,8" and an empty list
        // gives an empty string.
        bundle.putString("CATEGORY_IDS", TextUtils.join(",", rootCategoryIdList))
        bundle.putBoolean("IS_SHOW_CATEGORY_ONLY", true)
        bundle.putString("TITLE", pageTitle)
        ARouter.getInstance().build("/publicui/activity/select_single_category")
            .with(bundle)
            .navigation(activity, 129)
    }

    /**
     * 启动选择人员
     */
    fun startSelectUser(
        activity: Activity,
        jobClassifyId: Long,
        isMultiple: Boolean,
        title: String,
        historyUserId: String,
        groupId: Long?,
        projectId: Long?
    ) {
        // When ClickFilter reports a rapid repeat, the call returns without opening anything.
        if (ClickFilter.isFastClick()) {
            return
        }
        val tagInfoList = mutableListOf<SelectPersonTagInfo>()
        // Values are positional: jobClassifyId first, then groupId and projectId only when
        // non-null. For example, jobClassifyId 5, groupId null and projectId 9 give ["5", "9"].
        val valueList = ArrayList<String>()
        valueList.add(jobClassifyId.toString())
        groupId?.let {
            valueList.add(it.toString())
        }
        projectId?.let {
            valueList.add(it.toString())
        }
        val tagInfo = SelectPersonTagInfo("", valueList)
        tagInfoList.add(tagInfo)

        val bundle = Bundle()
        // 人员选择参数
        bundle.putString("USER_IDS", historyUserId)
        bundle.putBoolean("IS_MULTIPLE", isMultiple)
        bundle.putString("NAME", title)
        bundle.putString(
            "PATH",
            "/collaboration/service/select/user_in_project"
        )
        bundle.putSerializable(
            "LIST",
            tagInfoList as Serializable
        )
        // The request code tells the caller whether a multiple (104) or single (103) selection is
        // returning.
        val requestCode = if (isMultiple) 104 else 103
        ARouter.getInstance().build("/publicui/activity/select_person")
            .with(bundle).navigation(activity, requestCode)
    }

    /**
     * 启动选择人员，按角色筛选
     */
    fun startSelectUserByRole(
        activity: Activity,
        jobClassifyId: Long,
        isMultiple: Boolean,
        title: String,
        historyUserId: String,
        groupId: Long?,
        projectId: Long?,
        categoryKey: String?,
        roleIds: List<Long>?
    ) {
        if (ClickFilter.isFastClick()) {
            return
        }
        // Without role ids, selection falls back to the plain project-user path.
        if (roleIds == null) {
            startSelectUser(
                activity,
                jobClassifyId,
                isMultiple,
                title,
                historyUserId,
                groupId,
                projectId
            )
        } else {
            val tagInfoList = mutableListOf<SelectPersonTagInfo>()
            // Value order here is projectId, then the project's team id if ProjectService finds
            // the project, then the role ids joined by commas. Project 7 in team 3 with roles [1,
            // 2] gives ["7", "3", "1,2"]; a null projectId leaves only ["1,2"].
            val valueList = ArrayList<String>()
            projectId?.let {
                valueList.add(it.toString())
                with((ARouter.getInstance()
                    .navigation(ProjectService::class.java) as ProjectService)) {
                    getProject(it)?.team_id?.let { teamId ->
                        valueList.add(teamId.toString())
                    }
                }
            }

            valueList.add(TextUtils.join(",", roleIds))
            val tagInfo = SelectPersonTagInfo("", valueList)
            tagInfoList.add(tagInfo)

            val bundle = Bundle()
            // 人员选择参数
            bundle.putString("USER_IDS", historyUserId)
            bundle.putBoolean("IS_MULTIPLE", isMultiple)
            bundle.putString("NAME", title)
            bundle.putBoolean("NEED_NETWORK", true)
            bundle.putString(
                "PATH",
                "/collaboration/service/select/user_by_role"
            )
            bundle.putSerializable(
                "LIST",
                tagInfoList as Serializable
            )
            val requestCode = if (isMultiple) 104 else 103
            ARouter.getInstance().build("/publicui/activity/select_person")
                .with(bundle).navigation(activity, requestCode)
        }
    }

    /**
     * Returns the area itself if it has a non-empty drawing_md5, else its direct parent if that
     * has one, else null. Only one level up is checked. A null id, an unknown area or a null
     * AreaManager instance also gives null.
     */
    fun getAreaWithDrawing(areaId: Long?): Area? {
        return if (areaId == null) {
            null
        } else {
            val area = AreaManager.getInstance()?.getAreaById(areaId)
            if (area != null) {
                if (TextUtils.isEmpty(area.drawing_md5)) {
                    val fatherArea =
                        AreaManager.getInstance()?.getAreaById(area.father_id)
                    if (fatherArea != null && !TextUtils.isEmpty(fatherArea.drawing_md5)) {
                        fatherArea
                    } else {
                        null
                    }
                } else {
                    area
                }
            } else {
                null
            }
        }
    }

    /**
     * Maps date-type codes 1 to 5 to patterns of growing precision, from month down to seconds;
     * any other code gives an empty string.
     */
    fun getDateFormat(dateType: Int): String =
        when (dateType) {
            1 -> {
                "yyyy-MM"
            }
            2 -> {
                "yyyy-MM-dd"
            }
            3 -> {
                "yyyy-MM-dd HH"
            }
            4 -> {
                "yyyy-MM-dd HH:mm"
            }
            5 -> {
                "yyyy-MM-dd HH:mm:ss"
            }
            else -> ""
        }

    /**
     * A null list gives null and an empty list gives an empty list; only id, name and mobile are
     * copied.
     */
    fun toPersonSectionsSimple(selectedUserList: List<UserInfo>?): MutableList<PersonSection>? {
        return selectedUserList?.let {
            val sections = mutableListOf<PersonSection>()
            for (user in it) {
                val sec = PersonSection().apply {
                    id = user.id
                    name = user.name
                    mobile = user.mobile
                }
                sections.add(sec)
            }
            sections
        }
    }

    fun toAuditPersonSections(
        context: Context,
        managerList: List<UserInfo>?
    ): MutableList<PersonSection>? {
        // A null name becomes an empty string. Results 0, 1 and 2 map to the not-audited, passed
        // and not-passed labels; any other value leaves statusStr empty.
        return managerList?.let {
            val sections = mutableListOf<PersonSection>()
            for (user in it) {
                val sec = PersonSection().apply {
                    id = user.id
                    name = user.name ?: ""
                    mobile = user.mobile
                    result = user.result
                    statusStr = when (user.result) {
                        0 -> {
                            context.resources.getString(R.string.collaboration_issue_audit_result_no_audit)
                        }
                        1 -> {
                            context.resources.getString(R.string.collaboration_issue_audit_result_pass)
                        }
                        2 -> {
                            context.resources.getString(R.string.collaboration_issue_audit_result_not_pass)
                        }
                        else -> ""
                    }
                }
                sections.add(sec)
            }
            sections
        }
    }

    /**
     * Reverse of the simple conversion: only id, name and mobile carry back, and null input
     * returns null.
     */
    fun toUserInfos(persons: List<PersonSection>?): List<UserInfo>? {
        return persons?.map { person ->
            UserInfo().apply {
                id = person.id
                name = person.name
                mobile = person.mobile
            }
        }
    }

    fun buildManagePersonSections(
        context: Context,
        userId: Long?,
        userName: String?,
        userMobile: String?,
        manageResult: Int? = 0,
    ): List<PersonSection>? {
        // A null or zero userId gives null instead of a one-item list.
        return if (userId == null || userId == 0L) {
            null
        } else {
            listOf(
                PersonSection().also {
                    it.id = userId
                    it.name = userName
                    it.mobile = userMobile
                    // manageResult defaults to 0, the not-managed label; a null or unlisted value
                    // gives an empty status.
                    it.statusStr = when (manageResult) {
                        0 -> context.resources.getString(R.string.collaboration_manage_result_not_manage)
                        1 -> context.resources.getString(R.string.collaboration_manage_result_managed)
                        2 -> context.resources.getString(
                            R.string.collaboration_manage_result_managed_not_pass
                        )
                        else -> ""
                    }
                }
            )
        }
    }

}
