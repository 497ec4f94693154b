/*
 * Maps PollingTaskGroup objects to rows of the POLLING_TASK_GROUP table for the greenDAO base
 * class, which runs inserts, updates, loads and deletes through the overrides here. Writing goes
 * through bindValues, which fills statement parameters 1 to 7 in the same order as the columns
 * made by createTable. Reading goes through readEntity, which pulls the same seven columns back
 * from a cursor, starting at a given offset. The primary key is the primitive long id stored in
 * "_id", so it is always written, and after an insert updateKeyAfterInsert copies SQLite's row id
 * back into the entity.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.polling.PollingTaskGroup;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "POLLING_TASK_GROUP".
 */
public class PollingTaskGroupDao extends AbstractDao<PollingTaskGroup, Long> {

    /**
     * Read by the DaoConfig passed to the constructors, so it must equal the name written into the
     * SQL of createTable and dropTable.
     */
    public static final String TABLENAME = "POLLING_TASK_GROUP";

    /**
     * Properties of entity PollingTaskGroup.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its column index, matching the column order in
         * createTable, the 1-based bind index minus one in bindValues, and the cursor offset in
         * readEntity; only Id is flagged as primary key, and it maps to the "_id" column.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Project_id = new Property(2, Long.class, "project_id", false, "PROJECT_ID");
        public final static Property Status = new Property(3, Integer.class, "status", false, "STATUS");
        public final static Property Create_at = new Property(4, Long.class, "create_at", false, "CREATE_AT");
        public final static Property Update_at = new Property(5, Long.class, "update_at", false, "UPDATE_AT");
        public final static Property Delete_at = new Property(6, Long.class, "delete_at", false, "DELETE_AT");
    }


    /**
     * Form for use without a session; the form below also hands the session to the base class.
     */
    public PollingTaskGroupDao(DaoConfig config) {
        super(config);
    }

    public PollingTaskGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes "CREATE TABLE IF NOT EXISTS ...", so running it on
        // an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" is declared INTEGER PRIMARY KEY, which SQLite treats as the row id, so the rowId
        // returned by an insert equals the stored key; every other column allows NULL and matches
        // a boxed getter.
        db.execSQL("CREATE TABLE " + constraint + "\"POLLING_TASK_GROUP\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"PROJECT_ID\" INTEGER," + // 2: project_id
                "\"STATUS\" INTEGER," + // 3: status
                "\"CREATE_AT\" INTEGER," + // 4: create_at
                "\"UPDATE_AT\" INTEGER," + // 5: update_at
                "\"DELETE_AT\" INTEGER);"); // 6: delete_at
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw; true makes the call
        // silent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"POLLING_TASK_GROUP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PollingTaskGroup entity) {
        // Clearing first matters when a statement is reused: a field that is null now would
        // otherwise keep the value bound for the previous entity instead of being written as NULL.
        stmt.clearBindings();
        // id is a primitive, so it is bound unconditionally; an entity whose id was never set is
        // inserted with key 0 rather than a key chosen by SQLite.
        stmt.bindLong(1, entity.getId());
        String name = entity.getName();
        // Null fields are left unbound, which SQLite stores as NULL.
        if (name != null) {
            stmt.bindString(2, name);
        }
        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(3, project_id);
        }
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(4, status);
        }
        Long create_at = entity.getCreate_at();
        if (create_at != null) {
            stmt.bindLong(5, create_at);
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
    protected final void bindValues(SQLiteStatement stmt, PollingTaskGroup entity) {
        // Same binding as the DatabaseStatement overload above, for Android's own statement type;
        // the two must keep identical indexes.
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
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(4, status);
        }
        Long create_at = entity.getCreate_at();
        if (create_at != null) {
            stmt.bindLong(5, create_at);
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
        // The key column is NOT NULL, so no isNull check is made; offset is where this entity's
        // columns start in the cursor row, 0 for a plain load.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public PollingTaskGroup readEntity(Cursor cursor, int offset) {
        // Each nullable column is tested with isNull first, because getLong or getInt return
        // primitives and could never yield null for the boxed field.
        PollingTaskGroup entity = new PollingTaskGroup( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // project_id
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // status
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // create_at
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // update_at
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // delete_at
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PollingTaskGroup entity, int offset) {
        // Refreshes an existing instance in place with the same column mapping as the constructor
        // call above, so both readers must change together.
        entity.setId(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProject_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setStatus(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setCreate_at(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setUpdate_at(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setDelete_at(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
     }

    @Override
    protected final Long updateKeyAfterInsert(PollingTaskGroup entity, long rowId) {
        // Because "_id" aliases the row id, the rowId equals the bound id: an entity inserted with
        // id 42 gets 42 back here.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PollingTaskGroup entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PollingTaskGroup entity) {
        // A primitive long id can never be null, so there is no null test to make and every call
        // throws.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class use setters such as setId, as in
        // updateKeyAfterInsert, on these entities.
        return true;
    }

}
