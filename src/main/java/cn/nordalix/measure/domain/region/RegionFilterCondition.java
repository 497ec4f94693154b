/*
 * Holds one set of region filter choices: zone statuses, issue statuses, category keys, an
 * optional squad ID and an only-different-results flag. Callers fill it through setters, clear it
 * with resetCondition and copy it with clone.
 */
package cn.nordalix.measure.domain.region;

import java.io.Serializable;
import java.util.List;

public class RegionFilterCondition implements Cloneable, Serializable {

    private List<RegionZoneFilterStatus> regionZoneFilterStatusList;

    private List<RegionIssueFilterStatus> regionIssueFilterStatusList;

    private List<String> categoryKeyInPathList;

    private Long squadId;

    private boolean onlyShowDifferentResult;

    public List<String> getCategoryKeyInPathList() {
        return categoryKeyInPathList;
    }

    public List<RegionIssueFilterStatus> getRegionIssueFilterStatusList() {
        return regionIssueFilterStatusList;
    }

    public List<RegionZoneFilterStatus> getRegionZoneFilterStatusList() {
        return regionZoneFilterStatusList;
    }

    public Long getSquadId() {
        return squadId;
    }

    public boolean isOnlyShowDifferentResult() {
        return onlyShowDifferentResult;
    }

    public void resetCondition() {
        // The lists are set to null rather than emptied, so code that reads these getters after a
        // reset must handle null.
        this.regionZoneFilterStatusList = null;
        this.regionIssueFilterStatusList = null;
        this.categoryKeyInPathList = null;
        this.squadId = null;
        this.onlyShowDifferentResult = false;
    }

    public void setCategoryKeyInPathList(List<String> categoryKeyInPathList) {
        this.categoryKeyInPathList = categoryKeyInPathList;
    }

    public void setOnlyShowDifferentResult(boolean onlyShowDifferentResult) {
        this.onlyShowDifferentResult = onlyShowDifferentResult;
    }

    public void setRegionIssueFilterStatusList(List<RegionIssueFilterStatus> regionIssueFilterStatusList) {
        this.regionIssueFilterStatusList = regionIssueFilterStatusList;
    }

    public void setRegionZoneFilterStatusList(List<RegionZoneFilterStatus> regionZoneFilterStatusList) {
        this.regionZoneFilterStatusList = regionZoneFilterStatusList;
    }

    public void setSquadId(Long squadId) {
        this.squadId = squadId;
    }

    @Override
    public RegionFilterCondition clone() {
        try {
            // Object.clone makes a shallow copy, so the clone holds the same list objects.
            // Changing a list's contents through one instance shows in the other, while replacing
            // a list through a setter does not.
            return (RegionFilterCondition) super.clone();

        } catch (Exception e) {
            // On failure the stack trace is printed and null is returned, so callers of clone must
            // check for null.
            e.printStackTrace();
            return null;
        }
    }
}
