/*
 * Maps HouseIssueLog entities to rows of the HOUSE_ISSUE_LOG table through greenDAO's AbstractDao,
 * with the text uuid as primary key. createTable and dropTable manage the schema, including an
 * index on ISSUE_UUID that serves the per-issue lookup in _queryHouseIssue_IssueLogs. On writes,
 * the two bindValues overloads copy entity fields into statement parameters. On reads, readKey and
 * the two readEntity methods rebuild entities from cursor columns. Both directions share the three
 * converter fields, which turn the media list, the detail object and the description attachment
 * list to and from text columns. The Properties ordinals, the column order in createTable, the
 * bind indexes and the cursor offsets must all stay aligned.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.converter.common.MediaMd5ListConverter;
import cn.nordalix.brirevio.db.converter.house.IssueLogDetailConverter;
import cn.nordalix.brirevio.db.converter.house.IssueLogFileConverter;
import cn.nordalix.brirevio.db.dataobject.common.DocumentFileInfo;
import cn.nordalix.brirevio.db.dataobject.common.MediaMd5;
import cn.nordalix.brirevio.db.dataobject.house.HouseIssueLog;
import cn.nordalix.brirevio.db.dataobject.house.HouseIssueLogDetail;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
* DAO for table "HOUSE_ISSUE_LOG".
*/
public class HouseIssueLogDao extends AbstractDao<HouseIssueLog, String> {

    public static final String TABLENAME = "HOUSE_ISSUE_LOG";
    /**
     * Cached per-issue query, null until the first call to _queryHouseIssue_IssueLogs builds it
     * under the DAO's lock; later calls reuse it.
     */
    private Query<HouseIssueLog> houseIssue_IssueLogsQuery;

