/*
 * Maps ScheduleConfig objects to and from the SCHEDULE_CONFIG table for greenDAO. Unlike the other
 * long-keyed tables here, the id is a nullable Long and "_id" has no NOT NULL. An entity inserted
 * without an id therefore gets one generated by SQLite, and updateKeyAfterInsert writes it back.
 * Ten columns hold project and user ids, three nullable text settings, a check time and three
 * privilege flags stored as 1 or 0. bindValues, readEntity, createTable and the Properties
 * ordinals share one column order: offsets 0 to 9 on the cursor and indexes 1 to 10 on statements.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleConfig;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SCHEDULE_CONFIG".
 */
public class ScheduleConfigDao extends AbstractDao<ScheduleConfig, Long> {

    public static final String TABLENAME = "SCHEDULE_CONFIG";

    /**
     * Properties of entity ScheduleConfig.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id uses the boxed Long type, which lets an entity have no id before it is inserted; the
         * other numeric properties are primitives.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ProjectId = new Property(1, long.class, "projectId", false, "PROJECT_ID");
        public final static Property UserId = new Property(2, long.class, "userId", false, "USER_ID");
        public final static Property WeekPlanSource = new Property(3, String.class, "weekPlanSource", false, "WEEK_PLAN_SOURCE");
        public final static Property MonthPlanSource = new Property(4, String.class, "monthPlanSource", false, "MONTH_PLAN_SOURCE");
        public final static Property WorkDay = new Property(5, String.class, "workDay", false, "WORK_DAY");
        public final static Property CheckTime = new Property(6, long.class, "checkTime", false, "CHECK_TIME");
        /**
         * The three privilege properties are booleans stored as INTEGER 1 or 0.
         */
        public final static Property ApprovalPrivilege = new Property(7, boolean.class, "approvalPrivilege", false, "APPROVAL_PRIVILEGE");
        public final static Property AdjustPrivilege = new Property(8, boolean.class, "adjustPrivilege", false, "ADJUST_PRIVILEGE");
        public final static Property FeedbackPrivilege = new Property(9, boolean.class, "feedbackPrivilege", false, "FEEDBACK_PRIVILEGE");
    }


    public ScheduleConfigDao(DaoConfig config) {
        super(config);
    }

    public ScheduleConfigDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because "_id INTEGER PRIMARY KEY" lacks NOT NULL, a NULL id is accepted and SQLite
        // replaces it with a new row id; the remaining INTEGER columns are NOT NULL and back
        // primitive fields that always have a value.
        db.execSQL("CREATE TABLE " + constraint + "\"SCHEDULE_CONFIG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PROJECT_ID\" INTEGER NOT NULL ," + // 1: projectId
                "\"USER_ID\" INTEGER NOT NULL ," + // 2: userId
                "\"WEEK_PLAN_SOURCE\" TEXT," + // 3: weekPlanSource
                "\"MONTH_PLAN_SOURCE\" TEXT," + // 4: monthPlanSource
                "\"WORK_DAY\" TEXT," + // 5: workDay
                "\"CHECK_TIME\" INTEGER NOT NULL ," + // 6: checkTime
                "\"APPROVAL_PRIVILEGE\" INTEGER NOT NULL ," + // 7: approvalPrivilege
                "\"ADJUST_PRIVILEGE\" INTEGER NOT NULL ," + // 8: adjustPrivilege
                "\"FEEDBACK_PRIVILEGE\" INTEGER NOT NULL);"); // 9: feedbackPrivilege
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCHEDULE_CONFIG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ScheduleConfig entity) {
        // Clearing first makes an absent id or text value reach the database as NULL, instead of a
        // value left from the previous binding.
        stmt.clearBindings();
        // A null id is left unbound, so the insert stores NULL in "_id" and SQLite assigns the
        // next row id, for example 1 in an empty table.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getProjectId());
        stmt.bindLong(3, entity.getUserId());
        String weekPlanSource = entity.getWeekPlanSource();
        if (weekPlanSource != null) {
            stmt.bindString(4, weekPlanSource);
        }
        String monthPlanSource = entity.getMonthPlanSource();
        if (monthPlanSource != null) {
            stmt.bindString(5, monthPlanSource);
        }
        String workDay = entity.getWorkDay();
        if (workDay != null) {
            stmt.bindString(6, workDay);
        }
        stmt.bindLong(7, entity.getCheckTime());
        // Each privilege flag is stored as 1 for true and 0 for false.
        stmt.bindLong(8, entity.getApprovalPrivilege() ? 1L: 0L);
        stmt.bindLong(9, entity.getAdjustPrivilege() ? 1L: 0L);
        stmt.bindLong(10, entity.getFeedbackPrivilege() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ScheduleConfig entity) {
        // Identical binding for the platform statement type; the two overloads must stay in step.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getProjectId());
        stmt.bindLong(3, entity.getUserId());
        String weekPlanSource = entity.getWeekPlanSource();
        if (weekPlanSource != null) {
            stmt.bindString(4, weekPlanSource);
        }
        String monthPlanSource = entity.getMonthPlanSource();
        if (monthPlanSource != null) {
            stmt.bindString(5, monthPlanSource);
        }
        String workDay = entity.getWorkDay();
        if (workDay != null) {
            stmt.bindString(6, workDay);
        }
        stmt.bindLong(7, entity.getCheckTime());
        stmt.bindLong(8, entity.getApprovalPrivilege() ? 1L: 0L);
        stmt.bindLong(9, entity.getAdjustPrivilege() ? 1L: 0L);
        stmt.bindLong(10, entity.getFeedbackPrivilege() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the "_id" column is NULL, which matches the nullable key type.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ScheduleConfig readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order; a NULL id or NULL text column becomes null,
        // and each flag is true for any nonzero stored value.
        ScheduleConfig entity = new ScheduleConfig( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // projectId
            cursor.getLong(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // weekPlanSource
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // monthPlanSource
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // workDay
            cursor.getLong(offset + 6), // checkTime
            cursor.getShort(offset + 7) != 0, // approvalPrivilege
            cursor.getShort(offset + 8) != 0, // adjustPrivilege
            cursor.getShort(offset + 9) != 0 // feedbackPrivilege
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ScheduleConfig entity, int offset) {
        // Replaces every field of an existing instance from the current row, and sets id to null
        // if the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProjectId(cursor.getLong(offset + 1));
        entity.setUserId(cursor.getLong(offset + 2));
        entity.setWeekPlanSource(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMonthPlanSource(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setWorkDay(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCheckTime(cursor.getLong(offset + 6));
        entity.setApprovalPrivilege(cursor.getShort(offset + 7) != 0);
        entity.setAdjustPrivilege(cursor.getShort(offset + 8) != 0);
        entity.setFeedbackPrivilege(cursor.getShort(offset + 9) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(ScheduleConfig entity, long rowId) {
        // Writes the row id produced by the insert into the entity, so an entity inserted with a
        // null id comes back holding its new key, for example 5 if SQLite assigned 5.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ScheduleConfig entity) {
        if(entity != null) {
            // Returns null both for a null entity and for an entity whose id is not yet set.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ScheduleConfig entity) {
        // An entity has a key only once its id is non-null, for example after updateKeyAfterInsert
        // has run or after it was read from a row.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // The base class needs this to apply updateKeyAfterInsert, which is how generated ids
        // reach the entity.
        return true;
    }

}
