/*
 * Offers a flat single-choice list of three repair-time keys. The key strings are what the
 * selection listener receives, and IssueListFilterView passes them to
 * PollingIssueFilterBuilder.applyTimeFilter, while getItemName turns each key into a display
 * string.
 */
package cn.nordalix.polling.ui.widget.filter.sub;

import android.content.Context;
import android.util.AttributeSet;

import cn.nordalix.polling.R;
import cn.nordalix.widget.filter.BaseSubFilterItemView;

import java.util.ArrayList;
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
        return R.string.corrective_time;
    }

    @Override
    public String getItemName(Object item) {
        // Any string other than the three keys is shown with an empty label.
        switch ((String) item) {
            case "NO_TIME":
                return getResources().getString(R.string.uncertain);
            case "NO_EXCEED":
                return getResources().getString(R.string.no_exceed);
            case "EXCEED":
                return getResources().getString(R.string.exceed);
            default:
                return "";
        }
    }

    public void setupOptions(OnNodeSelectListener l) {
        List<String> list = new ArrayList<>();
        list.add("EXCEED");
        list.add("NO_EXCEED");
        list.add("NO_TIME");
        // The list order sets the display order: EXCEED, then NO_EXCEED, then NO_TIME.
        adapter.setData(list);

        setOnFilterNodeSelectListener(l);
    }

    @Override
    public List getChildren(Object node) {
        // A null child list keeps each option a leaf, so the list stays flat.
        return null;
    }
}
