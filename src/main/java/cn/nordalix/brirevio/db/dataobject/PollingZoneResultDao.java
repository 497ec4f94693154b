/*
 * Maps PollingZoneResult entities to rows of the POLLING_ZONE_RESULT SQLite table for greenDAO,
 * keyed by a text UUID. Writes go through bindValues, which fills parameters 1 to 14 in the same
 * column order as Properties and createTable, turning the group result list into text with the
 * converter. Reads go through readEntity, which walks the columns in that same order from a given
 * cursor offset. Deep loads join POLLING_ZONE on ZONE_UUID, read the result columns first and the
 * zone columns after them, and set the zone on each result. Deep queries and attachEntity use the
 * session passed to the two-argument constructor.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.converter.polling.PollingZoneGroupResultConverter;
import cn.nordalix.brirevio.db.dataobject.polling.PollingZoneGroupResult;
import cn.nordalix.brirevio.db.dataobject.polling.PollingZoneResult;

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
 * DAO for table "POLLING_ZONE_RESULT".
*/
@SuppressWarnings("doclint")
public class PollingZoneResultDao extends AbstractDao<PollingZoneResult, String> {

    /**
     * The table name is also written out by hand in createTable, dropTable and getSelectDeep, so
     * renaming the table means changing all four places.
     */
    public static final String TABLENAME = "POLLING_ZONE_RESULT";

