/*
 * Maps HouseIssueFieldSetting objects to the HOUSE_ISSUE_FIELD_SETTING table for greenDAO's
 * AbstractDao, keyed by a text id that the caller supplies. bindValues writes an entity into a
 * statement, and the readEntity pair and readKey read a cursor row back. getKey, hasKey and
 * updateKeyAfterInsert let AbstractDao identify rows by that id. Four fields are primitives stored
 * in NOT NULL columns: two ints and two booleans kept as 1 or 0. The Property ordinals, the
 * createTable column order, the bind indexes and the cursor positions all follow one order, so a
 * column change must touch each of them.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.house.HouseIssueFieldSetting;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HOUSE_ISSUE_FIELD_SETTING".
 */
public class HouseIssueFieldSettingDao extends AbstractDao<HouseIssueFieldSetting, String> {

    /**
     * Table name for AbstractDao; it must stay equal to the quoted name used in createTable and
     * dropTable.
     */
    public static final String TABLENAME = "HOUSE_ISSUE_FIELD_SETTING";

    /**
     * Properties of entity HouseIssueFieldSetting.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * This is the only property flagged as primary key (fourth argument true). Its String type
         * makes the key a caller-chosen text value rather than a row id that SQLite assigns.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Group_id = new Property(2, String.class, "group_id", false, "GROUP_ID");
        public final static Property Group_name = new Property(3, String.class, "group_name", false, "GROUP_NAME");
        /**
         * The int and boolean properties have no null state; they pair with the NOT NULL columns
         * in createTable.
         */
        public final static Property Group_order = new Property(4, int.class, "group_order", false, "GROUP_ORDER");
        /**
         * SELECT and ORDER are SQL keywords, so these columns work only because every identifier
         * in the SQL here is double-quoted.
         */
        public final static Property Select = new Property(5, boolean.class, "select", false, "SELECT");
        public final static Property Read_only = new Property(6, boolean.class, "read_only", false, "READ_ONLY");
        public final static Property Order = new Property(7, int.class, "order", false, "ORDER");
        public final static Property Extra = new Property(8, String.class, "extra", false, "EXTRA");
    }


    public HouseIssueFieldSettingDao(DaoConfig config) {
        super(config);
    }

    public HouseIssueFieldSettingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is TEXT PRIMARY KEY NOT NULL, so a second row with the same id, or a row with a null
        // id, breaks a constraint. GROUP_ORDER, SELECT, READ_ONLY and ORDER are NOT NULL to match
        // their primitive properties.
        db.execSQL("CREATE TABLE " + constraint + "\"HOUSE_ISSUE_FIELD_SETTING\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"GROUP_ID\" TEXT," + // 2: group_id
                "\"GROUP_NAME\" TEXT," + // 3: group_name
                "\"GROUP_ORDER\" INTEGER NOT NULL ," + // 4: group_order
                "\"SELECT\" INTEGER NOT NULL ," + // 5: select
                "\"READ_ONLY\" INTEGER NOT NULL ," + // 6: read_only
                "\"ORDER\" INTEGER NOT NULL ," + // 7: order
                "\"EXTRA\" TEXT);"); // 8: extra
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOUSE_ISSUE_FIELD_SETTING\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HouseIssueFieldSetting entity) {
        // Resets bindings left from the previous entity, so that skipped null fields go in as NULL
        // rather than as stale values.
        stmt.clearBindings();
        String id = entity.getId();
        // A null id is left unbound. The insert then carries NULL into the NOT NULL key column,
        // and SQLite rejects it.
        if (id != null) {
            stmt.bindString(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String group_id = entity.getGroup_id();
        if (group_id != null) {
            stmt.bindString(3, group_id);
        }
        String group_name = entity.getGroup_name();
        if (group_name != null) {
            stmt.bindString(4, group_name);
        }
        // Primitive fields cannot be null, so they are bound without a check.
        stmt.bindLong(5, entity.getGroup_order());
        // Booleans are stored as 1 or 0. For example, select true and read_only false bind 1 to
        // parameter 6 and 0 to parameter 7.
        stmt.bindLong(6, entity.getSelect() ? 1L: 0L);
        stmt.bindLong(7, entity.getRead_only() ? 1L: 0L);
        stmt.bindLong(8, entity.getOrder());
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(9, extra);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HouseIssueFieldSetting entity) {
        // This must bind exactly what the DatabaseStatement overload binds, including the 1/0
        // encoding of the two booleans.
        stmt.clearBindings();
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String group_id = entity.getGroup_id();
        if (group_id != null) {
            stmt.bindString(3, group_id);
        }
        String group_name = entity.getGroup_name();
        if (group_name != null) {
            stmt.bindString(4, group_name);
        }
        stmt.bindLong(5, entity.getGroup_order());
        stmt.bindLong(6, entity.getSelect() ? 1L: 0L);
        stmt.bindLong(7, entity.getRead_only() ? 1L: 0L);
        stmt.bindLong(8, entity.getOrder());
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(9, extra);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // There is no null check because the ID column is NOT NULL, so the key at the offset is
        // text on every row.
        return cursor.getString(offset + 0);
    }    

    @Override
    public HouseIssueFieldSetting readEntity(Cursor cursor, int offset) {
        // Primitive columns are read directly, with no null check. A boolean reads as true for any
        // nonzero value, so a stored 1 gives true and 0 gives false.
        HouseIssueFieldSetting entity = new HouseIssueFieldSetting( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // group_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // group_name
            cursor.getInt(offset + 4), // group_order
            cursor.getShort(offset + 5) != 0, // select
            cursor.getShort(offset + 6) != 0, // read_only
            cursor.getInt(offset + 7), // order
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // extra
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HouseIssueFieldSetting entity, int offset) {
        // Refreshes an existing instance in place, with the same column positions and boolean
        // decoding as the constructing overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGroup_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGroup_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGroup_order(cursor.getInt(offset + 4));
        entity.setSelect(cursor.getShort(offset + 5) != 0);
        entity.setRead_only(cursor.getShort(offset + 6) != 0);
        entity.setOrder(cursor.getInt(offset + 7));
        entity.setExtra(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }

    @Override
    protected final String updateKeyAfterInsert(HouseIssueFieldSetting entity, long rowId) {
        // The key is the entity's own text id. The SQLite row id passed in is ignored because it
        // is not the key of this table.
        return entity.getId();
    }

    @Override
    public String getKey(HouseIssueFieldSetting entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HouseIssueFieldSetting entity) {
        // True whenever an id is set, so AbstractDao.save updates the row with that id. A null id
        // makes save insert instead, and the NOT NULL key then refuses the row.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
