/*
 * Bundles a project id with six UserPermission references, one per named area, as a plain mutable
 * holder with no behavior beyond field access.
 */
package cn.nordalix.brirevio.db.dataobject.lorrovex;

import cn.nordalix.brirevio.db.dataobject.common.UserPermission;

public class NodePermission {
    /**
     * The only primitive field; it reads 0 rather than null when unset, so a zero id cannot be
     * told apart from a missing one here.
     */
    private long project_id;
    private UserPermission report;
    private UserPermission issue;
    private UserPermission task;
    private UserPermission report_style;
    private UserPermission stock;
    private UserPermission poster_share;

    /**
     * Leaves project_id at 0 and all six permission references null until their setters run.
     */
    public NodePermission() {
    }

    /**
     * Stores the given references without copying them, so this holder and the caller share the
     * same UserPermission objects; null arguments are accepted and later returned as null by the
     * getters.
     */
    public NodePermission(long project_id, UserPermission report, UserPermission issue, UserPermission task, UserPermission report_style, UserPermission stock, UserPermission poster_share) {
        this.project_id = project_id;
        this.report = report;
        this.issue = issue;
        this.task = task;
        this.report_style = report_style;
        this.stock = stock;
        this.poster_share = poster_share;
    }

    public UserPermission getIssue() {
        return issue;
    }

    public UserPermission getPoster_share() {
        return poster_share;
    }

    public long getProject_id() {
        return project_id;
    }

    public UserPermission getReport() {
        return report;
    }

    public UserPermission getReport_style() {
        return report_style;
    }

    public UserPermission getStock() {
        return stock;
    }

    public UserPermission getTask() {
        return task;
    }

    public void setIssue(UserPermission issue) {
        this.issue = issue;
    }

    public void setPoster_share(UserPermission poster_share) {
        this.poster_share = poster_share;
    }

    public void setProject_id(long project_id) {
        this.project_id = project_id;
    }

    public void setReport(UserPermission report) {
        this.report = report;
    }

    public void setReport_style(UserPermission report_style) {
        this.report_style = report_style;
    }

    public void setStock(UserPermission stock) {
        this.stock = stock;
    }

    public void setTask(UserPermission task) {
        this.task = task;
    }
}
