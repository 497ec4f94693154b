/*
 * Maps FileUploadLog entities to the FILE_UPLOAD_LOG table: eight text columns keyed by an MD5
 * string. The base AbstractDao binds entity fields into prepared statements through bindValues and
 * rebuilds entities from cursors through readEntity. Both methods rely on position alone.
 * Properties ordinal n is cursor offset n and bind index n + 1, in the order given by createTable.
 * Every column except MD5 may be NULL, so each field is null-checked before binding and on
 * reading.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.common.FileUploadLog;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FILE_UPLOAD_LOG".
 */
public class FileUploadLogDao extends AbstractDao<FileUploadLog, String> {

    public static final String TABLENAME = "FILE_UPLOAD_LOG";

    /**
     * Properties of entity FileUploadLog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Md5 is the only property flagged as primary key, and the DAO's key type String matches
         * it.
         */
        public final static Property Md5 = new Property(0, String.class, "md5", true, "MD5");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property Path = new Property(2, String.class, "path", false, "PATH");
        public final static Property Msg = new Property(3, String.class, "msg", false, "MSG");
        public final static Property Module_name = new Property(4, String.class, "module_name", false, "MODULE_NAME");
        public final static Property Target1 = new Property(5, String.class, "target1", false, "TARGET1");
        public final static Property Target2 = new Property(6, String.class, "target2", false, "TARGET2");
        /**
         * Origin_path is the last column, ordinal 7, so it is bound at index 8 and read from
         * offset + 7.
         */
        public final static Property Origin_path = new Property(7, String.class, "origin_path", false, "ORIGIN_PATH");
    }


    public FileUploadLogDao(DaoConfig config) {
        super(config);
    }

    public FileUploadLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must match the Properties ordinals and both bindValues overloads.
        // Reordering columns without updating them would silently load values into the wrong
        // fields.
        db.execSQL("CREATE TABLE " + constraint + "\"FILE_UPLOAD_LOG\" (" + //
                "\"MD5\" TEXT PRIMARY KEY NOT NULL ," + // 0: md5
                "\"URL\" TEXT," + // 1: url
                "\"PATH\" TEXT," + // 2: path
                "\"MSG\" TEXT," + // 3: msg
                "\"MODULE_NAME\" TEXT," + // 4: module_name
                "\"TARGET1\" TEXT," + // 5: target1
                "\"TARGET2\" TEXT," + // 6: target2
                "\"ORIGIN_PATH\" TEXT);"); // 7: origin_path
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FILE_UPLOAD_LOG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FileUploadLog entity) {
        // Clears old bindings first, because statements are reused. Any null field then stays NULL
        // instead of carrying over the previous entity's value.
        stmt.clearBindings();
        String md5 = entity.getMd5();
        // A null md5 leaves parameter 1 unbound, and the NOT NULL primary key makes SQLite reject
        // the row.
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
        // Msg is bound at index 4 here, not at 13 as in the download log, because each table has
        // its own column order.
        String msg = entity.getMsg();
        if (msg != null) {
            stmt.bindString(4, msg);
        }
        String module_name = entity.getModule_name();
        if (module_name != null) {
            stmt.bindString(5, module_name);
        }
        String target1 = entity.getTarget1();
        if (target1 != null) {
            stmt.bindString(6, target1);
        }
        String target2 = entity.getTarget2();
        if (target2 != null) {
            stmt.bindString(7, target2);
        }
        String origin_path = entity.getOrigin_path();
        if (origin_path != null) {
            stmt.bindString(8, origin_path);
        }
    }

    /**
     * Same bindings for an Android SQLiteStatement. Keep it in step with the overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FileUploadLog entity) {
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
        String msg = entity.getMsg();
        if (msg != null) {
            stmt.bindString(4, msg);
        }
        String module_name = entity.getModule_name();
        if (module_name != null) {
            stmt.bindString(5, module_name);
        }
        String target1 = entity.getTarget1();
        if (target1 != null) {
            stmt.bindString(6, target1);
        }
        String target2 = entity.getTarget2();
        if (target2 != null) {
            stmt.bindString(7, target2);
        }
        String origin_path = entity.getOrigin_path();
        if (origin_path != null) {
            stmt.bindString(8, origin_path);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Returns just the md5 key column at the given offset.
        return cursor.getString(offset + 0);
    }    

    @Override
    public FileUploadLog readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow the column order. With offset 3, for example, md5 comes
        // from column 3 and origin_path from column 10.
        FileUploadLog entity = new FileUploadLog( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // md5
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // url
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // path
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // msg
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // module_name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // target1
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // target2
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // origin_path
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FileUploadLog entity, int offset) {
        // Overwrites all eight fields of an existing instance, including its key, from the row at
        // the given offset.
        entity.setMd5(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMsg(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setModule_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTarget1(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTarget2(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setOrigin_path(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }

    @Override
    protected final String updateKeyAfterInsert(FileUploadLog entity, long rowId) {
        // The key is the md5 string set by the caller, so the generated rowid is ignored.
        return entity.getMd5();
    }

    @Override
    public String getKey(FileUploadLog entity) {
        if(entity != null) {
            return entity.getMd5();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FileUploadLog entity) {
        // Reports a key whenever md5 is non-null. A null entity is not handled here.
        return entity.getMd5() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows the base class to refresh existing entity objects in place through the
        // three-argument readEntity.
        return true;
    }

}
