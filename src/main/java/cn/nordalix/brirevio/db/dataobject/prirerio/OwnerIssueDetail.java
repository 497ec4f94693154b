/*
 * Plain record holding an issue's description text, rectification suggestions and create, update
 * and delete times, keyed by id.
 */
package cn.nordalix.brirevio.db.dataobject.prirerio;

public class OwnerIssueDetail {
    /**
     * OwnerIssue.getIssueDetail loads a detail by the issue's own id, and setIssueDetail copies
     * this id into the issue, so the two share one key. Changing this id after linking does not
     * change the issue's id.
     */
    private long id;
    private String desc;
    private String rectification_suggestions;
    private long create_at;
    private long update_at;
    private long delete_at;

    /**
     * Leaves both text fields null and every number at 0.
     */
    public OwnerIssueDetail() {
    }

    public OwnerIssueDetail(long id, String desc, String rectification_suggestions, long create_at, long update_at, long delete_at) {
        this.id = id;
        this.desc = desc;
        this.rectification_suggestions = rectification_suggestions;
        this.create_at = create_at;
        this.update_at = update_at;
        this.delete_at = delete_at;
    }

    public long getCreate_at() {
        return create_at;
    }

    public void setCreate_at(long create_at) {
        this.create_at = create_at;
    }

    public long getDelete_at() {
        return delete_at;
    }

    public void setDelete_at(long delete_at) {
        this.delete_at = delete_at;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getRectification_suggestions() {
        return rectification_suggestions;
    }

    public void setRectification_suggestions(String rectification_suggestions) {
        this.rectification_suggestions = rectification_suggestions;
    }

    public long getUpdate_at() {
        return update_at;
    }

    public void setUpdate_at(long update_at) {
        this.update_at = update_at;
    }
}
