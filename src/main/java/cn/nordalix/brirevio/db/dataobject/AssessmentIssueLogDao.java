/*
 * Maps AssessmentIssueLog objects to rows of the ASSESSMENT_ISSUE_LOG SQLite table and back,
 * through the hooks that greenDAO's AbstractDao calls when it inserts, updates, loads or refreshes
 * entities. Each column has one fixed ordinal that four places share: Properties, the CREATE TABLE
 * text, the bind indexes (ordinal plus one) and the cursor reads (offset plus ordinal). Adding or
 * reordering a column therefore means changing all four together. Rows are keyed by the text
 * ISSUE_LOG_UUID column rather than by the integer ID column. Five list-valued fields are encoded
 * to TEXT by converter fields on write and parsed back on read, and a null list and a NULL column
 * map to each other.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.converter.assessment.LogExtraInfoListConverter;
import cn.nordalix.brirevio.db.converter.common.MediaMd5ListConverter;
import cn.nordalix.brirevio.db.converter.common.MediaUrlListConverter;
import cn.nordalix.brirevio.db.converter.common.StringListConverter;
import cn.nordalix.brirevio.db.dataobject.assessment.AssessmentIssueLog;
import cn.nordalix.brirevio.db.dataobject.assessment.IssueLogExtraInfo;
import cn.nordalix.brirevio.db.dataobject.common.MediaMd5;
import cn.nordalix.brirevio.db.dataobject.common.MediaUrl;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The String type argument is the key type. It matches the ISSUE_LOG_UUID primary key and is what
 * readKey, getKey and updateKeyAfterInsert return.
 */
public class AssessmentIssueLogDao extends AbstractDao<AssessmentIssueLog, String> {

    /**
     * Table name for the base class. createTable and dropTable spell the same name out literally,
     * so a rename must change all three.
     */
    public static final String TABLENAME = "ASSESSMENT_ISSUE_LOG";

