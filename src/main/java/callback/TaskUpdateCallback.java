package callback;

import java.util.List;

/**
 * Result of checking a task for server-side changes: whether anything changed, and the keys of
 * the categories whose update check failed.
 */
public interface TaskUpdateCallback {

    void onResult(boolean isUpdate, List<String> failCategoryKeyList);
}
