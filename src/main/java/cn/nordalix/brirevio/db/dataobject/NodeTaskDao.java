/*
 * Maps NodeTask entities to the NODE_TASK table, keyed by the text UUID column, and adds deep
 * loading that joins each task to its NODE_TASK_DETAIL row. Plain reads and writes address columns
 * by position through bindValues and readEntity. The deep path builds one cached SELECT over both
 * tables, reads the task columns first and the detail columns after them, and attaches the detail
 * to the task. The deep queries and attachEntity depend on the DaoSession passed to the
 * two-argument constructor; with the one-argument constructor that field stays null.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeTask;
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeTaskDetail;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.identityscope.IdentityScope;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

/**
 * DAO for table "NODE_TASK".
*/
public class NodeTaskDao extends AbstractDao<NodeTask, String> {

    public static final String TABLENAME = "NODE_TASK";

    /**
     * Properties of entity NodeTask.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * ID is an ordinary non-key integer column; the key is UUID at ordinal 1. ID is the column
         * the deep join matches against the detail table's "_id".
         */
        public final static Property Id = new Property(0, long.class, "id", false, "ID");
        public final static Property Uuid = new Property(1, String.class, "uuid", true, "UUID");
        public final static Property Group_id = new Property(2, long.class, "group_id", false, "GROUP_ID");
        public final static Property Project_id = new Property(3, long.class, "project_id", false, "PROJECT_ID");
        public final static Property User_id = new Property(4, long.class, "user_id", false, "USER_ID");
        public final static Property Creator = new Property(5, long.class, "creator", false, "CREATOR");
        public final static Property Root_category_id = new Property(6, long.class, "root_category_id", false, "ROOT_CATEGORY_ID");
        public final static Property House_id = new Property(7, long.class, "house_id", false, "HOUSE_ID");
        public final static Property House_name = new Property(8, String.class, "house_name", false, "HOUSE_NAME");
        public final static Property Area_class_id = new Property(9, long.class, "area_class_id", false, "AREA_CLASS_ID");
        public final static Property Status = new Property(10, int.class, "status", false, "STATUS");
        public final static Property Check_date = new Property(11, long.class, "check_date", false, "CHECK_DATE");
        public final static Property Client_create_at = new Property(12, long.class, "client_create_at", false, "CLIENT_CREATE_AT");
        public final static Property Client_update_at = new Property(13, long.class, "client_update_at", false, "CLIENT_UPDATE_AT");
        public final static Property Client_delete_at = new Property(14, long.class, "client_delete_at", false, "CLIENT_DELETE_AT");
        public final static Property Create_at = new Property(15, long.class, "create_at", false, "CREATE_AT");
        public final static Property Update_at = new Property(16, long.class, "update_at", false, "UPDATE_AT");
        public final static Property Delete_at = new Property(17, long.class, "delete_at", false, "DELETE_AT");
        public final static Property Need_update = new Property(18, int.class, "need_update", false, "NEED_UPDATE");
        /**
         * Stored in an INTEGER column as 1 or 0, since SQLite has no boolean type.
         */
        public final static Property Need_update_issue = new Property(19, boolean.class, "need_update_issue", false, "NEED_UPDATE_ISSUE");
    }

    /**
     * Set only by the two-argument constructor. attachEntity and every deep-load method use it,
     * and the deep methods fetch the detail DAO from it.
     */
    private DaoSession daoSession;

    /**
     * Deep SELECT text, built on the first call to getSelectDeep and reused after that.
     */
    private String selectDeep;

    public NodeTaskDao(DaoConfig config) {
        super(config);
    }
    
    public NodeTaskDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // UUID is the TEXT primary key, and HOUSE_NAME is the only column allowed to hold NULL.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"NODE_TASK\" (" +
                "\"ID\" INTEGER NOT NULL ," + // 0: id
                "\"UUID\" TEXT PRIMARY KEY NOT NULL ," + // 1: uuid
                "\"GROUP_ID\" INTEGER NOT NULL ," + // 2: group_id
                "\"PROJECT_ID\" INTEGER NOT NULL ," + // 3: project_id
                "\"USER_ID\" INTEGER NOT NULL ," + // 4: user_id
                "\"CREATOR\" INTEGER NOT NULL ," + // 5: creator
                "\"ROOT_CATEGORY_ID\" INTEGER NOT NULL ," + // 6: root_category_id
                "\"HOUSE_ID\" INTEGER NOT NULL ," + // 7: house_id
                "\"HOUSE_NAME\" TEXT," + // 8: house_name
                "\"AREA_CLASS_ID\" INTEGER NOT NULL ," + // 9: area_class_id
                "\"STATUS\" INTEGER NOT NULL ," + // 10: status
                "\"CHECK_DATE\" INTEGER NOT NULL ," + // 11: check_date
                "\"CLIENT_CREATE_AT\" INTEGER NOT NULL ," + // 12: client_create_at
                "\"CLIENT_UPDATE_AT\" INTEGER NOT NULL ," + // 13: client_update_at
                "\"CLIENT_DELETE_AT\" INTEGER NOT NULL ," + // 14: client_delete_at
                "\"CREATE_AT\" INTEGER NOT NULL ," + // 15: create_at
                "\"UPDATE_AT\" INTEGER NOT NULL ," + // 16: update_at
                "\"DELETE_AT\" INTEGER NOT NULL ," + // 17: delete_at
                "\"NEED_UPDATE\" INTEGER NOT NULL ," + // 18: need_update
                "\"NEED_UPDATE_ISSUE\" INTEGER NOT NULL );"); // 19: need_update_issue
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NODE_TASK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NodeTask entity) {
        // After clearBindings every slot is NULL until it is bound, so skipping a null string
        // below leaves that column NULL.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String uuid = entity.getUuid();
        // A null uuid leaves parameter 2 NULL, which the NOT NULL primary key column rejects, so
        // such an insert fails.
        if (uuid != null) {
            stmt.bindString(2, uuid);
        }
        stmt.bindLong(3, entity.getGroup_id());
        stmt.bindLong(4, entity.getProject_id());
        stmt.bindLong(5, entity.getUser_id());
        stmt.bindLong(6, entity.getCreator());
        stmt.bindLong(7, entity.getRoot_category_id());
        stmt.bindLong(8, entity.getHouse_id());
 
        String house_name = entity.getHouse_name();
        // house_name is the one nullable column, so a null name is stored as SQL NULL.
        if (house_name != null) {
            stmt.bindString(9, house_name);
        }
        stmt.bindLong(10, entity.getArea_class_id());
        stmt.bindLong(11, entity.getStatus());
        stmt.bindLong(12, entity.getCheck_date());
        stmt.bindLong(13, entity.getClient_create_at());
        stmt.bindLong(14, entity.getClient_update_at());
        stmt.bindLong(15, entity.getClient_delete_at());
        stmt.bindLong(16, entity.getCreate_at());
        stmt.bindLong(17, entity.getUpdate_at());
        stmt.bindLong(18, entity.getDelete_at());
        stmt.bindLong(19, entity.getNeed_update());
        // The boolean is stored as 1 or 0, which matches the getShort(...) != 0 read in
        // readEntity.
        stmt.bindLong(20, entity.getNeed_update_issue() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NodeTask entity) {
        // Uses the same bindings as the DatabaseStatement overload; keep the two in step whenever
        // a column changes.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(2, uuid);
        }
        stmt.bindLong(3, entity.getGroup_id());
        stmt.bindLong(4, entity.getProject_id());
        stmt.bindLong(5, entity.getUser_id());
        stmt.bindLong(6, entity.getCreator());
        stmt.bindLong(7, entity.getRoot_category_id());
        stmt.bindLong(8, entity.getHouse_id());
 
        String house_name = entity.getHouse_name();
        if (house_name != null) {
            stmt.bindString(9, house_name);
        }
        stmt.bindLong(10, entity.getArea_class_id());
        stmt.bindLong(11, entity.getStatus());
        stmt.bindLong(12, entity.getCheck_date());
        stmt.bindLong(13, entity.getClient_create_at());
        stmt.bindLong(14, entity.getClient_update_at());
        stmt.bindLong(15, entity.getClient_delete_at());
        stmt.bindLong(16, entity.getCreate_at());
        stmt.bindLong(17, entity.getUpdate_at());
        stmt.bindLong(18, entity.getDelete_at());
        stmt.bindLong(19, entity.getNeed_update());
        stmt.bindLong(20, entity.getNeed_update_issue() ? 1L: 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the uuid in column offset+1, not the first column, and a NULL there gives a
        // null key.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }    

    /** @inheritdoc */
    @Override
    public NodeTask readEntity(Cursor cursor, int offset) {
        // Reads offset+0 to offset+19 in constructor order. Only uuid and house_name are checked
        // for NULL, and need_update_issue is true for any nonzero value, so a stored 2 also reads
        // as true.
        NodeTask entity = new NodeTask(
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uuid
            cursor.getLong(offset + 2), // group_id
            cursor.getLong(offset + 3), // project_id
            cursor.getLong(offset + 4), // user_id
            cursor.getLong(offset + 5), // creator
            cursor.getLong(offset + 6), // root_category_id
            cursor.getLong(offset + 7), // house_id
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // house_name
            cursor.getLong(offset + 9), // area_class_id
            cursor.getInt(offset + 10), // status
            cursor.getLong(offset + 11), // check_date
            cursor.getLong(offset + 12), // client_create_at
            cursor.getLong(offset + 13), // client_update_at
            cursor.getLong(offset + 14), // client_delete_at
            cursor.getLong(offset + 15), // create_at
            cursor.getLong(offset + 16), // update_at
            cursor.getLong(offset + 17), // delete_at
            cursor.getInt(offset + 18), // need_update
            cursor.getShort(offset + 19) != 0 // need_update_issue
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, NodeTask entity, int offset) {
        // Refreshes an existing entity in place, using the same column mapping as the
        // constructor-based read.
        entity.setId(cursor.getLong(offset + 0));
        entity.setUuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGroup_id(cursor.getLong(offset + 2));
        entity.setProject_id(cursor.getLong(offset + 3));
        entity.setUser_id(cursor.getLong(offset + 4));
        entity.setCreator(cursor.getLong(offset + 5));
        entity.setRoot_category_id(cursor.getLong(offset + 6));
        entity.setHouse_id(cursor.getLong(offset + 7));
        entity.setHouse_name(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setArea_class_id(cursor.getLong(offset + 9));
        entity.setStatus(cursor.getInt(offset + 10));
        entity.setCheck_date(cursor.getLong(offset + 11));
        entity.setClient_create_at(cursor.getLong(offset + 12));
        entity.setClient_update_at(cursor.getLong(offset + 13));
        entity.setClient_delete_at(cursor.getLong(offset + 14));
        entity.setCreate_at(cursor.getLong(offset + 15));
        entity.setUpdate_at(cursor.getLong(offset + 16));
        entity.setDelete_at(cursor.getLong(offset + 17));
        entity.setNeed_update(cursor.getInt(offset + 18));
        entity.setNeed_update_issue(cursor.getShort(offset + 19) != 0);
     }
    
    @Override
    protected final String updateKeyAfterInsert(NodeTask entity, long rowId) {
        // The key is the text uuid, so the SQLite row id is ignored and the entity is left
        // unchanged.
        return entity.getUuid();
    }
    
    @Override
    public String getKey(NodeTask entity) {
        if(entity != null) {
            return entity.getUuid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NodeTask entity) {
        // An entity counts as keyed only once its uuid is non-null.
        return entity.getUuid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    protected final void attachEntity(NodeTask entity) {
        // After the base class registers the entity, the entity receives this DAO's session, which
        // is null if the one-argument constructor was used.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** Returns a SQL SELECT statement including relations. */
    protected String getSelectDeep() {
        // The text is built lazily and cached, so later calls return the same string.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Task columns come first under alias T and detail columns follow under T0;
            // loadCurrentDeep relies on this order to find where the detail starts.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getNodeTaskDetailDao().getAllColumns());
            builder.append(" FROM NODE_TASK T");
            // The LEFT JOIN keeps tasks that have no matching detail; for those rows the T0
            // columns come back NULL. The trailing space lets callers append a WHERE clause
            // directly.
            builder.append(" LEFT JOIN NODE_TASK_DETAIL T0 ON T.\"ID\"=T0.\"_id\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected NodeTask loadCurrentDeep(Cursor cursor, boolean lock) {
        // The task is read starting at cursor column 0; with the 20 NODE_TASK columns, offset
        // becomes 20 and the detail is read from column 20 onward.
        NodeTask entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        NodeTaskDetail taskDetail = loadCurrentOther(daoSession.getNodeTaskDetailDao(), cursor, offset);
        // Only a non-null detail is set; a null result leaves the entity's taskDetail untouched.
        if (taskDetail != null) {
            entity.setTaskDetail(taskDetail);
        }

        return entity;    
    }

    /** Loads a single entity with its relations by primary key. */
    public NodeTask loadDeep(Long key) {
        // Deep loading by key needs exactly one primary-key column, which here is UUID.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The Long key is passed as its decimal string and compared with T."UUID"; key 42, for
        // example, matches only a task whose uuid is the text "42".
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row gives null. A second row means the result is not unique and raises
            // IllegalStateException with the row count.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because this single row is read outside any batch lock on the identity
            // scope.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the early null return and the
            // exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor as a flattened list of object graphs. */
    public List<NodeTask> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        // The list is sized to the row count up front. An empty cursor skips the loop and the
        // locking and returns the empty list.
        List<NodeTask> list = new ArrayList<NodeTask>(count);
        
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // The identity scope is locked once for the whole batch, with room reserved for
                // count entries, so each row is loaded with lock false.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally releases the scope even if reading a row throws.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    protected List<NodeTask> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            // This method owns the cursor and closes it; loadAllDeepFromCursor on its own leaves
            // the cursor open for the caller.
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<NodeTask> queryDeep(String where, String... selectionArg) {
        // The where text is appended straight after the deep SELECT, so it must start with its own
        // WHERE keyword and name columns through the T or T0 aliases, as in WHERE T."PROJECT_ID"=?
        // with argument "7". Each selectionArg fills one ? in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
