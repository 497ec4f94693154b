/*
 * Maps MeasureRepairer objects to rows of the MEASURE_REPAIRER SQLite table for the greenDAO
 * framework. The static createTable and dropTable manage the schema, the bindValues pair copies an
 * object's fields into an insert or update statement, and the readKey/readEntity methods rebuild
 * objects from a query cursor. Each field keeps one position across all of them: the Property
 * ordinal, the column order in CREATE TABLE, the cursor offset plus ordinal, and the bind index,
 * which is the ordinal plus one. After an insert, the row id is written back into the object so
 * later updates and deletes can find the row.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.measure.MeasureRepairer;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MEASURE_REPAIRER".
 */
public class MeasureRepairerDao extends AbstractDao<MeasureRepairer, Long> {

    public static final String TABLENAME = "MEASURE_REPAIRER";

    /**
     * Properties of entity MeasureRepairer.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property ordinals must match the column order in createTable and the cursor offsets read
         * below. Id is the primary key and maps to the "_id" column; the other properties map to
         * upper-case column names used in query conditions.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Project_id = new Property(1, Long.class, "project_id", false, "PROJECT_ID");
        public final static Property Task_id = new Property(2, Long.class, "task_id", false, "TASK_ID");
        public final static Property Role_type = new Property(3, Integer.class, "role_type", false, "ROLE_TYPE");
        public final static Property User_id = new Property(4, Long.class, "user_id", false, "USER_ID");
        public final static Property Update_at = new Property(5, Long.class, "update_at", false, "UPDATE_AT");
        public final static Property Delete_at = new Property(6, Long.class, "delete_at", false, "DELETE_AT");
    }


    public MeasureRepairerDao(DaoConfig config) {
        super(config);
    }

    public MeasureRepairerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except the key accepts NULL, which matches the boxed Long and Integer
        // fields. "_id" INTEGER PRIMARY KEY makes the column SQLite's rowid, so an insert with no
        // id gets one assigned.
        db.execSQL("CREATE TABLE " + constraint + "\"MEASURE_REPAIRER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PROJECT_ID\" INTEGER," + // 1: project_id
                "\"TASK_ID\" INTEGER," + // 2: task_id
                "\"ROLE_TYPE\" INTEGER," + // 3: role_type
                "\"USER_ID\" INTEGER," + // 4: user_id
                "\"UPDATE_AT\" INTEGER," + // 5: update_at
                "\"DELETE_AT\" INTEGER);"); // 6: delete_at
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEASURE_REPAIRER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MeasureRepairer entity) {
        // The statement is reused between entities, so old values are cleared first. A field left
        // unbound below is then written as NULL rather than as the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so SQLite picks the row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(2, project_id);
        }
        Long task_id = entity.getTask_id();
        if (task_id != null) {
            stmt.bindLong(3, task_id);
        }
        // The Integer is widened to long for binding; for example, role type 3 is bound as 3L and
        // stored in the INTEGER column.
        Integer role_type = entity.getRole_type();
        if (role_type != null) {
            stmt.bindLong(4, role_type);
        }
        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(5, user_id);
        }
        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(6, update_at);
        }
        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindLong(7, delete_at);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for a raw Android SQLiteStatement. The two
     * overloads must be kept in step when a column changes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MeasureRepairer entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(2, project_id);
        }
        Long task_id = entity.getTask_id();
        if (task_id != null) {
            stmt.bindLong(3, task_id);
        }
        Integer role_type = entity.getRole_type();
        if (role_type != null) {
            stmt.bindLong(4, role_type);
        }
        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(5, user_id);
        }
        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(6, update_at);
        }
        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindLong(7, delete_at);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads column 0 of the row, shifted by offset when the entity's columns do not start at
        // the first cursor column. A NULL key is returned as null rather than read as a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MeasureRepairer readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which matches the column order, and
        // each NULL column becomes a null field.
        MeasureRepairer entity = new MeasureRepairer( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // project_id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // task_id
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // role_type
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // user_id
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // update_at
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // delete_at
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MeasureRepairer entity, int offset) {
        // Refills an existing instance in place instead of creating one, using the same
        // column-to-field mapping as the constructor call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProject_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTask_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setRole_type(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setUser_id(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setUpdate_at(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setDelete_at(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
     }

    @Override
    protected final Long updateKeyAfterInsert(MeasureRepairer entity, long rowId) {
        // rowId is the value SQLite assigned or accepted for "_id". Storing it lets later update,
        // delete or refresh calls on this object find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MeasureRepairer entity) {
        // A null entity yields null rather than a key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MeasureRepairer entity) {
        // True once the object has an id, either from the caller or from updateKeyAfterInsert
        // after an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update instances of this entity and refresh them in place
        // through the readEntity overload that takes an existing object.
        return true;
    }

}
