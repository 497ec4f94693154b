/*
 * Lists a task's repairers plus one extra no-appoint entry as a flat choice list, labelled by each
 * user's real name, and passes the chosen User to the selection listener.
 */
package cn.nordalix.polling.ui.widget.filter.sub;

import android.content.Context;
import android.util.AttributeSet;

import cn.nordalix.brirevio.db.dataobject.common.User;
import cn.nordalix.polling.R;
import cn.nordalix.widget.filter.BaseSubFilterItemView;

import house.constant.DefaultConstant;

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
        return R.string.all_repairer;
    }

    @Override
    public String getItemName(Object item) {
        return ((User) item).getReal_name();
    }

    public void setRepairers(List<User> taskUserList, OnNodeSelectListener l) {
        User allRepairer = new User();
        allRepairer.setReal_name(getContext().getString(R.string.no_appoint_repairer));
        // The extra entry carries DefaultConstant.defaultId, so selecting it yields a User with
        // that id rather than null.
        allRepairer.setId(DefaultConstant.defaultId);
        // The entry is added to the caller's list itself, so that list must accept add, and
        // calling this twice with the same list adds a second entry.
        taskUserList.add(allRepairer);
        adapter.setData(taskUserList);
        setOnFilterNodeSelectListener(l);
    }

    @Override
    public List getChildren(Object node) {
        // A null child list keeps every repairer a leaf.
        return null;
    }
}
