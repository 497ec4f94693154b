/*
 * Callback that receives a single HouseIssue when that issue changes.
 */
package listener;

import cn.nordalix.brirevio.db.dataobject.house.HouseIssue;

public interface IssueCallback {
    void onIssueChanged(HouseIssue issue);
}
