/*
 * Maps AreaClassModify entities to the AREA_CLASS_MODIFY table for greenDAO. The table has no
 * primary key, so the key type is Void and all of the key methods shown give null or false. Rows
 * can then be reached through queries on the Properties columns, not by key. bindValues writes the
 * four fields into statements, storing the Boolean select as 1 or 0. The readEntity overloads
 * rebuild entities from cursor rows, and their offsets must match the Properties ordinals and the
 * CREATE TABLE column order.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.common.AreaClassModify;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "AREA_CLASS_MODIFY".
 */
public class AreaClassModifyDao extends AbstractDao<AreaClassModify, Void> {

    public static final String TABLENAME = "AREA_CLASS_MODIFY";

    /**
     * Properties of entity AreaClassModify.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Every property passes false as its primary-key flag, so none of them is the key.
         */
        public final static Property Task_uuid = new Property(0, String.class, "task_uuid", false, "TASK_UUID");
        public final static Property Area_class_id = new Property(1, long.class, "area_class_id", false, "AREA_CLASS_ID");
        /**
         * A nullable Boolean stored in an INTEGER column. NULL, 0 and 1 stand for null, false and
         * true.
         */
        public final static Property Select = new Property(2, Boolean.class, "select", false, "SELECT");
        /**
         * ORDER, like SELECT, is an SQL keyword, which is why the CREATE TABLE statement wraps
         * each column name in double quotes.
         */
        public final static Property Order = new Property(3, Integer.class, "order", false, "ORDER");
    }

    
    public AreaClassModifyDao(DaoConfig config) {
        super(config);
    }
    
    public AreaClassModifyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, the SQL gains "IF NOT EXISTS ", so calling it again is harmless.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"AREA_CLASS_MODIFY\" (" + //
                "\"TASK_UUID\" TEXT," + // 0: task_uuid
                "\"AREA_CLASS_ID\" INTEGER NOT NULL ," + // 1: area_class_id
                "\"SELECT\" INTEGER," + // 2: select
                "\"ORDER\" INTEGER);"); // 3: order
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AREA_CLASS_MODIFY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AreaClassModify entity) {
        // Clearing resets every parameter to NULL, so a skipped field is stored as NULL and no
        // value from the previous row on a reused statement carries over.
        stmt.clearBindings();
 
        String task_uuid = entity.getTask_uuid();
        if (task_uuid != null) {
            stmt.bindString(1, task_uuid);
        }
        // area_class_id is a primitive long and is always bound, matching its NOT NULL column.
        stmt.bindLong(2, entity.getArea_class_id());
 
        Boolean select = entity.getSelect();
        if (select != null) {
            // true is stored as 1 and false as 0. A null select leaves index 3 unbound, so the
            // column is NULL.
            stmt.bindLong(3, select ? 1L: 0L);
        }
 
        Integer order = entity.getOrder();
        if (order != null) {
            stmt.bindLong(4, order);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AreaClassModify entity) {
        // This overload mirrors the DatabaseStatement version for the raw SQLiteStatement path.
        // The two must stay in step.
        stmt.clearBindings();
 
        String task_uuid = entity.getTask_uuid();
        if (task_uuid != null) {
            stmt.bindString(1, task_uuid);
        }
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
        // No key column exists, so no key is read.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public AreaClassModify readEntity(Cursor cursor, int offset) {
        // select is read with getShort and compared with 0, so any non-zero stored value becomes
        // true. For example, 1 gives true, 0 gives false and NULL gives null.
        AreaClassModify entity = new AreaClassModify( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // task_uuid
            cursor.getLong(offset + 1), // area_class_id
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // select
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // order
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AreaClassModify entity, int offset) {
        // Fills an existing entity in place, with the same offsets and Boolean decoding as the
        // constructor path.
        entity.setTask_uuid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setArea_class_id(cursor.getLong(offset + 1));
        entity.setSelect(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setOrder(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(AreaClassModify entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(AreaClassModify entity) {
        // No key is ever reported, whatever the entity holds.
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(AreaClassModify entity) {
        // Always false, so greenDAO treats every entity of this type as having no key.
        return false;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Reports the entity as updatable, although the null key leaves no value by which to match
        // a row.
        return true;
    }
    
}
