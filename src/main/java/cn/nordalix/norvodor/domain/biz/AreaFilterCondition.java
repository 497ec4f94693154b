/*
 * Holds optional criteria for selecting areas: a project, a single area or parent, an area type,
 * and lists of area and parent ids. Every field is a boxed value or list that starts null, and the
 * class does no checking or copying, so callers must handle null from each getter.
 */
package cn.nordalix.norvodor.domain.biz;

import java.util.List;

public class AreaFilterCondition {

    private Long projectId;
    private Long areaIdInPath;
    private Long areaId;
    private Long fatherId;
    private Integer areaType;

    /**
     * The setters store the caller's list itself, so later changes to that list show through these
     * getters.
     */
    private List<Long> fatherIdList;
    private List<Long> areaIdList;

    public Long getAreaId() {
        return areaId;
    }
    public Long getAreaIdInPath() {
        return areaIdInPath;
    }
    public List<Long> getAreaIdList() {
        return areaIdList;
    }
    public Integer getAreaType() {
        return areaType;
    }
    public Long getFatherId() {
        return fatherId;
    }
    public List<Long> getFatherIdList() {
        return fatherIdList;
    }
    public Long getProjectId() {
        return projectId;
    }
    public void setAreaId(Long areaId) {
        this.areaId = areaId;
    }
    public void setAreaIdInPath(Long areaIdInPath) {
        this.areaIdInPath = areaIdInPath;
    }
    public void setAreaIdList(List<Long> areaIdList) {
        this.areaIdList = areaIdList;
    }
    public void setAreaType(Integer areaType) {
        this.areaType = areaType;
    }
    public void setFatherId(Long fatherId) {
        this.fatherId = fatherId;
    }
    public void setFatherIdList(List<Long> fatherIdList) {
        this.fatherIdList = fatherIdList;
    }
    public void setProjectId(Long projectId) {
        this.projectId = projectId;
    }


}
