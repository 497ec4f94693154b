/*
 * Maps AreaClass entities to the AREA_CLASS table for greenDAO, keyed by a Long id in the _id
 * column. Three list fields are stored as TEXT through separate StringListConverter instances.
 * Every other field is bound or read directly, with boxed fields allowed to be null and primitive
 * fields always written. On insert, SQLite's row id is copied back into the entity's id. The
 * Properties ordinals, the CREATE TABLE column order, the 1-based bind indexes and the cursor
 * offsets must stay aligned. For example, ordinal 9 (drawing_md5s) is bind index 10 and cursor
 * offset+9.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.converter.common.StringListConverter;
import cn.nordalix.brirevio.db.dataobject.common.AreaClass;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "AREA_CLASS".
 */
public class AreaClassDao extends AbstractDao<AreaClass, Long> {

    public static final String TABLENAME = "AREA_CLASS";

    /**
     * Properties of entity AreaClass.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks id as the primary key. _id is declared INTEGER PRIMARY KEY, which
         * makes it SQLite's row id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Project_id = new Property(1, long.class, "project_id", false, "PROJECT_ID");
        public final static Property Father_id = new Property(2, long.class, "father_id", false, "FATHER_ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Path = new Property(4, String.class, "path", false, "PATH");
        public final static Property Update_at = new Property(5, long.class, "update_at", false, "UPDATE_AT");
        public final static Property Delete_at = new Property(6, long.class, "delete_at", false, "DELETE_AT");
        public final static Property Create_at = new Property(7, long.class, "create_at", false, "CREATE_AT");
        public final static Property Type = new Property(8, int.class, "type", false, "TYPE");
        /**
         * Declared as String because the column holds converter text, while the entity field is a
         * List<String>.
         */
        public final static Property Drawing_md5s = new Property(9, String.class, "drawing_md5s", false, "DRAWING_MD5S");
        public final static Property Locations = new Property(10, String.class, "locations", false, "LOCATIONS");
        public final static Property Drawing_name = new Property(11, String.class, "drawing_name", false, "DRAWING_NAME");
        /**
         * Is_show is a boxed Integer and may be NULL, unlike the primitive int Type above it.
         */
        public final static Property Is_show = new Property(12, Integer.class, "is_show", false, "IS_SHOW");
        public final static Property Tag = new Property(13, String.class, "tag", false, "TAG");
    }

    /**
     * One converter per list column: drawing_md5s, locations and drawing_name.
     */
    private final StringListConverter drawing_md5sConverter = new StringListConverter();
    private final StringListConverter locationsConverter = new StringListConverter();
    private final StringListConverter drawing_nameConverter = new StringListConverter();


    public AreaClassDao(DaoConfig config) {
        super(config);
    }
    
    public AreaClassDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, the SQL gains "IF NOT EXISTS ", so calling it again is harmless.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns built from primitive fields are NOT NULL. Columns built from boxed or object
        // fields allow NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"AREA_CLASS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PROJECT_ID\" INTEGER NOT NULL ," + // 1: project_id
                "\"FATHER_ID\" INTEGER NOT NULL ," + // 2: father_id
                "\"NAME\" TEXT," + // 3: name
                "\"PATH\" TEXT," + // 4: path
                "\"UPDATE_AT\" INTEGER NOT NULL ," + // 5: update_at
                "\"DELETE_AT\" INTEGER NOT NULL ," + // 6: delete_at
                "\"CREATE_AT\" INTEGER NOT NULL ," + // 7: create_at
                "\"TYPE\" INTEGER NOT NULL ," + // 8: type
                "\"DRAWING_MD5S\" TEXT," + // 9: drawing_md5s
                "\"LOCATIONS\" TEXT," + // 10: locations
                "\"DRAWING_NAME\" TEXT," + // 11: drawing_name
                "\"IS_SHOW\" INTEGER," + // 12: is_show
                "\"TAG\" TEXT);"); // 13: tag
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AREA_CLASS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AreaClass entity) {
        // Clearing resets every parameter to NULL, so any field skipped below is stored as NULL
        // and no value from an earlier row on this reused statement carries over.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves _id unbound (NULL), so SQLite assigns a new row id on insert.
        // updateKeyAfterInsert then copies it into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive fields are bound without a null check, so they always carry a value. That
        // value is 0 when never set.
        stmt.bindLong(2, entity.getProject_id());
        stmt.bindLong(3, entity.getFather_id());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(5, path);
        }
        stmt.bindLong(6, entity.getUpdate_at());
        stmt.bindLong(7, entity.getDelete_at());
        stmt.bindLong(8, entity.getCreate_at());
        // The int type is widened to long for binding and read back with getInt.
        stmt.bindLong(9, entity.getType());
 
        // A null list leaves its column NULL. A non-null list, even an empty one, is passed
        // through the converter and stored as text.
        List<String> drawing_md5s = entity.getDrawing_md5s();
        if (drawing_md5s != null) {
            stmt.bindString(10, drawing_md5sConverter.convertToDatabaseValue(drawing_md5s));
        }
 
        List<String> locations = entity.getLocations();
        if (locations != null) {
            stmt.bindString(11, locationsConverter.convertToDatabaseValue(locations));
        }
 
        List<String> drawing_name = entity.getDrawing_name();
        if (drawing_name != null) {
            stmt.bindString(12, drawing_nameConverter.convertToDatabaseValue(drawing_name));
        }
 
        Integer is_show = entity.getIs_show();
        if (is_show != null) {
            // The Integer is auto-unboxed to long for binding. This is safe here because of the
            // null check.
            stmt.bindLong(13, is_show);
        }
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(14, tag);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AreaClass entity) {
        // This overload mirrors the DatabaseStatement version for the raw SQLiteStatement path.
        // The bind indexes in the two must match.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getProject_id());
        stmt.bindLong(3, entity.getFather_id());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(5, path);
        }
        stmt.bindLong(6, entity.getUpdate_at());
        stmt.bindLong(7, entity.getDelete_at());
        stmt.bindLong(8, entity.getCreate_at());
        stmt.bindLong(9, entity.getType());
 
        List<String> drawing_md5s = entity.getDrawing_md5s();
        if (drawing_md5s != null) {
            stmt.bindString(10, drawing_md5sConverter.convertToDatabaseValue(drawing_md5s));
        }
 
        List<String> locations = entity.getLocations();
        if (locations != null) {
            stmt.bindString(11, locationsConverter.convertToDatabaseValue(locations));
        }
 
        List<String> drawing_name = entity.getDrawing_name();
        if (drawing_name != null) {
            stmt.bindString(12, drawing_nameConverter.convertToDatabaseValue(drawing_name));
        }
 
        Integer is_show = entity.getIs_show();
        if (is_show != null) {
            stmt.bindLong(13, is_show);
        }
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(14, tag);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from offset+0 and returns null if the column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AreaClass readEntity(Cursor cursor, int offset) {
        // The arguments must follow AreaClass's constructor parameter order, from id to tag. Each
        // NULL-able column becomes null, and converters run only on non-null text.
        AreaClass entity = new AreaClass( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // project_id
            cursor.getLong(offset + 2), // father_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // path
            cursor.getLong(offset + 5), // update_at
            cursor.getLong(offset + 6), // delete_at
            cursor.getLong(offset + 7), // create_at
            cursor.getInt(offset + 8), // type
            cursor.isNull(offset + 9) ? null : drawing_md5sConverter.convertToEntityProperty(cursor.getString(offset + 9)), // drawing_md5s
            cursor.isNull(offset + 10) ? null : locationsConverter.convertToEntityProperty(cursor.getString(offset + 10)), // locations
            cursor.isNull(offset + 11) ? null : drawing_nameConverter.convertToEntityProperty(cursor.getString(offset + 11)), // drawing_name
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // is_show
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // tag
        );
        // Returns a new instance. The other readEntity overload fills an existing instance
        // instead.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AreaClass entity, int offset) {
        // Refills an existing entity in place, with offsets and null handling the same as the
        // constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProject_id(cursor.getLong(offset + 1));
        entity.setFather_id(cursor.getLong(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUpdate_at(cursor.getLong(offset + 5));
        entity.setDelete_at(cursor.getLong(offset + 6));
        entity.setCreate_at(cursor.getLong(offset + 7));
        entity.setType(cursor.getInt(offset + 8));
        // List columns go through their own converter instances. A NULL column sets the field to
        // null rather than an empty list.
        entity.setDrawing_md5s(cursor.isNull(offset + 9) ? null : drawing_md5sConverter.convertToEntityProperty(cursor.getString(offset + 9)));
        entity.setLocations(cursor.isNull(offset + 10) ? null : locationsConverter.convertToEntityProperty(cursor.getString(offset + 10)));
        entity.setDrawing_name(cursor.isNull(offset + 11) ? null : drawing_nameConverter.convertToEntityProperty(cursor.getString(offset + 11)));
        // getInt is used only when the column is not NULL, so is_show keeps null as a separate
        // value from 0.
        entity.setIs_show(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setTag(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(AreaClass entity, long rowId) {
        // The row id becomes the key. For example, inserting with id null might get row id 7,
        // after which the entity's id is 7 and 7 is returned.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AreaClass entity) {
        if(entity != null) {
            // Null-safe: a null entity yields a null key.
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(AreaClass entity) {
        // The entity has a key only after its id has been set by hand or assigned on insert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Allows greenDAO to update rows that are matched by id.
        return true;
    }
    
}
