/*
 * Declares the data access behind polling: issue counts and lists by filter condition or by task,
 * task and category lookups, top-category lookup by uuid and tag, task deletion, photo info for an
 * issue, and building a sync plan.
 */
package app.polling;

import app.callback.Callback2;
import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.brirevio.db.dataobject.polling.PollingIssue;
import cn.nordalix.brirevio.db.dataobject.polling.PollingTask;
import cn.nordalix.brirevio.db.dataobject.polling.PollingTaskTopCategory;
import cn.nordalix.bizsync.entity.SyncPlan;
import cn.nordalix.bizbase.entity.PhotoInfo;
import cn.nordalix.polling.entity.condition.PollingIssueFilterCondition;

import java.util.List;

public interface PollingDataService extends Callback2 {
    long countIssues(PollingIssueFilterCondition condition);

    PollingTask getTask(long taskUuid);

    Category getCategory(String categoryUuid);

    List<Integer> listIssuesByTask(long userId, long taskId);

    List<PollingIssue> listIssuesByFilter(PollingIssueFilterCondition condition);

    SyncPlan buildSyncPlan(long projectId, long taskId, boolean isSignature, List<String> targets);

    /**
     * buildSyncPlan takes the same arguments as the onIssuesChanged method of the IssueCallback
     * given here: project, task, signature flag and a string list.
     */
    void setCallback(IssueCallback callback);

    void deleteTask(long categoryUuid, long parentUuid);

    List<PhotoInfo> listTaskCategories(PollingIssue issue);

    String getCategoryName(String categoryUuid);

    PollingTaskTopCategory getTopCategory(long categoryUuid, String tag);
}
