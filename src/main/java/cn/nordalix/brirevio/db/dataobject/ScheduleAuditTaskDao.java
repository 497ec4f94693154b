/*
 * Maps ScheduleAuditTask objects, which hold a single long task id, to and from the
 * SCHEDULE_AUDIT_TASK table for greenDAO. The task id is both the only column and the primary key,
 * stored in "_id", so each row is one task id and nothing else. Binding and reading both touch
 * only that first column.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleAuditTask;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SCHEDULE_AUDIT_TASK".
 */
public class ScheduleAuditTaskDao extends AbstractDao<ScheduleAuditTask, Long> {

    public static final String TABLENAME = "SCHEDULE_AUDIT_TASK";

    /**
     * Properties of entity ScheduleAuditTask.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only property, flagged as the primary key and mapped to "_id".
         */
        public final static Property Task_id = new Property(0, long.class, "task_id", true, "_id");
    }


    public ScheduleAuditTaskDao(DaoConfig config) {
        super(config);
    }

    public ScheduleAuditTaskDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The single INTEGER PRIMARY KEY column also serves as SQLite's row id, so a plain insert
        // of a task id that is already present fails on the key.
        db.execSQL("CREATE TABLE " + constraint + "\"SCHEDULE_AUDIT_TASK\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL);"); // 0: task_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCHEDULE_AUDIT_TASK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ScheduleAuditTask entity) {
        // Clearing first keeps a reused statement free of stale values; the one parameter is then
        // always bound.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getTask_id());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ScheduleAuditTask entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getTask_id());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Here the key and the entity's whole content are the same column.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public ScheduleAuditTask readEntity(Cursor cursor, int offset) {
        ScheduleAuditTask entity = new ScheduleAuditTask( //
            cursor.getLong(offset + 0) // task_id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ScheduleAuditTask entity, int offset) {
        entity.setTask_id(cursor.getLong(offset + 0));
     }

    @Override
    protected final Long updateKeyAfterInsert(ScheduleAuditTask entity, long rowId) {
        // Since "_id" aliases the row id, the returned row id equals the task id that was bound;
        // for example, 7 in gives 7 back.
        entity.setTask_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ScheduleAuditTask entity) {
        if(entity != null) {
            return entity.getTask_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ScheduleAuditTask entity) {
        // The task id is a primitive, so this throws for every entity rather than reporting
        // whether a key is present.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets the base class apply updateKeyAfterInsert after inserts.
        return true;
    }

}
