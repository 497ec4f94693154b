package comparator;

import cn.nordalix.brirevio.db.dataobject.common.Area;

import java.util.Comparator;

/**
 * Orders areas as they are listed: a non-zero order_by ascending first, then areas without
 * order_by, areas with order_by 0 after the others, and the id where the orders do not decide.
 */
public class AreaComparator implements Comparator<Area> {

    @Override
    public int compare(Area o1, Area o2) {
        Long order1 = o1.getOrder_by();
        Long order2 = o2.getOrder_by();
        if (order1 != null && order1 != 0 && order2 != null && order2 != 0) {
            int result = order1.compareTo(order2);
            if (result != 0) {
                return result;
            }
        } else if (order1 != null && order1 == 0 && (order2 == null || order2 != 0)) {
            return 1;
        } else if (order2 != null && order2 == 0 && (order1 == null || order1 != 0)) {
            return -1;
        } else if (order1 == null && order2 != null && order2 != 0) {
            return 1;
        } else if (order2 == null && order1 != null && order1 != 0) {
            return -1;
        }
        return o1.getId().compareTo(o2.getId());
    }
}
