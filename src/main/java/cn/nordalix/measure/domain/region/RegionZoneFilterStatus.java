/*
 * Lists four zone filter options. Each carries a label that is read once from the app's string
 * resources when the enum class is initialised and is returned by getValue.
 */
package cn.nordalix.measure.domain.region;

import app.base2.BaseApplication;
import cn.nordalix.measure.R;

public enum RegionZoneFilterStatus {

    ALL(BaseApplication.getAppContext().getString(R.string.all)),

    UN_NEED_MEASURE(BaseApplication.getAppContext().getString(R.string.measure_hint_no_category)),

    MEASURE_UN_FINISHED(BaseApplication.getAppContext().getString(R.string.measure_hint_need_check)),

    MEASURE_FINISHED(BaseApplication.getAppContext().getString(R.string.measure_hint_complete_check));


    private String value;

    RegionZoneFilterStatus(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

}