    /**
     * Properties of entity HouseIssueLog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The true flag marks uuid as the primary key. Each ordinal is both the column position
         * readEntity reads after adding the offset and, plus one, the bind index in bindValues.
         * Reordering a property here means reordering createTable, both bindValues and both
         * readEntity methods as well.
         */
        public final static Property Uuid = new Property(0, String.class, "uuid", true, "UUID");
        public final static Property Project_id = new Property(1, Long.class, "project_id", false, "PROJECT_ID");
        public final static Property Task_id = new Property(2, Long.class, "task_id", false, "TASK_ID");
        public final static Property Issue_uuid = new Property(3, String.class, "issue_uuid", false, "ISSUE_UUID");
        public final static Property Sender_id = new Property(4, Long.class, "sender_id", false, "SENDER_ID");
        public final static Property Desc = new Property(5, String.class, "desc", false, "DESC");
        public final static Property Status = new Property(6, Integer.class, "status", false, "STATUS");
        public final static Property Attachment_md5_list = new Property(7, String.class, "attachment_md5_list", false, "ATTACHMENT_MD5_LIST");
        public final static Property Media_md5_list = new Property(8, String.class, "media_md5_list", false, "MEDIA_MD5_LIST");
        public final static Property Audio_md5_list = new Property(9, String.class, "audio_md5_list", false, "AUDIO_MD5_LIST");
        public final static Property Memo_audio_md5_list = new Property(10, String.class, "memo_audio_md5_list", false, "MEMO_AUDIO_MD5_LIST");
        public final static Property Client_create_at = new Property(11, Long.class, "client_create_at", false, "CLIENT_CREATE_AT");
        public final static Property Update_at = new Property(12, Long.class, "update_at", false, "UPDATE_AT");
        public final static Property Delete_at = new Property(13, Long.class, "delete_at", false, "DELETE_AT");
        /**
         * This is the only property with a primitive type. It matches the NOT NULL UPLOAD_FLAG
         * column, so it is bound and read without any null check.
         */
        public final static Property Upload_flag = new Property(14, int.class, "upload_flag", false, "UPLOAD_FLAG");
        public final static Property Detail = new Property(15, String.class, "detail", false, "DETAIL");
        public final static Property Desc_attachment_md5_list = new Property(16, String.class, "desc_attachment_md5_list", false, "DESC_ATTACHMENT_MD5_LIST");
    }

    /**
     * The three converters are shared by both bindValues overloads and both readEntity methods.
     * Callers test for null before using them, so a null list or detail is stored as SQL NULL and
     * read back as null without reaching a converter.
     */
    private final MediaMd5ListConverter media_md5_listConverter = new MediaMd5ListConverter();
    private final IssueLogDetailConverter detailConverter = new IssueLogDetailConverter();
    private final IssueLogFileConverter desc_attachment_md5_listConverter = new IssueLogFileConverter();

    public HouseIssueLogDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Both constructors pass the config to AbstractDao; this one also ties the DAO to a
     * DaoSession.
     */
    public HouseIssueLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is used for the index statement below. With ifNotExists true, running
        // this on a database that already has both the table and the index therefore succeeds.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must match the Properties ordinals. Only UUID and UPLOAD_FLAG are NOT NULL;
        // every other column may hold NULL, which is why bindValues and readEntity check each of
        // those fields.
        db.execSQL("CREATE TABLE " + constraint + "\"HOUSE_ISSUE_LOG\" (" + //
                "\"UUID\" TEXT PRIMARY KEY NOT NULL ," + // 0: uuid
                "\"PROJECT_ID\" INTEGER," + // 1: project_id
                "\"TASK_ID\" INTEGER," + // 2: task_id
                "\"ISSUE_UUID\" TEXT," + // 3: issue_uuid
                "\"SENDER_ID\" INTEGER," + // 4: sender_id
                "\"DESC\" TEXT," + // 5: desc
                "\"STATUS\" INTEGER," + // 6: status
                "\"ATTACHMENT_MD5_LIST\" TEXT," + // 7: attachment_md5_list
                "\"MEDIA_MD5_LIST\" TEXT," + // 8: media_md5_list
                "\"AUDIO_MD5_LIST\" TEXT," + // 9: audio_md5_list
                "\"MEMO_AUDIO_MD5_LIST\" TEXT," + // 10: memo_audio_md5_list
                "\"CLIENT_CREATE_AT\" INTEGER," + // 11: client_create_at
                "\"UPDATE_AT\" INTEGER," + // 12: update_at
                "\"DELETE_AT\" INTEGER," + // 13: delete_at
                "\"UPLOAD_FLAG\" INTEGER NOT NULL ," + // 14: upload_flag
                "\"DETAIL\" TEXT," + // 15: detail
                "\"DESC_ATTACHMENT_MD5_LIST\" TEXT);"); // 16: desc_attachment_md5_list
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_HOUSE_ISSUE_LOG_ISSUE_UUID" +
                " ON \"HOUSE_ISSUE_LOG\"" +
                " (\"ISSUE_UUID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite fails the statement when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOUSE_ISSUE_LOG\"";
        db.execSQL(sql);
    }

    /** Queries the logs that belong to the issue with the given uuid. */
    public List<HouseIssueLog> _queryHouseIssue_IssueLogs(String issue_uuid) {
        // The lock guards only the one-time build, so two threads cannot both create and assign
        // the cached query. eq(null) only reserves the ISSUE_UUID parameter slot; its value is set
        // on every call below.
        synchronized (this) {
            if (houseIssue_IssueLogsQuery == null) {
                QueryBuilder<HouseIssueLog> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.Issue_uuid.eq(null));
                houseIssue_IssueLogsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives the calling thread its own query instance, so setting parameter 0
        // here does not alter a query another thread is running. For example, passing "abc" lists
        // the rows whose ISSUE_UUID equals "abc".
        Query<HouseIssueLog> query = houseIssue_IssueLogsQuery.forCurrentThread();
        query.setParameter(0, issue_uuid);
        return query.list();
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HouseIssueLog entity) {
        // Statements are reused across entities. Clearing first ensures that each null field
        // skipped below binds as SQL NULL rather than keeping the previous entity's value.
        stmt.clearBindings();
 
        // Bind indexes are 1-based and equal the property ordinal plus one. For example, uuid at
        // ordinal 0 binds at index 1, and desc_attachment_md5_list at ordinal 16 binds at index
        // 17.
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
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(6, desc);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            // The Integer status is widened to long for binding; readEntity narrows it back with
            // getInt.
            stmt.bindLong(7, status);
        }
 
        String attachment_md5_list = entity.getAttachment_md5_list();
        if (attachment_md5_list != null) {
            stmt.bindString(8, attachment_md5_list);
        }
 
        List<MediaMd5> media_md5_list = entity.getMedia_md5_list();
        if (media_md5_list != null) {
            // Only this list, the detail and the description attachment list go through
            // converters. The other md5 list fields are already strings and are bound exactly as
            // the entity holds them.
            stmt.bindString(9, media_md5_listConverter.convertToDatabaseValue(media_md5_list));
        }
 
        String audio_md5_list = entity.getAudio_md5_list();
        if (audio_md5_list != null) {
            stmt.bindString(10, audio_md5_list);
        }
 
        String memo_audio_md5_list = entity.getMemo_audio_md5_list();
        if (memo_audio_md5_list != null) {
            stmt.bindString(11, memo_audio_md5_list);
        }
 
        Long client_create_at = entity.getClient_create_at();
        if (client_create_at != null) {
            stmt.bindLong(12, client_create_at);
        }
 
        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(13, update_at);
        }
 
        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindLong(14, delete_at);
        }
        // Bound unconditionally because the value is the primitive upload flag and the column is
        // NOT NULL.
        stmt.bindLong(15, entity.getUpload_flag());
 
        HouseIssueLogDetail detail = entity.getDetail();
        if (detail != null) {
            stmt.bindString(16, detailConverter.convertToDatabaseValue(detail));
        }
 
        List<DocumentFileInfo> desc_attachment_md5_list = entity.getDesc_attachment_md5_list();
        if (desc_attachment_md5_list != null) {
            stmt.bindString(17, desc_attachment_md5_listConverter.convertToDatabaseValue(desc_attachment_md5_list));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HouseIssueLog entity) {
        // Makes the same bindings as the DatabaseStatement overload above, for a plain Android
        // statement. Any change to one overload must be made in the other, or the two write paths
        // would store different rows.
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
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(6, desc);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(7, status);
        }
 
        String attachment_md5_list = entity.getAttachment_md5_list();
        if (attachment_md5_list != null) {
            stmt.bindString(8, attachment_md5_list);
        }
 
        List<MediaMd5> media_md5_list = entity.getMedia_md5_list();
        if (media_md5_list != null) {
            stmt.bindString(9, media_md5_listConverter.convertToDatabaseValue(media_md5_list));
        }
 
        String audio_md5_list = entity.getAudio_md5_list();
        if (audio_md5_list != null) {
            stmt.bindString(10, audio_md5_list);
        }
 
        String memo_audio_md5_list = entity.getMemo_audio_md5_list();
        if (memo_audio_md5_list != null) {
            stmt.bindString(11, memo_audio_md5_list);
        }
 
        Long client_create_at = entity.getClient_create_at();
        if (client_create_at != null) {
            stmt.bindLong(12, client_create_at);
        }
 
        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(13, update_at);
        }
 
        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindLong(14, delete_at);
        }
        stmt.bindLong(15, entity.getUpload_flag());
 
        HouseIssueLogDetail detail = entity.getDetail();
        if (detail != null) {
            stmt.bindString(16, detailConverter.convertToDatabaseValue(detail));
        }
 
        List<DocumentFileInfo> desc_attachment_md5_list = entity.getDesc_attachment_md5_list();
        if (desc_attachment_md5_list != null) {
            stmt.bindString(17, desc_attachment_md5_listConverter.convertToDatabaseValue(desc_attachment_md5_list));
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, so only offset + 0 is read; a NULL UUID
        // yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public HouseIssueLog readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's 17 columns begin. With offset 3, uuid is
        // read from column 3 and desc_attachment_md5_list from column 19. Every nullable column is
        // tested with isNull first, so NULL becomes null instead of being passed to getLong,
        // getInt or a converter.
        HouseIssueLog entity = new HouseIssueLog( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uuid
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // project_id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // task_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // issue_uuid
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // sender_id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // desc
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // status
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // attachment_md5_list
            cursor.isNull(offset + 8) ? null : media_md5_listConverter.convertToEntityProperty(cursor.getString(offset + 8)), // media_md5_list
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // audio_md5_list
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // memo_audio_md5_list
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // client_create_at
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // update_at
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // delete_at
            cursor.getInt(offset + 14), // upload_flag
            cursor.isNull(offset + 15) ? null : detailConverter.convertToEntityProperty(cursor.getString(offset + 15)), // detail
            cursor.isNull(offset + 16) ? null : desc_attachment_md5_listConverter.convertToEntityProperty(cursor.getString(offset + 16)) // desc_attachment_md5_list
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HouseIssueLog entity, int offset) {
        // Fills an existing entity in place, using the same column mapping and converters as the
        // constructor form above. Every field is overwritten, including those whose column is
        // NULL.
        entity.setUuid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setProject_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTask_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setIssue_uuid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSender_id(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setDesc(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStatus(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setAttachment_md5_list(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMedia_md5_list(cursor.isNull(offset + 8) ? null : media_md5_listConverter.convertToEntityProperty(cursor.getString(offset + 8)));
        entity.setAudio_md5_list(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMemo_audio_md5_list(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setClient_create_at(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setUpdate_at(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setDelete_at(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setUpload_flag(cursor.getInt(offset + 14));
        entity.setDetail(cursor.isNull(offset + 15) ? null : detailConverter.convertToEntityProperty(cursor.getString(offset + 15)));
        entity.setDesc_attachment_md5_list(cursor.isNull(offset + 16) ? null : desc_attachment_md5_listConverter.convertToEntityProperty(cursor.getString(offset + 16)));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(HouseIssueLog entity, long rowId) {
        // The key is the uuid the caller supplied, so the SQLite row id is not written back.
        // Because UUID is NOT NULL, an entity needs its uuid before it is inserted.
        return entity.getUuid();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(HouseIssueLog entity) {
        // Returns null for a null entity rather than dereferencing it.
        if(entity != null) {
            return entity.getUuid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao update existing rows of this entity, not only insert new
        // ones.
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public boolean hasKey(HouseIssueLog entity) {
        // Unlike getKey, this dereferences the entity directly, so callers must pass a non-null
        // entity.
        return entity.getUuid() != null;
    }
    
}
