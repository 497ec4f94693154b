/*
 * Maps MeasureZone entities to the MEASURE_ZONE SQLite table through greenDAO, keyed by the text
 * UUID column rather than the numeric ID. The Properties ordinals, the column order in
 * createTable, the bind indices in both bindValues overloads and the cursor offsets in readEntity
 * all follow the same 0 to 16 sequence, so adding or moving a column means changing every one of
 * them together. Writes go through bindValues and reads through readKey and readEntity, while
 * attachEntity passes the owning DaoSession to entities as greenDAO attaches them. The deep-load
 * methods build one cached SELECT that left-joins CATEGORY and MEASURE_REGION, then split each
 * joined row back into a zone plus its category and region; they read the daoSession field, so
 * they need the DAO built with the two-argument constructor.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.measure.MeasureZone;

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
 * DAO for table "MEASURE_ZONE".
 */
public class MeasureZoneDao extends AbstractDao<MeasureZone, String> {

    public static final String TABLENAME = "MEASURE_ZONE";

    /**
     * Properties of entity MeasureZone.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position in a result row and in createTable, and is one
         * less than its bind index in bindValues; Uuid is the only property flagged as primary
         * key, which is why the DAO's key type is String.
         */
        public final static Property Id = new Property(0, Long.class, "id", false, "ID");
        public final static Property Uuid = new Property(1, String.class, "uuid", true, "UUID");
        public final static Property Project_id = new Property(2, Long.class, "project_id", false, "PROJECT_ID");
        public final static Property Task_id = new Property(3, Long.class, "task_id", false, "TASK_ID");
        public final static Property Region_uuid = new Property(4, String.class, "region_uuid", false, "REGION_UUID");
        public final static Property Area_id = new Property(5, Long.class, "area_id", false, "AREA_ID");
        public final static Property Area_path_and_id = new Property(6, String.class, "area_path_and_id", false, "AREA_PATH_AND_ID");
        public final static Property Category_key = new Property(7, String.class, "category_key", false, "CATEGORY_KEY");
        public final static Property Category_path_and_key = new Property(8, String.class, "category_path_and_key", false, "CATEGORY_PATH_AND_KEY");
        /**
         * Properties with primitive types (int, boolean) map to NOT NULL columns and are always
         * bound and read without a null check, unlike the boxed Long and String ones.
         */
        public final static Property Finish_status = new Property(9, int.class, "finish_status", false, "FINISH_STATUS");
        public final static Property Close_status = new Property(10, int.class, "close_status", false, "CLOSE_STATUS");
        public final static Property Src_type = new Property(11, int.class, "src_type", false, "SRC_TYPE");
        public final static Property Update_at = new Property(12, Long.class, "update_at", false, "UPDATE_AT");
        public final static Property Delete_at = new Property(13, Long.class, "delete_at", false, "DELETE_AT");
        public final static Property Upload_flag = new Property(14, int.class, "upload_flag", false, "UPLOAD_FLAG");
        /**
         * Stored as INTEGER 1 or 0 and turned back into a boolean by testing for non-zero when
         * read.
         */
        public final static Property Conflict_flag = new Property(15, boolean.class, "conflict_flag", false, "CONFLICT_FLAG");
        public final static Property Conflict_type = new Property(16, int.class, "conflict_type", false, "CONFLICT_TYPE");
    }

    /**
     * Stays null when the single-argument constructor is used, and then attachEntity passes null
     * on and getSelectDeep and loadCurrentDeep cannot work.
     */
    private DaoSession daoSession;

    /**
     * Lazily built deep-select prefix, cached so the join SQL is assembled only once per DAO
     * instance.
     */
    private String selectDeep;

    public MeasureZoneDao(DaoConfig config) {
        super(config);
    }

    public MeasureZoneDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is reused for every CREATE INDEX below, so a true flag makes the table
        // and all four indexes idempotent together.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MEASURE_ZONE\" (" + //
                "\"ID\" INTEGER," + // 0: id
                "\"UUID\" TEXT PRIMARY KEY NOT NULL ," + // 1: uuid
                "\"PROJECT_ID\" INTEGER," + // 2: project_id
                "\"TASK_ID\" INTEGER," + // 3: task_id
                "\"REGION_UUID\" TEXT," + // 4: region_uuid
                "\"AREA_ID\" INTEGER," + // 5: area_id
                "\"AREA_PATH_AND_ID\" TEXT," + // 6: area_path_and_id
                "\"CATEGORY_KEY\" TEXT," + // 7: category_key
                "\"CATEGORY_PATH_AND_KEY\" TEXT," + // 8: category_path_and_key
                "\"FINISH_STATUS\" INTEGER NOT NULL ," + // 9: finish_status
                "\"CLOSE_STATUS\" INTEGER NOT NULL ," + // 10: close_status
                "\"SRC_TYPE\" INTEGER NOT NULL ," + // 11: src_type
                "\"UPDATE_AT\" INTEGER," + // 12: update_at
                "\"DELETE_AT\" INTEGER," + // 13: delete_at
                "\"UPLOAD_FLAG\" INTEGER NOT NULL ," + // 14: upload_flag
                "\"CONFLICT_FLAG\" INTEGER NOT NULL ," + // 15: conflict_flag
                "\"CONFLICT_TYPE\" INTEGER NOT NULL );"); // 16: conflict_type
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "index_zone_task_id ON \"MEASURE_ZONE\"" +
                " (\"TASK_ID\" ASC);");
        // These indexes back lookups by task, region, area and category; REGION_UUID and
        // CATEGORY_KEY are also the join columns used by getSelectDeep.
        db.execSQL("CREATE INDEX " + constraint + "index_zone_region_uuid ON " +
                "\"MEASURE_ZONE\" (\"REGION_UUID\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "index_zone_area_id ON \"MEASURE_ZONE\" " +
                "(\"AREA_ID\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "index_zone_category_key ON \"MEASURE_ZONE\"" +
                " (\"CATEGORY_KEY\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite removes a table's indexes along with the table, so the indexes made in
        // createTable need no separate drop.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEASURE_ZONE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MeasureZone entity) {
        // The statement is reused across entities, so stale values are cleared first; a null field
        // is then simply left unbound and stored as NULL instead of keeping the previous entity's
        // value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind indices are 1-based, so each is the property's ordinal plus one, here ID with
            // ordinal 0 at index 1.
            stmt.bindLong(1, id);
        }

        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(2, uuid);
        }

        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(3, project_id);
        }

        Long task_id = entity.getTask_id();
        if (task_id != null) {
            stmt.bindLong(4, task_id);
        }

        String region_uuid = entity.getRegion_uuid();
        if (region_uuid != null) {
            stmt.bindString(5, region_uuid);
        }

        Long area_id = entity.getArea_id();
        if (area_id != null) {
            stmt.bindLong(6, area_id);
        }

        String area_path_and_id = entity.getArea_path_and_id();
        if (area_path_and_id != null) {
            stmt.bindString(7, area_path_and_id);
        }

        String category_key = entity.getCategory_key();
        if (category_key != null) {
            stmt.bindString(8, category_key);
        }

        String category_path_and_key = entity.getCategory_path_and_key();
        if (category_path_and_key != null) {
            stmt.bindString(9, category_path_and_key);
        }
        // Primitive fields have no null case and are always bound, matching their NOT NULL
        // columns.
        stmt.bindLong(10, entity.getFinish_status());
        stmt.bindLong(11, entity.getClose_status());
        stmt.bindLong(12, entity.getSrc_type());

        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(13, update_at);
        }

        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindLong(14, delete_at);
        }
        stmt.bindLong(15, entity.getUpload_flag());
        // Encodes the boolean as 1 or 0 to fit the INTEGER column that readEntity decodes with a
        // non-zero test.
        stmt.bindLong(16, entity.getConflict_flag() ? 1L: 0L);
        stmt.bindLong(17, entity.getConflict_type());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MeasureZone entity) {
        // Same binding as the DatabaseStatement overload, for the platform SQLiteStatement; both
        // must be edited in step or the two write paths will store different rows.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(2, uuid);
        }

        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(3, project_id);
        }

        Long task_id = entity.getTask_id();
        if (task_id != null) {
            stmt.bindLong(4, task_id);
        }

        String region_uuid = entity.getRegion_uuid();
        if (region_uuid != null) {
            stmt.bindString(5, region_uuid);
        }

        Long area_id = entity.getArea_id();
        if (area_id != null) {
            stmt.bindLong(6, area_id);
        }

        String area_path_and_id = entity.getArea_path_and_id();
        if (area_path_and_id != null) {
            stmt.bindString(7, area_path_and_id);
        }

        String category_key = entity.getCategory_key();
        if (category_key != null) {
            stmt.bindString(8, category_key);
        }

        String category_path_and_key = entity.getCategory_path_and_key();
        if (category_path_and_key != null) {
            stmt.bindString(9, category_path_and_key);
        }
        stmt.bindLong(10, entity.getFinish_status());
        stmt.bindLong(11, entity.getClose_status());
        stmt.bindLong(12, entity.getSrc_type());

        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(13, update_at);
        }

        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindLong(14, delete_at);
        }
        stmt.bindLong(15, entity.getUpload_flag());
        stmt.bindLong(16, entity.getConflict_flag() ? 1L: 0L);
        stmt.bindLong(17, entity.getConflict_type());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the UUID at ordinal 1, so it is read from offset + 1; offset is where this
        // entity's columns begin in the row, which is not 0 in joined queries.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }

    /**
     * @inheritdoc
     */
    @Override
    public MeasureZone readEntity(Cursor cursor, int offset) {
        // Arguments follow constructor order, which matches column order; nullable columns become
        // null when SQL NULL, while NOT NULL columns are read directly as int.
        MeasureZone entity = new MeasureZone( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uuid
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // project_id
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // task_id
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // region_uuid
                cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // area_id
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // area_path_and_id
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // category_key
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // category_path_and_key
                cursor.getInt(offset + 9), // finish_status
                cursor.getInt(offset + 10), // close_status
                cursor.getInt(offset + 11), // src_type
                cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // update_at
                cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // delete_at
                cursor.getInt(offset + 14), // upload_flag
                cursor.getShort(offset + 15) != 0, // conflict_flag
                cursor.getInt(offset + 16) // conflict_type
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, MeasureZone entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProject_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setTask_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setRegion_uuid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setArea_id(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setArea_path_and_id(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCategory_key(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCategory_path_and_key(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFinish_status(cursor.getInt(offset + 9));
        entity.setClose_status(cursor.getInt(offset + 10));
        entity.setSrc_type(cursor.getInt(offset + 11));
        entity.setUpdate_at(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setDelete_at(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setUpload_flag(cursor.getInt(offset + 14));
        // Any non-zero stored value reads back as true, so 1 gives true and 0 gives false.
        entity.setConflict_flag(cursor.getShort(offset + 15) != 0);
        entity.setConflict_type(cursor.getInt(offset + 16));
     }

    /**
     * @inheritdoc
     */
    @Override
    protected final String updateKeyAfterInsert(MeasureZone entity, long rowId) {
        // The row id SQLite returns is ignored because the key is the caller-supplied UUID, not
        // the rowid.
        return entity.getUuid();
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(MeasureZone entity) {
        // Returns null for a null entity rather than failing, so callers can ask for a key without
        // checking first.
        if(entity != null) {
            return entity.getUuid();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(MeasureZone entity) {
        // An entity with no UUID counts as having no key.
        return entity.getUuid() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(MeasureZone entity) {
        super.attachEntity(entity);
        // After the base class registers the entity, it is given this DAO's session.
        entity.__setDaoSession(daoSession);
    }

    protected String getSelectDeep() {
        // Built once; the result ends with a space so callers can append a WHERE clause straight
        // after it.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            // Category columns use alias T0 and region columns alias T1, so their values follow
            // the 17 zone columns in each row in that order.
            SqlUtils.appendColumns(builder, "T0", daoSession.getCategoryDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getMeasureRegionDao().getAllColumns());
            builder.append(" FROM MEASURE_ZONE T");
            // LEFT JOINs keep zones whose CATEGORY_KEY or REGION_UUID has no match; the joined
            // columns in those rows are NULL.
            builder.append(" LEFT JOIN CATEGORY T0 ON T.\"CATEGORY_KEY\"=T0.\"KEY\"");
            builder.append(" LEFT JOIN MEASURE_REGION T1 ON T.\"REGION_UUID\"=T1.\"UUID\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    protected MeasureZone loadCurrentDeep(Cursor cursor, boolean lock) {
        // Reads the zone from the first 17 columns; lock is passed through to greenDAO's
        // identity-scope handling for this entity.
        MeasureZone entity = loadCurrent(cursor, 0, lock);
        // The category's columns start right after the zone's, here at offset 17.
        int offset = getAllColumns().length;

        entity.setCategory(loadCurrentOther(daoSession.getCategoryDao(), cursor, offset));
        // Moves past the category's columns so the region is read next; with a category of N
        // columns the region starts at 17 + N, which depends on the same T, T0, T1 order used in
        // getSelectDeep.
        offset += daoSession.getCategoryDao().getAllColumns().length;

        entity.setRegion(loadCurrentOther(daoSession.getMeasureRegionDao(), cursor, offset));

        return entity;
    }

    public MeasureZone loadDeep(Long key) {
        // The WHERE clause is built from the primary-key columns, so this needs exactly one, here
        // UUID.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();

        // The Long key is passed as its decimal text, for example 42 becomes "42", and compared
        // with T's primary-key column.
        String[] keyArray = new String[]{key.toString()};
        Cursor cursor = db.rawQuery(sql, keyArray);

        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Locks per entity here, since this single load does not hold the identity-scope lock
            // around the call.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }

    /** Reads all available rows from the given cursor and returns a list of new MeasureZone objects. */
    public List<MeasureZone> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<MeasureZone> list = new ArrayList<MeasureZone>(count);

        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole batch and room is reserved for count
            // entries, rather than locking per row; an empty cursor skips this and returns an
            // empty list.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    // Passes false because the batch already holds the scope lock taken above.
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocks in finally so an exception while reading a row cannot leave the identity
                // scope locked.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }

    protected List<MeasureZone> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            // The cursor is closed even when loading throws, so callers of this method must not
            // use the cursor afterwards.
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<MeasureZone> queryDeep(String where, String... selectionArg) {
        // The where text is appended right after the cached select, so it must start with its own
        // keyword such as "WHERE" and refer to columns through the aliases T, T0 and T1; each ? in
        // it is bound in order from selectionArg.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
