/*
 * Stores the measured result for one zone of a polling task: its project, task, area and category
 * references, a list of group results, the sender, timestamps, and upload and completeness flags.
 * It also acts as a greenDAO entity. After __setDaoSession attaches a session, getZone loads the
 * related PollingZone by zone_uuid on demand, and delete, refresh and update forward to this
 * entity's own DAO. Without an attached session those calls throw DaoException. setZone keeps
 * zone, zone_uuid and the cached key in step, so a later getZone returns the object that was set
 * without loading it again.
 */
package cn.nordalix.brirevio.db.dataobject.polling;

import cn.nordalix.brirevio.db.dataobject.DaoSession;
import cn.nordalix.brirevio.db.dataobject.PollingZoneDao;
import cn.nordalix.brirevio.db.dataobject.PollingZoneResultDao;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class PollingZoneResult implements Cloneable {
    private String uuid;
    @SerializedName(value = "proj_id")
    private Long project_id;
    private Long task_id;
    private String zone_uuid;
    /**
     * Cached related object; the constructor does not take it, and only getZone or setZone fill
     * it.
     */
    private PollingZone zone;
    private Long area_id;
    private String area_path_and_id;
    private String category_key;
    private String category_path_and_key;
    @SerializedName(value = "measure_group_data")
    private List<PollingZoneGroupResult> data;
    private Long sender_id;
    private Long client_create_at;
    @SerializedName(value = "delete_time")
    private Long delete_at;
    private boolean upload_flag;
    private boolean is_data_completed;
    /**
     * Takes zone_uuid but no zone object, so the related zone stays unloaded until getZone runs
     * with a session attached.
     */
    public PollingZoneResult(String uuid, Long project_id, Long task_id,
            String zone_uuid, Long area_id, String area_path_and_id,
            String category_key, String category_path_and_key,
            List<PollingZoneGroupResult> data, Long sender_id,
            Long client_create_at, Long delete_at, boolean upload_flag,
            boolean is_data_completed) {
        this.uuid = uuid;
        this.project_id = project_id;
        this.task_id = task_id;
        this.zone_uuid = zone_uuid;
        this.area_id = area_id;
        this.area_path_and_id = area_path_and_id;
        this.category_key = category_key;
        this.category_path_and_key = category_path_and_key;
        this.data = data;
        this.sender_id = sender_id;
        this.client_create_at = client_create_at;
        this.delete_at = delete_at;
        this.upload_flag = upload_flag;
        this.is_data_completed = is_data_completed;
    }
    public PollingZoneResult() {
    }
    public Long getArea_id() {
        return this.area_id;
    }
    public String getArea_path_and_id() {
        return this.area_path_and_id;
    }
    public String getCategory_key() {
        return this.category_key;
    }
    public String getCategory_path_and_key() {
        return this.category_path_and_key;
    }
    public Long getClient_create_at() {
        return this.client_create_at;
    }
    public List<PollingZoneGroupResult> getData() {
        return this.data;
    }
    public Long getDelete_at() {
        return this.delete_at;
    }
    public boolean getIs_data_completed() {
        return this.is_data_completed;
    }
    public Long getProject_id() {
        return this.project_id;
    }
    public Long getSender_id() {
        return this.sender_id;
    }
    public Long getTask_id() {
        return this.task_id;
    }
    public boolean getUpload_flag() {
        return this.upload_flag;
    }
    public String getUuid() {
        return this.uuid;
    }
    /** To-one relationship, resolved on first access. */
    public PollingZone getZone() {
        // A load happens when no key has been resolved yet, or when the resolved key is not the
        // same String reference as the current zone_uuid. Otherwise the cached zone comes back
        // without touching the session.
        String __key = this.zone_uuid;
        if (zone__resolvedKey == null
                || zone__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            // The session is checked only when a load is needed, so a detached entity can still
            // return a zone that was already resolved or set through setZone.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PollingZoneDao targetDao = daoSession.getPollingZoneDao();
            // The load runs outside the lock, and only the two field writes are synchronized, so
            // the zone and the key it was resolved for are published together.
            PollingZone zoneNew = targetDao.load(__key);
            synchronized (this) {
                zone = zoneNew;
            	zone__resolvedKey = __key;
            }
        }
        return zone;
    }
    public String getZone_uuid() {
        return this.zone_uuid;
    }
    public void setArea_id(Long area_id) {
        this.area_id = area_id;
    }
    public void setArea_path_and_id(String area_path_and_id) {
        this.area_path_and_id = area_path_and_id;
    }
    public void setCategory_key(String category_key) {
        this.category_key = category_key;
    }
    public void setCategory_path_and_key(String category_path_and_key) {
        this.category_path_and_key = category_path_and_key;
    }
    public void setClient_create_at(Long client_create_at) {
        this.client_create_at = client_create_at;
    }
    public void setData(List<PollingZoneGroupResult> data) {
        this.data = data;
    }
    public void setDelete_at(Long delete_at) {
        this.delete_at = delete_at;
    }
    public void setIs_data_completed(boolean is_data_completed) {
        this.is_data_completed = is_data_completed;
    }
    public void setProject_id(Long project_id) {
        this.project_id = project_id;
    }
    public void setSender_id(Long sender_id) {
        this.sender_id = sender_id;
    }
    public void setTask_id(Long task_id) {
        this.task_id = task_id;
    }
    public void setUpload_flag(boolean upload_flag) {
        this.upload_flag = upload_flag;
    }
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
    /**
     * Passing null clears zone_uuid and the resolved key as well, so a later getZone finds no
     * resolved key and goes back to the session.
     */
    public void setZone(PollingZone zone) {
        synchronized (this) {
            this.zone = zone;
            zone_uuid = zone == null ? null : zone.getUuid();
            zone__resolvedKey = zone_uuid;
        }
    }
    /**
     * Changes only the foreign key and leaves the cached zone in place until getZone sees that
     * zone_uuid is no longer the same reference as the resolved key.
     */
    public void setZone_uuid(String zone_uuid) {
        this.zone_uuid = zone_uuid;
    }
    /**
     * Gson skips transient fields by default, so these never appear in JSON, and an object built
     * from JSON starts detached until a session is attached.
     */
    private transient PollingZoneResultDao myDao;
    /**
     * The key that the cached zone was loaded or set for; null means nothing has been resolved
     * yet.
     */
    private transient String zone__resolvedKey;

    /** Used for active entity operations. */
    private transient DaoSession daoSession;


    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Setting the session also looks up this entity's own DAO, and passing null detaches the
        // entity by clearing both.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getPollingZoneResultDao() : null;
    }

    /**
    * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
    * Entity must attached to an entity context.
    */
    public void delete() {
        // myDao is set only by __setDaoSession, so an entity built by either constructor fails
        // here until a session has been attached.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
    * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
    * Entity must attached to an entity context.
    */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
    * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
    * Entity must attached to an entity context.
    */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }
}
