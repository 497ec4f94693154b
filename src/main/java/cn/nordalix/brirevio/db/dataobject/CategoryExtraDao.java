/*
 * Maps CategoryExtra objects to rows of the CATEGORY_EXTRA table for greenDAO's AbstractDao, which
 * runs the SQL and calls these methods. Writing goes through bindValues, which puts each field
 * into a prepared statement at its column position plus one. Reading goes through readKey and the
 * two readEntity methods, which take the same columns from a cursor starting at a given offset.
 * Properties, CREATE TABLE, the bind indices and the cursor offsets share one column order, so
 * adding or moving a column means changing all of them together.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.common.CategoryExtra;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CATEGORY_EXTRA".
*/
public class CategoryExtraDao extends AbstractDao<CategoryExtra, Long> {

    /**
     * The SQL below writes the table name out again in quotes instead of using this constant, so a
     * rename must change both.
     */
    public static final String TABLENAME = "CATEGORY_EXTRA";

    /**
     * Properties of entity CategoryExtra.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes the column ordinal, the Java type, the field name, whether it is the
         * primary key, and the column name; only Id is the key, and its column is named _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property Root_category_key = new Property(2, String.class, "root_category_key", false, "ROOT_CATEGORY_KEY");
        public final static Property Group_id = new Property(3, Long.class, "group_id", false, "GROUP_ID");
        public final static Property Item_type = new Property(4, Integer.class, "item_type", false, "ITEM_TYPE");
        public final static Property Necessary_item = new Property(5, Integer.class, "necessary_item", false, "NECESSARY_ITEM");
        public final static Property Create_at = new Property(6, Long.class, "create_at", false, "CREATE_AT");
        public final static Property Update_at = new Property(7, Long.class, "update_at", false, "UPDATE_AT");
        public final static Property Delete_at = new Property(8, Long.class, "delete_at", false, "DELETE_AT");
        /**
         * Ordinal 9 is the last column: bindValues binds it at index 10 and readEntity reads it at
         * offset + 9.
         */
        public final static Property Order = new Property(9, String.class, "order", false, "ORDER");
    }


    public CategoryExtraDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This form hands the DaoSession on to AbstractDao; the single-argument form above leaves it
     * out.
     */
    public CategoryExtraDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, both the table and its index are created only when absent, so
        // calling this on an existing database does not fail; with false, a second call raises an
        // SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every name is double-quoted because ORDER is an SQL keyword and cannot be a bare column
        // name. The next statement adds an ascending index on KEY, so queries that filter or sort
        // by KEY can use it.
        db.execSQL("CREATE TABLE " + constraint + "\"CATEGORY_EXTRA\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"KEY\" TEXT," + // 1: key
                "\"ROOT_CATEGORY_KEY\" TEXT," + // 2: root_category_key
                "\"GROUP_ID\" INTEGER," + // 3: group_id
                "\"ITEM_TYPE\" INTEGER," + // 4: item_type
                "\"NECESSARY_ITEM\" INTEGER," + // 5: necessary_item
                "\"CREATE_AT\" INTEGER," + // 6: create_at
                "\"UPDATE_AT\" INTEGER," + // 7: update_at
                "\"DELETE_AT\" INTEGER," + // 8: delete_at
                "\"ORDER\" TEXT);"); // 9: order
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_CATEGORY_EXTRA_KEY ON \"CATEGORY_EXTRA\"" +
                " (\"KEY\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Only the table is named; SQLite drops the KEY index along with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CATEGORY_EXTRA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CategoryExtra entity) {
        // The same statement is reused for many entities, and an unbound parameter is NULL, so
        // clearing first keeps a null field from inheriting the previous entity's value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, so SQLite's INTEGER PRIMARY KEY column picks the new
        // row id itself; updateKeyAfterInsert then copies it back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }
 
        String root_category_key = entity.getRoot_category_key();
        if (root_category_key != null) {
            stmt.bindString(3, root_category_key);
        }
 
        Long group_id = entity.getGroup_id();
        if (group_id != null) {
            stmt.bindLong(4, group_id);
        }
 
        // Integer values widen to long for bindLong; readEntity narrows them back with getInt.
        Integer item_type = entity.getItem_type();
        if (item_type != null) {
            stmt.bindLong(5, item_type);
        }
 
        Integer necessary_item = entity.getNecessary_item();
        if (necessary_item != null) {
            stmt.bindLong(6, necessary_item);
        }
 
        Long create_at = entity.getCreate_at();
        if (create_at != null) {
            stmt.bindLong(7, create_at);
        }
 
        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(8, update_at);
        }
 
        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindLong(9, delete_at);
        }
 
        String order = entity.getOrder();
        if (order != null) {
            stmt.bindString(10, order);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload above, but for Android's SQLiteStatement; a
     * change to one must be copied to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CategoryExtra entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }
 
        String root_category_key = entity.getRoot_category_key();
        if (root_category_key != null) {
            stmt.bindString(3, root_category_key);
        }
 
        Long group_id = entity.getGroup_id();
        if (group_id != null) {
            stmt.bindLong(4, group_id);
        }
 
        Integer item_type = entity.getItem_type();
        if (item_type != null) {
            stmt.bindLong(5, item_type);
        }
 
        Integer necessary_item = entity.getNecessary_item();
        if (necessary_item != null) {
            stmt.bindLong(6, necessary_item);
        }
 
        Long create_at = entity.getCreate_at();
        if (create_at != null) {
            stmt.bindLong(7, create_at);
        }
 
        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(8, update_at);
        }
 
        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindLong(9, delete_at);
        }
 
        String order = entity.getOrder();
        if (order != null) {
            stmt.bindString(10, order);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the primary key, at offset + 0; returns null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CategoryExtra readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of this table's first column, so with offset 3 the key is
        // read from column 4 and order from column 12. Each value is checked for NULL first
        // because getLong and getInt return primitives and cannot return null.
        CategoryExtra entity = new CategoryExtra(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // key
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // root_category_key
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // group_id
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // item_type
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // necessary_item
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // create_at
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // update_at
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // delete_at
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // order
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CategoryExtra entity, int offset) {
        // Fills an existing object instead of building a new one, overwriting all ten fields, with
        // null wherever the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRoot_category_key(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGroup_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setItem_type(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setNecessary_item(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setCreate_at(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setUpdate_at(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setDelete_at(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setOrder(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CategoryExtra entity, long rowId) {
        // Stores the row id SQLite assigned on insert, so an entity inserted with a null id
        // carries its key afterwards; the same value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CategoryExtra entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class write back into entities of this type, as
        // updateKeyAfterInsert does.
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public boolean hasKey(CategoryExtra entity) {
        // Unlike getKey, this dereferences entity, so the entity must not be null; false means no
        // id is set.
        return entity.getId() != null;
    }

}
