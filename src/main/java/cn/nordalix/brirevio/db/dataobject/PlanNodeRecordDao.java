/*
 * Maps PlanNodeRecord entities to rows of one SQLite table keyed by a text UUID, working through
 * the greenDAO AbstractDao base class. The base class calls bindValues to copy an entity's fields
 * into a prepared insert or update statement. It calls readEntity to build a new entity or refresh
 * an existing one from a cursor row. Properties ordinals, the column order in createTable, bind
 * indices and cursor offsets must therefore stay aligned. The two list fields pass through
 * StringListConverter instances so each is stored as one TEXT column and parsed back on read.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.converter.common.StringListConverter;
import cn.nordalix.brirevio.db.dataobject.plan.PlanNodeRecord;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PLAN_NODE_RECORD".
*/
public class PlanNodeRecordDao extends AbstractDao<PlanNodeRecord, String> {

    public static final String TABLENAME = "PLAN_NODE_RECORD";

    /**
     * Properties of entity PlanNodeRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     * <p>
     *  ID、UUID、NODE_ID、PROJECT_ID、RECORD_TIME、RECORDER_ID、TYPE、DESC、ATTACHMENT_MD5S、CREATE_AT、UPDATE_AT、RECORDER_NAME、ATTACHMENT_URLS、UPLOAD_FLAG 14 个字段
     *  主键为：UUID
     * </p>
     */
    public static class Properties {
        /**
         * The first argument is the ordinal. It is the cursor offset used in readEntity and one
         * less than the bind index in bindValues, so Upload_flag at ordinal 13 is read at offset +
         * 13 and bound at 14. The fourth argument marks the primary key, which here is Uuid rather
         * than Id.
         */
        public final static Property Id = new Property(0, long.class, "id", false, "ID");
        public final static Property Uuid = new Property(1, String.class, "uuid", true, "UUID");
        public final static Property Node_id = new Property(2, long.class, "node_id", false, "NODE_ID");
        public final static Property Project_id = new Property(3, long.class, "project_id", false, "PROJECT_ID");
        public final static Property Record_time = new Property(4, long.class, "record_time", false, "RECORD_TIME");
        public final static Property Recorder_id = new Property(5, long.class, "recorder_id", false, "RECORDER_ID");
        public final static Property Type = new Property(6, int.class, "type", false, "TYPE");
        public final static Property Desc = new Property(7, String.class, "desc", false, "DESC");
        /**
         * Typed String because the column holds converted TEXT, while the entity itself holds a
         * List<String>.
         */
        public final static Property Attachment_md5s = new Property(8, String.class, "attachment_md5s", false, "ATTACHMENT_MD5S");
        public final static Property Create_at = new Property(9, long.class, "create_at", false, "CREATE_AT");
        public final static Property Update_at = new Property(10, long.class, "update_at", false, "UPDATE_AT");
        public final static Property Recorder_name = new Property(11, String.class, "recorder_name", false, "RECORDER_NAME");
        public final static Property Attachment_urls = new Property(12, String.class, "attachment_urls", false, "ATTACHMENT_URLS");
        public final static Property Upload_flag = new Property(13, int.class, "upload_flag", false, "UPLOAD_FLAG");
    }

    /**
     * Each list column has its own converter, and bindValues and both readEntity methods use that
     * same instance for the column.
     */
    private final StringListConverter attachment_md5sConverter = new StringListConverter();
    private final StringListConverter attachment_urlsConverter = new StringListConverter();

    public PlanNodeRecordDao(DaoConfig config) {
        super(config);
    }
    
