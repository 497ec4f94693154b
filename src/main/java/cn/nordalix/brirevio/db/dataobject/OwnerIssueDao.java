/*
 * Maps OwnerIssue objects to rows of the OWNER_ISSUE table through greenDAO, keyed by the text
 * UUID column rather than the numeric ID. Plain reads and writes go through readEntity and
 * bindValues, whose column positions follow the Properties ordinals and the createTable column
 * order. The deep methods add a LEFT JOIN to OWNER_ISSUE_DETAIL on ID = _id. They read the issue
 * columns first and the detail columns right after them, then attach the detail to the issue. Deep
 * queries need the DaoSession passed to the two-argument constructor.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerIssue;
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerIssueDetail;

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
 * DAO for table "OWNER_ISSUE".
*/
public class OwnerIssueDao extends AbstractDao<OwnerIssue, String> {

    /**
     * Must match the quoted table name in createTable, dropTable and the FROM clause built by
     * getSelectDeep.
     */
    public static final String TABLENAME = "OWNER_ISSUE";

    /**
     * Properties of entity OwnerIssue.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 17 are the cursor offsets used by readEntity and, plus one, the bind
         * indexes used by bindValues. ID is an ordinary column here and is the value joined to the
         * detail table's _id.
         */
        public final static Property Id = new Property(0, long.class, "id", false, "ID");
        /**
         * The true flag marks UUID as the primary key, so getKey, readKey and loadDeep all work
         * with this text column.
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
         * Condition and Recheck use Integer so an SQL NULL survives a read and a write; the other
         * numeric columns are primitives and NOT NULL in the table.
         */
        public final static Property Condition = new Property(9, Integer.class, "condition", false, "CONDITION");
        public final static Property Client_create_at = new Property(10, long.class, "client_create_at", false, "CLIENT_CREATE_AT");
        public final static Property Client_update_at = new Property(11, long.class, "client_update_at", false, "CLIENT_UPDATE_AT");
        public final static Property Client_delete_at = new Property(12, long.class, "client_delete_at", false, "CLIENT_DELETE_AT");
        public final static Property Create_at = new Property(13, long.class, "create_at", false, "CREATE_AT");
        public final static Property Update_at = new Property(14, long.class, "update_at", false, "UPDATE_AT");
        public final static Property Delete_at = new Property(15, long.class, "delete_at", false, "DELETE_AT");
        public final static Property Recheck = new Property(16, Integer.class, "recheck", false, "RECHECK");
        public final static Property Need_update = new Property(17, int.class, "need_update", false, "NEED_UPDATE");
    }

    /**
     * Set only by the two-argument constructor. getSelectDeep, loadCurrentDeep and attachEntity
     * read it, so deep loading needs that constructor.
     */
    private DaoSession daoSession;

    /**
     * Cached SELECT prefix for deep queries, built on first use and reused afterwards.
     */
    private String selectDeep;

    /**
     * Builds "SELECT T.<18 issue columns>,T0.<6 detail columns> FROM OWNER_ISSUE T LEFT JOIN ..."
     * ending in a space, so callers can append a WHERE clause directly. The issue columns come
     * first, which loadCurrentDeep relies on.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getOwnerIssueDetailDao().getAllColumns());
            builder.append(" FROM OWNER_ISSUE T");
            // LEFT JOIN keeps issues that have no detail row; their T0 columns come back as NULL.
            builder.append(" LEFT JOIN OWNER_ISSUE_DETAIL T0 ON T.\"ID\"=T0.\"_id\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    /**
     * Reads one joined row: the issue from offset 0, then the detail from offset 18, which is the
     * length of the issue column list. The lock flag is passed to loadCurrent for the issue only.
     */
    protected OwnerIssue loadCurrentDeep(Cursor cursor, boolean lock) {
        OwnerIssue entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        OwnerIssueDetail issueDetail = loadCurrentOther(daoSession.getOwnerIssueDetailDao(), cursor, offset);
         // A null result from loadCurrentOther leaves the issue's detail as it was.
         if(issueDetail != null) {
            entity.setIssueDetail(issueDetail);
        }

        return entity;    
    }

    /**
     * Loads one issue with its detail by primary key. A null key or no row gives null; more than
     * one row throws. The key is bound against the primary-key column.
     */
    public OwnerIssue loadDeep(String key) {
        // Throws unless the entity has exactly one primary-key column; here that column is UUID.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends T."UUID"=? so the key is bound as an argument, not spliced into the SQL.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because this single load is not wrapped in an identity-scope lock.
            return loadCurrentDeep(cursor, true);
        } finally {
            // Closes the cursor on every path, including the null return and the exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new OwnerIssue objects. */
    public List<OwnerIssue> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<OwnerIssue> list = new ArrayList<OwnerIssue>(count);
        
        // An empty cursor returns an empty list without touching the identity scope.
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // The scope is locked once for the whole batch and sized for count entries, which
                // is why each row is then loaded with lock false.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    // Unlocking in finally keeps a failing row read from leaving the scope locked.
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Closes the cursor even if reading a row throws.
     */
    protected List<OwnerIssue> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<OwnerIssue> queryDeep(String where, String... selectionArg) {
        // where is appended right after the trailing space of the select prefix. It must therefore
        // start with its own keyword, for example "WHERE T.STATUS = ?". It must also refer to the
        // issue table as T and the detail table as T0.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
    /**
     * Leaves daoSession null. getSelectDeep and loadCurrentDeep dereference it, and attachEntity
     * passes null on to entities.
     */
    public OwnerIssueDao(DaoConfig config) {
        super(config);
    }
    
    public OwnerIssueDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Called by superclass to store a reference to the DaoSession. */
    @Override
    protected final void attachEntity(OwnerIssue entity) {
        super.attachEntity(entity);
        // Hands the entity the session held by this DAO, which is null when it was built with the
        // one-argument constructor.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String getKey(OwnerIssue entity) {
        // The key is the UUID; a null entity gives a null key.
        if(entity != null) {
            return entity.getUuid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OwnerIssue entity) {
        // A null entity throws NullPointerException here, unlike getKey.
        return entity.getUuid() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    protected final String updateKeyAfterInsert(OwnerIssue entity, long rowId) {
        // The key is the text UUID, not the SQLite rowid, so rowId is ignored and the entity keeps
        // the UUID it was inserted with.
        return entity.getUuid();
    }
    
    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Offset plus 1 because UUID is column ordinal 1; a NULL value yields a null key.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }    

    /** @inheritdoc */
    @Override
    public OwnerIssue readEntity(Cursor cursor, int offset) {
        // Only the nullable TEXT columns and the Integer columns are checked with isNull; the NOT
        // NULL columns are read straight into primitives.
        OwnerIssue entity = new OwnerIssue( //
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
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OwnerIssue entity, int offset) {
        // Refreshes an existing object in place from the same column positions as the
        // constructor-based readEntity.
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
    
    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, OwnerIssue entity) {
        // Clearing first matters when the statement is reused. A null field skips its bind call,
        // and the parameter must then be NULL rather than the previous entity's value.
        stmt.clearBindings();
 
        // The bind index is the Properties ordinal plus one, since SQLite parameters are 1-based.
        stmt.bindLong(1, entity.getId());
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            // A null UUID is left unbound and so written as NULL, which the NOT NULL primary-key
            // constraint rejects.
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
    protected final void bindValues(SQLiteStatement stmt, OwnerIssue entity) {
        // Same binding order as the DatabaseStatement overload; the two must be changed together.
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
 
    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is kept as it is.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must stay aligned with the Properties ordinals, the readEntity offsets
        // and the bind indexes.
        db.execSQL("CREATE TABLE " + constraint + "\"OWNER_ISSUE\" (" + //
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
                "\"NEED_UPDATE\" INTEGER NOT NULL );"); // 17: need_update
    }
    
    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OWNER_ISSUE\"";
        db.execSQL(sql);
    }
    
}
