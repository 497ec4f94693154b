/*
 * Holds the progress-management settings for one project and user pair. These cover which task
 * lists feed week and month plan generation, the working days, an acceptance time limit and three
 * permission flags. It is a plain mutable holder with no validation: callers fill it through the
 * two-argument constructor plus setters, or through the full constructor, and read it back through
 * getters or toString. Unlike the task classes in this package it implements neither Serializable
 * nor Parcelable.
 */
package cn.nordalix.brirevio.db.dataobject.schedule;

//进度管理系统配置
public class ScheduleConfig {
    /**
     * Boxed so it can stay null; both the two-argument and the no-argument constructors leave it
     * null until setId is called.
     */
    private Long id;
    private long projectId;
    private long userId;
    /**
     * Kept as a raw string; nothing in this class parses or checks its format, so whoever reads it
     * decides how it is encoded.
     */
    private String weekPlanSource;//影响周计划生成的任务列表
    private String monthPlanSource;//影响月计划生成的任务列表
    private String workDay;//设置工作日
    /**
     * Primitive, so it reads 0 when never set; the unit is not fixed by this class.
     */
    private long checkTime;// 验收限时
    private boolean approvalPrivilege;// 施工方调整任务是否需要承建方审核
    private boolean adjustPrivilege;// 施工方调整任务权限
    private boolean feedbackPrivilege;// 承建方是否有发送通知权限

    /**
     * Sets only the owning project and user; id stays null, the three flags false, checkTime 0 and
     * the strings null until the setters run.
     */
    public ScheduleConfig(long _projectId, long _userId)
    {
        this.projectId = _projectId;
        this.userId = _userId;
    }

    public boolean getAdjustPrivilege() {
        return adjustPrivilege;
    }

    public boolean getApprovalPrivilege() {
        return approvalPrivilege;
    }

    public long getCheckTime() {
        return checkTime;
    }

    public boolean getFeedbackPrivilege() {
        return feedbackPrivilege;
    }

    public Long getId() {
        return id;
    }

    public String getMonthPlanSource() {
        return monthPlanSource;
    }

    public long getProjectId() {
        return projectId;
    }

    public long getUserId() {
        return userId;
    }

    public String getWeekPlanSource() {
        return weekPlanSource;
    }

    public String getWorkDay(){
        return workDay;
    }

    public void setAdjustPrivilege(boolean adjustPrivilege) {
        this.adjustPrivilege = adjustPrivilege;
    }

    public void setApprovalPrivilege(boolean approvalPrivilege) {
        this.approvalPrivilege = approvalPrivilege;
    }

    public void setCheckTime(long checkTime) {
        this.checkTime = checkTime;
    }

    public void setFeedbackPrivilege(boolean feedbackPrivilege) {
        this.feedbackPrivilege = feedbackPrivilege;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMonthPlanSource(String monthPlanSource) {
        this.monthPlanSource = monthPlanSource;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setWeekPlanSource(String weekPlanSource) {
        this.weekPlanSource = weekPlanSource;
    }

    public void setWorkDay(String workDay) {
        this.workDay = workDay;
    }


    /**
     * Lists every field and wraps the three strings in single quotes, so an unset string prints as
     * 'null'.
     */
    @Override
    public String toString() {
        return "ScheduleConfig{" +
                "id=" + id +
                ", projectId=" + projectId +
                ", userId=" + userId +
                ", weekPlanSource='" + weekPlanSource + '\'' +
                ", monthPlanSource='" + monthPlanSource + '\'' +
                ", workDay='" + workDay + '\'' +
                ", checkTime=" + checkTime +
                ", approvalPrivilege=" + approvalPrivilege +
                ", adjustPrivilege=" + adjustPrivilege +
                ", feedbackPrivilege=" + feedbackPrivilege +
                '}';
    }

    /**
     * Sets every field in declaration order; id may be passed as null.
     */
    public ScheduleConfig(Long id, long projectId, long userId, String weekPlanSource, String monthPlanSource, String workDay, long checkTime, boolean approvalPrivilege, boolean adjustPrivilege, boolean feedbackPrivilege) {
        this.id = id;
        this.projectId = projectId;
        this.userId = userId;
        this.weekPlanSource = weekPlanSource;
        this.monthPlanSource = monthPlanSource;
        this.workDay = workDay;
        this.checkTime = checkTime;
        this.approvalPrivilege = approvalPrivilege;
        this.adjustPrivilege = adjustPrivilege;
        this.feedbackPrivilege = feedbackPrivilege;
    }

    /**
     * Leaves every field at its Java default: id and the strings null, the longs 0, the flags
     * false.
     */
    public ScheduleConfig() {
    }
}
