/*
 * Maps HttpPort objects to the HTTP_PORT_INFO table for greenDAO's AbstractDao; the table name
 * does not follow the class name. The key is a Long in the _id column. If the entity has no id,
 * SQLite assigns one on insert, and updateKeyAfterInsert copies it back. Binding and reading share
 * the column order fixed by the Property ordinals and createTable.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.common.HttpPort;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HTTP_PORT_INFO".
 */
public class HttpPortDao extends AbstractDao<HttpPort, Long> {

    /**
     * The table name is not derived from the class name, so SQL written elsewhere should use this
     * constant.
     */
    public static final String TABLENAME = "HTTP_PORT_INFO";

    /**
     * Properties of entity HttpPort.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Primary key property (fourth argument true), stored in the _id column rather than one
         * named ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Port_key = new Property(1, String.class, "port_key", false, "PORT_KEY");
        public final static Property Target1 = new Property(2, String.class, "target1", false, "TARGET1");
        public final static Property Target2 = new Property(3, String.class, "target2", false, "TARGET2");
        public final static Property Updated_second = new Property(4, Long.class, "updated_second", false, "UPDATED_SECOND");
    }


    public HttpPortDao(DaoConfig config) {
        super(config);
    }

    public HttpPortDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is INTEGER PRIMARY KEY, it aliases the SQLite rowid, and inserting NULL
        // there makes SQLite assign the id. The other four columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"HTTP_PORT_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PORT_KEY\" TEXT," + // 1: port_key
                "\"TARGET1\" TEXT," + // 2: target1
                "\"TARGET2\" TEXT," + // 3: target2
                "\"UPDATED_SECOND\" INTEGER);"); // 4: updated_second
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HTTP_PORT_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HttpPort entity) {
        // Reset first, because the statement can be reused and skipped null fields must not
        // inherit the previous entity's values.
        stmt.clearBindings();
        Long id = entity.getId();
        // An unbound id goes in as NULL, so SQLite assigns a fresh key; a set id targets that
        // exact row.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String port_key = entity.getPort_key();
        if (port_key != null) {
            stmt.bindString(2, port_key);
        }
        String target1 = entity.getTarget1();
        if (target1 != null) {
            stmt.bindString(3, target1);
        }
        String target2 = entity.getTarget2();
        if (target2 != null) {
            stmt.bindString(4, target2);
        }
        Long updated_second = entity.getUpdated_second();
        if (updated_second != null) {
            stmt.bindLong(5, updated_second);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HttpPort entity) {
        // This must match the DatabaseStatement overload parameter for parameter (indexes 1 to 5).
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String port_key = entity.getPort_key();
        if (port_key != null) {
            stmt.bindString(2, port_key);
        }
        String target1 = entity.getTarget1();
        if (target1 != null) {
            stmt.bindString(3, target1);
        }
        String target2 = entity.getTarget2();
        if (target2 != null) {
            stmt.bindString(4, target2);
        }
        Long updated_second = entity.getUpdated_second();
        if (updated_second != null) {
            stmt.bindLong(5, updated_second);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read at the entity's first column, and NULL stays null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public HttpPort readEntity(Cursor cursor, int offset) {
        // With offset 0, id is read from column 0 and updated_second from column 4; any other
        // offset shifts all five columns together.
        HttpPort entity = new HttpPort( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // port_key
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // target1
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // target2
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // updated_second
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HttpPort entity, int offset) {
        // Fills an existing instance from the row, with the same positions and null handling as
        // the constructing overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPort_key(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTarget1(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTarget2(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUpdated_second(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }

    @Override
    protected final Long updateKeyAfterInsert(HttpPort entity, long rowId) {
        // Stores the row id from the insert as the entity's id. For example, a row inserted as 7
        // leaves the id at 7, so later updates by key find it.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HttpPort entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HttpPort entity) {
        // AbstractDao.save uses this to choose between updating (id set) and inserting (id null).
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
