/*
 * Maps PollingTaskRole objects to the four-column POLLING_TASK_ROLE table for the greenDAO base
 * class. bindValues writes the fields as statement parameters 1 to 4 in column order, and
 * readEntity reads them back from a cursor offset, turning NULL columns into null fields. The id
 * is a boxed Long, so a new entity can be inserted with a null id. It then receives the row id
 * SQLite assigns, which updateKeyAfterInsert writes back.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.polling.PollingTaskRole;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "POLLING_TASK_ROLE".
 */
public class PollingTaskRoleDao extends AbstractDao<PollingTaskRole, Long> {

    public static final String TABLENAME = "POLLING_TASK_ROLE";

    /**
     * Properties of entity PollingTaskRole.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 are the column positions shared by createTable, bindValues (ordinal plus
         * one) and readEntity (offset plus ordinal); only Id is the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property User_id = new Property(1, Long.class, "user_id", false, "USER_ID");
        public final static Property Role_type = new Property(2, Integer.class, "role_type", false, "ROLE_TYPE");
        public final static Property Task_id = new Property(3, Long.class, "task_id", false, "TASK_ID");
    }


    public PollingTaskRoleDao(DaoConfig config) {
        super(config);
    }

    public PollingTaskRoleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" is INTEGER PRIMARY KEY without NOT NULL, so SQLite fills it with a new row id when
        // no value is bound.
        db.execSQL("CREATE TABLE " + constraint + "\"POLLING_TASK_ROLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" INTEGER," + // 1: user_id
                "\"ROLE_TYPE\" INTEGER," + // 2: role_type
                "\"TASK_ID\" INTEGER);"); // 3: task_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"POLLING_TASK_ROLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PollingTaskRole entity) {
        // Clear so that a reused statement does not carry the previous entity's id or other values
        // into a field that is null now.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id is left unbound, which makes SQLite choose the key: with rows 1 to 7 present,
        // the new row usually gets 8.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(2, user_id);
        }
        Integer role_type = entity.getRole_type();
        if (role_type != null) {
            stmt.bindLong(3, role_type);
        }
        Long task_id = entity.getTask_id();
        if (task_id != null) {
            stmt.bindLong(4, task_id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PollingTaskRole entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(2, user_id);
        }
        Integer role_type = entity.getRole_type();
        if (role_type != null) {
            stmt.bindLong(3, role_type);
        }
        Long task_id = entity.getTask_id();
        if (task_id != null) {
            stmt.bindLong(4, task_id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Checked for NULL to match the boxed key type, so a cursor column without a value yields
        // null instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PollingTaskRole readEntity(Cursor cursor, int offset) {
        // Every column is nullable and boxed, so each is guarded by isNull before it is read.
        PollingTaskRole entity = new PollingTaskRole( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // user_id
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // role_type
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // task_id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PollingTaskRole entity, int offset) {
        // In-place refresh with the same mapping as the constructor call above; keep the two in
        // step.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setRole_type(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setTask_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(PollingTaskRole entity, long rowId) {
        // rowId is the value SQLite stored in "_id", whether bound from the entity or assigned, so
        // after this call getId matches the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PollingTaskRole entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PollingTaskRole entity) {
        // A null id means the entity has no key yet, as before its first insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets the base class push the assigned key back through setId after an insert.
        return true;
    }

}
