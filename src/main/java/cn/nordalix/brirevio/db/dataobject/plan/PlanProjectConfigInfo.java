/*
 * Holds a group of project plan settings: int codes for viewing, for two log kinds, for audit and
 * for manage, each paired with a String or boolean companion. It has no explicit constructor, so a
 * new instance has every int at 0, every boolean false and every String null. Only the setters
 * change it after that.
 */
package cn.nordalix.brirevio.db.dataobject.plan;

public class PlanProjectConfigInfo {
    /**
     * The int settings are stored as given; the class defines no named values or range for them.
     */
    private int view_setting;   // 可见性设置
    private String viewer;
    private int create_doing_log;
    private String create_doing_log_set;
    private int create_done_log;
    private String create_done_log_set;
    private int audit_setting;
    /**
     * The two boolean fields use is-prefixed getters, isAudit_pic_setting and
     * isManage_pic_setting, rather than get.
     */
    private boolean audit_pic_setting;
    private int manage_setting;
    private boolean manage_pic_setting;

    public int getAudit_setting() {
        return audit_setting;
    }

    public int getCreate_doing_log() {
        return create_doing_log;
    }

    public String getCreate_doing_log_set() {
        return create_doing_log_set;
    }

    public int getCreate_done_log() {
        return create_done_log;
    }

    public String getCreate_done_log_set() {
        return create_done_log_set;
    }

    public int getManage_setting() {
        return manage_setting;
    }

    public int getView_setting() {
        return view_setting;
    }

    public String getViewer() {
        return viewer;
    }

    public boolean isAudit_pic_setting() {
        return audit_pic_setting;
    }

    public boolean isManage_pic_setting() {
        return manage_pic_setting;
    }

    public void setAudit_pic_setting(boolean audit_pic_setting) {
        this.audit_pic_setting = audit_pic_setting;
    }

    public void setAudit_setting(int audit_setting) {
        this.audit_setting = audit_setting;
    }

    public void setCreate_doing_log(int create_doing_log) {
        this.create_doing_log = create_doing_log;
    }

    public void setCreate_doing_log_set(String create_doing_log_set) {
        this.create_doing_log_set = create_doing_log_set;
    }

    public void setCreate_done_log(int create_done_log) {
        this.create_done_log = create_done_log;
    }

    public void setCreate_done_log_set(String create_done_log_set) {
        this.create_done_log_set = create_done_log_set;
    }

    public void setManage_pic_setting(boolean manage_pic_setting) {
        this.manage_pic_setting = manage_pic_setting;
    }

    public void setManage_setting(int manage_setting) {
        this.manage_setting = manage_setting;
    }

    public void setView_setting(int view_setting) {
        this.view_setting = view_setting;
    }

    /**
     * viewer is a String stored as given; nothing here parses it or ties it to view_setting.
     */
    public void setViewer(String viewer) {
        this.viewer = viewer;
    }
}
