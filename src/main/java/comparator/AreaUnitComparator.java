/*
 * Compares area units in two steps, so units that share an order_by still get a fixed relative
 * order through their ids.
 */
package comparator;

import cn.nordalix.brirevio.db.dataobject.common.AreaUnit;

import java.util.Comparator;

/**
 * Orders area units by order_by, then by id.
 */
public class AreaUnitComparator implements Comparator<AreaUnit> {

    @Override
    public int compare(AreaUnit o1, AreaUnit o2) {
        int result = Integer.compare(o1.getOrder_by(), o2.getOrder_by());
        if (result != 0) {
            return result;
        }
        // A null id compares as 0, so null against id 5 gives -1.
        return Long.compare(o1.getId() == null ? 0 : o1.getId(), o2.getId() == null ? 0 : o2.getId());
    }
}
