/*
 * Maps RoutingIssueLog objects to rows of the ROUTING_ISSUE_LOG SQLite table for greenDAO's
 * AbstractDao. createTable and dropTable manage the schema, bindValues writes fields into prepared
 * statements, and readKey and readEntity rebuild objects from cursors. getKey, hasKey and
 * updateKeyAfterInsert expose the text UUID key. Properties ordinals, 1-based bind indexes and
 * cursor offsets all follow the same ten-column order, so a column change must be applied to each
 * of them. Unlike ROUTING_ISSUE, the NOT NULL status column sits at position 1, between the key
 * and the nullable columns.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.converter.common.StringListConverter;
import cn.nordalix.brirevio.db.dataobject.routing.RoutingIssueLog;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Keyed by the UUID text column, so the key type is String rather than a rowid.
 */
public class RoutingIssueLogDao extends AbstractDao<RoutingIssueLog, String> {

    public static final String TABLENAME = "ROUTING_ISSUE_LOG";

    /**
     * Properties of entity RoutingIssueLog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Uuid = new Property(0, String.class, "uuid", true, "UUID");
        /**
         * status is a primitive int at ordinal 1, mapped to a NOT NULL column, so it is always
         * bound and read without a null check.
         */
        public final static Property Status = new Property(1, int.class, "status", false, "STATUS");
        public final static Property Issue_uuid = new Property(2, String.class, "issue_uuid", false, "ISSUE_UUID");
        public final static Property Desc = new Property(3, String.class, "desc", false, "DESC");
        public final static Property Client_create_at = new Property(4, Long.class, "client_create_at", false, "CLIENT_CREATE_AT");
        public final static Property Sender_id = new Property(5, Long.class, "sender_id", false, "SENDER_ID");
        public final static Property Sender_name = new Property(6, String.class, "sender_name", false, "SENDER_NAME");
        public final static Property Attachment_md5_list = new Property(7, String.class, "attachment_md5_list", false, "ATTACHMENT_MD5_LIST");
        public final static Property Attachment_url = new Property(8, String.class, "attachment_url", false, "ATTACHMENT_URL");
        public final static Property Upload_flag = new Property(9, boolean.class, "upload_flag", false, "UPLOAD_FLAG");
    }

    /**
     * Converts the attachment_url list to and from one TEXT value; it is called only for non-null
     * values when binding and reading.
     */
    private final StringListConverter attachment_urlConverter = new StringListConverter();

    public RoutingIssueLogDao(DaoConfig config) {
        super(config);
    }

    public RoutingIssueLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true yields CREATE TABLE IF NOT EXISTS, so repeating the call on an existing
        // table does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Quoted identifiers allow DESC as a column name. ISSUE_UUID is a plain nullable TEXT with
        // no foreign-key clause, so the schema checks it against no other table. UUID is NOT NULL,
        // so it must be set before insert.
        db.execSQL("CREATE TABLE " + constraint + "\"ROUTING_ISSUE_LOG\" (" +
                "\"UUID\" TEXT PRIMARY KEY NOT NULL ," + // 0: uuid
                "\"STATUS\" INTEGER NOT NULL ," + // 1: status
                "\"ISSUE_UUID\" TEXT," + // 2: issue_uuid
                "\"DESC\" TEXT," + // 3: desc
                "\"CLIENT_CREATE_AT\" INTEGER," + // 4: client_create_at
                "\"SENDER_ID\" INTEGER," + // 5: sender_id
                "\"SENDER_NAME\" TEXT," + // 6: sender_name
                "\"ATTACHMENT_MD5_LIST\" TEXT," + // 7: attachment_md5_list
                "\"ATTACHMENT_URL\" TEXT," + // 8: attachment_url
                "\"UPLOAD_FLAG\" INTEGER NOT NULL );"); // 9: upload_flag
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ROUTING_ISSUE_LOG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RoutingIssueLog entity) {
        // Clearing first leaves skipped nullable parameters NULL instead of holding values from an
        // earlier bind on the same statement. Each index is the Properties ordinal plus one, e.g.
        // sender_name at ordinal 6 binds to parameter 7.
        stmt.clearBindings();

        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(1, uuid);
        }
        // Bound with no null test because status is a primitive and its column is NOT NULL.
        stmt.bindLong(2, entity.getStatus());

        String issue_uuid = entity.getIssue_uuid();
        if (issue_uuid != null) {
            stmt.bindString(3, issue_uuid);
        }

        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(4, desc);
        }

        Long client_create_at = entity.getClient_create_at();
        if (client_create_at != null) {
            stmt.bindLong(5, client_create_at);
        }

        Long sender_id = entity.getSender_id();
        if (sender_id != null) {
            stmt.bindLong(6, sender_id);
        }

        String sender_name = entity.getSender_name();
        if (sender_name != null) {
            stmt.bindString(7, sender_name);
        }

        String attachment_md5_list = entity.getAttachment_md5_list();
        if (attachment_md5_list != null) {
            stmt.bindString(8, attachment_md5_list);
        }

        // A null list is skipped so ATTACHMENT_URL stays NULL; otherwise the converter's text form
        // is bound.
        List<String> attachment_url = entity.getAttachment_url();
        if (attachment_url != null) {
            stmt.bindString(9, attachment_urlConverter.convertToDatabaseValue(attachment_url));
        }
        // Stored as 1 for true and 0 for false; readEntity treats any non-zero value as true.
        stmt.bindLong(10, entity.getUpload_flag() ? 1L : 0L);
    }

    /**
     * Mirrors the DatabaseStatement overload for Android's SQLiteStatement; keep the two identical
     * so both paths write the same row.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RoutingIssueLog entity) {
        stmt.clearBindings();

        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(1, uuid);
        }
        stmt.bindLong(2, entity.getStatus());

        String issue_uuid = entity.getIssue_uuid();
        if (issue_uuid != null) {
            stmt.bindString(3, issue_uuid);
        }

        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(4, desc);
        }

        Long client_create_at = entity.getClient_create_at();
        if (client_create_at != null) {
            stmt.bindLong(5, client_create_at);
        }

        Long sender_id = entity.getSender_id();
        if (sender_id != null) {
            stmt.bindLong(6, sender_id);
        }

        String sender_name = entity.getSender_name();
        if (sender_name != null) {
            stmt.bindString(7, sender_name);
        }

        String attachment_md5_list = entity.getAttachment_md5_list();
        if (attachment_md5_list != null) {
            stmt.bindString(8, attachment_md5_list);
        }

        List<String> attachment_url = entity.getAttachment_url();
        if (attachment_url != null) {
            stmt.bindString(9, attachment_urlConverter.convertToDatabaseValue(attachment_url));
        }
        stmt.bindLong(10, entity.getUpload_flag() ? 1L : 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The UUID key is the first of the entity's columns, found at offset in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public RoutingIssueLog readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order, each read at offset plus its ordinal; for
        // offset 0, status comes from index 1 and upload_flag from index 9. Nullable columns go
        // through isNull so NULL stays null rather than becoming 0.
        RoutingIssueLog entity = new RoutingIssueLog(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uuid
                cursor.getInt(offset + 1), // status
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // issue_uuid
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // desc
                cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // client_create_at
                cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // sender_id
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // sender_name
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // attachment_md5_list
                cursor.isNull(offset + 8) ? null : attachment_urlConverter.convertToEntityProperty(cursor.getString(offset + 8)), // attachment_url
                cursor.getShort(offset + 9) != 0 // upload_flag
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, RoutingIssueLog entity, int offset) {
        // Overwrites every field of an existing instance from the same columns, resetting nullable
        // fields to null when their column is NULL.
        entity.setUuid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setStatus(cursor.getInt(offset + 1));
        entity.setIssue_uuid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDesc(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setClient_create_at(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setSender_id(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setSender_name(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAttachment_md5_list(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAttachment_url(cursor.isNull(offset + 8) ? null : attachment_urlConverter.convertToEntityProperty(cursor.getString(offset + 8)));
        entity.setUpload_flag(cursor.getShort(offset + 9) != 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final String updateKeyAfterInsert(RoutingIssueLog entity, long rowId) {
        // Ignores the SQLite rowid and keeps the entity's own UUID as its key.
        return entity.getUuid();
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(RoutingIssueLog entity) {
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
    public boolean hasKey(RoutingIssueLog entity) {
        // True only when uuid is set; the entity itself must not be null here.
        return (entity.getUuid() != null);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Allows the base class to update rows for existing entities and refresh instances in
        // place.
        return true;
    }

}
