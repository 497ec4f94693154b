/*
 * Persists PollingTask entities in the POLLING_TASK table through greenDAO's AbstractDao, keyed by
 * a primitive long id stored in the "_id" INTEGER PRIMARY KEY column. The schema, the Properties
 * ordinals, the 1-based bind indexes and the cursor offsets all follow one order of nineteen
 * columns, and a change must be made in each of these places together. Because id is a primitive,
 * every insert binds an explicit key instead of letting SQLite choose one, and hasKey cannot
 * answer and throws instead. Wrapper-typed fields map to nullable columns. The primitives id,
 * state and the two update flags map to NOT NULL columns and are always bound and read directly.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.polling.PollingTask;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "POLLING_TASK".
 */
public class PollingTaskDao extends AbstractDao<PollingTask, Long> {

    public static final String TABLENAME = "POLLING_TASK";

    /**
     * Properties of entity PollingTask.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The primitive long key means an entity always carries some id value, which bindValues
         * binds on every insert.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Project_id = new Property(2, Long.class, "project_id", false, "PROJECT_ID");
        public final static Property Team_id = new Property(3, Long.class, "team_id", false, "TEAM_ID");
        public final static Property Task_group_id = new Property(4, Long.class, "task_group_id", false, "TASK_GROUP_ID");
        /**
         * task_type, checker_typ and status are Integer fields bound with bindLong and read back
         * with getInt, so only values within int range come back unchanged.
         */
        public final static Property Task_type = new Property(5, Integer.class, "task_type", false, "TASK_TYPE");
        public final static Property Checker_typ = new Property(6, Integer.class, "checker_typ", false, "CHECKER_TYP");
        /**
         * area_ids is kept as one TEXT value; this class stores and returns the string without
         * parsing it.
         */
        public final static Property Area_ids = new Property(7, String.class, "area_ids", false, "AREA_IDS");
        /**
         * status is a nullable Integer at ordinal 8, separate from state at ordinal 9, which is a
         * primitive int in a NOT NULL column and is read without a null check.
         */
        public final static Property Status = new Property(8, Integer.class, "status", false, "STATUS");
        public final static Property State = new Property(9, int.class, "state", false, "STATE");
        public final static Property Check_start_time = new Property(10, Long.class, "check_start_time", false, "CHECK_START_TIME");
        public final static Property Check_end_time = new Property(11, Long.class, "check_end_time", false, "CHECK_END_TIME");
        /**
         * These Boolean wrappers have three states: null leaves the column NULL, while true and
         * false are stored as 1 and 0.
         */
        public final static Property Has_fix_about_per = new Property(12, Boolean.class, "has_fix_about_per", false, "HAS_FIX_ABOUT_PER");
        public final static Property Signature = new Property(13, Boolean.class, "signature", false, "SIGNATURE");
        /**
         * These primitive boolean flags go into NOT NULL columns, so they are always written as 1
         * or 0 and never as NULL.
         */
        public final static Property Update_signature_flag = new Property(14, boolean.class, "update_signature_flag", false, "UPDATE_SIGNATURE_FLAG");
        public final static Property Update_status_flag = new Property(15, boolean.class, "update_status_flag", false, "UPDATE_STATUS_FLAG");
        public final static Property Create_at = new Property(16, Long.class, "create_at", false, "CREATE_AT");
        public final static Property Update_at = new Property(17, Long.class, "update_at", false, "UPDATE_AT");
        public final static Property Delete_at = new Property(18, Long.class, "delete_at", false, "DELETE_AT");
    }


    public PollingTaskDao(DaoConfig config) {
        super(config);
    }

    public PollingTaskDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false the CREATE fails when the table already exists; with true it does
        // nothing in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because id is INTEGER PRIMARY KEY it serves as SQLite's row id, so a caller-supplied id
        // is stored as the row id itself.
        db.execSQL("CREATE TABLE " + constraint + "\"POLLING_TASK\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"PROJECT_ID\" INTEGER," + // 2: project_id
                "\"TEAM_ID\" INTEGER," + // 3: team_id
                "\"TASK_GROUP_ID\" INTEGER," + // 4: task_group_id
                "\"TASK_TYPE\" INTEGER," + // 5: task_type
                "\"CHECKER_TYP\" INTEGER," + // 6: checker_typ
                "\"AREA_IDS\" TEXT," + // 7: area_ids
                "\"STATUS\" INTEGER," + // 8: status
                "\"STATE\" INTEGER NOT NULL ," + // 9: state
                "\"CHECK_START_TIME\" INTEGER," + // 10: check_start_time
                "\"CHECK_END_TIME\" INTEGER," + // 11: check_end_time
                "\"HAS_FIX_ABOUT_PER\" INTEGER," + // 12: has_fix_about_per
                "\"SIGNATURE\" INTEGER," + // 13: signature
                "\"UPDATE_SIGNATURE_FLAG\" INTEGER NOT NULL ," + // 14: update_signature_flag
                "\"UPDATE_STATUS_FLAG\" INTEGER NOT NULL ," + // 15: update_status_flag
                "\"CREATE_AT\" INTEGER," + // 16: create_at
                "\"UPDATE_AT\" INTEGER," + // 17: update_at
                "\"DELETE_AT\" INTEGER);"); // 18: delete_at
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"POLLING_TASK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PollingTask entity) {
        // Clearing resets every slot to NULL, so a nullable field skipped below does not keep a
        // value bound for an earlier entity on a reused statement.
        stmt.clearBindings();
        // The id is bound at index 1 on every insert with no null check; inserting an id that
        // already exists violates the primary key.
        stmt.bindLong(1, entity.getId());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(3, project_id);
        }
        Long team_id = entity.getTeam_id();
        if (team_id != null) {
            stmt.bindLong(4, team_id);
        }
        Long task_group_id = entity.getTask_group_id();
        if (task_group_id != null) {
            stmt.bindLong(5, task_group_id);
        }
        Integer task_type = entity.getTask_type();
        if (task_type != null) {
            // Integer task_type is widened to long for binding; the same holds for checker_typ at
            // 7 and status at 9.
            stmt.bindLong(6, task_type);
        }
        Integer checker_typ = entity.getChecker_typ();
        if (checker_typ != null) {
            stmt.bindLong(7, checker_typ);
        }
        String area_ids = entity.getArea_ids();
        if (area_ids != null) {
            stmt.bindString(8, area_ids);
        }
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(9, status);
        }
        // state binds at index 10, one above its ordinal 9, with no null check because the field
        // is a primitive.
        stmt.bindLong(10, entity.getState());
        Long check_start_time = entity.getCheck_start_time();
        if (check_start_time != null) {
            stmt.bindLong(11, check_start_time);
        }
        Long check_end_time = entity.getCheck_end_time();
        if (check_end_time != null) {
            stmt.bindLong(12, check_end_time);
        }
        Boolean has_fix_about_per = entity.getHas_fix_about_per();
        if (has_fix_about_per != null) {
            // For example, has_fix_about_per true binds 1 at index 13, false binds 0, and null
            // leaves the slot NULL after clearBindings.
            stmt.bindLong(13, has_fix_about_per ? 1L: 0L);
        }
        Boolean signature = entity.getSignature();
        if (signature != null) {
            stmt.bindLong(14, signature ? 1L: 0L);
        }
        // Both flags are always written: false becomes 0 at index 15 or 16 rather than NULL,
        // matching their NOT NULL columns.
        stmt.bindLong(15, entity.getUpdate_signature_flag() ? 1L: 0L);
        stmt.bindLong(16, entity.getUpdate_status_flag() ? 1L: 0L);
        Long create_at = entity.getCreate_at();
        if (create_at != null) {
            // The last three timestamps bind at 17, 18 and 19, one above ordinals 16 to 18.
            stmt.bindLong(17, create_at);
        }
        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(18, update_at);
        }
        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindLong(19, delete_at);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PollingTask entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement; its indexes 1 to
        // 19 must stay identical to that overload and to createTable.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(3, project_id);
        }
        Long team_id = entity.getTeam_id();
        if (team_id != null) {
            stmt.bindLong(4, team_id);
        }
        Long task_group_id = entity.getTask_group_id();
        if (task_group_id != null) {
            stmt.bindLong(5, task_group_id);
        }
        Integer task_type = entity.getTask_type();
        if (task_type != null) {
            stmt.bindLong(6, task_type);
        }
        Integer checker_typ = entity.getChecker_typ();
        if (checker_typ != null) {
            stmt.bindLong(7, checker_typ);
        }
        String area_ids = entity.getArea_ids();
        if (area_ids != null) {
            stmt.bindString(8, area_ids);
        }
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(9, status);
        }
        stmt.bindLong(10, entity.getState());
        Long check_start_time = entity.getCheck_start_time();
        if (check_start_time != null) {
            stmt.bindLong(11, check_start_time);
        }
        Long check_end_time = entity.getCheck_end_time();
        if (check_end_time != null) {
            stmt.bindLong(12, check_end_time);
        }
        Boolean has_fix_about_per = entity.getHas_fix_about_per();
        if (has_fix_about_per != null) {
            stmt.bindLong(13, has_fix_about_per ? 1L: 0L);
        }
        Boolean signature = entity.getSignature();
        if (signature != null) {
            stmt.bindLong(14, signature ? 1L: 0L);
        }
        stmt.bindLong(15, entity.getUpdate_signature_flag() ? 1L: 0L);
        stmt.bindLong(16, entity.getUpdate_status_flag() ? 1L: 0L);
        Long create_at = entity.getCreate_at();
        if (create_at != null) {
            stmt.bindLong(17, create_at);
        }
        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(18, update_at);
        }
        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindLong(19, delete_at);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // "_id" is declared NOT NULL, so the key is read directly without isNull.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public PollingTask readEntity(Cursor cursor, int offset) {
        // Field n comes from cursor column offset + n; with offset 5, for example, check_end_time
        // is read from column 16. Nullable columns are tested with isNull first so that absent
        // values stay null instead of being read as numbers, and 0/1 columns become booleans
        // through getShort != 0.
        PollingTask entity = new PollingTask( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // project_id
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // team_id
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // task_group_id
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // task_type
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // checker_typ
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // area_ids
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // status
            cursor.getInt(offset + 9), // state
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // check_start_time
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // check_end_time
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // has_fix_about_per
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0, // signature
            cursor.getShort(offset + 14) != 0, // update_signature_flag
            cursor.getShort(offset + 15) != 0, // update_status_flag
            cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16), // create_at
            cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17), // update_at
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18) // delete_at
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PollingTask entity, int offset) {
        // Refills an existing instance from the same layout, overwriting every field including id.
        entity.setId(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProject_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setTeam_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setTask_group_id(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setTask_type(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setChecker_typ(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setArea_ids(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStatus(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setState(cursor.getInt(offset + 9));
        entity.setCheck_start_time(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setCheck_end_time(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setHas_fix_about_per(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setSignature(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
        entity.setUpdate_signature_flag(cursor.getShort(offset + 14) != 0);
        entity.setUpdate_status_flag(cursor.getShort(offset + 15) != 0);
        entity.setCreate_at(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        entity.setUpdate_at(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
        entity.setDelete_at(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
     }

    @Override
    protected final Long updateKeyAfterInsert(PollingTask entity, long rowId) {
        // Since id is the row-id alias and was bound explicitly, rowId equals the bound id;
        // inserting id 42 returns 42, and setId leaves the entity's key unchanged.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PollingTask entity) {
        // For a non-null entity the primitive id is boxed, so the returned key is never null in
        // that case.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PollingTask entity) {
        // A primitive id has no absent state to report, so every call throws; code that needs to
        // tell new tasks from stored ones cannot use this method.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true reports that existing instances may be refilled in place through the
        // in-place readEntity overload.
        return true;
    }

}
