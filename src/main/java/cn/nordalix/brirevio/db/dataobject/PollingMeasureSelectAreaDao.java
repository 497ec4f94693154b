/*
 * Maps PollingMeasureSelectArea objects to rows of POLLING_MEASURE_SELECT_AREA through greenDAO's
 * AbstractDao, keyed by a Long id. createTable and dropTable manage the schema, the bindValues
 * overloads write an entity into a statement, and readEntity builds or refills an entity from a
 * cursor row. Each Properties ordinal, its column, its bind index (ordinal + 1) and its cursor
 * column (offset + ordinal) must stay aligned. Every field, including the key, may be null.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.polling.PollingMeasureSelectArea;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "POLLING_MEASURE_SELECT_AREA".
*/
public class PollingMeasureSelectAreaDao extends AbstractDao<PollingMeasureSelectArea, Long> {

    public static final String TABLENAME = "POLLING_MEASURE_SELECT_AREA";

    /**
     * Properties of entity PollingMeasureSelectArea.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Maps to the column _id rather than ID; as INTEGER PRIMARY KEY it aliases SQLite's rowid,
         * so a null id lets SQLite choose one on insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Task_id = new Property(1, Long.class, "task_id", false, "TASK_ID");
        public final static Property Category_key = new Property(2, String.class, "category_key", false, "CATEGORY_KEY");
        public final static Property Area_id = new Property(3, Long.class, "area_id", false, "AREA_ID");
        public final static Property Area_name = new Property(4, String.class, "area_name", false, "AREA_NAME");
        public final static Property Selected_category = new Property(5, String.class, "selected_category", false, "SELECTED_CATEGORY");
        /**
         * Use and Show are wrapper Booleans, so besides true and false they can hold null, which
         * is stored as SQL NULL.
         */
        public final static Property Use = new Property(6, Boolean.class, "use", false, "USE");
        public final static Property Show = new Property(7, Boolean.class, "show", false, "SHOW");
    }


    public PollingMeasureSelectAreaDao(DaoConfig config) {
        super(config);
    }
    
    public PollingMeasureSelectAreaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Without ifNotExists, calling this on an existing table raises an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // There are no NOT NULL constraints and no index besides the primary key.
        db.execSQL("CREATE TABLE " + constraint + "\"POLLING_MEASURE_SELECT_AREA\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TASK_ID\" INTEGER," + // 1: task_id
                "\"CATEGORY_KEY\" TEXT," + // 2: category_key
                "\"AREA_ID\" INTEGER," + // 3: area_id
                "\"AREA_NAME\" TEXT," + // 4: area_name
                "\"SELECTED_CATEGORY\" TEXT," + // 5: selected_category
                "\"USE\" INTEGER," + // 6: use
                "\"SHOW\" INTEGER);"); // 7: show
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"POLLING_MEASURE_SELECT_AREA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PollingMeasureSelectArea entity) {
        // Needed because null fields are skipped below; otherwise a reused statement would keep
        // earlier values in those slots.
        stmt.clearBindings();
 
        // A null id stays unbound, which is NULL, so SQLite assigns the next rowid;
        // updateKeyAfterInsert then copies that rowid back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long task_id = entity.getTask_id();
        if (task_id != null) {
            stmt.bindLong(2, task_id);
        }
 
        String category_key = entity.getCategory_key();
        if (category_key != null) {
            stmt.bindString(3, category_key);
        }
 
        Long area_id = entity.getArea_id();
        if (area_id != null) {
            stmt.bindLong(4, area_id);
        }
 
        String area_name = entity.getArea_name();
        if (area_name != null) {
            stmt.bindString(5, area_name);
        }
 
        String selected_category = entity.getSelected_category();
        if (selected_category != null) {
            stmt.bindString(6, selected_category);
        }
 
        // Booleans become 1 or 0, so use = true binds 1L at index 7; null leaves the slot NULL
        // instead of writing false.
        Boolean use = entity.getUse();
        if (use != null) {
            stmt.bindLong(7, use ? 1L: 0L);
        }
 
        Boolean show = entity.getShow();
        if (show != null) {
            stmt.bindLong(8, show ? 1L: 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PollingMeasureSelectArea entity) {
        // Binds the same values as the DatabaseStatement overload, on Android's native statement;
        // keep both in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long task_id = entity.getTask_id();
        if (task_id != null) {
            stmt.bindLong(2, task_id);
        }
 
        String category_key = entity.getCategory_key();
        if (category_key != null) {
            stmt.bindString(3, category_key);
        }
 
        Long area_id = entity.getArea_id();
        if (area_id != null) {
            stmt.bindLong(4, area_id);
        }
 
        String area_name = entity.getArea_name();
        if (area_name != null) {
            stmt.bindString(5, area_name);
        }
 
        String selected_category = entity.getSelected_category();
        if (selected_category != null) {
            stmt.bindString(6, selected_category);
        }
 
        Boolean use = entity.getUse();
        if (use != null) {
            stmt.bindLong(7, use ? 1L: 0L);
        }
 
        Boolean show = entity.getShow();
        if (show != null) {
            stmt.bindLong(8, show ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the _id key from the first column of this entity's range in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PollingMeasureSelectArea readEntity(Cursor cursor, int offset) {
        // The boolean columns are tested with isNull before getShort, so NULL reads back as null
        // rather than false, and any nonzero value reads as true.
        PollingMeasureSelectArea entity = new PollingMeasureSelectArea(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // task_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // category_key
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // area_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // area_name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // selected_category
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // use
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0 // show
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PollingMeasureSelectArea entity, int offset) {
        // Refills an existing instance using the same column order as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTask_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setCategory_key(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setArea_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setArea_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSelected_category(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUse(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setShow(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PollingMeasureSelectArea entity, long rowId) {
        // Writes the SQLite rowid into the entity, so after insert it holds the id the row
        // received; for example, an entity inserted with a null id into an empty table gets 1.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PollingMeasureSelectArea entity) {
        // A null entity yields null rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PollingMeasureSelectArea entity) {
        // Dereferences entity without a null check; a new entity whose id is still null reports
        // that it has no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
