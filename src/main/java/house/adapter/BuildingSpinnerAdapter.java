/*
 * Fills a spinner's drop-down with building names and highlights the row at the stored selected
 * position in the theme color. The closed spinner uses the platform simple_spinner_item layout
 * through ArrayAdapter. getDropDownView inflates a custom row instead and reuses it through a
 * holder kept in the view tag.
 */
package house.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.nordalix.house.R;
import cn.nordalix.house.domain.statistics.StatisticsBuilding;

import java.util.List;

public class BuildingSpinnerAdapter extends ArrayAdapter {
    private Context context;
    private List buildings;
    /**
     * Starts at 0, so the first row is highlighted until setSelectedPosition is called; -1 turns
     * the highlight off.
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
        View view;
        BuildingSpinnerHolder holder;

        // A new row is inflated and its holder stored in the tag; a recycled row gets its holder
        // back from that tag.
        if (convertView == null) {
            holder = new BuildingSpinnerHolder();
            view = LayoutInflater.from(context).inflate(R.layout.house_item_statistics_date_range, parent, false);
            holder.nameView = (TextView) view.findViewById(R.id.tv_name);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (BuildingSpinnerHolder) view.getTag();
        }

        holder.nameView.setText(((StatisticsBuilding) buildings.get(position)).getName());
        // Size and default color are set again on every bind, because a recycled row may still
        // carry the highlight color of the position it showed before.
        holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.base_text_size_14));
        holder.nameView.setTextColor(context.getResources().getColor(R.color.second_text_color));
        if (position == selectedPosition && selectedPosition != -1) {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.theme_primary));
        }

        return view;
    }

    class BuildingSpinnerHolder {
        TextView nameView;
    }
}
