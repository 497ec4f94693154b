/*
 * Maps AreaUnit objects to rows of the AREA_UNIT table through greenDAO's AbstractDao. Its
 * nullable Long id lives in the _id INTEGER PRIMARY KEY column. An entity inserted without an id
 * therefore gets one from SQLite, and updateKeyAfterInsert writes it back. bindValues writes the
 * nine columns in order, skipping null strings and a null id. The two readEntity methods read the
 * columns back from a cursor at a given offset and turn NULL text into null.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.common.AreaUnit;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "AREA_UNIT".
 */
public class AreaUnitDao extends AbstractDao<AreaUnit, Long> {

    public static final String TABLENAME = "AREA_UNIT";

    /**
     * Properties of entity AreaUnit.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals are column positions shared by createTable, bindValues and readEntity, so
         * Order_by (ordinal 8) binds at index 9 and reads at offset+8. order_by is a primitive
         * int, so its column is NOT NULL.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Area_id = new Property(1, long.class, "area_id", false, "AREA_ID");
        public final static Property Area_name = new Property(2, String.class, "area_name", false, "AREA_NAME");
        public final static Property Create_at = new Property(3, long.class, "create_at", false, "CREATE_AT");
        public final static Property Update_at = new Property(4, long.class, "update_at", false, "UPDATE_AT");
        public final static Property Delete_at = new Property(5, long.class, "delete_at", false, "DELETE_AT");
        public final static Property Unit_name = new Property(6, String.class, "unit_name", false, "UNIT_NAME");
        public final static Property Path = new Property(7, String.class, "path", false, "PATH");
        public final static Property Order_by = new Property(8, int.class, "order_by", false, "ORDER_BY");
    }


    public AreaUnitDao(DaoConfig config) {
        super(config);
    }

    public AreaUnitDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The area_name, unit_name and path text columns may be NULL; every numeric column other
        // than _id is NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"AREA_UNIT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"AREA_ID\" INTEGER NOT NULL ," + // 1: area_id
                "\"AREA_NAME\" TEXT," + // 2: area_name
                "\"CREATE_AT\" INTEGER NOT NULL ," + // 3: create_at
                "\"UPDATE_AT\" INTEGER NOT NULL ," + // 4: update_at
                "\"DELETE_AT\" INTEGER NOT NULL ," + // 5: delete_at
                "\"UNIT_NAME\" TEXT," + // 6: unit_name
                "\"PATH\" TEXT," + // 7: path
                "\"ORDER_BY\" INTEGER NOT NULL);"); // 8: order_by
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AREA_UNIT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AreaUnit entity) {
        // Clearing all bindings first means a null id or string skipped below is stored as NULL,
        // not a value still bound from a previous entity.
        stmt.clearBindings();
        Long id = entity.getId();
        // With no id bound, SQLite assigns the next rowid to _id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getArea_id());
        String area_name = entity.getArea_name();
        if (area_name != null) {
            stmt.bindString(3, area_name);
        }
        stmt.bindLong(4, entity.getCreate_at());
        stmt.bindLong(5, entity.getUpdate_at());
        stmt.bindLong(6, entity.getDelete_at());
        String unit_name = entity.getUnit_name();
        if (unit_name != null) {
            stmt.bindString(7, unit_name);
        }
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(8, path);
        }
        // order_by is an int and is bound on every call, matching its NOT NULL column.
        stmt.bindLong(9, entity.getOrder_by());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AreaUnit entity) {
        // These are the same bindings for a plain SQLiteStatement; keep the two versions in step
        // when a column changes.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getArea_id());
        String area_name = entity.getArea_name();
        if (area_name != null) {
            stmt.bindString(3, area_name);
        }
        stmt.bindLong(4, entity.getCreate_at());
        stmt.bindLong(5, entity.getUpdate_at());
        stmt.bindLong(6, entity.getDelete_at());
        String unit_name = entity.getUnit_name();
        if (unit_name != null) {
            stmt.bindString(7, unit_name);
        }
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(8, path);
        }
        stmt.bindLong(9, entity.getOrder_by());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // NULL in _id reads as a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AreaUnit readEntity(Cursor cursor, int offset) {
        // Arguments follow createTable's column order at offset plus ordinal; with offset 0, the
        // id is column 0 and order_by is column 8. Nullable columns are tested with isNull first
        // so that NULL becomes null.
        AreaUnit entity = new AreaUnit( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // area_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // area_name
            cursor.getLong(offset + 3), // create_at
            cursor.getLong(offset + 4), // update_at
            cursor.getLong(offset + 5), // delete_at
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // unit_name
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // path
            cursor.getInt(offset + 8) // order_by
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AreaUnit entity, int offset) {
        // Refreshes an existing entity with the same mapping as the constructor call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setArea_id(cursor.getLong(offset + 1));
        entity.setArea_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreate_at(cursor.getLong(offset + 3));
        entity.setUpdate_at(cursor.getLong(offset + 4));
        entity.setDelete_at(cursor.getLong(offset + 5));
        entity.setUnit_name(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setOrder_by(cursor.getInt(offset + 8));
     }

    @Override
    protected final Long updateKeyAfterInsert(AreaUnit entity, long rowId) {
        // The insert's rowid is the _id SQLite stored, whether taken from the entity or assigned,
        // so the entity now carries its row's key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AreaUnit entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AreaUnit entity) {
        // An AreaUnit has a key only once its id is set, and the entity itself must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true, as AreaUnit has setters and is refreshed in place by the three-argument
        // readEntity.
        return true;
    }

}
