/*
 * Maps NodeTaskChecker entities to rows of the NODE_TASK_CHECKER table, where all seven columns
 * hold longs and the "_id" column is the key. The greenDAO base class drives it: it calls
 * bindValues to fill statement parameters on insert or update, readEntity or readKey for each
 * cursor row on queries, and updateKeyAfterInsert after an insert. Each method addresses columns
 * by position, so the Properties ordinals, the column order in createTable, the bind indexes and
 * the cursor offsets must stay in the same order.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeTaskChecker;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "NODE_TASK_CHECKER".
*/
public class NodeTaskCheckerDao extends AbstractDao<NodeTaskChecker, Long> {

    public static final String TABLENAME = "NODE_TASK_CHECKER";

    /**
     * Properties of entity NodeTaskChecker.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag make "_id" the key column. Each ordinal equals the
         * column's position in createTable and is one less than its bind index in bindValues.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Project_id = new Property(1, long.class, "project_id", false, "PROJECT_ID");
        public final static Property Task_id = new Property(2, long.class, "task_id", false, "TASK_ID");
        public final static Property User_id = new Property(3, long.class, "user_id", false, "USER_ID");
        public final static Property Create_at = new Property(4, long.class, "create_at", false, "CREATE_AT");
        public final static Property Update_at = new Property(5, long.class, "update_at", false, "UPDATE_AT");
        public final static Property Delete_at = new Property(6, long.class, "delete_at", false, "DELETE_AT");
    }


    public NodeTaskCheckerDao(DaoConfig config) {
        super(config);
    }
    
    public NodeTaskCheckerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, running this on a database that already has the table does nothing
        // instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"NODE_TASK_CHECKER\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"PROJECT_ID\" INTEGER NOT NULL ," + // 1: project_id
                "\"TASK_ID\" INTEGER NOT NULL ," + // 2: task_id
                "\"USER_ID\" INTEGER NOT NULL ," + // 3: user_id
                "\"CREATE_AT\" INTEGER NOT NULL ," + // 4: create_at
                "\"UPDATE_AT\" INTEGER NOT NULL ," + // 5: update_at
                "\"DELETE_AT\" INTEGER NOT NULL );"); // 6: delete_at
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NODE_TASK_CHECKER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NodeTaskChecker entity) {
        // Clearing first keeps values from an earlier entity off a reused statement; all seven
        // slots are then bound again.
        stmt.clearBindings();
        // The id is a primitive long and is always bound, so the stored _id is whatever the entity
        // holds, 0 included, rather than a value SQLite picks.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getProject_id());
        stmt.bindLong(3, entity.getTask_id());
        stmt.bindLong(4, entity.getUser_id());
        stmt.bindLong(5, entity.getCreate_at());
        stmt.bindLong(6, entity.getUpdate_at());
        stmt.bindLong(7, entity.getDelete_at());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NodeTaskChecker entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getProject_id());
        stmt.bindLong(3, entity.getTask_id());
        stmt.bindLong(4, entity.getUser_id());
        stmt.bindLong(5, entity.getCreate_at());
        stmt.bindLong(6, entity.getUpdate_at());
        stmt.bindLong(7, entity.getDelete_at());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row slice that begins at offset.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public NodeTaskChecker readEntity(Cursor cursor, int offset) {
        // Reads cursor columns offset+0 to offset+6 in constructor-parameter order; with offset 3,
        // for example, project_id comes from column 4.
        NodeTaskChecker entity = new NodeTaskChecker(
            cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // project_id
            cursor.getLong(offset + 2), // task_id
            cursor.getLong(offset + 3), // user_id
            cursor.getLong(offset + 4), // create_at
            cursor.getLong(offset + 5), // update_at
            cursor.getLong(offset + 6) // delete_at
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, NodeTaskChecker entity, int offset) {
        // Fills an existing entity in place, using the same column order as the constructor-based
        // read.
        entity.setId(cursor.getLong(offset + 0));
        entity.setProject_id(cursor.getLong(offset + 1));
        entity.setTask_id(cursor.getLong(offset + 2));
        entity.setUser_id(cursor.getLong(offset + 3));
        entity.setCreate_at(cursor.getLong(offset + 4));
        entity.setUpdate_at(cursor.getLong(offset + 5));
        entity.setDelete_at(cursor.getLong(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(NodeTaskChecker entity, long rowId) {
        // "_id" is declared INTEGER PRIMARY KEY and so holds the SQLite row id; copying rowId into
        // the entity keeps its id equal to the stored key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(NodeTaskChecker entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NodeTaskChecker entity) {
        // Every call throws UnsupportedOperationException, whatever the entity holds.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base class that entities of this type may be updated.
        return true;
    }
    
}
