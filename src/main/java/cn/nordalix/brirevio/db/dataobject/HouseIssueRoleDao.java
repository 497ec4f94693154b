/*
 * Maps HouseIssueRole entities to rows of the HOUSE_ISSUE_ROLE table through greenDAO's
 * AbstractDao, keyed by a long id stored in SQLite's _id column. createTable and dropTable manage
 * the schema. The bindValues overloads write entity fields to statement parameters, and readKey
 * and the readEntity methods read them back from a cursor. updateKeyAfterInsert copies the row id
 * that SQLite assigns back into the entity. The Properties ordinals, the column order, the bind
 * indexes and the cursor offsets must stay aligned.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.house.HouseIssueRole;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "HOUSE_ISSUE_ROLE".
*/
public class HouseIssueRoleDao extends AbstractDao<HouseIssueRole, Long> {

    public static final String TABLENAME = "HOUSE_ISSUE_ROLE";

    /**
     * Properties of entity HouseIssueRole.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * _id is declared INTEGER PRIMARY KEY, so it serves as SQLite's row id. Leaving it null on
         * insert lets SQLite pick the value.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property User_id = new Property(1, Long.class, "user_id", false, "USER_ID");
        public final static Property Role_type = new Property(2, Integer.class, "role_type", false, "ROLE_TYPE");
        public final static Property Task_id = new Property(3, Long.class, "task_id", false, "TASK_ID");
        public final static Property Issue_uuid = new Property(4, String.class, "issue_uuid", false, "ISSUE_UUID");
        public final static Property Update_at = new Property(5, Long.class, "update_at", false, "UPDATE_AT");
        public final static Property Delete_at = new Property(6, Long.class, "delete_at", false, "DELETE_AT");
    }


    public HouseIssueRoleDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Both constructors pass the config to AbstractDao; this one also ties the DAO to a
     * DaoSession.
     */
    public HouseIssueRoleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // USER_ID, ROLE_TYPE, TASK_ID and ISSUE_UUID are NOT NULL, which is why bindValues and
        // readEntity handle them without null checks. Only UPDATE_AT and DELETE_AT may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"HOUSE_ISSUE_ROLE\" (" + //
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
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOUSE_ISSUE_ROLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HouseIssueRole entity) {
        // Clearing matters most for index 1. A null id leaves it unbound, so SQLite assigns a
        // fresh row id instead of reusing the previous entity's id.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUser_id());
        stmt.bindLong(3, entity.getRole_type());
        stmt.bindLong(4, entity.getTask_id());
        // The issue uuid column is NOT NULL, so the entity must hold a value here before it is
        // written.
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
    protected final void bindValues(SQLiteStatement stmt, HouseIssueRole entity) {
        // Mirrors the DatabaseStatement overload above; both must stay identical so the two write
        // paths store the same row.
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
        // A NULL _id, as in a row not yet keyed, yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public HouseIssueRole readEntity(Cursor cursor, int offset) {
        // Columns 1 to 4 are read directly because the schema forbids NULL in them. With offset 0,
        // the issue uuid comes from column 4 and delete_at from column 6.
        HouseIssueRole entity = new HouseIssueRole( //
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
    public void readEntity(Cursor cursor, HouseIssueRole entity, int offset) {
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
    protected final Long updateKeyAfterInsert(HouseIssueRole entity, long rowId) {
        // Writes SQLite's row id back into the entity so it can be updated or deleted by key
        // afterwards; for example, rowId 42 sets id 42 and returns 42 as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(HouseIssueRole entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public boolean hasKey(HouseIssueRole entity) {
        // An entity whose id is still null has no key, which is its state before the first insert.
        return entity.getId() != null;
    }
    
}
