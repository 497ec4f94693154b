/*
 * Plain data holder that links a photo, keyed by an md5 string, to a task, a category key and
 * path, an issue identifier, a creation time and a Boolean use flag. Values go in through the full
 * constructor, or through setters after the no-argument constructor, and come back unchanged; no
 * method checks or derives anything.
 */
package cn.nordalix.brirevio.db.dataobject.polling;

public class PollingPhotoDispatch {
    private String md5;
    private Long task_id;
    private Boolean use;
    private String category_key;
    private String categorty_path_and_key;
    private String issueUuid;
    private Long create_at;

    /**
     * Arguments map by position onto the fields of the same names, and every field is a boxed
     * type, so any of them may be passed as null.
     */
    public PollingPhotoDispatch(String md5, Long task_id, Boolean use, String category_key, String categorty_path_and_key, String issueUuid, Long create_at) {
        this.md5 = md5;
        this.task_id = task_id;
        this.use = use;
        this.category_key = category_key;
        this.categorty_path_and_key = categorty_path_and_key;
        this.issueUuid = issueUuid;
        this.create_at = create_at;
    }

    /**
     * Leaves every field null, so callers reading use, task_id or create_at must handle null
     * before unboxing.
     */
    public PollingPhotoDispatch() {
    }

    public String getCategorty_path_and_key() {
        return this.categorty_path_and_key;
    }

    public String getCategory_key() {
        return this.category_key;
    }

    public Long getCreate_at() {
        return this.create_at;
    }

    public String getIssueUuid() {
        return this.issueUuid;
    }

    public String getMd5() {
        return this.md5;
    }

    public Long getTask_id() {
        return this.task_id;
    }

    public Boolean getUse() {
        return this.use;
    }

    public void setCategorty_path_and_key(String categorty_path_and_key) {
        this.categorty_path_and_key = categorty_path_and_key;
    }

    public void setCategory_key(String category_key) {
        this.category_key = category_key;
    }

    public void setCreate_at(Long create_at) {
        this.create_at = create_at;
    }

    public void setIssueUuid(String issueUuid) {
        this.issueUuid = issueUuid;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setTask_id(Long task_id) {
        this.task_id = task_id;
    }

    public void setUse(Boolean use) {
        this.use = use;
    }
}
