/*
 * Persists CustomLog records in the CUSTOM_LOG table through greenDAO's AbstractDao, which calls
 * bindValues to write an entity and readEntity to rebuild one from a cursor. Both use the fixed
 * order of nine columns declared in createTable and numbered 0 to 8 in Properties, with bind slots
 * one higher than those numbers. The Long id on _id is the key: SQLite fills it on insert when it
 * is absent, and updateKeyAfterInsert copies it back. sync_flag is the one column that cannot be
 * null.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.common.CustomLog;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CUSTOM_LOG".
 */
public class CustomLogDao extends AbstractDao<CustomLog, Long> {

    public static final String TABLENAME = "CUSTOM_LOG";

    /**
     * Properties of entity CustomLog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Key property. Ordinal 0 is cursor position offset + 0 and bind slot 1, and _id, as
         * INTEGER PRIMARY KEY, is SQLite's row id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property App_version = new Property(1, String.class, "app_version", false, "APP_VERSION");
        public final static Property System_version = new Property(2, String.class, "system_version", false, "SYSTEM_VERSION");
        public final static Property Primary_key = new Property(3, String.class, "primary_key", false, "PRIMARY_KEY");
        public final static Property Secondary_key = new Property(4, String.class, "secondary_key", false, "SECONDARY_KEY");
        public final static Property Detail = new Property(5, String.class, "detail", false, "DETAIL");
        /**
         * A boxed Long, so the column is nullable. An entity without a creation value is stored
         * with CREATE_AT as NULL and read back as null, not 0.
         */
        public final static Property Create_at = new Property(6, Long.class, "create_at", false, "CREATE_AT");
        public final static Property Path = new Property(7, String.class, "path", false, "PATH");
        /**
         * Primitive boolean, hence NOT NULL and bound on every write; it is stored as 1 or 0.
         */
        public final static Property Sync_flag = new Property(8, boolean.class, "sync_flag", false, "SYNC_FLAG");
    }


    public CustomLogDao(DaoConfig config) {
        super(config);
    }

    public CustomLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns appear in ordinal order, and bindValues and readEntity depend on that order.
        // Adding or moving a column means changing the slot numbers and cursor offsets in both of
        // them, and the Properties ordinals too.
        db.execSQL("CREATE TABLE " + constraint + "\"CUSTOM_LOG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"APP_VERSION\" TEXT," + // 1: app_version
                "\"SYSTEM_VERSION\" TEXT," + // 2: system_version
                "\"PRIMARY_KEY\" TEXT," + // 3: primary_key
                "\"SECONDARY_KEY\" TEXT," + // 4: secondary_key
                "\"DETAIL\" TEXT," + // 5: detail
                "\"CREATE_AT\" INTEGER," + // 6: create_at
                "\"PATH\" TEXT," + // 7: path
                "\"SYNC_FLAG\" INTEGER NOT NULL);"); // 8: sync_flag
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CUSTOM_LOG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CustomLog entity) {
        // Clearing first matters because each null String or Long is skipped rather than bound as
        // NULL. Without it, a reused statement could carry, say, the previous log's path into a
        // log whose path is null.
        stmt.clearBindings();
        Long id = entity.getId();
        // When id is null, slot 1 stays NULL and SQLite assigns _id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String app_version = entity.getApp_version();
        if (app_version != null) {
            stmt.bindString(2, app_version);
        }
        String system_version = entity.getSystem_version();
        if (system_version != null) {
            stmt.bindString(3, system_version);
        }
        String primary_key = entity.getPrimary_key();
        if (primary_key != null) {
            stmt.bindString(4, primary_key);
        }
        String secondary_key = entity.getSecondary_key();
        if (secondary_key != null) {
            stmt.bindString(5, secondary_key);
        }
        String detail = entity.getDetail();
        if (detail != null) {
            stmt.bindString(6, detail);
        }
        Long create_at = entity.getCreate_at();
        if (create_at != null) {
            // create_at is a Long, so it goes through bindLong, unlike the text columns around it.
            stmt.bindLong(7, create_at);
        }
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(8, path);
        }
        // Slot 9 is bound unconditionally because sync_flag is primitive; false is written as 0
        // and true as 1.
        stmt.bindLong(9, entity.getSync_flag() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CustomLog entity) {
        // Mirror of the DatabaseStatement overload, for Android's SQLiteStatement. Both must bind
        // the same values to the same slots.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String app_version = entity.getApp_version();
        if (app_version != null) {
            stmt.bindString(2, app_version);
        }
        String system_version = entity.getSystem_version();
        if (system_version != null) {
            stmt.bindString(3, system_version);
        }
        String primary_key = entity.getPrimary_key();
        if (primary_key != null) {
            stmt.bindString(4, primary_key);
        }
        String secondary_key = entity.getSecondary_key();
        if (secondary_key != null) {
            stmt.bindString(5, secondary_key);
        }
        String detail = entity.getDetail();
        if (detail != null) {
            stmt.bindString(6, detail);
        }
        Long create_at = entity.getCreate_at();
        if (create_at != null) {
            stmt.bindLong(7, create_at);
        }
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(8, path);
        }
        stmt.bindLong(9, entity.getSync_flag() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL _id instead of the number getLong would give, so a row without a
        // key is not mistaken for key 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CustomLog readEntity(Cursor cursor, int offset) {
        // Creates the entity from nine columns of a row starting at offset. Each nullable column
        // goes through isNull, so NULL becomes null. sync_flag is NOT NULL, so it is read with
        // getShort and compared with 0, and any non-zero value gives true.
        CustomLog entity = new CustomLog( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // app_version
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // system_version
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // primary_key
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // secondary_key
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // detail
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // create_at
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // path
            cursor.getShort(offset + 8) != 0 // sync_flag
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CustomLog entity, int offset) {
        // Overwrites each mapped field of an existing instance from the same nine positions. A
        // column that is NULL in the row sets its field to null rather than keeping the old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setApp_version(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSystem_version(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPrimary_key(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSecondary_key(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDetail(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCreate_at(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setPath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSync_flag(cursor.getShort(offset + 8) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(CustomLog entity, long rowId) {
        // Because _id is the row id, the value SQLite returns for the insert is the new key. It is
        // stored on the entity and returned; for example, a row id of 17 makes getId() return 17.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CustomLog entity) {
        // A null entity gives null, and a non-null entity without an id also gives null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CustomLog entity) {
        // Checks only whether the id is set; it does not query the table.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true, so the base class may write into these objects through their setters, as
        // updateKeyAfterInsert does with the id.
        return true;
    }

}
