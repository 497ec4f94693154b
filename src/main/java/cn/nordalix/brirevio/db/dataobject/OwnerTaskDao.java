/*
 * Maps OwnerTask objects to rows of the OWNER_TASK SQLite table through greenDAO, using the text
 * UUID column as the primary key. Three places fix the column order and must agree: the Properties
 * ordinals, the CREATE TABLE statement, and the slot and offset numbers in the bind and read
 * methods. The "deep" methods build one SELECT that left-joins OWNER_TASK_DETAIL on the task's ID.
 * They read the task from the first columns and the detail from the columns after them, then
 * attach the detail to the task. These deep paths reach the detail DAO through the DaoSession kept
 * from the two-argument constructor.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerTask;
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerTaskDetail;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

/**
 * DAO for table "OWNER_TASK".
*/
public class OwnerTaskDao extends AbstractDao<OwnerTask, String> {

    /**
     * The SQL strings below repeat this name literally, so renaming the table means changing them
     * too.
     */
    public static final String TABLENAME = "OWNER_TASK";

    /**
     * Properties of entity OwnerTask.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 19 give each column's position in the table and in cursor rows. The fourth
         * argument marks the primary key and is true only for Uuid, so ID is an ordinary column.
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
         * Declared boolean but stored as INTEGER: written as 1 or 0 and read back as true when
         * non-zero.
         */
        public final static Property Need_update_issue = new Property(19, boolean.class, "need_update_issue", false, "NEED_UPDATE_ISSUE");
    }

    /**
     * Only the two-argument constructor sets this, so a DAO built with the one-argument
     * constructor holds null here. The deep queries and attachEntity read it.
     */
    private DaoSession daoSession;


    public OwnerTaskDao(DaoConfig config) {
        super(config);
    }
    
    public OwnerTaskDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists is a no-op rather than an
        // SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // HOUSE_NAME is the only column allowed to be NULL. UUID is the TEXT primary key, while ID
        // is a plain NOT NULL integer.
        db.execSQL("CREATE TABLE " + constraint + "\"OWNER_TASK\" (" +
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
        // With ifExists false, dropping a table that does not exist raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OWNER_TASK\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, OwnerTask entity) {
        // A null uuid or house_name binds nothing, so clearing first makes those slots NULL
        // instead of keeping values from a previously bound row.
        stmt.clearBindings();
        // Each slot number is the column ordinal plus one, because statement parameters are
        // 1-based.
        stmt.bindLong(1, entity.getId());
 
        String uuid = entity.getUuid();
        // A null uuid leaves slot 2 as NULL, which the NOT NULL primary key column refuses.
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
        // True is stored as 1 and false as 0.
        stmt.bindLong(20, entity.getNeed_update_issue() ? 1L: 0L);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OwnerTask entity) {
        // Binds the same slots as the DatabaseStatement variant, but for the Android statement
        // type, so both methods must change together.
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
    protected final void attachEntity(OwnerTask entity) {
        // The base class attaches the entity first, and then the entity receives the session this
        // DAO holds.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String getKey(OwnerTask entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getUuid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(OwnerTask entity) {
        // The key counts as present whenever uuid is set, whatever the ID value is.
        return entity.getUuid() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public OwnerTask readEntity(Cursor cursor, int offset) {
        // Each offset is the column ordinal added to offset. This lets the same code read this
        // table at the start of a row or after other tables' columns in a joined row.
        OwnerTask entity = new OwnerTask(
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
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OwnerTask entity, int offset) {
        // Refreshes an existing object in place, using the same column order as the
        // constructor-based read above.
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
        // Any non-zero stored value reads as true, so 1 gives true and 0 gives false.
        entity.setNeed_update_issue(cursor.getShort(offset + 19) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(OwnerTask entity, long rowId) {
        // The key is the text uuid, not the SQLite row id, so rowId is ignored and the uuid
        // already on the entity is returned.
        return entity.getUuid();
    }
    
    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key sits in column ordinal 1, so it is read at offset + 1 rather than at offset.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }    

    /**
     * Holds the SELECT and LEFT JOIN text, which is built once on first use and reused afterwards.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        // Built lazily because it needs the detail DAO's column list from the session.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            // The detail columns come after all task columns. With 20 task columns, the detail's
            // first column lands at cursor index 20.
            SqlUtils.appendColumns(builder, "T0", daoSession.getOwnerTaskDetailDao().getAllColumns());
            builder.append(" FROM OWNER_TASK T");
            // The LEFT JOIN keeps tasks that have no detail row; for those tasks the detail
            // columns come back NULL.
            builder.append(" LEFT JOIN OWNER_TASK_DETAIL T0 ON T.\"ID\"=T0.\"_id\"");
            // The trailing space lets callers append a WHERE clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected OwnerTask loadCurrentDeep(Cursor cursor, boolean lock) {
        // The lock flag goes to loadCurrent, which uses it for identity-scope locking of this one
        // row.
        OwnerTask entity = loadCurrent(cursor, 0, lock);
        // This is the count of task columns, and the detail is read starting at that index; with
        // 20 columns, reading starts at index 20.
        int offset = getAllColumns().length;

        OwnerTaskDetail taskDetail = loadCurrentOther(daoSession.getOwnerTaskDetailDao(), cursor, offset);
        // Only a non-null detail is set, so a task with no matching detail row keeps whatever
        // detail it already held.
        if(taskDetail != null) {
            entity.setTaskDetail(taskDetail);
        }

        return entity;    
    }

    public OwnerTask loadDeep(Long key) {
        // Requires exactly one primary key column before the WHERE clause is built.
        assertSinglePk();
        // A null key returns null without running any query.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Adds an equality with a ? placeholder on the primary key column, which is UUID.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The Long key is bound as its decimal text, so 42 becomes "42", and that text is compared
        // with the key column.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // Zero rows returns null, and more than one row throws with the row count.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // The single row is read with locking on, because no batch lock is held on this path.
            return loadCurrentDeep(cursor, true);
        } finally {
            // Closing in finally releases the cursor on every path, including the null return and
            // the exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new OwnerTask objects. */
    public List<OwnerTask> loadAllDeepFromCursor(Cursor cursor) {
        // The list is pre-sized to the row count. An empty cursor returns an empty list without
        // touching the identity scope.
        int count = cursor.getCount();
        List<OwnerTask> list = new ArrayList<OwnerTask>(count);
        
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // The scope is locked once for the whole batch and given room for count entries.
                // Each row is then loaded with lock false, which avoids locking once per row.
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
        // The cursor is left open here; loadDeepAllAndCloseCursor is the variant that closes it.
        return list;
    }
    
    protected List<OwnerTask> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            // The cursor is closed whether loading succeeds or throws.
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<OwnerTask> queryDeep(String where, String... selectionArg) {
        // The where text is appended right after the cached SELECT, so it must begin with its own
        // keyword and use ? placeholders that match selectionArg. For example, "WHERE
        // T.\"STATUS\"=?" with the argument "1" selects tasks whose status is 1.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
