/*
 * Mutable holder of values describing a mark lookup: project id, file uuid, personal creator id,
 * two flags and a result limit. The three boxed fields start as null so a caller can leave them
 * unset, while the two booleans start false.
 */
package cn.nordalix.document.entity.condition;

public final class MarkCondition {

    private Long projectId;

    private String fileUuid;

    private Long personalCreateBy;

    private boolean isNeedUpload;

    private boolean isNotIncludeClientDeleted;

    private Integer limit;

    public final Long getProjectId() {
        return projectId;
    }

    public final void setProjectId(Long projectId) {
        this.projectId = projectId;
    }

    public final String getFileUuid() {
        return fileUuid;
    }

    public final void setFileUuid(String fileUuid) {
        this.fileUuid = fileUuid;
    }

    public final Long getPersonalCreateBy() {
        return personalCreateBy;
    }

    public final void setPersonalCreateBy(Long personalCreateBy) {
        this.personalCreateBy = personalCreateBy;
    }

    public final boolean isNeedUpload() {
        return isNeedUpload;
    }

    /**
     * The setter drops the is prefix but writes the same isNeedUpload field that isNeedUpload()
     * reads.
     */
    public final void setNeedUpload(boolean needUpload) {
        this.isNeedUpload = needUpload;
    }

    public final boolean isNotIncludeClientDeleted() {
        return isNotIncludeClientDeleted;
    }

    public final void setNotIncludeClientDeleted(boolean notIncludeClientDeleted) {
        this.isNotIncludeClientDeleted = notIncludeClientDeleted;
    }

    public final Integer getLimit() {
        return limit;
    }

    public final void setLimit(Integer limit) {
        this.limit = limit;
    }
}
