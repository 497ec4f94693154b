package cn.nordalix.collaboration.biz.service;

import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssue;
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueFieldList;
import cn.nordalix.collaboration.entity.bo.LevelInfo;
import cn.nordalix.collaboration.entity.condition.IssueFilterCondition;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IssueService extends IProvider {
    /**
     * Many adjacent parameters share the same type, so arguments must keep exactly the declared
     * order; a swap still compiles. Boxed parameters accept null.
     */
    void createIssue(String uuid, String title, Long project_id, String category_key, String check_item_key, String check_item_option_key, String content, List<String> label_ids, List<String> attachment_uuids, Long group_id, Long parent_id, Long creator_id, String position, Integer create_source, Integer status, Integer execute_type, Integer cooperate_type, String my_task_info, String image_name_group, String conversation_info, String image_group_json, String issue_meta, String start_at, String expired_at, String acceptor_id, String floor, String areas, List rec_user_ids, String extra_text, String extra_json, List extra_list, Integer is_deleted);

    void deleteIssue(String uuid);

    CollaborationIssueFieldList getIssueFieldList(long project_id, long category_id, int creator_role_id);

    List<Long> getIssueIds(long project_id, long category_id, Long area_id, Long check_item_id);

    /**
     * user_type and is_need_show_deleted are boxed and may be null, while issue_status is a
     * primitive int and must always be given.
     */
    List<CollaborationIssue> getIssueListByFilter(long project_id, long category_id, long user_id, Integer user_type, IssueFilterCondition condition, Boolean is_need_show_deleted, int issue_status);

    void updateIssue(CollaborationIssue issue);

    CollaborationIssue getIssueByUuid(String uuid);

    void deleteIssues(List<? extends CollaborationIssue> issues);

    void updateIssues(List<CollaborationIssue> issues);

    LevelInfo getLevelInfo(long project_id, Long team_id, Long category_id);
}
