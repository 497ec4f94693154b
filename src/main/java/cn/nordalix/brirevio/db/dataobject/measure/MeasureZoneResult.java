/*
 * Holds the measurement result of one zone: identifying keys, a list of group results, pass and
 * total counts, a score, and upload and conflict flags. After the DAO layer calls __setDaoSession,
 * getMeasureRule and getMeasureZone load the related rule and zone lazily by rule_id and
 * zone_uuid, and delete, refresh and update go through the bound DAO; without a session these
 * calls throw DaoException. The relation setters write the foreign key and the cached key
 * together, so the getter that follows returns the object that was set without running a query.
 * Gson maps the JSON key list_id to task_id, and clone returns a shallow copy.
 */
package cn.nordalix.brirevio.db.dataobject.measure;

import cn.nordalix.brirevio.db.dataobject.DaoSession;
import cn.nordalix.brirevio.db.dataobject.MeasureZoneResultDao;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * 单个验收区域测量结果表
 */
public class MeasureZoneResult implements Cloneable{
    private String uuid;
    private Long project_id;
    /**
     * Gson reads and writes this field under the JSON name list_id, so a JSON key named task_id
     * does not fill it.
     */
    @SerializedName("list_id")
    private Long task_id;
    private String zone_uuid;
    private String region_uuid;
    private Long area_id;
    private String area_path_and_id;
    private String category_key;
    private String category_path_and_key;
    private Long squad_id;
    private Long rule_id;
    // 测量设和细测量项
    private List<MeasureZoneGroupResult> data;
    // 该设置项目下细测量项合格数量
    private Integer ok_total;
    // 该设置项目下细测量项数量
    private Integer total;
    // 该设置项目总体评分
    private Double score;
    private Long update_at;
    private Long delete_at;
    private int upload_flag;
    private boolean is_data_completed;
    private boolean conflict_flag;
    private int conflict_type;
    private String conflict_reason;
    private boolean conflict_upload_flag;
    /**
     * Cached rule, matching rule_id only while measureRule__resolvedKey equals it.
     */
    private MeasureRule measureRule;

    /**
     * Cached zone, tied to zone_uuid through measureZone__resolvedKey.
     */
    private MeasureZone measureZone;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient MeasureZoneResultDao myDao;

    /** Used to resolve relations */
    private transient Long measureRule__resolvedKey;

    /** Used for to-one relationship, resolved on first use (i.e. after first use of getter) */
    private transient String measureZone__resolvedKey;

    /**
     * Twenty-three arguments in field order; the rule, the zone and the session are not set here,
     * so the object stays detached until __setDaoSession runs.
     */
    public MeasureZoneResult(String uuid, Long project_id,
            Long task_id, String zone_uuid, String region_uuid, Long area_id,
            String area_path_and_id, String category_key,
            String category_path_and_key, Long squad_id, Long rule_id,
            List<MeasureZoneGroupResult> data, Integer ok_total, Integer total,
            Double score, Long update_at, Long delete_at, int upload_flag,
            boolean is_data_completed, boolean conflict_flag, int conflict_type,
            String conflict_reason, boolean conflict_upload_flag) {
        this.uuid = uuid;
        this.project_id = project_id;
        this.task_id = task_id;
        this.zone_uuid = zone_uuid;
        this.region_uuid = region_uuid;
        this.area_id = area_id;
        this.area_path_and_id = area_path_and_id;
        this.category_key = category_key;
        this.category_path_and_key = category_path_and_key;
        this.squad_id = squad_id;
        this.rule_id = rule_id;
        this.data = data;
        this.ok_total = ok_total;
        this.total = total;
        this.score = score;
        this.update_at = update_at;
        this.delete_at = delete_at;
        this.upload_flag = upload_flag;
        this.is_data_completed = is_data_completed;
        this.conflict_flag = conflict_flag;
        this.conflict_type = conflict_type;
        this.conflict_reason = conflict_reason;
        this.conflict_upload_flag = conflict_upload_flag;
    }

    /**
     * Leaves every boxed field null and the primitives at 0 or false.
     */
    public MeasureZoneResult() {
    }

    public Long getArea_id() {
        return area_id;
    }

    public String getArea_path_and_id() {
        return area_path_and_id;
    }

    public String getCategory_key() {
        return category_key;
    }

    public String getCategory_path_and_key() {
        return category_path_and_key;
    }

    public boolean getConflict_flag() {
        return conflict_flag;
    }

    public String getConflict_reason() {
        return conflict_reason;
    }

    public int getConflict_type() {
        return conflict_type;
    }

    public boolean getConflict_upload_flag() {
        return conflict_upload_flag;
    }

    public List<MeasureZoneGroupResult> getData() {
        return data;
    }

    public Long getDelete_at() {
        return delete_at;
    }

    public boolean getIs_data_completed() {
        return is_data_completed;
    }

