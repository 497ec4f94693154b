/*
 * Maps OwnerTaskConfig entities, each holding only an edit deadline as a long, to the one-column
 * OWNER_TASK_CONFIG table for greenDAO. The table has no primary key, so the key type is Void and
 * the key methods report no key.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerTaskConfig;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class OwnerTaskConfigDao extends AbstractDao<OwnerTaskConfig, Void> {

    public static final String TABLENAME = "OWNER_TASK_CONFIG";

    /**
     * Properties of entity OwnerTaskConfig.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * This is the only property. Ordinal 0 is its cursor offset, and ordinal plus one gives
         * its bind index.
         */
        public final static Property Edit_deadline = new Property(0, long.class, "edit_deadline", false, "EDIT_DEADLINE");
    }


    public OwnerTaskConfigDao(DaoConfig config) {
        super(config);
    }
    
    public OwnerTaskConfigDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The single column is NOT NULL, and nothing in the schema limits the table to one row.
        db.execSQL("CREATE TABLE " + constraint + "\"OWNER_TASK_CONFIG\" (" +
                "\"EDIT_DEADLINE\" INTEGER NOT NULL );"); // 0: edit_deadline
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OWNER_TASK_CONFIG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OwnerTaskConfig entity) {
        // Clearing before binding removes any value left from the previous use of this reused
        // statement.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getEdit_deadline());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OwnerTaskConfig entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getEdit_deadline());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column to read, so the key is always null.
        return null;
    }    

    @Override
    public OwnerTaskConfig readEntity(Cursor cursor, int offset) {
        OwnerTaskConfig entity = new OwnerTaskConfig(
            cursor.getLong(offset + 0) // edit_deadline
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OwnerTaskConfig entity, int offset) {
        entity.setEdit_deadline(cursor.getLong(offset + 0));
     }
    
    /**
     * There is no key field to receive the row id from the insert, so the row id is dropped.
     */
    @Override
    protected final Void updateKeyAfterInsert(OwnerTaskConfig entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(OwnerTaskConfig entity) {
        return null;
    }

    /**
     * Together with getKey returning null, returning false here means an entity of this type is
     * never identified by key.
     */
    @Override
    public boolean hasKey(OwnerTaskConfig entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
