/*
 * Maps OwnerTaskStock objects to the three-column OWNER_TASK_STOCK table through greenDAO's
 * AbstractDao. The table has no primary key, so the key type is Void and every key hook returns
 * null or false. Rows therefore carry no key the DAO could look them up by. Binding and reading
 * follow the ordinals 0 to 2 in Properties, with bind indexes one higher.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerTaskStock;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "OWNER_TASK_STOCK".
 */
public class OwnerTaskStockDao extends AbstractDao<OwnerTaskStock, Void> {

    public static final String TABLENAME = "OWNER_TASK_STOCK";

    /**
     * Properties of entity OwnerTaskStock.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * All three properties are plain ints mapped to NOT NULL INTEGER columns, and none is
         * marked as the primary key.
         */
        public final static Property Available = new Property(0, int.class, "available", false, "AVAILABLE");
        public final static Property Surplus = new Property(1, int.class, "surplus", false, "SURPLUS");
        public final static Property Used = new Property(2, int.class, "used", false, "USED");
    }


    public OwnerTaskStockDao(DaoConfig config) {
        super(config);
    }
    
    public OwnerTaskStockDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column is declared as a key, so the table has only SQLite's hidden rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"OWNER_TASK_STOCK\" (" + //
                "\"AVAILABLE\" INTEGER NOT NULL ," + // 0: available
                "\"SURPLUS\" INTEGER NOT NULL ," + // 1: surplus
                "\"USED\" INTEGER NOT NULL );"); // 2: used
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OWNER_TASK_STOCK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OwnerTaskStock entity) {
        // The three ints are always bound, widened to long, so no column is ever left NULL.
        // clearBindings still resets whatever the reused statement held before.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getAvailable());
        stmt.bindLong(2, entity.getSurplus());
        stmt.bindLong(3, entity.getUsed());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OwnerTaskStock entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getAvailable());
        stmt.bindLong(2, entity.getSurplus());
        stmt.bindLong(3, entity.getUsed());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // The table has no key column, so nothing is read and the cursor is ignored.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public OwnerTaskStock readEntity(Cursor cursor, int offset) {
        OwnerTaskStock entity = new OwnerTaskStock( //
            cursor.getInt(offset + 0), // available
            cursor.getInt(offset + 1), // surplus
            cursor.getInt(offset + 2) // used
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OwnerTaskStock entity, int offset) {
        entity.setAvailable(cursor.getInt(offset + 0));
        entity.setSurplus(cursor.getInt(offset + 1));
        entity.setUsed(cursor.getInt(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(OwnerTaskStock entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(OwnerTaskStock entity) {
        // Returns null for every entity, including a null one, because entities carry no key.
        return null;
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(OwnerTaskStock entity) {
        // Always false, so every entity of this table is treated as having no key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
