/*
 * Maps BuildingRepossessionLog objects to and from the SQLite table BUILDING_REPOSSESSION_LOG for
 * the greenDAO framework. One column order runs through the whole class: property ordinal N is the
 * Nth column in createTable, bind index N+1 in both bindValues overloads, and cursor position
 * offset+N in both readEntity methods, so adding or moving a field means editing all five places
 * together. The key is the text UUID column, supplied by the entity rather than taken from the
 * SQLite rowid. Wrapper-typed fields map to nullable columns, while upload_flag, the only
 * primitive field, maps to a NOT NULL column.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.building.BuildingRepossessionLog;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The String key type parameter matches the UUID primary key, so lookups and deletes by key take
 * the uuid text.
 */
public class BuildingRepossessionLogDao extends AbstractDao<BuildingRepossessionLog, String> {

    /**
     * The same name is written as a literal inside createTable and dropTable, so renaming the
     * table means changing all three.
     */
    public static final String TABLENAME = "BUILDING_REPOSSESSION_LOG";

    /**
     * Properties of entity BuildingRepossessionLog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds (ordinal, Java type, field name, primary-key flag, column name);
         * Uuid is the only one flagged as primary key, and its ordinal 0 is why readKey reads
         * cursor position offset+0.
         */
        public final static Property Uuid = new Property(0, String.class, "uuid", true, "UUID");
        public final static Property Repossession_id = new Property(1, Long.class, "repossession_id", false, "REPOSSESSION_ID");
        public final static Property Project_id = new Property(2, Long.class, "project_id", false, "PROJECT_ID");
        public final static Property Task_id = new Property(3, Long.class, "task_id", false, "TASK_ID");
        public final static Property Area_id = new Property(4, Long.class, "area_id", false, "AREA_ID");
        public final static Property Area_path_and_id = new Property(5, String.class, "area_path_and_id", false, "AREA_PATH_AND_ID");
        public final static Property Report_type = new Property(6, Integer.class, "report_type", false, "REPORT_TYPE");
        /**
         * Stored in an INTEGER column as 1 or 0, because SQLite has no boolean type; see the
         * conversions in bindValues and readEntity.
         */
        public final static Property Has_take_key = new Property(7, Boolean.class, "has_take_key", false, "HAS_TAKE_KEY");
        public final static Property Trust_key_count = new Property(8, Integer.class, "trust_key_count", false, "TRUST_KEY_COUNT");
        public final static Property Key_client_update_at = new Property(9, Long.class, "key_client_update_at", false, "KEY_CLIENT_UPDATE_AT");
        /**
         * Declared as plain String, so any list held in this field is stored and read back as a
         * single text value.
         */
        public final static Property Accompany_sign_md5_list = new Property(10, String.class, "accompany_sign_md5_list", false, "ACCOMPANY_SIGN_MD5_LIST");
        public final static Property Accompany_sign_client_update_at = new Property(11, Long.class, "accompany_sign_client_update_at", false, "ACCOMPANY_SIGN_CLIENT_UPDATE_AT");
        public final static Property Sign_status = new Property(12, Integer.class, "sign_status", false, "SIGN_STATUS");
        public final static Property Sign_comment = new Property(13, String.class, "sign_comment", false, "SIGN_COMMENT");
        public final static Property Sign_md5_list = new Property(14, String.class, "sign_md5_list", false, "SIGN_MD5_LIST");
        public final static Property Sign_client_update_at = new Property(15, Long.class, "sign_client_update_at", false, "SIGN_CLIENT_UPDATE_AT");
        public final static Property Repair_status = new Property(16, Integer.class, "repair_status", false, "REPAIR_STATUS");
        public final static Property Repair_sign_md5_list = new Property(17, String.class, "repair_sign_md5_list", false, "REPAIR_SIGN_MD5_LIST");
        public final static Property Repair_client_update_at = new Property(18, Long.class, "repair_client_update_at", false, "REPAIR_CLIENT_UPDATE_AT");
        public final static Property Remark = new Property(19, String.class, "remark", false, "REMARK");
        public final static Property Expect_date = new Property(20, Long.class, "expect_date", false, "EXPECT_DATE");
        public final static Property Repossession_status = new Property(21, Integer.class, "repossession_status", false, "REPOSSESSION_STATUS");
        public final static Property Status_client_update_at = new Property(22, Long.class, "status_client_update_at", false, "STATUS_CLIENT_UPDATE_AT");
        /**
         * Declared with int.class rather than Integer.class, so this property has no null state;
         * it pairs with the NOT NULL column and the unconditional bind at index 24.
         */
        public final static Property Upload_flag = new Property(23, int.class, "upload_flag", false, "UPLOAD_FLAG");
    }


    /**
     * Builds the DAO from a DaoConfig alone; the base class takes table and property details from
     * the config.
     */
    public BuildingRepossessionLogDao(DaoConfig config) {
        super(config);
    }

    /**
     * Same as the other constructor, but also passes the DaoSession on to the base class.
     */
    public BuildingRepossessionLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // Reused for both the table and the index, so calling with ifNotExists true skips creating
        // either one when it already exists instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // UUID is a TEXT PRIMARY KEY and there is no INTEGER PRIMARY KEY column, so rows are
        // identified by the uuid text. The index created right after covers REPOSSESSION_ID in
        // ascending order, which speeds queries that filter or sort on that column.
        db.execSQL("CREATE TABLE " + constraint + "\"BUILDING_REPOSSESSION_LOG\" (" +
                "\"UUID\" TEXT PRIMARY KEY NOT NULL ," + // 0: uuid
                "\"REPOSSESSION_ID\" INTEGER," + // 1: repossession_id
                "\"PROJECT_ID\" INTEGER," + // 2: project_id
                "\"TASK_ID\" INTEGER," + // 3: task_id
                "\"AREA_ID\" INTEGER," + // 4: area_id
                "\"AREA_PATH_AND_ID\" TEXT," + // 5: area_path_and_id
                "\"REPORT_TYPE\" INTEGER," + // 6: report_type
                "\"HAS_TAKE_KEY\" INTEGER," + // 7: has_take_key
                "\"TRUST_KEY_COUNT\" INTEGER," + // 8: trust_key_count
                "\"KEY_CLIENT_UPDATE_AT\" INTEGER," + // 9: key_client_update_at
                "\"ACCOMPANY_SIGN_MD5_LIST\" TEXT," + // 10: accompany_sign_md5_list
                "\"ACCOMPANY_SIGN_CLIENT_UPDATE_AT\" INTEGER," + // 11: accompany_sign_client_update_at
                "\"SIGN_STATUS\" INTEGER," + // 12: sign_status
                "\"SIGN_COMMENT\" TEXT," + // 13: sign_comment
                "\"SIGN_MD5_LIST\" TEXT," + // 14: sign_md5_list
                "\"SIGN_CLIENT_UPDATE_AT\" INTEGER," + // 15: sign_client_update_at
                "\"REPAIR_STATUS\" INTEGER," + // 16: repair_status
                "\"REPAIR_SIGN_MD5_LIST\" TEXT," + // 17: repair_sign_md5_list
                "\"REPAIR_CLIENT_UPDATE_AT\" INTEGER," + // 18: repair_client_update_at
                "\"REMARK\" TEXT," + // 19: remark
                "\"EXPECT_DATE\" INTEGER," + // 20: expect_date
                "\"REPOSSESSION_STATUS\" INTEGER," + // 21: repossession_status
                "\"STATUS_CLIENT_UPDATE_AT\" INTEGER," + // 22: status_client_update_at
                "\"UPLOAD_FLAG\" INTEGER NOT NULL );"); // 23: upload_flag
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_BUILDING_REPOSSESSION_LOG_REPOSSESSION_ID" +
                " ON \"BUILDING_REPOSSESSION_LOG\"" +
                " (\"REPOSSESSION_ID\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw; SQLite
        // removes the table's index along with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BUILDING_REPOSSESSION_LOG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BuildingRepossessionLog entity) {
        // Statements are compiled once and reused for many entities. Each null field below is
        // skipped instead of bound, so without this clear a skipped parameter would keep the
        // previous entity's value; after clearing, an unbound parameter is written as NULL.
        stmt.clearBindings();

        // Bind indices are 1-based, one more than the property ordinal. A null uuid leaves
        // parameter 1 unbound, so an insert would hit the NOT NULL constraint on UUID.
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(1, uuid);
        }

        Long repossession_id = entity.getRepossession_id();
        if (repossession_id != null) {
            stmt.bindLong(2, repossession_id);
        }

        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(3, project_id);
        }

        Long task_id = entity.getTask_id();
        if (task_id != null) {
            stmt.bindLong(4, task_id);
        }

        Long area_id = entity.getArea_id();
        if (area_id != null) {
            stmt.bindLong(5, area_id);
        }

        String area_path_and_id = entity.getArea_path_and_id();
        if (area_path_and_id != null) {
            stmt.bindString(6, area_path_and_id);
        }

        Integer report_type = entity.getReport_type();
        if (report_type != null) {
            // Integer values are widened to long for bindLong, since SQLite stores all of them as
            // INTEGER.
            stmt.bindLong(7, report_type);
        }

        Boolean has_take_key = entity.getHas_take_key();
        if (has_take_key != null) {
            // Writes true as 1 and false as 0. The readers turn this back with getShort(...) != 0,
            // so any nonzero stored value reads back as true.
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

        String accompany_sign_md5_list = entity.getAccompany_sign_md5_list();
        if (accompany_sign_md5_list != null) {
            stmt.bindString(11, accompany_sign_md5_list);
        }

        Long accompany_sign_client_update_at = entity.getAccompany_sign_client_update_at();
        if (accompany_sign_client_update_at != null) {
            stmt.bindLong(12, accompany_sign_client_update_at);
        }

        Integer sign_status = entity.getSign_status();
        if (sign_status != null) {
            stmt.bindLong(13, sign_status);
        }

        String sign_comment = entity.getSign_comment();
        if (sign_comment != null) {
            stmt.bindString(14, sign_comment);
        }

        String sign_md5_list = entity.getSign_md5_list();
        if (sign_md5_list != null) {
            stmt.bindString(15, sign_md5_list);
        }

        Long sign_client_update_at = entity.getSign_client_update_at();
        if (sign_client_update_at != null) {
            stmt.bindLong(16, sign_client_update_at);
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

        Integer repossession_status = entity.getRepossession_status();
        if (repossession_status != null) {
            stmt.bindLong(22, repossession_status);
        }

        Long status_client_update_at = entity.getStatus_client_update_at();
        if (status_client_update_at != null) {
            stmt.bindLong(23, status_client_update_at);
        }
        // getUpload_flag returns a primitive, so it is bound for every entity with no null check
        // and fills the NOT NULL column.
        stmt.bindLong(24, entity.getUpload_flag());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; it is 0 for a plain query
        // and larger when other columns come first, so column 0 here is the UUID.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public BuildingRepossessionLog readEntity(Cursor cursor, int offset) {
        // Arguments must follow the entity constructor's parameter order, which is the ordinal
        // order of Properties. Each nullable column is checked with isNull first, because a NULL
        // must become a null wrapper rather than 0 or false. For example, a row whose HAS_TAKE_KEY
        // is NULL yields has_take_key null, while a stored 0 yields false.
        BuildingRepossessionLog entity = new BuildingRepossessionLog( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uuid
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // repossession_id
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // project_id
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // task_id
                cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // area_id
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // area_path_and_id
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // report_type
                cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // has_take_key
                cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // trust_key_count
                cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // key_client_update_at
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // accompany_sign_md5_list
                cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // accompany_sign_client_update_at
                cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // sign_status
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // sign_comment
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // sign_md5_list
                cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // sign_client_update_at
                cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // repair_status
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // repair_sign_md5_list
                cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18), // repair_client_update_at
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // remark
                cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20), // expect_date
                cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21), // repossession_status
                cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22), // status_client_update_at
                cursor.getInt(offset + 23) // upload_flag
        );
        // Always returns a newly built object; to fill an existing instance, use the
        // three-argument readEntity below.
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, BuildingRepossessionLog entity, int offset) {
        // Overwrites every field of the given instance from the row at offset, including the key.
        // This lets an object already in memory be refreshed without creating a new one.
        entity.setUuid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setRepossession_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setProject_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setTask_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setArea_id(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setArea_path_and_id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setReport_type(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        // Same 0/1 conversion as in the constructor-based reader: NULL stays null, 0 becomes
        // false, and any other value becomes true.
        entity.setHas_take_key(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setTrust_key_count(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setKey_client_update_at(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setAccompany_sign_md5_list(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAccompany_sign_client_update_at(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setSign_status(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setSign_comment(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSign_md5_list(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSign_client_update_at(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setRepair_status(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setRepair_sign_md5_list(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setRepair_client_update_at(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setRemark(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setExpect_date(cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20));
        entity.setRepossession_status(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
        entity.setStatus_client_update_at(cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22));
        // No isNull check here, because the column is NOT NULL and the field is a primitive int.
        entity.setUpload_flag(cursor.getInt(offset + 23));
    }

    @Override
    protected final String updateKeyAfterInsert(BuildingRepossessionLog entity, long rowId) {
        // The key is the entity's own uuid and not the SQLite row id, so rowId goes unused and the
        // uuid comes back unchanged.
        return entity.getUuid();
    }

    @Override
    public String getKey(BuildingRepossessionLog entity) {
        // Returns null both for a null entity and for one whose uuid is unset.
        if (entity != null) {
            return entity.getUuid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BuildingRepossessionLog entity) {
        // Reads the uuid straight from the argument, so it expects a non-null entity; it returns
        // false when the uuid has not been assigned yet.
        return entity.getUuid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks entities of this type as updatable, which fits readEntity's ability
        // to overwrite an existing instance in place.
        return true;
    }

    /**
     * Same binding as the DatabaseStatement overload, but for Android's own SQLiteStatement; both
     * overloads must use identical indices and null handling, or rows would be written differently
     * depending on which statement type is used.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BuildingRepossessionLog entity) {
        // Cleared for the same reason as in the other overload: skipped null fields must end up as
        // NULL and not as values left over from the last entity.
        stmt.clearBindings();

        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(1, uuid);
        }

        Long repossession_id = entity.getRepossession_id();
        if (repossession_id != null) {
            stmt.bindLong(2, repossession_id);
        }

        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(3, project_id);
        }

        Long task_id = entity.getTask_id();
        if (task_id != null) {
            stmt.bindLong(4, task_id);
        }

        Long area_id = entity.getArea_id();
        if (area_id != null) {
            stmt.bindLong(5, area_id);
        }

        String area_path_and_id = entity.getArea_path_and_id();
        if (area_path_and_id != null) {
            stmt.bindString(6, area_path_and_id);
        }

        Integer report_type = entity.getReport_type();
        if (report_type != null) {
            stmt.bindLong(7, report_type);
        }

        // Same conversion as the other overload: true is bound as 1 and false as 0.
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

        String accompany_sign_md5_list = entity.getAccompany_sign_md5_list();
        if (accompany_sign_md5_list != null) {
            stmt.bindString(11, accompany_sign_md5_list);
        }

        Long accompany_sign_client_update_at = entity.getAccompany_sign_client_update_at();
        if (accompany_sign_client_update_at != null) {
            stmt.bindLong(12, accompany_sign_client_update_at);
        }

        Integer sign_status = entity.getSign_status();
        if (sign_status != null) {
            stmt.bindLong(13, sign_status);
        }

        String sign_comment = entity.getSign_comment();
        if (sign_comment != null) {
            stmt.bindString(14, sign_comment);
        }

        String sign_md5_list = entity.getSign_md5_list();
        if (sign_md5_list != null) {
            stmt.bindString(15, sign_md5_list);
        }

        Long sign_client_update_at = entity.getSign_client_update_at();
        if (sign_client_update_at != null) {
            stmt.bindLong(16, sign_client_update_at);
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

        Integer repossession_status = entity.getRepossession_status();
        if (repossession_status != null) {
            stmt.bindLong(22, repossession_status);
        }

        Long status_client_update_at = entity.getStatus_client_update_at();
        if (status_client_update_at != null) {
            stmt.bindLong(23, status_client_update_at);
        }
        // Bound with no null check, as in the other overload, because upload_flag is a primitive
        // int.
        stmt.bindLong(24, entity.getUpload_flag());
    }

}
