/*
 * Area tree for a selection dialog. Each level's children are loaded from AreaBaseService through
 * ARouter and cut down to those in excludedAreas. An AreaListAdapter subclass decides for each row
 * whether it can be opened further and whether it shows as selected. Both excludedAreas and
 * checkedAreas are read by getChildNodes and by the adapter callbacks, so both must be assigned
 * before the tree is used.
 */
package cn.nordalix.measure.widget.treeview;

import android.content.Context;
import android.util.AttributeSet;

import com.chad.library.adapter.base.BaseQuickAdapter;
import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.brirevio.service.base.area.AreaBaseService;
import cn.nordalix.measure.R;
import cn.nordalix.widget.tree.BaseLevelTreeView;
import com.alibaba.android.arouter.launcher.ARouter;
import measure.adapter.AreaListAdapter;

import java.util.Iterator;
import java.util.List;

public class SelectAreaTreeView extends BaseLevelTreeView<Area> {

    protected List<Area> checkedAreas;
    protected List<Area> excludedAreas;
    protected AreaListAdapter areaAdapter;

    public SelectAreaTreeView(Context context) {
        super(context);
    }

    public SelectAreaTreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public List getChildNodes(Area root) {
        List<Area> children = ((AreaBaseService) ARouter.getInstance().navigation(AreaBaseService.class))
                .getSortedAreas(root.getId());
        // Removal goes through the iterator on the service's list itself, so that list must
        // support remove; a child is kept only when excludedAreas contains it.
        Iterator<Area> it = children.iterator();
        while (it.hasNext()) {
            if (!excludedAreas.contains(it.next())) {
                it.remove();
            }
        }
        return children;
    }

    @Override
    public String getNodeName(Area area) {
        return area.getName();
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        areaAdapter = new AreaListAdapter(getContext(), null) {
            @Override
            public boolean isLeafArea(Area mArea) {
                // An area counts as a non-leaf when some entry of excludedAreas names it as
                // father: for an area with id 7 and an entry with father_id 7, this returns false.
                for (Area area : excludedAreas) {
                    if (area.getFather_id() == mArea.getId().longValue()) {
                        return false;
                    }
                }
                return true;
            }

            @Override
            public boolean isSelectedArea(Area mArea) {
                return checkedAreas.contains(mArea);
            }
        };
        areaAdapter.setAreaClickListener(null);
        return areaAdapter;
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.measure_layout_dialog_select_cateogry_or_area;
    }

}
