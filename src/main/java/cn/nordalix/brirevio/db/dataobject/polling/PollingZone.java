/*
 * Represents one zone row whose scalar fields are set by a constructor and plain setters, plus a
 * lazily loaded Category fetched through a greenDAO session by category_key. The session is
 * injected with __setDaoSession. getCategory needs that session and caches the loaded Category
 * together with the key it was loaded for, so changing category_key makes the next getCategory
 * call reload.
 */
package cn.nordalix.brirevio.db.dataobject.polling;

import cn.nordalix.brirevio.db.dataobject.DaoSession;
import cn.nordalix.brirevio.db.dataobject.common.Category;

import org.greenrobot.greendao.DaoException;

/**
 * A measuring zone of a patrol inspection task, keyed by uuid, for one area and category.
 */
public class PollingZone {

    private Long id;
    private String uuid;
    private Long project_id;
    private Long task_id;
    private Long area_id;
    private String area_path_and_id;
    private String category_key;
    private String category_path_and_key;
    private Long client_create_at;
    private Long update_at;
    private Long delete_at;
    /**
     * Primitive flags default to false and change only through the constructor or their setters.
     */
    private boolean upload_flag;
    private boolean sync_flag;
    /**
     * Cached result of getCategory; no constructor sets it, so it is filled only by a getCategory
     * call.
     */
    private Category category;
    /**
     * Key that category was last loaded for. Being transient, it is dropped by Java serialization
     * along with daoSession, so a deserialized zone needs a session again before getCategory can
     * load.
     */
    private transient String category__resolvedKey;
    private transient DaoSession daoSession;

    public PollingZone(Long id, String uuid, Long project_id, Long task_id, Long area_id, String area_path_and_id, String category_key, String category_path_and_key, Long client_create_at, Long update_at, Long delete_at, boolean upload_flag, boolean sync_flag) {
        this.id = id;
        this.uuid = uuid;
        this.project_id = project_id;
        this.task_id = task_id;
        this.area_id = area_id;
        this.area_path_and_id = area_path_and_id;
        this.category_key = category_key;
        this.category_path_and_key = category_path_and_key;
        this.client_create_at = client_create_at;
        this.update_at = update_at;
        this.delete_at = delete_at;
        this.upload_flag = upload_flag;
        this.sync_flag = sync_flag;
    }

    public PollingZone() {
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

    /**
     * Changing the key does not clear category; getCategory sees the mismatch with
     * category__resolvedKey on its next call and reloads.
     */
    public void setCategory_key(String category_key) {
        this.category_key = category_key;
    }

    public String getCategory_path_and_key() {
        return category_path_and_key;
    }

    public void setCategory_path_and_key(String category_path_and_key) {
        this.category_path_and_key = category_path_and_key;
    }

    public Long getClient_create_at() {
        return client_create_at;
    }

    public void setClient_create_at(Long client_create_at) {
        this.client_create_at = client_create_at;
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

    public boolean getUpload_flag() {
        return upload_flag;
    }

    public void setUpload_flag(boolean upload_flag) {
        this.upload_flag = upload_flag;
    }

    public boolean getSync_flag() {
        return sync_flag;
    }

    public void setSync_flag(boolean sync_flag) {
        this.sync_flag = sync_flag;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Sets the session that getCategory loads from; passing null makes later cache misses in
        // getCategory throw DaoException.
        this.daoSession = daoSession;
    }

    /** To-one relationship, resolved on first access. */
    public Category getCategory() {
        String __key = this.category_key;
        // Reloads when nothing has been resolved yet or the key has changed: key "A" is loaded
        // once and then reused, and after setCategory_key("B") the next call loads "B". A null key
        // leaves category__resolvedKey null, so this branch runs on every call.
        if (category__resolvedKey == null || !category__resolvedKey.equals(__key)) {
            // The session check comes before the null-key test, so a detached zone whose
            // category_key is null throws here on every call.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The load runs outside the lock; the synchronized block only ensures that category
            // and its resolved key are updated together.
            Category categoryNew = __key == null ? null : daoSession.getCategoryDao().load(__key);
            synchronized (this) {
                category = categoryNew;
                category__resolvedKey = __key;
            }
        }
        return category;
    }

}
