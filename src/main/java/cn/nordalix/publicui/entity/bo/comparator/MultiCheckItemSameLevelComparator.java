/*
 * Orders category/check-item sections by the lastOrder of their check items.
 */
package cn.nordalix.publicui.entity.bo.comparator;

import cn.nordalix.brirevio.entity.biz.CategoryCheckItemSection;

import java.util.Comparator;

public class MultiCheckItemSameLevelComparator implements Comparator<CategoryCheckItemSection> {

    @Override
    public int compare(CategoryCheckItemSection o1, CategoryCheckItemSection o2) {
        // If either check item is missing the pair is reported equal (0) and is not reordered.
        if (o1.getCategoryCheckItem().getCheckItem() != null && o2.getCategoryCheckItem().getCheckItem() != null) {
            return o1.getCategoryCheckItem().getCheckItem().getLastOrder() - o2.getCategoryCheckItem().getCheckItem().getLastOrder();
        } else {
            return 0;
        }
    }
}
