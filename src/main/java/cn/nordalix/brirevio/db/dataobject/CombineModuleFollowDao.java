/*
 * Maps CombineModuleFollow objects to rows of a four-column SQLite table that has no primary key,
 * for greenDAO's AbstractDao to drive. createTable and dropTable manage the schema. The two
 * bindValues overloads copy an entity's fields into a prepared statement. The readEntity pair
 * rebuild fields from a cursor row. One column order links the Properties ordinals, the CREATE
 * TABLE list, the bind indices (ordinal plus one) and the cursor offsets (offset plus ordinal), so
 * a column change must touch all four. Because the key type is Void, every key method returns null
 * or false.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.combine.CombineModuleFollow;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "COMBINE_MODULE_FOLLOW".
 */
public class CombineModuleFollowDao extends AbstractDao<CombineModuleFollow, Void> {

    public static final String TABLENAME = "COMBINE_MODULE_FOLLOW";

    /**
     * Properties of entity CombineModuleFollow.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property carries its ordinal, Java type, field name, primary-key flag and column
         * name. None here is flagged as key. Ordinal 0 maps to bind index 1 and to cursor column
         * offset+0.
         */
        public final static Property App_id = new Property(0, Long.class, "app_id", false, "APP_ID");
        public final static Property App_name = new Property(1, String.class, "app_name", false, "APP_NAME");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Follow_url = new Property(3, String.class, "follow_url", false, "FOLLOW_URL");
    }


    public CombineModuleFollowDao(DaoConfig config) {
        super(config);
    }

    public CombineModuleFollowDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement reads CREATE TABLE IF NOT EXISTS, so calling it
        // on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"COMBINE_MODULE_FOLLOW\" (" + //
                "\"APP_ID\" INTEGER," + // 0: app_id
                "\"APP_NAME\" TEXT," + // 1: app_name
                "\"NAME\" TEXT," + // 2: name
                "\"FOLLOW_URL\" TEXT);"); // 3: follow_url
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMBINE_MODULE_FOLLOW\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CombineModuleFollow entity) {
        // Clearing first matters because a null field skips its bind call. Only after clearing
        // does that parameter fall back to SQL NULL instead of keeping a value bound earlier on
        // the same statement.
        stmt.clearBindings();
        Long app_id = entity.getApp_id();
        if (app_id != null) {
            stmt.bindLong(1, app_id);
        }
        String app_name = entity.getApp_name();
        if (app_name != null) {
            stmt.bindString(2, app_name);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        String follow_url = entity.getFollow_url();
        if (follow_url != null) {
            stmt.bindString(4, follow_url);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, but on the platform SQLiteStatement. Both
     * must bind the same indices whenever a column changes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CombineModuleFollow entity) {
        stmt.clearBindings();
        Long app_id = entity.getApp_id();
        if (app_id != null) {
            stmt.bindLong(1, app_id);
        }
        String app_name = entity.getApp_name();
        if (app_name != null) {
            stmt.bindString(2, app_name);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        String follow_url = entity.getFollow_url();
        if (follow_url != null) {
            stmt.bindString(4, follow_url);
        }
    }

    /**
     * With no key column there is nothing to read, so the key is null for every row.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public CombineModuleFollow readEntity(Cursor cursor, int offset) {
        // Each value is read at offset plus its ordinal, with isNull checked first so a NULL cell
        // becomes a null field. For example, with offset 2, follow_url comes from cursor column 5.
        CombineModuleFollow entity = new CombineModuleFollow( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // app_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // app_name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // follow_url
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CombineModuleFollow entity, int offset) {
        // Overwrites every field of an existing instance in place, using the same offsets as the
        // constructor path above.
        entity.setApp_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setApp_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFollow_url(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }

    /**
     * Nothing is written back after an insert; the row id SQLite assigns is discarded, since this
     * table defines no key column to hold it.
     */
    @Override
    protected final Void updateKeyAfterInsert(CombineModuleFollow entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(CombineModuleFollow entity) {
        return null;
    }

    @Override
    public boolean hasKey(CombineModuleFollow entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
