/*
 * Declares the ARouter provider for collaboration issues. It covers creating an issue from every
 * field value, lookup, update and deletion by uuid or in bulk, paged filtered listing, field lists
 * per job class and group, and level info.
 */
package cn.nordalix.collaboration.biz.service;

import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssue;
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueFieldList;
import cn.nordalix.brirevio.db.dataobject.common.MapInfo;
import cn.nordalix.brirevio.db.dataobject.common.CheckItemInfo;
import cn.nordalix.brirevio.db.dataobject.common.MediaMd5;
import cn.nordalix.collaboration.entity.bo.LevelInfo;
import cn.nordalix.collaboration.entity.condition.IssueFilterCondition;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IssueService extends IProvider {
    /**
     * Every issue field is a separate argument, and many neighbours share a type, such as the
     * String id lists, the extra_str and extra_num groups, and the Long plan times. The compiler
     * therefore won't catch swapped arguments at a call site.
     */
    void createIssue(String uuid, String desc, Long manager_id, String auditor_ids, String recipient_ids, String category_key,
                     String category_path_and_key, List<CheckItemInfo> category_info, List<CheckItemInfo> check_item_info, Long plan_start_time,
                     Long plan_end_time, Long area_id, String area_path_and_id, Integer stage, Integer priority, Integer significance,
                     Integer order_of_severity, String manage_party, String num_of_people, String fines, String amounts,
                     String extra_str_1, String extra_str_2, String extra_str_3, String extra_num_1, String extra_num_2, String extra_num_3,
                     List<MapInfo> custom_field_info, String panorama_url, String attachment_md5s, List<MediaMd5> media_md5_list, Integer is_upload);

    void deleteIssue(String uuid);

    CollaborationIssueFieldList getIssueFieldList(long job_cls_id, long group_id, int issue_field_type);

    List<CollaborationIssue> getIssueIds(long job_cls_id, long project_id, Long group_id, Long issue_grp_id);

    /**
     * page_index picks one page of the filtered results. issue_related_type, condition and
     * is_clipping_record are reference types, so callers can pass null for them.
     */
    List<CollaborationIssue> getIssueListByFilter(long job_cls_id, long project_id, long issue_grp_id, Integer issue_related_type, IssueFilterCondition condition, Boolean is_clipping_record, int page_index);

    void updateIssue(CollaborationIssue issue);

    CollaborationIssue getIssueByUuid(String uuid);

    void deleteIssues(List<CollaborationIssue> issues);

    void saveIssueFieldList(List<CollaborationIssueFieldList> issueFieldLists);

    /**
     * project_id and issue_grp_id are boxed here, unlike job_cls_id, so callers can pass null for
     * them.
     */
    LevelInfo getLevelInfo(long job_cls_id, Long project_id, Long issue_grp_id);
}
