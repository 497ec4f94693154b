/*
 * Maps KeyProRecordLog objects to rows of the KEY_PRO_RECORD_LOG SQLite table through greenDAO,
 * using a text UUID as the primary key. createTable and dropTable manage the schema. The
 * bindValues overloads write the sixteen fields into statement slots 1 to 16, and the readEntity
 * methods read them back from cursor columns offset+0 to offset+15. The Properties ordinals, the
 * bind indexes, the cursor offsets and the column order in createTable must all stay in the same
 * order. _queryKeyProRecord_RecordLogs lazily builds one shared query that looks up logs by
 * record_uuid and runs a per-thread copy of it on each call.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProRecordLog;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * The second type argument is the key type, so every key handled here is the String uuid, not a
 * numeric row id.
 */
public class KeyProRecordLogDao extends AbstractDao<KeyProRecordLog, String> {

    /**
     * createTable and dropTable spell out the same name in their SQL rather than using this
     * constant, so a rename must touch all three places.
     */
    public static final String TABLENAME = "KEY_PRO_RECORD_LOG";

    /**
     * Stays null until the first relationship lookup builds it; after that it is reused, and the
     * synchronized block below guards the check-and-build.
     */
    private Query<KeyProRecordLog> keyProRecord_RecordLogsQuery;

    public KeyProRecordLogDao(DaoConfig daoConfig) {
        super(daoConfig);
    }

    public KeyProRecordLogDao(DaoConfig daoConfig, DaoSession daoSession) {
        super(daoConfig, daoSession);
    }

