package cn.nordalix.brirevio.db.dataobject.prirerio;

/**
 * Owner inspection task settings: how long a task stays editable.
 */
public class OwnerTaskConfig {

    private long edit_deadline;

    public OwnerTaskConfig(long edit_deadline) {
        this.edit_deadline = edit_deadline;
    }

    public OwnerTaskConfig() {
    }

    public long getEdit_deadline() {
        return edit_deadline;
    }

    public void setEdit_deadline(long edit_deadline) {
        this.edit_deadline = edit_deadline;
    }

}
