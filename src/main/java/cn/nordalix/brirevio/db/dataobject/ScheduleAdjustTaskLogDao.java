/*
 * Maps ScheduleAdjustTaskLog objects to and from the SCHEDULE_ADJUST_TASK_LOG table for greenDAO.
 * The key is a String in the UID column taken from the entity, not a row id, so inserts never
 * change it. Four NOT NULL INTEGER columns hold the task id and the new start, new end and update
 * times. bindValues writes parameters 1 to 5 and readEntity reads offsets 0 to 4, both in the
 * order of createTable and the Properties ordinals.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleAdjustTaskLog;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SCHEDULE_ADJUST_TASK_LOG".
 */
public class ScheduleAdjustTaskLogDao extends AbstractDao<ScheduleAdjustTaskLog, String> {

    public static final String TABLENAME = "SCHEDULE_ADJUST_TASK_LOG";

    /**
     * Properties of entity ScheduleAdjustTaskLog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Uid is the only property flagged as primary key, and it maps to the column UID rather
         * than "_id".
         */
        public final static Property Uid = new Property(0, String.class, "uid", true, "UID");
        public final static Property Task_id = new Property(1, long.class, "task_id", false, "TASK_ID");
        public final static Property New_start_time = new Property(2, long.class, "new_start_time", false, "NEW_START_TIME");
        public final static Property New_end_time = new Property(3, long.class, "new_end_time", false, "NEW_END_TIME");
        public final static Property Update_time = new Property(4, long.class, "update_time", false, "UPDATE_TIME");
    }


    public ScheduleAdjustTaskLogDao(DaoConfig config) {
        super(config);
    }

    public ScheduleAdjustTaskLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // UID is TEXT PRIMARY KEY NOT NULL, so every row needs a uid from the entity; the other
        // columns back primitive longs that always have a value.
        db.execSQL("CREATE TABLE " + constraint + "\"SCHEDULE_ADJUST_TASK_LOG\" (" + //
                "\"UID\" TEXT PRIMARY KEY NOT NULL ," + // 0: uid
                "\"TASK_ID\" INTEGER NOT NULL ," + // 1: task_id
                "\"NEW_START_TIME\" INTEGER NOT NULL ," + // 2: new_start_time
                "\"NEW_END_TIME\" INTEGER NOT NULL ," + // 3: new_end_time
                "\"UPDATE_TIME\" INTEGER NOT NULL);"); // 4: update_time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCHEDULE_ADJUST_TASK_LOG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ScheduleAdjustTaskLog entity) {
        // Clearing first means a null uid leaves parameter 1 as NULL instead of carrying over the
        // uid of the entity bound before; the NOT NULL key then makes SQLite refuse that row.
        stmt.clearBindings();
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(1, uid);
        }
        // The four long fields are bound unconditionally because primitives cannot be null, and
        // their indexes must follow the column order.
        stmt.bindLong(2, entity.getTask_id());
        stmt.bindLong(3, entity.getNew_start_time());
        stmt.bindLong(4, entity.getNew_end_time());
        stmt.bindLong(5, entity.getUpdate_time());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ScheduleAdjustTaskLog entity) {
        // Same binding as the DatabaseStatement overload, for the platform statement type; change
        // both together.
        stmt.clearBindings();
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(1, uid);
        }
        stmt.bindLong(2, entity.getTask_id());
        stmt.bindLong(3, entity.getNew_start_time());
        stmt.bindLong(4, entity.getNew_end_time());
        stmt.bindLong(5, entity.getUpdate_time());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Returns the uid column at the given offset as the entity key.
        return cursor.getString(offset + 0);
    }    

    @Override
    public ScheduleAdjustTaskLog readEntity(Cursor cursor, int offset) {
        // A NULL uid column becomes null; the id and time columns are read with getLong in column
        // order.
        ScheduleAdjustTaskLog entity = new ScheduleAdjustTaskLog( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uid
            cursor.getLong(offset + 1), // task_id
            cursor.getLong(offset + 2), // new_start_time
            cursor.getLong(offset + 3), // new_end_time
            cursor.getLong(offset + 4) // update_time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ScheduleAdjustTaskLog entity, int offset) {
        // Overwrites all five fields of an existing instance from the current cursor row.
        entity.setUid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTask_id(cursor.getLong(offset + 1));
        entity.setNew_start_time(cursor.getLong(offset + 2));
        entity.setNew_end_time(cursor.getLong(offset + 3));
        entity.setUpdate_time(cursor.getLong(offset + 4));
     }

    @Override
    protected final String updateKeyAfterInsert(ScheduleAdjustTaskLog entity, long rowId) {
        // The row id is ignored because SQLite does not generate a String key, so the entity's own
        // uid is returned unchanged.
        return entity.getUid();
    }

    @Override
    public String getKey(ScheduleAdjustTaskLog entity) {
        if(entity != null) {
            return entity.getUid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ScheduleAdjustTaskLog entity) {
        // Unlike the primitive-keyed tables, a missing key can be detected here: hasKey is false
        // exactly when uid is null.
        return entity.getUid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets the base class call updateKeyAfterInsert, which here leaves the uid as it is.
        return true;
    }

}
