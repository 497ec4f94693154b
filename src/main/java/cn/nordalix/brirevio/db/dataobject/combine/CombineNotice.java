/*
 * Mutable data object for a notice: its id, team and project, source and destination user, text
 * fields, notice and behavior types, app id, extra info, report value and read status. Gson
 * handles its JSON form. The id field is bound to a different JSON key through an annotation, and
 * every other field uses its own name. Every method is a plain getter or setter, and the class
 * derives or checks nothing.
 */
package cn.nordalix.brirevio.db.dataobject.combine;

import com.google.gson.annotations.SerializedName;

public class CombineNotice {
    /**
     * Gson reads and writes this field under the key message_id, not id. Renaming the Java field
     * leaves the JSON key unchanged, but changing the annotation breaks matching with existing
     * JSON.
     */
    @SerializedName("message_id")
    private Long id;
    private Long team_id;
    private String team_name;
    private Long project_id;
    private String project_name;
    private Long src_user_id;
    private String src_user_name;
    private Long des_user_id;
    private String des_user_name;
    private String title;
    private String description;
    private Integer notice_type;
    /**
     * Primitive long, unlike the Long id fields, so it is 0 rather than null when absent.
     */
    private long app_id;
    private String content;
    /**
     * Primitive int, so a missing value reads as 0 and cannot be told apart from an explicit 0.
     */
    private int behavior_type;
    private String behavior_name;
    private String extra_info;
    private Long report_at;
    /**
     * Boxed Integer, so it may be null when unset, and unboxing it without a check throws.
     */
    private Integer read_status;

    /**
     * Purely positional, with nineteen parameters taken in field order. Neighbouring Long or
     * String arguments can be swapped without a compile error, so call sites must follow this
     * exact order.
     */
    public CombineNotice(Long id, Long team_id, String team_name, Long project_id, String project_name, Long src_user_id, String src_user_name, Long des_user_id, String des_user_name, String title, String description, Integer notice_type, long app_id, String content, int behavior_type, String behavior_name, String extra_info, Long report_at, Integer read_status) {
        this.id = id;
        this.team_id = team_id;
        this.team_name = team_name;
        this.project_id = project_id;
        this.project_name = project_name;
        this.src_user_id = src_user_id;
        this.src_user_name = src_user_name;
        this.des_user_id = des_user_id;
        this.des_user_name = des_user_name;
        this.title = title;
        this.description = description;
        this.notice_type = notice_type;
        this.app_id = app_id;
        this.content = content;
        this.behavior_type = behavior_type;
        this.behavior_name = behavior_name;
        this.extra_info = extra_info;
        this.report_at = report_at;
        this.read_status = read_status;
    }

    public long getApp_id() {
        return app_id;
    }

    public String getBehavior_name() {
        return behavior_name;
    }

    public int getBehavior_type() {
        return behavior_type;
    }

    public String getContent() {
        return content;
    }

    public Long getDes_user_id() {
        return des_user_id;
    }

    public String getDes_user_name() {
        return des_user_name;
    }

    public String getDescription() {
        return description;
    }

    public String getExtra_info() {
        return extra_info;
    }

    /**
     * Returns the value that Gson maps from message_id.
     */
    public Long getId() {
        return id;
    }

    public Integer getNotice_type() {
        return notice_type;
    }

    public Long getProject_id() {
        return project_id;
    }

    public String getProject_name() {
        return project_name;
    }

    public Integer getRead_status() {
        return read_status;
    }

    public Long getReport_at() {
        return report_at;
    }

    public Long getSrc_user_id() {
        return src_user_id;
    }

    public String getSrc_user_name() {
        return src_user_name;
    }

    public Long getTeam_id() {
        return team_id;
    }

    public String getTeam_name() {
        return team_name;
    }

    public String getTitle() {
        return title;
    }

    public void setApp_id(long app_id) {
        this.app_id = app_id;
    }

    public void setBehavior_name(String behavior_name) {
        this.behavior_name = behavior_name;
    }

    public void setBehavior_type(int behavior_type) {
        this.behavior_type = behavior_type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDes_user_id(Long des_user_id) {
        this.des_user_id = des_user_id;
    }

    public void setDes_user_name(String des_user_name) {
        this.des_user_name = des_user_name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExtra_info(String extra_info) {
        this.extra_info = extra_info;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setNotice_type(Integer notice_type) {
        this.notice_type = notice_type;
    }

    public void setProject_id(Long project_id) {
        this.project_id = project_id;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public void setRead_status(Integer read_status) {
        this.read_status = read_status;
    }

    public void setReport_at(Long report_at) {
        this.report_at = report_at;
    }

    public void setSrc_user_id(Long src_user_id) {
        this.src_user_id = src_user_id;
    }

    public void setSrc_user_name(String src_user_name) {
        this.src_user_name = src_user_name;
    }

    public void setTeam_id(Long team_id) {
        this.team_id = team_id;
    }

    public void setTeam_name(String team_name) {
        this.team_name = team_name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Leaves the boxed fields null, with app_id and behavior_type at 0.
     */
    public CombineNotice() {
    }
}
