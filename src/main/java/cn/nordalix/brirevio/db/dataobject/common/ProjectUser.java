/*
 * Pairs one project_id with a single user_ids String that the class neither splits nor validates.
 * The no-arg constructor leaves project_id at 0 and user_ids null.
 */
package cn.nordalix.brirevio.db.dataobject.common;

public class ProjectUser {
    private long project_id;

    private String user_ids;

    public ProjectUser(long project_id, String user_ids) {
        this.project_id = project_id;
        this.user_ids = user_ids;
    }

    public long getProject_id() {
        return project_id;
    }

    public String getUser_ids() {
        return user_ids;
    }

    public void setProject_id(long project_id) {
        this.project_id = project_id;
    }

    public void setUser_ids(String user_ids) {
        this.user_ids = user_ids;
    }

    public ProjectUser() {
    }
}
