/*
 * Maps CollaborationAreaHistory objects to the COLLABORATION_AREA_HISTORY table, keyed by a
 * numeric _id column that serves as SQLite's row id. Every field is a boxed type, so each is bound
 * only when non-null and each read checks for NULL first. The bindValues overloads fill slots 1 to
 * 7 in column order and the readEntity overloads read them back the same way. After an insert,
 * updateKeyAfterInsert stores the row id in the entity, and attachEntity passes the session from
 * the two-argument constructor to loaded entities.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationAreaHistory;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "COLLABORATION_AREA_HISTORY".
 */
public class CollaborationAreaHistoryDao extends AbstractDao<CollaborationAreaHistory, Long> {

    public static final String TABLENAME = "COLLABORATION_AREA_HISTORY";

    /**
     * Properties of entity CollaborationAreaHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the primary key under the column name "_id", declared INTEGER PRIMARY KEY so it is
         * SQLite's row id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * All remaining properties are boxed Long or String, so none of their columns is NOT NULL
         * and any may be absent.
         */
        public final static Property Job_cls_id = new Property(1, Long.class, "job_cls_id", false, "JOB_CLS_ID");
        public final static Property Group_id = new Property(2, Long.class, "group_id", false, "GROUP_ID");
        public final static Property Project_id = new Property(3, Long.class, "project_id", false, "PROJECT_ID");
        public final static Property Area_id = new Property(4, Long.class, "area_id", false, "AREA_ID");
        public final static Property Area_path = new Property(5, String.class, "area_path", false, "AREA_PATH");
        public final static Property Update_at = new Property(6, Long.class, "update_at", false, "UPDATE_AT");
    }

    /**
     * Set only by the two-argument constructor; with the one-argument constructor attachEntity
     * passes null.
     */
    private DaoSession daoSession;


    public CollaborationAreaHistoryDao(DaoConfig config) {
        super(config);
    }

    public CollaborationAreaHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true turns the statement into CREATE TABLE IF NOT EXISTS, so it succeeds on
        // a database that already has the table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must match the Properties ordinals because binding and reading address
        // columns by position.
        db.execSQL("CREATE TABLE " + constraint + "\"COLLABORATION_AREA_HISTORY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"JOB_CLS_ID\" INTEGER," + // 1: job_cls_id
                "\"GROUP_ID\" INTEGER," + // 2: group_id
                "\"PROJECT_ID\" INTEGER," + // 3: project_id
                "\"AREA_ID\" INTEGER," + // 4: area_id
                "\"AREA_PATH\" TEXT," + // 5: area_path
                "\"UPDATE_AT\" INTEGER);"); // 6: update_at
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true adds IF EXISTS, so dropping a table that is not there does not fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COLLABORATION_AREA_HISTORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CollaborationAreaHistory entity) {
        // The statement is reused, so clearing keeps a null field from carrying the previous
        // entity's value; it is written as NULL instead.
        stmt.clearBindings();
        // A null id stays unbound, letting SQLite assign the row id on insert; a set id is written
        // as the row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Slots are ordinal plus one: job_cls_id is ordinal 1 and goes to slot 2, update_at ends
        // at slot 7.
        Long job_cls_id = entity.getJob_cls_id();
        if (job_cls_id != null) {
            stmt.bindLong(2, job_cls_id);
        }
        Long group_id = entity.getGroup_id();
        if (group_id != null) {
            stmt.bindLong(3, group_id);
        }
        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(4, project_id);
        }
        Long area_id = entity.getArea_id();
        if (area_id != null) {
            stmt.bindLong(5, area_id);
        }
        String area_path = entity.getArea_path();
        if (area_path != null) {
            stmt.bindString(6, area_path);
        }
        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(7, update_at);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CollaborationAreaHistory entity) {
        // Same layout as the DatabaseStatement overload; the two must be edited together.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long job_cls_id = entity.getJob_cls_id();
        if (job_cls_id != null) {
            stmt.bindLong(2, job_cls_id);
        }
        Long group_id = entity.getGroup_id();
        if (group_id != null) {
            stmt.bindLong(3, group_id);
        }
        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(4, project_id);
        }
        Long area_id = entity.getArea_id();
        if (area_id != null) {
            stmt.bindLong(5, area_id);
        }
        String area_path = entity.getArea_path();
        if (area_path != null) {
            stmt.bindString(6, area_path);
        }
        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(7, update_at);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The id is the first column of this entity's block; NULL comes back as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CollaborationAreaHistory readEntity(Cursor cursor, int offset) {
        // Reads seven columns from offset in Property order, each through isNull, so a row with
        // only _id set yields an entity whose other fields are all null.
        CollaborationAreaHistory entity = new CollaborationAreaHistory( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // job_cls_id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // group_id
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // project_id
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // area_id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // area_path
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // update_at
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CollaborationAreaHistory entity, int offset) {
        // Overwrites every field of the given instance, with the same mapping as the constructor
        // path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setJob_cls_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setGroup_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setProject_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setArea_id(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setArea_path(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUpdate_at(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
     }

    @Override
    protected final Long updateKeyAfterInsert(CollaborationAreaHistory entity, long rowId) {
        // Copies the assigned row id into the entity, e.g. inserting with a null id when the
        // largest existing _id is 41 normally gives 42, which becomes the entity's id and the
        // returned key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CollaborationAreaHistory entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CollaborationAreaHistory entity) {
        // The entity must not be null; a null id means it has no row yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets AbstractDao refresh a loaded instance in place through the three-argument
        // readEntity.
        return true;
    }

    @Override
    protected final void attachEntity(CollaborationAreaHistory entity) {
        super.attachEntity(entity);
        // Called after the base attach, so the entity ends up holding this DAO's session, or null
        // if none was given.
        entity.__setDaoSession(daoSession);
    }

}
