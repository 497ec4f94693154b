/*
 * Flat filter of a project's measure squads. loadSquads installs the listener, then fills the
 * adapter with SquadManager's squads for the project, each labelled by its name.
 */
package cn.nordalix.measure.widget.filter.sub;

import android.content.Context;
import android.util.AttributeSet;

import cn.nordalix.brirevio.db.dataobject.measure.MeasureSquad;
import cn.nordalix.measure.R;
import cn.nordalix.measure.biz.manager.SquadManager;
import cn.nordalix.widget.filter.TreeSubFilterView;

import java.util.List;

public class SquadSubFilterView extends TreeSubFilterView<MeasureSquad> {


    public SquadSubFilterView(Context context) {
        super(context);
    }

    public SquadSubFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadSquads(Long projectId, TreeSubFilterView.OnFilterNodeSelectListener onLeafNodeSelectListener){
        setOnFilterNodeSelectListener(onLeafNodeSelectListener);
        // The squad list goes to the adapter as SquadManager returns it, with no scoping or extra
        // entries.
        List<MeasureSquad> allSquadList = SquadManager.getInstance().getSquads(projectId);
        adapter.setData(allSquadList);
    }

    @Override
    public int getItemTitleResId(){
        return R.string.measure_all_measure_team;
    }

    @Override
    public List<MeasureSquad> getChildNodes(MeasureSquad rowentity) {
        // Squads have no children, so null is returned for every node.
        return null;
    }

    @Override
    public String getNodeName(MeasureSquad rowEntity) {
        return rowEntity.getName();
    }
}
