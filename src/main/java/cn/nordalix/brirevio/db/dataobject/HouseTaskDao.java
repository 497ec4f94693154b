/*
 * Maps HouseTask objects to and from rows of the SQLite table HOUSE_TASK through greenDAO's
 * AbstractDao, with a nullable Long key stored in column _id. Each of the 41 columns has a fixed
 * ordinal from 0 to 40 in Properties. createTable declares the columns in that order, both
 * bindValues overloads write entity getters to statement parameter ordinal + 1, and both
 * readEntity forms read cursor column offset + ordinal, so these five places must stay aligned. A
 * mismatch would silently shift values into the wrong fields. project_id, name, status,
 * need_update and had_update are mandatory columns; every other value may be NULL, which is left
 * unbound on write and read back as a Java null. After an insert, updateKeyAfterInsert writes the
 * row id into the entity's task_id.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.house.HouseTask;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HOUSE_TASK".
 */
public class HouseTaskDao extends AbstractDao<HouseTask, Long> {

    /**
     * The CREATE and DROP statements below spell the table name out literally rather than using
     * this constant, so a rename has to touch all three places.
     */
    public static final String TABLENAME = "HOUSE_TASK";

    /**
     * Properties of entity HouseTask.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key (the fourth argument is true), and its column is named _id
         * rather than TASK_ID. The boxed Long lets an unsaved entity carry a null key. Each
         * ordinal here is the column's position in createTable, the cursor offset used when
         * reading, and one less than the bind index used when writing.
         */
        public final static Property Task_id = new Property(0, Long.class, "task_id", true, "_id");
        /**
         * A primitive type (long, int, boolean) marks a column declared NOT NULL in createTable.
         * Such a column is always bound and always read without an isNull check.
         */
        public final static Property Project_id = new Property(1, long.class, "project_id", false, "PROJECT_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Status = new Property(3, int.class, "status", false, "STATUS");
        /**
         * A boxed Integer marks a nullable INTEGER column. A null value is skipped when binding,
         * so it is stored as NULL, and it comes back as null through the isNull checks when
         * reading.
         */
        public final static Property Category_cls = new Property(4, Integer.class, "category_cls", false, "CATEGORY_CLS");
        public final static Property Root_category_key = new Property(5, String.class, "root_category_key", false, "ROOT_CATEGORY_KEY");
        public final static Property Area_ids = new Property(6, String.class, "area_ids", false, "AREA_IDS");
        public final static Property Area_type = new Property(7, String.class, "area_type", false, "AREA_TYPE");
        public final static Property Repairer_refund_permission = new Property(8, Integer.class, "repairer_refund_permission", false, "REPAIRER_REFUND_PERMISSION");
        public final static Property Repairer_follower_permission = new Property(9, Integer.class, "repairer_follower_permission", false, "REPAIRER_FOLLOWER_PERMISSION");
        public final static Property Repaired_picture_status = new Property(10, Integer.class, "repaired_picture_status", false, "REPAIRED_PICTURE_STATUS");
        public final static Property Checker_approve_permission = new Property(11, Integer.class, "checker_approve_permission", false, "CHECKER_APPROVE_PERMISSION");
        public final static Property Issue_desc_status = new Property(12, Integer.class, "issue_desc_status", false, "ISSUE_DESC_STATUS");
        public final static Property Issue_default_desc = new Property(13, String.class, "issue_default_desc", false, "ISSUE_DEFAULT_DESC");
        public final static Property Repair_desc_status = new Property(14, Integer.class, "repair_desc_status", false, "REPAIR_DESC_STATUS");
        public final static Property Repair_default_desc = new Property(15, String.class, "repair_default_desc", false, "REPAIR_DEFAULT_DESC");
        public final static Property Approve_desc_status = new Property(16, Integer.class, "approve_desc_status", false, "APPROVE_DESC_STATUS");
        public final static Property Approve_default_desc = new Property(17, String.class, "approve_default_desc", false, "APPROVE_DEFAULT_DESC");
        /**
         * A boxed Long is stored as a nullable INTEGER column and follows the same null handling
         * as the Integer properties.
         */
        public final static Property Plan_begin_on = new Property(18, Long.class, "plan_begin_on", false, "PLAN_BEGIN_ON");
        public final static Property Plan_end_on = new Property(19, Long.class, "plan_end_on", false, "PLAN_END_ON");
        public final static Property Update_at = new Property(20, Long.class, "update_at", false, "UPDATE_AT");
        public final static Property Delete_at = new Property(21, Long.class, "delete_at", false, "DELETE_AT");
        public final static Property Checker_withdraw_permission = new Property(22, Integer.class, "checker_withdraw_permission", false, "CHECKER_WITHDRAW_PERMISSION");
        public final static Property Repairer_rule = new Property(23, Integer.class, "repairer_rule", false, "REPAIRER_RULE");
        public final static Property Checker_squad_permission = new Property(24, Integer.class, "checker_squad_permission", false, "CHECKER_SQUAD_PERMISSION");
        public final static Property Checker_cancel_permission = new Property(25, Integer.class, "checker_cancel_permission", false, "CHECKER_CANCEL_PERMISSION");
        public final static Property Export_bulletin_status = new Property(26, Integer.class, "export_bulletin_status", false, "EXPORT_BULLETIN_STATUS");
        /**
         * A primitive boolean is stored as a NOT NULL INTEGER holding 1 for true and 0 for false.
         * It is read back by testing for any nonzero value.
         */
        public final static Property Need_update = new Property(27, boolean.class, "need_update", false, "NEED_UPDATE");
        public final static Property Had_update = new Property(28, boolean.class, "had_update", false, "HAD_UPDATE");
        public final static Property Last_sync_time = new Property(29, Long.class, "last_sync_time", false, "LAST_SYNC_TIME");
        public final static Property Process_type = new Property(30, Integer.class, "process_type", false, "PROCESS_TYPE");
        /**
         * A boxed Boolean gives three stored states, NULL, 0 and 1. NULL is read back as null and
         * stays distinct from false.
         */
        public final static Property Measure_enabled = new Property(31, Boolean.class, "measure_enabled", false, "MEASURE_ENABLED");
        public final static Property Will_check_setting = new Property(32, Integer.class, "will_check_setting", false, "WILL_CHECK_SETTING");
        public final static Property Measure_v2_enabled = new Property(33, Boolean.class, "measure_v2_enabled", false, "MEASURE_V2_ENABLED");
        public final static Property Print_tag = new Property(34, String.class, "print_tag", false, "PRINT_TAG");
        public final static Property Nav_style = new Property(35, Integer.class, "nav_style", false, "NAV_STYLE");
        public final static Property Room_list_style = new Property(36, Integer.class, "room_list_style", false, "ROOM_LIST_STYLE");
        /**
         * Ordinals follow column position, not meaning, so create_at sits at 37 after unrelated
         * fields. A further column would take ordinal 41. It would also need a matching CREATE
         * line, bind index 42 in both bindValues overloads, cursor offset 41 in both readEntity
         * forms, and a new argument to the HouseTask constructor.
         */
        public final static Property Create_at = new Property(37, Long.class, "create_at", false, "CREATE_AT");
        public final static Property Issue_photo_status = new Property(38, Integer.class, "issue_photo_status", false, "ISSUE_PHOTO_STATUS");
        public final static Property Repair_photo_status = new Property(39, Integer.class, "repair_photo_status", false, "REPAIR_PHOTO_STATUS");
        public final static Property Approve_photo_status = new Property(40, Integer.class, "approve_photo_status", false, "APPROVE_PHOTO_STATUS");
    }


