/*
 * Chainable setter contract for the region result filter model: each call returns the builder and
 * sets the listener, the show-different flag, a key or a label.
 */
package cn.nordalix.measure.ui.epoxy;

public interface RegionDifferentResultFilterViewBuilder {
    RegionDifferentResultFilterViewBuilder onDataChangedListener(RegionDifferentResultFilterView.OnDataChangedListener onDataChangedListener);

    RegionDifferentResultFilterViewBuilder onlyShowDifferentResult(Boolean onlyShowDifferentResult);

    RegionDifferentResultFilterViewBuilder key(CharSequence key);

    RegionDifferentResultFilterViewBuilder customName(CharSequence customName);

}
