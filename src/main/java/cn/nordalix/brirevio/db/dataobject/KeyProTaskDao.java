/*
 * Maps KeyProTask objects to and from the KEY_PRO_TASK table through greenDAO's AbstractDao, with
 * a nullable Long ID as the key. Plain reads go through readEntity, which takes the 21 columns at
 * a given offset and builds a task. Deep reads add three LEFT JOINs and fill the person in charge,
 * inspection lot and category by walking column offsets in the same order the SELECT lists them.
 * Writes go through bindValues, which binds fields at ordinal plus one and leaves null fields as
 * SQL NULL. The deep queries and attachEntity need the daoSession, which only the two-argument
 * constructor sets.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProTask;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

/**
 * The Long type argument is the key type that getKey, readKey and updateKeyAfterInsert return.
 */
public class KeyProTaskDao extends AbstractDao<KeyProTask, Long> {

    /**
     * Must stay equal to the quoted table name used in createTable, dropTable and the FROM clause
     * of getSelectDeep.
     */
    public static final String TABLENAME = "KEY_PRO_TASK";

    /**
     * Properties of entity KeyProTask.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its column ordinal; it must equal the cursor index
         * used in readEntity and be one less than the bind index used in bindValues. The true flag
         * here marks ID as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Project_id = new Property(1, Long.class, "project_id", false, "PROJECT_ID");
        public final static Property Big_task_id = new Property(2, Long.class, "big_task_id", false, "BIG_TASK_ID");
        public final static Property Production_manager_id = new Property(3, Long.class, "production_manager_id", false, "PRODUCTION_MANAGER_ID");
        public final static Property Person_in_charge_id = new Property(4, Long.class, "person_in_charge_id", false, "PERSON_IN_CHARGE_ID");
        public final static Property Inspection_lot_id = new Property(5, Long.class, "inspection_lot_id", false, "INSPECTION_LOT_ID");
        /**
         * This string column is the join key to CATEGORY."KEY" in getSelectDeep, not a numeric id
         * like the other join columns.
         */
        public final static Property Category_key = new Property(6, String.class, "category_key", false, "CATEGORY_KEY");
        /**
         * createTable builds the only secondary index on this column.
         */
        public final static Property Category_path_and_key = new Property(7, String.class, "category_path_and_key", false, "CATEGORY_PATH_AND_KEY");
        public final static Property Work_status = new Property(8, Integer.class, "work_status", false, "WORK_STATUS");
        public final static Property Check_status = new Property(9, Integer.class, "check_status", false, "CHECK_STATUS");
        public final static Property Spot_check_status = new Property(10, Integer.class, "spot_check_status", false, "SPOT_CHECK_STATUS");
        public final static Property Check_reject_count = new Property(11, Integer.class, "check_reject_count", false, "CHECK_REJECT_COUNT");
        public final static Property Spot_check_count = new Property(12, Integer.class, "spot_check_count", false, "SPOT_CHECK_COUNT");
        public final static Property Spot_check_reject_count = new Property(13, Integer.class, "spot_check_reject_count", false, "SPOT_CHECK_REJECT_COUNT");
        public final static Property Worker_group_id = new Property(14, Long.class, "worker_group_id", false, "WORKER_GROUP_ID");
        public final static Property Checker_group_id = new Property(15, Long.class, "checker_group_id", false, "CHECKER_GROUP_ID");
        public final static Property Spot_checker_group_id = new Property(16, Long.class, "spot_checker_group_id", false, "SPOT_CHECKER_GROUP_ID");
        public final static Property Plan_start_on = new Property(17, Long.class, "plan_start_on", false, "PLAN_START_ON");
        public final static Property Plan_end_on = new Property(18, Long.class, "plan_end_on", false, "PLAN_END_ON");
        public final static Property Update_at = new Property(19, Long.class, "update_at", false, "UPDATE_AT");
        public final static Property Delete_at = new Property(20, Long.class, "delete_at", false, "DELETE_AT");
    }

    /**
     * Set only by the two-argument constructor. getSelectDeep, loadCurrentDeep and attachEntity
     * read it, so they need a DAO that was built that way.
     */
    private DaoSession daoSession;

    /**
     * The deep SELECT prefix, built once on first use and then reused by loadDeep and queryDeep.
     */
    private String selectDeep;

    /**
     * Lists this table's columns under alias T, then USER as T0, KEY_PRO_INSPECTION_LOT as T1 and
     * CATEGORY as T2. loadCurrentDeep relies on that order for its offsets. LEFT JOIN keeps tasks
     * whose foreign value matches nothing; those rows just carry NULLs in the joined columns.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            // The column lists come from the other DAOs, so a schema change in those entities
            // shifts every later offset in loadCurrentDeep at the same time.
            SqlUtils.appendColumns(builder, "T0", daoSession.getUserDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getKeyProInspectionLotDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getCategoryDao().getAllColumns());
            builder.append(" FROM KEY_PRO_TASK T");
            builder.append(" LEFT JOIN USER T0 ON T.\"PERSON_IN_CHARGE_ID\"=T0.\"ID\"");
            builder.append(" LEFT JOIN KEY_PRO_INSPECTION_LOT T1 ON T.\"INSPECTION_LOT_ID\"=T1.\"ID\"");
            builder.append(" LEFT JOIN CATEGORY T2 ON T.\"CATEGORY_KEY\"=T2.\"KEY\"");
            // The trailing space lets callers append "WHERE ..." or any other clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    /**
     * Builds one task per cursor row, starting from the first row, and sizes the list from
     * getCount up front. An empty cursor gives an empty list and never takes the identity scope
     * lock.
     */
    public List<KeyProTask> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<KeyProTask> list = new ArrayList<KeyProTask>(count);

        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole batch, which is why each row is
            // loaded with lock=false. The finally block releases it even if reading a row throws.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }

    /**
     * The task columns start at 0, and each related entity starts where the one before it ends.
     * For example, if the User DAO had 8 columns, the user is read from index 21 and the
     * inspection lot from index 29.
     */
    protected KeyProTask loadCurrentDeep(Cursor cursor, boolean lock) {
        KeyProTask entity = loadCurrent(cursor, 0, lock);
        // This is 21, the column count of this table.
        int offset = getAllColumns().length;

        entity.setPersonInCharge(loadCurrentOther(daoSession.getUserDao(), cursor, offset));
        offset += daoSession.getUserDao().getAllColumns().length;

        entity.setInspectionLot(loadCurrentOther(daoSession.getKeyProInspectionLotDao(), cursor, offset));
        offset += daoSession.getKeyProInspectionLotDao().getAllColumns().length;

        // The category is last, so no offset is added after it.
        entity.setCategory(loadCurrentOther(daoSession.getCategoryDao(), cursor, offset));

        return entity;
    }

    /**
     * Loads one task by ID along with its three joined entities. A null key returns null without
     * touching the database.
     */
    public KeyProTask loadDeep(Long key) {
        // Throws unless the entity has exactly one primary-key column, because the WHERE below
        // binds exactly one argument.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends an equality test on T."ID" with a ? placeholder, which is filled by the key
        // array below.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();

        // Raw query arguments are strings, so the numeric ID is passed as its decimal text.
        String[] keyArray = new String[]{key.toString()};
        Cursor cursor = db.rawQuery(sql, keyArray);

        try {
            boolean available = cursor.moveToFirst();
            // No row for the key gives null rather than an exception.
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock=true because this single load is not wrapped in the batch lock that
            // loadAllDeepFromCursor takes.
            return loadCurrentDeep(cursor, true);
        } finally {
            // Runs on every path: null result, exception or success.
            cursor.close();
        }
    }

    /** Reads all available rows from the given cursor and closes the cursor. */
    protected List<KeyProTask> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            // The cursor is closed even when reading a row throws.
            cursor.close();
        }
    }



    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<KeyProTask> queryDeep(String where, String... selectionArg) {
        // where is pasted after the deep prefix as is, so it has to refer to task columns through
        // alias T (or T0 to T2 for the joined tables). Values should go in selectionArg as ?
        // placeholders.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

    /**
     * Leaves daoSession null, so only the non-deep operations work on a DAO built this way.
     */
    public KeyProTaskDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session goes to the base class and is also kept here for the related DAOs and for
     * attachEntity.
     */
    public KeyProTaskDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * After the base class registers the entity, the entity is given this DAO's session.
     */
    @Override
    protected final void attachEntity(KeyProTask entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * A null entity gives a null key instead of throwing.
     */
    public Long getKey(KeyProTask entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this reads entity directly, so the entity must not be null. A task with a
     * null ID counts as not yet inserted.
     */
    public boolean hasKey(KeyProTask entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets the base class call updateKeyAfterInsert and readEntity on existing
     * instances.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * offset lets this read a task that starts partway through a joined row; the plain path passes
     * 0. Every column is null-checked first, because getLong and getInt return 0 for NULL, which
     * would lose the difference between zero and missing.
     */
    @Override    
    public KeyProTask readEntity(Cursor cursor, int offset) {
        KeyProTask entity = new KeyProTask( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // project_id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // big_task_id
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // production_manager_id
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // person_in_charge_id
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // inspection_lot_id
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // category_key
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // category_path_and_key
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // work_status
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // check_status
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // spot_check_status
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // check_reject_count
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // spot_check_count
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // spot_check_reject_count
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // worker_group_id
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // checker_group_id
            cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16), // spot_checker_group_id
            cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17), // plan_start_on
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18), // plan_end_on
            cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19), // update_at
            cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20) // delete_at
        );
        return entity;
    }
     
    /**
     * Same column-to-field mapping as the constructor path, but it overwrites the fields of an
     * existing instance, including its ID.
     */
    @Override
    public void readEntity(Cursor cursor, KeyProTask entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProject_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setBig_task_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setProduction_manager_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setPerson_in_charge_id(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setInspection_lot_id(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setCategory_key(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCategory_path_and_key(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setWork_status(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setCheck_status(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setSpot_check_status(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setCheck_reject_count(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setSpot_check_count(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setSpot_check_reject_count(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setWorker_group_id(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setChecker_group_id(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setSpot_checker_group_id(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        entity.setPlan_start_on(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
        entity.setPlan_end_on(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setUpdate_at(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
        entity.setDelete_at(cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20));
     }
    
    /**
     * ID is declared INTEGER PRIMARY KEY, so in SQLite it is the rowid. The rowid returned by the
     * insert is therefore the task's ID, and it is written back to the entity.
     */
    @Override
    protected final Long updateKeyAfterInsert(KeyProTask entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Statements are reused across entities, so clearBindings comes first. Without it, a field
     * that is null now would keep the value bound for the previous entity instead of becoming
     * NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, KeyProTask entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null ID stays unbound and inserts as NULL, which makes SQLite pick a new rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(2, project_id);
        }
 
        Long big_task_id = entity.getBig_task_id();
        if (big_task_id != null) {
            stmt.bindLong(3, big_task_id);
        }
 
        Long production_manager_id = entity.getProduction_manager_id();
        if (production_manager_id != null) {
            stmt.bindLong(4, production_manager_id);
        }
 
        Long person_in_charge_id = entity.getPerson_in_charge_id();
        if (person_in_charge_id != null) {
            stmt.bindLong(5, person_in_charge_id);
        }
 
        Long inspection_lot_id = entity.getInspection_lot_id();
        if (inspection_lot_id != null) {
            stmt.bindLong(6, inspection_lot_id);
        }
 
        String category_key = entity.getCategory_key();
        if (category_key != null) {
            stmt.bindString(7, category_key);
        }
 
        String category_path_and_key = entity.getCategory_path_and_key();
        if (category_path_and_key != null) {
            stmt.bindString(8, category_path_and_key);
        }
 
        Integer work_status = entity.getWork_status();
        if (work_status != null) {
            // Integer fields are widened to long, because the statement binds all integers as
            // 64-bit.
            stmt.bindLong(9, work_status);
        }
 
        Integer check_status = entity.getCheck_status();
        if (check_status != null) {
            stmt.bindLong(10, check_status);
        }
 
        Integer spot_check_status = entity.getSpot_check_status();
        if (spot_check_status != null) {
            stmt.bindLong(11, spot_check_status);
        }
 
        Integer check_reject_count = entity.getCheck_reject_count();
        if (check_reject_count != null) {
            stmt.bindLong(12, check_reject_count);
        }
 
        Integer spot_check_count = entity.getSpot_check_count();
        if (spot_check_count != null) {
            stmt.bindLong(13, spot_check_count);
        }
 
        Integer spot_check_reject_count = entity.getSpot_check_reject_count();
        if (spot_check_reject_count != null) {
            stmt.bindLong(14, spot_check_reject_count);
        }
 
        Long worker_group_id = entity.getWorker_group_id();
        if (worker_group_id != null) {
            stmt.bindLong(15, worker_group_id);
        }
 
        Long checker_group_id = entity.getChecker_group_id();
        if (checker_group_id != null) {
            stmt.bindLong(16, checker_group_id);
        }
 
        Long spot_checker_group_id = entity.getSpot_checker_group_id();
        if (spot_checker_group_id != null) {
            stmt.bindLong(17, spot_checker_group_id);
        }
 
        Long plan_start_on = entity.getPlan_start_on();
        if (plan_start_on != null) {
            stmt.bindLong(18, plan_start_on);
        }
 
        Long plan_end_on = entity.getPlan_end_on();
        if (plan_end_on != null) {
            stmt.bindLong(19, plan_end_on);
        }
 
        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(20, update_at);
        }
 
        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindLong(21, delete_at);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, KeyProTask entity) {
        // Same binding sequence as the DatabaseStatement version, for the framework
        // SQLiteStatement type. Any change must be made in both so the two stay identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(2, project_id);
        }
 
        Long big_task_id = entity.getBig_task_id();
        if (big_task_id != null) {
            stmt.bindLong(3, big_task_id);
        }
 
        Long production_manager_id = entity.getProduction_manager_id();
        if (production_manager_id != null) {
            stmt.bindLong(4, production_manager_id);
        }
 
        Long person_in_charge_id = entity.getPerson_in_charge_id();
        if (person_in_charge_id != null) {
            stmt.bindLong(5, person_in_charge_id);
        }
 
        Long inspection_lot_id = entity.getInspection_lot_id();
        if (inspection_lot_id != null) {
            stmt.bindLong(6, inspection_lot_id);
        }
 
        String category_key = entity.getCategory_key();
        if (category_key != null) {
            stmt.bindString(7, category_key);
        }
 
        String category_path_and_key = entity.getCategory_path_and_key();
        if (category_path_and_key != null) {
            stmt.bindString(8, category_path_and_key);
        }
 
        Integer work_status = entity.getWork_status();
        if (work_status != null) {
            stmt.bindLong(9, work_status);
        }
 
        Integer check_status = entity.getCheck_status();
        if (check_status != null) {
            stmt.bindLong(10, check_status);
        }
 
        Integer spot_check_status = entity.getSpot_check_status();
        if (spot_check_status != null) {
            stmt.bindLong(11, spot_check_status);
        }
 
        Integer check_reject_count = entity.getCheck_reject_count();
        if (check_reject_count != null) {
            stmt.bindLong(12, check_reject_count);
        }
 
        Integer spot_check_count = entity.getSpot_check_count();
        if (spot_check_count != null) {
            stmt.bindLong(13, spot_check_count);
        }
 
        Integer spot_check_reject_count = entity.getSpot_check_reject_count();
        if (spot_check_reject_count != null) {
            stmt.bindLong(14, spot_check_reject_count);
        }
 
        Long worker_group_id = entity.getWorker_group_id();
        if (worker_group_id != null) {
            stmt.bindLong(15, worker_group_id);
        }
 
        Long checker_group_id = entity.getChecker_group_id();
        if (checker_group_id != null) {
            stmt.bindLong(16, checker_group_id);
        }
 
        Long spot_checker_group_id = entity.getSpot_checker_group_id();
        if (spot_checker_group_id != null) {
            stmt.bindLong(17, spot_checker_group_id);
        }
 
        Long plan_start_on = entity.getPlan_start_on();
        if (plan_start_on != null) {
            stmt.bindLong(18, plan_start_on);
        }
 
        Long plan_end_on = entity.getPlan_end_on();
        if (plan_end_on != null) {
            stmt.bindLong(19, plan_end_on);
        }
 
        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(20, update_at);
        }
 
        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindLong(21, delete_at);
        }
    }

    /**
     * When ifNotExists is true, the same "IF NOT EXISTS " is added to both the table and the index
     * statement, so calling it again on an existing schema does not fail.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space in the clause lets it sit directly before the quoted name.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"KEY_PRO_TASK\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PROJECT_ID\" INTEGER," + // 1: project_id
                "\"BIG_TASK_ID\" INTEGER," + // 2: big_task_id
                "\"PRODUCTION_MANAGER_ID\" INTEGER," + // 3: production_manager_id
                "\"PERSON_IN_CHARGE_ID\" INTEGER," + // 4: person_in_charge_id
                "\"INSPECTION_LOT_ID\" INTEGER," + // 5: inspection_lot_id
                "\"CATEGORY_KEY\" TEXT," + // 6: category_key
                "\"CATEGORY_PATH_AND_KEY\" TEXT," + // 7: category_path_and_key
                "\"WORK_STATUS\" INTEGER," + // 8: work_status
                "\"CHECK_STATUS\" INTEGER," + // 9: check_status
                "\"SPOT_CHECK_STATUS\" INTEGER," + // 10: spot_check_status
                "\"CHECK_REJECT_COUNT\" INTEGER," + // 11: check_reject_count
                "\"SPOT_CHECK_COUNT\" INTEGER," + // 12: spot_check_count
                "\"SPOT_CHECK_REJECT_COUNT\" INTEGER," + // 13: spot_check_reject_count
                "\"WORKER_GROUP_ID\" INTEGER," + // 14: worker_group_id
                "\"CHECKER_GROUP_ID\" INTEGER," + // 15: checker_group_id
                "\"SPOT_CHECKER_GROUP_ID\" INTEGER," + // 16: spot_checker_group_id
                "\"PLAN_START_ON\" INTEGER," + // 17: plan_start_on
                "\"PLAN_END_ON\" INTEGER," + // 18: plan_end_on
                "\"UPDATE_AT\" INTEGER," + // 19: update_at
                "\"DELETE_AT\" INTEGER);"); // 20: delete_at
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_KEY_PRO_TASK_CATEGORY_PATH_AND_KEY ON \"KEY_PRO_TASK\"" +
                " (\"CATEGORY_PATH_AND_KEY\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // In SQLite, dropping the table also drops its index, so the index needs no statement of
        // its own.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"KEY_PRO_TASK\"";
        db.execSQL(sql);
    }

}
