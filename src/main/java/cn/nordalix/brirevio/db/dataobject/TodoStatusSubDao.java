package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.common.TodoStatusSub;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TODO_STATUS_SUB".
 */
public class TodoStatusSubDao extends AbstractDao<TodoStatusSub, Long> {

    public static final String TABLENAME = "TODO_STATUS_SUB";

    /**
     * Properties of entity TodoStatusSub.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set; column "_id" is declared INTEGER PRIMARY KEY,
         * which in SQLite makes it the table's row id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Module_app_name = new Property(1, String.class, "module_app_name", false, "MODULE_APP_NAME");
        /**
         * Primitive int, so the column is NOT NULL and the value is always bound and read without
         * a null check.
         */
        public final static Property Total_check_cnt = new Property(2, int.class, "total_check_cnt", false, "TOTAL_CHECK_CNT");
    }


    public TodoStatusSubDao(DaoConfig config) {
        super(config);
    }

    public TodoStatusSubDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TODO_STATUS_SUB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"MODULE_APP_NAME\" TEXT," + // 1: module_app_name
                "\"TOTAL_CHECK_CNT\" INTEGER NOT NULL);"); // 2: total_check_cnt
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TODO_STATUS_SUB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TodoStatusSub entity) {
        // Statements are reused across entities, so bindings are cleared first; any slot skipped
        // below then binds as SQL NULL instead of keeping the previous entity's value. Bind
        // indexes are the property ordinal plus one, since SQLite counts parameters from 1.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves "_id" unbound and NULL, so SQLite picks the row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String module_app_name = entity.getModule_app_name();
        if (module_app_name != null) {
            stmt.bindString(2, module_app_name);
        }
        stmt.bindLong(3, entity.getTotal_check_cnt());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TodoStatusSub entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String module_app_name = entity.getModule_app_name();
        if (module_app_name != null) {
            stmt.bindString(2, module_app_name);
        }
        stmt.bindLong(3, entity.getTotal_check_cnt());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, e.g. offset 3 reads id
        // from column 3 and total_check_cnt from column 5.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TodoStatusSub readEntity(Cursor cursor, int offset) {
        TodoStatusSub entity = new TodoStatusSub( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // module_app_name
            cursor.getInt(offset + 2) // total_check_cnt
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TodoStatusSub entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setModule_app_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTotal_check_cnt(cursor.getInt(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(TodoStatusSub entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TodoStatusSub entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TodoStatusSub entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
