/*
 * Stores SafetyTask entities in the SAFETY_TASK SQLite table and reads them back, as greenDAO's
 * AbstractDao requires. createTable and dropTable manage the schema. Both bindValues overloads
 * copy the 39 entity fields into statement parameters 1 to 39. The two readEntity methods read
 * them back from cursor columns offset+0 to offset+38. Four converter fields turn list-valued
 * fields into TEXT on write and back into lists on read. One rule holds everything together: the
 * ordinals in Properties, the column order in CREATE TABLE, the bind positions and the cursor
 * indices must all describe the same column sequence, so a column added or moved in one place must
 * be changed in all of them.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.converter.building.SafetyTaskConverter;
import cn.nordalix.brirevio.db.converter.building.SafetyTaskRecordStatusConverter;
import cn.nordalix.brirevio.db.converter.common.LongListConverter;
import cn.nordalix.brirevio.db.dataobject.safety.SafetyExecTask;
import cn.nordalix.brirevio.db.dataobject.safety.SafetyTask;
import cn.nordalix.brirevio.db.dataobject.safety.SafetyTaskRecordStatus;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SAFETY_TASK".
 */
public class SafetyTaskDao extends AbstractDao<SafetyTask, Long> {

    /**
     * createTable and dropTable write the table name as string literals instead of using this
     * constant, so a rename has to change those literals as well.
     */
    public static final String TABLENAME = "SAFETY_TASK";

