/*
 * Reports list refreshes, additions, updates and removals, each with a raw List.
 */
package collaboration.callback;

import java.util.List;

public interface ListCallback {
    void onRefreshed(List list);

    void onAdded(List list);

    void onUpdated(List list);

    void onRemoved(List list);
}
