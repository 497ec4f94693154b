/*
 * Maps MeasureRegion objects to rows of the MEASURE_REGION table through greenDAO's AbstractDao,
 * keyed by the text UUID column rather than by a row id. The Properties ordinals give the column
 * order shared by createTable, both bindValues overloads and both readEntity overloads: offset +
 * ordinal on reads, parameter ordinal + 1 on writes. Because the key is a string supplied by the
 * caller, an insert leaves the entity's key as it was, and the numeric ID column is ordinary data.
 * Entities pass through attachEntity, which hands them the session.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.measure.MeasureRegion;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MEASURE_REGION".
 */
public class MeasureRegionDao extends AbstractDao<MeasureRegion, String> {

    public static final String TABLENAME = "MEASURE_REGION";

    /**
     * Properties of entity MeasureRegion.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is a plain nullable column, not the key. Its value comes only from the entity.
         */
        public final static Property Id = new Property(0, Long.class, "id", false, "ID");
        /**
         * The primary key, which is why the DAO's key type is String.
         */
        public final static Property Uuid = new Property(1, String.class, "uuid", true, "UUID");
        public final static Property Region_index = new Property(2, Integer.class, "region_index", false, "REGION_INDEX");
        public final static Property Project_id = new Property(3, Long.class, "project_id", false, "PROJECT_ID");
        public final static Property Area_id = new Property(4, Long.class, "area_id", false, "AREA_ID");
        public final static Property Rel_id = new Property(5, Long.class, "rel_id", false, "REL_ID");
        public final static Property Src_type = new Property(6, Integer.class, "src_type", false, "SRC_TYPE");
        public final static Property Drawing_md5 = new Property(7, String.class, "drawing_md5", false, "DRAWING_MD5");
        public final static Property Update_at = new Property(8, Long.class, "update_at", false, "UPDATE_AT");
        public final static Property Delete_at = new Property(9, Long.class, "delete_at", false, "DELETE_AT");
        /**
         * The primitive int and boolean properties map to NOT NULL columns. They are always bound
         * and always read without a null check.
         */
        public final static Property Upload_flag = new Property(10, int.class, "upload_flag", false, "UPLOAD_FLAG");
        public final static Property Sync_flag = new Property(11, boolean.class, "sync_flag", false, "SYNC_FLAG");
        public final static Property Polygon = new Property(12, String.class, "polygon", false, "POLYGON");
    }

    /**
     * Stays null when the DAO is built with the one-argument constructor. attachEntity then passes
     * null to entities.
     */
    private DaoSession daoSession;


    public MeasureRegionDao(DaoConfig config) {
        super(config);
    }

    public MeasureRegionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this on an existing schema does nothing instead of
        // raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID has no PRIMARY KEY clause, so SQLite does not alias it to the rowid, and it stays
        // NULL unless the entity sets it. UUID is TEXT PRIMARY KEY NOT NULL. Inserting a null uuid
        // fails with a constraint error, and inserting an existing uuid fails as a duplicate
        // unless the insert replaces the row.
        db.execSQL("CREATE TABLE " + constraint + "\"MEASURE_REGION\" (" + //
                "\"ID\" INTEGER," + // 0: id
                "\"UUID\" TEXT PRIMARY KEY NOT NULL ," + // 1: uuid
                "\"REGION_INDEX\" INTEGER," + // 2: region_index
                "\"PROJECT_ID\" INTEGER," + // 3: project_id
                "\"AREA_ID\" INTEGER," + // 4: area_id
                "\"REL_ID\" INTEGER," + // 5: rel_id
                "\"SRC_TYPE\" INTEGER," + // 6: src_type
                "\"DRAWING_MD5\" TEXT," + // 7: drawing_md5
                "\"UPDATE_AT\" INTEGER," + // 8: update_at
                "\"DELETE_AT\" INTEGER," + // 9: delete_at
                "\"UPLOAD_FLAG\" INTEGER NOT NULL ," + // 10: upload_flag
                "\"SYNC_FLAG\" INTEGER NOT NULL ," + // 11: sync_flag
                "\"POLYGON\" TEXT);"); // 12: polygon
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEASURE_REGION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MeasureRegion entity) {
        // Cleared first because each null field below is skipped. On a reused statement, a skipped
        // index would otherwise keep the value bound for the previous entity.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String uuid = entity.getUuid();
        if (uuid != null) {
            // The uuid goes to parameter 2 because it sits at ordinal 1, after ID. A null leaves
            // it NULL, which the NOT NULL key rejects.
            stmt.bindString(2, uuid);
        }
        Integer region_index = entity.getRegion_index();
        if (region_index != null) {
            // Boxed Integer values widen to long for binding, so region_index 3 is stored as
            // INTEGER 3.
            stmt.bindLong(3, region_index);
        }
        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(4, project_id);
        }
        Long area_id = entity.getArea_id();
        if (area_id != null) {
            stmt.bindLong(5, area_id);
        }
        Long rel_id = entity.getRel_id();
        if (rel_id != null) {
            stmt.bindLong(6, rel_id);
        }
        Integer src_type = entity.getSrc_type();
        if (src_type != null) {
            stmt.bindLong(7, src_type);
        }
        String drawing_md5 = entity.getDrawing_md5();
        if (drawing_md5 != null) {
            stmt.bindString(8, drawing_md5);
        }
        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(9, update_at);
        }
        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindLong(10, delete_at);
        }
        // Always bound, because upload_flag is a primitive int.
        stmt.bindLong(11, entity.getUpload_flag());
        // true is written as 1 and false as 0. The read side treats any non-zero value as true, so
        // a stored 2 would also read back as true.
        stmt.bindLong(12, entity.getSync_flag() ? 1L: 0L);
        String polygon = entity.getPolygon();
        if (polygon != null) {
            stmt.bindString(13, polygon);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MeasureRegion entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(2, uuid);
        }
        Integer region_index = entity.getRegion_index();
        if (region_index != null) {
            stmt.bindLong(3, region_index);
        }
        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(4, project_id);
        }
        Long area_id = entity.getArea_id();
        if (area_id != null) {
            stmt.bindLong(5, area_id);
        }
        Long rel_id = entity.getRel_id();
        if (rel_id != null) {
            stmt.bindLong(6, rel_id);
        }
        Integer src_type = entity.getSrc_type();
        if (src_type != null) {
            stmt.bindLong(7, src_type);
        }
        String drawing_md5 = entity.getDrawing_md5();
        if (drawing_md5 != null) {
            stmt.bindString(8, drawing_md5);
        }
        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(9, update_at);
        }
        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindLong(10, delete_at);
        }
        stmt.bindLong(11, entity.getUpload_flag());
        stmt.bindLong(12, entity.getSync_flag() ? 1L: 0L);
        String polygon = entity.getPolygon();
        if (polygon != null) {
            stmt.bindString(13, polygon);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the key from offset + 1 because UUID is the second column. There is no isNull
        // check because that column is NOT NULL.
        return cursor.getString(offset + 1);
    }    

    @Override
    public MeasureRegion readEntity(Cursor cursor, int offset) {
        // Argument order follows the ordinals and must match the MeasureRegion constructor.
        // Nullable columns go through isNull so that NULL becomes null. upload_flag and sync_flag
        // skip the check because their columns are NOT NULL.
        MeasureRegion entity = new MeasureRegion( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uuid
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // region_index
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // project_id
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // area_id
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // rel_id
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // src_type
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // drawing_md5
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // update_at
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // delete_at
            cursor.getInt(offset + 10), // upload_flag
            cursor.getShort(offset + 11) != 0, // sync_flag
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // polygon
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MeasureRegion entity, int offset) {
        // Applies the same mapping as the constructing overload to an existing object through its
        // setters.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRegion_index(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setProject_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setArea_id(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setRel_id(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setSrc_type(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setDrawing_md5(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUpdate_at(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setDelete_at(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setUpload_flag(cursor.getInt(offset + 10));
        entity.setSync_flag(cursor.getShort(offset + 11) != 0);
        entity.setPolygon(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }

    @Override
    protected final String updateKeyAfterInsert(MeasureRegion entity, long rowId) {
        // The SQLite rowId is discarded, and the uuid already in the entity is returned as the
        // key. Nothing is copied into id, so rowId 7, for example, does not become id 7.
        return entity.getUuid();
    }

    @Override
    public String getKey(MeasureRegion entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getUuid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MeasureRegion entity) {
        // True once uuid is set. Unlike getKey, it expects a non-null entity.
        return entity.getUuid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(MeasureRegion entity) {
        // The base class attaches first, and then the entity receives the stored session, which
        // may be null.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

}