    /**
     * Builds the DAO from the table configuration alone, with no DaoSession attached.
     */
    public HouseTaskDao(DaoConfig config) {
        super(config);
    }

    /**
     * Builds the DAO with the owning DaoSession passed to the greenDAO base class.
     */
    public HouseTaskDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // if the table is already present. Without it, creating over an existing table fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // In SQLite, _id declared INTEGER PRIMARY KEY becomes an alias of the rowid. When the key
        // is inserted as NULL, SQLite assigns the next row id itself, for example 1 in an empty
        // table. The NOT NULL columns reject rows missing project_id, name, status, need_update or
        // had_update.
        db.execSQL("CREATE TABLE " + constraint + "\"HOUSE_TASK\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: task_id
                "\"PROJECT_ID\" INTEGER NOT NULL ," + // 1: project_id
                "\"NAME\" TEXT NOT NULL ," + // 2: name
                "\"STATUS\" INTEGER NOT NULL ," + // 3: status
                "\"CATEGORY_CLS\" INTEGER," + // 4: category_cls
                "\"ROOT_CATEGORY_KEY\" TEXT," + // 5: root_category_key
                "\"AREA_IDS\" TEXT," + // 6: area_ids
                "\"AREA_TYPE\" TEXT," + // 7: area_type
                "\"REPAIRER_REFUND_PERMISSION\" INTEGER," + // 8: repairer_refund_permission
                "\"REPAIRER_FOLLOWER_PERMISSION\" INTEGER," + // 9: repairer_follower_permission
                "\"REPAIRED_PICTURE_STATUS\" INTEGER," + // 10: repaired_picture_status
                "\"CHECKER_APPROVE_PERMISSION\" INTEGER," + // 11: checker_approve_permission
                "\"ISSUE_DESC_STATUS\" INTEGER," + // 12: issue_desc_status
                "\"ISSUE_DEFAULT_DESC\" TEXT," + // 13: issue_default_desc
                "\"REPAIR_DESC_STATUS\" INTEGER," + // 14: repair_desc_status
                "\"REPAIR_DEFAULT_DESC\" TEXT," + // 15: repair_default_desc
                "\"APPROVE_DESC_STATUS\" INTEGER," + // 16: approve_desc_status
                "\"APPROVE_DEFAULT_DESC\" TEXT," + // 17: approve_default_desc
                "\"PLAN_BEGIN_ON\" INTEGER," + // 18: plan_begin_on
                "\"PLAN_END_ON\" INTEGER," + // 19: plan_end_on
                "\"UPDATE_AT\" INTEGER," + // 20: update_at
                "\"DELETE_AT\" INTEGER," + // 21: delete_at
                "\"CHECKER_WITHDRAW_PERMISSION\" INTEGER," + // 22: checker_withdraw_permission
                "\"REPAIRER_RULE\" INTEGER," + // 23: repairer_rule
                "\"CHECKER_SQUAD_PERMISSION\" INTEGER," + // 24: checker_squad_permission
                "\"CHECKER_CANCEL_PERMISSION\" INTEGER," + // 25: checker_cancel_permission
                "\"EXPORT_BULLETIN_STATUS\" INTEGER," + // 26: export_bulletin_status
                "\"NEED_UPDATE\" INTEGER NOT NULL ," + // 27: need_update
                "\"HAD_UPDATE\" INTEGER NOT NULL ," + // 28: had_update
                "\"LAST_SYNC_TIME\" INTEGER," + // 29: last_sync_time
                "\"PROCESS_TYPE\" INTEGER," + // 30: process_type
                "\"MEASURE_ENABLED\" INTEGER," + // 31: measure_enabled
                "\"WILL_CHECK_SETTING\" INTEGER," + // 32: will_check_setting
                "\"MEASURE_V2_ENABLED\" INTEGER," + // 33: measure_v2_enabled
                "\"PRINT_TAG\" TEXT," + // 34: print_tag
                "\"NAV_STYLE\" INTEGER," + // 35: nav_style
                "\"ROOM_LIST_STYLE\" INTEGER," + // 36: room_list_style
                "\"CREATE_AT\" INTEGER," + // 37: create_at
                "\"ISSUE_PHOTO_STATUS\" INTEGER," + // 38: issue_photo_status
                "\"REPAIR_PHOTO_STATUS\" INTEGER," + // 39: repair_photo_status
                "\"APPROVE_PHOTO_STATUS\" INTEGER);"); // 40: approve_photo_status
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an error from execSQL.
        // With ifExists true, the statement does nothing in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOUSE_TASK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HouseTask entity) {
        // The statement object may be reused across entities. Clearing first matters because a
        // null field below is skipped rather than bound, so without this step the previous
        // entity's value at that index would be written again instead of NULL.
        stmt.clearBindings();

