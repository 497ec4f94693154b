/*
 * Flat filter over a caller-supplied list of repairers, plus one extra entry for issues with no
 * assigned repairer. loadRepairers appends that entry, hands the list to the adapter and installs
 * the listener.
 */
package cn.nordalix.measure.widget.filter.sub;

import android.content.Context;
import android.util.AttributeSet;

import cn.nordalix.brirevio.db.dataobject.common.User;
import cn.nordalix.measure.MeasureConstants;
import cn.nordalix.measure.R;
import cn.nordalix.widget.filter.TreeSubFilterView;

import java.util.List;

public class RepairerSubFilterView extends TreeSubFilterView<User> {

    public RepairerSubFilterView(Context context) {
        super(context);
    }

    public RepairerSubFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadRepairers(List<User> repairerList, TreeSubFilterView.OnFilterNodeSelectListener onLeafNodeSelectListener) {
        // 增加一个不指派单位
        User noMeasureRepairer = new User();
        // Only a display name and MeasureConstants.NO_APPOINT_REPAIRER_ID are set, so a listener
        // can tell this entry from real users by its id.
        noMeasureRepairer.setReal_name(getContext().getString(R.string.measure_no_appoint_repairer));
        noMeasureRepairer.setId(MeasureConstants.NO_APPOINT_REPAIRER_ID);
        // The entry is appended to the caller's own list, which must therefore accept additions.
        // Each call adds one more, so loading twice with the same list shows the entry twice.
        repairerList.add(noMeasureRepairer);

        adapter.setData(repairerList);
        setOnFilterNodeSelectListener(onLeafNodeSelectListener);
    }

    @Override
    public int getItemTitleResId(){
        return R.string.measure_all_repairer;
    }

    @Override
    public String getNodeName(User rowEntity) {
        return rowEntity.getReal_name();
    }


    @Override
    public List<User> getChildNodes(User rowEntity) {
        return null;
    }
}
