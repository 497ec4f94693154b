/*
 * Stores and loads CategoryAttachment entities in the CATEGORY_ATTACHMENT table through the hooks
 * the greenDAO base class calls. The ten Properties fix the column order, and createTable, both
 * bindValues overloads and both readEntity methods must follow it. A wrong index would put a value
 * into a neighbouring column without an error, since several neighbours share a type. Inserts bind
 * every non-null field, then updateKeyAfterInsert writes the row id back. Loads map each column,
 * with NULL becoming null; item_type and typ are read as Integer, the id, team_id, update_at and
 * delete_at as Long, and the rest as String.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.common.CategoryAttachment;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CATEGORY_ATTACHMENT".
 */
public class CategoryAttachmentDao extends AbstractDao<CategoryAttachment, Long> {

    /**
     * createTable and dropTable repeat this table name in their SQL, so a rename must change all
     * three places.
     */
    public static final String TABLENAME = "CATEGORY_ATTACHMENT";

    /**
     * Properties of entity CategoryAttachment.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 9 must match the column positions, because they are what make the bind
         * index (ordinal plus one) and the cursor column (offset plus ordinal) line up.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Team_id = new Property(1, Long.class, "team_id", false, "TEAM_ID");
        public final static Property Root_category_key = new Property(2, String.class, "root_category_key", false, "ROOT_CATEGORY_KEY");
        public final static Property Item_key = new Property(3, String.class, "item_key", false, "ITEM_KEY");
        /**
         * Item_type and Typ are separate INTEGER columns at ordinals 4 and 5. Swapping them
         * anywhere would store each value in the other's column.
         */
        public final static Property Item_type = new Property(4, Integer.class, "item_type", false, "ITEM_TYPE");
        public final static Property Typ = new Property(5, Integer.class, "typ", false, "TYP");
        public final static Property File_uuid = new Property(6, String.class, "file_uuid", false, "FILE_UUID");
        /**
         * The column is named DESC, an SQL keyword. It works in createTable because every column
         * name there is wrapped in double quotes.
         */
        public final static Property Desc = new Property(7, String.class, "desc", false, "DESC");
        public final static Property Update_at = new Property(8, Long.class, "update_at", false, "UPDATE_AT");
        public final static Property Delete_at = new Property(9, Long.class, "delete_at", false, "DELETE_AT");
    }


    public CategoryAttachmentDao(DaoConfig config) {
        super(config);
    }

    public CategoryAttachmentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Adds IF NOT EXISTS on request, so repeat calls leave an existing table and its rows
        // untouched.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CATEGORY_ATTACHMENT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TEAM_ID\" INTEGER," + // 1: team_id
                "\"ROOT_CATEGORY_KEY\" TEXT," + // 2: root_category_key
                "\"ITEM_KEY\" TEXT," + // 3: item_key
                "\"ITEM_TYPE\" INTEGER," + // 4: item_type
                "\"TYP\" INTEGER," + // 5: typ
                "\"FILE_UUID\" TEXT," + // 6: file_uuid
                "\"DESC\" TEXT," + // 7: desc
                "\"UPDATE_AT\" INTEGER," + // 8: update_at
                "\"DELETE_AT\" INTEGER);"); // 9: delete_at
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so a drop on a missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CATEGORY_ATTACHMENT\"";
        db.execSQL(sql);
    }

    /**
     * Resets all ten parameters with clearBindings, then binds each non-null field at its ordinal
     * plus one; null fields stay unbound and so become NULL. For example, typ, ordinal 5, binds at
     * 6, and delete_at binds at 10, the last parameter.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CategoryAttachment entity) {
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
        String item_key = entity.getItem_key();
        if (item_key != null) {
            stmt.bindString(4, item_key);
        }
        Integer item_type = entity.getItem_type();
        if (item_type != null) {
            // item_type and typ are Integers widened to long for binding and read back with
            // getInt.
            stmt.bindLong(5, item_type);
        }
        Integer typ = entity.getTyp();
        if (typ != null) {
            stmt.bindLong(6, typ);
        }
        String file_uuid = entity.getFile_uuid();
        if (file_uuid != null) {
            stmt.bindString(7, file_uuid);
        }
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(8, desc);
        }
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
     * These are the same bindings for an Android SQLiteStatement; keep the two overloads in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CategoryAttachment entity) {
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
        String item_key = entity.getItem_key();
        if (item_key != null) {
            stmt.bindString(4, item_key);
        }
        Integer item_type = entity.getItem_type();
        if (item_type != null) {
            stmt.bindLong(5, item_type);
        }
        Integer typ = entity.getTyp();
        if (typ != null) {
            stmt.bindLong(6, typ);
        }
        String file_uuid = entity.getFile_uuid();
        if (file_uuid != null) {
            stmt.bindString(7, file_uuid);
        }
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(8, desc);
        }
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
     * Reads the key at offset; the isNull check keeps a NULL id from coming back as 0 from
     * getLong.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds an entity from ten columns starting at offset, in ordinal order. A joined row that
     * places this entity after four other columns passes offset 4, so desc is read from column 11.
     */
    @Override
    public CategoryAttachment readEntity(Cursor cursor, int offset) {
        CategoryAttachment entity = new CategoryAttachment( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // team_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // root_category_key
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // item_key
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // item_type
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // typ
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // file_uuid
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // desc
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // update_at
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9) // delete_at
        );
        return entity;
    }

    /**
     * Sets all ten fields on an existing instance, nulls included, so nothing from its earlier
     * state remains.
     */
    @Override
    public void readEntity(Cursor cursor, CategoryAttachment entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTeam_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setRoot_category_key(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setItem_key(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setItem_type(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setTyp(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setFile_uuid(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDesc(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUpdate_at(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setDelete_at(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
     }

    /**
     * Stores the row id from the completed insert, which SQLite assigns when the id was bound as
     * NULL.
     */
    @Override
    protected final Long updateKeyAfterInsert(CategoryAttachment entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * This is the key the base class uses for updates and deletes; it is null for a null entity.
     */
    @Override
    public Long getKey(CategoryAttachment entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * True once an id is set, either by the caller or by updateKeyAfterInsert.
     */
    @Override
    public boolean hasKey(CategoryAttachment entity) {
        return entity.getId() != null;
    }

    /**
     * Entities here are mutable, so the base class may set their id and refill them.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
