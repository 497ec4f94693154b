/*
 * Holds one log entry of an issue: who sent it, its status and type codes, text, attachments and
 * identifiers. It implements Serializable so it can travel inside a serialized StatisticsIssue's
 * logs list.
 */
package cn.nordalix.measure.domain.statistics;

import java.io.Serializable;

public class StatisticsIssueLog implements Serializable {

    /**
     * A fixed serialVersionUID; changing it makes log entries serialized earlier fail to load, and
     * with them any issue whose logs contain them.
     */
    private static final long serialVersionUID = 623478173443370400L;

    /**
     * attachmentMd5List and attachmentMd5ListUrl are two separate strings; nothing here derives
     * one from the other or keeps their entries in the same order.
     */
    private String attachmentMd5List;

    private String attachmentMd5ListUrl;

    private String categoryKey;

    private String clientCreateAt;

    private String desc;

    private String detail;

    /**
     * id is a primitive int, unlike the issue's Long id, so it cannot be null and reads 0 when
     * unset.
     */
    private int id;

    /**
     * issueUuid ties the entry to an issue by value; it is the only link from a log back to its
     * issue in this class.
     */
    private String issueUuid;

    private int list;

    /**
     * sender is an int id and senderName a separate string, each set on its own.
     */
    private int sender;

    private String senderName;

    private int status;

    private int typ;

    private String uuid;

    public String getAttachmentMd5List() {
        return attachmentMd5List;
    }

    public String getAttachmentMd5ListUrl() {
        return attachmentMd5ListUrl;
    }

    public String getCategoryKey() {
        return categoryKey;
    }

    public String getClientCreateAt() {
        return clientCreateAt;
    }

    public String getDesc() {
        return desc;
    }

    public String getDetail() {
        return detail;
    }

    public int getId() {
        return id;
    }

    public String getIssueUuid() {
        return issueUuid;
    }

    public int getList() {
        return list;
    }

    public int getSender() {
        return sender;
    }

    public String getSenderName() {
        return senderName;
    }

    public int getStatus() {
        return status;
    }

    public int getTyp() {
        return typ;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAttachmentMd5List(String attachmentMd5List) {
        this.attachmentMd5List = attachmentMd5List;
    }

    public void setAttachmentMd5ListUrl(String attachmentMd5ListUrl) {
        this.attachmentMd5ListUrl = attachmentMd5ListUrl;
    }

    public void setCategoryKey(String categoryKey) {
        this.categoryKey = categoryKey;
    }

    public void setClientCreateAt(String clientCreateAt) {
        this.clientCreateAt = clientCreateAt;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIssueUuid(String issueUuid) {
        this.issueUuid = issueUuid;
    }

    public void setList(int list) {
        this.list = list;
    }

    public void setSender(int sender) {
        this.sender = sender;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTyp(int typ) {
        this.typ = typ;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
    
}