    public MeasureRule getMeasureRule() {
        // The keys are compared with equals on the boxed Long, so a cached key 12 matches a
        // rule_id of 12 even when the two are different Long objects.
        Long __key = this.rule_id;
        if (measureRule__resolvedKey == null || !measureRule__resolvedKey.equals(__key)) {
            // Copied to a local so that a concurrent __setDaoSession(null) cannot clear the field
            // between the check and the load.
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query runs outside the lock; only the rule and its key are written together
            // under it.
            MeasureRule measureRuleNew = daoSession.getMeasureRuleDao().load(__key);
            synchronized (this) {
                measureRule = measureRuleNew;
            	measureRule__resolvedKey = __key;
            }
        }
        return measureRule;
    }

    public MeasureZone getMeasureZone() {
        String __key = this.zone_uuid;
        if (measureZone__resolvedKey == null
                || measureZone__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The zone is loaded by its uuid string through the zone DAO, outside the lock; then
            // the zone and its key are written together.
            MeasureZone measureZoneNew = daoSession.getMeasureZoneDao().load(__key);
            synchronized (this) {
                measureZone = measureZoneNew;
                measureZone__resolvedKey = __key;
            }
        }
        return measureZone;
    }

    public Integer getOk_total() {
        return ok_total;
    }

    public Long getProject_id() {
        return project_id;
    }

    public String getRegion_uuid() {
        return region_uuid;
    }

    public Long getRule_id() {
        return rule_id;
    }

    public Double getScore() {
        return score;
    }

    public Long getSquad_id() {
        return squad_id;
    }

    public Long getTask_id() {
        return task_id;
    }

    public Integer getTotal() {
        return total;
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

    public void setConflict_flag(boolean conflict_flag) {
        this.conflict_flag = conflict_flag;
    }

    public void setConflict_reason(String conflict_reason) {
        this.conflict_reason = conflict_reason;
    }

    public void setConflict_type(int conflict_type) {
        this.conflict_type = conflict_type;
    }

    public void setConflict_upload_flag(boolean conflict_upload_flag) {
        this.conflict_upload_flag = conflict_upload_flag;
    }

    public void setData(List<MeasureZoneGroupResult> data) {
        this.data = data;
    }

    public void setDelete_at(Long delete_at) {
        this.delete_at = delete_at;
    }

    public void setIs_data_completed(boolean is_data_completed) {
        this.is_data_completed = is_data_completed;
    }

    /** To-one relationship, resolved on first use (i.e. after first use of getter) */
    public void setMeasureRule(MeasureRule measureRule) {
        synchronized (this) {
            this.measureRule = measureRule;
            // Null is accepted and clears rule_id; for example, setting a rule with id 8 makes
            // rule_id 8 and the cached key 8, so getMeasureRule returns that rule with no query.
            rule_id = measureRule == null ? null : measureRule.getId();
            measureRule__resolvedKey = rule_id;
        }
    }

    /** To-one relationship, resolved on first use (i.e. after first use of getter) */
    public void setMeasureZone(MeasureZone measureZone) {
        synchronized (this) {
            this.measureZone = measureZone;
            // The zone's uuid is read at this moment, so a uuid given to the zone afterwards is
            // not reflected in zone_uuid or in the cached key.
            zone_uuid = measureZone == null ? null : measureZone.getUuid();
            measureZone__resolvedKey = zone_uuid;
        }
    }

    public void setOk_total(Integer ok_total) {
        this.ok_total = ok_total;
    }

    public void setProject_id(Long project_id) {
        this.project_id = project_id;
    }

    public void setRegion_uuid(String region_uuid) {
        this.region_uuid = region_uuid;
    }

    /**
     * Changes only the key; the cached rule stays until the next getMeasureRule finds that its key
     * no longer equals measureRule__resolvedKey and loads the rule again.
     */
    public void setRule_id(Long rule_id) {
        this.rule_id = rule_id;
    }

    public void setScore(Double score) {
        this.score = score;
    }

    public void setSquad_id(Long squad_id) {
        this.squad_id = squad_id;
    }

    public void setTask_id(Long task_id) {
        this.task_id = task_id;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public void setUpdate_at(Long update_at) {
        this.update_at = update_at;
    }

    public void setUpload_flag(int upload_flag) {
        this.upload_flag = upload_flag;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setZone_uuid(String zone_uuid) {
        // Changes only the key; the cached zone and measureZone__resolvedKey are left as they are.
        this.zone_uuid = zone_uuid;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also sets myDao to null, which makes delete, refresh and update throw
        // DaoException.
        myDao = daoSession != null ? daoSession.getMeasureZoneResultDao() : null;
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Requires an earlier __setDaoSession call with a non-null session, as refresh and update
        // below do.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
     * Object.clone copies the fields one by one, so the copy shares the data list, the cached rule
     * and zone and the transient session and DAO with the original, and a change to a list element
     * appears in both.
     */
    @Override
    public MeasureZoneResult clone() {
        MeasureZoneResult obj = null;
        try {
            // The class implements Cloneable, so super.clone does not throw
            // CloneNotSupportedException here and obj receives the copy.
            obj = (MeasureZoneResult) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return obj;
    }
}
