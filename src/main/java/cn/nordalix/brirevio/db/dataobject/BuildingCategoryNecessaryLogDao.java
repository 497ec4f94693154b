/*
 * Stores BuildingCategoryNecessaryLog rows of thirteen columns in an SQLite table keyed by _id,
 * using greenDAO's AbstractDao. bindValues moves entity fields into statement parameters 1 to 13,
 * and the readEntity pair turns a cursor row back into an entity. After an insert,
 * updateKeyAfterInsert writes the rowid SQLite assigned into the entity. Property ordinals, CREATE
 * TABLE column order, bind indexes and cursor offsets all follow one sequence, so adding or moving
 * a column means editing each of them. No DaoSession is kept or attached to entities here.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.building.BuildingCategoryNecessaryLog;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BUILDING_CATEGORY_NECESSARY_LOG".
 */
public class BuildingCategoryNecessaryLogDao extends AbstractDao<BuildingCategoryNecessaryLog, Long> {

    public static final String TABLENAME = "BUILDING_CATEGORY_NECESSARY_LOG";

    /**
     * Properties of entity BuildingCategoryNecessaryLog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n is the column's position in the table and in a cursor row (relative to
         * offset), and its bind index is n+1. For example, Check_item_key (ordinal 7) binds at
         * index 8 and is read from offset+7.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Project_id = new Property(1, Long.class, "project_id", false, "PROJECT_ID");
        public final static Property Task_id = new Property(2, Long.class, "task_id", false, "TASK_ID");
        public final static Property Area_id = new Property(3, Long.class, "area_id", false, "AREA_ID");
        public final static Property Area_path_and_id = new Property(4, String.class, "area_path_and_id", false, "AREA_PATH_AND_ID");
        public final static Property Category_key = new Property(5, String.class, "category_key", false, "CATEGORY_KEY");
        public final static Property Category_path_and_key = new Property(6, String.class, "category_path_and_key", false, "CATEGORY_PATH_AND_KEY");
        public final static Property Check_item_key = new Property(7, String.class, "check_item_key", false, "CHECK_ITEM_KEY");
        /**
         * Status is a nullable Integer, unlike Upload_flag below, which is a primitive int and so
         * can never be null.
         */
        public final static Property Status = new Property(8, Integer.class, "status", false, "STATUS");
        public final static Property Checker_id = new Property(9, Long.class, "checker_id", false, "CHECKER_ID");
        public final static Property Checker_name = new Property(10, String.class, "checker_name", false, "CHECKER_NAME");
        public final static Property Check_at = new Property(11, Long.class, "check_at", false, "CHECK_AT");
        /**
         * Upload_flag is the only non-key column declared NOT NULL, which matches its primitive
         * type.
         */
        public final static Property Upload_flag = new Property(12, int.class, "upload_flag", false, "UPLOAD_FLAG");
    }


    public BuildingCategoryNecessaryLogDao(DaoConfig config) {
        super(config);
    }

    public BuildingCategoryNecessaryLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // When ifNotExists is true the IF NOT EXISTS clause is added, so repeated calls against an
        // existing table do not fail. _id, declared INTEGER PRIMARY KEY, is an alias for SQLite's
        // rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"BUILDING_CATEGORY_NECESSARY_LOG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PROJECT_ID\" INTEGER," + // 1: project_id
                "\"TASK_ID\" INTEGER," + // 2: task_id
                "\"AREA_ID\" INTEGER," + // 3: area_id
                "\"AREA_PATH_AND_ID\" TEXT," + // 4: area_path_and_id
                "\"CATEGORY_KEY\" TEXT," + // 5: category_key
                "\"CATEGORY_PATH_AND_KEY\" TEXT," + // 6: category_path_and_key
                "\"CHECK_ITEM_KEY\" TEXT," + // 7: check_item_key
                "\"STATUS\" INTEGER," + // 8: status
                "\"CHECKER_ID\" INTEGER," + // 9: checker_id
                "\"CHECKER_NAME\" TEXT," + // 10: checker_name
                "\"CHECK_AT\" INTEGER," + // 11: check_at
                "\"UPLOAD_FLAG\" INTEGER NOT NULL);"); // 12: upload_flag
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // The IF EXISTS clause keeps the drop from failing when the table is already gone.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BUILDING_CATEGORY_NECESSARY_LOG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BuildingCategoryNecessaryLog entity) {
        // Null fields below are skipped, so an unbound parameter reads as NULL only after the
        // previous entity's bindings have been cleared here.
        stmt.clearBindings();
        // A null id leaves parameter 1 unbound, so SQLite generates the key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(2, project_id);
        }
        Long task_id = entity.getTask_id();
        if (task_id != null) {
            stmt.bindLong(3, task_id);
        }
        Long area_id = entity.getArea_id();
        if (area_id != null) {
            stmt.bindLong(4, area_id);
        }
        String area_path_and_id = entity.getArea_path_and_id();
        if (area_path_and_id != null) {
            stmt.bindString(5, area_path_and_id);
        }
        String category_key = entity.getCategory_key();
        if (category_key != null) {
            stmt.bindString(6, category_key);
        }
        String category_path_and_key = entity.getCategory_path_and_key();
        if (category_path_and_key != null) {
            stmt.bindString(7, category_path_and_key);
        }
        String check_item_key = entity.getCheck_item_key();
        if (check_item_key != null) {
            stmt.bindString(8, check_item_key);
        }
        // The Integer status is unboxed and widened to long for bindLong; SQLite stores it as
        // INTEGER either way.
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(9, status);
        }
        Long checker_id = entity.getChecker_id();
        if (checker_id != null) {
            stmt.bindLong(10, checker_id);
        }
        String checker_name = entity.getChecker_name();
        if (checker_name != null) {
            stmt.bindString(11, checker_name);
        }
        Long check_at = entity.getCheck_at();
        if (check_at != null) {
            stmt.bindLong(12, check_at);
        }
        // Bound without a null check because getUpload_flag returns a primitive int, which keeps
        // the NOT NULL column satisfied on every insert.
        stmt.bindLong(13, entity.getUpload_flag());
    }

    /**
     * Mirrors the DatabaseStatement overload for Android's own statement type; the two must bind
     * identical indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BuildingCategoryNecessaryLog entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(2, project_id);
        }
        Long task_id = entity.getTask_id();
        if (task_id != null) {
            stmt.bindLong(3, task_id);
        }
        Long area_id = entity.getArea_id();
        if (area_id != null) {
            stmt.bindLong(4, area_id);
        }
        String area_path_and_id = entity.getArea_path_and_id();
        if (area_path_and_id != null) {
            stmt.bindString(5, area_path_and_id);
        }
        String category_key = entity.getCategory_key();
        if (category_key != null) {
            stmt.bindString(6, category_key);
        }
        String category_path_and_key = entity.getCategory_path_and_key();
        if (category_path_and_key != null) {
            stmt.bindString(7, category_path_and_key);
        }
        String check_item_key = entity.getCheck_item_key();
        if (check_item_key != null) {
            stmt.bindString(8, check_item_key);
        }
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(9, status);
        }
        Long checker_id = entity.getChecker_id();
        if (checker_id != null) {
            stmt.bindLong(10, checker_id);
        }
        String checker_name = entity.getChecker_name();
        if (checker_name != null) {
            stmt.bindString(11, checker_name);
        }
        Long check_at = entity.getCheck_at();
        if (check_at != null) {
            stmt.bindLong(12, check_at);
        }
        stmt.bindLong(13, entity.getUpload_flag());
    }

    /**
     * The key sits at offset+0; a NULL _id gives a null key.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Twelve columns are nullable and are read behind isNull checks; upload_flag at offset+12 is
     * read directly because it is NOT NULL. With offset 0 the row spans cursor columns 0 to 12;
     * with offset 4 it spans 4 to 16.
     */
    @Override
    public BuildingCategoryNecessaryLog readEntity(Cursor cursor, int offset) {
        BuildingCategoryNecessaryLog entity = new BuildingCategoryNecessaryLog( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // project_id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // task_id
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // area_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // area_path_and_id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // category_key
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // category_path_and_key
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // check_item_key
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // status
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // checker_id
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // checker_name
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // check_at
            cursor.getInt(offset + 12) // upload_flag
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing entity from the row, using the same offsets as the
     * constructor form above, so the two must change together.
     */
    @Override
    public void readEntity(Cursor cursor, BuildingCategoryNecessaryLog entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProject_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTask_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setArea_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setArea_path_and_id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCategory_key(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCategory_path_and_key(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCheck_item_key(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStatus(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setChecker_id(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setChecker_name(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCheck_at(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setUpload_flag(cursor.getInt(offset + 12));
     }

    /**
     * Example: a row inserted as rowid 42 sets the entity's id to 42, and 42 is returned as the
     * key the base class uses for that entity.
     */
    @Override
    protected final Long updateKeyAfterInsert(BuildingCategoryNecessaryLog entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null both for a null entity and for an entity whose id has not been set yet.
     */
    @Override
    public Long getKey(BuildingCategoryNecessaryLog entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Requires a non-null entity. Returns true once an id is set, for instance after an insert has
     * written the rowid back.
     */
    @Override
    public boolean hasKey(BuildingCategoryNecessaryLog entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
