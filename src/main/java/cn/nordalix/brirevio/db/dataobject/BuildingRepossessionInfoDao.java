/*
 * Maps BuildingRepossessionInfo entities to rows of one SQLite table through greenDAO, covering
 * schema creation, writing and reading. Properties fixes each field's ordinal, and that ordinal
 * drives every other method: createTable lists the columns in the same order, bindValues writes
 * field N to statement parameter N+1, and readEntity reads field N from cursor column offset+N.
 * Any column added, removed or moved must therefore change Properties, createTable, both
 * bindValues overloads and both readEntity methods together. After an insert, the base DAO calls
 * updateKeyAfterInsert so the entity learns the row id SQLite assigned.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.building.BuildingRepossessionInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "BUILDING_REPOSSESSION_INFO".
*/
public class BuildingRepossessionInfoDao extends AbstractDao<BuildingRepossessionInfo, Long> {

    /**
     * The SQL strings in createTable and dropTable repeat this name as their own quoted literal
     * rather than reading this constant, so a rename has to touch all three places.
     */
    public static final String TABLENAME = "BUILDING_REPOSSESSION_INFO";

    /**
     * Properties of entity BuildingRepossessionInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag true; the column is "_id", so queries built from this
         * property use that name rather than "id". Its Long type allows an unsaved entity to carry
         * no id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * A primitive long, which is why createTable marks PROJECT_ID NOT NULL and why bindValues
         * and readEntity handle it without a null check; the same holds for Task_id and Area_id.
         */
        public final static Property Project_id = new Property(1, long.class, "project_id", false, "PROJECT_ID");
        public final static Property Task_id = new Property(2, long.class, "task_id", false, "TASK_ID");
        public final static Property Area_id = new Property(3, long.class, "area_id", false, "AREA_ID");
        public final static Property Area_path_and_id = new Property(4, String.class, "area_path_and_id", false, "AREA_PATH_AND_ID");
        public final static Property House_owner_name = new Property(5, String.class, "house_owner_name", false, "HOUSE_OWNER_NAME");
        public final static Property House_owner_phone = new Property(6, String.class, "house_owner_phone", false, "HOUSE_OWNER_PHONE");
        /**
         * Declared Boolean but stored in an INTEGER column; bindValues writes 1 or 0 and
         * readEntity turns any nonzero value back into true.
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
        /**
         * The last ordinal and the only primitive besides the three ids, so UPLOAD_FLAG is NOT
         * NULL and always bound as parameter 28.
         */
        public final static Property Upload_flag = new Property(27, int.class, "upload_flag", false, "UPLOAD_FLAG");
    }


    /**
     * Builds the DAO without a session; the config passed to the base class carries the table
     * metadata.
     */
    public BuildingRepossessionInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the one-argument constructor but also hands the owning DaoSession to the base class.
     */
    public BuildingRepossessionInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is applied to the table and to both indexes, so with ifNotExists true a
        // repeated call on an existing schema leaves it as it is instead of failing on the first
        // CREATE.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns appear in ordinal order 0 to 27 as the trailing comments show; "_id" INTEGER
        // PRIMARY KEY makes it the SQLite rowid, so inserting it as NULL lets SQLite pick the next
        // id. Only the four primitive-backed columns carry NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"BUILDING_REPOSSESSION_INFO\" (" + //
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
                "\"UPLOAD_FLAG\" INTEGER NOT NULL );"); // 27: upload_flag
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_BUILDING_REPOSSESSION_INFO_TASK_ID" +
                " ON \"BUILDING_REPOSSESSION_INFO\"" +
                " (\"TASK_ID\" ASC);");
        // A second, separate index on AREA_ID; together with the TASK_ID index it serves lookups
        // filtered by either column, though not as one composite index.
        db.execSQL("CREATE INDEX " + constraint + "IDX_BUILDING_REPOSSESSION_INFO_AREA_ID" +
                " ON \"BUILDING_REPOSSESSION_INFO\"" +
                " (\"AREA_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the statement fails when the table is absent; SQLite drops the
        // table's indexes together with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BUILDING_REPOSSESSION_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BuildingRepossessionInfo entity) {
        // The statement may be reused across entities, and null fields below are skipped rather
        // than bound; clearing first resets every parameter to NULL so a value from the previous
        // entity cannot leak into this row.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL, so on insert SQLite assigns the row id; a set id
        // is written as given, for example an entity with id 7 targets row 7.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Parameters are 1-based, so ordinal 1 binds at index 2; these three primitive getters
        // cannot return null and are bound without a check.
        stmt.bindLong(2, entity.getProject_id());
        stmt.bindLong(3, entity.getTask_id());
        stmt.bindLong(4, entity.getArea_id());
 
        // Each nullable text field follows the same pattern: bound when present, otherwise left as
        // NULL from clearBindings.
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
 
        // Encodes the flag as 1L for true and 0L for false; when it is null the column stays NULL,
        // giving three distinct stored states.
        Boolean has_take_key = entity.getHas_take_key();
        if (has_take_key != null) {
            stmt.bindLong(8, has_take_key ? 1L: 0L);
        }
 
        // Integer values are widened to long for bindLong; SQLite stores them in the same INTEGER
        // storage as the Long columns.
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
 
        // UPDATED and DELETED are both bound as plain longs, parameters 26 and 27, with no
        // interpretation applied here.
        Long updated = entity.getUpdated();
        if (updated != null) {
            stmt.bindLong(26, updated);
        }
 
        Long deleted = entity.getDeleted();
        if (deleted != null) {
            stmt.bindLong(27, deleted);
        }
        // Bound unconditionally because the field is a primitive int and the column is NOT NULL.
        stmt.bindLong(28, entity.getUpload_flag());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BuildingRepossessionInfo entity) {
        // Duplicates the DatabaseStatement overload for Android's own SQLiteStatement; the two
        // must bind identical parameters in identical order, so any edit to one needs the same
        // edit in the other.
        stmt.clearBindings();
 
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
        stmt.bindLong(28, entity.getUpload_flag());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the primary key from the column at offset, returning null when that column is
        // NULL, without building an entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BuildingRepossessionInfo readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns start, so field N is read at
        // offset+N; with offset 0, trust_key_count (ordinal 8) comes from column 8. Arguments are
        // positional and must match the entity constructor's parameter order exactly.
        BuildingRepossessionInfo entity = new BuildingRepossessionInfo( //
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
            cursor.getInt(offset + 27) // upload_flag
        );
        // A fresh instance is returned on each call; the three-argument readEntity below fills an
        // existing one instead.
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BuildingRepossessionInfo entity, int offset) {
        // Overwrites every field of the given entity in place, including setting nullable fields
        // back to null when the column is NULL, so no stale value survives a reload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // The primitive columns are read without an isNull check because the schema declares them
        // NOT NULL.
        entity.setProject_id(cursor.getLong(offset + 1));
        entity.setTask_id(cursor.getLong(offset + 2));
        entity.setArea_id(cursor.getLong(offset + 3));
        entity.setArea_path_and_id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHouse_owner_name(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHouse_owner_phone(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // A stored 1 yields true and 0 yields false; the value is read as a short before the
        // comparison.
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
        // Read at offset+27, the last column, matching parameter 28 in bindValues.
        entity.setUpload_flag(cursor.getInt(offset + 27));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(BuildingRepossessionInfo entity, long rowId) {
        // rowId comes from the insert; an entity inserted with a null id and given rowId 42 leaves
        // here with id 42, and that value is also returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BuildingRepossessionInfo entity) {
        // Guards against a null entity by returning null instead of dereferencing it.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base DAO update existing rows of this table by key.
        return true;
    }
    
    @Override
    public boolean hasKey(BuildingRepossessionInfo entity) {
        // An entity counts as keyed only when its id is non-null; a fresh entity whose id was
        // never set therefore reports no key.
        return entity.getId() != null;
    }
}
