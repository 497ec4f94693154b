/*
 * Writes diagnostic log records to the user database and tracks whether each one has been synced.
 * Every recording path ends in saveLog, which stamps the app and OS versions and the creation
 * time, serializes the detail to JSON and inserts the row with sync_flag false. getUnsyncedLogs
 * returns the pending rows oldest first. markLogSynced sets one row to synced, looked up by its
 * creation time. deleteExpiredLogs then removes only the synced rows older than thirty days.
 */
package cn.nordalix.brirevio.service.common;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cn.nordalix.brirevio.crash.exception.BizException;
import cn.nordalix.brirevio.db.dataobject.CustomLogDao;
import cn.nordalix.brirevio.db.dataobject.common.CustomLog;
import cn.nordalix.util.common.AppInfo;
import cn.nordalix.util.common.ListUtil;
import cn.nordalix.util.common.TimeUtils;

import com.google.gson.GsonBuilder;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.base2.BaseApplication;
import app.db.UserDatabase;

import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/common/service/custom_log")
public class CustomLogServiceImpl implements CustomLogService {

    private Context context;

    private CustomLogDao customLogDao() {
        return UserDatabase.getInstance().getDaoSession().getCustomLogDao();
    }

    @Override
    public void deleteExpiredLogs() {
        // The cutoff is the current time minus 30 days. A run on day 40 removes synced logs
        // created before day 10.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -30);
        QueryBuilder<CustomLog> qb = customLogDao().queryBuilder();
        // Both conditions must hold, so unsynced logs are kept no matter how old they are.
        DeleteQuery<CustomLog> query = qb
                .where(CustomLogDao.Properties.Sync_flag.eq(true))
                .where(CustomLogDao.Properties.Create_at.lt(calendar.getTimeInMillis()))
                .buildDelete();
        query.executeDeleteWithoutDetachingEntities();
    }

    @Override
    public void recordLog(String primaryKey, String secondaryKey, Object detail) {
        saveLog(primaryKey, secondaryKey, detail, null);
    }

    /**
     * recordLog passes a null path, so only direct callers of saveLog set the path column.
     */
    public void saveLog(String primaryKey, String secondaryKey, Object detail, String path) {
        CustomLog log = new CustomLog();
        log.setApp_version(AppInfo.getVersionName(BaseApplication.getAppContext()));
        log.setSystem_version(Build.VERSION.RELEASE);
        log.setPrimary_key(primaryKey);
        log.setSecondary_key(secondaryKey);
        log.setDetail(new GsonBuilder().disableHtmlEscaping().create().toJson(detail));
        log.setCreate_at(TimeUtils.currentTimeMillis());
        log.setSync_flag(false);
        log.setPath(path);
        // Uses insert, not insertOrReplace, so a row whose key already exists is not overwritten.
        customLogDao().insert(log);
    }

    @Override
    public void markLogSynced(Long createAt) {
        // load looks the row up by its primary key, and the creation timestamp is passed in as
        // that key. If no row matches, load returns null and the next line throws
        // NullPointerException.
        CustomLog customLog = customLogDao().load(createAt);
        customLog.setSync_flag(true);
        customLogDao().update(customLog);
    }

    @Override
    public void saveDownloadLogs(List downloadLogs) {
        // Messages are collected and written in batches. With 25 entries, logs of 10, 10 and 5
        // messages are recorded. An empty input still records one log holding an empty list.
        List<Object> logs = new ArrayList<>();
        for (int i = 0; i < downloadLogs.size(); i++) {
            // Flush a batch every 10 entries
            if (!ListUtil.isEmpty(logs) && ((i % 10) == 0)) {
                recordLog("错误", "下载", logs);
                // The list is cleared only after recordLog has serialized the batch, so each log
                // holds exactly its own messages.
                logs.clear();
            }
            // Each element is cast to download.FileDownloadMsg.LogMsg, so any other element type
            // throws ClassCastException.
            logs.add(((download.FileDownloadMsg.LogMsg) downloadLogs.get(i)).getMsg());
        }
        recordLog("错误", "下载", logs);
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public List<CustomLog> getUnsyncedLogs() {
        // Ascending Create_at returns pending logs in the order they were recorded.
        QueryBuilder<CustomLog> qb = customLogDao().queryBuilder()
                .where(CustomLogDao.Properties.Sync_flag.eq(false))
                .orderAsc(CustomLogDao.Properties.Create_at);
        Query<CustomLog> query = qb.build();
        return query.list();
    }

    @Override
    public void recordException(BizException e) {
        // LinkedHashMap keeps the insertion order in the JSON: code, hint_msg, the custom entries,
        // then stackTrace. A custom entry whose key is code or hint_msg replaces the earlier
        // value.
        Map<String, Object> detail = new LinkedHashMap<>();
        if (!TextUtils.isEmpty(e.getCode())) {
            detail.put("code", e.getCode());
        }
        if (!TextUtils.isEmpty(e.getHintMsg())) {
            detail.put("hint_msg", e.getHintMsg());
        }
        if (e.getCustomMsgMap() != null && !e.getCustomMsgMap().isEmpty()) {
            detail.putAll(e.getCustomMsgMap());
        }
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        // Turns the full stack trace into a string, because a Throwable's frames are not stored as
        // plain text otherwise.
        e.printStackTrace(printWriter);
        detail.put("stackTrace", stringWriter.toString());
        recordLog("错误", "错误", detail);
    }

    @Override
    public void recordUploadError(BizException detail) {
        // Unlike recordException, this passes the whole exception to Gson, which serializes its
        // fields by reflection instead of through a selected map.
        recordLog("错误", "上传", detail);
    }
}
