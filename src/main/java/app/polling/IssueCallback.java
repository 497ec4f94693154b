package app.polling;

import java.util.List;

/**
 * Callback for polling issue events.
 */
public interface IssueCallback {
    /**
     * Called with the project, task, signature flag and top category keys whose issues changed.
     */
    void onIssuesChanged(long projectId, long taskId, boolean hasSign, List<String> categoryKeys);

    void onIssueSaved(String topCategoryName, int issueCount, long projectId, long taskId, boolean hasSign, List<String> categoryKeys);
}
