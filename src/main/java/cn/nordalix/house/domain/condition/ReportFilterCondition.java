/*
 * Holds two optional report query criteria, the area id to contain and a task id, both null until
 * set.
 */
package cn.nordalix.house.domain.condition;

public class ReportFilterCondition {

    // 包含指定 ID
    private Long areaIdInPath;

    private Long taskId;

    public Long getAreaIdInPath() {
        return areaIdInPath;
    }

    public Long getTaskId() {
        return taskId;
    }

    public void setAreaIdInPath(Long areaIdInPath) {
        this.areaIdInPath = areaIdInPath;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }
}
