/*
 * Maps ScheduleTaskRelation objects to rows of the SCHEDULE_TASK_RELATION SQLite table through
 * greenDAO's AbstractDao, keyed by a caller-supplied String id. Properties fixes each column's
 * ordinal, and every other method follows it: createTable lists the columns in that order,
 * bindValues writes ordinal n to parameter n+1, and readEntity reads ordinal n from cursor column
 * offset+n. SQLite never produces this key, so an insert relies on the id already being set.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTaskRelation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SCHEDULE_TASK_RELATION".
 */
public class ScheduleTaskRelationDao extends AbstractDao<ScheduleTaskRelation, String> {

    public static final String TABLENAME = "SCHEDULE_TASK_RELATION";

    /**
     * Properties of entity ScheduleTaskRelation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The String key maps to a TEXT PRIMARY KEY NOT NULL column, so it is not a SQLite rowid
         * alias and is never assigned on insert.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Project_id = new Property(1, long.class, "project_id", false, "PROJECT_ID");
        public final static Property Pre_task_id = new Property(2, long.class, "pre_task_id", false, "PRE_TASK_ID");
        public final static Property Task_id = new Property(3, long.class, "task_id", false, "TASK_ID");
        public final static Property Relation = new Property(4, String.class, "relation", false, "RELATION");
        public final static Property Offset = new Property(5, int.class, "offset", false, "OFFSET");
    }


    public ScheduleTaskRelationDao(DaoConfig config) {
        super(config);
    }

    public ScheduleTaskRelationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS
        // "SCHEDULE_TASK_RELATION" (...), so a repeated call does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SCHEDULE_TASK_RELATION\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"PROJECT_ID\" INTEGER NOT NULL ," + // 1: project_id
                "\"PRE_TASK_ID\" INTEGER NOT NULL ," + // 2: pre_task_id
                "\"TASK_ID\" INTEGER NOT NULL ," + // 3: task_id
                "\"RELATION\" TEXT," + // 4: relation
                "\"OFFSET\" INTEGER NOT NULL);"); // 5: offset
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCHEDULE_TASK_RELATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ScheduleTaskRelation entity) {
        // Null fields below are skipped rather than bound, so clearing first leaves them NULL
        // instead of holding a value bound earlier on the same statement.
        stmt.clearBindings();
        String id = entity.getId();
        // A null id leaves parameter 1 NULL, which the NOT NULL primary key rejects, so callers
        // must assign an id before inserting.
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindLong(2, entity.getProject_id());
        stmt.bindLong(3, entity.getPre_task_id());
        stmt.bindLong(4, entity.getTask_id());
        String relation = entity.getRelation();
        if (relation != null) {
            stmt.bindString(5, relation);
        }
        stmt.bindLong(6, entity.getOffset());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ScheduleTaskRelation entity) {
        // Same mapping as the DatabaseStatement overload but for a raw Android SQLiteStatement;
        // the parameter numbers and null checks in both must change together.
        stmt.clearBindings();
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindLong(2, entity.getProject_id());
        stmt.bindLong(3, entity.getPre_task_id());
        stmt.bindLong(4, entity.getTask_id());
        String relation = entity.getRelation();
        if (relation != null) {
            stmt.bindString(5, relation);
        }
        stmt.bindLong(6, entity.getOffset());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the key from the entity's first column; offset is where this entity's columns
        // begin in the cursor row.
        return cursor.getString(offset + 0);
    }    

    @Override
    public ScheduleTaskRelation readEntity(Cursor cursor, int offset) {
        // With offset 3, id is column 3 and offset is column 8; a NULL id or relation becomes
        // null, while the NOT NULL primitive columns are read directly.
        ScheduleTaskRelation entity = new ScheduleTaskRelation( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.getLong(offset + 1), // project_id
            cursor.getLong(offset + 2), // pre_task_id
            cursor.getLong(offset + 3), // task_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // relation
            cursor.getInt(offset + 5) // offset
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ScheduleTaskRelation entity, int offset) {
        // Refills an existing instance in the same column order as the constructing overload, so
        // both must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setProject_id(cursor.getLong(offset + 1));
        entity.setPre_task_id(cursor.getLong(offset + 2));
        entity.setTask_id(cursor.getLong(offset + 3));
        entity.setRelation(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOffset(cursor.getInt(offset + 5));
     }

    @Override
    protected final String updateKeyAfterInsert(ScheduleTaskRelation entity, long rowId) {
        // The rowId from SQLite is ignored because the key is the caller's String, which is
        // returned unchanged.
        return entity.getId();
    }

    @Override
    public String getKey(ScheduleTaskRelation entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ScheduleTaskRelation entity) {
        // An entity counts as keyed only when its String id is non-null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
