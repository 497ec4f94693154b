package cn.nordalix.polling.biz.presenter.category;

import app.callback.Callback2;
import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.brirevio.db.dataobject.polling.PollingTask;
import cn.nordalix.polling.entity.vo.CategoryPathShowVO;

import java.util.List;

/**
 * Contract for the category path screen: path lookup, reordering, removal and renaming.
 */
public interface CategoryPathContract extends Callback2 {

    /**
     * topCategoryList is an untyped List.
     */
    CategoryPathShowVO getCategoryPath(long taskId, Category currentCategory, List topCategoryList);

    PollingTask getPollingTask(long taskId);

    boolean isCategoryChecked(PollingTask task, String cid, List examCategories);

    Category getCategory(String cid);

    void updateCategoryOrder(long taskId, List orderList, int newItemPos);

    void removeCategory(long taskId, String cid);

    void renameCategory(long taskId, String categoryKey);
}
