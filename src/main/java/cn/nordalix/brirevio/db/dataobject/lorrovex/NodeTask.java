/*
 * Mutable entity for a task row that, besides plain fields, carries greenDAO wiring:
 * __setDaoSession attaches a DaoSession and caches its NodeTaskDao, and the delete, refresh and
 * update helpers forward to that DAO. getTaskDetail lazily loads a NodeTaskDetail whose key is
 * this task's own id and caches it against that key, while setTaskDetail goes the other way and
 * overwrites the id with the detail's id. Any DAO-backed call made before a non-null session is
 * attached throws DaoException.
 */
package cn.nordalix.brirevio.db.dataobject.lorrovex;

import cn.nordalix.brirevio.db.dataobject.DaoSession;
import cn.nordalix.brirevio.db.dataobject.NodeTaskDao;
import cn.nordalix.brirevio.db.dataobject.NodeTaskDetailDao;

import org.greenrobot.greendao.DaoException;

public class NodeTask {
    private long id;
    private String uuid;
    private long group_id;
    private long project_id;
    private long user_id;
    private long creator;
    private long root_category_id;
    private long house_id;
    private String house_name;
    private long area_class_id;
    private int status;
    private long check_date;
    private long client_create_at;
    private long client_update_at;
    private long client_delete_at;
    private long create_at;
    private long update_at;
    private long delete_at;
    private int need_update;
    /**
     * Kept separate from the int need_update; both getNeed_update_issue and isNeed_update_issue
     * return this same value.
     */
    private boolean need_update_issue;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient NodeTaskDao myDao;

    /**
     * Cached result of the last lazy load or of setTaskDetail; it is valid only while
     * taskDetail__resolvedKey equals the current id, and it may be null when no detail row existed
     * for that key.
     */
    private NodeTaskDetail taskDetail;
    /**
     * Null means nothing has been resolved yet; being transient, it and the session fields are
     * dropped by Java serialization, so a deserialized copy reloads the detail and must be
     * reattached before any DAO call.
     */
    private transient Long taskDetail__resolvedKey;


    public NodeTask(long id, String uuid, long group_id, long project_id, long user_id, long creator, long root_category_id, long house_id, String house_name, long area_class_id, int status, long check_date, long client_create_at, long client_update_at, long client_delete_at, long create_at, long update_at, long delete_at, int need_update, boolean need_update_issue) {
        this.id = id;
        this.uuid = uuid;
        this.group_id = group_id;
        this.project_id = project_id;
        this.user_id = user_id;
        this.creator = creator;
        this.root_category_id = root_category_id;
        this.house_id = house_id;
        this.house_name = house_name;
        this.area_class_id = area_class_id;
        this.status = status;
        this.check_date = check_date;
        this.client_create_at = client_create_at;
        this.client_update_at = client_update_at;
        this.client_delete_at = client_delete_at;
        this.create_at = create_at;
        this.update_at = update_at;
        this.delete_at = delete_at;
        this.need_update = need_update;
        this.need_update_issue = need_update_issue;
    }

