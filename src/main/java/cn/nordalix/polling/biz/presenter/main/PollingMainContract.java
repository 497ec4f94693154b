/*
 * Presenter contract for the main polling screen. It covers the group id, starting a check or a
 * sync with a Context, a user's role list for a task, the task itself, and whether a group is
 * finished.
 */
package cn.nordalix.polling.biz.presenter.main;

import android.content.Context;

import app.callback.Callback2;
import cn.nordalix.brirevio.db.dataobject.polling.PollingTask;

import java.util.List;

public interface PollingMainContract extends Callback2 {

    long getGroupId();

    void startCheck(Context context, long userId);

    List<Integer> getRoleList(long userId, long taskId);

    void startSync(Context context);

    PollingTask getPollingTask(long taskId);

    boolean isGroupFinished(long pollingGroupId);

}
