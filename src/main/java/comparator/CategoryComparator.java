package comparator;

import android.text.TextUtils;

import cn.nordalix.brirevio.db.dataobject.common.Category;

import java.util.Comparator;

/**
 * Orders categories by their order string (a string comparison, as for check items), and by key
 * where an order is empty or both are the same.
 */
public class CategoryComparator implements Comparator<Category> {

    @Override
    public int compare(Category o1, Category o2) {
        if (!TextUtils.isEmpty(o1.getOrder()) && !TextUtils.isEmpty(o2.getOrder())) {
            int result = o1.getOrder().compareTo(o2.getOrder());
            if (result != 0) {
                return result;
            }
        }
        return String.valueOf(o1.getKey()).compareTo(String.valueOf(o2.getKey()));
    }
}
