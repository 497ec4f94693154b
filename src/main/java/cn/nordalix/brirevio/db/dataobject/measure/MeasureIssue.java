/*
 * Holds one measurement issue as a greenDAO entity that Gson can also read from or write to JSON.
 * Its data lives in flat fields. It also keeps two transient handles, a session and a DAO, which
 * `__setDaoSession` fills in. Those handles power `delete`, `refresh` and `update`, and they
 * lazily load the issue's zone (keyed by `zone_uuid`) and its log list (queried by `uuid`). A
 * session must be attached before any of those calls, or they throw `DaoException`. Equality and
 * hashing depend on `uuid` alone, and `clone` makes a shallow copy that shares the cached
 * relations and session.
 */
package cn.nordalix.brirevio.db.dataobject.measure;

import cn.nordalix.brirevio.db.dataobject.DaoSession;
import cn.nordalix.brirevio.db.dataobject.MeasureIssueDao;
import cn.nordalix.brirevio.db.dataobject.MeasureIssueLogDao;
import cn.nordalix.brirevio.db.dataobject.MeasureZoneDao;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;

/**
 * 测量问题
 */
public class MeasureIssue implements Cloneable{

    /**
     * Identity key: `equals` and `hashCode` compare only this, `getName` slices it, and
     * `getIssueLogs` queries logs with it.
     */
    private String uuid;

    private Long project_id;
    private String category_key;
    private String category_path_and_key;
    /**
     * Gson reads and writes this field under the JSON key `list_id`, not `task_id`.
     */
    @SerializedName("list_id")
    private Long task_id;
    /**
     * Key that `getMeasureZone` loads the zone by; `setMeasureZone` overwrites it with the zone's
     * own uuid.
     */
    private String zone_uuid;
    private String region_uuid;
    private Long squad_id;
    private Long sender_id;
    private Long repairer_id;
    private Long area_id;
    private String area_path_and_id;
    /**
     * Gson maps this field to the JSON key `typ`.
     */
    @SerializedName("typ")
    private Integer type;
    private Integer status;
    private Long plan_end_on;
    private Long end_on;
    private String drawing_md5;
    private Integer pos_x;
    private Integer pos_y;
    private String desc;
    private Integer condition;
    private String attachment_md5_list;
    private String photo_info;
    private Long last_assigner;
    private Long last_assigner_at;
    private Long destroy_user;
    private Long destroy_at;
    private Long close_user;
    private Long close_time;
    private Long client_create_at;
    private Long update_at;
    private Long delete_at;
    /**
     * These four are primitives, so the no-arg constructor leaves them at 0 or false, while every
     * boxed field above starts as null.
     */
    private int upload_flag;
    private boolean sync_flag;
    private boolean conflict_flag;
    private int conflict_type;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient MeasureIssueDao myDao;

    /**
     * Cached zone, valid only while the key below matches `zone_uuid`. It is not transient, so
     * Gson serializes it whenever it has been resolved.
     */
    private MeasureZone measureZone;
    /**
     * Records the exact `zone_uuid` String that `measureZone` was loaded or set for.
     * `getMeasureZone` compares it with the current key to decide whether to reload.
     */
    private transient String measureZone__resolvedKey;

    /**
     * Cached log list; null means not loaded yet or reset. It is not transient, so Gson includes
     * it once it has been fetched.
     */
    private List<MeasureIssueLog> IssueLogs;

    /**
     * Returns the first seven characters of `uuid`, e.g. "abcdef0123" gives "abcdef0". It throws
     * if `uuid` is null or shorter than seven characters.
     */
    public String getName() {
        return uuid.substring(0, 7);
    }

