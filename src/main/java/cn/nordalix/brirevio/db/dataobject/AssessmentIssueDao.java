/*
 * Stores AssessmentIssue records in the SQLite table ASSESSMENT_ISSUE through greenDAO's
 * AbstractDao, keyed by the text UUID column rather than by the integer rowid. Each of the 58
 * entity fields has one fixed ordinal that serves as its Properties index, its cursor offset and,
 * plus one, its statement bind index. That is why createTable, both bindValues overloads and both
 * readEntity methods must list the columns in the same order. List-valued fields pass through
 * per-field converter instances, which turn them into TEXT on write and back into lists on read.
 * Nullable fields map SQL NULL to Java null, while primitive fields live in NOT NULL columns.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.converter.common.AreaInfoConverter;
import cn.nordalix.brirevio.db.converter.common.CheckItemInfoConverter;
import cn.nordalix.brirevio.db.converter.common.MediaMd5ListConverter;
import cn.nordalix.brirevio.db.converter.common.MediaUrlListConverter;
import cn.nordalix.brirevio.db.converter.common.StringListConverter;
import cn.nordalix.brirevio.db.converter.common.UserInfoConverter;
import cn.nordalix.brirevio.db.dataobject.assessment.AssessmentIssue;
import cn.nordalix.brirevio.db.dataobject.common.AreaInfo;
import cn.nordalix.brirevio.db.dataobject.common.CheckItemInfo;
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
 * The second type argument, String, is the key type, so getKey, readKey and any load or delete by
 * key use the UUID value; the integer ID column plays no part in identifying a row.
 */
public class AssessmentIssueDao extends AbstractDao<AssessmentIssue, String> {

    /**
     * Table name that greenDAO uses when it builds queries; it must match the quoted name that
     * createTable and dropTable spell out separately.
     */
    public static final String TABLENAME = "ASSESSMENT_ISSUE";
    /**
     * Each list-valued field has its own converter instance, used in both directions:
     * convertToDatabaseValue in bindValues and convertToEntityProperty in readEntity. Swapping a
     * converter changes the stored TEXT format, so rows already written in the old format may no
     * longer decode.
     */
    private final StringListConverter attachment_urlsConverter = new StringListConverter();
    private final StringListConverter audio_urlsConverter = new StringListConverter();
    /**
     * media_md5_list and media_url_list are lists of MediaMd5 and MediaUrl objects, each packed
     * into a single TEXT column by its converter.
     */
    private final MediaMd5ListConverter media_md5_listConverter = new MediaMd5ListConverter();
    private final MediaUrlListConverter media_url_listConverter = new MediaUrlListConverter();
    /**
     * area_info holds a List<AreaInfo> and category_info a List<CheckItemInfo>, despite their
     * singular names; each is kept in one TEXT column.
     */
    private final AreaInfoConverter area_infoConverter = new AreaInfoConverter();
    private final CheckItemInfoConverter category_infoConverter = new CheckItemInfoConverter();
    /**
     * repairer_info and recipient_info use the same converter class but separate instances, one
     * per column.
     */
    private final UserInfoConverter repairer_infoConverter = new UserInfoConverter();
    private final UserInfoConverter recipient_infoConverter = new UserInfoConverter();
    /**
     * Serves only REPAIR_ATTACHMENT_URLS, separate from the instance used for ATTACHMENT_URLS.
     */
    private final StringListConverter repair_attachment_urlsConverter = new StringListConverter();

