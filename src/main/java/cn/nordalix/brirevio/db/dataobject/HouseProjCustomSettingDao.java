/*
 * Stores HouseProjCustomSetting objects in a table keyed by a Long id held in SQLite's "_id"
 * INTEGER PRIMARY KEY column, using greenDAO's AbstractDao. When an entity with a null id is
 * inserted, the _id parameter is left NULL and SQLite assigns a row id. updateKeyAfterInsert then
 * writes that id back into the entity. After that, getKey and hasKey report the entity as keyed.
 * Primitive fields map to NOT NULL columns and are always bound; boxed and String fields are
 * nullable and bound only when present.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.house.HouseProjCustomSetting;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "HOUSE_PROJ_CUSTOM_SETTING".
*/
public class HouseProjCustomSettingDao extends AbstractDao<HouseProjCustomSetting, Long> {

    public static final String TABLENAME = "HOUSE_PROJ_CUSTOM_SETTING";

    /**
     * Properties of entity HouseProjCustomSetting.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The "_id" column is an INTEGER PRIMARY KEY, which SQLite treats as the row id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Project_id = new Property(1, long.class, "project_id", false, "PROJECT_ID");
        public final static Property Parent_id = new Property(2, long.class, "parent_id", false, "PARENT_ID");
        public final static Property Main_type = new Property(3, int.class, "main_type", false, "MAIN_TYPE");
        public final static Property S_type = new Property(4, int.class, "s_type", false, "S_TYPE");
        public final static Property S_key = new Property(5, String.class, "s_key", false, "S_KEY");
        public final static Property Value = new Property(6, String.class, "value", false, "VALUE");
        /**
         * ORDER is an SQL keyword, so it works as a column name only because createTable quotes
         * it.
         */
        public final static Property Order = new Property(7, int.class, "order", false, "ORDER");
        public final static Property Update_at = new Property(8, Long.class, "update_at", false, "UPDATE_AT");
        public final static Property Delete_at = new Property(9, Long.class, "delete_at", false, "DELETE_AT");
    }


    public HouseProjCustomSettingDao(DaoConfig config) {
        super(config);
    }
    
    public HouseProjCustomSettingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, repeated calls leave an existing table in place instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"HOUSE_PROJ_CUSTOM_SETTING\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PROJECT_ID\" INTEGER NOT NULL ," + // 1: project_id
                "\"PARENT_ID\" INTEGER NOT NULL ," + // 2: parent_id
                "\"MAIN_TYPE\" INTEGER NOT NULL ," + // 3: main_type
                "\"S_TYPE\" INTEGER NOT NULL ," + // 4: s_type
                "\"S_KEY\" TEXT," + // 5: s_key
                "\"VALUE\" TEXT," + // 6: value
                "\"ORDER\" INTEGER NOT NULL ," + // 7: order
                "\"UPDATE_AT\" INTEGER," + // 8: update_at
                "\"DELETE_AT\" INTEGER);"); // 9: delete_at
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is absent does not fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOUSE_PROJ_CUSTOM_SETTING\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HouseProjCustomSetting entity) {
        // Clearing ensures every skipped nullable field binds as NULL rather than keeping an
        // earlier entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves index 1 NULL, so SQLite picks the row id itself. For example, if the
        // largest existing _id is 41, the new row usually gets 42.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getProject_id());
        stmt.bindLong(3, entity.getParent_id());
        // The int fields main_type and s_type widen to long for bindLong, as does order at index
        // 8.
        stmt.bindLong(4, entity.getMain_type());
        stmt.bindLong(5, entity.getS_type());
 
        String s_key = entity.getS_key();
        if (s_key != null) {
            stmt.bindString(6, s_key);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(7, value);
        }
        stmt.bindLong(8, entity.getOrder());
 
        // Timestamps are nullable. A missing update_at or delete_at is stored as NULL, not 0.
        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(9, update_at);
        }
 
        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindLong(10, delete_at);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload; any column change has to be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HouseProjCustomSetting entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getProject_id());
        stmt.bindLong(3, entity.getParent_id());
        stmt.bindLong(4, entity.getMain_type());
        stmt.bindLong(5, entity.getS_type());
 
        String s_key = entity.getS_key();
        if (s_key != null) {
            stmt.bindString(6, s_key);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(7, value);
        }
        stmt.bindLong(8, entity.getOrder());
 
        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(9, update_at);
        }
 
        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindLong(10, delete_at);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns the _id column at the row's offset, or null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public HouseProjCustomSetting readEntity(Cursor cursor, int offset) {
        // NOT NULL columns (offsets 1 to 4 and 7) are read directly. Nullable ones are checked
        // with isNull so NULL becomes a Java null.
        HouseProjCustomSetting entity = new HouseProjCustomSetting(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // project_id
            cursor.getLong(offset + 2), // parent_id
            cursor.getInt(offset + 3), // main_type
            cursor.getInt(offset + 4), // s_type
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // s_key
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // value
            cursor.getInt(offset + 7), // order
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // update_at
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9) // delete_at
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, HouseProjCustomSetting entity, int offset) {
        // Refills an existing entity with the same offsets and null handling as the constructor
        // variant.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProject_id(cursor.getLong(offset + 1));
        entity.setParent_id(cursor.getLong(offset + 2));
        entity.setMain_type(cursor.getInt(offset + 3));
        entity.setS_type(cursor.getInt(offset + 4));
        entity.setS_key(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setValue(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setOrder(cursor.getInt(offset + 7));
        entity.setUpdate_at(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setDelete_at(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
     }
    
    /**
     * Stores the row id that the insert produced into the entity. If the insert returns 42,
     * getId() is 42 afterwards and later saves address that row.
     */
    @Override
    protected final Long updateKeyAfterInsert(HouseProjCustomSetting entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(HouseProjCustomSetting entity) {
        // A null entity yields a null key rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HouseProjCustomSetting entity) {
        // An entity whose id is still null, such as one not yet inserted, reports no key. Unlike
        // getKey, this does not check the entity itself for null.
        return entity.getId() != null;
    }

    /**
     * Tells the base class that entities of this type may be updated.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
