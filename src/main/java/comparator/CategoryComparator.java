package comparator;

import android.text.TextUtils;

import cn.nordalix.brirevio.db.dataobject.common.Category;

import java.util.Comparator;

/**
 * Orders categories by their order string (a string comparison, as for check items, with an empty
 * order first), and by key where both orders are empty or the same.
 */
public class CategoryComparator implements Comparator<Category> {

    @Override
    public int compare(Category o1, Category o2) {
        String order1 = TextUtils.isEmpty(o1.getOrder()) ? "" : o1.getOrder();
        String order2 = TextUtils.isEmpty(o2.getOrder()) ? "" : o2.getOrder();
        int result = order1.compareTo(order2);
        if (result != 0) {
            return result;
        }
        return String.valueOf(o1.getKey()).compareTo(String.valueOf(o2.getKey()));
    }
}
