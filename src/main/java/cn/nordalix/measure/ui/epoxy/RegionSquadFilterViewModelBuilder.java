/*
 * Chained setters a caller uses to configure a squad filter model: an id key, display name, change
 * listener, the task id used to load squads and the selected squad id.
 */
package cn.nordalix.measure.ui.epoxy;

public interface RegionSquadFilterViewModelBuilder {

    RegionSquadFilterViewModelBuilder withId(CharSequence id);

    RegionSquadFilterViewModelBuilder customName(CharSequence customName);

    RegionSquadFilterViewModelBuilder onDataChangedListener(RegionSquadFilterView.OnDataChangedListener onDataChangedListener);

    RegionSquadFilterViewModelBuilder initWithTaskId(Long taskId);

    RegionSquadFilterViewModelBuilder itemSelected(Long itemSelected);

}
