/*
 * Stores one area-history row as a greenDAO entity: ids for job class, group, project and area,
 * plus the area path and an update time. The Area relation is loaded lazily through the attached
 * DaoSession and cached against the area_id it was loaded for, and delete, refresh and update
 * forward to the entity's own DAO. __setDaoSession must run before getArea on an unresolved key,
 * and before any of those three calls, or they throw DaoException. Session, DAO and cached key are
 * transient, so a deserialized copy starts detached and must re-resolve its area.
 */
package cn.nordalix.brirevio.db.dataobject.collaboration;

import cn.nordalix.brirevio.db.dataobject.CollaborationAreaHistoryDao;
import cn.nordalix.brirevio.db.dataobject.DaoSession;
import cn.nordalix.brirevio.db.dataobject.common.Area;

import java.io.Serializable;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;

public class CollaborationAreaHistory implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long job_cls_id;
    private Long group_id;
    private Long project_id;
    private Long area_id;
    private String area_path;
    private Long update_at;
    /**
     * The area_id value that area was last loaded or set for; null means nothing is resolved yet,
     * so the next getArea queries.
     */
    private transient Long area__resolvedKey;


    // KEEP FIELDS - put your custom fields here
    private Area area;
    // KEEP FIELDS END

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient CollaborationAreaHistoryDao myDao;

    public CollaborationAreaHistory() {
    }

    /**
     * Leaves the entity detached and the area relation unresolved, so getArea needs a session
     * before it can load anything.
     */
    public CollaborationAreaHistory(Long id, Long job_cls_id, Long group_id, Long project_id, Long area_id, String area_path, Long update_at) {
        this.id = id;
        this.job_cls_id = job_cls_id;
        this.group_id = group_id;
        this.project_id = project_id;
        this.area_id = area_id;
        this.area_path = area_path;
        this.update_at = update_at;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: the relation lookup and the delete, refresh and update
        // calls then throw.
        myDao = daoSession != null ? daoSession.getCollaborationAreaHistoryDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getJob_cls_id() {
        return job_cls_id;
    }

    public void setJob_cls_id(Long job_cls_id) {
        this.job_cls_id = job_cls_id;
    }

    public Long getGroup_id() {
        return group_id;
    }

    public void setGroup_id(Long group_id) {
        this.group_id = group_id;
    }

    public Long getProject_id() {
        return project_id;
    }

    public void setProject_id(Long project_id) {
        this.project_id = project_id;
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
        // Reloads when nothing is resolved or when area_id changed since the last resolve. For
        // example, after resolving for 5 and then calling setArea_id(7), the next call loads 7.
        // With a null area_id the cached key stays null, so every call loads again.
        if (area__resolvedKey == null || !area__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            Area areaNew = daoSession.getAreaDao().load(__key);
            // Only the two assignments are locked, so area and its key change together; the load
            // itself runs outside the lock.
            synchronized (this) {
                area = areaNew;
            	area__resolvedKey = __key;
            }
        }
        return area;
    }

    public void setArea(Area area) {
        synchronized (this) {
            this.area = area;
            // Keeps area_id in step with the object and marks it resolved, so a following getArea
            // returns it with no query, even when detached.
            area_id = area == null ? null : area.getId();
            area__resolvedKey = area_id;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

}
