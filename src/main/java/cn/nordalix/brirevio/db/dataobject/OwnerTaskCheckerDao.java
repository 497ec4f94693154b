/*
 * Maps OwnerTaskChecker entities to the OWNER_TASK_CHECKER table for greenDAO. The table has seven
 * NOT NULL INTEGER columns, and the first, _id, is the primary key behind the Long key type. The
 * static methods create and drop the table. The bindValues overloads copy every field into a
 * statement in column order. readKey and readEntity read the fields back starting at a cursor
 * offset. After an insert, updateKeyAfterInsert writes the new row id into the entity.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerTaskChecker;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class OwnerTaskCheckerDao extends AbstractDao<OwnerTaskChecker, Long> {

    public static final String TABLENAME = "OWNER_TASK_CHECKER";

    /**
     * Properties of entity OwnerTaskChecker.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals equal cursor offsets, and each bind index is the ordinal plus one; for example,
         * User_id at ordinal 3 is read at offset + 3 and bound at index 4. Id is the only property
         * flagged as primary key, and it maps to the _id column.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Project_id = new Property(1, long.class, "project_id", false, "PROJECT_ID");
        public final static Property Task_id = new Property(2, long.class, "task_id", false, "TASK_ID");
        public final static Property User_id = new Property(3, long.class, "user_id", false, "USER_ID");
        public final static Property Create_at = new Property(4, long.class, "create_at", false, "CREATE_AT");
        public final static Property Update_at = new Property(5, long.class, "update_at", false, "UPDATE_AT");
        public final static Property Delete_at = new Property(6, long.class, "delete_at", false, "DELETE_AT");
    }


    public OwnerTaskCheckerDao(DaoConfig config) {
        super(config);
    }
    
    public OwnerTaskCheckerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // In SQLite an INTEGER PRIMARY KEY column aliases the row id, so _id and the row id
        // returned by an insert are the same value.
        db.execSQL("CREATE TABLE " + constraint + "\"OWNER_TASK_CHECKER\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"PROJECT_ID\" INTEGER NOT NULL ," + // 1: project_id
                "\"TASK_ID\" INTEGER NOT NULL ," + // 2: task_id
                "\"USER_ID\" INTEGER NOT NULL ," + // 3: user_id
                "\"CREATE_AT\" INTEGER NOT NULL ," + // 4: create_at
                "\"UPDATE_AT\" INTEGER NOT NULL ," + // 5: update_at
                "\"DELETE_AT\" INTEGER NOT NULL );"); // 6: delete_at
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OWNER_TASK_CHECKER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OwnerTaskChecker entity) {
        // Every field is a primitive long, so every parameter, id included, is bound on each call.
        // clearBindings first resets the reused statement.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getProject_id());
        stmt.bindLong(3, entity.getTask_id());
        stmt.bindLong(4, entity.getUser_id());
        stmt.bindLong(5, entity.getCreate_at());
        stmt.bindLong(6, entity.getUpdate_at());
        stmt.bindLong(7, entity.getDelete_at());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OwnerTaskChecker entity) {
        stmt.clearBindings();
        // Must mirror the DatabaseStatement overload above; when one changes, the other must
        // change too.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getProject_id());
        stmt.bindLong(3, entity.getTask_id());
        stmt.bindLong(4, entity.getUser_id());
        stmt.bindLong(5, entity.getCreate_at());
        stmt.bindLong(6, entity.getUpdate_at());
        stmt.bindLong(7, entity.getDelete_at());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is in the first column of this entity's part of the row.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public OwnerTaskChecker readEntity(Cursor cursor, int offset) {
        // Values are passed in column order. Every column is NOT NULL, so no isNull checks are
        // made here.
        OwnerTaskChecker entity = new OwnerTaskChecker(
            cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // project_id
            cursor.getLong(offset + 2), // task_id
            cursor.getLong(offset + 3), // user_id
            cursor.getLong(offset + 4), // create_at
            cursor.getLong(offset + 5), // update_at
            cursor.getLong(offset + 6) // delete_at
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OwnerTaskChecker entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setProject_id(cursor.getLong(offset + 1));
        entity.setTask_id(cursor.getLong(offset + 2));
        entity.setUser_id(cursor.getLong(offset + 3));
        entity.setCreate_at(cursor.getLong(offset + 4));
        entity.setUpdate_at(cursor.getLong(offset + 5));
        entity.setDelete_at(cursor.getLong(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(OwnerTaskChecker entity, long rowId) {
        // Because _id aliases the row id, copying the row id back makes the entity's id match the
        // stored row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(OwnerTaskChecker entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OwnerTaskChecker entity) {
        // Calling hasKey on this DAO always throws UnsupportedOperationException, so callers
        // cannot use it to test entities of this type.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
