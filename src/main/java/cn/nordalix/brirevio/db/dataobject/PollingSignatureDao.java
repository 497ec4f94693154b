/*
 * Persists PollingSignature entities in the POLLING_SIGNATURE table through greenDAO's
 * AbstractDao, using a nullable Long id mapped to SQLite's "_id" INTEGER PRIMARY KEY. An insert
 * begins in one of the bindValues overloads, which write the eleven fields in column order. A null
 * id is left unbound so that SQLite picks the row id, and updateKeyAfterInsert then copies that id
 * back into the entity. Reading runs the other way through readKey and the two readEntity
 * overloads, which take the columns at the same positions. Only id, md5 and url may be null; the
 * other eight fields are primitives stored in NOT NULL columns.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.polling.PollingSignature;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "POLLING_SIGNATURE".
 */
public class PollingSignatureDao extends AbstractDao<PollingSignature, Long> {

    public static final String TABLENAME = "POLLING_SIGNATURE";

    /**
     * Properties of entity PollingSignature.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The Long wrapper lets a new entity carry no id until it is inserted.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * A primitive type here and in the other NOT NULL columns means the entity always holds a
         * value, so bindValues binds these fields unconditionally and readEntity reads them
         * without a null check.
         */
        public final static Property Task_group_id = new Property(1, long.class, "task_group_id", false, "TASK_GROUP_ID");
        public final static Property Task_id = new Property(2, long.class, "task_id", false, "TASK_ID");
        public final static Property Md5 = new Property(3, String.class, "md5", false, "MD5");
        public final static Property Url = new Property(4, String.class, "url", false, "URL");
        public final static Property Signer = new Property(5, long.class, "signer", false, "SIGNER");
        public final static Property Client_create_at = new Property(6, long.class, "client_create_at", false, "CLIENT_CREATE_AT");
        public final static Property Create_at = new Property(7, long.class, "create_at", false, "CREATE_AT");
        public final static Property Update_at = new Property(8, long.class, "update_at", false, "UPDATE_AT");
        public final static Property Delete_at = new Property(9, long.class, "delete_at", false, "DELETE_AT");
        public final static Property Upload_flag = new Property(10, int.class, "upload_flag", false, "UPLOAD_FLAG");
    }


    public PollingSignatureDao(DaoConfig config) {
        super(config);
    }

    public PollingSignatureDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring "_id" as INTEGER PRIMARY KEY makes it SQLite's row id, which is why the row id
        // returned by an insert can be stored back as the key.
        db.execSQL("CREATE TABLE " + constraint + "\"POLLING_SIGNATURE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TASK_GROUP_ID\" INTEGER NOT NULL ," + // 1: task_group_id
                "\"TASK_ID\" INTEGER NOT NULL ," + // 2: task_id
                "\"MD5\" TEXT," + // 3: md5
                "\"URL\" TEXT," + // 4: url
                "\"SIGNER\" INTEGER NOT NULL ," + // 5: signer
                "\"CLIENT_CREATE_AT\" INTEGER NOT NULL ," + // 6: client_create_at
                "\"CREATE_AT\" INTEGER NOT NULL ," + // 7: create_at
                "\"UPDATE_AT\" INTEGER NOT NULL ," + // 8: update_at
                "\"DELETE_AT\" INTEGER NOT NULL ," + // 9: delete_at
                "\"UPLOAD_FLAG\" INTEGER NOT NULL);"); // 10: upload_flag
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"POLLING_SIGNATURE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PollingSignature entity) {
        // Clearing matters for the nullable slots: if an earlier entity bound md5 at index 4 and
        // this one has a null md5, the slot would otherwise keep the old text.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // Leaving index 1 unbound inserts NULL into "_id", and SQLite then assigns the next
            // row id; an explicit id is stored as given, and a duplicate id fails the insert on
            // the primary key.
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTask_group_id());
        stmt.bindLong(3, entity.getTask_id());
        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(4, md5);
        }
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }
        stmt.bindLong(6, entity.getSigner());
        stmt.bindLong(7, entity.getClient_create_at());
        stmt.bindLong(8, entity.getCreate_at());
        stmt.bindLong(9, entity.getUpdate_at());
        stmt.bindLong(10, entity.getDelete_at());
        // The int upload_flag is widened to long for binding; readEntity reads it back with
        // getInt.
        stmt.bindLong(11, entity.getUpload_flag());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PollingSignature entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement; indexes 1 to 11
        // must stay in step with it and with createTable.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTask_group_id());
        stmt.bindLong(3, entity.getTask_id());
        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(4, md5);
        }
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }
        stmt.bindLong(6, entity.getSigner());
        stmt.bindLong(7, entity.getClient_create_at());
        stmt.bindLong(8, entity.getCreate_at());
        stmt.bindLong(9, entity.getUpdate_at());
        stmt.bindLong(10, entity.getDelete_at());
        stmt.bindLong(11, entity.getUpload_flag());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is null-checked because id is nullable on the entity, even though a stored row
        // always has a row id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PollingSignature readEntity(Cursor cursor, int offset) {
        // Field n is read from cursor column offset + n; with offset 0, for example, md5 comes
        // from column 3 and upload_flag from column 10. Only the three nullable fields get an
        // isNull check.
        PollingSignature entity = new PollingSignature( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // task_group_id
            cursor.getLong(offset + 2), // task_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // md5
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // url
            cursor.getLong(offset + 5), // signer
            cursor.getLong(offset + 6), // client_create_at
            cursor.getLong(offset + 7), // create_at
            cursor.getLong(offset + 8), // update_at
            cursor.getLong(offset + 9), // delete_at
            cursor.getInt(offset + 10) // upload_flag
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PollingSignature entity, int offset) {
        // Refills an existing instance from the same layout, replacing every field including id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTask_group_id(cursor.getLong(offset + 1));
        entity.setTask_id(cursor.getLong(offset + 2));
        entity.setMd5(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSigner(cursor.getLong(offset + 5));
        entity.setClient_create_at(cursor.getLong(offset + 6));
        entity.setCreate_at(cursor.getLong(offset + 7));
        entity.setUpdate_at(cursor.getLong(offset + 8));
        entity.setDelete_at(cursor.getLong(offset + 9));
        entity.setUpload_flag(cursor.getInt(offset + 10));
     }

    @Override
    protected final Long updateKeyAfterInsert(PollingSignature entity, long rowId) {
        // For example, an entity with a null id inserted as the table's first row gets rowId 1,
        // and setId(1) gives it the key that later updates and deletes use.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PollingSignature entity) {
        // A null entity yields a null key, whereas hasKey dereferences its argument and so needs a
        // non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PollingSignature entity) {
        // Returns false only for an entity whose id is still null, that is, one that has not yet
        // been inserted or given an id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true reports that existing instances may be refilled in place through the
        // in-place readEntity overload.
        return true;
    }

}
