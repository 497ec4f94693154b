package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.common.TodoSub;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TODO_SUB".
 */
public class TodoSubDao extends AbstractDao<TodoSub, String> {

    public static final String TABLENAME = "TODO_SUB";

    /**
     * Properties of entity TodoSub.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag; the column is named UUID rather than "_id" and is
         * TEXT, so it is not SQLite's row id.
         */
        public final static Property Uuid = new Property(0, String.class, "uuid", true, "UUID");
        public final static Property Task_id = new Property(1, Long.class, "task_id", false, "TASK_ID");
        public final static Property Module_name = new Property(2, String.class, "module_name", false, "MODULE_NAME");
        public final static Property Plan_end_on = new Property(3, Long.class, "plan_end_on", false, "PLAN_END_ON");
        public final static Property Condition_time = new Property(4, Long.class, "condition_time", false, "CONDITION_TIME");
        /**
         * Integer rather than int, so a missing status stays null in the entity and NULL in the
         * row.
         */
        public final static Property Status = new Property(5, Integer.class, "status", false, "STATUS");
    }


    public TodoSubDao(DaoConfig config) {
        super(config);
    }

    public TodoSubDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Six columns in ordinal order; only UUID carries a constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"TODO_SUB\" (" + //
                "\"UUID\" TEXT PRIMARY KEY NOT NULL ," + // 0: uuid
                "\"TASK_ID\" INTEGER," + // 1: task_id
                "\"MODULE_NAME\" TEXT," + // 2: module_name
                "\"PLAN_END_ON\" INTEGER," + // 3: plan_end_on
                "\"CONDITION_TIME\" INTEGER," + // 4: condition_time
                "\"STATUS\" INTEGER);"); // 5: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TODO_SUB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TodoSub entity) {
        // Clearing first makes each skipped null field bind as SQL NULL rather than keep the value
        // left on this reused statement by the previous entity.
        stmt.clearBindings();
        String uuid = entity.getUuid();
        // A null uuid is left unbound, and the UUID column's NOT NULL constraint rejects that, so
        // inserts need the key already set.
        if (uuid != null) {
            stmt.bindString(1, uuid);
        }
        Long task_id = entity.getTask_id();
        if (task_id != null) {
            stmt.bindLong(2, task_id);
        }
        String module_name = entity.getModule_name();
        if (module_name != null) {
            stmt.bindString(3, module_name);
        }
        Long plan_end_on = entity.getPlan_end_on();
        if (plan_end_on != null) {
            stmt.bindLong(4, plan_end_on);
        }
        Long condition_time = entity.getCondition_time();
        if (condition_time != null) {
            stmt.bindLong(5, condition_time);
        }
        Integer status = entity.getStatus();
        if (status != null) {
            // The Integer is unboxed and widened to long; SQLite stores it as INTEGER and
            // readEntity reads it back with getInt.
            stmt.bindLong(6, status);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TodoSub entity) {
        stmt.clearBindings();
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(1, uuid);
        }
        Long task_id = entity.getTask_id();
        if (task_id != null) {
            stmt.bindLong(2, task_id);
        }
        String module_name = entity.getModule_name();
        if (module_name != null) {
            stmt.bindString(3, module_name);
        }
        Long plan_end_on = entity.getPlan_end_on();
        if (plan_end_on != null) {
            stmt.bindLong(4, plan_end_on);
        }
        Long condition_time = entity.getCondition_time();
        if (condition_time != null) {
            stmt.bindLong(5, condition_time);
        }
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(6, status);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // There is no null check here because the key column is NOT NULL; offset is the first
        // column of this entity in the cursor row, e.g. offset 2 reads uuid from column 2.
        return cursor.getString(offset + 0);
    }    

    @Override
    public TodoSub readEntity(Cursor cursor, int offset) {
        // Each argument reads its column relative to offset, so a cursor can place this entity's
        // six columns anywhere in the row as long as they stay in this order.
        TodoSub entity = new TodoSub( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uuid
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // task_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // module_name
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // plan_end_on
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // condition_time
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5) // status
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TodoSub entity, int offset) {
        entity.setUuid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTask_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setModule_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPlan_end_on(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setCondition_time(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setStatus(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
     }

    @Override
    protected final String updateKeyAfterInsert(TodoSub entity, long rowId) {
        return entity.getUuid();
    }

    @Override
    public String getKey(TodoSub entity) {
        if(entity != null) {
            return entity.getUuid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TodoSub entity) {
        return entity.getUuid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
