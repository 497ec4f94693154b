/*
 * Maps AssignUserLog objects to rows of a five-column SQLite table with an auto-incremented Long
 * "_id" key, using greenDAO's AbstractDao. The Properties ordinals set each column's place in
 * createTable, its bind index (ordinal + 1) in both bindValues methods, and its cursor position
 * (offset + ordinal) in readKey and readEntity, so they must stay aligned. An entity inserted with
 * a null id gets its key from SQLite. updateKeyAfterInsert copies that key back, after which
 * getKey and hasKey report it.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.common.AssignUserLog;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class AssignUserLogDao extends AbstractDao<AssignUserLog, Long> {

    /**
     * The quoted table name in createTable and dropTable repeats this value as a literal, so a
     * rename must change all three places.
     */
    public static final String TABLENAME = "ASSIGN_USER_LOG";

    /**
     * Properties of entity AssignUserLog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The primary key is stored in the _id column at ordinal 0, so it is bind index 1 and the
         * column read at cursor position offset.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Area_id = new Property(1, Long.class, "area_id", false, "AREA_ID");
        public final static Property Category_key = new Property(2, String.class, "category_key", false, "CATEGORY_KEY");
        public final static Property Check_item_key = new Property(3, String.class, "check_item_key", false, "CHECK_ITEM_KEY");
        public final static Property User_id = new Property(4, Long.class, "user_id", false, "USER_ID");
    }

    public AssignUserLogDao(DaoConfig config) {
        super(config);
    }

    public AssignUserLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // on a table that already exists does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite give out ids larger than any it has used in this table, so a
        // deleted row's id is not reused. For example, after ids 1 to 5 and deleting 5, the next
        // null-id insert gets 6.
        db.execSQL("CREATE TABLE " + constraint + "\"ASSIGN_USER_LOG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"AREA_ID\" INTEGER," + // 1: area_id
                "\"CATEGORY_KEY\" TEXT," + // 2: category_key
                "\"CHECK_ITEM_KEY\" TEXT," + // 3: check_item_key
                "\"USER_ID\" INTEGER);"); // 4: user_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping a table that is absent is not an error. Dropping
        // removes every stored row.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ASSIGN_USER_LOG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AssignUserLog entity) {
        // Clearing first makes every slot this entity leaves unbound read as SQL NULL, so no value
        // from an earlier entity on the same statement carries over.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves slot 1 as NULL, which lets SQLite generate the key. A set id is
        // inserted under exactly that value.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long area_id = entity.getArea_id();
        if (area_id != null) {
            stmt.bindLong(2, area_id);
        }
 
        String category_key = entity.getCategory_key();
        if (category_key != null) {
            stmt.bindString(3, category_key);
        }
 
        String check_item_key = entity.getCheck_item_key();
        if (check_item_key != null) {
            stmt.bindString(4, check_item_key);
        }
 
        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(5, user_id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AssignUserLog entity) {
        // Same bindings as the DatabaseStatement overload, but for a raw Android SQLiteStatement.
        // The two overloads must change together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long area_id = entity.getArea_id();
        if (area_id != null) {
            stmt.bindLong(2, area_id);
        }
 
        String category_key = entity.getCategory_key();
        if (category_key != null) {
            stmt.bindString(3, category_key);
        }
 
        String check_item_key = entity.getCheck_item_key();
        if (check_item_key != null) {
            stmt.bindString(4, check_item_key);
        }
 
        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(5, user_id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at offset; a NULL there gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AssignUserLog readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first because getLong returns a primitive and cannot
        // yield null. With offset 2, id is read from column 2 and user_id from column 6.
        AssignUserLog entity = new AssignUserLog( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // area_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // category_key
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // check_item_key
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // user_id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AssignUserLog entity, int offset) {
        // Fills an existing object in place with the same column layout as the constructor-based
        // readEntity, so both methods must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setArea_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setCategory_key(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCheck_item_key(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUser_id(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(AssignUserLog entity, long rowId) {
        // Stores the generated rowid in the entity and returns it as the key, so the object
        // matches its row right after insert.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AssignUserLog entity) {
        // Accepts a null entity and returns null for it.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(AssignUserLog entity) {
        // Unlike getKey, this dereferences entity, so entity must not be null. A null id means the
        // entity has no key yet.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that loaded entities of this type may be changed,
        // which matches the setter-based readEntity.
        return true;
    }
    
}
