/*
 * Maps BuildingIssueRole entities to the BUILDING_ISSUE_ROLE table through greenDAO's AbstractDao,
 * keyed by a Long in the "_id" column. bindValues writes fields to slots 1 to 7, and readEntity
 * reads columns offset+0 to offset+6 in the same order. Because "_id" is an INTEGER PRIMARY KEY,
 * SQLite uses it as the rowid, and updateKeyAfterInsert copies the assigned rowid back into the
 * entity. The four NOT NULL columns are bound and read without null checks.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.building.BuildingIssueRole;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "BUILDING_ISSUE_ROLE".
*/
public class BuildingIssueRoleDao extends AbstractDao<BuildingIssueRole, Long> {

    public static final String TABLENAME = "BUILDING_ISSUE_ROLE";

    /**
     * Properties of entity BuildingIssueRole.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Column "_id" holds the key. Like every property here, its ordinal must match its column
         * position, cursor offset and bind index minus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property User_id = new Property(1, Long.class, "user_id", false, "USER_ID");
        public final static Property Role_type = new Property(2, Integer.class, "role_type", false, "ROLE_TYPE");
        public final static Property Task_id = new Property(3, Long.class, "task_id", false, "TASK_ID");
        public final static Property Issue_uuid = new Property(4, String.class, "issue_uuid", false, "ISSUE_UUID");
        public final static Property Update_at = new Property(5, Long.class, "update_at", false, "UPDATE_AT");
        public final static Property Delete_at = new Property(6, Long.class, "delete_at", false, "DELETE_AT");
    }


    public BuildingIssueRoleDao(DaoConfig config) {
        super(config);
    }
    
    public BuildingIssueRoleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" is INTEGER PRIMARY KEY without NOT NULL, so an insert that leaves it NULL gets a
        // new rowid from SQLite. USER_ID, ROLE_TYPE, TASK_ID and ISSUE_UUID must always have
        // values.
        db.execSQL("CREATE TABLE " + constraint + "\"BUILDING_ISSUE_ROLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" INTEGER NOT NULL ," + // 1: user_id
                "\"ROLE_TYPE\" INTEGER NOT NULL ," + // 2: role_type
                "\"TASK_ID\" INTEGER NOT NULL ," + // 3: task_id
                "\"ISSUE_UUID\" TEXT NOT NULL ," + // 4: issue_uuid
                "\"UPDATE_AT\" INTEGER," + // 5: update_at
                "\"DELETE_AT\" INTEGER);"); // 6: delete_at
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Drops only this table. With ifExists false, dropping a missing table fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BUILDING_ISSUE_ROLE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BuildingIssueRole entity) {
        // Clearing first keeps a reused statement from carrying an earlier id or timestamp into
        // slots this entity leaves unbound.
        stmt.clearBindings();
 
        // Leaving slot 1 unbound for a null id lets SQLite pick the rowid, which
        // updateKeyAfterInsert then stores in the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // These four are bound with no null check, matching their NOT NULL columns.
        stmt.bindLong(2, entity.getUser_id());
        stmt.bindLong(3, entity.getRole_type());
        stmt.bindLong(4, entity.getTask_id());
        stmt.bindString(5, entity.getIssue_uuid());
 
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
    protected final void bindValues(SQLiteStatement stmt, BuildingIssueRole entity) {
        // Same slots as the DatabaseStatement overload, and both overloads must stay identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUser_id());
        stmt.bindLong(3, entity.getRole_type());
        stmt.bindLong(4, entity.getTask_id());
        stmt.bindString(5, entity.getIssue_uuid());
 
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

    /** @inheritdoc */
    @Override
    public BuildingIssueRole readEntity(Cursor cursor, int offset) {
        // Columns 1 to 4 are NOT NULL, so they are read without isNull checks. Only id and the two
        // timestamps can come back null.
        BuildingIssueRole entity = new BuildingIssueRole( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // user_id
            cursor.getInt(offset + 2), // role_type
            cursor.getLong(offset + 3), // task_id
            cursor.getString(offset + 4), // issue_uuid
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // update_at
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // delete_at
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BuildingIssueRole entity, int offset) {
        // Fills an existing entity from the same offsets the constructor form uses.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser_id(cursor.getLong(offset + 1));
        entity.setRole_type(cursor.getInt(offset + 2));
        entity.setTask_id(cursor.getLong(offset + 3));
        entity.setIssue_uuid(cursor.getString(offset + 4));
        entity.setUpdate_at(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setDelete_at(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(BuildingIssueRole entity, long rowId) {
        // Writes the new rowid into the entity. For example, inserting an entity with a null id
        // that SQLite stores as row 5 leaves the entity's id at 5 and returns 5 as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BuildingIssueRole entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(BuildingIssueRole entity) {
        // Dereferences entity, so a null argument throws here, unlike getKey.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    

}
