/*
 * Flat filter list of check squads, each labeled by its name.
 */
package cn.nordalix.building.widget.filter.sub;

import android.content.Context;
import android.util.AttributeSet;

import cn.nordalix.brirevio.db.dataobject.building.BuildingTaskSquad;
import cn.nordalix.building.R;
import cn.nordalix.widget.filter.BaseSubFilterItemView;

import java.util.List;

public class CheckSquadSubFilterView extends BaseSubFilterItemView<BuildingTaskSquad> {

    public CheckSquadSubFilterView(Context context) {
        super(context);
    }

    public CheckSquadSubFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getItemTitleResId() {
        return R.string.building_all_check_squad;
    }

    @Override
    public String getItemName(Object item) {
        BuildingTaskSquad squad = (BuildingTaskSquad) item;
        return squad.getName();
    }

    /**
     * Null for every squad, so a squad has no lower level; a non-squad item still fails the cast
     * with ClassCastException.
     */
    @Override
    public List getChildren(Object item) {
        BuildingTaskSquad squad = (BuildingTaskSquad) item;
        return null;
    }
}
