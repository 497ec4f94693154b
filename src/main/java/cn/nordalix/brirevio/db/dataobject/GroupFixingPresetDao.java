/*
 * Maps GroupFixingPreset objects to rows of the GROUP_FIXING_PRESET table and back, for greenDAO's
 * AbstractDao, using a String id that the caller supplies as the key. createTable and dropTable
 * issue the schema SQL. bindValues copies the six fields into statement slots 1 to 6, and the two
 * readEntity methods copy cursor columns offset+0 to offset+5 back into objects. The column order
 * in createTable, the Property ordinals, the bind slots and the cursor indices all follow one
 * sequence, so adding or moving a column in one place means moving it in all four.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.common.GroupFixingPreset;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GROUP_FIXING_PRESET".
 */
public class GroupFixingPresetDao extends AbstractDao<GroupFixingPreset, String> {

    public static final String TABLENAME = "GROUP_FIXING_PRESET";

    /**
     * Properties of entity GroupFixingPreset.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, because its fourth argument is true. Each ordinal is the
         * column's index relative to the cursor offset used in readEntity, and one less than its
         * bind slot.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Root_category_key = new Property(1, String.class, "root_category_key", false, "ROOT_CATEGORY_KEY");
        public final static Property Category_key = new Property(2, String.class, "category_key", false, "CATEGORY_KEY");
        public final static Property Check_item_key = new Property(3, String.class, "check_item_key", false, "CHECK_ITEM_KEY");
        public final static Property Days = new Property(4, int.class, "days", false, "DAYS");
        public final static Property Delete_at = new Property(5, long.class, "delete_at", false, "DELETE_AT");
    }


    public GroupFixingPresetDao(DaoConfig config) {
        super(config);
    }

    public GroupFixingPresetDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_FIXING_PRESET\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"ROOT_CATEGORY_KEY\" TEXT," + // 1: root_category_key
                "\"CATEGORY_KEY\" TEXT," + // 2: category_key
                "\"CHECK_ITEM_KEY\" TEXT," + // 3: check_item_key
                "\"DAYS\" INTEGER NOT NULL ," + // 4: days
                "\"DELETE_AT\" INTEGER NOT NULL);"); // 5: delete_at
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_FIXING_PRESET\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupFixingPreset entity) {
        // Resets every slot to NULL first. A slot skipped below because its field is null then
        // stays NULL and does not keep a value bound earlier on the same statement.
        stmt.clearBindings();
        String id = entity.getId();
        // A null id leaves slot 1 NULL, and the TEXT PRIMARY KEY NOT NULL column rejects that row,
        // so the id has to be set before an insert.
        if (id != null) {
            stmt.bindString(1, id);
        }
        String root_category_key = entity.getRoot_category_key();
        if (root_category_key != null) {
            stmt.bindString(2, root_category_key);
        }
        String category_key = entity.getCategory_key();
        if (category_key != null) {
            stmt.bindString(3, category_key);
        }
        String check_item_key = entity.getCheck_item_key();
        if (check_item_key != null) {
            stmt.bindString(4, check_item_key);
        }
        // days and delete_at are primitives, so they are bound on every call, and an unset field
        // is stored as 0, never NULL.
        stmt.bindLong(5, entity.getDays());
        stmt.bindLong(6, entity.getDelete_at());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupFixingPreset entity) {
        stmt.clearBindings();
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        String root_category_key = entity.getRoot_category_key();
        if (root_category_key != null) {
            stmt.bindString(2, root_category_key);
        }
        String category_key = entity.getCategory_key();
        if (category_key != null) {
            stmt.bindString(3, category_key);
        }
        String check_item_key = entity.getCheck_item_key();
        if (check_item_key != null) {
            stmt.bindString(4, check_item_key);
        }
        stmt.bindLong(5, entity.getDays());
        stmt.bindLong(6, entity.getDelete_at());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The ID column is declared NOT NULL, so the key is read as a string without an isNull
        // check.
        return cursor.getString(offset + 0);
    }    

    @Override
    public GroupFixingPreset readEntity(Cursor cursor, int offset) {
        // String columns become null when they are SQL NULL, while days and delete_at come
        // straight from getInt and getLong. With offset 3, for example, days is read from cursor
        // index 7 and delete_at from index 8.
        GroupFixingPreset entity = new GroupFixingPreset( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // root_category_key
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // category_key
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // check_item_key
            cursor.getInt(offset + 4), // days
            cursor.getLong(offset + 5) // delete_at
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GroupFixingPreset entity, int offset) {
        // Overwrites every field of the given instance in place, the id included, using the same
        // index layout as the readEntity method that builds a new object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setRoot_category_key(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCategory_key(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCheck_item_key(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDays(cursor.getInt(offset + 4));
        entity.setDelete_at(cursor.getLong(offset + 5));
     }

    @Override
    protected final String updateKeyAfterInsert(GroupFixingPreset entity, long rowId) {
        // The rowId that SQLite reports is ignored here. A TEXT primary key is not an alias for
        // the rowid, so the key stays the id the caller set.
        return entity.getId();
    }

    @Override
    public String getKey(GroupFixingPreset entity) {
        // Returns null for a null entity instead of dereferencing it.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GroupFixingPreset entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
