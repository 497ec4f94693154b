/*
 * Carries one task id as the only signature selection criterion, stored and returned unchanged.
 */
package cn.nordalix.polling.entity.condition;

/**
 * @desc : 签名筛选条件
 */
public final class PollingSignatureCondition {

    private Long taskId;

    public final Long getTaskId() {
        return taskId;
    }

    public final void setTaskId(Long taskId) {
        this.taskId = taskId;
    }
}
