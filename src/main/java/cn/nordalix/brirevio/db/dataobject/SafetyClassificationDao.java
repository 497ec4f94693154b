/*
 * Maps SafetyClassification objects to the SAFETY_CLASSIFICATION table through greenDAO's
 * AbstractDao, using a primitive long id as the key. Every column except NAME is NOT NULL and
 * backed by a primitive field, so bindValues binds those columns unconditionally and readEntity
 * reads them without null checks. isValid is stored as 1 or 0. Because id is primitive it always
 * carries a value, so the id set on the entity is the one written. For the same reason hasKey
 * cannot tell a new entity from a stored one.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.safety.SafetyClassification;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SAFETY_CLASSIFICATION".
 */
public class SafetyClassificationDao extends AbstractDao<SafetyClassification, Long> {

    /**
     * Must equal the quoted name in the create and drop statements.
     */
    public static final String TABLENAME = "SAFETY_CLASSIFICATION";

    /**
     * Properties of entity SafetyClassification.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * A primitive long key cannot be null, so SQLite never chooses the id. The caller's value,
         * 0 included, becomes the row's key.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property GroupId = new Property(1, long.class, "groupId", false, "GROUP_ID");
        public final static Property ClassificationGroupId = new Property(2, long.class, "classificationGroupId", false, "CLASSIFICATION_GROUP_ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property IsValid = new Property(4, boolean.class, "isValid", false, "IS_VALID");
        public final static Property CreateAt = new Property(5, long.class, "createAt", false, "CREATE_AT");
    }


    public SafetyClassificationDao(DaoConfig config) {
        super(config);
    }

    public SafetyClassificationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, re-creating an existing table is skipped rather than failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SAFETY_CLASSIFICATION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"GROUP_ID\" INTEGER NOT NULL ," + // 1: groupId
                "\"CLASSIFICATION_GROUP_ID\" INTEGER NOT NULL ," + // 2: classificationGroupId
                "\"NAME\" TEXT," + // 3: name
                "\"IS_VALID\" INTEGER NOT NULL ," + // 4: isValid
                "\"CREATE_AT\" INTEGER NOT NULL);"); // 5: createAt
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SAFETY_CLASSIFICATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SafetyClassification entity) {
        // Clearing matters only for NAME, the one column skipped when null; without it, a previous
        // entity's name would remain bound.
        stmt.clearBindings();
        // Always bound. An entity with id 42 is stored at rowid 42, and a plain insert of a second
        // entity with id 42 fails on the key.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getGroupId());
        stmt.bindLong(3, entity.getClassificationGroupId());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        // The boolean is written as 1 for true and 0 for false.
        stmt.bindLong(5, entity.getIsValid() ? 1L: 0L);
        stmt.bindLong(6, entity.getCreateAt());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SafetyClassification entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement; edit both
        // together.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getGroupId());
        stmt.bindLong(3, entity.getClassificationGroupId());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        stmt.bindLong(5, entity.getIsValid() ? 1L: 0L);
        stmt.bindLong(6, entity.getCreateAt());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No isNull check, since _id is NOT NULL and is read straight into a long.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public SafetyClassification readEntity(Cursor cursor, int offset) {
        // Reads columns offset to offset+5 in constructor order. isValid is true for any nonzero
        // stored value.
        SafetyClassification entity = new SafetyClassification( //
            cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // groupId
            cursor.getLong(offset + 2), // classificationGroupId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.getShort(offset + 4) != 0, // isValid
            cursor.getLong(offset + 5) // createAt
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SafetyClassification entity, int offset) {
        // Refreshes an existing instance in place; only name can be set to null.
        entity.setId(cursor.getLong(offset + 0));
        entity.setGroupId(cursor.getLong(offset + 1));
        entity.setClassificationGroupId(cursor.getLong(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIsValid(cursor.getShort(offset + 4) != 0);
        entity.setCreateAt(cursor.getLong(offset + 5));
     }

    @Override
    protected final Long updateKeyAfterInsert(SafetyClassification entity, long rowId) {
        // Since _id aliases the rowid, rowId equals the id that was bound, so this writes back the
        // same value.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SafetyClassification entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SafetyClassification entity) {
        // A primitive id is never null, so whether a key has been assigned cannot be tested; every
        // call throws.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