        // A null key leaves parameter 1 unbound, which inserts NULL into _id and lets SQLite pick
        // the row id. A non-null key is written as given.
        Long task_id = entity.getTask_id();
        if (task_id != null) {
            stmt.bindLong(1, task_id);
        }
        // project_id, name and status are bound without null checks because their getters back NOT
        // NULL columns. The entity must carry a non-null name when it is written.
        stmt.bindLong(2, entity.getProject_id());
        stmt.bindString(3, entity.getName());
        stmt.bindLong(4, entity.getStatus());

        // The Integer is unboxed and widened to long, since the statement only binds 64-bit
        // integers. For example, 7 is bound as 7L at index 5, which is ordinal 4 plus one.
        Integer category_cls = entity.getCategory_cls();
        if (category_cls != null) {
            stmt.bindLong(5, category_cls);
        }

        String root_category_key = entity.getRoot_category_key();
        if (root_category_key != null) {
            stmt.bindString(6, root_category_key);
        }

        String area_ids = entity.getArea_ids();
        if (area_ids != null) {
            stmt.bindString(7, area_ids);
        }

        String area_type = entity.getArea_type();
        if (area_type != null) {
            stmt.bindString(8, area_type);
        }

        Integer repairer_refund_permission = entity.getRepairer_refund_permission();
        if (repairer_refund_permission != null) {
            stmt.bindLong(9, repairer_refund_permission);
        }

