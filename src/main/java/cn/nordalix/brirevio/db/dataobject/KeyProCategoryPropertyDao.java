/*
 * Persists KeyProCategoryProperty entities in the KEY_PRO_CATEGORY_PROPERTY table through
 * greenDAO, keyed by a Long id stored in _id. createTable and dropTable manage the schema. The
 * bindValues overloads write the eight fields into a prepared statement, and readKey and the
 * readEntity overloads build or refill entities from a cursor. All of them assume one column order
 * in which Properties ordinal n is cursor column offset+n and statement parameter n+1. Every field
 * is a boxed type and every column except the key is nullable, so each value is bound and read
 * behind a null check.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProCategoryProperty;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "KEY_PRO_CATEGORY_PROPERTY".
 */
public class KeyProCategoryPropertyDao extends AbstractDao<KeyProCategoryProperty, Long> {

    /**
     * Table name, repeated literally in the SQL of createTable and dropTable.
     */
    public static final String TABLENAME = "KEY_PRO_CATEGORY_PROPERTY";

    /**
     * Properties of entity KeyProCategoryProperty.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Key column named _id, not ID; raw SQL must use that name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Team_id = new Property(1, Long.class, "team_id", false, "TEAM_ID");
        public final static Property Root_category_key = new Property(2, String.class, "root_category_key", false, "ROOT_CATEGORY_KEY");
        public final static Property Category_key = new Property(3, String.class, "category_key", false, "CATEGORY_KEY");
        public final static Property Typ = new Property(4, Integer.class, "typ", false, "TYP");
        /**
         * TYP and FIGURE_PROGRESS are boxed Integer, so they may be null; they are stored as
         * INTEGER and bound with bindLong.
         */
        public final static Property Figure_progress = new Property(5, Integer.class, "figure_progress", false, "FIGURE_PROGRESS");
        public final static Property Update_at = new Property(6, Long.class, "update_at", false, "UPDATE_AT");
        public final static Property Delete_at = new Property(7, Long.class, "delete_at", false, "DELETE_AT");
    }


    public KeyProCategoryPropertyDao(DaoConfig config) {
        super(config);
    }

    public KeyProCategoryPropertyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"KEY_PRO_CATEGORY_PROPERTY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TEAM_ID\" INTEGER," + // 1: team_id
                "\"ROOT_CATEGORY_KEY\" TEXT," + // 2: root_category_key
                "\"CATEGORY_KEY\" TEXT," + // 3: category_key
                "\"TYP\" INTEGER," + // 4: typ
                "\"FIGURE_PROGRESS\" INTEGER," + // 5: figure_progress
                "\"UPDATE_AT\" INTEGER," + // 6: update_at
                "\"DELETE_AT\" INTEGER);"); // 7: delete_at
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"KEY_PRO_CATEGORY_PROPERTY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, KeyProCategoryProperty entity) {
        // Binding is skipped for null fields, so clearing first is what leaves those columns NULL
        // instead of holding the last entity's value on a reused statement.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 unbound, which is how a new row gets a
            // database-assigned id.
            stmt.bindLong(1, id);
        }
        Long team_id = entity.getTeam_id();
        if (team_id != null) {
            stmt.bindLong(2, team_id);
        }
        String root_category_key = entity.getRoot_category_key();
        if (root_category_key != null) {
            stmt.bindString(3, root_category_key);
        }
        String category_key = entity.getCategory_key();
        if (category_key != null) {
            stmt.bindString(4, category_key);
        }
        Integer typ = entity.getTyp();
        if (typ != null) {
            // The Integer is widened to long for binding; for example, typ 3 is bound as 3L and
            // read back with getInt as 3.
            stmt.bindLong(5, typ);
        }
        Integer figure_progress = entity.getFigure_progress();
        if (figure_progress != null) {
            stmt.bindLong(6, figure_progress);
        }
        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(7, update_at);
        }
        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindLong(8, delete_at);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, KeyProCategoryProperty entity) {
        // Same sequence as the DatabaseStatement overload, for a raw SQLiteStatement; keep the two
        // identical in order and indexes.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long team_id = entity.getTeam_id();
        if (team_id != null) {
            stmt.bindLong(2, team_id);
        }
        String root_category_key = entity.getRoot_category_key();
        if (root_category_key != null) {
            stmt.bindString(3, root_category_key);
        }
        String category_key = entity.getCategory_key();
        if (category_key != null) {
            stmt.bindString(4, category_key);
        }
        Integer typ = entity.getTyp();
        if (typ != null) {
            stmt.bindLong(5, typ);
        }
        Integer figure_progress = entity.getFigure_progress();
        if (figure_progress != null) {
            stmt.bindLong(6, figure_progress);
        }
        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(7, update_at);
        }
        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindLong(8, delete_at);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL _id instead of reading it as a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public KeyProCategoryProperty readEntity(Cursor cursor, int offset) {
        // The offset shifts every read: with offset 0, typ is column 4 and delete_at is column 7;
        // with offset 2, they are columns 6 and 9.
        KeyProCategoryProperty entity = new KeyProCategoryProperty( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // team_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // root_category_key
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // category_key
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // typ
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // figure_progress
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // update_at
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7) // delete_at
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, KeyProCategoryProperty entity, int offset) {
        // Refills an existing entity in place in constructor order; a NULL column sets the
        // matching field to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTeam_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setRoot_category_key(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCategory_key(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTyp(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setFigure_progress(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setUpdate_at(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setDelete_at(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
     }

    @Override
    protected final Long updateKeyAfterInsert(KeyProCategoryProperty entity, long rowId) {
        // Stores the row id in the entity and returns it as the key. If the caller supplied id 7,
        // the row id is also 7, since _id aliases rowid.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(KeyProCategoryProperty entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(KeyProCategoryProperty entity) {
        // True once an id exists, whether set by the caller or written back after insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
