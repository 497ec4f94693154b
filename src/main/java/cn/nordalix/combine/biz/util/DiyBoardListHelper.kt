/*
 * Persists, per organization level, the list of custom boards and the board the user selected,
 * each as Gson JSON in PreferenceStore. Both use buildLevelKey's string under separate stores, so
 * they do not overwrite BoardConfigHelper's data. Readers return an empty list or null when
 * nothing is stored or parsing fails. Writers replace the previous value.
 */
package cn.nordalix.combine.biz.util

import android.text.TextUtils
import cn.nordalix.bizbase.util.GsonUtil
import cn.nordalix.bizbase.util.PreferenceStore
import cn.nordalix.brirevio.entity.biz.BoardConfigLevelArg
import cn.nordalix.brirevio.entity.biz.ModuleDiyBoardInfo
import com.google.gson.reflect.TypeToken

object DiyBoardListHelper {

    /**
     * Lazily created Gson types, one for the stored list and one for the single selected board.
     */
    private val configListType by lazy { object : TypeToken<List<ModuleDiyBoardInfo>>() {}.type }
    private val configType by lazy { object : TypeToken<ModuleDiyBoardInfo?>() {}.type }

    /**
     * 根据当前权限信息构建一个[BoardConfigLevelArg]，使用该对象获取经过keyBy后的key
     */
    fun buildCurrentLevelArg(): BoardConfigLevelArg {
        // Project wins over group, then company; only company keeps teamId and only project keeps
        // projectId.
        val levelArg = BoardConfigLevelArg()
        val selectedOrganization = OrganizationHelper.getSelectedOrganization()
        selectedOrganization?.let {
            levelArg.level = when {
                it.isProject -> "project"
                it.team.isGroup -> "group"
                else -> "company"
            }
            levelArg.teamId = if ("company" == levelArg.level) {
                it.teamId
            } else {
                null
            }
            levelArg.projectId = if ("project" == levelArg.level) {
                it.projectId
            } else {
                null
            }
        }
        return levelArg
    }

    /**
     * 构建一个唯一key，根据传入的[levelArg]构建
     */
    private fun buildLevelKey(levelArg: BoardConfigLevelArg): String {
        // Same key format as BoardConfigHelper, e.g. "level_project_projectId_3".
        return StringBuilder().apply {
            append("level_").append(levelArg.level)
            if (levelArg.teamId != null) {
                append("_teamId_").append(levelArg.teamId)
            }
            if (levelArg.projectId != null) {
                append("_projectId_").append(levelArg.projectId)
            }
        }.toString()
    }

    /**
     * 获取自定义看板的模块列表
     */
    fun getDiyBoardList(levelArg: BoardConfigLevelArg): List<ModuleDiyBoardInfo> {
        return try {
            val jsonStr = PreferenceStore.getInstance().getCustomString("diy_board_list_sp", buildLevelKey(levelArg))
            // An empty or missing string skips parsing and returns an empty list.
            if (!TextUtils.isEmpty(jsonStr)) {
                val list: List<ModuleDiyBoardInfo> = GsonUtil.getGson().fromJson(jsonStr, configListType)
                // toList returns a separate list rather than the one Gson produced.
                list.toList()
            } else {
                emptyList()
            }
        } catch (e: Exception) {
            // Parse errors are printed and treated as an empty list.
            e.printStackTrace()
            emptyList()
        }
    }

    /**
     * 保存自定义看板列表
     */
    fun saveDiyBoardList(levelArg: BoardConfigLevelArg, diyBoardList: List<ModuleDiyBoardInfo>) {
        PreferenceStore.getInstance().putCustomString("diy_board_list_sp", buildLevelKey(levelArg), GsonUtil.toJson(diyBoardList))
    }

    /**
     * 获取用户选择的看板
     */
    fun getSelectedDiyBoard(levelArg: BoardConfigLevelArg): ModuleDiyBoardInfo? {
        var moduleDiyBoard: ModuleDiyBoardInfo? = null
        try {
            // Stays null when nothing is stored or the JSON cannot be parsed.
            val folderStr = PreferenceStore.getInstance().getCustomString("user_diy_board_selected", buildLevelKey(levelArg))
            if (!TextUtils.isEmpty(folderStr)) {
                moduleDiyBoard = GsonUtil.getGson().fromJson(folderStr, configType)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return moduleDiyBoard
    }

    /**
     * 保存用户选择的看板
     */
    fun saveSelectedDiyBoard(levelArg: BoardConfigLevelArg, diyBoard: ModuleDiyBoardInfo) {
        // Replaces any earlier selection for this level.
        PreferenceStore.getInstance().putCustomString("user_diy_board_selected", buildLevelKey(levelArg), GsonUtil.toJson(diyBoard))
    }

}
