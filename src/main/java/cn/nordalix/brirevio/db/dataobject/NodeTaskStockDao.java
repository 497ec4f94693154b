/*
 * Maps NodeTaskStock objects, each holding three int counters, to the NODE_TASK_STOCK table, which
 * has no primary key column. Writing binds available, surplus and used as parameters 1 to 3, and
 * reading builds or refills an object from cursor columns offset to offset+2, all in the same
 * order as the CREATE statement. The key methods return null or false for every entity, so this
 * DAO never reports an identity for any row.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeTaskStock;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "NODE_TASK_STOCK".
 */
public class NodeTaskStockDao extends AbstractDao<NodeTaskStock, Void> {

    public static final String TABLENAME = "NODE_TASK_STOCK";

    /**
     * Properties of entity NodeTaskStock.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Available = new Property(0, int.class, "available", false, "AVAILABLE");
        public final static Property Surplus = new Property(1, int.class, "surplus", false, "SURPLUS");
        public final static Property Used = new Property(2, int.class, "used", false, "USED");
    }


    public NodeTaskStockDao(DaoConfig config) {
        super(config);
    }
    
    public NodeTaskStockDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // There is no _id or PRIMARY KEY column, so SQLite keeps only its hidden rowid, which this
        // DAO never reads.
        db.execSQL("CREATE TABLE " + constraint + "\"NODE_TASK_STOCK\" (" + //
                "\"AVAILABLE\" INTEGER NOT NULL ," + // 0: available
                "\"SURPLUS\" INTEGER NOT NULL ," + // 1: surplus
                "\"USED\" INTEGER NOT NULL );"); // 2: used
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NODE_TASK_STOCK\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, NodeTaskStock entity) {
        // All three columns are NOT NULL ints, so none is skipped; parameter n holds column
        // ordinal n-1.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getAvailable());
        stmt.bindLong(2, entity.getSurplus());
        stmt.bindLong(3, entity.getUsed());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NodeTaskStock entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement; both must keep the
        // same order.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getAvailable());
        stmt.bindLong(2, entity.getSurplus());
        stmt.bindLong(3, entity.getUsed());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // With no key column there is nothing to read, so the key type is Void and the result is
        // always null.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public NodeTaskStock readEntity(Cursor cursor, int offset) {
        // Cursor columns offset, offset+1 and offset+2 feed the constructor as available, surplus
        // and used.
        NodeTaskStock entity = new NodeTaskStock( //
            cursor.getInt(offset + 0), // available
            cursor.getInt(offset + 1), // surplus
            cursor.getInt(offset + 2) // used
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, NodeTaskStock entity, int offset) {
        entity.setAvailable(cursor.getInt(offset + 0));
        entity.setSurplus(cursor.getInt(offset + 1));
        entity.setUsed(cursor.getInt(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(NodeTaskStock entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(NodeTaskStock entity) {
        // Returns null even for an entity that was just inserted, because updateKeyAfterInsert
        // records nothing.
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(NodeTaskStock entity) {
        // Always false, consistent with getKey returning null for every entity.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
