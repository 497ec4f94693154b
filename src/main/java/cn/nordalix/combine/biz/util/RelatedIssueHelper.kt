/*
 * Turns to-do and issue data into RelationIssueSection items for display, and keeps that data as
 * JSON strings in the "combine_related_issue_sp" preference group between sessions. The
 * to...Section functions resolve each entry to a CombineModule through a ModuleService obtained
 * from ARouter, and they drop entries that have no matching module. Each load/save pair shares one
 * key. Every loader catches its own failures and returns an empty list or null instead of
 * throwing. openRelatedIssueActivity takes the project id from OrganizationHelper and starts the
 * related-issue screen through AppModuleHelper.
 */
package cn.nordalix.combine.biz.util

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import app.base2.DefaultValues
import cn.nordalix.bizbase.util.GsonUtil
import cn.nordalix.bizbase.util.PreferenceStore
import cn.nordalix.brirevio.db.dataobject.combine.CombineModule
import cn.nordalix.brirevio.entity.biz.TodoTaskGroupInfo
import cn.nordalix.brirevio.helper.ModuleAppHelper
import cn.nordalix.brirevio.service.common.ModuleService
import cn.nordalix.combine.R
import cn.nordalix.combine.entity.TodoAppFlow
import cn.nordalix.combine.entity.TodoH5URL
import cn.nordalix.combine.entity.response.PollingTodoInfoResponse
import cn.nordalix.combine.entity.todo.RelatedIssueEntity
import cn.nordalix.combine.entity.todo.RelatedIssueModuleVO
import cn.nordalix.combine.entity.todo.RelationIssueSection
import cn.nordalix.combine.entity.todo.TodoIssueInfo
import cn.nordalix.util.common.ListUtil
import com.google.gson.reflect.TypeToken
import com.alibaba.android.arouter.launcher.ARouter

object RelatedIssueHelper {

    /**
     * Output keeps input order but can be shorter: an entity whose job_cls_id yields no module
     * from getCombineModule adds nothing. For example, three entities with one unknown id give two
     * sections.
     */
    fun toRelatedIssueSections(issueModuleList: List<RelatedIssueEntity>?): List<RelationIssueSection> {
        if (ListUtil.isEmpty(issueModuleList)) {
            return listOf()
        }
        val moduleService =
            ARouter.getInstance().navigation(ModuleService::class.java) as ModuleService

        return mutableListOf<RelationIssueSection>().apply {
            issueModuleList?.forEach {
                moduleService.getCombineModule(2, it.job_cls_id)?.also { module ->
                    add(
                        RelationIssueSection(
                            RelatedIssueModuleVO(
                                module, it.total_issues_count,
                                it.soon_expired_issues_count,
                                it.expired_issues_count
                            )
                        )
                    )
                }
            }
        }
    }

    /**
     * Returns null either when no polling info is given or when ModuleService has no module for
     * the "xunjian" key. The section carries only pollingInfo.cnt, with both expiry counts left
     * null.
     */
    fun toPollingSection(pollingInfo: PollingTodoInfoResponse?): RelationIssueSection? {
        if (pollingInfo == null) {
            return null
        }
        val moduleService =
            ARouter.getInstance().navigation(ModuleService::class.java) as ModuleService
        // The return inside also exits the whole function, so the final return null runs only when
        // the lookup yields null.
        moduleService.getCombineModuleByKey("xunjian")?.also { module ->
            return RelationIssueSection(
                RelatedIssueModuleVO(
                    module,
                    pollingInfo.cnt,
                    null,
                    null,
                    R.string.combine_wait_repair_issue_count
                )
            )
        }
        return null
    }

    /**
     * Each entry's category_cls is mapped to an app name through ModuleAppHelper and then looked
     * up by key. Unmatched entries are skipped, and every section shows issue_cnt under the 90-day
     * to-do count label.
     */
    fun toTodoIssueSections(todoInfoList: List<TodoIssueInfo>?): List<RelationIssueSection> {
        if (ListUtil.isEmpty(todoInfoList)) {
            return listOf()
        }
        val moduleService =
            ARouter.getInstance().navigation(ModuleService::class.java) as ModuleService

        return mutableListOf<RelationIssueSection>().apply {
            todoInfoList?.forEach {
                moduleService.getCombineModuleByKey(
                    ModuleAppHelper.getModuleAppName(it.category_cls)
                )?.also { module ->
                    add(
                        RelationIssueSection(
                            RelatedIssueModuleVO(
                                module,
                                it.issue_cnt,
                                null,
                                null,
                                R.string.combine_90_days_todo_count
                            )
                        )
                    )
                }
            }
        }
    }

