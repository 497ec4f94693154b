/*
 * Holds optional criteria for an issue query: task uuid, round, upload flag, and limit/offset
 * paging. Every field is a boxed type or String and starts as null, so a new instance has no
 * criterion set.
 */
package cn.nordalix.assessment.entity.condition;

public class IssueFilterCondition implements Cloneable {

    private String taskUuid;

    private Integer round;

    private Boolean uploadFlag;

    private Integer limit = null;
    private Integer offset = null;

    public Integer getLimit() {
        return limit;
    }

    public Integer getOffset() {
        return offset;
    }

    public Integer getRound() {
        return round;
    }

    public String getTaskUuid() {
        return taskUuid;
    }

    public Boolean getUploadFlag() {
        return uploadFlag;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public void setOffset(Integer offset) {
        this.offset = offset;
    }

    public void setRound(Integer round) {
        this.round = round;
    }

    public void setTaskUuid(String taskUuid) {
        this.taskUuid = taskUuid;
    }

    public void setUploadFlag(Boolean uploadFlag) {
        this.uploadFlag = uploadFlag;
    }

    @Override
    public IssueFilterCondition clone() {
        // super.clone() makes a shallow copy, but every field holds an immutable String or boxed
        // value, so changing the copy through its setters leaves the original as it was. On any
        // exception the stack trace is printed and null is returned.
        try {
            return (IssueFilterCondition)super.clone();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
