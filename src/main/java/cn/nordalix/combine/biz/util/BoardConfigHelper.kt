/*
 * Keeps each organization level's board configuration in PreferenceStore as Gson JSON, under a key
 * built from a BoardConfigLevelArg. buildCurrentLevelArg derives that arg from the selected
 * organization, and every read and write goes through buildLevelKey, so callers must pass the same
 * arg to read back what they saved. Readers deserialize the stored list and keep only auth_switch
 * entries. reportModuleBoardInfo sends the current level's authorized list to the server behind a
 * loading dialog.
 */
package cn.nordalix.combine.biz.util

import android.content.Context
import cn.nordalix.bizbase.util.GsonUtil
import cn.nordalix.bizbase.util.PreferenceStore
import cn.nordalix.brirevio.entity.biz.BoardConfigLevelArg
import cn.nordalix.brirevio.entity.biz.BoardFeature
import cn.nordalix.brirevio.entity.biz.ModuleBoardInfo
import cn.nordalix.combine.biz.sync.api.CombineHttpService
import com.google.gson.reflect.TypeToken
import widget.dialog.LoadingDialogManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object BoardConfigHelper {

    /**
     * Built lazily, once; the TypeToken keeps the List element type so Gson can deserialize into
     * ModuleBoardInfo.
     */
    private val configListType by lazy { object : TypeToken<List<ModuleBoardInfo>>() {}.type }

    /**
     * 根据当前权限信息构建一个[BoardConfigLevelArg]，使用该对象获取经过keyBy后的key
     */
    fun buildCurrentLevelArg(): BoardConfigLevelArg {
        val levelArg = BoardConfigLevelArg()
        val selectedOrganization = OrganizationHelper.getSelectedOrganization()
        selectedOrganization?.run {
            // Project is checked before group, so a project inside a group team yields "project".
            // With no selected organization, the arg keeps its defaults.
            levelArg.level = when {
                this.isProject -> "project"
                this.team.isGroup -> "group"
                else -> "company"
            }
            // Only a company level keeps teamId and only a project level keeps projectId; a group
            // level leaves both null, so all groups share one key.
            levelArg.teamId = if ("company" == levelArg.level) this.teamId else null
            levelArg.projectId = if ("project" == levelArg.level) this.projectId else null
        }
        return levelArg
    }

    /**
     * 构建一个唯一key，根据传入的[levelArg]构建
     */
    private fun buildLevelKey(levelArg: BoardConfigLevelArg): String {
        return StringBuilder().apply {
            // Example: level "company" with teamId 7 gives "level_company_teamId_7"; a project arg
            // gives "level_project_projectId_<id>".
            append("level_").append(levelArg.level)
            levelArg.teamId?.run {
                append("_teamId_").append(this)
            }
            levelArg.projectId?.run {
                append("_projectId_").append(this)
            }
        }.toString()
    }

    fun isDiyBoardAuthEnabled(levelArg: BoardConfigLevelArg): Boolean {
        // Returns false when nothing was stored for this level.
        return PreferenceStore.getInstance().getCustomBoolean("diy_board_auth_sp", buildLevelKey(levelArg), false)
    }


    /**
     * 获取已授权的看板配置,筛选出全部authSwitched:true的moduleBoardInfo列表
     */
    fun getAuthorizedBoardList(levelArg: BoardConfigLevelArg): List<ModuleBoardInfo> {
        // Any exception while reading or parsing is printed and turned into an empty list, so
        // callers never see an error here.
        return try {
            val jsonStr = PreferenceStore.getInstance().getCustomString("board_info_sp", buildLevelKey(levelArg))
            val list = GsonUtil.getGson().fromJson<List<ModuleBoardInfo>>(jsonStr, configListType)
            list.filter { it.auth_switch }.toList()
        } catch (e: Exception) {
            e.printStackTrace()
            emptyList()
        }
    }

    /**
     * 获取含有custom_switch为true的feature的moduleBoardInfo
     */
    fun getFeatureEnabledBoardList(levelArg: BoardConfigLevelArg): List<ModuleBoardInfo> {
        // Keeps boards whose hasNonCustomFeature check passes, meaning at least one feature has
        // custom_switch true.
        return getAuthorizedBoardList(levelArg).filter {
            hasNonCustomFeature(it)
        }
    }

    /**
     * 判断一个[ModuleBoardInfo]是否有custom_switch为true的feature
     */
    private fun hasNonCustomFeature(moduleBoardInfo: ModuleBoardInfo): Boolean {
        // A null features list counts as having no such feature.
        moduleBoardInfo.features?.run {
            for (feature in this) {
                if (feature.custom_switch) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 根据moduleName获取
     */
    fun findModuleBoardInfo(levelArg: BoardConfigLevelArg, moduleAppName: String): ModuleBoardInfo? {
        // Searches only authorized boards and returns the first app_name match, or null.
        for (moduleBoardInfo in getAuthorizedBoardList(levelArg)) {
            if (moduleBoardInfo.app_name == moduleAppName) {
                return moduleBoardInfo
            }
        }
        return null
    }

    /**
     * 更新本地config的features项
     */
    fun updateBoardFeatures(levelArg: BoardConfigLevelArg, moduleAppName: String, featureList: List<BoardFeature>) {
        // The list is re-read already filtered, so saving it back drops any stored entries whose
        // auth_switch was false.
        val boardList = getAuthorizedBoardList(levelArg)
        for (moduleBoardInfo in boardList) {
            // Every entry with a matching app_name gets the same featureList.
            if (moduleBoardInfo.app_name == moduleAppName) {
                moduleBoardInfo.features = featureList
            }
        }
        saveBoardInfoList(levelArg, boardList)
    }

    fun saveBoardInfoList(levelArg: BoardConfigLevelArg, config: List<ModuleBoardInfo>) {
        // Overwrites the whole stored list for this level.
        PreferenceStore.getInstance().putCustomString("board_info_sp", buildLevelKey(levelArg), GsonUtil.toJson(config))
    }
    /**
     * 保存获取到的[config]和[diyBoardAuth]
     */
    fun saveBoardInfoAndAuth(levelArg: BoardConfigLevelArg, diyBoardAuth: Boolean, config: List<ModuleBoardInfo?>) {
        // 保存看板配置信息
        PreferenceStore.getInstance().putCustomString("board_info_sp", buildLevelKey(levelArg), GsonUtil.toJson(config))

        // 保存自定义看板权限
        PreferenceStore.getInstance().putCustomBoolean("diy_board_auth_sp", buildLevelKey(levelArg), diyBoardAuth)
    }

    fun reportModuleBoardInfo(context: Context, succeedCallback: () -> Unit = {}) {
        // The dialog shows before the request; doFinally dismisses it on both success and error.
        LoadingDialogManager.getInstance().showLoading(context)
        // The level arg is built twice, once for the level string and once for the list. Results
        // are observed on the main thread; on failure the error is only printed and
        // succeedCallback is not called.
        CombineHttpService.getService(context).setUserBoardConfig(buildCurrentLevelArg().level,
                getAuthorizedBoardList(buildCurrentLevelArg()), Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { LoadingDialogManager.getInstance().dismiss() }
                .subscribe({
                    succeedCallback()
                }, { throwable ->
                    throwable.printStackTrace()
                })
    }
}
