/*
 * Holds one key and text value of a project setting, tied to a project by project_id, with the
 * updated and deleted marks kept as primitive longs. The full constructor sets every field. The
 * empty one leaves id, project_id, key and value null and updated and deleted at zero.
 */
package cn.nordalix.brirevio.db.dataobject.common;

public class ProjSetting {

    private Long id;
    private Long project_id;
    private String key;
    private String value;
    /**
     * Primitive long, so it reads as zero when never set and, unlike id, can never be null.
     */
    private long updated;
    private long deleted;

    public ProjSetting(Long id, Long project_id, String key, String value, long updated, long deleted) {
        this.id = id;
        this.project_id = project_id;
        this.key = key;
        this.value = value;
        this.updated = updated;
        this.deleted = deleted;
    }

    public ProjSetting() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getProject_id() {
        return project_id;
    }

    public void setProject_id(Long project_id) {
        this.project_id = project_id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public long getUpdated() {
        return updated;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }

    public long getDeleted() {
        return deleted;
    }

    public void setDeleted(long deleted) {
        this.deleted = deleted;
    }

}
