/*
 * Maps KeyProCheckItemRule objects to the KEY_PRO_CHECK_ITEM_RULE table for greenDAO's
 * AbstractDao, which drives these methods on insert, update and load. Apart from the nullable Long
 * id in _id, all six columns hold primitives and are declared NOT NULL. They are therefore bound
 * every time and read back without null checks. A column's position is its Properties ordinal and
 * cursor offset, and plus one, its bind index, so schema, binding and reading must change
 * together.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProCheckItemRule;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "KEY_PRO_CHECK_ITEM_RULE".
 */
public class KeyProCheckItemRuleDao extends AbstractDao<KeyProCheckItemRule, Long> {

    public static final String TABLENAME = "KEY_PRO_CHECK_ITEM_RULE";

    /**
     * Properties of entity KeyProCheckItemRule.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * long.class and int.class mark fields that cannot be null; they match the NOT NULL
         * columns in createTable, and a zero in the entity is stored as 0, never as NULL.
         */
        public final static Property Check_item_property_id = new Property(1, long.class, "check_item_property_id", false, "CHECK_ITEM_PROPERTY_ID");
        public final static Property Action = new Property(2, int.class, "action", false, "ACTION");
        public final static Property Typ = new Property(3, int.class, "typ", false, "TYP");
        public final static Property Requirement = new Property(4, int.class, "requirement", false, "REQUIREMENT");
        /**
         * The column is named LIMIT, an SQL keyword, and works only because createTable quotes it;
         * unquoted it would be a syntax error.
         */
        public final static Property Limit = new Property(5, int.class, "limit", false, "LIMIT");
        public final static Property Require_limit = new Property(6, int.class, "require_limit", false, "REQUIRE_LIMIT");
    }


    public KeyProCheckItemRuleDao(DaoConfig config) {
        super(config);
    }

    public KeyProCheckItemRuleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except _id refuses NULL, so an insert that left one of them unbound would
        // be rejected; bindValues binds all six unconditionally.
        db.execSQL("CREATE TABLE " + constraint + "\"KEY_PRO_CHECK_ITEM_RULE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CHECK_ITEM_PROPERTY_ID\" INTEGER NOT NULL ," + // 1: check_item_property_id
                "\"ACTION\" INTEGER NOT NULL ," + // 2: action
                "\"TYP\" INTEGER NOT NULL ," + // 3: typ
                "\"REQUIREMENT\" INTEGER NOT NULL ," + // 4: requirement
                "\"LIMIT\" INTEGER NOT NULL ," + // 5: limit
                "\"REQUIRE_LIMIT\" INTEGER NOT NULL);"); // 6: require_limit
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"KEY_PRO_CHECK_ITEM_RULE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, KeyProCheckItemRule entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive getters cannot return null, so these bind without checks; the int fields widen
        // to long for bindLong and are read back with getInt.
        stmt.bindLong(2, entity.getCheck_item_property_id());
        stmt.bindLong(3, entity.getAction());
        stmt.bindLong(4, entity.getTyp());
        stmt.bindLong(5, entity.getRequirement());
        stmt.bindLong(6, entity.getLimit());
        stmt.bindLong(7, entity.getRequire_limit());
    }

    /**
     * Mirrors the DatabaseStatement overload for the platform SQLiteStatement; a column change
     * must be made in both, as AbstractDao uses one or the other depending on the database.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, KeyProCheckItemRule entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCheck_item_property_id());
        stmt.bindLong(3, entity.getAction());
        stmt.bindLong(4, entity.getTyp());
        stmt.bindLong(5, entity.getRequirement());
        stmt.bindLong(6, entity.getLimit());
        stmt.bindLong(7, entity.getRequire_limit());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id reads as a null key; offset is where this entity's columns start in the row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public KeyProCheckItemRule readEntity(Cursor cursor, int offset) {
        // Only the id is null-checked; the other six columns are NOT NULL, so getLong and getInt
        // read them directly, in column order offset+1 to offset+6.
        KeyProCheckItemRule entity = new KeyProCheckItemRule( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // check_item_property_id
            cursor.getInt(offset + 2), // action
            cursor.getInt(offset + 3), // typ
            cursor.getInt(offset + 4), // requirement
            cursor.getInt(offset + 5), // limit
            cursor.getInt(offset + 6) // require_limit
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, KeyProCheckItemRule entity, int offset) {
        // Refills an existing instance in place with the same layout as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCheck_item_property_id(cursor.getLong(offset + 1));
        entity.setAction(cursor.getInt(offset + 2));
        entity.setTyp(cursor.getInt(offset + 3));
        entity.setRequirement(cursor.getInt(offset + 4));
        entity.setLimit(cursor.getInt(offset + 5));
        entity.setRequire_limit(cursor.getInt(offset + 6));
     }

    @Override
    protected final Long updateKeyAfterInsert(KeyProCheckItemRule entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY and so the SQLite rowid, making rowId the new key; an
        // insert assigned rowid 12 sets id to 12 and returns 12.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(KeyProCheckItemRule entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(KeyProCheckItemRule entity) {
        // Expects a non-null entity; true once an id is set by the caller or written back after
        // insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
