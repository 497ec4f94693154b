/*
 * Declares what a category check presenter offers: loading a category's attachments, reading one
 * check result by task and category id, updating a category score, and testing whether a category
 * counts as checked for a role list. Callback2 is inherited as well.
 */
package cn.nordalix.polling.biz.presenter.category;

import app.callback.Callback2;
import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.brirevio.db.dataobject.polling.PollingCategoryCheckResult;
import cn.nordalix.brirevio.db.dataobject.polling.PollingTask;

import java.util.List;

public interface CategoryCheckContract extends Callback2 {

    void loadCategoryAttachment(String categoryKey);

    PollingCategoryCheckResult getCheckResult(long taskId, String cid);

    /**
     * oldScore is an Integer rather than an int, so it can be passed as null.
     */
    void updateCategoryScore(long taskId, Category category, Integer oldScore);

    boolean isCategoryChecked(PollingTask task, String categoryKey, List<Integer> roleList);

    Category getCategory(String cid);

    PollingTask getPollingTask(long taskId);

    void loadScore(long taskId, Category category);
}
