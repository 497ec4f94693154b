/*
 * Carries the optional filters of a zone result query as plain mutable fields; getters return
 * exactly what was set, and an untouched field stays null.
 */
package query;

import java.util.List;

/**
 * 构件测量结果查询参数，见 ZoneResultManager.queryByParams。null 的字段不参与查询
 */
public class ZoneResultQueryParams {
    /**
     * Ids are boxed Long so an unset filter stays null rather than 0, a value that could pass for
     * a real id.
     */
    private Long taskId;
    /**
     * The project the task belongs to; with taskId it limits results to the task's areas and
     * categories.
     */
    private Long scopeId;
    private Long areaId;
    private Long squadId;
    private String regionUuid;
    private String zoneUuid;
    private String categoryKey;
    /**
     * Kept by reference, since setCategoryKeyInPathList does not copy; editing the caller's list
     * afterwards changes these params too.
     */
    private List<String> categoryKeyInPathList;

    public Long getTaskId() {
        return taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public Long getScopeId() {
        return scopeId;
    }

    public void setScopeId(Long scopeId) {
        this.scopeId = scopeId;
    }

    public Long getAreaId() {
        return areaId;
    }

    public void setAreaId(Long areaId) {
        this.areaId = areaId;
    }

    public Long getSquadId() {
        return squadId;
    }

    public void setSquadId(Long squadId) {
        this.squadId = squadId;
    }

    public String getRegionUuid() {
        return regionUuid;
    }

    public String getZoneUuid() {
        return zoneUuid;
    }

    public void setZoneUuid(String zoneUuid) {
        this.zoneUuid = zoneUuid;
    }

    public String getCategoryKey() {
        return categoryKey;
    }

    public List<String> getCategoryKeyInPathList() {
        return categoryKeyInPathList;
    }

    public void setCategoryKeyInPathList(List<String> categoryKeyInPathList) {
        this.categoryKeyInPathList = categoryKeyInPathList;
    }
}
