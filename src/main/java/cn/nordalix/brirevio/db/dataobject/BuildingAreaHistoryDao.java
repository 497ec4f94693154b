/*
 * Persists BuildingAreaHistory records in an SQLite table keyed by _id, using greenDAO's
 * AbstractDao. bindValues writes the six fields into statement parameters, and readEntity and
 * readKey read them back from a cursor. After an insert, updateKeyAfterInsert copies the rowid
 * that SQLite assigned into the entity. A DAO built with a DaoSession keeps it and hands it to
 * every entity it attaches. The createTable column order, the Properties ordinals, the bind
 * indexes and the cursor offsets must stay in step.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.building.BuildingAreaHistory;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BUILDING_AREA_HISTORY".
 */
public class BuildingAreaHistoryDao extends AbstractDao<BuildingAreaHistory, Long> {

    public static final String TABLENAME = "BUILDING_AREA_HISTORY";

    /**
     * Properties of entity BuildingAreaHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only property flagged as primary key (the true argument), and it maps to the
         * column _id rather than ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Project_id = new Property(1, Long.class, "project_id", false, "PROJECT_ID");
        public final static Property Task_id = new Property(2, Long.class, "task_id", false, "TASK_ID");
        public final static Property Area_id = new Property(3, Long.class, "area_id", false, "AREA_ID");
        public final static Property Area_path = new Property(4, String.class, "area_path", false, "AREA_PATH");
        public final static Property Update_at = new Property(5, Long.class, "update_at", false, "UPDATE_AT");
    }

    /**
     * Set only by the two-argument constructor; it stays null with the one-argument constructor,
     * and attachEntity then passes null to each entity.
     */
    private DaoSession daoSession;


    public BuildingAreaHistoryDao(DaoConfig config) {
        super(config);
    }

    public BuildingAreaHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring _id as INTEGER PRIMARY KEY makes it an alias for SQLite's rowid, so an insert
        // with a NULL id lets SQLite choose the value. Every other column is nullable.
        db.execSQL("CREATE TABLE " + constraint + "\"BUILDING_AREA_HISTORY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PROJECT_ID\" INTEGER," + // 1: project_id
                "\"TASK_ID\" INTEGER," + // 2: task_id
                "\"AREA_ID\" INTEGER," + // 3: area_id
                "\"AREA_PATH\" TEXT," + // 4: area_path
                "\"UPDATE_AT\" INTEGER);"); // 5: update_at
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BUILDING_AREA_HISTORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BuildingAreaHistory entity) {
        // Each null field below is skipped, so all parameters are reset first. A skipped field
        // then ends up NULL instead of keeping a value from the previously bound entity.
        stmt.clearBindings();
        // A null id leaves parameter 1 unbound, so SQLite assigns the key; an id that is already
        // set is inserted as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(2, project_id);
        }
        Long task_id = entity.getTask_id();
        if (task_id != null) {
            stmt.bindLong(3, task_id);
        }
        Long area_id = entity.getArea_id();
        if (area_id != null) {
            stmt.bindLong(4, area_id);
        }
        String area_path = entity.getArea_path();
        if (area_path != null) {
            stmt.bindString(5, area_path);
        }
        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(6, update_at);
        }
    }

    /**
     * Same bindings as the overload above, but for Android's raw statement type; keep the two
     * identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BuildingAreaHistory entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(2, project_id);
        }
        Long task_id = entity.getTask_id();
        if (task_id != null) {
            stmt.bindLong(3, task_id);
        }
        Long area_id = entity.getArea_id();
        if (area_id != null) {
            stmt.bindLong(4, area_id);
        }
        String area_path = entity.getArea_path();
        if (area_path != null) {
            stmt.bindString(5, area_path);
        }
        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(6, update_at);
        }
    }

    /**
     * Column offset+0 holds _id; a NULL there comes back as a null key.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Every column is nullable, so each value is read only after an isNull check. With offset 2,
     * area_path comes from cursor column 6 and update_at from column 7.
     */
    @Override
    public BuildingAreaHistory readEntity(Cursor cursor, int offset) {
        BuildingAreaHistory entity = new BuildingAreaHistory( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // project_id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // task_id
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // area_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // area_path
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // update_at
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BuildingAreaHistory entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProject_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTask_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setArea_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setArea_path(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUpdate_at(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
     }

    /**
     * Example: a row that SQLite stores as rowid 15 sets the entity's id to 15, and 15 is returned
     * as its key.
     */
    @Override
    protected final Long updateKeyAfterInsert(BuildingAreaHistory entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null for a null entity. hasKey below calls getId without a check, so it needs a
     * non-null entity.
     */
    @Override
    public Long getKey(BuildingAreaHistory entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BuildingAreaHistory entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Runs the base attach first, then gives the entity the session stored by the two-argument
     * constructor.
     */
    @Override
    protected final void attachEntity(BuildingAreaHistory entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

}
