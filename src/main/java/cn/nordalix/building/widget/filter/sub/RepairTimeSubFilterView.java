/*
 * Flat filter over repair-time bucket keys that turns each fixed key into its localized label.
 */
package cn.nordalix.building.widget.filter.sub;

import android.content.Context;
import android.util.AttributeSet;

import cn.nordalix.building.R;
import cn.nordalix.widget.filter.BaseSubFilterItemView;

import java.util.List;

public class RepairTimeSubFilterView extends BaseSubFilterItemView<String> {

    public RepairTimeSubFilterView(Context context) {
        super(context);
    }

    public RepairTimeSubFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getItemTitleResId() {
        return R.string.building_corrective_time;
    }

    @Override
    public String getItemName(Object item) {
        String time = (String) item;
        // Five known keys map to string resources. Any other key gives an empty label, and a null
        // key throws NullPointerException at the switch.
        switch (time) {
            case "EXCEED":
                return getResources().getString(R.string.exceed);
            case "RECENT":
                return getResources().getString(R.string.recent);
            case "THREE_TO_SEVEN":
                return getResources().getString(R.string.three_to_seven);
            case "LONG":
                return getResources().getString(R.string.longer);
            case "NO_TIME":
                return getResources().getString(R.string.uncertain);
            default:
                return "";
        }
    }

    @Override
    public List getChildren(Object item) {
        String time = (String) item;
        return null;
    }
}
