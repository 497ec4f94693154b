/*
 * Lists three issue filter options, each paired with a label that is read from the app's string
 * resources when the enum class is initialised.
 */
package cn.nordalix.measure.domain.region;

import app.base2.BaseApplication;
import cn.nordalix.measure.R;

public enum RegionIssueFilterStatus {

    /**
     * Uses the same resource as RegionZoneFilterStatus.ALL, so both show identical text.
     */
    ALL(BaseApplication.getAppContext().getString(R.string.all)),

    ISSUE_NEED_DEAL(BaseApplication.getAppContext().getString(R.string.measure_hint_issue_need_deal)),

    ISSUE_COMPLETE_DEAL(BaseApplication.getAppContext().getString(R.string.measure_hint_issue_complete_deal));

    private String value;

    RegionIssueFilterStatus(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

}
