/*
 * Represents one greenDAO-mapped task row whose columns are read and written through plain
 * accessors. Its inspection_lot_id, person_in_charge_id and category_key keys are resolved on
 * demand into KeyProInspectionLot, User and Category objects. Each to-one relation keeps the
 * loaded object next to the key it was loaded for, and reloads through the DaoSession only when
 * that key changes. Setting a related object updates its key and the resolved key together, while
 * setting the raw key leaves the cached object to be replaced on the next get. greenDAO must
 * attach the entity through __setDaoSession first, or relation loads, delete, refresh and update
 * throw DaoException.
 */
package cn.nordalix.brirevio.db.dataobject.norvodor;

import cn.nordalix.brirevio.db.dataobject.DaoSession;
import cn.nordalix.brirevio.db.dataobject.KeyProTaskDao;
import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.brirevio.db.dataobject.common.User;

import org.greenrobot.greendao.DaoException;

public class KeyProTask {

    private Long id;
    private Long project_id;
    private Long big_task_id;
    private Long production_manager_id;
    private Long person_in_charge_id;
    private Long inspection_lot_id;
    private String category_key;
    private String category_path_and_key;
    private Integer work_status;
    private Integer check_status;
    private Integer spot_check_status;
    private Integer check_reject_count;
    private Integer spot_check_count;
    private Integer spot_check_reject_count;
    private Long worker_group_id;
    private Long checker_group_id;
    private Long spot_checker_group_id;
    private Long plan_start_on;
    private Long plan_end_on;
    private Long update_at;
    private Long delete_at;
    /**
     * Cached related object plus the key it was loaded for; the transient resolvedKey is skipped
     * by Java serialization, so a deserialized copy has no resolved key and must be reattached
     * before the getter can reload.
     */
    private KeyProInspectionLot inspectionLot;
    private transient Long inspectionLot__resolvedKey;
    private Category category;
    private transient String category__resolvedKey;
    private User personInCharge;
    private transient Long personInCharge__resolvedKey;
    /** Used to resolve relations */
    private transient DaoSession daoSession;
    /** Used for active entity operations. */
    private transient KeyProTaskDao myDao;

    /**
     * Fills every column but no relation cache, so each relation getter queries once on its first
     * call.
     */
    public KeyProTask(Long id, Long project_id, Long big_task_id, Long production_manager_id, Long person_in_charge_id, Long inspection_lot_id, String category_key, String category_path_and_key, Integer work_status, Integer check_status, Integer spot_check_status, Integer check_reject_count, Integer spot_check_count, Integer spot_check_reject_count, Long worker_group_id, Long checker_group_id, Long spot_checker_group_id, Long plan_start_on, Long plan_end_on, Long update_at, Long delete_at) {
        this.id = id;
        this.project_id = project_id;
        this.big_task_id = big_task_id;
        this.production_manager_id = production_manager_id;
        this.person_in_charge_id = person_in_charge_id;
        this.inspection_lot_id = inspection_lot_id;
        this.category_key = category_key;
        this.category_path_and_key = category_path_and_key;
        this.work_status = work_status;
        this.check_status = check_status;
        this.spot_check_status = spot_check_status;
        this.check_reject_count = check_reject_count;
        this.spot_check_count = spot_check_count;
        this.spot_check_reject_count = spot_check_reject_count;
        this.worker_group_id = worker_group_id;
        this.checker_group_id = checker_group_id;
        this.spot_checker_group_id = spot_checker_group_id;
        this.plan_start_on = plan_start_on;
        this.plan_end_on = plan_end_on;
        this.update_at = update_at;
        this.delete_at = delete_at;
    }

    /**
     * Leaves the entity detached with every field null.
     */
    public KeyProTask() {
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, so delete, refresh and update are detached as well.
        myDao = daoSession != null ? daoSession.getKeyProTaskDao() : null;
    }

    public Long getBig_task_id() {
        return big_task_id;
    }

    /** To-one relationship, resolved on first access. */
    public Category getCategory() {
        // The key is read once into a local, so the load and the stored resolved key use the same
        // value even if the field changes in the meantime.
        String __key = this.category_key;
        if (category__resolvedKey == null || category__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            Category categoryNew = daoSession.getCategoryDao().load(__key);
            synchronized (this) {
                // Object and key are written as a pair under the lock, the same lock the
                // synchronized setters take.
                category = categoryNew;
                category__resolvedKey = __key;
            }
        }
        return category;
    }

    public String getCategory_key() {
        return category_key;
    }

    public String getCategory_path_and_key() {
        return category_path_and_key;
    }

    public Integer getCheck_reject_count() {
        return check_reject_count;
    }

    public Integer getCheck_status() {
        return check_status;
    }

    public Long getChecker_group_id() {
        return checker_group_id;
    }

    public Long getDelete_at() {
        return delete_at;
    }

    public Long getId() {
        return id;
    }

    /** To-one relationship, resolved on first access. */
    public KeyProInspectionLot getInspectionLot() {
        Long __key = this.inspection_lot_id;
        // Compares by value: with resolved key 5 and inspection_lot_id 5 the cached lot is reused,
        // but after setInspection_lot_id(7) the keys differ and the lot for 7 is loaded. A null
        // resolved key always reloads, so a task with no lot queries again on every call.
        if (inspectionLot__resolvedKey == null || !inspectionLot__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The result is null when no row matches; it is cached with the key anyway, so a
            // missing lot for a non-null key is not queried again until the key changes.
            KeyProInspectionLot inspectionLotNew = daoSession.getKeyProInspectionLotDao().load(__key);
            synchronized (this) {
                inspectionLot = inspectionLotNew;
                inspectionLot__resolvedKey = __key;
            }
        }
        return inspectionLot;
    }

