package comparator;

import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.brirevio.db.dataobject.polling.PollingTaskTopCategory;
import cn.nordalix.brirevio.service.base.category.CategoryBaseService;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.Comparator;

/**
 * Orders a task's top categories as their categories are ordered; a category that is not stored
 * sorts last, and the key decides between equal orders.
 */
public class TaskTopCategoryComparator implements Comparator<PollingTaskTopCategory> {

    private final CategoryBaseService categoryService = ARouter.getInstance().navigation(CategoryBaseService.class);

    @Override
    public int compare(PollingTaskTopCategory o1, PollingTaskTopCategory o2) {
        Category category1 = categoryService.getCategoryByKey(o1.getKey());
        Category category2 = categoryService.getCategoryByKey(o2.getKey());
        if (category1 != null && category2 != null) {
            int result = category1.getOrder_align().compareTo(category2.getOrder_align());
            if (result != 0) {
                return result;
            }
        } else if (category1 != null) {
            return -1;
        } else if (category2 != null) {
            return 1;
        }
        return String.valueOf(o1.getKey()).compareTo(String.valueOf(o2.getKey()));
    }
}
