/*
 * Maps BuildingTaskSquad entities to rows of the BUILDING_TASK_SQUAD SQLite table through hooks
 * that the greenDAO base class calls around its own SQL. The Properties ordinals fix the column
 * order, and createTable, both bindValues overloads and both readEntity methods follow it: the
 * bind index is the ordinal plus one, and the cursor column is the offset plus the ordinal. On
 * insert the base class binds the entity and runs the statement, then passes the new row id to
 * updateKeyAfterInsert. Reads go through readKey and readEntity. All seven columns are nullable,
 * and a null field round-trips as SQL NULL.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.building.BuildingTaskSquad;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BUILDING_TASK_SQUAD".
 */
public class BuildingTaskSquadDao extends AbstractDao<BuildingTaskSquad, Long> {

    /**
     * The quoted SQL in createTable and dropTable spells this name out again, so a rename must
     * change all three places.
     */
    public static final String TABLENAME = "BUILDING_TASK_SQUAD";

    /**
     * Properties of entity BuildingTaskSquad.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks _id as the primary key. Each ordinal must match the column's
         * position in CREATE TABLE and in readEntity, because the bind and read indexes below are
         * derived from the ordinals.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Project_id = new Property(1, Long.class, "project_id", false, "PROJECT_ID");
        public final static Property Task_id = new Property(2, Long.class, "task_id", false, "TASK_ID");
        public final static Property Squad_type = new Property(3, Integer.class, "squad_type", false, "SQUAD_TYPE");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Update_at = new Property(5, Long.class, "update_at", false, "UPDATE_AT");
        public final static Property Delete_at = new Property(6, Long.class, "delete_at", false, "DELETE_AT");
    }


    public BuildingTaskSquadDao(DaoConfig config) {
        super(config);
    }

    public BuildingTaskSquadDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes a second call on an existing table do nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // SQLite treats an INTEGER PRIMARY KEY as the rowid. An insert with a null id therefore
        // gets a fresh one, which updateKeyAfterInsert then copies into the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"BUILDING_TASK_SQUAD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PROJECT_ID\" INTEGER," + // 1: project_id
                "\"TASK_ID\" INTEGER," + // 2: task_id
                "\"SQUAD_TYPE\" INTEGER," + // 3: squad_type
                "\"NAME\" TEXT," + // 4: name
                "\"UPDATE_AT\" INTEGER," + // 5: update_at
                "\"DELETE_AT\" INTEGER);"); // 6: delete_at
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BUILDING_TASK_SQUAD\"";
        db.execSQL(sql);
    }

    /**
     * The base class reuses statements, so clearBindings first drops values left by the previous
     * entity. A null field is then not bound and goes in as NULL. Positions are 1-based: id binds
     * at 1, and delete_at, ordinal 6, binds at 7.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BuildingTaskSquad entity) {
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
        Integer squad_type = entity.getSquad_type();
        if (squad_type != null) {
            // The Integer is widened to long for binding; readEntity narrows it back with getInt.
            stmt.bindLong(4, squad_type);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(6, update_at);
        }
        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindLong(7, delete_at);
        }
    }

    /**
     * Must bind exactly as the DatabaseStatement overload does, since the base class may use
     * either statement type.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BuildingTaskSquad entity) {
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
        Integer squad_type = entity.getSquad_type();
        if (squad_type != null) {
            stmt.bindLong(4, squad_type);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(6, update_at);
        }
        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindLong(7, delete_at);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Columns are read from offset onward, so a joined query can place this entity after other
     * columns; with offset 3, name comes from column 7. The isNull checks keep a NULL column from
     * turning into 0.
     */
    @Override
    public BuildingTaskSquad readEntity(Cursor cursor, int offset) {
        BuildingTaskSquad entity = new BuildingTaskSquad( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // project_id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // task_id
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // squad_type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // update_at
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // delete_at
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BuildingTaskSquad entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProject_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTask_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setSquad_type(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUpdate_at(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setDelete_at(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
     }

    /**
     * Receives the row id from the insert and stores it, so later updates and deletes can address
     * the row.
     */
    @Override
    protected final Long updateKeyAfterInsert(BuildingTaskSquad entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BuildingTaskSquad entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BuildingTaskSquad entity) {
        return entity.getId() != null;
    }

    /**
     * True declares the entity mutable, so the base class may set its fields after insert.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
