/*
 * Records an area entry under a project and task with its path and update time, and links it to an
 * Area row through area_id. The entity works only after greenDAO's session calls __setDaoSession.
 * After that, getArea loads the Area lazily and caches it against the key it was loaded for, while
 * delete, refresh and update forward to this entity's DAO. Without a session, getArea (when it
 * must load), delete, refresh and update throw DaoException.
 */
package cn.nordalix.brirevio.db.dataobject.building;

import cn.nordalix.brirevio.db.dataobject.BuildingAreaHistoryDao;
import cn.nordalix.brirevio.db.dataobject.DaoSession;
import cn.nordalix.brirevio.db.dataobject.common.Area;

import java.io.Serializable;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;

public class BuildingAreaHistory implements Serializable {

    /**
     * The transient session fields below are not serialized, so a deserialized copy arrives
     * detached and must be reattached before getArea can load, delete, refresh or update.
     */
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long project_id;
    private Long task_id;
    private Long area_id;
    private String area_path;
    private Long update_at;


    /**
     * Cached target of area_id, valid only while area__resolvedKey equals area_id.
     */
    private Area area;
    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;
    /**
     * Used for active entity operations.
     */
    private transient BuildingAreaHistoryDao myDao;
    /**
     * Used to resolve relations
     */
    private transient Long area__resolvedKey;

    /**
     * Leaves the cached area and the session fields null, so the object starts detached.
     */
    public BuildingAreaHistory(Long id, Long project_id, Long task_id,
            Long area_id, String area_path, Long update_at) {
        this.id = id;
        this.project_id = project_id;
        this.task_id = task_id;
        this.area_id = area_id;
        this.area_path = area_path;
        this.update_at = update_at;
    }

    public BuildingAreaHistory() {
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

    public String getArea_path() {
        return area_path;
    }

    public void setArea_path(String area_path) {
        this.area_path = area_path;
    }

    public Long getUpdate_at() {
        return update_at;
    }

    public void setUpdate_at(Long update_at) {
        this.update_at = update_at;
    }

    /** To-one relationship, resolved on first access. */
    public Area getArea() {
        Long __key = this.area_id;
        // Reloads when nothing has been resolved yet or area_id changed since the last load. For
        // example, after a load for 5 followed by setArea_id(7), the keys differ and key 7 is
        // fetched. While the resolved key stays null, as with a null area_id, every call goes back
        // to the session.
        if (area__resolvedKey == null || !area__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The load runs outside the lock, so two threads may both load; the lock only keeps
            // area and its resolved key updated together.
            Area areaNew = daoSession.getAreaDao().load(__key);
            synchronized (this) {
                area = areaNew;
                area__resolvedKey = __key;
            }
        }
        return area;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setArea(Area area) {
        synchronized (this) {
            this.area = area;
            // Copies the area's id so area_id and the cached object agree, and marks it resolved
            // so the next getArea returns this object without loading.
            area_id = area == null ? null : area.getId();
            area__resolvedKey = area_id;
        }
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity, because myDao becomes null as well.
        myDao = daoSession != null ? daoSession.getBuildingAreaHistoryDao() : null;
    }
}
