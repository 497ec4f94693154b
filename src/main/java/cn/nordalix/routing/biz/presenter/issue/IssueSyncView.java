/*
 * Callback2 contract for syncing a task's issue list over a SyncConnection and handling that
 * connection's sync result.
 */
package cn.nordalix.routing.biz.presenter.issue;

import android.content.Context;

import app.callback.Callback2;
import cn.nordalix.bizsync.util.SyncConnection;

public interface IssueSyncView extends Callback2 {

    void syncIssueList(Context context, SyncConnection connection, long taskId);

    void handleSyncResult(SyncConnection connection);
}
