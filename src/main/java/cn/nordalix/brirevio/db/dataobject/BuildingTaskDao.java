/*
 * Maps BuildingTask objects to rows of the SQLite table BUILDING_TASK, which has 36 columns,
 * through greenDAO's AbstractDao. Four places describe the columns and must agree index for index:
 * the ordinals in Properties, the column list in createTable, the 1-based bind positions in both
 * bindValues overloads, and the 0-based cursor offsets in readEntity. The primary key task_id
 * lives in the "_id" INTEGER PRIMARY KEY column, so an entity inserted with a null id gets its id
 * from updateKeyAfterInsert. The two List<String> fields pass through their own
 * StringListConverter both when they are bound and when they are read back.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.converter.common.StringListConverter;
import cn.nordalix.brirevio.db.dataobject.building.BuildingTask;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BUILDING_TASK".
 */
public class BuildingTaskDao extends AbstractDao<BuildingTask, Long> {

    /**
     * Only this constant holds the table name; createTable and dropTable spell "BUILDING_TASK" out
     * in their SQL, so renaming the table means changing all three.
     */
    public static final String TABLENAME = "BUILDING_TASK";

    /**
     * Properties of entity BuildingTask.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The Property arguments are ordinal, Java type, entity property name, primary-key flag
         * and column name. Ordinal 0 is both the cursor offset readKey uses and, plus one, the
         * bind position in bindValues. It is the only property flagged as primary key.
         */
        public final static Property Task_id = new Property(0, Long.class, "task_id", true, "_id");
        /**
         * A primitive type such as long.class here marks a column created NOT NULL. It is bound
         * and read without a null check. Boxed types such as Long.class or Integer.class are
         * nullable and round-trip null as SQL NULL.
         */
        public final static Property Project_id = new Property(1, long.class, "project_id", false, "PROJECT_ID");
        /**
         * Declared as String.class but created NOT NULL. bindValues binds it without a null check,
         * so every entity saved through this DAO needs a non-null name.
         */
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Status = new Property(3, int.class, "status", false, "STATUS");
        /**
         * Integer-typed properties are stored in INTEGER columns. They are bound with bindLong and
         * read back with getInt, so values outside the int range would not survive a round trip.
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
        public final static Property Plan_begin_on = new Property(18, Long.class, "plan_begin_on", false, "PLAN_BEGIN_ON");
        public final static Property Plan_end_on = new Property(19, Long.class, "plan_end_on", false, "PLAN_END_ON");
        public final static Property Update_at = new Property(20, Long.class, "update_at", false, "UPDATE_AT");
        public final static Property Delete_at = new Property(21, Long.class, "delete_at", false, "DELETE_AT");
        public final static Property Checker_withdraw_permission = new Property(22, Integer.class, "checker_withdraw_permission", false, "CHECKER_WITHDRAW_PERMISSION");
        public final static Property Repairer_rule = new Property(23, Integer.class, "repairer_rule", false, "REPAIRER_RULE");
        public final static Property Checker_squad_permission = new Property(24, Integer.class, "checker_squad_permission", false, "CHECKER_SQUAD_PERMISSION");
        public final static Property Checker_cancel_permission = new Property(25, Integer.class, "checker_cancel_permission", false, "CHECKER_CANCEL_PERMISSION");
        /**
         * The entity holds a List<String>, but the column is TEXT. The text form is produced and
         * parsed by record_type_listConverter, so the Property type reflects the stored column,
         * not the entity field.
         */
        public final static Property Record_type_list = new Property(26, String.class, "record_type_list", false, "RECORD_TYPE_LIST");
        public final static Property Record_pattern_list = new Property(27, String.class, "record_pattern_list", false, "RECORD_PATTERN_LIST");
        /**
         * The boolean properties at ordinals 28 to 30 are stored as INTEGER NOT NULL holding 1 for
         * true and 0 for false. readEntity turns any non-zero value back into true.
         */
        public final static Property Need_update = new Property(28, boolean.class, "need_update", false, "NEED_UPDATE");
        public final static Property Had_update = new Property(29, boolean.class, "had_update", false, "HAD_UPDATE");
        public final static Property Forbidden_by_user = new Property(30, boolean.class, "forbidden_by_user", false, "FORBIDDEN_BY_USER");
        public final static Property Last_sync_time = new Property(31, Long.class, "last_sync_time", false, "LAST_SYNC_TIME");
        public final static Property Print_tag = new Property(32, String.class, "print_tag", false, "PRINT_TAG");
        public final static Property Issue_photo_status = new Property(33, Integer.class, "issue_photo_status", false, "ISSUE_PHOTO_STATUS");
        public final static Property Repair_photo_status = new Property(34, Integer.class, "repair_photo_status", false, "REPAIR_PHOTO_STATUS");
        public final static Property Approve_photo_status = new Property(35, Integer.class, "approve_photo_status", false, "APPROVE_PHOTO_STATUS");
    }

    /**
     * Used only for column 26, both to write the list in bindValues and to rebuild it in
     * readEntity. A null list skips the converter entirely and is stored as NULL.
     */
    private final StringListConverter record_type_listConverter = new StringListConverter();
    /**
     * Serves column 27 in the same way. It is a separate instance from the converter above, though
     * both are of the same converter type.
     */
    private final StringListConverter record_pattern_listConverter = new StringListConverter();

    /**
     * Builds a DAO without a session and hands config straight to AbstractDao. None of this
     * class's own methods reads the config.
     */
    public BuildingTaskDao(DaoConfig config) {
        super(config);
    }

    /**
     * Passes daoSession up to AbstractDao. No method shown in this class reads the session
     * directly.
     */
    public BuildingTaskDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // against a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order in this string is the order the cursor offsets in readEntity assume
        // when the row is selected with all columns in table order. A column added anywhere but
        // the end shifts every later offset and bind position. The "_id" column is INTEGER PRIMARY
        // KEY, so SQLite uses it as the rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"BUILDING_TASK\" (" + //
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
                "\"RECORD_TYPE_LIST\" TEXT," + // 26: record_type_list
                "\"RECORD_PATTERN_LIST\" TEXT," + // 27: record_pattern_list
                "\"NEED_UPDATE\" INTEGER NOT NULL ," + // 28: need_update
                "\"HAD_UPDATE\" INTEGER NOT NULL ," + // 29: had_update
                "\"FORBIDDEN_BY_USER\" INTEGER NOT NULL ," + // 30: forbidden_by_user
                "\"LAST_SYNC_TIME\" INTEGER," + // 31: last_sync_time
                "\"PRINT_TAG\" TEXT," + // 32: print_tag
                "\"ISSUE_PHOTO_STATUS\" INTEGER," + // 33: issue_photo_status
                "\"REPAIR_PHOTO_STATUS\" INTEGER," + // 34: repair_photo_status
                "\"APPROVE_PHOTO_STATUS\" INTEGER);"); // 35: approve_photo_status
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail. With
        // ifExists true, that case is a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BUILDING_TASK\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BuildingTask entity) {
        // The statement can be reused for several entities, and nullable fields below are skipped
        // rather than bound. Clearing first resets every parameter to NULL. Without it, an entity
        // with a null field would inherit the previous entity's value at that position.
        stmt.clearBindings();

        // A null task_id leaves parameter 1 as NULL. On an insert, SQLite then picks a fresh rowid
        // for the INTEGER PRIMARY KEY column, which updateKeyAfterInsert copies back into the
        // entity.
        Long task_id = entity.getTask_id();
        if (task_id != null) {
            stmt.bindLong(1, task_id);
        }
        // The bind positions are the Property ordinal plus one. project_id has ordinal 1 and binds
        // at position 2, because statement parameters count from 1 while ordinals count from 0.
        stmt.bindLong(2, entity.getProject_id());
        // The name is bound unconditionally, matching its NOT NULL column. Android's
        // SQLiteStatement.bindString rejects a null string, so a null name fails at bind time
        // rather than at the database.
        stmt.bindString(3, entity.getName());
        stmt.bindLong(4, entity.getStatus());

        // Each nullable field follows the same pattern: read it once, and bind it only when
        // non-null so the cleared NULL remains otherwise. Integer values widen to long for
        // bindLong.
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

        // A non-null list, even an empty one, is turned into a single string by the converter and
        // stored as TEXT. Only a null list leaves the column NULL, which readEntity maps back to
        // null.
        List<String> record_type_list = entity.getRecord_type_list();
        if (record_type_list != null) {
            stmt.bindString(27, record_type_listConverter.convertToDatabaseValue(record_type_list));
        }

        List<String> record_pattern_list = entity.getRecord_pattern_list();
        if (record_pattern_list != null) {
            stmt.bindString(28, record_pattern_listConverter.convertToDatabaseValue(record_pattern_list));
        }
        // Booleans are written as 1L or 0L into their NOT NULL INTEGER columns. For example, an
        // entity with need_update true binds 1 at position 29.
        stmt.bindLong(29, entity.getNeed_update() ? 1L : 0L);
        stmt.bindLong(30, entity.getHad_update() ? 1L : 0L);
        stmt.bindLong(31, entity.getForbidden_by_user() ? 1L : 0L);

        Long last_sync_time = entity.getLast_sync_time();
        if (last_sync_time != null) {
            stmt.bindLong(32, last_sync_time);
        }

        String print_tag = entity.getPrint_tag();
        if (print_tag != null) {
            stmt.bindString(33, print_tag);
        }

        Integer issue_photo_status = entity.getIssue_photo_status();
        if (issue_photo_status != null) {
            stmt.bindLong(34, issue_photo_status);
        }

        Integer repair_photo_status = entity.getRepair_photo_status();
        if (repair_photo_status != null) {
            stmt.bindLong(35, repair_photo_status);
        }

        Integer approve_photo_status = entity.getApprove_photo_status();
        if (approve_photo_status != null) {
            // Position 36 is the last parameter, matching ordinal 35 and the 36th column in
            // createTable. A new column would bind at 37 here and in the SQLiteStatement overload
            // below.
            stmt.bindLong(36, approve_photo_status);
        }
    }

    /**
     * Performs the same binding as the DatabaseStatement overload, but against Android's
     * SQLiteStatement directly. The two bodies must stay identical in positions and null handling,
     * or rows written through the two paths will differ.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BuildingTask entity) {
        // Needed here for the same reason as in the other overload: skipped null fields must fall
        // back to NULL, not to the previous entity's values.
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

        List<String> record_type_list = entity.getRecord_type_list();
        if (record_type_list != null) {
            stmt.bindString(27, record_type_listConverter.convertToDatabaseValue(record_type_list));
        }

        List<String> record_pattern_list = entity.getRecord_pattern_list();
        if (record_pattern_list != null) {
            stmt.bindString(28, record_pattern_listConverter.convertToDatabaseValue(record_pattern_list));
        }
        // Booleans again become 1L or 0L, matching positions 29 to 31 of the DatabaseStatement
        // overload.
        stmt.bindLong(29, entity.getNeed_update() ? 1L : 0L);
        stmt.bindLong(30, entity.getHad_update() ? 1L : 0L);
        stmt.bindLong(31, entity.getForbidden_by_user() ? 1L : 0L);

        Long last_sync_time = entity.getLast_sync_time();
        if (last_sync_time != null) {
            stmt.bindLong(32, last_sync_time);
        }

        String print_tag = entity.getPrint_tag();
        if (print_tag != null) {
            stmt.bindString(33, print_tag);
        }

        Integer issue_photo_status = entity.getIssue_photo_status();
        if (issue_photo_status != null) {
            stmt.bindLong(34, issue_photo_status);
        }

        Integer repair_photo_status = entity.getRepair_photo_status();
        if (repair_photo_status != null) {
            stmt.bindLong(35, repair_photo_status);
        }

        Integer approve_photo_status = entity.getApprove_photo_status();
        if (approve_photo_status != null) {
            stmt.bindLong(36, approve_photo_status);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read at offset + 0 because task_id is ordinal 0. A NULL "_id" yields a null
        // key rather than the 0 that getLong would return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public BuildingTask readEntity(Cursor cursor, int offset) {
        // The constructor arguments are passed in ordinal order, each read at offset plus its
        // ordinal. A non-zero offset lets the entity start partway through a wider row: with
        // offset 3, name comes from cursor column 5. The NOT NULL columns project_id, name and
        // status are read without isNull checks.
        BuildingTask entity = new BuildingTask( //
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
                cursor.isNull(offset + 26) ? null : record_type_listConverter.convertToEntityProperty(cursor.getString(offset + 26)), // record_type_list
                cursor.isNull(offset + 27) ? null : record_pattern_listConverter.convertToEntityProperty(cursor.getString(offset + 27)), // record_pattern_list
                cursor.getShort(offset + 28) != 0, // need_update
                cursor.getShort(offset + 29) != 0, // had_update
                cursor.getShort(offset + 30) != 0, // forbidden_by_user
                cursor.isNull(offset + 31) ? null : cursor.getLong(offset + 31), // last_sync_time
                cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // print_tag
                cursor.isNull(offset + 33) ? null : cursor.getInt(offset + 33), // issue_photo_status
                cursor.isNull(offset + 34) ? null : cursor.getInt(offset + 34), // repair_photo_status
                cursor.isNull(offset + 35) ? null : cursor.getInt(offset + 35) // approve_photo_status
        );
        // Returns a new instance each call. The list fields hold whatever objects the converters
        // built from the stored text.
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, BuildingTask entity, int offset) {
        // Refills an existing entity from the row instead of allocating one. Every one of the 36
        // setters is called, so fields whose column is NULL are overwritten with null, not left at
        // their old values.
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
        // Both list columns go through their own converter only when the column is not NULL. A
        // NULL column sets the list to null without calling the converter.
        entity.setRecord_type_list(cursor.isNull(offset + 26) ? null : record_type_listConverter.convertToEntityProperty(cursor.getString(offset + 26)));
        entity.setRecord_pattern_list(cursor.isNull(offset + 27) ? null : record_pattern_listConverter.convertToEntityProperty(cursor.getString(offset + 27)));
        // getShort(...) != 0 turns the stored 1 or 0 back into a boolean. A stored 0 gives false
        // and any other value gives true.
        entity.setNeed_update(cursor.getShort(offset + 28) != 0);
        entity.setHad_update(cursor.getShort(offset + 29) != 0);
        entity.setForbidden_by_user(cursor.getShort(offset + 30) != 0);
        entity.setLast_sync_time(cursor.isNull(offset + 31) ? null : cursor.getLong(offset + 31));
        entity.setPrint_tag(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setIssue_photo_status(cursor.isNull(offset + 33) ? null : cursor.getInt(offset + 33));
        entity.setRepair_photo_status(cursor.isNull(offset + 34) ? null : cursor.getInt(offset + 34));
        entity.setApprove_photo_status(cursor.isNull(offset + 35) ? null : cursor.getInt(offset + 35));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(BuildingTask entity, long rowId) {
        // Because "_id" is an INTEGER PRIMARY KEY, it is the rowid. The rowId reported by the
        // insert is therefore the row's key; an entity inserted with a null id and given rowid 42
        // ends up with task_id 42.
        entity.setTask_id(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(BuildingTask entity) {
        // Null-safe: a null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getTask_id();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(BuildingTask entity) {
        // Unlike getKey, this dereferences the entity directly, so callers must pass a non-null
        // entity. A new entity whose task_id is still null reports false.
        return entity.getTask_id() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returns a constant true, so AbstractDao treats every BuildingTask as an entity it may
        // update in place. That fits the setters used by the refreshing readEntity and by
        // updateKeyAfterInsert.
        return true;
    }

}
