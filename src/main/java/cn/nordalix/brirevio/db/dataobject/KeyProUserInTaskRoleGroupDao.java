/*
 * Maps KeyProUserInTaskRoleGroup objects to the KEY_PRO_USER_IN_TASK_ROLE_GROUP table via
 * greenDAO's AbstractDao, with a Long id in the rowid-backed _id column as key and project, big
 * task, group and user ids, a role type and two timestamps as nullable columns. Schema methods
 * create or drop the table, bindValues fills statements for inserts and updates, and readKey and
 * readEntity rebuild keys and objects from cursor rows. Column order is fixed by the ordinals in
 * Properties, and createTable, both bindValues overloads and both readEntity methods must follow
 * it exactly. On insert the rowid chosen by SQLite is written back into the entity.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProUserInTaskRoleGroup;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "KEY_PRO_USER_IN_TASK_ROLE_GROUP".
 */
public class KeyProUserInTaskRoleGroupDao extends AbstractDao<KeyProUserInTaskRoleGroup, Long> {

    /**
     * createTable and dropTable repeat this table name as a literal, so keep all three in step
     * when renaming.
     */
    public static final String TABLENAME = "KEY_PRO_USER_IN_TASK_ROLE_GROUP";

    /**
     * Properties of entity KeyProUserInTaskRoleGroup.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 7 give each column's position in the table and its offset from the start
         * of the row in a cursor; bind positions are one higher, so Group_id with ordinal 3 is
         * bound at 4 and User_id at 5.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Project_id = new Property(1, Long.class, "project_id", false, "PROJECT_ID");
        public final static Property Big_task_id = new Property(2, Long.class, "big_task_id", false, "BIG_TASK_ID");
        public final static Property Group_id = new Property(3, Long.class, "group_id", false, "GROUP_ID");
        public final static Property User_id = new Property(4, Long.class, "user_id", false, "USER_ID");
        /**
         * Stored as INTEGER; bound through bindLong and read back with getInt.
         */
        public final static Property Role_type = new Property(5, Integer.class, "role_type", false, "ROLE_TYPE");
        public final static Property Update_at = new Property(6, Long.class, "update_at", false, "UPDATE_AT");
        public final static Property Delete_at = new Property(7, Long.class, "delete_at", false, "DELETE_AT");
    }


    public KeyProUserInTaskRoleGroupDao(DaoConfig config) {
        super(config);
    }

    /**
     * Only the base class receives the session; no field or attachEntity override uses it here.
     */
    public KeyProUserInTaskRoleGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists switches to CREATE TABLE IF NOT EXISTS so an existing table is left
        // untouched rather than causing an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY is the rowid alias that supplies ids for inserts without one;
        // the remaining seven columns have no NOT NULL constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"KEY_PRO_USER_IN_TASK_ROLE_GROUP\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PROJECT_ID\" INTEGER," + // 1: project_id
                "\"BIG_TASK_ID\" INTEGER," + // 2: big_task_id
                "\"GROUP_ID\" INTEGER," + // 3: group_id
                "\"USER_ID\" INTEGER," + // 4: user_id
                "\"ROLE_TYPE\" INTEGER," + // 5: role_type
                "\"UPDATE_AT\" INTEGER," + // 6: update_at
                "\"DELETE_AT\" INTEGER);"); // 7: delete_at
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists the statement tolerates a missing table; without it, dropping an absent
        // table fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"KEY_PRO_USER_IN_TASK_ROLE_GROUP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, KeyProUserInTaskRoleGroup entity) {
        // Clearing first matters because a reused statement would otherwise keep values from the
        // last entity in every slot this entity leaves null; each null field is skipped and so
        // ends up as SQL NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // When id is null slot 1 stays empty and SQLite chooses a new rowid on insert.
            stmt.bindLong(1, id);
        }
        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(2, project_id);
        }
        Long big_task_id = entity.getBig_task_id();
        if (big_task_id != null) {
            stmt.bindLong(3, big_task_id);
        }
        Long group_id = entity.getGroup_id();
        if (group_id != null) {
            stmt.bindLong(4, group_id);
        }
        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(5, user_id);
        }
        Integer role_type = entity.getRole_type();
        if (role_type != null) {
            // The Integer role type is widened to long for binding at slot 6.
            stmt.bindLong(6, role_type);
        }
        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(7, update_at);
        }
        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindLong(8, delete_at);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, KeyProUserInTaskRoleGroup entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement; any change to
        // slots or null handling must be made in both.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(2, project_id);
        }
        Long big_task_id = entity.getBig_task_id();
        if (big_task_id != null) {
            stmt.bindLong(3, big_task_id);
        }
        Long group_id = entity.getGroup_id();
        if (group_id != null) {
            stmt.bindLong(4, group_id);
        }
        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(5, user_id);
        }
        Integer role_type = entity.getRole_type();
        if (role_type != null) {
            stmt.bindLong(6, role_type);
        }
        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(7, update_at);
        }
        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindLong(8, delete_at);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from offset + 0 and returns null for a NULL column; offset is where this
        // table's columns begin in the cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public KeyProUserInTaskRoleGroup readEntity(Cursor cursor, int offset) {
        // Reads column offset + ordinal for each field, guarding with isNull so NULL stays null
        // instead of becoming 0, and passes values in the constructor's order, which must match
        // Properties.
        KeyProUserInTaskRoleGroup entity = new KeyProUserInTaskRoleGroup( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // project_id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // big_task_id
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // group_id
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // user_id
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // role_type
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // update_at
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7) // delete_at
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, KeyProUserInTaskRoleGroup entity, int offset) {
        // In-place variant of the readEntity above, used when an existing object should be
        // refreshed from a row; offsets and null checks are the same.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProject_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setBig_task_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setGroup_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setUser_id(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setRole_type(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setUpdate_at(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setDelete_at(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
     }

    @Override
    protected final Long updateKeyAfterInsert(KeyProUserInTaskRoleGroup entity, long rowId) {
        // Because _id aliases the rowid, the rowId returned by the insert is the key; for example
        // an insert that SQLite stores as rowid 12 sets id to 12 and returns 12.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(KeyProUserInTaskRoleGroup entity) {
        // Returns null for a null entity rather than failing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(KeyProUserInTaskRoleGroup entity) {
        // Calls getId on the argument directly, so entity must be non-null; an entity with no id
        // yields false.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets the base class change entity instances, which updateKeyAfterInsert relies on
        // to set the id.
        return true;
    }

}
