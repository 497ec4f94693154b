/*
 * Declares an ARouter provider over the file download log table. Logs are split by whether their
 * first URL is set: pending queries return URL-less rows and downloaded queries return rows with
 * one, each narrowed by module and optional targets. Save methods add logs for md5 lists,
 * updateLogUrls later fills in URLs, and delete methods clear rows by module, app module or key.
 */
package cn.nordalix.brirevio.service.file;

import cn.nordalix.bizbase.entity.bo.FileDownloadLogBO;
import cn.nordalix.brirevio.db.dataobject.common.FileDownloadLog;

import download.FileDownloadMsg;

import java.util.List;
import java.util.Map;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface FileDownloadService extends IProvider {

    List<FileDownloadLog> getDownloadedLogs(String moduleName, String target1, String target2);

    void deleteLogsByModule(String moduleLocalName);

    List<FileDownloadLog> getLogsWithoutTarget(String moduleLocalName);

    void deleteLogsByAppModule(String moduleAppName);

    void saveDownloadLogs(List<String> md5List, FileDownloadLogBO fileDownloadLogBO,
                          Map<String, String> downloadInfoMap, boolean createPhysicalFile);

    void updateLogMsg(FileDownloadMsg.LogMsg logMsg);

    List<FileDownloadLog> getPendingLogs(String moduleName, String target1, String target2);

    void deleteLogByKey(String key);

    void saveLogsWithUrls(List<String> md5List, FileDownloadLogBO fileDownloadLogBO, Map<String, String> downloadInfoMap);

    List<FileDownloadLog> getLogsWithoutUrl(String moduleName);

    void saveLogsWithoutUrls(List<String> md5List, FileDownloadLogBO fileDownloadLogBO);

    void updateLogUrls(Map<String, List<String>> urlMap);
}
