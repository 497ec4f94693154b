/*
 * Maps KeyProCheckItemProperty objects to rows of the KEY_PRO_CHECK_ITEM_PROPERTY table through
 * greenDAO's AbstractDao, which calls these overrides when it inserts, updates, loads or refreshes
 * entities. Each column has one position that serves as the Properties ordinal and the cursor
 * offset, and plus one, as the bind index. So the schema string, both bindValues methods and both
 * readEntity methods must change together. The key is the nullable Long id kept in the _id column,
 * and every other column is also nullable, with null stored as SQL NULL.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProCheckItemProperty;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "KEY_PRO_CHECK_ITEM_PROPERTY".
 */
public class KeyProCheckItemPropertyDao extends AbstractDao<KeyProCheckItemProperty, Long> {

    public static final String TABLENAME = "KEY_PRO_CHECK_ITEM_PROPERTY";

    /**
     * Properties of entity KeyProCheckItemProperty.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The boolean marks the primary key and the last argument is the SQL column, so the id
         * field lives in _id; ordinals 0 to 4 must follow the column order in createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Team_id = new Property(1, Long.class, "team_id", false, "TEAM_ID");
        public final static Property Check_item_key = new Property(2, String.class, "check_item_key", false, "CHECK_ITEM_KEY");
        public final static Property Update_at = new Property(3, Long.class, "update_at", false, "UPDATE_AT");
        public final static Property Delete_at = new Property(4, Long.class, "delete_at", false, "DELETE_AT");
    }


    public KeyProCheckItemPropertyDao(DaoConfig config) {
        super(config);
    }

    public KeyProCheckItemPropertyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table already exists; with
        // false, SQLite raises an error for an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An INTEGER PRIMARY KEY column is SQLite's alias for the rowid, so a row inserted with a
        // NULL id gets one generated.
        db.execSQL("CREATE TABLE " + constraint + "\"KEY_PRO_CHECK_ITEM_PROPERTY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TEAM_ID\" INTEGER," + // 1: team_id
                "\"CHECK_ITEM_KEY\" TEXT," + // 2: check_item_key
                "\"UPDATE_AT\" INTEGER," + // 3: update_at
                "\"DELETE_AT\" INTEGER);"); // 4: delete_at
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"KEY_PRO_CHECK_ITEM_PROPERTY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, KeyProCheckItemProperty entity) {
        // A statement can be reused for several entities, and a null field is simply left unbound,
        // so only this clear makes it NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based, one above the Properties ordinal; for example delete_at,
            // ordinal 4, binds to index 5.
            stmt.bindLong(1, id);
        }
        Long team_id = entity.getTeam_id();
        if (team_id != null) {
            stmt.bindLong(2, team_id);
        }
        String check_item_key = entity.getCheck_item_key();
        if (check_item_key != null) {
            stmt.bindString(3, check_item_key);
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

    /**
     * Same bindings for the platform SQLiteStatement; a column change must go into both overloads,
     * since AbstractDao picks one or the other depending on the database in use.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, KeyProCheckItemProperty entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long team_id = entity.getTeam_id();
        if (team_id != null) {
            stmt.bindLong(2, team_id);
        }
        String check_item_key = entity.getCheck_item_key();
        if (check_item_key != null) {
            stmt.bindString(3, check_item_key);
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
        // offset is where this entity's columns begin in the row; isNull is checked first so a
        // NULL _id reads as a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public KeyProCheckItemProperty readEntity(Cursor cursor, int offset) {
        // Builds a fresh entity with constructor arguments in column order, offset+0 to offset+4,
        // each NULL column giving null.
        KeyProCheckItemProperty entity = new KeyProCheckItemProperty( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // team_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // check_item_key
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // update_at
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // delete_at
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, KeyProCheckItemProperty entity, int offset) {
        // Overwrites every field of an existing instance in place, using the same column layout as
        // the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTeam_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setCheck_item_key(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUpdate_at(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setDelete_at(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }

    @Override
    protected final Long updateKeyAfterInsert(KeyProCheckItemProperty entity, long rowId) {
        // Because _id is the rowid alias, the insert's rowId is the stored key; an entity inserted
        // with a null id that SQLite assigns 7 ends with getId() 7, and 7 is returned.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(KeyProCheckItemProperty entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(KeyProCheckItemProperty entity) {
        // Expects a non-null entity; true once an id is set, by the caller or by
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
