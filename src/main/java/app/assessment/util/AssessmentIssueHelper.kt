/*
 * Derives display and timing values for assessment issues and their logs: joined user names,
 * overdue day counts and attachment file lists. User and file lookups go through services fetched
 * from ARouter on every call. The other helpers work only on the entities passed in.
 */
package app.assessment.util

import android.text.TextUtils
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.brirevio.db.dataobject.assessment.AssessmentIssue
import cn.nordalix.brirevio.db.dataobject.assessment.AssessmentIssueLog
import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.brirevio.helper.ServerTimeHelper
import cn.nordalix.brirevio.service.base.UserService
import cn.nordalix.brirevio.service.file.FileResourceService
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.TimeUtils
import java.util.Date
import com.alibaba.android.arouter.launcher.ARouter

object AssessmentIssueHelper {
    
    /**
     * Joins real names with ';' and adds no trailing separator, e.g. [A, B, C] gives "A;B;C". An
     * empty list yields an empty string.
     */
    private fun joinUserRealNames(userList: List<User>): String {
        if (ListUtil.isEmpty(userList)) {
            return ""
        }
        val count = userList.size
        val sb = StringBuilder()
        for (i in 0 until count) {
            sb.append(userList[i].real_name)
            if (i != count - 1) {
                sb.append(";")
            }
        }
        return sb.toString()
    }
    
    fun getUserNamesByIds(userIds: List<Long>): String {
        val userService = ARouter.getInstance().navigation(UserService::class.java)
        val userList = userService.getUsersByIds(userIds)
        return joinUserRealNames(userList)
    }
    
    /**
     * Counts days from plan_end_on to the calibrated server time only when the plan end is set
     * (non-null and non-zero) and status is 30. Every other case returns -1.
     */
    fun getDelayDays(issue: AssessmentIssue): Long {
        val planEndOn = issue.plan_end_on
        return if (isValidTimestamp(planEndOn) && issue.status == 30) {
            val date = Date(planEndOn!!)
            TimeUtils.daysBetween(date, Date(ServerTimeHelper.getCalibratedTimeMillis()))
        } else {
            -1L
        }
    }
    
    fun isValidTimestamp(time: Long?): Boolean {
        return time != null && time != 0L
    }
    
    /**
     * Splits the comma-separated attachment_md5s field into paths and resolves them through the
     * file resource service. A null or empty field returns null instead of an empty list.
     */
    fun getAttachmentFiles(issueLog: AssessmentIssueLog): List<PhotoInfo>? {
        return if (!TextUtils.isEmpty(issueLog.attachment_md5s)) {
            val attachmentMd5s = issueLog.attachment_md5s!!
            val md5s = attachmentMd5s.split(",")
            val fileResourceService = ARouter.getInstance().navigation(FileResourceService::class.java)
            fileResourceService.getResourcesByPaths(md5s)
        } else {
            null
        }
    }
}
