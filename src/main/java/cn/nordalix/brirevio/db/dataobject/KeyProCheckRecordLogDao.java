/*
 * Maps KeyProCheckRecordLog entities to and from the KEY_PRO_CHECK_RECORD_LOG SQLite table through
 * greenDAO's AbstractDao, using the string UUID as the key. createTable and dropTable manage the
 * schema. The two bindValues overloads write an entity's fields into the 19 statement parameters,
 * and the readEntity overloads and readKey read them back from a cursor starting at a given
 * offset. Column positions are shared by four places: the Properties ordinals, the CREATE TABLE
 * column order, the 1-based bind indices (ordinal + 1) and the cursor offsets (offset + ordinal).
 * Adding, removing or reordering a column means changing all four together.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProCheckRecordLog;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "KEY_PRO_CHECK_RECORD_LOG".
*/
public class KeyProCheckRecordLogDao extends AbstractDao<KeyProCheckRecordLog, String> {

    /**
     * The same name is hard-coded as a quoted literal in createTable and dropTable, so renaming
     * the table means editing those strings as well.
     */
    public static final String TABLENAME = "KEY_PRO_CHECK_RECORD_LOG";

    /**
     * Properties of entity KeyProCheckRecordLog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its column position, 0 to 18, and the fourth marks the
         * primary key; id is an ordinary nullable column here, not the key.
         */
        public final static Property Id = new Property(0, Long.class, "id", false, "ID");
        /**
         * This is the only property flagged as primary key, which matches the TEXT PRIMARY KEY NOT
         * NULL column and the String key type of this DAO.
         */
        public final static Property Uuid = new Property(1, String.class, "uuid", true, "UUID");
        public final static Property Project_id = new Property(2, Long.class, "project_id", false, "PROJECT_ID");
        public final static Property Big_task_id = new Property(3, Long.class, "big_task_id", false, "BIG_TASK_ID");
        public final static Property Task_id = new Property(4, Long.class, "task_id", false, "TASK_ID");
        public final static Property Check_times = new Property(5, Integer.class, "check_times", false, "CHECK_TIMES");
        public final static Property Role_type = new Property(6, Integer.class, "role_type", false, "ROLE_TYPE");
        public final static Property Sender_id = new Property(7, Long.class, "sender_id", false, "SENDER_ID");
        public final static Property Log_type = new Property(8, Integer.class, "log_type", false, "LOG_TYPE");
        public final static Property Check_result = new Property(9, Integer.class, "check_result", false, "CHECK_RESULT");
        public final static Property Desc = new Property(10, String.class, "desc", false, "DESC");
        public final static Property Attachment_md5_list = new Property(11, String.class, "attachment_md5_list", false, "ATTACHMENT_MD5_LIST");
        public final static Property Photo_info = new Property(12, String.class, "photo_info", false, "PHOTO_INFO");
        public final static Property Client_create_at = new Property(13, Long.class, "client_create_at", false, "CLIENT_CREATE_AT");
        public final static Property Create_at = new Property(14, Long.class, "create_at", false, "CREATE_AT");
        public final static Property Update_at = new Property(15, Long.class, "update_at", false, "UPDATE_AT");
        public final static Property Delete_at = new Property(16, Long.class, "delete_at", false, "DELETE_AT");
        /**
         * Primitive types mark columns that are never null; they are created NOT NULL, bound
         * without a null check and read without an isNull test.
         */
        public final static Property Upload_flag = new Property(17, int.class, "upload_flag", false, "UPLOAD_FLAG");
        /**
         * A boolean is stored as INTEGER, written as 1 or 0 and read back as nonzero or zero.
         */
        public final static Property Sync_flag = new Property(18, boolean.class, "sync_flag", false, "SYNC_FLAG");
    }


    public KeyProCheckRecordLogDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session along to AbstractDao together with the table configuration.
     */
    public KeyProCheckRecordLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, repeated calls leave an existing table alone instead of failing
        // with a "table already exists" error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The order of this column list fixes the positions used by every bind index and cursor
        // offset below.
        db.execSQL("CREATE TABLE " + constraint + "\"KEY_PRO_CHECK_RECORD_LOG\" (" + //
                "\"ID\" INTEGER," + // 0: id
                "\"UUID\" TEXT PRIMARY KEY NOT NULL ," + // 1: uuid
                "\"PROJECT_ID\" INTEGER," + // 2: project_id
                "\"BIG_TASK_ID\" INTEGER," + // 3: big_task_id
                "\"TASK_ID\" INTEGER," + // 4: task_id
                "\"CHECK_TIMES\" INTEGER," + // 5: check_times
                "\"ROLE_TYPE\" INTEGER," + // 6: role_type
                "\"SENDER_ID\" INTEGER," + // 7: sender_id
                "\"LOG_TYPE\" INTEGER," + // 8: log_type
                "\"CHECK_RESULT\" INTEGER," + // 9: check_result
                "\"DESC\" TEXT," + // 10: desc
                "\"ATTACHMENT_MD5_LIST\" TEXT," + // 11: attachment_md5_list
                "\"PHOTO_INFO\" TEXT," + // 12: photo_info
                "\"CLIENT_CREATE_AT\" INTEGER," + // 13: client_create_at
                "\"CREATE_AT\" INTEGER," + // 14: create_at
                "\"UPDATE_AT\" INTEGER," + // 15: update_at
                "\"DELETE_AT\" INTEGER," + // 16: delete_at
                "\"UPLOAD_FLAG\" INTEGER NOT NULL ," + // 17: upload_flag
                "\"SYNC_FLAG\" INTEGER NOT NULL );"); // 18: sync_flag
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, SQLite raises an error when the table is missing, so ifExists=true
        // makes the drop tolerant of a fresh database.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"KEY_PRO_CHECK_RECORD_LOG\"";
        db.execSQL(sql);
    }

    /**
     * This overload uses greenDAO's Database abstraction and the one below uses Android's
     * SQLiteStatement; both must bind the same values in the same order.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, KeyProCheckRecordLog entity) {
        // A null field skips its bind, so clearing is what leaves that parameter NULL; without it
        // a reused statement would keep the previous entity's value, e.g. entity A with desc "x"
        // followed by entity B with desc null would store "x" for B.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // SQLite parameters are 1-based, so each bind index is the property ordinal plus one:
            // id, ordinal 0, goes to parameter 1.
            stmt.bindLong(1, id);
        }
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            // If uuid is null, parameter 2 stays NULL and the NOT NULL primary-key constraint
            // rejects the row.
            stmt.bindString(2, uuid);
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
 
        Integer check_times = entity.getCheck_times();
        if (check_times != null) {
            // Integer fields unbox and widen to long, because SQLite integer binding has only a
            // long form.
            stmt.bindLong(6, check_times);
        }
 
        Integer role_type = entity.getRole_type();
        if (role_type != null) {
            stmt.bindLong(7, role_type);
        }
 
        Long sender_id = entity.getSender_id();
        if (sender_id != null) {
            stmt.bindLong(8, sender_id);
        }
 
        Integer log_type = entity.getLog_type();
        if (log_type != null) {
            stmt.bindLong(9, log_type);
        }
 
        Integer check_result = entity.getCheck_result();
        if (check_result != null) {
            stmt.bindLong(10, check_result);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(11, desc);
        }
 
        String attachment_md5_list = entity.getAttachment_md5_list();
        if (attachment_md5_list != null) {
            stmt.bindString(12, attachment_md5_list);
        }
 
        String photo_info = entity.getPhoto_info();
        if (photo_info != null) {
            stmt.bindString(13, photo_info);
        }
 
        Long client_create_at = entity.getClient_create_at();
        if (client_create_at != null) {
            stmt.bindLong(14, client_create_at);
        }
 
        Long create_at = entity.getCreate_at();
        if (create_at != null) {
            stmt.bindLong(15, create_at);
        }
 
        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(16, update_at);
        }
 
        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindLong(17, delete_at);
        }
        // upload_flag is a primitive int, so it is always bound and is never NULL.
        stmt.bindLong(18, entity.getUpload_flag());
        // The boolean becomes 1L or 0L, since SQLite has no boolean type.
        stmt.bindLong(19, entity.getSync_flag() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, KeyProCheckRecordLog entity) {
        // Clears old bindings for the same reason as the overload above, so that skipped null
        // fields stay NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(2, uuid);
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
 
        Integer check_times = entity.getCheck_times();
        if (check_times != null) {
            stmt.bindLong(6, check_times);
        }
 
        Integer role_type = entity.getRole_type();
        if (role_type != null) {
            stmt.bindLong(7, role_type);
        }
 
        Long sender_id = entity.getSender_id();
        if (sender_id != null) {
            stmt.bindLong(8, sender_id);
        }
 
        Integer log_type = entity.getLog_type();
        if (log_type != null) {
            stmt.bindLong(9, log_type);
        }
 
        Integer check_result = entity.getCheck_result();
        if (check_result != null) {
            stmt.bindLong(10, check_result);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(11, desc);
        }
 
        String attachment_md5_list = entity.getAttachment_md5_list();
        if (attachment_md5_list != null) {
            stmt.bindString(12, attachment_md5_list);
        }
 
        String photo_info = entity.getPhoto_info();
        if (photo_info != null) {
            stmt.bindString(13, photo_info);
        }
 
        Long client_create_at = entity.getClient_create_at();
        if (client_create_at != null) {
            stmt.bindLong(14, client_create_at);
        }
 
        Long create_at = entity.getCreate_at();
        if (create_at != null) {
            stmt.bindLong(15, create_at);
        }
 
        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(16, update_at);
        }
 
        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindLong(17, delete_at);
        }
        stmt.bindLong(18, entity.getUpload_flag());
        stmt.bindLong(19, entity.getSync_flag() ? 1L: 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns start, and uuid is second among
        // them: with offset 0 the key comes from column 1, and with offset 19 (columns after
        // another 19-column entity) from column 20.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }    

    /** @inheritdoc */
    @Override
    public KeyProCheckRecordLog readEntity(Cursor cursor, int offset) {
        // Arguments must follow the entity constructor's parameter order. Each nullable column is
        // tested with isNull first so that SQL NULL stays null instead of being read as a number
        // or string.
        KeyProCheckRecordLog entity = new KeyProCheckRecordLog( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uuid
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // project_id
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // big_task_id
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // task_id
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // check_times
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // role_type
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // sender_id
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // log_type
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // check_result
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // desc
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // attachment_md5_list
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // photo_info
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // client_create_at
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // create_at
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // update_at
            cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16), // delete_at
            cursor.getInt(offset + 17), // upload_flag
            cursor.getShort(offset + 18) != 0 // sync_flag
        );
        // Returns a new instance; the overload below instead overwrites the fields of an existing
        // one.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, KeyProCheckRecordLog entity, int offset) {
        // Uses the same column mapping as the constructor-based readEntity, applied through
        // setters, so both overloads must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProject_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setBig_task_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setTask_id(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setCheck_times(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setRole_type(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setSender_id(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setLog_type(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setCheck_result(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setDesc(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAttachment_md5_list(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPhoto_info(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setClient_create_at(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setCreate_at(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setUpdate_at(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setDelete_at(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        // No isNull check is needed because UPLOAD_FLAG is NOT NULL.
        entity.setUpload_flag(cursor.getInt(offset + 17));
        // Any nonzero stored value reads as true, so only 0 yields false.
        entity.setSync_flag(cursor.getShort(offset + 18) != 0);
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(KeyProCheckRecordLog entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getUuid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */    
    @Override
    public boolean hasKey(KeyProCheckRecordLog entity) {
        // True only when a uuid is set, because that string is the row's primary key.
        return entity.getUuid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true means existing rows may be updated in place, matched by their uuid key.
        return true;
    }
    
    @Override
    protected final String updateKeyAfterInsert(KeyProCheckRecordLog entity, long rowId) {
        // rowId is ignored because the key is the client-supplied uuid rather than SQLite's rowid,
        // and the ID column is a plain INTEGER, not an alias for rowid, so the key stays the value
        // that was already bound.
        return entity.getUuid();
    }
        
}
