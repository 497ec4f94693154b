/*
 * Maps DocumentMark objects to rows of the DOCUMENT_MARK SQLite table for greenDAO, using the text
 * uuid column as the primary key. Properties gives each field an ordinal, and three places depend
 * on it: the column order in createTable, the cursor offsets in readKey and both readEntity
 * methods, and the parameter indexes in the bindValues overloads, which are one higher because SQL
 * parameters count from 1. Writes go from the entity through bindValues into a statement, and
 * reads go from a cursor through readEntity, which either builds a new DocumentMark or refills an
 * existing one. The extend field is the only value that is converted, from JsonObject to text on
 * the way in and back on the way out, through one converter held by the DAO. Adding, removing or
 * reordering a column means changing all of these places together.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.converter.common.JsonObjectConverter;
import cn.nordalix.brirevio.db.dataobject.document.DocumentMark;

import com.google.gson.JsonObject;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DOCUMENT_MARK".
*/
public class DocumentMarkDao extends AbstractDao<DocumentMark, String> {

    /**
     * The same table name is written out again inside the SQL of createTable and dropTable, so
     * renaming the table means editing all three.
     */
    public static final String TABLENAME = "DOCUMENT_MARK";

    /**
     * Properties of entity DocumentMark.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes its ordinal, Java type, field name, primary-key flag and column
         * name, in that order. Uuid is the only one flagged as primary key. An ordinal ties a
         * field to a cursor column and a bind index: Extend, with ordinal 12, is read from offset
         * + 12 and bound at parameter 13.
         */
        public final static Property Uuid = new Property(0, String.class, "uuid", true, "UUID");
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        public final static Property File_uuid = new Property(2, String.class, "file_uuid", false, "FILE_UUID");
        public final static Property Type = new Property(3, String.class, "type", false, "TYPE");
        public final static Property Visibility = new Property(4, Integer.class, "visibility", false, "VISIBILITY");
        public final static Property Background_alpha = new Property(5, Float.class, "background_alpha", false, "BACKGROUND_ALPHA");
        public final static Property Font_size = new Property(6, Integer.class, "font_size", false, "FONT_SIZE");
        public final static Property Line_color = new Property(7, String.class, "line_color", false, "LINE_COLOR");
        public final static Property Line_size = new Property(8, Integer.class, "line_size", false, "LINE_SIZE");
        public final static Property Coordinate = new Property(9, String.class, "coordinate", false, "COORDINATE");
        public final static Property Text = new Property(10, String.class, "text", false, "TEXT");
        /**
         * Is_link is typed as primitive boolean, not a wrapper, so it never holds null. That
         * matches the NOT NULL IS_LINK column and the unconditional bind and read further down.
         */
        public final static Property Is_link = new Property(11, boolean.class, "is_link", false, "IS_LINK");
        /**
         * The column holds text, while the entity's extend field is a JsonObject. Only
         * extendConverter translates between the two, so this Property describes the stored form.
         */
        public final static Property Extend = new Property(12, String.class, "extend", false, "EXTEND");
        public final static Property Link_type = new Property(13, String.class, "link_type", false, "LINK_TYPE");
        public final static Property Link_remark = new Property(14, String.class, "link_remark", false, "LINK_REMARK");
        public final static Property Link_file_uuid = new Property(15, String.class, "link_file_uuid", false, "LINK_FILE_UUID");
        public final static Property Link_url = new Property(16, String.class, "link_url", false, "LINK_URL");
        public final static Property External_id = new Property(17, Long.class, "external_id", false, "EXTERNAL_ID");
        public final static Property External_type = new Property(18, Integer.class, "external_type", false, "EXTERNAL_TYPE");
        public final static Property Project_id = new Property(19, Long.class, "project_id", false, "PROJECT_ID");
        public final static Property Created_by = new Property(20, Long.class, "created_by", false, "CREATED_BY");
        public final static Property Updated_by = new Property(21, Long.class, "updated_by", false, "UPDATED_BY");
        public final static Property Create_at = new Property(22, Long.class, "create_at", false, "CREATE_AT");
        public final static Property Update_at = new Property(23, Long.class, "update_at", false, "UPDATE_AT");
        public final static Property Delete_at = new Property(24, Long.class, "delete_at", false, "DELETE_AT");
        public final static Property Client_create_at = new Property(25, Long.class, "client_create_at", false, "CLIENT_CREATE_AT");
        public final static Property Client_update_at = new Property(26, Long.class, "client_update_at", false, "CLIENT_UPDATE_AT");
        public final static Property Client_delete_at = new Property(27, Long.class, "client_delete_at", false, "CLIENT_DELETE_AT");
        /**
         * Upload_flag is a primitive int, like Is_link. It maps to a NOT NULL column and is always
         * bound and read, with no null check.
         */
        public final static Property Upload_flag = new Property(28, int.class, "upload_flag", false, "UPLOAD_FLAG");
    }

    /**
     * This converter is shared by both bindValues overloads and both readEntity methods. Whatever
     * it writes for a JsonObject must be text that convertToEntityProperty can read back, or the
     * extend field will not survive a save and load.
     */
    private final JsonObjectConverter extendConverter = new JsonObjectConverter();

    /**
     * This constructor hands only the table config to the base class, with no session.
     */
    public DocumentMarkDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This constructor also passes the owning DaoSession to the base class along with the table
     * config.
     */
    public DocumentMarkDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the prefix makes the statement do nothing if the table already
        // exists, so it can run on every start without failing. When false, creating an existing
        // table raises an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are declared in Properties ordinal order, as the trailing comments show, because
        // readEntity reads them by position. Only UUID, IS_LINK and UPLOAD_FLAG are NOT NULL, and
        // those are the three fields the bind and read code treats as always present.
        db.execSQL("CREATE TABLE " + constraint + "\"DOCUMENT_MARK\" (" + //
                "\"UUID\" TEXT PRIMARY KEY NOT NULL ," + // 0: uuid
                "\"ID\" INTEGER," + // 1: id
                "\"FILE_UUID\" TEXT," + // 2: file_uuid
                "\"TYPE\" TEXT," + // 3: type
                "\"VISIBILITY\" INTEGER," + // 4: visibility
                "\"BACKGROUND_ALPHA\" REAL," + // 5: background_alpha
                "\"FONT_SIZE\" INTEGER," + // 6: font_size
                "\"LINE_COLOR\" TEXT," + // 7: line_color
                "\"LINE_SIZE\" INTEGER," + // 8: line_size
                "\"COORDINATE\" TEXT," + // 9: coordinate
                "\"TEXT\" TEXT," + // 10: text
                "\"IS_LINK\" INTEGER NOT NULL ," + // 11: is_link
                "\"EXTEND\" TEXT," + // 12: extend
                "\"LINK_TYPE\" TEXT," + // 13: link_type
                "\"LINK_REMARK\" TEXT," + // 14: link_remark
                "\"LINK_FILE_UUID\" TEXT," + // 15: link_file_uuid
                "\"LINK_URL\" TEXT," + // 16: link_url
                "\"EXTERNAL_ID\" INTEGER," + // 17: external_id
                "\"EXTERNAL_TYPE\" INTEGER," + // 18: external_type
                "\"PROJECT_ID\" INTEGER," + // 19: project_id
                "\"CREATED_BY\" INTEGER," + // 20: created_by
                "\"UPDATED_BY\" INTEGER," + // 21: updated_by
                "\"CREATE_AT\" INTEGER," + // 22: create_at
                "\"UPDATE_AT\" INTEGER," + // 23: update_at
                "\"DELETE_AT\" INTEGER," + // 24: delete_at
                "\"CLIENT_CREATE_AT\" INTEGER," + // 25: client_create_at
                "\"CLIENT_UPDATE_AT\" INTEGER," + // 26: client_update_at
                "\"CLIENT_DELETE_AT\" INTEGER," + // 27: client_delete_at
                "\"UPLOAD_FLAG\" INTEGER NOT NULL );"); // 28: upload_flag
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table is a no-op. Without it, SQLite reports an
        // error when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOCUMENT_MARK\"";
        db.execSQL(sql);
    }

    /**
     * Binds one entity into a prepared insert or update statement through greenDAO's Database
     * abstraction. Each parameter index is the Properties ordinal plus one.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DocumentMark entity) {
        // The base class may reuse a prepared statement across entities. Nullable fields are
        // skipped when null and not bound at all, so without this clear a null field would keep
        // the previous entity's value instead of becoming SQL NULL.
        stmt.clearBindings();
 
        // A null uuid leaves parameter 1 as NULL, and SQLite then rejects the row because UUID is
        // declared TEXT PRIMARY KEY NOT NULL.
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(1, uuid);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        String file_uuid = entity.getFile_uuid();
        if (file_uuid != null) {
            stmt.bindString(3, file_uuid);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
 
        Integer visibility = entity.getVisibility();
        if (visibility != null) {
            stmt.bindLong(5, visibility);
        }
 
        // The Float is widened to double for bindDouble into the REAL column. readEntity narrows
        // it back with getFloat, so a value such as 0.5f makes the round trip unchanged.
        Float background_alpha = entity.getBackground_alpha();
        if (background_alpha != null) {
            stmt.bindDouble(6, background_alpha);
        }
 
        Integer font_size = entity.getFont_size();
        if (font_size != null) {
            stmt.bindLong(7, font_size);
        }
 
        String line_color = entity.getLine_color();
        if (line_color != null) {
            stmt.bindString(8, line_color);
        }
 
        Integer line_size = entity.getLine_size();
        if (line_size != null) {
            stmt.bindLong(9, line_size);
        }
 
        String coordinate = entity.getCoordinate();
        if (coordinate != null) {
            stmt.bindString(10, coordinate);
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(11, text);
        }
        // The boolean is stored as 1 or 0 in an INTEGER column, since SQLite has no boolean type.
        // readEntity turns any nonzero value back into true.
        stmt.bindLong(12, entity.getIs_link() ? 1L: 0L);
 
        // A non-null JsonObject is turned into text by the converter before binding. A null extend
        // leaves the column NULL, and the converter is not called.
        JsonObject extend = entity.getExtend();
        if (extend != null) {
            stmt.bindString(13, extendConverter.convertToDatabaseValue(extend));
        }
 
        String link_type = entity.getLink_type();
        if (link_type != null) {
            stmt.bindString(14, link_type);
        }
 
        String link_remark = entity.getLink_remark();
        if (link_remark != null) {
            stmt.bindString(15, link_remark);
        }
 
        String link_file_uuid = entity.getLink_file_uuid();
        if (link_file_uuid != null) {
            stmt.bindString(16, link_file_uuid);
        }
 
        String link_url = entity.getLink_url();
        if (link_url != null) {
            stmt.bindString(17, link_url);
        }
 
        Long external_id = entity.getExternal_id();
        if (external_id != null) {
            stmt.bindLong(18, external_id);
        }
 
        Integer external_type = entity.getExternal_type();
        if (external_type != null) {
            stmt.bindLong(19, external_type);
        }
 
        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(20, project_id);
        }
 
        Long created_by = entity.getCreated_by();
        if (created_by != null) {
            stmt.bindLong(21, created_by);
        }
 
        Long updated_by = entity.getUpdated_by();
        if (updated_by != null) {
            stmt.bindLong(22, updated_by);
        }
 
        Long create_at = entity.getCreate_at();
        if (create_at != null) {
            stmt.bindLong(23, create_at);
        }
 
        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(24, update_at);
        }
 
        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindLong(25, delete_at);
        }
 
        Long client_create_at = entity.getClient_create_at();
        if (client_create_at != null) {
            stmt.bindLong(26, client_create_at);
        }
 
        Long client_update_at = entity.getClient_update_at();
        if (client_update_at != null) {
            stmt.bindLong(27, client_update_at);
        }
 
        Long client_delete_at = entity.getClient_delete_at();
        if (client_delete_at != null) {
            stmt.bindLong(28, client_delete_at);
        }
        // upload_flag is a primitive int, so it is always bound and needs no null check.
        stmt.bindLong(29, entity.getUpload_flag());
    }

    /**
     * Does the same job as the Database overload above, but takes an Android SQLiteStatement
     * directly. The two must bind the same fields at the same indexes, or rows would differ
     * depending on which path greenDAO takes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DocumentMark entity) {
        // This clear is needed for the same reason as in the other overload: skipped null fields
        // must not inherit values bound for an earlier entity.
        stmt.clearBindings();
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(1, uuid);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        String file_uuid = entity.getFile_uuid();
        if (file_uuid != null) {
            stmt.bindString(3, file_uuid);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
 
        Integer visibility = entity.getVisibility();
        if (visibility != null) {
            stmt.bindLong(5, visibility);
        }
 
        Float background_alpha = entity.getBackground_alpha();
        if (background_alpha != null) {
            stmt.bindDouble(6, background_alpha);
        }
 
        Integer font_size = entity.getFont_size();
        if (font_size != null) {
            stmt.bindLong(7, font_size);
        }
 
        String line_color = entity.getLine_color();
        if (line_color != null) {
            stmt.bindString(8, line_color);
        }
 
        Integer line_size = entity.getLine_size();
        if (line_size != null) {
            stmt.bindLong(9, line_size);
        }
 
        String coordinate = entity.getCoordinate();
        if (coordinate != null) {
            stmt.bindString(10, coordinate);
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(11, text);
        }
        // Stores is_link as 1 or 0, as the other overload does.
        stmt.bindLong(12, entity.getIs_link() ? 1L: 0L);
 
        JsonObject extend = entity.getExtend();
        if (extend != null) {
            stmt.bindString(13, extendConverter.convertToDatabaseValue(extend));
        }
 
        String link_type = entity.getLink_type();
        if (link_type != null) {
            stmt.bindString(14, link_type);
        }
 
        String link_remark = entity.getLink_remark();
        if (link_remark != null) {
            stmt.bindString(15, link_remark);
        }
 
        String link_file_uuid = entity.getLink_file_uuid();
        if (link_file_uuid != null) {
            stmt.bindString(16, link_file_uuid);
        }
 
        String link_url = entity.getLink_url();
        if (link_url != null) {
            stmt.bindString(17, link_url);
        }
 
        Long external_id = entity.getExternal_id();
        if (external_id != null) {
            stmt.bindLong(18, external_id);
        }
 
        Integer external_type = entity.getExternal_type();
        if (external_type != null) {
            stmt.bindLong(19, external_type);
        }
 
        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(20, project_id);
        }
 
        Long created_by = entity.getCreated_by();
        if (created_by != null) {
            stmt.bindLong(21, created_by);
        }
 
        Long updated_by = entity.getUpdated_by();
        if (updated_by != null) {
            stmt.bindLong(22, updated_by);
        }
 
        Long create_at = entity.getCreate_at();
        if (create_at != null) {
            stmt.bindLong(23, create_at);
        }
 
        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(24, update_at);
        }
 
        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindLong(25, delete_at);
        }
 
        Long client_create_at = entity.getClient_create_at();
        if (client_create_at != null) {
            stmt.bindLong(26, client_create_at);
        }
 
        Long client_update_at = entity.getClient_update_at();
        if (client_update_at != null) {
            stmt.bindLong(27, client_update_at);
        }
 
        Long client_delete_at = entity.getClient_delete_at();
        if (client_delete_at != null) {
            stmt.bindLong(28, client_delete_at);
        }
        stmt.bindLong(29, entity.getUpload_flag());
    }

    /**
     * Reads only the primary key from the cursor, at column offset + 0. It returns null when that
     * column is NULL.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /**
     * offset is the index of this entity's first column in the cursor, so the row can be read when
     * other columns come before it.
     */
    @Override
    public DocumentMark readEntity(Cursor cursor, int offset) {
        // Every nullable column is checked with isNull before it is read, because calls such as
        // getLong or getInt on a NULL column give 0 instead of null. is_link and upload_flag skip
        // the check because their columns are NOT NULL. extend is parsed back into a JsonObject
        // through extendConverter. The constructor arguments must stay in ordinal order.
        DocumentMark entity = new DocumentMark( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uuid
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // file_uuid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // type
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // visibility
            cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5), // background_alpha
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // font_size
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // line_color
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // line_size
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // coordinate
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // text
            cursor.getShort(offset + 11) != 0, // is_link
            cursor.isNull(offset + 12) ? null : extendConverter.convertToEntityProperty(cursor.getString(offset + 12)), // extend
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // link_type
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // link_remark
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // link_file_uuid
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // link_url
            cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17), // external_id
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // external_type
            cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19), // project_id
            cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20), // created_by
            cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21), // updated_by
            cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22), // create_at
            cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23), // update_at
            cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24), // delete_at
            cursor.isNull(offset + 25) ? null : cursor.getLong(offset + 25), // client_create_at
            cursor.isNull(offset + 26) ? null : cursor.getLong(offset + 26), // client_update_at
            cursor.isNull(offset + 27) ? null : cursor.getLong(offset + 27), // client_delete_at
            cursor.getInt(offset + 28) // upload_flag
        );
        // Returns a new instance each time. The base class decides whether to cache it.
        return entity;
    }
     
    /**
     * Overwrites every field of the given entity from the cursor row, including uuid. Fields whose
     * columns are NULL are set to null, not left with their old values.
     */
    @Override
    public void readEntity(Cursor cursor, DocumentMark entity, int offset) {
        entity.setUuid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setFile_uuid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVisibility(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setBackground_alpha(cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5));
        entity.setFont_size(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setLine_color(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLine_size(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setCoordinate(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setText(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // Any nonzero stored value reads as true. A stored 1 gives true and 0 gives false.
        entity.setIs_link(cursor.getShort(offset + 11) != 0);
        // NULL stays null here. Otherwise the stored text is parsed back into a JsonObject by the
        // same converter that produced it in bindValues.
        entity.setExtend(cursor.isNull(offset + 12) ? null : extendConverter.convertToEntityProperty(cursor.getString(offset + 12)));
        entity.setLink_type(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setLink_remark(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setLink_file_uuid(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setLink_url(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setExternal_id(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
        entity.setExternal_type(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setProject_id(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
        entity.setCreated_by(cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20));
        entity.setUpdated_by(cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21));
        entity.setCreate_at(cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22));
        entity.setUpdate_at(cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23));
        entity.setDelete_at(cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24));
        entity.setClient_create_at(cursor.isNull(offset + 25) ? null : cursor.getLong(offset + 25));
        entity.setClient_update_at(cursor.isNull(offset + 26) ? null : cursor.getLong(offset + 26));
        entity.setClient_delete_at(cursor.isNull(offset + 27) ? null : cursor.getLong(offset + 27));
        // Read without an isNull check because UPLOAD_FLAG is NOT NULL.
        entity.setUpload_flag(cursor.getInt(offset + 28));
     }
    
    /**
     * Returns the entity's own uuid and leaves the SQLite rowId unused. The key is the
     * caller-supplied text uuid, so an insert gives nothing new to copy back into the entity.
     */
    @Override
    protected final String updateKeyAfterInsert(DocumentMark entity, long rowId) {
        return entity.getUuid();
    }
    
    /**
     * Returns null for a null entity, and otherwise the uuid, which may itself be null.
     */
    @Override
    public String getKey(DocumentMark entity) {
        if(entity != null) {
            return entity.getUuid();
        } else {
            return null;
        }
    }

    /**
     * Returns true only when the uuid has been set, and dereferences the entity without a null
     * check, so the caller must pass an entity.
     */
    @Override
    public boolean hasKey(DocumentMark entity) {
        return entity.getUuid() != null;
    }

    /**
     * Returning true tells the base class that rows of this table can be updated in place and
     * refreshed from the cursor.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
