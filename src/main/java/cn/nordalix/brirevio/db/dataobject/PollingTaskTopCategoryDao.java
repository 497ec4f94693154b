/*
 * Maps PollingTaskTopCategory objects to the fifteen-column POLLING_TASK_TOP_CATEGORY table for
 * the greenDAO base class. The key is the text column UNION_ID, so SQLite's row id plays no part
 * in identity: updateKeyAfterInsert hands back the entity's own union_id and ignores rowId.
 * bindValues and readEntity share one column order, given by the Properties ordinals. Primitive
 * fields map to NOT NULL columns and are always written, while boxed and String fields are skipped
 * when null. Booleans are stored as INTEGER 1 or 0 and Float values as REAL.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.polling.PollingTaskTopCategory;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "POLLING_TASK_TOP_CATEGORY".
 */
public class PollingTaskTopCategoryDao extends AbstractDao<PollingTaskTopCategory, String> {

    /**
     * Read by the DaoConfig passed to the constructors, so it must equal the table name in
     * createTable and dropTable.
     */
    public static final String TABLENAME = "POLLING_TASK_TOP_CATEGORY";

    /**
     * Properties of entity PollingTaskTopCategory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Union_id is the only property flagged as primary key; ordinals 0 to 14 give the column
         * positions shared by createTable, bindValues (ordinal plus one) and readEntity (offset
         * plus ordinal).
         */
        public final static Property Union_id = new Property(0, String.class, "union_id", true, "UNION_ID");
        /**
         * Declared with primitive types, task_id, area_flag, sync_flag, task_type and updated_flag
         * have NOT NULL columns and no null state in the entity.
         */
        public final static Property Task_id = new Property(1, long.class, "task_id", false, "TASK_ID");
        public final static Property Key = new Property(2, String.class, "key", false, "KEY");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Area_flag = new Property(4, int.class, "area_flag", false, "AREA_FLAG");
        /**
         * Boolean properties live in INTEGER columns; bindValues and readEntity convert to and
         * from 1 and 0.
         */
        public final static Property Sync_flag = new Property(5, boolean.class, "sync_flag", false, "SYNC_FLAG");
        public final static Property Task_type = new Property(6, int.class, "task_type", false, "TASK_TYPE");
        public final static Property Weight = new Property(7, Integer.class, "weight", false, "WEIGHT");
        public final static Property Checker = new Property(8, String.class, "checker", false, "CHECKER");
        public final static Property Status = new Property(9, Integer.class, "status", false, "STATUS");
        public final static Property Updated_flag = new Property(10, boolean.class, "updated_flag", false, "UPDATED_FLAG");
        public final static Property Calculated_type = new Property(11, Integer.class, "calculated_type", false, "CALCULATED_TYPE");
        public final static Property Minus_type = new Property(12, Integer.class, "minus_type", false, "MINUS_TYPE");
        /**
         * Float maps to a REAL column, which SQLite holds as an 8-byte double.
         */
        public final static Property Minus_value = new Property(13, Float.class, "minus_value", false, "MINUS_VALUE");
        public final static Property Minus_desc = new Property(14, String.class, "minus_desc", false, "MINUS_DESC");
    }


    public PollingTaskTopCategoryDao(DaoConfig config) {
        super(config);
    }

    public PollingTaskTopCategoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // UNION_ID is TEXT PRIMARY KEY NOT NULL, so inserting an entity without a union_id is
        // rejected by SQLite rather than given a generated key.
        db.execSQL("CREATE TABLE " + constraint + "\"POLLING_TASK_TOP_CATEGORY\" (" + //
                "\"UNION_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: union_id
                "\"TASK_ID\" INTEGER NOT NULL ," + // 1: task_id
                "\"KEY\" TEXT," + // 2: key
                "\"NAME\" TEXT," + // 3: name
                "\"AREA_FLAG\" INTEGER NOT NULL ," + // 4: area_flag
                "\"SYNC_FLAG\" INTEGER NOT NULL ," + // 5: sync_flag
                "\"TASK_TYPE\" INTEGER NOT NULL ," + // 6: task_type
                "\"WEIGHT\" INTEGER," + // 7: weight
                "\"CHECKER\" TEXT," + // 8: checker
                "\"STATUS\" INTEGER," + // 9: status
                "\"UPDATED_FLAG\" INTEGER NOT NULL ," + // 10: updated_flag
                "\"CALCULATED_TYPE\" INTEGER," + // 11: calculated_type
                "\"MINUS_TYPE\" INTEGER," + // 12: minus_type
                "\"MINUS_VALUE\" REAL," + // 13: minus_value
                "\"MINUS_DESC\" TEXT);"); // 14: minus_desc
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"POLLING_TASK_TOP_CATEGORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PollingTaskTopCategory entity) {
        // Clearing removes values bound for an earlier entity, so on a reused statement a field
        // that is now null really is written as NULL.
        stmt.clearBindings();
        String union_id = entity.getUnion_id();
        // A null union_id stays unbound, and the NOT NULL constraint then makes the insert fail.
        if (union_id != null) {
            stmt.bindString(1, union_id);
        }
        // Primitive fields are bound without a null check, which the schema's NOT NULL columns
        // depend on.
        stmt.bindLong(2, entity.getTask_id());
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(3, key);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        stmt.bindLong(5, entity.getArea_flag());
        // true is stored as 1 and false as 0.
        stmt.bindLong(6, entity.getSync_flag() ? 1L: 0L);
        stmt.bindLong(7, entity.getTask_type());
        Integer weight = entity.getWeight();
        if (weight != null) {
            stmt.bindLong(8, weight);
        }
        String checker = entity.getChecker();
        if (checker != null) {
            stmt.bindString(9, checker);
        }
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(10, status);
        }
        stmt.bindLong(11, entity.getUpdated_flag() ? 1L: 0L);
        Integer calculated_type = entity.getCalculated_type();
        if (calculated_type != null) {
            stmt.bindLong(12, calculated_type);
        }
        Integer minus_type = entity.getMinus_type();
        if (minus_type != null) {
            stmt.bindLong(13, minus_type);
        }
        Float minus_value = entity.getMinus_value();
        if (minus_value != null) {
            // The float widens to double for binding: 0.1f becomes 0.10000000149011612 in the REAL
            // column and reads back as 0.1f through getFloat.
            stmt.bindDouble(14, minus_value);
        }
        String minus_desc = entity.getMinus_desc();
        if (minus_desc != null) {
            stmt.bindString(15, minus_desc);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PollingTaskTopCategory entity) {
        // Same mapping as the DatabaseStatement overload, for Android's own statement type;
        // indexes in both must stay identical.
        stmt.clearBindings();
        String union_id = entity.getUnion_id();
        if (union_id != null) {
            stmt.bindString(1, union_id);
        }
        stmt.bindLong(2, entity.getTask_id());
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(3, key);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        stmt.bindLong(5, entity.getArea_flag());
        stmt.bindLong(6, entity.getSync_flag() ? 1L: 0L);
        stmt.bindLong(7, entity.getTask_type());
        Integer weight = entity.getWeight();
        if (weight != null) {
            stmt.bindLong(8, weight);
        }
        String checker = entity.getChecker();
        if (checker != null) {
            stmt.bindString(9, checker);
        }
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(10, status);
        }
        stmt.bindLong(11, entity.getUpdated_flag() ? 1L: 0L);
        Integer calculated_type = entity.getCalculated_type();
        if (calculated_type != null) {
            stmt.bindLong(12, calculated_type);
        }
        Integer minus_type = entity.getMinus_type();
        if (minus_type != null) {
            stmt.bindLong(13, minus_type);
        }
        Float minus_value = entity.getMinus_value();
        if (minus_value != null) {
            stmt.bindDouble(14, minus_value);
        }
        String minus_desc = entity.getMinus_desc();
        if (minus_desc != null) {
            stmt.bindString(15, minus_desc);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // No isNull check is made because the key column is NOT NULL.
        return cursor.getString(offset + 0);
    }    

    @Override
    public PollingTaskTopCategory readEntity(Cursor cursor, int offset) {
        // NOT NULL columns are read directly, and nullable ones go through isNull so they become
        // null rather than a primitive default; booleans are read as getShort != 0, so any nonzero
        // stored value, such as 2, loads as true.
        PollingTaskTopCategory entity = new PollingTaskTopCategory( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // union_id
            cursor.getLong(offset + 1), // task_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // key
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.getInt(offset + 4), // area_flag
            cursor.getShort(offset + 5) != 0, // sync_flag
            cursor.getInt(offset + 6), // task_type
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // weight
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // checker
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // status
            cursor.getShort(offset + 10) != 0, // updated_flag
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // calculated_type
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // minus_type
            cursor.isNull(offset + 13) ? null : cursor.getFloat(offset + 13), // minus_value
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // minus_desc
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PollingTaskTopCategory entity, int offset) {
        // In-place refresh mirroring the constructor call above column for column; both must
        // change together.
        entity.setUnion_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTask_id(cursor.getLong(offset + 1));
        entity.setKey(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setArea_flag(cursor.getInt(offset + 4));
        // Same nonzero-is-true rule as in the constructor read.
        entity.setSync_flag(cursor.getShort(offset + 5) != 0);
        entity.setTask_type(cursor.getInt(offset + 6));
        entity.setWeight(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setChecker(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStatus(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setUpdated_flag(cursor.getShort(offset + 10) != 0);
        entity.setCalculated_type(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setMinus_type(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        // getFloat narrows the stored double back to float.
        entity.setMinus_value(cursor.isNull(offset + 13) ? null : cursor.getFloat(offset + 13));
        entity.setMinus_desc(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }

    @Override
    protected final String updateKeyAfterInsert(PollingTaskTopCategory entity, long rowId) {
        // rowId is ignored because the key is the text union_id, not the SQLite row id; the
        // entity's own value is returned as the key the base class uses for it.
        return entity.getUnion_id();
    }

    @Override
    public String getKey(PollingTaskTopCategory entity) {
        if(entity != null) {
            // A null entity yields a null key instead of an exception.
            return entity.getUnion_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PollingTaskTopCategory entity) {
        // An entity counts as keyed as soon as union_id is set, even if it has never been
        // inserted.
        return entity.getUnion_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true marks these entities as changeable through their setters, which the in-place
        // readEntity relies on.
        return true;
    }

}
