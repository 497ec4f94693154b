/*
 * Maps HouseReport objects to and from rows of the HOUSE_REPORT SQLite table through greenDAO's
 * AbstractDao base class. Properties gives each field a column ordinal and name, createTable
 * builds the 31-column table and its two indexes, the two bindValues overloads copy an entity into
 * statement parameters, and the two readEntity methods copy a cursor row back into an entity. The
 * Properties ordinals, the CREATE TABLE column order, the bind indexes (ordinal plus one) and the
 * cursor offsets (offset plus ordinal) must all stay in the same order. The satisfaction rating
 * list is the only field that passes through a converter, which turns it into text on write and
 * back into a list on read.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.converter.house.SatisfactionRatingConverter;
import cn.nordalix.brirevio.db.dataobject.house.HouseReport;
import cn.nordalix.brirevio.db.dataobject.house.HouseSatisfactionRating;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "HOUSE_REPORT".
*/
public class HouseReportDao extends AbstractDao<HouseReport, Long> {

    /**
     * The same table name is also written out literally inside createTable and dropTable, so
     * renaming the table means changing all three places.
     */
    public static final String TABLENAME = "HOUSE_REPORT";

    /**
     * Properties of entity HouseReport.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name; the
         * ordinal is the cursor offset of the column and one less than its bind index, so Id is
         * column 0 and bind parameter 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Primitive long maps to a NOT NULL column, so bindValues binds it without a null check
         * and readEntity reads it without an isNull test; the same holds for task_id, area_id and
         * upload_flag.
         */
        public final static Property Project_id = new Property(1, long.class, "project_id", false, "PROJECT_ID");
        public final static Property Task_id = new Property(2, long.class, "task_id", false, "TASK_ID");
        public final static Property Area_id = new Property(3, long.class, "area_id", false, "AREA_ID");
        public final static Property Area_path_and_id = new Property(4, String.class, "area_path_and_id", false, "AREA_PATH_AND_ID");
        public final static Property House_owner_name = new Property(5, String.class, "house_owner_name", false, "HOUSE_OWNER_NAME");
        public final static Property House_owner_phone = new Property(6, String.class, "house_owner_phone", false, "HOUSE_OWNER_PHONE");
        /**
         * Stored in an INTEGER column as 1 or 0 and read back as true for any non-zero value.
         */
        public final static Property Has_take_key = new Property(7, Boolean.class, "has_take_key", false, "HAS_TAKE_KEY");
        public final static Property Trust_key_count = new Property(8, Integer.class, "trust_key_count", false, "TRUST_KEY_COUNT");
        public final static Property Key_client_update_at = new Property(9, Long.class, "key_client_update_at", false, "KEY_CLIENT_UPDATE_AT");
        public final static Property Sign_status = new Property(10, Integer.class, "sign_status", false, "SIGN_STATUS");
        public final static Property Sign_comment = new Property(11, String.class, "sign_comment", false, "SIGN_COMMENT");
        public final static Property Sign_md5_list = new Property(12, String.class, "sign_md5_list", false, "SIGN_MD5_LIST");
        public final static Property Sign_client_update_at = new Property(13, Long.class, "sign_client_update_at", false, "SIGN_CLIENT_UPDATE_AT");
        public final static Property Accompany_sign_md5_list = new Property(14, String.class, "accompany_sign_md5_list", false, "ACCOMPANY_SIGN_MD5_LIST");
        public final static Property Accompany_sign_client_update_at = new Property(15, Long.class, "accompany_sign_client_update_at", false, "ACCOMPANY_SIGN_CLIENT_UPDATE_AT");
        public final static Property Repair_status = new Property(16, Integer.class, "repair_status", false, "REPAIR_STATUS");
        public final static Property Repair_sign_md5_list = new Property(17, String.class, "repair_sign_md5_list", false, "REPAIR_SIGN_MD5_LIST");
        public final static Property Repair_client_update_at = new Property(18, Long.class, "repair_client_update_at", false, "REPAIR_CLIENT_UPDATE_AT");
        public final static Property Remark = new Property(19, String.class, "remark", false, "REMARK");
        public final static Property Expect_date = new Property(20, Long.class, "expect_date", false, "EXPECT_DATE");
        public final static Property Status = new Property(21, Integer.class, "status", false, "STATUS");
        public final static Property Repossession_check_status = new Property(22, Integer.class, "repossession_check_status", false, "REPOSSESSION_CHECK_STATUS");
        public final static Property Repossession_check_status_client_update_at = new Property(23, Long.class, "repossession_check_status_client_update_at", false, "REPOSSESSION_CHECK_STATUS_CLIENT_UPDATE_AT");
        public final static Property Status_client_update_at = new Property(24, Long.class, "status_client_update_at", false, "STATUS_CLIENT_UPDATE_AT");
        public final static Property Updated = new Property(25, Long.class, "updated", false, "UPDATED");
        public final static Property Deleted = new Property(26, Long.class, "deleted", false, "DELETED");
        public final static Property Category_cls = new Property(27, Integer.class, "category_cls", false, "CATEGORY_CLS");
        /**
         * The only primitive int property, which makes UPLOAD_FLAG the fourth NOT NULL column
         * alongside the three ids.
         */
        public final static Property Upload_flag = new Property(28, int.class, "upload_flag", false, "UPLOAD_FLAG");
        /**
         * Declared as String because the column holds the converter's text form, while the entity
         * itself holds a List of HouseSatisfactionRating.
         */
        public final static Property Satisfaction_rating = new Property(29, String.class, "satisfaction_rating", false, "SATISFACTION_RATING");
        public final static Property Satisfaction_rating_desc = new Property(30, String.class, "satisfaction_rating_desc", false, "SATISFACTION_RATING_DESC");
    }

    /**
     * One converter per DAO instance, shared by both bindValues overloads and both readEntity
     * methods for column 29.
     */
    private final SatisfactionRatingConverter satisfaction_ratingConverter = new SatisfactionRatingConverter();

    /**
     * Builds a DAO from the table configuration alone, without a session.
     */
    public HouseReportDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the single-argument constructor, but also passes the owning session to the base
     * class.
     */
    public HouseReportDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is applied to the table and to both indexes, so with ifNotExists true a
        // repeat call succeeds, while with false an existing table or index makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here matches the Properties ordinals. Because _id is declared INTEGER
        // PRIMARY KEY, SQLite treats it as the rowid and assigns a value when an insert leaves it
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"HOUSE_REPORT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PROJECT_ID\" INTEGER NOT NULL ," + // 1: project_id
                "\"TASK_ID\" INTEGER NOT NULL ," + // 2: task_id
                "\"AREA_ID\" INTEGER NOT NULL ," + // 3: area_id
                "\"AREA_PATH_AND_ID\" TEXT," + // 4: area_path_and_id
                "\"HOUSE_OWNER_NAME\" TEXT," + // 5: house_owner_name
                "\"HOUSE_OWNER_PHONE\" TEXT," + // 6: house_owner_phone
                "\"HAS_TAKE_KEY\" INTEGER," + // 7: has_take_key
                "\"TRUST_KEY_COUNT\" INTEGER," + // 8: trust_key_count
                "\"KEY_CLIENT_UPDATE_AT\" INTEGER," + // 9: key_client_update_at
                "\"SIGN_STATUS\" INTEGER," + // 10: sign_status
                "\"SIGN_COMMENT\" TEXT," + // 11: sign_comment
                "\"SIGN_MD5_LIST\" TEXT," + // 12: sign_md5_list
                "\"SIGN_CLIENT_UPDATE_AT\" INTEGER," + // 13: sign_client_update_at
                "\"ACCOMPANY_SIGN_MD5_LIST\" TEXT," + // 14: accompany_sign_md5_list
                "\"ACCOMPANY_SIGN_CLIENT_UPDATE_AT\" INTEGER," + // 15: accompany_sign_client_update_at
                "\"REPAIR_STATUS\" INTEGER," + // 16: repair_status
                "\"REPAIR_SIGN_MD5_LIST\" TEXT," + // 17: repair_sign_md5_list
                "\"REPAIR_CLIENT_UPDATE_AT\" INTEGER," + // 18: repair_client_update_at
                "\"REMARK\" TEXT," + // 19: remark
                "\"EXPECT_DATE\" INTEGER," + // 20: expect_date
                "\"STATUS\" INTEGER," + // 21: status
                "\"REPOSSESSION_CHECK_STATUS\" INTEGER," + // 22: repossession_check_status
                "\"REPOSSESSION_CHECK_STATUS_CLIENT_UPDATE_AT\" INTEGER," + // 23: repossession_check_status_client_update_at
                "\"STATUS_CLIENT_UPDATE_AT\" INTEGER," + // 24: status_client_update_at
                "\"UPDATED\" INTEGER," + // 25: updated
                "\"DELETED\" INTEGER," + // 26: deleted
                "\"CATEGORY_CLS\" INTEGER," + // 27: category_cls
                "\"UPLOAD_FLAG\" INTEGER NOT NULL ," + // 28: upload_flag
                "\"SATISFACTION_RATING\" TEXT," + // 29: satisfaction_rating
                "\"SATISFACTION_RATING_DESC\" TEXT);"); // 30: satisfaction_rating_desc
        // Indices
        db.execSQL("CREATE INDEX " + constraint + "IDX_HOUSE_REPORT_TASK_ID ON \"HOUSE_REPORT\"" +
                " (\"TASK_ID\" ASC);");
        // Both indexes are non-unique, so several reports can share the same TASK_ID or AREA_ID;
        // they only speed up lookups by those columns.
        db.execSQL("CREATE INDEX " + constraint + "IDX_HOUSE_REPORT_AREA_ID ON \"HOUSE_REPORT\"" +
                " (\"AREA_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail; SQLite drops the
        // table's indexes along with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOUSE_REPORT\"";
        db.execSQL(sql);
    }

    /**
     * Fills the 31 parameters of a statement whose column list follows the Properties order.
     * Nullable fields bind only when non-null, and primitive fields always bind.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, HouseReport entity) {
        // The statement object can be reused across entities, and null fields skip their bind
        // call, so without this reset a slot would keep the previous entity's value instead of
        // NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, so SQLite assigns the rowid on insert and
        // updateKeyAfterInsert then stores it back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Project, task and area ids are primitives, so they are bound on every call and never
        // written as NULL.
        stmt.bindLong(2, entity.getProject_id());
        stmt.bindLong(3, entity.getTask_id());
        stmt.bindLong(4, entity.getArea_id());
 
        String area_path_and_id = entity.getArea_path_and_id();
        if (area_path_and_id != null) {
            stmt.bindString(5, area_path_and_id);
        }
 
        String house_owner_name = entity.getHouse_owner_name();
        if (house_owner_name != null) {
            stmt.bindString(6, house_owner_name);
        }
 
        String house_owner_phone = entity.getHouse_owner_phone();
        if (house_owner_phone != null) {
            stmt.bindString(7, house_owner_phone);
        }
 
        // A Boolean is encoded as 1L or 0L; null leaves the column NULL, which reads back as null
        // rather than false.
        Boolean has_take_key = entity.getHas_take_key();
        if (has_take_key != null) {
            stmt.bindLong(8, has_take_key ? 1L: 0L);
        }
 
        // Integer values widen to long for binding, for example a trust key count of 3 binds as 3L
        // at parameter 9.
        Integer trust_key_count = entity.getTrust_key_count();
        if (trust_key_count != null) {
            stmt.bindLong(9, trust_key_count);
        }
 
        Long key_client_update_at = entity.getKey_client_update_at();
        if (key_client_update_at != null) {
            stmt.bindLong(10, key_client_update_at);
        }
 
        Integer sign_status = entity.getSign_status();
        if (sign_status != null) {
            stmt.bindLong(11, sign_status);
        }
 
        String sign_comment = entity.getSign_comment();
        if (sign_comment != null) {
            stmt.bindString(12, sign_comment);
        }
 
        String sign_md5_list = entity.getSign_md5_list();
        if (sign_md5_list != null) {
            stmt.bindString(13, sign_md5_list);
        }
 
        Long sign_client_update_at = entity.getSign_client_update_at();
        if (sign_client_update_at != null) {
            stmt.bindLong(14, sign_client_update_at);
        }
 
        String accompany_sign_md5_list = entity.getAccompany_sign_md5_list();
        if (accompany_sign_md5_list != null) {
            stmt.bindString(15, accompany_sign_md5_list);
        }
 
        Long accompany_sign_client_update_at = entity.getAccompany_sign_client_update_at();
        if (accompany_sign_client_update_at != null) {
            stmt.bindLong(16, accompany_sign_client_update_at);
        }
 
        Integer repair_status = entity.getRepair_status();
        if (repair_status != null) {
            stmt.bindLong(17, repair_status);
        }
 
        String repair_sign_md5_list = entity.getRepair_sign_md5_list();
        if (repair_sign_md5_list != null) {
            stmt.bindString(18, repair_sign_md5_list);
        }
 
        Long repair_client_update_at = entity.getRepair_client_update_at();
        if (repair_client_update_at != null) {
            stmt.bindLong(19, repair_client_update_at);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(20, remark);
        }
 
        Long expect_date = entity.getExpect_date();
        if (expect_date != null) {
            stmt.bindLong(21, expect_date);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(22, status);
        }
 
        Integer repossession_check_status = entity.getRepossession_check_status();
        if (repossession_check_status != null) {
            stmt.bindLong(23, repossession_check_status);
        }
 
        Long repossession_check_status_client_update_at = entity.getRepossession_check_status_client_update_at();
        if (repossession_check_status_client_update_at != null) {
            stmt.bindLong(24, repossession_check_status_client_update_at);
        }
 
        Long status_client_update_at = entity.getStatus_client_update_at();
        if (status_client_update_at != null) {
            stmt.bindLong(25, status_client_update_at);
        }
 
        Long updated = entity.getUpdated();
        if (updated != null) {
            stmt.bindLong(26, updated);
        }
 
        Long deleted = entity.getDeleted();
        if (deleted != null) {
            stmt.bindLong(27, deleted);
        }
 
        Integer category_cls = entity.getCategory_cls();
        if (category_cls != null) {
            stmt.bindLong(28, category_cls);
        }
        // Primitive int with no null path, which keeps the NOT NULL constraint on UPLOAD_FLAG
        // satisfied.
        stmt.bindLong(29, entity.getUpload_flag());
 
        // A null list stays NULL in the column; a non-null list, empty or not, is turned into text
        // by the converter and bound as a string.
        List<HouseSatisfactionRating> satisfaction_rating = entity.getSatisfaction_rating();
        if (satisfaction_rating != null) {
            stmt.bindString(30, satisfaction_ratingConverter.convertToDatabaseValue(satisfaction_rating));
        }
 
        // The last parameter is 31, that is ordinal 30 plus one.
        String satisfaction_rating_desc = entity.getSatisfaction_rating_desc();
        if (satisfaction_rating_desc != null) {
            stmt.bindString(31, satisfaction_rating_desc);
        }
    }

    /**
     * Repeats the DatabaseStatement overload for Android's own SQLiteStatement, binding the same
     * indexes in the same way, so any change in one overload has to be mirrored in the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HouseReport entity) {
        // Cleared for the same reason as in the other overload: null fields do not rebind, so
        // stale values would otherwise carry over.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL so that SQLite generates the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getProject_id());
        stmt.bindLong(3, entity.getTask_id());
        stmt.bindLong(4, entity.getArea_id());
 
        String area_path_and_id = entity.getArea_path_and_id();
        if (area_path_and_id != null) {
            stmt.bindString(5, area_path_and_id);
        }
 
        String house_owner_name = entity.getHouse_owner_name();
        if (house_owner_name != null) {
            stmt.bindString(6, house_owner_name);
        }
 
        String house_owner_phone = entity.getHouse_owner_phone();
        if (house_owner_phone != null) {
            stmt.bindString(7, house_owner_phone);
        }
 
        Boolean has_take_key = entity.getHas_take_key();
        // Same 1/0 encoding as the other overload, so rows written through either statement type
        // read back alike.
        if (has_take_key != null) {
            stmt.bindLong(8, has_take_key ? 1L: 0L);
        }
 
        Integer trust_key_count = entity.getTrust_key_count();
        if (trust_key_count != null) {
            stmt.bindLong(9, trust_key_count);
        }
 
        Long key_client_update_at = entity.getKey_client_update_at();
        if (key_client_update_at != null) {
            stmt.bindLong(10, key_client_update_at);
        }
 
        Integer sign_status = entity.getSign_status();
        if (sign_status != null) {
            stmt.bindLong(11, sign_status);
        }
 
        String sign_comment = entity.getSign_comment();
        if (sign_comment != null) {
            stmt.bindString(12, sign_comment);
        }
 
        String sign_md5_list = entity.getSign_md5_list();
        if (sign_md5_list != null) {
            stmt.bindString(13, sign_md5_list);
        }
 
        Long sign_client_update_at = entity.getSign_client_update_at();
        if (sign_client_update_at != null) {
            stmt.bindLong(14, sign_client_update_at);
        }
 
        String accompany_sign_md5_list = entity.getAccompany_sign_md5_list();
        if (accompany_sign_md5_list != null) {
            stmt.bindString(15, accompany_sign_md5_list);
        }
 
        Long accompany_sign_client_update_at = entity.getAccompany_sign_client_update_at();
        if (accompany_sign_client_update_at != null) {
            stmt.bindLong(16, accompany_sign_client_update_at);
        }
 
        Integer repair_status = entity.getRepair_status();
        if (repair_status != null) {
            stmt.bindLong(17, repair_status);
        }
 
        String repair_sign_md5_list = entity.getRepair_sign_md5_list();
        if (repair_sign_md5_list != null) {
            stmt.bindString(18, repair_sign_md5_list);
        }
 
        Long repair_client_update_at = entity.getRepair_client_update_at();
        if (repair_client_update_at != null) {
            stmt.bindLong(19, repair_client_update_at);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(20, remark);
        }
 
        Long expect_date = entity.getExpect_date();
        if (expect_date != null) {
            stmt.bindLong(21, expect_date);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(22, status);
        }
 
        Integer repossession_check_status = entity.getRepossession_check_status();
        if (repossession_check_status != null) {
            stmt.bindLong(23, repossession_check_status);
        }
 
        Long repossession_check_status_client_update_at = entity.getRepossession_check_status_client_update_at();
        if (repossession_check_status_client_update_at != null) {
            stmt.bindLong(24, repossession_check_status_client_update_at);
        }
 
        Long status_client_update_at = entity.getStatus_client_update_at();
        if (status_client_update_at != null) {
            stmt.bindLong(25, status_client_update_at);
        }
 
        Long updated = entity.getUpdated();
        if (updated != null) {
            stmt.bindLong(26, updated);
        }
 
        Long deleted = entity.getDeleted();
        if (deleted != null) {
            stmt.bindLong(27, deleted);
        }
 
        Integer category_cls = entity.getCategory_cls();
        if (category_cls != null) {
            stmt.bindLong(28, category_cls);
        }
        // Always bound, matching the NOT NULL UPLOAD_FLAG column.
        stmt.bindLong(29, entity.getUpload_flag());
 
        // The converter runs only for a non-null list, exactly as in the DatabaseStatement
        // overload.
        List<HouseSatisfactionRating> satisfaction_rating = entity.getSatisfaction_rating();
        if (satisfaction_rating != null) {
            stmt.bindString(30, satisfaction_ratingConverter.convertToDatabaseValue(satisfaction_rating));
        }
 
        String satisfaction_rating_desc = entity.getSatisfaction_rating_desc();
        if (satisfaction_rating_desc != null) {
            stmt.bindString(31, satisfaction_rating_desc);
        }
    }

    /**
     * The offset lets this table's columns start anywhere in a wider cursor row; the key is the
     * first of them, and a NULL _id gives a null key.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from the 31 columns starting at offset. For example, with offset 0 it
     * reads columns 0 to 30, and with offset 5 the id comes from column 5 and
     * satisfaction_rating_desc from column 35.
     */
    @Override
    public HouseReport readEntity(Cursor cursor, int offset) {
        // The arguments are passed positionally, so their order must match the HouseReport
        // constructor's parameters as well as the column order. Nullable columns are tested with
        // isNull first so that SQL NULL becomes Java null and not 0 or an empty value.
        HouseReport entity = new HouseReport( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // project_id
            cursor.getLong(offset + 2), // task_id
            cursor.getLong(offset + 3), // area_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // area_path_and_id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // house_owner_name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // house_owner_phone
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // has_take_key
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // trust_key_count
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // key_client_update_at
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // sign_status
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // sign_comment
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // sign_md5_list
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // sign_client_update_at
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // accompany_sign_md5_list
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // accompany_sign_client_update_at
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // repair_status
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // repair_sign_md5_list
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18), // repair_client_update_at
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // remark
            cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20), // expect_date
            cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21), // status
            cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22), // repossession_check_status
            cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23), // repossession_check_status_client_update_at
            cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24), // status_client_update_at
            cursor.isNull(offset + 25) ? null : cursor.getLong(offset + 25), // updated
            cursor.isNull(offset + 26) ? null : cursor.getLong(offset + 26), // deleted
            cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27), // category_cls
            cursor.getInt(offset + 28), // upload_flag
            cursor.isNull(offset + 29) ? null : satisfaction_ratingConverter.convertToEntityProperty(cursor.getString(offset + 29)), // satisfaction_rating
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30) // satisfaction_rating_desc
        );
        // The new entity is returned to the base class, which handles caching or further
        // processing.
        return entity;
    }
     
    /**
     * Refreshes an existing entity in place from a cursor row. Every setter is called, so a NULL
     * column overwrites any value the entity held with null.
     */
    @Override
    public void readEntity(Cursor cursor, HouseReport entity, int offset) {
        // Reads the key column the same way readKey does, with NULL becoming null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // The three id columns are NOT NULL, so they are read directly with no isNull guard.
        entity.setProject_id(cursor.getLong(offset + 1));
        entity.setTask_id(cursor.getLong(offset + 2));
        entity.setArea_id(cursor.getLong(offset + 3));
        entity.setArea_path_and_id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHouse_owner_name(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHouse_owner_phone(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // Decoded with getShort and compared with zero, so 1 gives true, 0 gives false and NULL
        // gives null.
        entity.setHas_take_key(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setTrust_key_count(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setKey_client_update_at(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setSign_status(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setSign_comment(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSign_md5_list(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSign_client_update_at(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setAccompany_sign_md5_list(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setAccompany_sign_client_update_at(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setRepair_status(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setRepair_sign_md5_list(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setRepair_client_update_at(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setRemark(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setExpect_date(cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20));
        entity.setStatus(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
        entity.setRepossession_check_status(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        entity.setRepossession_check_status_client_update_at(cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23));
        entity.setStatus_client_update_at(cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24));
        entity.setUpdated(cursor.isNull(offset + 25) ? null : cursor.getLong(offset + 25));
        entity.setDeleted(cursor.isNull(offset + 26) ? null : cursor.getLong(offset + 26));
        entity.setCategory_cls(cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27));
        // Read without a null test, matching the primitive int field and the NOT NULL column.
        entity.setUpload_flag(cursor.getInt(offset + 28));
        // Column 29 text goes through the converter only when it is not NULL; a NULL column sets
        // the list to null without calling the converter.
        entity.setSatisfaction_rating(cursor.isNull(offset + 29) ? null : satisfaction_ratingConverter.convertToEntityProperty(cursor.getString(offset + 29)));
        entity.setSatisfaction_rating_desc(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
     }
    
    /**
     * After an insert, the new rowid is written into the entity's id and returned as the key;
     * since _id is the INTEGER PRIMARY KEY, the rowid and _id are the same value.
     */
    @Override
    protected final Long updateKeyAfterInsert(HouseReport entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Null-safe: a null entity and an entity that was never inserted (null id) both give a null
     * key.
     */
    @Override
    public Long getKey(HouseReport entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences the entity directly, so the caller must pass a non-null
     * entity. It returns false until an id has been set, either by the caller or by
     * updateKeyAfterInsert.
     */
    @Override
    public boolean hasKey(HouseReport entity) {
        return entity.getId() != null;
    }

    /**
     * Returns a constant true to the base class's updateability check, whatever the entity's
     * state.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
