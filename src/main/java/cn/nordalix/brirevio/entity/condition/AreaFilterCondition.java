/*
 * Pairs a single value with a list for project, father, area and area-in-path, plus a list of
 * names; nothing merges or checks the two forms of a pair, so both may be set at once.
 */
package cn.nordalix.brirevio.entity.condition;

import java.util.List;

/**
 * Filter for area queries. Every field starts as null, and a null or empty field does not filter.
 * areaIdInPath selects the areas whose path holds that id; areaNameList matches parts of names.
 */
public class AreaFilterCondition {
    private Long projectId;
    /**
     * The setter keeps the caller's list object itself, so later changes to that list show up in
     * this condition.
     */
    private List<Long> projectIdList;
    private Long fatherId;
    private List<Long> fatherIdList;
    /**
     * A boxed Long like the other ids, so leaving it unset (null) stays distinct from setting 0.
     */
    private Long areaId;
    private List<Long> areaIdList;
    private Long areaIdInPath;
    private List<Long> areaIdInPathList;
    /**
     * Held as given, so duplicate or empty strings in the list are kept as they are.
     */
    private List<String> areaNameList;

    public Long getProjectId() {
        return projectId;
    }

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
    }

    public List<Long> getProjectIdList() {
        return projectIdList;
    }

    public void setProjectIdList(List<Long> projectIdList) {
        this.projectIdList = projectIdList;
    }

    public Long getFatherId() {
        return fatherId;
    }

    public void setFatherId(Long fatherId) {
        this.fatherId = fatherId;
    }

    public List<Long> getFatherIdList() {
        return fatherIdList;
    }

    public void setFatherIdList(List<Long> fatherIdList) {
        this.fatherIdList = fatherIdList;
    }

    public Long getAreaId() {
        return areaId;
    }

    public void setAreaId(Long areaId) {
        this.areaId = areaId;
    }

    public List<Long> getAreaIdList() {
        return areaIdList;
    }

    public void setAreaIdList(List<Long> areaIdList) {
        this.areaIdList = areaIdList;
    }

    public Long getAreaIdInPath() {
        return areaIdInPath;
    }

    public void setAreaIdInPath(Long areaIdInPath) {
        this.areaIdInPath = areaIdInPath;
    }

    public List<Long> getAreaIdInPathList() {
        return areaIdInPathList;
    }

    public void setAreaIdInPathList(List<Long> areaIdInPathList) {
        this.areaIdInPathList = areaIdInPathList;
    }

    public List<String> getAreaNameList() {
        return areaNameList;
    }

    public void setAreaNameList(List<String> areaNameList) {
        this.areaNameList = areaNameList;
    }
}
