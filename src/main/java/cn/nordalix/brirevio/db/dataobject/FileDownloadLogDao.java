/*
 * Maps FileDownloadLog entities to rows of the FILE_DOWNLOAD_LOG table for greenDAO and back. The
 * base AbstractDao calls bindValues to fill insert and update statements, and calls readEntity to
 * build objects from query cursors. The Properties ordinals, the column order in createTable, the
 * bind indices and the cursor offsets all describe the same 13-column layout. A change to one of
 * them must be made in all of them. Rows are identified by the text MD5 column, not by the SQLite
 * rowid.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.common.FileDownloadLog;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FILE_DOWNLOAD_LOG".
 */
public class FileDownloadLogDao extends AbstractDao<FileDownloadLog, String> {

    /**
     * createTable and dropTable hard-code this same quoted name instead of reading the constant,
     * so renaming the table means editing all three places.
     */
    public static final String TABLENAME = "FILE_DOWNLOAD_LOG";

    /**
     * Properties of entity FileDownloadLog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Md5 is the only property flagged as primary key (the fourth argument). Its ordinal 0 is
         * both the cursor offset added to the caller's offset and, plus one, the statement bind
         * index.
         */
        public final static Property Md5 = new Property(0, String.class, "md5", true, "MD5");
        public final static Property Dir = new Property(1, String.class, "dir", false, "DIR");
        public final static Property Url1 = new Property(2, String.class, "url1", false, "URL1");
        public final static Property Url2 = new Property(3, String.class, "url2", false, "URL2");
        public final static Property Url3 = new Property(4, String.class, "url3", false, "URL3");
        public final static Property Target1 = new Property(5, String.class, "target1", false, "TARGET1");
        public final static Property Target2 = new Property(6, String.class, "target2", false, "TARGET2");
        public final static Property Module_name = new Property(7, String.class, "module_name", false, "MODULE_NAME");
        public final static Property Module_app_name = new Property(8, String.class, "module_app_name", false, "MODULE_APP_NAME");
        /**
         * Resource_type and Resource_biz_type use primitive int to match their NOT NULL columns.
         * Extension below uses Integer because its column accepts NULL.
         */
        public final static Property Resource_type = new Property(9, int.class, "resource_type", false, "RESOURCE_TYPE");
        public final static Property Resource_biz_type = new Property(10, int.class, "resource_biz_type", false, "RESOURCE_BIZ_TYPE");
        public final static Property Extension = new Property(11, Integer.class, "extension", false, "EXTENSION");
        /**
         * Msg is the last column, ordinal 12, so it is bound at index 13 and read from offset +
         * 12.
         */
        public final static Property Msg = new Property(12, String.class, "msg", false, "MSG");
    }


    public FileDownloadLogDao(DaoConfig config) {
        super(config);
    }

    public FileDownloadLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins "CREATE TABLE IF NOT EXISTS
        // \"FILE_DOWNLOAD_LOG\"", so calling it on a database that already has the table does not
        // fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must stay in step with the Properties ordinals, because readEntity
        // reads by position and not by column name.
        db.execSQL("CREATE TABLE " + constraint + "\"FILE_DOWNLOAD_LOG\" (" + //
                "\"MD5\" TEXT PRIMARY KEY NOT NULL ," + // 0: md5
                "\"DIR\" TEXT," + // 1: dir
                "\"URL1\" TEXT," + // 2: url1
                "\"URL2\" TEXT," + // 3: url2
                "\"URL3\" TEXT," + // 4: url3
                "\"TARGET1\" TEXT," + // 5: target1
                "\"TARGET2\" TEXT," + // 6: target2
                "\"MODULE_NAME\" TEXT," + // 7: module_name
                "\"MODULE_APP_NAME\" TEXT," + // 8: module_app_name
                "\"RESOURCE_TYPE\" INTEGER NOT NULL ," + // 9: resource_type
                "\"RESOURCE_BIZ_TYPE\" INTEGER NOT NULL ," + // 10: resource_biz_type
                "\"EXTENSION\" INTEGER," + // 11: extension
                "\"MSG\" TEXT);"); // 12: msg
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes execSQL throw an
        // SQLException. With true, the call does nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FILE_DOWNLOAD_LOG\"";
        db.execSQL(sql);
    }

    /**
     * Fills the 13 parameters of an insert or update statement in column order, from index 1 for
     * md5 to index 13 for msg. The SQLiteStatement overload below must stay line-for-line
     * identical, or the two statement paths would write different rows.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, FileDownloadLog entity) {
        // The base class reuses prepared statements. A parameter that is skipped below would
        // otherwise keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
        String md5 = entity.getMd5();
        // A null md5 leaves parameter 1 NULL, and SQLite then rejects the row because the MD5
        // column is PRIMARY KEY NOT NULL.
        if (md5 != null) {
            stmt.bindString(1, md5);
        }
        String dir = entity.getDir();
        if (dir != null) {
            stmt.bindString(2, dir);
        }
        String url1 = entity.getUrl1();
        if (url1 != null) {
            stmt.bindString(3, url1);
        }
        String url2 = entity.getUrl2();
        if (url2 != null) {
            stmt.bindString(4, url2);
        }
        String url3 = entity.getUrl3();
        if (url3 != null) {
            stmt.bindString(5, url3);
        }
        String target1 = entity.getTarget1();
        if (target1 != null) {
            stmt.bindString(6, target1);
        }
        String target2 = entity.getTarget2();
        if (target2 != null) {
            stmt.bindString(7, target2);
        }
        String module_name = entity.getModule_name();
        if (module_name != null) {
            stmt.bindString(8, module_name);
        }
        String module_app_name = entity.getModule_app_name();
        if (module_app_name != null) {
            stmt.bindString(9, module_app_name);
        }
        // Bound unconditionally, because the int getters cannot return null and their columns are
        // NOT NULL.
        stmt.bindLong(10, entity.getResource_type());
        stmt.bindLong(11, entity.getResource_biz_type());
        Integer extension = entity.getExtension();
        // The Integer is auto-unboxed to a long for bindLong only after the null check, so a null
        // extension stores NULL instead of throwing.
        if (extension != null) {
            stmt.bindLong(12, extension);
        }
        String msg = entity.getMsg();
        if (msg != null) {
            stmt.bindString(13, msg);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for callers that use the Android
     * SQLiteStatement directly.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FileDownloadLog entity) {
        stmt.clearBindings();
        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(1, md5);
        }
        String dir = entity.getDir();
        if (dir != null) {
            stmt.bindString(2, dir);
        }
        String url1 = entity.getUrl1();
        if (url1 != null) {
            stmt.bindString(3, url1);
        }
        String url2 = entity.getUrl2();
        if (url2 != null) {
            stmt.bindString(4, url2);
        }
        String url3 = entity.getUrl3();
        if (url3 != null) {
            stmt.bindString(5, url3);
        }
        String target1 = entity.getTarget1();
        if (target1 != null) {
            stmt.bindString(6, target1);
        }
        String target2 = entity.getTarget2();
        if (target2 != null) {
            stmt.bindString(7, target2);
        }
        String module_name = entity.getModule_name();
        if (module_name != null) {
            stmt.bindString(8, module_name);
        }
        String module_app_name = entity.getModule_app_name();
        if (module_app_name != null) {
            stmt.bindString(9, module_app_name);
        }
        stmt.bindLong(10, entity.getResource_type());
        stmt.bindLong(11, entity.getResource_biz_type());
        Integer extension = entity.getExtension();
        if (extension != null) {
            stmt.bindLong(12, extension);
        }
        String msg = entity.getMsg();
        if (msg != null) {
            stmt.bindString(13, msg);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column at the given offset, so the base class can look up a key
        // without building the whole entity.
        return cursor.getString(offset + 0);
    }    

    @Override
    public FileDownloadLog readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow column order. With offset 5, for example, md5 comes
        // from cursor column 5 and msg from column 17. Nullable columns are checked with isNull
        // first, because getInt on a NULL column returns 0 rather than null.
        FileDownloadLog entity = new FileDownloadLog( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // md5
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // dir
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // url1
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // url2
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // url3
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // target1
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // target2
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // module_name
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // module_app_name
            cursor.getInt(offset + 9), // resource_type
            cursor.getInt(offset + 10), // resource_biz_type
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // extension
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // msg
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FileDownloadLog entity, int offset) {
        // The in-place variant overwrites every field, the key included, so an entity refreshed
        // from a cursor takes on whatever row the cursor points at.
        entity.setMd5(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDir(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUrl1(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUrl2(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUrl3(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTarget1(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTarget2(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setModule_name(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setModule_app_name(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // No isNull check is needed here because the column is NOT NULL.
        entity.setResource_type(cursor.getInt(offset + 9));
        entity.setResource_biz_type(cursor.getInt(offset + 10));
        entity.setExtension(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setMsg(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }

    @Override
    protected final String updateKeyAfterInsert(FileDownloadLog entity, long rowId) {
        // The key is the caller-supplied md5, not the generated rowid, so rowId is ignored and the
        // entity's key is unchanged by the insert.
        return entity.getMd5();
    }

    @Override
    public String getKey(FileDownloadLog entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getMd5();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FileDownloadLog entity) {
        // An entity counts as keyed once md5 is set. greenDAO uses this check, for example, to
        // choose between update and insert in save.
        return entity.getMd5() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class refresh existing entity instances through the
        // three-argument readEntity.
        return true;
    }

}
