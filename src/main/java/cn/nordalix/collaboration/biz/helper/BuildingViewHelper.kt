/*
 * Caches building view data in PreferenceStore as JSON strings and restores it, keyed per company,
 * team, project and board. Each board's data lives under one custom key from buildInfoKey, with
 * separate entries under sub-keys; the per-building entries also encode building id, category path
 * and type through buildCacheSuffix. The save methods skip null parts, so a read can combine fresh
 * and older entries. Each get method parses what it finds, catches storage or parse errors, and
 * returns null unless its required parts are present. A save and a get reach the same entries only
 * when they are passed identical arguments.
 */
package cn.nordalix.collaboration.biz.helper

import android.text.TextUtils

import cn.nordalix.bizbase.util.GsonUtil
import cn.nordalix.bizbase.util.PreferenceStore
import cn.nordalix.brirevio.db.dataobject.common.Category
import cn.nordalix.collaboration.entity.bo.BuildingAreaIssue
import cn.nordalix.collaboration.entity.bo.BuildingInfo
import cn.nordalix.collaboration.entity.bo.BuildingIssue
import cn.nordalix.collaboration.entity.bo.BuildingStatus
import cn.nordalix.collaboration.entity.response.BuildingViewInfoResponse
import cn.nordalix.collaboration.entity.response.BuildingViewResponse
import app.base2.DefaultValues

import com.google.gson.reflect.TypeToken

object BuildingViewHelper {

    // Only the default board id is stored without a board suffix
    private fun buildInfoKey(companyId: Long, teamId: Long, projectId: Long, boardId: Long): String {
        // Example: companyId 1, teamId 2, projectId 3, boardId 4 gives
        // "building_view_info_1_2_3board_4"; with the invalid board id it gives
        // "building_view_info_1_2_3".
        val invalidBoardId = DefaultValues.LONG_INVALID_NUMBER
        return if (invalidBoardId == null || boardId != invalidBoardId) {
            "building_view_info_" + companyId + "_" + teamId + "_" + projectId + "board_" + boardId
        } else {
            "building_view_info_" + companyId + "_" + teamId + "_" + projectId
        }
    }

    /**
     * Example: prefix "issue_", buildingId 7, categoryPath "a/b", type 1 gives "issue__7_a/b_1",
     * because each prefix already ends in an underscore.
     */
    private fun buildCacheSuffix(preKey: String, buildingId: Long, categoryPath: String, type: Int): String {
        return preKey + "_" + buildingId + "_" + categoryPath + "_" + type
    }

    /**
     * The building and region entries are written on every call. Only the two issue lists depend
     * on being non-null.
     */
    fun saveBuildingView(companyId: Long, teamId: Long, projectId: Long, boardId: Long, buildingId: Long, categoryPath: String, type: Int, response: BuildingViewResponse) {
        PreferenceStore.getInstance().putCustomString(
                buildInfoKey(companyId, teamId, projectId, boardId),
                buildCacheSuffix("building_", buildingId, categoryPath, type),
                GsonUtil.toJson(response.building))
        // Null lists are not written. An older list under the same sub-key stays and is
        // returned by getBuildingView.
        if (response.area_issues != null) {
            PreferenceStore.getInstance().putCustomString(
                    buildInfoKey(companyId, teamId, projectId, boardId),
                    buildCacheSuffix("area_issue_", buildingId, categoryPath, type),
                    GsonUtil.toJson(response.area_issues))
        }
        if (response.issues != null) {
            PreferenceStore.getInstance().putCustomString(
                    buildInfoKey(companyId, teamId, projectId, boardId),
                    buildCacheSuffix("issue_", buildingId, categoryPath, type),
                    GsonUtil.toJson(response.issues))
        }
        PreferenceStore.getInstance().putCustomInt(
                buildInfoKey(companyId, teamId, projectId, boardId),
                buildCacheSuffix("region_", buildingId, categoryPath, type),
                response.region)
    }

