/*
 * Maps RoutingTask entities to the ROUTING_TASK table, keyed by a nullable Long id stored in
 * "_id", the SQLite rowid alias. A task can be inserted without an id: the key parameter stays
 * unbound, SQLite assigns a rowid, and updateKeyAfterInsert writes it back into the entity. Every
 * field is boxed or String and every column accepts NULL. bindValues therefore skips nulls, and
 * both readEntity forms check isNull for each column. Each Property ordinal is the column's
 * position in createTable, its bind index minus one, and its cursor column relative to offset.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.routing.RoutingTask;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ROUTING_TASK".
 */
public class RoutingTaskDao extends AbstractDao<RoutingTask, Long> {

    /**
     * Must equal the quoted name written literally in createTable and dropTable.
     */
    public static final String TABLENAME = "ROUTING_TASK";

    /**
     * Properties of entity RoutingTask.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id has ordinal 0 and the SQL column "_id". Status, at ordinal 9, is bound as parameter
         * 10 and read from offset + 9.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Task_group_id = new Property(2, Long.class, "task_group_id", false, "TASK_GROUP_ID");
        public final static Property Project_id = new Property(3, Long.class, "project_id", false, "PROJECT_ID");
        public final static Property Project_name = new Property(4, String.class, "project_name", false, "PROJECT_NAME");
        public final static Property Section_id = new Property(5, Long.class, "section_id", false, "SECTION_ID");
        public final static Property Section_name = new Property(6, String.class, "section_name", false, "SECTION_NAME");
        public final static Property Start_time = new Property(7, Long.class, "start_time", false, "START_TIME");
        public final static Property End_time = new Property(8, Long.class, "end_time", false, "END_TIME");
        public final static Property Status = new Property(9, Integer.class, "status", false, "STATUS");
    }


    public RoutingTaskDao(DaoConfig config) {
        super(config);
    }

    public RoutingTaskDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" is INTEGER PRIMARY KEY without NOT NULL, so it aliases the rowid, and a NULL on
        // insert makes SQLite pick the value.
        db.execSQL("CREATE TABLE " + constraint + "\"ROUTING_TASK\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"TASK_GROUP_ID\" INTEGER," + // 2: task_group_id
                "\"PROJECT_ID\" INTEGER," + // 3: project_id
                "\"PROJECT_NAME\" TEXT," + // 4: project_name
                "\"SECTION_ID\" INTEGER," + // 5: section_id
                "\"SECTION_NAME\" TEXT," + // 6: section_name
                "\"START_TIME\" INTEGER," + // 7: start_time
                "\"END_TIME\" INTEGER," + // 8: end_time
                "\"STATUS\" INTEGER);"); // 9: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ROUTING_TASK\"";
        db.execSQL(sql);
    }

    /**
     * clearBindings resets the reused statement, so each null field, including the id, is stored
     * as NULL rather than keeping the previous task's value. For example, a new task with id null
     * and status 2 leaves parameter 1 unbound, letting SQLite choose the id, and binds 2 to
     * parameter 10. The Integer status is widened to long by bindLong.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, RoutingTask entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        Long task_group_id = entity.getTask_group_id();
        if (task_group_id != null) {
            stmt.bindLong(3, task_group_id);
        }
        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(4, project_id);
        }
        String project_name = entity.getProject_name();
        if (project_name != null) {
            stmt.bindString(5, project_name);
        }
        Long section_id = entity.getSection_id();
        if (section_id != null) {
            stmt.bindLong(6, section_id);
        }
        String section_name = entity.getSection_name();
        if (section_name != null) {
            stmt.bindString(7, section_name);
        }
        Long start_time = entity.getStart_time();
        if (start_time != null) {
            stmt.bindLong(8, start_time);
        }
        Long end_time = entity.getEnd_time();
        if (end_time != null) {
            stmt.bindLong(9, end_time);
        }
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(10, status);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for SQLiteStatement; the ten bindings must stay in
     * the same order in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RoutingTask entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        Long task_group_id = entity.getTask_group_id();
        if (task_group_id != null) {
            stmt.bindLong(3, task_group_id);
        }
        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(4, project_id);
        }
        String project_name = entity.getProject_name();
        if (project_name != null) {
            stmt.bindString(5, project_name);
        }
        Long section_id = entity.getSection_id();
        if (section_id != null) {
            stmt.bindLong(6, section_id);
        }
        String section_name = entity.getSection_name();
        if (section_name != null) {
            stmt.bindString(7, section_name);
        }
        Long start_time = entity.getStart_time();
        if (start_time != null) {
            stmt.bindLong(8, start_time);
        }
        Long end_time = entity.getEnd_time();
        if (end_time != null) {
            stmt.bindLong(9, end_time);
        }
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(10, status);
        }
    }

    /**
     * This checks isNull because the key type is nullable, and returns null for a NULL "_id".
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * offset is the cursor index of this entity's first column, so the same code reads these ten
     * columns wherever they start in the row. Each column goes through isNull, so a NULL
     * START_TIME yields a null Long rather than 0.
     */
    @Override
    public RoutingTask readEntity(Cursor cursor, int offset) {
        RoutingTask entity = new RoutingTask( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // task_group_id
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // project_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // project_name
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // section_id
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // section_name
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // start_time
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // end_time
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9) // status
        );
        return entity;
    }

    /**
     * Uses the same column order and null handling, but writes into an existing instance.
     */
    @Override
    public void readEntity(Cursor cursor, RoutingTask entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTask_group_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setProject_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setProject_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSection_id(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setSection_name(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStart_time(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setEnd_time(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setStatus(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
     }

    /**
     * Stores the rowid SQLite reported as the entity's id. A task inserted with id null comes back
     * holding the rowid SQLite assigned. A task inserted with id 15 gets 15 back, because the
     * rowid alias took the bound value.
     */
    @Override
    protected final Long updateKeyAfterInsert(RoutingTask entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null both for a null entity and for a task with no id set.
     */
    @Override
    public Long getKey(RoutingTask entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * A task counts as keyed exactly when its id is non-null, which is always true after
     * updateKeyAfterInsert has run.
     */
    @Override
    public boolean hasKey(RoutingTask entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
