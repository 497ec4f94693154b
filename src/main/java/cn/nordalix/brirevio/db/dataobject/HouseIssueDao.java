/*
 * Maps HouseIssue objects to rows of the SQLite table HOUSE_ISSUE through greenDAO's AbstractDao,
 * keyed by the text column UUID. The static createTable and dropTable build or remove the schema.
 * Writes pass through the two bindValues overloads, which fill 47 one-based statement parameters
 * in column order. Reads pass through readKey and the two readEntity methods, which take
 * zero-based cursor columns starting at a caller-given offset. Two converters turn the media list
 * and the detail object into text and back, and attachEntity gives each managed entity this DAO's
 * session. The Properties ordinals, the CREATE TABLE column order, the bind positions (ordinal +
 * 1) and the cursor columns (offset + ordinal) must all stay aligned.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.converter.common.MediaMd5ListConverter;
import cn.nordalix.brirevio.db.converter.house.IssueDetailConverter;
import cn.nordalix.brirevio.db.dataobject.common.MediaMd5;
import cn.nordalix.brirevio.db.dataobject.house.HouseIssue;
import cn.nordalix.brirevio.db.dataobject.house.HouseIssueDetail;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HOUSE_ISSUE".
 */
public class HouseIssueDao extends AbstractDao<HouseIssue, String> {

    /**
     * The SQL strings below spell this table name out instead of reading this constant, so
     * renaming the table means changing every literal in the file as well as this value.
     */
    public static final String TABLENAME = "HOUSE_ISSUE";

