/*
 * Flat filter over five repair-time buckets held as plain string codes. loadRepairTimes puts the
 * codes into the adapter and then sets the listener. getNodeName maps each code to a string
 * resource for display.
 */
package cn.nordalix.measure.widget.filter.sub;

import android.content.Context;
import android.util.AttributeSet;

import cn.nordalix.measure.R;
import cn.nordalix.widget.filter.TreeSubFilterView;

import java.util.ArrayList;
import java.util.List;

public class RepairTimeSubFilterView extends TreeSubFilterView<String> {

    public RepairTimeSubFilterView(Context context) {
        super(context);
    }

    public RepairTimeSubFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadRepairTimes(TreeSubFilterView.OnFilterNodeSelectListener onLeafNodeSelectListener){
        // These codes are the node values the adapter holds and that listeners receive. Each one
        // needs a matching branch in getNodeName, or it is shown with an empty label.
        List<String> repairTimeList = new ArrayList<>();
        repairTimeList.add("EXCEED");
        repairTimeList.add("RECENT");
        repairTimeList.add("THREE_TO_SEVEN");
        repairTimeList.add("LONG");
        repairTimeList.add("NO_TIME");
        adapter.setData(repairTimeList);
        setOnFilterNodeSelectListener(onLeafNodeSelectListener);
    }

    @Override
    public int getItemTitleResId(){
        return R.string.measure_corrective_time;
    }

    @Override
    public String getNodeName(String rowEntity) {
        // Codes are compared exactly and case-sensitively. For example, "recent" matches no branch
        // and falls through to the empty string.
        if (rowEntity.equals("EXCEED")) {
            return getResources().getString(R.string.exceed);
        } else if (rowEntity.equals("RECENT")) {
            return getResources().getString(R.string.recent);
        } else if (rowEntity.equals("THREE_TO_SEVEN")) {
            return getResources().getString(R.string.three_to_seven);
        } else if (rowEntity.equals("LONG")) {
            return getResources().getString(R.string.longer);
        } else if (rowEntity.equals("NO_TIME")) {
            return getResources().getString(R.string.uncertain);
        } else {
            return "";
        }
    }

    @Override
    public List<String> getChildNodes(String rowEntity) {
        // Repair-time buckets have no children, so null is returned for every node.
        return null;
    }
}
