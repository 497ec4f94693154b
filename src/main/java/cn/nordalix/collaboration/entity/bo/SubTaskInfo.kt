/*
 * Holds one subtask record as mutable fields with non-null defaults, so an instance can be created
 * empty and filled field by field. Equality and hashing are value-based over all twenty-one
 * properties, so two instances match only when every field matches. When a field is added or
 * removed, equals and hashCode must be edited together to keep that contract.
 */
package cn.nordalix.collaboration.entity.bo

class SubTaskInfo {
    var id: Long = 0L
    var name: String = ""
    var issue_grp_id: Long = 0L
    var job_cls_id: Long = 0L
    var group_id: Long = 0L
    var project_id: Long = 0L
    var issue_uuid: String = ""
    var issue_typ: Int = 0
    var st_job_cls_id: Long = 0L
    var st_job_cls_name: String? = null
    var st_job_cls_status: Int = 0
    /**
     * These nullable lists stay null until set; equals compares them with List equality, so both
     * element order and element values count.
     */
    var st_view_job_cls_users: List<Long>? = null
    var st_issue_typ: Int = 0
    var st_field_setting: List<FieldSettingInfo>? = null
    var st_finish_issue_cnt: Int = 0
    var st_issue_cnt: Int = 0
    var st_status: Int = 0
    var operator_id: Long = 0L
    var create_at: Long = 0L
    var update_at: Long = 0L
    var delete_at: Long = 0L

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass instead of using an is check means an instance of a subclass never
        // equals a SubTaskInfo, which keeps equals symmetric.
        if (javaClass != other?.javaClass) return false

        // The cast cannot fail here, because the class check above has already passed.
        other as SubTaskInfo

        if (id != other.id) return false
        if (name != other.name) return false
        if (issue_grp_id != other.issue_grp_id) return false
        if (job_cls_id != other.job_cls_id) return false
        if (group_id != other.group_id) return false
        if (project_id != other.project_id) return false
        if (issue_uuid != other.issue_uuid) return false
        if (issue_typ != other.issue_typ) return false
        if (st_job_cls_id != other.st_job_cls_id) return false
        if (st_job_cls_name != other.st_job_cls_name) return false
        if (st_job_cls_status != other.st_job_cls_status) return false
        if (st_view_job_cls_users != other.st_view_job_cls_users) return false
        if (st_issue_typ != other.st_issue_typ) return false
        if (st_field_setting != other.st_field_setting) return false
        if (st_finish_issue_cnt != other.st_finish_issue_cnt) return false
        if (st_issue_cnt != other.st_issue_cnt) return false
        if (st_status != other.st_status) return false
        if (operator_id != other.operator_id) return false
        if (create_at != other.create_at) return false
        if (update_at != other.update_at) return false
        if (delete_at != other.delete_at) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from the Long hash of id (for example, id = 1 gives 1) and then folds in each
        // field as 31 * result + fieldHash; Int arithmetic wraps silently on overflow.
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + issue_grp_id.hashCode()
        result = 31 * result + job_cls_id.hashCode()
        result = 31 * result + group_id.hashCode()
        result = 31 * result + project_id.hashCode()
        result = 31 * result + issue_uuid.hashCode()
        // Int fields are added directly, since an Int's hash is its own value.
        result = 31 * result + issue_typ
        result = 31 * result + st_job_cls_id.hashCode()
        // A null nullable field contributes 0, which agrees with equals, where two nulls are
        // equal.
        result = 31 * result + (st_job_cls_name?.hashCode() ?: 0)
        result = 31 * result + st_job_cls_status
        result = 31 * result + (st_view_job_cls_users?.hashCode() ?: 0)
        result = 31 * result + st_issue_typ
        result = 31 * result + (st_field_setting?.hashCode() ?: 0)
        result = 31 * result + st_finish_issue_cnt
        result = 31 * result + st_issue_cnt
        result = 31 * result + st_status
        result = 31 * result + operator_id.hashCode()
        result = 31 * result + create_at.hashCode()
        result = 31 * result + update_at.hashCode()
        result = 31 * result + delete_at.hashCode()
        return result
    }
}
