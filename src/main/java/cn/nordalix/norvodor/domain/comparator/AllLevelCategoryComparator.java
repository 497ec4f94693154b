/*
 * Orders categories by their order lists, compared element by element from the first entry.
 */
package cn.nordalix.norvodor.domain.comparator;

import cn.nordalix.brirevio.db.dataobject.common.Category;

import java.util.Comparator;
import java.util.Objects;

public class AllLevelCategoryComparator implements Comparator<Category> {
    @Override
    public int compare(Category category1, Category category2) {

        int minSize = category1.getOrderList().size() < category2.getOrderList().size() ? category1.getOrderList().size() : category2.getOrderList().size();
        for (int i = 0; i < minSize; i++) {
            if (!Objects.equals(category1.getOrderList().get(i), category2.getOrderList().get(i))) {
                // The first differing entry decides, e.g. [1,2,5] against [1,3] gives 2 - 3 = -1,
                // so the first sorts earlier.
                return category1.getOrderList().get(i) - category2.getOrderList().get(i);
            }
        }

        // If one list is a prefix of the other, the shorter sorts first, e.g. [1,2] before
        // [1,2,0].
        return category1.getOrderList().size() - category2.getOrderList().size();
    }
}
