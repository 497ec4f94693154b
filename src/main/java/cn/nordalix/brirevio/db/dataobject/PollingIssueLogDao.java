/*
 * Maps PollingIssueLog objects to rows of the POLLING_ISSUE_LOG table through greenDAO's
 * AbstractDao, keyed by the text uuid. createTable and dropTable manage the schema. The base class
 * calls the two bindValues overloads to copy an entity into an insert or update statement, and
 * calls readEntity to build or refill an entity from a cursor row. Column position is the shared
 * contract: each Properties ordinal, its CREATE TABLE column, its 1-based bind index (ordinal + 1)
 * and its cursor column (offset + ordinal) must stay aligned. One cached query looks up the logs
 * belonging to a given issue uuid.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.polling.PollingIssueLog;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "POLLING_ISSUE_LOG".
 */
public class PollingIssueLogDao extends AbstractDao<PollingIssueLog, String> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "POLLING_ISSUE_LOG";

    /**
     * Properties of entity PollingIssueLog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0, and the only property marked as primary key (fourth argument true); ordinals
         * run from 0 to 20 without gaps and fix both the bind indices and the cursor offsets used
         * below.
         */
        public final static Property Uuid = new Property(0, String.class, "uuid", true, "UUID");
        public final static Property Project_id = new Property(1, Long.class, "project_id", false, "PROJECT_ID");
        public final static Property Task_id = new Property(2, Long.class, "task_id", false, "TASK_ID");
        public final static Property Issue_uuid = new Property(3, String.class, "issue_uuid", false, "ISSUE_UUID");
        public final static Property Sender_id = new Property(4, Long.class, "sender_id", false, "SENDER_ID");
        public final static Property Status = new Property(5, Integer.class, "status", false, "STATUS");
        public final static Property Desc = new Property(6, String.class, "desc", false, "DESC");
        public final static Property Area_id = new Property(7, Long.class, "area_id", false, "AREA_ID");
        public final static Property Attachment_md5_list = new Property(8, String.class, "attachment_md5_list", false, "ATTACHMENT_MD5_LIST");
        public final static Property Audio_md5_list = new Property(9, String.class, "audio_md5_list", false, "AUDIO_MD5_LIST");
        public final static Property Plan_end_on = new Property(10, Long.class, "plan_end_on", false, "PLAN_END_ON");
        public final static Property End_on = new Property(11, Long.class, "end_on", false, "END_ON");
        public final static Property Drawing_md5 = new Property(12, String.class, "drawing_md5", false, "DRAWING_MD5");
        public final static Property Pos_x = new Property(13, Integer.class, "pos_x", false, "POS_X");
        public final static Property Pos_y = new Property(14, Integer.class, "pos_y", false, "POS_Y");
        public final static Property Repairer_id = new Property(15, Long.class, "repairer_id", false, "REPAIRER_ID");
        public final static Property Repairer_follower_ids = new Property(16, String.class, "repairer_follower_ids", false, "REPAIRER_FOLLOWER_IDS");
        public final static Property Condition = new Property(17, Integer.class, "condition", false, "CONDITION");
        public final static Property Create_time = new Property(18, Long.class, "create_time", false, "CREATE_TIME");
        /**
         * The primitive long and boolean types here match the two NOT NULL columns, so these
         * fields are always written and read and are never null.
         */
        public final static Property Delete_at = new Property(19, long.class, "delete_at", false, "DELETE_AT");
        public final static Property Upload_flag = new Property(20, boolean.class, "upload_flag", false, "UPLOAD_FLAG");
    }

    /**
     * Built lazily on the first call to _queryPollingIssue_IssueLogs and reused afterwards; it is
     * created while holding this object's monitor.
     */
    private Query<PollingIssueLog> pollingIssue_IssueLogsQuery;

    public PollingIssueLogDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session form lets the base class reach the owning DaoSession; the one-argument form has
     * none.
     */
    public PollingIssueLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, the same prefix goes on both the table and the index statements, so
        // running createTable against an existing schema does nothing instead of raising an SQL
        // error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // UUID is TEXT PRIMARY KEY NOT NULL, so each row needs a distinct non-null uuid supplied
        // by the caller; only DELETE_AT and UPLOAD_FLAG are also NOT NULL. The index that follows
        // on ISSUE_UUID serves the issue-uuid lookup in _queryPollingIssue_IssueLogs.
        db.execSQL("CREATE TABLE " + constraint + "\"POLLING_ISSUE_LOG\" (" +
                "\"UUID\" TEXT PRIMARY KEY NOT NULL ," + // 0: uuid
                "\"PROJECT_ID\" INTEGER," + // 1: project_id
                "\"TASK_ID\" INTEGER," + // 2: task_id
                "\"ISSUE_UUID\" TEXT," + // 3: issue_uuid
                "\"SENDER_ID\" INTEGER," + // 4: sender_id
                "\"STATUS\" INTEGER," + // 5: status
                "\"DESC\" TEXT," + // 6: desc
                "\"AREA_ID\" INTEGER," + // 7: area_id
                "\"ATTACHMENT_MD5_LIST\" TEXT," + // 8: attachment_md5_list
                "\"AUDIO_MD5_LIST\" TEXT," + // 9: audio_md5_list
                "\"PLAN_END_ON\" INTEGER," + // 10: plan_end_on
                "\"END_ON\" INTEGER," + // 11: end_on
                "\"DRAWING_MD5\" TEXT," + // 12: drawing_md5
                "\"POS_X\" INTEGER," + // 13: pos_x
                "\"POS_Y\" INTEGER," + // 14: pos_y
                "\"REPAIRER_ID\" INTEGER," + // 15: repairer_id
                "\"REPAIRER_FOLLOWER_IDS\" TEXT," + // 16: repairer_follower_ids
                "\"CONDITION\" INTEGER," + // 17: condition
                "\"CREATE_TIME\" INTEGER," + // 18: create_time
                "\"DELETE_AT\" INTEGER NOT NULL ," + // 19: delete_at
                "\"UPLOAD_FLAG\" INTEGER NOT NULL );"); // 20: upload_flag
        // CREATE INDEX
        db.execSQL("CREATE INDEX " + constraint + "IDX_POLLING_ISSUE_LOG_ISSUE_UUID ON \"POLLING_ISSUE_LOG\"" +
                " (\"ISSUE_UUID\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite removes a table's indexes along with the table, so the ISSUE_UUID index needs no
        // separate drop.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"POLLING_ISSUE_LOG\"";
        db.execSQL(sql);
    }

    /**
     * Used with greenDAO's Database abstraction; the SQLiteStatement overload below must bind the
     * same values at the same indices.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PollingIssueLog entity) {
        // Clearing first matters because null fields are skipped below; without it, a reused
        // statement would keep the previous entity's value in that slot instead of NULL.
        stmt.clearBindings();

        // Bind indices are 1-based, one above the Properties ordinal: uuid is ordinal 0 and bound
        // at 1, and pos_x is ordinal 13 and bound at 14.
        String uuid = entity.getUuid();
        if (uuid != null) {
            // A null uuid leaves this slot NULL, which the NOT NULL primary key column rejects on
            // insert.
            stmt.bindString(1, uuid);
        }

        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(2, project_id);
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

        // Integer fields go through bindLong; widening an int to a long loses nothing.
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(6, status);
        }

        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(7, desc);
        }

        Long area_id = entity.getArea_id();
        if (area_id != null) {
            stmt.bindLong(8, area_id);
        }

        String attachment_md5_list = entity.getAttachment_md5_list();
        if (attachment_md5_list != null) {
            stmt.bindString(9, attachment_md5_list);
        }

        String audio_md5_list = entity.getAudio_md5_list();
        if (audio_md5_list != null) {
            stmt.bindString(10, audio_md5_list);
        }

        Long plan_end_on = entity.getPlan_end_on();
        if (plan_end_on != null) {
            stmt.bindLong(11, plan_end_on);
        }

        Long end_on = entity.getEnd_on();
        if (end_on != null) {
            stmt.bindLong(12, end_on);
        }

        String drawing_md5 = entity.getDrawing_md5();
        if (drawing_md5 != null) {
            stmt.bindString(13, drawing_md5);
        }

        Integer pos_x = entity.getPos_x();
        if (pos_x != null) {
            stmt.bindLong(14, pos_x);
        }

        Integer pos_y = entity.getPos_y();
        if (pos_y != null) {
            stmt.bindLong(15, pos_y);
        }

        Long repairer_id = entity.getRepairer_id();
        if (repairer_id != null) {
            stmt.bindLong(16, repairer_id);
        }

        String repairer_follower_ids = entity.getRepairer_follower_ids();
        if (repairer_follower_ids != null) {
            stmt.bindString(17, repairer_follower_ids);
        }

        Integer condition = entity.getCondition();
        if (condition != null) {
            stmt.bindLong(18, condition);
        }

        Long create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindLong(19, create_time);
        }
        // delete_at and upload_flag are primitives, so they are bound unconditionally; the boolean
        // becomes 1 or 0, so true binds 1L at index 21.
        stmt.bindLong(20, entity.getDelete_at());
        stmt.bindLong(21, entity.getUpload_flag() ? 1L : 0L);
    }

    /**
     * Binds the same values as the DatabaseStatement overload, but on Android's native statement;
     * a change to one must be copied to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PollingIssueLog entity) {
        stmt.clearBindings();

        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(1, uuid);
        }

        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(2, project_id);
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

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(6, status);
        }

        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(7, desc);
        }

        Long area_id = entity.getArea_id();
        if (area_id != null) {
            stmt.bindLong(8, area_id);
        }

        String attachment_md5_list = entity.getAttachment_md5_list();
        if (attachment_md5_list != null) {
            stmt.bindString(9, attachment_md5_list);
        }

        String audio_md5_list = entity.getAudio_md5_list();
        if (audio_md5_list != null) {
            stmt.bindString(10, audio_md5_list);
        }

        Long plan_end_on = entity.getPlan_end_on();
        if (plan_end_on != null) {
            stmt.bindLong(11, plan_end_on);
        }

        Long end_on = entity.getEnd_on();
        if (end_on != null) {
            stmt.bindLong(12, end_on);
        }

        String drawing_md5 = entity.getDrawing_md5();
        if (drawing_md5 != null) {
            stmt.bindString(13, drawing_md5);
        }

        Integer pos_x = entity.getPos_x();
        if (pos_x != null) {
            stmt.bindLong(14, pos_x);
        }

        Integer pos_y = entity.getPos_y();
        if (pos_y != null) {
            stmt.bindLong(15, pos_y);
        }

        Long repairer_id = entity.getRepairer_id();
        if (repairer_id != null) {
            stmt.bindLong(16, repairer_id);
        }

        String repairer_follower_ids = entity.getRepairer_follower_ids();
        if (repairer_follower_ids != null) {
            stmt.bindString(17, repairer_follower_ids);
        }

        Integer condition = entity.getCondition();
        if (condition != null) {
            stmt.bindLong(18, condition);
        }

        Long create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindLong(19, create_time);
        }
        // Same unconditional binding for the two NOT NULL columns as in the other overload.
        stmt.bindLong(20, entity.getDelete_at());
        stmt.bindLong(21, entity.getUpload_flag() ? 1L : 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, for example 0 for a plain
        // query, so the uuid key sits at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public PollingIssueLog readEntity(Cursor cursor, int offset) {
        // Each nullable column is checked with isNull first because the primitive getters cannot
        // return null; the wrapper types then carry null into the constructor, whose arguments
        // follow ordinals 0 to 20.
        PollingIssueLog entity = new PollingIssueLog(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uuid
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // project_id
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // task_id
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // issue_uuid
                cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // sender_id
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // status
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // desc
                cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // area_id
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // attachment_md5_list
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // audio_md5_list
                cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // plan_end_on
                cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // end_on
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // drawing_md5
                cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // pos_x
                cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // pos_y
                cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // repairer_id
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // repairer_follower_ids
                cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // condition
                cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18), // create_time
                cursor.getLong(offset + 19), // delete_at
                cursor.getShort(offset + 20) != 0 // upload_flag
        );
        return entity;
    }

    /**
     * Refills an existing instance in place, using the same column order as the constructor form
     * above; the two readers must stay in step.
     */
    @Override
    public void readEntity(Cursor cursor, PollingIssueLog entity, int offset) {
        entity.setUuid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setProject_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTask_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setIssue_uuid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSender_id(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setStatus(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setDesc(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setArea_id(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setAttachment_md5_list(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAudio_md5_list(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPlan_end_on(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setEnd_on(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setDrawing_md5(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPos_x(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setPos_y(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setRepairer_id(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setRepairer_follower_ids(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setCondition(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setCreate_time(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        // delete_at is read without a null check, matching its NOT NULL column; upload_flag
        // becomes true for any nonzero stored value.
        entity.setDelete_at(cursor.getLong(offset + 19));
        entity.setUpload_flag(cursor.getShort(offset + 20) != 0);
    }

    /**
     * Returns the caller-supplied uuid and ignores rowId, because the key is text and SQLite's
     * rowid is not this table's key.
     */
    @Override
    protected final String updateKeyAfterInsert(PollingIssueLog entity, long rowId) {
        return entity.getUuid();
    }

    /**
     * A null entity yields null rather than an exception.
     */
    @Override
    public String getKey(PollingIssueLog entity) {
        if (entity != null) {
            return entity.getUuid();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences entity directly, so a null entity throws
     * NullPointerException; an entity without a uuid reports that it has no key.
     */
    @Override
    public boolean hasKey(PollingIssueLog entity) {
        return entity.getUuid() != null;
    }

    /**
     * Tells the base class that entities of this type may be updated, not only inserted and read.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Internal query to resolve the issue logs to-many relationship of PollingIssue.
     */
    public List<PollingIssueLog> _queryPollingIssue_IssueLogs(String issue_uuid) {
        // Locking only the build step makes concurrent first callers share one Query; later calls
        // still enter the lock briefly but skip the build.
        synchronized (this) {
            if (pollingIssue_IssueLogsQuery == null) {
                QueryBuilder<PollingIssueLog> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter slot 0; the real issue uuid is set on each
                // call.
                queryBuilder.where(Properties.Issue_uuid.eq(null));
                pollingIssue_IssueLogsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns an instance tied to the calling thread, so setting the
        // parameter here does not disturb other threads using the shared query.
        Query<PollingIssueLog> query = pollingIssue_IssueLogsQuery.forCurrentThread();
        query.setParameter(0, issue_uuid);
        // Returns every log whose ISSUE_UUID equals the argument, or an empty list when none
        // match.
        return query.list();
    }

}
