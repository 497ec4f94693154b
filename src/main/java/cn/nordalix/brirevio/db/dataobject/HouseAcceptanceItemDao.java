/*
 * Maps the entity HouseAcceptanceItem onto a six-column SQLite table that has no primary key,
 * using greenDAO's AbstractDao with Void as the key type. createTable and dropTable manage the
 * table, and the bindValues pair writes an entity's fields into a prepared statement in column
 * order. The readEntity pair reads those fields back from a cursor at the same offsets. Every key
 * hook returns null or false, so this DAO gives AbstractDao no key to work with.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.house.HouseAcceptanceItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HOUSE_ACCEPTANCE_ITEM".
*/
public class HouseAcceptanceItemDao extends AbstractDao<HouseAcceptanceItem, Void> {

    public static final String TABLENAME = "HOUSE_ACCEPTANCE_ITEM";

    /**
     * Properties of entity HouseAcceptanceItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * item_id and input_type use the primitive int type, matching their NOT NULL columns.
         * item_id is not flagged as a primary key and the table declares no UNIQUE constraint, so
         * the same value can appear in many rows.
         */
        public final static Property Item_id = new Property(0, int.class, "item_id", false, "ITEM_ID");
        public final static Property Project_id = new Property(1, Long.class, "project_id", false, "PROJECT_ID");
        public final static Property Task_id = new Property(2, Long.class, "task_id", false, "TASK_ID");
        public final static Property Item_name = new Property(3, String.class, "item_name", false, "ITEM_NAME");
        public final static Property Input_type = new Property(4, int.class, "input_type", false, "INPUT_TYPE");
        public final static Property Sub_setting = new Property(5, String.class, "sub_setting", false, "SUB_SETTING");
    }


    public HouseAcceptanceItemDao(DaoConfig config) {
        super(config);
    }
    
    public HouseAcceptanceItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must stay in step with the Properties ordinals, the bind positions 1
        // to 6 and the cursor offsets 0 to 5. Only ITEM_ID and INPUT_TYPE reject NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"HOUSE_ACCEPTANCE_ITEM\" (" +
                "\"ITEM_ID\" INTEGER NOT NULL ," + // 0: item_id
                "\"PROJECT_ID\" INTEGER," + // 1: project_id
                "\"TASK_ID\" INTEGER," + // 2: task_id
                "\"ITEM_NAME\" TEXT," + // 3: item_name
                "\"INPUT_TYPE\" INTEGER NOT NULL ," + // 4: input_type
                "\"SUB_SETTING\" TEXT);"); // 5: sub_setting
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOUSE_ACCEPTANCE_ITEM\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, HouseAcceptanceItem entity) {
        // Clearing first matters because the statement is reused. A field skipped below for being
        // null then goes in as SQL NULL rather than keeping the last entity's value.
        stmt.clearBindings();
        // The int fields are bound without a null check, as they can't hold null and their columns
        // are NOT NULL.
        stmt.bindLong(1, entity.getItem_id());
 
        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(2, project_id);
        }
 
        Long task_id = entity.getTask_id();
        if (task_id != null) {
            stmt.bindLong(3, task_id);
        }
 
        String item_name = entity.getItem_name();
        if (item_name != null) {
            stmt.bindString(4, item_name);
        }
        stmt.bindLong(5, entity.getInput_type());
 
        String sub_setting = entity.getSub_setting();
        if (sub_setting != null) {
            stmt.bindString(6, sub_setting);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HouseAcceptanceItem entity) {
        // Same bindings as the DatabaseStatement overload, written for the platform
        // SQLiteStatement, so a change to one must be made to the other.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getItem_id());
 
        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(2, project_id);
        }
 
        Long task_id = entity.getTask_id();
        if (task_id != null) {
            stmt.bindLong(3, task_id);
        }
 
        String item_name = entity.getItem_name();
        if (item_name != null) {
            stmt.bindString(4, item_name);
        }
        stmt.bindLong(5, entity.getInput_type());
 
        String sub_setting = entity.getSub_setting();
        if (sub_setting != null) {
            stmt.bindString(6, sub_setting);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // With no key column there is no key to read, whatever the cursor holds.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public HouseAcceptanceItem readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's field order. The two NOT NULL columns are read with
        // getInt directly. Each nullable column is checked with isNull first, so NULL becomes a
        // Java null instead of 0 for the Long columns.
        HouseAcceptanceItem entity = new HouseAcceptanceItem(
            cursor.getInt(offset + 0), // item_id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // project_id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // task_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // item_name
            cursor.getInt(offset + 4), // input_type
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // sub_setting
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HouseAcceptanceItem entity, int offset) {
        // Refills an existing entity from the same offsets as the constructor-based readEntity, so
        // both must change together.
        entity.setItem_id(cursor.getInt(offset + 0));
        entity.setProject_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTask_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setItem_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setInput_type(cursor.getInt(offset + 4));
        entity.setSub_setting(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(HouseAcceptanceItem entity, long rowId) {
        // The SQLite row id from the insert is dropped, since the entity has no field to hold a
        // key.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(HouseAcceptanceItem entity) {
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(HouseAcceptanceItem entity) {
        // Always false, so an entity of this type never counts as having a key.
        return false;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
