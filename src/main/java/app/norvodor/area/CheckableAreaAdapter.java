/*
 * Renders areas as toggle buttons labeled with either the plain name or the AreaManager path name.
 * It tracks which area ids are checked, starting with all of them. Rows whose area has an empty
 * location are disabled. Each toggle updates the shared id set and hands the listener a fresh list
 * copy. Subclasses override bindArea and may reset checkedAreaIds after construction.
 */
package app.norvodor.area;

import android.content.Context;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.norvodor.R;
import cn.nordalix.norvodor.biz.manager.AreaManager;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class CheckableAreaAdapter extends BaseQuickAdapter<Area, BaseViewHolder> {

    protected Context context;
    private boolean useDisplayName = false;
    private OnCheckedAreasListener listener;

    /**
     * Subclasses read and modify this set directly. It starts filled with every area id.
     */
    protected Set checkedAreaIds = new HashSet<>();

    public CheckableAreaAdapter(
            Context context, List<Area> areas,
            boolean useDisplayName, OnCheckedAreasListener listener) {

        super(R.layout.norvodor_item_area_checkable, areas);

        this.context = context;
        this.useDisplayName = useDisplayName;
        this.listener = listener;

        initCheckedIds();
    }

    /**
     * This runs at the end of the constructor, after super has stored the data list, so getData
     * already returns the passed areas.
     */
    private void initCheckedIds() {
        for (Area area : getData()) {
            checkedAreaIds.add(area.getId());
        }
    }

    @Override
    protected void convert(final BaseViewHolder helper, final Area area) {
        bindArea(helper, area);
    }

    protected void bindArea(final BaseViewHolder helper, final Area area) {
        final ToggleButton tbAreaName = helper.getView(R.id.tb_area_name);
        if (useDisplayName) {
            AreaManager areaManager = AreaManager.getInstance();
            String areaPathName = areaManager.getAreaPathName(area);
            tbAreaName.setText(areaPathName);
            // On and off texts are set to the same label, so toggling changes only the checked
            // state, not the text.
            tbAreaName.setTextOn(areaPathName);
            tbAreaName.setTextOff(areaPathName);
        } else {
            tbAreaName.setText(area.getName());
            tbAreaName.setTextOn(area.getName());
            tbAreaName.setTextOff(area.getName());
        }
        // TextUtils.isEmpty treats null and "" alike, so areas without a location are disabled in
        // both cases.
        if (TextUtils.isEmpty(area.getLocation())) {
            tbAreaName.setEnabled(false);
        } else {
            tbAreaName.setEnabled(true);
        }
        // Detaching first keeps setChecked on a recycled view from firing the previous row's
        // listener and corrupting checkedAreaIds.
        tbAreaName.setOnCheckedChangeListener(null);
        if (checkedAreaIds.contains(area.getId())) {
            tbAreaName.setChecked(true);
        } else {
            tbAreaName.setChecked(false);
        }
        tbAreaName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkedAreaIds.add(area.getId());
                } else {
                    checkedAreaIds.remove(area.getId());
                }
                // The listener gets a new ArrayList each time, so it can keep the list while the
                // set keeps changing. It is called without a null check, so a checkable row needs
                // a non-null listener.
                listener.onCheckedAreasChanged(new ArrayList<>(checkedAreaIds));
            }
        });
    }

    public interface OnCheckedAreasListener {
        void onCheckedAreasChanged(List<Long> checkedAreaIds);
    }
}
