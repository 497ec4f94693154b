/*
 * Holds area filter criteria as three pairs, each a single id beside a list of ids: father id,
 * area id, and area id in path. It only stores what callers set, with no checks between the pairs.
 * The class is marked @Deprecated, so the compiler warns wherever it is used.
 */
package cn.nordalix.building.domain.biz;

import java.util.List;

@Deprecated
public class AreaFilterCondition {
    private Long fatherId;
    /**
     * List setters keep the caller's list itself rather than a copy, and the getters return that
     * same list.
     */
    private List<Long> fatherIdList;

    private Long areaId;
    private List<Long> areaIdList;

    private Long areaIdInPath;
    private List<Long> areaIdInPathList;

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
}
