/*
 * Mutable log entry holding app and system versions, two keys, a detail text, a creation time, a
 * path and a sync flag. Lombok generates getters and setters for the fields, and getSync_flag is
 * the only method written by hand.
 */
package cn.nordalix.brirevio.db.dataobject.common;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class CustomLog {

    private Long id;
    private String app_version;
    private String system_version;
    private String primary_key;
    private String secondary_key;
    private String detail;
    /**
     * Boxed Long, so the creation time is null rather than 0 until it is set.
     */
    private Long create_at;
    private String path;
    /**
     * Primitive boolean, so an entry from the no-argument constructor starts with false.
     */
    private boolean sync_flag;

    public CustomLog(Long id, String app_version, String system_version, String primary_key, String secondary_key, String detail, Long create_at, String path, boolean sync_flag) {
        this.id = id;
        this.app_version = app_version;
        this.system_version = system_version;
        this.primary_key = primary_key;
        this.secondary_key = secondary_key;
        this.detail = detail;
        this.create_at = create_at;
        this.path = path;
        this.sync_flag = sync_flag;
    }

    public CustomLog() {
    }

    /**
     * Exposes the flag under a get prefix. The setter used to change it, setSync_flag, comes from
     * Lombok.
     */
    public boolean getSync_flag() {
        return sync_flag;
    }
}
