/*
 * Stores and reads two elevation view display settings in PreferenceStore: an integer show way and
 * a string show type. Each setting is scoped by team, project, scope and an optional board.
 * Getters and setters build the same composite key, so a value is only found again with the same
 * four ids.
 */
package cn.nordalix.collaboration.biz.helper

import cn.nordalix.bizbase.util.PreferenceStore
import app.base2.DefaultValues

object ElevationViewInfoHelper {

    private fun buildViewInfoKey(teamId: Long, projectId: Long, scopeId: Long, boardId: Long): String {
        // An invalid board id leaves out the board suffix. The suffix is appended without a
        // separator, so ids 1, 2, 3 and board 4 give "elevation_view_info_1_2_3board_4".
        return if (boardId == DefaultValues.invalidLong) {
            "elevation_view_info_" + teamId + "_" + projectId + "_" + scopeId
        } else {
            "elevation_view_info_" + teamId + "_" + projectId + "_" + scopeId + "board_" + boardId
        }
    }

    fun getShowWay(teamId: Long, projectId: Long, scopeId: Long, boardId: Long): Int? {
        var showWay: Int? = null
        // Any exception from the store is printed and swallowed, so the caller gets null.
        try {
            showWay = PreferenceStore.getInstance().getCustomInt(buildViewInfoKey(teamId, projectId, scopeId, boardId), "show_way")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return showWay
    }

    fun getShowType(teamId: Long, projectId: Long, scopeId: Long, boardId: Long): String? {
        var showType: String? = null
        try {
            showType = PreferenceStore.getInstance().getCustomString(buildViewInfoKey(teamId, projectId, scopeId, boardId), "show_type")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return showType
    }

    /**
     * Unlike the getters, the setters do not catch exceptions, so failures from the store reach
     * the caller.
     */
    fun setShowWay(teamId: Long, projectId: Long, scopeId: Long, boardId: Long, showWay: Int) {
        PreferenceStore.getInstance().putCustomInt(buildViewInfoKey(teamId, projectId, scopeId, boardId), "show_way", showWay)
    }

    fun setShowType(teamId: Long, projectId: Long, scopeId: Long, boardId: Long, showTypeKey: String) {
        PreferenceStore.getInstance().putCustomString(buildViewInfoKey(teamId, projectId, scopeId, boardId), "show_type", showTypeKey)
    }
}
