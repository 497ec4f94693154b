/*
 * Represents one measure zone as a greenDAO entity. It links to a MeasureRegion through
 * region_uuid and to a Category through category_key, and resolves both lazily through the
 * attached DaoSession. Gson reads and writes task_id under the JSON name list_id. __setDaoSession
 * must run before getRegion, getCategory, delete, update or refresh, and each of these throws
 * DaoException on a detached entity. Each setter for a relation writes both the cached object and
 * its key field, so the next getter returns that object without a query.
 */
package cn.nordalix.brirevio.db.dataobject.measure;

import cn.nordalix.brirevio.db.dataobject.DaoSession;
import cn.nordalix.brirevio.db.dataobject.MeasureZoneDao;
import cn.nordalix.brirevio.db.dataobject.common.Category;

import com.google.gson.annotations.SerializedName;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;

public class MeasureZone {

    private Long id;
    private String uuid;
    /**
     * 工程id
     */
    private Long project_id;
    /**
     * 任务id
     */
    @SerializedName("list_id")
    private Long task_id;
    /**
     * Key that getRegion loads by and that setRegion overwrites from the region's uuid.
     */
    private String region_uuid;
    /**
     * 位置
     */
    private Long area_id;
    /**
     * 路径id
     */
    private String area_path_and_id;
    /**
     * Key that getCategory loads by and that setCategory overwrites from the category's key.
     */
    private String category_key;
    /**
     * 路径key
     */
    private String category_path_and_key;
    /**
     * 是否完成全部实测
     */
    private int finish_status;
    /**
     * 是否完成结算
     */
    private int close_status;
    private int src_type;
    private Long update_at;
    private Long delete_at;
    private int upload_flag;
    /**
     * Primitive flag and type, so an unset zone reads as false and 0.
     */
    private boolean conflict_flag;
    private int conflict_type;
    /**
     * Cached MeasureRegion, paired with region__resolvedKey; the key is transient, so Java
     * serialization skips it.
     */
    private MeasureRegion region;
    private transient String region__resolvedKey;
    /**
     * Cached Category, paired with category__resolvedKey in the same way as the region.
     */
    private Category category;
    private transient String category__resolvedKey;
    /**
     * Stays null until __setDaoSession runs, and both relation getters throw while it is null.
     */
    private transient DaoSession daoSession;
    /**
     * Used for active entity operations.
     */
    private transient MeasureZoneDao myDao;

    /**
     * Leaves the session and both relation caches null, so every relation and active-entity call
     * throws until the entity is attached.
     */
    public MeasureZone() {
    }

    /**
     * Sets only the stored columns; region and category are not passed in and load on the first
     * getter call.
     */
    public MeasureZone(Long id, String uuid, Long project_id, Long task_id, String region_uuid,
                       Long area_id, String area_path_and_id, String category_key,
                       String category_path_and_key, int finish_status, int close_status,
                       int src_type, Long update_at, Long delete_at, int upload_flag,
                       boolean conflict_flag, int conflict_type) {
        this.id = id;
        this.uuid = uuid;
        this.project_id = project_id;
        this.task_id = task_id;
        this.region_uuid = region_uuid;
        this.area_id = area_id;
        this.area_path_and_id = area_path_and_id;
        this.category_key = category_key;
        this.category_path_and_key = category_path_and_key;
        this.finish_status = finish_status;
        this.close_status = close_status;
        this.src_type = src_type;
        this.update_at = update_at;
        this.delete_at = delete_at;
        this.upload_flag = upload_flag;
        this.conflict_flag = conflict_flag;
        this.conflict_type = conflict_type;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Caches this entity's own DAO for the active operations; a null session also clears it.
        myDao = daoSession != null ? daoSession.getMeasureZoneDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public Long getProject_id() {
        return project_id;
    }

    public void setProject_id(Long project_id) {
        this.project_id = project_id;
    }

    public Long getTask_id() {
        return task_id;
    }

    public void setTask_id(Long task_id) {
        this.task_id = task_id;
    }

    public String getRegion_uuid() {
        return region_uuid;
    }

    public void setRegion_uuid(String region_uuid) {
        this.region_uuid = region_uuid;
    }

    public Long getArea_id() {
        return area_id;
    }

    public void setArea_id(Long area_id) {
        this.area_id = area_id;
    }

    public String getArea_path_and_id() {
        return area_path_and_id;
    }

    public void setArea_path_and_id(String area_path_and_id) {
        this.area_path_and_id = area_path_and_id;
    }

    public String getCategory_key() {
        return category_key;
    }

    public void setCategory_key(String category_key) {
        this.category_key = category_key;
    }

    public String getCategory_path_and_key() {
        return category_path_and_key;
    }

    public void setCategory_path_and_key(String category_path_and_key) {
        this.category_path_and_key = category_path_and_key;
    }

    public int getFinish_status() {
        return finish_status;
    }

    public void setFinish_status(int finish_status) {
        this.finish_status = finish_status;
    }

    public int getClose_status() {
        return close_status;
    }

    public void setClose_status(int close_status) {
        this.close_status = close_status;
    }

    public int getSrc_type() {
        return src_type;
    }

    public void setSrc_type(int src_type) {
        this.src_type = src_type;
    }

    public Long getUpdate_at() {
        return update_at;
    }

    public void setUpdate_at(Long update_at) {
        this.update_at = update_at;
    }

    public Long getDelete_at() {
        return delete_at;
    }

    public void setDelete_at(Long delete_at) {
        this.delete_at = delete_at;
    }

    public int getUpload_flag() {
        return upload_flag;
    }

    public void setUpload_flag(int upload_flag) {
        this.upload_flag = upload_flag;
    }

    public boolean getConflict_flag() {
        return conflict_flag;
    }

    public void setConflict_flag(boolean conflict_flag) {
        this.conflict_flag = conflict_flag;
    }

    public int getConflict_type() {
        return conflict_type;
    }

    public void setConflict_type(int conflict_type) {
        this.conflict_type = conflict_type;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public MeasureRegion getRegion() {
        String __key = this.region_uuid;
        if (region__resolvedKey == null || region__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Loads the region for region_uuid through the MeasureRegionDao; the query runs
            // outside the lock, and only the paired assignment is synchronized.
            MeasureRegion regionNew = daoSession.getMeasureRegionDao().load(__key);
            synchronized (this) {
                region = regionNew;
                region__resolvedKey = __key;
            }
        }
        return region;
    }

    public void setRegion(MeasureRegion region) {
        synchronized (this) {
            this.region = region;
            // Copies the region's uuid into region_uuid, or clears it for a null region, and
            // records it as resolved.
            region_uuid = region == null ? null : region.getUuid();
            region__resolvedKey = region_uuid;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public Category getCategory() {
        String __key = this.category_key;
        if (category__resolvedKey == null || category__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Loads the category for category_key through the CategoryDao, using the same lock
            // pattern as getRegion.
            Category categoryNew = daoSession.getCategoryDao().load(__key);
            synchronized (this) {
                category = categoryNew;
                category__resolvedKey = __key;
            }
        }
        return category;
    }

    public void setCategory(Category category) {
        synchronized (this) {
            this.category = category;
            // Copies the category's key into category_key, or clears it for null, and records it
            // as resolved.
            category_key = category == null ? null : category.getKey();
            category__resolvedKey = category_key;
        }
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Fails fast with DaoException when the entity was never attached to a session.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        // Writes the current field values through the DAO and needs an attached session, as delete
        // does.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        // Reloads the stored column values into this object through the DAO and needs an attached
        // session.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

}
