/*
 * Maps CombineModuleModifyLog objects to a six-column SQLite table keyed by an INTEGER PRIMARY KEY
 * _id, for greenDAO's AbstractDao. Four columns hold nullable Long values that are bound only when
 * set. addOrDelete is a primitive int kept in a NOT NULL column and bound on each call to
 * bindValues. After an insert, updateKeyAfterInsert writes the assigned row id into the entity,
 * where getKey and hasKey then find it. Column order is shared by the Properties ordinals, the
 * CREATE TABLE list, the bind indices (ordinal plus one) and the cursor offsets.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.combine.CombineModuleModifyLog;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "COMBINE_MODULE_MODIFY_LOG".
 */
public class CombineModuleModifyLogDao extends AbstractDao<CombineModuleModifyLog, Long> {

    public static final String TABLENAME = "COMBINE_MODULE_MODIFY_LOG";

    /**
     * Properties of entity CombineModuleModifyLog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TeamId = new Property(1, Long.class, "teamId", false, "TEAM_ID");
        public final static Property ProjectId = new Property(2, Long.class, "projectId", false, "PROJECT_ID");
        public final static Property AppId = new Property(3, Long.class, "appId", false, "APP_ID");
        /**
         * Declared with int.class rather than a boxed type. That matches the NOT NULL column and
         * lets the bind and read paths skip null checks for it.
         */
        public final static Property AddOrDelete = new Property(4, int.class, "addOrDelete", false, "ADD_OR_DELETE");
        public final static Property Create_at = new Property(5, Long.class, "create_at", false, "CREATE_AT");
    }


    public CombineModuleModifyLogDao(DaoConfig config) {
        super(config);
    }

    public CombineModuleModifyLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only ADD_OR_DELETE carries NOT NULL; every other non-key column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"COMBINE_MODULE_MODIFY_LOG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TEAM_ID\" INTEGER," + // 1: teamId
                "\"PROJECT_ID\" INTEGER," + // 2: projectId
                "\"APP_ID\" INTEGER," + // 3: appId
                "\"ADD_OR_DELETE\" INTEGER NOT NULL ," + // 4: addOrDelete
                "\"CREATE_AT\" INTEGER);"); // 5: create_at
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMBINE_MODULE_MODIFY_LOG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CombineModuleModifyLog entity) {
        // Clearing first ensures that a null id, teamId, projectId, appId or create_at leaves its
        // parameter NULL, not a value bound earlier on the same statement.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long teamId = entity.getTeamId();
        if (teamId != null) {
            stmt.bindLong(2, teamId);
        }
        Long projectId = entity.getProjectId();
        if (projectId != null) {
            stmt.bindLong(3, projectId);
        }
        Long appId = entity.getAppId();
        if (appId != null) {
            stmt.bindLong(4, appId);
        }
        // No null check is needed because the getter's value is bound directly by bindLong.
        // Parameter 5 therefore always receives a value and the NOT NULL constraint is met.
        stmt.bindLong(5, entity.getAddOrDelete());
        Long create_at = entity.getCreate_at();
        if (create_at != null) {
            stmt.bindLong(6, create_at);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload for the platform SQLiteStatement. A column
     * change must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CombineModuleModifyLog entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long teamId = entity.getTeamId();
        if (teamId != null) {
            stmt.bindLong(2, teamId);
        }
        Long projectId = entity.getProjectId();
        if (projectId != null) {
            stmt.bindLong(3, projectId);
        }
        Long appId = entity.getAppId();
        if (appId != null) {
            stmt.bindLong(4, appId);
        }
        stmt.bindLong(5, entity.getAddOrDelete());
        Long create_at = entity.getCreate_at();
        if (create_at != null) {
            stmt.bindLong(6, create_at);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key comes from the first column of this entity's slice of the row, null when that
        // cell is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CombineModuleModifyLog readEntity(Cursor cursor, int offset) {
        // With offset 0, column 0 gives id and columns 1 to 3 give teamId, projectId and appId.
        // Column 4 gives addOrDelete through getInt with no isNull guard, and column 5 gives
        // create_at.
        CombineModuleModifyLog entity = new CombineModuleModifyLog( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // teamId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // projectId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // appId
            cursor.getInt(offset + 4), // addOrDelete
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // create_at
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CombineModuleModifyLog entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTeamId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setProjectId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setAppId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        // Read without an isNull test, relying on the NOT NULL column to always hold a value.
        entity.setAddOrDelete(cursor.getInt(offset + 4));
        entity.setCreate_at(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
     }

    @Override
    protected final Long updateKeyAfterInsert(CombineModuleModifyLog entity, long rowId) {
        // Copies the new row id into the entity, so the object now carries the key of its stored
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CombineModuleModifyLog entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CombineModuleModifyLog entity) {
        // True only once an id has been set, either by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
