/*
 * Plain holder for the fields of a new issue: area class, check item key, client create and update
 * times, condition, description, attachments, labels, recheck, suggestions and uuid. Setters and
 * getters only store and return values, with no checks. Fields never set keep Java defaults: 0 for
 * numbers and null for strings and lists.
 */
package cn.nordalix.prirerio.domain.bo;

import cn.nordalix.brirevio.db.dataobject.common.MediaMd5;

import java.util.List;

public class AddIssueInfo {
    private long area_class_id;
    private String check_item_key;
    private long client_create_at;
    private long client_update_at;
    private int condition;
    private String desc;
    /**
     * Attachments are held as MediaMd5 entries.
     */
    private List<MediaMd5> issue_attachment;
    /**
     * Labels are held as a list of Long ids.
     */
    private List<Long> issue_label;
    private int recheck;
    private String rectification_suggestions;
    /**
     * The uuid is supplied by the caller. The class never generates one.
     */
    private String uuid;

    public void setArea_class_id(long area_class_id) {
        this.area_class_id = area_class_id;
    }

    public void setCheck_item_key(String check_item_key) {
        this.check_item_key = check_item_key;
    }

    public void setClient_create_at(long client_create_at) {
        this.client_create_at = client_create_at;
    }

    public void setClient_update_at(long client_update_at) {
        this.client_update_at = client_update_at;
    }

    public void setCondition(int condition) {
        this.condition = condition;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * The list is kept by reference, so later changes to it show through getIssue_attachment.
     */
    public void setIssue_attachment(List<MediaMd5> issue_attachment) {
        this.issue_attachment = issue_attachment;
    }

    /**
     * The list is stored as given, so a null list stays null.
     */
    public void setIssue_label(List<Long> issue_label) {
        this.issue_label = issue_label;
    }

    public void setRecheck(int recheck) {
        this.recheck = recheck;
    }

    public void setRectification_suggestions(String rectification_suggestions) {
        this.rectification_suggestions = rectification_suggestions;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public long getArea_class_id() {
        return area_class_id;
    }

    public String getCheck_item_key() {
        return check_item_key;
    }

    public long getClient_create_at() {
        return client_create_at;
    }

    public long getClient_update_at() {
        return client_update_at;
    }

    public int getCondition() {
        return condition;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Returns the same list object that was set.
     */
    public List<MediaMd5> getIssue_attachment() {
        return issue_attachment;
    }

    public List<Long> getIssue_label() {
        return issue_label;
    }

    public int getRecheck() {
        return recheck;
    }

    public String getRectification_suggestions() {
        return rectification_suggestions;
    }

    public String getUuid() {
        return uuid;
    }
}
