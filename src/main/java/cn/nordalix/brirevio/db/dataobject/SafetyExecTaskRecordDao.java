/*
 * Maps SafetyExecTaskRecord entities to rows of an SQLite table through greenDAO's AbstractDao,
 * with a nullable Long key that SQLite assigns on insert. Each column keeps one position
 * everywhere: its Properties ordinal, its place in createTable, its bind index minus one in
 * bindValues, and its cursor step in readEntity. Adding or moving a column therefore means
 * changing all four. The list of execution task ids is stored in one TEXT column through a
 * LongListConverter owned by the DAO.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.converter.common.LongListConverter;
import cn.nordalix.brirevio.db.dataobject.safety.SafetyExecTaskRecord;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SAFETY_EXEC_TASK_RECORD".
 */
public class SafetyExecTaskRecordDao extends AbstractDao<SafetyExecTaskRecord, Long> {

    public static final String TABLENAME = "SAFETY_EXEC_TASK_RECORD";

    /**
     * Properties of entity SafetyExecTaskRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key column is "_id", not "UUID". The boxed Long lets the key stay null until insert,
         * when updateKeyAfterInsert fills it.
         */
        public final static Property Uuid = new Property(0, Long.class, "uuid", true, "_id");
        public final static Property Task_id = new Property(1, long.class, "task_id", false, "TASK_ID");
        public final static Property Project_id = new Property(2, long.class, "project_id", false, "PROJECT_ID");
        public final static Property Inspection_object_id = new Property(3, long.class, "inspection_object_id", false, "INSPECTION_OBJECT_ID");
        /**
         * Of the two times, only this one is a boxed Long over a nullable column. Next_check_time
         * is a primitive over a NOT NULL column, which is why only this one gets null checks when
         * binding and reading.
         */
        public final static Property Next_check_start_time = new Property(4, Long.class, "next_check_start_time", false, "NEXT_CHECK_START_TIME");
        public final static Property Next_check_time = new Property(5, long.class, "next_check_time", false, "NEXT_CHECK_TIME");
        public final static Property Exec_task_ids = new Property(6, String.class, "exec_task_ids", false, "EXEC_TASK_IDS");
    }

    /**
     * Used both to turn the id list into text when binding and to turn the text back into a list
     * when reading.
     */
    private final LongListConverter exec_task_idsConverter = new LongListConverter();


    public SafetyExecTaskRecordDao(DaoConfig config) {
        super(config);
    }
    
    public SafetyExecTaskRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With AUTOINCREMENT, a NULL bound for "_id" makes SQLite pick a new id that is never one
        // used by a row deleted earlier.
        db.execSQL("CREATE TABLE " + constraint + "\"SAFETY_EXEC_TASK_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: uuid
                "\"TASK_ID\" INTEGER NOT NULL ," + // 1: task_id
                "\"PROJECT_ID\" INTEGER NOT NULL ," + // 2: project_id
                "\"INSPECTION_OBJECT_ID\" INTEGER NOT NULL ," + // 3: inspection_object_id
                "\"NEXT_CHECK_START_TIME\" INTEGER," + // 4: next_check_start_time
                "\"NEXT_CHECK_TIME\" INTEGER NOT NULL ," + // 5: next_check_time
                "\"EXEC_TASK_IDS\" TEXT);"); // 6: exec_task_ids
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SAFETY_EXEC_TASK_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SafetyExecTaskRecord entity) {
        // Null fields are skipped rather than bound. Without clearing first, a reused statement
        // would keep the previous entity's value in a skipped slot instead of NULL.
        stmt.clearBindings();
 
        Long uuid = entity.getUuid();
        // A null uuid leaves parameter 1 NULL, which is how a new record asks SQLite for an id.
        if (uuid != null) {
            stmt.bindLong(1, uuid);
        }
        // The bind index is the property ordinal plus one: Task_id, ordinal 1, binds at index 2.
        stmt.bindLong(2, entity.getTask_id());
        stmt.bindLong(3, entity.getProject_id());
        stmt.bindLong(4, entity.getInspection_object_id());
 
        Long next_check_start_time = entity.getNext_check_start_time();
        if (next_check_start_time != null) {
            stmt.bindLong(5, next_check_start_time);
        }
        stmt.bindLong(6, entity.getNext_check_time());
 
        List<Long> exec_task_ids = entity.getExec_task_ids();
        // A null list leaves EXEC_TASK_IDS NULL, and both readEntity methods map NULL back to a
        // null list.
        if (exec_task_ids != null) {
            stmt.bindString(7, exec_task_idsConverter.convertToDatabaseValue(exec_task_ids));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SafetyExecTaskRecord entity) {
        stmt.clearBindings();
 
        Long uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindLong(1, uuid);
        }
        stmt.bindLong(2, entity.getTask_id());
        stmt.bindLong(3, entity.getProject_id());
        stmt.bindLong(4, entity.getInspection_object_id());
 
        Long next_check_start_time = entity.getNext_check_start_time();
        if (next_check_start_time != null) {
            stmt.bindLong(5, next_check_start_time);
        }
        stmt.bindLong(6, entity.getNext_check_time());
 
        List<Long> exec_task_ids = entity.getExec_task_ids();
        if (exec_task_ids != null) {
            stmt.bindString(7, exec_task_idsConverter.convertToDatabaseValue(exec_task_ids));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SafetyExecTaskRecord readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin. With offset 3, the uuid
        // comes from column 3 and exec_task_ids from column 9; constructor arguments follow
        // property order.
        SafetyExecTaskRecord entity = new SafetyExecTaskRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // uuid
            cursor.getLong(offset + 1), // task_id
            cursor.getLong(offset + 2), // project_id
            cursor.getLong(offset + 3), // inspection_object_id
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // next_check_start_time
            cursor.getLong(offset + 5), // next_check_time
            cursor.isNull(offset + 6) ? null : exec_task_idsConverter.convertToEntityProperty(cursor.getString(offset + 6)) // exec_task_ids
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SafetyExecTaskRecord entity, int offset) {
        // Refreshes an existing instance using the same columns and offsets as the constructing
        // readEntity.
        entity.setUuid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTask_id(cursor.getLong(offset + 1));
        entity.setProject_id(cursor.getLong(offset + 2));
        entity.setInspection_object_id(cursor.getLong(offset + 3));
        entity.setNext_check_start_time(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setNext_check_time(cursor.getLong(offset + 5));
        entity.setExec_task_ids(cursor.isNull(offset + 6) ? null : exec_task_idsConverter.convertToEntityProperty(cursor.getString(offset + 6)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SafetyExecTaskRecord entity, long rowId) {
        // Stores the new row id in the entity. Because "_id" is INTEGER PRIMARY KEY, the row id is
        // that column's value, so the entity and its row now agree.
        entity.setUuid(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SafetyExecTaskRecord entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getUuid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(SafetyExecTaskRecord entity) {
        // An entity has a key only once uuid is set, either by the caller or by
        // updateKeyAfterInsert.
        return entity.getUuid() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
