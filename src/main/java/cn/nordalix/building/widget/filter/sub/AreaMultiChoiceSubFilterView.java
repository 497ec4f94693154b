/*
 * Area tree for a multi-choice filter. Each area is labeled by its name and keyed by its id, and
 * its children are looked up in AreaCache by id whenever the base view asks for them.
 */
package cn.nordalix.building.widget.filter.sub;

import android.content.Context;
import android.util.AttributeSet;

import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.building.R;
import app.building.helper.AreaCache;
import cn.nordalix.widget.filter.BaseSubTreeMultiChoiceView;

import java.util.List;

public class AreaMultiChoiceSubFilterView extends BaseSubTreeMultiChoiceView<Area, Long> {

    public AreaMultiChoiceSubFilterView(Context context) {
        this(context, null);
    }

    public AreaMultiChoiceSubFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getItemTitleResId() {
        return R.string.part;
    }

    @Override
    public String getNodeName(Area area) {
        return area.getName();
    }

    @Override
    public Long getNodeKey(Area area) {
        return area.getId();
    }

    @Override
    public List<Area> getChildNodes(Area area) {
        // Looked up on every call instead of stored, so the result follows the cache's current
        // content.
        return AreaCache.getInstance().queryChildAreasById(area.getId());
    }
}
