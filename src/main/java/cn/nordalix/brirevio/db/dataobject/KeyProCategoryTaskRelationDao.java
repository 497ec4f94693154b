/*
 * Persists KeyProCategoryTaskRelation entities in the KEY_PRO_CATEGORY_TASK_RELATION table through
 * greenDAO, keyed by a Long id in _id. createTable and dropTable manage the schema. The bindValues
 * overloads write the four fields, and readKey and the readEntity overloads map a cursor row back
 * using one shared column order: ordinal n is cursor column offset+n and parameter n+1. Only id
 * and category_path_and_key are nullable; project_id and task_count are primitives kept in NOT
 * NULL columns, so they are always bound and read without null tests.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProCategoryTaskRelation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "KEY_PRO_CATEGORY_TASK_RELATION".
 */
public class KeyProCategoryTaskRelationDao extends AbstractDao<KeyProCategoryTaskRelation, Long> {

    /**
     * Table name, also written literally in createTable and dropTable.
     */
    public static final String TABLENAME = "KEY_PRO_CATEGORY_TASK_RELATION";

    /**
     * Properties of entity KeyProCategoryTaskRelation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Category_path_and_key = new Property(1, String.class, "category_path_and_key", false, "CATEGORY_PATH_AND_KEY");
        /**
         * Primitive long, matching the NOT NULL PROJECT_ID column, so it is never read as null.
         */
        public final static Property Project_id = new Property(2, long.class, "project_id", false, "PROJECT_ID");
        /**
         * Primitive int stored in the NOT NULL TASK_COUNT column.
         */
        public final static Property Task_count = new Property(3, int.class, "task_count", false, "TASK_COUNT");
    }


    public KeyProCategoryTaskRelationDao(DaoConfig config) {
        super(config);
    }

    public KeyProCategoryTaskRelationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id aliases SQLite's rowid, so an insert with a null id is assigned one.
        db.execSQL("CREATE TABLE " + constraint + "\"KEY_PRO_CATEGORY_TASK_RELATION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CATEGORY_PATH_AND_KEY\" TEXT," + // 1: category_path_and_key
                "\"PROJECT_ID\" INTEGER NOT NULL ," + // 2: project_id
                "\"TASK_COUNT\" INTEGER NOT NULL);"); // 3: task_count
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"KEY_PRO_CATEGORY_TASK_RELATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, KeyProCategoryTaskRelation entity) {
        // Only parameters 1 and 2 can be left unbound; clearing ensures they become NULL instead
        // of keeping values from an earlier entity on the same statement.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String category_path_and_key = entity.getCategory_path_and_key();
        if (category_path_and_key != null) {
            stmt.bindString(2, category_path_and_key);
        }
        // Bound with no null branch, so parameters 3 and 4 always carry a value for the NOT NULL
        // columns; the int task count is widened to long.
        stmt.bindLong(3, entity.getProject_id());
        stmt.bindLong(4, entity.getTask_count());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, KeyProCategoryTaskRelation entity) {
        // Mirror of the DatabaseStatement overload for a raw SQLiteStatement; change both
        // together.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String category_path_and_key = entity.getCategory_path_and_key();
        if (category_path_and_key != null) {
            stmt.bindString(2, category_path_and_key);
        }
        stmt.bindLong(3, entity.getProject_id());
        stmt.bindLong(4, entity.getTask_count());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id is returned as null rather than being read as a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public KeyProCategoryTaskRelation readEntity(Cursor cursor, int offset) {
        // With offset 0, project_id and task_count are read from columns 2 and 3 with no isNull
        // test, relying on their NOT NULL constraint.
        KeyProCategoryTaskRelation entity = new KeyProCategoryTaskRelation( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // category_path_and_key
            cursor.getLong(offset + 2), // project_id
            cursor.getInt(offset + 3) // task_count
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, KeyProCategoryTaskRelation entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCategory_path_and_key(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Refills an existing entity in place, using the same column order as the constructor
        // read.
        entity.setProject_id(cursor.getLong(offset + 2));
        entity.setTask_count(cursor.getInt(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(KeyProCategoryTaskRelation entity, long rowId) {
        // Copies the row id into the entity so it is keyed; a caller-supplied id of 5 comes back
        // as row id 5.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(KeyProCategoryTaskRelation entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(KeyProCategoryTaskRelation entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
