/*
 * Maps PollingZone objects to the thirteen-column POLLING_ZONE table for the greenDAO base class.
 * When built with a session, it also hands that session to each entity it attaches. The primary
 * key is the text column UUID at position 1, while ID at position 0 is an ordinary nullable
 * integer, so key handling reads position 1 and never uses SQLite's row id. bindValues writes the
 * thirteen fields as parameters 1 to 13 in column order, skipping null boxed and String fields.
 * readEntity reads them back from a cursor offset in the same order, and upload_flag and sync_flag
 * are stored as 1 or 0.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.polling.PollingZone;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "POLLING_ZONE".
 */
public class PollingZoneDao extends AbstractDao<PollingZone, String> {

    public static final String TABLENAME = "POLLING_ZONE";

    /**
     * Properties of entity PollingZone.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is flagged false for primary key and maps to "ID", not "_id"; Uuid at ordinal 1 is
         * the key.
         */
        public final static Property Id = new Property(0, Long.class, "id", false, "ID");
        public final static Property Uuid = new Property(1, String.class, "uuid", true, "UUID");
        public final static Property Project_id = new Property(2, Long.class, "project_id", false, "PROJECT_ID");
        public final static Property Task_id = new Property(3, Long.class, "task_id", false, "TASK_ID");
        public final static Property Area_id = new Property(4, Long.class, "area_id", false, "AREA_ID");
        public final static Property Area_path_and_id = new Property(5, String.class, "area_path_and_id", false, "AREA_PATH_AND_ID");
        public final static Property Category_key = new Property(6, String.class, "category_key", false, "CATEGORY_KEY");
        public final static Property Category_path_and_key = new Property(7, String.class, "category_path_and_key", false, "CATEGORY_PATH_AND_KEY");
        public final static Property Client_create_at = new Property(8, Long.class, "client_create_at", false, "CLIENT_CREATE_AT");
        public final static Property Update_at = new Property(9, Long.class, "update_at", false, "UPDATE_AT");
        public final static Property Delete_at = new Property(10, Long.class, "delete_at", false, "DELETE_AT");
        /**
         * The two boolean flags are primitives, so their INTEGER columns are NOT NULL and both are
         * always written.
         */
        public final static Property Upload_flag = new Property(11, boolean.class, "upload_flag", false, "UPLOAD_FLAG");
        public final static Property Sync_flag = new Property(12, boolean.class, "sync_flag", false, "SYNC_FLAG");
    }

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null,
     * and attachEntity passes null to each entity.
     */
    private DaoSession daoSession;


    public PollingZoneDao(DaoConfig config) {
        super(config);
    }

    public PollingZoneDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID has no key or unique constraint, so rows may share an ID or leave it NULL; uniqueness
        // is enforced only on UUID.
        db.execSQL("CREATE TABLE " + constraint + "\"POLLING_ZONE\" (" + //
                "\"ID\" INTEGER," + // 0: id
                "\"UUID\" TEXT PRIMARY KEY NOT NULL ," + // 1: uuid
                "\"PROJECT_ID\" INTEGER," + // 2: project_id
                "\"TASK_ID\" INTEGER," + // 3: task_id
                "\"AREA_ID\" INTEGER," + // 4: area_id
                "\"AREA_PATH_AND_ID\" TEXT," + // 5: area_path_and_id
                "\"CATEGORY_KEY\" TEXT," + // 6: category_key
                "\"CATEGORY_PATH_AND_KEY\" TEXT," + // 7: category_path_and_key
                "\"CLIENT_CREATE_AT\" INTEGER," + // 8: client_create_at
                "\"UPDATE_AT\" INTEGER," + // 9: update_at
                "\"DELETE_AT\" INTEGER," + // 10: delete_at
                "\"UPLOAD_FLAG\" INTEGER NOT NULL ," + // 11: upload_flag
                "\"SYNC_FLAG\" INTEGER NOT NULL);"); // 12: sync_flag
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"POLLING_ZONE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PollingZone entity) {
        // Clearing stops a reused statement from carrying a previous entity's values into fields
        // that are null now.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id is stored as NULL; unlike an INTEGER PRIMARY KEY column, ID is not filled in
        // by SQLite.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String uuid = entity.getUuid();
        // A null uuid stays unbound, and the NOT NULL primary key then makes the insert fail.
        if (uuid != null) {
            stmt.bindString(2, uuid);
        }
        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(3, project_id);
        }
        Long task_id = entity.getTask_id();
        if (task_id != null) {
            stmt.bindLong(4, task_id);
        }
        Long area_id = entity.getArea_id();
        if (area_id != null) {
            stmt.bindLong(5, area_id);
        }
        String area_path_and_id = entity.getArea_path_and_id();
        if (area_path_and_id != null) {
            stmt.bindString(6, area_path_and_id);
        }
        String category_key = entity.getCategory_key();
        if (category_key != null) {
            stmt.bindString(7, category_key);
        }
        String category_path_and_key = entity.getCategory_path_and_key();
        if (category_path_and_key != null) {
            stmt.bindString(8, category_path_and_key);
        }
        Long client_create_at = entity.getClient_create_at();
        if (client_create_at != null) {
            stmt.bindLong(9, client_create_at);
        }
        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(10, update_at);
        }
        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindLong(11, delete_at);
        }
        // Flags are stored as 1 for true and 0 for false.
        stmt.bindLong(12, entity.getUpload_flag() ? 1L: 0L);
        stmt.bindLong(13, entity.getSync_flag() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PollingZone entity) {
        // Same mapping as the DatabaseStatement overload, for Android's own statement type; keep
        // the indexes identical in both.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(2, uuid);
        }
        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(3, project_id);
        }
        Long task_id = entity.getTask_id();
        if (task_id != null) {
            stmt.bindLong(4, task_id);
        }
        Long area_id = entity.getArea_id();
        if (area_id != null) {
            stmt.bindLong(5, area_id);
        }
        String area_path_and_id = entity.getArea_path_and_id();
        if (area_path_and_id != null) {
            stmt.bindString(6, area_path_and_id);
        }
        String category_key = entity.getCategory_key();
        if (category_key != null) {
            stmt.bindString(7, category_key);
        }
        String category_path_and_key = entity.getCategory_path_and_key();
        if (category_path_and_key != null) {
            stmt.bindString(8, category_path_and_key);
        }
        Long client_create_at = entity.getClient_create_at();
        if (client_create_at != null) {
            stmt.bindLong(9, client_create_at);
        }
        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(10, update_at);
        }
        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindLong(11, delete_at);
        }
        stmt.bindLong(12, entity.getUpload_flag() ? 1L: 0L);
        stmt.bindLong(13, entity.getSync_flag() ? 1L: 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is read from position 1 because UUID, not ID, is the primary key: with offset 0
        // the key comes from the second column.
        return cursor.getString(offset + 1);
    }    

    @Override
    public PollingZone readEntity(Cursor cursor, int offset) {
        // Nullable columns are guarded with isNull so they load as null; the two flags are read
        // with getShort, and any nonzero value, such as 2, gives true.
        PollingZone entity = new PollingZone( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uuid
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // project_id
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // task_id
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // area_id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // area_path_and_id
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // category_key
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // category_path_and_key
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // client_create_at
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // update_at
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // delete_at
            cursor.getShort(offset + 11) != 0, // upload_flag
            cursor.getShort(offset + 12) != 0 // sync_flag
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PollingZone entity, int offset) {
        // In-place refresh mirroring the constructor call above column for column; change both
        // together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProject_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setTask_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setArea_id(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setArea_path_and_id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCategory_key(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCategory_path_and_key(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setClient_create_at(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setUpdate_at(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setDelete_at(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setUpload_flag(cursor.getShort(offset + 11) != 0);
        entity.setSync_flag(cursor.getShort(offset + 12) != 0);
     }

    @Override
    protected final String updateKeyAfterInsert(PollingZone entity, long rowId) {
        // rowId is ignored because SQLite's row id is unrelated to the text key; the entity's uuid
        // is returned as its key.
        return entity.getUuid();
    }

    @Override
    public String getKey(PollingZone entity) {
        if(entity != null) {
            // A null entity yields a null key instead of an exception.
            return entity.getUuid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PollingZone entity) {
        // An entity counts as keyed once uuid is set, whether or not it has been inserted.
        return entity.getUuid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets the base class treat these entities as changeable through their setters.
        return true;
    }

    @Override
    protected final void attachEntity(PollingZone entity) {
        // The base class attach runs first, then the entity receives this DAO's session, so an
        // entity that came through this DAO can reach the session afterwards; with the
        // one-argument constructor the value passed is null.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

}
