package comparator;

import android.text.TextUtils;

import cn.nordalix.brirevio.db.dataobject.common.CheckItem;

import java.util.Comparator;

/**
 * Orders check items by their order string (a string comparison, so "10" sorts before "9"), with
 * empty orders first, and by id where both orders are empty or both are the same.
 */
public class CheckItemComparator implements Comparator<CheckItem> {

    @Override
    public int compare(CheckItem o1, CheckItem o2) {
        String order1 = TextUtils.isEmpty(o1.getOrder()) ? "" : o1.getOrder();
        String order2 = TextUtils.isEmpty(o2.getOrder()) ? "" : o2.getOrder();
        int result = order1.compareTo(order2);
        if (result != 0) {
            return result;
        }
        return o1.getId().compareTo(o2.getId());
    }
}
