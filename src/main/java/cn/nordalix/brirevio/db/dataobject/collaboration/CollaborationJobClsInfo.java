/*
 * Mutable record of one collaboration job class: its id, name, owning group, icon, audit mode,
 * enabled flag, template, category id strings, scene URL, three status lists, operator, three
 * timestamps, and nested display, function-config and sub-issue-type lists. An instance is built
 * either by the all-arguments constructor, which copies each of its 22 parameters into the field
 * of the same name, or by the empty constructor followed by setters. Every getter returns the
 * stored value or reference itself, and every setter replaces it, with no validation, copying or
 * cross-field check.
 */
package cn.nordalix.brirevio.db.dataobject.collaboration;

import cn.nordalix.brirevio.db.dataobject.common.ValueSet;

import java.util.List;

public class CollaborationJobClsInfo {

    /**
     * Primitive long, so an instance from the empty constructor reports id 0 rather than null, and
     * callers cannot tell an unset id from a stored 0.
     */
    private long id;

    private String name;

    private long group_id;

    private String icon;

    /**
     * Issue types are kept as one String beside the sub_issue_types list; this class neither
     * parses the string nor keeps it in step with that list.
     */
    private String issue_types;

    //-- 审核模式
    private int audit_typ;

    //-- 状态
    private boolean status;

    //-- 模板
    private int template;

    /**
     * Root and custom root category ids are each a single String, stored unparsed, so their format
     * is whatever the writer used.
     */
    private String root_category_ids;

    private String custom_root_category_ids;

    private String scene_desc_url;

    //-- 筛选状态
    private List<StatusWithPaperwork> filter_status;

    //-- 隐患状态
    private List<StatusWithPaperwork> issue_status;

    //-- 隐患分组状态
    private List<StatusWithPaperwork> issue_grp_status;

    private long operator_id;

    /**
     * create_at, update_at and delete_at carry no unit here and are never set automatically; a
     * change is timestamped only if setUpdate_at is called.
     */
    private long create_at;

    private long update_at;

    private long delete_at;

    private List<ValueSet> show_models;

    private List<CollaborationJobClsFunctionConfig> function_config;

    private List<CollaborationJobClsSubIssueType> sub_issue_types;

    /**
     * Boxed Boolean, unlike the primitive status, so it may be null; unboxing a null value, as in
     * an if test, throws NullPointerException.
     */
    private Boolean can_inspect;

    /**
     * Arguments must follow the field order; neighbours of one type, such as the three long
     * timestamps or the three status lists, can be swapped without a compile error and land in the
     * wrong fields.
     */
    public CollaborationJobClsInfo(long id, String name, long group_id, String icon, String issue_types
        , int audit_typ, boolean status, int template, String root_category_ids, String custom_root_category_ids
        , String scene_desc_url, List<StatusWithPaperwork> filter_status, List<StatusWithPaperwork> issue_status
        , List<StatusWithPaperwork> issue_grp_status, long operator_id, long create_at, long update_at, long delete_at
        , List<ValueSet> show_models, List<CollaborationJobClsFunctionConfig> function_config
        , List<CollaborationJobClsSubIssueType> sub_issue_types, Boolean can_inspect) {
        this.id = id;
        this.name = name;
        this.group_id = group_id;
        this.icon = icon;
        this.issue_types = issue_types;
        this.audit_typ = audit_typ;
        this.status = status;
        this.template = template;
        this.root_category_ids = root_category_ids;
        this.custom_root_category_ids = custom_root_category_ids;
        this.scene_desc_url = scene_desc_url;
        // Lists are stored by reference, so later edits to the caller's lists show through this
        // object.
        this.filter_status = filter_status;
        this.issue_status = issue_status;
        this.issue_grp_status = issue_grp_status;
        this.operator_id = operator_id;
        this.create_at = create_at;
        this.update_at = update_at;
        this.delete_at = delete_at;
        this.show_models = show_models;
        this.function_config = function_config;
        this.sub_issue_types = sub_issue_types;
        this.can_inspect = can_inspect;
    }

    public int getAudit_typ() {
        return audit_typ;
    }

    public Boolean getCan_inspect() {
        return can_inspect;
    }

    public long getCreate_at() {
        return create_at;
    }

    public String getCustom_root_category_ids() {
        return custom_root_category_ids;
    }

    public long getDelete_at() {
        return delete_at;
    }

    /**
     * Returns the stored list itself, so changing it changes this object; null when never
     * supplied.
     */
    public List<StatusWithPaperwork> getFilter_status() {
        return filter_status;
    }

    public List<CollaborationJobClsFunctionConfig> getFunction_config() {
        return function_config;
    }

    public long getGroup_id() {
        return group_id;
    }

    public String getIcon() {
        return icon;
    }

    public long getId() {
        return id;
    }

    public List<StatusWithPaperwork> getIssue_grp_status() {
        return issue_grp_status;
    }

    public List<StatusWithPaperwork> getIssue_status() {
        return issue_status;
    }

    public String getIssue_types() {
        return issue_types;
    }

    public String getName() {
        return name;
    }

    public long getOperator_id() {
        return operator_id;
    }

    public String getRoot_category_ids() {
        return root_category_ids;
    }

    public String getScene_desc_url() {
        return scene_desc_url;
    }

    public List<ValueSet> getShow_models() {
        return show_models;
    }

    public boolean getStatus() {
        return status;
    }

    public List<CollaborationJobClsSubIssueType> getSub_issue_types() {
        return sub_issue_types;
    }

    public int getTemplate() {
        return template;
    }

    public long getUpdate_at() {
        return update_at;
    }

    public void setAudit_typ(int audit_typ) {
        this.audit_typ = audit_typ;
    }

    public void setCan_inspect(Boolean can_inspect) {
        this.can_inspect = can_inspect;
    }

    public void setCreate_at(long create_at) {
        this.create_at = create_at;
    }

    public void setCustom_root_category_ids(String custom_root_category_ids) {
        this.custom_root_category_ids = custom_root_category_ids;
    }

    public void setDelete_at(long delete_at) {
        this.delete_at = delete_at;
    }

    public void setFilter_status(List<StatusWithPaperwork> filter_status) {
        this.filter_status = filter_status;
    }

    public void setFunction_config(List<CollaborationJobClsFunctionConfig> function_config) {
        this.function_config = function_config;
    }

    public void setGroup_id(long group_id) {
        this.group_id = group_id;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIssue_grp_status(List<StatusWithPaperwork> issue_grp_status) {
        this.issue_grp_status = issue_grp_status;
    }

    public void setIssue_status(List<StatusWithPaperwork> issue_status) {
        this.issue_status = issue_status;
    }

    public void setIssue_types(String issue_types) {
        this.issue_types = issue_types;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOperator_id(long operator_id) {
        this.operator_id = operator_id;
    }

    public void setRoot_category_ids(String root_category_ids) {
        this.root_category_ids = root_category_ids;
    }

    public void setScene_desc_url(String scene_desc_url) {
        this.scene_desc_url = scene_desc_url;
    }

    public void setShow_models(List<ValueSet> show_models) {
        this.show_models = show_models;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setSub_issue_types(List<CollaborationJobClsSubIssueType> sub_issue_types) {
        this.sub_issue_types = sub_issue_types;
    }

    public void setTemplate(int template) {
        this.template = template;
    }

    public void setUpdate_at(long update_at) {
        this.update_at = update_at;
    }

    /**
     * Leaves every reference field null and every number and boolean at 0 or false, for building
     * an instance step by step through the setters.
     */
    public CollaborationJobClsInfo() {
    }
}
