/*
 * Stores KeyProBigTask entities in the KEY_PRO_BIG_TASK table via greenDAO, keyed by a Long id in
 * the _id column. createTable and dropTable manage the schema. The two bindValues overloads write
 * all thirteen fields into a prepared insert or update statement, and readKey and the two
 * readEntity overloads map a cursor row back. Every method relies on the same column order:
 * Properties ordinal n is cursor column offset+n and statement parameter n+1. Because _id is an
 * INTEGER PRIMARY KEY, SQLite assigns it on insert when it is left null, and updateKeyAfterInsert
 * copies the assigned row id back into the entity.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProBigTask;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "KEY_PRO_BIG_TASK".
 */
public class KeyProBigTaskDao extends AbstractDao<KeyProBigTask, Long> {

    /**
     * Table name, also written literally inside the SQL of createTable and dropTable.
     */
    public static final String TABLENAME = "KEY_PRO_BIG_TASK";

    /**
     * Properties of entity KeyProBigTask.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The column is named _id rather than ID, so raw SQL against this table has to use that
         * name; query code can refer to this property instead.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Project_id = new Property(1, Long.class, "project_id", false, "PROJECT_ID");
        public final static Property Production_manager_id = new Property(2, Long.class, "production_manager_id", false, "PRODUCTION_MANAGER_ID");
        public final static Property Person_in_charge_id = new Property(3, Long.class, "person_in_charge_id", false, "PERSON_IN_CHARGE_ID");
        public final static Property Category_keys = new Property(4, String.class, "category_keys", false, "CATEGORY_KEYS");
        public final static Property Area_ids = new Property(5, String.class, "area_ids", false, "AREA_IDS");
        public final static Property Plan_start_on = new Property(6, Long.class, "plan_start_on", false, "PLAN_START_ON");
        public final static Property Plan_end_on = new Property(7, Long.class, "plan_end_on", false, "PLAN_END_ON");
        public final static Property Status = new Property(8, Integer.class, "status", false, "STATUS");
        /**
         * This is a primitive boolean, unlike the boxed Long and Integer fields, so it cannot be
         * null and maps to the NOT NULL IS_ACTIVE column as 1 or 0.
         */
        public final static Property Is_active = new Property(9, boolean.class, "is_active", false, "IS_ACTIVE");
        public final static Property Create_at = new Property(10, Long.class, "create_at", false, "CREATE_AT");
        public final static Property Update_at = new Property(11, Long.class, "update_at", false, "UPDATE_AT");
        public final static Property Delete_at = new Property(12, Long.class, "delete_at", false, "DELETE_AT");
    }


    public KeyProBigTaskDao(DaoConfig config) {
        super(config);
    }

    public KeyProBigTaskDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"KEY_PRO_BIG_TASK\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PROJECT_ID\" INTEGER," + // 1: project_id
                "\"PRODUCTION_MANAGER_ID\" INTEGER," + // 2: production_manager_id
                "\"PERSON_IN_CHARGE_ID\" INTEGER," + // 3: person_in_charge_id
                "\"CATEGORY_KEYS\" TEXT," + // 4: category_keys
                "\"AREA_IDS\" TEXT," + // 5: area_ids
                "\"PLAN_START_ON\" INTEGER," + // 6: plan_start_on
                "\"PLAN_END_ON\" INTEGER," + // 7: plan_end_on
                "\"STATUS\" INTEGER," + // 8: status
                "\"IS_ACTIVE\" INTEGER NOT NULL ," + // 9: is_active
                "\"CREATE_AT\" INTEGER," + // 10: create_at
                "\"UPDATE_AT\" INTEGER," + // 11: update_at
                "\"DELETE_AT\" INTEGER);"); // 12: delete_at
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes SQLite report an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"KEY_PRO_BIG_TASK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, KeyProBigTask entity) {
        // Clearing first matters because each nullable field is skipped rather than bound as NULL.
        // A cached statement would otherwise keep the previous entity's value at that index, for
        // example an old delete_at at parameter 13.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL, so on insert SQLite chooses the row id itself.
            stmt.bindLong(1, id);
        }
        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(2, project_id);
        }
        Long production_manager_id = entity.getProduction_manager_id();
        if (production_manager_id != null) {
            stmt.bindLong(3, production_manager_id);
        }
        Long person_in_charge_id = entity.getPerson_in_charge_id();
        if (person_in_charge_id != null) {
            stmt.bindLong(4, person_in_charge_id);
        }
        String category_keys = entity.getCategory_keys();
        if (category_keys != null) {
            stmt.bindString(5, category_keys);
        }
        String area_ids = entity.getArea_ids();
        if (area_ids != null) {
            stmt.bindString(6, area_ids);
        }
        Long plan_start_on = entity.getPlan_start_on();
        if (plan_start_on != null) {
            stmt.bindLong(7, plan_start_on);
        }
        Long plan_end_on = entity.getPlan_end_on();
        if (plan_end_on != null) {
            stmt.bindLong(8, plan_end_on);
        }
        Integer status = entity.getStatus();
        if (status != null) {
            // The Integer status is widened to long for binding; readEntity narrows it back with
            // getInt.
            stmt.bindLong(9, status);
        }
        // Bound with no null branch: true is stored as 1 and false as 0, so IS_ACTIVE always
        // receives a value.
        stmt.bindLong(10, entity.getIs_active() ? 1L: 0L);
        Long create_at = entity.getCreate_at();
        if (create_at != null) {
            stmt.bindLong(11, create_at);
        }
        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(12, update_at);
        }
        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindLong(13, delete_at);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, KeyProBigTask entity) {
        // Duplicate of the DatabaseStatement overload, for a raw SQLiteStatement; any column
        // change has to be made in both, with the same parameter order.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(2, project_id);
        }
        Long production_manager_id = entity.getProduction_manager_id();
        if (production_manager_id != null) {
            stmt.bindLong(3, production_manager_id);
        }
        Long person_in_charge_id = entity.getPerson_in_charge_id();
        if (person_in_charge_id != null) {
            stmt.bindLong(4, person_in_charge_id);
        }
        String category_keys = entity.getCategory_keys();
        if (category_keys != null) {
            stmt.bindString(5, category_keys);
        }
        String area_ids = entity.getArea_ids();
        if (area_ids != null) {
            stmt.bindString(6, area_ids);
        }
        Long plan_start_on = entity.getPlan_start_on();
        if (plan_start_on != null) {
            stmt.bindLong(7, plan_start_on);
        }
        Long plan_end_on = entity.getPlan_end_on();
        if (plan_end_on != null) {
            stmt.bindLong(8, plan_end_on);
        }
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(9, status);
        }
        stmt.bindLong(10, entity.getIs_active() ? 1L: 0L);
        Long create_at = entity.getCreate_at();
        if (create_at != null) {
            stmt.bindLong(11, create_at);
        }
        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(12, update_at);
        }
        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindLong(13, delete_at);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id is returned as null rather than being read as a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public KeyProBigTask readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus ordinal, so with offset 0 project_id is column 1 and
        // delete_at is column 12. is_active has no null test: any non-zero value, such as 1, reads
        // as true, and 0 reads as false.
        KeyProBigTask entity = new KeyProBigTask( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // project_id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // production_manager_id
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // person_in_charge_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // category_keys
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // area_ids
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // plan_start_on
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // plan_end_on
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // status
            cursor.getShort(offset + 9) != 0, // is_active
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // create_at
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // update_at
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12) // delete_at
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, KeyProBigTask entity, int offset) {
        // Overwrites every field of the given entity in place, so no earlier value survives the
        // call, even where a column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProject_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setProduction_manager_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setPerson_in_charge_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setCategory_keys(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setArea_ids(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPlan_start_on(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setPlan_end_on(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setStatus(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        // Same non-zero test as in the constructor read: a stored 1 sets true and 0 sets false.
        entity.setIs_active(cursor.getShort(offset + 9) != 0);
        entity.setCreate_at(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setUpdate_at(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setDelete_at(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
     }

    @Override
    protected final Long updateKeyAfterInsert(KeyProBigTask entity, long rowId) {
        // Writes the row id back so the entity is keyed from now on. If the caller had already set
        // id 42, the row id is 42 too, because _id aliases rowid, and the setter just repeats it.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(KeyProBigTask entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(KeyProBigTask entity) {
        // True once an id is set, whether by the caller or by updateKeyAfterInsert after an
        // insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
