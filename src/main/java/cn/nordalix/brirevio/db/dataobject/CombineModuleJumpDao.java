/*
 * Maps CombineModuleJump objects to a five-column SQLite table keyed by an INTEGER PRIMARY KEY
 * _id, for use through greenDAO's AbstractDao. An entity with a null id is inserted with _id left
 * NULL, so SQLite assigns a row id, and updateKeyAfterInsert copies it back into the entity. From
 * then on getKey and hasKey report that id. The bindValues overloads and the readEntity pair
 * follow one column order, shared with Properties and the CREATE TABLE text, where bind index
 * equals ordinal plus one.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.combine.CombineModuleJump;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "COMBINE_MODULE_JUMP".
 */
public class CombineModuleJumpDao extends AbstractDao<CombineModuleJump, Long> {

    public static final String TABLENAME = "COMBINE_MODULE_JUMP";

    /**
     * Properties of entity CombineModuleJump.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks this as the primary key. Its column name _id differs from the field
         * name id, so queries must use the column name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Event = new Property(1, String.class, "event", false, "EVENT");
        public final static Property To_app_id = new Property(2, Long.class, "to_app_id", false, "TO_APP_ID");
        public final static Property To_app_name = new Property(3, String.class, "to_app_name", false, "TO_APP_NAME");
        public final static Property Create_at = new Property(4, Long.class, "create_at", false, "CREATE_AT");
    }


    public CombineModuleJumpDao(DaoConfig config) {
        super(config);
    }

    public CombineModuleJumpDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring _id as INTEGER PRIMARY KEY makes it an alias of SQLite's rowid. That is why an
        // insert with _id left NULL receives a fresh value.
        db.execSQL("CREATE TABLE " + constraint + "\"COMBINE_MODULE_JUMP\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"EVENT\" TEXT," + // 1: event
                "\"TO_APP_ID\" INTEGER," + // 2: to_app_id
                "\"TO_APP_NAME\" TEXT," + // 3: to_app_name
                "\"CREATE_AT\" INTEGER);"); // 4: create_at
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMBINE_MODULE_JUMP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CombineModuleJump entity) {
        // Clears old bindings so a null id, event, to_app_id, to_app_name or create_at leaves its
        // parameter NULL rather than a value from an earlier bind. For _id, that NULL is what lets
        // SQLite pick the row id.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String event = entity.getEvent();
        if (event != null) {
            stmt.bindString(2, event);
        }
        Long to_app_id = entity.getTo_app_id();
        if (to_app_id != null) {
            stmt.bindLong(3, to_app_id);
        }
        String to_app_name = entity.getTo_app_name();
        if (to_app_name != null) {
            stmt.bindString(4, to_app_name);
        }
        Long create_at = entity.getCreate_at();
        if (create_at != null) {
            stmt.bindLong(5, create_at);
        }
    }

    /**
     * Mirror of the DatabaseStatement overload for the platform SQLiteStatement; the two must keep
     * identical indices.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CombineModuleJump entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String event = entity.getEvent();
        if (event != null) {
            stmt.bindString(2, event);
        }
        Long to_app_id = entity.getTo_app_id();
        if (to_app_id != null) {
            stmt.bindLong(3, to_app_id);
        }
        String to_app_name = entity.getTo_app_name();
        if (to_app_name != null) {
            stmt.bindString(4, to_app_name);
        }
        Long create_at = entity.getCreate_at();
        if (create_at != null) {
            stmt.bindLong(5, create_at);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of this entity's slice of the row, giving null when
        // that cell is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CombineModuleJump readEntity(Cursor cursor, int offset) {
        // Builds a new entity from columns offset to offset+4. For example, with offset 3, event
        // is read from cursor column 4 and create_at from column 7.
        CombineModuleJump entity = new CombineModuleJump( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // event
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // to_app_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // to_app_name
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // create_at
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CombineModuleJump entity, int offset) {
        // Refills an existing instance in place, using the same offsets and null handling as the
        // constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEvent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTo_app_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setTo_app_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreate_at(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }

    @Override
    protected final Long updateKeyAfterInsert(CombineModuleJump entity, long rowId) {
        // Stores the assigned row id (say 42) in the entity and returns it, so the entity now
        // carries the key of the row it was written to.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CombineModuleJump entity) {
        // A null entity yields a null key here instead of a dereference.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CombineModuleJump entity) {
        // An entity counts as keyed only once its id is set, either by the caller before insert or
        // by updateKeyAfterInsert afterwards.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
