/*
 * Maps AssessmentTaskCls objects to rows of a SQLite table keyed by a Long "_id" column, using
 * greenDAO's AbstractDao. Each column's Properties ordinal sets its place in createTable, its
 * 1-based bind index (ordinal + 1) in both bindValues methods, and its cursor position (offset +
 * ordinal) in readKey and readEntity, so these must change together. On insert the base class
 * binds the entity's fields. If the id was null, SQLite picks one, and updateKeyAfterInsert writes
 * it back into the entity, where getKey and hasKey then find it.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.assessment.AssessmentTaskCls;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class AssessmentTaskClsDao extends AbstractDao<AssessmentTaskCls, Long> {

    /**
     * The quoted table name in createTable and dropTable repeats this value as a literal, so a
     * rename must change all three places.
     */
    public static final String TABLENAME = "ASSESSMENT_TASK_CLS";

    /**
     * Properties of entity AssessmentTaskCls.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The primary key is stored in the _id column at ordinal 0, so it is bind index 1 and the
         * column read at cursor position offset.
         */
        public final static Property Task_cls_id = new Property(0, Long.class, "task_cls_id", true, "_id");
        public final static Property Group_id = new Property(1, Long.class, "group_id", false, "GROUP_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Set_id = new Property(3, Long.class, "set_id", false, "SET_ID");
        public final static Property Task_group_set_id = new Property(4, Long.class, "task_group_set_id", false, "TASK_GROUP_SET_ID");
        public final static Property Unit = new Property(5, Long.class, "unit", false, "UNIT");
        public final static Property Create_at = new Property(6, Long.class, "create_at", false, "CREATE_AT");
        public final static Property Update_at = new Property(7, Long.class, "update_at", false, "UPDATE_AT");
        /**
         * Ordinal 8 is the last column. A new property would take ordinal 9, bind index 10 and
         * cursor position offset + 9, and createTable would need a matching column after
         * DELETE_AT.
         */
        public final static Property Delete_at = new Property(8, Long.class, "delete_at", false, "DELETE_AT");
    }

    public AssessmentTaskClsDao(DaoConfig config) {
        super(config);
    }

    /**
     * This form also gives the base class the DaoSession this DAO belongs to; the one-argument
     * form gives it none.
     */
    public AssessmentTaskClsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // on a table that already exists does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY without AUTOINCREMENT makes _id an alias of SQLite's rowid. A null
        // id gets a value one above the current largest, and the id of a deleted highest row can
        // be handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"ASSESSMENT_TASK_CLS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: task_cls_id
                "\"GROUP_ID\" INTEGER," + // 1: group_id
                "\"NAME\" TEXT," + // 2: name
                "\"SET_ID\" INTEGER," + // 3: set_id
                "\"TASK_GROUP_SET_ID\" INTEGER," + // 4: task_group_set_id
                "\"UNIT\" INTEGER," + // 5: unit
                "\"CREATE_AT\" INTEGER," + // 6: create_at
                "\"UPDATE_AT\" INTEGER," + // 7: update_at
                "\"DELETE_AT\" INTEGER);"); // 8: delete_at
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping a table that is absent is not an error. Dropping
        // removes every stored row.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ASSESSMENT_TASK_CLS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AssessmentTaskCls entity) {
        // Clearing first makes every slot this entity leaves unbound read as SQL NULL. Without it,
        // a value bound for an earlier entity on the same statement would be written again.
        stmt.clearBindings();
 
        Long task_cls_id = entity.getTask_cls_id();
        // A null id leaves slot 1 as NULL, which lets SQLite assign the rowid. A set id is
        // inserted under exactly that value, and a plain insert fails if that id already exists.
        if (task_cls_id != null) {
            stmt.bindLong(1, task_cls_id);
        }
 
        Long group_id = entity.getGroup_id();
        if (group_id != null) {
            stmt.bindLong(2, group_id);
        }
 
        String name = entity.getName();
        if (name != null) {
            // name is the only TEXT column; every other field binds as a long.
            stmt.bindString(3, name);
        }
 
        Long set_id = entity.getSet_id();
        if (set_id != null) {
            stmt.bindLong(4, set_id);
        }
 
        Long task_group_set_id = entity.getTask_group_set_id();
        if (task_group_set_id != null) {
            stmt.bindLong(5, task_group_set_id);
        }
 
        Long unit = entity.getUnit();
        if (unit != null) {
            stmt.bindLong(6, unit);
        }
 
        Long create_at = entity.getCreate_at();
        if (create_at != null) {
            stmt.bindLong(7, create_at);
        }
 
        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(8, update_at);
        }
 
        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindLong(9, delete_at);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AssessmentTaskCls entity) {
        // Same bindings as the DatabaseStatement overload, but for a raw Android SQLiteStatement.
        // The two overloads must change together.
        stmt.clearBindings();
 
        Long task_cls_id = entity.getTask_cls_id();
        if (task_cls_id != null) {
            stmt.bindLong(1, task_cls_id);
        }
 
        Long group_id = entity.getGroup_id();
        if (group_id != null) {
            stmt.bindLong(2, group_id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        Long set_id = entity.getSet_id();
        if (set_id != null) {
            stmt.bindLong(4, set_id);
        }
 
        Long task_group_set_id = entity.getTask_group_set_id();
        if (task_group_set_id != null) {
            stmt.bindLong(5, task_group_set_id);
        }
 
        Long unit = entity.getUnit();
        if (unit != null) {
            stmt.bindLong(6, unit);
        }
 
        Long create_at = entity.getCreate_at();
        if (create_at != null) {
            stmt.bindLong(7, create_at);
        }
 
        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(8, update_at);
        }
 
        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindLong(9, delete_at);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at offset; a NULL there gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AssessmentTaskCls readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first because getLong returns a primitive and cannot
        // yield null for the boxed fields. With offset 3, task_cls_id is read from column 3 and
        // delete_at from column 11.
        AssessmentTaskCls entity = new AssessmentTaskCls( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // task_cls_id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // group_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // set_id
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // task_group_set_id
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // unit
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // create_at
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // update_at
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8) // delete_at
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AssessmentTaskCls entity, int offset) {
        // Fills an existing object in place with the same column layout as the constructor-based
        // readEntity, so both methods must change together.
        entity.setTask_cls_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroup_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSet_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setTask_group_set_id(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setUnit(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setCreate_at(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setUpdate_at(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setDelete_at(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(AssessmentTaskCls entity, long rowId) {
        // Copies the rowid SQLite assigned into the entity and returns it as the key. For example,
        // inserting with a null id into a table whose largest _id is 41 sets task_cls_id to 42.
        entity.setTask_cls_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AssessmentTaskCls entity) {
        // Accepts a null entity and returns null for it.
        if(entity != null) {
            return entity.getTask_cls_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(AssessmentTaskCls entity) {
        // Unlike getKey, this dereferences entity, so entity must not be null. A null task_cls_id
        // means the entity has no key yet.
        return entity.getTask_cls_id() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that loaded entities of this type may be changed,
        // which matches the setter-based readEntity.
        return true;
    }
    
}