    /**
     * Query metadata for every column: the first argument is the ordinal that doubles as cursor
     * offset, the fourth marks the primary key and the last is the SQL column name. List-valued
     * fields are declared String.class because their column holds the converted TEXT, so query
     * conditions on them compare against the stored text, not against list elements.
     */
    public static class Properties {
        /**
         * ID is a Long but not the key (fourth argument false); createTable gives it no UNIQUE
         * constraint, and updateKeyAfterInsert does not fill it from the rowid.
         */
        public final static Property Id = new Property(0, Long.class, "id", false, "ID");
        /**
         * Uuid is the only property flagged as primary key; its ordinal 1 is why readKey reads
         * offset + 1.
         */
        public final static Property Uuid = new Property(1, String.class, "uuid", true, "UUID");
        public final static Property Project_id = new Property(2, Long.class, "project_id", false, "PROJECT_ID");
        public final static Property Task_uuid = new Property(3, String.class, "task_uuid", false, "TASK_UUID");
        /**
         * Primitive int properties such as Round map to NOT NULL INTEGER columns and are bound
         * without a null check. Round has ordinal 4, so it is bind index 5 and cursor offset + 4.
         */
        public final static Property Round = new Property(4, int.class, "round", false, "ROUND");
        public final static Property Check_area_id = new Property(5, Long.class, "check_area_id", false, "CHECK_AREA_ID");
        public final static Property Root_category_id = new Property(6, Long.class, "root_category_id", false, "ROOT_CATEGORY_ID");
        public final static Property Desc = new Property(7, String.class, "desc", false, "DESC");
        public final static Property Advice = new Property(8, String.class, "advice", false, "ADVICE");
        public final static Property Src = new Property(9, int.class, "src", false, "SRC");
        public final static Property Typ = new Property(10, int.class, "typ", false, "TYP");
        /**
         * Attachment_md5s is a plain String stored as is, while the next property,
         * Attachment_urls, is a List<String> routed through attachment_urlsConverter. The audio
         * and repair attachment fields are split the same way.
         */
        public final static Property Attachment_md5s = new Property(11, String.class, "attachment_md5s", false, "ATTACHMENT_MD5S");
        public final static Property Attachment_urls = new Property(12, String.class, "attachment_urls", false, "ATTACHMENT_URLS");
        public final static Property Audio_md5s = new Property(13, String.class, "audio_md5s", false, "AUDIO_MD5S");
        public final static Property Audio_urls = new Property(14, String.class, "audio_urls", false, "AUDIO_URLS");
        public final static Property Media_md5_list = new Property(15, String.class, "media_md5_list", false, "MEDIA_MD5_LIST");
        public final static Property Media_url_list = new Property(16, String.class, "media_url_list", false, "MEDIA_URL_LIST");
        /**
         * Area_id, Area_path_and_id and the converted Area_info are stored independently; this
         * class never checks that they agree.
         */
        public final static Property Area_id = new Property(17, Long.class, "area_id", false, "AREA_ID");
        public final static Property Area_path_and_id = new Property(18, String.class, "area_path_and_id", false, "AREA_PATH_AND_ID");
        public final static Property Area_info = new Property(19, String.class, "area_info", false, "AREA_INFO");
        public final static Property Drawing_md5 = new Property(20, String.class, "drawing_md5", false, "DRAWING_MD5");
        public final static Property Drawing_url = new Property(21, String.class, "drawing_url", false, "DRAWING_URL");
        public final static Property Pos_x = new Property(22, int.class, "pos_x", false, "POS_X");
        public final static Property Pos_y = new Property(23, int.class, "pos_y", false, "POS_Y");
        public final static Property Check_item_key = new Property(24, String.class, "check_item_key", false, "CHECK_ITEM_KEY");
        public final static Property Check_item_name = new Property(25, String.class, "check_item_name", false, "CHECK_ITEM_NAME");
        public final static Property Category_path = new Property(26, String.class, "category_path", false, "CATEGORY_PATH");
        public final static Property Category_info = new Property(27, String.class, "category_info", false, "CATEGORY_INFO");
        public final static Property Order_of_severity = new Property(28, int.class, "order_of_severity", false, "ORDER_OF_SEVERITY");
        public final static Property Head_repairer_id = new Property(29, Long.class, "head_repairer_id", false, "HEAD_REPAIRER_ID");
        public final static Property Head_repairer_name = new Property(30, String.class, "head_repairer_name", false, "HEAD_REPAIRER_NAME");
        public final static Property Repairer_ids = new Property(31, String.class, "repairer_ids", false, "REPAIRER_IDS");
        public final static Property Repairer_info = new Property(32, String.class, "repairer_info", false, "REPAIRER_INFO");
        public final static Property Recipient_ids = new Property(33, String.class, "recipient_ids", false, "RECIPIENT_IDS");
        public final static Property Recipient_info = new Property(34, String.class, "recipient_info", false, "RECIPIENT_INFO");
        /**
         * The time-like properties are nullable Longs; the class stores and returns them unchanged
         * and applies no unit conversion.
         */
        public final static Property Plan_begin_on = new Property(35, Long.class, "plan_begin_on", false, "PLAN_BEGIN_ON");
        public final static Property Plan_end_on = new Property(36, Long.class, "plan_end_on", false, "PLAN_END_ON");
        public final static Property Actual_repairer_id = new Property(37, Long.class, "actual_repairer_id", false, "ACTUAL_REPAIRER_ID");
        public final static Property Actual_repairer_name = new Property(38, String.class, "actual_repairer_name", false, "ACTUAL_REPAIRER_NAME");
        public final static Property Actual_begin_time = new Property(39, Long.class, "actual_begin_time", false, "ACTUAL_BEGIN_TIME");
        public final static Property Actual_end_time = new Property(40, Long.class, "actual_end_time", false, "ACTUAL_END_TIME");
        public final static Property Repair_result = new Property(41, int.class, "repair_result", false, "REPAIR_RESULT");
        public final static Property Auditor_id = new Property(42, Long.class, "auditor_id", false, "AUDITOR_ID");
        public final static Property Auditor_name = new Property(43, String.class, "auditor_name", false, "AUDITOR_NAME");
        public final static Property Audit_result = new Property(44, int.class, "audit_result", false, "AUDIT_RESULT");
        public final static Property Audit_time = new Property(45, Long.class, "audit_time", false, "AUDIT_TIME");
        public final static Property Status = new Property(46, int.class, "status", false, "STATUS");
        public final static Property Sender_id = new Property(47, Long.class, "sender_id", false, "SENDER_ID");
        public final static Property Sender_name = new Property(48, String.class, "sender_name", false, "SENDER_NAME");
        public final static Property Operator_id = new Property(49, Long.class, "operator_id", false, "OPERATOR_ID");
        public final static Property Operator_name = new Property(50, String.class, "operator_name", false, "OPERATOR_NAME");
        public final static Property Repair_desc = new Property(51, String.class, "repair_desc", false, "REPAIR_DESC");
        public final static Property Repair_attachment_md5s = new Property(52, String.class, "repair_attachment_md5s", false, "REPAIR_ATTACHMENT_MD5S");
        public final static Property Repair_attachment_urls = new Property(53, String.class, "repair_attachment_urls", false, "REPAIR_ATTACHMENT_URLS");
        public final static Property Create_at = new Property(54, Long.class, "create_at", false, "CREATE_AT");
        public final static Property Update_at = new Property(55, Long.class, "update_at", false, "UPDATE_AT");
        /**
         * Delete_at is an ordinary column. Nothing in this class filters on it, so rows with a
         * delete_at value are still loaded and returned.
         */
        public final static Property Delete_at = new Property(56, Long.class, "delete_at", false, "DELETE_AT");
        /**
         * Upload_flag is a boolean kept as INTEGER 1 or 0. It is the last ordinal, 57, so it binds
         * at index 58.
         */
        public final static Property Upload_flag = new Property(57, boolean.class, "upload_flag", false, "UPLOAD_FLAG");
    }