    public Long getInspection_lot_id() {
        return inspection_lot_id;
    }

    /** To-one relationship, resolved on first access. */
    public User getPersonInCharge() {
        Long __key = this.person_in_charge_id;
        // Same value comparison as the inspection lot: a null person_in_charge_id leaves the
        // resolved key null, so each call goes back to the UserDao.
        if (personInCharge__resolvedKey == null || !personInCharge__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            User personInChargeNew = daoSession.getUserDao().load(__key);
            synchronized (this) {
                personInCharge = personInChargeNew;
                personInCharge__resolvedKey = __key;
            }
        }
        return personInCharge;
    }

    public Long getPerson_in_charge_id() {
        return person_in_charge_id;
    }

    public Long getPlan_end_on() {
        return plan_end_on;
    }

    public Long getPlan_start_on() {
        return plan_start_on;
    }

    public Long getProduction_manager_id() {
        return production_manager_id;
    }

    public Long getProject_id() {
        return project_id;
    }

    public Integer getSpot_check_count() {
        return spot_check_count;
    }

    public Integer getSpot_check_reject_count() {
        // Null reads as 0 here, unlike the other count getters, so callers can do arithmetic on it
        // directly; the stored field itself stays null.
        if (spot_check_reject_count == null) return 0;
        return spot_check_reject_count;
    }

    public Integer getSpot_check_status() {
        return spot_check_status;
    }

    public Long getSpot_checker_group_id() {
        return spot_checker_group_id;
    }

    public Long getUpdate_at() {
        return update_at;
    }

    public Integer getWork_status() {
        return work_status;
    }

    public Long getWorker_group_id() {
        return worker_group_id;
    }

    public void setBig_task_id(Long big_task_id) {
        this.big_task_id = big_task_id;
    }

    public void setCategory(Category category) {
        synchronized (this) {
            this.category = category;
            // The key is taken from the passed Category, so a key set earlier through
            // setCategory_key is overwritten; null clears both object and key.
            category_key = category == null ? null : category.getKey();
            // Recording the key as resolved lets the next getCategory return this object without a
            // query when the key is non-null, even before it is saved.
            category__resolvedKey = category_key;
        }
    }

    public void setCategory_key(String category_key) {
        // Changes only the key; the cached Category stays until getCategory sees the new key and
        // reloads.
        this.category_key = category_key;
    }

    public void setCategory_path_and_key(String category_path_and_key) {
        this.category_path_and_key = category_path_and_key;
    }

    public void setCheck_reject_count(Integer check_reject_count) {
        this.check_reject_count = check_reject_count;
    }

    public void setCheck_status(Integer check_status) {
        this.check_status = check_status;
    }

    public void setChecker_group_id(Long checker_group_id) {
        this.checker_group_id = checker_group_id;
    }

    public void setDelete_at(Long delete_at) {
        this.delete_at = delete_at;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setInspectionLot(KeyProInspectionLot inspectionLot) {
        synchronized (this) {
            this.inspectionLot = inspectionLot;
            // Uses the lot's own id, so a lot with no id yet leaves inspection_lot_id null, and
            // the next getInspectionLot reloads instead of returning the object set here.
            inspection_lot_id = inspectionLot == null ? null : inspectionLot.getId();
            inspectionLot__resolvedKey = inspection_lot_id;
        }
    }

    public void setInspection_lot_id(Long inspection_lot_id) {
        // Only the key moves; unless the new id equals the old one, the cached lot is replaced on
        // the next getInspectionLot because the resolved key no longer matches.
        this.inspection_lot_id = inspection_lot_id;
    }

    public void setPersonInCharge(User personInCharge) {
        synchronized (this) {
            this.personInCharge = personInCharge;
            // As with the lot, a User without an id clears person_in_charge_id and makes the next
            // getPersonInCharge query again.
            person_in_charge_id = personInCharge == null ? null : personInCharge.getId();
            personInCharge__resolvedKey = person_in_charge_id;
        }
    }

    public void setPerson_in_charge_id(Long person_in_charge_id) {
        this.person_in_charge_id = person_in_charge_id;
    }

    public void setPlan_end_on(Long plan_end_on) {
        this.plan_end_on = plan_end_on;
    }

    public void setPlan_start_on(Long plan_start_on) {
        this.plan_start_on = plan_start_on;
    }

    public void setProduction_manager_id(Long production_manager_id) {
        this.production_manager_id = production_manager_id;
    }

    public void setProject_id(Long project_id) {
        this.project_id = project_id;
    }

    public void setSpot_check_count(Integer spot_check_count) {
        this.spot_check_count = spot_check_count;
    }

    public void setSpot_check_reject_count(Integer spot_check_reject_count) {
        this.spot_check_reject_count = spot_check_reject_count;
    }

    public void setSpot_check_status(Integer spot_check_status) {
        this.spot_check_status = spot_check_status;
    }

    public void setSpot_checker_group_id(Long spot_checker_group_id) {
        this.spot_checker_group_id = spot_checker_group_id;
    }

    public void setUpdate_at(Long update_at) {
        this.update_at = update_at;
    }

    public void setWork_status(Integer work_status) {
        this.work_status = work_status;
    }

    public void setWorker_group_id(Long worker_group_id) {
        this.worker_group_id = worker_group_id;
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Only a non-null session passed to __setDaoSession sets myDao, so a task built by either
        // constructor fails here until it is attached.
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
        // Reloads the columns from the database, discarding unsaved setter changes.
        myDao.refresh(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

}
