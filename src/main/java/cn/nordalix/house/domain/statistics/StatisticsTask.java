/*
 * Pairs a task's id, int category_cls and name with a StatisticsTaskIssueState object, held by
 * reference and exposed through plain getters and setters.
 */
package cn.nordalix.house.domain.statistics;

public class StatisticsTask {

    /**
     * task_id is a primitive long, so an unset id reads as 0, while issueState stays null until
     * setIssueState is called.
     */
    private long task_id;
    private int category_cls;
    private String name;
    private StatisticsTaskIssueState issueState;

    public int getCategory_cls() {
        return category_cls;
    }

    public StatisticsTaskIssueState getIssueState() {
        return issueState;
    }

    public String getName() {
        return name;
    }

    public long getTask_id() {
        return task_id;
    }

    public void setCategory_cls(int category_cls) {
        this.category_cls = category_cls;
    }

    public void setIssueState(StatisticsTaskIssueState issueState) {
        this.issueState = issueState;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTask_id(long task_id) {
        this.task_id = task_id;
    }
}
