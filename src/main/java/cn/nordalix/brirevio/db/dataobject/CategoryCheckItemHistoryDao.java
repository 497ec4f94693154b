/*
 * Persists CategoryCheckItemHistory entities in the five-column CATEGORY_CHECK_ITEM_HISTORY table
 * through the hooks the greenDAO base class calls. The column order set by the Properties ordinals
 * is shared by createTable, the bindValues overloads and the readEntity methods. An insert binds
 * the non-null fields, then updateKeyAfterInsert records the new row id. Loads turn each NULL
 * column into a null field. Unlike the other tables here, it has no DELETE_AT column.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.common.CategoryCheckItemHistory;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CATEGORY_CHECK_ITEM_HISTORY".
 */
public class CategoryCheckItemHistoryDao extends AbstractDao<CategoryCheckItemHistory, Long> {

    /**
     * Matches the name quoted in createTable and dropTable; the three must change together.
     */
    public static final String TABLENAME = "CATEGORY_CHECK_ITEM_HISTORY";

    /**
     * Properties of entity CategoryCheckItemHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only _id is the primary key. The three key columns below are plain TEXT with no
         * uniqueness constraint, so the same combination may be stored many times.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Store_key = new Property(1, String.class, "store_key", false, "STORE_KEY");
        public final static Property Category_key = new Property(2, String.class, "category_key", false, "CATEGORY_KEY");
        public final static Property Checkitem_key = new Property(3, String.class, "checkitem_key", false, "CHECKITEM_KEY");
        public final static Property Update_at = new Property(4, Long.class, "update_at", false, "UPDATE_AT");
    }


    public CategoryCheckItemHistoryDao(DaoConfig config) {
        super(config);
    }

    public CategoryCheckItemHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when asked, so a plain call on an existing table fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CATEGORY_CHECK_ITEM_HISTORY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"STORE_KEY\" TEXT," + // 1: store_key
                "\"CATEGORY_KEY\" TEXT," + // 2: category_key
                "\"CHECKITEM_KEY\" TEXT," + // 3: checkitem_key
                "\"UPDATE_AT\" INTEGER);"); // 4: update_at
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping an absent table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CATEGORY_CHECK_ITEM_HISTORY\"";
        db.execSQL(sql);
    }

    /**
     * clearBindings comes first so that a null field does not inherit the previous entity's value
     * from the reused statement. The five parameters sit one above the ordinals, with update_at at
     * 5.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CategoryCheckItemHistory entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String store_key = entity.getStore_key();
        if (store_key != null) {
            stmt.bindString(2, store_key);
        }
        String category_key = entity.getCategory_key();
        if (category_key != null) {
            stmt.bindString(3, category_key);
        }
        String checkitem_key = entity.getCheckitem_key();
        if (checkitem_key != null) {
            stmt.bindString(4, checkitem_key);
        }
        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(5, update_at);
        }
    }

    /**
     * These are the same five bindings on an Android SQLiteStatement; keep them in step with the
     * overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CategoryCheckItemHistory entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String store_key = entity.getStore_key();
        if (store_key != null) {
            stmt.bindString(2, store_key);
        }
        String category_key = entity.getCategory_key();
        if (category_key != null) {
            stmt.bindString(3, category_key);
        }
        String checkitem_key = entity.getCheckitem_key();
        if (checkitem_key != null) {
            stmt.bindString(4, checkitem_key);
        }
        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(5, update_at);
        }
    }

    /**
     * Returns null rather than 0 when the key column is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Reads five columns from offset onward. At offset 0, checkitem_key is column 3; at offset 2,
     * it is column 5.
     */
    @Override
    public CategoryCheckItemHistory readEntity(Cursor cursor, int offset) {
        CategoryCheckItemHistory entity = new CategoryCheckItemHistory( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // store_key
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // category_key
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // checkitem_key
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // update_at
        );
        return entity;
    }

    /**
     * Overwrites all five fields, clearing any whose column is NULL.
     */
    @Override
    public void readEntity(Cursor cursor, CategoryCheckItemHistory entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStore_key(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCategory_key(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCheckitem_key(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUpdate_at(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }

    /**
     * Copies the row id SQLite returned into the entity, so it can be updated or deleted by key.
     */
    @Override
    protected final Long updateKeyAfterInsert(CategoryCheckItemHistory entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null both for a null entity and for one not yet inserted.
     */
    @Override
    public Long getKey(CategoryCheckItemHistory entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Tells the base class whether an id is already present.
     */
    @Override
    public boolean hasKey(CategoryCheckItemHistory entity) {
        return entity.getId() != null;
    }

    /**
     * Marks the entity mutable, so the base class may set its fields.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
