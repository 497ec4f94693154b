/*
 * Holds one area's task counts for five construction stages and, through subs, the same record for
 * each child area, so instances form a tree. The constructor fills every field except subs, which
 * stays null until setSubs is called. copyNoSubs builds such a childless duplicate from any
 * instance. All fields are mutable through setters, and nothing here computes or checks the
 * counts.
 */
package cn.nordalix.norvodor.domain.statistics;

import java.util.List;

public class AreaProcedureDetail {
    private String areaName;

    /**
     * Boxed Long, so it may be null, while the parent id below is a primitive int; relating a
     * child to its parent needs a conversion between the two types.
     */
    private Long areaId;

    private int areaFatherId;

    // 未施工任务数
    private int taskUnconstructCount;

    // 施工中任务数
    private int taskConstructingCount;

    // 已施工任务数
    private int taskConstructedCount;

    // 已验收任务数
    private int taskCheckedCount;

    // 已抽测任务数
    private int taskSpotCheckedCount;

    /**
     * Child areas of this one; it is null after construction, so callers must check it before
     * iterating.
     */
    private List<AreaProcedureDetail> subs;

    public AreaProcedureDetail(String areaName, Long areaId, int areaFatherId, int taskUnconstructCount, int taskConstructingCount,
                               int taskConstructedCount, int taskCheckedCount, int taskSpotCheckedCount){
        this.areaName = areaName;
        this.areaId = areaId;
        this.areaFatherId = areaFatherId;
        this.taskUnconstructCount = taskUnconstructCount;
        this.taskConstructingCount = taskConstructingCount;
        this.taskConstructedCount = taskConstructedCount;
        this.taskCheckedCount = taskCheckedCount;
        this.taskSpotCheckedCount = taskSpotCheckedCount;
    }

    /**
     * Reads only its argument and ignores this instance. It returns a new object with the same
     * name, ids and five counts but with subs left null; for example, copying a node with three
     * children yields one with no children. A null argument throws NullPointerException on the
     * first getter.
     */
    public AreaProcedureDetail copyNoSubs(AreaProcedureDetail areaProcedureDetail){
        return new AreaProcedureDetail(
                areaProcedureDetail.getAreaName(),
                areaProcedureDetail.getAreaId(),
                areaProcedureDetail.getAreaFatherId(),
                areaProcedureDetail.getTaskUnconstructCount(),
                areaProcedureDetail.getTaskConstructingCount(),
                areaProcedureDetail.getTaskConstructedCount(),
                areaProcedureDetail.getTaskCheckedCount(),
                areaProcedureDetail.getTaskSpotCheckedCount());
    }

    public int getAreaFatherId() {
        return areaFatherId;
    }

    public Long getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public List<AreaProcedureDetail> getSubs() {
        return subs;
    }

    public int getTaskCheckedCount() {
        return taskCheckedCount;
    }

    public int getTaskConstructedCount() {
        return taskConstructedCount;
    }

    public int getTaskConstructingCount() {
        return taskConstructingCount;
    }

    public int getTaskSpotCheckedCount() {
        return taskSpotCheckedCount;
    }

    public int getTaskUnconstructCount() {
        return taskUnconstructCount;
    }

    public void setAreaFatherId(int areaFatherId) {
        this.areaFatherId = areaFatherId;
    }

    public void setAreaId(Long areaId) {
        this.areaId = areaId;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    /**
     * Stores the list reference itself, so later changes to that list show up in this node's subs.
     */
    public void setSubs(List<AreaProcedureDetail> subs) {
        this.subs = subs;
    }

    public void setTaskCheckedCount(int taskCheckedCount) {
        this.taskCheckedCount = taskCheckedCount;
    }

    public void setTaskConstructedCount(int taskConstructedCount) {
        this.taskConstructedCount = taskConstructedCount;
    }

    public void setTaskConstructingCount(int taskConstructingCount) {
        this.taskConstructingCount = taskConstructingCount;
    }

    public void setTaskSpotCheckedCount(int taskSpotCheckedCount) {
        this.taskSpotCheckedCount = taskSpotCheckedCount;
    }

    public void setTaskUnconstructCount(int taskUnconstructCount) {
        this.taskUnconstructCount = taskUnconstructCount;
    }
}
