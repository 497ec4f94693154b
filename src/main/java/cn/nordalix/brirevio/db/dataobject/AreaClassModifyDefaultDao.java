/*
 * Maps AreaClassModifyDefault objects to rows of a four-column SQLite table and back, through
 * greenDAO's AbstractDao. The table has no primary key, so the key methods return null or false,
 * and rows cannot be fetched, updated or deleted by key. They are reached through queries built
 * from Properties. Writes bind the fields in column order. Reads rebuild an entity from the cursor
 * columns starting at a given offset, and a NULL in the select or order column becomes null.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.common.AreaClassModifyDefault;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "AREA_CLASS_MODIFY_DEFAULT".
 */
public class AreaClassModifyDefaultDao extends AbstractDao<AreaClassModifyDefault, Void> {

    public static final String TABLENAME = "AREA_CLASS_MODIFY_DEFAULT";

    /**
     * Properties of entity AreaClassModifyDefault.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's ordinal matches its column position in createTable and readEntity, and
         * its bind index is the ordinal plus one, so Order (ordinal 3) binds at index 4.
         */
        public final static Property Root_area_class_id = new Property(0, long.class, "root_area_class_id", false, "ROOT_AREA_CLASS_ID");
        public final static Property Area_class_id = new Property(1, long.class, "area_class_id", false, "AREA_CLASS_ID");
        public final static Property Select = new Property(2, Boolean.class, "select", false, "SELECT");
        public final static Property Order = new Property(3, Integer.class, "order", false, "ORDER");
    }


    public AreaClassModifyDefaultDao(DaoConfig config) {
        super(config);
    }

    public AreaClassModifyDefaultDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // SELECT and ORDER are SQL keywords, so every name is double-quoted to be usable as a
        // column name. With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS and
        // does nothing when the table is already there.
        db.execSQL("CREATE TABLE " + constraint + "\"AREA_CLASS_MODIFY_DEFAULT\" (" + //
                "\"ROOT_AREA_CLASS_ID\" INTEGER NOT NULL ," + // 0: root_area_class_id
                "\"AREA_CLASS_ID\" INTEGER NOT NULL ," + // 1: area_class_id
                "\"SELECT\" INTEGER," + // 2: select
                "\"ORDER\" INTEGER);"); // 3: order
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AREA_CLASS_MODIFY_DEFAULT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AreaClassModifyDefault entity) {
        // Clearing first leaves every unbound parameter NULL, so a null select or order is stored
        // as NULL instead of keeping a value bound for an earlier entity.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getRoot_area_class_id());
        stmt.bindLong(2, entity.getArea_class_id());
        Boolean select = entity.getSelect();
        if (select != null) {
            // The Boolean is stored as an integer: true as 1, false as 0.
            stmt.bindLong(3, select ? 1L: 0L);
        }
        Integer order = entity.getOrder();
        if (order != null) {
            stmt.bindLong(4, order);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AreaClassModifyDefault entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getRoot_area_class_id());
        stmt.bindLong(2, entity.getArea_class_id());
        Boolean select = entity.getSelect();
        if (select != null) {
            stmt.bindLong(3, select ? 1L: 0L);
        }
        Integer order = entity.getOrder();
        if (order != null) {
            stmt.bindLong(4, order);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // With no key column there is nothing to read, so the Void key is null.
        return null;
    }    

    @Override
    public AreaClassModifyDefault readEntity(Cursor cursor, int offset) {
        // Column offset+2 holds select: NULL gives null and any nonzero integer gives true, so a
        // stored 1 reads back true and 0 reads back false.
        AreaClassModifyDefault entity = new AreaClassModifyDefault( //
            cursor.getLong(offset + 0), // root_area_class_id
            cursor.getLong(offset + 1), // area_class_id
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // select
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // order
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AreaClassModifyDefault entity, int offset) {
        entity.setRoot_area_class_id(cursor.getLong(offset + 0));
        entity.setArea_class_id(cursor.getLong(offset + 1));
        entity.setSelect(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setOrder(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
     }

    @Override
    protected final Void updateKeyAfterInsert(AreaClassModifyDefault entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(AreaClassModifyDefault entity) {
        return null;
    }

    @Override
    public boolean hasKey(AreaClassModifyDefault entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