    /**
     * Properties of entity PollingZoneResult.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal (0 to 13) equals the cursor offset read in readEntity and is one less than
         * the parameter index bound in bindValues. Uuid is the only property flagged as the
         * primary key.
         */
        public final static Property Uuid = new Property(0, String.class, "uuid", true, "UUID");
        public final static Property Project_id = new Property(1, Long.class, "project_id", false, "PROJECT_ID");
        public final static Property Task_id = new Property(2, Long.class, "task_id", false, "TASK_ID");
        public final static Property Zone_uuid = new Property(3, String.class, "zone_uuid", false, "ZONE_UUID");
        public final static Property Area_id = new Property(4, Long.class, "area_id", false, "AREA_ID");
        public final static Property Area_path_and_id = new Property(5, String.class, "area_path_and_id", false, "AREA_PATH_AND_ID");
        public final static Property Category_key = new Property(6, String.class, "category_key", false, "CATEGORY_KEY");
        public final static Property Category_path_and_key = new Property(7, String.class, "category_path_and_key", false, "CATEGORY_PATH_AND_KEY");
        /**
         * The column type is String, while the entity holds a List of PollingZoneGroupResult;
         * dataConverter bridges the two in both directions.
         */
        public final static Property Data = new Property(8, String.class, "data", false, "DATA");
        public final static Property Sender_id = new Property(9, Long.class, "sender_id", false, "SENDER_ID");
        public final static Property Client_create_at = new Property(10, Long.class, "client_create_at", false, "CLIENT_CREATE_AT");
        public final static Property Delete_at = new Property(11, Long.class, "delete_at", false, "DELETE_AT");
        /**
         * These two primitive booleans map to NOT NULL INTEGER columns holding 1 or 0.
         */
        public final static Property Upload_flag = new Property(12, boolean.class, "upload_flag", false, "UPLOAD_FLAG");
        public final static Property Is_data_completed = new Property(13, boolean.class, "is_data_completed", false, "IS_DATA_COMPLETED");
    }

    /**
     * Holds the deep SELECT prefix, built on first use and reused for every later deep query.
     */
    private String selectDeep;
    /**
     * One converter instance serves both bindValues and readEntity.
     */
    private final PollingZoneGroupResultConverter dataConverter = new PollingZoneGroupResultConverter();
    /**
     * This stays null when the one-argument constructor is used, yet getSelectDeep,
     * loadCurrentDeep and attachEntity all read it.
     */
    private DaoSession daoSession;


    public PollingZoneResultDao(DaoConfig config) {
        super(config);
    }
    
    public PollingZoneResultDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes on the table and on all four indexes, so a run with true skips
        // objects that already exist instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"POLLING_ZONE_RESULT\" (" + //
                "\"UUID\" TEXT PRIMARY KEY NOT NULL ," + // 0: uuid
                "\"PROJECT_ID\" INTEGER," + // 1: project_id
                "\"TASK_ID\" INTEGER," + // 2: task_id
                "\"ZONE_UUID\" TEXT," + // 3: zone_uuid
                "\"AREA_ID\" INTEGER," + // 4: area_id
                "\"AREA_PATH_AND_ID\" TEXT," + // 5: area_path_and_id
                "\"CATEGORY_KEY\" TEXT," + // 6: category_key
                "\"CATEGORY_PATH_AND_KEY\" TEXT," + // 7: category_path_and_key
                "\"DATA\" TEXT," + // 8: data
                "\"SENDER_ID\" INTEGER," + // 9: sender_id
                "\"CLIENT_CREATE_AT\" INTEGER," + // 10: client_create_at
                "\"DELETE_AT\" INTEGER," + // 11: delete_at
                "\"UPLOAD_FLAG\" INTEGER NOT NULL ," + // 12: upload_flag
                "\"IS_DATA_COMPLETED\" INTEGER NOT NULL );"); // 13: is_data_completed
        // 增加索引
        db.execSQL("CREATE INDEX " + constraint + "IDX_POLLING_ZONE_RESULT_TASK_ID ON \"POLLING_ZONE_RESULT\" (\"TASK_ID\" ASC);");
        // ZONE_UUID is the column the deep LEFT JOIN matches against POLLING_ZONE.UUID.
        db.execSQL("CREATE INDEX " + constraint + "IDX_POLLING_ZONE_RESULT_ZONE_UUID ON \"POLLING_ZONE_RESULT\" (\"ZONE_UUID\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_POLLING_ZONE_RESULT_AREA_ID ON \"POLLING_ZONE_RESULT\" (\"AREA_ID\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_POLLING_ZONE_RESULT_CATEGORY_KEY ON \"POLLING_ZONE_RESULT\" (\"CATEGORY_KEY\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // In SQLite, dropping the table also removes the indexes created on it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"POLLING_ZONE_RESULT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PollingZoneResult entity) {
        // Statements are reused across entities, so clearing first matters. Without it, a null
        // field skipped below would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        String uuid = entity.getUuid();
        // A null uuid leaves parameter 1 unbound, and SQLite treats that as NULL. The UUID column
        // is NOT NULL, so such a row is rejected.
        if (uuid != null) {
            stmt.bindString(1, uuid);
        }
 
        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(2, project_id);
        }
 
        Long task_id = entity.getTask_id();
        if (task_id != null) {
            stmt.bindLong(3, task_id);
        }
 
        String zone_uuid = entity.getZone_uuid();
        if (zone_uuid != null) {
            stmt.bindString(4, zone_uuid);
        }
 
        Long area_id = entity.getArea_id();
        if (area_id != null) {
            stmt.bindLong(5, area_id);
        }
 
        String area_path_and_id = entity.getArea_path_and_id();
        if (area_path_and_id != null) {
            stmt.bindString(6, area_path_and_id);
        }
 
        String category_key = entity.getCategory_key();
        if (category_key != null) {
            stmt.bindString(7, category_key);
        }
 
        String category_path_and_key = entity.getCategory_path_and_key();
        if (category_path_and_key != null) {
            stmt.bindString(8, category_path_and_key);
        }
 
        List<PollingZoneGroupResult> data = entity.getData();
        if (data != null) {
            // The whole list is stored as one text value. A null list leaves the column NULL, and
            // readEntity turns NULL back into null without calling the converter.
            stmt.bindString(9, dataConverter.convertToDatabaseValue(data));
        }
 
        Long sender_id = entity.getSender_id();
        if (sender_id != null) {
            stmt.bindLong(10, sender_id);
        }
 
        Long client_create_at = entity.getClient_create_at();
        if (client_create_at != null) {
            stmt.bindLong(11, client_create_at);
        }
 
        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindLong(12, delete_at);
        }
        // No null check is needed here because the getters return primitives. They are always
        // written as 1 or 0, matching the NOT NULL columns.
        stmt.bindLong(13, entity.getUpload_flag() ? 1L: 0L);
        stmt.bindLong(14, entity.getIs_data_completed() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PollingZoneResult entity) {
        // This Android SQLiteStatement variant must bind exactly the same indices and conversions
        // as the DatabaseStatement version above.
        stmt.clearBindings();
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(1, uuid);
        }
 
        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(2, project_id);
        }
 
        Long task_id = entity.getTask_id();
        if (task_id != null) {
            stmt.bindLong(3, task_id);
        }
 
        String zone_uuid = entity.getZone_uuid();
        if (zone_uuid != null) {
            stmt.bindString(4, zone_uuid);
        }
 
        Long area_id = entity.getArea_id();
        if (area_id != null) {
            stmt.bindLong(5, area_id);
        }
 
        String area_path_and_id = entity.getArea_path_and_id();
        if (area_path_and_id != null) {
            stmt.bindString(6, area_path_and_id);
        }
 
        String category_key = entity.getCategory_key();
        if (category_key != null) {
            stmt.bindString(7, category_key);
        }
 
        String category_path_and_key = entity.getCategory_path_and_key();
        if (category_path_and_key != null) {
            stmt.bindString(8, category_path_and_key);
        }
 
        List<PollingZoneGroupResult> data = entity.getData();
        if (data != null) {
            stmt.bindString(9, dataConverter.convertToDatabaseValue(data));
        }
 
        Long sender_id = entity.getSender_id();
        if (sender_id != null) {
            stmt.bindLong(10, sender_id);
        }
 
        Long client_create_at = entity.getClient_create_at();
        if (client_create_at != null) {
            stmt.bindLong(11, client_create_at);
        }
 
        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindLong(12, delete_at);
        }
        stmt.bindLong(13, entity.getUpload_flag() ? 1L: 0L);
        stmt.bindLong(14, entity.getIs_data_completed() ? 1L: 0L);
    }

    @Override
    protected final String updateKeyAfterInsert(PollingZoneResult entity, long rowId) {
        // The key is the UUID the entity already carries; rowId is ignored because the primary key
        // is not the SQLite rowid.
        return entity.getUuid();
    }
    
    @Override
    public String getKey(PollingZoneResult entity) {
        // Returns null for a null entity, whereas hasKey below reads the UUID directly and so
        // needs a non-null entity.
        if(entity != null) {
            return entity.getUuid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PollingZoneResult entity) {
        return entity.getUuid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO update operations on this entity.
        return true;
    }
    
    @Override
    public PollingZoneResult readEntity(Cursor cursor, int offset) {
        // The offset lets this read a block of 14 columns anywhere in a row: offset 0 for plain
        // queries, and also offset 0 for the result part of a deep join. Nullable columns become
        // null, and any nonzero short in columns 12 and 13 reads as true.
        PollingZoneResult entity = new PollingZoneResult( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uuid
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // project_id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // task_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // zone_uuid
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // area_id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // area_path_and_id
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // category_key
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // category_path_and_key
            cursor.isNull(offset + 8) ? null : dataConverter.convertToEntityProperty(cursor.getString(offset + 8)), // data
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // sender_id
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // client_create_at
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // delete_at
            cursor.getShort(offset + 12) != 0, // upload_flag
            cursor.getShort(offset + 13) != 0 // is_data_completed
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PollingZoneResult entity, int offset) {
        // Overwrites every field of an existing instance in place, in the same column order as the
        // constructor call above.
        entity.setUuid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setProject_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTask_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setZone_uuid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setArea_id(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setArea_path_and_id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCategory_key(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCategory_path_and_key(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setData(cursor.isNull(offset + 8) ? null : dataConverter.convertToEntityProperty(cursor.getString(offset + 8)));
        entity.setSender_id(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setClient_create_at(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setDelete_at(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setUpload_flag(cursor.getShort(offset + 12) != 0);
        entity.setIs_data_completed(cursor.getShort(offset + 13) != 0);
     }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is read from the first column of the block, the UUID.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }
    
    protected String getSelectDeep() {
        if (selectDeep == null) {
            // Produces SELECT T.<result columns>,T0.<zone columns> FROM POLLING_ZONE_RESULT T LEFT
            // JOIN POLLING_ZONE T0 ON the zone UUID. The T and T0 aliases are what callers must
            // use in WHERE clauses.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getPollingZoneDao().getAllColumns());
            builder.append(" FROM POLLING_ZONE_RESULT T");
            // LEFT JOIN keeps results whose zone row is missing; in that case the T0 columns come
            // back NULL.
            builder.append(" LEFT JOIN POLLING_ZONE T0 ON T.\"ZONE_UUID\"=T0.\"UUID\"");
            // The trailing space lets callers append "WHERE ..." or any other clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected PollingZoneResult loadCurrentDeep(Cursor cursor, boolean lock) {
        // Reads the result from columns 0 to 13. Since getAllColumns() has 14 entries, the zone
        // columns start at offset 14, right where the SELECT placed them.
        PollingZoneResult entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        entity.setZone(loadCurrentOther(daoSession.getPollingZoneDao(), cursor, offset));

        return entity;    
    }

    public PollingZoneResult loadDeep(Long key) {
        // greenDAO's check that the table has exactly one primary-key column, so the
        // single-placeholder WHERE built below is valid.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends T."UUID"=? for the single primary-key column.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key's string form is the only bound argument, compared as text against the UUID
        // column.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row yields null. More than one row throws with the row count. Only a single row
            // is loaded.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes lock as true because only one row is read, so locking the identity scope per
            // call is enough here.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed in every case, including the early null return and the
            // exception path.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new PollingZoneResult objects. */
    public List<PollingZoneResult> loadAllDeepFromCursor(Cursor cursor) {
        // The list is sized from the cursor's row count, so it does not need to grow while rows
        // are added.
        int count = cursor.getCount();
        List<PollingZoneResult> list = new ArrayList<PollingZoneResult>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole loop and given room for count
            // entries. Each row is then loaded with lock false to avoid relocking per row. The
            // finally block releases the lock even if a row fails to load.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Takes ownership of the cursor and closes it whether loading succeeds or throws.
     */
    protected List<PollingZoneResult> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<PollingZoneResult> queryDeep(String where, String... selectionArg) {
        // The where text is concatenated straight after the deep SELECT, and selectionArg fills
        // its ? placeholders. For example, queryDeep("WHERE T.\"TASK_ID\"=?", "7") loads every
        // result for task 7 together with its zone.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 


    @Override
    protected final void attachEntity(PollingZoneResult entity) {
        // The base class registers the entity first; the session is then handed to the entity
        // through its own setter.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

}
