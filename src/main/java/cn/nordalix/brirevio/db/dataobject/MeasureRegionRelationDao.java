/*
 * Maps MeasureRegionRelation objects to the MEASURE_REGION_RELATION table through greenDAO's
 * AbstractDao, keyed by a Long stored in "_id". The Properties ordinals fix the column order
 * shared by createTable, both bindValues overloads and both readEntity overloads, with cursor
 * column offset + ordinal and statement parameter ordinal + 1. Every column is nullable, so each
 * field is bound only when non-null and read back through an isNull check. After an insert the
 * SQLite row id is written into the entity. This DAO keeps no session reference and does not
 * override attachEntity.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.measure.MeasureRegionRelation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MEASURE_REGION_RELATION".
 */
public class MeasureRegionRelationDao extends AbstractDao<MeasureRegionRelation, Long> {

    public static final String TABLENAME = "MEASURE_REGION_RELATION";

    /**
     * Properties of entity MeasureRegionRelation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the only property flagged as key, on the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Project_id = new Property(1, Long.class, "project_id", false, "PROJECT_ID");
        /**
         * region_ids is held as a single TEXT value, which this DAO stores and returns as given
         * without splitting it.
         */
        public final static Property Region_ids = new Property(2, String.class, "region_ids", false, "REGION_IDS");
        public final static Property Update_at = new Property(3, Long.class, "update_at", false, "UPDATE_AT");
        public final static Property Delete_at = new Property(4, Long.class, "delete_at", false, "DELETE_AT");
    }


    public MeasureRegionRelationDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session goes only to the base class, and no field here keeps it.
     */
    public MeasureRegionRelationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" INTEGER PRIMARY KEY aliases SQLite's rowid, so an insert with a NULL _id gets the
        // next row id. The other four columns have no NOT NULL constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"MEASURE_REGION_RELATION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PROJECT_ID\" INTEGER," + // 1: project_id
                "\"REGION_IDS\" TEXT," + // 2: region_ids
                "\"UPDATE_AT\" INTEGER," + // 3: update_at
                "\"DELETE_AT\" INTEGER);"); // 4: delete_at
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEASURE_REGION_RELATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MeasureRegionRelation entity) {
        // Cleared first so that fields skipped as null become NULL on a reused statement, instead
        // of keeping the previous entity's values.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL, which lets SQLite choose the row id.
            stmt.bindLong(1, id);
        }
        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(2, project_id);
        }
        String region_ids = entity.getRegion_ids();
        if (region_ids != null) {
            stmt.bindString(3, region_ids);
        }
        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(4, update_at);
        }
        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindLong(5, delete_at);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MeasureRegionRelation entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(2, project_id);
        }
        String region_ids = entity.getRegion_ids();
        if (region_ids != null) {
            stmt.bindString(3, region_ids);
        }
        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(4, update_at);
        }
        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindLong(5, delete_at);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key comes from column offset + 0 and is null if that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MeasureRegionRelation readEntity(Cursor cursor, int offset) {
        // Argument order must match the MeasureRegionRelation constructor. Every column passes
        // through isNull so that a NULL becomes null.
        MeasureRegionRelation entity = new MeasureRegionRelation( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // project_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // region_ids
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // update_at
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // delete_at
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MeasureRegionRelation entity, int offset) {
        // Refills an existing object through its setters, using the same column mapping as the
        // constructing overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProject_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setRegion_ids(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUpdate_at(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setDelete_at(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }

    @Override
    protected final Long updateKeyAfterInsert(MeasureRegionRelation entity, long rowId) {
        // The rowId from the insert becomes the id. For example, an insert that SQLite assigns
        // rowId 12 leaves getId() returning 12, and 12 is returned as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MeasureRegionRelation entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MeasureRegionRelation entity) {
        // True once id is set. It needs a non-null entity, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
