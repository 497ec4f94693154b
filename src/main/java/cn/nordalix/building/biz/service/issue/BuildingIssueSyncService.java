/*
 * Declares an ARouter IProvider service for issue synchronisation: selecting issues for a task,
 * mapping issues or BuildingIssueLog entries to UploadIssueLog, uploading issue data, files and
 * IssueAttachment images under a module name, marking issues synced, and fetching pending logs and
 * issue details.
 */
package cn.nordalix.building.biz.service.issue;

import cn.nordalix.brirevio.db.dataobject.building.BuildingIssue;
import cn.nordalix.brirevio.db.dataobject.building.BuildingIssueLog;
import cn.nordalix.brirevio.entity.biz.IssueAttachment;
import cn.nordalix.building.domain.upload.UploadIssueLog;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface BuildingIssueSyncService extends IProvider {
    /**
     * parentAreaId may be null, which means no area filter.
     */
    List<BuildingIssue> listIssuesForSync(long taskId, Long parentAreaId);
    List<UploadIssueLog> mapSyncIssues(List<BuildingIssueLog> issueLogs);
    void uploadIssues(List<BuildingIssueLog> issueLogs);
    List<UploadIssueLog> filterSyncIssues(List<BuildingIssue> issues);
    /**
     * targetId is a boxed Long here and in the calls below, so a caller can pass null.
     */
    void uploadIssueFiles(String moduleLocalName, List<UploadIssueLog> uploadIssueLogs, Long targetId);
    void uploadIssueImages(String moduleName, List<IssueAttachment> attachments, Long targetId);
    void markSynced(List<BuildingIssue> issues);
    void syncIssueChanges(String moduleLocalName, Long targetId, List<UploadIssueLog> uploadLogs, List<String> droppedUuids);
    List<BuildingIssueLog> getPendingSyncs();
    /**
     * Category values are passed as a list of Integer objects.
     */
    List<BuildingIssue> fetchIssueDetails(List<Integer> categoryClsList);
    /**
     * onlyUnapproveImages and targetId may be null.
     */
    void syncIssues(String moduleLocalName, long projectId, List<BuildingIssueLog> issueLogs, boolean forceDownloadMedias, Boolean onlyUnapproveImages, Long targetId);
}
