/*
 * Persists KeyProWorkTaskLog records in KEY_PRO_WORK_TASK_LOG through greenDAO's AbstractDao,
 * keyed by the String UUID in the first column, and adds a lookup of the logs that share one
 * PARENT_UUID. Schema creation and dropping, the two bindValues overloads and both readEntity
 * methods follow the ordinal order in Properties, so all of them must change together when columns
 * change. Nullable fields are bound only when non-null and read behind an isNull guard, while
 * upload_flag and sync_flag are primitives kept in NOT NULL columns.
 * _queryKeyProWorkTask_WorkTaskLogs builds its query once, caches it in a field, and on each call
 * binds the requested parent uuid before listing matches.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProWorkTaskLog;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "KEY_PRO_WORK_TASK_LOG".
 */
public class KeyProWorkTaskLogDao extends AbstractDao<KeyProWorkTaskLog, String> {

    /**
     * createTable and dropTable spell out the same name as a literal, so change all three
     * together.
     */
    public static final String TABLENAME = "KEY_PRO_WORK_TASK_LOG";

    /**
     * Properties of entity KeyProWorkTaskLog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Uuid has ordinal 0 and is the only key, so it is bound at slot 1 and read from offset +
         * 0.
         */
        public final static Property Uuid = new Property(0, String.class, "uuid", true, "UUID");
        /**
         * Parent_uuid is the column the relationship lookup filters on; it is a nullable TEXT
         * value.
         */
        public final static Property Parent_uuid = new Property(1, String.class, "parent_uuid", false, "PARENT_UUID");
        public final static Property Project_id = new Property(2, Long.class, "project_id", false, "PROJECT_ID");
        public final static Property Big_task_id = new Property(3, Long.class, "big_task_id", false, "BIG_TASK_ID");
        public final static Property Task_id = new Property(4, Long.class, "task_id", false, "TASK_ID");
        public final static Property Sender_id = new Property(5, Long.class, "sender_id", false, "SENDER_ID");
        public final static Property Desc = new Property(6, String.class, "desc", false, "DESC");
        /**
         * attachment_md5_list and photo_info are each stored as one TEXT value; this DAO binds and
         * reads them unchanged without parsing.
         */
        public final static Property Attachment_md5_list = new Property(7, String.class, "attachment_md5_list", false, "ATTACHMENT_MD5_LIST");
        public final static Property Photo_info = new Property(8, String.class, "photo_info", false, "PHOTO_INFO");
        public final static Property Status = new Property(9, Integer.class, "status", false, "STATUS");
        public final static Property Client_create_at = new Property(10, Long.class, "client_create_at", false, "CLIENT_CREATE_AT");
        public final static Property Create_at = new Property(11, Long.class, "create_at", false, "CREATE_AT");
        public final static Property Update_at = new Property(12, Long.class, "update_at", false, "UPDATE_AT");
        public final static Property Delete_at = new Property(13, Long.class, "delete_at", false, "DELETE_AT");
        /**
         * Primitive int and boolean fields, never null, matching their NOT NULL columns; the
         * boolean is stored as 1 or 0.
         */
        public final static Property Upload_flag = new Property(14, int.class, "upload_flag", false, "UPLOAD_FLAG");
        public final static Property Sync_flag = new Property(15, boolean.class, "sync_flag", false, "SYNC_FLAG");
    }

    /**
     * Cached query for logs by parent uuid: null until the first call of
     * _queryKeyProWorkTask_WorkTaskLogs, then reused by later calls.
     */
    private Query<KeyProWorkTaskLog> keyProWorkTask_WorkTaskLogsQuery;

    public KeyProWorkTaskLogDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session goes only to the base class; unlike KeyProWorkTaskDao no session field is kept
     * and attachEntity is not overridden.
     */
    public KeyProWorkTaskLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists makes the statement CREATE TABLE IF NOT EXISTS so an existing table is kept
        // without error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // UUID is TEXT PRIMARY KEY NOT NULL, so a log with a null uuid cannot be inserted and a
        // plain insert of an existing uuid violates the key; PARENT_UUID has no constraint and may
        // be NULL or repeat.
        db.execSQL("CREATE TABLE " + constraint + "\"KEY_PRO_WORK_TASK_LOG\" (" + //
                "\"UUID\" TEXT PRIMARY KEY NOT NULL ," + // 0: uuid
                "\"PARENT_UUID\" TEXT," + // 1: parent_uuid
                "\"PROJECT_ID\" INTEGER," + // 2: project_id
                "\"BIG_TASK_ID\" INTEGER," + // 3: big_task_id
                "\"TASK_ID\" INTEGER," + // 4: task_id
                "\"SENDER_ID\" INTEGER," + // 5: sender_id
                "\"DESC\" TEXT," + // 6: desc
                "\"ATTACHMENT_MD5_LIST\" TEXT," + // 7: attachment_md5_list
                "\"PHOTO_INFO\" TEXT," + // 8: photo_info
                "\"STATUS\" INTEGER," + // 9: status
                "\"CLIENT_CREATE_AT\" INTEGER," + // 10: client_create_at
                "\"CREATE_AT\" INTEGER," + // 11: create_at
                "\"UPDATE_AT\" INTEGER," + // 12: update_at
                "\"DELETE_AT\" INTEGER," + // 13: delete_at
                "\"UPLOAD_FLAG\" INTEGER NOT NULL ," + // 14: upload_flag
                "\"SYNC_FLAG\" INTEGER NOT NULL);"); // 15: sync_flag
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS is included only when ifExists is true, letting callers drop a table that may
        // be missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"KEY_PRO_WORK_TASK_LOG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, KeyProWorkTaskLog entity) {
        // Old bindings are cleared because the statement is reused; a null field is skipped and so
        // stored as NULL. Slots are ordinal plus one: uuid at 1, parent_uuid at 2, photo_info at
        // 9.
        stmt.clearBindings();
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(1, uuid);
        }
        String parent_uuid = entity.getParent_uuid();
        if (parent_uuid != null) {
            stmt.bindString(2, parent_uuid);
        }
        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(3, project_id);
        }
        Long big_task_id = entity.getBig_task_id();
        if (big_task_id != null) {
            stmt.bindLong(4, big_task_id);
        }
        Long task_id = entity.getTask_id();
        if (task_id != null) {
            stmt.bindLong(5, task_id);
        }
        Long sender_id = entity.getSender_id();
        if (sender_id != null) {
            stmt.bindLong(6, sender_id);
        }
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(7, desc);
        }
        String attachment_md5_list = entity.getAttachment_md5_list();
        if (attachment_md5_list != null) {
            stmt.bindString(8, attachment_md5_list);
        }
        String photo_info = entity.getPhoto_info();
        if (photo_info != null) {
            stmt.bindString(9, photo_info);
        }
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(10, status);
        }
        Long client_create_at = entity.getClient_create_at();
        if (client_create_at != null) {
            stmt.bindLong(11, client_create_at);
        }
        Long create_at = entity.getCreate_at();
        if (create_at != null) {
            stmt.bindLong(12, create_at);
        }
        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(13, update_at);
        }
        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindLong(14, delete_at);
        }
        // Always bound, since the getters return primitives and the columns reject NULL; sync_flag
        // becomes 1 for true and 0 for false in slot 16.
        stmt.bindLong(15, entity.getUpload_flag());
        stmt.bindLong(16, entity.getSync_flag() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, KeyProWorkTaskLog entity) {
        // Same bindings as the DatabaseStatement overload, for Android's SQLiteStatement; both
        // must change together.
        stmt.clearBindings();
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(1, uuid);
        }
        String parent_uuid = entity.getParent_uuid();
        if (parent_uuid != null) {
            stmt.bindString(2, parent_uuid);
        }
        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(3, project_id);
        }
        Long big_task_id = entity.getBig_task_id();
        if (big_task_id != null) {
            stmt.bindLong(4, big_task_id);
        }
        Long task_id = entity.getTask_id();
        if (task_id != null) {
            stmt.bindLong(5, task_id);
        }
        Long sender_id = entity.getSender_id();
        if (sender_id != null) {
            stmt.bindLong(6, sender_id);
        }
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(7, desc);
        }
        String attachment_md5_list = entity.getAttachment_md5_list();
        if (attachment_md5_list != null) {
            stmt.bindString(8, attachment_md5_list);
        }
        String photo_info = entity.getPhoto_info();
        if (photo_info != null) {
            stmt.bindString(9, photo_info);
        }
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(10, status);
        }
        Long client_create_at = entity.getClient_create_at();
        if (client_create_at != null) {
            stmt.bindLong(11, client_create_at);
        }
        Long create_at = entity.getCreate_at();
        if (create_at != null) {
            stmt.bindLong(12, create_at);
        }
        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(13, update_at);
        }
        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindLong(14, delete_at);
        }
        stmt.bindLong(15, entity.getUpload_flag());
        stmt.bindLong(16, entity.getSync_flag() ? 1L: 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column, so it is read at offset + 0 without an isNull check because
        // UUID is NOT NULL.
        return cursor.getString(offset + 0);
    }    

    @Override
    public KeyProWorkTaskLog readEntity(Cursor cursor, int offset) {
        // Columns are read at offset + ordinal with isNull checks so NULL stays null instead of
        // becoming 0 or an empty value; the constructor's argument order must match Properties.
        KeyProWorkTaskLog entity = new KeyProWorkTaskLog( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uuid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // parent_uuid
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // project_id
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // big_task_id
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // task_id
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // sender_id
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // desc
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // attachment_md5_list
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // photo_info
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // status
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // client_create_at
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // create_at
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // update_at
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // delete_at
            cursor.getInt(offset + 14), // upload_flag
            cursor.getShort(offset + 15) != 0 // sync_flag
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, KeyProWorkTaskLog entity, int offset) {
        // Updates an existing instance in place with the same offsets and null handling as the
        // constructor-based readEntity.
        entity.setUuid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setParent_uuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProject_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setBig_task_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setTask_id(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setSender_id(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setDesc(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAttachment_md5_list(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPhoto_info(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStatus(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setClient_create_at(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setCreate_at(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setUpdate_at(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setDelete_at(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        // No null check for the two NOT NULL columns; getShort(...) != 0 turns a stored 1 into
        // true and 0 into false.
        entity.setUpload_flag(cursor.getInt(offset + 14));
        entity.setSync_flag(cursor.getShort(offset + 15) != 0);
     }

    @Override
    protected final String updateKeyAfterInsert(KeyProWorkTaskLog entity, long rowId) {
        // rowId is ignored because the uuid set by the caller, not the rowid, is the key; a log
        // inserted with uuid "l-9" keeps "l-9".
        return entity.getUuid();
    }

    @Override
    public String getKey(KeyProWorkTaskLog entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getUuid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(KeyProWorkTaskLog entity) {
        // Dereferences entity, so it must not be null; false means the log has no uuid yet.
        return entity.getUuid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true marks log entities as writable by the base class.
        return true;
    }

    /** Internal query to resolve the "WorkTaskLogs" to-many relationship. */
    public List<KeyProWorkTaskLog> _queryKeyProWorkTask_WorkTaskLogs(String parent_uuid) {
        // Locking on the DAO ensures two threads calling this for the first time do not both build
        // and assign the query; later calls find it already set.
        synchronized (this) {
            if (keyProWorkTask_WorkTaskLogsQuery == null) {
                QueryBuilder<KeyProWorkTaskLog> queryBuilder = queryBuilder();
                // The equality condition on Parent_uuid becomes parameter 0 of the built query,
                // which each call sets below.
                queryBuilder.where(Properties.Parent_uuid.eq(null));
                keyProWorkTask_WorkTaskLogsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives a Query bound to the calling thread, so setting its parameter
        // does not disturb callers on other threads sharing the cached query.
        Query<KeyProWorkTaskLog> query = keyProWorkTask_WorkTaskLogsQuery.forCurrentThread();
        // Sets the single condition to the requested parent uuid, e.g. "w-3" selects every log
        // whose PARENT_UUID is "w-3".
        query.setParameter(0, parent_uuid);
        // Runs the query and returns all matching logs as a list, which is empty when no log has
        // that parent uuid.
        return query.list();
    }

}