        Integer repairer_follower_permission = entity.getRepairer_follower_permission();
        if (repairer_follower_permission != null) {
            stmt.bindLong(10, repairer_follower_permission);
        }

        Integer repaired_picture_status = entity.getRepaired_picture_status();
        if (repaired_picture_status != null) {
            stmt.bindLong(11, repaired_picture_status);
        }

        Integer checker_approve_permission = entity.getChecker_approve_permission();
        if (checker_approve_permission != null) {
            stmt.bindLong(12, checker_approve_permission);
        }

        Integer issue_desc_status = entity.getIssue_desc_status();
        if (issue_desc_status != null) {
            stmt.bindLong(13, issue_desc_status);
        }

        String issue_default_desc = entity.getIssue_default_desc();
        if (issue_default_desc != null) {
            stmt.bindString(14, issue_default_desc);
        }

        Integer repair_desc_status = entity.getRepair_desc_status();
        if (repair_desc_status != null) {
            stmt.bindLong(15, repair_desc_status);
        }

        String repair_default_desc = entity.getRepair_default_desc();
        if (repair_default_desc != null) {
            stmt.bindString(16, repair_default_desc);
        }

        Integer approve_desc_status = entity.getApprove_desc_status();
        if (approve_desc_status != null) {
            stmt.bindLong(17, approve_desc_status);
        }

        String approve_default_desc = entity.getApprove_default_desc();
        if (approve_default_desc != null) {
            stmt.bindString(18, approve_default_desc);
        }

        Long plan_begin_on = entity.getPlan_begin_on();
        if (plan_begin_on != null) {
            stmt.bindLong(19, plan_begin_on);
        }

