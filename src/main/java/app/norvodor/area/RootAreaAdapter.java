/*
 * Shows root areas as a list of names in the root-area row layout; each bind only sets the name
 * text.
 */
package app.norvodor.area;

import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.norvodor.R;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class RootAreaAdapter extends com.chad.library.adapter.base.BaseQuickAdapter {
    /**
     * The only public constructor; it fixes the row layout so callers pass just the area list.
     */
    public RootAreaAdapter(List<Area> data) {
        this(R.layout.norvodor_item_select_root_area, data);
    }
    private RootAreaAdapter(int layoutResId, List<Area> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object area) {
        bindAreaItem(baseViewHolder, (Area) area);
    }

    protected void bindAreaItem(BaseViewHolder baseViewHolder, Area area) {
        baseViewHolder.setText(R.id.tv_area_name, area.getName());
    }
}
