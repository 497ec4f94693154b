/*
 * Single-choice filter between the RegionIssueFilterStatus constants ISSUE_NEED_DEAL and
 * ISSUE_COMPLETE_DEAL. loadIssueStatuses builds a fresh list on each call, passes it with the
 * listener to setItems, then calls refreshView, and each item is labelled by its getName.
 */
package cn.nordalix.measure.widget.filter.sub;

import android.content.Context;
import android.util.AttributeSet;

import cn.nordalix.measure.R;
import cn.nordalix.measure.domain.region.RegionIssueFilterStatus;
import cn.nordalix.widget.filter.ChoiceSubFilterView;

import java.util.ArrayList;
import java.util.List;

public class RegionIssueSubFilterView extends ChoiceSubFilterView<RegionIssueFilterStatus> {

    public RegionIssueSubFilterView(Context context) {
        super(context);
    }

    public RegionIssueSubFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadIssueStatuses(ChoiceSubFilterView.OnFilterItemSelectListener onFilterNodeSelectListener) {
        List<RegionIssueFilterStatus> statusList = new ArrayList<>();
        statusList.add(RegionIssueFilterStatus.ISSUE_NEED_DEAL);
        statusList.add(RegionIssueFilterStatus.ISSUE_COMPLETE_DEAL);
        // refreshView is called only after setItems, so the redraw runs with both the new items
        // and the listener in place.
        setItems(statusList, onFilterNodeSelectListener);
        refreshView();
    }

    @Override
    public int getFilterTitleResId() {
        return R.string.measure_break_issue_type;
    }

    @Override
    public String getItemName(RegionIssueFilterStatus measureSquad) {
        return measureSquad.getName();
    }

}
