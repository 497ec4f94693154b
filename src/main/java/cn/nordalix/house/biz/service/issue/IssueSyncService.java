/*
 * Declares the issue sync contract: building upload objects from issues or logs, reading unsynced
 * logs, saving downloaded issues and logs, registering media files to push or pull, and running a
 * task's sync with its flags. Several methods take a module name plus a boxed targetId, which the
 * declaration allows to be null.
 */
package cn.nordalix.house.biz.service.issue;

import android.content.Context;

import cn.nordalix.brirevio.db.dataobject.house.HouseIssue;
import cn.nordalix.brirevio.db.dataobject.house.HouseIssueLog;
import cn.nordalix.brirevio.db.dataobject.house.HouseTask;
import cn.nordalix.brirevio.entity.biz.IssueAttachment;
import cn.nordalix.house.domain.upload.UploadIssueLog;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 问题同步 Service
 *
 */
public interface IssueSyncService extends IProvider {

    // 把问题记录转成上传对象
    List<UploadIssueLog> buildIssueImages(Context context, List<HouseIssueLog> needUploadIssueLogList);

    // 取这些问题待上传的记录
    List<UploadIssueLog> buildUploadIssueLogs(Context context, List<HouseIssue> issueList);

    /**
     * Returns HouseIssueLog entries, not HouseIssue.
     */
    List<HouseIssueLog> getUnsyncedIssues();

    // 按 uuid 删除问题及其记录
    void markSynced(List<String> issueUuidList);

    // 按附件列表登记下载或删除本地文件
    void pullIssues(String moduleName, List<IssueAttachment> issueAttachmentList, Long targetId);

    /**
     * areaId is boxed, so null means the whole task.
     */
    List<HouseIssue> getIssuesByTask(long taskId, Long areaId);

    boolean needSyncTask(HouseTask task);

    // 保存下载的问题记录
    void uploadIssues(List<HouseIssueLog> issueLogList);

    // 保存下载的问题
    void saveIssues(List<HouseIssue> issueList);

    // 登记待上传的媒体文件
    void pushIssues(String moduleName, List<UploadIssueLog> uploadIssueLogList, Long targetId);

    /**
     * Takes the upload logs, the uuids to drop and the acting user id together in one call.
     */
    void syncIssueUpdates(String moduleName, Long targetId, List<UploadIssueLog> uploadLogs,
                          List<String> droppedUuids, long userId);

    /**
     * taskId is primitive here, while targetId stays boxed.
     */
    void syncIssues(String moduleName, long taskId, List<HouseIssueLog> issueLogList,
                    boolean addMemberIssue, boolean syncImageWithOneYear, boolean selectAllIndex,
                    Long targetId);
}
