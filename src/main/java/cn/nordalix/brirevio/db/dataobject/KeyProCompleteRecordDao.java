/*
 * Maps KeyProCompleteRecord objects to rows of the KEY_PRO_COMPLETE_RECORD SQLite table through
 * greenDAO's AbstractDao, keyed by the text uuid column rather than the numeric id. createTable
 * and dropTable manage the schema. Both bindValues overloads copy entity fields into statement
 * parameters 1 to 17. readKey and both readEntity overloads copy them back from a cursor, where
 * each column sits at offset plus the property ordinal. The Properties ordinals, the CREATE TABLE
 * column order, the bind indexes and the cursor offsets must all stay in the same order, or values
 * land in the wrong columns.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProCompleteRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "KEY_PRO_COMPLETE_RECORD".
*/
public class KeyProCompleteRecordDao extends AbstractDao<KeyProCompleteRecord, String> {

    /**
     * Table name for greenDAO and query code; createTable and dropTable spell the same name out
     * literally, so a rename must change all three.
     */
    public static final String TABLENAME = "KEY_PRO_COMPLETE_RECORD";

    /**
     * Properties of entity KeyProCompleteRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal: readEntity reads it at offset plus
         * ordinal, and bindValues binds it at ordinal plus one, e.g. id is ordinal 0, bind index
         * 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", false, "ID");
        /**
         * Uuid is the only property flagged as primary key (true), which matches the TEXT PRIMARY
         * KEY column and the String key type of this DAO.
         */
        public final static Property Uuid = new Property(1, String.class, "uuid", true, "UUID");
        public final static Property Project_id = new Property(2, Long.class, "project_id", false, "PROJECT_ID");
        public final static Property Big_task_id = new Property(3, Long.class, "big_task_id", false, "BIG_TASK_ID");
        public final static Property Task_id = new Property(4, Long.class, "task_id", false, "TASK_ID");
        public final static Property Category_key = new Property(5, String.class, "category_key", false, "CATEGORY_KEY");
        public final static Property Category_path_and_key = new Property(6, String.class, "category_path_and_key", false, "CATEGORY_PATH_AND_KEY");
        public final static Property Check_item_code = new Property(7, String.class, "check_item_code", false, "CHECK_ITEM_CODE");
        public final static Property Check_item_path_and_code = new Property(8, String.class, "check_item_path_and_code", false, "CHECK_ITEM_PATH_AND_CODE");
        public final static Property Role_type = new Property(9, Integer.class, "role_type", false, "ROLE_TYPE");
        public final static Property Sender_id = new Property(10, Long.class, "sender_id", false, "SENDER_ID");
        public final static Property Client_create_at = new Property(11, Long.class, "client_create_at", false, "CLIENT_CREATE_AT");
        public final static Property Create_at = new Property(12, Long.class, "create_at", false, "CREATE_AT");
        public final static Property Update_at = new Property(13, Long.class, "update_at", false, "UPDATE_AT");
        public final static Property Delete_at = new Property(14, Long.class, "delete_at", false, "DELETE_AT");
        /**
         * Upload_flag and Sync_flag use primitive types, so their columns are NOT NULL, they are
         * always bound, and they are read back without a null check.
         */
        public final static Property Upload_flag = new Property(15, int.class, "upload_flag", false, "UPLOAD_FLAG");
        public final static Property Sync_flag = new Property(16, boolean.class, "sync_flag", false, "SYNC_FLAG");
    }

    /**
     * Set only by the two-argument constructor; with the single-argument constructor it stays
     * null, and attachEntity then hands null to each entity.
     */
    private DaoSession daoSession;


    public KeyProCompleteRecordDao(DaoConfig config) {
        super(config);
    }
    
    public KeyProCompleteRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is a plain INTEGER with no PRIMARY KEY, so SQLite does not assign it; the caller
        // supplies uuid, and a second insert with the same uuid violates the primary key
        // constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"KEY_PRO_COMPLETE_RECORD\" (" +
                "\"ID\" INTEGER," + // 0: id
                "\"UUID\" TEXT PRIMARY KEY NOT NULL ," + // 1: uuid
                "\"PROJECT_ID\" INTEGER," + // 2: project_id
                "\"BIG_TASK_ID\" INTEGER," + // 3: big_task_id
                "\"TASK_ID\" INTEGER," + // 4: task_id
                "\"CATEGORY_KEY\" TEXT," + // 5: category_key
                "\"CATEGORY_PATH_AND_KEY\" TEXT," + // 6: category_path_and_key
                "\"CHECK_ITEM_CODE\" TEXT," + // 7: check_item_code
                "\"CHECK_ITEM_PATH_AND_CODE\" TEXT," + // 8: check_item_path_and_code
                "\"ROLE_TYPE\" INTEGER," + // 9: role_type
                "\"SENDER_ID\" INTEGER," + // 10: sender_id
                "\"CLIENT_CREATE_AT\" INTEGER," + // 11: client_create_at
                "\"CREATE_AT\" INTEGER," + // 12: create_at
                "\"UPDATE_AT\" INTEGER," + // 13: update_at
                "\"DELETE_AT\" INTEGER," + // 14: delete_at
                "\"UPLOAD_FLAG\" INTEGER NOT NULL ," + // 15: upload_flag
                "\"SYNC_FLAG\" INTEGER NOT NULL );"); // 16: sync_flag
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"KEY_PRO_COMPLETE_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, KeyProCompleteRecord entity) {
        // Null fields below are skipped rather than bound, so clearing first makes them bind as
        // NULL; without it a reused statement would keep the previous entity's values in those
        // slots.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            // A null uuid leaves parameter 2 as NULL, which the NOT NULL primary key rejects, so
            // inserts need a uuid set beforehand.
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
 
        String category_key = entity.getCategory_key();
        if (category_key != null) {
            stmt.bindString(6, category_key);
        }
 
        String category_path_and_key = entity.getCategory_path_and_key();
        if (category_path_and_key != null) {
            stmt.bindString(7, category_path_and_key);
        }
 
        String check_item_code = entity.getCheck_item_code();
        if (check_item_code != null) {
            stmt.bindString(8, check_item_code);
        }
 
        String check_item_path_and_code = entity.getCheck_item_path_and_code();
        if (check_item_path_and_code != null) {
            stmt.bindString(9, check_item_path_and_code);
        }
 
        Integer role_type = entity.getRole_type();
        if (role_type != null) {
            // The Integer role_type is widened to long for binding; readEntity reads it back with
            // getInt.
            stmt.bindLong(10, role_type);
        }
 
        Long sender_id = entity.getSender_id();
        if (sender_id != null) {
            stmt.bindLong(11, sender_id);
        }
 
        Long client_create_at = entity.getClient_create_at();
        if (client_create_at != null) {
            stmt.bindLong(12, client_create_at);
        }
 
        Long create_at = entity.getCreate_at();
        if (create_at != null) {
            stmt.bindLong(13, create_at);
        }
 
        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(14, update_at);
        }
 
        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindLong(15, delete_at);
        }
        // Always bound, even when 0, because upload_flag is a primitive int and its column is NOT
        // NULL.
        stmt.bindLong(16, entity.getUpload_flag());
        // The boolean is stored as 1 or 0; readEntity turns any nonzero value back into true.
        stmt.bindLong(17, entity.getSync_flag() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, KeyProCompleteRecord entity) {
        // Same binding as the DatabaseStatement overload, but for Android's SQLiteStatement; the
        // two must change together so both statement paths write identical rows.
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
 
        String category_key = entity.getCategory_key();
        if (category_key != null) {
            stmt.bindString(6, category_key);
        }
 
        String category_path_and_key = entity.getCategory_path_and_key();
        if (category_path_and_key != null) {
            stmt.bindString(7, category_path_and_key);
        }
 
        String check_item_code = entity.getCheck_item_code();
        if (check_item_code != null) {
            stmt.bindString(8, check_item_code);
        }
 
        String check_item_path_and_code = entity.getCheck_item_path_and_code();
        if (check_item_path_and_code != null) {
            stmt.bindString(9, check_item_path_and_code);
        }
 
        Integer role_type = entity.getRole_type();
        if (role_type != null) {
            stmt.bindLong(10, role_type);
        }
 
        Long sender_id = entity.getSender_id();
        if (sender_id != null) {
            stmt.bindLong(11, sender_id);
        }
 
        Long client_create_at = entity.getClient_create_at();
        if (client_create_at != null) {
            stmt.bindLong(12, client_create_at);
        }
 
        Long create_at = entity.getCreate_at();
        if (create_at != null) {
            stmt.bindLong(13, create_at);
        }
 
        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(14, update_at);
        }
 
        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindLong(15, delete_at);
        }
        stmt.bindLong(16, entity.getUpload_flag());
        stmt.bindLong(17, entity.getSync_flag() ? 1L: 0L);
    }

    @Override
    protected final void attachEntity(KeyProCompleteRecord entity) {
        super.attachEntity(entity);
        // After the base class attaches the entity, it receives this DAO's session so it can reach
        // other DAOs through it.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is read from offset plus 1 because uuid has ordinal 1; the id column at offset
        // plus 0 is not the key.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }    

    @Override
    public KeyProCompleteRecord readEntity(Cursor cursor, int offset) {
        // The arguments follow the entity constructor's parameter order, which is the column
        // order. Reading a row at offset 0 takes id from column 0, uuid from 1 and so on through
        // sync_flag at 16, where getShort is compared with 0 to rebuild the boolean.
        KeyProCompleteRecord entity = new KeyProCompleteRecord(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uuid
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // project_id
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // big_task_id
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // task_id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // category_key
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // category_path_and_key
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // check_item_code
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // check_item_path_and_code
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // role_type
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // sender_id
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // client_create_at
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // create_at
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // update_at
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // delete_at
            cursor.getInt(offset + 15), // upload_flag
            cursor.getShort(offset + 16) != 0 // sync_flag
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, KeyProCompleteRecord entity, int offset) {
        // Refills an existing entity in place with the same column mapping as the
        // constructor-based readEntity; the two overloads must stay in step.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProject_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setBig_task_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setTask_id(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setCategory_key(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCategory_path_and_key(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCheck_item_code(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCheck_item_path_and_code(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRole_type(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setSender_id(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setClient_create_at(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setCreate_at(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setUpdate_at(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setDelete_at(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        // upload_flag is read without an isNull check, which the NOT NULL column allows; a NULL
        // here would come back as 0 from getInt.
        entity.setUpload_flag(cursor.getInt(offset + 15));
        entity.setSync_flag(cursor.getShort(offset + 16) != 0);
     }
    
    @Override
    protected final String updateKeyAfterInsert(KeyProCompleteRecord entity, long rowId) {
        // The rowId that SQLite returns is ignored because the key is the caller-supplied uuid,
        // which the insert does not change.
        return entity.getUuid();
    }
    
    @Override
    public String getKey(KeyProCompleteRecord entity) {
        // Returns null for a null entity instead of dereferencing it.
        if(entity != null) {
            return entity.getUuid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(KeyProCompleteRecord entity) {
        // Unlike getKey, this dereferences entity directly, so callers must pass a non-null
        // entity; an entity without a uuid counts as having no key.
        return entity.getUuid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run update operations on these entities, which rely on
        // bindValues plus the uuid key to find the row.
        return true;
    }

}
