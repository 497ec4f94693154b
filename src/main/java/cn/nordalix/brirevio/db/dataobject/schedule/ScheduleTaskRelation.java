/*
 * Holds one link from pre_task_id to task_id inside project_id, filled by the six-argument
 * constructor or by the setters, with no check on any value.
 */
package cn.nordalix.brirevio.db.dataobject.schedule;

/**
 * A predecessor link between two schedule tasks: relation is FS, SS, FF or SF and offset the lag
 * in days.
 */
public class ScheduleTaskRelation {

    private String id;
    private long project_id;
    private long pre_task_id;
    private long task_id;
    /**
     * Any string is stored; nothing limits it to the four relation codes or changes its case.
     */
    private String relation;
    /**
     * No range is enforced, so zero and negative lags are stored as given.
     */
    private int offset;

    public ScheduleTaskRelation(String id, long project_id, long pre_task_id, long task_id, String relation, int offset) {
        this.id = id;
        this.project_id = project_id;
        this.pre_task_id = pre_task_id;
        this.task_id = task_id;
        this.relation = relation;
        this.offset = offset;
    }

    /**
     * Leaves id and relation null and the ids and offset at zero, so an unset relation reads as
     * null, not as one of the codes.
     */
    public ScheduleTaskRelation() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getProject_id() {
        return project_id;
    }

    public void setProject_id(long project_id) {
        this.project_id = project_id;
    }

    public long getPre_task_id() {
        return pre_task_id;
    }

    public void setPre_task_id(long pre_task_id) {
        this.pre_task_id = pre_task_id;
    }

    public long getTask_id() {
        return task_id;
    }

    public void setTask_id(long task_id) {
        this.task_id = task_id;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

}
