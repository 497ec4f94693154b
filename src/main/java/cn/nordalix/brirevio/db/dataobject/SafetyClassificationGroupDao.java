/*
 * Maps SafetyClassificationGroup objects to and from the SAFETY_CLASSIFICATION_GROUP table for
 * greenDAO's AbstractDao. createTable lays out nine columns in the same order as the Properties
 * ordinals. The bindValues overloads write an entity into statement parameters 1 to 9 in that
 * order, and the readEntity methods read them back from a cursor starting at a given column
 * offset. The primary key is a primitive long stored in the "_id" column, so it is bound on every
 * insert and written back from the row id afterwards. Schema, Properties, binding and reading must
 * all keep this one column order.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.safety.SafetyClassificationGroup;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SAFETY_CLASSIFICATION_GROUP".
 */
public class SafetyClassificationGroupDao extends AbstractDao<SafetyClassificationGroup, Long> {

    public static final String TABLENAME = "SAFETY_CLASSIFICATION_GROUP";

    /**
     * Properties of entity SafetyClassificationGroup.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal (the cursor offset and the bind index minus one), the
         * Java type, the field name, the primary-key flag and the column name; only Id is flagged
         * as the key, and it maps to "_id".
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Group_id = new Property(1, long.class, "group_id", false, "GROUP_ID");
        public final static Property Key = new Property(2, String.class, "key", false, "KEY");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Path = new Property(4, String.class, "path", false, "PATH");
        public final static Property Parent_id = new Property(5, long.class, "parent_id", false, "PARENT_ID");
        /**
         * Is_valid and Is_leaf are booleans held in INTEGER columns, with 1 for true and 0 for
         * false, as bindValues and readEntity convert them.
         */
        public final static Property Is_valid = new Property(6, boolean.class, "is_valid", false, "IS_VALID");
        public final static Property Is_leaf = new Property(7, boolean.class, "is_leaf", false, "IS_LEAF");
        public final static Property Create_at = new Property(8, String.class, "create_at", false, "CREATE_AT");
    }


    public SafetyClassificationGroupDao(DaoConfig config) {
        super(config);
    }

    public SafetyClassificationGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins "CREATE TABLE IF NOT EXISTS", so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SAFETY_CLASSIFICATION_GROUP\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"GROUP_ID\" INTEGER NOT NULL ," + // 1: group_id
                "\"KEY\" TEXT," + // 2: key
                "\"NAME\" TEXT," + // 3: name
                "\"PATH\" TEXT," + // 4: path
                "\"PARENT_ID\" INTEGER NOT NULL ," + // 5: parent_id
                "\"IS_VALID\" INTEGER NOT NULL ," + // 6: is_valid
                "\"IS_LEAF\" INTEGER NOT NULL ," + // 7: is_leaf
                "\"CREATE_AT\" TEXT);"); // 8: create_at
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SAFETY_CLASSIFICATION_GROUP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SafetyClassificationGroup entity) {
        // Null strings are simply left unbound, so clearing comes first: a reused statement would
        // otherwise keep the previous entity's key, name, path or create_at, while a cleared
        // parameter is written as SQL NULL.
        stmt.clearBindings();
        // The primitive id is bound on every insert; because "_id" is an INTEGER PRIMARY KEY,
        // SQLite uses this value as the row id.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getGroup_id());
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(3, key);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(5, path);
        }
        stmt.bindLong(6, entity.getParent_id());
        // True becomes 1 and false becomes 0; readEntity turns any nonzero stored value back into
        // true.
        stmt.bindLong(7, entity.getIs_valid() ? 1L: 0L);
        stmt.bindLong(8, entity.getIs_leaf() ? 1L: 0L);
        String create_at = entity.getCreate_at();
        if (create_at != null) {
            stmt.bindString(9, create_at);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SafetyClassificationGroup entity) {
        // Mirrors the DatabaseStatement overload for the platform SQLiteStatement; both must bind
        // the same values to the same indexes.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getGroup_id());
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(3, key);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(5, path);
        }
        stmt.bindLong(6, entity.getParent_id());
        stmt.bindLong(7, entity.getIs_valid() ? 1L: 0L);
        stmt.bindLong(8, entity.getIs_leaf() ? 1L: 0L);
        String create_at = entity.getCreate_at();
        if (create_at != null) {
            stmt.bindString(9, create_at);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the primary key from the first entity column, so a row's id can be found
        // without building the whole entity.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public SafetyClassificationGroup readEntity(Cursor cursor, int offset) {
        // Argument order follows the constructor and the column order of createTable; nullable
        // TEXT columns become null, while INTEGER columns are read directly with getLong or
        // getShort.
        SafetyClassificationGroup entity = new SafetyClassificationGroup( //
            cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // group_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // key
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // path
            cursor.getLong(offset + 5), // parent_id
            cursor.getShort(offset + 6) != 0, // is_valid
            cursor.getShort(offset + 7) != 0, // is_leaf
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // create_at
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SafetyClassificationGroup entity, int offset) {
        // Fills an existing instance field by field from the same columns, so the object keeps its
        // identity while every value is replaced.
        entity.setId(cursor.getLong(offset + 0));
        entity.setGroup_id(cursor.getLong(offset + 1));
        entity.setKey(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setParent_id(cursor.getLong(offset + 5));
        entity.setIs_valid(cursor.getShort(offset + 6) != 0);
        entity.setIs_leaf(cursor.getShort(offset + 7) != 0);
        entity.setCreate_at(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }

    @Override
    protected final Long updateKeyAfterInsert(SafetyClassificationGroup entity, long rowId) {
        // Copies the row id returned by the insert into the entity; since "_id" aliases the row
        // id, inserting an entity with id 42 returns 42 and leaves the value unchanged.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SafetyClassificationGroup entity) {
        if(entity != null) {
            // Returns null only for a null entity; otherwise the primitive id is boxed.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SafetyClassificationGroup entity) {
        // A primitive key has no missing state to detect, so this method throws for every entity
        // instead of answering.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class write the inserted row id back through
        // updateKeyAfterInsert.
        return true;
    }

}