    /**
     * Properties of entity HouseIssue.<br/>
     */
    public static class Properties {
        /**
         * Each Property's first argument is its ordinal, which fixes both its bind position
         * (ordinal + 1) and its cursor column (offset + ordinal); for example Title, ordinal 17,
         * binds at 18 and reads from offset + 17. Uuid is the only property whose primary-key flag
         * is true.
         */
        public final static Property Uuid = new Property(0, String.class, "uuid", true, "UUID");
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        public final static Property Project_id = new Property(2, Long.class, "project_id", false, "PROJECT_ID");
        public final static Property Task_id = new Property(3, Long.class, "task_id", false, "TASK_ID");
        public final static Property Sender_id = new Property(4, Long.class, "sender_id", false, "SENDER_ID");
        public final static Property Plan_end_on = new Property(5, Long.class, "plan_end_on", false, "PLAN_END_ON");
        public final static Property End_on = new Property(6, Long.class, "end_on", false, "END_ON");
        public final static Property Area_id = new Property(7, Long.class, "area_id", false, "AREA_ID");
        public final static Property Area_path_and_id = new Property(8, String.class, "area_path_and_id", false, "AREA_PATH_AND_ID");
        public final static Property Category_cls = new Property(9, Integer.class, "category_cls", false, "CATEGORY_CLS");
        public final static Property Category_key = new Property(10, String.class, "category_key", false, "CATEGORY_KEY");
        public final static Property Category_path_and_key = new Property(11, String.class, "category_path_and_key", false, "CATEGORY_PATH_AND_KEY");
        public final static Property Check_item_key = new Property(12, String.class, "check_item_key", false, "CHECK_ITEM_KEY");
        public final static Property Check_item_path_and_key = new Property(13, String.class, "check_item_path_and_key", false, "CHECK_ITEM_PATH_AND_KEY");
        public final static Property Drawing_md5 = new Property(14, String.class, "drawing_md5", false, "DRAWING_MD5");
        public final static Property Pos_x = new Property(15, Integer.class, "pos_x", false, "POS_X");
        public final static Property Pos_y = new Property(16, Integer.class, "pos_y", false, "POS_Y");
        public final static Property Title = new Property(17, String.class, "title", false, "TITLE");
        /**
         * Type is declared with primitive int, so it is always written and never read back as
         * null, matching its NOT NULL column; Upload_flag and Sync_flag follow the same pattern.
         */
        public final static Property Type = new Property(18, int.class, "type", false, "TYPE");
        public final static Property Content = new Property(19, String.class, "content", false, "CONTENT");
        public final static Property Condition = new Property(20, Integer.class, "condition", false, "CONDITION");
        public final static Property Status = new Property(21, Integer.class, "status", false, "STATUS");
        /**
         * Attachment_md5_list is stored as the entity's own string with no converter, unlike
         * Media_md5_list two columns later.
         */
        public final static Property Attachment_md5_list = new Property(22, String.class, "attachment_md5_list", false, "ATTACHMENT_MD5_LIST");
        public final static Property Photo_info = new Property(23, String.class, "photo_info", false, "PHOTO_INFO");
        /**
         * Declared as String because the column holds text; the entity keeps a List of MediaMd5,
         * and media_md5_listConverter translates between the two.
         */
        public final static Property Media_md5_list = new Property(24, String.class, "media_md5_list", false, "MEDIA_MD5_LIST");
        public final static Property Client_create_at = new Property(25, Long.class, "client_create_at", false, "CLIENT_CREATE_AT");
        public final static Property Last_assigner = new Property(26, Long.class, "last_assigner", false, "LAST_ASSIGNER");
        public final static Property Last_assigner_at = new Property(27, Long.class, "last_assigner_at", false, "LAST_ASSIGNER_AT");
        public final static Property Last_repairer = new Property(28, Long.class, "last_repairer", false, "LAST_REPAIRER");
        public final static Property Last_repairer_at = new Property(29, Long.class, "last_repairer_at", false, "LAST_REPAIRER_AT");
        public final static Property Destroy_at = new Property(30, Long.class, "destroy_at", false, "DESTROY_AT");
        public final static Property Destroy_user = new Property(31, Long.class, "destroy_user", false, "DESTROY_USER");
        public final static Property Delete_time = new Property(32, Long.class, "delete_time", false, "DELETE_TIME");
        public final static Property Repairer_id = new Property(33, Long.class, "repairer_id", false, "REPAIRER_ID");
        public final static Property Repairer_follower_ids = new Property(34, String.class, "repairer_follower_ids", false, "REPAIRER_FOLLOWER_IDS");
        public final static Property Update_at = new Property(35, Long.class, "update_at", false, "UPDATE_AT");
        public final static Property Delete_at = new Property(36, Long.class, "delete_at", false, "DELETE_AT");
        public final static Property Upload_flag = new Property(37, int.class, "upload_flag", false, "UPLOAD_FLAG");
        /**
         * Stored in an INTEGER column as 1 for true and 0 for false; bindValues writes it that way
         * and readEntity treats any nonzero value as true.
         */
        public final static Property Sync_flag = new Property(38, boolean.class, "sync_flag", false, "SYNC_FLAG");
        /**
         * Declared as String because the column holds the text produced by detailConverter from
         * the entity's HouseIssueDetail object.
         */
        public final static Property Detail = new Property(39, String.class, "detail", false, "DETAIL");
        public final static Property Turn_down_status = new Property(40, Integer.class, "turn_down_status", false, "TURN_DOWN_STATUS");
        public final static Property Turn_down_id = new Property(41, Long.class, "turn_down_id", false, "TURN_DOWN_ID");
        public final static Property Turn_down_at = new Property(42, Long.class, "turn_down_at", false, "TURN_DOWN_AT");
        public final static Property Refund_status = new Property(43, Integer.class, "refund_status", false, "REFUND_STATUS");
        public final static Property Refund_id = new Property(44, Long.class, "refund_id", false, "REFUND_ID");
        public final static Property Refund_at = new Property(45, Long.class, "refund_at", false, "REFUND_AT");
        /**
         * Partner_id is the last ordinal, 46, so the table has 47 columns and the highest bind
         * position is 47.
         */
        public final static Property Partner_id = new Property(46, Long.class, "partner_id", false, "PARTNER_ID");
    }

    /**
     * The same converter instance serves bindValues and both readEntity methods, so column
     * MEDIA_MD5_LIST is always encoded and decoded by one converter.
     */
    private final MediaMd5ListConverter media_md5_listConverter = new MediaMd5ListConverter();
    /**
     * Used the same way for column DETAIL, turning a HouseIssueDetail into text on write and back
     * into an object on read.
     */
    private final IssueDetailConverter detailConverter = new IssueDetailConverter();

    /**
     * Set only by the two-argument constructor; otherwise it stays null and attachEntity passes
     * null to each entity.
     */
    private DaoSession daoSession;


    /**
     * Leaves daoSession null, so entities attached by this instance get no session.
     */
    public HouseIssueDao(DaoConfig config) {
        super(config);
    }

