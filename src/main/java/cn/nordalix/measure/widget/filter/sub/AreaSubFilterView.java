/*
 * Shows a project's areas as a drill-down tree filter, where loadAreas fills the top level and
 * installs the listener, and getChildNodes fetches each node's children on demand. loadAreas takes
 * areas from AreaManager, falls back to AreaRepository when that returns null, and narrows the
 * result with filterAreas. The narrowed list is kept in scopedAreas, so children fetched later
 * through the routed AreaBaseService are cut down to the same scope. loadAreas must run before
 * nodes are expanded for that scoping to apply.
 */
package cn.nordalix.measure.widget.filter.sub;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;

import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.brirevio.entity.condition.AreaFilterCondition;
import cn.nordalix.brirevio.service.base.area.AreaBaseService;
import cn.nordalix.measure.R;
import cn.nordalix.measure.biz.manager.AreaManager;
import cn.nordalix.measure.biz.manager.AreaRepository;
import cn.nordalix.widget.filter.TreeSubFilterView;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AreaSubFilterView extends TreeSubFilterView<Area> {

    /**
     * Areas kept by filterAreas during the last loadAreas call. While this is null, getChildNodes
     * returns the service's children unfiltered.
     */
    private List<Area> scopedAreas;

    public AreaSubFilterView(Context context) {
        super(context);
    }

    public AreaSubFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAreas(@NonNull Long projectId, @Nullable Long categoryKey, TreeSubFilterView.OnFilterNodeSelectListener onLeafNodeSelectListener) {
        setOnFilterNodeSelectListener(onLeafNodeSelectListener);

        List<Area> allAreaList = AreaManager.getInstance().getAreas(projectId, categoryKey);
        // Only a null result triggers the fallback; an empty list is used as is. The fallback
        // looks up areas whose father id is the project id.
        if (allAreaList == null) {
            allAreaList = AreaRepository.getInstance().getAreasByFatherId(projectId);
        }
        scopedAreas = AreaManager.getInstance().filterAreas(allAreaList);
        List<Area> topAreas = AreaManager.getInstance().getTopAreas(scopedAreas);
        adapter.setData(topAreas);
    }

    @Override
    public int getItemTitleResId() {
        return R.string.measure_all_area;
    }

    @Override
    public List<Area> getChildNodes(Area rowEntity) {
        AreaFilterCondition areaFilterCondition = new AreaFilterCondition();
        areaFilterCondition.setFatherId(rowEntity.getId());
        List<Area> areas = ARouter.getInstance().navigation(AreaBaseService.class).getAreaList(areaFilterCondition);
        // 过滤符合条件的区域
        if (scopedAreas != null) {
            List<Area> areaList = new ArrayList<>(areas);
            Iterator<Area> iterator = areaList.iterator();
            while (iterator.hasNext()) {
                // Membership uses List.contains, so it depends on Area.equals. Children not in
                // scope are removed from a copy, leaving the service's list untouched.
                if (!scopedAreas.contains(iterator.next())) {
                    iterator.remove();
                }
            }
            areas = areaList;
        }
        return areas;
    }

    @Override
    public String getNodeName(Area item) {
        return item.getName();
    }

}
