/*
 * ARouter provider contract for local diagnostic logs: record entries and errors, list the entries
 * not yet synced, mark one as synced, and purge the old ones.
 */
package cn.nordalix.brirevio.service.common;

import cn.nordalix.brirevio.crash.exception.BizException;
import cn.nordalix.brirevio.db.dataobject.common.CustomLog;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface CustomLogService extends IProvider {

    void recordLog(String primaryKey, String secondaryKey, Object detail);

    List<CustomLog> getUnsyncedLogs();

    void markLogSynced(Long createAt);

    void deleteExpiredLogs();

    void recordException(BizException e);

    void recordUploadError(BizException detail);

    void saveDownloadLogs(List downloadLogs);

}
