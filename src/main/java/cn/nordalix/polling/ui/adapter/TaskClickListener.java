/*
 * Callback that receives the polling task a user clicked.
 */
package cn.nordalix.polling.ui.adapter;

import cn.nordalix.brirevio.db.dataobject.polling.PollingTask;

public interface TaskClickListener {

    void onTaskClick(PollingTask task);
}
