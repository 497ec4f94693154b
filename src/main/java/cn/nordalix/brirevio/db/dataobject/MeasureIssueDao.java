/*
 * Maps MeasureIssue objects to and from rows of the MEASURE_ISSUE SQLite table using greenDAO,
 * including creating and dropping the table and its four indexes. On writes, bindValues copies
 * each getter into a statement slot. On reads, readEntity turns the cursor columns back into an
 * entity, reading either into a new object or into an existing one. The deep-load methods build a
 * cached SELECT that LEFT JOINs MEASURE_ZONE on ZONE_UUID, so one query yields the issue and its
 * zone. Slot numbers in bindValues, ordinals in Properties, cursor offsets in readEntity and
 * column order in createTable all describe the same 36-column layout and must change together.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.measure.MeasureIssue;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

/**
 * DAO for table "MEASURE_ISSUE".
 */
public class MeasureIssueDao extends AbstractDao<MeasureIssue, String> {

    /**
     * Table name as stored in SQLite; createTable, dropTable and getSelectDeep write the quoted
     * name literally rather than reading this constant, so a rename must touch all of them.
     */
    public static final String TABLENAME = "MEASURE_ISSUE";

    /**
     * Properties of entity MeasureIssue.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column's position in every row this DAO reads, and is
         * one less than its 1-based bind slot. For example, Task_id has ordinal 4, is read at
         * cursor offset + 4 and is bound at slot 5. The fourth argument marks the primary key;
         * only Uuid sets it, so keys are text.
         */
        public final static Property Uuid = new Property(0, String.class, "uuid", true, "UUID");
        public final static Property Project_id = new Property(1, Long.class, "project_id", false, "PROJECT_ID");
        public final static Property Category_key = new Property(2, String.class, "category_key", false, "CATEGORY_KEY");
        public final static Property Category_path_and_key = new Property(3, String.class, "category_path_and_key", false, "CATEGORY_PATH_AND_KEY");
        public final static Property Task_id = new Property(4, Long.class, "task_id", false, "TASK_ID");
        public final static Property Zone_uuid = new Property(5, String.class, "zone_uuid", false, "ZONE_UUID");
        public final static Property Region_uuid = new Property(6, String.class, "region_uuid", false, "REGION_UUID");
        public final static Property Squad_id = new Property(7, Long.class, "squad_id", false, "SQUAD_ID");
        public final static Property Sender_id = new Property(8, Long.class, "sender_id", false, "SENDER_ID");
        public final static Property Repairer_id = new Property(9, Long.class, "repairer_id", false, "REPAIRER_ID");
        public final static Property Area_id = new Property(10, Long.class, "area_id", false, "AREA_ID");
        public final static Property Area_path_and_id = new Property(11, String.class, "area_path_and_id", false, "AREA_PATH_AND_ID");
        public final static Property Type = new Property(12, Integer.class, "type", false, "TYPE");
        public final static Property Status = new Property(13, Integer.class, "status", false, "STATUS");
        public final static Property Plan_end_on = new Property(14, Long.class, "plan_end_on", false, "PLAN_END_ON");
        public final static Property End_on = new Property(15, Long.class, "end_on", false, "END_ON");
        public final static Property Drawing_md5 = new Property(16, String.class, "drawing_md5", false, "DRAWING_MD5");
        public final static Property Pos_x = new Property(17, Integer.class, "pos_x", false, "POS_X");
        public final static Property Pos_y = new Property(18, Integer.class, "pos_y", false, "POS_Y");
        public final static Property Desc = new Property(19, String.class, "desc", false, "DESC");
        public final static Property Condition = new Property(20, Integer.class, "condition", false, "CONDITION");
        public final static Property Attachment_md5_list = new Property(21, String.class, "attachment_md5_list", false, "ATTACHMENT_MD5_LIST");
        public final static Property Photo_info = new Property(22, String.class, "photo_info", false, "PHOTO_INFO");
        public final static Property Last_assigner = new Property(23, Long.class, "last_assigner", false, "LAST_ASSIGNER");
        public final static Property Last_assigner_at = new Property(24, Long.class, "last_assigner_at", false, "LAST_ASSIGNER_AT");
        public final static Property Destroy_user = new Property(25, Long.class, "destroy_user", false, "DESTROY_USER");
        public final static Property Destroy_at = new Property(26, Long.class, "destroy_at", false, "DESTROY_AT");
        public final static Property Close_user = new Property(27, Long.class, "close_user", false, "CLOSE_USER");
        public final static Property Close_time = new Property(28, Long.class, "close_time", false, "CLOSE_TIME");
        public final static Property Client_create_at = new Property(29, Long.class, "client_create_at", false, "CLIENT_CREATE_AT");
        public final static Property Update_at = new Property(30, Long.class, "update_at", false, "UPDATE_AT");
        public final static Property Delete_at = new Property(31, Long.class, "delete_at", false, "DELETE_AT");
        /**
         * Upload_flag through Conflict_type are primitive types, so they can never be null on the
         * entity; createTable declares their columns NOT NULL to match.
         */
        public final static Property Upload_flag = new Property(32, int.class, "upload_flag", false, "UPLOAD_FLAG");
        /**
         * Booleans have no SQLite type; they are stored as INTEGER 1 or 0, and read back as true
         * for any nonzero value.
         */
        public final static Property Sync_flag = new Property(33, boolean.class, "sync_flag", false, "SYNC_FLAG");
        public final static Property Conflict_flag = new Property(34, boolean.class, "conflict_flag", false, "CONFLICT_FLAG");
        public final static Property Conflict_type = new Property(35, int.class, "conflict_type", false, "CONFLICT_TYPE");
    }

    /**
     * Set only by the two-argument constructor. attachEntity hands it to each loaded entity, and
     * getSelectDeep and loadCurrentDeep call it to reach the MeasureZone DAO, so deep loading
     * depends on that constructor.
     */
    private DaoSession daoSession;

    /**
     * Lazily built deep SELECT prefix, cached after first use by getSelectDeep.
     */
    private String selectDeep;

    /**
     * Leaves daoSession null, so instances built this way are limited to the plain, non-deep
     * operations.
     */
    public MeasureIssueDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session is passed to the superclass and also kept here, because attachEntity and the
     * deep-join code need direct access to it.
     */
    public MeasureIssueDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is reused for the four index statements, so calling this with
        // ifNotExists true on an existing database skips the table and each index that already
        // exists instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here is the order getAllColumns reports and the order readEntity expects;
        // inserting a column in the middle shifts every later offset and bind slot.
        db.execSQL("CREATE TABLE " + constraint + "\"MEASURE_ISSUE\" (" + //
                "\"UUID\" TEXT PRIMARY KEY NOT NULL ," + // 0: uuid
                "\"PROJECT_ID\" INTEGER," + // 1: project_id
                "\"CATEGORY_KEY\" TEXT," + // 2: category_key
                "\"CATEGORY_PATH_AND_KEY\" TEXT," + // 3: category_path_and_key
                "\"TASK_ID\" INTEGER," + // 4: task_id
                "\"ZONE_UUID\" TEXT," + // 5: zone_uuid
                "\"REGION_UUID\" TEXT," + // 6: region_uuid
                "\"SQUAD_ID\" INTEGER," + // 7: squad_id
                "\"SENDER_ID\" INTEGER," + // 8: sender_id
                "\"REPAIRER_ID\" INTEGER," + // 9: repairer_id
                "\"AREA_ID\" INTEGER," + // 10: area_id
                "\"AREA_PATH_AND_ID\" TEXT," + // 11: area_path_and_id
                "\"TYPE\" INTEGER," + // 12: type
                "\"STATUS\" INTEGER," + // 13: status
                "\"PLAN_END_ON\" INTEGER," + // 14: plan_end_on
                "\"END_ON\" INTEGER," + // 15: end_on
                "\"DRAWING_MD5\" TEXT," + // 16: drawing_md5
                "\"POS_X\" INTEGER," + // 17: pos_x
                "\"POS_Y\" INTEGER," + // 18: pos_y
                "\"DESC\" TEXT," + // 19: desc
                "\"CONDITION\" INTEGER," + // 20: condition
                "\"ATTACHMENT_MD5_LIST\" TEXT," + // 21: attachment_md5_list
                "\"PHOTO_INFO\" TEXT," + // 22: photo_info
                "\"LAST_ASSIGNER\" INTEGER," + // 23: last_assigner
                "\"LAST_ASSIGNER_AT\" INTEGER," + // 24: last_assigner_at
                "\"DESTROY_USER\" INTEGER," + // 25: destroy_user
                "\"DESTROY_AT\" INTEGER," + // 26: destroy_at
                "\"CLOSE_USER\" INTEGER," + // 27: close_user
                "\"CLOSE_TIME\" INTEGER," + // 28: close_time
                "\"CLIENT_CREATE_AT\" INTEGER," + // 29: client_create_at
                "\"UPDATE_AT\" INTEGER," + // 30: update_at
                "\"DELETE_AT\" INTEGER," + // 31: delete_at
                "\"UPLOAD_FLAG\" INTEGER NOT NULL ," + // 32: upload_flag
                "\"SYNC_FLAG\" INTEGER NOT NULL ," + // 33: sync_flag
                "\"CONFLICT_FLAG\" INTEGER NOT NULL ," + // 34: conflict_flag
                "\"CONFLICT_TYPE\" INTEGER NOT NULL );"); // 35: conflict_type
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "index_issue_task_id ON \"MEASURE_ISSUE\"" +
                " (\"TASK_ID\" ASC);");
        // Indexes on ZONE_UUID, REGION_UUID and AREA_ID (after the one on TASK_ID) speed up
        // lookups by those columns; ZONE_UUID is also the join column used by the deep SELECT.
        db.execSQL("CREATE INDEX " + constraint + "index_issue_zone_uuid ON \"MEASURE_ISSUE\"" +
                " (\"ZONE_UUID\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "index_issue_region_uuid ON \"MEASURE_ISSUE\"" +
                " (\"REGION_UUID\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "index_issue_area_id ON \"MEASURE_ISSUE\"" +
                " (\"AREA_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table also removes its indexes in SQLite, so no separate DROP INDEX
        // statements are needed.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEASURE_ISSUE\"";
        db.execSQL(sql);
    }

    /**
     * Fills the prepared INSERT or UPDATE statement from the entity. Slot n receives the column
     * with ordinal n - 1, so uuid goes to slot 1 and conflict_type to slot 36.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MeasureIssue entity) {
        // The statement is reused across entities, so old values must be cleared first. A null
        // field is then left unbound, which SQLite reads as NULL. Without this call, a null field
        // would silently keep the value bound for the previous entity.
        stmt.clearBindings();
 
        // A null uuid leaves slot 1 unbound, and the PRIMARY KEY NOT NULL constraint then makes
        // the insert fail.
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(1, uuid);
        }
 
        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(2, project_id);
        }
 
        String category_key = entity.getCategory_key();
        if (category_key != null) {
            stmt.bindString(3, category_key);
        }
 
        String category_path_and_key = entity.getCategory_path_and_key();
        if (category_path_and_key != null) {
            stmt.bindString(4, category_path_and_key);
        }
 
        Long task_id = entity.getTask_id();
        if (task_id != null) {
            stmt.bindLong(5, task_id);
        }
 
        String zone_uuid = entity.getZone_uuid();
        if (zone_uuid != null) {
            stmt.bindString(6, zone_uuid);
        }
 
        String region_uuid = entity.getRegion_uuid();
        if (region_uuid != null) {
            stmt.bindString(7, region_uuid);
        }
 
        Long squad_id = entity.getSquad_id();
        if (squad_id != null) {
            stmt.bindLong(8, squad_id);
        }
 
        Long sender_id = entity.getSender_id();
        if (sender_id != null) {
            stmt.bindLong(9, sender_id);
        }
 
        Long repairer_id = entity.getRepairer_id();
        if (repairer_id != null) {
            stmt.bindLong(10, repairer_id);
        }
 
        Long area_id = entity.getArea_id();
        if (area_id != null) {
            stmt.bindLong(11, area_id);
        }
 
        String area_path_and_id = entity.getArea_path_and_id();
        if (area_path_and_id != null) {
            stmt.bindString(12, area_path_and_id);
        }
 
        // Integer fields go through bindLong by widening; SQLite has a single integer storage
        // type, so no separate int binding is needed.
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(13, type);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(14, status);
        }
 
        Long plan_end_on = entity.getPlan_end_on();
        if (plan_end_on != null) {
            stmt.bindLong(15, plan_end_on);
        }
 
        Long end_on = entity.getEnd_on();
        if (end_on != null) {
            stmt.bindLong(16, end_on);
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
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(20, desc);
        }
 
        Integer condition = entity.getCondition();
        if (condition != null) {
            stmt.bindLong(21, condition);
        }
 
        String attachment_md5_list = entity.getAttachment_md5_list();
        if (attachment_md5_list != null) {
            stmt.bindString(22, attachment_md5_list);
        }
 
        String photo_info = entity.getPhoto_info();
        if (photo_info != null) {
            stmt.bindString(23, photo_info);
        }
 
        Long last_assigner = entity.getLast_assigner();
        if (last_assigner != null) {
            stmt.bindLong(24, last_assigner);
        }
 
        Long last_assigner_at = entity.getLast_assigner_at();
        if (last_assigner_at != null) {
            stmt.bindLong(25, last_assigner_at);
        }
 
        Long destroy_user = entity.getDestroy_user();
        if (destroy_user != null) {
            stmt.bindLong(26, destroy_user);
        }
 
        Long destroy_at = entity.getDestroy_at();
        if (destroy_at != null) {
            stmt.bindLong(27, destroy_at);
        }
 
        Long close_user = entity.getClose_user();
        if (close_user != null) {
            stmt.bindLong(28, close_user);
        }
 
        Long close_time = entity.getClose_time();
        if (close_time != null) {
            stmt.bindLong(29, close_time);
        }
 
        Long client_create_at = entity.getClient_create_at();
        if (client_create_at != null) {
            stmt.bindLong(30, client_create_at);
        }
 
        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(31, update_at);
        }
 
        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindLong(32, delete_at);
        }
        // The four primitive fields are bound unconditionally, so the NOT NULL columns always
        // receive a value.
        stmt.bindLong(33, entity.getUpload_flag());
        // true is written as 1 and false as 0; readEntity reverses this with a nonzero test.
        stmt.bindLong(34, entity.getSync_flag() ? 1L: 0L);
        stmt.bindLong(35, entity.getConflict_flag() ? 1L: 0L);
        stmt.bindLong(36, entity.getConflict_type());
    }

    /**
     * Same binding as the DatabaseStatement variant, but for a raw Android SQLiteStatement. The
     * two bodies must stay identical slot for slot, or rows written by one path will read back
     * differently.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MeasureIssue entity) {
        stmt.clearBindings();
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(1, uuid);
        }
 
        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(2, project_id);
        }
 
        String category_key = entity.getCategory_key();
        if (category_key != null) {
            stmt.bindString(3, category_key);
        }
 
        String category_path_and_key = entity.getCategory_path_and_key();
        if (category_path_and_key != null) {
            stmt.bindString(4, category_path_and_key);
        }
 
        Long task_id = entity.getTask_id();
        if (task_id != null) {
            stmt.bindLong(5, task_id);
        }
 
        String zone_uuid = entity.getZone_uuid();
        if (zone_uuid != null) {
            stmt.bindString(6, zone_uuid);
        }
 
        String region_uuid = entity.getRegion_uuid();
        if (region_uuid != null) {
            stmt.bindString(7, region_uuid);
        }
 
        Long squad_id = entity.getSquad_id();
        if (squad_id != null) {
            stmt.bindLong(8, squad_id);
        }
 
        Long sender_id = entity.getSender_id();
        if (sender_id != null) {
            stmt.bindLong(9, sender_id);
        }
 
        Long repairer_id = entity.getRepairer_id();
        if (repairer_id != null) {
            stmt.bindLong(10, repairer_id);
        }
 
        Long area_id = entity.getArea_id();
        if (area_id != null) {
            stmt.bindLong(11, area_id);
        }
 
        String area_path_and_id = entity.getArea_path_and_id();
        if (area_path_and_id != null) {
            stmt.bindString(12, area_path_and_id);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(13, type);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(14, status);
        }
 
        Long plan_end_on = entity.getPlan_end_on();
        if (plan_end_on != null) {
            stmt.bindLong(15, plan_end_on);
        }
 
        Long end_on = entity.getEnd_on();
        if (end_on != null) {
            stmt.bindLong(16, end_on);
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
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(20, desc);
        }
 
        Integer condition = entity.getCondition();
        if (condition != null) {
            stmt.bindLong(21, condition);
        }
 
        String attachment_md5_list = entity.getAttachment_md5_list();
        if (attachment_md5_list != null) {
            stmt.bindString(22, attachment_md5_list);
        }
 
        String photo_info = entity.getPhoto_info();
        if (photo_info != null) {
            stmt.bindString(23, photo_info);
        }
 
        Long last_assigner = entity.getLast_assigner();
        if (last_assigner != null) {
            stmt.bindLong(24, last_assigner);
        }
 
        Long last_assigner_at = entity.getLast_assigner_at();
        if (last_assigner_at != null) {
            stmt.bindLong(25, last_assigner_at);
        }
 
        Long destroy_user = entity.getDestroy_user();
        if (destroy_user != null) {
            stmt.bindLong(26, destroy_user);
        }
 
        Long destroy_at = entity.getDestroy_at();
        if (destroy_at != null) {
            stmt.bindLong(27, destroy_at);
        }
 
        Long close_user = entity.getClose_user();
        if (close_user != null) {
            stmt.bindLong(28, close_user);
        }
 
        Long close_time = entity.getClose_time();
        if (close_time != null) {
            stmt.bindLong(29, close_time);
        }
 
        Long client_create_at = entity.getClient_create_at();
        if (client_create_at != null) {
            stmt.bindLong(30, client_create_at);
        }
 
        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(31, update_at);
        }
 
        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindLong(32, delete_at);
        }
        stmt.bindLong(33, entity.getUpload_flag());
        stmt.bindLong(34, entity.getSync_flag() ? 1L: 0L);
        stmt.bindLong(35, entity.getConflict_flag() ? 1L: 0L);
        stmt.bindLong(36, entity.getConflict_type());
    }

    /**
     * Called by greenDAO when an entity becomes managed by this DAO. Besides the superclass
     * bookkeeping, it gives the entity the session so the entity itself can reach other DAOs
     * later.
     */
    @Override
    protected final void attachEntity(MeasureIssue entity) {
        super.attachEntity(entity);
        // When the one-argument constructor was used, this passes null.
        entity.__setDaoSession(daoSession);
    }

    /**
     * Reads the text primary key from the row's first column. offset is where this table's columns
     * begin in the cursor, which is nonzero when they follow another table's columns in a join.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MeasureIssue readEntity(Cursor cursor, int offset) {
        // Each constructor argument reads the column at offset plus its Property ordinal, so
        // argument order must match the table layout exactly. Nullable columns go through isNull
        // first so SQL NULL becomes a Java null rather than 0 or an empty value. The four trailing
        // primitives are read directly; their columns are NOT NULL, so no check is needed. With
        // offset 36, for example, the uuid would be read from column 36 and conflict_type from
        // column 71.
        MeasureIssue entity = new MeasureIssue( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uuid
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // project_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // category_key
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // category_path_and_key
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // task_id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // zone_uuid
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // region_uuid
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // squad_id
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // sender_id
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // repairer_id
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // area_id
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // area_path_and_id
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // type
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // status
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // plan_end_on
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // end_on
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // drawing_md5
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // pos_x
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // pos_y
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // desc
            cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // condition
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // attachment_md5_list
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // photo_info
            cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23), // last_assigner
            cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24), // last_assigner_at
            cursor.isNull(offset + 25) ? null : cursor.getLong(offset + 25), // destroy_user
            cursor.isNull(offset + 26) ? null : cursor.getLong(offset + 26), // destroy_at
            cursor.isNull(offset + 27) ? null : cursor.getLong(offset + 27), // close_user
            cursor.isNull(offset + 28) ? null : cursor.getLong(offset + 28), // close_time
            cursor.isNull(offset + 29) ? null : cursor.getLong(offset + 29), // client_create_at
            cursor.isNull(offset + 30) ? null : cursor.getLong(offset + 30), // update_at
            cursor.isNull(offset + 31) ? null : cursor.getLong(offset + 31), // delete_at
            cursor.getInt(offset + 32), // upload_flag
            cursor.getShort(offset + 33) != 0, // sync_flag
            cursor.getShort(offset + 34) != 0, // conflict_flag
            cursor.getInt(offset + 35) // conflict_type
        );
        // The new object is not yet attached or cached here; greenDAO's load path does that after
        // this returns.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MeasureIssue entity, int offset) {
        // Overwrites every field of an existing entity in place, using the same offsets and null
        // rules as the constructing readEntity. This lets a cached instance be refreshed without
        // being replaced. Any field added to the entity must be added here too, or refreshes will
        // keep its stale value.
        entity.setUuid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setProject_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setCategory_key(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCategory_path_and_key(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTask_id(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setZone_uuid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRegion_uuid(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSquad_id(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setSender_id(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setRepairer_id(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setArea_id(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setArea_path_and_id(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setType(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setStatus(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setPlan_end_on(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setEnd_on(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setDrawing_md5(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setPos_x(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setPos_y(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setDesc(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setCondition(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setAttachment_md5_list(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setPhoto_info(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setLast_assigner(cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23));
        entity.setLast_assigner_at(cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24));
        entity.setDestroy_user(cursor.isNull(offset + 25) ? null : cursor.getLong(offset + 25));
        entity.setDestroy_at(cursor.isNull(offset + 26) ? null : cursor.getLong(offset + 26));
        entity.setClose_user(cursor.isNull(offset + 27) ? null : cursor.getLong(offset + 27));
        entity.setClose_time(cursor.isNull(offset + 28) ? null : cursor.getLong(offset + 28));
        entity.setClient_create_at(cursor.isNull(offset + 29) ? null : cursor.getLong(offset + 29));
        entity.setUpdate_at(cursor.isNull(offset + 30) ? null : cursor.getLong(offset + 30));
        entity.setDelete_at(cursor.isNull(offset + 31) ? null : cursor.getLong(offset + 31));
        // Primitive setters get the raw column value; if the column were ever NULL, getInt would
        // yield 0 rather than null.
        entity.setUpload_flag(cursor.getInt(offset + 32));
        // Stored as 1 or 0 by bindValues; any nonzero stored value also reads as true.
        entity.setSync_flag(cursor.getShort(offset + 33) != 0);
        entity.setConflict_flag(cursor.getShort(offset + 34) != 0);
        entity.setConflict_type(cursor.getInt(offset + 35));
     }

    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(MeasureIssue entity, long rowId) {
        // The key is the entity's own text uuid and is not generated by SQLite, so the rowId from
        // the insert is ignored and nothing on the entity changes.
        return entity.getUuid();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(MeasureIssue entity) {
        // Null-tolerant: a null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getUuid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MeasureIssue entity) {
        // Unlike getKey, this dereferences entity directly, so callers must pass a non-null
        // entity.
        return entity.getUuid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true permits greenDAO's update operations to run on MeasureIssue rows.
        return true;
    }
    
    /**
     * Builds the shared SELECT prefix for all deep queries and caches it in selectDeep. The result
     * is every issue column under alias T, then every zone column under alias T0, then FROM ...
     * LEFT JOIN. Callers append a WHERE or other clause directly after it.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // The issue columns come first, so they occupy cursor positions 0 to 35;
            // loadCurrentDeep relies on this to read the issue at offset 0.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            // The zone's columns follow, starting at position getAllColumns().length. The comma
            // just before keeps the two column lists one valid select list.
            SqlUtils.appendColumns(builder, "T0", daoSession.getMeasureZoneDao().getAllColumns());
            builder.append(" FROM MEASURE_ISSUE T");
            // A LEFT JOIN keeps issues whose ZONE_UUID is null or has no matching zone; for those
            // rows every T0 column is NULL.
            builder.append(" LEFT JOIN MEASURE_ZONE T0 ON T.\"ZONE_UUID\"=T0.\"UUID\"");
            // The trailing space lets callers append "WHERE ..." without adding their own
            // separator.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
     
    /**
     * Turns one row of the deep SELECT into an issue with its zone attached. The issue is read
     * from offset 0. The zone is then read by the MeasureZone DAO from the offset just past the
     * issue's columns.
     */
    protected MeasureIssue loadCurrentDeep(Cursor cursor, boolean lock) {
        MeasureIssue entity = loadCurrent(cursor, 0, lock);
        // Equals the number of issue columns, 36 here, so the zone's first column is at cursor
        // position 36.
        int offset = getAllColumns().length;
     
        // For rows where the LEFT JOIN found no zone, the zone columns are NULL.
        entity.setMeasureZone(loadCurrentOther(daoSession.getMeasureZoneDao(), cursor, offset));
     
        return entity;    
    }
     
    public MeasureIssue loadDeep(Long key) {
        // Converts a numeric key to its decimal text, such as 42L to "42", and matches it against
        // the text UUID column. A null Long is passed on as a null String, which returns null.
        return loadDeep(key == null ? null : key.toString());
    }
     
    public MeasureIssue loadDeep(String key) {
        // The WHERE clause built below matches exactly one primary-key column, so greenDAO's
        // single-key check runs before any SQL.
        assertSinglePk();
        // A null key returns null without querying, since no row can have a NULL primary key.
        if (key == null) {
            return null;
        }
     
        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends T."UUID"=? using the T alias, so the key is compared with the issue's column and
        // not the zone's UUID column of the same name.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
         
        // The text key fills the single ? placeholder.
        String[] keyArray = new String[] { key };
        Cursor cursor = db.rawQuery(sql, keyArray);
         
        try {
            boolean available = cursor.moveToFirst();
            // No row returns null. More than one row means the key is not unique, and that is
            // raised as an error instead of silently picking one.
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes lock = true because this single load does not already hold the identity-scope
            // lock.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
     
    /** Reads all available rows from the given cursor and returns a list of new MeasureIssue objects. */ 
    public List<MeasureIssue> loadAllDeepFromCursor(Cursor cursor) {
        // The row count sizes the list up front and is passed to reserveRoom below, so neither
        // grows row by row.
        int count = cursor.getCount();
        List<MeasureIssue> list = new ArrayList<MeasureIssue>(count);
         
        // An empty cursor skips the lock entirely and returns an empty list.
        if (cursor.moveToFirst()) {
            // Locking once around the whole loop, instead of per row, keeps the identity cache
            // consistent for the batch. identityScope is null when caching is disabled for this
            // DAO.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    // lock is false because the scope is already locked above.
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally releases the scope even when reading a row throws.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
     
    /**
     * Same as loadAllDeepFromCursor, but this method takes ownership of the cursor and closes it
     * on every exit path, including exceptions.
     */
    protected List<MeasureIssue> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<MeasureIssue> queryDeep(String where, String... selectionArg) {
        // where is appended right after the deep prefix, so it must start with a clause keyword
        // and refer to issue columns as T and zone columns as T0. For example, where could be the
        // text WHERE T."TASK_ID"=? with selectionArg "7", returning each issue in task 7 with its
        // zone. Each selectionArg fills one ? in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
