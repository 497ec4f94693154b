package cn.nordalix.building.domain.biz;

/**
 * A task row of the task picker: id, name and the name of its root category.
 */
public class BaseTask {
    private long taskId;
    private String taskName;
    private String clsName;

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getClsName() {
        return clsName;
    }

    public void setClsName(String clsName) {
        this.clsName = clsName;
    }
}
