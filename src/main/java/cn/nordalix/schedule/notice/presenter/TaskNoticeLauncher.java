/*
 * Opens the notice for a task id from an Activity, passing an autoApproval string.
 */
package cn.nordalix.schedule.notice.presenter;

import android.app.Activity;

public interface TaskNoticeLauncher {
    void launchTaskNotice(Activity activity, long taskId, String autoApproval);
}