    /**
     * Uses the same lookup as toTodoIssueSections, but each section is built from the module
     * alone, without any counts.
     */
    fun toModuleSections(todoInfoList: List<TodoIssueInfo>?): List<RelationIssueSection> {
        if (ListUtil.isEmpty(todoInfoList)) {
            return listOf()
        }
        val moduleService =
            ARouter.getInstance().navigation(ModuleService::class.java) as ModuleService

        return mutableListOf<RelationIssueSection>().apply {
            todoInfoList?.forEach {
                moduleService.getCombineModuleByKey(
                    ModuleAppHelper.getModuleAppName(it.category_cls)
                )?.also { module ->
                    add(RelationIssueSection(module))
                }
            }
        }
    }

    /**
     * An absent key reads back as the "" default, and a null result from Gson becomes an empty
     * list. Any exception is printed and also yields an empty list, so callers never receive null.
     */
    private fun loadTodoIssueInfoList(key: String): List<TodoIssueInfo> {
        return try {
            val listStr = PreferenceStore.getInstance().getCustomString(
                "combine_related_issue_sp",
                key,
                ""
            )
            val dataList = GsonUtil.getGson().fromJson<List<TodoIssueInfo>?>(
                listStr,
                object : TypeToken<List<TodoIssueInfo>>() {

                }.type
            ) ?: listOf()
            dataList
        } catch (e: Exception) {
            e.printStackTrace()
            listOf()
        }

    }

