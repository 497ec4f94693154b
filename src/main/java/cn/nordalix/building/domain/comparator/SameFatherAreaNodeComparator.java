/*
 * Orders area tree nodes by order_by ascending and breaks ties by id ascending.
 */
package cn.nordalix.building.domain.comparator;

import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.util.structure.SimpleTreeNode;

import java.util.Comparator;

public class SameFatherAreaNodeComparator implements Comparator<SimpleTreeNode<Area>> {

    @Override
    public int compare(SimpleTreeNode<Area> an1, SimpleTreeNode<Area> an2) {

        //比较 order by
        Long o1 = ((Area) an1.getData()).getOrder_by();
        Long o2 = ((Area) an2.getData()).getOrder_by();
        // If either order_by is null this step is skipped, so that pair is ordered by id alone,
        // even when the other side has an order_by.
        if (o1 != null && o2 != null) {
            int result = o1.compareTo(o2);
            if (result != 0) {
                return result;
            }
        }

        //比较 id
        return ((Area) an1.getData()).getId().compareTo(((Area) an2.getData()).getId());
    }
}
