/*
 * Stores CustomSetting entries in CUSTOM_SETTING, a key-value table whose primary key is a text
 * KEY. The value sits in typed columns for a string, int, long, boolean or float, each nullable.
 * bindValues writes the six columns in declared order, and readEntity reads them back from a
 * cursor offset, turning SQL NULL into Java null for each column. Unlike the Long-keyed DAOs, the
 * key comes from the entity itself, so updateKeyAfterInsert ignores SQLite's row id and returns
 * the entity's own key.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.common.CustomSetting;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CUSTOM_SETTING".
 */
public class CustomSettingDao extends AbstractDao<CustomSetting, String> {

    public static final String TABLENAME = "CUSTOM_SETTING";

    /**
     * Properties of entity CustomSetting.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only key property. It is a String matching the TEXT PRIMARY KEY NOT NULL column, so
         * each key appears at most once in the table.
         */
        public final static Property Key = new Property(0, String.class, "key", true, "KEY");
        public final static Property Str_value = new Property(1, String.class, "str_value", false, "STR_VALUE");
        public final static Property Int_value = new Property(2, Integer.class, "int_value", false, "INT_VALUE");
        public final static Property Long_value = new Property(3, Long.class, "long_value", false, "LONG_VALUE");
        public final static Property Bool_value = new Property(4, Boolean.class, "bool_value", false, "BOOL_VALUE");
        /**
         * A boxed Float stored in a REAL column. The float is widened to double when bound and
         * narrowed again with getFloat when read, so 0.1f comes back as exactly 0.1f.
         */
        public final static Property Float_value = new Property(5, Float.class, "float_value", false, "FLOAT_VALUE");
    }


    public CustomSettingDao(DaoConfig config) {
        super(config);
    }

    public CustomSettingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // KEY is a text primary key, so it is not SQLite's row id. Inserting without a key fails
        // the NOT NULL constraint. Inserting a key that already exists fails the primary key
        // unless a replacing insert is used.
        db.execSQL("CREATE TABLE " + constraint + "\"CUSTOM_SETTING\" (" + //
                "\"KEY\" TEXT PRIMARY KEY NOT NULL ," + // 0: key
                "\"STR_VALUE\" TEXT," + // 1: str_value
                "\"INT_VALUE\" INTEGER," + // 2: int_value
                "\"LONG_VALUE\" INTEGER," + // 3: long_value
                "\"BOOL_VALUE\" INTEGER," + // 4: bool_value
                "\"FLOAT_VALUE\" REAL);"); // 5: float_value
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CUSTOM_SETTING\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CustomSetting entity) {
        // Bindings are cleared so that a null value column, which is skipped, is written as NULL
        // rather than whatever the previous setting left in that slot.
        stmt.clearBindings();
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(1, key);
        }
        String str_value = entity.getStr_value();
        if (str_value != null) {
            stmt.bindString(2, str_value);
        }
        Integer int_value = entity.getInt_value();
        if (int_value != null) {
            // The Integer is widened to long for bindLong and read back with getInt, so values in
            // int range round-trip unchanged.
            stmt.bindLong(3, int_value);
        }
        Long long_value = entity.getLong_value();
        if (long_value != null) {
            stmt.bindLong(4, long_value);
        }
        Boolean bool_value = entity.getBool_value();
        if (bool_value != null) {
            // A Boolean becomes 1 or 0. A null Boolean leaves the slot NULL, which readEntity
            // turns back into null, so the column keeps three states: true, false and unset.
            stmt.bindLong(5, bool_value ? 1L: 0L);
        }
        Float float_value = entity.getFloat_value();
        if (float_value != null) {
            // bindDouble receives the float widened to double, so no precision is lost on the way
            // in.
            stmt.bindDouble(6, float_value);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CustomSetting entity) {
        // Same bindings for Android's SQLiteStatement; keep both overloads in step.
        stmt.clearBindings();
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(1, key);
        }
        String str_value = entity.getStr_value();
        if (str_value != null) {
            stmt.bindString(2, str_value);
        }
        Integer int_value = entity.getInt_value();
        if (int_value != null) {
            stmt.bindLong(3, int_value);
        }
        Long long_value = entity.getLong_value();
        if (long_value != null) {
            stmt.bindLong(4, long_value);
        }
        Boolean bool_value = entity.getBool_value();
        if (bool_value != null) {
            stmt.bindLong(5, bool_value ? 1L: 0L);
        }
        Float float_value = entity.getFloat_value();
        if (float_value != null) {
            stmt.bindDouble(6, float_value);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // No isNull check here, unlike the other columns: KEY is NOT NULL, so a stored row always
        // has a key to return.
        return cursor.getString(offset + 0);
    }    

    @Override
    public CustomSetting readEntity(Cursor cursor, int offset) {
        // Each of the six columns is tested with isNull before it is read. A setting whose only
        // value is long_value = 5 therefore comes back with 5 there and null in the other four
        // value fields.
        CustomSetting entity = new CustomSetting( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // key
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // str_value
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // int_value
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // long_value
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // bool_value
            cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5) // float_value
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CustomSetting entity, int offset) {
        // Refills an existing object. A NULL column sets its field to null instead of leaving the
        // old value.
        entity.setKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setStr_value(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setInt_value(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setLong_value(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setBool_value(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setFloat_value(cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5));
     }

    @Override
    protected final String updateKeyAfterInsert(CustomSetting entity, long rowId) {
        // The row id SQLite returns is not the key here, so it is ignored and the entity's own
        // key, set before the insert, is returned.
        return entity.getKey();
    }

    @Override
    public String getKey(CustomSetting entity) {
        if(entity != null) {
            return entity.getKey();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CustomSetting entity) {
        // Tests only that the key is non-null; the table is not queried.
        return entity.getKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true, so the base class treats these objects as changeable through their
        // setters.
        return true;
    }

}