    public PlanNodeRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL begins CREATE TABLE IF NOT EXISTS, so a repeat call keeps
        // the existing table; with false a repeat call fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is an ordinary NOT NULL column here and UUID is the TEXT key; DESC, ATTACHMENT_MD5S,
        // RECORDER_NAME and ATTACHMENT_URLS are the only nullable columns, matching the fields
        // bindValues may skip.
        db.execSQL("CREATE TABLE " + constraint + "\"PLAN_NODE_RECORD\" (" + //
                "\"ID\" INTEGER NOT NULL ," + // 0: id
                "\"UUID\" TEXT PRIMARY KEY NOT NULL ," + // 1: uuid
                "\"NODE_ID\" INTEGER NOT NULL ," + // 2: node_id
                "\"PROJECT_ID\" INTEGER NOT NULL ," + // 3: project_id
                "\"RECORD_TIME\" INTEGER NOT NULL ," + // 4: record_time
                "\"RECORDER_ID\" INTEGER NOT NULL ," + // 5: recorder_id
                "\"TYPE\" INTEGER NOT NULL ," + // 6: type
                "\"DESC\" TEXT," + // 7: desc
                "\"ATTACHMENT_MD5S\" TEXT," + // 8: attachment_md5s
                "\"CREATE_AT\" INTEGER NOT NULL ," + // 9: create_at
                "\"UPDATE_AT\" INTEGER NOT NULL ," + // 10: update_at
                "\"RECORDER_NAME\" TEXT," + // 11: recorder_name
                "\"ATTACHMENT_URLS\" TEXT," + // 12: attachment_urls
                "\"UPLOAD_FLAG\" INTEGER NOT NULL );"); // 13: upload_flag
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLAN_NODE_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PlanNodeRecord entity) {
        // Resets every parameter to NULL, so a nullable field skipped below is written as NULL
        // instead of keeping a value bound for an earlier entity on the same statement.
        stmt.clearBindings();
        // Primitive fields are always bound, so a default 0 is stored as 0 and never as NULL.
        stmt.bindLong(1, entity.getId());
 
        String uuid = entity.getUuid();
        // A null uuid leaves parameter 2 NULL, which the NOT NULL primary key rejects when the row
        // is written.
        if (uuid != null) {
            stmt.bindString(2, uuid);
        }
        stmt.bindLong(3, entity.getNode_id());
        stmt.bindLong(4, entity.getProject_id());
        stmt.bindLong(5, entity.getRecord_time());
        stmt.bindLong(6, entity.getRecorder_id());
        stmt.bindLong(7, entity.getType());
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(8, desc);
        }
 
        List<String> attachment_md5s = entity.getAttachment_md5s();
        // A null list leaves the column NULL, and readEntity turns that back into null; any
        // non-null list, including an empty one, goes through the converter.
        if (attachment_md5s != null) {
            stmt.bindString(9, attachment_md5sConverter.convertToDatabaseValue(attachment_md5s));
        }
        stmt.bindLong(10, entity.getCreate_at());
        stmt.bindLong(11, entity.getUpdate_at());
 
        String recorder_name = entity.getRecorder_name();
        if (recorder_name != null) {
            stmt.bindString(12, recorder_name);
        }
 
        List<String> attachment_urls = entity.getAttachment_urls();
        if (attachment_urls != null) {
            stmt.bindString(13, attachment_urlsConverter.convertToDatabaseValue(attachment_urls));
        }
        stmt.bindLong(14, entity.getUpload_flag());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PlanNodeRecord entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(2, uuid);
        }
        stmt.bindLong(3, entity.getNode_id());
        stmt.bindLong(4, entity.getProject_id());
        stmt.bindLong(5, entity.getRecord_time());
        stmt.bindLong(6, entity.getRecorder_id());
        stmt.bindLong(7, entity.getType());
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(8, desc);
        }
 
        List<String> attachment_md5s = entity.getAttachment_md5s();
        if (attachment_md5s != null) {
            stmt.bindString(9, attachment_md5sConverter.convertToDatabaseValue(attachment_md5s));
        }
        stmt.bindLong(10, entity.getCreate_at());
        stmt.bindLong(11, entity.getUpdate_at());
 
        String recorder_name = entity.getRecorder_name();
        if (recorder_name != null) {
            stmt.bindString(12, recorder_name);
        }
 
        List<String> attachment_urls = entity.getAttachment_urls();
        if (attachment_urls != null) {
            stmt.bindString(13, attachment_urlsConverter.convertToDatabaseValue(attachment_urls));
        }
        stmt.bindLong(14, entity.getUpload_flag());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is read from column 1, not 0, because UUID is the primary key and ID is an
        // ordinary column; a NULL UUID yields a null key.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }    

    /** @inheritdoc */
    @Override
    public PlanNodeRecord readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal; offset shifts every position when these
        // columns do not start at column 0 of the cursor.
        PlanNodeRecord entity = new PlanNodeRecord( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uuid
            cursor.getLong(offset + 2), // node_id
            cursor.getLong(offset + 3), // project_id
            cursor.getLong(offset + 4), // record_time
            cursor.getLong(offset + 5), // recorder_id
            cursor.getInt(offset + 6), // type
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // desc
            cursor.isNull(offset + 8) ? null : attachment_md5sConverter.convertToEntityProperty(cursor.getString(offset + 8)), // attachment_md5s
            cursor.getLong(offset + 9), // create_at
            cursor.getLong(offset + 10), // update_at
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // recorder_name
            cursor.isNull(offset + 12) ? null : attachment_urlsConverter.convertToEntityProperty(cursor.getString(offset + 12)), // attachment_urls
            cursor.getInt(offset + 13) // upload_flag
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PlanNodeRecord entity, int offset) {
        // Overwrites every field of the given instance from the row, including uuid.
        entity.setId(cursor.getLong(offset + 0));
        entity.setUuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNode_id(cursor.getLong(offset + 2));
        entity.setProject_id(cursor.getLong(offset + 3));
        entity.setRecord_time(cursor.getLong(offset + 4));
        entity.setRecorder_id(cursor.getLong(offset + 5));
        entity.setType(cursor.getInt(offset + 6));
        entity.setDesc(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAttachment_md5s(cursor.isNull(offset + 8) ? null : attachment_md5sConverter.convertToEntityProperty(cursor.getString(offset + 8)));
        entity.setCreate_at(cursor.getLong(offset + 9));
        entity.setUpdate_at(cursor.getLong(offset + 10));
        entity.setRecorder_name(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setAttachment_urls(cursor.isNull(offset + 12) ? null : attachment_urlsConverter.convertToEntityProperty(cursor.getString(offset + 12)));
        entity.setUpload_flag(cursor.getInt(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(PlanNodeRecord entity, long rowId) {
        // The key is the uuid the entity already carries, so the SQLite rowId is ignored and the
        // entity is left unchanged.
        return entity.getUuid();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(PlanNodeRecord entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getUuid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public boolean hasKey(PlanNodeRecord entity) {
        // A null entity throws NullPointerException here; an entity whose uuid is null reports
        // that it has no key.
        return entity.getUuid() != null;
    }
    
}
