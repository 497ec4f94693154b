/*
 * Chained setters for configuring a zone filter model: an id key, display name, change listener
 * and the list of selected statuses.
 */
package cn.nordalix.measure.ui.epoxy;

import java.util.List;

public interface RegionZoneFilterViewModelBuilder {

    RegionZoneFilterViewModelBuilder withId(CharSequence id);

    RegionZoneFilterViewModelBuilder customName(CharSequence customName);

    RegionZoneFilterViewModelBuilder onDataChangedListener(RegionZoneFilterView.OnDataChangedListener onDataChangedListener);

    RegionZoneFilterViewModelBuilder selectedStatusList(List selectedStatusList);

}
