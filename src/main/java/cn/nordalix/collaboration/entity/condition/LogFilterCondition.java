/*
 * Holds nullable query parameters for fetching logs: scope ids, an issue UUID, and offset and
 * limit paging values. Every field is boxed, so each one starts null until a setter runs. clone
 * gives a shallow copy that callers can adjust, for example by changing the offset, without
 * touching the original.
 */
package cn.nordalix.collaboration.entity.condition;

public class LogFilterCondition implements Cloneable {

    private Long projectId;

    private Long jobClsId;

    private Long issueGroupId;//所属问题组ID

    private String issueUuid;//所属协作ID

    private Integer offset;//偏移量

    private Integer limit;//查询限制

    public Long getIssueGroupId() {
        return issueGroupId;
    }

    public String getIssueUuid() {
        return issueUuid;
    }

    public Long getJobClsId() {
        return jobClsId;
    }

    public Integer getLimit() {
        return limit;
    }

    public Integer getOffset() {
        return offset;
    }

    public Long getProjectId() {
        return projectId;
    }

    public void setIssueGroupId(Long issueGroupId) {
        this.issueGroupId = issueGroupId;
    }

    public void setIssueUuid(String issueUuid) {
        this.issueUuid = issueUuid;
    }

    public void setJobClsId(Long jobClsId) {
        this.jobClsId = jobClsId;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public void setOffset(Integer offset) {
        this.offset = offset;
    }

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
    }

    /**
     * Copies all six references through Object.clone. Long, Integer and String are immutable, so
     * setters on the copy never alter the original. If super.clone throws, the stack trace is
     * printed and null is returned.
     */
    @Override
    public LogFilterCondition clone() {
        LogFilterCondition o = null;
        try {
            o = (LogFilterCondition) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return o;
    }
}
