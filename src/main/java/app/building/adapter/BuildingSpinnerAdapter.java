/*
 * Backs a spinner over StatisticsBuilding items: the closed spinner uses ArrayAdapter's default
 * simple_spinner_item row, and getDropDownView builds custom drop-down rows. In each drop-down row
 * the building at setSelectedPosition's index is drawn in the theme colour, and every other row in
 * the secondary text colour.
 */
package app.building.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.nordalix.building.R;
import cn.nordalix.house.domain.statistics.StatisticsBuilding;

import java.util.List;

public class BuildingSpinnerAdapter extends ArrayAdapter {
    private Context context;
    private List buildings;
    /**
     * Row index to highlight in the drop-down; -1 turns highlighting off, and until the setter
     * runs it holds the int default 0, so the first row is highlighted.
     */
    private int selectedPosition;

    public BuildingSpinnerAdapter(Context context, List<StatisticsBuilding> buildings) {
        super(context, android.R.layout.simple_spinner_item, buildings);
        this.context = context;
        this.buildings = buildings;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        SpinnerHolder spinnerHolder;
        // Recycled rows already carry a SpinnerHolder in their tag, so only a fresh row is
        // inflated and searched for its TextView.
        if (null == convertView) {
            spinnerHolder = new SpinnerHolder();
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            convertView = layoutInflater.inflate(R.layout.building_item_statistics_date_range, parent, false);
            spinnerHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(spinnerHolder);
        } else {
            spinnerHolder = (SpinnerHolder) convertView.getTag();
        }
        spinnerHolder.nameView.setText(((StatisticsBuilding) buildings.get(position)).getName());

        spinnerHolder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources()
                .getDimension(R.dimen.base_text_size_14));
        // The colour is reset on every bind because a recycled row may still carry the highlight
        // colour from the position it showed before.
        spinnerHolder.nameView.setTextColor(context.getResources().getColor(R.color.second_text_color));
        if (position == selectedPosition && selectedPosition != -1) {
            spinnerHolder.nameView.setTextColor(context.getResources().getColor(R.color.theme_primary));
        }
        return convertView;
    }

    class SpinnerHolder {
        TextView nameView;
    }
}