    /**
     * Rebuilds a BuildingViewResponse from the sub-keys that saveBuildingView wrote with the same
     * arguments. The building and region are required; a missing issue list becomes an empty list.
     */
    fun getBuildingView(companyId: Long, teamId: Long, projectId: Long, boardId: Long, buildingId: Long, categoryPath: String, type: Int): BuildingViewResponse? {
        var buildingInfo: BuildingInfo? = null
        var areaIssueList: List<BuildingAreaIssue>? = null
        var issueList: List<BuildingIssue>? = null
        var region: Int? = null

        // An exception stops reading at that point; values parsed before it are kept and the later
        // ones stay null.
        try {
            var json = PreferenceStore.getInstance().getCustomString(
                    buildInfoKey(companyId, teamId, projectId, boardId),
                    buildCacheSuffix("building_", buildingId, categoryPath, type))
            // An empty string from storage counts as missing, so nothing is parsed for it.
            if (!TextUtils.isEmpty(json)) {
                buildingInfo = GsonUtil.getGson().fromJson<BuildingInfo>(json, BuildingInfo::class.java)
            }

            json = PreferenceStore.getInstance().getCustomString(
                    buildInfoKey(companyId, teamId, projectId, boardId),
                    buildCacheSuffix("area_issue_", buildingId, categoryPath, type))
            if (!TextUtils.isEmpty(json)) {
                // The anonymous TypeToken subclass captures the generic element type, so Gson
                // builds BuildingAreaIssue objects rather than untyped maps.
                areaIssueList = GsonUtil.getGson().fromJson<List<BuildingAreaIssue>>(json,
                        object : TypeToken<List<BuildingAreaIssue>?>() {

                        }.type)
            }

            json = PreferenceStore.getInstance().getCustomString(
                    buildInfoKey(companyId, teamId, projectId, boardId),
                    buildCacheSuffix("issue_", buildingId, categoryPath, type))
            if (!TextUtils.isEmpty(json)) {
                issueList = GsonUtil.getGson().fromJson<List<BuildingIssue>>(json,
                        object : TypeToken<List<BuildingIssue>?>() {

                        }.type)
            }

            // region stays null only if an exception is thrown before this assignment or if
            // getCustomInt itself yields null.
            region = PreferenceStore.getInstance().getCustomInt(
                    buildInfoKey(companyId, teamId, projectId, boardId),
                    buildCacheSuffix("region_", buildingId, categoryPath, type))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Example: a cached building and region with neither list ever saved give a response with
        // two empty lists; a missing building gives null whatever the lists hold.
        if (buildingInfo != null && region != null) {
            if (areaIssueList == null) {
                areaIssueList = ArrayList()
            }
            if (issueList == null) {
                issueList = ArrayList()
            }
            return BuildingViewResponse(buildingInfo, areaIssueList, issueList, region)
        }

        return null
    }

    /**
     * Each null list is skipped. getBuildingViewInfo returns null until all three lists have been
     * saved at least once.
     */
    fun saveBuildingViewInfo(companyId: Long, teamId: Long, projectId: Long, boardId: Long, response: BuildingViewInfoResponse) {
        if (response.status_list != null) {
            PreferenceStore.getInstance().putCustomString(
                    buildInfoKey(companyId, teamId, projectId, boardId),
                    "status_list",
                    GsonUtil.toJson(response.status_list))
        }
        if (response.building_list != null) {
            PreferenceStore.getInstance().putCustomString(
                    buildInfoKey(companyId, teamId, projectId, boardId),
                    "building_list",
                    GsonUtil.toJson(response.building_list))
        }
        if (response.category_list != null) {
            PreferenceStore.getInstance().putCustomString(
                    buildInfoKey(companyId, teamId, projectId, boardId),
                    "category_list",
                    GsonUtil.toJson(response.category_list))
        }
    }

    /**
     * These three sub-keys have no building suffix, so one copy is shared by every building under
     * the same board key.
     */
    fun getBuildingViewInfo(companyId: Long, teamId: Long, projectId: Long, boardId: Long): BuildingViewInfoResponse? {
        var statusList: List<BuildingStatus>? = null
        var buildingList: List<BuildingInfo>? = null
        var categoryList: List<Category>? = null

        try {
            var json = PreferenceStore.getInstance().getCustomString(
                    buildInfoKey(companyId, teamId, projectId, boardId),
                    "status_list")
            if (!TextUtils.isEmpty(json)) {
                statusList = GsonUtil.getGson().fromJson<List<BuildingStatus>>(json,
                        object : TypeToken<List<BuildingStatus>?>() {

                        }.type)
            }

            json = PreferenceStore.getInstance().getCustomString(
                    buildInfoKey(companyId, teamId, projectId, boardId),
                    "building_list")
            if (!TextUtils.isEmpty(json)) {
                buildingList = GsonUtil.getGson().fromJson<List<BuildingInfo>>(json,
                        object : TypeToken<List<BuildingInfo>?>() {

                        }.type)
            }

            json = PreferenceStore.getInstance().getCustomString(
                    buildInfoKey(companyId, teamId, projectId, boardId),
                    "category_list")
            if (!TextUtils.isEmpty(json)) {
                categoryList = GsonUtil.getGson().fromJson<List<Category>>(json,
                        object : TypeToken<List<Category>?>() {

                        }.type)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // All three lists are required; unlike getBuildingView, a missing list is not replaced
        // with an empty one.
        if (statusList != null && buildingList != null && categoryList != null) {
            return BuildingViewInfoResponse(statusList, buildingList, categoryList)
        }

        return null
    }

    /**
     * Each argument is saved only when non-null, so passing null keeps the previous entry for that
     * half.
     */
    fun saveLatestCategory(companyId: Long, teamId: Long, projectId: Long, boardId: Long, category: Category?, building: BuildingInfo?) {
        if (category != null) {
            PreferenceStore.getInstance().putCustomString(
                    buildInfoKey(companyId, teamId, projectId, boardId),
                    "latest_category", GsonUtil.toJson(category))
        }
        if (building != null) {
            PreferenceStore.getInstance().putCustomString(
                    buildInfoKey(companyId, teamId, projectId, boardId),
                    "latest_building_info", GsonUtil.toJson(building))
        }
    }

    /**
     * Returns a Pair only when both entries parse, so a returned Pair never holds null despite its
     * nullable element types; a missing or unreadable half makes the whole result null.
     */
    fun getLatestCategoryAndInfo(companyId: Long, teamId: Long, projectId: Long, boardId: Long): Pair<Category?, BuildingInfo?>? {
        var category: Category? = null
        var building: BuildingInfo? = null

        try {
            var json = PreferenceStore.getInstance().getCustomString(
                    buildInfoKey(companyId, teamId, projectId, boardId),
                    "latest_category")
            if (!TextUtils.isEmpty(json)) {
                category = GsonUtil.getGson().fromJson<Category>(json, Category::class.java)
            }

            json = PreferenceStore.getInstance().getCustomString(
                    buildInfoKey(companyId, teamId, projectId, boardId),
                    "latest_building_info")
            if (!TextUtils.isEmpty(json)) {
                building = GsonUtil.getGson().fromJson<BuildingInfo>(json, BuildingInfo::class.java)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (category != null && building != null) {
            return Pair(category, building)
        }

        return null
    }
}
