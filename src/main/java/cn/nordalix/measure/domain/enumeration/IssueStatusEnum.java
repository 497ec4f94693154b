/*
 * Maps integer issue status codes to display labels. Each label is read from string resources
 * through BaseApplication when the enum class is first initialized, so the application context
 * must already be available by then. The labels then stay fixed for the life of the process. The
 * lookups map unknown codes to a default rather than failing.
 */
package cn.nordalix.measure.domain.enumeration;

import cn.nordalix.measure.R;

import app.base2.BaseApplication;

public enum IssueStatusEnum {
    ALL(-1, BaseApplication.getAppContext().getString(R.string.all)),
    RECORD(0, BaseApplication.getAppContext().getString(R.string.record)),
    WAIT_APPOINT(1, BaseApplication.getAppContext().getString(R.string.wait_appoint)),
    WAIT_REPAIR(2, BaseApplication.getAppContext().getString(R.string.wait_repair)),
    WAIT_AUDIT(3, BaseApplication.getAppContext().getString(R.string.wait_audit)),
    PASS_AUDIT(4, BaseApplication.getAppContext().getString(R.string.pass_audit)),
    CANCEL(5, BaseApplication.getAppContext().getString(R.string.had_cancel));

    private final int key;
    private final String value;

    IssueStatusEnum(int key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Scans all constants linearly. An unmatched code falls back to RECORD instead of returning
     * null; for example, getEnum(9) yields RECORD, and getEnum(-1) yields ALL.
     */
    public static IssueStatusEnum getEnum(int key) {
        for (IssueStatusEnum musStatus : IssueStatusEnum.values()) {
            if (key == musStatus.getKey()) return musStatus;
        }
        return RECORD;
    }

    public int getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return key + ":" + value;
    }

    /**
     * Works like getEnum but returns only the label. An unknown code returns the fixed literal
     * below, not RECORD's label.
     */
    public static String getValue(int key) {
        for (IssueStatusEnum statusEnum : IssueStatusEnum.values()) {
            if (statusEnum.getKey() == key) {
                return statusEnum.getValue();
            }
        }
        return "未定义";
    }
}
