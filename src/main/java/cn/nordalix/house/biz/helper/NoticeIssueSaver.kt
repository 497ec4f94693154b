/*
 * Converts a NoticeIssue snapshot into a HouseIssue and builds the HouseIssueLog records for one
 * save of that issue. buildSaveLogs uses the converted issue as the old state and clones it. It
 * stamps the clone, lets IssueDataHelper apply the requested changes to the clone, then asks the
 * same helper for an edit log and for memo audio logs. The caller receives the logs.
 * buildFollowerIdString is also called from NoticeIssueUtils, so follower id text is built the
 * same way in both places.
 */
package cn.nordalix.house.biz.helper

import cn.nordalix.brirevio.db.dataobject.house.HouseIssue
import cn.nordalix.brirevio.db.dataobject.house.HouseIssueDetail
import cn.nordalix.brirevio.db.dataobject.house.HouseIssueLog
import cn.nordalix.brirevio.helper.ServerTimeHelper
import cn.nordalix.house.domain.issue.SaveDescInfo
import cn.nordalix.house.domain.issue.SaveIssueInfo
import cn.nordalix.house.domain.notice.NoticeIssue
import cn.nordalix.house.domain.notice.RepairerFollower
import cn.nordalix.util.common.ListUtil
import app.db.QueryUtils
import app.house.helper.IssueDataHelper

object NoticeIssueSaver {

    /**
     * Copies fields one to one and sets type to a fixed 1. It reduces the repairer and followers
     * to ids and attaches a detail whose reason is null and whose text fields are empty, so the
     * old state always starts with blank detail fields.
     */
    private fun convertToHouseIssue(issue: NoticeIssue): HouseIssue {
        return HouseIssue().apply {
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

            // A null repairer leaves repairer_id null.
            repairer_id = issue.repairer?.user_id
            repairer_follower_ids = buildFollowerIdString(issue.repairer_followers)

            val issueDetail = HouseIssueDetail()
            issueDetail.issue_reason = null
            issueDetail.issue_reason_detail = ""
            issueDetail.issue_suggest = ""
            issueDetail.potential_risk = ""
            issueDetail.preventive_action_detail = ""
            detail = issueDetail

        }
    }

    /**
     * A null list gives an empty string. Otherwise the follower user ids are joined by
     * QueryUtils.joinLongIds in list order.
     */
    fun buildFollowerIdString(followers: List<RepairerFollower>?): String {
        if (followers == null) return ""
        val followerIdList = followers.map { it.user_id }
        return QueryUtils.joinLongIds(followerIdList)
    }

    /**
     * The result is at most one edit log followed by the memo audio logs. It is empty when only
     * memo audio is modified and no memo audio is added.
     */
    fun buildSaveLogs(oldNoticeIssue: NoticeIssue,
                      saveIssueInfo: SaveIssueInfo,
                      saveDescInfo: SaveDescInfo
    ): List<HouseIssueLog> {
        val logs = ArrayList<HouseIssueLog>()

        // The helper returns a pair that is split into the description md5 and the photo value,
        // both passed on to buildIssueLog.
        val (descMd5, photo) = IssueDataHelper.getInstance().saveMediaAndGetMd5s(saveDescInfo)

        val photoList = IssueDataHelper.getInstance().toPhotoResources(saveDescInfo.photoInfoList)

        val logDesc = saveDescInfo.desc
        val issueUuid = saveIssueInfo.uuid
        val oldIssue: HouseIssue = convertToHouseIssue(oldNoticeIssue)
        // The clone lets applySaveInfo change only newIssue, so buildIssueLog can compare the new
        // state against the untouched old one.
        val newIssue: HouseIssue = oldIssue.clone()
        newIssue.upload_flag = 2
        newIssue.update_at = ServerTimeHelper.getCalibratedTimeMillis() // 修改字段后，已修改时间需要更新为当前时间

        IssueDataHelper.getInstance().applySaveInfo(saveIssueInfo, newIssue, oldIssue)

        val addMemoAudioInfoList = saveDescInfo.addMemoAudioInfoList

        // One timestamp is taken for log creation, separate from the update_at stamped above.
        val logCreateNow = ServerTimeHelper.getCalibratedTimeMillis()

        // When the save only touches memo audio, no edit log is built.
        if (!saveIssueInfo.isOnlyModifyMemoAudio) {
            val log = IssueDataHelper.getInstance().buildIssueLog(newIssue, oldIssue,
                    descMd5, photoList, logDesc, photo, logCreateNow, false, saveDescInfo)
            logs.add(log)
        }

        // Memo audio logs take the uuid from the save info but the project and task ids from the
        // old notice issue.
        if (!ListUtil.isEmpty(addMemoAudioInfoList)) {
            val memoAudioLogs = IssueDataHelper.getInstance().buildMemoAudioLogs(
                    issueUuid, oldNoticeIssue.project_id, oldNoticeIssue.task_id,
                    saveDescInfo.addMemoAudioInfoList)
            logs.addAll(memoAudioLogs)
        }

        return logs
    }

}
