/*
 * Converts LorbeRo objects to and from rows of the MEASURE_TASK SQLite table for the greenDAO
 * AbstractDao base class. The Properties ordinals, the column order in createTable, the 1-based
 * bind indexes in both bindValues overloads and the cursor offsets in readKey and both readEntity
 * methods all describe the same fourteen columns. A column added or moved must therefore change
 * all of them together. Writes go through bindValues, inserts without an id get their SQLite rowid
 * back through updateKeyAfterInsert, and reads rebuild or refill entities column by column.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.measure.LorbeRo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps LorbeRo to the MEASURE_TASK table with a Long key. Four fields are primitives with NOT
 * NULL columns: finish_status and close_status (int), and need_update and had_update (boolean).
 * All other fields are nullable.
 */
public class LorbeRoDao extends AbstractDao<LorbeRo, Long> {

    /**
     * createTable and dropTable repeat the quoted table name literally rather than using this
     * constant, so a rename must touch all three places.
     */
    public static final String TABLENAME = "MEASURE_TASK";

    /**
     * Each Property's first argument is its column ordinal. That ordinal is also the cursor offset
     * used when reading, and one less than the statement index used when binding. True in the
     * fourth argument marks Id as the primary key, stored in the _id column.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Project_id = new Property(1, Long.class, "project_id", false, "PROJECT_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Finish_status = new Property(3, int.class, "finish_status", false, "FINISH_STATUS");
        public final static Property Close_status = new Property(4, int.class, "close_status", false, "CLOSE_STATUS");
        public final static Property Plan_begin_on = new Property(5, Long.class, "plan_begin_on", false, "PLAN_BEGIN_ON");
        public final static Property Plan_end_on = new Property(6, Long.class, "plan_end_on", false, "PLAN_END_ON");
        public final static Property Area_ids = new Property(7, String.class, "area_ids", false, "AREA_IDS");
        public final static Property Root_category_key = new Property(8, String.class, "root_category_key", false, "ROOT_CATEGORY_KEY");
        public final static Property Update_at = new Property(9, Long.class, "update_at", false, "UPDATE_AT");
        public final static Property Delete_at = new Property(10, Long.class, "delete_at", false, "DELETE_AT");
        public final static Property Need_update = new Property(11, boolean.class, "need_update", false, "NEED_UPDATE");
        public final static Property Had_update = new Property(12, boolean.class, "had_update", false, "HAD_UPDATE");
        public final static Property Last_sync_time = new Property(13, Long.class, "last_sync_time", false, "LAST_SYNC_TIME");
    }


    public LorbeRoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the owning DaoSession to AbstractDao together with the config.
     */
    public LorbeRoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing MEASURE_TASK is left untouched, so this call never
        // adds or alters columns of a table already on disk.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MEASURE_TASK\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PROJECT_ID\" INTEGER," + // 1: project_id
                "\"NAME\" TEXT," + // 2: name
                "\"FINISH_STATUS\" INTEGER NOT NULL ," + // 3: finish_status
                "\"CLOSE_STATUS\" INTEGER NOT NULL ," + // 4: close_status
                "\"PLAN_BEGIN_ON\" INTEGER," + // 5: plan_begin_on
                "\"PLAN_END_ON\" INTEGER," + // 6: plan_end_on
                "\"AREA_IDS\" TEXT," + // 7: area_ids
                "\"ROOT_CATEGORY_KEY\" TEXT," + // 8: root_category_key
                "\"UPDATE_AT\" INTEGER," + // 9: update_at
                "\"DELETE_AT\" INTEGER," + // 10: delete_at
                "\"NEED_UPDATE\" INTEGER NOT NULL ," + // 11: need_update
                "\"HAD_UPDATE\" INTEGER NOT NULL ," + // 12: had_update
                "\"LAST_SYNC_TIME\" INTEGER);"); // 13: last_sync_time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that is absent makes SQLite report an error through
        // execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEASURE_TASK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LorbeRo entity) {
        // Statements are reused across entities and null fields are skipped rather than bound.
        // Clearing first makes every skipped parameter NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Leaving _id unbound when id is null inserts NULL into an INTEGER PRIMARY KEY, which
            // makes SQLite pick a new rowid; updateKeyAfterInsert then copies it into the entity.
            stmt.bindLong(1, id);
        }
 
        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(2, project_id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        // The int and boolean fields are bound unconditionally, matching their NOT NULL columns.
        stmt.bindLong(4, entity.getFinish_status());
        stmt.bindLong(5, entity.getClose_status());
 
        Long plan_begin_on = entity.getPlan_begin_on();
        if (plan_begin_on != null) {
            stmt.bindLong(6, plan_begin_on);
        }
 
        Long plan_end_on = entity.getPlan_end_on();
        if (plan_end_on != null) {
            stmt.bindLong(7, plan_end_on);
        }
 
        String area_ids = entity.getArea_ids();
        if (area_ids != null) {
            stmt.bindString(8, area_ids);
        }
 
        String root_category_key = entity.getRoot_category_key();
        if (root_category_key != null) {
            stmt.bindString(9, root_category_key);
        }
 
        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(10, update_at);
        }
 
        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindLong(11, delete_at);
        }
        // Booleans are stored as 1 or 0. For example, need_update true binds 1 at index 12, which
        // readEntity reads back at offset + 11 as 1 != 0, that is true.
        stmt.bindLong(12, entity.getNeed_update() ? 1L: 0L);
        stmt.bindLong(13, entity.getHad_update() ? 1L: 0L);
 
        Long last_sync_time = entity.getLast_sync_time();
        if (last_sync_time != null) {
            stmt.bindLong(14, last_sync_time);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LorbeRo entity) {
        // Same binding as the DatabaseStatement overload but for the Android SQLiteStatement type;
        // indexes and null handling here must stay identical to it.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(2, project_id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getFinish_status());
        stmt.bindLong(5, entity.getClose_status());
 
        Long plan_begin_on = entity.getPlan_begin_on();
        if (plan_begin_on != null) {
            stmt.bindLong(6, plan_begin_on);
        }
 
        Long plan_end_on = entity.getPlan_end_on();
        if (plan_end_on != null) {
            stmt.bindLong(7, plan_end_on);
        }
 
        String area_ids = entity.getArea_ids();
        if (area_ids != null) {
            stmt.bindString(8, area_ids);
        }
 
        String root_category_key = entity.getRoot_category_key();
        if (root_category_key != null) {
            stmt.bindString(9, root_category_key);
        }
 
        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(10, update_at);
        }
 
        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindLong(11, delete_at);
        }
        stmt.bindLong(12, entity.getNeed_update() ? 1L: 0L);
        stmt.bindLong(13, entity.getHad_update() ? 1L: 0L);
 
        Long last_sync_time = entity.getLast_sync_time();
        if (last_sync_time != null) {
            stmt.bindLong(14, last_sync_time);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the key column at offset is read; a NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LorbeRo readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns start, so with offset 0 id is
        // column 0 and last_sync_time is column 13. Each nullable column is tested with isNull
        // first, so SQL NULL becomes a Java null instead of a default value from getLong or
        // getString.
        LorbeRo entity = new LorbeRo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // project_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.getInt(offset + 3), // finish_status
            cursor.getInt(offset + 4), // close_status
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // plan_begin_on
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // plan_end_on
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // area_ids
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // root_category_key
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // update_at
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // delete_at
            cursor.getShort(offset + 11) != 0, // need_update
            cursor.getShort(offset + 12) != 0, // had_update
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13) // last_sync_time
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LorbeRo entity, int offset) {
        // Refills an existing instance in the same column order as the constructing readEntity,
        // overwriting every field including the id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProject_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFinish_status(cursor.getInt(offset + 3));
        entity.setClose_status(cursor.getInt(offset + 4));
        entity.setPlan_begin_on(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setPlan_end_on(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setArea_ids(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRoot_category_key(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUpdate_at(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setDelete_at(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        // Any nonzero stored value reads as true, not just 1.
        entity.setNeed_update(cursor.getShort(offset + 11) != 0);
        entity.setHad_update(cursor.getShort(offset + 12) != 0);
        entity.setLast_sync_time(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(LorbeRo entity, long rowId) {
        // rowId is the id SQLite assigned on insert; writing it into the entity lets later updates
        // and deletes find the row by key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(LorbeRo entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(LorbeRo entity) {
        // Unlike getKey, this dereferences entity, so callers must pass a non-null one. A new
        // entity with no id yet reports false.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
