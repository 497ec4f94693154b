/*
 * Orders category/check-item sections by the lastOrder of their categories.
 */
package cn.nordalix.publicui.entity.bo.comparator;

import cn.nordalix.brirevio.entity.biz.CategoryCheckItemSection;

import java.util.Comparator;

public class MultiCategorySameLevelComparator implements Comparator<CategoryCheckItemSection> {

    @Override
    public int compare(CategoryCheckItemSection o1, CategoryCheckItemSection o2) {
        // If either category is null the pair counts as equal, so a stable sort leaves such
        // entries where they were.
        if (o1.getCategoryCheckItem().getCategory() != null && o2.getCategoryCheckItem().getCategory() != null) {
            //问题类型按照last_order字段排序
            return o1.getCategoryCheckItem().getCategory().getLastOrder() - o2.getCategoryCheckItem().getCategory().getLastOrder();
        } else {
            return 0;
        }
    }
}
