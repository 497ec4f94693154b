/*
 * Maps MeasureIssueLog objects to rows of the SQLite table MEASURE_ISSUE_LOG through greenDAO's
 * AbstractDao, keyed by the string uuid rather than a numeric row id. The static createTable and
 * dropTable methods manage the schema, including an index on ISSUE_UUID. Writes go through
 * bindValues, which puts each field at a statement position one past its Properties ordinal. Reads
 * go through readKey and readEntity, which take each column at the cursor offset plus that same
 * ordinal. The CREATE TABLE column order, the Properties ordinals, the bind positions and the
 * cursor offsets must all stay in step, so adding or moving a column means editing every one of
 * them. A lazily built, cached query lists the log rows whose ISSUE_UUID equals a given issue
 * uuid.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.measure.MeasureIssueLog;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "MEASURE_ISSUE_LOG".
*/
public class MeasureIssueLogDao extends AbstractDao<MeasureIssueLog, String> {

    /**
     * createTable and dropTable spell this name out literally instead of using this constant, so
     * renaming the table means changing all three strings.
     */
    public static final String TABLENAME = "MEASURE_ISSUE_LOG";

    /**
     * Properties of entity MeasureIssueLog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column's position, counted from 0 in CREATE TABLE order, and
         * it is also the cursor offset used by readEntity. The bind position in bindValues is this
         * ordinal plus one, because SQLite statement parameters are numbered from 1. Uuid is the
         * only property whose primary-key flag is true.
         */
        public final static Property Uuid = new Property(0, String.class, "uuid", true, "UUID");
        public final static Property Task_id = new Property(1, Long.class, "task_id", false, "TASK_ID");
        public final static Property Zone_uuid = new Property(2, String.class, "zone_uuid", false, "ZONE_UUID");
        public final static Property Issue_uuid = new Property(3, String.class, "issue_uuid", false, "ISSUE_UUID");
        public final static Property Sender_id = new Property(4, Long.class, "sender_id", false, "SENDER_ID");
        public final static Property Desc = new Property(5, String.class, "desc", false, "DESC");
        public final static Property Type = new Property(6, Integer.class, "type", false, "TYPE");
        public final static Property Status = new Property(7, Integer.class, "status", false, "STATUS");
        public final static Property Attachment_md5_list = new Property(8, String.class, "attachment_md5_list", false, "ATTACHMENT_MD5_LIST");
        public final static Property Photo_info = new Property(9, String.class, "photo_info", false, "PHOTO_INFO");
        public final static Property Plan_end_on = new Property(10, Long.class, "plan_end_on", false, "PLAN_END_ON");
        public final static Property End_on = new Property(11, Long.class, "end_on", false, "END_ON");
        public final static Property Repairer_id = new Property(12, Long.class, "repairer_id", false, "REPAIRER_ID");
        public final static Property Condition = new Property(13, Integer.class, "condition", false, "CONDITION");
        public final static Property Drawing_md5 = new Property(14, String.class, "drawing_md5", false, "DRAWING_MD5");
        public final static Property Pos_x = new Property(15, Integer.class, "pos_x", false, "POS_X");
        public final static Property Pos_y = new Property(16, Integer.class, "pos_y", false, "POS_Y");
        public final static Property Area_id = new Property(17, Long.class, "area_id", false, "AREA_ID");
        public final static Property Close_status = new Property(18, Integer.class, "close_status", false, "CLOSE_STATUS");
        public final static Property Close_user = new Property(19, Long.class, "close_user", false, "CLOSE_USER");
        public final static Property Close_time = new Property(20, Long.class, "close_time", false, "CLOSE_TIME");
        public final static Property Check_status = new Property(21, Integer.class, "check_status", false, "CHECK_STATUS");
        public final static Property Client_create_at = new Property(22, Long.class, "client_create_at", false, "CLIENT_CREATE_AT");
        public final static Property Update_at = new Property(23, Long.class, "update_at", false, "UPDATE_AT");
        public final static Property Delete_at = new Property(24, Long.class, "delete_at", false, "DELETE_AT");
        /**
         * Declared as a primitive int and stored in a NOT NULL column, so bindValues binds it
         * unconditionally and the readers call getInt without an isNull check.
         */
        public final static Property Upload_flag = new Property(25, int.class, "upload_flag", false, "UPLOAD_FLAG");
        /**
         * A primitive boolean kept in a NOT NULL INTEGER column as 1 or 0. readEntity maps any
         * non-zero value back to true.
         */
        public final static Property Sync_flag = new Property(26, boolean.class, "sync_flag", false, "SYNC_FLAG");
    }

    /**
     * Cached relationship query. It stays null until the first call to
     * _queryMeasureIssue_IssueLogs builds it, and it is then reused for every later call.
     */
    private Query<MeasureIssueLog> measureIssue_IssueLogsQuery;

    public MeasureIssueLogDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The two-argument form also hands the DaoSession to the base class. The one-argument form
     * passes only the config.
     */
    public MeasureIssueLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is reused for the CREATE INDEX statement. With ifNotExists true, a
        // repeated call leaves both the table and the index untouched. With false, SQLite raises
        // an error if either already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MEASURE_ISSUE_LOG\" (" +
                "\"UUID\" TEXT PRIMARY KEY NOT NULL ," + // 0: uuid
                "\"TASK_ID\" INTEGER," + // 1: task_id
                "\"ZONE_UUID\" TEXT," + // 2: zone_uuid
                "\"ISSUE_UUID\" TEXT," + // 3: issue_uuid
                "\"SENDER_ID\" INTEGER," + // 4: sender_id
                "\"DESC\" TEXT," + // 5: desc
                "\"TYPE\" INTEGER," + // 6: type
                "\"STATUS\" INTEGER," + // 7: status
                "\"ATTACHMENT_MD5_LIST\" TEXT," + // 8: attachment_md5_list
                "\"PHOTO_INFO\" TEXT," + // 9: photo_info
                "\"PLAN_END_ON\" INTEGER," + // 10: plan_end_on
                "\"END_ON\" INTEGER," + // 11: end_on
                "\"REPAIRER_ID\" INTEGER," + // 12: repairer_id
                "\"CONDITION\" INTEGER," + // 13: condition
                "\"DRAWING_MD5\" TEXT," + // 14: drawing_md5
                "\"POS_X\" INTEGER," + // 15: pos_x
                "\"POS_Y\" INTEGER," + // 16: pos_y
                "\"AREA_ID\" INTEGER," + // 17: area_id
                "\"CLOSE_STATUS\" INTEGER," + // 18: close_status
                "\"CLOSE_USER\" INTEGER," + // 19: close_user
                "\"CLOSE_TIME\" INTEGER," + // 20: close_time
                "\"CHECK_STATUS\" INTEGER," + // 21: check_status
                "\"CLIENT_CREATE_AT\" INTEGER," + // 22: client_create_at
                "\"UPDATE_AT\" INTEGER," + // 23: update_at
                "\"DELETE_AT\" INTEGER," + // 24: delete_at
                "\"UPLOAD_FLAG\" INTEGER NOT NULL ," + // 25: upload_flag
                "\"SYNC_FLAG\" INTEGER NOT NULL );"); // 26: sync_flag
        // The index on ISSUE_UUID serves the ISSUE_UUID = ? filter built in
        // _queryMeasureIssue_IssueLogs, so that lookup does not scan the whole table.
        db.execSQL("CREATE INDEX " + constraint + "index_issue_log_issue_uuid ON \"MEASURE_ISSUE_LOG\"" +
                " (\"ISSUE_UUID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops a table's indexes along with it, so index_issue_log_issue_uuid needs no
        // separate DROP here.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEASURE_ISSUE_LOG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MeasureIssueLog entity) {
        // The statement may be reused across entities, and a field that is null is simply skipped
        // below. Clearing first makes those skipped positions NULL. Without it, a log with a null
        // task_id would keep position 2 from the previous entity bound to the same statement.
        stmt.clearBindings();
 
        // If uuid is null, position 1 stays NULL, and SQLite rejects the row because UUID is
        // declared PRIMARY KEY NOT NULL.
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(1, uuid);
        }
 
        Long task_id = entity.getTask_id();
        if (task_id != null) {
            stmt.bindLong(2, task_id);
        }
 
        String zone_uuid = entity.getZone_uuid();
        if (zone_uuid != null) {
            stmt.bindString(3, zone_uuid);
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
 
        Integer type = entity.getType();
        if (type != null) {
            // Integer fields are widened to long here because the statement offers only bindLong
            // for whole numbers. SQLite stores them in the INTEGER column either way.
            stmt.bindLong(7, type);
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
 
        Long plan_end_on = entity.getPlan_end_on();
        if (plan_end_on != null) {
            stmt.bindLong(11, plan_end_on);
        }
 
        Long end_on = entity.getEnd_on();
        if (end_on != null) {
            stmt.bindLong(12, end_on);
        }
 
        Long repairer_id = entity.getRepairer_id();
        if (repairer_id != null) {
            stmt.bindLong(13, repairer_id);
        }
 
        Integer condition = entity.getCondition();
        if (condition != null) {
            stmt.bindLong(14, condition);
        }
 
        String drawing_md5 = entity.getDrawing_md5();
        if (drawing_md5 != null) {
            stmt.bindString(15, drawing_md5);
        }
 
        Integer pos_x = entity.getPos_x();
        if (pos_x != null) {
            stmt.bindLong(16, pos_x);
        }
 
        Integer pos_y = entity.getPos_y();
        if (pos_y != null) {
            stmt.bindLong(17, pos_y);
        }
 
        Long area_id = entity.getArea_id();
        if (area_id != null) {
            stmt.bindLong(18, area_id);
        }
 
        Integer close_status = entity.getClose_status();
        if (close_status != null) {
            stmt.bindLong(19, close_status);
        }
 
        Long close_user = entity.getClose_user();
        if (close_user != null) {
            stmt.bindLong(20, close_user);
        }
 
        Long close_time = entity.getClose_time();
        if (close_time != null) {
            stmt.bindLong(21, close_time);
        }
 
        Integer check_status = entity.getCheck_status();
        if (check_status != null) {
            stmt.bindLong(22, check_status);
        }
 
        Long client_create_at = entity.getClient_create_at();
        if (client_create_at != null) {
            stmt.bindLong(23, client_create_at);
        }
 
        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(24, update_at);
        }
 
        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindLong(25, delete_at);
        }
        // Bound on every call, with no null check, because the value is a primitive int and the
        // column is NOT NULL.
        stmt.bindLong(26, entity.getUpload_flag());
        // Stored as 1 for true and 0 for false. readEntity turns any non-zero value back into
        // true.
        stmt.bindLong(27, entity.getSync_flag() ? 1L: 0L);
    }

    /**
     * Performs the same 27 bindings as the DatabaseStatement overload, but against Android's
     * SQLiteStatement directly. The base class may use either path, so the two methods must be
     * edited together, or a row's contents would depend on which path wrote it.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MeasureIssueLog entity) {
        stmt.clearBindings();
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(1, uuid);
        }
 
        Long task_id = entity.getTask_id();
        if (task_id != null) {
            stmt.bindLong(2, task_id);
        }
 
        String zone_uuid = entity.getZone_uuid();
        if (zone_uuid != null) {
            stmt.bindString(3, zone_uuid);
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
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(7, type);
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
 
        Long plan_end_on = entity.getPlan_end_on();
        if (plan_end_on != null) {
            stmt.bindLong(11, plan_end_on);
        }
 
        Long end_on = entity.getEnd_on();
        if (end_on != null) {
            stmt.bindLong(12, end_on);
        }
 
        Long repairer_id = entity.getRepairer_id();
        if (repairer_id != null) {
            stmt.bindLong(13, repairer_id);
        }
 
        Integer condition = entity.getCondition();
        if (condition != null) {
            stmt.bindLong(14, condition);
        }
 
        String drawing_md5 = entity.getDrawing_md5();
        if (drawing_md5 != null) {
            stmt.bindString(15, drawing_md5);
        }
 
        Integer pos_x = entity.getPos_x();
        if (pos_x != null) {
            stmt.bindLong(16, pos_x);
        }
 
        Integer pos_y = entity.getPos_y();
        if (pos_y != null) {
            stmt.bindLong(17, pos_y);
        }
 
        Long area_id = entity.getArea_id();
        if (area_id != null) {
            stmt.bindLong(18, area_id);
        }
 
        Integer close_status = entity.getClose_status();
        if (close_status != null) {
            stmt.bindLong(19, close_status);
        }
 
        Long close_user = entity.getClose_user();
        if (close_user != null) {
            stmt.bindLong(20, close_user);
        }
 
        Long close_time = entity.getClose_time();
        if (close_time != null) {
            stmt.bindLong(21, close_time);
        }
 
        Integer check_status = entity.getCheck_status();
        if (check_status != null) {
            stmt.bindLong(22, check_status);
        }
 
        Long client_create_at = entity.getClient_create_at();
        if (client_create_at != null) {
            stmt.bindLong(23, client_create_at);
        }
 
        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(24, update_at);
        }
 
        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindLong(25, delete_at);
        }
        stmt.bindLong(26, entity.getUpload_flag());
        stmt.bindLong(27, entity.getSync_flag() ? 1L: 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first of the entity's columns, at offset 0 from where the entity starts
        // in the row. A NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public MeasureIssueLog readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column order exactly, each read at offset plus its
        // ordinal. The offset lets the entity's columns start anywhere in the row: with offset 10,
        // uuid comes from column 10 and sync_flag from column 36. Nullable columns go through
        // isNull first, because getLong or getInt on a NULL column returns 0 rather than null.
        MeasureIssueLog entity = new MeasureIssueLog(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uuid
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // task_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // zone_uuid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // issue_uuid
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // sender_id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // desc
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // type
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // status
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // attachment_md5_list
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // photo_info
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // plan_end_on
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // end_on
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // repairer_id
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // condition
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // drawing_md5
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // pos_x
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // pos_y
            cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17), // area_id
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // close_status
            cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19), // close_user
            cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20), // close_time
            cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21), // check_status
            cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22), // client_create_at
            cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23), // update_at
            cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24), // delete_at
            cursor.getInt(offset + 25), // upload_flag
            cursor.getShort(offset + 26) != 0 // sync_flag
        );
        return entity;
    }
     
    /**
     * Refills an existing instance in place using the same column mapping as the constructor form.
     * Every field is overwritten, so a NULL column clears whatever value the entity held before.
     */
    @Override
    public void readEntity(Cursor cursor, MeasureIssueLog entity, int offset) {
        entity.setUuid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTask_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setZone_uuid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIssue_uuid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSender_id(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setDesc(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setType(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setStatus(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setAttachment_md5_list(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPhoto_info(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPlan_end_on(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setEnd_on(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setRepairer_id(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setCondition(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setDrawing_md5(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setPos_x(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setPos_y(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setArea_id(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
        entity.setClose_status(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setClose_user(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
        entity.setClose_time(cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20));
        entity.setCheck_status(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
        entity.setClient_create_at(cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22));
        entity.setUpdate_at(cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23));
        entity.setDelete_at(cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24));
        // No isNull check is made, because the column is NOT NULL and the field is a primitive
        // int.
        entity.setUpload_flag(cursor.getInt(offset + 25));
        // Reads the 1 or 0 written by bindValues. Any non-zero value counts as true.
        entity.setSync_flag(cursor.getShort(offset + 26) != 0);
    }
    
    @Override
    protected final String updateKeyAfterInsert(MeasureIssueLog entity, long rowId) {
        // The SQLite rowId is ignored, because the key is the uuid the entity already carried when
        // it was inserted. The entity is not modified.
        return entity.getUuid();
    }
    
    @Override
    public String getKey(MeasureIssueLog entity) {
        // A null entity has no key, so null is returned here instead of dereferencing it.
        if(entity != null) {
            return entity.getUuid();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(MeasureIssueLog entity) {
        // Reports a key exactly when uuid is non-null. Key presence depends only on the uuid field
        // and not on whether a matching row exists.
        return entity.getUuid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows the base class to write changes back to existing rows, keyed by
        // uuid.
        return true;
    }
    
    /** Internal query to resolve the "measureIssue_IssueLogs" to-many relationship of MeasureIssue. */
    public List<MeasureIssueLog> _queryMeasureIssue_IssueLogs(String issue_uuid) {
        // Locking on the DAO ensures that two threads making their first call at the same moment
        // build the shared query only once. The lock covers only the lazy build, not the query's
        // execution.
        synchronized (this) {
            if (measureIssue_IssueLogsQuery == null) {
                QueryBuilder<MeasureIssueLog> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter slot 0 for the ISSUE_UUID comparison. The real
                // value is supplied on every call through setParameter.
                queryBuilder.where(Properties.Issue_uuid.eq(null));
                measureIssue_IssueLogsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own instance of the cached query. That way,
        // setting the parameter on one thread cannot change the issue uuid another thread is about
        // to run with.
        Query<MeasureIssueLog> query = measureIssue_IssueLogsQuery.forCurrentThread();
        // Slot 0 is the only parameter in the query. A null issue_uuid makes the SQL comparison
        // ISSUE_UUID = NULL, which matches no rows, so the result is an empty list.
        query.setParameter(0, issue_uuid);
        // Runs the query and loads every matching row into a list. No ORDER BY is set, so the
        // order of the returned logs is whatever SQLite produces.
        return query.list();
    }

}
