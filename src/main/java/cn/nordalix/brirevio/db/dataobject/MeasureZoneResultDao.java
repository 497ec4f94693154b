/*
 * Maps MeasureZoneResult entities to rows of the MEASURE_ZONE_RESULT SQLite table through
 * greenDAO's AbstractDao, keyed by the uuid string. Writes go through bindValues, which fills a
 * 23-parameter statement in the column order of createTable. Reads go through readEntity, which
 * uses the same order counted from a cursor offset, and Properties carries the same ordinals for
 * building queries. The list-valued data field becomes TEXT and back through one shared converter.
 * The deep-load methods join the rule and zone tables and split each joined row by column counts,
 * which needs the DaoSession passed to the two-argument constructor.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.converter.measure.MeasureZoneGroupResultDataListConverter;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureZoneGroupResult;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureZoneResult;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.identityscope.IdentityScope;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

public class MeasureZoneResultDao extends AbstractDao<MeasureZoneResult, String> {

    public static final String TABLENAME = "MEASURE_ZONE_RESULT";
    /**
     * Shared by both bindValues overloads and both readEntity overloads, so the TEXT form written
     * to DATA is the form read back from it.
     */
    private final MeasureZoneGroupResultDataListConverter dataConverter = new MeasureZoneGroupResultDataListConverter();
    /**
     * Only the two-argument constructor sets this; getSelectDeep, loadCurrentDeep and attachEntity
     * all read it.
     */
    private DaoSession daoSession;
    /**
     * Lazily built deep SELECT prefix, cached after the first call to getSelectDeep.
     */
    private String selectDeep;

    public MeasureZoneResultDao(DaoConfig config) {
        super(config);
    }

    public MeasureZoneResultDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Column order here defines the positions that bindValues (1-based, so column k is parameter
     * k+1) and readEntity (offset + k) rely on. Reordering or inserting a column means changing
     * all three together, plus the ordinals in Properties.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The four NOT NULL columns besides UUID are the ones filled from primitive entity fields,
        // which bindValues always binds.
        db.execSQL("CREATE TABLE " + constraint + "\"MEASURE_ZONE_RESULT\" (" + //
                "\"UUID\" TEXT PRIMARY KEY NOT NULL ," + // 0: uuid
                "\"PROJECT_ID\" INTEGER," + // 1: project_id
                "\"TASK_ID\" INTEGER," + // 2: task_id
                "\"ZONE_UUID\" TEXT," + // 3: zone_uuid
                "\"REGION_UUID\" TEXT," + // 4: region_uuid
                "\"AREA_ID\" INTEGER," + // 5: area_id
                "\"AREA_PATH_AND_ID\" TEXT," + // 6: area_path_and_id
                "\"CATEGORY_KEY\" TEXT," + // 7: category_key
                "\"CATEGORY_PATH_AND_KEY\" TEXT," + // 8: category_path_and_key
                "\"SQUAD_ID\" INTEGER," + // 9: squad_id
                "\"RULE_ID\" INTEGER," + // 10: rule_id
                "\"DATA\" TEXT," + // 11: data
                "\"OK_TOTAL\" INTEGER," + // 12: ok_total
                "\"TOTAL\" INTEGER," + // 13: total
                "\"SCORE\" REAL," + // 14: score
                "\"UPDATE_AT\" INTEGER," + // 15: update_at
                "\"DELETE_AT\" INTEGER," + // 16: delete_at
                "\"UPLOAD_FLAG\" INTEGER NOT NULL ," + // 17: upload_flag
                "\"IS_DATA_COMPLETED\" INTEGER NOT NULL ," + // 18: is_data_completed
                "\"CONFLICT_FLAG\" INTEGER NOT NULL ," + // 19: conflict_flag
                "\"CONFLICT_TYPE\" INTEGER NOT NULL ," + // 20: conflict_type
                "\"CONFLICT_REASON\" TEXT," + // 21: conflict_reason
                "\"CONFLICT_UPLOAD_FLAG\" INTEGER NOT NULL );"); // 22: conflict_upload_flag
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "index_zone_result_task_id ON \"MEASURE_ZONE_RESULT\"" +
                " (\"TASK_ID\" ASC);");
        // The ifNotExists prefix is also applied to each index, so calling createTable(db, true)
        // on an existing schema creates nothing and raises no error.
        db.execSQL("CREATE INDEX " + constraint + "index_zone_result_zone_uuid ON \"MEASURE_ZONE_RESULT\"" +
                " (\"ZONE_UUID\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "index_zone_result_region_uuid ON \"MEASURE_ZONE_RESULT\"" +
                " (\"REGION_UUID\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "index_zone_result_area_id ON \"MEASURE_ZONE_RESULT\"" +
                " (\"AREA_ID\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "index_zone_result_category_key ON \"MEASURE_ZONE_RESULT\"" +
                " (\"CATEGORY_KEY\" ASC);");
    }

    /**
     * SQLite removes the five indexes from createTable together with the table, so no separate
     * index drops are needed.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEASURE_ZONE_RESULT\"";
        db.execSQL(sql);
    }

    @SuppressWarnings("Duplicates")
    @Override
    protected final void bindValues(DatabaseStatement stmt, MeasureZoneResult entity) {
        // Clearing first matters because a statement may be reused for several entities: a
        // parameter skipped below for a null field must end up NULL rather than keep the previous
        // entity's value.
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

        Long squad_id = entity.getSquad_id();
        if (squad_id != null) {
            stmt.bindLong(10, squad_id);
        }

        Long rule_id = entity.getRule_id();
        if (rule_id != null) {
            stmt.bindLong(11, rule_id);
        }

        List<MeasureZoneGroupResult> data = entity.getData();
        if (data != null) {
            // The list is stored as the converter's string form, so a null list leaves DATA as
            // NULL, while an empty list is still passed to the converter and stored as whatever
            // string it returns.
            stmt.bindString(12, dataConverter.convertToDatabaseValue(data));
        }

        Integer ok_total = entity.getOk_total();
        if (ok_total != null) {
            stmt.bindLong(13, ok_total);
        }

        Integer total = entity.getTotal();
        if (total != null) {
            stmt.bindLong(14, total);
        }

        Double score = entity.getScore();
        if (score != null) {
            stmt.bindDouble(15, score);
        }

        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(16, update_at);
        }

        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindLong(17, delete_at);
        }
        // The five remaining non-string fields come from primitive getters, so they are bound on
        // every call and match the NOT NULL columns; booleans are stored as 1 or 0.
        stmt.bindLong(18, entity.getUpload_flag());
        stmt.bindLong(19, entity.getIs_data_completed() ? 1L: 0L);
        stmt.bindLong(20, entity.getConflict_flag() ? 1L: 0L);
        stmt.bindLong(21, entity.getConflict_type());

        String conflict_reason = entity.getConflict_reason();
        if (conflict_reason != null) {
            stmt.bindString(22, conflict_reason);
        }
        stmt.bindLong(23, entity.getConflict_upload_flag() ? 1L: 0L);
    }

    /**
     * Same binding as the DatabaseStatement overload, for greenDAO's path that uses the raw
     * Android statement; any change to one overload has to be made in the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MeasureZoneResult entity) {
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

        Long squad_id = entity.getSquad_id();
        if (squad_id != null) {
            stmt.bindLong(10, squad_id);
        }

        Long rule_id = entity.getRule_id();
        if (rule_id != null) {
            stmt.bindLong(11, rule_id);
        }

        List<MeasureZoneGroupResult> data = entity.getData();
        if (data != null) {
            stmt.bindString(12, dataConverter.convertToDatabaseValue(data));
        }

        Integer ok_total = entity.getOk_total();
        if (ok_total != null) {
            stmt.bindLong(13, ok_total);
        }

        Integer total = entity.getTotal();
        if (total != null) {
            stmt.bindLong(14, total);
        }

        Double score = entity.getScore();
        if (score != null) {
            stmt.bindDouble(15, score);
        }

        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(16, update_at);
        }

        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindLong(17, delete_at);
        }
        stmt.bindLong(18, entity.getUpload_flag());
        stmt.bindLong(19, entity.getIs_data_completed() ? 1L: 0L);
        stmt.bindLong(20, entity.getConflict_flag() ? 1L: 0L);
        stmt.bindLong(21, entity.getConflict_type());

        String conflict_reason = entity.getConflict_reason();
        if (conflict_reason != null) {
            stmt.bindString(22, conflict_reason);
        }
        stmt.bindLong(23, entity.getConflict_upload_flag() ? 1L: 0L);
    }

    /**
     * Selects this table's columns as T, then MeasureRuleDao's as T0, then MeasureZoneDao's as T1;
     * loadCurrentDeep depends on exactly that order. LEFT JOIN keeps a result row even when
     * RULE_ID or ZONE_UUID has no match, in which case the joined columns are NULL.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getMeasureRuleDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getMeasureZoneDao().getAllColumns());

            builder.append(" FROM MEASURE_ZONE_RESULT T");
            builder.append(" LEFT JOIN MEASURE_RULE T0 ON T.\"RULE_ID\"=T0.\"_id\"");
            builder.append(" LEFT JOIN MEASURE_ZONE T1 ON T.\"ZONE_UUID\"=T1.\"UUID\"");
            // The trailing space lets callers append a clause such as "WHERE ..." directly, as
            // loadDeep and queryDeep do.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    /**
     * Splits one joined row by column counts: this entity is read from position 0, the rule from
     * 23 (this table's column count), and the zone from 23 plus the rule table's column count.
     * With a rule table of, say, 5 columns, the zone part starts at position 28.
     */
    protected MeasureZoneResult loadCurrentDeep(Cursor cursor, boolean lock) {
        MeasureZoneResult entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        entity.setMeasureRule(loadCurrentOther(daoSession.getMeasureRuleDao(), cursor, offset));
        offset += daoSession.getMeasureRuleDao().getAllColumns().length;

        entity.setMeasureZone(loadCurrentOther(daoSession.getMeasureZoneDao(), cursor, offset));

        return entity;
    }

    /**
     * Returns null for a null key or when no row matches, and throws if more than one row matches.
     * The single row is read with lock set to true because no identity-scope lock is held here,
     * unlike in loadAllDeepFromCursor.
     */
    public MeasureZoneResult loadDeep(Long key) {
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();

        // The key travels as a string selection argument bound to the primary key condition added
        // above.
        String[] keyArray = new String[]{key.toString()};
        Cursor cursor = db.rawQuery(sql, keyArray);

        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }

    /**
     * Does not close the cursor; loadDeepAllAndCloseCursor does. An empty cursor yields an empty
     * list without touching the identity scope.
     */
    public List<MeasureZoneResult> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<MeasureZoneResult> list = new ArrayList<MeasureZoneResult>(count);

        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole batch and space is reserved for
            // count entries, so each row is read with lock false; the finally block releases the
            // lock even when reading a row throws.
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
     * Wraps loadAllDeepFromCursor so the cursor is closed whether reading succeeds or throws.
     */
    protected List<MeasureZoneResult> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }

    /**
     * The where string is appended right after the deep SELECT, so it has to be a complete clause
     * that uses the T, T0 and T1 aliases, e.g. queryDeep("WHERE T.\"TASK_ID\"=?", "5").
     */
    public List<MeasureZoneResult> queryDeep(String where, String... selectionArg) {
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

    /**
     * Builds a new entity from positions offset through offset+22 in createTable order. Nullable
     * columns are checked with isNull first, and the NOT NULL columns are read directly into
     * primitives, where a nonzero stored value becomes true.
     */
    @Override
    public MeasureZoneResult readEntity(Cursor cursor, int offset) {
        MeasureZoneResult entity = new MeasureZoneResult( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uuid
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // project_id
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // task_id
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // zone_uuid
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // region_uuid
                cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // area_id
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // area_path_and_id
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // category_key
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // category_path_and_key
                cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // squad_id
                cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // rule_id
                cursor.isNull(offset + 11) ? null : dataConverter.convertToEntityProperty(cursor.getString(offset + 11)), // data
                cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // ok_total
                cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // total
                cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14), // score
                cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // update_at
                cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16), // delete_at
                cursor.getInt(offset + 17), // upload_flag
                cursor.getShort(offset + 18) != 0, // is_data_completed
                cursor.getShort(offset + 19) != 0, // conflict_flag
                cursor.getInt(offset + 20), // conflict_type
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // conflict_reason
                cursor.getShort(offset + 22) != 0 // conflict_upload_flag
        );
        return entity;
    }

    /**
     * Same mapping as the constructor-based readEntity, but it overwrites every field of an
     * existing instance, including uuid, so a refreshed entity exactly mirrors the row.
     */
    @Override
    public void readEntity(Cursor cursor, MeasureZoneResult entity, int offset) {
        entity.setUuid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setProject_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTask_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setZone_uuid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRegion_uuid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setArea_id(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setArea_path_and_id(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCategory_key(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCategory_path_and_key(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSquad_id(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setRule_id(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setData(cursor.isNull(offset + 11) ? null : dataConverter.convertToEntityProperty(cursor.getString(offset + 11)));
        entity.setOk_total(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setTotal(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setScore(cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14));
        entity.setUpdate_at(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setDelete_at(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        entity.setUpload_flag(cursor.getInt(offset + 17));
        entity.setIs_data_completed(cursor.getShort(offset + 18) != 0);
        entity.setConflict_flag(cursor.getShort(offset + 19) != 0);
        entity.setConflict_type(cursor.getInt(offset + 20));
        entity.setConflict_reason(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setConflict_upload_flag(cursor.getShort(offset + 22) != 0);
    }

    /**
     * The key is the uuid string the caller already set, so the SQLite rowId is ignored and the
     * entity is left unchanged.
     */
    @Override
    protected final String updateKeyAfterInsert(MeasureZoneResult entity, long rowId) {
        return entity.getUuid();
    }

    /**
     * Null-safe, unlike hasKey, which dereferences the entity directly.
     */
    @Override
    public String getKey(MeasureZoneResult entity) {
        if (entity != null) {
            return entity.getUuid();
        } else {
            return null;
        }
    }

    /**
     * An entity without a uuid has no key, since nothing in this class generates one on insert.
     */
    @Override
    public boolean hasKey(MeasureZoneResult entity) {
        return entity.getUuid() != null;
    }

    /**
     * Returning true lets greenDAO run UPDATE statements for these entities instead of treating
     * them as insert-only.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * After the base class registers the entity, the entity is given the session so that it can
     * reach other DAOs through it.
     */
    @Override
    protected final void attachEntity(MeasureZoneResult entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * The key is column 0 (UUID), read as a string, or null when the column is NULL.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * Each ordinal equals the column's position in createTable and readEntity, and only Uuid is
     * flagged as the primary key. These constants are what query builders use to name columns.
     */
    public static class Properties {
        public final static Property Uuid = new Property(0, String.class, "uuid", true, "UUID");
        public final static Property Project_id = new Property(1, Long.class, "project_id", false, "PROJECT_ID");
        public final static Property Task_id = new Property(2, Long.class, "task_id", false, "TASK_ID");
        public final static Property Zone_uuid = new Property(3, String.class, "zone_uuid", false, "ZONE_UUID");
        public final static Property Region_uuid = new Property(4, String.class, "region_uuid", false, "REGION_UUID");
        public final static Property Area_id = new Property(5, Long.class, "area_id", false, "AREA_ID");
        public final static Property Area_path_and_id = new Property(6, String.class, "area_path_and_id", false, "AREA_PATH_AND_ID");
        public final static Property Category_key = new Property(7, String.class, "category_key", false, "CATEGORY_KEY");
        public final static Property Category_path_and_key = new Property(8, String.class, "category_path_and_key", false, "CATEGORY_PATH_AND_KEY");
        public final static Property Squad_id = new Property(9, Long.class, "squad_id", false, "SQUAD_ID");
        public final static Property Rule_id = new Property(10, Long.class, "rule_id", false, "RULE_ID");
        /**
         * Declared as String because DATA holds the converter's text form, not the list type the
         * entity exposes.
         */
        public final static Property Data = new Property(11, String.class, "data", false, "DATA");
        public final static Property Ok_total = new Property(12, Integer.class, "ok_total", false, "OK_TOTAL");
        public final static Property Total = new Property(13, Integer.class, "total", false, "TOTAL");
        public final static Property Score = new Property(14, Double.class, "score", false, "SCORE");
        public final static Property Update_at = new Property(15, Long.class, "update_at", false, "UPDATE_AT");
        public final static Property Delete_at = new Property(16, Long.class, "delete_at", false, "DELETE_AT");
        public final static Property Upload_flag = new Property(17, int.class, "upload_flag", false, "UPLOAD_FLAG");
        /**
         * The three boolean properties map to INTEGER columns holding 1 or 0, as written by
         * bindValues.
         */
        public final static Property Is_data_completed = new Property(18, boolean.class, "is_data_completed", false, "IS_DATA_COMPLETED");
        public final static Property Conflict_flag = new Property(19, boolean.class, "conflict_flag", false, "CONFLICT_FLAG");
        public final static Property Conflict_type = new Property(20, int.class, "conflict_type", false, "CONFLICT_TYPE");
        public final static Property Conflict_reason = new Property(21, String.class, "conflict_reason", false, "CONFLICT_REASON");
        public final static Property Conflict_upload_flag = new Property(22, boolean.class, "conflict_upload_flag", false, "CONFLICT_UPLOAD_FLAG");
    }

}
