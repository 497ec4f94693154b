/*
 * Holds four on/off switches for one group, keyed by group_id. The switches are primitive
 * booleans, so an instance made with the no-argument constructor has all of them false until set.
 */
package cn.nordalix.brirevio.db.dataobject.polling;

public class PollingGroupSetting {
    /**
     * The only nullable field, since it is a boxed Long.
     */
    private Long group_id;
    private boolean signature;
    private boolean task_report;
    private boolean responsible_period;
    private boolean fixer_finish;

    /**
     * Takes the key and the four switches in declaration order.
     */
    public PollingGroupSetting(Long group_id, boolean signature, boolean task_report, boolean responsible_period, boolean fixer_finish) {
        this.group_id = group_id;
        this.signature = signature;
        this.task_report = task_report;
        this.responsible_period = responsible_period;
        this.fixer_finish = fixer_finish;
    }

    /**
     * Leaves group_id null and all four switches false.
     */
    public PollingGroupSetting() {
    }

    /**
     * Boolean getters use the get prefix rather than is, matching the other classes in this
     * package.
     */
    public boolean getFixer_finish() {
        return this.fixer_finish;
    }

    public Long getGroup_id() {
        return this.group_id;
    }

    public boolean getResponsible_period() {
        return this.responsible_period;
    }

    public boolean getSignature() {
        return this.signature;
    }

    public boolean getTask_report() {
        return this.task_report;
    }

    public void setFixer_finish(boolean fixer_finish) {
        this.fixer_finish = fixer_finish;
    }

    public void setGroup_id(Long group_id) {
        this.group_id = group_id;
    }

    public void setResponsible_period(boolean responsible_period) {
        this.responsible_period = responsible_period;
    }

    public void setSignature(boolean signature) {
        this.signature = signature;
    }

    public void setTask_report(boolean task_report) {
        this.task_report = task_report;
    }
}
