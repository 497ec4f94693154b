/*
 * Maps SafetyInspectionObject entities to rows of an SQLite table through greenDAO's AbstractDao,
 * keyed by a primitive long id that the caller supplies and SQLite stores as given. Column
 * positions agree across Properties ordinals, createTable order, bind indexes minus one and cursor
 * offsets. The isValid flag is stored as an integer, and the SafetyFieldData list as one TEXT
 * column through a converter owned by the DAO.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.converter.building.SafetyFieldDataConverter;
import cn.nordalix.brirevio.db.dataobject.safety.SafetyFieldData;
import cn.nordalix.brirevio.db.dataobject.safety.SafetyInspectionObject;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SAFETY_INSPECTION_OBJECT".
 */
public class SafetyInspectionObjectDao extends AbstractDao<SafetyInspectionObject, Long> {

    public static final String TABLENAME = "SAFETY_INSPECTION_OBJECT";

    /**
     * Properties of entity SafetyInspectionObject.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is a primitive long, so every entity carries a key value and bindValues binds it
         * unconditionally. Unlike a Long key, there is no null case.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property GroupId = new Property(1, long.class, "groupId", false, "GROUP_ID");
        public final static Property ClassId = new Property(2, long.class, "classId", false, "CLASS_ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property IsValid = new Property(4, boolean.class, "isValid", false, "IS_VALID");
        public final static Property CreateAt = new Property(5, long.class, "createAt", false, "CREATE_AT");
        public final static Property FieldData = new Property(6, String.class, "fieldData", false, "FIELD_DATA");
    }

    private final SafetyFieldDataConverter fieldDataConverter = new SafetyFieldDataConverter();


    public SafetyInspectionObjectDao(DaoConfig config) {
        super(config);
    }
    
    public SafetyInspectionObjectDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" is INTEGER PRIMARY KEY without AUTOINCREMENT, so the bound id becomes the row id.
        // A plain insert of an id already present fails with a constraint error instead of adding
        // a second row.
        db.execSQL("CREATE TABLE " + constraint + "\"SAFETY_INSPECTION_OBJECT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"GROUP_ID\" INTEGER NOT NULL ," + // 1: groupId
                "\"CLASS_ID\" INTEGER NOT NULL ," + // 2: classId
                "\"NAME\" TEXT," + // 3: name
                "\"IS_VALID\" INTEGER NOT NULL ," + // 4: isValid
                "\"CREATE_AT\" INTEGER NOT NULL ," + // 5: createAt
                "\"FIELD_DATA\" TEXT);"); // 6: fieldData
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SAFETY_INSPECTION_OBJECT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SafetyInspectionObject entity) {
        // Name and fieldData are skipped when null, so clearing first keeps a reused statement
        // from carrying the previous entity's values into those slots.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getGroupId());
        stmt.bindLong(3, entity.getClassId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        // Stored as 1 or 0. Both readEntity methods test getShort != 0, so any non-zero IS_VALID
        // reads back as true.
        stmt.bindLong(5, entity.getIsValid() ? 1L: 0L);
        stmt.bindLong(6, entity.getCreateAt());
 
        List<SafetyFieldData> fieldData = entity.getFieldData();
        // A null list leaves FIELD_DATA NULL, which reads back as a null list.
        if (fieldData != null) {
            stmt.bindString(7, fieldDataConverter.convertToDatabaseValue(fieldData));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SafetyInspectionObject entity) {
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getGroupId());
        stmt.bindLong(3, entity.getClassId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        stmt.bindLong(5, entity.getIsValid() ? 1L: 0L);
        stmt.bindLong(6, entity.getCreateAt());
 
        List<SafetyFieldData> fieldData = entity.getFieldData();
        if (fieldData != null) {
            stmt.bindString(7, fieldDataConverter.convertToDatabaseValue(fieldData));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // There is no null check because the _id column is NOT NULL, so every stored row has an
        // id.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SafetyInspectionObject readEntity(Cursor cursor, int offset) {
        // Columns are read from offset onward in property order. With offset 2, name comes from
        // column 5 and fieldData from column 8.
        SafetyInspectionObject entity = new SafetyInspectionObject( //
            cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // groupId
            cursor.getLong(offset + 2), // classId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.getShort(offset + 4) != 0, // isValid
            cursor.getLong(offset + 5), // createAt
            cursor.isNull(offset + 6) ? null : fieldDataConverter.convertToEntityProperty(cursor.getString(offset + 6)) // fieldData
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SafetyInspectionObject entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setGroupId(cursor.getLong(offset + 1));
        entity.setClassId(cursor.getLong(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIsValid(cursor.getShort(offset + 4) != 0);
        entity.setCreateAt(cursor.getLong(offset + 5));
        entity.setFieldData(cursor.isNull(offset + 6) ? null : fieldDataConverter.convertToEntityProperty(cursor.getString(offset + 6)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SafetyInspectionObject entity, long rowId) {
        // The row id equals the bound id because "_id" aliases it, so this writes back the value
        // the caller already set.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SafetyInspectionObject entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(SafetyInspectionObject entity) {
        // Throws for every entity. With a primitive id there is no absent-key state, so callers
        // must not ask this DAO whether an entity has a key.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