    public NodeTask() {
    }

/** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Caching the DAO here lets delete, refresh and update work without going back to the
        // session; passing null detaches the entity so those helpers throw again.
        myDao = daoSession != null ? daoSession.getNodeTaskDao() : null;
    }

/** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is set only through __setDaoSession, so an entity built with either constructor
        // stays detached until then.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    public long getArea_class_id() {
        return area_class_id;
    }

    public long getCheck_date() {
        return check_date;
    }

    public long getClient_create_at() {
        return client_create_at;
    }

    public long getClient_delete_at() {
        return client_delete_at;
    }

    public long getClient_update_at() {
        return client_update_at;
    }

    public long getCreate_at() {
        return create_at;
    }

    public long getCreator() {
        return creator;
    }

    public long getDelete_at() {
        return delete_at;
    }

    public long getGroup_id() {
        return group_id;
    }

    public long getHouse_id() {
        return house_id;
    }

    public String getHouse_name() {
        return house_name;
    }

    public long getId() {
        return id;
    }

    public int getNeed_update() {
        return need_update;
    }

    public boolean getNeed_update_issue() {
        return need_update_issue;
    }

    public long getProject_id() {
        return project_id;
    }

    public long getRoot_category_id() {
        return root_category_id;
    }

    public int getStatus() {
        return status;
    }

/** To-one relationship, resolved on first access. */
    public NodeTaskDetail getTaskDetail() {
        // The lookup key is this task's own id, so a detail is found only if its row uses the same
        // id as the task.
        long __key = this.id;
        // Reloads only on first use or after the id has changed; for example, with id 7 resolved
        // and then set to 8, the keys differ and the next call queries key 8, while repeated calls
        // with id 7 return the cached object without touching the database.
        if (taskDetail__resolvedKey == null || !taskDetail__resolvedKey.equals(__key)) {
            // The session is checked only when a load is needed, so a detached entity can still
            // return a detail it cached earlier.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            NodeTaskDetailDao targetDao = daoSession.getNodeTaskDetailDao();
            // load may find no row, in which case null is cached along with the key and no further
            // query runs until the id changes.
            NodeTaskDetail taskDetailNew = targetDao.load(__key);
            // The query runs outside the lock; only the two assignments are locked together, so
            // the cached object and its key change as a pair.
            synchronized (this) {
                taskDetail = taskDetailNew;
                taskDetail__resolvedKey = __key;
            }
        }
        return taskDetail;
    }

    public long getUpdate_at() {
        return update_at;
    }

    public long getUser_id() {
        return user_id;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isNeed_update_issue() {
        return need_update_issue;
    }

/** Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}. Entity must attached to an entity context. Refresh requires that the entity is persisted already, i.e. always use {@link org.greenrobot.greendao.AbstractDao#update(Object)} first if unsure. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    public void setArea_class_id(long area_class_id) {
        this.area_class_id = area_class_id;
    }

    public void setCheck_date(long check_date) {
        this.check_date = check_date;
    }

    public void setClient_create_at(long client_create_at) {
        this.client_create_at = client_create_at;
    }

    public void setClient_delete_at(long client_delete_at) {
        this.client_delete_at = client_delete_at;
    }

    public void setClient_update_at(long client_update_at) {
        this.client_update_at = client_update_at;
    }

    public void setCreate_at(long create_at) {
        this.create_at = create_at;
    }

    public void setCreator(long creator) {
        this.creator = creator;
    }

    public void setDelete_at(long delete_at) {
        this.delete_at = delete_at;
    }

    public void setGroup_id(long group_id) {
        this.group_id = group_id;
    }

    public void setHouse_id(long house_id) {
        this.house_id = house_id;
    }

    public void setHouse_name(String house_name) {
        this.house_name = house_name;
    }

    /**
     * Changing the id does not clear the cached detail; getTaskDetail sees the mismatch with the
     * resolved key and reloads on its next call.
     */
    public void setId(long id) {
        this.id = id;
    }

    public void setNeed_update(int need_update) {
        this.need_update = need_update;
    }

    public void setNeed_update_issue(boolean need_update_issue) {
        this.need_update_issue = need_update_issue;
    }

    public void setProject_id(long project_id) {
        this.project_id = project_id;
    }

    public void setRoot_category_id(long root_category_id) {
        this.root_category_id = root_category_id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /** To-one relationship, set key property. Convenience method to keep the backing property in sync. */
    public void setTaskDetail(NodeTaskDetail taskDetail) {
        // The null check comes first, so a rejected call leaves the task's id and cache untouched.
        if (taskDetail == null) {
            throw new DaoException("To-one property 'id' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.taskDetail = taskDetail;
            // This rewrites the task's own primary key: a task with id 5 given a detail with id 9
            // ends with id 9, and because the resolved key is also set to 9, the next
            // getTaskDetail returns this object without a query.
            id = taskDetail.getId();
            taskDetail__resolvedKey = id;
        }
    }

    public void setUpdate_at(long update_at) {
        this.update_at = update_at;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

/** Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

}
