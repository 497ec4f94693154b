/*
 * Holds one key and text value of a team setting, tied to a team by team_id, with the updated and
 * deleted marks kept as primitive longs. The full constructor sets every field. The empty one
 * leaves id, team_id, key and value null and both marks at zero.
 */
package cn.nordalix.brirevio.db.dataobject.common;

public class TeamSetting {

    private Long id;
    private Long team_id;
    private String key;
    private String value;
    /**
     * Primitive long, so it reads as zero when never set and can never be null.
     */
    private long updated;
    private long deleted;

    public TeamSetting(Long id, Long team_id, String key, String value, long updated, long deleted) {
        this.id = id;
        this.team_id = team_id;
        this.key = key;
        this.value = value;
        this.updated = updated;
        this.deleted = deleted;
    }

    public TeamSetting() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTeam_id() {
        return team_id;
    }

    public void setTeam_id(Long team_id) {
        this.team_id = team_id;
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
