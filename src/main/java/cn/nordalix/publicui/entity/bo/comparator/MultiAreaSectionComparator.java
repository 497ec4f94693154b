/*
 * Orders area sections first by their parent areas and only then by the inherited same-parent
 * rules. Each compare looks up both parents through an AreaBaseService located via ARouter.
 */
package cn.nordalix.publicui.entity.bo.comparator;

import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.brirevio.service.base.area.AreaBaseService;
import cn.nordalix.publicui.entity.bo.vo.MultiAreaSection;

import comparator.AreaComparator;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 多选区域比较
 */
public class MultiAreaSectionComparator extends MultiAreaSameFatherComparator {

    @Override
    public int compare(MultiAreaSection o1, MultiAreaSection o2) {
        // The lookup runs on every comparison, so sorting n sections costs about 2·n·log n service
        // calls.
        Area o1Area = ((AreaBaseService) ARouter.getInstance().navigation(AreaBaseService.class)).getArea(o1.getArea().getFather_id());
        Area o2Area = ((AreaBaseService) ARouter.getInstance().navigation(AreaBaseService.class)).getArea(o2.getArea().getFather_id());
        //父节点不同时按父节点排序
        if (o1Area != null && o2Area != null && !o1Area.getId().equals(o2Area.getId())) {
            // The parents are ordered by AreaComparator, so two sections under different parents
            // never reach their own order_by values.
            AreaComparator areaComparator = new AreaComparator();
            return areaComparator.compare(o1Area, o2Area);
        } else {
            return super.compare(o1, o2);
        }
    }

}
