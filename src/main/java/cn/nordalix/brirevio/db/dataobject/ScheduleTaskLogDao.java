/*
 * Maps ScheduleTaskLog objects to and from the SCHEDULE_TASK_LOG table for greenDAO. The key is a
 * String in LOG_UUID taken from the entity, so inserts neither generate nor change it. Twelve
 * further columns hold ids, progress, status, two time values and optional texts. One of them,
 * IMAGE_LIST, stores the entity's List of strings as a single TEXT value that a
 * ScheduleStringListConverter produces on write and turns back into a list on read. Statement
 * parameters 1 to 13 and cursor offsets 0 to 12 follow the column order of createTable and the
 * Properties ordinals.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.converter.schedule.ScheduleStringListConverter;
import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTaskLog;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SCHEDULE_TASK_LOG".
 */
public class ScheduleTaskLogDao extends AbstractDao<ScheduleTaskLog, String> {

    public static final String TABLENAME = "SCHEDULE_TASK_LOG";

    /**
     * Properties of entity ScheduleTaskLog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Log_uuid is the only property flagged as primary key, and it maps to LOG_UUID.
         */
        public final static Property Log_uuid = new Property(0, String.class, "log_uuid", true, "LOG_UUID");
        public final static Property Task_id = new Property(1, long.class, "task_id", false, "TASK_ID");
        public final static Property Progress_value = new Property(2, int.class, "progress_value", false, "PROGRESS_VALUE");
        public final static Property Desc = new Property(3, String.class, "desc", false, "DESC");
        public final static Property Attachment_md5_list = new Property(4, String.class, "attachment_md5_list", false, "ATTACHMENT_MD5_LIST");
        public final static Property Log_time = new Property(5, long.class, "log_time", false, "LOG_TIME");
        public final static Property Status = new Property(6, int.class, "status", false, "STATUS");
        public final static Property Delay_reason = new Property(7, String.class, "delay_reason", false, "DELAY_REASON");
        public final static Property Auditor_id = new Property(8, long.class, "auditor_id", false, "AUDITOR_ID");
        public final static Property Reporter_id = new Property(9, long.class, "reporter_id", false, "REPORTER_ID");
        public final static Property Delete_at = new Property(10, long.class, "delete_at", false, "DELETE_AT");
        public final static Property Audit_failure_reason = new Property(11, String.class, "audit_failure_reason", false, "AUDIT_FAILURE_REASON");
        /**
         * The Property type here is String, the column's type, while the entity's getter and
         * setter use List<String>; imageListConverter bridges the two.
         */
        public final static Property ImageList = new Property(12, String.class, "imageList", false, "IMAGE_LIST");
    }

    /**
     * One converter per DAO instance, shared by both bindValues overloads and both readEntity
     * methods.
     */
    private final ScheduleStringListConverter imageListConverter = new ScheduleStringListConverter();

    public ScheduleTaskLogDao(DaoConfig config) {
        super(config);
    }

    public ScheduleTaskLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The TEXT columns are the nullable ones, and the INTEGER columns are NOT NULL and map to
        // int or long fields; LOG_UUID is TEXT PRIMARY KEY NOT NULL, so each row needs a uuid and
        // a duplicate one conflicts.
        db.execSQL("CREATE TABLE " + constraint + "\"SCHEDULE_TASK_LOG\" (" + //
                "\"LOG_UUID\" TEXT PRIMARY KEY NOT NULL ," + // 0: log_uuid
                "\"TASK_ID\" INTEGER NOT NULL ," + // 1: task_id
                "\"PROGRESS_VALUE\" INTEGER NOT NULL ," + // 2: progress_value
                "\"DESC\" TEXT," + // 3: desc
                "\"ATTACHMENT_MD5_LIST\" TEXT," + // 4: attachment_md5_list
                "\"LOG_TIME\" INTEGER NOT NULL ," + // 5: log_time
                "\"STATUS\" INTEGER NOT NULL ," + // 6: status
                "\"DELAY_REASON\" TEXT," + // 7: delay_reason
                "\"AUDITOR_ID\" INTEGER NOT NULL ," + // 8: auditor_id
                "\"REPORTER_ID\" INTEGER NOT NULL ," + // 9: reporter_id
                "\"DELETE_AT\" INTEGER NOT NULL ," + // 10: delete_at
                "\"AUDIT_FAILURE_REASON\" TEXT," + // 11: audit_failure_reason
                "\"IMAGE_LIST\" TEXT);"); // 12: imageList
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCHEDULE_TASK_LOG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ScheduleTaskLog entity) {
        // Null fields are skipped rather than bound, so clearing first matters: parameters 1, 4,
        // 5, 8, 12 and 13 must fall back to NULL, not to the previous entity's values.
        stmt.clearBindings();
        String log_uuid = entity.getLog_uuid();
        if (log_uuid != null) {
            stmt.bindString(1, log_uuid);
        }
        stmt.bindLong(2, entity.getTask_id());
        // The int fields progress_value and status are widened to long for binding and read back
        // with getInt.
        stmt.bindLong(3, entity.getProgress_value());
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(4, desc);
        }
        String attachment_md5_list = entity.getAttachment_md5_list();
        if (attachment_md5_list != null) {
            stmt.bindString(5, attachment_md5_list);
        }
        stmt.bindLong(6, entity.getLog_time());
        stmt.bindLong(7, entity.getStatus());
        String delay_reason = entity.getDelay_reason();
        if (delay_reason != null) {
            stmt.bindString(8, delay_reason);
        }
        stmt.bindLong(9, entity.getAuditor_id());
        stmt.bindLong(10, entity.getReporter_id());
        stmt.bindLong(11, entity.getDelete_at());
        String audit_failure_reason = entity.getAudit_failure_reason();
        if (audit_failure_reason != null) {
            stmt.bindString(12, audit_failure_reason);
        }
        // A null list is stored as NULL without calling the converter; any non-null list,
        // including an empty one, goes through convertToDatabaseValue, and the result is bound as
        // text.
        List<String> imageList = entity.getImageList();
        if (imageList != null) {
            stmt.bindString(13, imageListConverter.convertToDatabaseValue(imageList));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ScheduleTaskLog entity) {
        // Same binding for the platform statement type, including the list conversion; keep both
        // overloads in step.
        stmt.clearBindings();
        String log_uuid = entity.getLog_uuid();
        if (log_uuid != null) {
            stmt.bindString(1, log_uuid);
        }
        stmt.bindLong(2, entity.getTask_id());
        stmt.bindLong(3, entity.getProgress_value());
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(4, desc);
        }
        String attachment_md5_list = entity.getAttachment_md5_list();
        if (attachment_md5_list != null) {
            stmt.bindString(5, attachment_md5_list);
        }
        stmt.bindLong(6, entity.getLog_time());
        stmt.bindLong(7, entity.getStatus());
        String delay_reason = entity.getDelay_reason();
        if (delay_reason != null) {
            stmt.bindString(8, delay_reason);
        }
        stmt.bindLong(9, entity.getAuditor_id());
        stmt.bindLong(10, entity.getReporter_id());
        stmt.bindLong(11, entity.getDelete_at());
        String audit_failure_reason = entity.getAudit_failure_reason();
        if (audit_failure_reason != null) {
            stmt.bindString(12, audit_failure_reason);
        }
        List<String> imageList = entity.getImageList();
        if (imageList != null) {
            stmt.bindString(13, imageListConverter.convertToDatabaseValue(imageList));
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Returns the LOG_UUID string at the given offset as the key.
        return cursor.getString(offset + 0);
    }    

    @Override
    public ScheduleTaskLog readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor and column order; NULL text columns become null, and
        // the image list is converted only when its column is not NULL, so a stored NULL comes
        // back as a null list.
        ScheduleTaskLog entity = new ScheduleTaskLog( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // log_uuid
            cursor.getLong(offset + 1), // task_id
            cursor.getInt(offset + 2), // progress_value
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // desc
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // attachment_md5_list
            cursor.getLong(offset + 5), // log_time
            cursor.getInt(offset + 6), // status
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // delay_reason
            cursor.getLong(offset + 8), // auditor_id
            cursor.getLong(offset + 9), // reporter_id
            cursor.getLong(offset + 10), // delete_at
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // audit_failure_reason
            cursor.isNull(offset + 12) ? null : imageListConverter.convertToEntityProperty(cursor.getString(offset + 12)) // imageList
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ScheduleTaskLog entity, int offset) {
        // Overwrites all thirteen fields of an existing instance from the current row, with the
        // same null and conversion rules as the constructor path.
        entity.setLog_uuid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTask_id(cursor.getLong(offset + 1));
        entity.setProgress_value(cursor.getInt(offset + 2));
        entity.setDesc(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAttachment_md5_list(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLog_time(cursor.getLong(offset + 5));
        entity.setStatus(cursor.getInt(offset + 6));
        entity.setDelay_reason(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAuditor_id(cursor.getLong(offset + 8));
        entity.setReporter_id(cursor.getLong(offset + 9));
        entity.setDelete_at(cursor.getLong(offset + 10));
        entity.setAudit_failure_reason(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setImageList(cursor.isNull(offset + 12) ? null : imageListConverter.convertToEntityProperty(cursor.getString(offset + 12)));
     }

    @Override
    protected final String updateKeyAfterInsert(ScheduleTaskLog entity, long rowId) {
        // The SQLite row id is ignored because the key is the entity's own uuid, which is returned
        // unchanged.
        return entity.getLog_uuid();
    }

    @Override
    public String getKey(ScheduleTaskLog entity) {
        // Returns null for a null entity or for one whose uuid is unset.
        if(entity != null) {
            return entity.getLog_uuid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ScheduleTaskLog entity) {
        // hasKey is false exactly when log_uuid is null.
        return entity.getLog_uuid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets the base class run updateKeyAfterInsert, which here leaves the uuid untouched.
        return true;
    }

}
