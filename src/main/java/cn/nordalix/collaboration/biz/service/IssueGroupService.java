/*
 * Declares the ARouter IProvider contract for issue groups. It covers lookup and an existence
 * check by group id, listing per project and job class, and saving or updating. The two-argument
 * list call and the DefaultImpls helper both end in the three-argument getIssueGroupList.
 */
package cn.nordalix.collaboration.biz.service;

import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueGroup;
import cn.nordalix.collaboration.entity.condition.IssueGroupFilterCondition;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IssueGroupService extends IProvider {
    CollaborationIssueGroup getIssueGroup(long issue_grp_id);

    List<CollaborationIssueGroup> getIssueGroupList(long project_id, long job_cls_id, IssueGroupFilterCondition condition);

    // Without a condition every group of the project and job class is listed
    default List<CollaborationIssueGroup> getIssueGroupList(long project_id, long job_cls_id) {
        return getIssueGroupList(project_id, job_cls_id, null);
    }

    boolean hasIssueGroup(long issue_grp_id);

    void saveIssueGroups(long project_id, long job_cls_id, List<? extends CollaborationIssueGroup> group);

    void updateIssueGroup(CollaborationIssueGroup group);

    public abstract class DefaultImpls {
        /**
         * When bit 4 of mask is set, the condition is replaced by null: mask 4 lists without a
         * filter, while mask 0 keeps the given condition. A non-null handler always throws
         * UnsupportedOperationException. categoryId is passed in the job_cls_id position.
         */
        public static List getIssueGroupList(IssueGroupService issueGroupService, long projectId, long categoryId, IssueGroupFilterCondition issueGroupFilterCondition, int mask, Object handler) {
            if (handler == null) {
                if ((mask & 4) != 0) {
                    issueGroupFilterCondition = null;
                }
                return issueGroupService.getIssueGroupList(projectId, categoryId, issueGroupFilterCondition);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getIssueGroupList");
        }
    }
}