    /**
     * Serialization or write failures are only printed; the caller gets no signal that the save
     * did not happen.
     */
    private fun saveListToSp(key: String, list: List<TodoIssueInfo>) {
        try {
            PreferenceStore.getInstance().putCustomString(
                "combine_related_issue_sp",
                key,
                GsonUtil.toJson(list)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The building and house lists use separate keys in the same preference group, so saving one
     * does not overwrite the other.
     */
    fun getBuildingTodoIssueInfoList(): List<TodoIssueInfo> {
        return loadTodoIssueInfoList("building_todo_issue_info_key")
    }

    fun saveBuildingTodoIssueInfoList(dataList: List<TodoIssueInfo>) {
        saveListToSp("building_todo_issue_info_key", dataList)
    }

    fun getHouseTodoIssueInfoList(): List<TodoIssueInfo> {
        return loadTodoIssueInfoList("house_todo_issue_info_key")
    }

    fun saveHouseTodoIssueInfoList(dataList: List<TodoIssueInfo>) {
        saveListToSp("house_todo_issue_info_key", dataList)
    }

    fun loadPollingTodoIssueInfoList(): PollingTodoInfoResponse? {
        return try {
            // The count and the item list live under two keys, and the count defaults to 0. The
            // result is null unless the item string is non-empty and parses to a non-empty list,
            // so a stored count without items is ignored.
            val cnt = PreferenceStore.getInstance().getCustomInt(
                "combine_related_issue_sp", "polling_todo_issue_cnt_key",
                0
            )
            val infoStr = PreferenceStore.getInstance().getCustomString(
                "combine_related_issue_sp",
                "polling_todo_issue_info_key",
                ""
            )
            if (!TextUtils.isEmpty(infoStr)) {
                val dataList = GsonUtil.getGson().fromJson<List<TodoTaskGroupInfo>?>(
                    infoStr,
                    object : TypeToken<List<TodoTaskGroupInfo>>() {

                    }.type
                ) ?: listOf()
                if (ListUtil.isEmpty(dataList)) {
                    null
                } else PollingTodoInfoResponse(cnt, dataList)
            } else {
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Writes the count first and then the serialized items; loadPollingTodoIssueInfoList needs the
     * items to rebuild a response.
     */
    fun savePollingTodoIssueInfo(response: PollingTodoInfoResponse) {
        try {
            PreferenceStore.getInstance().putCustomInt(
                "combine_related_issue_sp",
                "polling_todo_issue_cnt_key",
                response.cnt
            )
            PreferenceStore.getInstance().putCustomString(
                "combine_related_issue_sp",
                "polling_todo_issue_info_key",
                GsonUtil.toJson(response.items)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Builds one key per type, so lists for different types stay apart. For example, type 3 gives
     * "related_issue_module_key_3_".
     */
    private fun getRelatedIssueModuleKey(relatedIssueType: Int): String {
        return "related_issue_module_key_" + relatedIssueType + "_"
    }

    /**
     * 获取关联不合格列表
     */
    fun loadRelatedIssueModuleList(relatedIssueType: Int): List<RelatedIssueEntity> {
        // Reads what saveRelatedIssueModuleList wrote for the same type; a type that was never
        // saved yields an empty list.
        return try {
            val listStr = PreferenceStore.getInstance().getCustomString(
                "combine_related_issue_sp",
                getRelatedIssueModuleKey(relatedIssueType),
                ""
            )
            val dataList = GsonUtil.getGson().fromJson<List<RelatedIssueEntity>?>(
                listStr,
                object : TypeToken<List<RelatedIssueEntity>>() {

                }.type
            ) ?: listOf()
            dataList
        } catch (e: Exception) {
            e.printStackTrace()
            listOf()
        }
    }

    /**
     * 保存不合格列表
     */
    fun saveRelatedIssueModuleList(relatedIssueType: Int, list: List<RelatedIssueEntity>?) {
        try {
            PreferenceStore.getInstance().putCustomString(
                "combine_related_issue_sp",
                getRelatedIssueModuleKey(relatedIssueType),
                GsonUtil.toJson(list)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 获取跳转标识列表
     */
    fun loadTodoAppFlowList(): List<TodoAppFlow> {
        return try {
            val listStr = PreferenceStore.getInstance().getCustomString(
                "combine_related_issue_sp",
                "todo_app_flow_key",
                ""
            )
            val dataList = GsonUtil.getGson().fromJson<List<TodoAppFlow>?>(
                listStr,
                object : TypeToken<List<TodoAppFlow>>() {

                }.type
            ) ?: listOf()
            dataList
        } catch (e: Exception) {
            e.printStackTrace()
            listOf()
        }

    }

    /**
     * 保存跳转标识列表
     */
    fun saveTodoAppFlowList(appFlowList: List<TodoAppFlow>) {
        try {
            PreferenceStore.getInstance().putCustomString(
                "combine_related_issue_sp",
                "todo_app_flow_key",
                GsonUtil.toJson(appFlowList)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 获取跳转URL列表
     */
    fun loadTodoH5URLList(): List<TodoH5URL> {
        return try {
            val listStr = PreferenceStore.getInstance().getCustomString(
                "combine_related_issue_sp",
                "todo_h5_url_key",
                ""
            )
            val dataList = GsonUtil.getGson().fromJson<List<TodoH5URL>?>(
                listStr,
                object : TypeToken<List<TodoH5URL>>() {

                }.type
            ) ?: listOf()
            dataList
        } catch (e: Exception) {
            e.printStackTrace()
            listOf()
        }

    }

    /**
     * 保存跳转URL列表
     */
    fun saveTodoH5UrlList(appFlowList: List<TodoH5URL>) {
        try {
            PreferenceStore.getInstance().putCustomString(
                "combine_related_issue_sp",
                "todo_h5_url_key",
                GsonUtil.toJson(appFlowList)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun openRelatedIssueActivity(activity: Activity, module: CombineModule, relatedIssueType: Int) {
        // getSelectedOrganization may choose and persist an organization as a side effect when
        // none is stored. When it finds none, the invalid-number constant is used as the project
        // id.
        val origanization = OrganizationHelper.getSelectedOrganization()
        val projectId = if (origanization != null) origanization.projectId else DefaultValues.LONG_INVALID_NUMBER
        val bundle = Bundle().apply {
            putLong("PROJECT_ID", projectId!!)
            putLong("MODULE_APP_ID", module.app_id)
            putInt("RELATED_ISSUE_TYPE", relatedIssueType)
        }

        val targetModuleTitle = "待办"
        // The postcard, the module's app_id and the fixed title are handed to
        // AppModuleHelper.startModuleWithPostcard rather than being navigated directly here.
        val postcard = ARouter.getInstance()
            .build("/collaboration/activity/related_issue")
            .with(bundle)
        AppModuleHelper.startModuleWithPostcard(
            activity,
            postcard,
            module.app_id,
            targetModuleTitle
        )
    }
}
