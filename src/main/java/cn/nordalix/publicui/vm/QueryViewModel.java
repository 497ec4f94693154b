/*
 * Abstract ViewModel for item lookups: subclasses turn a key into strings, or query items from
 * ids, users and a key with a server-only switch.
 */
package cn.nordalix.publicui.vm;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

public abstract class QueryViewModel extends ViewModel {
    public abstract ArrayList<String> queryItemsByKey(String key);

    public abstract List<?> queryItems(boolean isOnlyQueryFromServer, List<String> ids, ArrayList<String> allUsers, String key);
}
