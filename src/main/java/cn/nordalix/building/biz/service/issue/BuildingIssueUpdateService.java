/*
 * Declares an ARouter IProvider service that updates issues from a uuid list or with no arguments,
 * and returns BuildingIssueLog entries for one uuid.
 */
package cn.nordalix.building.biz.service.issue;

import java.util.List;

import cn.nordalix.brirevio.db.dataobject.building.BuildingIssue;
import cn.nordalix.brirevio.db.dataobject.building.BuildingIssueLog;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface BuildingIssueUpdateService extends IProvider {
    List<BuildingIssue> updateIssueList(List<String> uuids);
    void updateIssues();
    List<BuildingIssueLog> getIssueByUuid(String uuid);
}
