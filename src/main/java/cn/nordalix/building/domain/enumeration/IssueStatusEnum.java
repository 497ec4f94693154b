/*
 * Maps numeric issue status codes to the string resource ids of their labels.
 */
package cn.nordalix.building.domain.enumeration;

import cn.nordalix.building.R;

public enum IssueStatusEnum {
    ALL(0, R.string.all),
    RECORD(10, R.string.record),
    WAIT_APPOINT(20, R.string.wait_appoint),
    WAIT_REPAIR(30, R.string.wait_repair),
    WAIT_AUDIT(50, R.string.wait_audit),
    PASS_AUDIT(60, R.string.pass_audit),
    NO_AUDIT(601, R.string.no_audit),
    CANCEL(70, R.string.had_cancel);

    private final int key;
    /**
     * Holds an R.string resource id rather than text; resolve it through a Context before showing
     * it.
     */
    private final int value;

    IssueStatusEnum(final int key, final int value) {
        this.key = key;
        this.value = value;
    }

    /**
     * A code with no matching constant yields RECORD, not ALL or null.
     */
    public static IssueStatusEnum getEnum(int code) {
        for (IssueStatusEnum s : IssueStatusEnum.values()) {
            if (code == s.getKey()) {
                return s;
            }
        }
        return RECORD;
    }

    public int getKey() {
        return key;
    }

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        // Prints the code and the numeric resource id, for example WAIT_AUDIT prints 50, a colon,
        // then the id.
        return key + ":" + value;
    }

    /**
     * A code with no match returns the resource id of ALL, whereas getEnum returns RECORD for the
     * same code.
     */
    public static int getValue(int code) {
        for (IssueStatusEnum s : IssueStatusEnum.values()) {
            if (s.getKey() == code) {
                return s.getValue();
            }
        }
        return ALL.getValue();
    }
}
