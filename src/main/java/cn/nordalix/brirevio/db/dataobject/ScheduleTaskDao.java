/*
 * Maps ScheduleTask objects to and from rows of the SCHEDULE_TASK table through greenDAO's
 * AbstractDao. The Properties class gives each of the 25 columns an ordinal, and every other
 * member relies on that same ordering. createTable declares the columns in ordinal order, both
 * bindValues overloads fill statement parameters at ordinal plus one, and both readEntity methods
 * read cursor columns at offset plus ordinal. The primary key is the primitive task_id, stored in
 * the _id column and written back into the entity by updateKeyAfterInsert after an insert. Adding,
 * removing or reordering a column means changing Properties, createTable, both bindValues methods
 * and both readEntity methods together, or values land in the wrong columns.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTask;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SCHEDULE_TASK".
*/
public class ScheduleTaskDao extends AbstractDao<ScheduleTask, Long> {

    /**
     * The table name is also written out literally in createTable and dropTable rather than taken
     * from this constant, so a rename must change all three places.
     */
    public static final String TABLENAME = "SCHEDULE_TASK";

    /**
     * Properties of entity ScheduleTask.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name; only
         * this property is marked as the key, and its column is "_id" rather than TASK_ID.
         */
        public final static Property Task_id = new Property(0, long.class, "task_id", true, "_id");
        public final static Property Task_name = new Property(1, String.class, "task_name", false, "TASK_NAME");
        public final static Property Parent_task_id = new Property(2, long.class, "parent_task_id", false, "PARENT_TASK_ID");
        public final static Property Task_path = new Property(3, String.class, "task_path", false, "TASK_PATH");
        public final static Property Task_type = new Property(4, int.class, "task_type", false, "TASK_TYPE");
        public final static Property Project_id = new Property(5, long.class, "project_id", false, "PROJECT_ID");
        public final static Property Plan_start_time = new Property(6, long.class, "plan_start_time", false, "PLAN_START_TIME");
        public final static Property Plan_end_time = new Property(7, long.class, "plan_end_time", false, "PLAN_END_TIME");
        public final static Property Duration = new Property(8, int.class, "duration", false, "DURATION");
        public final static Property Real_start_time = new Property(9, long.class, "real_start_time", false, "REAL_START_TIME");
        public final static Property Real_end_time = new Property(10, long.class, "real_end_time", false, "REAL_END_TIME");
        public final static Property Base_time = new Property(11, long.class, "base_time", false, "BASE_TIME");
        public final static Property Progress_value = new Property(12, int.class, "progress_value", false, "PROGRESS_VALUE");
        public final static Property Status = new Property(13, int.class, "status", false, "STATUS");
        /**
         * Boxed Long here, Integer for Plan_type and Long for Backup_responsible_id mark the
         * nullable numeric columns; the primitive long and int properties map to NOT NULL columns.
         */
        public final static Property Responsible_id = new Property(14, Long.class, "responsible_id", false, "RESPONSIBLE_ID");
        public final static Property Responsible_name = new Property(15, String.class, "responsible_name", false, "RESPONSIBLE_NAME");
        public final static Property Responsible_department = new Property(16, String.class, "responsible_department", false, "RESPONSIBLE_DEPARTMENT");
        public final static Property Responsible_company = new Property(17, String.class, "responsible_company", false, "RESPONSIBLE_COMPANY");
        public final static Property Predecessors = new Property(18, String.class, "predecessors", false, "PREDECESSORS");
        public final static Property User_privileges = new Property(19, int.class, "user_privileges", false, "USER_PRIVILEGES");
        public final static Property Update_at = new Property(20, long.class, "update_at", false, "UPDATE_AT");
        public final static Property Delete_at = new Property(21, long.class, "delete_at", false, "DELETE_AT");
        public final static Property Plan_type = new Property(22, Integer.class, "plan_type", false, "PLAN_TYPE");
        public final static Property Backup_responsible_id = new Property(23, Long.class, "backup_responsible_id", false, "BACKUP_RESPONSIBLE_ID");
        public final static Property Backup_responsible_name = new Property(24, String.class, "backup_responsible_name", false, "BACKUP_RESPONSIBLE_NAME");
    }


    /**
     * Builds a DAO with no session attached, so the base class has no DaoSession to work with.
     */
    public ScheduleTaskDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds a DAO bound to the given session, which the base class keeps for session-level
     * operations.
     */
    public ScheduleTaskDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts "CREATE TABLE IF NOT EXISTS \"SCHEDULE_TASK\"
        // (", so a second call leaves an existing table alone instead of failing; columns backed
        // by Java primitives get NOT NULL, while String and boxed columns allow NULL.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SCHEDULE_TASK\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: task_id
                "\"TASK_NAME\" TEXT," + // 1: task_name
                "\"PARENT_TASK_ID\" INTEGER NOT NULL ," + // 2: parent_task_id
                "\"TASK_PATH\" TEXT," + // 3: task_path
                "\"TASK_TYPE\" INTEGER NOT NULL ," + // 4: task_type
                "\"PROJECT_ID\" INTEGER NOT NULL ," + // 5: project_id
                "\"PLAN_START_TIME\" INTEGER NOT NULL ," + // 6: plan_start_time
                "\"PLAN_END_TIME\" INTEGER NOT NULL ," + // 7: plan_end_time
                "\"DURATION\" INTEGER NOT NULL ," + // 8: duration
                "\"REAL_START_TIME\" INTEGER NOT NULL ," + // 9: real_start_time
                "\"REAL_END_TIME\" INTEGER NOT NULL ," + // 10: real_end_time
                "\"BASE_TIME\" INTEGER NOT NULL ," + // 11: base_time
                "\"PROGRESS_VALUE\" INTEGER NOT NULL ," + // 12: progress_value
                "\"STATUS\" INTEGER NOT NULL ," + // 13: status
                "\"RESPONSIBLE_ID\" INTEGER," + // 14: responsible_id
                "\"RESPONSIBLE_NAME\" TEXT," + // 15: responsible_name
                "\"RESPONSIBLE_DEPARTMENT\" TEXT," + // 16: responsible_department
                "\"RESPONSIBLE_COMPANY\" TEXT," + // 17: responsible_company
                "\"PREDECESSORS\" TEXT," + // 18: predecessors
                "\"USER_PRIVILEGES\" INTEGER NOT NULL ," + // 19: user_privileges
                "\"UPDATE_AT\" INTEGER NOT NULL ," + // 20: update_at
                "\"DELETE_AT\" INTEGER NOT NULL ," + // 21: delete_at
                "\"PLAN_TYPE\" INTEGER," + // 22: plan_type
                "\"BACKUP_RESPONSIBLE_ID\" INTEGER," + // 23: backup_responsible_id
                "\"BACKUP_RESPONSIBLE_NAME\" TEXT);"); // 24: backup_responsible_name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this yields DROP TABLE IF EXISTS "SCHEDULE_TASK", which succeeds when
        // the table is absent; with false, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCHEDULE_TASK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ScheduleTask entity) {
        // Clearing first matters because null fields are skipped below instead of being bound; a
        // reused statement would otherwise keep the previous entity's value in that slot, whereas
        // after clearing an unbound parameter is NULL.
        stmt.clearBindings();

        // Parameter indexes are one-based, so each is the property ordinal plus one: task_id
        // (ordinal 0) goes to 1 and backup_responsible_name (ordinal 24) goes to 25.
        stmt.bindLong(1, entity.getTask_id());
 
        // A null name is left unbound, so the column receives NULL, which TASK_NAME allows.
        String task_name = entity.getTask_name();
        if (task_name != null) {
            stmt.bindString(2, task_name);
        }
        stmt.bindLong(3, entity.getParent_task_id());
 
        String task_path = entity.getTask_path();
        if (task_path != null) {
            stmt.bindString(4, task_path);
        }
        // The int-typed getters such as task_type, duration, progress_value, status and
        // user_privileges are widened to long by bindLong; SQLite stores them all as INTEGER.
        stmt.bindLong(5, entity.getTask_type());
        stmt.bindLong(6, entity.getProject_id());
        stmt.bindLong(7, entity.getPlan_start_time());
        stmt.bindLong(8, entity.getPlan_end_time());
        stmt.bindLong(9, entity.getDuration());
        stmt.bindLong(10, entity.getReal_start_time());
        stmt.bindLong(11, entity.getReal_end_time());
        stmt.bindLong(12, entity.getBase_time());
        stmt.bindLong(13, entity.getProgress_value());
        stmt.bindLong(14, entity.getStatus());
 
        // The Long is checked before binding because unboxing a null into bindLong's long
        // parameter would throw a NullPointerException.
        Long responsible_id = entity.getResponsible_id();
        if (responsible_id != null) {
            stmt.bindLong(15, responsible_id);
        }
 
        String responsible_name = entity.getResponsible_name();
        if (responsible_name != null) {
            stmt.bindString(16, responsible_name);
        }
 
        String responsible_department = entity.getResponsible_department();
        if (responsible_department != null) {
            stmt.bindString(17, responsible_department);
        }
 
        String responsible_company = entity.getResponsible_company();
        if (responsible_company != null) {
            stmt.bindString(18, responsible_company);
        }
 
        String predecessors = entity.getPredecessors();
        if (predecessors != null) {
            stmt.bindString(19, predecessors);
        }
        stmt.bindLong(20, entity.getUser_privileges());
        stmt.bindLong(21, entity.getUpdate_at());
        stmt.bindLong(22, entity.getDelete_at());
 
        // plan_type is an Integer, so it is unboxed and widened to long only when present; a null
        // leaves PLAN_TYPE as NULL.
        Integer plan_type = entity.getPlan_type();
        if (plan_type != null) {
            stmt.bindLong(23, plan_type);
        }
 
        Long backup_responsible_id = entity.getBackup_responsible_id();
        if (backup_responsible_id != null) {
            stmt.bindLong(24, backup_responsible_id);
        }
 
        String backup_responsible_name = entity.getBackup_responsible_name();
        if (backup_responsible_name != null) {
            stmt.bindString(25, backup_responsible_name);
        }
    }

    /**
     * Same parameter layout as the DatabaseStatement overload, for a raw Android SQLiteStatement;
     * any change to one overload has to be mirrored in the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ScheduleTask entity) {
        stmt.clearBindings();

        stmt.bindLong(1, entity.getTask_id());
 
        String task_name = entity.getTask_name();
        if (task_name != null) {
            stmt.bindString(2, task_name);
        }
        stmt.bindLong(3, entity.getParent_task_id());
 
        String task_path = entity.getTask_path();
        if (task_path != null) {
            stmt.bindString(4, task_path);
        }
        stmt.bindLong(5, entity.getTask_type());
        stmt.bindLong(6, entity.getProject_id());
        stmt.bindLong(7, entity.getPlan_start_time());
        stmt.bindLong(8, entity.getPlan_end_time());
        stmt.bindLong(9, entity.getDuration());
        stmt.bindLong(10, entity.getReal_start_time());
        stmt.bindLong(11, entity.getReal_end_time());
        stmt.bindLong(12, entity.getBase_time());
        stmt.bindLong(13, entity.getProgress_value());
        stmt.bindLong(14, entity.getStatus());
 
        Long responsible_id = entity.getResponsible_id();
        if (responsible_id != null) {
            stmt.bindLong(15, responsible_id);
        }
 
        String responsible_name = entity.getResponsible_name();
        if (responsible_name != null) {
            stmt.bindString(16, responsible_name);
        }
 
        String responsible_department = entity.getResponsible_department();
        if (responsible_department != null) {
            stmt.bindString(17, responsible_department);
        }
 
        String responsible_company = entity.getResponsible_company();
        if (responsible_company != null) {
            stmt.bindString(18, responsible_company);
        }
 
        String predecessors = entity.getPredecessors();
        if (predecessors != null) {
            stmt.bindString(19, predecessors);
        }
        stmt.bindLong(20, entity.getUser_privileges());
        stmt.bindLong(21, entity.getUpdate_at());
        stmt.bindLong(22, entity.getDelete_at());
 
        Integer plan_type = entity.getPlan_type();
        if (plan_type != null) {
            stmt.bindLong(23, plan_type);
        }
 
        Long backup_responsible_id = entity.getBackup_responsible_id();
        if (backup_responsible_id != null) {
            stmt.bindLong(24, backup_responsible_id);
        }
 
        String backup_responsible_name = entity.getBackup_responsible_name();
        if (backup_responsible_name != null) {
            stmt.bindString(25, backup_responsible_name);
        }
    }

    /**
     * Returning true tells the base class that entities of this type may be changed in place, as
     * updateKeyAfterInsert and the three-argument readEntity do.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row, so it sits at the offset itself; _id is NOT
        // NULL, so no null check is needed.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ScheduleTask readEntity(Cursor cursor, int offset) {
        // Column positions are offset plus ordinal, so a row that starts mid-cursor still maps
        // correctly: with offset 3, status (ordinal 13) is read from cursor column 16.
        ScheduleTask entity = new ScheduleTask(
            cursor.getLong(offset + 0), // task_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // task_name
            cursor.getLong(offset + 2), // parent_task_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // task_path
            cursor.getInt(offset + 4), // task_type
            cursor.getLong(offset + 5), // project_id
            cursor.getLong(offset + 6), // plan_start_time
            cursor.getLong(offset + 7), // plan_end_time
            cursor.getInt(offset + 8), // duration
            cursor.getLong(offset + 9), // real_start_time
            cursor.getLong(offset + 10), // real_end_time
            cursor.getLong(offset + 11), // base_time
            cursor.getInt(offset + 12), // progress_value
            cursor.getInt(offset + 13), // status
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // responsible_id
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // responsible_name
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // responsible_department
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // responsible_company
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // predecessors
            cursor.getInt(offset + 19), // user_privileges
            cursor.getLong(offset + 20), // update_at
            cursor.getLong(offset + 21), // delete_at
            cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22), // plan_type
            cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23), // backup_responsible_id
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24) // backup_responsible_name
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ScheduleTask entity, int offset) {
        // Fills an existing object instead of allocating a new one, using the same
        // offset-plus-ordinal positions as the constructor-based readEntity; every field is
        // overwritten.
        entity.setTask_id(cursor.getLong(offset + 0));
        entity.setTask_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setParent_task_id(cursor.getLong(offset + 2));
        entity.setTask_path(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTask_type(cursor.getInt(offset + 4));
        entity.setProject_id(cursor.getLong(offset + 5));
        entity.setPlan_start_time(cursor.getLong(offset + 6));
        entity.setPlan_end_time(cursor.getLong(offset + 7));
        entity.setDuration(cursor.getInt(offset + 8));
        entity.setReal_start_time(cursor.getLong(offset + 9));
        entity.setReal_end_time(cursor.getLong(offset + 10));
        entity.setBase_time(cursor.getLong(offset + 11));
        entity.setProgress_value(cursor.getInt(offset + 12));
        entity.setStatus(cursor.getInt(offset + 13));
        // The conditional yields a boxed Long, so a NULL column clears responsible_id to null
        // rather than leaving the entity's earlier value.
        entity.setResponsible_id(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setResponsible_name(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setResponsible_department(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setResponsible_company(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setPredecessors(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setUser_privileges(cursor.getInt(offset + 19));
        entity.setUpdate_at(cursor.getLong(offset + 20));
        entity.setDelete_at(cursor.getLong(offset + 21));
        entity.setPlan_type(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        entity.setBackup_responsible_id(cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23));
        entity.setBackup_responsible_name(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ScheduleTask entity, long rowId) {
        // Because _id is declared INTEGER PRIMARY KEY it aliases SQLite's rowid, so rowId matches
        // the task_id that bindValues bound; for example, inserting a task with task_id 42 returns
        // rowId 42, which is stored back and returned as the key.
        entity.setTask_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ScheduleTask entity) {
        // A null entity gives a null key instead of throwing; otherwise the primitive task_id is
        // boxed into a Long.
        if(entity != null) {
            return entity.getTask_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ScheduleTask entity) {
        // task_id is a primitive long and can never be null, so there is no absent-key state to
        // report; every call throws, and callers cannot use this method to test for a key.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

}
