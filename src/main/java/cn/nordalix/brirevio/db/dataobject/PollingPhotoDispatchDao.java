/*
 * Maps PollingPhotoDispatch entities to the POLLING_PHOTO_DISPATCH SQLite table through greenDAO's
 * AbstractDao, keyed by the md5 text column rather than by a row id. createTable and dropTable
 * manage the schema. The two bindValues overloads write an entity's fields into a prepared
 * statement, and readKey and the readEntity overloads rebuild entities from cursor columns. All of
 * them use one fixed column order: md5, task_id, use, category_key, categorty_path_and_key,
 * issueUuid, create_at. That order is shared by Properties, the CREATE TABLE text, the bind
 * indexes and the cursor offsets, so a column change must be made in every one of them together.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.polling.PollingPhotoDispatch;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "POLLING_PHOTO_DISPATCH".
 */
public class PollingPhotoDispatchDao extends AbstractDao<PollingPhotoDispatch, String> {

    public static final String TABLENAME = "POLLING_PHOTO_DISPATCH";

    /**
     * Properties of entity PollingPhotoDispatch.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals are 0-based column positions that match the cursor offsets used in readEntity;
         * the true flag marks md5 as the primary key, so key lookups compare against this text
         * column.
         */
        public final static Property Md5 = new Property(0, String.class, "md5", true, "MD5");
        public final static Property Task_id = new Property(1, Long.class, "task_id", false, "TASK_ID");
        public final static Property Use = new Property(2, Boolean.class, "use", false, "USE");
        public final static Property Category_key = new Property(3, String.class, "category_key", false, "CATEGORY_KEY");
        public final static Property Categorty_path_and_key = new Property(4, String.class, "categorty_path_and_key", false, "CATEGORTY_PATH_AND_KEY");
        public final static Property IssueUuid = new Property(5, String.class, "issueUuid", false, "ISSUE_UUID");
        public final static Property Create_at = new Property(6, Long.class, "create_at", false, "CREATE_AT");
    }


    public PollingPhotoDispatchDao(DaoConfig config) {
        super(config);
    }

    public PollingPhotoDispatchDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false the CREATE fails when the table already exists; with true it does
        // nothing in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"POLLING_PHOTO_DISPATCH\" (" + //
                "\"MD5\" TEXT PRIMARY KEY NOT NULL ," + // 0: md5
                "\"TASK_ID\" INTEGER," + // 1: task_id
                "\"USE\" INTEGER," + // 2: use
                "\"CATEGORY_KEY\" TEXT," + // 3: category_key
                "\"CATEGORTY_PATH_AND_KEY\" TEXT," + // 4: categorty_path_and_key
                "\"ISSUE_UUID\" TEXT," + // 5: issueUuid
                "\"CREATE_AT\" INTEGER);"); // 6: create_at
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"POLLING_PHOTO_DISPATCH\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PollingPhotoDispatch entity) {
        // Null fields are skipped below, so clearing comes first; without it a value bound for an
        // earlier entity on a reused statement would stay in that slot instead of becoming NULL.
        stmt.clearBindings();
        String md5 = entity.getMd5();
        if (md5 != null) {
            // Bind indexes are 1-based, one above the Property ordinal: md5 has ordinal 0 and
            // binds at 1, and create_at has ordinal 6 and binds at 7.
            stmt.bindString(1, md5);
        }
        Long task_id = entity.getTask_id();
        if (task_id != null) {
            stmt.bindLong(2, task_id);
        }
        Boolean use = entity.getUse();
        if (use != null) {
            // The Boolean is stored in an INTEGER column, true as 1 and false as 0; readEntity
            // turns any nonzero value back into true, and null leaves the column NULL.
            stmt.bindLong(3, use ? 1L: 0L);
        }
        String category_key = entity.getCategory_key();
        if (category_key != null) {
            stmt.bindString(4, category_key);
        }
        String categorty_path_and_key = entity.getCategorty_path_and_key();
        if (categorty_path_and_key != null) {
            stmt.bindString(5, categorty_path_and_key);
        }
        String issueUuid = entity.getIssueUuid();
        if (issueUuid != null) {
            stmt.bindString(6, issueUuid);
        }
        Long create_at = entity.getCreate_at();
        if (create_at != null) {
            stmt.bindLong(7, create_at);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PollingPhotoDispatch entity) {
        // Binds exactly as the DatabaseStatement overload does, but for Android's SQLiteStatement;
        // both overloads must keep identical indexes.
        stmt.clearBindings();
        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(1, md5);
        }
        Long task_id = entity.getTask_id();
        if (task_id != null) {
            stmt.bindLong(2, task_id);
        }
        Boolean use = entity.getUse();
        if (use != null) {
            stmt.bindLong(3, use ? 1L: 0L);
        }
        String category_key = entity.getCategory_key();
        if (category_key != null) {
            stmt.bindString(4, category_key);
        }
        String categorty_path_and_key = entity.getCategorty_path_and_key();
        if (categorty_path_and_key != null) {
            stmt.bindString(5, categorty_path_and_key);
        }
        String issueUuid = entity.getIssueUuid();
        if (issueUuid != null) {
            stmt.bindString(6, issueUuid);
        }
        Long create_at = entity.getCreate_at();
        if (create_at != null) {
            stmt.bindLong(7, create_at);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // No null check is needed because MD5 is declared PRIMARY KEY NOT NULL; offset is the
        // cursor position of this entity's first column.
        return cursor.getString(offset + 0);
    }    

    @Override
    public PollingPhotoDispatch readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal and checked with isNull first, so absent
        // values come back as null rather than as 0 or false; with offset 2, for example, use is
        // read from cursor column 4.
        PollingPhotoDispatch entity = new PollingPhotoDispatch( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // md5
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // task_id
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // use
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // category_key
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // categorty_path_and_key
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // issueUuid
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // create_at
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PollingPhotoDispatch entity, int offset) {
        // Overwrites every field of an existing instance in place, including the key, using the
        // same column layout as the constructor path.
        entity.setMd5(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTask_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setUse(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setCategory_key(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCategorty_path_and_key(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIssueUuid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCreate_at(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
     }

    @Override
    protected final String updateKeyAfterInsert(PollingPhotoDispatch entity, long rowId) {
        // The row id SQLite assigns is ignored because the key is the md5 the entity already
        // carries, so an insert never changes the entity's key.
        return entity.getMd5();
    }

    @Override
    public String getKey(PollingPhotoDispatch entity) {
        // A null entity yields a null key here, whereas hasKey dereferences its argument and so
        // needs a non-null entity.
        if(entity != null) {
            return entity.getMd5();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PollingPhotoDispatch entity) {
        return entity.getMd5() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true reports that existing instances may be refilled in place, which the
        // in-place readEntity overload provides.
        return true;
    }

}
