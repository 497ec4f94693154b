/*
 * Moves NodeMeasureItem objects into and out of the NODE_MEASURE_ITEM SQLite table via greenDAO's
 * AbstractDao, keyed by a long id held in _id. A write goes from an entity through bindValues into
 * a prepared statement, and a read goes from a cursor row through readEntity back into an entity.
 * Both follow the fourteen-column layout declared in createTable and mirrored by Properties, with
 * ordinal n read at cursor offset n and bound at index n + 1. After an insert,
 * updateKeyAfterInsert copies the new rowid into the entity so later updates address the same row.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeMeasureItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class NodeMeasureItemDao extends AbstractDao<NodeMeasureItem, Long> {

    /**
     * The table name, repeated quoted inside the createTable and dropTable SQL.
     */
    public static final String TABLENAME = "NODE_MEASURE_ITEM";

    /**
     * Creates the DAO from its table configuration; the other constructor also hands over the
     * owning DaoSession.
     */
    public NodeMeasureItemDao(DaoConfig config) {
        super(config);
    }
    
    public NodeMeasureItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists turns the statement into CREATE TABLE IF NOT EXISTS, making repeated
        // creation on an existing database a no-op instead of an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only VALUE and TASK_UUID are nullable TEXT; the ids, the server and client timestamps
        // and NEED_UPDATE are NOT NULL INTEGER columns, and _id as INTEGER PRIMARY KEY is SQLite's
        // rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"NODE_MEASURE_ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"PROJECT_ID\" INTEGER NOT NULL ," + // 1: project_id
                "\"TASK_ID\" INTEGER NOT NULL ," + // 2: task_id
                "\"USER_ID\" INTEGER NOT NULL ," + // 3: user_id
                "\"AREA_CLASS_ID\" INTEGER NOT NULL ," + // 4: area_class_id
                "\"CLASSIFY_ID\" INTEGER NOT NULL ," + // 5: classify_id
                "\"VALUE\" TEXT," + // 6: value
                "\"CLIENT_CREATE_AT\" INTEGER NOT NULL ," + // 7: client_create_at
                "\"CREATE_AT\" INTEGER NOT NULL ," + // 8: create_at
                "\"UPDATE_AT\" INTEGER NOT NULL ," + // 9: update_at
                "\"CLIENT_UPDATE_AT\" INTEGER NOT NULL ," + // 10: client_update_at
                "\"DELETE_AT\" INTEGER NOT NULL ," + // 11: delete_at
                "\"TASK_UUID\" TEXT," + // 12: task_uuid
                "\"NEED_UPDATE\" INTEGER NOT NULL );"); // 13: need_update
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists the DROP does not fail when the table is absent; the data is removed
        // either way.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NODE_MEASURE_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NodeMeasureItem entity) {
        // Bindings survive between uses of a prepared statement, so they are cleared first;
        // otherwise a null value or task_uuid, left unbound below, would carry over the previous
        // entity's string instead of NULL.
        stmt.clearBindings();
 
        // Indices are one-based and follow the column order: ordinal 0 (_id) binds at 1, ordinal 6
        // (VALUE) at 7, ordinal 13 (NEED_UPDATE) at 14.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getProject_id());
        stmt.bindLong(3, entity.getTask_id());
        stmt.bindLong(4, entity.getUser_id());
        stmt.bindLong(5, entity.getArea_class_id());
        stmt.bindLong(6, entity.getClassify_id());
 
        String value = entity.getValue();
        // Only a non-null value is bound, so a null value is stored as NULL.
        if (value != null) {
            stmt.bindString(7, value);
        }
        stmt.bindLong(8, entity.getClient_create_at());
        stmt.bindLong(9, entity.getCreate_at());
        stmt.bindLong(10, entity.getUpdate_at());
        stmt.bindLong(11, entity.getClient_update_at());
        stmt.bindLong(12, entity.getDelete_at());
 
        String task_uuid = entity.getTask_uuid();
        // TASK_UUID is ordinal 12, hence bind index 13; a null UUID stays NULL in the row.
        if (task_uuid != null) {
            stmt.bindString(13, task_uuid);
        }
        stmt.bindLong(14, entity.getNeed_update());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NodeMeasureItem entity) {
        // Same steps as the DatabaseStatement overload, for Android's SQLiteStatement; any change
        // to one must be copied to the other or the two write paths will store different rows.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getProject_id());
        stmt.bindLong(3, entity.getTask_id());
        stmt.bindLong(4, entity.getUser_id());
        stmt.bindLong(5, entity.getArea_class_id());
        stmt.bindLong(6, entity.getClassify_id());
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(7, value);
        }
        stmt.bindLong(8, entity.getClient_create_at());
        stmt.bindLong(9, entity.getCreate_at());
        stmt.bindLong(10, entity.getUpdate_at());
        stmt.bindLong(11, entity.getClient_update_at());
        stmt.bindLong(12, entity.getDelete_at());
 
        String task_uuid = entity.getTask_uuid();
        if (task_uuid != null) {
            stmt.bindString(13, task_uuid);
        }
        stmt.bindLong(14, entity.getNeed_update());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads _id at the start of this entity's columns; a non-zero offset covers cursors where
        // those columns follow others.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public NodeMeasureItem readEntity(Cursor cursor, int offset) {
        // Column ordinals are added to offset, so with offset 2 classify_id comes from column 7
        // and task_uuid from column 14; the two TEXT columns are checked with isNull so a stored
        // NULL comes back as null.
        NodeMeasureItem entity = new NodeMeasureItem( //
            cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // project_id
            cursor.getLong(offset + 2), // task_id
            cursor.getLong(offset + 3), // user_id
            cursor.getLong(offset + 4), // area_class_id
            cursor.getLong(offset + 5), // classify_id
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // value
            cursor.getLong(offset + 7), // client_create_at
            cursor.getLong(offset + 8), // create_at
            cursor.getLong(offset + 9), // update_at
            cursor.getLong(offset + 10), // client_update_at
            cursor.getLong(offset + 11), // delete_at
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // task_uuid
            cursor.getInt(offset + 13) // need_update
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, NodeMeasureItem entity, int offset) {
        // Overwrites every field of an existing entity from the same layout instead of allocating
        // a new one.
        entity.setId(cursor.getLong(offset + 0));
        entity.setProject_id(cursor.getLong(offset + 1));
        entity.setTask_id(cursor.getLong(offset + 2));
        entity.setUser_id(cursor.getLong(offset + 3));
        entity.setArea_class_id(cursor.getLong(offset + 4));
        entity.setClassify_id(cursor.getLong(offset + 5));
        entity.setValue(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setClient_create_at(cursor.getLong(offset + 7));
        entity.setCreate_at(cursor.getLong(offset + 8));
        entity.setUpdate_at(cursor.getLong(offset + 9));
        entity.setClient_update_at(cursor.getLong(offset + 10));
        entity.setDelete_at(cursor.getLong(offset + 11));
        entity.setTask_uuid(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setNeed_update(cursor.getInt(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(NodeMeasureItem entity, long rowId) {
        // The insert's rowid becomes the entity's id and the returned key, keeping the object tied
        // to the row just written.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(NodeMeasureItem entity) {
        // A null entity returns a null key rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public boolean hasKey(NodeMeasureItem entity) {
        // Throws UnsupportedOperationException for every entity, whatever its id holds.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** Properties of entity NodeMeasureItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 13 match createTable's column order and the cursor offsets; Id alone is
         * the primary key and maps to _id, while every other property uses its upper-case column
         * name.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Project_id = new Property(1, long.class, "project_id", false, "PROJECT_ID");
        public final static Property Task_id = new Property(2, long.class, "task_id", false, "TASK_ID");
        public final static Property User_id = new Property(3, long.class, "user_id", false, "USER_ID");
        public final static Property Area_class_id = new Property(4, long.class, "area_class_id", false, "AREA_CLASS_ID");
        public final static Property Classify_id = new Property(5, long.class, "classify_id", false, "CLASSIFY_ID");
        public final static Property Value = new Property(6, String.class, "value", false, "VALUE");
        public final static Property Client_create_at = new Property(7, long.class, "client_create_at", false, "CLIENT_CREATE_AT");
        public final static Property Create_at = new Property(8, long.class, "create_at", false, "CREATE_AT");
        public final static Property Update_at = new Property(9, long.class, "update_at", false, "UPDATE_AT");
        public final static Property Client_update_at = new Property(10, long.class, "client_update_at", false, "CLIENT_UPDATE_AT");
        public final static Property Delete_at = new Property(11, long.class, "delete_at", false, "DELETE_AT");
        public final static Property Task_uuid = new Property(12, String.class, "task_uuid", false, "TASK_UUID");
        public final static Property Need_update = new Property(13, int.class, "need_update", false, "NEED_UPDATE");
    }

}
