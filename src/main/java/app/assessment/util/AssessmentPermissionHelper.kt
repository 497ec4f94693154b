/*
 * Answers role questions for a user against an assessment task or issue. Each check matches the
 * user id against a head id, a comma-separated id string or the follower list.
 */
package app.assessment.util

import android.text.TextUtils
import cn.nordalix.brirevio.db.dataobject.assessment.AssessmentIssue
import cn.nordalix.brirevio.db.dataobject.assessment.AssessmentTask

object AssessmentPermissionHelper {
    
    fun isFollower(userId: Long, task: AssessmentTask): Boolean {
        return task.follower_info.any { it.id == userId }
    }
    
    fun isChecker(userId: Long, task: AssessmentTask): Boolean {
        // The id is compared as a string with each split token, so only an exact token match
        // counts, e.g. "12,34" matches 34 but not 3.
        return userId == task.head_checker_id || TextUtils.split(task.checker_ids, ",").contains(userId.toString())
    }
    
    fun isRepairer(userId: Long, issue: AssessmentIssue): Boolean {
        return userId == issue.head_repairer_id || TextUtils.split(issue.repairer_ids, ",").contains(userId.toString())
    }
    
    fun isCheckerOrFollower(userId: Long, task: AssessmentTask): Boolean {
        return userId == task.head_checker_id || 
               TextUtils.split(task.checker_ids, ",").contains(userId.toString()) || 
               task.follower_info.any { it.id == userId }
    }
}
