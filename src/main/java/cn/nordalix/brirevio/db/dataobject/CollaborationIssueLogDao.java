/*
 * Stores CollaborationIssueLog objects as rows of the COLLABORATION_ISSUE_LOG SQLite table through
 * greenDAO's AbstractDao, keyed by the text UUID column rather than by a numeric row id. Several
 * places describe the same 49-column layout: the Properties ordinals, the column order in
 * createTable, the 1-based parameter indexes in both bindValues methods, and the cursor offsets in
 * readKey and both readEntity methods. A column added or moved in one of them must be changed in
 * all of them. Nine converter fields turn list-valued entity fields into text on write and back
 * into lists on read. Wrapper-typed and String fields may be null and are left unbound, while
 * primitive fields are always written into NOT NULL columns.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.converter.collaboration.LogExtraInfoListConverter;
import cn.nordalix.brirevio.db.converter.common.AreaInfoConverter;
import cn.nordalix.brirevio.db.converter.common.CheckItemInfoConverter;
import cn.nordalix.brirevio.db.converter.common.MapInfoConverter;
import cn.nordalix.brirevio.db.converter.common.MediaMd5ListConverter;
import cn.nordalix.brirevio.db.converter.common.MediaUrlListConverter;
import cn.nordalix.brirevio.db.converter.common.StringListConverter;
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueLog;
import cn.nordalix.brirevio.db.dataobject.collaboration.IssueLogExtraInfo;
import cn.nordalix.brirevio.db.dataobject.common.AreaInfo;
import cn.nordalix.brirevio.db.dataobject.common.CheckItemInfo;
import cn.nordalix.brirevio.db.dataobject.common.MapInfo;
import cn.nordalix.brirevio.db.dataobject.common.MediaMd5;
import cn.nordalix.brirevio.db.dataobject.common.MediaUrl;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "COLLABORATION_ISSUE_LOG".
*/
public class CollaborationIssueLogDao extends AbstractDao<CollaborationIssueLog, String> {

    /**
     * The same table name also appears as a quoted literal inside createTable and dropTable, so a
     * rename has to touch all three places.
     */
    public static final String TABLENAME = "COLLABORATION_ISSUE_LOG";

