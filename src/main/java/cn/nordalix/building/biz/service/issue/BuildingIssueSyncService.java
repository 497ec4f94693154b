package cn.nordalix.building.biz.service.issue;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface BuildingIssueSyncService extends IProvider {
    /**
     * startIndex is a boxed Long, so null may be passed; unboxing it in an implementation would
     * throw NullPointerException.
     */
    List listIssuesForSync(long lastModifiedAt, Long startIndex);
    List mapSyncIssues(List issues);
    void uploadIssues(List issueSyncs);
    List filterSyncIssues(List issues);
    void uploadIssueFiles(String entityTypePhoto, List photos, Long startIndex);
    void uploadIssueImages(String entityTypeVoice, List voices, Long customStartIndex);
    void markSynced(List issues);
    /**
     * lastModifiedAt is a boxed Long here but a plain long in listIssuesForSync.
     */
    void syncIssueChanges(String issueKey, Long lastModifiedAt, List updateIssues, List deleteIssues);
    List getPendingSyncs();
    List fetchIssueDetails(List issues);
    /**
     * success and issueCount are boxed, so null may be passed; unboxing either would throw
     * NullPointerException.
     */
    void syncIssues(String message, long progress, List pendingSyncs, boolean progressDone, Boolean success, Long issueCount);
}
