/*
 * Groups one project's permission settings: a project id plus seven UserPermission values covering
 * report, issue, task, report style, stock, poster share and area class. It only stores and
 * returns them, with no checks.
 */
package cn.nordalix.brirevio.db.dataobject.prirerio;

import cn.nordalix.brirevio.db.dataobject.common.UserPermission;

public class OwnerPermission {
    /**
     * project_id is the only identifying field; there is no separate id.
     */
    private long project_id;
    /**
     * Any of the permission references may be null; the no-arg constructor leaves all seven null,
     * so callers must check before use.
     */
    private UserPermission report;
    private UserPermission issue;
    private UserPermission task;
    private UserPermission report_style;
    private UserPermission stock;
    private UserPermission poster_share;
    private UserPermission area_class;

    public OwnerPermission() {
    }

    public OwnerPermission(long project_id, UserPermission report, UserPermission issue, UserPermission task, UserPermission report_style, UserPermission stock, UserPermission poster_share, UserPermission area_class) {
        this.project_id = project_id;
        this.report = report;
        this.issue = issue;
        this.task = task;
        this.report_style = report_style;
        this.stock = stock;
        this.poster_share = poster_share;
        this.area_class = area_class;
    }

    /**
     * Each getter returns the stored reference itself, not a copy.
     */
    public UserPermission getArea_class() {
        return area_class;
    }

    public void setArea_class(UserPermission area_class) {
        this.area_class = area_class;
    }

    public UserPermission getIssue() {
        return issue;
    }

    public void setIssue(UserPermission issue) {
        this.issue = issue;
    }

    public UserPermission getPoster_share() {
        return poster_share;
    }

    public void setPoster_share(UserPermission poster_share) {
        this.poster_share = poster_share;
    }

    public long getProject_id() {
        return project_id;
    }

    public void setProject_id(long project_id) {
        this.project_id = project_id;
    }

    public UserPermission getReport() {
        return report;
    }

    public void setReport(UserPermission report) {
        this.report = report;
    }

    public UserPermission getReport_style() {
        return report_style;
    }

    public void setReport_style(UserPermission report_style) {
        this.report_style = report_style;
    }

    public UserPermission getStock() {
        return stock;
    }

    public void setStock(UserPermission stock) {
        this.stock = stock;
    }

    public UserPermission getTask() {
        return task;
    }

    public void setTask(UserPermission task) {
        this.task = task;
    }
}
