/*
 * Persists KeyProWorkTask objects in the KEY_PRO_WORK_TASK table through greenDAO's AbstractDao,
 * using the String uuid in the UUID column as primary key while the numeric id is an ordinary
 * nullable column. createTable and dropTable manage the schema; bindValues writes fields into
 * statements in Properties order and readEntity reads them back at cursor offset plus ordinal, so
 * these places must agree on the same fourteen columns. upload_flag and sync_flag are primitive
 * fields in NOT NULL columns, so they are always bound and read without null checks. When built
 * with a DaoSession the DAO keeps it and hands it to each entity passed to attachEntity.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProWorkTask;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "KEY_PRO_WORK_TASK".
 */
public class KeyProWorkTaskDao extends AbstractDao<KeyProWorkTask, String> {

    /**
     * The same table name appears literally in createTable and dropTable; a rename must update all
     * three.
     */
    public static final String TABLENAME = "KEY_PRO_WORK_TASK";

    /**
     * Properties of entity KeyProWorkTask.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id has the key flag false and maps to a plain ID column, not to the rowid, so SQLite
         * does not fill it on insert and updateKeyAfterInsert leaves it alone; Uuid at ordinal 1
         * is the only key.
         */
        public final static Property Id = new Property(0, Long.class, "id", false, "ID");
        public final static Property Uuid = new Property(1, String.class, "uuid", true, "UUID");
        public final static Property Project_id = new Property(2, Long.class, "project_id", false, "PROJECT_ID");
        public final static Property Big_task_id = new Property(3, Long.class, "big_task_id", false, "BIG_TASK_ID");
        public final static Property Task_id = new Property(4, Long.class, "task_id", false, "TASK_ID");
        public final static Property Sender_id = new Property(5, Long.class, "sender_id", false, "SENDER_ID");
        /**
         * status is an Integer in an INTEGER column, bound with bindLong and read with getInt, so
         * it may be null.
         */
        public final static Property Status = new Property(6, Integer.class, "status", false, "STATUS");
        public final static Property Plan_end_on = new Property(7, Long.class, "plan_end_on", false, "PLAN_END_ON");
        public final static Property Client_create_at = new Property(8, Long.class, "client_create_at", false, "CLIENT_CREATE_AT");
        public final static Property Create_at = new Property(9, Long.class, "create_at", false, "CREATE_AT");
        public final static Property Update_at = new Property(10, Long.class, "update_at", false, "UPDATE_AT");
        public final static Property Delete_at = new Property(11, Long.class, "delete_at", false, "DELETE_AT");
        /**
         * upload_flag and sync_flag use primitive types, so they can never be null, which matches
         * their NOT NULL columns.
         */
        public final static Property Upload_flag = new Property(12, int.class, "upload_flag", false, "UPLOAD_FLAG");
        public final static Property Sync_flag = new Property(13, boolean.class, "sync_flag", false, "SYNC_FLAG");
    }

    /**
     * Set only by the two-argument constructor; attachEntity passes this field to each attached
     * entity, so with the one-argument constructor entities receive null.
     */
    private DaoSession daoSession;


    public KeyProWorkTaskDao(DaoConfig config) {
        super(config);
    }

    public KeyProWorkTaskDao(DaoConfig config, DaoSession daoSession) {
        // The session goes to the base class and is also stored here for attachEntity.
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists turns the statement into CREATE TABLE IF NOT EXISTS, so running it again on
        // an existing table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // UUID is TEXT PRIMARY KEY NOT NULL: an entity with a null uuid leaves its slot unbound
        // and the insert fails on the NOT NULL rule, and a plain insert of a uuid already present
        // violates the key. ID is only INTEGER, so it may repeat or be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"KEY_PRO_WORK_TASK\" (" + //
                "\"ID\" INTEGER," + // 0: id
                "\"UUID\" TEXT PRIMARY KEY NOT NULL ," + // 1: uuid
                "\"PROJECT_ID\" INTEGER," + // 2: project_id
                "\"BIG_TASK_ID\" INTEGER," + // 3: big_task_id
                "\"TASK_ID\" INTEGER," + // 4: task_id
                "\"SENDER_ID\" INTEGER," + // 5: sender_id
                "\"STATUS\" INTEGER," + // 6: status
                "\"PLAN_END_ON\" INTEGER," + // 7: plan_end_on
                "\"CLIENT_CREATE_AT\" INTEGER," + // 8: client_create_at
                "\"CREATE_AT\" INTEGER," + // 9: create_at
                "\"UPDATE_AT\" INTEGER," + // 10: update_at
                "\"DELETE_AT\" INTEGER," + // 11: delete_at
                "\"UPLOAD_FLAG\" INTEGER NOT NULL ," + // 12: upload_flag
                "\"SYNC_FLAG\" INTEGER NOT NULL);"); // 13: sync_flag
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS is added only when ifExists is true; otherwise dropping a missing table raises
        // an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"KEY_PRO_WORK_TASK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, KeyProWorkTask entity) {
        // Bindings are cleared because statements are reused; each nullable field is bound only
        // when non-null and otherwise stays SQL NULL. Slot numbers are ordinal plus one, so uuid
        // goes to 2 and delete_at to 12.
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
        Long sender_id = entity.getSender_id();
        if (sender_id != null) {
            stmt.bindLong(6, sender_id);
        }
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(7, status);
        }
        Long plan_end_on = entity.getPlan_end_on();
        if (plan_end_on != null) {
            stmt.bindLong(8, plan_end_on);
        }
        Long client_create_at = entity.getClient_create_at();
        if (client_create_at != null) {
            stmt.bindLong(9, client_create_at);
        }
        Long create_at = entity.getCreate_at();
        if (create_at != null) {
            stmt.bindLong(10, create_at);
        }
        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(11, update_at);
        }
        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindLong(12, delete_at);
        }
        // Bound unconditionally since the getters return primitives and the columns are NOT NULL;
        // sync_flag is stored as 1 for true and 0 for false, e.g. a synced task writes 1 into slot
        // 14.
        stmt.bindLong(13, entity.getUpload_flag());
        stmt.bindLong(14, entity.getSync_flag() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, KeyProWorkTask entity) {
        // Same bindings as the DatabaseStatement overload for the Android SQLiteStatement type;
        // keep the two in step.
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
        Long sender_id = entity.getSender_id();
        if (sender_id != null) {
            stmt.bindLong(6, sender_id);
        }
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(7, status);
        }
        Long plan_end_on = entity.getPlan_end_on();
        if (plan_end_on != null) {
            stmt.bindLong(8, plan_end_on);
        }
        Long client_create_at = entity.getClient_create_at();
        if (client_create_at != null) {
            stmt.bindLong(9, client_create_at);
        }
        Long create_at = entity.getCreate_at();
        if (create_at != null) {
            stmt.bindLong(10, create_at);
        }
        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(11, update_at);
        }
        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindLong(12, delete_at);
        }
        stmt.bindLong(13, entity.getUpload_flag());
        stmt.bindLong(14, entity.getSync_flag() ? 1L: 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the second column, so it is read from offset + 1; there is no isNull check
        // because UUID is declared NOT NULL.
        return cursor.getString(offset + 1);
    }    

    @Override
    public KeyProWorkTask readEntity(Cursor cursor, int offset) {
        // Each nullable field is read at offset + ordinal after an isNull check so NULL is not
        // turned into 0; the last two columns are read directly, with sync_flag true for any
        // nonzero value.
        KeyProWorkTask entity = new KeyProWorkTask( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uuid
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // project_id
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // big_task_id
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // task_id
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // sender_id
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // status
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // plan_end_on
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // client_create_at
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // create_at
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // update_at
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // delete_at
            cursor.getInt(offset + 12), // upload_flag
            cursor.getShort(offset + 13) != 0 // sync_flag
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, KeyProWorkTask entity, int offset) {
        // Refreshes an existing instance with the same offsets and conversions as the
        // constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProject_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setBig_task_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setTask_id(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setSender_id(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setStatus(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setPlan_end_on(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setClient_create_at(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setCreate_at(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setUpdate_at(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setDelete_at(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        // No null guard here: both columns are NOT NULL, and getShort(...) != 0 maps 1 to true and
        // 0 to false.
        entity.setUpload_flag(cursor.getInt(offset + 12));
        entity.setSync_flag(cursor.getShort(offset + 13) != 0);
     }

    @Override
    protected final String updateKeyAfterInsert(KeyProWorkTask entity, long rowId) {
        // rowId is ignored because the key is the uuid the caller set before inserting, not the
        // SQLite rowid; an entity inserted with uuid "t-1" keeps "t-1" as its key whatever rowid
        // SQLite used.
        return entity.getUuid();
    }

    @Override
    public String getKey(KeyProWorkTask entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getUuid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(KeyProWorkTask entity) {
        // entity must be non-null; the result is false only while uuid is unset, which also means
        // the row cannot be inserted because of the NOT NULL key.
        return entity.getUuid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks entities of this type as writable by the base class.
        return true;
    }

    @Override
    protected final void attachEntity(KeyProWorkTask entity) {
        // The base class handling runs first, then the entity receives the stored session through
        // __setDaoSession.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

}
