/*
 * Holds a path, a key, a dimension, an index, a start and end value and team, group, job_cls,
 * issue group and project ids. It has no setters, so the constructor's values hold unless fields
 * are set through reflection.
 */
package cn.nordalix.collaboration.entity.bo;

public final class MultiDimensionIssueListData {
    private final String path;
    private long team_id;
    private long end;
    private long group_id;
    private int index;
    private int dimension;
    private long job_cls_id;
    private final String key;
    private long issue_grp_id;
    private long project_id;
    private long start;

    /**
     * Only path and key get values here: path starts as "/" and key as an empty string, while
     * every numeric field, dimension included, starts at 0.
     */
    public MultiDimensionIssueListData() {
        path = "/";
        key = "";
    }

    public final long getTeam_id() {
        return team_id;
    }

    public final long getEnd() {
        return end;
    }

    public final long getGroup_id() {
        return group_id;
    }

    public final int getIndex() {
        return index;
    }

    public final int getDimension() {
        return dimension;
    }

    public final long getJob_cls_id() {
        return job_cls_id;
    }

    public final String getKey() {
        return key;
    }

    public final String getPath() {
        return path;
    }

    public final long getIssue_grp_id() {
        return issue_grp_id;
    }

    public final long getProject_id() {
        return project_id;
    }

    public final long getStart() {
        return start;
    }
}
