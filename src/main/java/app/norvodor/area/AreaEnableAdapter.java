/*
 * Lists areas as toggle buttons with the parent's layout and naming, but every toggle starts
 * unchecked and is inert, and its enabled state comes from a caller-supplied map keyed by area id.
 */
package app.norvodor.area;

import android.content.Context;
import android.widget.ToggleButton;

import androidx.collection.LongSparseArray;
import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.norvodor.R;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class AreaEnableAdapter extends CheckableAreaAdapter {

    private LongSparseArray enableMap;

    public AreaEnableAdapter(
            Context context, List<Area> areas, LongSparseArray enableMap) {
        // 初始化所有项未选中
        super(context, areas, false, null);
        // The parent constructor pre-fills this set with every area id, so it has to be cleared
        // here.
        checkedAreaIds.clear();
        this.enableMap = enableMap;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final Area area) {
        bindArea(helper, area);
    }

    @Override
    protected void bindArea(BaseViewHolder helper, Area area) {
        // 调用父类方法，使用区域名称
        super.bindArea(helper, area);
        ToggleButton tbAreaName = helper.getView(R.id.tb_area_name);
        // Removes the parent's listener, so toggling no longer edits checkedAreaIds or notifies
        // anyone.
        tbAreaName.setOnCheckedChangeListener(null);
        // This replaces the parent's location-based enabling; ids missing from enableMap default
        // to false, so those areas show disabled.
        tbAreaName.setEnabled((Boolean) enableMap.get(area.getId(), false));
    }

}
