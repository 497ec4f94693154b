/*
 * Maps OwnerConditionSetting objects to OWNER_CONDITION_SETTING, a five-column table keyed by a
 * long _id, with project_id, an int value, a nullable name and an int status. The schema SQL, the
 * bind indices and the cursor offsets share the column order 0 to 4: bindValues writes ordinal n
 * at parameter n+1, and readEntity reads it at offset+n. After an insert, updateKeyAfterInsert
 * copies SQLite's rowid back into id.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerConditionSetting;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "OWNER_CONDITION_SETTING".
 */
public class OwnerConditionSettingDao extends AbstractDao<OwnerConditionSetting, Long> {

    public static final String TABLENAME = "OWNER_CONDITION_SETTING";

    /**
     * Properties of entity OwnerConditionSetting.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals are the cursor offsets that readEntity uses; the true flag marks Id as the
         * primary key, stored in column _id.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Project_id = new Property(1, long.class, "project_id", false, "PROJECT_ID");
        public final static Property Value = new Property(2, int.class, "value", false, "VALUE");
        /**
         * Name is the only String property and the only one whose column accepts NULL.
         */
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Status = new Property(4, int.class, "status", false, "STATUS");
    }


    public OwnerConditionSettingDao(DaoConfig config) {
        super(config);
    }
    
    public OwnerConditionSettingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except NAME is NOT NULL, matching the Java primitives; IF NOT EXISTS is
        // added only when ifNotExists is true.
        db.execSQL("CREATE TABLE " + constraint + "\"OWNER_CONDITION_SETTING\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"PROJECT_ID\" INTEGER NOT NULL ," + // 1: project_id
                "\"VALUE\" INTEGER NOT NULL ," + // 2: value
                "\"NAME\" TEXT," + // 3: name
                "\"STATUS\" INTEGER NOT NULL );"); // 4: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS this statement fails when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OWNER_CONDITION_SETTING\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, OwnerConditionSetting entity) {
        // Clears all parameters first, because a null name is skipped below; without the reset, a
        // reused statement would keep the previous name at parameter 4.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getProject_id());
        stmt.bindLong(3, entity.getValue());
 
        String name = entity.getName();
        // A null name stays unbound and is therefore stored as NULL.
        if (name != null) {
            stmt.bindString(4, name);
        }
        // status, ordinal 4, goes to parameter 5.
        stmt.bindLong(5, entity.getStatus());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OwnerConditionSetting entity) {
        // Same binding for Android's SQLiteStatement; it must stay in step with the
        // DatabaseStatement overload.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getProject_id());
        stmt.bindLong(3, entity.getValue());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        stmt.bindLong(5, entity.getStatus());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads _id from the first of this entity's columns, which starts at offset in the cursor
        // row.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OwnerConditionSetting readEntity(Cursor cursor, int offset) {
        // With offset 0 this reads id from column 0, project_id from 1, value from 2, name from 3
        // (null when NULL) and status from 4, in the constructor's argument order.
        OwnerConditionSetting entity = new OwnerConditionSetting( //
            cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // project_id
            cursor.getInt(offset + 2), // value
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.getInt(offset + 4) // status
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OwnerConditionSetting entity, int offset) {
        // Fills an existing object using the same offsets as the constructing readEntity, so the
        // two must change together.
        entity.setId(cursor.getLong(offset + 0));
        entity.setProject_id(cursor.getLong(offset + 1));
        entity.setValue(cursor.getInt(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStatus(cursor.getInt(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(OwnerConditionSetting entity, long rowId) {
        // _id is INTEGER PRIMARY KEY and so acts as SQLite's rowid; the inserted row's rowId
        // becomes the entity's id.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(OwnerConditionSetting entity) {
        // Gives null for a null entity; otherwise it boxes the primitive id.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(OwnerConditionSetting entity) {
        // Always throws; a primitive long id has no unset state to check.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reports the entity as changeable, as the setters used after insert and in the in-place
        // readEntity require.
        return true;
    }
    
}
