/*
 * Maps Area objects to rows of the AREA table through greenDAO's AbstractDao, with a nullable Long
 * id stored in the _id INTEGER PRIMARY KEY column. Three List<String> fields are kept as TEXT
 * columns, and each passes through its own StringListConverter on write and read. bindValues fills
 * an insert or update statement in column order. The two readEntity methods rebuild or refresh an
 * entity from a cursor row starting at an offset. After an insert, updateKeyAfterInsert copies the
 * new row id into the entity so that later updates and deletes find the row by key.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.converter.common.StringListConverter;
import cn.nordalix.brirevio.db.dataobject.common.Area;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "AREA".
 */
public class AreaDao extends AbstractDao<Area, Long> {

    public static final String TABLENAME = "AREA";

    /**
     * Properties of entity Area.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property ordinals give the column positions used by createTable, bindValues and
         * readEntity alike. A bind index is the ordinal plus one, so Drawing_md5s_name (ordinal
         * 14) binds at index 15 and is read at offset+14. Only Id is marked as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Project_id = new Property(1, long.class, "project_id", false, "PROJECT_ID");
        public final static Property Father_id = new Property(2, long.class, "father_id", false, "FATHER_ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Path = new Property(4, String.class, "path", false, "PATH");
        public final static Property Type = new Property(5, int.class, "type", false, "TYPE");
        public final static Property Drawing_md5 = new Property(6, String.class, "drawing_md5", false, "DRAWING_MD5");
        public final static Property Location = new Property(7, String.class, "location", false, "LOCATION");
        public final static Property Order_by = new Property(8, Long.class, "order_by", false, "ORDER_BY");
        public final static Property Update_at = new Property(9, long.class, "update_at", false, "UPDATE_AT");
        public final static Property Delete_at = new Property(10, long.class, "delete_at", false, "DELETE_AT");
        public final static Property Area_class_id = new Property(11, Long.class, "area_class_id", false, "AREA_CLASS_ID");
        public final static Property Drawing_md5s_list = new Property(12, String.class, "drawing_md5s_list", false, "DRAWING_MD5S_LIST");
        public final static Property Locations_list = new Property(13, String.class, "locations_list", false, "LOCATIONS_LIST");
        public final static Property Drawing_md5s_name = new Property(14, String.class, "drawing_md5s_name", false, "DRAWING_MD5S_NAME");
    }

    /**
     * There is one converter per list column; each turns a List<String> into the TEXT it stores
     * and back, and it is called only for non-null values.
     */
    private final StringListConverter drawing_md5s_listConverter = new StringListConverter();
    private final StringListConverter locations_listConverter = new StringListConverter();
    private final StringListConverter drawing_md5s_nameConverter = new StringListConverter();

    public AreaDao(DaoConfig config) {
        super(config);
    }

