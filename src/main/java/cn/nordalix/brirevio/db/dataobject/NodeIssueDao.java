/*
 * Maps NodeIssue entities to the eighteen-column NODE_ISSUE table through greenDAO's AbstractDao,
 * keyed by the TEXT UUID column rather than a numeric row id. Property ordinals, createTable
 * column order, bindValues positions and readEntity offsets must stay aligned, with ordinal n
 * bound at position n+1 and read at offset+n, so the key is read from offset+1. Each entity this
 * DAO attaches receives the DaoSession given to the two-argument constructor. Nullable columns are
 * task_uuid and check_item_key (TEXT) and condition and recheck (Integer); all others are non-null
 * numbers.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeIssue;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "NODE_ISSUE".
 */
public class NodeIssueDao extends AbstractDao<NodeIssue, String> {

    public static final String TABLENAME = "NODE_ISSUE";

    /**
     * Properties of entity NodeIssue.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is an ordinary NOT NULL column named ID here; it is not the key and insert never
         * writes the row id into it.
         */
        public final static Property Id = new Property(0, long.class, "id", false, "ID");
        /**
         * Uuid carries the primary-key flag, which is why the DAO's key type is String and readKey
         * reads column 1.
         */
        public final static Property Uuid = new Property(1, String.class, "uuid", true, "UUID");
        public final static Property Project_id = new Property(2, long.class, "project_id", false, "PROJECT_ID");
        public final static Property Task_uuid = new Property(3, String.class, "task_uuid", false, "TASK_UUID");
        public final static Property Task_id = new Property(4, long.class, "task_id", false, "TASK_ID");
        public final static Property User_id = new Property(5, long.class, "user_id", false, "USER_ID");
        public final static Property Status = new Property(6, int.class, "status", false, "STATUS");
        public final static Property Check_item_key = new Property(7, String.class, "check_item_key", false, "CHECK_ITEM_KEY");
        public final static Property Area_class_id = new Property(8, long.class, "area_class_id", false, "AREA_CLASS_ID");
        /**
         * Condition and Recheck use Integer rather than int, so a null value is stored as NULL and
         * read back as null instead of 0.
         */
        public final static Property Condition = new Property(9, Integer.class, "condition", false, "CONDITION");
        public final static Property Client_create_at = new Property(10, long.class, "client_create_at", false, "CLIENT_CREATE_AT");
        public final static Property Client_update_at = new Property(11, long.class, "client_update_at", false, "CLIENT_UPDATE_AT");
        public final static Property Client_delete_at = new Property(12, long.class, "client_delete_at", false, "CLIENT_DELETE_AT");
        public final static Property Create_at = new Property(13, long.class, "create_at", false, "CREATE_AT");
        public final static Property Update_at = new Property(14, long.class, "update_at", false, "UPDATE_AT");
        public final static Property Delete_at = new Property(15, long.class, "delete_at", false, "DELETE_AT");
        public final static Property Recheck = new Property(16, Integer.class, "recheck", false, "RECHECK");
        /**
         * Need_update is a primitive int with a NOT NULL column, so it is always stored and always
         * read as a number.
         */
        public final static Property Need_update = new Property(17, int.class, "need_update", false, "NEED_UPDATE");
    }

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null
     * and attachEntity passes null to each entity.
     */
    private DaoSession daoSession;


    public NodeIssueDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session is kept because attachEntity below passes it on to every entity loaded or
     * inserted through this DAO.
     */
    public NodeIssueDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // UUID is TEXT PRIMARY KEY NOT NULL, so SQLite rejects a row whose uuid parameter is left
        // unbound, and inserting an existing uuid conflicts with that row.
        db.execSQL("CREATE TABLE " + constraint + "\"NODE_ISSUE\" (" + //
                "\"ID\" INTEGER NOT NULL ," + // 0: id
                "\"UUID\" TEXT PRIMARY KEY NOT NULL ," + // 1: uuid
                "\"PROJECT_ID\" INTEGER NOT NULL ," + // 2: project_id
                "\"TASK_UUID\" TEXT," + // 3: task_uuid
                "\"TASK_ID\" INTEGER NOT NULL ," + // 4: task_id
                "\"USER_ID\" INTEGER NOT NULL ," + // 5: user_id
                "\"STATUS\" INTEGER NOT NULL ," + // 6: status
                "\"CHECK_ITEM_KEY\" TEXT," + // 7: check_item_key
                "\"AREA_CLASS_ID\" INTEGER NOT NULL ," + // 8: area_class_id
                "\"CONDITION\" INTEGER," + // 9: condition
                "\"CLIENT_CREATE_AT\" INTEGER NOT NULL ," + // 10: client_create_at
                "\"CLIENT_UPDATE_AT\" INTEGER NOT NULL ," + // 11: client_update_at
                "\"CLIENT_DELETE_AT\" INTEGER NOT NULL ," + // 12: client_delete_at
                "\"CREATE_AT\" INTEGER NOT NULL ," + // 13: create_at
                "\"UPDATE_AT\" INTEGER NOT NULL ," + // 14: update_at
                "\"DELETE_AT\" INTEGER NOT NULL ," + // 15: delete_at
                "\"RECHECK\" INTEGER," + // 16: recheck
                "\"NEED_UPDATE\" INTEGER NOT NULL);"); // 17: need_update
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NODE_ISSUE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NodeIssue entity) {
        // Parameters are cleared first because the four nullable fields are skipped when null; a
        // cleared parameter binds as SQL NULL, so no value carries over from an earlier use of the
        // statement.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        // A null uuid leaves parameter 2 as NULL, which the NOT NULL primary key column refuses.
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(2, uuid);
        }
        stmt.bindLong(3, entity.getProject_id());
        String task_uuid = entity.getTask_uuid();
        if (task_uuid != null) {
            stmt.bindString(4, task_uuid);
        }
        stmt.bindLong(5, entity.getTask_id());
        stmt.bindLong(6, entity.getUser_id());
        stmt.bindLong(7, entity.getStatus());
        String check_item_key = entity.getCheck_item_key();
        if (check_item_key != null) {
            stmt.bindString(8, check_item_key);
        }
        stmt.bindLong(9, entity.getArea_class_id());
        // Auto-unboxed only after the null check; a null condition leaves parameter 10 as SQL
        // NULL.
        Integer condition = entity.getCondition();
        if (condition != null) {
            stmt.bindLong(10, condition);
        }
        stmt.bindLong(11, entity.getClient_create_at());
        stmt.bindLong(12, entity.getClient_update_at());
        stmt.bindLong(13, entity.getClient_delete_at());
        stmt.bindLong(14, entity.getCreate_at());
        stmt.bindLong(15, entity.getUpdate_at());
        stmt.bindLong(16, entity.getDelete_at());
        // Recheck follows the same rule as condition: non-null values are bound at 17, null ones
        // stay NULL.
        Integer recheck = entity.getRecheck();
        if (recheck != null) {
            stmt.bindLong(17, recheck);
        }
        stmt.bindLong(18, entity.getNeed_update());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NodeIssue entity) {
        // Same bindings as the DatabaseStatement overload, for a plain Android SQLiteStatement;
        // the two must change together.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(2, uuid);
        }
        stmt.bindLong(3, entity.getProject_id());
        String task_uuid = entity.getTask_uuid();
        if (task_uuid != null) {
            stmt.bindString(4, task_uuid);
        }
        stmt.bindLong(5, entity.getTask_id());
        stmt.bindLong(6, entity.getUser_id());
        stmt.bindLong(7, entity.getStatus());
        String check_item_key = entity.getCheck_item_key();
        if (check_item_key != null) {
            stmt.bindString(8, check_item_key);
        }
        stmt.bindLong(9, entity.getArea_class_id());
        Integer condition = entity.getCondition();
        if (condition != null) {
            stmt.bindLong(10, condition);
        }
        stmt.bindLong(11, entity.getClient_create_at());
        stmt.bindLong(12, entity.getClient_update_at());
        stmt.bindLong(13, entity.getClient_delete_at());
        stmt.bindLong(14, entity.getCreate_at());
        stmt.bindLong(15, entity.getUpdate_at());
        stmt.bindLong(16, entity.getDelete_at());
        Integer recheck = entity.getRecheck();
        if (recheck != null) {
            stmt.bindLong(17, recheck);
        }
        stmt.bindLong(18, entity.getNeed_update());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key sits at offset+1, not offset+0, because UUID is the second column; with offset 0
        // the key is column 1.
        return cursor.getString(offset + 1);
    }    

    @Override
    public NodeIssue readEntity(Cursor cursor, int offset) {
        // Columns are read relative to offset; with offset 3, uuid comes from column 4 and
        // need_update from column 20. Each nullable column is checked with isNull first, so NULL
        // reaches the entity as null; for condition and recheck getInt is boxed only when the
        // column is non-NULL.
        NodeIssue entity = new NodeIssue( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uuid
            cursor.getLong(offset + 2), // project_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // task_uuid
            cursor.getLong(offset + 4), // task_id
            cursor.getLong(offset + 5), // user_id
            cursor.getInt(offset + 6), // status
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // check_item_key
            cursor.getLong(offset + 8), // area_class_id
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // condition
            cursor.getLong(offset + 10), // client_create_at
            cursor.getLong(offset + 11), // client_update_at
            cursor.getLong(offset + 12), // client_delete_at
            cursor.getLong(offset + 13), // create_at
            cursor.getLong(offset + 14), // update_at
            cursor.getLong(offset + 15), // delete_at
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // recheck
            cursor.getInt(offset + 17) // need_update
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NodeIssue entity, int offset) {
        // Fills an existing entity from the same columns as the constructor path above,
        // overwriting all eighteen fields, including the uuid key.
        entity.setId(cursor.getLong(offset + 0));
        entity.setUuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProject_id(cursor.getLong(offset + 2));
        entity.setTask_uuid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTask_id(cursor.getLong(offset + 4));
        entity.setUser_id(cursor.getLong(offset + 5));
        entity.setStatus(cursor.getInt(offset + 6));
        entity.setCheck_item_key(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setArea_class_id(cursor.getLong(offset + 8));
        entity.setCondition(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setClient_create_at(cursor.getLong(offset + 10));
        entity.setClient_update_at(cursor.getLong(offset + 11));
        entity.setClient_delete_at(cursor.getLong(offset + 12));
        entity.setCreate_at(cursor.getLong(offset + 13));
        entity.setUpdate_at(cursor.getLong(offset + 14));
        entity.setDelete_at(cursor.getLong(offset + 15));
        entity.setRecheck(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setNeed_update(cursor.getInt(offset + 17));
     }

    @Override
    protected final String updateKeyAfterInsert(NodeIssue entity, long rowId) {
        // With a TEXT key the SQLite row id is unrelated to the key, so rowId is ignored and the
        // entity's own uuid is returned as the key to attach under.
        return entity.getUuid();
    }

    @Override
    public String getKey(NodeIssue entity) {
        // A null entity yields a null key; otherwise the key is the uuid, which may itself be
        // null.
        if(entity != null) {
            return entity.getUuid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NodeIssue entity) {
        // Unlike the other DAOs here, this one answers: an entity has a key exactly when its uuid
        // is non-null.
        return entity.getUuid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(NodeIssue entity) {
        // super.attachEntity runs first so AbstractDao completes its own attach step before the
        // session is handed over.
        super.attachEntity(entity);
        // Gives the entity the session this DAO was constructed with, or null if the one-argument
        // constructor was used.
        entity.__setDaoSession(daoSession);
    }

}
