/*
 * Maps LorbeRoFilter objects to rows of the MEASURE_TASK_FILTER SQLite table through greenDAO's
 * AbstractDao. The Properties ordinals fix the column order that createTable, both bindValues
 * overloads and both readEntity overloads share: a cursor column is offset + ordinal, and a
 * statement parameter is ordinal + 1. Writes go from the entity through bindValues into a
 * statement, and reads go from a cursor through readEntity. After an insert, updateKeyAfterInsert
 * copies the SQLite row id back into the entity, and attachEntity hands the entity the session.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.measure.LorbeRoFilter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MEASURE_TASK_FILTER".
 */
public class LorbeRoFilterDao extends AbstractDao<LorbeRoFilter, Long> {

    public static final String TABLENAME = "MEASURE_TASK_FILTER";

    /**
     * Properties of entity LorbeRoFilter.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key on the "_id" column. The read methods use the ordinal as the column
         * index, and the bind methods use it plus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Task_id = new Property(1, long.class, "task_id", false, "TASK_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property KeepAreaIds = new Property(3, String.class, "keepAreaIds", false, "KEEP_AREA_IDS");
        public final static Property KeepCategoryKeys = new Property(4, String.class, "keepCategoryKeys", false, "KEEP_CATEGORY_KEYS");
        /**
         * A nullable Boolean stored in an INTEGER column as 1 or 0, so a null leaves the column
         * NULL.
         */
        public final static Property KeepAllArea = new Property(5, Boolean.class, "keepAllArea", false, "KEEP_ALL_AREA");
        public final static Property KeepAllCategory = new Property(6, Boolean.class, "keepAllCategory", false, "KEEP_ALL_CATEGORY");
        public final static Property Update_at = new Property(7, Long.class, "update_at", false, "UPDATE_AT");
    }

    /**
     * Set only by the two-argument constructor. With the one-argument constructor it stays null,
     * and attachEntity then passes null to entities.
     */
    private DaoSession daoSession;


    public LorbeRoFilterDao(DaoConfig config) {
        super(config);
    }

    public LorbeRoFilterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // an existing schema does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" INTEGER PRIMARY KEY aliases SQLite's rowid, so a row inserted with it NULL gets
        // the next row id. TASK_ID is the only NOT NULL column.
        db.execSQL("CREATE TABLE " + constraint + "\"MEASURE_TASK_FILTER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TASK_ID\" INTEGER NOT NULL ," + // 1: task_id
                "\"NAME\" TEXT," + // 2: name
                "\"KEEP_AREA_IDS\" TEXT," + // 3: keepAreaIds
                "\"KEEP_CATEGORY_KEYS\" TEXT," + // 4: keepCategoryKeys
                "\"KEEP_ALL_AREA\" INTEGER," + // 5: keepAllArea
                "\"KEEP_ALL_CATEGORY\" INTEGER," + // 6: keepAllCategory
                "\"UPDATE_AT\" INTEGER);"); // 7: update_at
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEASURE_TASK_FILTER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LorbeRoFilter entity) {
        // Bindings are cleared first because the null fields below are skipped rather than bound.
        // On a reused statement, a skipped parameter would otherwise keep the previous entity's
        // value instead of becoming NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 unbound, which means NULL and lets SQLite assign the
            // row id on insert.
            stmt.bindLong(1, id);
        }
        // task_id comes from a primitive long and its column is NOT NULL, so it is bound with no
        // null case.
        stmt.bindLong(2, entity.getTask_id());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        String keepAreaIds = entity.getKeepAreaIds();
        if (keepAreaIds != null) {
            stmt.bindString(4, keepAreaIds);
        }
        String keepCategoryKeys = entity.getKeepCategoryKeys();
        if (keepCategoryKeys != null) {
            stmt.bindString(5, keepCategoryKeys);
        }
        Boolean keepAllArea = entity.getKeepAllArea();
        if (keepAllArea != null) {
            // true is written as 1 and false as 0. readEntity turns any non-zero value back into
            // true.
            stmt.bindLong(6, keepAllArea ? 1L: 0L);
        }
        Boolean keepAllCategory = entity.getKeepAllCategory();
        if (keepAllCategory != null) {
            stmt.bindLong(7, keepAllCategory ? 1L: 0L);
        }
        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(8, update_at);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LorbeRoFilter entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTask_id());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        String keepAreaIds = entity.getKeepAreaIds();
        if (keepAreaIds != null) {
            stmt.bindString(4, keepAreaIds);
        }
        String keepCategoryKeys = entity.getKeepCategoryKeys();
        if (keepCategoryKeys != null) {
            stmt.bindString(5, keepCategoryKeys);
        }
        Boolean keepAllArea = entity.getKeepAllArea();
        if (keepAllArea != null) {
            stmt.bindLong(6, keepAllArea ? 1L: 0L);
        }
        Boolean keepAllCategory = entity.getKeepAllCategory();
        if (keepAllCategory != null) {
            stmt.bindLong(7, keepAllCategory ? 1L: 0L);
        }
        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(8, update_at);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is in column offset + 0. The offset lets this entity's columns start later in a
        // cursor that also carries other columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public LorbeRoFilter readEntity(Cursor cursor, int offset) {
        // Argument order must match the LorbeRoFilter constructor. Each nullable column is checked
        // with isNull first so that NULL comes back as null. task_id, being NOT NULL, is read
        // directly.
        LorbeRoFilter entity = new LorbeRoFilter( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // task_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // keepAreaIds
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // keepCategoryKeys
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // keepAllArea
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // keepAllCategory
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7) // update_at
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LorbeRoFilter entity, int offset) {
        // Refills an existing object through its setters, using the same column mapping as the
        // constructing overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTask_id(cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setKeepAreaIds(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setKeepCategoryKeys(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setKeepAllArea(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setKeepAllCategory(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setUpdate_at(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
     }

    @Override
    protected final Long updateKeyAfterInsert(LorbeRoFilter entity, long rowId) {
        // The rowId SQLite returned becomes the entity's id. For example, an insert assigned rowId
        // 1 leaves getId() returning 1, and 1 is returned as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LorbeRoFilter entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LorbeRoFilter entity) {
        // An entity counts as keyed once id is set. Unlike getKey, this dereferences the entity,
        // so it needs a non-null argument.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(LorbeRoFilter entity) {
        // The base class attaches first, and then the entity receives the stored session.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

}