    /**
     * Properties of entity SafetyTask.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal. Each property with ordinal n is bound at
         * statement position n+1 and read from cursor index offset+n, so for Project_id that is
         * position 1 and index offset+0.
         */
        public final static Property Project_id = new Property(0, long.class, "project_id", false, "PROJECT_ID");
        /**
         * Task_id is the only property with the primary-key flag set, and it maps to the "_id"
         * column. Its ordinal 1 is why readKey reads offset+1 and why bindValues binds position 2.
         */
        public final static Property Task_id = new Property(1, long.class, "task_id", true, "_id");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
        public final static Property Category_cls = new Property(4, int.class, "category_cls", false, "CATEGORY_CLS");
        public final static Property Root_category_id = new Property(5, long.class, "root_category_id", false, "ROOT_CATEGORY_ID");
        public final static Property First_check_time = new Property(6, long.class, "first_check_time", false, "FIRST_CHECK_TIME");
        public final static Property Last_check_time = new Property(7, long.class, "last_check_time", false, "LAST_CHECK_TIME");
        public final static Property Plan_begin_on = new Property(8, long.class, "plan_begin_on", false, "PLAN_BEGIN_ON");
        public final static Property Plan_end_on = new Property(9, long.class, "plan_end_on", false, "PLAN_END_ON");
        public final static Property Frequency = new Property(10, int.class, "frequency", false, "FREQUENCY");
        public final static Property Inspection_object_ids = new Property(11, String.class, "inspection_object_ids", false, "INSPECTION_OBJECT_IDS");
        public final static Property Check_item_keys = new Property(12, String.class, "check_item_keys", false, "CHECK_ITEM_KEYS");
        public final static Property Record_setting = new Property(13, int.class, "record_setting", false, "RECORD_SETTING");
        /**
         * Boolean properties such as this one are stored as INTEGER 0 or 1. The bindValues methods
         * write 1L or 0L, and readEntity turns any non-zero short back into true.
         */
        public final static Property Record_pic_setting = new Property(14, boolean.class, "record_pic_setting", false, "RECORD_PIC_SETTING");
        public final static Property View_setting = new Property(15, int.class, "view_setting", false, "VIEW_SETTING");
        public final static Property Viewer = new Property(16, String.class, "viewer", false, "VIEWER");
        public final static Property Check_setting = new Property(17, int.class, "check_setting", false, "CHECK_SETTING");
        public final static Property Checker = new Property(18, String.class, "checker", false, "CHECKER");
        public final static Property Disqualification_notify_setting = new Property(19, int.class, "disqualification_notify_setting", false, "DISQUALIFICATION_NOTIFY_SETTING");
        public final static Property Disqualification_notify_receiver = new Property(20, String.class, "disqualification_notify_receiver", false, "DISQUALIFICATION_NOTIFY_RECEIVER");
        public final static Property Create_at = new Property(21, long.class, "create_at", false, "CREATE_AT");
        public final static Property Update_at = new Property(22, long.class, "update_at", false, "UPDATE_AT");
        /**
         * Declared as String because the column holds the text that exec_tasksConverter produces.
         * The entity itself holds a List<SafetyExecTask>.
         */
        public final static Property Exec_tasks = new Property(23, String.class, "exec_tasks", false, "EXEC_TASKS");
        public final static Property Is_valid = new Property(24, boolean.class, "is_valid", false, "IS_VALID");
        public final static Property Link_id = new Property(25, Long.class, "link_id", false, "LINK_ID");
        public final static Property Current_exec_task_id = new Property(26, Long.class, "current_exec_task_id", false, "CURRENT_EXEC_TASK_ID");
        public final static Property Authority = new Property(27, int.class, "authority", false, "AUTHORITY");
        public final static Property Need_update = new Property(28, boolean.class, "need_update", false, "NEED_UPDATE");
        public final static Property Had_update = new Property(29, boolean.class, "had_update", false, "HAD_UPDATE");
        public final static Property Forbidden_by_user = new Property(30, boolean.class, "forbidden_by_user", false, "FORBIDDEN_BY_USER");
        public final static Property Last_sync_time = new Property(31, Long.class, "last_sync_time", false, "LAST_SYNC_TIME");
        /**
         * The Java-side name "recordStatus" is camel case, while the column is RECORD_STATUS.
         * Queries built from this Property use the column name given in the last argument.
         */
        public final static Property RecordStatus = new Property(32, String.class, "recordStatus", false, "RECORD_STATUS");
        public final static Property Over_time_todo_objs = new Property(33, String.class, "over_time_todo_objs", false, "OVER_TIME_TODO_OBJS");
        public final static Property Current_exec_task_todo_objs = new Property(34, String.class, "current_exec_task_todo_objs", false, "CURRENT_EXEC_TASK_TODO_OBJS");
        public final static Property Current_exec_task_st_time = new Property(35, Long.class, "current_exec_task_st_time", false, "CURRENT_EXEC_TASK_ST_TIME");
        public final static Property Last_exec_task_ed_time = new Property(36, Long.class, "last_exec_task_ed_time", false, "LAST_EXEC_TASK_ED_TIME");
        public final static Property Supplementary_deadline = new Property(37, Long.class, "supplementary_deadline", false, "SUPPLEMENTARY_DEADLINE");
        /**
         * ORDER is an SQL keyword. It works as a column name in createTable only because every
         * column name there is wrapped in double quotes.
         */
        public final static Property Order = new Property(38, Integer.class, "order", false, "ORDER");
    }

    /**
     * Each list-valued field has its own converter instance, held for the life of the DAO. The
     * same instance serves the bindValues overloads on write and the readEntity overloads on read,
     * so the text format written is the one read back.
     */
    private final SafetyTaskConverter exec_tasksConverter = new SafetyTaskConverter();
    private final SafetyTaskRecordStatusConverter recordStatusConverter = new SafetyTaskRecordStatusConverter();
    /**
     * over_time_todo_objs and current_exec_task_todo_objs each have their own LongListConverter,
     * even though both hold List<Long>.
     */
    private final LongListConverter over_time_todo_objsConverter = new LongListConverter();
    private final LongListConverter current_exec_task_todo_objsConverter = new LongListConverter();

    /**
     * Builds the DAO without a session. Only the two-argument constructor passes a DaoSession to
     * AbstractDao.
     */
    public SafetyTaskDao(DaoConfig config) {
        super(config);
    }

    /**
     * The DaoSession is handed to AbstractDao together with the config, which carries the table
     * and column metadata.
     */
    public SafetyTaskDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts "CREATE TABLE IF NOT EXISTS \"SAFETY_TASK\"
        // (", so a table that already exists is left alone. With false, SQLite fails when the
        // table is already present.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Primitive fields get NOT NULL, while String, boxed and converted fields are nullable,
        // which matches the null checks in bindValues. Because "_id" is declared INTEGER PRIMARY
        // KEY, it is SQLite's rowid alias, and that is what updateKeyAfterInsert relies on.
        db.execSQL("CREATE TABLE " + constraint + "\"SAFETY_TASK\" (" +
                "\"PROJECT_ID\" INTEGER NOT NULL ," + // 0: project_id
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 1: task_id
                "\"NAME\" TEXT," + // 2: name
                "\"TYPE\" INTEGER NOT NULL ," + // 3: type
                "\"CATEGORY_CLS\" INTEGER NOT NULL ," + // 4: category_cls
                "\"ROOT_CATEGORY_ID\" INTEGER NOT NULL ," + // 5: root_category_id
                "\"FIRST_CHECK_TIME\" INTEGER NOT NULL ," + // 6: first_check_time
                "\"LAST_CHECK_TIME\" INTEGER NOT NULL ," + // 7: last_check_time
                "\"PLAN_BEGIN_ON\" INTEGER NOT NULL ," + // 8: plan_begin_on
                "\"PLAN_END_ON\" INTEGER NOT NULL ," + // 9: plan_end_on
                "\"FREQUENCY\" INTEGER NOT NULL ," + // 10: frequency
                "\"INSPECTION_OBJECT_IDS\" TEXT," + // 11: inspection_object_ids
                "\"CHECK_ITEM_KEYS\" TEXT," + // 12: check_item_keys
                "\"RECORD_SETTING\" INTEGER NOT NULL ," + // 13: record_setting
                "\"RECORD_PIC_SETTING\" INTEGER NOT NULL ," + // 14: record_pic_setting
                "\"VIEW_SETTING\" INTEGER NOT NULL ," + // 15: view_setting
                "\"VIEWER\" TEXT," + // 16: viewer
                "\"CHECK_SETTING\" INTEGER NOT NULL ," + // 17: check_setting
                "\"CHECKER\" TEXT," + // 18: checker
                "\"DISQUALIFICATION_NOTIFY_SETTING\" INTEGER NOT NULL ," + // 19: disqualification_notify_setting
                "\"DISQUALIFICATION_NOTIFY_RECEIVER\" TEXT," + // 20: disqualification_notify_receiver
                "\"CREATE_AT\" INTEGER NOT NULL ," + // 21: create_at
                "\"UPDATE_AT\" INTEGER NOT NULL ," + // 22: update_at
                "\"EXEC_TASKS\" TEXT," + // 23: exec_tasks
                "\"IS_VALID\" INTEGER NOT NULL ," + // 24: is_valid
                "\"LINK_ID\" INTEGER," + // 25: link_id
                "\"CURRENT_EXEC_TASK_ID\" INTEGER," + // 26: current_exec_task_id
                "\"AUTHORITY\" INTEGER NOT NULL ," + // 27: authority
                "\"NEED_UPDATE\" INTEGER NOT NULL ," + // 28: need_update
                "\"HAD_UPDATE\" INTEGER NOT NULL ," + // 29: had_update
                "\"FORBIDDEN_BY_USER\" INTEGER NOT NULL ," + // 30: forbidden_by_user
                "\"LAST_SYNC_TIME\" INTEGER," + // 31: last_sync_time
                "\"RECORD_STATUS\" TEXT," + // 32: recordStatus
                "\"OVER_TIME_TODO_OBJS\" TEXT," + // 33: over_time_todo_objs
                "\"CURRENT_EXEC_TASK_TODO_OBJS\" TEXT," + // 34: current_exec_task_todo_objs
                "\"CURRENT_EXEC_TASK_ST_TIME\" INTEGER," + // 35: current_exec_task_st_time
                "\"LAST_EXEC_TASK_ED_TIME\" INTEGER," + // 36: last_exec_task_ed_time
                "\"SUPPLEMENTARY_DEADLINE\" INTEGER," + // 37: supplementary_deadline
                "\"ORDER\" INTEGER);"); // 38: order
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this yields DROP TABLE IF EXISTS "SAFETY_TASK", which does nothing
        // when the table is absent. With false, SQLite raises an error when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SAFETY_TASK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SafetyTask entity) {
        // Nullable fields below are skipped rather than bound when null. Clearing first resets
        // every parameter to NULL, so a reused statement cannot keep a value from the previous
        // entity in a skipped slot.
        stmt.clearBindings();
        // Positions are one-based, so they are always the Properties ordinal plus one. The
        // positions must line up with the column order of the statements AbstractDao builds from
        // Properties.
        stmt.bindLong(1, entity.getProject_id());
        // task_id is a primitive long, so it is always bound, and the row is written with an
        // explicit _id value.
        stmt.bindLong(2, entity.getTask_id());
 
        String name = entity.getName();
        // A null name is left unbound and stays NULL after clearBindings. readEntity then turns
        // that NULL back into null through its isNull check.
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getCategory_cls());
        stmt.bindLong(6, entity.getRoot_category_id());
        stmt.bindLong(7, entity.getFirst_check_time());
        stmt.bindLong(8, entity.getLast_check_time());
        stmt.bindLong(9, entity.getPlan_begin_on());
        stmt.bindLong(10, entity.getPlan_end_on());
        stmt.bindLong(11, entity.getFrequency());
 
        String inspection_object_ids = entity.getInspection_object_ids();
        if (inspection_object_ids != null) {
            stmt.bindString(12, inspection_object_ids);
        }
 
        String check_item_keys = entity.getCheck_item_keys();
        if (check_item_keys != null) {
            stmt.bindString(13, check_item_keys);
        }
        stmt.bindLong(14, entity.getRecord_setting());
        // A boolean becomes 1L or 0L because SQLite has no boolean type. For example, true is
        // stored as 1, and readEntity's getShort(...) != 0 turns it back into true.
        stmt.bindLong(15, entity.getRecord_pic_setting() ? 1L: 0L);
        stmt.bindLong(16, entity.getView_setting());
 
        String viewer = entity.getViewer();
        if (viewer != null) {
            stmt.bindString(17, viewer);
        }
        stmt.bindLong(18, entity.getCheck_setting());
 
        String checker = entity.getChecker();
        if (checker != null) {
            stmt.bindString(19, checker);
        }
        stmt.bindLong(20, entity.getDisqualification_notify_setting());
 
        String disqualification_notify_receiver = entity.getDisqualification_notify_receiver();
        if (disqualification_notify_receiver != null) {
            stmt.bindString(21, disqualification_notify_receiver);
        }
        stmt.bindLong(22, entity.getCreate_at());
        stmt.bindLong(23, entity.getUpdate_at());
 
        // A null list leaves EXEC_TASKS NULL. A non-null list, even an empty one, goes through the
        // converter, and whatever string it returns is stored.
        List<SafetyExecTask> exec_tasks = entity.getExec_tasks();
        if (exec_tasks != null) {
            stmt.bindString(24, exec_tasksConverter.convertToDatabaseValue(exec_tasks));
        }
        stmt.bindLong(25, entity.getIs_valid() ? 1L: 0L);
 
        // A boxed Long distinguishes "absent" from zero. A null link_id leaves LINK_ID NULL
        // instead of storing 0, and readEntity restores null.
        Long link_id = entity.getLink_id();
        if (link_id != null) {
            stmt.bindLong(26, link_id);
        }
 
        Long current_exec_task_id = entity.getCurrent_exec_task_id();
        if (current_exec_task_id != null) {
            stmt.bindLong(27, current_exec_task_id);
        }
        stmt.bindLong(28, entity.getAuthority());
        stmt.bindLong(29, entity.getNeed_update() ? 1L: 0L);
        stmt.bindLong(30, entity.getHad_update() ? 1L: 0L);
        stmt.bindLong(31, entity.getForbidden_by_user() ? 1L: 0L);
 
        Long last_sync_time = entity.getLast_sync_time();
        if (last_sync_time != null) {
            stmt.bindLong(32, last_sync_time);
        }
 
        List<SafetyTaskRecordStatus> recordStatus = entity.getRecordStatus();
        if (recordStatus != null) {
            stmt.bindString(33, recordStatusConverter.convertToDatabaseValue(recordStatus));
        }
 
        // Two separate LongListConverter instances serve this field and
        // current_exec_task_todo_objs. Both must read back the format they write, or the lists
        // will not round-trip.
        List<Long> over_time_todo_objs = entity.getOver_time_todo_objs();
        if (over_time_todo_objs != null) {
            stmt.bindString(34, over_time_todo_objsConverter.convertToDatabaseValue(over_time_todo_objs));
        }
 
        List<Long> current_exec_task_todo_objs = entity.getCurrent_exec_task_todo_objs();
        if (current_exec_task_todo_objs != null) {
            stmt.bindString(35, current_exec_task_todo_objsConverter.convertToDatabaseValue(current_exec_task_todo_objs));
        }
 
        Long current_exec_task_st_time = entity.getCurrent_exec_task_st_time();
        if (current_exec_task_st_time != null) {
            stmt.bindLong(36, current_exec_task_st_time);
        }
 
        Long last_exec_task_ed_time = entity.getLast_exec_task_ed_time();
        if (last_exec_task_ed_time != null) {
            stmt.bindLong(37, last_exec_task_ed_time);
        }
 
        Long supplementary_deadline = entity.getSupplementary_deadline();
        if (supplementary_deadline != null) {
            stmt.bindLong(38, supplementary_deadline);
        }
 
        Integer order = entity.getOrder();
        if (order != null) {
            // The Integer is widened to long for bindLong. ORDER is the last column, ordinal 38,
            // so it is bound at position 39.
            stmt.bindLong(39, order);
        }
    }

    /**
     * Does the same work as the DatabaseStatement overload, but for Android's SQLiteStatement.
     * Every position and null check here must match that overload, so any column change has to be
     * made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SafetyTask entity) {
        // Required here for the same reason as in the other overload: skipped null fields must end
        // up NULL and not keep an earlier statement's value.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getProject_id());
        stmt.bindLong(2, entity.getTask_id());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getCategory_cls());
        stmt.bindLong(6, entity.getRoot_category_id());
        stmt.bindLong(7, entity.getFirst_check_time());
        stmt.bindLong(8, entity.getLast_check_time());
        stmt.bindLong(9, entity.getPlan_begin_on());
        stmt.bindLong(10, entity.getPlan_end_on());
        stmt.bindLong(11, entity.getFrequency());
 
        String inspection_object_ids = entity.getInspection_object_ids();
        if (inspection_object_ids != null) {
            stmt.bindString(12, inspection_object_ids);
        }
 
        String check_item_keys = entity.getCheck_item_keys();
        if (check_item_keys != null) {
            stmt.bindString(13, check_item_keys);
        }
        stmt.bindLong(14, entity.getRecord_setting());
        stmt.bindLong(15, entity.getRecord_pic_setting() ? 1L: 0L);
        stmt.bindLong(16, entity.getView_setting());
 
        String viewer = entity.getViewer();
        if (viewer != null) {
            stmt.bindString(17, viewer);
        }
        stmt.bindLong(18, entity.getCheck_setting());
 
        String checker = entity.getChecker();
        if (checker != null) {
            stmt.bindString(19, checker);
        }
        stmt.bindLong(20, entity.getDisqualification_notify_setting());
 
        String disqualification_notify_receiver = entity.getDisqualification_notify_receiver();
        if (disqualification_notify_receiver != null) {
            stmt.bindString(21, disqualification_notify_receiver);
        }
        stmt.bindLong(22, entity.getCreate_at());
        stmt.bindLong(23, entity.getUpdate_at());
 
        List<SafetyExecTask> exec_tasks = entity.getExec_tasks();
        if (exec_tasks != null) {
            // The list is converted with the same exec_tasksConverter instance used by the other
            // overload, so both write paths store identical text.
            stmt.bindString(24, exec_tasksConverter.convertToDatabaseValue(exec_tasks));
        }
        stmt.bindLong(25, entity.getIs_valid() ? 1L: 0L);
 
        Long link_id = entity.getLink_id();
        if (link_id != null) {
            stmt.bindLong(26, link_id);
        }
 
        Long current_exec_task_id = entity.getCurrent_exec_task_id();
        if (current_exec_task_id != null) {
            stmt.bindLong(27, current_exec_task_id);
        }
        stmt.bindLong(28, entity.getAuthority());
        stmt.bindLong(29, entity.getNeed_update() ? 1L: 0L);
        stmt.bindLong(30, entity.getHad_update() ? 1L: 0L);
        stmt.bindLong(31, entity.getForbidden_by_user() ? 1L: 0L);
 
        Long last_sync_time = entity.getLast_sync_time();
        if (last_sync_time != null) {
            stmt.bindLong(32, last_sync_time);
        }
 
        List<SafetyTaskRecordStatus> recordStatus = entity.getRecordStatus();
        if (recordStatus != null) {
            // recordStatusConverter serializes the List<SafetyTaskRecordStatus>. A null list
            // leaves RECORD_STATUS NULL instead of calling the converter.
            stmt.bindString(33, recordStatusConverter.convertToDatabaseValue(recordStatus));
        }
 
        List<Long> over_time_todo_objs = entity.getOver_time_todo_objs();
        if (over_time_todo_objs != null) {
            stmt.bindString(34, over_time_todo_objsConverter.convertToDatabaseValue(over_time_todo_objs));
        }
 
        List<Long> current_exec_task_todo_objs = entity.getCurrent_exec_task_todo_objs();
        if (current_exec_task_todo_objs != null) {
            stmt.bindString(35, current_exec_task_todo_objsConverter.convertToDatabaseValue(current_exec_task_todo_objs));
        }
 
        Long current_exec_task_st_time = entity.getCurrent_exec_task_st_time();
        if (current_exec_task_st_time != null) {
            stmt.bindLong(36, current_exec_task_st_time);
        }
 
        Long last_exec_task_ed_time = entity.getLast_exec_task_ed_time();
        if (last_exec_task_ed_time != null) {
            stmt.bindLong(37, last_exec_task_ed_time);
        }
 
        Long supplementary_deadline = entity.getSupplementary_deadline();
        if (supplementary_deadline != null) {
            stmt.bindLong(38, supplementary_deadline);
        }
 
        Integer order = entity.getOrder();
        if (order != null) {
            stmt.bindLong(39, order);
        }
    }

    /**
     * Reads the key straight from the task_id column at ordinal 1. getLong yields a value, never
     * null, so a Long is always returned; the column is declared NOT NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 1);
    }    

    /** @inheritdoc */
    @Override
    public SafetyTask readEntity(Cursor cursor, int offset) {
        // Builds the entity through its all-arguments constructor, in ordinal order. offset lets
        // the columns start anywhere in the cursor row: with offset 10, project_id comes from
        // column 10 and order from column 48.
        SafetyTask entity = new SafetyTask( //
            cursor.getLong(offset + 0), // project_id
            cursor.getLong(offset + 1), // task_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.getInt(offset + 3), // type
            cursor.getInt(offset + 4), // category_cls
            cursor.getLong(offset + 5), // root_category_id
            cursor.getLong(offset + 6), // first_check_time
            cursor.getLong(offset + 7), // last_check_time
            cursor.getLong(offset + 8), // plan_begin_on
            cursor.getLong(offset + 9), // plan_end_on
            cursor.getInt(offset + 10), // frequency
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // inspection_object_ids
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // check_item_keys
            cursor.getInt(offset + 13), // record_setting
            cursor.getShort(offset + 14) != 0, // record_pic_setting
            cursor.getInt(offset + 15), // view_setting
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // viewer
            cursor.getInt(offset + 17), // check_setting
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // checker
            cursor.getInt(offset + 19), // disqualification_notify_setting
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // disqualification_notify_receiver
            cursor.getLong(offset + 21), // create_at
            cursor.getLong(offset + 22), // update_at
            cursor.isNull(offset + 23) ? null : exec_tasksConverter.convertToEntityProperty(cursor.getString(offset + 23)), // exec_tasks
            cursor.getShort(offset + 24) != 0, // is_valid
            cursor.isNull(offset + 25) ? null : cursor.getLong(offset + 25), // link_id
            cursor.isNull(offset + 26) ? null : cursor.getLong(offset + 26), // current_exec_task_id
            cursor.getInt(offset + 27), // authority
            cursor.getShort(offset + 28) != 0, // need_update
            cursor.getShort(offset + 29) != 0, // had_update
            cursor.getShort(offset + 30) != 0, // forbidden_by_user
            cursor.isNull(offset + 31) ? null : cursor.getLong(offset + 31), // last_sync_time
            cursor.isNull(offset + 32) ? null : recordStatusConverter.convertToEntityProperty(cursor.getString(offset + 32)), // recordStatus
            cursor.isNull(offset + 33) ? null : over_time_todo_objsConverter.convertToEntityProperty(cursor.getString(offset + 33)), // over_time_todo_objs
            cursor.isNull(offset + 34) ? null : current_exec_task_todo_objsConverter.convertToEntityProperty(cursor.getString(offset + 34)), // current_exec_task_todo_objs
            cursor.isNull(offset + 35) ? null : cursor.getLong(offset + 35), // current_exec_task_st_time
            cursor.isNull(offset + 36) ? null : cursor.getLong(offset + 36), // last_exec_task_ed_time
            cursor.isNull(offset + 37) ? null : cursor.getLong(offset + 37), // supplementary_deadline
            cursor.isNull(offset + 38) ? null : cursor.getInt(offset + 38) // order
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SafetyTask entity, int offset) {
        // Overwrites every field of an existing instance, using the same column mapping as the
        // constructor-based readEntity. The two methods must be kept in step whenever a column is
        // added, removed or moved.
        entity.setProject_id(cursor.getLong(offset + 0));
        entity.setTask_id(cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setCategory_cls(cursor.getInt(offset + 4));
        entity.setRoot_category_id(cursor.getLong(offset + 5));
        entity.setFirst_check_time(cursor.getLong(offset + 6));
        entity.setLast_check_time(cursor.getLong(offset + 7));
        entity.setPlan_begin_on(cursor.getLong(offset + 8));
        entity.setPlan_end_on(cursor.getLong(offset + 9));
        entity.setFrequency(cursor.getInt(offset + 10));
        entity.setInspection_object_ids(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCheck_item_keys(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setRecord_setting(cursor.getInt(offset + 13));
        // As in the constructor path, a non-zero short becomes true.
        entity.setRecord_pic_setting(cursor.getShort(offset + 14) != 0);
        entity.setView_setting(cursor.getInt(offset + 15));
        entity.setViewer(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setCheck_setting(cursor.getInt(offset + 17));
        entity.setChecker(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setDisqualification_notify_setting(cursor.getInt(offset + 19));
        entity.setDisqualification_notify_receiver(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setCreate_at(cursor.getLong(offset + 21));
        entity.setUpdate_at(cursor.getLong(offset + 22));
        // A NULL column sets exec_tasks to null. Otherwise the stored text is parsed back into a
        // list by the same converter that wrote it.
        entity.setExec_tasks(cursor.isNull(offset + 23) ? null : exec_tasksConverter.convertToEntityProperty(cursor.getString(offset + 23)));
        entity.setIs_valid(cursor.getShort(offset + 24) != 0);
        entity.setLink_id(cursor.isNull(offset + 25) ? null : cursor.getLong(offset + 25));
        entity.setCurrent_exec_task_id(cursor.isNull(offset + 26) ? null : cursor.getLong(offset + 26));
        entity.setAuthority(cursor.getInt(offset + 27));
        entity.setNeed_update(cursor.getShort(offset + 28) != 0);
        entity.setHad_update(cursor.getShort(offset + 29) != 0);
        entity.setForbidden_by_user(cursor.getShort(offset + 30) != 0);
        // Nullable timestamps and ids follow the isNull-then-getLong pattern, so a NULL column
        // ends up as null in the entity.
        entity.setLast_sync_time(cursor.isNull(offset + 31) ? null : cursor.getLong(offset + 31));
        entity.setRecordStatus(cursor.isNull(offset + 32) ? null : recordStatusConverter.convertToEntityProperty(cursor.getString(offset + 32)));
        entity.setOver_time_todo_objs(cursor.isNull(offset + 33) ? null : over_time_todo_objsConverter.convertToEntityProperty(cursor.getString(offset + 33)));
        // current_exec_task_todo_objsConverter is used only for this column; over_time_todo_objs
        // on the line before has its own converter.
        entity.setCurrent_exec_task_todo_objs(cursor.isNull(offset + 34) ? null : current_exec_task_todo_objsConverter.convertToEntityProperty(cursor.getString(offset + 34)));
        entity.setCurrent_exec_task_st_time(cursor.isNull(offset + 35) ? null : cursor.getLong(offset + 35));
        entity.setLast_exec_task_ed_time(cursor.isNull(offset + 36) ? null : cursor.getLong(offset + 36));
        entity.setSupplementary_deadline(cursor.isNull(offset + 37) ? null : cursor.getLong(offset + 37));
        // ORDER, ordinal 38, is read last at offset+38. A NULL value yields null rather than 0.
        entity.setOrder(cursor.isNull(offset + 38) ? null : cursor.getInt(offset + 38));
     }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SafetyTask entity) {
        // A null entity yields a null key instead of throwing; a non-null entity always yields its
        // primitive task_id boxed as a Long.
        if(entity != null) {
            return entity.getTask_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(SafetyTask entity) {
        // task_id is a primitive long, so there is no "missing key" state to report. Every call
        // throws, and callers must not rely on this method.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final Long updateKeyAfterInsert(SafetyTask entity, long rowId) {
        // The entity's task_id is replaced with SQLite's row id. Because _id is the rowid alias, a
        // row inserted with task_id 42 returns rowId 42, so the field keeps its value.
        entity.setTask_id(rowId);
        return rowId;
    }
    
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that instances of this entity can be updated in place,
        // which the readEntity overload that fills an existing instance supports.
        return true;
    }
    
}
