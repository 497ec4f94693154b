/*
 * Holds the plan settings of one project: ids and times, a nested PlanProjectConfigInfo, and three
 * Long id lists. The nested object and the lists are stored and returned by reference, so changing
 * the object returned by getConfig_info changes this setting too. Nothing here keeps the id lists
 * in step with the String fields viewer, create_doing_log_set and create_done_log_set inside
 * config_info.
 */
package cn.nordalix.brirevio.db.dataobject.plan;

import java.util.List;

public class PlanProjectSetting {
    private long id;
    private long project_id;
    private long create_at;
    private long update_at;
    /**
     * May be null, for example after the empty constructor, so code reading config_info must check
     * it before use.
     */
    private PlanProjectConfigInfo config_info;
    private List<Long> viewer_ids;
    private List<Long> create_doing_log_users;
    private List<Long> create_done_log_users;

    /**
     * Takes eight arguments in field order. The three lists follow config_info and are easy to
     * swap, since all are List<Long>.
     */
    public PlanProjectSetting(long id, long project_id, long create_at, long update_at, PlanProjectConfigInfo config_info, List<Long> viewer_ids, List<Long> create_doing_log_users, List<Long> create_done_log_users) {
        this.id = id;
        this.project_id = project_id;
        this.create_at = create_at;
        this.update_at = update_at;
        this.config_info = config_info;
        this.viewer_ids = viewer_ids;
        this.create_doing_log_users = create_doing_log_users;
        this.create_done_log_users = create_done_log_users;
    }

    public PlanProjectConfigInfo getConfig_info() {
        return config_info;
    }

    public long getCreate_at() {
        return create_at;
    }

    public List<Long> getCreate_doing_log_users() {
        return create_doing_log_users;
    }

    public List<Long> getCreate_done_log_users() {
        return create_done_log_users;
    }

    public long getId() {
        return id;
    }

    public long getProject_id() {
        return project_id;
    }

    public long getUpdate_at() {
        return update_at;
    }

    public List<Long> getViewer_ids() {
        return viewer_ids;
    }

    public void setConfig_info(PlanProjectConfigInfo config_info) {
        this.config_info = config_info;
    }

    public void setCreate_at(long create_at) {
        this.create_at = create_at;
    }

    public void setCreate_doing_log_users(List<Long> create_doing_log_users) {
        this.create_doing_log_users = create_doing_log_users;
    }

    public void setCreate_done_log_users(List<Long> create_done_log_users) {
        this.create_done_log_users = create_done_log_users;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setProject_id(long project_id) {
        this.project_id = project_id;
    }

    public void setUpdate_at(long update_at) {
        this.update_at = update_at;
    }

    /**
     * Replaces only viewer_ids; config_info's viewer and view_setting are left unchanged.
     */
    public void setViewer_ids(List<Long> viewer_ids) {
        this.viewer_ids = viewer_ids;
    }

    public PlanProjectSetting() {
    }
}
