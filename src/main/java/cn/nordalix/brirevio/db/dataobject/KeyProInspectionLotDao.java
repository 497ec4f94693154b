/*
 * Maps KeyProInspectionLot objects to the KEY_PRO_INSPECTION_LOT table for greenDAO's AbstractDao,
 * which calls these overrides when inserting, updating, loading or refreshing. All eight columns
 * are nullable, with null stored as SQL NULL. That includes the Long id kept in _id, which SQLite
 * fills from the rowid when left null. Each column's Properties ordinal is its cursor offset and,
 * plus one, its bind index. So createTable, both bindValues methods and both readEntity methods
 * must keep the same order.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProInspectionLot;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "KEY_PRO_INSPECTION_LOT".
 */
public class KeyProInspectionLotDao extends AbstractDao<KeyProInspectionLot, Long> {

    public static final String TABLENAME = "KEY_PRO_INSPECTION_LOT";

    /**
     * Properties of entity KeyProInspectionLot.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * id is the primary key but is stored in a column named _id; ordinals 0 to 7 follow
         * createTable's column order.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Project_id = new Property(1, Long.class, "project_id", false, "PROJECT_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Desc = new Property(3, String.class, "desc", false, "DESC");
        /**
         * area_ids and area_path_and_ids are stored and read as plain TEXT; nothing here parses
         * them.
         */
        public final static Property Area_ids = new Property(4, String.class, "area_ids", false, "AREA_IDS");
        public final static Property Area_path_and_ids = new Property(5, String.class, "area_path_and_ids", false, "AREA_PATH_AND_IDS");
        public final static Property Update_at = new Property(6, Long.class, "update_at", false, "UPDATE_AT");
        public final static Property Delete_at = new Property(7, Long.class, "delete_at", false, "DELETE_AT");
    }


    public KeyProInspectionLotDao(DaoConfig config) {
        super(config);
    }

    public KeyProInspectionLotDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creation does nothing for an existing table; with false, SQLite
        // raises an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes _id the rowid alias, which is what lets updateKeyAfterInsert
        // use the insert's rowId as the id.
        db.execSQL("CREATE TABLE " + constraint + "\"KEY_PRO_INSPECTION_LOT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PROJECT_ID\" INTEGER," + // 1: project_id
                "\"NAME\" TEXT," + // 2: name
                "\"DESC\" TEXT," + // 3: desc
                "\"AREA_IDS\" TEXT," + // 4: area_ids
                "\"AREA_PATH_AND_IDS\" TEXT," + // 5: area_path_and_ids
                "\"UPDATE_AT\" INTEGER," + // 6: update_at
                "\"DELETE_AT\" INTEGER);"); // 7: delete_at
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there is an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"KEY_PRO_INSPECTION_LOT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, KeyProInspectionLot entity) {
        // A statement can be reused across entities and null fields are left unbound, so without
        // this clear they would carry the previous entity's value instead of NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based, one above the ordinal; area_path_and_ids, ordinal 5, binds
            // to 6.
            stmt.bindLong(1, id);
        }
        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(2, project_id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(4, desc);
        }
        String area_ids = entity.getArea_ids();
        if (area_ids != null) {
            stmt.bindString(5, area_ids);
        }
        String area_path_and_ids = entity.getArea_path_and_ids();
        if (area_path_and_ids != null) {
            stmt.bindString(6, area_path_and_ids);
        }
        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(7, update_at);
        }
        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindLong(8, delete_at);
        }
    }

    /**
     * Same bindings for the platform SQLiteStatement; keep both overloads in step, since
     * AbstractDao picks one or the other depending on the database in use.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, KeyProInspectionLot entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(2, project_id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(4, desc);
        }
        String area_ids = entity.getArea_ids();
        if (area_ids != null) {
            stmt.bindString(5, area_ids);
        }
        String area_path_and_ids = entity.getArea_path_and_ids();
        if (area_path_and_ids != null) {
            stmt.bindString(6, area_path_and_ids);
        }
        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(7, update_at);
        }
        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindLong(8, delete_at);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row; isNull is checked first so a
        // NULL _id reads as a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public KeyProInspectionLot readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order offset+0 to offset+7, each NULL column
        // becoming null.
        KeyProInspectionLot entity = new KeyProInspectionLot( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // project_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // desc
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // area_ids
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // area_path_and_ids
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // update_at
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7) // delete_at
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, KeyProInspectionLot entity, int offset) {
        // Refills an existing instance in place with the same layout, so a loaded object can be
        // refreshed without building a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProject_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDesc(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setArea_ids(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setArea_path_and_ids(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUpdate_at(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setDelete_at(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
     }

    @Override
    protected final Long updateKeyAfterInsert(KeyProInspectionLot entity, long rowId) {
        // The insert's rowId is the _id value, so writing it back keeps object and row in step; a
        // lot inserted with a null id that SQLite stores as 42 ends with getId() 42, and 42 is
        // returned.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(KeyProInspectionLot entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(KeyProInspectionLot entity) {
        // Expects a non-null entity; true once an id is set by the caller or by
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
