/*
 * Declares issue operations for polling: description and category-name lookup by uuid, updating
 * issues given as one id string, saving an issue with its description result, listing issues, and
 * area lookup.
 */
package app.polling;

import app.callback.Callback2;
import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.polling.entity.bo.issue.SaveDescResultBO;
import cn.nordalix.polling.entity.bo.issue.SaveIssueBO;

import java.util.List;

public interface PollingIssueService2 extends Callback2 {
    String getDescription(String categoryUuid);

    void updateIssue(long financeDate, String issueIds, boolean clearDesc);

    String getCategoryName(String uuid);

    void saveIssueAndDesc(String taskUuid, SaveIssueBO issue, SaveDescResultBO desc);

    List listIssues(long catUuid, long filter);

    Area getArea(long areaId);
}
