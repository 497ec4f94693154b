/*
 * Query parameters for filtering checkers by a keyword within a project and task; with no explicit
 * constructor the keyword starts null and both ids start at 0, and nothing here checks them.
 */
package cn.nordalix.lorrovex.domain.condition;

public class CheckerFilterCondition {
    private String keyword;
    private long project_id;
    private long task_id;

    public String getKeyword() {
        return keyword;
    }

    public long getProject_id() {
        return project_id;
    }

    public long getTask_id() {
        return task_id;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setProject_id(long project_id) {
        this.project_id = project_id;
    }

    public void setTask_id(long task_id) {
        this.task_id = task_id;
    }
}
