/*
 * Shapes poster task lists into tree nodes, and stores or reads the poster header settings.
 * buildGroupSections makes one parent node per building, holding its tasks as children.
 * savePosterSettings writes the setting and its file list as JSON under two preference keys.
 * hasPosterSettings and getPosterSettingCompanyUrl read those keys back, so they report nothing
 * until a save has happened.
 */
package cn.nordalix.lorrovex.biz.helper

import android.text.TextUtils
import cn.nordalix.bizbase.util.GsonUtil
import cn.nordalix.bizbase.util.PreferenceStore
import cn.nordalix.lorrovex.domain.bo.MultiPosterTaskSection
import cn.nordalix.lorrovex.domain.bo.PosterGroupTaskSection
import cn.nordalix.lorrovex.domain.bo.PosterSettingDetail
import cn.nordalix.lorrovex.domain.bo.PosterSettingFile
import cn.nordalix.lorrovex.domain.bo.PosterTaskSection
import cn.nordalix.lorrovex.domain.response.PosterSettingDetailResponse
import cn.nordalix.lorrovex.domain.response.PosterTaskListResponse
import cn.nordalix.util.common.ListUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.chad.library.adapter.base.entity.node.BaseNode

object NodePosterHelper {

    /**
     * 处理待生成海报列表，按届楼栋分组
     */
    fun buildGroupSections(response: PosterTaskListResponse): List<MultiPosterTaskSection> {
        val rootNodeItemList = mutableListOf<MultiPosterTaskSection>()

        val groupHouseList = response.group_house
        val groupHouseTaskList = response.group_house_task
        // group_house must be non-null. group_house_task is only dereferenced when there is at
        // least one building, and it is scanned in full for each building.
        for (groupHouse in groupHouseList!!) {
            val parentGroupTask = PosterGroupTaskSection().apply {
                house_id = groupHouse.house_id
                house_name = groupHouse.house_name
                task_count = groupHouse.task_count
            }
            val subTaskSection = mutableListOf<PosterTaskSection>()
            for (task in groupHouseTaskList!!) {
                if (task.house_id == groupHouse.house_id) {
                    subTaskSection.add(task)
                }
            }
            // Tasks keep response order and only the last child is flagged true: t1, t2 become
            // (t1, false), (t2, true). A building with no tasks gets null children.
            val subTaskList = if (!ListUtil.isEmpty(subTaskSection)) {
                ArrayList<BaseNode>().apply {
                    subTaskSection.forEachIndexed { index, it ->
                        this.add(MultiPosterTaskSection(null, it, index == subTaskSection.size - 1, null))
                    }
                }
            } else null
            rootNodeItemList.add(MultiPosterTaskSection(parentGroupTask, null, false, subTaskList))
        }
        return rootNodeItemList
    }

    /**
     * 获取公司头像：组织信息图片
     */
    fun getPosterSettingCompanyUrl(): String {
        // Both stored strings must be non-empty. Otherwise, or when parsing throws, an empty
        // string is returned.
        val posterSettingDetailStr = PreferenceStore.getInstance().getUserString("poster_share_setting_detail")
        val posterSettingFileStr = PreferenceStore.getInstance().getUserString("poster_share_setting_file")
        if (TextUtils.isEmpty(posterSettingDetailStr) || TextUtils.isEmpty(posterSettingFileStr)) {
            return ""
        }

        return try {
            val posterSetting = Gson().fromJson<PosterSettingDetail>(
                    posterSettingDetailStr,
                    object : TypeToken<PosterSettingDetail>() {}.type
            )
            val posterFileList = Gson().fromJson<List<PosterSettingFile>>(
                    posterSettingFileStr,
                    object : TypeToken<List<PosterSettingFile>>() {}.type
            )
            val companyLogo = posterSetting.company_logo ?: return ""
            // company_logo is matched against each file's file_md5, and the first url entry of the
            // match is returned. No match, or no url entry, also gives an empty string.
            return posterFileList!!.find { it.file_md5 == companyLogo }?.url?.getOrNull(0) ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * 是否已保存海报头图设置
     */
    fun hasPosterSettings(): Boolean {
        // Only the detail key is checked, so this can be true while the file list was never
        // stored.
        return !TextUtils.isEmpty(PreferenceStore.getInstance().getUserString("poster_share_setting_detail"))
    }

    /**
     * 保存海报头图设置
     */
    fun savePosterSettings(response: PosterSettingDetailResponse) {
        // Each key is written only when its part is non-null, so a null part leaves the value from
        // an earlier save in place.
        try {
            if (response.poster_setting != null) {
                PreferenceStore.getInstance().putUserString("poster_share_setting_detail", GsonUtil.toJson(response.poster_setting))
            }
            if (response.file != null) {
                PreferenceStore.getInstance().putUserString("poster_share_setting_file", GsonUtil.toJson(response.file))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
