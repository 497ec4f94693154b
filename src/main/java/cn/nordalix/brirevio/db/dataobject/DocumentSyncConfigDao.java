/*
 * Maps DocumentSyncConfig entities, each a file_uuid string key and an optional integer
 * sync_setting, to the DOCUMENT_SYNC_CONFIG table for greenDAO. AbstractDao drives the flow.
 * bindValues writes an entity into a prepared statement at indexes 1 and 2, and readEntity
 * rebuilds one from the cursor columns at offset and offset+1. The key is the caller's file_uuid,
 * never a database-generated id.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.document.DocumentSyncConfig;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * <p>
 * DAO for table "DOCUMENT_SYNC_CONFIG".
*/
public class DocumentSyncConfigDao extends AbstractDao<DocumentSyncConfig, String> {

    public static final String TABLENAME = "DOCUMENT_SYNC_CONFIG";

    /**
     * Properties of entity DocumentSyncConfig.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property File_uuid = new Property(0, String.class, "file_uuid", true, "FILE_UUID");
        /**
         * A nullable Integer, so a missing setting is stored as NULL rather than 0.
         */
        public final static Property Sync_setting = new Property(1, Integer.class, "sync_setting", false, "SYNC_SETTING");
    };


    public DocumentSyncConfigDao(DaoConfig config) {
        super(config);
    }
    
    public DocumentSyncConfigDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating an already existing table is not an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // FILE_UUID is NOT NULL, so inserting an entity whose file_uuid is null, and is therefore
        // left unbound, fails that constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"DOCUMENT_SYNC_CONFIG\" (" +
                "\"FILE_UUID\" TEXT PRIMARY KEY NOT NULL ," + // 0: file_uuid
                "\"SYNC_SETTING\" INTEGER);"); // 1: sync_setting
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOCUMENT_SYNC_CONFIG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DocumentSyncConfig entity) {
        // Cleared first because null fields are skipped, and a reused statement would otherwise
        // keep the previous entity's values.
        stmt.clearBindings();
 
        String file_uuid = entity.getFile_uuid();
        if (file_uuid != null) {
            stmt.bindString(1, file_uuid);
        }
 
        // The Integer is widened to long for bindLong. A null setting leaves parameter 2 NULL.
        Integer sync_setting = entity.getSync_setting();
        if (sync_setting != null) {
            stmt.bindLong(2, sync_setting);
        }
    }

    /**
     * Mirrors the DatabaseStatement variant above for a raw SQLiteStatement; keep both in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DocumentSyncConfig entity) {
        stmt.clearBindings();
 
        String file_uuid = entity.getFile_uuid();
        if (file_uuid != null) {
            stmt.bindString(1, file_uuid);
        }
 
        Integer sync_setting = entity.getSync_setting();
        if (sync_setting != null) {
            stmt.bindLong(2, sync_setting);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DocumentSyncConfig readEntity(Cursor cursor, int offset) {
        // isNull is checked before getInt, so a NULL setting becomes a null Integer instead of a
        // primitive number.
        DocumentSyncConfig entity = new DocumentSyncConfig(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // file_uuid
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1) // sync_setting
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DocumentSyncConfig entity, int offset) {
        // Refills an existing entity in place with the same offsets and null checks as the
        // constructor path.
        entity.setFile_uuid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSync_setting(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(DocumentSyncConfig entity, long rowId) {
        // The SQLite rowid is ignored; the key stays the caller's file_uuid.
        return entity.getFile_uuid();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(DocumentSyncConfig entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getFile_uuid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(DocumentSyncConfig entity) {
        // Throws NullPointerException if entity itself is null.
        return entity.getFile_uuid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
