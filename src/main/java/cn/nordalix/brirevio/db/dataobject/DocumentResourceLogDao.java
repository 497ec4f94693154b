/*
 * Maps DocumentResourceLog entities to rows of the DOCUMENT_RESOURCE_LOG SQLite table for
 * greenDAO. The table is keyed by the file_uuid string, which the caller supplies rather than the
 * database generating it. greenDAO's AbstractDao calls createTable and dropTable during schema
 * setup and bindValues when writing an entity through a prepared statement. It calls readKey and
 * readEntity when turning cursor rows back into objects. Each Property's ordinal, the column order
 * in the CREATE statement, the 1-based bind indexes and the offset+n cursor reads all describe the
 * same column order, so they must change together.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.document.DocumentResourceLog;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * <p>
 * DAO for table "DOCUMENT_RESOURCE_LOG".
*/
public class DocumentResourceLogDao extends AbstractDao<DocumentResourceLog, String> {

    public static final String TABLENAME = "DOCUMENT_RESOURCE_LOG";

    /**
     * Properties of entity DocumentResourceLog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag marks the primary key. Ordinals 0 to 4 are the cursor
         * offsets used in readEntity, and each ordinal plus one is its bind index.
         */
        public final static Property File_uuid = new Property(0, String.class, "file_uuid", true, "FILE_UUID");
        public final static Property Version_hash = new Property(1, String.class, "version_hash", false, "VERSION_HASH");
        public final static Property Local_path = new Property(2, String.class, "local_path", false, "LOCAL_PATH");
        public final static Property Origin_path = new Property(3, String.class, "origin_path", false, "ORIGIN_PATH");
        /**
         * Stored in an INTEGER column holding 1 or 0, since SQLite has no boolean type.
         */
        public final static Property Is_need_update = new Property(4, boolean.class, "is_need_update", false, "IS_NEED_UPDATE");
    };


    public DocumentResourceLogDao(DaoConfig config) {
        super(config);
    }
    
    public DocumentResourceLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so running it
        // against an existing schema does nothing instead of raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // FILE_UUID is NOT NULL, so inserting an entity whose file_uuid is null, and is therefore
        // left unbound, fails that constraint. IS_NEED_UPDATE can be NOT NULL because the entity
        // holds a primitive boolean that is always bound.
        db.execSQL("CREATE TABLE " + constraint + "\"DOCUMENT_RESOURCE_LOG\" (" +
                "\"FILE_UUID\" TEXT PRIMARY KEY NOT NULL ," + // 0: file_uuid
                "\"VERSION_HASH\" TEXT," + // 1: version_hash
                "\"LOCAL_PATH\" TEXT," + // 2: local_path
                "\"ORIGIN_PATH\" TEXT," + // 3: origin_path
                "\"IS_NEED_UPDATE\" INTEGER NOT NULL );"); // 4: is_need_update
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOCUMENT_RESOURCE_LOG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DocumentResourceLog entity) {
        // A null field is skipped rather than bound, so without clearing first, a reused statement
        // would keep the previous entity's value in that parameter instead of NULL.
        stmt.clearBindings();
 
        String file_uuid = entity.getFile_uuid();
        if (file_uuid != null) {
            stmt.bindString(1, file_uuid);
        }
 
        String version_hash = entity.getVersion_hash();
        if (version_hash != null) {
            stmt.bindString(2, version_hash);
        }
 
        String local_path = entity.getLocal_path();
        if (local_path != null) {
            stmt.bindString(3, local_path);
        }
 
        String origin_path = entity.getOrigin_path();
        if (origin_path != null) {
            stmt.bindString(4, origin_path);
        }
        // Always bound, as 1L for true and 0L for false, because a primitive boolean has no null
        // case.
        stmt.bindLong(5, entity.getIs_need_update() ? 1L: 0L);
    }

    /**
     * Binds exactly as the DatabaseStatement variant above, but for a raw Android SQLiteStatement;
     * the two must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DocumentResourceLog entity) {
        stmt.clearBindings();
 
        String file_uuid = entity.getFile_uuid();
        if (file_uuid != null) {
            stmt.bindString(1, file_uuid);
        }
 
        String version_hash = entity.getVersion_hash();
        if (version_hash != null) {
            stmt.bindString(2, version_hash);
        }
 
        String local_path = entity.getLocal_path();
        if (local_path != null) {
            stmt.bindString(3, local_path);
        }
 
        String origin_path = entity.getOrigin_path();
        if (origin_path != null) {
            stmt.bindString(4, origin_path);
        }
        stmt.bindLong(5, entity.getIs_need_update() ? 1L: 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the string key from the first column of this entity's slice of the row. The offset
        // lets that slice start partway along the cursor's columns.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DocumentResourceLog readEntity(Cursor cursor, int offset) {
        // Any non-zero stored value reads back as true, so a row holding 1 gives is_need_update
        // true and 0 gives false.
        DocumentResourceLog entity = new DocumentResourceLog(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // file_uuid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // version_hash
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // local_path
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // origin_path
            cursor.getShort(offset + 4) != 0 // is_need_update
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DocumentResourceLog entity, int offset) {
        // Refills an existing entity in place, using the same offsets and null checks as the
        // constructor path.
        entity.setFile_uuid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setVersion_hash(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLocal_path(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOrigin_path(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIs_need_update(cursor.getShort(offset + 4) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(DocumentResourceLog entity, long rowId) {
        // The SQLite rowid is ignored because the key is the caller-set file_uuid, which is
        // returned unchanged.
        return entity.getFile_uuid();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(DocumentResourceLog entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getFile_uuid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(DocumentResourceLog entity) {
        // Unlike getKey, this calls a method on entity directly, so a null argument throws
        // NullPointerException.
        return entity.getFile_uuid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao that entities of this type may be updated after insertion.
        return true;
    }
    
}
