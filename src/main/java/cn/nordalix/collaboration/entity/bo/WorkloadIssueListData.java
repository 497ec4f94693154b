/*
 * Holds an index, a start and end value, a user id and job_cls, issue group and project ids. With
 * no constructor or setters, a new instance reads 0 in every field unless reflection fills it.
 */
package cn.nordalix.collaboration.entity.bo;

public final class WorkloadIssueListData {
    private int index;
    private long start;
    private long end;
    private long user_id;
    private long job_cls_id;
    private long issue_grp_id;
    private long project_id;

    public final int getIndex() {
        return index;
    }

    public final long getStart() {
        return start;
    }

    public final long getEnd() {
        return end;
    }

    public final long getUser_id() {
        return user_id;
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
