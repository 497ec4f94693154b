/*
 * Lists issue follow-up states, each pairing a numeric key with a label read from string resources
 * when the class is initialized. The keys are not consecutive: ALL uses -1, the two
 * waiting-for-repair sub-states use 21 and 22, and 41 sits beside the passed-audit state at 4.
 * Both lookup methods scan values() in declaration order for the first matching key.
 */
package cn.nordalix.norvodor.domain.enumeration;

import cn.nordalix.brirevio.R;

import app.base2.BaseApplication;

/**
 * 问题跟进状态
 */
public enum IssueStatusEnum {
    ALL(-1, BaseApplication.getAppContext().getString(R.string.all)), // 全部
    RECORD(0, BaseApplication.getAppContext().getString(R.string.record)),
    WAIT_APPOINT(1, BaseApplication.getAppContext().getString(R.string.wait_appoint)),
    WAIT_REPAIR(2, BaseApplication.getAppContext().getString(R.string.wait_repair)), // 待整改
    WAIT_REPAIR_RECENT(21, BaseApplication.getAppContext().getString(R.string.wait_repair_recent)), // 待整改 - 即将逾期
    WAIT_REPAIR_OVERDUE(22, BaseApplication.getAppContext().getString(R.string.wait_repair_overdue)), // 待整改 - 已逾期
    WAIT_AUDIT(3, BaseApplication.getAppContext().getString(R.string.wait_audit)),
    PASS_AUDIT(4, BaseApplication.getAppContext().getString(R.string.pass_audit)),
    NO_AUDIT(41, BaseApplication.getAppContext().getString(R.string.no_audit)),
    CANCEL(5, BaseApplication.getAppContext().getString(R.string.had_cancel));

    private final int key;
    private final String value;

    IssueStatusEnum(int key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * An unknown key falls back to RECORD instead of null, e.g. getEnum(99) returns RECORD, so a
     * caller cannot tell an unknown key from a real RECORD key of 0.
     */
    public static IssueStatusEnum getEnum(int key) {
        for (IssueStatusEnum issueStatusEnum : values()) {
            if (key == issueStatusEnum.getKey())
                return issueStatusEnum;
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
        // Key, a colon, then the label, e.g. WAIT_REPAIR_OVERDUE gives "22:" followed by its
        // label.
        return key + ":" + value;
    }

    public static String getValue(int key) {
        for (IssueStatusEnum issueStatusEnum : values()) {
            if (issueStatusEnum.getKey() == key) {
                return issueStatusEnum.getValue();
            }
        }
        // An unmatched key yields fixed Chinese text meaning "undefined" rather than a string
        // resource, so this result is not localized.
        return "未定义";
    }
}
