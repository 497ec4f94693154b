/*
 * Holds one task row and, once __setDaoSession has attached a greenDAO session, lets the entity
 * delete, refresh and update itself through its own DAO and lazily load its OwnerTaskDetail. The
 * detail is loaded by this task's own id and cached with the id it was loaded for, so changing id
 * makes the next getTaskDetail call reload. delete, refresh, update and a getTaskDetail call that
 * misses the cache throw DaoException while the entity is detached.
 */
package cn.nordalix.brirevio.db.dataobject.prirerio;

import cn.nordalix.brirevio.db.dataobject.DaoSession;
import cn.nordalix.brirevio.db.dataobject.OwnerTaskDao;
import cn.nordalix.brirevio.db.dataobject.OwnerTaskDetailDao;

import org.greenrobot.greendao.DaoException;

/**
 * Owner inspection task; its detail row shares the task id.
 */
public class OwnerTask {
    /**
     * All columns are primitives except uuid and house_name, so a task from the no-argument
     * constructor has every number 0, need_update_issue false and only those two Strings null.
     */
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
    /**
     * need_update is an int while need_update_issue is a boolean; the two are independent fields.
     */
    private int need_update;
    private boolean need_update_issue;

    /**
     * Transient, so Java serialization drops the session and the DAO, and a deserialized task
     * stays detached until __setDaoSession is called again.
     */
    private transient DaoSession daoSession;

    private transient OwnerTaskDao myDao;

    /**
     * Cached detail and the id it was loaded for; the boxed key starts null, which forces the
     * first getTaskDetail call to load.
     */
    private OwnerTaskDetail taskDetail;
    private transient Long taskDetail__resolvedKey;

    public OwnerTask(long id, String uuid, long group_id, long project_id, long user_id, long creator, long root_category_id, long house_id, String house_name, long area_class_id, int status, long check_date, long client_create_at, long client_update_at, long client_delete_at, long create_at, long update_at, long delete_at, int need_update, boolean need_update_issue) {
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

    public OwnerTask() {
    }

    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Derives myDao from the session in the same call, so the two are set or cleared together;
        // passing null detaches the entity.
        myDao = daoSession != null ? daoSession.getOwnerTaskDao() : null;
    }

    public void delete() {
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

    /**
     * getNeed_update_issue and isNeed_update_issue both return this same field.
     */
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

    public OwnerTaskDetail getTaskDetail() {
        // The detail shares the task's primary key, so the lookup key is this.id itself; the
        // primitive is boxed for the equals comparison with the cached Long.
        long __key = this.id;
        // Loads when nothing is cached or id has changed since the last load: after a load for id
        // 5, setId(7) makes the next call load detail 7.
        if (taskDetail__resolvedKey == null || !taskDetail__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            OwnerTaskDetailDao targetDao = daoSession.getOwnerTaskDetailDao();
            // Whatever load returns, including null, is cached under this key, so a missing detail
            // is not looked up again until id changes.
            OwnerTaskDetail taskDetailNew = targetDao.load(__key);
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

    public void setTaskDetail(OwnerTaskDetail taskDetail) {
        // Refuses null because the link is the task's own id, which is a primitive and cannot be
        // cleared.
        if (taskDetail == null) {
            throw new DaoException("To-one property 'id' has not-null constraint; cannot set to-one to null");
        }
        // Copies the detail's id into this task's id, so attaching a detail re-keys the task: a
        // task with id 5 given a detail with id 9 ends up with id 9, and getTaskDetail then
        // returns that detail without a load.
        synchronized (this) {
            this.taskDetail = taskDetail;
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

    /**
     * update, delete and refresh all need an attached DAO, so calling them on a task that was
     * built with either constructor and never attached throws DaoException.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

}
