/*
 * Single-choice filter over three RegionZoneFilterStatus constants. loadZoneStatuses builds the
 * list, hands it with the listener to setItems and then calls refreshView. Each item is labelled
 * by its getName.
 */
package cn.nordalix.measure.widget.filter.sub;

import android.content.Context;
import android.util.AttributeSet;

import cn.nordalix.measure.R;
import cn.nordalix.measure.domain.region.RegionZoneFilterStatus;
import cn.nordalix.widget.filter.ChoiceSubFilterView;

import java.util.ArrayList;
import java.util.List;

public class RegionZoneSubFilterView extends ChoiceSubFilterView<RegionZoneFilterStatus> {

    /**
     * Holds the list from the last loadZoneStatuses call. Each call replaces it with a new
     * three-item list in fixed order, so repeated calls do not duplicate entries.
     */
    private List<RegionZoneFilterStatus> zoneStatuses;

    public RegionZoneSubFilterView(Context context) {
        super(context);
    }

    public RegionZoneSubFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadZoneStatuses(ChoiceSubFilterView.OnFilterItemSelectListener onFilterNodeSelectListener) {
        zoneStatuses = new ArrayList<>();

        zoneStatuses.add(RegionZoneFilterStatus.UN_NEED_MEASURE);
        zoneStatuses.add(RegionZoneFilterStatus.MEASURE_UN_FINISHED);
        zoneStatuses.add(RegionZoneFilterStatus.MEASURE_FINISHED);

        setItems(zoneStatuses, onFilterNodeSelectListener);
        refreshView();
    }

    @Override
    public int getFilterTitleResId() {
        return R.string.measure_zone_type;
    }

    @Override
    public String getItemName(RegionZoneFilterStatus measureSquad) {
        return measureSquad.getName();
    }

}
