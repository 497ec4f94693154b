/*
 * Orders area nodes on one tree level by their fathers first, using the inherited order_by-then-id
 * rule on the father areas, and compares the nodes themselves only when they share a father.
 */
package cn.nordalix.building.domain.comparator;

import app.building.helper.AreaCache;
import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.util.structure.SimpleTreeNode;

public class SameLevelAreaNodeComparator extends SameFatherAreaNodeComparator {

    @Override
    public int compare(SimpleTreeNode<Area> an1, SimpleTreeNode<Area> an2) {

        //获取父节点
        Area father1 = AreaCache.getInstance().loadArea(((Area) an1.getData()).getFather_id());
        Area father2 = AreaCache.getInstance().loadArea(((Area) an2.getData()).getFather_id());
        // A father that AreaCache cannot load also falls back to comparing the two nodes directly.
        if (father1 == null || father2 == null || father1.getId().equals(father2.getId())) {
            return super.compare(an1, an2);
        }
        return super.compare(new SimpleTreeNode(father1), new SimpleTreeNode(father2));
    }
}
