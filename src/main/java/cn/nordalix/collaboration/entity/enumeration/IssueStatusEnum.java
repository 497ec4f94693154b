/*
 * Maps numeric issue status codes to localized labels. Every label is read from string resources
 * through BaseApplication's context when the enum class is first initialized, so that context must
 * exist by first use. The labels stay in the language active at that moment unless setValue
 * replaces them, and getValue(int) turns a key back into its label.
 */
package cn.nordalix.collaboration.entity.enumeration;

import cn.nordalix.collaboration.R;

import app.base2.BaseApplication;

public enum IssueStatusEnum {

    ALL(0, BaseApplication.getAppContext().getString(R.string.all)),
    CLOSED(-1, BaseApplication.getAppContext().getString(R.string.collaboration_issue_status_filter_closed)),
    NOT_START(1, BaseApplication.getAppContext().getString(R.string.collaboration_issue_status_filter_not_start)),
    DOING(2, BaseApplication.getAppContext().getString(R.string.collaboration_issue_status_filter_doing)),
    WAIT_AUDIT(3, BaseApplication.getAppContext().getString(R.string.collaboration_issue_status_filter_wait_audit)),
    AUDITED(4, BaseApplication.getAppContext().getString(R.string.collaboration_issue_status_filter_audited)),
    RECORD(5, BaseApplication.getAppContext().getString(R.string.collaboration_issue_status_filter_record)),
    DONE_ON_TIME(6, BaseApplication.getAppContext().getString(R.string.collaboration_issue_status_filter_done_on_time)),
    DONE_DELAY(7, BaseApplication.getAppContext().getString(R.string.collaboration_issue_status_filter_done_delay)),
    NOT_DONE_DELAY(8, BaseApplication.getAppContext().getString(R.string.collaboration_issue_status_filter_not_done_delay)),
    AUDITING(9, BaseApplication.getAppContext().getString(R.string.collaboration_issue_status_filter_auditing)),
    FINISH_NO_NEED_AUDIT(10, BaseApplication.getAppContext().getString(R.string.collaboration_issue_status_filter_finish_no_need_audit)),
    SPOT_CHECK(11, BaseApplication.getAppContext().getString(R.string.collaboration_issue_status_filter_spot_check_pass)),
    POSTPONE(13, BaseApplication.getAppContext().getString(R.string.collaboration_issue_status_filter_postpone)),
    POSTPONE_AUDIT(14, BaseApplication.getAppContext().getString(R.string.collaboration_issue_status_filter_postpone_audit)),
    DELAY_NOT_START(15, BaseApplication.getAppContext().getString(R.string.plan_node_state_not_start_delay)),
    DELAY_START(16, BaseApplication.getAppContext().getString(R.string.plan_node_state_start_delay));

    private final int key;
    /**
     * Not final: setValue changes the label on the single shared constant, so the change is seen
     * everywhere in the process.
     */
    private String value;

    IssueStatusEnum(int key, String value) {
        this.key = key;
        this.value = value;
    }

    public int getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Joins key and label with a colon, e.g. WAIT_AUDIT gives 3, a colon, then its label.
        return key + ":" + value;
    }

    /**
     * Scans the constants in declaration order. Every key is distinct, so at most one matches. Key
     * 12 belongs to no constant, so getValue(12) falls through to the fallback.
     */
    public static String getValue(int key) {
        for (IssueStatusEnum ise : values()) {
            if (ise.getKey() == key) {
                return ise.getValue();
            }
        }
        // Unknown keys get this fixed text, which, unlike the labels, is not read from resources.
        return "未定义";
    }
}
