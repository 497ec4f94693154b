/*
 * Maps SafetyRecordCheckItem entities to an SQLite table through greenDAO's AbstractDao, keyed by
 * a String uuid that SQLite does not generate, so it must be set before insert. The thirteen
 * columns keep one order across Properties ordinals, createTable, bind indexes (ordinal plus one)
 * and cursor reads (offset plus ordinal). The four text fields besides the key, and the exec task
 * id, are stored as NULL when null. The other numbers and the sync flag are always written, the
 * flag as 1 or 0.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.safety.SafetyRecordCheckItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SAFETY_RECORD_CHECK_ITEM".
 */
public class SafetyRecordCheckItemDao extends AbstractDao<SafetyRecordCheckItem, String> {

    public static final String TABLENAME = "SAFETY_RECORD_CHECK_ITEM";

    /**
     * Properties of entity SafetyRecordCheckItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key column is "UUID", a TEXT column, not "_id", so the key is separate from SQLite's
         * row id.
         */
        public final static Property Uuid = new Property(0, String.class, "uuid", true, "UUID");
        public final static Property Record_uuid = new Property(1, String.class, "record_uuid", false, "RECORD_UUID");
        public final static Property Project_id = new Property(2, long.class, "project_id", false, "PROJECT_ID");
        public final static Property Task_id = new Property(3, long.class, "task_id", false, "TASK_ID");
        public final static Property Check_item_key = new Property(4, String.class, "check_item_key", false, "CHECK_ITEM_KEY");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        /**
         * DESC is an SQL keyword; the DDL below quotes every identifier, which is what lets it
         * serve as a column name.
         */
        public final static Property Desc = new Property(6, String.class, "desc", false, "DESC");
        public final static Property Check_at = new Property(7, long.class, "check_at", false, "CHECK_AT");
        public final static Property Checker_id = new Property(8, long.class, "checker_id", false, "CHECKER_ID");
        public final static Property Check_status = new Property(9, int.class, "check_status", false, "CHECK_STATUS");
        public final static Property Upload_flag = new Property(10, int.class, "upload_flag", false, "UPLOAD_FLAG");
        /**
         * The only nullable number here: a boxed Long whose column has no NOT NULL, left NULL when
         * unset.
         */
        public final static Property Exec_task_id = new Property(11, Long.class, "exec_task_id", false, "EXEC_TASK_ID");
        /**
         * Stored in an INTEGER column as 1 or 0.
         */
        public final static Property Sync_flag = new Property(12, boolean.class, "sync_flag", false, "SYNC_FLAG");
    }


    public SafetyRecordCheckItemDao(DaoConfig config) {
        super(config);
    }
    
    public SafetyRecordCheckItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // UUID TEXT PRIMARY KEY NOT NULL rejects the NULL left by an unset uuid, so such an insert
        // fails. A plain insert of a uuid already present fails as well.
        db.execSQL("CREATE TABLE " + constraint + "\"SAFETY_RECORD_CHECK_ITEM\" (" + //
                "\"UUID\" TEXT PRIMARY KEY NOT NULL ," + // 0: uuid
                "\"RECORD_UUID\" TEXT," + // 1: record_uuid
                "\"PROJECT_ID\" INTEGER NOT NULL ," + // 2: project_id
                "\"TASK_ID\" INTEGER NOT NULL ," + // 3: task_id
                "\"CHECK_ITEM_KEY\" TEXT," + // 4: check_item_key
                "\"NAME\" TEXT," + // 5: name
                "\"DESC\" TEXT," + // 6: desc
                "\"CHECK_AT\" INTEGER NOT NULL ," + // 7: check_at
                "\"CHECKER_ID\" INTEGER NOT NULL ," + // 8: checker_id
                "\"CHECK_STATUS\" INTEGER NOT NULL ," + // 9: check_status
                "\"UPLOAD_FLAG\" INTEGER NOT NULL ," + // 10: upload_flag
                "\"EXEC_TASK_ID\" INTEGER," + // 11: exec_task_id
                "\"SYNC_FLAG\" INTEGER NOT NULL );"); // 12: sync_flag
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SAFETY_RECORD_CHECK_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SafetyRecordCheckItem entity) {
        // Six fields are skipped when null, so clearing first keeps a reused statement from
        // carrying the previous entity's values into those slots.
        stmt.clearBindings();
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            // Left unbound, a null uuid becomes NULL, which the NOT NULL key column rejects.
            stmt.bindString(1, uuid);
        }
 
        String record_uuid = entity.getRecord_uuid();
        if (record_uuid != null) {
            stmt.bindString(2, record_uuid);
        }
        stmt.bindLong(3, entity.getProject_id());
        stmt.bindLong(4, entity.getTask_id());
 
        String check_item_key = entity.getCheck_item_key();
        if (check_item_key != null) {
            stmt.bindString(5, check_item_key);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(7, desc);
        }
        stmt.bindLong(8, entity.getCheck_at());
        stmt.bindLong(9, entity.getChecker_id());
        // check_status and upload_flag are ints, widened to long for binding without loss and read
        // back with getInt.
        stmt.bindLong(10, entity.getCheck_status());
        stmt.bindLong(11, entity.getUpload_flag());
 
        Long exec_task_id = entity.getExec_task_id();
        // A null exec task id stays NULL and reads back as null, so its absence survives the round
        // trip.
        if (exec_task_id != null) {
            stmt.bindLong(12, exec_task_id);
        }
        // true binds 1 and false binds 0; reading tests getShort != 0.
        stmt.bindLong(13, entity.getSync_flag() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SafetyRecordCheckItem entity) {
        stmt.clearBindings();
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(1, uuid);
        }
 
        String record_uuid = entity.getRecord_uuid();
        if (record_uuid != null) {
            stmt.bindString(2, record_uuid);
        }
        stmt.bindLong(3, entity.getProject_id());
        stmt.bindLong(4, entity.getTask_id());
 
        String check_item_key = entity.getCheck_item_key();
        if (check_item_key != null) {
            stmt.bindString(5, check_item_key);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(7, desc);
        }
        stmt.bindLong(8, entity.getCheck_at());
        stmt.bindLong(9, entity.getChecker_id());
        stmt.bindLong(10, entity.getCheck_status());
        stmt.bindLong(11, entity.getUpload_flag());
 
        Long exec_task_id = entity.getExec_task_id();
        if (exec_task_id != null) {
            stmt.bindLong(12, exec_task_id);
        }
        stmt.bindLong(13, entity.getSync_flag() ? 1L: 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Returns null for a NULL column, though the NOT NULL key means stored rows always yield a
        // uuid.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SafetyRecordCheckItem readEntity(Cursor cursor, int offset) {
        // Columns are read from offset onward in property order. With offset 4, uuid comes from
        // column 4, exec_task_id from column 15 and sync_flag from column 16.
        SafetyRecordCheckItem entity = new SafetyRecordCheckItem( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uuid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // record_uuid
            cursor.getLong(offset + 2), // project_id
            cursor.getLong(offset + 3), // task_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // check_item_key
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // desc
            cursor.getLong(offset + 7), // check_at
            cursor.getLong(offset + 8), // checker_id
            cursor.getInt(offset + 9), // check_status
            cursor.getInt(offset + 10), // upload_flag
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // exec_task_id
            cursor.getShort(offset + 12) != 0 // sync_flag
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SafetyRecordCheckItem entity, int offset) {
        // Refreshes an existing instance from the same columns and offsets as the constructing
        // readEntity.
        entity.setUuid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setRecord_uuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProject_id(cursor.getLong(offset + 2));
        entity.setTask_id(cursor.getLong(offset + 3));
        entity.setCheck_item_key(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDesc(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCheck_at(cursor.getLong(offset + 7));
        entity.setChecker_id(cursor.getLong(offset + 8));
        entity.setCheck_status(cursor.getInt(offset + 9));
        entity.setUpload_flag(cursor.getInt(offset + 10));
        entity.setExec_task_id(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setSync_flag(cursor.getShort(offset + 12) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(SafetyRecordCheckItem entity, long rowId) {
        // With a TEXT key the row id is not the key, so rowId is ignored and the uuid the entity
        // already carries is returned. The entity is not changed.
        return entity.getUuid();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(SafetyRecordCheckItem entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getUuid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(SafetyRecordCheckItem entity) {
        // True only when the caller has set uuid; updateKeyAfterInsert never assigns one.
        return entity.getUuid() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
