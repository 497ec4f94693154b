/*
 * Stores a team's service period settings: end time, reminder lead value, reminder and disable
 * texts, and two int state fields. The class only holds values. It does not compare times, compute
 * reminders or interpret status and enable.
 */
package cn.nordalix.brirevio.db.dataobject.common;

public class TeamServicePeriod {

    /**
     * 企业id
     */
    private long team_id;
    /**
     * CRM用户ID
     */
    private long crm_user_id;
    /**
     * 服务到期时间
     */
    private long period_end_time;
    /**
     * 到期前提醒时间
     */
    private long remind_day;
    /**
     * 到期提醒文本
     */
    private String remind_text;
    /**
     * 到期关闭文本
     */
    private String disable_text;
    /**
     * Unlike the other fields it has no description, and it is stored apart from enable. This
     * class neither reads nor checks either value.
     */
    private int status;
    /**
     * 服务状态
     */
    private int enable;
    /**
     * 创建时间
     */
    private long create_at;
    /**
     * 更新时间
     */
    private long update_at;

    /**
     * team_id, crm_user_id, period_end_time, remind_day, create_at and update_at are all long, so
     * an argument in the wrong slot compiles silently; keep the declared order.
     */
    public TeamServicePeriod(long team_id, long crm_user_id, long period_end_time, long remind_day, String remind_text, String disable_text, int status, int enable, long create_at, long update_at) {
        this.team_id = team_id;
        this.crm_user_id = crm_user_id;
        this.period_end_time = period_end_time;
        this.remind_day = remind_day;
        this.remind_text = remind_text;
        this.disable_text = disable_text;
        this.status = status;
        this.enable = enable;
        this.create_at = create_at;
        this.update_at = update_at;
    }

    /**
     * All numbers start at 0 and both texts at null until they are set.
     */
    public TeamServicePeriod() {

    }

    public long getCreate_at() {
        return create_at;
    }

    public long getCrm_user_id() {
        return crm_user_id;
    }

    public String getDisable_text() {
        return disable_text;
    }

    public int getEnable() {
        return enable;
    }

    public long getPeriod_end_time() {
        return period_end_time;
    }

    /**
     * Returns the value exactly as stored. Any conversion of remind_day into a reminder moment
     * relative to period_end_time happens outside this class.
     */
    public long getRemind_day() {
        return remind_day;
    }

    public String getRemind_text() {
        return remind_text;
    }

    public int getStatus() {
        return status;
    }

    public long getTeam_id() {
        return team_id;
    }

    public long getUpdate_at() {
        return update_at;
    }

    public void setCreate_at(long create_at) {
        this.create_at = create_at;
    }

    public void setCrm_user_id(long crm_user_id) {
        this.crm_user_id = crm_user_id;
    }

    public void setDisable_text(String disable_text) {
        this.disable_text = disable_text;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setPeriod_end_time(long period_end_time) {
        this.period_end_time = period_end_time;
    }

    public void setRemind_day(long remind_day) {
        this.remind_day = remind_day;
    }

    public void setRemind_text(String remind_text) {
        this.remind_text = remind_text;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTeam_id(long team_id) {
        this.team_id = team_id;
    }

    public void setUpdate_at(long update_at) {
        this.update_at = update_at;
    }
}
