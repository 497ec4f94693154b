/*
 * Maps CollaborationIssue objects to rows of the COLLABORATION_ISSUE SQLite table for greenDAO's
 * AbstractDao base class, which calls these methods when it inserts, loads, refreshes and keys
 * entities. The schema in createTable, the ordinals in Properties, the bind indexes in both
 * bindValues methods and the cursor offsets in readKey and both readEntity methods all describe
 * the same 77 columns in the same order. Ordinal n is bound at index n+1 and read at offset+n.
 * Each list-valued field passes through its own converter field: it becomes a String on write and
 * a list again on read. A null field is left unbound, so it is stored as SQL NULL and read back as
 * null. The text UUID column, not the integer ID, is the primary key, so getKey, hasKey, readKey
 * and updateKeyAfterInsert all work on the uuid.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.converter.common.AreaInfoConverter;
import cn.nordalix.brirevio.db.converter.common.CheckItemInfoConverter;
import cn.nordalix.brirevio.db.converter.common.MapInfoConverter;
import cn.nordalix.brirevio.db.converter.common.MediaMd5ListConverter;
import cn.nordalix.brirevio.db.converter.common.MediaUrlListConverter;
import cn.nordalix.brirevio.db.converter.common.StringListConverter;
import cn.nordalix.brirevio.db.converter.common.UserInfoConverter;
import cn.nordalix.brirevio.db.converter.common.WarnDescConverter;
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssue;
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationWarnDesc;
import cn.nordalix.brirevio.db.dataobject.common.AreaInfo;
import cn.nordalix.brirevio.db.dataobject.common.CheckItemInfo;
import cn.nordalix.brirevio.db.dataobject.common.MapInfo;
import cn.nordalix.brirevio.db.dataobject.common.MediaMd5;
import cn.nordalix.brirevio.db.dataobject.common.MediaUrl;
import cn.nordalix.brirevio.db.dataobject.common.UserInfo;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "COLLABORATION_ISSUE".
 */
public class CollaborationIssueDao extends AbstractDao<CollaborationIssue, String> {

    /**
     * Unquoted table name for callers that build SQL by hand; createTable and dropTable spell the
     * same name out in quotes, so a rename must change all three places.
     */
    public static final String TABLENAME = "COLLABORATION_ISSUE";

