/*
 * Presenter contract for a category path screen. It builds one display row from a path category
 * and its leaf categories and tests whether a category is checked for a role list. Within a task
 * it also reorders, removes and renames categories.
 */
package cn.nordalix.polling.biz.presenter.category;

import app.callback.Callback2;
import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.brirevio.db.dataobject.polling.PollingTask;
import cn.nordalix.polling.entity.vo.CategoryPathShowVO;

import java.util.List;

public interface CategoryPathContract extends Callback2 {

    CategoryPathShowVO getCategoryPath(long taskId, Category pathCategory, List<Category> leafCategories);

    PollingTask getPollingTask(long taskId);

    boolean isCategoryChecked(PollingTask task, String categoryKey, List<Integer> roleList);

    Category getCategory(String cid);

    void updateCategoryOrder(long taskId, List<String> categoryKeys, int order);

    void removeCategory(long taskId, String cid);

    void renameCategory(long taskId, String categoryKey);
}
