/*
 * Maps BuildingIssueLog entities to rows of the BUILDING_ISSUE_LOG table through greenDAO's
 * AbstractDao, with the text uuid as the key. createTable and dropTable manage the schema. The
 * bindValues overloads write entity fields to statement slots 1 to 17, and both readEntity forms
 * read them back from cursor columns offset+0 to offset+16, so the column order ties every method
 * to Properties. Two converter fields turn the media list and the detail object into text and
 * back. A lazily built, shared query lists the logs for one issue uuid.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.converter.building.IssueLogDetailConverter;
import cn.nordalix.brirevio.db.converter.common.MediaMd5ListConverter;
import cn.nordalix.brirevio.db.dataobject.building.BuildingIssueLog;
import cn.nordalix.brirevio.db.dataobject.building.BuildingIssueLogDetail;
import cn.nordalix.brirevio.db.dataobject.common.MediaMd5;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "BUILDING_ISSUE_LOG".
*/
public class BuildingIssueLogDao extends AbstractDao<BuildingIssueLog, String> {

    /**
     * Must equal the quoted table name in createTable, dropTable and the index definition.
     */
    public static final String TABLENAME = "BUILDING_ISSUE_LOG";

    /**
     * Properties of entity BuildingIssueLog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal equals the column's position in createTable, its cursor offset in
         * readEntity and its bind index minus one in bindValues; reordering one of these means
         * reordering all four places. The true flag marks uuid as the primary key.
         */
        public final static Property Uuid = new Property(0, String.class, "uuid", true, "UUID");
        public final static Property Project_id = new Property(1, Long.class, "project_id", false, "PROJECT_ID");
        public final static Property Task_id = new Property(2, Long.class, "task_id", false, "TASK_ID");
        public final static Property Issue_uuid = new Property(3, String.class, "issue_uuid", false, "ISSUE_UUID");
        public final static Property Sender_id = new Property(4, Long.class, "sender_id", false, "SENDER_ID");
        public final static Property Desc = new Property(5, String.class, "desc", false, "DESC");
        public final static Property Status = new Property(6, Integer.class, "status", false, "STATUS");
        public final static Property Attachment_md5_list = new Property(7, String.class, "attachment_md5_list", false, "ATTACHMENT_MD5_LIST");
        /**
         * Declared as String because the column holds the converter's text, while the entity holds
         * a List of MediaMd5 that bindValues and readEntity convert.
         */
        public final static Property Media_md5_list = new Property(8, String.class, "media_md5_list", false, "MEDIA_MD5_LIST");
        public final static Property Photo_info = new Property(9, String.class, "photo_info", false, "PHOTO_INFO");
        public final static Property Audio_md5_list = new Property(10, String.class, "audio_md5_list", false, "AUDIO_MD5_LIST");
        public final static Property Memo_audio_md5_list = new Property(11, String.class, "memo_audio_md5_list", false, "MEMO_AUDIO_MD5_LIST");
        public final static Property Client_create_at = new Property(12, Long.class, "client_create_at", false, "CLIENT_CREATE_AT");
        public final static Property Update_at = new Property(13, Long.class, "update_at", false, "UPDATE_AT");
        public final static Property Delete_at = new Property(14, Long.class, "delete_at", false, "DELETE_AT");
        /**
         * Primitive int, unlike the other numeric properties, matching the only NOT NULL column
         * besides the key.
         */
        public final static Property Upload_flag = new Property(15, int.class, "upload_flag", false, "UPLOAD_FLAG");
        /**
         * Stored as text produced by detailConverter from a BuildingIssueLogDetail object.
         */
        public final static Property Detail = new Property(16, String.class, "detail", false, "DETAIL");
    }

    /**
     * One instance per DAO, used for writing in both bindValues overloads and for reading in both
     * readEntity forms.
     */
    private final MediaMd5ListConverter media_md5_listConverter = new MediaMd5ListConverter();
    /**
     * Converts the detail object in both directions, in the same places as the media list
     * converter.
     */
    private final IssueLogDetailConverter detailConverter = new IssueLogDetailConverter();
    /** Internal query to resolve the logs of a BuildingIssue by its uuid. */
    private Query<BuildingIssueLog> buildingIssue_IssueLogsQuery;

    public BuildingIssueLogDao(DaoConfig config) {
        super(config);
    }
    
    public BuildingIssueLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Applied to both the table and the index statement, so a repeated call with ifNotExists
        // true does not fail on either object.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // UPLOAD_FLAG is the only NOT NULL column besides UUID, so every other field may be stored
        // as NULL and read back as null.
        db.execSQL("CREATE TABLE " + constraint + "\"BUILDING_ISSUE_LOG\" (" + //
                "\"UUID\" TEXT PRIMARY KEY NOT NULL ," + // 0: uuid
                "\"PROJECT_ID\" INTEGER," + // 1: project_id
                "\"TASK_ID\" INTEGER," + // 2: task_id
                "\"ISSUE_UUID\" TEXT," + // 3: issue_uuid
                "\"SENDER_ID\" INTEGER," + // 4: sender_id
                "\"DESC\" TEXT," + // 5: desc
                "\"STATUS\" INTEGER," + // 6: status
                "\"ATTACHMENT_MD5_LIST\" TEXT," + // 7: attachment_md5_list
                "\"MEDIA_MD5_LIST\" TEXT," + // 8: media_md5_list
                "\"PHOTO_INFO\" TEXT," + // 9: photo_info
                "\"AUDIO_MD5_LIST\" TEXT," + // 10: audio_md5_list
                "\"MEMO_AUDIO_MD5_LIST\" TEXT," + // 11: memo_audio_md5_list
                "\"CLIENT_CREATE_AT\" INTEGER," + // 12: client_create_at
                "\"UPDATE_AT\" INTEGER," + // 13: update_at
                "\"DELETE_AT\" INTEGER," + // 14: delete_at
                "\"UPLOAD_FLAG\" INTEGER NOT NULL ," + // 15: upload_flag
                "\"DETAIL\" TEXT);"); // 16: detail
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_BUILDING_ISSUE_LOG_ISSUE_UUID ON \"BUILDING_ISSUE_LOG\"" +
                " (\"ISSUE_UUID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // In SQLite, dropping the table also drops IDX_BUILDING_ISSUE_LOG_ISSUE_UUID, so no
        // separate index drop is needed.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BUILDING_ISSUE_LOG\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BuildingIssueLog entity) {
        // A reused statement keeps earlier bindings, so clearing them first ensures that each
        // field skipped below for being null is written as NULL and not as the previous entity's
        // value.
        stmt.clearBindings();
 
        // The uuid is the primary key and is never generated here. If it is null, slot 1 stays
        // NULL and the row breaks the column's NOT NULL constraint.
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
 
        // The whole list is stored as one string from the converter. A null list leaves the column
        // NULL, and readEntity turns that back into null without calling the converter.
        List<MediaMd5> media_md5_list = entity.getMedia_md5_list();
        if (media_md5_list != null) {
            stmt.bindString(9, media_md5_listConverter.convertToDatabaseValue(media_md5_list));
        }
 
        String photo_info = entity.getPhoto_info();
        if (photo_info != null) {
            stmt.bindString(10, photo_info);
        }
 
        String audio_md5_list = entity.getAudio_md5_list();
        if (audio_md5_list != null) {
            stmt.bindString(11, audio_md5_list);
        }
 
        String memo_audio_md5_list = entity.getMemo_audio_md5_list();
        if (memo_audio_md5_list != null) {
            stmt.bindString(12, memo_audio_md5_list);
        }
 
        Long client_create_at = entity.getClient_create_at();
        if (client_create_at != null) {
            stmt.bindLong(13, client_create_at);
        }
 
        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(14, update_at);
        }
 
        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindLong(15, delete_at);
        }
        // Bound with no null check because the getter feeds a NOT NULL column. For example, flag 0
        // is stored as 0, never as NULL.
        stmt.bindLong(16, entity.getUpload_flag());
 
        // A null detail leaves column 17 NULL. Otherwise the converter's string is stored and read
        // back by detailConverter in readEntity.
        BuildingIssueLogDetail detail = entity.getDetail();
        if (detail != null) {
            stmt.bindString(17, detailConverter.convertToDatabaseValue(detail));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BuildingIssueLog entity) {
        // Same binding as the DatabaseStatement overload, slot for slot, so a change to one
        // overload must be copied to the other.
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
 
        String photo_info = entity.getPhoto_info();
        if (photo_info != null) {
            stmt.bindString(10, photo_info);
        }
 
        String audio_md5_list = entity.getAudio_md5_list();
        if (audio_md5_list != null) {
            stmt.bindString(11, audio_md5_list);
        }
 
        String memo_audio_md5_list = entity.getMemo_audio_md5_list();
        if (memo_audio_md5_list != null) {
            stmt.bindString(12, memo_audio_md5_list);
        }
 
        Long client_create_at = entity.getClient_create_at();
        if (client_create_at != null) {
            stmt.bindLong(13, client_create_at);
        }
 
        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(14, update_at);
        }
 
        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindLong(15, delete_at);
        }
        stmt.bindLong(16, entity.getUpload_flag());
 
        BuildingIssueLogDetail detail = entity.getDetail();
        if (detail != null) {
            stmt.bindString(17, detailConverter.convertToDatabaseValue(detail));
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Column offset+0 holds UUID, the key greenDAO uses for identity lookups.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BuildingIssueLog readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order. Each nullable column is checked with isNull
        // first because getLong and getInt return 0 for NULL; for example, a row with STATUS NULL
        // gives status null rather than 0. Only upload_flag is read directly.
        BuildingIssueLog entity = new BuildingIssueLog( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uuid
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // project_id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // task_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // issue_uuid
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // sender_id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // desc
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // status
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // attachment_md5_list
            cursor.isNull(offset + 8) ? null : media_md5_listConverter.convertToEntityProperty(cursor.getString(offset + 8)), // media_md5_list
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // photo_info
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // audio_md5_list
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // memo_audio_md5_list
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // client_create_at
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // update_at
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // delete_at
            cursor.getInt(offset + 15), // upload_flag
            cursor.isNull(offset + 16) ? null : detailConverter.convertToEntityProperty(cursor.getString(offset + 16)) // detail
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BuildingIssueLog entity, int offset) {
        // Fills an existing entity in place from the same column offsets as the constructor form,
        // so both readers must change together.
        entity.setUuid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setProject_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTask_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setIssue_uuid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSender_id(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setDesc(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStatus(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setAttachment_md5_list(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMedia_md5_list(cursor.isNull(offset + 8) ? null : media_md5_listConverter.convertToEntityProperty(cursor.getString(offset + 8)));
        entity.setPhoto_info(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAudio_md5_list(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMemo_audio_md5_list(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setClient_create_at(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setUpdate_at(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setDelete_at(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setUpload_flag(cursor.getInt(offset + 15));
        entity.setDetail(cursor.isNull(offset + 16) ? null : detailConverter.convertToEntityProperty(cursor.getString(offset + 16)));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(BuildingIssueLog entity, long rowId) {
        // The rowId from SQLite is ignored, because the key is the caller-supplied text uuid and
        // not the rowid.
        return entity.getUuid();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(BuildingIssueLog entity) {
        // Null-safe and returns null for a null entity, unlike hasKey below, which dereferences
        // its argument.
        if(entity != null) {
            return entity.getUuid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(BuildingIssueLog entity) {
        // True only when a uuid is already set, which is the only way this entity gets a key.
        return entity.getUuid() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Resolves the logs of a BuildingIssue by its uuid. */
    public List<BuildingIssueLog> _queryBuildingIssue_IssueLogs(String issue_uuid) {
        // Guards the lazy build so that concurrent callers create the cached query once and share
        // it.
        synchronized (this) {
            if (buildingIssue_IssueLogsQuery == null) {
                QueryBuilder<BuildingIssueLog> queryBuilder = queryBuilder();
                // The null here is only a placeholder for parameter 0, which each call replaces
                // with the real issue uuid.
                queryBuilder.where(Properties.Issue_uuid.eq(null));
                buildingIssue_IssueLogsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives a per-thread copy, so setting the parameter does not race with
        // other threads using the shared query.
        Query<BuildingIssueLog> query = buildingIssue_IssueLogsQuery.forCurrentThread();
        // Index 0 is the single where condition on ISSUE_UUID, which the index created in
        // createTable covers.
        query.setParameter(0, issue_uuid);
        return query.list();
    }

}
