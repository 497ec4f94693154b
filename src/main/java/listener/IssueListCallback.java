package listener;

import java.util.List;

public interface IssueListCallback {

    void onItemsLoaded(List list);

    void onItemsUpdated(List list, boolean isFirstPage);

    void onItemsSynced(List list, boolean isFirstPage);
}
