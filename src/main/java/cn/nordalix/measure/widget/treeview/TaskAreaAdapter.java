/*
 * Concrete subclass of the abstract inner AreaCardAdapter that TaskAreaTreeView instantiates.
 */
package cn.nordalix.measure.widget.treeview;

import android.content.Context;

import cn.nordalix.brirevio.db.dataobject.common.Area;

import java.util.List;

class TaskAreaAdapter extends TaskAreaTreeView.AreaCardAdapter {

    TaskAreaAdapter(TaskAreaTreeView areaTreeView, Context context, List<Area> data) {
        // AreaCardAdapter is an inner class, so its constructor has to be bound to an enclosing
        // TaskAreaTreeView this way.
        areaTreeView.super(context, data);
    }

}
