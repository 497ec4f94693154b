/*
 * Records a pairing of a user id with a project id. Both are long, so the two-argument constructor
 * relies on the user id coming first and the project id second.
 */
package cn.nordalix.brirevio.db.dataobject.common;

public class UserSelectHistory {

    private long user_id;
    private long project_id;

    public UserSelectHistory(long user_id, long project_id) {
        this.user_id = user_id;
        this.project_id = project_id;
    }

    public UserSelectHistory() {
    }

    public long getProject_id() {
        return project_id;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setProject_id(long project_id) {
        this.project_id = project_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }
}
