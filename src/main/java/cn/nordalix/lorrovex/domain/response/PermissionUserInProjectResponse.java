/*
 * Groups one UserPermission object per area (issue, poster_share, report, report_style, stock and
 * task) with the project_id they apply to, on top of BaseBizResponse. Each area is a separate
 * field with its own accessor pair, so adding an area means adding a field, a getter and a setter.
 */
package cn.nordalix.lorrovex.domain.response;

import cn.nordalix.brirevio.db.dataobject.common.UserPermission;
import cn.nordalix.network.response.BaseBizResponse;

public class PermissionUserInProjectResponse extends BaseBizResponse {
    /**
     * These are object fields, so any area left unset reads back as null rather than as an empty
     * permission, and readers have to allow for that.
     */
    private UserPermission issue;
    private UserPermission poster_share;
    /**
     * This is a primitive long, so it is 0 when never set.
     */
    private long project_id;
    private UserPermission report;
    private UserPermission report_style;
    private UserPermission stock;
    private UserPermission task;

    public UserPermission getIssue() {
        return this.issue;
    }

    public UserPermission getPoster_share() {
        return this.poster_share;
    }

    public long getProject_id() {
        return this.project_id;
    }

    public UserPermission getReport() {
        return this.report;
    }

    public UserPermission getReport_style() {
        return this.report_style;
    }

    public UserPermission getStock() {
        return this.stock;
    }

    public UserPermission getTask() {
        return this.task;
    }

    public void setIssue(UserPermission userPermission) {
        this.issue = userPermission;
    }

    public void setPoster_share(UserPermission userPermission) {
        this.poster_share = userPermission;
    }

    public void setProject_id(long projectId) {
        this.project_id = projectId;
    }

    public void setReport(UserPermission userPermission) {
        this.report = userPermission;
    }

    public void setReport_style(UserPermission userPermission) {
        this.report_style = userPermission;
    }

    public void setStock(UserPermission userPermission) {
        this.stock = userPermission;
    }

    public void setTask(UserPermission userPermission) {
        this.task = userPermission;
    }
}
