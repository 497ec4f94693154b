/*
 * Maps FileResource entities, four text fields keyed by an MD5 string, to the FILE_RESOURCE table.
 * The base AbstractDao calls bindValues to fill insert and update statements, and calls readEntity
 * to rebuild objects from cursors. Column position ties these together: Properties ordinal n is
 * cursor offset n and bind index n + 1. Md5 is the primary key, and the other three columns accept
 * NULL.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.common.FileResource;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FILE_RESOURCE".
 */
public class FileResourceDao extends AbstractDao<FileResource, String> {

    public static final String TABLENAME = "FILE_RESOURCE";

    /**
     * Properties of entity FileResource.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key column, which readKey reads at offset + 0.
         */
        public final static Property Md5 = new Property(0, String.class, "md5", true, "MD5");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property Path = new Property(2, String.class, "path", false, "PATH");
        /**
         * Origin_path is ordinal 3, bound at index 4 and read from offset + 3. A new column must
         * take the next ordinal, here 4, in every method.
         */
        public final static Property Origin_path = new Property(3, String.class, "origin_path", false, "ORIGIN_PATH");
    }


    public FileResourceDao(DaoConfig config) {
        super(config);
    }

    public FileResourceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only MD5 is declared NOT NULL. URL, PATH and ORIGIN_PATH may hold NULL, which readEntity
        // turns back into null fields.
        db.execSQL("CREATE TABLE " + constraint + "\"FILE_RESOURCE\" (" + //
                "\"MD5\" TEXT PRIMARY KEY NOT NULL ," + // 0: md5
                "\"URL\" TEXT," + // 1: url
                "\"PATH\" TEXT," + // 2: path
                "\"ORIGIN_PATH\" TEXT);"); // 3: origin_path
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FILE_RESOURCE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FileResource entity) {
        // Clearing first matters because the base class reuses statements. A null field is simply
        // not bound, so its parameter stays NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(1, md5);
        }
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(3, path);
        }
        String origin_path = entity.getOrigin_path();
        if (origin_path != null) {
            stmt.bindString(4, origin_path);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload. The two must be changed together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FileResource entity) {
        stmt.clearBindings();
        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(1, md5);
        }
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(3, path);
        }
        String origin_path = entity.getOrigin_path();
        if (origin_path != null) {
            stmt.bindString(4, origin_path);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the md5 key alone at the given offset, without building an entity.
        return cursor.getString(offset + 0);
    }    

    @Override
    public FileResource readEntity(Cursor cursor, int offset) {
        // Builds the entity from four consecutive columns starting at offset. With offset 0, md5
        // is column 0 and origin_path is column 3.
        FileResource entity = new FileResource( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // md5
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // url
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // path
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // origin_path
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FileResource entity, int offset) {
        entity.setMd5(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOrigin_path(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }

    @Override
    protected final String updateKeyAfterInsert(FileResource entity, long rowId) {
        // The key is the md5 string, so the generated rowid is ignored.
        return entity.getMd5();
    }

    @Override
    public String getKey(FileResource entity) {
        if(entity != null) {
            return entity.getMd5();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FileResource entity) {
        // True once md5 is non-null. The entity argument is dereferenced without a check.
        return entity.getMd5() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
