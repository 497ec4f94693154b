/*
 * Bundles a keyword with project and task ids as filter input for a checker lookup; the keyword
 * starts null and both ids start at 0 until set.
 */
package cn.nordalix.prirerio.domain.condition;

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
