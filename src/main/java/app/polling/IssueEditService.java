/*
 * Declares the lookups an issue editor relies on (issue, title, area, category, task, counts,
 * descriptions, status and modify checks) and the operations that save an issue with its
 * description or bind a category to a task. It extends Callback2, so implementers also take on
 * that contract.
 */
package app.polling;

import app.callback.Callback2;
import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.brirevio.db.dataobject.polling.PollingIssue;
import cn.nordalix.brirevio.db.dataobject.polling.PollingTask;
import cn.nordalix.polling.entity.bo.issue.SaveDescBO;
import cn.nordalix.polling.entity.bo.issue.SaveIssueBO;

public interface IssueEditService extends Callback2 {
    String getIssueTitle(Long issueUuid);

    Area getArea(long areaUuid);

    Category getCategory(String categoryUuid);

    PollingIssue getIssueByUuid(String issueUuid);

    PollingTask getTask(long taskUuid);

    long getIssueCount(long categoryUuid, long groupId);

    boolean isValidStatus(int status, String issueUuid);

    void saveIssue(SaveIssueBO issue, SaveDescBO desc);

    String buildIssueDesc(Integer first, Integer second, boolean flag);

    boolean hasIssue(long global, String groupUuid);

    String getDescByCode(String code);

    boolean canModify(int modifyType, Long issueUuid, String desc);

    String formatIssueTime(Long issueUuid, boolean withTimer);

    String getCategoryName(String categoryUuid);

    /**
     * Unlike saveIssue, this variant also receives a description uuid string alongside the issue
     * and description objects.
     */
    void saveIssueWithDesc(String issueDescUuid, SaveIssueBO saveIssue, SaveDescBO saveIssueDesc);

    void bindCategory(PollingTask task, Category category);
}
