/*
 * Maps NodeHouseName entities to the six-column NODE_HOUSE_NAME SQLite table through greenDAO's
 * AbstractDao, which calls these hooks while it inserts, loads and updates rows. The Properties
 * ordinals, the column order in createTable, the parameter positions in bindValues and the cursor
 * offsets in readEntity must stay aligned: ordinal n is bound at position n+1 and read at
 * offset+n. The long _id column is the key, and after an insert the SQLite row id is written back
 * into the entity. NAME is the only column that may hold NULL.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeHouseName;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "NODE_HOUSE_NAME".
 */
public class NodeHouseNameDao extends AbstractDao<NodeHouseName, Long> {

    public static final String TABLENAME = "NODE_HOUSE_NAME";

    /**
     * Properties of entity NodeHouseName.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag makes id the key; its column is named _id, while
         * every other property uses its upper-cased name.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        /**
         * Name is the only nullable field; each other property maps a primitive long to a NOT NULL
         * column.
         */
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Client_create_at = new Property(2, long.class, "client_create_at", false, "CLIENT_CREATE_AT");
        public final static Property Create_at = new Property(3, long.class, "create_at", false, "CREATE_AT");
        public final static Property Update_at = new Property(4, long.class, "update_at", false, "UPDATE_AT");
        public final static Property Delete_at = new Property(5, long.class, "delete_at", false, "DELETE_AT");
    }


    public NodeHouseNameDao(DaoConfig config) {
        super(config);
    }

    /**
     * Used when the DAO is created inside a DaoSession; this class keeps no reference of its own
     * to the session.
     */
    public NodeHouseNameDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS, so running it against an
        // existing table does nothing instead of raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"NODE_HOUSE_NAME\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"CLIENT_CREATE_AT\" INTEGER NOT NULL ," + // 2: client_create_at
                "\"CREATE_AT\" INTEGER NOT NULL ," + // 3: create_at
                "\"UPDATE_AT\" INTEGER NOT NULL ," + // 4: update_at
                "\"DELETE_AT\" INTEGER NOT NULL);"); // 5: delete_at
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NODE_HOUSE_NAME\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NodeHouseName entity) {
        // Parameters are cleared first because the name binding is skipped when name is null; a
        // cleared parameter binds as SQL NULL, so a null name is stored as NULL and not as a value
        // left over from an earlier use of the statement.
        stmt.clearBindings();
        // The id is a primitive long and is always bound, so the inserted row takes the entity's
        // own id as its _id.
        stmt.bindLong(1, entity.getId());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getClient_create_at());
        stmt.bindLong(4, entity.getCreate_at());
        stmt.bindLong(5, entity.getUpdate_at());
        stmt.bindLong(6, entity.getDelete_at());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NodeHouseName entity) {
        // Same bindings as the DatabaseStatement overload, for a plain Android SQLiteStatement;
        // the two must change together.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getClient_create_at());
        stmt.bindLong(4, entity.getCreate_at());
        stmt.bindLong(5, entity.getUpdate_at());
        stmt.bindLong(6, entity.getDelete_at());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    @Override
    public NodeHouseName readEntity(Cursor cursor, int offset) {
        // Columns are read relative to offset so the entity can start partway along a row; with
        // offset 4, name comes from column 5 and delete_at from column 9. A NULL NAME becomes a
        // null String.
        NodeHouseName entity = new NodeHouseName( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getLong(offset + 2), // client_create_at
            cursor.getLong(offset + 3), // create_at
            cursor.getLong(offset + 4), // update_at
            cursor.getLong(offset + 5) // delete_at
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NodeHouseName entity, int offset) {
        // Fills an existing entity from the same columns as the constructor path above,
        // overwriting every field instead of allocating a new object.
        entity.setId(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setClient_create_at(cursor.getLong(offset + 2));
        entity.setCreate_at(cursor.getLong(offset + 3));
        entity.setUpdate_at(cursor.getLong(offset + 4));
        entity.setDelete_at(cursor.getLong(offset + 5));
     }

    @Override
    protected final Long updateKeyAfterInsert(NodeHouseName entity, long rowId) {
        // Because _id is an INTEGER PRIMARY KEY, the row id SQLite reports is the _id itself, so
        // copying it back keeps the entity and its row in step.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NodeHouseName entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NodeHouseName entity) {
        // Every call throws, so no caller can use this method to test whether a NodeHouseName
        // already has a key.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
