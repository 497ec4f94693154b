/*
 * Reacts to a broadcast by checking the connection. On Wi-Fi it asks AutoUpdateManager to schedule
 * an update. Otherwise, if ProjectSyncTask is syncing and that sync is a full sync, it builds an
 * E208 exception and passes it to that task's handleSyncError.
 */
package cn.nordalix.norvodor.biz.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.nordalix.brirevio.crash.exception.BizException;
import cn.nordalix.util.common.NetworkUtil;

import app.autoupdate.AutoUpdateManager;
import app.autoupdate.ProjectSyncTask;
import app.exception.BizExceptions;

public class SyncWifiReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if(NetworkUtil.isWifi(context)) {
            AutoUpdateManager.getInstance().schedule();
        } else {
            if(ProjectSyncTask.getInstance().isSyncing()) {
                if(ProjectSyncTask.getInstance().isFullSync()) {
                    BizException e = BizExceptions.createException("E208", new Exception(""));
                    ProjectSyncTask.getInstance().handleSyncError(e);
                }
            }
        }
    }
}
