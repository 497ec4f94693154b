/*
 * Callback for HouseIssue lists: one method for a load, and two for updates and syncs that flag
 * the first page.
 */
package listener;

import cn.nordalix.brirevio.db.dataobject.house.HouseIssue;

import java.util.List;

public interface IssueListCallback {

    void onItemsLoaded(List<HouseIssue> list);

    void onItemsUpdated(List<HouseIssue> list, boolean isFirstPage);

    void onItemsSynced(List<HouseIssue> list, boolean isFirstPage);
}
