/*
 * Maps KeyProIssueLog entities to rows of the KEY_PRO_ISSUE_LOG SQLite table through greenDAO's
 * AbstractDao, with the text UUID column as the key. All of these follow the same 26-column order:
 * the Properties ordinals, the CREATE TABLE columns, the one-based bind indexes in both bindValues
 * overloads, and the cursor offsets in readEntity and readKey. A column that is added or moved
 * must change in all of them together. Writes flow from entity through bindValues into a
 * statement, reads flow from a cursor through readEntity, and _queryKeyProIssue_IssueLogs lists
 * rows by issue_uuid through one lazily built, shared query.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProIssueLog;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "KEY_PRO_ISSUE_LOG".
*/
public class KeyProIssueLogDao extends AbstractDao<KeyProIssueLog, String> {

    /**
     * Holds the same name as the quoted table literal in createTable and dropTable, but those
     * strings do not use this constant, so renaming the table means changing all three.
     */
    public static final String TABLENAME = "KEY_PRO_ISSUE_LOG";

    /**
     * Properties of entity KeyProIssueLog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, property name, primary-key flag and column name,
         * and only Uuid is marked as the key. The ordinal is the column's position: the bind index
         * is ordinal + 1 and the cursor column is offset + ordinal. For example, Desc has ordinal
         * 5, so it binds at index 6 and reads at offset + 5.
         */
        public final static Property Uuid = new Property(0, String.class, "uuid", true, "UUID");
        public final static Property Big_task_id = new Property(1, Long.class, "big_task_id", false, "BIG_TASK_ID");
        public final static Property Task_id = new Property(2, Long.class, "task_id", false, "TASK_ID");
        public final static Property Issue_uuid = new Property(3, String.class, "issue_uuid", false, "ISSUE_UUID");
        public final static Property Sender_id = new Property(4, Long.class, "sender_id", false, "SENDER_ID");
        public final static Property Desc = new Property(5, String.class, "desc", false, "DESC");
        public final static Property Typ = new Property(6, Integer.class, "typ", false, "TYP");
        public final static Property Status = new Property(7, Integer.class, "status", false, "STATUS");
        public final static Property Attachment_md5_list = new Property(8, String.class, "attachment_md5_list", false, "ATTACHMENT_MD5_LIST");
        public final static Property Photo_info = new Property(9, String.class, "photo_info", false, "PHOTO_INFO");
        public final static Property Inspection_lot_id = new Property(10, Long.class, "inspection_lot_id", false, "INSPECTION_LOT_ID");
        public final static Property Plan_end_on = new Property(11, Long.class, "plan_end_on", false, "PLAN_END_ON");
        public final static Property End_on = new Property(12, Long.class, "end_on", false, "END_ON");
        public final static Property Repairer_id = new Property(13, Long.class, "repairer_id", false, "REPAIRER_ID");
        public final static Property Condition = new Property(14, Integer.class, "condition", false, "CONDITION");
        public final static Property Check_item_code = new Property(15, String.class, "check_item_code", false, "CHECK_ITEM_CODE");
        public final static Property Drawing_md5 = new Property(16, String.class, "drawing_md5", false, "DRAWING_MD5");
        public final static Property Pos_x = new Property(17, Integer.class, "pos_x", false, "POS_X");
        public final static Property Pos_y = new Property(18, Integer.class, "pos_y", false, "POS_Y");
        public final static Property Area_id = new Property(19, Long.class, "area_id", false, "AREA_ID");
        public final static Property Client_create_at = new Property(20, Long.class, "client_create_at", false, "CLIENT_CREATE_AT");
        public final static Property Create_at = new Property(21, Long.class, "create_at", false, "CREATE_AT");
        public final static Property Update_at = new Property(22, Long.class, "update_at", false, "UPDATE_AT");
        public final static Property Delete_at = new Property(23, Long.class, "delete_at", false, "DELETE_AT");
        /**
         * Upload_flag and Sync_flag use primitive types to match their NOT NULL columns, while
         * every other property is a boxed type that may be null.
         */
        public final static Property Upload_flag = new Property(24, int.class, "upload_flag", false, "UPLOAD_FLAG");
        public final static Property Sync_flag = new Property(25, boolean.class, "sync_flag", false, "SYNC_FLAG");
    }

    /**
     * Built on the first call to _queryKeyProIssue_IssueLogs under this DAO's monitor, and null
     * until then.
     */
    private Query<KeyProIssueLog> keyProIssue_IssueLogsQuery;

    public KeyProIssueLogDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Takes the DaoSession this DAO belongs to as well; both constructors pass straight through to
     * AbstractDao.
     */
    public KeyProIssueLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals. UUID is TEXT PRIMARY KEY NOT NULL,
        // so a row without a uuid is rejected. UPLOAD_FLAG and SYNC_FLAG are the only other NOT
        // NULL columns, and SYNC_FLAG keeps the boolean as an INTEGER 0 or 1.
        db.execSQL("CREATE TABLE " + constraint + "\"KEY_PRO_ISSUE_LOG\" (" + //
                "\"UUID\" TEXT PRIMARY KEY NOT NULL ," + // 0: uuid
                "\"BIG_TASK_ID\" INTEGER," + // 1: big_task_id
                "\"TASK_ID\" INTEGER," + // 2: task_id
                "\"ISSUE_UUID\" TEXT," + // 3: issue_uuid
                "\"SENDER_ID\" INTEGER," + // 4: sender_id
                "\"DESC\" TEXT," + // 5: desc
                "\"TYP\" INTEGER," + // 6: typ
                "\"STATUS\" INTEGER," + // 7: status
                "\"ATTACHMENT_MD5_LIST\" TEXT," + // 8: attachment_md5_list
                "\"PHOTO_INFO\" TEXT," + // 9: photo_info
                "\"INSPECTION_LOT_ID\" INTEGER," + // 10: inspection_lot_id
                "\"PLAN_END_ON\" INTEGER," + // 11: plan_end_on
                "\"END_ON\" INTEGER," + // 12: end_on
                "\"REPAIRER_ID\" INTEGER," + // 13: repairer_id
                "\"CONDITION\" INTEGER," + // 14: condition
                "\"CHECK_ITEM_CODE\" TEXT," + // 15: check_item_code
                "\"DRAWING_MD5\" TEXT," + // 16: drawing_md5
                "\"POS_X\" INTEGER," + // 17: pos_x
                "\"POS_Y\" INTEGER," + // 18: pos_y
                "\"AREA_ID\" INTEGER," + // 19: area_id
                "\"CLIENT_CREATE_AT\" INTEGER," + // 20: client_create_at
                "\"CREATE_AT\" INTEGER," + // 21: create_at
                "\"UPDATE_AT\" INTEGER," + // 22: update_at
                "\"DELETE_AT\" INTEGER," + // 23: delete_at
                "\"UPLOAD_FLAG\" INTEGER NOT NULL ," + // 24: upload_flag
                "\"SYNC_FLAG\" INTEGER NOT NULL );"); // 25: sync_flag
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table is silently skipped; with false, a missing
        // table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"KEY_PRO_ISSUE_LOG\"";
        db.execSQL(sql);
    }

    /**
     * Copies every field of the entity into a prepared insert or update statement, at one-based
     * index = property ordinal + 1. Nullable fields are bound only when non-null, and an unbound
     * slot is written as NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, KeyProIssueLog entity) {
        // Statements are reused across entities, and SQLite keeps bindings between executions.
        // Clearing first stops a null field from inheriting the previous entity's value, e.g. a
        // desc of "x" from the last row reappearing for an entity whose desc is null.
        stmt.clearBindings();
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            // A null uuid leaves index 1 unbound, i.e. NULL, which the NOT NULL primary key
            // rejects on insert.
            stmt.bindString(1, uuid);
        }
 
        Long big_task_id = entity.getBig_task_id();
        if (big_task_id != null) {
            stmt.bindLong(2, big_task_id);
        }
 
        Long task_id = entity.getTask_id();
        if (task_id != null) {
            stmt.bindLong(3, task_id);
        }
 
        String issue_uuid = entity.getIssue_uuid();
        if (issue_uuid != null) {
            stmt.bindString(4, issue_uuid);
        }
 
        Long sender_id = entity.getSender_id();
        if (sender_id != null) {
            stmt.bindLong(5, sender_id);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(6, desc);
        }
 
        Integer typ = entity.getTyp();
        if (typ != null) {
            // Integer fields are widened to long for binding; SQLite stores both as INTEGER, and
            // readEntity narrows them back with getInt.
            stmt.bindLong(7, typ);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(8, status);
        }
 
        String attachment_md5_list = entity.getAttachment_md5_list();
        if (attachment_md5_list != null) {
            stmt.bindString(9, attachment_md5_list);
        }
 
        String photo_info = entity.getPhoto_info();
        if (photo_info != null) {
            stmt.bindString(10, photo_info);
        }
 
        Long inspection_lot_id = entity.getInspection_lot_id();
        if (inspection_lot_id != null) {
            stmt.bindLong(11, inspection_lot_id);
        }
 
        Long plan_end_on = entity.getPlan_end_on();
        if (plan_end_on != null) {
            stmt.bindLong(12, plan_end_on);
        }
 
        Long end_on = entity.getEnd_on();
        if (end_on != null) {
            stmt.bindLong(13, end_on);
        }
 
        Long repairer_id = entity.getRepairer_id();
        if (repairer_id != null) {
            stmt.bindLong(14, repairer_id);
        }
 
        Integer condition = entity.getCondition();
        if (condition != null) {
            stmt.bindLong(15, condition);
        }
 
        String check_item_code = entity.getCheck_item_code();
        if (check_item_code != null) {
            stmt.bindString(16, check_item_code);
        }
 
        String drawing_md5 = entity.getDrawing_md5();
        if (drawing_md5 != null) {
            stmt.bindString(17, drawing_md5);
        }
 
        Integer pos_x = entity.getPos_x();
        if (pos_x != null) {
            stmt.bindLong(18, pos_x);
        }
 
        Integer pos_y = entity.getPos_y();
        if (pos_y != null) {
            stmt.bindLong(19, pos_y);
        }
 
        Long area_id = entity.getArea_id();
        if (area_id != null) {
            stmt.bindLong(20, area_id);
        }
 
        Long client_create_at = entity.getClient_create_at();
        if (client_create_at != null) {
            stmt.bindLong(21, client_create_at);
        }
 
        Long create_at = entity.getCreate_at();
        if (create_at != null) {
            stmt.bindLong(22, create_at);
        }
 
        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(23, update_at);
        }
 
        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindLong(24, delete_at);
        }
        // Both primitive flags are bound on every call, matching their NOT NULL columns, so these
        // two slots are never left empty.
        stmt.bindLong(25, entity.getUpload_flag());
        // true is stored as 1 and false as 0, and readEntity maps any nonzero value back to true.
        stmt.bindLong(26, entity.getSync_flag() ? 1L: 0L);
    }

    /**
     * Performs the same binding as the DatabaseStatement overload, but for Android's
     * SQLiteStatement. The two are kept in step so a row is written the same whichever statement
     * type is used.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, KeyProIssueLog entity) {
        // Cleared for the same reason as in the other overload, since a reused statement would
        // otherwise keep the last entity's values in null slots.
        stmt.clearBindings();
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(1, uuid);
        }
 
        Long big_task_id = entity.getBig_task_id();
        if (big_task_id != null) {
            stmt.bindLong(2, big_task_id);
        }
 
        Long task_id = entity.getTask_id();
        if (task_id != null) {
            stmt.bindLong(3, task_id);
        }
 
        String issue_uuid = entity.getIssue_uuid();
        if (issue_uuid != null) {
            stmt.bindString(4, issue_uuid);
        }
 
        Long sender_id = entity.getSender_id();
        if (sender_id != null) {
            stmt.bindLong(5, sender_id);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(6, desc);
        }
 
        Integer typ = entity.getTyp();
        if (typ != null) {
            stmt.bindLong(7, typ);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(8, status);
        }
 
        String attachment_md5_list = entity.getAttachment_md5_list();
        if (attachment_md5_list != null) {
            stmt.bindString(9, attachment_md5_list);
        }
 
        String photo_info = entity.getPhoto_info();
        if (photo_info != null) {
            stmt.bindString(10, photo_info);
        }
 
        Long inspection_lot_id = entity.getInspection_lot_id();
        if (inspection_lot_id != null) {
            stmt.bindLong(11, inspection_lot_id);
        }
 
        Long plan_end_on = entity.getPlan_end_on();
        if (plan_end_on != null) {
            stmt.bindLong(12, plan_end_on);
        }
 
        Long end_on = entity.getEnd_on();
        if (end_on != null) {
            stmt.bindLong(13, end_on);
        }
 
        Long repairer_id = entity.getRepairer_id();
        if (repairer_id != null) {
            stmt.bindLong(14, repairer_id);
        }
 
        Integer condition = entity.getCondition();
        if (condition != null) {
            stmt.bindLong(15, condition);
        }
 
        String check_item_code = entity.getCheck_item_code();
        if (check_item_code != null) {
            stmt.bindString(16, check_item_code);
        }
 
        String drawing_md5 = entity.getDrawing_md5();
        if (drawing_md5 != null) {
            stmt.bindString(17, drawing_md5);
        }
 
        Integer pos_x = entity.getPos_x();
        if (pos_x != null) {
            stmt.bindLong(18, pos_x);
        }
 
        Integer pos_y = entity.getPos_y();
        if (pos_y != null) {
            stmt.bindLong(19, pos_y);
        }
 
        Long area_id = entity.getArea_id();
        if (area_id != null) {
            stmt.bindLong(20, area_id);
        }
 
        Long client_create_at = entity.getClient_create_at();
        if (client_create_at != null) {
            stmt.bindLong(21, client_create_at);
        }
 
        Long create_at = entity.getCreate_at();
        if (create_at != null) {
            stmt.bindLong(22, create_at);
        }
 
        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(23, update_at);
        }
 
        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindLong(24, delete_at);
        }
        // Flag bindings mirror the other overload: upload_flag is bound as is, and sync_flag as 1
        // or 0.
        stmt.bindLong(25, entity.getUpload_flag());
        stmt.bindLong(26, entity.getSync_flag() ? 1L: 0L);
    }

    /**
     * The key is the entity's own uuid rather than SQLite's rowId, so the rowId passed in is not
     * used and no field of the entity changes.
     */
    @Override
    protected final String updateKeyAfterInsert(KeyProIssueLog entity, long rowId) {
        return entity.getUuid();
    }
    
    /**
     * Tolerates null: a null entity yields a null key instead of an exception.
     */
    @Override
    public String getKey(KeyProIssueLog entity) {
        if(entity != null) {
            return entity.getUuid();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this requires a non-null entity, and it reports only whether the uuid field
     * is set.
     */
    @Override
    public boolean hasKey(KeyProIssueLog entity) {
        return entity.getUuid() != null;
    }

    /**
     * Returning true lets the base class pass inserted entities back through updateKeyAfterInsert.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query for the logs whose issue_uuid matches the given uuid. */
    public List<KeyProIssueLog> _queryKeyProIssue_IssueLogs(String issue_uuid) {
        // The query is built once while holding this DAO's lock, so concurrent first calls create
        // a single instance and later calls skip the build. Its only condition is ISSUE_UUID equal
        // to parameter 0.
        synchronized (this) {
            if (keyProIssue_IssueLogsQuery == null) {
                QueryBuilder<KeyProIssueLog> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.Issue_uuid.eq(null));
                keyProIssue_IssueLogsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own query instance, so setting the parameter here
        // does not disturb other threads using the shared query.
        Query<KeyProIssueLog> query = keyProIssue_IssueLogsQuery.forCurrentThread();
        // Parameter 0 is the ISSUE_UUID condition. list() then returns every matching row, or an
        // empty list when none match.
        query.setParameter(0, issue_uuid);
        return query.list();
    }

    /**
     * Builds a new entity from the cursor's current row, reading columns from offset onward so it
     * also works when the entity's columns do not start at column 0. For example, with offset 3,
     * uuid is column 3 and sync_flag is column 28. Nullable columns are checked with isNull first,
     * because getLong or getInt on a NULL column would not give null.
     */
    @Override
    public KeyProIssueLog readEntity(Cursor cursor, int offset) {
        KeyProIssueLog entity = new KeyProIssueLog( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uuid
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // big_task_id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // task_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // issue_uuid
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // sender_id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // desc
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // typ
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // status
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // attachment_md5_list
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // photo_info
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // inspection_lot_id
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // plan_end_on
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // end_on
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // repairer_id
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // condition
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // check_item_code
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // drawing_md5
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // pos_x
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // pos_y
            cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19), // area_id
            cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20), // client_create_at
            cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21), // create_at
            cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22), // update_at
            cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23), // delete_at
            cursor.getInt(offset + 24), // upload_flag
            cursor.getShort(offset + 25) != 0 // sync_flag
        );
        // The constructor arguments follow property ordinal order. Swapping two arguments of the
        // same type would still compile but would silently put data in the wrong fields.
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the cursor row, using the same offsets and
     * null checks as the other readEntity, so the two methods must change together.
     */
    @Override
    public void readEntity(Cursor cursor, KeyProIssueLog entity, int offset) {
        entity.setUuid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBig_task_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTask_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setIssue_uuid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSender_id(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setDesc(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTyp(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setStatus(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setAttachment_md5_list(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPhoto_info(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setInspection_lot_id(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setPlan_end_on(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setEnd_on(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setRepairer_id(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setCondition(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setCheck_item_code(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setDrawing_md5(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setPos_x(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setPos_y(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setArea_id(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
        entity.setClient_create_at(cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20));
        entity.setCreate_at(cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21));
        entity.setUpdate_at(cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22));
        entity.setDelete_at(cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23));
        // Flags have no isNull check because their columns are NOT NULL, and sync_flag is true for
        // any nonzero stored value.
        entity.setUpload_flag(cursor.getInt(offset + 24));
        entity.setSync_flag(cursor.getShort(offset + 25) != 0);
     }
    
    /**
     * Reads only the uuid column at offset + 0, so a row's key can be read without building the
     * whole entity; a NULL column gives a null key.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

}
