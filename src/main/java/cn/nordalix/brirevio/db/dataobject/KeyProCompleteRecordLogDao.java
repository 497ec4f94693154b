/*
 * Maps KeyProCompleteRecordLog objects to the KEY_PRO_COMPLETE_RECORD_LOG table for greenDAO's
 * AbstractDao and resolves a parent-to-children relation within that same table. The key is a
 * caller-supplied String in the UUID column, so an insert never derives it from the SQLite rowid.
 * Columns 1 to 15 are nullable and are stored as SQL NULL when null. upload_flag and sync_flag are
 * primitives bound every time, with sync_flag stored as 1 or 0. Rows whose PARENT_UUID equals a
 * given uuid come from one lazily built, cached query that each thread fills in with its own
 * parameter.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProCompleteRecordLog;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "KEY_PRO_COMPLETE_RECORD_LOG".
 */
public class KeyProCompleteRecordLogDao extends AbstractDao<KeyProCompleteRecordLog, String> {

    public static final String TABLENAME = "KEY_PRO_COMPLETE_RECORD_LOG";

    /**
     * Properties of entity KeyProCompleteRecordLog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * UUID is both the primary key and the SQL column name; ordinals 0 to 17 fix the cursor
         * offset and, plus one, the bind index, so Sync_flag at 17 binds to 18.
         */
        public final static Property Uuid = new Property(0, String.class, "uuid", true, "UUID");
        public final static Property Parent_uuid = new Property(1, String.class, "parent_uuid", false, "PARENT_UUID");
        public final static Property Project_id = new Property(2, Long.class, "project_id", false, "PROJECT_ID");
        public final static Property Big_task_id = new Property(3, Long.class, "big_task_id", false, "BIG_TASK_ID");
        public final static Property Task_id = new Property(4, Long.class, "task_id", false, "TASK_ID");
        public final static Property Category_key = new Property(5, String.class, "category_key", false, "CATEGORY_KEY");
        public final static Property Check_item_code = new Property(6, String.class, "check_item_code", false, "CHECK_ITEM_CODE");
        /**
         * role_type is a nullable Integer kept in an INTEGER column, bound through bindLong and
         * read back with getInt.
         */
        public final static Property Role_type = new Property(7, Integer.class, "role_type", false, "ROLE_TYPE");
        public final static Property Sender_id = new Property(8, Long.class, "sender_id", false, "SENDER_ID");
        public final static Property Desc = new Property(9, String.class, "desc", false, "DESC");
        public final static Property Attachment_md5_list = new Property(10, String.class, "attachment_md5_list", false, "ATTACHMENT_MD5_LIST");
        public final static Property Photo_info = new Property(11, String.class, "photo_info", false, "PHOTO_INFO");
        public final static Property Client_create_at = new Property(12, Long.class, "client_create_at", false, "CLIENT_CREATE_AT");
        public final static Property Create_at = new Property(13, Long.class, "create_at", false, "CREATE_AT");
        public final static Property Update_at = new Property(14, Long.class, "update_at", false, "UPDATE_AT");
        public final static Property Delete_at = new Property(15, Long.class, "delete_at", false, "DELETE_AT");
        /**
         * Primitive int and boolean, matching the two NOT NULL columns at the end of the schema.
         */
        public final static Property Upload_flag = new Property(16, int.class, "upload_flag", false, "UPLOAD_FLAG");
        public final static Property Sync_flag = new Property(17, boolean.class, "sync_flag", false, "SYNC_FLAG");
    }

    /**
     * Null until _queryKeyProCompleteRecord_CompleteRecordList first runs, then reused by every
     * later call; it is assigned only inside synchronized(this).
     */
    private Query<KeyProCompleteRecordLog> keyProCompleteRecord_CompleteRecordListQuery;

    public KeyProCompleteRecordLogDao(DaoConfig config) {
        super(config);
    }

    public KeyProCompleteRecordLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // UUID is TEXT PRIMARY KEY NOT NULL rather than a rowid alias, so SQLite never fills it in
        // and an insert without a uuid is rejected.
        db.execSQL("CREATE TABLE " + constraint + "\"KEY_PRO_COMPLETE_RECORD_LOG\" (" + //
                "\"UUID\" TEXT PRIMARY KEY NOT NULL ," + // 0: uuid
                "\"PARENT_UUID\" TEXT," + // 1: parent_uuid
                "\"PROJECT_ID\" INTEGER," + // 2: project_id
                "\"BIG_TASK_ID\" INTEGER," + // 3: big_task_id
                "\"TASK_ID\" INTEGER," + // 4: task_id
                "\"CATEGORY_KEY\" TEXT," + // 5: category_key
                "\"CHECK_ITEM_CODE\" TEXT," + // 6: check_item_code
                "\"ROLE_TYPE\" INTEGER," + // 7: role_type
                "\"SENDER_ID\" INTEGER," + // 8: sender_id
                "\"DESC\" TEXT," + // 9: desc
                "\"ATTACHMENT_MD5_LIST\" TEXT," + // 10: attachment_md5_list
                "\"PHOTO_INFO\" TEXT," + // 11: photo_info
                "\"CLIENT_CREATE_AT\" INTEGER," + // 12: client_create_at
                "\"CREATE_AT\" INTEGER," + // 13: create_at
                "\"UPDATE_AT\" INTEGER," + // 14: update_at
                "\"DELETE_AT\" INTEGER," + // 15: delete_at
                "\"UPLOAD_FLAG\" INTEGER NOT NULL ," + // 16: upload_flag
                "\"SYNC_FLAG\" INTEGER NOT NULL);"); // 17: sync_flag
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"KEY_PRO_COMPLETE_RECORD_LOG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, KeyProCompleteRecordLog entity) {
        // greenDAO can reuse a statement across entities, and a null field is left unbound, so
        // only this clear makes it NULL instead of the previous entity's value.
        stmt.clearBindings();
        String uuid = entity.getUuid();
        if (uuid != null) {
            // Bind indexes are 1-based; if uuid is null, index 1 stays NULL after the clear, which
            // the NOT NULL UUID column refuses.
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
        String category_key = entity.getCategory_key();
        if (category_key != null) {
            stmt.bindString(6, category_key);
        }
        String check_item_code = entity.getCheck_item_code();
        if (check_item_code != null) {
            stmt.bindString(7, check_item_code);
        }
        Integer role_type = entity.getRole_type();
        if (role_type != null) {
            // The Integer role_type widens to long for bindLong.
            stmt.bindLong(8, role_type);
        }
        Long sender_id = entity.getSender_id();
        if (sender_id != null) {
            stmt.bindLong(9, sender_id);
        }
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(10, desc);
        }
        String attachment_md5_list = entity.getAttachment_md5_list();
        if (attachment_md5_list != null) {
            stmt.bindString(11, attachment_md5_list);
        }
        String photo_info = entity.getPhoto_info();
        if (photo_info != null) {
            stmt.bindString(12, photo_info);
        }
        Long client_create_at = entity.getClient_create_at();
        if (client_create_at != null) {
            stmt.bindLong(13, client_create_at);
        }
        Long create_at = entity.getCreate_at();
        if (create_at != null) {
            stmt.bindLong(14, create_at);
        }
        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(15, update_at);
        }
        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindLong(16, delete_at);
        }
        // Bound unconditionally, since the primitive cannot be null and the column is NOT NULL.
        stmt.bindLong(17, entity.getUpload_flag());
        // SQLite has no boolean type, so sync_flag is stored as 1 for true and 0 for false;
        // readEntity turns any nonzero value back into true.
        stmt.bindLong(18, entity.getSync_flag() ? 1L: 0L);
    }

    /**
     * Same bindings for the platform SQLiteStatement; a column change must go into both overloads,
     * since AbstractDao picks one or the other depending on the database in use.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, KeyProCompleteRecordLog entity) {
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
        String category_key = entity.getCategory_key();
        if (category_key != null) {
            stmt.bindString(6, category_key);
        }
        String check_item_code = entity.getCheck_item_code();
        if (check_item_code != null) {
            stmt.bindString(7, check_item_code);
        }
        Integer role_type = entity.getRole_type();
        if (role_type != null) {
            stmt.bindLong(8, role_type);
        }
        Long sender_id = entity.getSender_id();
        if (sender_id != null) {
            stmt.bindLong(9, sender_id);
        }
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(10, desc);
        }
        String attachment_md5_list = entity.getAttachment_md5_list();
        if (attachment_md5_list != null) {
            stmt.bindString(11, attachment_md5_list);
        }
        String photo_info = entity.getPhoto_info();
        if (photo_info != null) {
            stmt.bindString(12, photo_info);
        }
        Long client_create_at = entity.getClient_create_at();
        if (client_create_at != null) {
            stmt.bindLong(13, client_create_at);
        }
        Long create_at = entity.getCreate_at();
        if (create_at != null) {
            stmt.bindLong(14, create_at);
        }
        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(15, update_at);
        }
        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindLong(16, delete_at);
        }
        stmt.bindLong(17, entity.getUpload_flag());
        stmt.bindLong(18, entity.getSync_flag() ? 1L: 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the uuid key at offset+0 with no null check, the UUID column being NOT NULL.
        return cursor.getString(offset + 0);
    }    

    @Override
    public KeyProCompleteRecordLog readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order offset+0 to offset+17; columns 0 to 15 are
        // null-checked so NULL reads as null, upload_flag is read as an int and sync_flag is
        // decoded from its 1 or 0.
        KeyProCompleteRecordLog entity = new KeyProCompleteRecordLog( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uuid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // parent_uuid
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // project_id
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // big_task_id
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // task_id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // category_key
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // check_item_code
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // role_type
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // sender_id
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // desc
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // attachment_md5_list
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // photo_info
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // client_create_at
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // create_at
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // update_at
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // delete_at
            cursor.getInt(offset + 16), // upload_flag
            cursor.getShort(offset + 17) != 0 // sync_flag
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, KeyProCompleteRecordLog entity, int offset) {
        // Refills an existing instance in place using the same layout as the constructor path.
        entity.setUuid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setParent_uuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProject_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setBig_task_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setTask_id(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setCategory_key(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCheck_item_code(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRole_type(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setSender_id(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setDesc(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAttachment_md5_list(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPhoto_info(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setClient_create_at(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setCreate_at(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setUpdate_at(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setDelete_at(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setUpload_flag(cursor.getInt(offset + 16));
        // getShort(...) != 0 decodes what bindValues stored: 1 gives true, 0 gives false.
        entity.setSync_flag(cursor.getShort(offset + 17) != 0);
     }

    @Override
    protected final String updateKeyAfterInsert(KeyProCompleteRecordLog entity, long rowId) {
        // The key is the entity's own uuid, so rowId is ignored and nothing is written back;
        // inserting uuid "a1" returns "a1" whatever rowid SQLite used.
        return entity.getUuid();
    }

    @Override
    public String getKey(KeyProCompleteRecordLog entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getUuid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(KeyProCompleteRecordLog entity) {
        // Expects a non-null entity; true once a uuid is set, which for this table the caller must
        // do before insert.
        return entity.getUuid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "CompleteRecordList" to-many relationship. */
    public List<KeyProCompleteRecordLog> _queryKeyProCompleteRecord_CompleteRecordList(String parent_uuid) {
        // Locking on the DAO keeps two threads from building the query at once; only construction
        // is guarded, and later calls pass straight through.
        synchronized (this) {
            if (keyProCompleteRecord_CompleteRecordListQuery == null) {
                QueryBuilder<KeyProCompleteRecordLog> queryBuilder = queryBuilder();
                // eq(null) only creates a PARENT_UUID = ? condition; its value is replaced on each
                // call by setParameter(0, ...).
                queryBuilder.where(Properties.Parent_uuid.eq(null));
                keyProCompleteRecord_CompleteRecordListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns this thread's copy of the cached query, so setting its
        // parameter cannot change the value another thread is using.
        Query<KeyProCompleteRecordLog> query = keyProCompleteRecord_CompleteRecordListQuery.forCurrentThread();
        // Index 0 is the single placeholder from the eq condition; passing "p1" lists every row
        // whose PARENT_UUID is "p1", or an empty list when none match.
        query.setParameter(0, parent_uuid);
        return query.list();
    }

}
