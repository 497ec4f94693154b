package app.polling;

import java.util.List;

/**
 * Callback for polling issue events.
 */
public interface IssueCallback {
    /**
     * Called with the task, group and filter whose issues changed.
     */
    void onIssuesChanged(long taskId, long groupId, boolean hasFlag, List filter);

    void onIssueSaved(String issueKey, int widgetType, long taskId, long groupId, boolean hasFlag, List filter);
}
