/*
 * Represents one measure region as a greenDAO entity. It holds plain fields plus a DaoSession link
 * that enables a lazily loaded Area and the active delete, update and refresh calls. A new
 * instance is detached: __setDaoSession must run before getArea, delete, update or refresh, and
 * each of these throws DaoException otherwise. getPoint builds one integer Point from the first
 * two comma-separated numbers of polygon and caches it. setArea and getArea keep area, area_id and
 * area__resolvedKey in step, so the AreaDao is queried only when area_id differs from the key last
 * resolved.
 */
package cn.nordalix.brirevio.db.dataobject.measure;

import android.graphics.Point;

import cn.nordalix.brirevio.db.dataobject.DaoSession;
import cn.nordalix.brirevio.db.dataobject.MeasureRegionDao;
import cn.nordalix.brirevio.db.dataobject.common.Area;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;

import logging.Logger;

public class MeasureRegion {

    private Long id;
    private String uuid;
    /**
     * 区域在图上序号
     */
    private Integer region_index;
    /**
     * 工程id
     */
    private Long project_id;
    /**
     * 位置
     */
    private Long area_id;
    private Long rel_id;
    private Integer src_type;
    private String drawing_md5;
    private Long update_at;
    private Long delete_at;
    /**
     * 是否同步过去了
     */
    private boolean sync_flag;
    private int upload_flag;
    /**
     * 存储的是点，点与点用逗号分隔
     */
    private String polygon;
    /**
     * pin图的状态
     */
    private Integer pin_state;
    /**
     * 点
     */
    private Point point;
    /**
     * Cached Area object, valid only while area__resolvedKey equals the current area_id.
     */
    private Area area;
    /**
     * The area_id for which area was last loaded or set; transient, so Java serialization skips
     * it.
     */
    private transient Long area__resolvedKey;
    /**
     * Set only through __setDaoSession; while it is null, getArea throws instead of loading.
     */
    private transient DaoSession daoSession;
    /**
     * Used for active entity operations.
     */
    private transient MeasureRegionDao myDao;

    /**
     * Leaves daoSession and myDao null, so the relation and active-entity methods throw until the
     * entity is attached.
     */
    public MeasureRegion() {
    }

    /**
     * Takes no pin_state, so pin_state, point and area stay null after this constructor.
     */
    public MeasureRegion(Long id, String uuid, Integer region_index, Long project_id, Long area_id,
                         Long rel_id, Integer src_type, String drawing_md5, Long update_at,
                         Long delete_at, int upload_flag, boolean sync_flag, String polygon) {
        this.id = id;
        this.uuid = uuid;
        this.region_index = region_index;
        this.project_id = project_id;
        this.area_id = area_id;
        this.rel_id = rel_id;
        this.src_type = src_type;
        this.drawing_md5 = drawing_md5;
        this.update_at = update_at;
        this.delete_at = delete_at;
        this.upload_flag = upload_flag;
        this.sync_flag = sync_flag;
        this.polygon = polygon;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Caches the entity's own DAO for delete, update and refresh; passing a null session
        // detaches the entity by clearing it as well.
        myDao = daoSession != null ? daoSession.getMeasureRegionDao() : null;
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

    public Integer getRegion_index() {
        return region_index;
    }

    public void setRegion_index(Integer region_index) {
        this.region_index = region_index;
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

    public Long getRel_id() {
        return rel_id;
    }

    public void setRel_id(Long rel_id) {
        this.rel_id = rel_id;
    }

    public Integer getSrc_type() {
        return src_type;
    }

    public void setSrc_type(Integer src_type) {
        this.src_type = src_type;
    }

    public String getDrawing_md5() {
        return drawing_md5;
    }

    public void setDrawing_md5(String drawing_md5) {
        this.drawing_md5 = drawing_md5;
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

    public boolean getSync_flag() {
        return sync_flag;
    }

    public void setSync_flag(boolean sync_flag) {
        this.sync_flag = sync_flag;
    }

    /**
     * Boxes the primitive field, so the result is never null and is 0 when unset.
     */
    public Integer getUpload_flag() {
        return upload_flag;
    }

    /**
     * The Integer is unboxed on assignment, so passing null throws NullPointerException.
     */
    public void setUpload_flag(Integer upload_flag) {
        this.upload_flag = upload_flag;
    }

    public void setUpload_flag(int upload_flag) {
        this.upload_flag = upload_flag;
    }

    public String getPolygon() {
        return polygon;
    }

    public void setPolygon(String polygon) {
        this.polygon = polygon;
    }

    public Integer getPin_state() {
        return pin_state;
    }

    public void setPin_state(Integer pin_state) {
        this.pin_state = pin_state;
    }

    public Point getPoint() {
        // The point is computed once and then cached; setPolygon does not clear it, so a later
        // polygon change is not reflected here.
        if (point == null) {
            // polygon must be non-null at this point, or split throws NullPointerException. For
            // example, "12.7,30.2,45,60" yields x = 12 and y = 30, because intValue truncates
            // toward zero and only the first pair is read.
            String[] data = polygon.split(",");
            point = new Point(0, 0);
            // With fewer than two parts, such as "" or "5", the point stays at (0, 0) and only a
            // log line records it. A non-numeric part makes Float.valueOf throw
            // NumberFormatException.
            if (data.length > 1) {
                point.x = Float.valueOf(data[0]).intValue();
                point.y = Float.valueOf(data[1]).intValue();
            } else {
                Logger.log("point have no data");
            }
        }
        return point;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public Area getArea() {
        Long __key = this.area_id;
        // Reloads only when the area_id has changed since the last resolve; equals compares the
        // Long values. While area_id is null, the resolved key also stays null, so the load is
        // repeated on every call.
        if (area__resolvedKey == null || !area__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query runs outside the lock, and only the paired assignment below is
            // synchronized, so area and its key are always updated together.
            Area areaNew = daoSession.getAreaDao().load(__key);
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
            // Copies the area's id into area_id, or clears it when the area is null, and marks
            // that key as resolved, so the next getArea returns this object without a query.
            area_id = area == null ? null : area.getId();
            area__resolvedKey = area_id;
        }
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Fails fast with DaoException when __setDaoSession was never called with a session.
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
        // Writes the current field values through the entity's DAO and requires an attached
        // session, as delete does.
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
        // Reloads the fields from storage through the DAO and requires an attached session.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

}
