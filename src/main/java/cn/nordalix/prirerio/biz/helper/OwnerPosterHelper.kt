/*
 * Turns a poster task list into grouped tree sections and keeps poster share settings as JSON
 * strings in per-user preferences. savePosterSettings writes the setting detail and the file list.
 * hasPosterSettings checks only the detail key, and getPosterSettingCompanyUrl parses both back to
 * find the company logo's address. The read falls back to an empty string when data is missing or
 * cannot be parsed.
 */
package cn.nordalix.prirerio.biz.helper

import android.text.TextUtils
import cn.nordalix.bizbase.util.GsonUtil
import cn.nordalix.bizbase.util.PreferenceStore
import cn.nordalix.prirerio.domain.bo.MultiPosterTaskSection
import cn.nordalix.prirerio.domain.bo.PosterGroupTaskSection
import cn.nordalix.prirerio.domain.bo.PosterSettingDetail
import cn.nordalix.prirerio.domain.bo.PosterSettingFile
import cn.nordalix.prirerio.domain.bo.PosterTaskSection
import cn.nordalix.prirerio.domain.response.PosterSettingDetailResponse
import cn.nordalix.prirerio.domain.response.PosterTaskListResponse
import cn.nordalix.util.common.ListUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.chad.library.adapter.base.entity.node.BaseNode

object OwnerPosterHelper {

    fun buildGroupSections(response: PosterTaskListResponse): List<MultiPosterTaskSection> {
        val multiSectionList = ArrayList<MultiPosterTaskSection>()
        val groupHouseList = response.group_house
        val groupHouseTaskList = response.group_house_task
        // Both lists in the response must be non-null, or the !! throws. Each house becomes one
        // header section, in the order given.
        groupHouseList!!.map { houseGroup ->
            val groupSection = PosterGroupTaskSection().apply {
                this.house_id = houseGroup.house_id
                this.house_name = houseGroup.house_name
                this.task_count = houseGroup.task_count
            }
            var subItems: ArrayList<BaseNode>? = null
            val finalGroupHouseTaskList = ArrayList<PosterTaskSection>()
            // Tasks are matched to a house by house_id, so a task whose id matches no house is
            // left out of the result.
            groupHouseTaskList!!.forEach {
                if (it.house_id == houseGroup.house_id) {
                    finalGroupHouseTaskList.add(it)
                }
            }

            if (!ListUtil.isEmpty(finalGroupHouseTaskList)) {
                subItems = ArrayList()
                // Only the last task of a house is flagged true; with three tasks the flags are
                // false, false, true.
                finalGroupHouseTaskList.mapIndexed { index, section ->
                    subItems.add(MultiPosterTaskSection(null, section,
                            index == finalGroupHouseTaskList.size - 1, null))

                }
            }
            // A house with no matching tasks still gets a header, with null children.
            multiSectionList.add(MultiPosterTaskSection(groupSection, null, false, subItems))

        }
        return multiSectionList
    }

    fun getPosterSettingCompanyUrl(): String {
        val posterSettingDetailUrl = PreferenceStore.getInstance().getUserString("poster_share_setting_detail")
        val posterSettingFileUrl = PreferenceStore.getInstance().getUserString("poster_share_setting_file")

        // Both keys must hold text; if either is missing the result is an empty string.
        if (TextUtils.isEmpty(posterSettingDetailUrl) || TextUtils.isEmpty(posterSettingFileUrl)) {
            return ""
        }

        return try {
            val posterSetting: PosterSettingDetail =
                Gson().fromJson(posterSettingDetailUrl, object : TypeToken<PosterSettingDetail>() {}.type)

            val posterFileList: List<PosterSettingFile> = Gson().fromJson(posterSettingFileUrl, object : TypeToken<List<PosterSettingFile>>() {}.type)

            // The logo is stored as a file md5 and matched against the file list to find its urls.
            // The first url is returned.
            val companyLogo = posterSetting.company_logo ?: return ""

            val logoFile: PosterSettingFile = posterFileList.find {
                it.file_md5 == companyLogo
            } ?: return ""

            logoFile.url?.getOrNull(0) ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    fun hasPosterSettings(): Boolean {
        return !TextUtils.isEmpty(PreferenceStore.getInstance().getUserString("poster_share_setting_detail"))
    }

    fun savePosterSettings(response: PosterSettingDetailResponse) {
        try {
            // Each part is saved only when present, so a null part leaves the value stored earlier
            // in place.
            response.poster_setting?.let {
                PreferenceStore.getInstance().putUserString("poster_share_setting_detail", GsonUtil.toJson(it))
            }
            response.file?.let {
                PreferenceStore.getInstance().putUserString("poster_share_setting_file", GsonUtil.toJson(it))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
