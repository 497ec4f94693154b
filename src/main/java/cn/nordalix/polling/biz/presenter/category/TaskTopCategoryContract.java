/*
 * Declares the presenter contract for a task's top categories. An implementation is handed a
 * TopCategoryCallback through setView and exposes a float LiveData. It counts categories and
 * scores, saves the category list for a role list, and updates task state with check start and end
 * times. It reads and removes top categories and their results, checks for task updates through a
 * TaskUpdateCallback, and builds a SyncPlan or syncs category keys over a SyncConnection.
 */
package cn.nordalix.polling.biz.presenter.category;

import android.content.Context;

import androidx.lifecycle.LiveData;

import app.callback.Callback2;
import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.brirevio.db.dataobject.polling.PollingTaskTopCategory;
import cn.nordalix.bizsync.entity.SyncPlan;
import cn.nordalix.bizsync.util.SyncConnection;
import cn.nordalix.polling.entity.bo.task.TaskInfoBO;
import cn.nordalix.polling.entity.bo.task.TopCategoryScoreBO;

import java.util.List;

import callback.TaskUpdateCallback;
import cn.nordalix.polling.entity.bo.task.TaskTopEntity;

public interface TaskTopCategoryContract extends Callback2 {

    void setView(TopCategoryCallback view);

    LiveData<Float> getLiveData();

    boolean hasScore(Long categoryId);

    void updateTopCategoryScore(int score, TopCategoryScoreBO topCategoryScoreBO);

    Integer getCategoryCount(Long pollingTaskId);

    Integer getScoreCount(Long pollingTaskId);

    void saveCategoryList(long taskId, List<Integer> roleList);

    /**
     * checkStartTime and checkEndTime are boxed Longs, so either can be passed as null.
     */
    void updateTaskState(TaskInfoBO taskInfoBO, int state, Long checkStartTime, Long checkEndTime);

    PollingTaskTopCategory getTaskTopCategory(long pollingTaskId, String categoryId);

    Category getCategory(String categoryKey);

    int countCategoryResults(long pollingTaskId, PollingTaskTopCategory currentTaskTopCategory);

    /**
     * The return type is Object, so callers must cast the result to whatever type the
     * implementation produces.
     */
    Object getCategoryResult(long pollingTaskId, int polledCount, String categoryId);

    void removeTopCategory(long pollingTaskId, String topCategory);

    void checkTaskUpdate(Context context, Long taskId, List<TaskTopEntity> categoryList, TaskUpdateCallback callback);

    SyncPlan createSyncPlan(long projectId, long taskId, boolean isSign, List<String> targets);

    void syncCategories(SyncConnection conn, Long projectId, Long taskId, boolean isSign, List<String> categoryKeyList);

    /**
     * Returns TaskTopEntity rows, the same type that checkTaskUpdate takes and that
     * TopCategoryCallback.onLoaded delivers.
     */
    List<TaskTopEntity> filterCategories(long taskId, List<Integer> roleList, long userId);

}
