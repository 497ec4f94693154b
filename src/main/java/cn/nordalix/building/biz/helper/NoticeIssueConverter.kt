/*
 * Turns a NoticeIssue and the user's edits into the BuildingIssueLog records for that issue. The
 * notice issue is first mapped onto a BuildingIssue. A second BuildingIssue, made from that one's
 * clone, is marked with upload_flag 2 and a calibrated update time. BuildingIssueManager then
 * applies the SaveIssueInfo to it against the original. One change log is built from that pair
 * plus the media and the description, followed by the logs for any added memo audio.
 */
package cn.nordalix.building.biz.helper

import cn.nordalix.brirevio.db.dataobject.building.BuildingIssue
import cn.nordalix.brirevio.db.dataobject.building.BuildingIssueDetail
import cn.nordalix.brirevio.db.dataobject.building.BuildingIssueLog
import cn.nordalix.brirevio.helper.ServerTimeHelper
import cn.nordalix.building.domain.biz.SaveDescInfo
import cn.nordalix.building.domain.biz.SaveIssueInfo
import cn.nordalix.building.domain.notice.NoticeIssue
import cn.nordalix.building.domain.notice.RepairerFollower
import cn.nordalix.util.common.ListUtil
import app.db.QueryUtils
import app.building.helper.BuildingIssueManager
import app.building.helper.FileResourceHelper

object NoticeIssueConverter {

    /**
     * Copies the fields a change log needs. type is fixed at 1, repairer_id is null when there is
     * no repairer, and the detail text fields are empty strings with a null issue_reason.
     */
    private fun convertToBuildingIssue(issue: NoticeIssue) = BuildingIssue().apply {
        id = issue.id
        project_id = issue.project_id
        task_id = issue.task_id
        uuid = issue.uuid
        client_create_at = issue.client_create_at
        update_at = issue.update_at
        area_id = issue.area_id
        pos_x = issue.pos_x
        pos_y = issue.pos_y
        type = 1
        plan_end_on = issue.plan_end_on
        end_on = issue.end_on
        condition = issue.condition
        category_cls = issue.category_cls
        category_key = issue.category_key
        check_item_key = issue.check_item_key
        plan_end_on = issue.plan_end_on
        status = issue.status
        repairer_id = issue.repairer?.user_id
        repairer_follower_ids = buildFollowerIdsString(issue.repairer_followers)
        detail = BuildingIssueDetail().apply {
            issue_reason = null
            issue_reason_detail = ""
            issue_suggest = ""
            potential_risk = ""
            preventive_action_detail = ""
        }
    }

    /**
     * A null list gives an empty string; otherwise the follower user ids, in list order, are
     * passed to QueryUtils.joinLongIds.
     */
    fun buildFollowerIdsString(repairerFollowers: List<RepairerFollower>?): String {
        if (repairerFollowers == null) {
            return ""
        }
        return repairerFollowers.map { it.user_id }.let { QueryUtils.joinLongIds(it) }
    }

    fun createIssueLogs(oldNoticeIssue: NoticeIssue, saveIssueInfo: SaveIssueInfo, saveDescInfo: SaveDescInfo):List<BuildingIssueLog> {
        val logs = ArrayList<BuildingIssueLog>()
        val md5Array = FileResourceHelper.getInstance().buildMd5Strings(saveDescInfo)
        // Index 0 holds the photo md5s and index 2 the audio md5s.
        val photoMd5s = md5Array[0]
        val audioMd5s = md5Array[2]
        val mediaJson = BuildingIssueManager.getInstance().convertPhotos(saveDescInfo.photoInfoList)
        val desc = saveDescInfo.desc
        val issueUuid = saveIssueInfo.uuid
        val oldBuildingIssue = convertToBuildingIssue(oldNoticeIssue)
        // newIssue is built from oldBuildingIssue.clone(), and both objects then go to
        // applyIssueInfo and buildIssueLog, which take the new and the old state as separate
        // arguments.
        val newIssue = oldBuildingIssue.clone().apply {
            upload_flag = 2
            update_at = ServerTimeHelper.getCalibratedTimeMillis()
        }
        BuildingIssueManager.getInstance().applyIssueInfo(saveIssueInfo, newIssue, oldBuildingIssue)
        val audioInfoList = saveDescInfo.addMemoAudioInfoList
        // This is a separate read of the calibrated clock, so it can differ slightly from the
        // update_at set on newIssue above.
        val updateTimeMillis = ServerTimeHelper.getCalibratedTimeMillis()
        // The main change log is skipped when only memo audio changed. The audio logs below are
        // added independently, so the result is an empty list when this flag is set and no audio
        // was added.
        if (!saveIssueInfo.isOnlyModifyMemoAudio) {
            val buildingIssueLog = BuildingIssueManager.getInstance().buildIssueLog(
                newIssue,
                oldBuildingIssue,
                photoMd5s,
                mediaJson,
                desc,
                audioMd5s,
                updateTimeMillis,
                false,
                saveDescInfo
            )
            logs.add(buildingIssueLog)
        }
        if (!ListUtil.isEmpty(audioInfoList)) {
            val logAudios = BuildingIssueManager.getInstance().buildAudioLogs(
                issueUuid,
                oldNoticeIssue.project_id,
                oldNoticeIssue.task_id,
                saveDescInfo.addMemoAudioInfoList
            )
            logs.addAll(logAudios)
        }
        return logs
    }
}
