/*
 * Plain record for one attachment, holding the id of its issue, a type code, an md5 string, a
 * thumbnail string and three timestamps. Objects of this type make up the list that
 * NodeIssue.getAttachmentList loads for an issue. It has no logic beyond its two constructors and
 * its field accessors.
 */
package cn.nordalix.brirevio.db.dataobject.lorrovex;

/**
 * 节点验收附件
 */

public class NodeIssueAttachment {
    private long id;
    private long issue_id;
    private int type;
    private String md5;
    private String thumbnail;
    private long create_at;
    private long update_at;
    private long delete_at;

    /**
     * Arguments follow field order; md5 and thumbnail are stored exactly as given, with no check
     * for null or format, and the three timestamps share the long type, so their order is not
     * checked by the compiler.
     */
    public NodeIssueAttachment(long id, long issue_id, int type, String md5, String thumbnail, long create_at, long update_at, long delete_at) {
        this.id = id;
        this.issue_id = issue_id;
        this.type = type;
        this.md5 = md5;
        this.thumbnail = thumbnail;
        this.create_at = create_at;
        this.update_at = update_at;
        this.delete_at = delete_at;
    }

    public NodeIssueAttachment() {
    }

    public long getCreate_at() {
        return create_at;
    }

    public long getDelete_at() {
        return delete_at;
    }

    public long getId() {
        return id;
    }

    public long getIssue_id() {
        return issue_id;
    }

    public String getMd5() {
        return md5;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public int getType() {
        return type;
    }

    public long getUpdate_at() {
        return update_at;
    }

    public void setCreate_at(long create_at) {
        this.create_at = create_at;
    }

    public void setDelete_at(long delete_at) {
        this.delete_at = delete_at;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIssue_id(long issue_id) {
        this.issue_id = issue_id;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdate_at(long update_at) {
        this.update_at = update_at;
    }
}
