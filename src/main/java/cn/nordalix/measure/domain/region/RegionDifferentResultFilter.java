/*
 * Defines a single filter option whose label text comes from the app's string resources.
 */
package cn.nordalix.measure.domain.region;

import app.base2.BaseApplication;
import cn.nordalix.measure.R;

public enum RegionDifferentResultFilter {

    /**
     * The string is looked up once, when the enum class is initialised, and is then returned
     * unchanged by getValue.
     */
    DIFFERENT_RESULT(BaseApplication.getAppContext().getString(R.string.measure_different_measure_result));

    private String value;

    RegionDifferentResultFilter(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

}