    /**
     * When ifNotExists is true, running this against an existing table does nothing instead of
     * raising an SQL error. Only UUID, UPLOAD_FLAG and SYNC_FLAG are NOT NULL; every other column
     * may hold NULL, which readEntity turns into a Java null.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"KEY_PRO_RECORD_LOG\" (" +
                "\"UUID\" TEXT PRIMARY KEY NOT NULL ," +
                "\"RECORD_UUID\" TEXT," +
                "\"BIG_TASK_ID\" INTEGER," +
                "\"TASK_ID\" INTEGER," +
                "\"TYP\" INTEGER," +
                "\"STATUS\" INTEGER," +
                "\"SENDER_ID\" INTEGER," +
                "\"DESC\" TEXT," +
                "\"ATTACHMENT_MD5_LIST\" TEXT," +
                "\"PHOTO_INFO\" TEXT," +
                "\"CLIENT_CREATE_AT\" INTEGER," +
                "\"CREATE_AT\" INTEGER," +
                "\"UPDATE_AT\" INTEGER," +
                "\"DELETE_AT\" INTEGER," +
                "\"UPLOAD_FLAG\" INTEGER NOT NULL ," +
                "\"SYNC_FLAG\" INTEGER NOT NULL );");
    }

    /**
     * With ifExists false, dropping a table that is not there makes execSQL fail.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"KEY_PRO_RECORD_LOG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, KeyProRecordLog entity) {
        // Null fields are skipped rather than bound. Clearing first lets a skipped slot read as
        // NULL instead of keeping a value bound for an earlier entity on a reused statement.
        stmt.clearBindings();

        String uuid = entity.getUuid();
        if (uuid != null) {
            // If uuid is null, slot 1 stays NULL and the NOT NULL primary key constraint rejects
            // the row.
            stmt.bindString(1, uuid);
        }

        String record_uuid = entity.getRecord_uuid();
        if (record_uuid != null) {
            stmt.bindString(2, record_uuid);
        }

        Long big_task_id = entity.getBig_task_id();
        if (big_task_id != null) {
            stmt.bindLong(3, big_task_id);
        }

        Long task_id = entity.getTask_id();
        if (task_id != null) {
            stmt.bindLong(4, task_id);
        }

        Integer typ = entity.getTyp();
        if (typ != null) {
            // The Integer is unboxed and widened to long because statements only offer bindLong
            // for integer values.
            stmt.bindLong(5, typ);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(6, status);
        }

        Long sender_id = entity.getSender_id();
        if (sender_id != null) {
            stmt.bindLong(7, sender_id);
        }

        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(8, desc);
        }

        String attachment_md5_list = entity.getAttachment_md5_list();
        if (attachment_md5_list != null) {
            stmt.bindString(9, attachment_md5_list);
        }

        String photo_info = entity.getPhoto_info();
        if (photo_info != null) {
            stmt.bindString(10, photo_info);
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
        // upload_flag is a primitive int, so it is always bound and never leaves the NOT NULL
        // column empty.
        stmt.bindLong(15, entity.getUpload_flag());
        // The boolean is stored as 1 or 0. readEntity turns it back with getShort(...) != 0, so a
        // stored 1 reads as true and a stored 0 as false.
        stmt.bindLong(16, entity.getSync_flag() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, KeyProRecordLog entity) {
        // Same binding as the DatabaseStatement overload, but for the raw Android statement type.
        // A field or index change made in one overload must be repeated in the other.
        stmt.clearBindings();

        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(1, uuid);
        }

        String record_uuid = entity.getRecord_uuid();
        if (record_uuid != null) {
            stmt.bindString(2, record_uuid);
        }

        Long big_task_id = entity.getBig_task_id();
        if (big_task_id != null) {
            stmt.bindLong(3, big_task_id);
        }

        Long task_id = entity.getTask_id();
        if (task_id != null) {
            stmt.bindLong(4, task_id);
        }

        Integer typ = entity.getTyp();
        if (typ != null) {
            stmt.bindLong(5, typ);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(6, status);
        }

        Long sender_id = entity.getSender_id();
        if (sender_id != null) {
            stmt.bindLong(7, sender_id);
        }

        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(8, desc);
        }

        String attachment_md5_list = entity.getAttachment_md5_list();
        if (attachment_md5_list != null) {
            stmt.bindString(9, attachment_md5_list);
        }

        String photo_info = entity.getPhoto_info();
        if (photo_info != null) {
            stmt.bindString(10, photo_info);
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
        stmt.bindLong(16, entity.getSync_flag() ? 1L : 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is read from offset+0 because UUID is the first column. A NULL column yields a
        // null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public KeyProRecordLog readEntity(Cursor cursor, int offset) {
        // The offset lets this entity's columns start part-way through a wider row. Each nullable
        // column is checked with isNull first, because getLong or getInt on a NULL column returns
        // 0 rather than null.
        KeyProRecordLog entity = new KeyProRecordLog( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uuid
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // record_uuid
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // big_task_id
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // task_id
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // typ
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // status
                cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // sender_id
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // desc
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // attachment_md5_list
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // photo_info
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
    public void readEntity(Cursor cursor, KeyProRecordLog entity, int offset) {
        // Unlike the constructor form, this overwrites the fields of an existing instance,
        // including its uuid, with the row at the given offset.
        entity.setUuid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setRecord_uuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBig_task_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setTask_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setTyp(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setStatus(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setSender_id(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setDesc(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAttachment_md5_list(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPhoto_info(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setClient_create_at(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setCreate_at(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setUpdate_at(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setDelete_at(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        // upload_flag and sync_flag skip the isNull check because their columns are declared NOT
        // NULL.
        entity.setUpload_flag(cursor.getInt(offset + 14));
        entity.setSync_flag(cursor.getShort(offset + 15) != 0);
    }

    @Override
    protected final String updateKeyAfterInsert(KeyProRecordLog entity, long rowId) {
        // The key is the uuid the entity already holds, so the SQLite rowId is ignored and nothing
        // new is written back into the entity.
        return entity.getUuid();
    }

    @Override
    public String getKey(KeyProRecordLog entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getUuid();
        } else {
            return null;
        }

    }

    @Override
    public boolean hasKey(KeyProRecordLog entity) {
        // An entity counts as keyed only once its uuid is set. An empty string still counts as
        // having a key.
        return entity.getUuid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Internal query to resolve the to-many relationship of KeyProRecord to its logs.
     */
    public List<KeyProRecordLog> _queryKeyProRecord_RecordLogs(String record_uuid) {
        // Locking on the DAO means two threads calling this method at the same time cannot both
        // build and assign the shared query.
        synchronized (this) {
            if (keyProRecord_RecordLogsQuery == null) {
                QueryBuilder<KeyProRecordLog> queryBuilder = queryBuilder();
                // The equality condition on record_uuid becomes query parameter 0, which every
                // call sets below before the query runs.
                queryBuilder.where(Properties.Record_uuid.eq(null));
                keyProRecord_RecordLogsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy of the query. Setting parameter 0 here
        // therefore does not change the value another thread has set on its copy.
        Query<KeyProRecordLog> query = keyProRecord_RecordLogsQuery.forCurrentThread();
        query.setParameter(0, record_uuid);
        // list() loads every matching row at once, for example all logs whose RECORD_UUID equals
        // the given record's uuid.
        return query.list();
    }

    /**
     * Properties of entity KeyProRecordLog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Uuid passes true for the primary key flag, matching the UUID TEXT PRIMARY KEY
         * column.
         */
        public final static Property Uuid = new Property(0, String.class, "uuid", true, "UUID");
        public final static Property Record_uuid = new Property(1, String.class, "record_uuid", false, "RECORD_UUID");
        public final static Property Big_task_id = new Property(2, Long.class, "big_task_id", false, "BIG_TASK_ID");
        public final static Property Task_id = new Property(3, Long.class, "task_id", false, "TASK_ID");
        public final static Property Typ = new Property(4, Integer.class, "typ", false, "TYP");
        public final static Property Status = new Property(5, Integer.class, "status", false, "STATUS");
        public final static Property Sender_id = new Property(6, Long.class, "sender_id", false, "SENDER_ID");
        public final static Property Desc = new Property(7, String.class, "desc", false, "DESC");
        public final static Property Attachment_md5_list = new Property(8, String.class, "attachment_md5_list", false, "ATTACHMENT_MD5_LIST");
        public final static Property Photo_info = new Property(9, String.class, "photo_info", false, "PHOTO_INFO");
        public final static Property Client_create_at = new Property(10, Long.class, "client_create_at", false, "CLIENT_CREATE_AT");
        public final static Property Create_at = new Property(11, Long.class, "create_at", false, "CREATE_AT");
        public final static Property Update_at = new Property(12, Long.class, "update_at", false, "UPDATE_AT");
        public final static Property Delete_at = new Property(13, Long.class, "delete_at", false, "DELETE_AT");
        /**
         * Upload_flag and Sync_flag use primitive classes, matching their NOT NULL columns and
         * their always-bound slots in bindValues.
         */
        public final static Property Upload_flag = new Property(14, int.class, "upload_flag", false, "UPLOAD_FLAG");
        public final static Property Sync_flag = new Property(15, boolean.class, "sync_flag", false, "SYNC_FLAG");
    }

}
