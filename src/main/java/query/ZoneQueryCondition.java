/*
 * Carries the optional filters of a zone query as plain mutable fields: each getter returns just
 * what its setter stored, with no defaults, checks or copies.
 */
package query;

import java.util.List;

/**
 * 构件查询条件，见 MeasureZoneManager.queryZones。null 的字段不参与查询
 */
public class ZoneQueryCondition {
    /**
     * Ids are boxed Long so an unset filter stays null instead of becoming 0, which could not be
     * told apart from a real id of zero.
     */
    private Long projectId;
    private Long taskId;
    private Long squadId;
    private Long areaId;
    private String regionUuid;
    /**
     * The list is kept by reference, so changes the caller makes to it after setRegionUuids are
     * seen by whoever reads the condition later.
     */
    private List<String> regionUuids;
    private String categoryKey;
    private List<String> categoryKeyPathList;
    private String measBatchCode;

    public Long getProjectId() {
        return projectId;
    }

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
    }

    public Long getTaskId() {
        return taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public Long getSquadId() {
        return squadId;
    }

    public void setSquadId(Long squadId) {
        this.squadId = squadId;
    }

    public Long getAreaId() {
        return areaId;
    }

    public String getRegionUuid() {
        return regionUuid;
    }

    public void setRegionUuid(String regionUuid) {
        this.regionUuid = regionUuid;
    }

    public List<String> getRegionUuids() {
        return regionUuids;
    }

    public void setRegionUuids(List<String> regionUuids) {
        this.regionUuids = regionUuids;
    }

    public String getCategoryKey() {
        return categoryKey;
    }

    public void setCategoryKey(String categoryKey) {
        this.categoryKey = categoryKey;
    }

    public List<String> getCategoryKeyPathList() {
        return categoryKeyPathList;
    }

    public void setCategoryKeyPathList(List<String> categoryKeyPathList) {
        this.categoryKeyPathList = categoryKeyPathList;
    }

    public void setMeasBatchCode(String measBatchCode) {
        this.measBatchCode = measBatchCode;
    }
}
