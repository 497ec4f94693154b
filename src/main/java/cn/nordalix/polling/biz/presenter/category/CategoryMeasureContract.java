/*
 * Presenter contract for measured categories in a polling task. It reads the task, a per-user
 * point sum and the selected area results for a category. It can also delete a user's results or
 * update the category status. getCategoryIds takes a project id and returns Area rows.
 */
package cn.nordalix.polling.biz.presenter.category;

import app.callback.Callback2;
import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.brirevio.db.dataobject.polling.PollingMeasureSelectArea;
import cn.nordalix.brirevio.db.dataobject.polling.PollingTask;
import cn.nordalix.polling.entity.bo.score.measure.CategoryPointSumBO;

import java.util.List;

public interface CategoryMeasureContract extends Callback2 {

    PollingTask getPollingTask(long pollingTaskId);

    CategoryPointSumBO getCategoryPointSum(long pollingTaskId, String categoryId, long userId);

    List<PollingMeasureSelectArea> getCategoryResults(long pollingTaskId, String categoryId);

    void deleteCategoryResult(long pollingTaskId, String categoryId, long userId);

    void updateCategoryStatus(long pollingTaskId, String categoryId, long userId);

    List<Area> getCategoryIds(long projectId);
}
