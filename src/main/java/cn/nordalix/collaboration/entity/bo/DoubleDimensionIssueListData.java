/*
 * Holds an index, a start and end value, a category path, an area path and group, job_cls, issue
 * group and project ids. It has no setters, so outside the constructor its fields change only
 * through reflection.
 */
package cn.nordalix.collaboration.entity.bo;

public final class DoubleDimensionIssueListData {
    private int index;
    private long start;
    private long end;
    /**
     * Final, so after construction it stays "/" unless set by reflection.
     */
    private final String category_path;
    private long group_id;
    private final String area_path;
    private long job_cls_id;
    private long issue_grp_id;
    private long project_id;

    /**
     * The numeric fields keep their default of 0; both paths start as "/".
     */
    public DoubleDimensionIssueListData() {
        category_path = "/";
        area_path = "/";
    }

    public final int getIndex() {
        return index;
    }

    public final long getStart() {
        return start;
    }

    public final long getEnd() {
        return end;
    }

    public final String getCategory_path() {
        return category_path;
    }

    public final long getGroup_id() {
        return group_id;
    }

    public final String getArea_path() {
        return area_path;
    }

    public final long getJob_cls_id() {
        return job_cls_id;
    }

    public final long getIssue_grp_id() {
        return issue_grp_id;
    }

    public final long getProject_id() {
        return project_id;
    }
}
