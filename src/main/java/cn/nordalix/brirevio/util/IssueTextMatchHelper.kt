/*
 * Builds IssueTextMatchInfo records that tie a submitted check item key and text to one or more
 * issues. Deletion, lookup and saving pass through to an IssueTextMatchService obtained from
 * ARouter when the object is first used. Building depends on ModuleService and writes nothing, so
 * saveTextMatches must be called to persist the records.
 */
package cn.nordalix.brirevio.util

import cn.nordalix.brirevio.db.dataobject.common.IssueTextMatchInfo
import cn.nordalix.brirevio.helper.ModuleAppHelper
import cn.nordalix.brirevio.service.common.IssueTextMatchService
import cn.nordalix.brirevio.service.common.ModuleService
import com.alibaba.android.arouter.launcher.ARouter

object IssueTextMatchHelper {

    private val issueTextMatchService: IssueTextMatchService
    private val moduleService: ModuleService

    init {
        issueTextMatchService = ARouter.getInstance().navigation(IssueTextMatchService::class.java)
        moduleService = ARouter.getInstance().navigation(ModuleService::class.java)
    }

    fun buildTextMatchForIssue(appType: Int, issueUuid: String, checkItemKey: String, text: String?): List<IssueTextMatchInfo> {
        return buildTextMatchInfos(appType, mutableListOf(issueUuid), checkItemKey, text)
    }

    fun buildTextMatchInfos(appType: Int, issueUuidList: List<String>, checkItemKey: String, text: String?): List<IssueTextMatchInfo> {

        // When no updated modules are reported, no records are built, whatever the number of issue
        // ids.
        if (!moduleService.hasUpdatedModules()) {
            return emptyList()
        }

        val issueTextMatchInfoList: MutableList<IssueTextMatchInfo> = ArrayList()

        // One record per issue id, all sharing the module key, check item key and text. Text may
        // be null and is stored as given, and an empty id list yields an empty result.
        for (issueUuid in issueUuidList) {
            val issueTextMatchInfo = IssueTextMatchInfo().apply {
                this.issue_uuid = issueUuid
                this.module_key = ModuleAppHelper.getModuleAppName(appType)
                this.submitted_check_item_key = checkItemKey
                this.text = text
            }

            issueTextMatchInfoList.add(issueTextMatchInfo)
        }

        return issueTextMatchInfoList
    }

    fun deleteTextMatches(uuidList: List<String>) {
        issueTextMatchService.deleteTextMatchByIssueUuids(uuidList)
    }

    fun getTextMatchList(moduleName: String): List<IssueTextMatchInfo> {
        return issueTextMatchService.getTextMatchByModuleKey(moduleName)
    }

    fun saveTextMatches(issueTextMatchList: List<IssueTextMatchInfo>) {
        issueTextMatchService.saveTextMatches(issueTextMatchList)
    }
}
