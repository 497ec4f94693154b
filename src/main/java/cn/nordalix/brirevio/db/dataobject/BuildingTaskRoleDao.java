/*
 * Maps BuildingTaskRole objects to rows of the BUILDING_TASK_ROLE SQLite table through greenDAO's
 * AbstractDao. bindValues fills insert and update statements, while readKey and readEntity rebuild
 * objects from cursor rows. The Property ordinals, the CREATE TABLE column order, the bind
 * positions (ordinal plus one) and the cursor positions (offset plus ordinal) all follow one
 * column order and must change together. The Long key lives in the "_id" column, which SQLite
 * treats as the row id. An entity inserted without an id therefore receives one from the database,
 * and updateKeyAfterInsert writes it back.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.building.BuildingTaskRole;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BUILDING_TASK_ROLE".
*/
public class BuildingTaskRoleDao extends AbstractDao<BuildingTaskRole, Long> {

    /**
     * Must match the quoted table name written out in createTable and dropTable.
     */
    public static final String TABLENAME = "BUILDING_TASK_ROLE";

    /**
     * Properties of entity BuildingTaskRole.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Id maps to the "_id" column and is the only key property; the fourth argument, true,
         * marks it as the key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * user_id, role_type and task_id must always hold a value. Their columns are NOT NULL,
         * bindValues binds them without a null check, and readEntity reads them unconditionally.
         */
        public final static Property User_id = new Property(1, Long.class, "user_id", false, "USER_ID");
        public final static Property Role_type = new Property(2, Integer.class, "role_type", false, "ROLE_TYPE");
        public final static Property Task_id = new Property(3, Long.class, "task_id", false, "TASK_ID");
        public final static Property Squad_id = new Property(4, Long.class, "squad_id", false, "SQUAD_ID");
        /**
         * can_approve, can_direct_approve, can_reassign and change_issue_type are nullable INTEGER
         * columns. A null field stays NULL in the row and reads back as null, not 0.
         */
        public final static Property Can_approve = new Property(5, Integer.class, "can_approve", false, "CAN_APPROVE");
        public final static Property Can_direct_approve = new Property(6, Integer.class, "can_direct_approve", false, "CAN_DIRECT_APPROVE");
        public final static Property Can_reassign = new Property(7, Integer.class, "can_reassign", false, "CAN_REASSIGN");
        public final static Property Update_at = new Property(8, Long.class, "update_at", false, "UPDATE_AT");
        public final static Property Delete_at = new Property(9, Long.class, "delete_at", false, "DELETE_AT");
        public final static Property Change_issue_type = new Property(10, Integer.class, "change_issue_type", false, "CHANGE_ISSUE_TYPE");
    }


    public BuildingTaskRoleDao(DaoConfig config) {
        super(config);
    }

    public BuildingTaskRoleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, an existing table is left untouched instead of the statement
        // failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // "_id" INTEGER PRIMARY KEY makes the column an alias of SQLite's rowid. Inserting NULL
        // there makes SQLite assign the next row id.
        db.execSQL("CREATE TABLE " + constraint + "\"BUILDING_TASK_ROLE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" INTEGER NOT NULL ," + // 1: user_id
                "\"ROLE_TYPE\" INTEGER NOT NULL ," + // 2: role_type
                "\"TASK_ID\" INTEGER NOT NULL ," + // 3: task_id
                "\"SQUAD_ID\" INTEGER," + // 4: squad_id
                "\"CAN_APPROVE\" INTEGER," + // 5: can_approve
                "\"CAN_DIRECT_APPROVE\" INTEGER," + // 6: can_direct_approve
                "\"CAN_REASSIGN\" INTEGER," + // 7: can_reassign
                "\"UPDATE_AT\" INTEGER," + // 8: update_at
                "\"DELETE_AT\" INTEGER," + // 9: delete_at
                "\"CHANGE_ISSUE_TYPE\" INTEGER);"); // 10: change_issue_type
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that does not exist throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BUILDING_TASK_ROLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BuildingTaskRole entity) {
        // The statement is reused between entities, and null fields below are skipped rather than
        // bound. Clearing resets every position to NULL so that no value carries over from the
        // previously bound entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves position 1 NULL, so SQLite picks the row id. A set id is stored as
            // given: id 42 becomes rowid 42, and a plain insert fails if that row already exists.
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUser_id());
        // Positions are ordinal plus one, so role_type (ordinal 2) binds at 3 and task_id (ordinal
        // 3) at 4.
        stmt.bindLong(3, entity.getRole_type());
        stmt.bindLong(4, entity.getTask_id());
 
        Long squad_id = entity.getSquad_id();
        if (squad_id != null) {
            stmt.bindLong(5, squad_id);
        }
 
        Integer can_approve = entity.getCan_approve();
        if (can_approve != null) {
            stmt.bindLong(6, can_approve);
        }
 
        Integer can_direct_approve = entity.getCan_direct_approve();
        if (can_direct_approve != null) {
            stmt.bindLong(7, can_direct_approve);
        }
 
        Integer can_reassign = entity.getCan_reassign();
        if (can_reassign != null) {
            stmt.bindLong(8, can_reassign);
        }
 
        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(9, update_at);
        }
 
        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindLong(10, delete_at);
        }
 
        Integer change_issue_type = entity.getChange_issue_type();
        if (change_issue_type != null) {
            stmt.bindLong(11, change_issue_type);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BuildingTaskRole entity) {
        // Same binding as the DatabaseStatement overload, but for the Android SQLiteStatement. The
        // two must be kept identical, or the paths will store different rows.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUser_id());
        stmt.bindLong(3, entity.getRole_type());
        stmt.bindLong(4, entity.getTask_id());
 
        Long squad_id = entity.getSquad_id();
        if (squad_id != null) {
            stmt.bindLong(5, squad_id);
        }
 
        Integer can_approve = entity.getCan_approve();
        if (can_approve != null) {
            stmt.bindLong(6, can_approve);
        }
 
        Integer can_direct_approve = entity.getCan_direct_approve();
        if (can_direct_approve != null) {
            stmt.bindLong(7, can_direct_approve);
        }
 
        Integer can_reassign = entity.getCan_reassign();
        if (can_reassign != null) {
            stmt.bindLong(8, can_reassign);
        }
 
        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(9, update_at);
        }
 
        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindLong(10, delete_at);
        }
 
        Integer change_issue_type = entity.getChange_issue_type();
        if (change_issue_type != null) {
            stmt.bindLong(11, change_issue_type);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the "_id" column at offset plus 0, and a NULL there yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public BuildingTaskRole readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the columns starting at offset, so these columns may follow
        // others in a wider result row. Nullable columns are checked with isNull first, because
        // getInt or getLong on a NULL would give 0 instead of null.
        BuildingTaskRole entity = new BuildingTaskRole(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // user_id
            cursor.getInt(offset + 2), // role_type
            cursor.getLong(offset + 3), // task_id
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // squad_id
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // can_approve
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // can_direct_approve
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // can_reassign
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // update_at
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // delete_at
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10) // change_issue_type
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BuildingTaskRole entity, int offset) {
        // Refreshes an existing instance in place, using the same mapping as the constructor-based
        // readEntity. The two must stay in step.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser_id(cursor.getLong(offset + 1));
        entity.setRole_type(cursor.getInt(offset + 2));
        entity.setTask_id(cursor.getLong(offset + 3));
        entity.setSquad_id(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setCan_approve(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setCan_direct_approve(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setCan_reassign(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setUpdate_at(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setDelete_at(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setChange_issue_type(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(BuildingTaskRole entity, long rowId) {
        // After insert, the row id is stored on the entity and returned as its key, so later
        // updates and deletes by key find the row. This is either the id SQLite assigned or the
        // one supplied.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BuildingTaskRole entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(BuildingTaskRole entity) {
        // The entity must be non-null here, unlike in getKey. False means it has no id yet, for
        // example before its first insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run update operations for this entity type.
        return true;
    }
    
}