    /**
     * Builds the DAO from the table configuration alone, with no DaoSession passed to AbstractDao.
     */
    public AssessmentIssueDao(DaoConfig config) {
        super(config);
    }

    /**
     * Passes the DaoSession to AbstractDao together with the configuration.
     */
    public AssessmentIssueDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement begins "CREATE TABLE IF NOT EXISTS", so running it
        // against an existing schema does nothing. With false, SQLite raises an error if the table
        // already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every identifier is double-quoted, which lets a name such as DESC, an SQL keyword, serve
        // as a column. The column order here fixes the ordinals used everywhere else, so a new
        // column must take the same position in Properties, both bindValues overloads and both
        // readEntity methods. Only UUID and the ten primitive-backed columns are NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"ASSESSMENT_ISSUE\" (" +
                "\"ID\" INTEGER," + // 0: id
                "\"UUID\" TEXT PRIMARY KEY NOT NULL ," + // 1: uuid
                "\"PROJECT_ID\" INTEGER," + // 2: project_id
                "\"TASK_UUID\" TEXT," + // 3: task_uuid
                "\"ROUND\" INTEGER NOT NULL ," + // 4: round
                "\"CHECK_AREA_ID\" INTEGER," + // 5: check_area_id
                "\"ROOT_CATEGORY_ID\" INTEGER," + // 6: root_category_id
                "\"DESC\" TEXT," + // 7: desc
                "\"ADVICE\" TEXT," + // 8: advice
                "\"SRC\" INTEGER NOT NULL ," + // 9: src
                "\"TYP\" INTEGER NOT NULL ," + // 10: typ
                "\"ATTACHMENT_MD5S\" TEXT," + // 11: attachment_md5s
                "\"ATTACHMENT_URLS\" TEXT," + // 12: attachment_urls
                "\"AUDIO_MD5S\" TEXT," + // 13: audio_md5s
                "\"AUDIO_URLS\" TEXT," + // 14: audio_urls
                "\"MEDIA_MD5_LIST\" TEXT," + // 15: media_md5_list
                "\"MEDIA_URL_LIST\" TEXT," + // 16: media_url_list
                "\"AREA_ID\" INTEGER," + // 17: area_id
                "\"AREA_PATH_AND_ID\" TEXT," + // 18: area_path_and_id
                "\"AREA_INFO\" TEXT," + // 19: area_info
                "\"DRAWING_MD5\" TEXT," + // 20: drawing_md5
                "\"DRAWING_URL\" TEXT," + // 21: drawing_url
                "\"POS_X\" INTEGER NOT NULL ," + // 22: pos_x
                "\"POS_Y\" INTEGER NOT NULL ," + // 23: pos_y
                "\"CHECK_ITEM_KEY\" TEXT," + // 24: check_item_key
                "\"CHECK_ITEM_NAME\" TEXT," + // 25: check_item_name
                "\"CATEGORY_PATH\" TEXT," + // 26: category_path
                "\"CATEGORY_INFO\" TEXT," + // 27: category_info
                "\"ORDER_OF_SEVERITY\" INTEGER NOT NULL ," + // 28: order_of_severity
                "\"HEAD_REPAIRER_ID\" INTEGER," + // 29: head_repairer_id
                "\"HEAD_REPAIRER_NAME\" TEXT," + // 30: head_repairer_name
                "\"REPAIRER_IDS\" TEXT," + // 31: repairer_ids
                "\"REPAIRER_INFO\" TEXT," + // 32: repairer_info
                "\"RECIPIENT_IDS\" TEXT," + // 33: recipient_ids
                "\"RECIPIENT_INFO\" TEXT," + // 34: recipient_info
                "\"PLAN_BEGIN_ON\" INTEGER," + // 35: plan_begin_on
                "\"PLAN_END_ON\" INTEGER," + // 36: plan_end_on
                "\"ACTUAL_REPAIRER_ID\" INTEGER," + // 37: actual_repairer_id
                "\"ACTUAL_REPAIRER_NAME\" TEXT," + // 38: actual_repairer_name
                "\"ACTUAL_BEGIN_TIME\" INTEGER," + // 39: actual_begin_time
                "\"ACTUAL_END_TIME\" INTEGER," + // 40: actual_end_time
                "\"REPAIR_RESULT\" INTEGER NOT NULL ," + // 41: repair_result
                "\"AUDITOR_ID\" INTEGER," + // 42: auditor_id
                "\"AUDITOR_NAME\" TEXT," + // 43: auditor_name
                "\"AUDIT_RESULT\" INTEGER NOT NULL ," + // 44: audit_result
                "\"AUDIT_TIME\" INTEGER," + // 45: audit_time
                "\"STATUS\" INTEGER NOT NULL ," + // 46: status
                "\"SENDER_ID\" INTEGER," + // 47: sender_id
                "\"SENDER_NAME\" TEXT," + // 48: sender_name
                "\"OPERATOR_ID\" INTEGER," + // 49: operator_id
                "\"OPERATOR_NAME\" TEXT," + // 50: operator_name
                "\"REPAIR_DESC\" TEXT," + // 51: repair_desc
                "\"REPAIR_ATTACHMENT_MD5S\" TEXT," + // 52: repair_attachment_md5s
                "\"REPAIR_ATTACHMENT_URLS\" TEXT," + // 53: repair_attachment_urls
                "\"CREATE_AT\" INTEGER," + // 54: create_at
                "\"UPDATE_AT\" INTEGER," + // 55: update_at
                "\"DELETE_AT\" INTEGER," + // 56: delete_at
                "\"UPLOAD_FLAG\" INTEGER NOT NULL );"); // 57: upload_flag
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an error; with true, the drop is
        // skipped. Either way, every stored issue row is lost once the table is dropped.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ASSESSMENT_ISSUE\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement for one entity through greenDAO's Database abstraction.
     * The SQLiteStatement overload below must bind exactly the same values at the same indices.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AssessmentIssue entity) {
        // greenDAO reuses prepared statements across entities, so the bindings are cleared first.
        // Without this, a field that is null now would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();

        // Nullable fields all follow one pattern: bind when non-null, otherwise skip the index,
        // which after clearBindings leaves it NULL. Bind indices are ordinal plus one because
        // SQLite parameters count from 1, so id, ordinal 0, goes to index 1.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // A null uuid leaves the primary-key parameter NULL, and the NOT NULL constraint on UUID
        // then makes the insert fail. Callers must set the UUID before saving.
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(2, uuid);
        }

        // project_id, ordinal 2, binds at index 3 and stores NULL when absent.
        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(3, project_id);
        }

        String task_uuid = entity.getTask_uuid();
        if (task_uuid != null) {
            stmt.bindString(4, task_uuid);
        }
        // Primitive getters cannot return null, so round and the other int fields are bound
        // directly, matching their NOT NULL columns.
        stmt.bindLong(5, entity.getRound());

        Long check_area_id = entity.getCheck_area_id();
        if (check_area_id != null) {
            stmt.bindLong(6, check_area_id);
        }

        Long root_category_id = entity.getRoot_category_id();
        if (root_category_id != null) {
            stmt.bindLong(7, root_category_id);
        }

        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(8, desc);
        }

        String advice = entity.getAdvice();
        if (advice != null) {
            stmt.bindString(9, advice);
        }
        // src and typ are stored as plain ints at indices 10 and 11. No range is checked, so any
        // int value is written and read back unchanged.
        stmt.bindLong(10, entity.getSrc());
        stmt.bindLong(11, entity.getTyp());

        String attachment_md5s = entity.getAttachment_md5s();
        if (attachment_md5s != null) {
            stmt.bindString(12, attachment_md5s);
        }

        // A list is converted only when it is non-null. A null list stores NULL, while an empty
        // list still goes to the converter and stores whatever text it returns for no elements.
        List<String> attachment_urls = entity.getAttachment_urls();
        if (attachment_urls != null) {
            stmt.bindString(13, attachment_urlsConverter.convertToDatabaseValue(attachment_urls));
        }

        String audio_md5s = entity.getAudio_md5s();
        if (audio_md5s != null) {
            stmt.bindString(14, audio_md5s);
        }

        List<String> audio_urls = entity.getAudio_urls();
        if (audio_urls != null) {
            stmt.bindString(15, audio_urlsConverter.convertToDatabaseValue(audio_urls));
        }

        // The MediaMd5 and MediaUrl lists go through their own converters into indices 16 and 17,
        // the MEDIA_MD5_LIST and MEDIA_URL_LIST columns.
        List<MediaMd5> media_md5_list = entity.getMedia_md5_list();
        if (media_md5_list != null) {
            stmt.bindString(16, media_md5_listConverter.convertToDatabaseValue(media_md5_list));
        }

        List<MediaUrl> media_url_list = entity.getMedia_url_list();
        if (media_url_list != null) {
            stmt.bindString(17, media_url_listConverter.convertToDatabaseValue(media_url_list));
        }

        Long area_id = entity.getArea_id();
        if (area_id != null) {
            stmt.bindLong(18, area_id);
        }

        String area_path_and_id = entity.getArea_path_and_id();
        if (area_path_and_id != null) {
            stmt.bindString(19, area_path_and_id);
        }

        // area_info, a List<AreaInfo>, is serialized into AREA_INFO at index 20, beside the plain
        // text AREA_PATH_AND_ID at index 19.
        List<AreaInfo> area_info = entity.getArea_info();
        if (area_info != null) {
            stmt.bindString(20, area_infoConverter.convertToDatabaseValue(area_info));
        }

        String drawing_md5 = entity.getDrawing_md5();
        if (drawing_md5 != null) {
            stmt.bindString(21, drawing_md5);
        }

        String drawing_url = entity.getDrawing_url();
        if (drawing_url != null) {
            stmt.bindString(22, drawing_url);
        }
        // pos_x and pos_y are ints bound directly, so a position can never be stored as NULL.
        stmt.bindLong(23, entity.getPos_x());
        stmt.bindLong(24, entity.getPos_y());

        String check_item_key = entity.getCheck_item_key();
        if (check_item_key != null) {
            stmt.bindString(25, check_item_key);
        }

        String check_item_name = entity.getCheck_item_name();
        if (check_item_name != null) {
            stmt.bindString(26, check_item_name);
        }

        String category_path = entity.getCategory_path();
        if (category_path != null) {
            stmt.bindString(27, category_path);
        }

        // category_info, a List<CheckItemInfo>, is serialized into CATEGORY_INFO at index 28,
        // after the plain strings for check item key, check item name and category path.
        List<CheckItemInfo> category_info = entity.getCategory_info();
        if (category_info != null) {
            stmt.bindString(28, category_infoConverter.convertToDatabaseValue(category_info));
        }
        // order_of_severity, ordinal 28, binds at index 29 into a NOT NULL column.
        stmt.bindLong(29, entity.getOrder_of_severity());

        Long head_repairer_id = entity.getHead_repairer_id();
        if (head_repairer_id != null) {
            stmt.bindLong(30, head_repairer_id);
        }

        String head_repairer_name = entity.getHead_repairer_name();
        if (head_repairer_name != null) {
            stmt.bindString(31, head_repairer_name);
        }

        String repairer_ids = entity.getRepairer_ids();
        if (repairer_ids != null) {
            stmt.bindString(32, repairer_ids);
        }

        // repairer_info and recipient_info, at indices 33 and 35, each use their own
        // UserInfoConverter. The id strings repairer_ids and recipient_ids beside them are stored
        // verbatim, and this method does not check that the two forms agree.
        List<UserInfo> repairer_info = entity.getRepairer_info();
        if (repairer_info != null) {
            stmt.bindString(33, repairer_infoConverter.convertToDatabaseValue(repairer_info));
        }

        String recipient_ids = entity.getRecipient_ids();
        if (recipient_ids != null) {
            stmt.bindString(34, recipient_ids);
        }

        List<UserInfo> recipient_info = entity.getRecipient_info();
        if (recipient_info != null) {
            stmt.bindString(35, recipient_infoConverter.convertToDatabaseValue(recipient_info));
        }

        // The plan and actual times are nullable Longs: a missing value is stored as NULL, not 0,
        // and readEntity turns it back into null.
        Long plan_begin_on = entity.getPlan_begin_on();
        if (plan_begin_on != null) {
            stmt.bindLong(36, plan_begin_on);
        }

        Long plan_end_on = entity.getPlan_end_on();
        if (plan_end_on != null) {
            stmt.bindLong(37, plan_end_on);
        }

        Long actual_repairer_id = entity.getActual_repairer_id();
        if (actual_repairer_id != null) {
            stmt.bindLong(38, actual_repairer_id);
        }

        String actual_repairer_name = entity.getActual_repairer_name();
        if (actual_repairer_name != null) {
            stmt.bindString(39, actual_repairer_name);
        }

        Long actual_begin_time = entity.getActual_begin_time();
        if (actual_begin_time != null) {
            stmt.bindLong(40, actual_begin_time);
        }

        Long actual_end_time = entity.getActual_end_time();
        if (actual_end_time != null) {
            stmt.bindLong(41, actual_end_time);
        }
        stmt.bindLong(42, entity.getRepair_result());

        Long auditor_id = entity.getAuditor_id();
        if (auditor_id != null) {
            stmt.bindLong(43, auditor_id);
        }

        String auditor_name = entity.getAuditor_name();
        if (auditor_name != null) {
            stmt.bindString(44, auditor_name);
        }
        // audit_result is a NOT NULL int bound at index 45, while audit_time beside it is
        // nullable, so a row can carry an audit_result with a NULL audit_time.
        stmt.bindLong(45, entity.getAudit_result());

        Long audit_time = entity.getAudit_time();
        if (audit_time != null) {
            stmt.bindLong(46, audit_time);
        }
        // status, ordinal 46, binds at index 47 without a null check.
        stmt.bindLong(47, entity.getStatus());

        Long sender_id = entity.getSender_id();
        if (sender_id != null) {
            stmt.bindLong(48, sender_id);
        }

        String sender_name = entity.getSender_name();
        if (sender_name != null) {
            stmt.bindString(49, sender_name);
        }

        Long operator_id = entity.getOperator_id();
        if (operator_id != null) {
            stmt.bindLong(50, operator_id);
        }

        String operator_name = entity.getOperator_name();
        if (operator_name != null) {
            stmt.bindString(51, operator_name);
        }

        String repair_desc = entity.getRepair_desc();
        if (repair_desc != null) {
            stmt.bindString(52, repair_desc);
        }

        String repair_attachment_md5s = entity.getRepair_attachment_md5s();
        if (repair_attachment_md5s != null) {
            stmt.bindString(53, repair_attachment_md5s);
        }

        // repair_attachment_urls mirrors attachment_urls, using its own StringListConverter
        // instance at index 54.
        List<String> repair_attachment_urls = entity.getRepair_attachment_urls();
        if (repair_attachment_urls != null) {
            stmt.bindString(54, repair_attachment_urlsConverter.convertToDatabaseValue(repair_attachment_urls));
        }

        // create_at, update_at and delete_at are nullable; a missing value is stored as NULL, so
        // queries on these columns must test IS NULL rather than compare with 0.
        Long create_at = entity.getCreate_at();
        if (create_at != null) {
            stmt.bindLong(55, create_at);
        }

        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(56, update_at);
        }

        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindLong(57, delete_at);
        }
        // upload_flag is written as 1 or 0 because SQLite has no boolean type; readEntity turns
        // any nonzero value back into true.
        stmt.bindLong(58, entity.getUpload_flag() ? 1L : 0L);
    }

    /**
     * Performs the same binding on a raw Android SQLiteStatement. Whichever overload greenDAO
     * calls, the row must come out the same, so a change to one overload must be copied into the
     * other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AssessmentIssue entity) {
        // Clearing matters here for the same reason as above: skipped nullable fields must end up
        // NULL, not hold a previous entity's value.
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

        String task_uuid = entity.getTask_uuid();
        if (task_uuid != null) {
            stmt.bindString(4, task_uuid);
        }
        stmt.bindLong(5, entity.getRound());

        Long check_area_id = entity.getCheck_area_id();
        if (check_area_id != null) {
            stmt.bindLong(6, check_area_id);
        }

        Long root_category_id = entity.getRoot_category_id();
        if (root_category_id != null) {
            stmt.bindLong(7, root_category_id);
        }

        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(8, desc);
        }

        String advice = entity.getAdvice();
        if (advice != null) {
            stmt.bindString(9, advice);
        }
        stmt.bindLong(10, entity.getSrc());
        stmt.bindLong(11, entity.getTyp());

        String attachment_md5s = entity.getAttachment_md5s();
        if (attachment_md5s != null) {
            stmt.bindString(12, attachment_md5s);
        }

        // The converter instances are shared by both bind overloads and both read methods, so the
        // text format is the same whichever path writes the row.
        List<String> attachment_urls = entity.getAttachment_urls();
        if (attachment_urls != null) {
            stmt.bindString(13, attachment_urlsConverter.convertToDatabaseValue(attachment_urls));
        }

        String audio_md5s = entity.getAudio_md5s();
        if (audio_md5s != null) {
            stmt.bindString(14, audio_md5s);
        }

        List<String> audio_urls = entity.getAudio_urls();
        if (audio_urls != null) {
            stmt.bindString(15, audio_urlsConverter.convertToDatabaseValue(audio_urls));
        }

        List<MediaMd5> media_md5_list = entity.getMedia_md5_list();
        if (media_md5_list != null) {
            stmt.bindString(16, media_md5_listConverter.convertToDatabaseValue(media_md5_list));
        }

        List<MediaUrl> media_url_list = entity.getMedia_url_list();
        if (media_url_list != null) {
            stmt.bindString(17, media_url_listConverter.convertToDatabaseValue(media_url_list));
        }

        Long area_id = entity.getArea_id();
        if (area_id != null) {
            stmt.bindLong(18, area_id);
        }

        String area_path_and_id = entity.getArea_path_and_id();
        if (area_path_and_id != null) {
            stmt.bindString(19, area_path_and_id);
        }

        List<AreaInfo> area_info = entity.getArea_info();
        if (area_info != null) {
            stmt.bindString(20, area_infoConverter.convertToDatabaseValue(area_info));
        }

        String drawing_md5 = entity.getDrawing_md5();
        if (drawing_md5 != null) {
            stmt.bindString(21, drawing_md5);
        }

        String drawing_url = entity.getDrawing_url();
        if (drawing_url != null) {
            stmt.bindString(22, drawing_url);
        }
        stmt.bindLong(23, entity.getPos_x());
        stmt.bindLong(24, entity.getPos_y());

        String check_item_key = entity.getCheck_item_key();
        if (check_item_key != null) {
            stmt.bindString(25, check_item_key);
        }

        String check_item_name = entity.getCheck_item_name();
        if (check_item_name != null) {
            stmt.bindString(26, check_item_name);
        }

        String category_path = entity.getCategory_path();
        if (category_path != null) {
            stmt.bindString(27, category_path);
        }

        List<CheckItemInfo> category_info = entity.getCategory_info();
        if (category_info != null) {
            stmt.bindString(28, category_infoConverter.convertToDatabaseValue(category_info));
        }
        stmt.bindLong(29, entity.getOrder_of_severity());

        Long head_repairer_id = entity.getHead_repairer_id();
        if (head_repairer_id != null) {
            stmt.bindLong(30, head_repairer_id);
        }

        String head_repairer_name = entity.getHead_repairer_name();
        if (head_repairer_name != null) {
            stmt.bindString(31, head_repairer_name);
        }

        String repairer_ids = entity.getRepairer_ids();
        if (repairer_ids != null) {
            stmt.bindString(32, repairer_ids);
        }

        List<UserInfo> repairer_info = entity.getRepairer_info();
        if (repairer_info != null) {
            stmt.bindString(33, repairer_infoConverter.convertToDatabaseValue(repairer_info));
        }

        String recipient_ids = entity.getRecipient_ids();
        if (recipient_ids != null) {
            stmt.bindString(34, recipient_ids);
        }

        List<UserInfo> recipient_info = entity.getRecipient_info();
        if (recipient_info != null) {
            stmt.bindString(35, recipient_infoConverter.convertToDatabaseValue(recipient_info));
        }

        Long plan_begin_on = entity.getPlan_begin_on();
        if (plan_begin_on != null) {
            stmt.bindLong(36, plan_begin_on);
        }

        Long plan_end_on = entity.getPlan_end_on();
        if (plan_end_on != null) {
            stmt.bindLong(37, plan_end_on);
        }

        Long actual_repairer_id = entity.getActual_repairer_id();
        if (actual_repairer_id != null) {
            stmt.bindLong(38, actual_repairer_id);
        }

        String actual_repairer_name = entity.getActual_repairer_name();
        if (actual_repairer_name != null) {
            stmt.bindString(39, actual_repairer_name);
        }

        Long actual_begin_time = entity.getActual_begin_time();
        if (actual_begin_time != null) {
            stmt.bindLong(40, actual_begin_time);
        }

        Long actual_end_time = entity.getActual_end_time();
        if (actual_end_time != null) {
            stmt.bindLong(41, actual_end_time);
        }
        stmt.bindLong(42, entity.getRepair_result());

        Long auditor_id = entity.getAuditor_id();
        if (auditor_id != null) {
            stmt.bindLong(43, auditor_id);
        }

        String auditor_name = entity.getAuditor_name();
        if (auditor_name != null) {
            stmt.bindString(44, auditor_name);
        }
        stmt.bindLong(45, entity.getAudit_result());

        Long audit_time = entity.getAudit_time();
        if (audit_time != null) {
            stmt.bindLong(46, audit_time);
        }
        stmt.bindLong(47, entity.getStatus());

        Long sender_id = entity.getSender_id();
        if (sender_id != null) {
            stmt.bindLong(48, sender_id);
        }

        String sender_name = entity.getSender_name();
        if (sender_name != null) {
            stmt.bindString(49, sender_name);
        }

        Long operator_id = entity.getOperator_id();
        if (operator_id != null) {
            stmt.bindLong(50, operator_id);
        }

        String operator_name = entity.getOperator_name();
        if (operator_name != null) {
            stmt.bindString(51, operator_name);
        }

        String repair_desc = entity.getRepair_desc();
        if (repair_desc != null) {
            stmt.bindString(52, repair_desc);
        }

        String repair_attachment_md5s = entity.getRepair_attachment_md5s();
        if (repair_attachment_md5s != null) {
            stmt.bindString(53, repair_attachment_md5s);
        }

        List<String> repair_attachment_urls = entity.getRepair_attachment_urls();
        if (repair_attachment_urls != null) {
            stmt.bindString(54, repair_attachment_urlsConverter.convertToDatabaseValue(repair_attachment_urls));
        }

        Long create_at = entity.getCreate_at();
        if (create_at != null) {
            stmt.bindLong(55, create_at);
        }

        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(56, update_at);
        }

        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindLong(57, delete_at);
        }
        // Index 58 is the last one, matching the 58 columns declared in createTable.
        stmt.bindLong(58, entity.getUpload_flag() ? 1L : 0L);
    }

    /**
     * Reads only the primary key from a row, without building an entity. offset is the position of
     * this table's first column in the cursor. With offset 0 the UUID is column 1; in a joined
     * query where this table starts at column 10, it is column 11.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // A NULL UUID column yields a null key rather than an exception.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }

    /**
     * @inheritdoc
     */
    @Override
    public AssessmentIssue readEntity(Cursor cursor, int offset) {
        // Builds a new entity by passing all 58 columns by position to the AssessmentIssue
        // constructor, so the argument order must match that constructor exactly; swapping two
        // fields of the same type would still compile but mix up data. Nullable columns are
        // checked with isNull first, because getLong would turn NULL into a number. List columns
        // are decoded only when non-NULL, so NULL becomes null, not an empty list. Primitive
        // columns are read directly, relying on their NOT NULL declaration.
        AssessmentIssue entity = new AssessmentIssue(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uuid
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // project_id
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // task_uuid
                cursor.getInt(offset + 4), // round
                cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // check_area_id
                cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // root_category_id
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // desc
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // advice
                cursor.getInt(offset + 9), // src
                cursor.getInt(offset + 10), // typ
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // attachment_md5s
                cursor.isNull(offset + 12) ? null : attachment_urlsConverter.convertToEntityProperty(cursor.getString(offset + 12)), // attachment_urls
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // audio_md5s
                cursor.isNull(offset + 14) ? null : audio_urlsConverter.convertToEntityProperty(cursor.getString(offset + 14)), // audio_urls
                cursor.isNull(offset + 15) ? null : media_md5_listConverter.convertToEntityProperty(cursor.getString(offset + 15)), // media_md5_list
                cursor.isNull(offset + 16) ? null : media_url_listConverter.convertToEntityProperty(cursor.getString(offset + 16)), // media_url_list
                cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17), // area_id
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // area_path_and_id
                cursor.isNull(offset + 19) ? null : area_infoConverter.convertToEntityProperty(cursor.getString(offset + 19)), // area_info
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // drawing_md5
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // drawing_url
                cursor.getInt(offset + 22), // pos_x
                cursor.getInt(offset + 23), // pos_y
                cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // check_item_key
                cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // check_item_name
                cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // category_path
                cursor.isNull(offset + 27) ? null : category_infoConverter.convertToEntityProperty(cursor.getString(offset + 27)), // category_info
                cursor.getInt(offset + 28), // order_of_severity
                cursor.isNull(offset + 29) ? null : cursor.getLong(offset + 29), // head_repairer_id
                cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // head_repairer_name
                cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // repairer_ids
                cursor.isNull(offset + 32) ? null : repairer_infoConverter.convertToEntityProperty(cursor.getString(offset + 32)), // repairer_info
                cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // recipient_ids
                cursor.isNull(offset + 34) ? null : recipient_infoConverter.convertToEntityProperty(cursor.getString(offset + 34)), // recipient_info
                cursor.isNull(offset + 35) ? null : cursor.getLong(offset + 35), // plan_begin_on
                cursor.isNull(offset + 36) ? null : cursor.getLong(offset + 36), // plan_end_on
                cursor.isNull(offset + 37) ? null : cursor.getLong(offset + 37), // actual_repairer_id
                cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // actual_repairer_name
                cursor.isNull(offset + 39) ? null : cursor.getLong(offset + 39), // actual_begin_time
                cursor.isNull(offset + 40) ? null : cursor.getLong(offset + 40), // actual_end_time
                cursor.getInt(offset + 41), // repair_result
                cursor.isNull(offset + 42) ? null : cursor.getLong(offset + 42), // auditor_id
                cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), // auditor_name
                cursor.getInt(offset + 44), // audit_result
                cursor.isNull(offset + 45) ? null : cursor.getLong(offset + 45), // audit_time
                cursor.getInt(offset + 46), // status
                cursor.isNull(offset + 47) ? null : cursor.getLong(offset + 47), // sender_id
                cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48), // sender_name
                cursor.isNull(offset + 49) ? null : cursor.getLong(offset + 49), // operator_id
                cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50), // operator_name
                cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51), // repair_desc
                cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52), // repair_attachment_md5s
                cursor.isNull(offset + 53) ? null : repair_attachment_urlsConverter.convertToEntityProperty(cursor.getString(offset + 53)), // repair_attachment_urls
                cursor.isNull(offset + 54) ? null : cursor.getLong(offset + 54), // create_at
                cursor.isNull(offset + 55) ? null : cursor.getLong(offset + 55), // update_at
                cursor.isNull(offset + 56) ? null : cursor.getLong(offset + 56), // delete_at
                cursor.getShort(offset + 57) != 0 // upload_flag
        );
        // The entity is returned as built; no field is defaulted or derived beyond the NULL checks
        // above.
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, AssessmentIssue entity, int offset) {
        // Refreshes an existing entity in place from a row, using the same offsets and NULL rules
        // as the constructor-based readEntity, so the two methods must change together. Every
        // field is overwritten, so any unsaved changes on the entity are replaced by the row's
        // values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // The UUID is overwritten too. If the row holds a different UUID, the entity takes on that
        // identity.
        entity.setUuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProject_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setTask_uuid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRound(cursor.getInt(offset + 4));
        entity.setCheck_area_id(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setRoot_category_id(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setDesc(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAdvice(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSrc(cursor.getInt(offset + 9));
        entity.setTyp(cursor.getInt(offset + 10));
        entity.setAttachment_md5s(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // List fields are decoded from TEXT again on every refresh, and a NULL column sets the
        // field to null rather than to an empty list.
        entity.setAttachment_urls(cursor.isNull(offset + 12) ? null : attachment_urlsConverter.convertToEntityProperty(cursor.getString(offset + 12)));
        entity.setAudio_md5s(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setAudio_urls(cursor.isNull(offset + 14) ? null : audio_urlsConverter.convertToEntityProperty(cursor.getString(offset + 14)));
        entity.setMedia_md5_list(cursor.isNull(offset + 15) ? null : media_md5_listConverter.convertToEntityProperty(cursor.getString(offset + 15)));
        entity.setMedia_url_list(cursor.isNull(offset + 16) ? null : media_url_listConverter.convertToEntityProperty(cursor.getString(offset + 16)));
        entity.setArea_id(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
        entity.setArea_path_and_id(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setArea_info(cursor.isNull(offset + 19) ? null : area_infoConverter.convertToEntityProperty(cursor.getString(offset + 19)));
        entity.setDrawing_md5(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setDrawing_url(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setPos_x(cursor.getInt(offset + 22));
        entity.setPos_y(cursor.getInt(offset + 23));
        entity.setCheck_item_key(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setCheck_item_name(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setCategory_path(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setCategory_info(cursor.isNull(offset + 27) ? null : category_infoConverter.convertToEntityProperty(cursor.getString(offset + 27)));
        entity.setOrder_of_severity(cursor.getInt(offset + 28));
        entity.setHead_repairer_id(cursor.isNull(offset + 29) ? null : cursor.getLong(offset + 29));
        entity.setHead_repairer_name(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setRepairer_ids(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setRepairer_info(cursor.isNull(offset + 32) ? null : repairer_infoConverter.convertToEntityProperty(cursor.getString(offset + 32)));
        entity.setRecipient_ids(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setRecipient_info(cursor.isNull(offset + 34) ? null : recipient_infoConverter.convertToEntityProperty(cursor.getString(offset + 34)));
        entity.setPlan_begin_on(cursor.isNull(offset + 35) ? null : cursor.getLong(offset + 35));
        entity.setPlan_end_on(cursor.isNull(offset + 36) ? null : cursor.getLong(offset + 36));
        entity.setActual_repairer_id(cursor.isNull(offset + 37) ? null : cursor.getLong(offset + 37));
        entity.setActual_repairer_name(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setActual_begin_time(cursor.isNull(offset + 39) ? null : cursor.getLong(offset + 39));
        entity.setActual_end_time(cursor.isNull(offset + 40) ? null : cursor.getLong(offset + 40));
        entity.setRepair_result(cursor.getInt(offset + 41));
        entity.setAuditor_id(cursor.isNull(offset + 42) ? null : cursor.getLong(offset + 42));
        entity.setAuditor_name(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setAudit_result(cursor.getInt(offset + 44));
        entity.setAudit_time(cursor.isNull(offset + 45) ? null : cursor.getLong(offset + 45));
        entity.setStatus(cursor.getInt(offset + 46));
        entity.setSender_id(cursor.isNull(offset + 47) ? null : cursor.getLong(offset + 47));
        entity.setSender_name(cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48));
        entity.setOperator_id(cursor.isNull(offset + 49) ? null : cursor.getLong(offset + 49));
        entity.setOperator_name(cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50));
        entity.setRepair_desc(cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51));
        entity.setRepair_attachment_md5s(cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52));
        entity.setRepair_attachment_urls(cursor.isNull(offset + 53) ? null : repair_attachment_urlsConverter.convertToEntityProperty(cursor.getString(offset + 53)));
        entity.setCreate_at(cursor.isNull(offset + 54) ? null : cursor.getLong(offset + 54));
        entity.setUpdate_at(cursor.isNull(offset + 55) ? null : cursor.getLong(offset + 55));
        entity.setDelete_at(cursor.isNull(offset + 56) ? null : cursor.getLong(offset + 56));
        // getShort is compared with 0: a stored 1 gives true, 0 gives false, and any other nonzero
        // value also gives true.
        entity.setUpload_flag(cursor.getShort(offset + 57) != 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final String updateKeyAfterInsert(AssessmentIssue entity, long rowId) {
        // The key is the UUID the entity already holds, so the SQLite rowId returned by the insert
        // is ignored and the entity's id field is left untouched.
        return entity.getUuid();
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(AssessmentIssue entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getUuid();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(AssessmentIssue entity) {
        // Unlike getKey, this dereferences entity directly, so the entity must be non-null. It
        // returns false when the UUID has not been set, for example on an issue built before its
        // UUID is assigned.
        return entity.getUuid() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that entities of this type may be updated in place,
        // using the same bindValues as inserts.
        return true;
    }

}
