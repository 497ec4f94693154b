/*
 * Mutable holder for four parallel groups of settings, each an int, a String and a list of Long
 * ids, plus one boolean flag. Every member is a plain getter or setter with no checks or defaults
 * beyond Java's. Nothing in the class ties the three fields of a group together, so callers must
 * keep each group consistent themselves.
 */
package cn.nordalix.brirevio.db.dataobject.collaboration;

import java.util.List;

public class ProjectJobClsConfigInfo {
    /**
     * Start of a three-field group that repeats below as view_issue_log, view_job_cls and
     * view_statistics: an int, a String and a list of Long ids. Both ints and booleans default to
     * 0 or false when never set.
     */
    private int create_issue_grp;
    private String create_issue_grp_set;
    /**
     * Unset id lists stay null rather than empty, so readers must null-check before iterating.
     */
    private List<Long> create_issue_grp_users;
    private int view_issue_log;
    private String view_issue_log_set;
    private List<Long> view_issue_log_users;
    private int view_job_cls;
    private String view_job_cls_set;
    private List<Long> view_job_cls_users;
    private int view_statistics;
    private String view_statistics_set;
    private List<Long> view_statistics_users;
    /**
     * The only boolean flag, and the only field outside the four groups.
     */
    private boolean app_disable_create_issue_grp;

    public int getCreate_issue_grp() {
        return create_issue_grp;
    }

    public String getCreate_issue_grp_set() {
        return create_issue_grp_set;
    }

    /**
     * Returns the stored list itself, so changes made through the result also change this object's
     * state.
     */
    public List<Long> getCreate_issue_grp_users() {
        return create_issue_grp_users;
    }

    public int getView_issue_log() {
        return view_issue_log;
    }

    public String getView_issue_log_set() {
        return view_issue_log_set;
    }

    public List<Long> getView_issue_log_users() {
        return view_issue_log_users;
    }

    public int getView_job_cls() {
        return view_job_cls;
    }

    public String getView_job_cls_set() {
        return view_job_cls_set;
    }

    public List<Long> getView_job_cls_users() {
        return view_job_cls_users;
    }

    public int getView_statistics() {
        return view_statistics;
    }

    public String getView_statistics_set() {
        return view_statistics_set;
    }

    public List<Long> getView_statistics_users() {
        return view_statistics_users;
    }

    public boolean isApp_disable_create_issue_grp() {
        return app_disable_create_issue_grp;
    }

    public void setApp_disable_create_issue_grp(boolean app_disable_create_issue_grp) {
        this.app_disable_create_issue_grp = app_disable_create_issue_grp;
    }

    public void setCreate_issue_grp(int create_issue_grp) {
        this.create_issue_grp = create_issue_grp;
    }

    public void setCreate_issue_grp_set(String create_issue_grp_set) {
        this.create_issue_grp_set = create_issue_grp_set;
    }

    /**
     * Stores the caller's list reference as is, with no copy and no null check.
     */
    public void setCreate_issue_grp_users(List<Long> create_issue_grp_users) {
        this.create_issue_grp_users = create_issue_grp_users;
    }

    public void setView_issue_log(int view_issue_log) {
        this.view_issue_log = view_issue_log;
    }

    public void setView_issue_log_set(String view_issue_log_set) {
        this.view_issue_log_set = view_issue_log_set;
    }

    public void setView_issue_log_users(List<Long> view_issue_log_users) {
        this.view_issue_log_users = view_issue_log_users;
    }

    public void setView_job_cls(int view_job_cls) {
        this.view_job_cls = view_job_cls;
    }

    public void setView_job_cls_set(String view_job_cls_set) {
        this.view_job_cls_set = view_job_cls_set;
    }

    public void setView_job_cls_users(List<Long> view_job_cls_users) {
        this.view_job_cls_users = view_job_cls_users;
    }

    public void setView_statistics(int view_statistics) {
        this.view_statistics = view_statistics;
    }

    public void setView_statistics_set(String view_statistics_set) {
        this.view_statistics_set = view_statistics_set;
    }

    public void setView_statistics_users(List<Long> view_statistics_users) {
        this.view_statistics_users = view_statistics_users;
    }
}