        Long plan_end_on = entity.getPlan_end_on();
        if (plan_end_on != null) {
            stmt.bindLong(20, plan_end_on);
        }

        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(21, update_at);
        }

        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindLong(22, delete_at);
        }

        Integer checker_withdraw_permission = entity.getChecker_withdraw_permission();
        if (checker_withdraw_permission != null) {
            stmt.bindLong(23, checker_withdraw_permission);
        }

        Integer repairer_rule = entity.getRepairer_rule();
        if (repairer_rule != null) {
            stmt.bindLong(24, repairer_rule);
        }

        Integer checker_squad_permission = entity.getChecker_squad_permission();
        if (checker_squad_permission != null) {
            stmt.bindLong(25, checker_squad_permission);
        }

        Integer checker_cancel_permission = entity.getChecker_cancel_permission();
        if (checker_cancel_permission != null) {
            stmt.bindLong(26, checker_cancel_permission);
        }

        Integer export_bulletin_status = entity.getExport_bulletin_status();
        if (export_bulletin_status != null) {
            stmt.bindLong(27, export_bulletin_status);
        }
        // Both flags are always bound, as 1L for true and 0L for false, matching their NOT NULL
        // columns at indexes 28 and 29.
        stmt.bindLong(28, entity.getNeed_update() ? 1L: 0L);
        stmt.bindLong(29, entity.getHad_update() ? 1L: 0L);

        Long last_sync_time = entity.getLast_sync_time();
        if (last_sync_time != null) {
            stmt.bindLong(30, last_sync_time);
        }

        Integer process_type = entity.getProcess_type();
        if (process_type != null) {
            stmt.bindLong(31, process_type);
        }

        // Only a non-null Boolean is bound, as 1L or 0L. Leaving null unbound stores NULL, which
        // readEntity returns as null rather than false.
        Boolean measure_enabled = entity.getMeasure_enabled();
        if (measure_enabled != null) {
            stmt.bindLong(32, measure_enabled ? 1L: 0L);
        }

        Integer will_check_setting = entity.getWill_check_setting();
        if (will_check_setting != null) {
            stmt.bindLong(33, will_check_setting);
        }

        Boolean measure_v2_enabled = entity.getMeasure_v2_enabled();
        if (measure_v2_enabled != null) {
            stmt.bindLong(34, measure_v2_enabled ? 1L: 0L);
        }

        // Strings go through bindString. A null print_tag is skipped, so the column stays NULL and
        // is never stored as an empty string.
        String print_tag = entity.getPrint_tag();
        if (print_tag != null) {
            stmt.bindString(35, print_tag);
        }

        Integer nav_style = entity.getNav_style();
        if (nav_style != null) {
            stmt.bindLong(36, nav_style);
        }

        Integer room_list_style = entity.getRoom_list_style();
        if (room_list_style != null) {
            stmt.bindLong(37, room_list_style);
        }

        // create_at binds to index 38 because its ordinal is 37. The bind order follows ordinals,
        // not the order in which the entity's fields might be declared.
        Long create_at = entity.getCreate_at();
        if (create_at != null) {
            stmt.bindLong(38, create_at);
        }

        Integer issue_photo_status = entity.getIssue_photo_status();
        if (issue_photo_status != null) {
            stmt.bindLong(39, issue_photo_status);
        }

        Integer repair_photo_status = entity.getRepair_photo_status();
        if (repair_photo_status != null) {
            stmt.bindLong(40, repair_photo_status);
        }

        // The last parameter, index 41, corresponds to ordinal 40. The statement therefore has 41
        // placeholders, one per column, including _id.
        Integer approve_photo_status = entity.getApprove_photo_status();
        if (approve_photo_status != null) {
            stmt.bindLong(41, approve_photo_status);
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload, but for Android's SQLiteStatement. Any
     * change to indexes, null handling or boolean encoding must be made in both overloads, or the
     * two write paths will store different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HouseTask entity) {
        // Clears leftover bindings so that skipped null fields reach the database as NULL, for the
        // same reason as in the other overload.
        stmt.clearBindings();

        Long task_id = entity.getTask_id();
        if (task_id != null) {
            stmt.bindLong(1, task_id);
        }
        stmt.bindLong(2, entity.getProject_id());
        stmt.bindString(3, entity.getName());
        stmt.bindLong(4, entity.getStatus());

        Integer category_cls = entity.getCategory_cls();
        if (category_cls != null) {
            stmt.bindLong(5, category_cls);
        }

        String root_category_key = entity.getRoot_category_key();
        if (root_category_key != null) {
            stmt.bindString(6, root_category_key);
        }

        String area_ids = entity.getArea_ids();
        if (area_ids != null) {
            stmt.bindString(7, area_ids);
        }

        String area_type = entity.getArea_type();
        if (area_type != null) {
            stmt.bindString(8, area_type);
        }

        Integer repairer_refund_permission = entity.getRepairer_refund_permission();
        if (repairer_refund_permission != null) {
            stmt.bindLong(9, repairer_refund_permission);
        }

        Integer repairer_follower_permission = entity.getRepairer_follower_permission();
        if (repairer_follower_permission != null) {
            stmt.bindLong(10, repairer_follower_permission);
        }

        Integer repaired_picture_status = entity.getRepaired_picture_status();
        if (repaired_picture_status != null) {
            stmt.bindLong(11, repaired_picture_status);
        }

        Integer checker_approve_permission = entity.getChecker_approve_permission();
        if (checker_approve_permission != null) {
            stmt.bindLong(12, checker_approve_permission);
        }

        Integer issue_desc_status = entity.getIssue_desc_status();
        if (issue_desc_status != null) {
            stmt.bindLong(13, issue_desc_status);
        }

        String issue_default_desc = entity.getIssue_default_desc();
        if (issue_default_desc != null) {
            stmt.bindString(14, issue_default_desc);
        }

        Integer repair_desc_status = entity.getRepair_desc_status();
        if (repair_desc_status != null) {
            stmt.bindLong(15, repair_desc_status);
        }

        String repair_default_desc = entity.getRepair_default_desc();
        if (repair_default_desc != null) {
            stmt.bindString(16, repair_default_desc);
        }

        Integer approve_desc_status = entity.getApprove_desc_status();
        if (approve_desc_status != null) {
            stmt.bindLong(17, approve_desc_status);
        }

        String approve_default_desc = entity.getApprove_default_desc();
        if (approve_default_desc != null) {
            stmt.bindString(18, approve_default_desc);
        }

        Long plan_begin_on = entity.getPlan_begin_on();
        if (plan_begin_on != null) {
            stmt.bindLong(19, plan_begin_on);
        }

        Long plan_end_on = entity.getPlan_end_on();
        if (plan_end_on != null) {
            stmt.bindLong(20, plan_end_on);
        }

        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(21, update_at);
        }

        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindLong(22, delete_at);
        }

        Integer checker_withdraw_permission = entity.getChecker_withdraw_permission();
        if (checker_withdraw_permission != null) {
            stmt.bindLong(23, checker_withdraw_permission);
        }

        Integer repairer_rule = entity.getRepairer_rule();
        if (repairer_rule != null) {
            stmt.bindLong(24, repairer_rule);
        }

        Integer checker_squad_permission = entity.getChecker_squad_permission();
        if (checker_squad_permission != null) {
            stmt.bindLong(25, checker_squad_permission);
        }

        Integer checker_cancel_permission = entity.getChecker_cancel_permission();
        if (checker_cancel_permission != null) {
            stmt.bindLong(26, checker_cancel_permission);
        }

        Integer export_bulletin_status = entity.getExport_bulletin_status();
        if (export_bulletin_status != null) {
            stmt.bindLong(27, export_bulletin_status);
        }
        // The booleans are encoded exactly as in the other overload, as 1L or 0L and always bound.
        stmt.bindLong(28, entity.getNeed_update() ? 1L: 0L);
        stmt.bindLong(29, entity.getHad_update() ? 1L: 0L);

        Long last_sync_time = entity.getLast_sync_time();
        if (last_sync_time != null) {
            stmt.bindLong(30, last_sync_time);
        }

        Integer process_type = entity.getProcess_type();
        if (process_type != null) {
            stmt.bindLong(31, process_type);
        }

        // The tri-state Boolean is encoded as in the other overload, with null left unbound.
        Boolean measure_enabled = entity.getMeasure_enabled();
        if (measure_enabled != null) {
            stmt.bindLong(32, measure_enabled ? 1L: 0L);
        }

        Integer will_check_setting = entity.getWill_check_setting();
        if (will_check_setting != null) {
            stmt.bindLong(33, will_check_setting);
        }

        Boolean measure_v2_enabled = entity.getMeasure_v2_enabled();
        if (measure_v2_enabled != null) {
            stmt.bindLong(34, measure_v2_enabled ? 1L: 0L);
        }

        String print_tag = entity.getPrint_tag();
        if (print_tag != null) {
            stmt.bindString(35, print_tag);
        }

        Integer nav_style = entity.getNav_style();
        if (nav_style != null) {
            stmt.bindLong(36, nav_style);
        }

        Integer room_list_style = entity.getRoom_list_style();
        if (room_list_style != null) {
            stmt.bindLong(37, room_list_style);
        }

        Long create_at = entity.getCreate_at();
        if (create_at != null) {
            stmt.bindLong(38, create_at);
        }

        Integer issue_photo_status = entity.getIssue_photo_status();
        if (issue_photo_status != null) {
            stmt.bindLong(39, issue_photo_status);
        }

        Integer repair_photo_status = entity.getRepair_photo_status();
        if (repair_photo_status != null) {
            stmt.bindLong(40, repair_photo_status);
        }

        // The final index, 41, must agree with the other overload and with ordinal 40.
        Integer approve_photo_status = entity.getApprove_photo_status();
        if (approve_photo_status != null) {
            stmt.bindLong(41, approve_photo_status);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor. This lets the same code
        // read rows where HOUSE_TASK columns start partway through a wider result. A NULL _id
        // yields a null key instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    @Override
    public HouseTask readEntity(Cursor cursor, int offset) {
        // Constructor arguments are positional, so they must appear in ordinal order, from offset
        // + 0 through offset + 40. Nullable columns are guarded by isNull so a NULL becomes a Java
        // null. The NOT NULL columns at offsets 1, 2, 3, 27 and 28 are read directly.
        HouseTask entity = new HouseTask( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // task_id
            cursor.getLong(offset + 1), // project_id
            cursor.getString(offset + 2), // name
            cursor.getInt(offset + 3), // status
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // category_cls
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // root_category_key
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // area_ids
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // area_type
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // repairer_refund_permission
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // repairer_follower_permission
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // repaired_picture_status
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // checker_approve_permission
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // issue_desc_status
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // issue_default_desc
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // repair_desc_status
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // repair_default_desc
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // approve_desc_status
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // approve_default_desc
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18), // plan_begin_on
            cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19), // plan_end_on
            cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20), // update_at
            cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21), // delete_at
            cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22), // checker_withdraw_permission
            cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23), // repairer_rule
            cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24), // checker_squad_permission
            cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25), // checker_cancel_permission
            cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26), // export_bulletin_status
            cursor.getShort(offset + 27) != 0, // need_update
            cursor.getShort(offset + 28) != 0, // had_update
            cursor.isNull(offset + 29) ? null : cursor.getLong(offset + 29), // last_sync_time
            cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30), // process_type
            cursor.isNull(offset + 31) ? null : cursor.getShort(offset + 31) != 0, // measure_enabled
            cursor.isNull(offset + 32) ? null : cursor.getInt(offset + 32), // will_check_setting
            cursor.isNull(offset + 33) ? null : cursor.getShort(offset + 33) != 0, // measure_v2_enabled
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // print_tag
            cursor.isNull(offset + 35) ? null : cursor.getInt(offset + 35), // nav_style
            cursor.isNull(offset + 36) ? null : cursor.getInt(offset + 36), // room_list_style
            cursor.isNull(offset + 37) ? null : cursor.getLong(offset + 37), // create_at
            cursor.isNull(offset + 38) ? null : cursor.getInt(offset + 38), // issue_photo_status
            cursor.isNull(offset + 39) ? null : cursor.getInt(offset + 39), // repair_photo_status
            cursor.isNull(offset + 40) ? null : cursor.getInt(offset + 40) // approve_photo_status
        );
        // Returns a freshly allocated entity. The cursor is not closed or moved here; the caller
        // owns it.
        return entity;
    }
     
    /**
     * Fills an existing HouseTask in place instead of allocating one. Every field is overwritten,
     * including the key, using the same offsets and null rules as the constructor form above.
     */
    @Override
    public void readEntity(Cursor cursor, HouseTask entity, int offset) {
        entity.setTask_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProject_id(cursor.getLong(offset + 1));
        entity.setName(cursor.getString(offset + 2));
        entity.setStatus(cursor.getInt(offset + 3));
        entity.setCategory_cls(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setRoot_category_key(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setArea_ids(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setArea_type(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRepairer_refund_permission(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setRepairer_follower_permission(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setRepaired_picture_status(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setChecker_approve_permission(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setIssue_desc_status(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setIssue_default_desc(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setRepair_desc_status(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setRepair_default_desc(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setApprove_desc_status(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setApprove_default_desc(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setPlan_begin_on(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setPlan_end_on(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
        entity.setUpdate_at(cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20));
        entity.setDelete_at(cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21));
        entity.setChecker_withdraw_permission(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        entity.setRepairer_rule(cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23));
        entity.setChecker_squad_permission(cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24));
        entity.setChecker_cancel_permission(cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25));
        entity.setExport_bulletin_status(cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26));
        // Any nonzero stored value reads as true, so a stored 1 becomes true and 0 becomes false.
        // These NOT NULL columns have no null case.
        entity.setNeed_update(cursor.getShort(offset + 27) != 0);
        entity.setHad_update(cursor.getShort(offset + 28) != 0);
        entity.setLast_sync_time(cursor.isNull(offset + 29) ? null : cursor.getLong(offset + 29));
        entity.setProcess_type(cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30));
        // Checks isNull before comparing, so a NULL stays null in the entity. Reading getShort on
        // a NULL column and comparing would lose that third state.
        entity.setMeasure_enabled(cursor.isNull(offset + 31) ? null : cursor.getShort(offset + 31) != 0);
        entity.setWill_check_setting(cursor.isNull(offset + 32) ? null : cursor.getInt(offset + 32));
        entity.setMeasure_v2_enabled(cursor.isNull(offset + 33) ? null : cursor.getShort(offset + 33) != 0);
        entity.setPrint_tag(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setNav_style(cursor.isNull(offset + 35) ? null : cursor.getInt(offset + 35));
        entity.setRoom_list_style(cursor.isNull(offset + 36) ? null : cursor.getInt(offset + 36));
        entity.setCreate_at(cursor.isNull(offset + 37) ? null : cursor.getLong(offset + 37));
        entity.setIssue_photo_status(cursor.isNull(offset + 38) ? null : cursor.getInt(offset + 38));
        entity.setRepair_photo_status(cursor.isNull(offset + 39) ? null : cursor.getInt(offset + 39));
        // The final offset, 40, must match the last argument of the constructor form and the last
        // ordinal in Properties.
        entity.setApprove_photo_status(cursor.isNull(offset + 40) ? null : cursor.getInt(offset + 40));
     }
    
    /**
     * Stores the row id produced by the insert as the entity's key and returns it boxed. For
     * example, inserting with a null key into an empty table gives row id 1, so task_id becomes 1.
     * This works because _id is the rowid alias.
     */
    @Override
    protected final Long updateKeyAfterInsert(HouseTask entity, long rowId) {
        entity.setTask_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(HouseTask entity) {
        // A null entity yields a null key rather than throwing, so callers can pass a missing
        // entity through key lookups.
        if(entity != null) {
            return entity.getTask_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HouseTask entity) {
        // Unlike getKey, this does not guard against a null entity. An entity whose task_id is
        // still null, such as one not yet inserted, reports false.
        return entity.getTask_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reports to the base class that HouseTask rows may be changed in place, since the table
        // has a single Long primary key.
        return true;
    }
    
}