    /**
     * Properties of entity AssessmentIssueLog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name. The
         * ordinal must equal the column's position in createTable and in both readEntity methods.
         */
        public final static Property Id = new Property(0, Long.class, "id", false, "ID");
        /**
         * The only property flagged as primary key, so key lookups use this UUID. Id at ordinal 0
         * is an ordinary nullable column.
         */
        public final static Property Issue_log_uuid = new Property(1, String.class, "issue_log_uuid", true, "ISSUE_LOG_UUID");
        public final static Property Issue_uuid = new Property(2, String.class, "issue_uuid", false, "ISSUE_UUID");
        public final static Property Project_id = new Property(3, Long.class, "project_id", false, "PROJECT_ID");
        public final static Property Task_uuid = new Property(4, String.class, "task_uuid", false, "TASK_UUID");
        /**
         * Primitive int, so its column is NOT NULL and both bindValues methods always bind it. A
         * round of 0 is stored as 0, never as NULL.
         */
        public final static Property Round = new Property(5, int.class, "round", false, "ROUND");
        public final static Property Check_area_id = new Property(6, Long.class, "check_area_id", false, "CHECK_AREA_ID");
        public final static Property Root_category_id = new Property(7, Long.class, "root_category_id", false, "ROOT_CATEGORY_ID");
        public final static Property Desc = new Property(8, String.class, "desc", false, "DESC");
        public final static Property Typ = new Property(9, int.class, "typ", false, "TYP");
        public final static Property Record_time = new Property(10, Long.class, "record_time", false, "RECORD_TIME");
        public final static Property Recorder_id = new Property(11, Long.class, "recorder_id", false, "RECORDER_ID");
        public final static Property Recorder_name = new Property(12, String.class, "recorder_name", false, "RECORDER_NAME");
        /**
         * Kept as one plain string as given, unlike Attachment_urls, whose list goes through a
         * converter.
         */
        public final static Property Attachment_md5s = new Property(13, String.class, "attachment_md5s", false, "ATTACHMENT_MD5S");
        public final static Property Attachment_urls = new Property(14, String.class, "attachment_urls", false, "ATTACHMENT_URLS");
        public final static Property Audio_md5s = new Property(15, String.class, "audio_md5s", false, "AUDIO_MD5S");
        public final static Property Audio_urls = new Property(16, String.class, "audio_urls", false, "AUDIO_URLS");
        public final static Property Media_md5_list = new Property(17, String.class, "media_md5_list", false, "MEDIA_MD5_LIST");
        public final static Property Media_url_list = new Property(18, String.class, "media_url_list", false, "MEDIA_URL_LIST");
        public final static Property Extra_info = new Property(19, String.class, "extra_info", false, "EXTRA_INFO");
        public final static Property Create_at = new Property(20, Long.class, "create_at", false, "CREATE_AT");
        public final static Property Update_at = new Property(21, Long.class, "update_at", false, "UPDATE_AT");
        public final static Property Delete_at = new Property(22, Long.class, "delete_at", false, "DELETE_AT");
        /**
         * Boolean held in an INTEGER NOT NULL column as 1 or 0.
         */
        public final static Property Upload_flag = new Property(23, boolean.class, "upload_flag", false, "UPLOAD_FLAG");
        public final static Property Head_repairer_id = new Property(24, Long.class, "head_repairer_id", false, "HEAD_REPAIRER_ID");
        public final static Property Repairer_ids = new Property(25, String.class, "repairer_ids", false, "REPAIRER_IDS");
        public final static Property Plan_end_on = new Property(26, Long.class, "plan_end_on", false, "PLAN_END_ON");
    }

    /**
     * Each converter turns one list-valued property into a TEXT column value and back. The bind
     * and read methods use the same instance for a given column, so that column's write and read
     * encodings stay paired.
     */
    private final StringListConverter attachment_urlsConverter = new StringListConverter();
    private final StringListConverter audio_urlsConverter = new StringListConverter();
    private final MediaMd5ListConverter media_md5_listConverter = new MediaMd5ListConverter();
    private final MediaUrlListConverter media_url_listConverter = new MediaUrlListConverter();
    private final LogExtraInfoListConverter extra_infoConverter = new LogExtraInfoListConverter();

    /**
     * Builds the DAO from the table and statement setup in config, without a session.
     */
    public AssessmentIssueLogDao(DaoConfig config) {
        super(config);
    }

    /**
     * Variant that also hands the owning DaoSession to the base class.
     */
    public AssessmentIssueLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS
        // "ASSESSMENT_ISSUE_LOG" (...). Calling it on a database that already has the table then
        // does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order here defines the ordinals used everywhere else. DESC is double-quoted
        // like every name, which lets SQLite accept that SQL keyword as a column name. Only
        // ISSUE_LOG_UUID, ROUND, TYP and UPLOAD_FLAG are NOT NULL, matching the key and the three
        // primitive properties.
        db.execSQL("CREATE TABLE " + constraint + "\"ASSESSMENT_ISSUE_LOG\" (" +
                "\"ID\" INTEGER," + // 0: id
                "\"ISSUE_LOG_UUID\" TEXT PRIMARY KEY NOT NULL ," + // 1: issue_log_uuid
                "\"ISSUE_UUID\" TEXT," + // 2: issue_uuid
                "\"PROJECT_ID\" INTEGER," + // 3: project_id
                "\"TASK_UUID\" TEXT," + // 4: task_uuid
                "\"ROUND\" INTEGER NOT NULL ," + // 5: round
                "\"CHECK_AREA_ID\" INTEGER," + // 6: check_area_id
                "\"ROOT_CATEGORY_ID\" INTEGER," + // 7: root_category_id
                "\"DESC\" TEXT," + // 8: desc
                "\"TYP\" INTEGER NOT NULL ," + // 9: typ
                "\"RECORD_TIME\" INTEGER," + // 10: record_time
                "\"RECORDER_ID\" INTEGER," + // 11: recorder_id
                "\"RECORDER_NAME\" TEXT," + // 12: recorder_name
                "\"ATTACHMENT_MD5S\" TEXT," + // 13: attachment_md5s
                "\"ATTACHMENT_URLS\" TEXT," + // 14: attachment_urls
                "\"AUDIO_MD5S\" TEXT," + // 15: audio_md5s
                "\"AUDIO_URLS\" TEXT," + // 16: audio_urls
                "\"MEDIA_MD5_LIST\" TEXT," + // 17: media_md5_list
                "\"MEDIA_URL_LIST\" TEXT," + // 18: media_url_list
                "\"EXTRA_INFO\" TEXT," + // 19: extra_info
                "\"CREATE_AT\" INTEGER," + // 20: create_at
                "\"UPDATE_AT\" INTEGER," + // 21: update_at
                "\"DELETE_AT\" INTEGER," + // 22: delete_at
                "\"UPLOAD_FLAG\" INTEGER NOT NULL ," + // 23: upload_flag
                "\"HEAD_REPAIRER_ID\" INTEGER," + // 24: head_repairer_id
                "\"REPAIRER_IDS\" TEXT," + // 25: repairer_ids
                "\"PLAN_END_ON\" INTEGER);"); // 26: plan_end_on
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail. Passing true
        // turns that case into a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ASSESSMENT_ISSUE_LOG\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement through greenDAO's Database wrapper. Parameter n holds
     * the column at ordinal n-1, so id goes to 1 and plan_end_on to 27. The SQLiteStatement
     * overload below must bind the same values at the same indexes.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AssessmentIssueLog entity) {
        // A statement may be reused for several entities, so earlier values are cleared first.
        // Each null field below is then simply skipped and its parameter stays NULL. Without this,
        // a null desc would keep the previous entity's description.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // The key is bound like any other field. A null UUID leaves parameter 2 NULL, and the NOT
        // NULL primary-key constraint then rejects the insert.
        String issue_log_uuid = entity.getIssue_log_uuid();
        if (issue_log_uuid != null) {
            stmt.bindString(2, issue_log_uuid);
        }

        String issue_uuid = entity.getIssue_uuid();
        if (issue_uuid != null) {
            stmt.bindString(3, issue_uuid);
        }

        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(4, project_id);
        }

        String task_uuid = entity.getTask_uuid();
        if (task_uuid != null) {
            stmt.bindString(5, task_uuid);
        }
        // Bound without a null check because round is a primitive int. For example, round 3 is
        // stored as 3 even when the nullable fields around it stay NULL.
        stmt.bindLong(6, entity.getRound());

        Long check_area_id = entity.getCheck_area_id();
        if (check_area_id != null) {
            stmt.bindLong(7, check_area_id);
        }

        Long root_category_id = entity.getRoot_category_id();
        if (root_category_id != null) {
            stmt.bindLong(8, root_category_id);
        }

        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(9, desc);
        }
        stmt.bindLong(10, entity.getTyp());

        Long record_time = entity.getRecord_time();
        if (record_time != null) {
            stmt.bindLong(11, record_time);
        }

        Long recorder_id = entity.getRecorder_id();
        if (recorder_id != null) {
            stmt.bindLong(12, recorder_id);
        }

        String recorder_name = entity.getRecorder_name();
        if (recorder_name != null) {
            stmt.bindString(13, recorder_name);
        }

        String attachment_md5s = entity.getAttachment_md5s();
        if (attachment_md5s != null) {
            stmt.bindString(14, attachment_md5s);
        }

        // A null list leaves parameter 15 NULL. Any non-null list, including an empty one, is
        // passed to the converter, and the converter's text is what gets stored.
        List<String> attachment_urls = entity.getAttachment_urls();
        if (attachment_urls != null) {
            stmt.bindString(15, attachment_urlsConverter.convertToDatabaseValue(attachment_urls));
        }

        String audio_md5s = entity.getAudio_md5s();
        if (audio_md5s != null) {
            stmt.bindString(16, audio_md5s);
        }

        List<String> audio_urls = entity.getAudio_urls();
        if (audio_urls != null) {
            stmt.bindString(17, audio_urlsConverter.convertToDatabaseValue(audio_urls));
        }

        // The MediaMd5 and MediaUrl lists are each flattened to a single TEXT value by their own
        // converter, like the string lists above.
        List<MediaMd5> media_md5_list = entity.getMedia_md5_list();
        if (media_md5_list != null) {
            stmt.bindString(18, media_md5_listConverter.convertToDatabaseValue(media_md5_list));
        }

        List<MediaUrl> media_url_list = entity.getMedia_url_list();
        if (media_url_list != null) {
            stmt.bindString(19, media_url_listConverter.convertToDatabaseValue(media_url_list));
        }

        List<IssueLogExtraInfo> extra_info = entity.getExtra_info();
        if (extra_info != null) {
            stmt.bindString(20, extra_infoConverter.convertToDatabaseValue(extra_info));
        }

        Long create_at = entity.getCreate_at();
        if (create_at != null) {
            stmt.bindLong(21, create_at);
        }

        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(22, update_at);
        }

        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindLong(23, delete_at);
        }
        // True binds 1 and false binds 0. Both readEntity methods turn any non-zero stored value
        // back into true.
        stmt.bindLong(24, entity.getUpload_flag() ? 1L : 0L);

        Long head_repairer_id = entity.getHead_repairer_id();
        if (head_repairer_id != null) {
            stmt.bindLong(25, head_repairer_id);
        }

        String repairer_ids = entity.getRepairer_ids();
        if (repairer_ids != null) {
            stmt.bindString(26, repairer_ids);
        }

        Long plan_end_on = entity.getPlan_end_on();
        if (plan_end_on != null) {
            stmt.bindLong(27, plan_end_on);
        }
    }

    /**
     * Same binding as the overload above, for Android's own SQLiteStatement. The base class may
     * use either form, so both bodies must keep identical indexes and null handling.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AssessmentIssueLog entity) {
        // Clearing matters here for the same reason: skipped null fields must end up NULL, not
        // holding the last entity's values.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String issue_log_uuid = entity.getIssue_log_uuid();
        if (issue_log_uuid != null) {
            stmt.bindString(2, issue_log_uuid);
        }

        String issue_uuid = entity.getIssue_uuid();
        if (issue_uuid != null) {
            stmt.bindString(3, issue_uuid);
        }

        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(4, project_id);
        }

        String task_uuid = entity.getTask_uuid();
        if (task_uuid != null) {
            stmt.bindString(5, task_uuid);
        }
        stmt.bindLong(6, entity.getRound());

        Long check_area_id = entity.getCheck_area_id();
        if (check_area_id != null) {
            stmt.bindLong(7, check_area_id);
        }

        Long root_category_id = entity.getRoot_category_id();
        if (root_category_id != null) {
            stmt.bindLong(8, root_category_id);
        }

        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(9, desc);
        }
        stmt.bindLong(10, entity.getTyp());

        Long record_time = entity.getRecord_time();
        if (record_time != null) {
            stmt.bindLong(11, record_time);
        }

        Long recorder_id = entity.getRecorder_id();
        if (recorder_id != null) {
            stmt.bindLong(12, recorder_id);
        }

        String recorder_name = entity.getRecorder_name();
        if (recorder_name != null) {
            stmt.bindString(13, recorder_name);
        }

        String attachment_md5s = entity.getAttachment_md5s();
        if (attachment_md5s != null) {
            stmt.bindString(14, attachment_md5s);
        }

        List<String> attachment_urls = entity.getAttachment_urls();
        if (attachment_urls != null) {
            // Android's bindString rejects a null string, so the converter must return text for
            // every non-null list it receives.
            stmt.bindString(15, attachment_urlsConverter.convertToDatabaseValue(attachment_urls));
        }

        String audio_md5s = entity.getAudio_md5s();
        if (audio_md5s != null) {
            stmt.bindString(16, audio_md5s);
        }

        List<String> audio_urls = entity.getAudio_urls();
        if (audio_urls != null) {
            stmt.bindString(17, audio_urlsConverter.convertToDatabaseValue(audio_urls));
        }

        List<MediaMd5> media_md5_list = entity.getMedia_md5_list();
        if (media_md5_list != null) {
            stmt.bindString(18, media_md5_listConverter.convertToDatabaseValue(media_md5_list));
        }

        List<MediaUrl> media_url_list = entity.getMedia_url_list();
        if (media_url_list != null) {
            stmt.bindString(19, media_url_listConverter.convertToDatabaseValue(media_url_list));
        }

        List<IssueLogExtraInfo> extra_info = entity.getExtra_info();
        if (extra_info != null) {
            stmt.bindString(20, extra_infoConverter.convertToDatabaseValue(extra_info));
        }

        Long create_at = entity.getCreate_at();
        if (create_at != null) {
            stmt.bindLong(21, create_at);
        }

        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(22, update_at);
        }

        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindLong(23, delete_at);
        }
        stmt.bindLong(24, entity.getUpload_flag() ? 1L : 0L);

        Long head_repairer_id = entity.getHead_repairer_id();
        if (head_repairer_id != null) {
            stmt.bindLong(25, head_repairer_id);
        }

        String repairer_ids = entity.getRepairer_ids();
        if (repairer_ids != null) {
            stmt.bindString(26, repairer_ids);
        }

        Long plan_end_on = entity.getPlan_end_on();
        if (plan_end_on != null) {
            stmt.bindLong(27, plan_end_on);
        }
    }

    /**
     * The key column has ordinal 1, so it is read at offset + 1. With offset 0 that is the second
     * cursor column, ISSUE_LOG_UUID, not ID at offset + 0.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }

    /**
     * @inheritdoc
     */
    @Override
    public AssessmentIssueLog readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the row that starts at cursor column offset, passing the
        // columns to the constructor in ordinal order, so that parameter order must match the
        // table. For example, with offset 10, round comes from cursor column 15 and upload_flag
        // from column 33. Nullable columns become null when NULL. ROUND, TYP and UPLOAD_FLAG are
        // read without a null check, relying on their NOT NULL constraints. Converters run only on
        // non-NULL text.
        AssessmentIssueLog entity = new AssessmentIssueLog( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // issue_log_uuid
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // issue_uuid
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // project_id
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // task_uuid
                cursor.getInt(offset + 5), // round
                cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // check_area_id
                cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // root_category_id
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // desc
                cursor.getInt(offset + 9), // typ
                cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // record_time
                cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // recorder_id
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // recorder_name
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // attachment_md5s
                cursor.isNull(offset + 14) ? null : attachment_urlsConverter.convertToEntityProperty(cursor.getString(offset + 14)), // attachment_urls
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // audio_md5s
                cursor.isNull(offset + 16) ? null : audio_urlsConverter.convertToEntityProperty(cursor.getString(offset + 16)), // audio_urls
                cursor.isNull(offset + 17) ? null : media_md5_listConverter.convertToEntityProperty(cursor.getString(offset + 17)), // media_md5_list
                cursor.isNull(offset + 18) ? null : media_url_listConverter.convertToEntityProperty(cursor.getString(offset + 18)), // media_url_list
                cursor.isNull(offset + 19) ? null : extra_infoConverter.convertToEntityProperty(cursor.getString(offset + 19)), // extra_info
                cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20), // create_at
                cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21), // update_at
                cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22), // delete_at
                cursor.getShort(offset + 23) != 0, // upload_flag
                cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24), // head_repairer_id
                cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // repairer_ids
                cursor.isNull(offset + 26) ? null : cursor.getLong(offset + 26) // plan_end_on
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, AssessmentIssueLog entity, int offset) {
        // Refreshes an existing entity in place from the row at offset. It sets every field,
        // including the key, in the same ordinal order as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIssue_log_uuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIssue_uuid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setProject_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setTask_uuid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // Read without a null check because ROUND is NOT NULL in the table.
        entity.setRound(cursor.getInt(offset + 5));
        entity.setCheck_area_id(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setRoot_category_id(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setDesc(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTyp(cursor.getInt(offset + 9));
        entity.setRecord_time(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setRecorder_id(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setRecorder_name(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setAttachment_md5s(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        // A NULL column sets the list to null rather than to an empty list. Otherwise the stored
        // text is parsed by the same converter that bindValues uses.
        entity.setAttachment_urls(cursor.isNull(offset + 14) ? null : attachment_urlsConverter.convertToEntityProperty(cursor.getString(offset + 14)));
        entity.setAudio_md5s(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setAudio_urls(cursor.isNull(offset + 16) ? null : audio_urlsConverter.convertToEntityProperty(cursor.getString(offset + 16)));
        entity.setMedia_md5_list(cursor.isNull(offset + 17) ? null : media_md5_listConverter.convertToEntityProperty(cursor.getString(offset + 17)));
        entity.setMedia_url_list(cursor.isNull(offset + 18) ? null : media_url_listConverter.convertToEntityProperty(cursor.getString(offset + 18)));
        entity.setExtra_info(cursor.isNull(offset + 19) ? null : extra_infoConverter.convertToEntityProperty(cursor.getString(offset + 19)));
        entity.setCreate_at(cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20));
        entity.setUpdate_at(cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21));
        entity.setDelete_at(cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22));
        // Any non-zero stored value reads as true: 1 gives true and 0 gives false.
        entity.setUpload_flag(cursor.getShort(offset + 23) != 0);
        entity.setHead_repairer_id(cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24));
        entity.setRepairer_ids(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setPlan_end_on(cursor.isNull(offset + 26) ? null : cursor.getLong(offset + 26));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final String updateKeyAfterInsert(AssessmentIssueLog entity, long rowId) {
        // The key is the UUID the entity already carries, so the SQLite rowId from the insert is
        // ignored and the entity is left unchanged. Callers must set the UUID before inserting.
        return entity.getIssue_log_uuid();
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(AssessmentIssueLog entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getIssue_log_uuid();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(AssessmentIssueLog entity) {
        // Unlike getKey, this reads from entity directly, so entity must be non-null. An entity
        // whose UUID is null reports that it has no key.
        return entity.getIssue_log_uuid() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Allows the base class to update existing rows and to refresh entity objects through the
        // in-place readEntity.
        return true;
    }

}