    /**
     * Properties of entity CollaborationIssue.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds its ordinal, Java type, field name, primary-key flag and column
         * name, in that order. The ordinal is the zero-based position that readEntity adds to the
         * cursor offset, and bindValues uses ordinal plus one as the bind index. Here ID is
         * ordinal 0, read at offset+0 and bound at index 1. It is declared as a primitive long but
         * is not the key, because its primary-key flag is false.
         */
        public final static Property Id = new Property(0, long.class, "id", false, "ID");
        public final static Property Lot_uuid = new Property(1, String.class, "lot_uuid", false, "LOT_UUID");
        public final static Property Draft_uuid = new Property(2, String.class, "draft_uuid", false, "DRAFT_UUID");
        /**
         * The only Property whose primary-key flag is true, matching "UUID" TEXT PRIMARY KEY NOT
         * NULL in createTable. Because the key is a String, the DAO's second type argument is
         * String, and every key method reads this column: offset+3 in a cursor, bind index 4 in a
         * statement.
         */
        public final static Property Uuid = new Property(3, String.class, "uuid", true, "UUID");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Desc = new Property(5, String.class, "desc", false, "DESC");
        /**
         * Fields with a primitive Java type (long, int, double) map to NOT NULL columns and are
         * bound with no null check. Fields with a boxed type (Integer, Long, Boolean) map to
         * nullable columns and are guarded. Changing a field between primitive and boxed therefore
         * means changing the schema, both bindValues methods and both readEntity methods together.
         */
        public final static Property Issue_grp_id = new Property(6, long.class, "issue_grp_id", false, "ISSUE_GRP_ID");
        public final static Property Job_cls_id = new Property(7, long.class, "job_cls_id", false, "JOB_CLS_ID");
        public final static Property Issue_type = new Property(8, int.class, "issue_type", false, "ISSUE_TYPE");
        public final static Property Group_id = new Property(9, long.class, "group_id", false, "GROUP_ID");
        public final static Property Project_id = new Property(10, long.class, "project_id", false, "PROJECT_ID");
        public final static Property Src = new Property(11, int.class, "src", false, "SRC");
        /**
         * From here some Properties have a declared type of String.class even though the entity
         * holds a list. The Property records the stored column type, so a QueryBuilder condition
         * on Attachment_urls, Media_md5_list, Media_url_list and similar columns compares against
         * the converter's string form, not against list elements.
         */
        public final static Property Attachment_md5s = new Property(12, String.class, "attachment_md5s", false, "ATTACHMENT_MD5S");
        /**
         * Declared as String here but held as List<String> on the entity; attachmentUrlsConverter
         * moves it between the two forms. Ordinal 12 (Attachment_md5s), by contrast, is a plain
         * String with no converter.
         */
        public final static Property Attachment_urls = new Property(13, String.class, "attachment_urls", false, "ATTACHMENT_URLS");
        public final static Property Media_md5_list = new Property(14, String.class, "media_md5_list", false, "MEDIA_MD5_LIST");
        public final static Property Media_url_list = new Property(15, String.class, "media_url_list", false, "MEDIA_URL_LIST");
        public final static Property Manager_id = new Property(16, long.class, "manager_id", false, "MANAGER_ID");
        public final static Property Manager_name = new Property(17, String.class, "manager_name", false, "MANAGER_NAME");
        public final static Property Manage_result = new Property(18, int.class, "manage_result", false, "MANAGE_RESULT");
        public final static Property Manager_mobile = new Property(19, String.class, "manager_mobile", false, "MANAGER_MOBILE");
        public final static Property Auditor_ids = new Property(20, String.class, "auditor_ids", false, "AUDITOR_IDS");
        /**
         * Audit_info and Recipient_info both hold List<UserInfo> and are stored as TEXT. Each has
         * its own converter instance (auditInfoConverter and recipientInfoConverter), even though
         * the two share the same type.
         */
        public final static Property Audit_info = new Property(21, String.class, "audit_info", false, "AUDIT_INFO");
        public final static Property Recipient_ids = new Property(22, String.class, "recipient_ids", false, "RECIPIENT_IDS");
        public final static Property Recipient_info = new Property(23, String.class, "recipient_info", false, "RECIPIENT_INFO");
        public final static Property Plan_start_time = new Property(24, long.class, "plan_start_time", false, "PLAN_START_TIME");
        public final static Property Plan_end_time = new Property(25, long.class, "plan_end_time", false, "PLAN_END_TIME");
        public final static Property Status = new Property(26, int.class, "status", false, "STATUS");
        public final static Property Actual_start_time = new Property(27, long.class, "actual_start_time", false, "ACTUAL_START_TIME");
        public final static Property Actual_end_time = new Property(28, long.class, "actual_end_time", false, "ACTUAL_END_TIME");
        public final static Property Area_id = new Property(29, long.class, "area_id", false, "AREA_ID");
        public final static Property Area_path_and_id = new Property(30, String.class, "area_path_and_id", false, "AREA_PATH_AND_ID");
        public final static Property Area_info = new Property(31, String.class, "area_info", false, "AREA_INFO");
        public final static Property Drawing_md5 = new Property(32, String.class, "drawing_md5", false, "DRAWING_MD5");
        public final static Property Drawing_url = new Property(33, String.class, "drawing_url", false, "DRAWING_URL");
        public final static Property Pos_x = new Property(34, int.class, "pos_x", false, "POS_X");
        public final static Property Pos_y = new Property(35, int.class, "pos_y", false, "POS_Y");
        public final static Property Category_key = new Property(36, String.class, "category_key", false, "CATEGORY_KEY");
        public final static Property Category_path_and_key = new Property(37, String.class, "category_path_and_key", false, "CATEGORY_PATH_AND_KEY");
        public final static Property Category_info = new Property(38, String.class, "category_info", false, "CATEGORY_INFO");
        public final static Property Check_item_keys = new Property(39, String.class, "check_item_keys", false, "CHECK_ITEM_KEYS");
        public final static Property Check_item_info = new Property(40, String.class, "check_item_info", false, "CHECK_ITEM_INFO");
        public final static Property Stage = new Property(41, int.class, "stage", false, "STAGE");
        public final static Property Priority = new Property(42, int.class, "priority", false, "PRIORITY");
        public final static Property Significance = new Property(43, int.class, "significance", false, "SIGNIFICANCE");
        public final static Property Order_of_severity = new Property(44, int.class, "order_of_severity", false, "ORDER_OF_SEVERITY");
        public final static Property Manage_party = new Property(45, String.class, "manage_party", false, "MANAGE_PARTY");
        public final static Property Num_of_people = new Property(46, int.class, "num_of_people", false, "NUM_OF_PEOPLE");
        /**
         * Fines and Amounts are double fields stored as REAL NOT NULL and bound with bindDouble.
         * Extra_num_1 to Extra_num_3 are handled in the same way.
         */
        public final static Property Fines = new Property(47, double.class, "fines", false, "FINES");
        public final static Property Amounts = new Property(48, double.class, "amounts", false, "AMOUNTS");
        public final static Property Extra_str_1 = new Property(49, String.class, "extra_str_1", false, "EXTRA_STR_1");
        public final static Property Extra_str_2 = new Property(50, String.class, "extra_str_2", false, "EXTRA_STR_2");
        public final static Property Extra_str_3 = new Property(51, String.class, "extra_str_3", false, "EXTRA_STR_3");
        public final static Property Extra_num_1 = new Property(52, double.class, "extra_num_1", false, "EXTRA_NUM_1");
        public final static Property Extra_num_2 = new Property(53, double.class, "extra_num_2", false, "EXTRA_NUM_2");
        public final static Property Extra_num_3 = new Property(54, double.class, "extra_num_3", false, "EXTRA_NUM_3");
        /**
         * Level is the first boxed field in the list. Its Integer type makes the LEVEL column
         * nullable, so bindValues skips it when the field is null, and readEntity returns null for
         * a NULL column instead of the 0 that getInt would give.
         */
        public final static Property Level = new Property(55, Integer.class, "level", false, "LEVEL");
        public final static Property Level_name = new Property(56, String.class, "level_name", false, "LEVEL_NAME");
        public final static Property Sender_id = new Property(57, long.class, "sender_id", false, "SENDER_ID");
        public final static Property Sender_name = new Property(58, String.class, "sender_name", false, "SENDER_NAME");
        public final static Property Sender_mobile = new Property(59, String.class, "sender_mobile", false, "SENDER_MOBILE");
        public final static Property Create_at = new Property(60, long.class, "create_at", false, "CREATE_AT");
        public final static Property Update_at = new Property(61, long.class, "update_at", false, "UPDATE_AT");
        /**
         * Delete_at is a nullable Long, unlike Create_at and Update_at, which are primitive longs
         * in NOT NULL columns. A row with no delete time therefore keeps NULL rather than 0.
         */
        public final static Property Delete_at = new Property(62, Long.class, "delete_at", false, "DELETE_AT");
        public final static Property State = new Property(63, int.class, "state", false, "STATE");
        public final static Property Show_status = new Property(64, int.class, "show_status", false, "SHOW_STATUS");
        public final static Property Over_days = new Property(65, int.class, "over_days", false, "OVER_DAYS");
        public final static Property Org_name = new Property(66, String.class, "org_name", false, "ORG_NAME");
        public final static Property Custom_field_info = new Property(67, String.class, "custom_field_info", false, "CUSTOM_FIELD_INFO");
        public final static Property Upload_flag = new Property(68, int.class, "upload_flag", false, "UPLOAD_FLAG");
        public final static Property Warning_desc = new Property(69, String.class, "warning_desc", false, "WARNING_DESC");
        public final static Property Audit_time_start = new Property(70, Long.class, "audit_time_start", false, "AUDIT_TIME_START");
        public final static Property Is_draft = new Property(71, Integer.class, "is_draft", false, "IS_DRAFT");
        /**
         * Postpone is a Boolean kept in an INTEGER column. bindValues writes true as 1 and false
         * as 0, and readEntity maps any nonzero stored value to true. NULL stays null, so the
         * field has three possible states.
         */
        public final static Property Postpone = new Property(72, Boolean.class, "postpone", false, "POSTPONE");
        public final static Property Base_plan_start_time = new Property(73, Long.class, "base_plan_start_time", false, "BASE_PLAN_START_TIME");
        public final static Property Base_plan_end_time = new Property(74, Long.class, "base_plan_end_time", false, "BASE_PLAN_END_TIME");
        public final static Property Panorama_url = new Property(75, String.class, "panorama_url", false, "PANORAMA_URL");
        /**
         * Serial_no has the highest ordinal, 76. It is bound at index 77 and read at offset+76, so
         * one entity covers 77 consecutive cursor columns starting at offset.
         */
        public final static Property Serial_no = new Property(76, String.class, "serial_no", false, "SERIAL_NO");
    }

    /**
     * Each converter field serves exactly one column, in both directions: bindValues calls
     * convertToDatabaseValue and both readEntity methods call convertToEntityProperty. A column
     * must be read back with the same converter type that wrote it, or the stored string will not
     * match the expected format.
     */
    private final StringListConverter attachmentUrlsConverter = new StringListConverter();
    private final MediaMd5ListConverter mediaMd5ListConverter = new MediaMd5ListConverter();
    private final MediaUrlListConverter mediaUrlListConverter = new MediaUrlListConverter();
    /**
     * auditInfoConverter and recipientInfoConverter are separate instances of one converter class,
     * used for AUDIT_INFO (bind 22, offset+21) and RECIPIENT_INFO (bind 24, offset+23)
     * respectively.
     */
    private final UserInfoConverter auditInfoConverter = new UserInfoConverter();
    private final UserInfoConverter recipientInfoConverter = new UserInfoConverter();
    private final AreaInfoConverter areaInfoConverter = new AreaInfoConverter();
    /**
     * categoryInfoConverter and checkItemInfoConverter are both CheckItemInfoConverter and serve
     * CATEGORY_INFO (ordinal 38) and CHECK_ITEM_INFO (ordinal 40). The plain-text key columns
     * CATEGORY_KEY and CHECK_ITEM_KEYS are written without conversion.
     */
    private final CheckItemInfoConverter categoryInfoConverter = new CheckItemInfoConverter();
    private final CheckItemInfoConverter checkItemInfoConverter = new CheckItemInfoConverter();
    /**
     * Turns the entity's List<MapInfo> into the CUSTOM_FIELD_INFO text and back again.
     */
    private final MapInfoConverter customFieldInfoConverter = new MapInfoConverter();
    /**
     * Turns the entity's List<CollaborationWarnDesc> into the WARNING_DESC text and back again.
     */
    private final WarnDescConverter warningDescConverter = new WarnDescConverter();

    /**
     * Passes the table configuration, with its column list and statements, to AbstractDao. This
     * form uses no DaoSession.
     */
    public CollaborationIssueDao(DaoConfig config) {
        super(config);
    }

    /**
     * This form also passes the DaoSession to AbstractDao, which keeps it for session-level
     * operations.
     */
    public CollaborationIssueDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // Turns the flag into an optional clause: with true, the SQL becomes CREATE TABLE IF NOT
        // EXISTS "COLLABORATION_ISSUE" and calling it on an existing table does nothing; with
        // false, that call fails in SQLite with an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Each identifier is quoted, which lets a column named "DESC" (an SQL keyword) be used as
        // an ordinary column name. The trailing comments give each column's ordinal, which must
        // line up with Properties, the bind indexes and the cursor offsets. The NOT NULL columns
        // are exactly the ones that bindValues binds without a null check.
        db.execSQL("CREATE TABLE " + constraint + "\"COLLABORATION_ISSUE\" (" + //
                "\"ID\" INTEGER NOT NULL ," + // 0: id
                "\"LOT_UUID\" TEXT," + // 1: lot_uuid
                "\"DRAFT_UUID\" TEXT," + // 2: draft_uuid
                "\"UUID\" TEXT PRIMARY KEY NOT NULL ," + // 3: uuid
                "\"NAME\" TEXT," + // 4: name
                "\"DESC\" TEXT," + // 5: desc
                "\"ISSUE_GRP_ID\" INTEGER NOT NULL ," + // 6: issue_grp_id
                "\"JOB_CLS_ID\" INTEGER NOT NULL ," + // 7: job_cls_id
                "\"ISSUE_TYPE\" INTEGER NOT NULL ," + // 8: issue_type
                "\"GROUP_ID\" INTEGER NOT NULL ," + // 9: group_id
                "\"PROJECT_ID\" INTEGER NOT NULL ," + // 10: project_id
                "\"SRC\" INTEGER NOT NULL ," + // 11: src
                "\"ATTACHMENT_MD5S\" TEXT," + // 12: attachment_md5s
                "\"ATTACHMENT_URLS\" TEXT," + // 13: attachment_urls
                "\"MEDIA_MD5_LIST\" TEXT," + // 14: media_md5_list
                "\"MEDIA_URL_LIST\" TEXT," + // 15: media_url_list
                "\"MANAGER_ID\" INTEGER NOT NULL ," + // 16: manager_id
                "\"MANAGER_NAME\" TEXT," + // 17: manager_name
                "\"MANAGE_RESULT\" INTEGER NOT NULL ," + // 18: manage_result
                "\"MANAGER_MOBILE\" TEXT," + // 19: manager_mobile
                "\"AUDITOR_IDS\" TEXT," + // 20: auditor_ids
                "\"AUDIT_INFO\" TEXT," + // 21: audit_info
                "\"RECIPIENT_IDS\" TEXT," + // 22: recipient_ids
                "\"RECIPIENT_INFO\" TEXT," + // 23: recipient_info
                "\"PLAN_START_TIME\" INTEGER NOT NULL ," + // 24: plan_start_time
                "\"PLAN_END_TIME\" INTEGER NOT NULL ," + // 25: plan_end_time
                "\"STATUS\" INTEGER NOT NULL ," + // 26: status
                "\"ACTUAL_START_TIME\" INTEGER NOT NULL ," + // 27: actual_start_time
                "\"ACTUAL_END_TIME\" INTEGER NOT NULL ," + // 28: actual_end_time
                "\"AREA_ID\" INTEGER NOT NULL ," + // 29: area_id
                "\"AREA_PATH_AND_ID\" TEXT," + // 30: area_path_and_id
                "\"AREA_INFO\" TEXT," + // 31: area_info
                "\"DRAWING_MD5\" TEXT," + // 32: drawing_md5
                "\"DRAWING_URL\" TEXT," + // 33: drawing_url
                "\"POS_X\" INTEGER NOT NULL ," + // 34: pos_x
                "\"POS_Y\" INTEGER NOT NULL ," + // 35: pos_y
                "\"CATEGORY_KEY\" TEXT," + // 36: category_key
                "\"CATEGORY_PATH_AND_KEY\" TEXT," + // 37: category_path_and_key
                "\"CATEGORY_INFO\" TEXT," + // 38: category_info
                "\"CHECK_ITEM_KEYS\" TEXT," + // 39: check_item_keys
                "\"CHECK_ITEM_INFO\" TEXT," + // 40: check_item_info
                "\"STAGE\" INTEGER NOT NULL ," + // 41: stage
                "\"PRIORITY\" INTEGER NOT NULL ," + // 42: priority
                "\"SIGNIFICANCE\" INTEGER NOT NULL ," + // 43: significance
                "\"ORDER_OF_SEVERITY\" INTEGER NOT NULL ," + // 44: order_of_severity
                "\"MANAGE_PARTY\" TEXT," + // 45: manage_party
                "\"NUM_OF_PEOPLE\" INTEGER NOT NULL ," + // 46: num_of_people
                "\"FINES\" REAL NOT NULL ," + // 47: fines
                "\"AMOUNTS\" REAL NOT NULL ," + // 48: amounts
                "\"EXTRA_STR_1\" TEXT," + // 49: extra_str_1
                "\"EXTRA_STR_2\" TEXT," + // 50: extra_str_2
                "\"EXTRA_STR_3\" TEXT," + // 51: extra_str_3
                "\"EXTRA_NUM_1\" REAL NOT NULL ," + // 52: extra_num_1
                "\"EXTRA_NUM_2\" REAL NOT NULL ," + // 53: extra_num_2
                "\"EXTRA_NUM_3\" REAL NOT NULL ," + // 54: extra_num_3
                "\"LEVEL\" INTEGER," + // 55: level
                "\"LEVEL_NAME\" TEXT," + // 56: level_name
                "\"SENDER_ID\" INTEGER NOT NULL ," + // 57: sender_id
                "\"SENDER_NAME\" TEXT," + // 58: sender_name
                "\"SENDER_MOBILE\" TEXT," + // 59: sender_mobile
                "\"CREATE_AT\" INTEGER NOT NULL ," + // 60: create_at
                "\"UPDATE_AT\" INTEGER NOT NULL ," + // 61: update_at
                "\"DELETE_AT\" INTEGER," + // 62: delete_at
                "\"STATE\" INTEGER NOT NULL ," + // 63: state
                "\"SHOW_STATUS\" INTEGER NOT NULL ," + // 64: show_status
                "\"OVER_DAYS\" INTEGER NOT NULL ," + // 65: over_days
                "\"ORG_NAME\" TEXT," + // 66: org_name
                "\"CUSTOM_FIELD_INFO\" TEXT," + // 67: custom_field_info
                "\"UPLOAD_FLAG\" INTEGER NOT NULL ," + // 68: upload_flag
                "\"WARNING_DESC\" TEXT," + // 69: warning_desc
                "\"AUDIT_TIME_START\" INTEGER," + // 70: audit_time_start
                "\"IS_DRAFT\" INTEGER," + // 71: is_draft
                "\"POSTPONE\" INTEGER," + // 72: postpone
                "\"BASE_PLAN_START_TIME\" INTEGER," + // 73: base_plan_start_time
                "\"BASE_PLAN_END_TIME\" INTEGER," + // 74: base_plan_end_time
                "\"PANORAMA_URL\" TEXT," + // 75: panorama_url
                "\"SERIAL_NO\" TEXT);"); // 76: serial_no
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With true, dropping a table that is absent is a no-op; with false, SQLite raises an
        // error. Rows are gone after the drop, so a following createTable starts empty.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COLLABORATION_ISSUE\"";
        // Runs the DROP statement as is.
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CollaborationIssue entity) {
        // The statement is reused for many entities. Clearing it first resets every index to NULL,
        // which is what makes skipping a null field below store NULL instead of a value left over
        // from the previous entity.
        stmt.clearBindings();
        // Indexes start at 1 because SQLite bind parameters are one-based, so property ordinal 0
        // (id) goes to index 1. The ID column is NOT NULL, and the primitive getter always
        // supplies a value.
        stmt.bindLong(1, entity.getId());

        String lot_uuid = entity.getLot_uuid();
        if (lot_uuid != null) {
            stmt.bindString(2, lot_uuid);
        }

        String draft_uuid = entity.getDraft_uuid();
        if (draft_uuid != null) {
            stmt.bindString(3, draft_uuid);
        }

        // The primary key is bound like any other string. If uuid is null, index 4 stays NULL, and
        // SQLite rejects the row because UUID is declared TEXT PRIMARY KEY NOT NULL.
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(4, uuid);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }

        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(6, desc);
        }
        // Primitive long and int fields are bound with no check. An int getter such as
        // getIssue_type widens to long for bindLong, and readEntity narrows it back with getInt.
        stmt.bindLong(7, entity.getIssue_grp_id());
        stmt.bindLong(8, entity.getJob_cls_id());
        // issue_type is an int field, but SQLite stores every integer through bindLong. The value
        // comes back through getInt at offset+8.
        stmt.bindLong(9, entity.getIssue_type());
        stmt.bindLong(10, entity.getGroup_id());
        stmt.bindLong(11, entity.getProject_id());
        stmt.bindLong(12, entity.getSrc());

        String attachment_md5s = entity.getAttachment_md5s();
        if (attachment_md5s != null) {
            stmt.bindString(13, attachment_md5s);
        }

        // Converted columns follow the same rule as plain strings: a null list is skipped and
        // stays NULL. A non-null list, even an empty one, is passed to the converter, and whatever
        // string it returns is stored.
        List<String> attachment_urls = entity.getAttachment_urls();
        if (attachment_urls != null) {
            // Index 14 corresponds to ordinal 13, and readEntity decodes the text again at
            // offset+13 with this same converter.
            stmt.bindString(14, attachmentUrlsConverter.convertToDatabaseValue(attachment_urls));
        }

        List<MediaMd5> media_md5_list = entity.getMedia_md5_list();
        if (media_md5_list != null) {
            stmt.bindString(15, mediaMd5ListConverter.convertToDatabaseValue(media_md5_list));
        }

        List<MediaUrl> media_url_list = entity.getMedia_url_list();
        if (media_url_list != null) {
            stmt.bindString(16, mediaUrlListConverter.convertToDatabaseValue(media_url_list));
        }
        stmt.bindLong(17, entity.getManager_id());

        String manager_name = entity.getManager_name();
        if (manager_name != null) {
            stmt.bindString(18, manager_name);
        }
        stmt.bindLong(19, entity.getManage_result());

        String manager_mobile = entity.getManager_mobile();
        if (manager_mobile != null) {
            stmt.bindString(20, manager_mobile);
        }

        String auditor_ids = entity.getAuditor_ids();
        if (auditor_ids != null) {
            stmt.bindString(21, auditor_ids);
        }

        // audit_info uses its own converter instance at index 22; the plain auditor_ids string
        // just above sits at index 21 and is stored as is.
        List<UserInfo> audit_info = entity.getAudit_info();
        if (audit_info != null) {
            stmt.bindString(22, auditInfoConverter.convertToDatabaseValue(audit_info));
        }

        String recipient_ids = entity.getRecipient_ids();
        if (recipient_ids != null) {
            stmt.bindString(23, recipient_ids);
        }

        List<UserInfo> recipient_info = entity.getRecipient_info();
        if (recipient_info != null) {
            stmt.bindString(24, recipientInfoConverter.convertToDatabaseValue(recipient_info));
        }
        stmt.bindLong(25, entity.getPlan_start_time());
        stmt.bindLong(26, entity.getPlan_end_time());
        stmt.bindLong(27, entity.getStatus());
        stmt.bindLong(28, entity.getActual_start_time());
        stmt.bindLong(29, entity.getActual_end_time());
        stmt.bindLong(30, entity.getArea_id());

        String area_path_and_id = entity.getArea_path_and_id();
        if (area_path_and_id != null) {
            stmt.bindString(31, area_path_and_id);
        }

        List<AreaInfo> area_info = entity.getArea_info();
        if (area_info != null) {
            stmt.bindString(32, areaInfoConverter.convertToDatabaseValue(area_info));
        }

        String drawing_md5 = entity.getDrawing_md5();
        if (drawing_md5 != null) {
            stmt.bindString(33, drawing_md5);
        }

        String drawing_url = entity.getDrawing_url();
        if (drawing_url != null) {
            stmt.bindString(34, drawing_url);
        }
        stmt.bindLong(35, entity.getPos_x());
        stmt.bindLong(36, entity.getPos_y());

        String category_key = entity.getCategory_key();
        if (category_key != null) {
            stmt.bindString(37, category_key);
        }

        String category_path_and_key = entity.getCategory_path_and_key();
        if (category_path_and_key != null) {
            stmt.bindString(38, category_path_and_key);
        }

        List<CheckItemInfo> category_info = entity.getCategory_info();
        if (category_info != null) {
            stmt.bindString(39, categoryInfoConverter.convertToDatabaseValue(category_info));
        }

        String check_item_keys = entity.getCheck_item_keys();
        if (check_item_keys != null) {
            stmt.bindString(40, check_item_keys);
        }

        List<CheckItemInfo> check_item_info = entity.getCheck_item_info();
        if (check_item_info != null) {
            stmt.bindString(41, checkItemInfoConverter.convertToDatabaseValue(check_item_info));
        }
        stmt.bindLong(42, entity.getStage());
        stmt.bindLong(43, entity.getPriority());
        stmt.bindLong(44, entity.getSignificance());
        stmt.bindLong(45, entity.getOrder_of_severity());

        String manage_party = entity.getManage_party();
        if (manage_party != null) {
            stmt.bindString(46, manage_party);
        }
        stmt.bindLong(47, entity.getNum_of_people());
        // Fines and amounts are primitive doubles, so they are always bound, and 0.0 is stored
        // when the entity holds the default.
        stmt.bindDouble(48, entity.getFines());
        stmt.bindDouble(49, entity.getAmounts());

        String extra_str_1 = entity.getExtra_str_1();
        if (extra_str_1 != null) {
            stmt.bindString(50, extra_str_1);
        }

        String extra_str_2 = entity.getExtra_str_2();
        if (extra_str_2 != null) {
            stmt.bindString(51, extra_str_2);
        }

        String extra_str_3 = entity.getExtra_str_3();
        if (extra_str_3 != null) {
            stmt.bindString(52, extra_str_3);
        }
        stmt.bindDouble(53, entity.getExtra_num_1());
        stmt.bindDouble(54, entity.getExtra_num_2());
        stmt.bindDouble(55, entity.getExtra_num_3());

        // Unboxing happens only after the null check, so a null level leaves index 56 NULL instead
        // of throwing.
        Integer level = entity.getLevel();
        if (level != null) {
            stmt.bindLong(56, level);
        }

        String level_name = entity.getLevel_name();
        if (level_name != null) {
            stmt.bindString(57, level_name);
        }
        stmt.bindLong(58, entity.getSender_id());

        String sender_name = entity.getSender_name();
        if (sender_name != null) {
            stmt.bindString(59, sender_name);
        }

        String sender_mobile = entity.getSender_mobile();
        if (sender_mobile != null) {
            stmt.bindString(60, sender_mobile);
        }
        stmt.bindLong(61, entity.getCreate_at());
        stmt.bindLong(62, entity.getUpdate_at());

        // A null delete_at stays NULL at index 63; readEntity then returns null, not 0, for
        // offset+62.
        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindLong(63, delete_at);
        }
        stmt.bindLong(64, entity.getState());
        stmt.bindLong(65, entity.getShow_status());
        stmt.bindLong(66, entity.getOver_days());

        String org_name = entity.getOrg_name();
        if (org_name != null) {
            stmt.bindString(67, org_name);
        }

        List<MapInfo> custom_field_info = entity.getCustom_field_info();
        if (custom_field_info != null) {
            stmt.bindString(68, customFieldInfoConverter.convertToDatabaseValue(custom_field_info));
        }
        stmt.bindLong(69, entity.getUpload_flag());

        List<CollaborationWarnDesc> warning_desc = entity.getWarning_desc();
        if (warning_desc != null) {
            stmt.bindString(70, warningDescConverter.convertToDatabaseValue(warning_desc));
        }

        Long audit_time_start = entity.getAudit_time_start();
        if (audit_time_start != null) {
            stmt.bindLong(71, audit_time_start);
        }

        Integer is_draft = entity.getIs_draft();
        if (is_draft != null) {
            stmt.bindLong(72, is_draft);
        }

        // A Boolean is unboxed only inside the guard: true is stored as 1, false as 0, and null
        // leaves index 73 NULL.
        Boolean postpone = entity.getPostpone();
        if (postpone != null) {
            // This 1/0 encoding is what readEntity reverses with getShort(...) != 0.
            stmt.bindLong(73, postpone ? 1L : 0L);
        }

        Long base_plan_start_time = entity.getBase_plan_start_time();
        if (base_plan_start_time != null) {
            stmt.bindLong(74, base_plan_start_time);
        }

        Long base_plan_end_time = entity.getBase_plan_end_time();
        if (base_plan_end_time != null) {
            stmt.bindLong(75, base_plan_end_time);
        }

        String panorama_url = entity.getPanorama_url();
        if (panorama_url != null) {
            stmt.bindString(76, panorama_url);
        }

        // Last column: index 77, ordinal 76. A new column must be added at index 78, ordinal 77
        // and cursor offset+77 in every method, and also in createTable.
        String serial_no = entity.getSerial_no();
        if (serial_no != null) {
            stmt.bindString(77, serial_no);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CollaborationIssue entity) {
        // Same binding as the DatabaseStatement version above, written against Android's
        // SQLiteStatement. The two must stay identical index for index, or rows saved through one
        // statement type would read back differently from rows saved through the other.
        stmt.clearBindings();
        // Index 1 receives id; the uuid key goes to index 4 further down, exactly as in the other
        // overload.
        stmt.bindLong(1, entity.getId());

        String lot_uuid = entity.getLot_uuid();
        if (lot_uuid != null) {
            stmt.bindString(2, lot_uuid);
        }

        String draft_uuid = entity.getDraft_uuid();
        if (draft_uuid != null) {
            stmt.bindString(3, draft_uuid);
        }

        // Same as above: a null uuid leaves the NOT NULL primary-key column unbound, so SQLite
        // rejects the row.
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(4, uuid);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }

        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(6, desc);
        }
        stmt.bindLong(7, entity.getIssue_grp_id());
        stmt.bindLong(8, entity.getJob_cls_id());
        stmt.bindLong(9, entity.getIssue_type());
        stmt.bindLong(10, entity.getGroup_id());
        stmt.bindLong(11, entity.getProject_id());
        stmt.bindLong(12, entity.getSrc());

        String attachment_md5s = entity.getAttachment_md5s();
        if (attachment_md5s != null) {
            stmt.bindString(13, attachment_md5s);
        }

        // Converted list columns are guarded in the same way as in the other overload; a null list
        // stays NULL.
        List<String> attachment_urls = entity.getAttachment_urls();
        if (attachment_urls != null) {
            stmt.bindString(14, attachmentUrlsConverter.convertToDatabaseValue(attachment_urls));
        }

        List<MediaMd5> media_md5_list = entity.getMedia_md5_list();
        if (media_md5_list != null) {
            stmt.bindString(15, mediaMd5ListConverter.convertToDatabaseValue(media_md5_list));
        }

        List<MediaUrl> media_url_list = entity.getMedia_url_list();
        if (media_url_list != null) {
            stmt.bindString(16, mediaUrlListConverter.convertToDatabaseValue(media_url_list));
        }
        stmt.bindLong(17, entity.getManager_id());

        String manager_name = entity.getManager_name();
        if (manager_name != null) {
            stmt.bindString(18, manager_name);
        }
        stmt.bindLong(19, entity.getManage_result());

        String manager_mobile = entity.getManager_mobile();
        if (manager_mobile != null) {
            stmt.bindString(20, manager_mobile);
        }

        String auditor_ids = entity.getAuditor_ids();
        if (auditor_ids != null) {
            stmt.bindString(21, auditor_ids);
        }

        List<UserInfo> audit_info = entity.getAudit_info();
        if (audit_info != null) {
            stmt.bindString(22, auditInfoConverter.convertToDatabaseValue(audit_info));
        }

        String recipient_ids = entity.getRecipient_ids();
        if (recipient_ids != null) {
            stmt.bindString(23, recipient_ids);
        }

        List<UserInfo> recipient_info = entity.getRecipient_info();
        if (recipient_info != null) {
            stmt.bindString(24, recipientInfoConverter.convertToDatabaseValue(recipient_info));
        }
        stmt.bindLong(25, entity.getPlan_start_time());
        stmt.bindLong(26, entity.getPlan_end_time());
        stmt.bindLong(27, entity.getStatus());
        stmt.bindLong(28, entity.getActual_start_time());
        stmt.bindLong(29, entity.getActual_end_time());
        stmt.bindLong(30, entity.getArea_id());

        String area_path_and_id = entity.getArea_path_and_id();
        if (area_path_and_id != null) {
            stmt.bindString(31, area_path_and_id);
        }

        List<AreaInfo> area_info = entity.getArea_info();
        if (area_info != null) {
            stmt.bindString(32, areaInfoConverter.convertToDatabaseValue(area_info));
        }

        String drawing_md5 = entity.getDrawing_md5();
        if (drawing_md5 != null) {
            stmt.bindString(33, drawing_md5);
        }

        String drawing_url = entity.getDrawing_url();
        if (drawing_url != null) {
            stmt.bindString(34, drawing_url);
        }
        stmt.bindLong(35, entity.getPos_x());
        stmt.bindLong(36, entity.getPos_y());

        String category_key = entity.getCategory_key();
        if (category_key != null) {
            stmt.bindString(37, category_key);
        }

        String category_path_and_key = entity.getCategory_path_and_key();
        if (category_path_and_key != null) {
            stmt.bindString(38, category_path_and_key);
        }

        List<CheckItemInfo> category_info = entity.getCategory_info();
        if (category_info != null) {
            // categoryInfoConverter encodes category_info at index 39, matching ordinal 38 in
            // Properties.
            stmt.bindString(39, categoryInfoConverter.convertToDatabaseValue(category_info));
        }

        String check_item_keys = entity.getCheck_item_keys();
        if (check_item_keys != null) {
            stmt.bindString(40, check_item_keys);
        }

        List<CheckItemInfo> check_item_info = entity.getCheck_item_info();
        if (check_item_info != null) {
            stmt.bindString(41, checkItemInfoConverter.convertToDatabaseValue(check_item_info));
        }
        stmt.bindLong(42, entity.getStage());
        stmt.bindLong(43, entity.getPriority());
        stmt.bindLong(44, entity.getSignificance());
        stmt.bindLong(45, entity.getOrder_of_severity());

        String manage_party = entity.getManage_party();
        if (manage_party != null) {
            stmt.bindString(46, manage_party);
        }
        stmt.bindLong(47, entity.getNum_of_people());
        stmt.bindDouble(48, entity.getFines());
        stmt.bindDouble(49, entity.getAmounts());

        String extra_str_1 = entity.getExtra_str_1();
        if (extra_str_1 != null) {
            stmt.bindString(50, extra_str_1);
        }

        String extra_str_2 = entity.getExtra_str_2();
        if (extra_str_2 != null) {
            stmt.bindString(51, extra_str_2);
        }

        String extra_str_3 = entity.getExtra_str_3();
        if (extra_str_3 != null) {
            stmt.bindString(52, extra_str_3);
        }
        stmt.bindDouble(53, entity.getExtra_num_1());
        stmt.bindDouble(54, entity.getExtra_num_2());
        stmt.bindDouble(55, entity.getExtra_num_3());

        Integer level = entity.getLevel();
        if (level != null) {
            stmt.bindLong(56, level);
        }

        String level_name = entity.getLevel_name();
        if (level_name != null) {
            stmt.bindString(57, level_name);
        }
        stmt.bindLong(58, entity.getSender_id());

        String sender_name = entity.getSender_name();
        if (sender_name != null) {
            stmt.bindString(59, sender_name);
        }

        String sender_mobile = entity.getSender_mobile();
        if (sender_mobile != null) {
            stmt.bindString(60, sender_mobile);
        }
        stmt.bindLong(61, entity.getCreate_at());
        stmt.bindLong(62, entity.getUpdate_at());

        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindLong(63, delete_at);
        }
        stmt.bindLong(64, entity.getState());
        stmt.bindLong(65, entity.getShow_status());
        stmt.bindLong(66, entity.getOver_days());

        String org_name = entity.getOrg_name();
        if (org_name != null) {
            stmt.bindString(67, org_name);
        }

        List<MapInfo> custom_field_info = entity.getCustom_field_info();
        if (custom_field_info != null) {
            stmt.bindString(68, customFieldInfoConverter.convertToDatabaseValue(custom_field_info));
        }
        stmt.bindLong(69, entity.getUpload_flag());

        List<CollaborationWarnDesc> warning_desc = entity.getWarning_desc();
        if (warning_desc != null) {
            stmt.bindString(70, warningDescConverter.convertToDatabaseValue(warning_desc));
        }

        Long audit_time_start = entity.getAudit_time_start();
        if (audit_time_start != null) {
            stmt.bindLong(71, audit_time_start);
        }

        Integer is_draft = entity.getIs_draft();
        if (is_draft != null) {
            stmt.bindLong(72, is_draft);
        }

        Boolean postpone = entity.getPostpone();
        if (postpone != null) {
            // Writes the same 1/0 encoding as the DatabaseStatement version, so both paths read
            // back identically.
            stmt.bindLong(73, postpone ? 1L : 0L);
        }

        Long base_plan_start_time = entity.getBase_plan_start_time();
        if (base_plan_start_time != null) {
            stmt.bindLong(74, base_plan_start_time);
        }

        Long base_plan_end_time = entity.getBase_plan_end_time();
        if (base_plan_end_time != null) {
            stmt.bindLong(75, base_plan_end_time);
        }

        String panorama_url = entity.getPanorama_url();
        if (panorama_url != null) {
            stmt.bindString(76, panorama_url);
        }

        String serial_no = entity.getSerial_no();
        if (serial_no != null) {
            // Index 77 closes the row; the statement's column count matches the 77 Properties.
            stmt.bindString(77, serial_no);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the uuid column, at offset+3, without building a full entity. This lets the
        // base class look up its identity scope before reading the rest of the row. It returns
        // null when the column is NULL.
        return cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
    }

    /** @inheritdoc */
    @Override
    public CollaborationIssue readEntity(Cursor cursor, int offset) {
        // Builds a new entity from one cursor row, where offset is the cursor column holding this
        // entity's ID. For example, at offset 0 uuid is read from column 3 and serial_no from
        // column 76. Primitive fields are read directly, because their columns are NOT NULL.
        // Nullable and converted fields check isNull first, so NULL becomes null instead of 0 or
        // an empty value. Arguments are passed to the constructor in ordinal order, which must
        // match that constructor's parameter order.
        CollaborationIssue entity = new CollaborationIssue( //
                cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // lot_uuid
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // draft_uuid
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // uuid
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // desc
                cursor.getLong(offset + 6), // issue_grp_id
                cursor.getLong(offset + 7), // job_cls_id
                cursor.getInt(offset + 8), // issue_type
                cursor.getLong(offset + 9), // group_id
                cursor.getLong(offset + 10), // project_id
                cursor.getInt(offset + 11), // src
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // attachment_md5s
                cursor.isNull(offset + 13) ? null : attachmentUrlsConverter.convertToEntityProperty(cursor.getString(offset + 13)), // attachment_urls
                cursor.isNull(offset + 14) ? null : mediaMd5ListConverter.convertToEntityProperty(cursor.getString(offset + 14)), // media_md5_list
                cursor.isNull(offset + 15) ? null : mediaUrlListConverter.convertToEntityProperty(cursor.getString(offset + 15)), // media_url_list
                cursor.getLong(offset + 16), // manager_id
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // manager_name
                cursor.getInt(offset + 18), // manage_result
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // manager_mobile
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // auditor_ids
                cursor.isNull(offset + 21) ? null : auditInfoConverter.convertToEntityProperty(cursor.getString(offset + 21)), // audit_info
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // recipient_ids
                cursor.isNull(offset + 23) ? null : recipientInfoConverter.convertToEntityProperty(cursor.getString(offset + 23)), // recipient_info
                cursor.getLong(offset + 24), // plan_start_time
                cursor.getLong(offset + 25), // plan_end_time
                cursor.getInt(offset + 26), // status
                cursor.getLong(offset + 27), // actual_start_time
                cursor.getLong(offset + 28), // actual_end_time
                cursor.getLong(offset + 29), // area_id
                cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // area_path_and_id
                cursor.isNull(offset + 31) ? null : areaInfoConverter.convertToEntityProperty(cursor.getString(offset + 31)), // area_info
                cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // drawing_md5
                cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // drawing_url
                cursor.getInt(offset + 34), // pos_x
                cursor.getInt(offset + 35), // pos_y
                cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // category_key
                cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // category_path_and_key
                cursor.isNull(offset + 38) ? null : categoryInfoConverter.convertToEntityProperty(cursor.getString(offset + 38)), // category_info
                cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // check_item_keys
                cursor.isNull(offset + 40) ? null : checkItemInfoConverter.convertToEntityProperty(cursor.getString(offset + 40)), // check_item_info
                cursor.getInt(offset + 41), // stage
                cursor.getInt(offset + 42), // priority
                cursor.getInt(offset + 43), // significance
                cursor.getInt(offset + 44), // order_of_severity
                cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45), // manage_party
                cursor.getInt(offset + 46), // num_of_people
                cursor.getDouble(offset + 47), // fines
                cursor.getDouble(offset + 48), // amounts
                cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49), // extra_str_1
                cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50), // extra_str_2
                cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51), // extra_str_3
                cursor.getDouble(offset + 52), // extra_num_1
                cursor.getDouble(offset + 53), // extra_num_2
                cursor.getDouble(offset + 54), // extra_num_3
                cursor.isNull(offset + 55) ? null : cursor.getInt(offset + 55), // level
                cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56), // level_name
                cursor.getLong(offset + 57), // sender_id
                cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58), // sender_name
                cursor.isNull(offset + 59) ? null : cursor.getString(offset + 59), // sender_mobile
                cursor.getLong(offset + 60), // create_at
                cursor.getLong(offset + 61), // update_at
                cursor.isNull(offset + 62) ? null : cursor.getLong(offset + 62), // delete_at
                cursor.getInt(offset + 63), // state
                cursor.getInt(offset + 64), // show_status
                cursor.getInt(offset + 65), // over_days
                cursor.isNull(offset + 66) ? null : cursor.getString(offset + 66), // org_name
                cursor.isNull(offset + 67) ? null : customFieldInfoConverter.convertToEntityProperty(cursor.getString(offset + 67)), // custom_field_info
                cursor.getInt(offset + 68), // upload_flag
                cursor.isNull(offset + 69) ? null : warningDescConverter.convertToEntityProperty(cursor.getString(offset + 69)), // warning_desc
                cursor.isNull(offset + 70) ? null : cursor.getLong(offset + 70), // audit_time_start
                cursor.isNull(offset + 71) ? null : cursor.getInt(offset + 71), // is_draft
                cursor.isNull(offset + 72) ? null : cursor.getShort(offset + 72) != 0, // postpone
                cursor.isNull(offset + 73) ? null : cursor.getLong(offset + 73), // base_plan_start_time
                cursor.isNull(offset + 74) ? null : cursor.getLong(offset + 74), // base_plan_end_time
                cursor.isNull(offset + 75) ? null : cursor.getString(offset + 75), // panorama_url
                cursor.isNull(offset + 76) ? null : cursor.getString(offset + 76) // serial_no
        );
        // The entity is returned fully populated; AbstractDao handles any caching by key.
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CollaborationIssue entity, int offset) {
        // Overwrites every field of an existing entity from the row, using the same offsets and
        // converters as the constructing readEntity. Fields whose column is NULL are set to null
        // rather than left with their old value.
        entity.setId(cursor.getLong(offset + 0));
        entity.setLot_uuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDraft_uuid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // The key field is overwritten too, taken from offset+3, the same column readKey reads.
        entity.setUuid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDesc(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIssue_grp_id(cursor.getLong(offset + 6));
        entity.setJob_cls_id(cursor.getLong(offset + 7));
        entity.setIssue_type(cursor.getInt(offset + 8));
        entity.setGroup_id(cursor.getLong(offset + 9));
        entity.setProject_id(cursor.getLong(offset + 10));
        entity.setSrc(cursor.getInt(offset + 11));
        entity.setAttachment_md5s(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        // A NULL column sets the list to null; otherwise attachmentUrlsConverter decodes the
        // stored text into a new list.
        entity.setAttachment_urls(cursor.isNull(offset + 13) ? null : attachmentUrlsConverter.convertToEntityProperty(cursor.getString(offset + 13)));
        entity.setMedia_md5_list(cursor.isNull(offset + 14) ? null : mediaMd5ListConverter.convertToEntityProperty(cursor.getString(offset + 14)));
        entity.setMedia_url_list(cursor.isNull(offset + 15) ? null : mediaUrlListConverter.convertToEntityProperty(cursor.getString(offset + 15)));
        entity.setManager_id(cursor.getLong(offset + 16));
        entity.setManager_name(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setManage_result(cursor.getInt(offset + 18));
        entity.setManager_mobile(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setAuditor_ids(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setAudit_info(cursor.isNull(offset + 21) ? null : auditInfoConverter.convertToEntityProperty(cursor.getString(offset + 21)));
        entity.setRecipient_ids(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setRecipient_info(cursor.isNull(offset + 23) ? null : recipientInfoConverter.convertToEntityProperty(cursor.getString(offset + 23)));
        entity.setPlan_start_time(cursor.getLong(offset + 24));
        entity.setPlan_end_time(cursor.getLong(offset + 25));
        entity.setStatus(cursor.getInt(offset + 26));
        entity.setActual_start_time(cursor.getLong(offset + 27));
        entity.setActual_end_time(cursor.getLong(offset + 28));
        entity.setArea_id(cursor.getLong(offset + 29));
        entity.setArea_path_and_id(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setArea_info(cursor.isNull(offset + 31) ? null : areaInfoConverter.convertToEntityProperty(cursor.getString(offset + 31)));
        entity.setDrawing_md5(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setDrawing_url(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setPos_x(cursor.getInt(offset + 34));
        entity.setPos_y(cursor.getInt(offset + 35));
        entity.setCategory_key(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setCategory_path_and_key(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setCategory_info(cursor.isNull(offset + 38) ? null : categoryInfoConverter.convertToEntityProperty(cursor.getString(offset + 38)));
        entity.setCheck_item_keys(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setCheck_item_info(cursor.isNull(offset + 40) ? null : checkItemInfoConverter.convertToEntityProperty(cursor.getString(offset + 40)));
        entity.setStage(cursor.getInt(offset + 41));
        entity.setPriority(cursor.getInt(offset + 42));
        entity.setSignificance(cursor.getInt(offset + 43));
        entity.setOrder_of_severity(cursor.getInt(offset + 44));
        entity.setManage_party(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        entity.setNum_of_people(cursor.getInt(offset + 46));
        entity.setFines(cursor.getDouble(offset + 47));
        entity.setAmounts(cursor.getDouble(offset + 48));
        entity.setExtra_str_1(cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49));
        entity.setExtra_str_2(cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50));
        entity.setExtra_str_3(cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51));
        entity.setExtra_num_1(cursor.getDouble(offset + 52));
        entity.setExtra_num_2(cursor.getDouble(offset + 53));
        entity.setExtra_num_3(cursor.getDouble(offset + 54));
        // Level is boxed: NULL gives null, while a stored integer such as 3 gives Integer 3 via
        // getInt.
        entity.setLevel(cursor.isNull(offset + 55) ? null : cursor.getInt(offset + 55));
        entity.setLevel_name(cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56));
        entity.setSender_id(cursor.getLong(offset + 57));
        entity.setSender_name(cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58));
        entity.setSender_mobile(cursor.isNull(offset + 59) ? null : cursor.getString(offset + 59));
        entity.setCreate_at(cursor.getLong(offset + 60));
        entity.setUpdate_at(cursor.getLong(offset + 61));
        // NULL delete_at becomes null; any stored value, including 0, becomes a Long.
        entity.setDelete_at(cursor.isNull(offset + 62) ? null : cursor.getLong(offset + 62));
        entity.setState(cursor.getInt(offset + 63));
        entity.setShow_status(cursor.getInt(offset + 64));
        entity.setOver_days(cursor.getInt(offset + 65));
        entity.setOrg_name(cursor.isNull(offset + 66) ? null : cursor.getString(offset + 66));
        entity.setCustom_field_info(cursor.isNull(offset + 67) ? null : customFieldInfoConverter.convertToEntityProperty(cursor.getString(offset + 67)));
        entity.setUpload_flag(cursor.getInt(offset + 68));
        entity.setWarning_desc(cursor.isNull(offset + 69) ? null : warningDescConverter.convertToEntityProperty(cursor.getString(offset + 69)));
        entity.setAudit_time_start(cursor.isNull(offset + 70) ? null : cursor.getLong(offset + 70));
        entity.setIs_draft(cursor.isNull(offset + 71) ? null : cursor.getInt(offset + 71));
        // Decodes postpone: a stored 1 gives true, a stored 0 gives false, and NULL gives null.
        // Any nonzero value counts as true.
        entity.setPostpone(cursor.isNull(offset + 72) ? null : cursor.getShort(offset + 72) != 0);
        entity.setBase_plan_start_time(cursor.isNull(offset + 73) ? null : cursor.getLong(offset + 73));
        entity.setBase_plan_end_time(cursor.isNull(offset + 74) ? null : cursor.getLong(offset + 74));
        entity.setPanorama_url(cursor.isNull(offset + 75) ? null : cursor.getString(offset + 75));
        // serial_no at offset+76 is the last column this entity occupies in the cursor.
        entity.setSerial_no(cursor.isNull(offset + 76) ? null : cursor.getString(offset + 76));
    }

    @Override
    protected final String updateKeyAfterInsert(CollaborationIssue entity, long rowId) {
        // The key is the text uuid, so the SQLite rowId returned by the insert is not used; the
        // entity keeps the uuid it already had.
        return entity.getUuid();
    }

    /** @inheritdoc */
    @Override
    public String getKey(CollaborationIssue entity) {
        // Returns the uuid, or null when no entity is given.
        if(entity != null) {
            return entity.getUuid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CollaborationIssue entity) {
        // Dereferences the entity directly, so the caller must pass a non-null entity. An entity
        // with a null uuid counts as having no key.
        return entity.getUuid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that entities can be updated and refreshed in place;
        // those operations rely on the second readEntity method and on the uuid key.
        return true;
    }

}
