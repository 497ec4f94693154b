/*
 * Flat filter list of repairers, each shown by the real name stored on its User.
 */
package cn.nordalix.building.widget.filter.sub;

import android.content.Context;
import android.util.AttributeSet;

import cn.nordalix.brirevio.db.dataobject.common.User;
import cn.nordalix.building.R;
import cn.nordalix.widget.filter.BaseSubFilterItemView;

import java.util.List;

public class RepairerSubFilterView extends BaseSubFilterItemView<User> {

    public RepairerSubFilterView(Context context) {
        super(context);
    }

    public RepairerSubFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getItemTitleResId() {
        return R.string.building_all_repairer;
    }

    @Override
    public String getItemName(Object item) {
        User repairer = (User) item;
        return repairer.getReal_name();
    }

    @Override
    public List getChildren(Object item) {
        User repairer = (User) item;
        return null;
    }
}
