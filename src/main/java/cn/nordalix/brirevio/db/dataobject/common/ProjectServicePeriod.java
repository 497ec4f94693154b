/*
 * Describes one project's service period: an end time, a remind_day value, a reminder text and a
 * disable text, int status and enable codes, and create and update stamps, tied to a project_id
 * and a crm_user_id. It only stores these values. Nothing here compares times, counts days or
 * chooses between the two texts, so that logic sits outside this class.
 */
package cn.nordalix.brirevio.db.dataobject.common;

public class ProjectServicePeriod {
    private long project_id;
    private long crm_user_id;
    /**
     * period_end_time, create_at and update_at are longs with no unit fixed here. Every reader and
     * writer must use the same unit.
     */
    private long period_end_time;
    /**
     * remind_day is a long, not an int, and has no range check.
     */
    private long remind_day;
    private String remind_text;
    private String disable_text;
    /**
     * status and enable are separate int codes. The class defines no values for either and does
     * not check one against the other.
     */
    private int status;
    private int enable;
    private long create_at;
    private long update_at;

    /**
     * Takes ten positional arguments with several longs in a row. Swapping period_end_time and
     * remind_day, for example, still compiles and stores wrong data.
     */
    public ProjectServicePeriod(long project_id, long crm_user_id, long period_end_time, long remind_day, String remind_text, String disable_text, int status, int enable, long create_at, long update_at) {
        this.project_id = project_id;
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

    public long getProject_id() {
        return project_id;
    }

    public long getRemind_day() {
        return remind_day;
    }

    public String getRemind_text() {
        return remind_text;
    }

    public int getStatus() {
        return status;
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

    public void setProject_id(long project_id) {
        this.project_id = project_id;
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

    public void setUpdate_at(long update_at) {
        this.update_at = update_at;
    }

    /**
     * Leaves every number at 0 and both texts null.
     */
    public ProjectServicePeriod() {
    }
}