    /**
     * Assigns every persisted column but attaches no session. An entity built here is detached,
     * and relation getters and `delete`/`refresh`/`update` throw until `__setDaoSession` is
     * called.
     */
    public MeasureIssue(String uuid,
                        Long project_id,
                        String category_key,
                        String category_path_and_key,
                        Long task_id,
                        String zone_uuid,
                        String region_uuid,
                        Long squad_id,
                        Long sender_id,
                        Long repairer_id,
                        Long area_id,
                        String area_path_and_id,
                        Integer type,
                        Integer status,
                        Long plan_end_on,
                        Long end_on,
                        String drawing_md5,
                        Integer pos_x,
                        Integer pos_y,
                        String desc,
                        Integer condition,
                        String attachment_md5_list,
                        String photo_info,
                        Long last_assigner,
                        Long last_assigner_at,
                        Long destroy_user,
                        Long destroy_at,
                        Long close_user,
                        Long close_time,
                        Long client_create_at,
                        Long update_at,
                        Long delete_at,
                        int upload_flag,
                        boolean sync_flag,
                        boolean conflict_flag,
                        int conflict_type) {
        this.uuid = uuid;
        this.project_id = project_id;
        this.category_key = category_key;
        this.category_path_and_key = category_path_and_key;
        this.task_id = task_id;
        this.zone_uuid = zone_uuid;
        this.region_uuid = region_uuid;
        this.squad_id = squad_id;
        this.sender_id = sender_id;
        this.repairer_id = repairer_id;
        this.area_id = area_id;
        this.area_path_and_id = area_path_and_id;
        this.type = type;
        this.status = status;
        this.plan_end_on = plan_end_on;
        this.end_on = end_on;
        this.drawing_md5 = drawing_md5;
        this.pos_x = pos_x;
        this.pos_y = pos_y;
        this.desc = desc;
        this.condition = condition;
        this.attachment_md5_list = attachment_md5_list;
        this.photo_info = photo_info;
        this.last_assigner = last_assigner;
        this.last_assigner_at = last_assigner_at;
        this.destroy_user = destroy_user;
        this.destroy_at = destroy_at;
        this.close_user = close_user;
        this.close_time = close_time;
        this.client_create_at = client_create_at;
        this.update_at = update_at;
        this.delete_at = delete_at;
        this.upload_flag = upload_flag;
        this.sync_flag = sync_flag;
        this.conflict_flag = conflict_flag;
        this.conflict_type = conflict_type;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Derives the DAO from the session. Passing null clears both, which detaches the entity
        // again.
        myDao = daoSession != null ? daoSession.getMeasureIssueDao() : null;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Active operations need the DAO that `__setDaoSession` sets, so a detached entity fails
        // fast here.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    @Override
    public boolean equals(Object o) {
        // 判断当前实体是否与缓存的实体是同一个实体
        if(this == o){
            return true;
        }

        // `getClass` is used rather than `instanceof`, so an instance of a subclass is never equal
        // to a plain `MeasureIssue`.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        MeasureIssue that = (MeasureIssue) o;

        return uuid != null ? uuid.equals(that.uuid) : that.uuid == null;

    }

    public Long getArea_id() {
        return area_id;
    }

    public String getArea_path_and_id() {
        return area_path_and_id;
    }

    public String getAttachment_md5_list() {
        return attachment_md5_list;
    }

    public String getCategory_key() {
        return category_key;
    }

    public String getCategory_path_and_key() {
        return category_path_and_key;
    }

    public Long getClient_create_at() {
        return client_create_at;
    }

    public Long getClose_time() {
        return close_time;
    }

    public Long getClose_user() {
        return close_user;
    }

    public Integer getCondition() {
        return condition;
    }

    public boolean getConflict_flag() {
        return conflict_flag;
    }

    public int getConflict_type() {
        return conflict_type;
    }

    public Long getDelete_at() {
        return delete_at;
    }

    public String getDesc() {
        return desc;
    }

    public Long getDestroy_at() {
        return destroy_at;
    }

    public Long getDestroy_user() {
        return destroy_user;
    }

    public String getDrawing_md5() {
        return drawing_md5;
    }

    public Long getEnd_on() {
        return end_on;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<MeasureIssueLog> getIssueLogs() {
        // The query runs outside the lock and the result is stored only if the field is still
        // null. When two threads race on first access, both query, but the first stored list is
        // kept and returned to both.
        if (IssueLogs == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            MeasureIssueLogDao targetDao = daoSession.getMeasureIssueLogDao();
            // Fetches the logs for this issue's `uuid`. Adding to or removing from the returned
            // list writes nothing to the database.
            List<MeasureIssueLog> IssueLogsNew = targetDao._queryMeasureIssue_IssueLogs(uuid);
            synchronized (this) {
                if (IssueLogs == null) {
                    IssueLogs = IssueLogsNew;
                }
            }
        }
        return IssueLogs;
    }

    public Long getLast_assigner() {
        return last_assigner;
    }

    public Long getLast_assigner_at() {
        return last_assigner_at;
    }

    /** To-one relationship, resolved on first access. */
    public MeasureZone getMeasureZone() {
        String __key = this.zone_uuid;
        // Reloads when nothing has been resolved yet, or when `zone_uuid` is no longer the same
        // String object recorded at the last resolve. For example, after `setZone_uuid("z2")`
        // while the key is "z1", the next call loads "z2". A null `zone_uuid` with nothing
        // resolved goes to the database on every call.
        if (measureZone__resolvedKey == null || measureZone__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            MeasureZoneDao targetDao = daoSession.getMeasureZoneDao();
            // greenDAO's `load` returns null when no row has this key, so the getter can return
            // null even while attached.
            MeasureZone measureZoneNew = targetDao.load(__key);
            // Writes the zone and its key together under the lock so another thread never sees one
            // updated without the other.
            synchronized (this) {
                measureZone = measureZoneNew;
            	measureZone__resolvedKey = __key;
            }
        }
        return measureZone;
    }

    public String getPhoto_info() {
        return photo_info;
    }

    public Long getPlan_end_on() {
        return plan_end_on;
    }

    public Integer getPos_x() {
        return pos_x;
    }

    public Integer getPos_y() {
        return pos_y;
    }

    public Long getProject_id() {
        return project_id;
    }

    public String getRegion_uuid() {
        return region_uuid;
    }

    public Long getRepairer_id() {
        return repairer_id;
    }

    public Long getSender_id() {
        return sender_id;
    }

    public Long getSquad_id() {
        return squad_id;
    }

    public Integer getStatus() {
        return status;
    }

    public boolean getSync_flag() {
        return sync_flag;
    }

    public Long getTask_id() {
        return task_id;
    }

    public Integer getType() {
        return type;
    }

    public Long getUpdate_at() {
        return update_at;
    }

    public int getUpload_flag() {
        return upload_flag;
    }

    public String getUuid() {
        return uuid;
    }

    public String getZone_uuid() {
        return zone_uuid;
    }

    @Override
    public int hashCode() {
        return uuid != null ? uuid.hashCode() : 0;
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        // `refresh` overwrites this object's fields with the values currently stored in the
        // database, so unsaved changes made through setters are lost.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetIssueLogs() {
        // The next `getIssueLogs` call queries again. This is also needed after `setUuid`, because
        // the cached list still belongs to the old uuid.
        IssueLogs = null;
    }

    public void setArea_id(Long area_id) {
        this.area_id = area_id;
    }

    public void setArea_path_and_id(String area_path_and_id) {
        this.area_path_and_id = area_path_and_id;
    }

    public void setAttachment_md5_list(String attachment_md5_list) {
        this.attachment_md5_list = attachment_md5_list;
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

    public void setClose_time(Long close_time) {
        this.close_time = close_time;
    }

    public void setClose_user(Long close_user) {
        this.close_user = close_user;
    }

    public void setCondition(Integer condition) {
        this.condition = condition;
    }

    public void setConflict_flag(boolean conflict_flag) {
        this.conflict_flag = conflict_flag;
    }

    public void setConflict_type(int conflict_type) {
        this.conflict_type = conflict_type;
    }

    public void setDelete_at(Long delete_at) {
        this.delete_at = delete_at;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDestroy_at(Long destroy_at) {
        this.destroy_at = destroy_at;
    }

    public void setDestroy_user(Long destroy_user) {
        this.destroy_user = destroy_user;
    }

    public void setDrawing_md5(String drawing_md5) {
        this.drawing_md5 = drawing_md5;
    }

    public void setEnd_on(Long end_on) {
        this.end_on = end_on;
    }

    public void setLast_assigner(Long last_assigner) {
        this.last_assigner = last_assigner;
    }

    public void setLast_assigner_at(Long last_assigner_at) {
        this.last_assigner_at = last_assigner_at;
    }

    public void setMeasureZone(MeasureZone measureZone) {
        // Updates the cached zone, `zone_uuid` and the resolved key together, so the next
        // `getMeasureZone` returns this object without a query. Passing null clears the key as
        // well. Because the resolved key is then null, the next get needs a session and queries
        // again.
        synchronized (this) {
            this.measureZone = measureZone;
            zone_uuid = measureZone == null ? null : measureZone.getUuid();
            measureZone__resolvedKey = zone_uuid;
        }
    }

    public void setPhoto_info(String photo_info) {
        this.photo_info = photo_info;
    }

    public void setPlan_end_on(Long plan_end_on) {
        this.plan_end_on = plan_end_on;
    }

    public void setPos_x(Integer pos_x) {
        this.pos_x = pos_x;
    }

    public void setPos_y(Integer pos_y) {
        this.pos_y = pos_y;
    }

    public void setProject_id(Long project_id) {
        this.project_id = project_id;
    }

    public void setRegion_uuid(String region_uuid) {
        this.region_uuid = region_uuid;
    }

    public void setRepairer_id(Long repairer_id) {
        this.repairer_id = repairer_id;
    }

    public void setSender_id(Long sender_id) {
        this.sender_id = sender_id;
    }

    public void setSquad_id(Long squad_id) {
        this.squad_id = squad_id;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setSync_flag(boolean sync_flag) {
        this.sync_flag = sync_flag;
    }

    public void setTask_id(Long task_id) {
        this.task_id = task_id;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUpdate_at(Long update_at) {
        this.update_at = update_at;
    }

    public void setUpload_flag(int upload_flag) {
        this.upload_flag = upload_flag;
    }

    public void setUuid(String uuid) {
        // Does not touch the cached logs or the hash code's stability; see `resetIssueLogs` and
        // `hashCode`.
        this.uuid = uuid;
    }

    public void setZone_uuid(String zone_uuid) {
        // Sets only the key; the stale cached zone is replaced on the next `getMeasureZone`
        // because its recorded key no longer matches.
        this.zone_uuid = zone_uuid;
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        // Writes all current field values back to the row with this entity's key, and needs an
        // attached DAO like `delete`.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    @Override
    public MeasureIssue clone(){
        MeasureIssue measureIssue = null;
        try {
            measureIssue =(MeasureIssue) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return measureIssue;
    }

    /**
     * Leaves all boxed fields null and the flags at 0 or false, and attaches no session.
     */
    public MeasureIssue() {
    }

}
