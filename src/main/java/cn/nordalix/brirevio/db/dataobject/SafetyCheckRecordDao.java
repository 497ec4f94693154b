/*
 * Maps SafetyCheckRecord objects to the SAFETY_CHECK_RECORD table through greenDAO's AbstractDao,
 * keyed by a String uuid that the caller supplies instead of a generated number. The fields fall
 * into two groups. Primitive long, int and boolean fields have NOT NULL columns and are always
 * bound and read directly. Boxed Long and String fields have nullable columns, are bound only when
 * non-null, and come back as null from SQL NULL. The seventeen columns keep one order across
 * Properties, the CREATE TABLE text, bind indexes 1 to 17 and cursor offsets 0 to 16, so any
 * change must touch all of them. The key comes from the entity, so an insert never writes a key
 * back.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.safety.SafetyCheckRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SAFETY_CHECK_RECORD".
 */
public class SafetyCheckRecordDao extends AbstractDao<SafetyCheckRecord, String> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "SAFETY_CHECK_RECORD";

    /**
     * Properties of entity SafetyCheckRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The primary-key flag sits on a String property, so the key is the UUID text and not a
         * rowid.
         */
        public final static Property Uuid = new Property(0, String.class, "uuid", true, "UUID");
        public final static Property Attachment_md5s = new Property(1, String.class, "attachment_md5s", false, "ATTACHMENT_MD5S");
        public final static Property Desc = new Property(2, String.class, "desc", false, "DESC");
        /**
         * A primitive type here, like long.class, means the field cannot be null and pairs with a
         * NOT NULL column. A boxed type, like Long.class in the next line, pairs with a nullable
         * column.
         */
        public final static Property Check_at = new Property(3, long.class, "check_at", false, "CHECK_AT");
        public final static Property Check_start_time = new Property(4, Long.class, "check_start_time", false, "CHECK_START_TIME");
        public final static Property Check_end_time = new Property(5, Long.class, "check_end_time", false, "CHECK_END_TIME");
        public final static Property Checker_id = new Property(6, long.class, "checker_id", false, "CHECKER_ID");
        public final static Property Check_status = new Property(7, int.class, "check_status", false, "CHECK_STATUS");
        public final static Property Project_id = new Property(8, long.class, "project_id", false, "PROJECT_ID");
        public final static Property Task_id = new Property(9, long.class, "task_id", false, "TASK_ID");
        public final static Property Classification_id = new Property(10, long.class, "classification_id", false, "CLASSIFICATION_ID");
        public final static Property Inspection_object_id = new Property(11, long.class, "inspection_object_id", false, "INSPECTION_OBJECT_ID");
        public final static Property Inspection_object_name = new Property(12, String.class, "inspection_object_name", false, "INSPECTION_OBJECT_NAME");
        public final static Property Exec_task_id = new Property(13, Long.class, "exec_task_id", false, "EXEC_TASK_ID");
        public final static Property Time_out_value = new Property(14, Long.class, "time_out_value", false, "TIME_OUT_VALUE");
        public final static Property Upload_flag = new Property(15, int.class, "upload_flag", false, "UPLOAD_FLAG");
        /**
         * The boolean is stored in an INTEGER column as 1 or 0.
         */
        public final static Property Sync_flag = new Property(16, boolean.class, "sync_flag", false, "SYNC_FLAG");
    }


    public SafetyCheckRecordDao(DaoConfig config) {
        super(config);
    }

    public SafetyCheckRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, creating an existing table is a no-op instead of an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SAFETY_CHECK_RECORD\" (" + //
                "\"UUID\" TEXT PRIMARY KEY NOT NULL ," + // 0: uuid
                "\"ATTACHMENT_MD5S\" TEXT," + // 1: attachment_md5s
                "\"DESC\" TEXT," + // 2: desc
                "\"CHECK_AT\" INTEGER NOT NULL ," + // 3: check_at
                "\"CHECK_START_TIME\" INTEGER," + // 4: check_start_time
                "\"CHECK_END_TIME\" INTEGER," + // 5: check_end_time
                "\"CHECKER_ID\" INTEGER NOT NULL ," + // 6: checker_id
                "\"CHECK_STATUS\" INTEGER NOT NULL ," + // 7: check_status
                "\"PROJECT_ID\" INTEGER NOT NULL ," + // 8: project_id
                "\"TASK_ID\" INTEGER NOT NULL ," + // 9: task_id
                "\"CLASSIFICATION_ID\" INTEGER NOT NULL ," + // 10: classification_id
                "\"INSPECTION_OBJECT_ID\" INTEGER NOT NULL ," + // 11: inspection_object_id
                "\"INSPECTION_OBJECT_NAME\" TEXT," + // 12: inspection_object_name
                "\"EXEC_TASK_ID\" INTEGER," + // 13: exec_task_id
                "\"TIME_OUT_VALUE\" INTEGER," + // 14: time_out_value
                "\"UPLOAD_FLAG\" INTEGER NOT NULL ," + // 15: upload_flag
                "\"SYNC_FLAG\" INTEGER NOT NULL);"); // 16: sync_flag
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SAFETY_CHECK_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SafetyCheckRecord entity) {
        // Statements are reused. Clearing removes the last entity's values, so each nullable field
        // skipped below is written as NULL.
        stmt.clearBindings();
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(1, uuid);
        }
        String attachment_md5s = entity.getAttachment_md5s();
        if (attachment_md5s != null) {
            stmt.bindString(2, attachment_md5s);
        }
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(3, desc);
        }
        // Primitive getters cannot return null, so NOT NULL columns are bound unconditionally;
        // whatever value the field holds, 0 included, is stored.
        stmt.bindLong(4, entity.getCheck_at());
        Long check_start_time = entity.getCheck_start_time();
        if (check_start_time != null) {
            stmt.bindLong(5, check_start_time);
        }
        Long check_end_time = entity.getCheck_end_time();
        if (check_end_time != null) {
            stmt.bindLong(6, check_end_time);
        }
        stmt.bindLong(7, entity.getChecker_id());
        // check_status is an int widened to long for binding. readEntity reads it back with
        // getInt.
        stmt.bindLong(8, entity.getCheck_status());
        stmt.bindLong(9, entity.getProject_id());
        stmt.bindLong(10, entity.getTask_id());
        stmt.bindLong(11, entity.getClassification_id());
        stmt.bindLong(12, entity.getInspection_object_id());
        // Nullable fields are bound only when present, at the Property ordinal plus one;
        // inspection_object_name is ordinal 12, index 13.
        String inspection_object_name = entity.getInspection_object_name();
        if (inspection_object_name != null) {
            stmt.bindString(13, inspection_object_name);
        }
        Long exec_task_id = entity.getExec_task_id();
        if (exec_task_id != null) {
            stmt.bindLong(14, exec_task_id);
        }
        Long time_out_value = entity.getTime_out_value();
        if (time_out_value != null) {
            stmt.bindLong(15, time_out_value);
        }
        stmt.bindLong(16, entity.getUpload_flag());
        // Booleans go in as integers: true binds 1 and false binds 0.
        stmt.bindLong(17, entity.getSync_flag() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SafetyCheckRecord entity) {
        // Same binding sequence for Android's SQLiteStatement; the two overloads must stay
        // identical.
        stmt.clearBindings();
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(1, uuid);
        }
        String attachment_md5s = entity.getAttachment_md5s();
        if (attachment_md5s != null) {
            stmt.bindString(2, attachment_md5s);
        }
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(3, desc);
        }
        stmt.bindLong(4, entity.getCheck_at());
        Long check_start_time = entity.getCheck_start_time();
        if (check_start_time != null) {
            stmt.bindLong(5, check_start_time);
        }
        Long check_end_time = entity.getCheck_end_time();
        if (check_end_time != null) {
            stmt.bindLong(6, check_end_time);
        }
        stmt.bindLong(7, entity.getChecker_id());
        stmt.bindLong(8, entity.getCheck_status());
        stmt.bindLong(9, entity.getProject_id());
        stmt.bindLong(10, entity.getTask_id());
        stmt.bindLong(11, entity.getClassification_id());
        stmt.bindLong(12, entity.getInspection_object_id());
        String inspection_object_name = entity.getInspection_object_name();
        if (inspection_object_name != null) {
            stmt.bindString(13, inspection_object_name);
        }
        Long exec_task_id = entity.getExec_task_id();
        if (exec_task_id != null) {
            stmt.bindLong(14, exec_task_id);
        }
        Long time_out_value = entity.getTime_out_value();
        if (time_out_value != null) {
            stmt.bindLong(15, time_out_value);
        }
        stmt.bindLong(16, entity.getUpload_flag());
        stmt.bindLong(17, entity.getSync_flag() ? 1L: 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // No isNull check, because the column is declared NOT NULL and so holds a value in every
        // row of this table.
        return cursor.getString(offset + 0);
    }    

    @Override
    public SafetyCheckRecord readEntity(Cursor cursor, int offset) {
        // Columns are read from offset onward in constructor order. Nullable columns are checked
        // with isNull, while NOT NULL ones are read directly into primitive arguments.
        SafetyCheckRecord entity = new SafetyCheckRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uuid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // attachment_md5s
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // desc
            cursor.getLong(offset + 3), // check_at
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // check_start_time
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // check_end_time
            cursor.getLong(offset + 6), // checker_id
            cursor.getInt(offset + 7), // check_status
            cursor.getLong(offset + 8), // project_id
            cursor.getLong(offset + 9), // task_id
            cursor.getLong(offset + 10), // classification_id
            cursor.getLong(offset + 11), // inspection_object_id
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // inspection_object_name
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // exec_task_id
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // time_out_value
            cursor.getInt(offset + 15), // upload_flag
            cursor.getShort(offset + 16) != 0 // sync_flag
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SafetyCheckRecord entity, int offset) {
        // Overwrites every field of an existing instance, nulls included, so the object mirrors
        // the row exactly.
        entity.setUuid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAttachment_md5s(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDesc(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // NOT NULL columns go straight into primitive setters with no null check.
        entity.setCheck_at(cursor.getLong(offset + 3));
        entity.setCheck_start_time(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setCheck_end_time(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setChecker_id(cursor.getLong(offset + 6));
        entity.setCheck_status(cursor.getInt(offset + 7));
        entity.setProject_id(cursor.getLong(offset + 8));
        entity.setTask_id(cursor.getLong(offset + 9));
        entity.setClassification_id(cursor.getLong(offset + 10));
        entity.setInspection_object_id(cursor.getLong(offset + 11));
        entity.setInspection_object_name(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setExec_task_id(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setTime_out_value(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setUpload_flag(cursor.getInt(offset + 15));
        // Any nonzero stored value reads as true: 1 gives true and 0 gives false.
        entity.setSync_flag(cursor.getShort(offset + 16) != 0);
     }

    @Override
    protected final String updateKeyAfterInsert(SafetyCheckRecord entity, long rowId) {
        // rowId is ignored. The key is the uuid already in the entity, not the rowid, so it is
        // returned unchanged.
        return entity.getUuid();
    }

    @Override
    public String getKey(SafetyCheckRecord entity) {
        if(entity != null) {
            return entity.getUuid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SafetyCheckRecord entity) {
        // Since the caller supplies the uuid, an entity usually has its key before its first
        // insert; this is false only while uuid is null.
        return entity.getUuid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
