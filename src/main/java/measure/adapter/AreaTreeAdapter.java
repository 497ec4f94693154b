/*
 * Binds a list of Area rows, each with a name, a plain checkbox for the area's own level and, for
 * non-leaf areas, a tri-state checkbox for its children. A subclass supplies the checked states
 * keyed by area id, plus the leaf and enable rules. setList copies those states into two maps
 * keyed by row position, and binding reads the maps back to restore each row. User toggles update
 * the maps and go to the registered AreaCheckListener with the area id.
 */
package measure.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.measure.R;

import com.buildware.widget.indeterm.IndeterminateCheckBox;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class AreaTreeAdapter extends BaseQuickAdapter {

    private Context context;
    /**
     * Maps row position to Boolean for the own-level box; a missing or null entry binds as
     * unchecked. Because the keys are positions, the map must be rebuilt whenever the list
     * changes, which setList does.
     */
    private Map ownLevelChecked = new HashMap();
    /**
     * Maps row position to Boolean for the children box; a null value is passed to setState and
     * shows the indeterminate state.
     */
    private Map childrenLevelChecked = new HashMap();
    private AreaCheckListener listener;

    public AreaTreeAdapter(Context context, List<Area> areaList) {
        super(R.layout.measure_item_task_filter_area_tree, areaList);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindAreaItem(helper, (Area) item);
    }

    @Override
    public void setList(Collection newData) {
        // The data is replaced first because both refreshes walk getData() by index.
        super.setList(newData);
        refreshOwnLevel();
        refreshChildrenLevel();
    }

    protected void bindAreaItem(final BaseViewHolder holder, final Area area) {
        TextView tvName = holder.getView(R.id.tv_name);
        tvName.setText(area.getName());

        CheckBox cbOwnLevel = holder.getView(R.id.cb_own_level);
        IndeterminateCheckBox cbChildrenLevel = holder.getView(R.id.cb_children_level);

        if (isOwnLevelEnabled(area)) {
            cbOwnLevel.setEnabled(true);
        } else {
            cbOwnLevel.setEnabled(false);
        }

        // The listener is attached before the stored state is restored below, so setChecked can
        // call it. The guard returns early when the stored state already matches, which keeps a
        // restore from reporting a change.
        cbOwnLevel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Boolean checkedState = (Boolean) ownLevelChecked.get(holder.getAdapterPosition());
                // A missing entry counts as false. With stored null and isChecked false, the
                // listener returns without a callback; with isChecked true, it stores true and
                // notifies.
                if ((checkedState != null && checkedState) == isChecked) {
                    return;
                }
                ownLevelChecked.put(holder.getAdapterPosition(), isChecked);
                if (listener != null) {
                    listener.onOwnLevelChanged(area.getId(), isChecked);
                }
            }
        });

        Boolean ownLevelCheckedState = (Boolean) ownLevelChecked.get(holder.getAdapterPosition());
        if (ownLevelCheckedState != null && ownLevelCheckedState) {
            cbOwnLevel.setChecked(true);
        } else {
            cbOwnLevel.setChecked(false);
        }

        // Leaf areas have no children to select, so the children box is hidden and the own-level
        // box loses its label.
        if (isLeaf(area.getId())) {
            cbOwnLevel.setText("");
            cbChildrenLevel.setVisibility(View.GONE);
        } else {
            cbOwnLevel.setText(context.getString(R.string.measure_select_own_level));
            cbChildrenLevel.setVisibility(View.VISIBLE);
        }

        cbChildrenLevel.setOnStateChangedListener(new IndeterminateCheckBox.OnStateChangedListener() {
            @Override
            public void onStateChanged(IndeterminateCheckBox checkBox, Boolean checked) {
                Boolean checkedState = (Boolean) childrenLevelChecked.get(holder.getAdapterPosition());
                if(checkedState != null && checkedState == checked){
                    return;
                }
                // The indeterminate state is neither stored nor reported, so the listener only
                // ever receives true or false.
                if (checked == null) {
                    return;
                }
                childrenLevelChecked.put(holder.getAdapterPosition(), checked);
                if (listener != null) {
                    listener.onChildrenLevelChanged(area.getId(), checked);
                }

            }
        });
        Boolean childrenLevelCheckedState = (Boolean) childrenLevelChecked.get(holder.getAdapterPosition());
        // Restores the stored state after the listener is attached. A matching value returns early
        // in the guard, and null gives the indeterminate look, which the listener ignores.
        cbChildrenLevel.setState(childrenLevelCheckedState);
    }

    /**
     * Copies the subclass map, keyed by area id, into position order; an area absent from the map
     * gets null, so its children box shows indeterminate. A full redraw follows.
     */
    public void refreshChildrenLevel() {
        Map dataMap = getChildrenCheckMap();
        for (int i = 0; i < getData().size(); i++) {
            Area area = (Area) getData().get(i);
            childrenLevelChecked.put(i, (Boolean) dataMap.get(area.getId()));
        }
        notifyDataSetChanged();
    }

    /**
     * Does the same copy for the own level; absent ids become null and bind as unchecked. setList
     * runs both refreshes, each with its own full redraw.
     */
    public void refreshOwnLevel() {
        Map dataMap = getOwnCheckMap();
        for (int i = 0; i < getData().size(); i++) {
            Area area = (Area) getData().get(i);
            ownLevelChecked.put(i, (Boolean) dataMap.get(area.getId()));
        }
        notifyDataSetChanged();
    }

    public void setListener(AreaCheckListener listener) {
        this.listener = listener;
    }

    public abstract Map getChildrenCheckMap();

    public abstract Map getOwnCheckMap();

    public abstract boolean isLeaf(Long id);

    public abstract boolean isOwnLevelEnabled(Area area);

    public interface AreaCheckListener {
        void onOwnLevelChanged(Long areaId, boolean isChecked);

        void onChildrenLevelChanged(Long areaId, boolean isChecked);
    }
}