    /**
     * Properties of entity CollaborationIssueLog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes an ordinal, a Java type, a field name, a primary-key flag and a
         * column name. The ordinal is both the column's position after the cursor offset and one
         * less than its bind index. For example, Id has ordinal 0, so it is bound at parameter 1
         * and read at offset + 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", false, "ID");
        public final static Property Issue_grp_id = new Property(1, Long.class, "issue_grp_id", false, "ISSUE_GRP_ID");
        public final static Property Job_cls_id = new Property(2, Long.class, "job_cls_id", false, "JOB_CLS_ID");
        public final static Property Group_id = new Property(3, Long.class, "group_id", false, "GROUP_ID");
        /**
         * Uuid is the only property whose primary-key flag is true, which is why the DAO's key
         * type is String. With ordinal 4 it is bound at parameter 5 and read at offset + 4, which
         * is also where readKey looks.
         */
        public final static Property Uuid = new Property(4, String.class, "uuid", true, "UUID");
        public final static Property Issue_uuid = new Property(5, String.class, "issue_uuid", false, "ISSUE_UUID");
        public final static Property Issue_name = new Property(6, String.class, "issue_name", false, "ISSUE_NAME");
        public final static Property Project_id = new Property(7, Long.class, "project_id", false, "PROJECT_ID");
        /**
         * Issue_type is a primitive int, unlike the Long fields before it. Its column is therefore
         * declared NOT NULL, bindValues always binds it, and readEntity reads it without a null
         * check.
         */
        public final static Property Issue_type = new Property(8, int.class, "issue_type", false, "ISSUE_TYPE");
        public final static Property Record_time = new Property(9, long.class, "record_time", false, "RECORD_TIME");
        public final static Property Recorder_id = new Property(10, Long.class, "recorder_id", false, "RECORDER_ID");
        public final static Property Recorder_name = new Property(11, String.class, "recorder_name", false, "RECORDER_NAME");
        public final static Property Typ = new Property(12, int.class, "typ", false, "TYP");
        public final static Property Audit_result = new Property(13, int.class, "audit_result", false, "AUDIT_RESULT");
        /**
         * Inspection_result is a boxed Integer, unlike the primitive Audit_result above, so it can
         * be null. bindValues skips it when null and readEntity turns an SQL NULL back into null.
         */
        public final static Property Inspection_result = new Property(14, Integer.class, "inspection_result", false, "INSPECTION_RESULT");
        public final static Property Area_id = new Property(15, long.class, "area_id", false, "AREA_ID");
        public final static Property Area_path_and_id = new Property(16, String.class, "area_path_and_id", false, "AREA_PATH_AND_ID");
        /**
         * Area_info is typed String here because the column holds text, while the entity itself
         * holds a List of AreaInfo that area_infoConverter converts both ways. Category_info,
         * Check_item_info, Extra_info, Extra_info_v2, Attachment_urls, Media_md5_list,
         * Media_url_list and Custom_field_info work the same way with their own converters.
         */
        public final static Property Area_info = new Property(17, String.class, "area_info", false, "AREA_INFO");
        public final static Property Drawing_md5 = new Property(18, String.class, "drawing_md5", false, "DRAWING_MD5");
        public final static Property Drawing_url = new Property(19, String.class, "drawing_url", false, "DRAWING_URL");
        public final static Property Pos_x = new Property(20, int.class, "pos_x", false, "POS_X");
        public final static Property Pos_y = new Property(21, int.class, "pos_y", false, "POS_Y");
        public final static Property Category_key = new Property(22, String.class, "category_key", false, "CATEGORY_KEY");
        public final static Property Category_path_and_key = new Property(23, String.class, "category_path_and_key", false, "CATEGORY_PATH_AND_KEY");
        public final static Property Category_info = new Property(24, String.class, "category_info", false, "CATEGORY_INFO");
        public final static Property Check_item_keys = new Property(25, String.class, "check_item_keys", false, "CHECK_ITEM_KEYS");
        public final static Property Check_item_info = new Property(26, String.class, "check_item_info", false, "CHECK_ITEM_INFO");
        public final static Property Stage = new Property(27, int.class, "stage", false, "STAGE");
        public final static Property Desc = new Property(28, String.class, "desc", false, "DESC");
        public final static Property Extra_info = new Property(29, String.class, "extra_info", false, "EXTRA_INFO");
        public final static Property Extra_info_v2 = new Property(30, String.class, "extra_info_v2", false, "EXTRA_INFO_V2");
        /**
         * Attachment_md5s is stored and read back as a plain string with no converter, whereas
         * Attachment_urls right after it goes through a StringListConverter.
         */
        public final static Property Attachment_md5s = new Property(31, String.class, "attachment_md5s", false, "ATTACHMENT_MD5S");
        public final static Property Attachment_urls = new Property(32, String.class, "attachment_urls", false, "ATTACHMENT_URLS");
        public final static Property Media_md5_list = new Property(33, String.class, "media_md5_list", false, "MEDIA_MD5_LIST");
        public final static Property Media_url_list = new Property(34, String.class, "media_url_list", false, "MEDIA_URL_LIST");
        public final static Property Extra_str_1 = new Property(35, String.class, "extra_str_1", false, "EXTRA_STR_1");
        public final static Property Extra_str_2 = new Property(36, String.class, "extra_str_2", false, "EXTRA_STR_2");
        public final static Property Extra_str_3 = new Property(37, String.class, "extra_str_3", false, "EXTRA_STR_3");
        /**
         * The three extra_num values are primitive doubles stored in REAL NOT NULL columns. They
         * are written with bindDouble at parameters 39 to 41 and read with getDouble at offsets 38
         * to 40.
         */
        public final static Property Extra_num_1 = new Property(38, double.class, "extra_num_1", false, "EXTRA_NUM_1");
        public final static Property Extra_num_2 = new Property(39, double.class, "extra_num_2", false, "EXTRA_NUM_2");
        public final static Property Extra_num_3 = new Property(40, double.class, "extra_num_3", false, "EXTRA_NUM_3");
        public final static Property Custom_field_info = new Property(41, String.class, "custom_field_info", false, "CUSTOM_FIELD_INFO");
        /**
         * Create_at, Update_at and Delete_at are primitive longs, so each insert writes a number
         * for all three and none of these columns can hold NULL.
         */
        public final static Property Create_at = new Property(42, long.class, "create_at", false, "CREATE_AT");
        public final static Property Update_at = new Property(43, long.class, "update_at", false, "UPDATE_AT");
        public final static Property Delete_at = new Property(44, long.class, "delete_at", false, "DELETE_AT");
        public final static Property Upload_flag = new Property(45, int.class, "upload_flag", false, "UPLOAD_FLAG");
        /**
         * The last three properties are nullable and close the layout at ordinal 48. A new column
         * appended after Panorama_url would take ordinal 49, bind index 50 and cursor offset + 49.
         */
        public final static Property C_actual_start_time = new Property(46, Long.class, "c_actual_start_time", false, "C_ACTUAL_START_TIME");
        public final static Property C_actual_end_time = new Property(47, Long.class, "c_actual_end_time", false, "C_ACTUAL_END_TIME");
        public final static Property Panorama_url = new Property(48, String.class, "panorama_url", false, "PANORAMA_URL");
    }

    /**
     * Converter fields belong to this DAO instance and are shared by both bindValues methods and
     * both readEntity methods. Each one must round-trip its own column: convertToDatabaseValue is
     * used on write and convertToEntityProperty on read.
     */
    private final AreaInfoConverter area_infoConverter = new AreaInfoConverter();
    /**
     * category_infoConverter is a CheckItemInfoConverter, the same class as the next field,
     * because Category_info and Check_item_info both hold a List of CheckItemInfo. They are two
     * separate instances that apply the same conversion to two different columns.
     */
    private final CheckItemInfoConverter category_infoConverter = new CheckItemInfoConverter();
    private final CheckItemInfoConverter check_item_infoConverter = new CheckItemInfoConverter();
    /**
     * Extra_info and Extra_info_v2 both hold a List of IssueLogExtraInfo, so each gets its own
     * LogExtraInfoListConverter instance.
     */
    private final LogExtraInfoListConverter extra_infoConverter = new LogExtraInfoListConverter();
    private final LogExtraInfoListConverter extra_info_v2Converter = new LogExtraInfoListConverter();
    /**
     * Attachment_urls is a List of String, so it uses the generic StringListConverter rather than
     * a type-specific one.
     */
    private final StringListConverter attachment_urlsConverter = new StringListConverter();
    private final MediaMd5ListConverter media_md5_listConverter = new MediaMd5ListConverter();
    private final MediaUrlListConverter media_url_listConverter = new MediaUrlListConverter();
    private final MapInfoConverter custom_field_infoConverter = new MapInfoConverter();

    /**
     * Builds the DAO from a DaoConfig alone, leaving all table metadata and statement handling to
     * AbstractDao.
     */
    public CollaborationIssueLogDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the previous constructor, but also passes a DaoSession on to AbstractDao.
     */
    public CollaborationIssueLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the prefix carries its own trailing space, so the SQL reads
        // CREATE TABLE IF NOT EXISTS followed by the quoted name. When it is false the prefix is
        // empty, and SQLite raises an error if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals shown in the trailing comments,
        // because readEntity reads by position. NOT NULL is applied to the UUID key and to exactly
        // the primitive-typed properties, while wrapper and String properties get nullable
        // columns. Because the primary key is TEXT, SQLite keeps its implicit rowid separate from
        // the key, and ID is an ordinary nullable INTEGER column.
        db.execSQL("CREATE TABLE " + constraint + "\"COLLABORATION_ISSUE_LOG\" (" + //
                "\"ID\" INTEGER," + // 0: id
                "\"ISSUE_GRP_ID\" INTEGER," + // 1: issue_grp_id
                "\"JOB_CLS_ID\" INTEGER," + // 2: job_cls_id
                "\"GROUP_ID\" INTEGER," + // 3: group_id
                "\"UUID\" TEXT PRIMARY KEY NOT NULL ," + // 4: uuid
                "\"ISSUE_UUID\" TEXT," + // 5: issue_uuid
                "\"ISSUE_NAME\" TEXT," + // 6: issue_name
                "\"PROJECT_ID\" INTEGER," + // 7: project_id
                "\"ISSUE_TYPE\" INTEGER NOT NULL ," + // 8: issue_type
                "\"RECORD_TIME\" INTEGER NOT NULL ," + // 9: record_time
                "\"RECORDER_ID\" INTEGER," + // 10: recorder_id
                "\"RECORDER_NAME\" TEXT," + // 11: recorder_name
                "\"TYP\" INTEGER NOT NULL ," + // 12: typ
                "\"AUDIT_RESULT\" INTEGER NOT NULL ," + // 13: audit_result
                "\"INSPECTION_RESULT\" INTEGER," + // 14: inspection_result
                "\"AREA_ID\" INTEGER NOT NULL ," + // 15: area_id
                "\"AREA_PATH_AND_ID\" TEXT," + // 16: area_path_and_id
                "\"AREA_INFO\" TEXT," + // 17: area_info
                "\"DRAWING_MD5\" TEXT," + // 18: drawing_md5
                "\"DRAWING_URL\" TEXT," + // 19: drawing_url
                "\"POS_X\" INTEGER NOT NULL ," + // 20: pos_x
                "\"POS_Y\" INTEGER NOT NULL ," + // 21: pos_y
                "\"CATEGORY_KEY\" TEXT," + // 22: category_key
                "\"CATEGORY_PATH_AND_KEY\" TEXT," + // 23: category_path_and_key
                "\"CATEGORY_INFO\" TEXT," + // 24: category_info
                "\"CHECK_ITEM_KEYS\" TEXT," + // 25: check_item_keys
                "\"CHECK_ITEM_INFO\" TEXT," + // 26: check_item_info
                "\"STAGE\" INTEGER NOT NULL ," + // 27: stage
                "\"DESC\" TEXT," + // 28: desc
                "\"EXTRA_INFO\" TEXT," + // 29: extra_info
                "\"EXTRA_INFO_V2\" TEXT," + // 30: extra_info_v2
                "\"ATTACHMENT_MD5S\" TEXT," + // 31: attachment_md5s
                "\"ATTACHMENT_URLS\" TEXT," + // 32: attachment_urls
                "\"MEDIA_MD5_LIST\" TEXT," + // 33: media_md5_list
                "\"MEDIA_URL_LIST\" TEXT," + // 34: media_url_list
                "\"EXTRA_STR_1\" TEXT," + // 35: extra_str_1
                "\"EXTRA_STR_2\" TEXT," + // 36: extra_str_2
                "\"EXTRA_STR_3\" TEXT," + // 37: extra_str_3
                "\"EXTRA_NUM_1\" REAL NOT NULL ," + // 38: extra_num_1
                "\"EXTRA_NUM_2\" REAL NOT NULL ," + // 39: extra_num_2
                "\"EXTRA_NUM_3\" REAL NOT NULL ," + // 40: extra_num_3
                "\"CUSTOM_FIELD_INFO\" TEXT," + // 41: custom_field_info
                "\"CREATE_AT\" INTEGER NOT NULL ," + // 42: create_at
                "\"UPDATE_AT\" INTEGER NOT NULL ," + // 43: update_at
                "\"DELETE_AT\" INTEGER NOT NULL ," + // 44: delete_at
                "\"UPLOAD_FLAG\" INTEGER NOT NULL ," + // 45: upload_flag
                "\"C_ACTUAL_START_TIME\" INTEGER," + // 46: c_actual_start_time
                "\"C_ACTUAL_END_TIME\" INTEGER," + // 47: c_actual_end_time
                "\"PANORAMA_URL\" TEXT);"); // 48: panorama_url
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists the drop does nothing when the table is absent; without it SQLite raises
        // an error for a missing table. In either case every stored log row is lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COLLABORATION_ISSUE_LOG\"";
        db.execSQL(sql);
    }

    /**
     * Fills the 49 statement parameters from the entity in column order, using greenDAO's
     * DatabaseStatement abstraction. Each bind index is the property ordinal plus one because SQL
     * parameters are 1-based. For example, Issue_name has ordinal 6 and is bound at parameter 7.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CollaborationIssueLog entity) {
        // Clearing first resets every parameter to NULL, so a value bound for an earlier entity on
        // this reused statement cannot leak into a field that is null on this entity.
        stmt.clearBindings();
 
        // Each nullable wrapper is read once into a local and bound only when it is non-null.
        // Otherwise the parameter keeps the NULL left by clearBindings, so an entity whose getId()
        // is null stores NULL in the ID column.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long issue_grp_id = entity.getIssue_grp_id();
        if (issue_grp_id != null) {
            stmt.bindLong(2, issue_grp_id);
        }
 
        Long job_cls_id = entity.getJob_cls_id();
        if (job_cls_id != null) {
            stmt.bindLong(3, job_cls_id);
        }
 
        Long group_id = entity.getGroup_id();
        if (group_id != null) {
            stmt.bindLong(4, group_id);
        }
 
        // UUID is the NOT NULL primary key, so a null uuid is left unbound here and SQLite rejects
        // the insert with a constraint error. The uuid must be set before the entity is saved.
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(5, uuid);
        }
 
        String issue_uuid = entity.getIssue_uuid();
        if (issue_uuid != null) {
            stmt.bindString(6, issue_uuid);
        }
 
        String issue_name = entity.getIssue_name();
        if (issue_name != null) {
            stmt.bindString(7, issue_name);
        }
 
        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(8, project_id);
        }
        // Primitive fields are bound with no null check, and int values widen to long for
        // bindLong. Issue_type has ordinal 8 and goes to parameter 9; Record_time has ordinal 9
        // and goes to parameter 10.
        stmt.bindLong(9, entity.getIssue_type());
        stmt.bindLong(10, entity.getRecord_time());
 
        Long recorder_id = entity.getRecorder_id();
        if (recorder_id != null) {
            stmt.bindLong(11, recorder_id);
        }
 
        String recorder_name = entity.getRecorder_name();
        if (recorder_name != null) {
            stmt.bindString(12, recorder_name);
        }
        stmt.bindLong(13, entity.getTyp());
        stmt.bindLong(14, entity.getAudit_result());
 
        // A non-null Integer is unboxed and widened to long before binding; a null one leaves the
        // INSPECTION_RESULT parameter as NULL.
        Integer inspection_result = entity.getInspection_result();
        if (inspection_result != null) {
            stmt.bindLong(15, inspection_result);
        }
        stmt.bindLong(16, entity.getArea_id());
 
        String area_path_and_id = entity.getArea_path_and_id();
        if (area_path_and_id != null) {
            stmt.bindString(17, area_path_and_id);
        }
 
        // A list field is passed through its converter and bound as text only when the list is
        // non-null. A null list leaves the column NULL and never reaches the converter.
        List<AreaInfo> area_info = entity.getArea_info();
        if (area_info != null) {
            stmt.bindString(18, area_infoConverter.convertToDatabaseValue(area_info));
        }
 
        String drawing_md5 = entity.getDrawing_md5();
        if (drawing_md5 != null) {
            stmt.bindString(19, drawing_md5);
        }
 
        String drawing_url = entity.getDrawing_url();
        if (drawing_url != null) {
            stmt.bindString(20, drawing_url);
        }
        // The two position values are primitive ints and are always bound: ordinals 20 and 21 go
        // to parameters 21 and 22.
        stmt.bindLong(21, entity.getPos_x());
        stmt.bindLong(22, entity.getPos_y());
 
        String category_key = entity.getCategory_key();
        if (category_key != null) {
            stmt.bindString(23, category_key);
        }
 
        String category_path_and_key = entity.getCategory_path_and_key();
        if (category_path_and_key != null) {
            stmt.bindString(24, category_path_and_key);
        }
 
        // Category_info and Check_item_info share an element type but go to different columns,
        // parameters 25 and 27, each through its own converter instance.
        List<CheckItemInfo> category_info = entity.getCategory_info();
        if (category_info != null) {
            stmt.bindString(25, category_infoConverter.convertToDatabaseValue(category_info));
        }
 
        String check_item_keys = entity.getCheck_item_keys();
        if (check_item_keys != null) {
            stmt.bindString(26, check_item_keys);
        }
 
        List<CheckItemInfo> check_item_info = entity.getCheck_item_info();
        if (check_item_info != null) {
            stmt.bindString(27, check_item_infoConverter.convertToDatabaseValue(check_item_info));
        }
        stmt.bindLong(28, entity.getStage());
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(29, desc);
        }
 
        List<IssueLogExtraInfo> extra_info = entity.getExtra_info();
        if (extra_info != null) {
            stmt.bindString(30, extra_infoConverter.convertToDatabaseValue(extra_info));
        }
 
        List<IssueLogExtraInfo> extra_info_v2 = entity.getExtra_info_v2();
        if (extra_info_v2 != null) {
            stmt.bindString(31, extra_info_v2Converter.convertToDatabaseValue(extra_info_v2));
        }
 
        // The MD5 string is bound as-is, while the URL list that follows is serialized through
        // attachment_urlsConverter.
        String attachment_md5s = entity.getAttachment_md5s();
        if (attachment_md5s != null) {
            stmt.bindString(32, attachment_md5s);
        }
 
        // The URL list is converted to a single text value only when it is non-null.
        List<String> attachment_urls = entity.getAttachment_urls();
        if (attachment_urls != null) {
            stmt.bindString(33, attachment_urlsConverter.convertToDatabaseValue(attachment_urls));
        }
 
        List<MediaMd5> media_md5_list = entity.getMedia_md5_list();
        if (media_md5_list != null) {
            stmt.bindString(34, media_md5_listConverter.convertToDatabaseValue(media_md5_list));
        }
 
        List<MediaUrl> media_url_list = entity.getMedia_url_list();
        if (media_url_list != null) {
            stmt.bindString(35, media_url_listConverter.convertToDatabaseValue(media_url_list));
        }
 
        String extra_str_1 = entity.getExtra_str_1();
        if (extra_str_1 != null) {
            stmt.bindString(36, extra_str_1);
        }
 
        String extra_str_2 = entity.getExtra_str_2();
        if (extra_str_2 != null) {
            stmt.bindString(37, extra_str_2);
        }
 
        String extra_str_3 = entity.getExtra_str_3();
        if (extra_str_3 != null) {
            stmt.bindString(38, extra_str_3);
        }
        // Doubles are bound with bindDouble into the REAL columns, so ordinals 38 to 40 land at
        // parameters 39 to 41.
        stmt.bindDouble(39, entity.getExtra_num_1());
        stmt.bindDouble(40, entity.getExtra_num_2());
        stmt.bindDouble(41, entity.getExtra_num_3());
 
        // The List of MapInfo is serialized by custom_field_infoConverter into parameter 42, or
        // left NULL when the list is null.
        List<MapInfo> custom_field_info = entity.getCustom_field_info();
        if (custom_field_info != null) {
            stmt.bindString(42, custom_field_infoConverter.convertToDatabaseValue(custom_field_info));
        }
        // The three timestamps and the upload flag are primitives and are always bound, at
        // parameters 43 to 46.
        stmt.bindLong(43, entity.getCreate_at());
        stmt.bindLong(44, entity.getUpdate_at());
        stmt.bindLong(45, entity.getDelete_at());
        stmt.bindLong(46, entity.getUpload_flag());
 
        // Both actual-time fields are nullable Longs, bound only when present.
        Long c_actual_start_time = entity.getC_actual_start_time();
        if (c_actual_start_time != null) {
            stmt.bindLong(47, c_actual_start_time);
        }
 
        Long c_actual_end_time = entity.getC_actual_end_time();
        if (c_actual_end_time != null) {
            stmt.bindLong(48, c_actual_end_time);
        }
 
        // This is the 49th and last parameter, matching the 49 columns created by createTable.
        String panorama_url = entity.getPanorama_url();
        if (panorama_url != null) {
            stmt.bindString(49, panorama_url);
        }
    }

    /**
     * Binds the same values as the DatabaseStatement overload, but against Android's
     * SQLiteStatement. Both bodies must stay identical index for index, or rows written through
     * the two paths would differ.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CollaborationIssueLog entity) {
        // The reused statement is cleared for the same reason as in the other overload, so fields
        // skipped as null end up as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long issue_grp_id = entity.getIssue_grp_id();
        if (issue_grp_id != null) {
            stmt.bindLong(2, issue_grp_id);
        }
 
        Long job_cls_id = entity.getJob_cls_id();
        if (job_cls_id != null) {
            stmt.bindLong(3, job_cls_id);
        }
 
        Long group_id = entity.getGroup_id();
        if (group_id != null) {
            stmt.bindLong(4, group_id);
        }
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(5, uuid);
        }
 
        String issue_uuid = entity.getIssue_uuid();
        if (issue_uuid != null) {
            stmt.bindString(6, issue_uuid);
        }
 
        String issue_name = entity.getIssue_name();
        if (issue_name != null) {
            stmt.bindString(7, issue_name);
        }
 
        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(8, project_id);
        }
        stmt.bindLong(9, entity.getIssue_type());
        stmt.bindLong(10, entity.getRecord_time());
 
        Long recorder_id = entity.getRecorder_id();
        if (recorder_id != null) {
            stmt.bindLong(11, recorder_id);
        }
 
        String recorder_name = entity.getRecorder_name();
        if (recorder_name != null) {
            stmt.bindString(12, recorder_name);
        }
        stmt.bindLong(13, entity.getTyp());
        stmt.bindLong(14, entity.getAudit_result());
 
        Integer inspection_result = entity.getInspection_result();
        if (inspection_result != null) {
            stmt.bindLong(15, inspection_result);
        }
        // Area_id is a primitive long and is always bound at parameter 16, even though the
        // neighbouring area path and area info are nullable.
        stmt.bindLong(16, entity.getArea_id());
 
        String area_path_and_id = entity.getArea_path_and_id();
        if (area_path_and_id != null) {
            stmt.bindString(17, area_path_and_id);
        }
 
        List<AreaInfo> area_info = entity.getArea_info();
        if (area_info != null) {
            stmt.bindString(18, area_infoConverter.convertToDatabaseValue(area_info));
        }
 
        String drawing_md5 = entity.getDrawing_md5();
        if (drawing_md5 != null) {
            stmt.bindString(19, drawing_md5);
        }
 
        String drawing_url = entity.getDrawing_url();
        if (drawing_url != null) {
            stmt.bindString(20, drawing_url);
        }
        stmt.bindLong(21, entity.getPos_x());
        stmt.bindLong(22, entity.getPos_y());
 
        String category_key = entity.getCategory_key();
        if (category_key != null) {
            stmt.bindString(23, category_key);
        }
 
        String category_path_and_key = entity.getCategory_path_and_key();
        if (category_path_and_key != null) {
            stmt.bindString(24, category_path_and_key);
        }
 
        List<CheckItemInfo> category_info = entity.getCategory_info();
        if (category_info != null) {
            stmt.bindString(25, category_infoConverter.convertToDatabaseValue(category_info));
        }
 
        String check_item_keys = entity.getCheck_item_keys();
        if (check_item_keys != null) {
            stmt.bindString(26, check_item_keys);
        }
 
        List<CheckItemInfo> check_item_info = entity.getCheck_item_info();
        if (check_item_info != null) {
            stmt.bindString(27, check_item_infoConverter.convertToDatabaseValue(check_item_info));
        }
        stmt.bindLong(28, entity.getStage());
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(29, desc);
        }
 
        List<IssueLogExtraInfo> extra_info = entity.getExtra_info();
        if (extra_info != null) {
            stmt.bindString(30, extra_infoConverter.convertToDatabaseValue(extra_info));
        }
 
        List<IssueLogExtraInfo> extra_info_v2 = entity.getExtra_info_v2();
        if (extra_info_v2 != null) {
            stmt.bindString(31, extra_info_v2Converter.convertToDatabaseValue(extra_info_v2));
        }
 
        String attachment_md5s = entity.getAttachment_md5s();
        if (attachment_md5s != null) {
            stmt.bindString(32, attachment_md5s);
        }
 
        List<String> attachment_urls = entity.getAttachment_urls();
        if (attachment_urls != null) {
            stmt.bindString(33, attachment_urlsConverter.convertToDatabaseValue(attachment_urls));
        }
 
        List<MediaMd5> media_md5_list = entity.getMedia_md5_list();
        if (media_md5_list != null) {
            stmt.bindString(34, media_md5_listConverter.convertToDatabaseValue(media_md5_list));
        }
 
        List<MediaUrl> media_url_list = entity.getMedia_url_list();
        if (media_url_list != null) {
            stmt.bindString(35, media_url_listConverter.convertToDatabaseValue(media_url_list));
        }
 
        String extra_str_1 = entity.getExtra_str_1();
        if (extra_str_1 != null) {
            stmt.bindString(36, extra_str_1);
        }
 
        String extra_str_2 = entity.getExtra_str_2();
        if (extra_str_2 != null) {
            stmt.bindString(37, extra_str_2);
        }
 
        String extra_str_3 = entity.getExtra_str_3();
        if (extra_str_3 != null) {
            stmt.bindString(38, extra_str_3);
        }
        stmt.bindDouble(39, entity.getExtra_num_1());
        stmt.bindDouble(40, entity.getExtra_num_2());
        stmt.bindDouble(41, entity.getExtra_num_3());
 
        List<MapInfo> custom_field_info = entity.getCustom_field_info();
        if (custom_field_info != null) {
            stmt.bindString(42, custom_field_infoConverter.convertToDatabaseValue(custom_field_info));
        }
        stmt.bindLong(43, entity.getCreate_at());
        stmt.bindLong(44, entity.getUpdate_at());
        stmt.bindLong(45, entity.getDelete_at());
        stmt.bindLong(46, entity.getUpload_flag());
 
        Long c_actual_start_time = entity.getC_actual_start_time();
        if (c_actual_start_time != null) {
            stmt.bindLong(47, c_actual_start_time);
        }
 
        Long c_actual_end_time = entity.getC_actual_end_time();
        if (c_actual_end_time != null) {
            stmt.bindLong(48, c_actual_end_time);
        }
 
        String panorama_url = entity.getPanorama_url();
        if (panorama_url != null) {
            stmt.bindString(49, panorama_url);
        }
    }

    /**
     * Returns the uuid stored at offset + 4, or null for an SQL NULL. The offset lets a caller
     * read this entity's columns when they start partway through the cursor row; with offset 10,
     * for example, the key is read from cursor column 14.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
    }    

    /** @inheritdoc */
    @Override
    public CollaborationIssueLog readEntity(Cursor cursor, int offset) {
        // Builds a new entity with the all-arguments constructor, whose parameter order must
        // follow ordinals 0 to 48. Wrapper and String columns are checked with isNull and become
        // null. Primitive columns are read directly, which relies on their NOT NULL constraints.
        // Converted columns are also null-checked first, so each converter only ever receives a
        // non-null string.
        CollaborationIssueLog entity = new CollaborationIssueLog( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // issue_grp_id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // job_cls_id
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // group_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // uuid
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // issue_uuid
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // issue_name
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // project_id
            cursor.getInt(offset + 8), // issue_type
            cursor.getLong(offset + 9), // record_time
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // recorder_id
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // recorder_name
            cursor.getInt(offset + 12), // typ
            cursor.getInt(offset + 13), // audit_result
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // inspection_result
            cursor.getLong(offset + 15), // area_id
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // area_path_and_id
            cursor.isNull(offset + 17) ? null : area_infoConverter.convertToEntityProperty(cursor.getString(offset + 17)), // area_info
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // drawing_md5
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // drawing_url
            cursor.getInt(offset + 20), // pos_x
            cursor.getInt(offset + 21), // pos_y
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // category_key
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // category_path_and_key
            cursor.isNull(offset + 24) ? null : category_infoConverter.convertToEntityProperty(cursor.getString(offset + 24)), // category_info
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // check_item_keys
            cursor.isNull(offset + 26) ? null : check_item_infoConverter.convertToEntityProperty(cursor.getString(offset + 26)), // check_item_info
            cursor.getInt(offset + 27), // stage
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // desc
            cursor.isNull(offset + 29) ? null : extra_infoConverter.convertToEntityProperty(cursor.getString(offset + 29)), // extra_info
            cursor.isNull(offset + 30) ? null : extra_info_v2Converter.convertToEntityProperty(cursor.getString(offset + 30)), // extra_info_v2
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // attachment_md5s
            cursor.isNull(offset + 32) ? null : attachment_urlsConverter.convertToEntityProperty(cursor.getString(offset + 32)), // attachment_urls
            cursor.isNull(offset + 33) ? null : media_md5_listConverter.convertToEntityProperty(cursor.getString(offset + 33)), // media_md5_list
            cursor.isNull(offset + 34) ? null : media_url_listConverter.convertToEntityProperty(cursor.getString(offset + 34)), // media_url_list
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // extra_str_1
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // extra_str_2
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // extra_str_3
            cursor.getDouble(offset + 38), // extra_num_1
            cursor.getDouble(offset + 39), // extra_num_2
            cursor.getDouble(offset + 40), // extra_num_3
            cursor.isNull(offset + 41) ? null : custom_field_infoConverter.convertToEntityProperty(cursor.getString(offset + 41)), // custom_field_info
            cursor.getLong(offset + 42), // create_at
            cursor.getLong(offset + 43), // update_at
            cursor.getLong(offset + 44), // delete_at
            cursor.getInt(offset + 45), // upload_flag
            cursor.isNull(offset + 46) ? null : cursor.getLong(offset + 46), // c_actual_start_time
            cursor.isNull(offset + 47) ? null : cursor.getLong(offset + 47), // c_actual_end_time
            cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48) // panorama_url
        );
        // Returns the newly built object; this method itself keeps no reference to it.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CollaborationIssueLog entity, int offset) {
        // Overwrites all 49 fields of an existing entity in place, using the same offsets as the
        // constructor-based readEntity. Every field, including uuid, is replaced by the row's
        // values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIssue_grp_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setJob_cls_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setGroup_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setUuid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIssue_uuid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIssue_name(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setProject_id(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        // Primitive fields are set straight from getInt or getLong with no null check, relying on
        // the NOT NULL columns.
        entity.setIssue_type(cursor.getInt(offset + 8));
        entity.setRecord_time(cursor.getLong(offset + 9));
        entity.setRecorder_id(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setRecorder_name(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTyp(cursor.getInt(offset + 12));
        entity.setAudit_result(cursor.getInt(offset + 13));
        // A NULL INSPECTION_RESULT sets the field to null; otherwise the int is boxed into the
        // Integer setter.
        entity.setInspection_result(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setArea_id(cursor.getLong(offset + 15));
        entity.setArea_path_and_id(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        // The converter runs only for non-null text, so a NULL AREA_INFO sets the field to null
        // rather than to an empty list.
        entity.setArea_info(cursor.isNull(offset + 17) ? null : area_infoConverter.convertToEntityProperty(cursor.getString(offset + 17)));
        entity.setDrawing_md5(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setDrawing_url(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setPos_x(cursor.getInt(offset + 20));
        entity.setPos_y(cursor.getInt(offset + 21));
        entity.setCategory_key(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setCategory_path_and_key(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setCategory_info(cursor.isNull(offset + 24) ? null : category_infoConverter.convertToEntityProperty(cursor.getString(offset + 24)));
        entity.setCheck_item_keys(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setCheck_item_info(cursor.isNull(offset + 26) ? null : check_item_infoConverter.convertToEntityProperty(cursor.getString(offset + 26)));
        entity.setStage(cursor.getInt(offset + 27));
        entity.setDesc(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setExtra_info(cursor.isNull(offset + 29) ? null : extra_infoConverter.convertToEntityProperty(cursor.getString(offset + 29)));
        entity.setExtra_info_v2(cursor.isNull(offset + 30) ? null : extra_info_v2Converter.convertToEntityProperty(cursor.getString(offset + 30)));
        entity.setAttachment_md5s(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setAttachment_urls(cursor.isNull(offset + 32) ? null : attachment_urlsConverter.convertToEntityProperty(cursor.getString(offset + 32)));
        entity.setMedia_md5_list(cursor.isNull(offset + 33) ? null : media_md5_listConverter.convertToEntityProperty(cursor.getString(offset + 33)));
        entity.setMedia_url_list(cursor.isNull(offset + 34) ? null : media_url_listConverter.convertToEntityProperty(cursor.getString(offset + 34)));
        entity.setExtra_str_1(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setExtra_str_2(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setExtra_str_3(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        // The three REAL columns are read with getDouble into the primitive double setters.
        entity.setExtra_num_1(cursor.getDouble(offset + 38));
        entity.setExtra_num_2(cursor.getDouble(offset + 39));
        entity.setExtra_num_3(cursor.getDouble(offset + 40));
        entity.setCustom_field_info(cursor.isNull(offset + 41) ? null : custom_field_infoConverter.convertToEntityProperty(cursor.getString(offset + 41)));
        entity.setCreate_at(cursor.getLong(offset + 42));
        entity.setUpdate_at(cursor.getLong(offset + 43));
        entity.setDelete_at(cursor.getLong(offset + 44));
        entity.setUpload_flag(cursor.getInt(offset + 45));
        entity.setC_actual_start_time(cursor.isNull(offset + 46) ? null : cursor.getLong(offset + 46));
        entity.setC_actual_end_time(cursor.isNull(offset + 47) ? null : cursor.getLong(offset + 47));
        // Offset + 48 is the final column, so the layout spans offsets 0 through 48 past the
        // starting offset.
        entity.setPanorama_url(cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(CollaborationIssueLog entity, long rowId) {
        // The key is the entity's own uuid, not SQLite's rowid, so rowId is ignored and the
        // entity's existing uuid is returned unchanged.
        return entity.getUuid();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(CollaborationIssueLog entity) {
        // Unlike hasKey, this returns null for a null entity instead of dereferencing it.
        return entity != null ? entity.getUuid() : null;
    }

    /** @inheritdoc */    
    @Override
    public boolean hasKey(CollaborationIssueLog entity) {
        // True only when uuid is set. The entity is dereferenced without a null check, so it must
        // be non-null.
        return entity.getUuid() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true, telling AbstractDao that CollaborationIssueLog objects can be updated.
        // This fits the setter-based readEntity overload, which rewrites an existing object in
        // place.
        return true;
    }
    
}
