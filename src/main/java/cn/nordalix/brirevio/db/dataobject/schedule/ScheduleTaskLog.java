/*
 * Records one progress report against a task. It holds the reported progress, description,
 * attachments and images, the reporter, and the audit outcome with its auditor and any failure
 * reason. It is a plain mutable holder: the full constructor sets every field including imageList,
 * while the no-argument constructor plus setters fill it piecemeal. Unlike ScheduleTask it
 * implements neither Serializable nor Parcelable.
 */
package cn.nordalix.brirevio.db.dataobject.schedule;

import java.util.List;

public class ScheduleTaskLog {
    /**
     * A string key rather than a number; nothing here generates or checks it.
     */
    private String log_uuid;//任务日志编号
    /**
     * Links to a ScheduleTask by number only.
     */
    private long task_id;//任务编号
    private int progress_value;//任务进度
    private String desc;//日志描述
    /**
     * Kept as raw JSON text that this class neither parses nor validates; it is held apart from
     * imageList.
     */
    private String attachment_md5_list;//附件编号MD5列表 json
    private long log_time;//日志时间
    /**
     * Stored as given; the meaning of each code is not fixed in this class.
     */
    private int status;//审核状态
    private String delay_reason;//延迟原因
    /**
     * Primitive, so a log with no auditor set reads 0 rather than null.
     */
    private long auditor_id;//审核人
    private long reporter_id;//上报人
    private long delete_at;//删除时间
    private String audit_failure_reason;//审核失败原因

    /**
     * Sets every field; imageList is declared at the end of the class, which Java allows, and the
     * list passed in is stored as is rather than copied.
     */
    public ScheduleTaskLog(String log_uuid, long task_id, int progress_value, String desc, String attachment_md5_list, long log_time, int status, String delay_reason, long auditor_id, long reporter_id, long delete_at, String audit_failure_reason, List<String> imageList) {
        this.log_uuid = log_uuid;
        this.task_id = task_id;
        this.progress_value = progress_value;
        this.desc = desc;
        this.attachment_md5_list = attachment_md5_list;
        this.log_time = log_time;
        this.status = status;
        this.delay_reason = delay_reason;
        this.auditor_id = auditor_id;
        this.reporter_id = reporter_id;
        this.delete_at = delete_at;
        this.audit_failure_reason = audit_failure_reason;
        this.imageList = imageList;
    }

    public String getAttachment_md5_list() {
        return attachment_md5_list;
    }

    public String getAudit_failure_reason() {
        return audit_failure_reason;
    }

    public long getAuditor_id() {
        return auditor_id;
    }

    public String getDelay_reason() {
        return delay_reason;
    }

    public long getDelete_at() {
        return delete_at;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Returns the stored list, so edits made by a caller change this log.
     */
    public List<String> getImageList() {
        return imageList;
    }

    public long getLog_time() {
        return log_time;
    }

    public String getLog_uuid() {
        return log_uuid;
    }

    public int getProgress_value() {
        return progress_value;
    }

    public long getReporter_id() {
        return reporter_id;
    }

    public int getStatus() {
        return status;
    }

    public long getTask_id() {
        return task_id;
    }

    public void setAttachment_md5_list(String attachment_md5_list) {
        this.attachment_md5_list = attachment_md5_list;
    }

    public void setAudit_failure_reason(String audit_failure_reason) {
        this.audit_failure_reason = audit_failure_reason;
    }

    public void setAuditor_id(long auditor_id) {
        this.auditor_id = auditor_id;
    }

    public void setDelay_reason(String delay_reason) {
        this.delay_reason = delay_reason;
    }

    public void setDelete_at(long delete_at) {
        this.delete_at = delete_at;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public void setLog_time(long log_time) {
        this.log_time = log_time;
    }

    public void setLog_uuid(String log_uuid) {
        this.log_uuid = log_uuid;
    }

    public void setProgress_value(int progress_value) {
        this.progress_value = progress_value;
    }

    public void setReporter_id(long reporter_id) {
        this.reporter_id = reporter_id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTask_id(long task_id) {
        this.task_id = task_id;
    }

    /**
     * imageList is printed through List.toString, and the strings are quoted, so an unset string
     * shows as 'null'.
     */
    @Override
    public String toString() {
        return "ScheduleTaskLog{" +
                "log_uuid='" + log_uuid + '\'' +
                ", task_id=" + task_id +
                ", progress_value=" + progress_value +
                ", desc='" + desc + '\'' +
                ", attachment_md5_list='" + attachment_md5_list + '\'' +
                ", log_time=" + log_time +
                ", status=" + status +
                ", delay_reason='" + delay_reason + '\'' +
                ", auditor_id=" + auditor_id +
                ", reporter_id=" + reporter_id +
                ", delete_at=" + delete_at +
                ", audit_failure_reason='" + audit_failure_reason + '\'' +
                ", imageList=" + imageList +
                '}';
    }

    private List<String> imageList;//图片路径数组

    /**
     * Leaves every field at its Java default: the strings and the list null, the numbers 0.
     */
    public ScheduleTaskLog() {
    }
}
