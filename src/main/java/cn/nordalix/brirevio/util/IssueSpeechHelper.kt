/*
 * Turns speech-to-text results attached to captured media into IssueSpeechInfo records, one per
 * issue. Deletion, lookup and storage go to an IssueSpeechService resolved through ARouter when
 * the object first loads. Callers build records with buildSpeechInfos or the single-issue wrapper,
 * then pass them to saveSpeechInfos, because the build step persists nothing.
 */
package cn.nordalix.brirevio.util

import android.text.TextUtils
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.brirevio.db.dataobject.common.IssueSpeechInfo
import cn.nordalix.brirevio.helper.ModuleAppHelper
import cn.nordalix.brirevio.service.common.IssueSpeechService
import com.alibaba.android.arouter.launcher.ARouter

object IssueSpeechHelper {

    private val issueSpeechService: IssueSpeechService = ARouter.getInstance().navigation(IssueSpeechService::class.java)

    fun buildSpeechInfoForIssue(appType: Int, photoInfoList: List<PhotoInfo>, submittedResult: String?, issueUuid: String): List<IssueSpeechInfo> {
        return buildSpeechInfos(appType, photoInfoList, submittedResult, mutableListOf(issueUuid))
    }

    fun buildSpeechInfos(appType: Int, photoInfoList: List<PhotoInfo>, submittedResult: String?, issueUuidList: List<String>): List<IssueSpeechInfo> {
        val issueSpeechInfoList: MutableList<IssueSpeechInfo> = ArrayList()
        if (!photoInfoList.isEmpty()) {

            // 封装该issue的语音识别结果
            val recognitionResult: MutableList<String?> = ArrayList()
            val videoMd5s: MutableList<String?> = ArrayList()

            // Only entries with mediaType 1 and non-empty recognized text count; text and md5 are
            // added together, so both lists stay index-aligned.
            for (photoInfo in photoInfoList) {
                if (photoInfo.mediaType == 1 && !TextUtils.isEmpty(photoInfo.audioToTextStr)) {
                    recognitionResult.add(photoInfo.audioToTextStr)
                    videoMd5s.add(photoInfo.md5)

                }
            }

            // With no recognized text the result is empty, however many issue ids are given.
            // Example: texts "open door" and "wet floor" become recognition_result "open door|wet
            // floor", copied into every issue's record.
            if (!recognitionResult.isEmpty()) {
                issueUuidList.forEach {
                    val issueSpeechInfo = IssueSpeechInfo().apply {
                        issue_uuid = it
                        module_key = ModuleAppHelper.getModuleAppName(appType)
                        recognition_result = TextUtils.join("|", recognitionResult)
                        this.submitted_result = submittedResult ?: ""
                        // Every record gets the same videoMd5s list instance, not a copy.
                        video_md5s = videoMd5s
                    }

                    issueSpeechInfoList.add(issueSpeechInfo)
                }

            }
        }

        return issueSpeechInfoList
    }

    fun deleteSpeechInfos(uuidList: List<String>) {

        issueSpeechService.deleteSpeechByIssueUuids(uuidList)
    }

    fun getSpeechInfoList(moduleName: String): List<IssueSpeechInfo> {
        return issueSpeechService.getSpeechByModuleKey(moduleName)
    }

    fun saveSpeechInfos(issueSpeechInfoList: List<IssueSpeechInfo>) {
        issueSpeechService.saveSpeechInfos(issueSpeechInfoList)
    }
}
