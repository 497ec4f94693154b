/*
 * Maps RoutingIssue objects to rows of the ROUTING_ISSUE SQLite table for greenDAO's AbstractDao,
 * which calls these hooks when it inserts, loads, refreshes and updates entities. createTable and
 * dropTable manage the schema, and bindValues writes an entity's fields into a prepared statement.
 * readKey and the two readEntity methods rebuild objects from cursor columns, while getKey, hasKey
 * and updateKeyAfterInsert expose the text UUID primary key. The Properties ordinal, the bind
 * index minus one and the cursor position minus offset must all name the same column, so adding or
 * moving a column means editing every one of them together.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.converter.common.StringListConverter;
import cn.nordalix.brirevio.db.dataobject.routing.RoutingIssue;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The key type is String because the primary key is the UUID text column, not SQLite's integer
 * rowid; the ID column is an ordinary nullable integer.
 */
public class RoutingIssueDao extends AbstractDao<RoutingIssue, String> {

    public static final String TABLENAME = "ROUTING_ISSUE";

    /**
     * Properties of entity RoutingIssue.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds ordinal, Java type, field name, primary-key flag and column name;
         * the ordinal equals the column's position in createTable, so Uuid at 0 is read from
         * cursor offset + 0 and bound to parameter 1.
         */
        public final static Property Uuid = new Property(0, String.class, "uuid", true, "UUID");
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        public final static Property Task_id = new Property(2, Long.class, "task_id", false, "TASK_ID");
        public final static Property Task_name = new Property(3, String.class, "task_name", false, "TASK_NAME");
        public final static Property Check_item_key = new Property(4, String.class, "check_item_key", false, "CHECK_ITEM_KEY");
        public final static Property Check_item_name = new Property(5, String.class, "check_item_name", false, "CHECK_ITEM_NAME");
        public final static Property Desc = new Property(6, String.class, "desc", false, "DESC");
        public final static Property Attachment_md5_list = new Property(7, String.class, "attachment_md5_list", false, "ATTACHMENT_MD5_LIST");
        public final static Property Attachment_url = new Property(8, String.class, "attachment_url", false, "ATTACHMENT_URL");
        public final static Property Client_create_at = new Property(9, Long.class, "client_create_at", false, "CLIENT_CREATE_AT");
        public final static Property Responsible_id = new Property(10, Long.class, "responsible_id", false, "RESPONSIBLE_ID");
        public final static Property Responsible_name = new Property(11, String.class, "responsible_name", false, "RESPONSIBLE_NAME");
        public final static Property Plan_end_on = new Property(12, Long.class, "plan_end_on", false, "PLAN_END_ON");
        /**
         * From here on the types are primitives, matching the NOT NULL columns in createTable; the
         * columns above use boxed or String types and may hold NULL.
         */
        public final static Property Status = new Property(13, int.class, "status", false, "STATUS");
        public final static Property Attribute = new Property(14, int.class, "attribute", false, "ATTRIBUTE");
        public final static Property Check_status = new Property(15, int.class, "check_status", false, "CHECK_STATUS");
        public final static Property Create_at = new Property(16, long.class, "create_at", false, "CREATE_AT");
        public final static Property Update_at = new Property(17, long.class, "update_at", false, "UPDATE_AT");
        public final static Property Delete_at = new Property(18, long.class, "delete_at", false, "DELETE_AT");
        /**
         * The boolean is stored as INTEGER 1 or 0, since SQLite has no boolean column type.
         */
        public final static Property Upload_flag = new Property(19, boolean.class, "upload_flag", false, "UPLOAD_FLAG");
    }

    /**
     * One converter instance per DAO turns the attachment_url list into a single TEXT value and
     * back; both bindValues overloads and both readEntity methods use it, and only for non-null
     * values.
     */
    private final StringListConverter attachment_urlConverter = new StringListConverter();

    public RoutingIssueDao(DaoConfig config) {
        super(config);
    }

    public RoutingIssueDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so it can run on
        // a database that already has the table without failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every identifier is double-quoted, which lets a column named DESC, an SQL keyword, be
        // declared and used. Because UUID is NOT NULL, an entity must have its uuid set before
        // insert or the insert is rejected.
        db.execSQL("CREATE TABLE " + constraint + "\"ROUTING_ISSUE\" (" +
                "\"UUID\" TEXT PRIMARY KEY NOT NULL ," + // 0: uuid
                "\"ID\" INTEGER," + // 1: id
                "\"TASK_ID\" INTEGER," + // 2: task_id
                "\"TASK_NAME\" TEXT," + // 3: task_name
                "\"CHECK_ITEM_KEY\" TEXT," + // 4: check_item_key
                "\"CHECK_ITEM_NAME\" TEXT," + // 5: check_item_name
                "\"DESC\" TEXT," + // 6: desc
                "\"ATTACHMENT_MD5_LIST\" TEXT," + // 7: attachment_md5_list
                "\"ATTACHMENT_URL\" TEXT," + // 8: attachment_url
                "\"CLIENT_CREATE_AT\" INTEGER," + // 9: client_create_at
                "\"RESPONSIBLE_ID\" INTEGER," + // 10: responsible_id
                "\"RESPONSIBLE_NAME\" TEXT," + // 11: responsible_name
                "\"PLAN_END_ON\" INTEGER," + // 12: plan_end_on
                "\"STATUS\" INTEGER NOT NULL ," + // 13: status
                "\"ATTRIBUTE\" INTEGER NOT NULL ," + // 14: attribute
                "\"CHECK_STATUS\" INTEGER NOT NULL ," + // 15: check_status
                "\"CREATE_AT\" INTEGER NOT NULL ," + // 16: create_at
                "\"UPDATE_AT\" INTEGER NOT NULL ," + // 17: update_at
                "\"DELETE_AT\" INTEGER NOT NULL ," + // 18: delete_at
                "\"UPLOAD_FLAG\" INTEGER NOT NULL );"); // 19: upload_flag
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS so dropping an absent table raises no error; any rows in the
        // table are lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ROUTING_ISSUE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RoutingIssue entity) {
        // Clearing first means a null field leaves its parameter NULL rather than a value bound by
        // an earlier use of the same statement.
        stmt.clearBindings();

        // Bind indexes are 1-based, so each is the Properties ordinal plus one: uuid at ordinal 0
        // goes to parameter 1, upload_flag at ordinal 19 to parameter 20. Nullable fields are
        // bound only when non-null.
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(1, uuid);
        }

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }

        Long task_id = entity.getTask_id();
        if (task_id != null) {
            stmt.bindLong(3, task_id);
        }

        String task_name = entity.getTask_name();
        if (task_name != null) {
            stmt.bindString(4, task_name);
        }

        String check_item_key = entity.getCheck_item_key();
        if (check_item_key != null) {
            stmt.bindString(5, check_item_key);
        }

        String check_item_name = entity.getCheck_item_name();
        if (check_item_name != null) {
            stmt.bindString(6, check_item_name);
        }

        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(7, desc);
        }

        String attachment_md5_list = entity.getAttachment_md5_list();
        if (attachment_md5_list != null) {
            stmt.bindString(8, attachment_md5_list);
        }

        // The list is serialised by the converter before binding; a null list is skipped, leaving
        // ATTACHMENT_URL NULL, which readEntity maps back to null without calling the converter.
        List<String> attachment_url = entity.getAttachment_url();
        if (attachment_url != null) {
            stmt.bindString(9, attachment_urlConverter.convertToDatabaseValue(attachment_url));
        }

        Long client_create_at = entity.getClient_create_at();
        if (client_create_at != null) {
            stmt.bindLong(10, client_create_at);
        }

        Long responsible_id = entity.getResponsible_id();
        if (responsible_id != null) {
            stmt.bindLong(11, responsible_id);
        }

        String responsible_name = entity.getResponsible_name();
        if (responsible_name != null) {
            stmt.bindString(12, responsible_name);
        }

        Long plan_end_on = entity.getPlan_end_on();
        if (plan_end_on != null) {
            stmt.bindLong(13, plan_end_on);
        }
        // Primitive fields have no null case, so they are bound unconditionally, matching the NOT
        // NULL constraints on parameters 14 to 20.
        stmt.bindLong(14, entity.getStatus());
        stmt.bindLong(15, entity.getAttribute());
        stmt.bindLong(16, entity.getCheck_status());
        stmt.bindLong(17, entity.getCreate_at());
        stmt.bindLong(18, entity.getUpdate_at());
        stmt.bindLong(19, entity.getDelete_at());
        // true is written as 1 and false as 0; readEntity reverses this with a non-zero test.
        stmt.bindLong(20, entity.getUpload_flag() ? 1L : 0L);
    }

    /**
     * Same binding as the DatabaseStatement overload, but for Android's SQLiteStatement directly;
     * the two must be changed together or rows written through one path will differ from the
     * other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RoutingIssue entity) {
        stmt.clearBindings();

        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(1, uuid);
        }

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }

        Long task_id = entity.getTask_id();
        if (task_id != null) {
            stmt.bindLong(3, task_id);
        }

        String task_name = entity.getTask_name();
        if (task_name != null) {
            stmt.bindString(4, task_name);
        }

        String check_item_key = entity.getCheck_item_key();
        if (check_item_key != null) {
            stmt.bindString(5, check_item_key);
        }

        String check_item_name = entity.getCheck_item_name();
        if (check_item_name != null) {
            stmt.bindString(6, check_item_name);
        }

        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(7, desc);
        }

        String attachment_md5_list = entity.getAttachment_md5_list();
        if (attachment_md5_list != null) {
            stmt.bindString(8, attachment_md5_list);
        }

        List<String> attachment_url = entity.getAttachment_url();
        if (attachment_url != null) {
            stmt.bindString(9, attachment_urlConverter.convertToDatabaseValue(attachment_url));
        }

        Long client_create_at = entity.getClient_create_at();
        if (client_create_at != null) {
            stmt.bindLong(10, client_create_at);
        }

        Long responsible_id = entity.getResponsible_id();
        if (responsible_id != null) {
            stmt.bindLong(11, responsible_id);
        }

        String responsible_name = entity.getResponsible_name();
        if (responsible_name != null) {
            stmt.bindString(12, responsible_name);
        }

        Long plan_end_on = entity.getPlan_end_on();
        if (plan_end_on != null) {
            stmt.bindLong(13, plan_end_on);
        }
        stmt.bindLong(14, entity.getStatus());
        stmt.bindLong(15, entity.getAttribute());
        stmt.bindLong(16, entity.getCheck_status());
        stmt.bindLong(17, entity.getCreate_at());
        stmt.bindLong(18, entity.getUpdate_at());
        stmt.bindLong(19, entity.getDelete_at());
        stmt.bindLong(20, entity.getUpload_flag() ? 1L : 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the entity's first column; offset shifts every column index when the entity's
        // columns do not start at position zero in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public RoutingIssue readEntity(Cursor cursor, int offset) {
        // Builds a new entity through its all-fields constructor, whose argument order must match
        // the column order. Nullable columns are tested with isNull so NULL becomes null instead
        // of 0; NOT NULL columns are read directly. For example, with offset 0 a row whose
        // UPLOAD_FLAG is 1 yields upload_flag true.
        RoutingIssue entity = new RoutingIssue(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uuid
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // task_id
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // task_name
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // check_item_key
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // check_item_name
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // desc
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // attachment_md5_list
                cursor.isNull(offset + 8) ? null : attachment_urlConverter.convertToEntityProperty(cursor.getString(offset + 8)), // attachment_url
                cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // client_create_at
                cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // responsible_id
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // responsible_name
                cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // plan_end_on
                cursor.getInt(offset + 13), // status
                cursor.getInt(offset + 14), // attribute
                cursor.getInt(offset + 15), // check_status
                cursor.getLong(offset + 16), // create_at
                cursor.getLong(offset + 17), // update_at
                cursor.getLong(offset + 18), // delete_at
                cursor.getShort(offset + 19) != 0 // upload_flag
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, RoutingIssue entity, int offset) {
        // Refreshes an existing instance in place from the same columns as the constructor-based
        // readEntity; each setter overwrites its field, setting nullable fields back to null when
        // their column is NULL.
        entity.setUuid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTask_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setTask_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCheck_item_key(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCheck_item_name(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDesc(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAttachment_md5_list(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // ATTACHMENT_URL is decoded by the converter only when non-NULL; a NULL column sets the
        // list to null.
        entity.setAttachment_url(cursor.isNull(offset + 8) ? null : attachment_urlConverter.convertToEntityProperty(cursor.getString(offset + 8)));
        entity.setClient_create_at(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setResponsible_id(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setResponsible_name(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPlan_end_on(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setStatus(cursor.getInt(offset + 13));
        entity.setAttribute(cursor.getInt(offset + 14));
        entity.setCheck_status(cursor.getInt(offset + 15));
        entity.setCreate_at(cursor.getLong(offset + 16));
        entity.setUpdate_at(cursor.getLong(offset + 17));
        entity.setDelete_at(cursor.getLong(offset + 18));
        // Any non-zero stored value reads as true, so 1 gives true and 0 gives false.
        entity.setUpload_flag(cursor.getShort(offset + 19) != 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final String updateKeyAfterInsert(RoutingIssue entity, long rowId) {
        // The rowId from the insert is ignored: the key is the UUID already on the entity, not the
        // integer rowid SQLite assigns.
        return entity.getUuid();
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(RoutingIssue entity) {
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
    public boolean hasKey(RoutingIssue entity) {
        // Reports a key only when uuid is non-null; the entity itself must not be null here.
        return (entity.getUuid() != null);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class update rows for existing entities and refresh
        // instances through the in-place readEntity.
        return true;
    }

}
