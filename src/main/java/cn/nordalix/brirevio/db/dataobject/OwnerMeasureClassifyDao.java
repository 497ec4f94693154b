/*
 * Maps OwnerMeasureClassify objects to rows of the OWNER_MEASURE_CLASSIFY SQLite table for
 * greenDAO's AbstractDao base class, keyed by a primitive long id stored in _id. The Properties
 * ordinals, the column list in createTable, the 1-based bind indices in both bindValues overloads
 * and the cursor offsets in both readEntity methods all follow one column order, 0 through 12, so
 * adding or moving a column means changing every one of them together. The base class binds
 * entities through bindValues when writing and builds them from cursor rows through readKey and
 * readEntity. After an insert, updateKeyAfterInsert writes the new row id back to the entity.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerMeasureClassify;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "OWNER_MEASURE_CLASSIFY".
*/
public class OwnerMeasureClassifyDao extends AbstractDao<OwnerMeasureClassify, Long> {

    /**
     * Table name constant; createTable and dropTable spell the same name as their own quoted
     * literals rather than using this constant, so renaming the table means changing all three.
     */
    public static final String TABLENAME = "OWNER_MEASURE_CLASSIFY";

    /**
     * Properties of entity OwnerMeasureClassify.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, field name, primary-key flag and column
         * name; the ordinal is the column's position in createTable and its cursor offset, and one
         * less than its bind index. Only Id is flagged as the key, and it maps to _id.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Group_id = new Property(1, long.class, "group_id", false, "GROUP_ID");
        public final static Property Parent_id = new Property(2, long.class, "parent_id", false, "PARENT_ID");
        public final static Property Path = new Property(3, String.class, "path", false, "PATH");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Nickname = new Property(5, String.class, "nickname", false, "NICKNAME");
        public final static Property Unit_name = new Property(6, String.class, "unit_name", false, "UNIT_NAME");
        public final static Property Value_type = new Property(7, int.class, "value_type", false, "VALUE_TYPE");
        public final static Property Remark = new Property(8, String.class, "remark", false, "REMARK");
        /**
         * ORDER is an SQL keyword; it works as a column name here because createTable
         * double-quotes every identifier.
         */
        public final static Property Order = new Property(9, int.class, "order", false, "ORDER");
        public final static Property Create_at = new Property(10, long.class, "create_at", false, "CREATE_AT");
        public final static Property Update_at = new Property(11, long.class, "update_at", false, "UPDATE_AT");
        public final static Property Delete_at = new Property(12, long.class, "delete_at", false, "DELETE_AT");
    }

    public OwnerMeasureClassifyDao(DaoConfig config) {
        super(config);
    }
    
    public OwnerMeasureClassifyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, so it is the SQLite rowid; the five TEXT columns are the
        // only nullable ones, which matches the null checks in bindValues and readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"OWNER_MEASURE_CLASSIFY\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"GROUP_ID\" INTEGER NOT NULL ," + // 1: group_id
                "\"PARENT_ID\" INTEGER NOT NULL ," + // 2: parent_id
                "\"PATH\" TEXT," + // 3: path
                "\"NAME\" TEXT," + // 4: name
                "\"NICKNAME\" TEXT," + // 5: nickname
                "\"UNIT_NAME\" TEXT," + // 6: unit_name
                "\"VALUE_TYPE\" INTEGER NOT NULL ," + // 7: value_type
                "\"REMARK\" TEXT," + // 8: remark
                "\"ORDER\" INTEGER NOT NULL ," + // 9: order
                "\"CREATE_AT\" INTEGER NOT NULL ," + // 10: create_at
                "\"UPDATE_AT\" INTEGER NOT NULL ," + // 11: update_at
                "\"DELETE_AT\" INTEGER NOT NULL );"); // 12: delete_at
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OWNER_MEASURE_CLASSIFY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OwnerMeasureClassify entity) {
        // The statement is reused across entities; clearing first resets every parameter to NULL,
        // so a null string skipped below is stored as NULL instead of keeping the previous
        // entity's bound value.
        stmt.clearBindings();
 
        // Bind indices are 1-based and equal the property ordinal plus one: id (ordinal 0) goes to
        // 1 and path (ordinal 3) goes to 4.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getGroup_id());
        stmt.bindLong(3, entity.getParent_id());
 
        String path = entity.getPath();
        // A null string is left unbound, which after clearBindings stores NULL in the nullable
        // TEXT column.
        if (path != null) {
            stmt.bindString(4, path);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(6, nickname);
        }
 
        String unit_name = entity.getUnit_name();
        if (unit_name != null) {
            stmt.bindString(7, unit_name);
        }
        stmt.bindLong(8, entity.getValue_type());
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(9, remark);
        }
        stmt.bindLong(10, entity.getOrder());
        stmt.bindLong(11, entity.getCreate_at());
        stmt.bindLong(12, entity.getUpdate_at());
        stmt.bindLong(13, entity.getDelete_at());
    }

    /**
     * Same bindings as the DatabaseStatement overload, but for a raw Android SQLiteStatement; the
     * two must stay identical in order and null handling.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OwnerMeasureClassify entity) {
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getGroup_id());
        stmt.bindLong(3, entity.getParent_id());
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(4, path);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(6, nickname);
        }
 
        String unit_name = entity.getUnit_name();
        if (unit_name != null) {
            stmt.bindString(7, unit_name);
        }
        stmt.bindLong(8, entity.getValue_type());
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(9, remark);
        }
        stmt.bindLong(10, entity.getOrder());
        stmt.bindLong(11, entity.getCreate_at());
        stmt.bindLong(12, entity.getUpdate_at());
        stmt.bindLong(13, entity.getDelete_at());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, the first of this entity's columns in the row.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OwnerMeasureClassify readEntity(Cursor cursor, int offset) {
        // The offset lets this entity's columns start anywhere in the row, for example when a
        // joined query puts another table's columns first; with offset 5, path is read from column
        // 8. Nullable TEXT columns are checked with isNull so a NULL becomes null, while the NOT
        // NULL numeric columns are read directly.
        OwnerMeasureClassify entity = new OwnerMeasureClassify(
            cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // group_id
            cursor.getLong(offset + 2), // parent_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // path
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // nickname
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // unit_name
            cursor.getInt(offset + 7), // value_type
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // remark
            cursor.getInt(offset + 9), // order
            cursor.getLong(offset + 10), // create_at
            cursor.getLong(offset + 11), // update_at
            cursor.getLong(offset + 12) // delete_at
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OwnerMeasureClassify entity, int offset) {
        // Fills an existing object in place using the same column mapping as the constructor-based
        // readEntity; the two methods must change together.
        entity.setId(cursor.getLong(offset + 0));
        entity.setGroup_id(cursor.getLong(offset + 1));
        entity.setParent_id(cursor.getLong(offset + 2));
        entity.setPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNickname(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUnit_name(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setValue_type(cursor.getInt(offset + 7));
        entity.setRemark(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setOrder(cursor.getInt(offset + 9));
        entity.setCreate_at(cursor.getLong(offset + 10));
        entity.setUpdate_at(cursor.getLong(offset + 11));
        entity.setDelete_at(cursor.getLong(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(OwnerMeasureClassify entity, long rowId) {
        // Because _id is the rowid, the rowId returned by the insert is the stored _id value; it
        // is written back to the entity and returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(OwnerMeasureClassify entity) {
        if(entity != null) {
            // The id is a primitive long, so a non-null entity always yields a non-null key,
            // possibly 0; only a null entity gives null.
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public boolean hasKey(OwnerMeasureClassify entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }    

}
