/*
 * Carries one issue group record as a plain mutable bean holding identifiers, a config object,
 * create and update times, four progress counts, member user ids and area data. Values enter
 * either all at once through the positional constructor or one by one through setters, and each
 * getter hands back the stored field unchanged. Nothing is computed or checked here, and the
 * counts are independent fields, so code that changes one of them must keep the others consistent
 * itself.
 */
package cn.nordalix.brirevio.db.dataobject.collaboration;

import cn.nordalix.brirevio.db.dataobject.common.AreaInfo;

import java.util.List;

public class CollaborationIssueGroup {
    /**
     * The identifiers are boxed Long, so each can be null when a value was never set, unlike the
     * primitive timestamps and counts below.
     */
    private Long id;
    private String name;
    private Long job_cls_id;
    private Long group_id;
    private Long project_id;
    private Long root_category_id;
    private String md5;
    private GroupConfigInfo config_info;
    private Long operator_id;
    /**
     * Primitive longs, so an instance built with the no-argument constructor reports 0 for both
     * until the setters run.
     */
    private long create_at;
    private long update_at;
    /**
     * None of these four counts is derived from another; for example, setting finish_cnt to 3
     * while total_cnt stays at 0 is accepted as is.
     */
    private int total_cnt;
    private int finish_cnt;
    private int unfinished_cnt;
    private int overdue_unfinished_cnt;
    /**
     * The list is stored by reference, so later changes to the list passed in, or to the one
     * returned by getAll_user_ids, show up in this record.
     */
    private List<Long> all_user_ids;
    /**
     * Here area_id is a String, while the log record in the same package stores its area_id as a
     * long, so moving a value between them needs a conversion.
     */
    private String area_id;
    private List<AreaInfo> area;
    /**
     * Boxed, so null can stand for a count that was never supplied, which a plain int could not
     * express.
     */
    private Integer audit_cnt;

    /**
     * Arguments are assigned by position. The four Long ids job_cls_id through root_category_id
     * sit next to each other, and so do the four int counts, so swapping two of them still
     * compiles and silently stores values in the wrong fields.
     */
    public CollaborationIssueGroup(Long id, String name, Long job_cls_id, Long group_id, Long project_id,
                                   Long root_category_id, String md5, GroupConfigInfo config_info,
                                   Long operator_id, long create_at, long update_at, int total_cnt,
                                   int finish_cnt, int unfinished_cnt, int overdue_unfinished_cnt,
                                   List<Long> all_user_ids, String area_id, List<AreaInfo> area, Integer audit_cnt) {
        this.id = id;
        this.name = name;
        this.job_cls_id = job_cls_id;
        this.group_id = group_id;
        this.project_id = project_id;
        this.root_category_id = root_category_id;
        this.md5 = md5;
        this.config_info = config_info;
        this.operator_id = operator_id;
        this.create_at = create_at;
        this.update_at = update_at;
        this.total_cnt = total_cnt;
        this.finish_cnt = finish_cnt;
        this.unfinished_cnt = unfinished_cnt;
        this.overdue_unfinished_cnt = overdue_unfinished_cnt;
        this.all_user_ids = all_user_ids;
        this.area_id = area_id;
        this.area = area;
        this.audit_cnt = audit_cnt;
    }

    public List<Long> getAll_user_ids() {
        return all_user_ids;
    }

    public List<AreaInfo> getArea() {
        return area;
    }

    public String getArea_id() {
        return area_id;
    }

    /**
     * May return null, and unboxing that result into an int would then throw NullPointerException.
     */
    public Integer getAudit_cnt() {
        return audit_cnt;
    }

    public GroupConfigInfo getConfig_info() {
        return config_info;
    }

    public long getCreate_at() {
        return create_at;
    }

    public int getFinish_cnt() {
        return finish_cnt;
    }

    public Long getGroup_id() {
        return group_id;
    }

    public Long getId() {
        return id;
    }

    public Long getJob_cls_id() {
        return job_cls_id;
    }

    public String getMd5() {
        return md5;
    }

    public String getName() {
        return name;
    }

    public Long getOperator_id() {
        return operator_id;
    }

    public int getOverdue_unfinished_cnt() {
        return overdue_unfinished_cnt;
    }

    public Long getProject_id() {
        return project_id;
    }

    public Long getRoot_category_id() {
        return root_category_id;
    }

    public int getTotal_cnt() {
        return total_cnt;
    }

    public int getUnfinished_cnt() {
        return unfinished_cnt;
    }

    public long getUpdate_at() {
        return update_at;
    }

    public void setAll_user_ids(List<Long> all_user_ids) {
        this.all_user_ids = all_user_ids;
    }

    public void setArea(List<AreaInfo> area) {
        this.area = area;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public void setAudit_cnt(Integer audit_cnt) {
        this.audit_cnt = audit_cnt;
    }

    public void setConfig_info(GroupConfigInfo config_info) {
        this.config_info = config_info;
    }

    public void setCreate_at(long create_at) {
        this.create_at = create_at;
    }

    public void setFinish_cnt(int finish_cnt) {
        this.finish_cnt = finish_cnt;
    }

    public void setGroup_id(Long group_id) {
        this.group_id = group_id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setJob_cls_id(Long job_cls_id) {
        this.job_cls_id = job_cls_id;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOperator_id(Long operator_id) {
        this.operator_id = operator_id;
    }

    public void setOverdue_unfinished_cnt(int overdue_unfinished_cnt) {
        this.overdue_unfinished_cnt = overdue_unfinished_cnt;
    }

    public void setProject_id(Long project_id) {
        this.project_id = project_id;
    }

    public void setRoot_category_id(Long root_category_id) {
        this.root_category_id = root_category_id;
    }

    public void setTotal_cnt(int total_cnt) {
        this.total_cnt = total_cnt;
    }

    public void setUnfinished_cnt(int unfinished_cnt) {
        this.unfinished_cnt = unfinished_cnt;
    }

    public void setUpdate_at(long update_at) {
        this.update_at = update_at;
    }

    /**
     * Leaves every reference field null and every long or int at 0, so required values must be
     * filled in through the setters before use.
     */
    public CollaborationIssueGroup() {
    }
}