    public AreaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An _id declared INTEGER PRIMARY KEY becomes SQLite's rowid, so an insert with no id
        // bound lets SQLite pick the next one. Columns for primitive fields are NOT NULL; the
        // others accept NULL for a null field.
        db.execSQL("CREATE TABLE " + constraint + "\"AREA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PROJECT_ID\" INTEGER NOT NULL ," + // 1: project_id
                "\"FATHER_ID\" INTEGER NOT NULL ," + // 2: father_id
                "\"NAME\" TEXT," + // 3: name
                "\"PATH\" TEXT," + // 4: path
                "\"TYPE\" INTEGER NOT NULL ," + // 5: type
                "\"DRAWING_MD5\" TEXT," + // 6: drawing_md5
                "\"LOCATION\" TEXT," + // 7: location
                "\"ORDER_BY\" INTEGER," + // 8: order_by
                "\"UPDATE_AT\" INTEGER NOT NULL ," + // 9: update_at
                "\"DELETE_AT\" INTEGER NOT NULL ," + // 10: delete_at
                "\"AREA_CLASS_ID\" INTEGER," + // 11: area_class_id
                "\"DRAWING_MD5S_LIST\" TEXT," + // 12: drawing_md5s_list
                "\"LOCATIONS_LIST\" TEXT," + // 13: locations_list
                "\"DRAWING_MD5S_NAME\" TEXT);"); // 14: drawing_md5s_name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AREA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Area entity) {
        // Clearing all bindings first means each field skipped below because it is null goes in as
        // NULL, rather than a value left over from the previous entity bound on this statement.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id is left unbound, so the insert gets a fresh rowid, which updateKeyAfterInsert
        // then writes back to the entity.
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
        stmt.bindLong(6, entity.getType());
        String drawing_md5 = entity.getDrawing_md5();
        if (drawing_md5 != null) {
            stmt.bindString(7, drawing_md5);
        }
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(8, location);
        }
        Long order_by = entity.getOrder_by();
        if (order_by != null) {
            stmt.bindLong(9, order_by);
        }
        // update_at and delete_at back NOT NULL columns and are bound on every call, with no null
        // check.
        stmt.bindLong(10, entity.getUpdate_at());
        stmt.bindLong(11, entity.getDelete_at());
        Long area_class_id = entity.getArea_class_id();
        if (area_class_id != null) {
            stmt.bindLong(12, area_class_id);
        }
        List<String> drawing_md5s_list = entity.getDrawing_md5s_list();
        if (drawing_md5s_list != null) {
            // The list is stored as the converter's TEXT. A null list is left unbound and stored
            // as NULL, while an empty list goes to the converter like any other.
            stmt.bindString(13, drawing_md5s_listConverter.convertToDatabaseValue(drawing_md5s_list));
        }
        List<String> locations_list = entity.getLocations_list();
        if (locations_list != null) {
            stmt.bindString(14, locations_listConverter.convertToDatabaseValue(locations_list));
        }
        List<String> drawing_md5s_name = entity.getDrawing_md5s_name();
        if (drawing_md5s_name != null) {
            stmt.bindString(15, drawing_md5s_nameConverter.convertToDatabaseValue(drawing_md5s_name));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Area entity) {
        // These are the same bindings as the DatabaseStatement version above, for a plain Android
        // SQLiteStatement; a change to the columns must be made in both.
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
        stmt.bindLong(6, entity.getType());
        String drawing_md5 = entity.getDrawing_md5();
        if (drawing_md5 != null) {
            stmt.bindString(7, drawing_md5);
        }
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(8, location);
        }
        Long order_by = entity.getOrder_by();
        if (order_by != null) {
            stmt.bindLong(9, order_by);
        }
        stmt.bindLong(10, entity.getUpdate_at());
        stmt.bindLong(11, entity.getDelete_at());
        Long area_class_id = entity.getArea_class_id();
        if (area_class_id != null) {
            stmt.bindLong(12, area_class_id);
        }
        List<String> drawing_md5s_list = entity.getDrawing_md5s_list();
        if (drawing_md5s_list != null) {
            stmt.bindString(13, drawing_md5s_listConverter.convertToDatabaseValue(drawing_md5s_list));
        }
        List<String> locations_list = entity.getLocations_list();
        if (locations_list != null) {
            stmt.bindString(14, locations_listConverter.convertToDatabaseValue(locations_list));
        }
        List<String> drawing_md5s_name = entity.getDrawing_md5s_name();
        if (drawing_md5s_name != null) {
            stmt.bindString(15, drawing_md5s_nameConverter.convertToDatabaseValue(drawing_md5s_name));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column offset+0, and NULL reads as a null Long, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Area readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order of createTable, and each is read at offset plus its
        // ordinal. Nullable columns are tested with isNull first because a primitive getter cannot
        // return null. For example, a NULL order_by at offset+8 becomes null rather than a number.
        Area entity = new Area( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // project_id
            cursor.getLong(offset + 2), // father_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // path
            cursor.getInt(offset + 5), // type
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // drawing_md5
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // location
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // order_by
            cursor.getLong(offset + 9), // update_at
            cursor.getLong(offset + 10), // delete_at
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // area_class_id
            cursor.isNull(offset + 12) ? null : drawing_md5s_listConverter.convertToEntityProperty(cursor.getString(offset + 12)), // drawing_md5s_list
            cursor.isNull(offset + 13) ? null : locations_listConverter.convertToEntityProperty(cursor.getString(offset + 13)), // locations_list
            cursor.isNull(offset + 14) ? null : drawing_md5s_nameConverter.convertToEntityProperty(cursor.getString(offset + 14)) // drawing_md5s_name
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Area entity, int offset) {
        // Refreshes an existing entity in place with the same column mapping as the constructor
        // call above, so the two must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProject_id(cursor.getLong(offset + 1));
        entity.setFather_id(cursor.getLong(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType(cursor.getInt(offset + 5));
        entity.setDrawing_md5(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLocation(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setOrder_by(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setUpdate_at(cursor.getLong(offset + 9));
        entity.setDelete_at(cursor.getLong(offset + 10));
        entity.setArea_class_id(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        // A NULL list column gives a null list; only non-null TEXT is handed to the converter.
        entity.setDrawing_md5s_list(cursor.isNull(offset + 12) ? null : drawing_md5s_listConverter.convertToEntityProperty(cursor.getString(offset + 12)));
        entity.setLocations_list(cursor.isNull(offset + 13) ? null : locations_listConverter.convertToEntityProperty(cursor.getString(offset + 13)));
        entity.setDrawing_md5s_name(cursor.isNull(offset + 14) ? null : drawing_md5s_nameConverter.convertToEntityProperty(cursor.getString(offset + 14)));
     }

    @Override
    protected final Long updateKeyAfterInsert(Area entity, long rowId) {
        // With _id as INTEGER PRIMARY KEY, the rowid returned by the insert is the row's _id, so
        // storing it here keeps the entity's key equal to its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Area entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Area entity) {
        // An Area counts as having a key only once its id is set, for example by
        // updateKeyAfterInsert after an insert. The entity itself must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true: Area entities can be changed after construction, as the setter-based
        // readEntity above does.
        return true;
    }

}
