/*
 * Carries the reply to getUserPermissionInProject in PrireRioApi: the project id plus seven
 * separate UserPermission slots, one per feature area. Each slot is read and written on its own,
 * and nothing here checks that the slots agree with each other or that any of them is filled.
 */
package cn.nordalix.prirerio.domain.response;

import cn.nordalix.brirevio.db.dataobject.common.UserPermission;
import cn.nordalix.network.response.BaseBizResponse;

public class PermissionUserInProjectResponse extends BaseBizResponse {
    /**
     * A primitive long, so it reads 0 when the reply carried no project id, and that cannot be
     * told apart from a project id of 0.
     */
    private long project_id;

    /**
     * Each UserPermission slot below starts as null, so callers must null-check a slot before
     * reading permission values from it.
     */
    private UserPermission area_class;
    private UserPermission issue;
    private UserPermission poster_share;
    private UserPermission report;
    private UserPermission report_style;
    private UserPermission stock;
    private UserPermission task;

    public UserPermission getArea_class() {
        return area_class;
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

    public void setArea_class(UserPermission area_class) {
        this.area_class = area_class;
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
