/*
 * Maps record status codes to label text that is read from string resources once, when the enum
 * class is first initialized.
 */
package cn.nordalix.building.domain.enumeration;

import cn.nordalix.building.R;

import app.base2.BaseApplication;

public enum RecordStatusEnum {
    /**
     * Each constant reads the application context during class initialization, so that context
     * must be ready before RecordStatusEnum is first used; the labels are final and stay as first
     * read.
     */
    ALL(0, BaseApplication.getProtectedContext().getString(R.string.all)),
    FINISH(3, BaseApplication.getProtectedContext().getString(R.string.building_figure_status_finish)),
    DOING(1, BaseApplication.getProtectedContext().getString(R.string.building_figure_status_doing)),
    DELAY(2, BaseApplication.getProtectedContext().getString(R.string.building_figure_status_delay));

    private final int key;
    private final String value;

    RecordStatusEnum(final int key, final String value) {
        this.key = key;
        this.value = value;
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
     * A code with no matching constant returns a fixed hard-coded string instead of null.
     */
    public static String getValue(int code) {
        for (RecordStatusEnum s : RecordStatusEnum.values()) {
            if (s.getKey() == code) {
                return s.getValue();
            }
        }
        return "未定义";
    }


}
