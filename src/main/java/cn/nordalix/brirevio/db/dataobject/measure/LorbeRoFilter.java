/*
 * Holds one saved filter for a task, with text fields naming the areas and categories to keep and
 * two Boolean switches for keeping all of them. It is a greenDAO entity: once a DaoSession is
 * attached through __setDaoSession, delete, refresh and update pass this object to that session's
 * LorbeRoFilterDao. Until a session is attached, or after null is attached, those three calls
 * throw DaoException instead of touching the database.
 */
package cn.nordalix.brirevio.db.dataobject.measure;

import cn.nordalix.brirevio.db.dataobject.DaoSession;
import cn.nordalix.brirevio.db.dataobject.LorbeRoFilterDao;

import org.greenrobot.greendao.DaoException;

@SuppressWarnings("unused")
public class LorbeRoFilter {
  /**
   * Boxed Long, so the id can be null, for example on an object built with the no-argument
   * constructor.
   */
  private Long id;
  /**
   * Primitive long, so an unset task id reads as 0 rather than null.
   */
  private long task_id;
  private String name;
  /**
   * Stored and returned as a single string; this class does not split or check its contents.
   */
  private String keepAreaIds;
  private String keepCategoryKeys;
  /**
   * Boolean objects give three states: true, false, or null when never set.
   */
  private Boolean keepAllArea;
  private Boolean keepAllCategory;
  private Long update_at;
  /** Used to resolve relations */
  private transient DaoSession daoSession;
  /** Used for active entity operations. */
  private transient LorbeRoFilterDao myDao;

  /**
   * Takes every persisted field in declaration order and assigns it without checks; the two
   * transient DAO fields stay null until __setDaoSession runs.
   */
  public LorbeRoFilter(Long id, long task_id, String name, String keepAreaIds, String keepCategoryKeys, Boolean keepAllArea, Boolean keepAllCategory, Long update_at) {
    this.id = id;
    this.task_id = task_id;
    this.name = name;
    this.keepAreaIds = keepAreaIds;
    this.keepCategoryKeys = keepCategoryKeys;
    this.keepAllArea = keepAllArea;
    this.keepAllCategory = keepAllCategory;
    this.update_at = update_at;
  }

  public LorbeRoFilter() {
  }

  /** called by internal mechanisms, do not call yourself. */
  public void __setDaoSession(DaoSession daoSession) {
    // The session and the DAO are set together, so they cannot point at different sessions.
    this.daoSession = daoSession;
    // Passing null clears the DAO as well, which detaches the entity and makes delete, refresh and
    // update throw.
    myDao = daoSession != null ? daoSession.getLorbeRoFilterDao() : null;
  }

  /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. */
  public void delete() {
    // The same guard is repeated in refresh and update.
    if (myDao == null) {
      throw new DaoException("Entity is detached from DAO context");
    }
    myDao.delete(this);
  }

  public Long getId() {
    return this.id;
  }

  public Boolean getKeepAllArea() {
    return this.keepAllArea;
  }

  public Boolean getKeepAllCategory() {
    return this.keepAllCategory;
  }

  public String getKeepAreaIds() {
    return this.keepAreaIds;
  }

  public String getKeepCategoryKeys() {
    return this.keepCategoryKeys;
  }

  public String getName() {
    return this.name;
  }

  public long getTask_id() {
    return this.task_id;
  }

  public Long getUpdate_at() {
    return this.update_at;
  }

  /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}. */
  public void refresh() {
    if (myDao == null) {
      throw new DaoException("Entity is detached from DAO context");
    }
    // Overwrites this object's fields with the stored row through the attached DAO.
    myDao.refresh(this);
  }

  public void setId(Long id) {
    this.id = id;
  }

  public void setKeepAllArea(Boolean keepAllArea) {
    this.keepAllArea = keepAllArea;
  }

  public void setKeepAllCategory(Boolean keepAllCategory) {
    this.keepAllCategory = keepAllCategory;
  }

  public void setKeepAreaIds(String keepAreaIds) {
    this.keepAreaIds = keepAreaIds;
  }

  public void setKeepCategoryKeys(String keepCategoryKeys) {
    this.keepCategoryKeys = keepCategoryKeys;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setTask_id(long task_id) {
    this.task_id = task_id;
  }

  public void setUpdate_at(Long update_at) {
    this.update_at = update_at;
  }

  /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}. */
  public void update() {
    if (myDao == null) {
      throw new DaoException("Entity is detached from DAO context");
    }
    myDao.update(this);
  }
}