    /**
     * Keeps its own reference to the session because attachEntity needs it to hand to each entity.
     */
    public HouseIssueDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is used for the table and both indexes, so calling with ifNotExists true
        // lets every statement skip an object that already exists, while false makes any existing
        // object an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here must match the Properties ordinals. UUID, TYPE, STATUS, UPLOAD_FLAG
        // and SYNC_FLAG are NOT NULL, and every other column accepts NULL, which is what an
        // unbound parameter in bindValues produces.
        db.execSQL("CREATE TABLE " + constraint + "\"HOUSE_ISSUE\" (" +
                "\"UUID\" TEXT PRIMARY KEY NOT NULL ," + // 0: uuid
                "\"ID\" INTEGER," + // 1: id
                "\"PROJECT_ID\" INTEGER," + // 2: project_id
                "\"TASK_ID\" INTEGER," + // 3: task_id
                "\"SENDER_ID\" INTEGER," + // 4: sender_id
                "\"PLAN_END_ON\" INTEGER," + // 5: plan_end_on
                "\"END_ON\" INTEGER," + // 6: end_on
                "\"AREA_ID\" INTEGER," + // 7: area_id
                "\"AREA_PATH_AND_ID\" TEXT," + // 8: area_path_and_id
                "\"CATEGORY_CLS\" INTEGER," + // 9: category_cls
                "\"CATEGORY_KEY\" TEXT," + // 10: category_key
                "\"CATEGORY_PATH_AND_KEY\" TEXT," + // 11: category_path_and_key
                "\"CHECK_ITEM_KEY\" TEXT," + // 12: check_item_key
                "\"CHECK_ITEM_PATH_AND_KEY\" TEXT," + // 13: check_item_path_and_key
                "\"DRAWING_MD5\" TEXT," + // 14: drawing_md5
                "\"POS_X\" INTEGER," + // 15: pos_x
                "\"POS_Y\" INTEGER," + // 16: pos_y
                "\"TITLE\" TEXT," + // 17: title
                "\"TYPE\" INTEGER NOT NULL ," + // 18: type
                "\"CONTENT\" TEXT," + // 19: content
                "\"CONDITION\" INTEGER," + // 20: condition
                "\"STATUS\" INTEGER NOT NULL ," + // 21: status
                "\"ATTACHMENT_MD5_LIST\" TEXT," + // 22: attachment_md5_list
                "\"PHOTO_INFO\" TEXT," + // 23: photo_info
                "\"MEDIA_MD5_LIST\" TEXT," + // 24: media_md5_list
                "\"CLIENT_CREATE_AT\" INTEGER," + // 25: client_create_at
                "\"LAST_ASSIGNER\" INTEGER," + // 26: last_assigner
                "\"LAST_ASSIGNER_AT\" INTEGER," + // 27: last_assigner_at
                "\"LAST_REPAIRER\" INTEGER," + // 28: last_repairer
                "\"LAST_REPAIRER_AT\" INTEGER," + // 29: last_repairer_at
                "\"DESTROY_AT\" INTEGER," + // 30: destroy_at
                "\"DESTROY_USER\" INTEGER," + // 31: destroy_user
                "\"DELETE_TIME\" INTEGER," + // 32: delete_time
                "\"REPAIRER_ID\" INTEGER," + // 33: repairer_id
                "\"REPAIRER_FOLLOWER_IDS\" TEXT," + // 34: repairer_follower_ids
                "\"UPDATE_AT\" INTEGER," + // 35: update_at
                "\"DELETE_AT\" INTEGER," + // 36: delete_at
                "\"UPLOAD_FLAG\" INTEGER NOT NULL ," + // 37: upload_flag
                "\"SYNC_FLAG\" INTEGER NOT NULL ," + // 38: sync_flag
                "\"DETAIL\" TEXT," + // 39: detail
                "\"TURN_DOWN_STATUS\" INTEGER," + // 40: turn_down_status
                "\"TURN_DOWN_ID\" INTEGER," + // 41: turn_down_id
                "\"TURN_DOWN_AT\" INTEGER," + // 42: turn_down_at
                "\"REFUND_STATUS\" INTEGER," + // 43: refund_status
                "\"REFUND_ID\" INTEGER," + // 44: refund_id
                "\"REFUND_AT\" INTEGER," + // 45: refund_at
                "\"PARTNER_ID\" INTEGER);"); // 46: partner_id
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_HOUSE_ISSUE_TASK_ID" +
                " ON \"HOUSE_ISSUE\" (\"TASK_ID\" ASC);");
        // Together with the TASK_ID index created just before it, this lets SQLite use an index
        // for queries that filter or sort on TASK_ID or AREA_ID.
        db.execSQL("CREATE INDEX " + constraint + "IDX_HOUSE_ISSUE_AREA_ID" +
                " ON \"HOUSE_ISSUE\" (\"AREA_ID\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // Passing true makes the drop a no-op when the table is missing; with false a missing
        // table is an error. SQLite also removes the table's indexes when it drops the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOUSE_ISSUE\"";
        db.execSQL(sql);
    }

    /**
     * Fills the parameters of the greenDAO Database-wrapper statement. Each position is ordinal +
     * 1, so column UUID (ordinal 0) binds at 1 and PARTNER_ID (ordinal 46) binds at 47.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, HouseIssue entity) {
        // A prepared statement can be reused for many entities, and null fields below are simply
        // left unbound; clearing first makes those positions SQL NULL instead of keeping values
        // from the previous entity.
        stmt.clearBindings();

        // A null uuid leaves position 1 unbound, so the statement tries to store NULL in the NOT
        // NULL primary key, and SQLite rejects it with a constraint error.
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(1, uuid);
        }

        Long id = entity.getId();
        if (id != null) {
            // Each Long field is unboxed only after the null check, so a null field leaves its
            // column NULL rather than throwing.
            stmt.bindLong(2, id);
        }

        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(3, project_id);
        }

        Long task_id = entity.getTask_id();
        if (task_id != null) {
            stmt.bindLong(4, task_id);
        }

        Long sender_id = entity.getSender_id();
        if (sender_id != null) {
            stmt.bindLong(5, sender_id);
        }

        Long plan_end_on = entity.getPlan_end_on();
        if (plan_end_on != null) {
            stmt.bindLong(6, plan_end_on);
        }

        Long end_on = entity.getEnd_on();
        if (end_on != null) {
            stmt.bindLong(7, end_on);
        }

        Long area_id = entity.getArea_id();
        if (area_id != null) {
            stmt.bindLong(8, area_id);
        }

        String area_path_and_id = entity.getArea_path_and_id();
        if (area_path_and_id != null) {
            stmt.bindString(9, area_path_and_id);
        }

        Integer category_cls = entity.getCategory_cls();
        if (category_cls != null) {
            // Integer fields go through bindLong as well, widened to long, because SQLite stores
            // every integer size in one INTEGER type.
            stmt.bindLong(10, category_cls);
        }

        String category_key = entity.getCategory_key();
        if (category_key != null) {
            stmt.bindString(11, category_key);
        }

        String category_path_and_key = entity.getCategory_path_and_key();
        if (category_path_and_key != null) {
            stmt.bindString(12, category_path_and_key);
        }

        String check_item_key = entity.getCheck_item_key();
        if (check_item_key != null) {
            stmt.bindString(13, check_item_key);
        }

        String check_item_path_and_key = entity.getCheck_item_path_and_key();
        if (check_item_path_and_key != null) {
            stmt.bindString(14, check_item_path_and_key);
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

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(18, title);
        }
        // Type is bound with no null check, so position 19 always receives a value, which the NOT
        // NULL column TYPE requires.
        stmt.bindLong(19, entity.getType());

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(20, content);
        }

        Integer condition = entity.getCondition();
        if (condition != null) {
            stmt.bindLong(21, condition);
        }
        // Status is also bound with no null check, keeping the NOT NULL column STATUS filled.
        stmt.bindLong(22, entity.getStatus());

        String attachment_md5_list = entity.getAttachment_md5_list();
        if (attachment_md5_list != null) {
            stmt.bindString(23, attachment_md5_list);
        }

        String photo_info = entity.getPhoto_info();
        if (photo_info != null) {
            stmt.bindString(24, photo_info);
        }

        List<MediaMd5> media_md5_list = entity.getMedia_md5_list();
        if (media_md5_list != null) {
            // The converter runs only for a non-null list, so a null list leaves the column NULL
            // and never reaches convertToDatabaseValue.
            stmt.bindString(25, media_md5_listConverter.convertToDatabaseValue(media_md5_list));
        }

        Long client_create_at = entity.getClient_create_at();
        if (client_create_at != null) {
            stmt.bindLong(26, client_create_at);
        }

        Long last_assigner = entity.getLast_assigner();
        if (last_assigner != null) {
            stmt.bindLong(27, last_assigner);
        }

        Long last_assigner_at = entity.getLast_assigner_at();
        if (last_assigner_at != null) {
            stmt.bindLong(28, last_assigner_at);
        }

        Long last_repairer = entity.getLast_repairer();
        if (last_repairer != null) {
            stmt.bindLong(29, last_repairer);
        }

        Long last_repairer_at = entity.getLast_repairer_at();
        if (last_repairer_at != null) {
            stmt.bindLong(30, last_repairer_at);
        }

        Long destroy_at = entity.getDestroy_at();
        if (destroy_at != null) {
            stmt.bindLong(31, destroy_at);
        }

        Long destroy_user = entity.getDestroy_user();
        if (destroy_user != null) {
            stmt.bindLong(32, destroy_user);
        }

        Long delete_time = entity.getDelete_time();
        if (delete_time != null) {
            stmt.bindLong(33, delete_time);
        }

        Long repairer_id = entity.getRepairer_id();
        if (repairer_id != null) {
            stmt.bindLong(34, repairer_id);
        }

        String repairer_follower_ids = entity.getRepairer_follower_ids();
        if (repairer_follower_ids != null) {
            stmt.bindString(35, repairer_follower_ids);
        }

        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(36, update_at);
        }

        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindLong(37, delete_at);
        }
        // Upload_flag is bound unconditionally to fill its NOT NULL column.
        stmt.bindLong(38, entity.getUpload_flag());
        // The boolean becomes 1 or 0 here; for example a true sync flag stores 1, which readEntity
        // later reads as nonzero and turns back into true.
        stmt.bindLong(39, entity.getSync_flag() ? 1L: 0L);

        HouseIssueDetail detail = entity.getDetail();
        if (detail != null) {
            // A null detail leaves position 40 unbound and the column NULL; otherwise the
            // converter's text is stored.
            stmt.bindString(40, detailConverter.convertToDatabaseValue(detail));
        }

        Integer turn_down_status = entity.getTurn_down_status();
        if (turn_down_status != null) {
            stmt.bindLong(41, turn_down_status);
        }

        Long turn_down_id = entity.getTurn_down_id();
        if (turn_down_id != null) {
            stmt.bindLong(42, turn_down_id);
        }

        Long turn_down_at = entity.getTurn_down_at();
        if (turn_down_at != null) {
            stmt.bindLong(43, turn_down_at);
        }

        Integer refund_status = entity.getRefund_status();
        if (refund_status != null) {
            stmt.bindLong(44, refund_status);
        }

        Long refund_id = entity.getRefund_id();
        if (refund_id != null) {
            stmt.bindLong(45, refund_id);
        }

        Long refund_at = entity.getRefund_at();
        if (refund_at != null) {
            stmt.bindLong(46, refund_at);
        }

        Long partner_id = entity.getPartner_id();
        if (partner_id != null) {
            // Position 47 is the last parameter, and it matches ordinal 46 plus one.
            stmt.bindLong(47, partner_id);
        }
    }

    /**
     * Fills Android's SQLiteStatement with exactly the same positions and null rules as the
     * Database-wrapper overload above; adding or reordering a column means changing both overloads
     * the same way.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HouseIssue entity) {
        // Clearing comes first here too, so null fields of this entity do not inherit values bound
        // for an earlier one.
        stmt.clearBindings();

        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(1, uuid);
        }

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }

        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(3, project_id);
        }

        Long task_id = entity.getTask_id();
        if (task_id != null) {
            stmt.bindLong(4, task_id);
        }

        Long sender_id = entity.getSender_id();
        if (sender_id != null) {
            stmt.bindLong(5, sender_id);
        }

        Long plan_end_on = entity.getPlan_end_on();
        if (plan_end_on != null) {
            stmt.bindLong(6, plan_end_on);
        }

        Long end_on = entity.getEnd_on();
        if (end_on != null) {
            stmt.bindLong(7, end_on);
        }

        Long area_id = entity.getArea_id();
        if (area_id != null) {
            stmt.bindLong(8, area_id);
        }

        String area_path_and_id = entity.getArea_path_and_id();
        if (area_path_and_id != null) {
            stmt.bindString(9, area_path_and_id);
        }

        Integer category_cls = entity.getCategory_cls();
        if (category_cls != null) {
            stmt.bindLong(10, category_cls);
        }

        String category_key = entity.getCategory_key();
        if (category_key != null) {
            stmt.bindString(11, category_key);
        }

        String category_path_and_key = entity.getCategory_path_and_key();
        if (category_path_and_key != null) {
            stmt.bindString(12, category_path_and_key);
        }

        String check_item_key = entity.getCheck_item_key();
        if (check_item_key != null) {
            stmt.bindString(13, check_item_key);
        }

        String check_item_path_and_key = entity.getCheck_item_path_and_key();
        if (check_item_path_and_key != null) {
            stmt.bindString(14, check_item_path_and_key);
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

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(18, title);
        }
        // As in the other overload, type and status are bound without a null check to satisfy
        // their NOT NULL columns.
        stmt.bindLong(19, entity.getType());

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(20, content);
        }

        Integer condition = entity.getCondition();
        if (condition != null) {
            stmt.bindLong(21, condition);
        }
        stmt.bindLong(22, entity.getStatus());

        String attachment_md5_list = entity.getAttachment_md5_list();
        if (attachment_md5_list != null) {
            stmt.bindString(23, attachment_md5_list);
        }

        String photo_info = entity.getPhoto_info();
        if (photo_info != null) {
            stmt.bindString(24, photo_info);
        }

        List<MediaMd5> media_md5_list = entity.getMedia_md5_list();
        if (media_md5_list != null) {
            // Same conversion as the other overload, so both statement types store the same text
            // for the same list.
            stmt.bindString(25, media_md5_listConverter.convertToDatabaseValue(media_md5_list));
        }

        Long client_create_at = entity.getClient_create_at();
        if (client_create_at != null) {
            stmt.bindLong(26, client_create_at);
        }

        Long last_assigner = entity.getLast_assigner();
        if (last_assigner != null) {
            stmt.bindLong(27, last_assigner);
        }

        Long last_assigner_at = entity.getLast_assigner_at();
        if (last_assigner_at != null) {
            stmt.bindLong(28, last_assigner_at);
        }

        Long last_repairer = entity.getLast_repairer();
        if (last_repairer != null) {
            stmt.bindLong(29, last_repairer);
        }

        Long last_repairer_at = entity.getLast_repairer_at();
        if (last_repairer_at != null) {
            stmt.bindLong(30, last_repairer_at);
        }

        Long destroy_at = entity.getDestroy_at();
        if (destroy_at != null) {
            stmt.bindLong(31, destroy_at);
        }

        Long destroy_user = entity.getDestroy_user();
        if (destroy_user != null) {
            stmt.bindLong(32, destroy_user);
        }

        Long delete_time = entity.getDelete_time();
        if (delete_time != null) {
            stmt.bindLong(33, delete_time);
        }

        Long repairer_id = entity.getRepairer_id();
        if (repairer_id != null) {
            stmt.bindLong(34, repairer_id);
        }

        String repairer_follower_ids = entity.getRepairer_follower_ids();
        if (repairer_follower_ids != null) {
            stmt.bindString(35, repairer_follower_ids);
        }

        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(36, update_at);
        }

        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindLong(37, delete_at);
        }
        stmt.bindLong(38, entity.getUpload_flag());
        // Maps true to 1 and false to 0, as the other overload does.
        stmt.bindLong(39, entity.getSync_flag() ? 1L: 0L);

        HouseIssueDetail detail = entity.getDetail();
        if (detail != null) {
            // The detail is converted only when present, and a null leaves the column NULL.
            stmt.bindString(40, detailConverter.convertToDatabaseValue(detail));
        }

        Integer turn_down_status = entity.getTurn_down_status();
        if (turn_down_status != null) {
            stmt.bindLong(41, turn_down_status);
        }

        Long turn_down_id = entity.getTurn_down_id();
        if (turn_down_id != null) {
            stmt.bindLong(42, turn_down_id);
        }

        Long turn_down_at = entity.getTurn_down_at();
        if (turn_down_at != null) {
            stmt.bindLong(43, turn_down_at);
        }

        Integer refund_status = entity.getRefund_status();
        if (refund_status != null) {
            stmt.bindLong(44, refund_status);
        }

        Long refund_id = entity.getRefund_id();
        if (refund_id != null) {
            stmt.bindLong(45, refund_id);
        }

        Long refund_at = entity.getRefund_at();
        if (refund_at != null) {
            stmt.bindLong(46, refund_at);
        }

        Long partner_id = entity.getPartner_id();
        if (partner_id != null) {
            // Position 47 again closes the parameter list, one past ordinal 46.
            stmt.bindLong(47, partner_id);
        }
    }

    /**
     * Returning true lets the base class run updates on rows of this table and refresh existing
     * entities through readEntity(cursor, entity, offset).
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is column offset + 0, the uuid; a NULL there gives a null key rather than an
        // empty string.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public HouseIssue readEntity(Cursor cursor, int offset) {
        // Arguments are passed by position, so their order must match both the HouseIssue
        // constructor and the column order. Column i of the entity sits at offset + i; with offset
        // 0, for example, the title is read from column 17. Nullable columns are checked with
        // isNull so they come back as null.
        HouseIssue entity = new HouseIssue( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uuid
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // project_id
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // task_id
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // sender_id
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // plan_end_on
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // end_on
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // area_id
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // area_path_and_id
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // category_cls
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // category_key
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // category_path_and_key
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // check_item_key
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // check_item_path_and_key
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // drawing_md5
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // pos_x
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // pos_y
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // title
            cursor.getInt(offset + 18), // type
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // content
            cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // condition
            cursor.getInt(offset + 21), // status
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // attachment_md5_list
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // photo_info
            cursor.isNull(offset + 24) ? null : media_md5_listConverter.convertToEntityProperty(cursor.getString(offset + 24)), // media_md5_list
            cursor.isNull(offset + 25) ? null : cursor.getLong(offset + 25), // client_create_at
            cursor.isNull(offset + 26) ? null : cursor.getLong(offset + 26), // last_assigner
            cursor.isNull(offset + 27) ? null : cursor.getLong(offset + 27), // last_assigner_at
            cursor.isNull(offset + 28) ? null : cursor.getLong(offset + 28), // last_repairer
            cursor.isNull(offset + 29) ? null : cursor.getLong(offset + 29), // last_repairer_at
            cursor.isNull(offset + 30) ? null : cursor.getLong(offset + 30), // destroy_at
            cursor.isNull(offset + 31) ? null : cursor.getLong(offset + 31), // destroy_user
            cursor.isNull(offset + 32) ? null : cursor.getLong(offset + 32), // delete_time
            cursor.isNull(offset + 33) ? null : cursor.getLong(offset + 33), // repairer_id
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // repairer_follower_ids
            cursor.isNull(offset + 35) ? null : cursor.getLong(offset + 35), // update_at
            cursor.isNull(offset + 36) ? null : cursor.getLong(offset + 36), // delete_at
            cursor.getInt(offset + 37), // upload_flag
            cursor.getShort(offset + 38) != 0, // sync_flag
            cursor.isNull(offset + 39) ? null : detailConverter.convertToEntityProperty(cursor.getString(offset + 39)), // detail
            cursor.isNull(offset + 40) ? null : cursor.getInt(offset + 40), // turn_down_status
            cursor.isNull(offset + 41) ? null : cursor.getLong(offset + 41), // turn_down_id
            cursor.isNull(offset + 42) ? null : cursor.getLong(offset + 42), // turn_down_at
            cursor.isNull(offset + 43) ? null : cursor.getInt(offset + 43), // refund_status
            cursor.isNull(offset + 44) ? null : cursor.getLong(offset + 44), // refund_id
            cursor.isNull(offset + 45) ? null : cursor.getLong(offset + 45), // refund_at
            cursor.isNull(offset + 46) ? null : cursor.getLong(offset + 46) // partner_id
        );
        // The new entity is returned without being attached here, so any session wiring depends on
        // attachEntity being called separately.
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, HouseIssue entity, int offset) {
        // Overwrites every field of an existing instance from the cursor, including setting fields
        // to null when their columns are NULL, so no stale value survives a reload. Column offsets
        // match those used by the constructor-based readEntity above.
        entity.setUuid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setProject_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setTask_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setSender_id(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setPlan_end_on(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setEnd_on(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setArea_id(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setArea_path_and_id(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCategory_cls(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setCategory_key(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCategory_path_and_key(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCheck_item_key(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCheck_item_path_and_key(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setDrawing_md5(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setPos_x(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setPos_y(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setTitle(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        // Type and status, like upload_flag below, are read directly as int because their columns
        // are NOT NULL.
        entity.setType(cursor.getInt(offset + 18));
        entity.setContent(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setCondition(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setStatus(cursor.getInt(offset + 21));
        entity.setAttachment_md5_list(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setPhoto_info(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        // A NULL column sets the list to null; otherwise the stored text is decoded back into
        // MediaMd5 items by the same converter used on write.
        entity.setMedia_md5_list(cursor.isNull(offset + 24) ? null : media_md5_listConverter.convertToEntityProperty(cursor.getString(offset + 24)));
        entity.setClient_create_at(cursor.isNull(offset + 25) ? null : cursor.getLong(offset + 25));
        entity.setLast_assigner(cursor.isNull(offset + 26) ? null : cursor.getLong(offset + 26));
        entity.setLast_assigner_at(cursor.isNull(offset + 27) ? null : cursor.getLong(offset + 27));
        entity.setLast_repairer(cursor.isNull(offset + 28) ? null : cursor.getLong(offset + 28));
        entity.setLast_repairer_at(cursor.isNull(offset + 29) ? null : cursor.getLong(offset + 29));
        entity.setDestroy_at(cursor.isNull(offset + 30) ? null : cursor.getLong(offset + 30));
        entity.setDestroy_user(cursor.isNull(offset + 31) ? null : cursor.getLong(offset + 31));
        entity.setDelete_time(cursor.isNull(offset + 32) ? null : cursor.getLong(offset + 32));
        entity.setRepairer_id(cursor.isNull(offset + 33) ? null : cursor.getLong(offset + 33));
        entity.setRepairer_follower_ids(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setUpdate_at(cursor.isNull(offset + 35) ? null : cursor.getLong(offset + 35));
        entity.setDelete_at(cursor.isNull(offset + 36) ? null : cursor.getLong(offset + 36));
        entity.setUpload_flag(cursor.getInt(offset + 37));
        // Nonzero means true, matching the 1 and 0 written by bindValues.
        entity.setSync_flag(cursor.getShort(offset + 38) != 0);
        // The detail text is turned back into a HouseIssueDetail only when the column is not NULL.
        entity.setDetail(cursor.isNull(offset + 39) ? null : detailConverter.convertToEntityProperty(cursor.getString(offset + 39)));
        entity.setTurn_down_status(cursor.isNull(offset + 40) ? null : cursor.getInt(offset + 40));
        entity.setTurn_down_id(cursor.isNull(offset + 41) ? null : cursor.getLong(offset + 41));
        entity.setTurn_down_at(cursor.isNull(offset + 42) ? null : cursor.getLong(offset + 42));
        entity.setRefund_status(cursor.isNull(offset + 43) ? null : cursor.getInt(offset + 43));
        entity.setRefund_id(cursor.isNull(offset + 44) ? null : cursor.getLong(offset + 44));
        entity.setRefund_at(cursor.isNull(offset + 45) ? null : cursor.getLong(offset + 45));
        // Offset + 46 is the last column read, matching bind position 47 on write.
        entity.setPartner_id(cursor.isNull(offset + 46) ? null : cursor.getLong(offset + 46));
     }

    /**
     * @inheritdoc
     */
    @Override
    protected final String updateKeyAfterInsert(HouseIssue entity, long rowId) {
        // The key is the entity's own text uuid, so the SQLite rowId from the insert is ignored
        // and the entity is left unchanged.
        return entity.getUuid();
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(HouseIssue entity) {
        // Returns null for a null entity instead of throwing, and otherwise returns the uuid,
        // which may itself be null.
        if(entity != null) {
            return entity.getUuid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HouseIssue entity) {
        // Dereferences the entity directly, so callers must pass a non-null entity; an entity
        // whose uuid is null reports that it has no key.
        return entity.getUuid() != null;
    }

    @Override
    protected final void attachEntity(HouseIssue entity) {
        // The base class's attach step runs first; then the entity receives this DAO's session,
        // which is null when the one-argument constructor was used.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

}
