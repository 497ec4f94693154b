/*
 * Lists the issue time filter options. Each key is the same text as its constant's name, and each
 * display label is loaded once from string resources when the enum class is initialized. This
 * means BaseApplication's context must already exist before the enum is first touched.
 */
package cn.nordalix.measure.domain.enumeration;

import cn.nordalix.measure.R;

import app.base2.BaseApplication;

public enum IssueTimeEnum {
    NO_LIMIT("NO_LIMIT", BaseApplication.getAppContext().getString(R.string.no_limit)),
    EXCEED("EXCEED", BaseApplication.getAppContext().getString(R.string.exceed)),
    RECENT("RECENT", BaseApplication.getAppContext().getString(R.string.recent)),
    THREE_TO_SEVEN("THREE_TO_SEVEN", BaseApplication.getAppContext().getString(R.string.three_to_seven)),
    LONG("LONG", BaseApplication.getAppContext().getString(R.string.longer)),
    NO_TIME("NO_TIME", BaseApplication.getAppContext().getString(R.string.uncertain));

    private final String key;
    private final String value;

    IssueTimeEnum(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
