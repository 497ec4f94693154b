/*
 * Holds one stored set of issue fields with the ids it belongs to, the id of the operator, and its
 * creation and update values, as a bean that Gson can read and write. The CollaborationIssueField
 * list and the CollaborationFieldLink list are kept by reference, both through the constructor and
 * through the setters. Every JSON key matches its field name except issue_field_type.
 */
package cn.nordalix.brirevio.db.dataobject.collaboration;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CollaborationIssueFieldList {
    private long id;
    private long job_cls_id;
    private long group_id;
    /**
     * Gson reads and writes this field under the key issue_field_typ, while the Java field, getter
     * and setter say issue_field_type, so JSON built by hand must use the shorter key.
     */
    @SerializedName("issue_field_typ")
    private int issue_field_type;
    private List<CollaborationIssueField> issue_fields;
    private long operator_id;
    /**
     * Plain longs that nothing here converts or checks; a value absent from the JSON reads as 0.
     */
    private long create_at;
    private long update_at;
    private List<CollaborationFieldLink> link_info;

    /**
     * Gson uses this no-argument constructor to create instances, so fields missing from the JSON
     * keep 0 or null.
     */
    public CollaborationIssueFieldList() {
    }

    /**
     * Assigns all nine arguments in order. Several adjacent parameters are longs, so the compiler
     * cannot catch a swapped id, job_cls_id or group_id.
     */
    public CollaborationIssueFieldList(long id, long job_cls_id, long group_id, int issue_field_type, List<CollaborationIssueField> issue_fields, long operator_id, long create_at, long update_at, List<CollaborationFieldLink> link_info) {
        this.id = id;
        this.job_cls_id = job_cls_id;
        this.group_id = group_id;
        this.issue_field_type = issue_field_type;
        this.issue_fields = issue_fields;
        this.operator_id = operator_id;
        this.create_at = create_at;
        this.update_at = update_at;
        this.link_info = link_info;
    }

    public long getCreate_at() {
        return create_at;
    }

    public long getGroup_id() {
        return group_id;
    }

    public long getId() {
        return id;
    }

    public int getIssue_field_type() {
        return issue_field_type;
    }

    public List<CollaborationIssueField> getIssue_fields() {
        return issue_fields;
    }

    public long getJob_cls_id() {
        return job_cls_id;
    }

    public List<CollaborationFieldLink> getLink_info() {
        return link_info;
    }

    public long getOperator_id() {
        return operator_id;
    }

    public long getUpdate_at() {
        return update_at;
    }

    public void setCreate_at(long create_at) {
        this.create_at = create_at;
    }

    public void setGroup_id(long group_id) {
        this.group_id = group_id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIssue_field_type(int issue_field_type) {
        this.issue_field_type = issue_field_type;
    }

    public void setIssue_fields(List<CollaborationIssueField> issue_fields) {
        this.issue_fields = issue_fields;
    }

    public void setJob_cls_id(long job_cls_id) {
        this.job_cls_id = job_cls_id;
    }

    public void setLink_info(List<CollaborationFieldLink> link_info) {
        this.link_info = link_info;
    }

    public void setOperator_id(long operator_id) {
        this.operator_id = operator_id;
    }

    public void setUpdate_at(long update_at) {
        this.update_at = update_at;
    }
}
