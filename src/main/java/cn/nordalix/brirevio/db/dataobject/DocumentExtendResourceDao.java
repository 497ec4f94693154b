/*
 * Maps DocumentExtendResource entities to rows of a four-column SQLite table keyed by a text UUID,
 * for greenDAO's AbstractDao. createTable and dropTable manage the schema. The bindValues methods
 * write entity fields into statement parameters in column order, and readKey and readEntity read
 * them back from a cursor starting at a given column offset. The Properties ordinals, the CREATE
 * TABLE column order, the bind indexes and the cursor offsets must stay aligned. The key is the
 * entity's own UUID, not a SQLite row id.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.document.DocumentExtendResource;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DOCUMENT_EXTEND_RESOURCE".
 */
public class DocumentExtendResourceDao extends AbstractDao<DocumentExtendResource, String> {

    public static final String TABLENAME = "DOCUMENT_EXTEND_RESOURCE";

    /**
     * Properties of entity DocumentExtendResource.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks this as the primary key; ordinal 0 matches cursor offset+0 and bind
         * index 1.
         */
        public final static Property File_uuid = new Property(0, String.class, "file_uuid", true, "FILE_UUID");
        public final static Property Extend_resource_status = new Property(1, int.class, "extend_resource_status", false, "EXTEND_RESOURCE_STATUS");
        public final static Property Update_at = new Property(2, long.class, "update_at", false, "UPDATE_AT");
        public final static Property Delete_at = new Property(3, long.class, "delete_at", false, "DELETE_AT");
    }


    public DocumentExtendResourceDao(DaoConfig config) {
        super(config);
    }

    public DocumentExtendResourceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running the statement against an existing table does nothing
        // instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DOCUMENT_EXTEND_RESOURCE\" (" + //
                "\"FILE_UUID\" TEXT PRIMARY KEY NOT NULL ," + // 0: file_uuid
                "\"EXTEND_RESOURCE_STATUS\" INTEGER NOT NULL ," + // 1: extend_resource_status
                "\"UPDATE_AT\" INTEGER NOT NULL ," + // 2: update_at
                "\"DELETE_AT\" INTEGER NOT NULL);"); // 3: delete_at
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOCUMENT_EXTEND_RESOURCE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DocumentExtendResource entity) {
        // Clearing first keeps a reused statement from carrying the previous entity's values; a
        // null file_uuid leaves parameter 1 unbound, which SQLite treats as NULL and the NOT NULL
        // key column rejects.
        stmt.clearBindings();
        String file_uuid = entity.getFile_uuid();
        if (file_uuid != null) {
            stmt.bindString(1, file_uuid);
        }
        // SQLite parameters are numbered from 1, so the column with ordinal n binds at index n+1.
        stmt.bindLong(2, entity.getExtend_resource_status());
        stmt.bindLong(3, entity.getUpdate_at());
        stmt.bindLong(4, entity.getDelete_at());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DocumentExtendResource entity) {
        // Same binding as the DatabaseStatement variant but for the platform SQLiteStatement; both
        // must change together.
        stmt.clearBindings();
        String file_uuid = entity.getFile_uuid();
        if (file_uuid != null) {
            stmt.bindString(1, file_uuid);
        }
        stmt.bindLong(2, entity.getExtend_resource_status());
        stmt.bindLong(3, entity.getUpdate_at());
        stmt.bindLong(4, entity.getDelete_at());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The offset lets this table's columns start after other columns, as in a joined query.
        return cursor.getString(offset + 0);
    }    

    @Override
    public DocumentExtendResource readEntity(Cursor cursor, int offset) {
        // Only the key is null-checked; the numeric columns are declared NOT NULL in the schema.
        DocumentExtendResource entity = new DocumentExtendResource( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // file_uuid
            cursor.getInt(offset + 1), // extend_resource_status
            cursor.getLong(offset + 2), // update_at
            cursor.getLong(offset + 3) // delete_at
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DocumentExtendResource entity, int offset) {
        // Refills an existing entity in place, using the same column order as the
        // constructor-based readEntity.
        entity.setFile_uuid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setExtend_resource_status(cursor.getInt(offset + 1));
        entity.setUpdate_at(cursor.getLong(offset + 2));
        entity.setDelete_at(cursor.getLong(offset + 3));
     }

    @Override
    protected final String updateKeyAfterInsert(DocumentExtendResource entity, long rowId) {
        // rowId is ignored because the key is the caller-supplied UUID, not a generated row id.
        return entity.getFile_uuid();
    }

    @Override
    public String getKey(DocumentExtendResource entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getFile_uuid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DocumentExtendResource entity) {
        return entity.getFile_uuid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run UPDATE statements for these entities, e.g. through
        // update().
        return true;
    }

}
