/*
 * Translates BuildingUserCareScope objects to and from rows of the BUILDING_USER_CARE_SCOPE table
 * for the greenDAO base class, which builds the SQL and calls these methods. The same column order
 * runs through the Properties ordinals, the CREATE TABLE text, the bind indexes and the cursor
 * reads, so a column added or moved must change in each. Writes bind fields to a reused statement,
 * and an insert ends by storing the SQLite row id in the entity. Reads either build a new object
 * or refill an existing one. area_ids and category_keys are plain TEXT columns, bound and read as
 * given.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.building.BuildingUserCareScope;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BUILDING_USER_CARE_SCOPE".
 */
public class BuildingUserCareScopeDao extends AbstractDao<BuildingUserCareScope, Long> {

    public static final String TABLENAME = "BUILDING_USER_CARE_SCOPE";

    /**
     * Properties of entity BuildingUserCareScope.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The Property fields double as query handles. The column name argument, such as _id here,
         * is the exact text used in SQL and must match createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Project_id = new Property(1, Long.class, "project_id", false, "PROJECT_ID");
        public final static Property User_id = new Property(2, Long.class, "user_id", false, "USER_ID");
        public final static Property Area_ids = new Property(3, String.class, "area_ids", false, "AREA_IDS");
        public final static Property Category_keys = new Property(4, String.class, "category_keys", false, "CATEGORY_KEYS");
        public final static Property Update_at = new Property(5, Long.class, "update_at", false, "UPDATE_AT");
        public final static Property Delete_at = new Property(6, Long.class, "delete_at", false, "DELETE_AT");
    }


    public BuildingUserCareScopeDao(DaoConfig config) {
        super(config);
    }

    /**
     * Passes the owning DaoSession to the base class as well; the one-argument constructor leaves
     * it unset.
     */
    public BuildingUserCareScopeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BUILDING_USER_CARE_SCOPE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PROJECT_ID\" INTEGER," + // 1: project_id
                "\"USER_ID\" INTEGER," + // 2: user_id
                "\"AREA_IDS\" TEXT," + // 3: area_ids
                "\"CATEGORY_KEYS\" TEXT," + // 4: category_keys
                "\"UPDATE_AT\" INTEGER," + // 5: update_at
                "\"DELETE_AT\" INTEGER);"); // 6: delete_at
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // The ifExists flag adds IF EXISTS, so dropping an absent table raises no error. When the
        // table is present, it is removed along with all its rows.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BUILDING_USER_CARE_SCOPE\"";
        db.execSQL(sql);
    }

    /**
     * clearBindings resets every parameter first, so a null field that is skipped is written as
     * NULL rather than the previous entity's value. Bind positions run one above the ordinals:
     * area_ids, ordinal 3, binds at 4.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BuildingUserCareScope entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(2, project_id);
        }
        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(3, user_id);
        }
        String area_ids = entity.getArea_ids();
        if (area_ids != null) {
            stmt.bindString(4, area_ids);
        }
        String category_keys = entity.getCategory_keys();
        if (category_keys != null) {
            stmt.bindString(5, category_keys);
        }
        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(6, update_at);
        }
        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindLong(7, delete_at);
        }
    }

    /**
     * This is the twin of the overload above for Android's SQLiteStatement; any change must be
     * made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BuildingUserCareScope entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(2, project_id);
        }
        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(3, user_id);
        }
        String area_ids = entity.getArea_ids();
        if (area_ids != null) {
            stmt.bindString(4, area_ids);
        }
        String category_keys = entity.getCategory_keys();
        if (category_keys != null) {
            stmt.bindString(5, category_keys);
        }
        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(6, update_at);
        }
        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindLong(7, delete_at);
        }
    }

    /**
     * Reads just the primary key at the start of this entity's columns. The isNull test matters
     * because getLong on a NULL column gives 0, which would look like a real id.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BuildingUserCareScope readEntity(Cursor cursor, int offset) {
        BuildingUserCareScope entity = new BuildingUserCareScope( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // project_id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // user_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // area_ids
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // category_keys
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // update_at
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // delete_at
        );
        return entity;
    }

    /**
     * Refills an existing instance instead of creating one. Every setter runs, so a column that is
     * now NULL clears the old value instead of leaving it in place.
     */
    @Override
    public void readEntity(Cursor cursor, BuildingUserCareScope entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProject_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setUser_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setArea_ids(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCategory_keys(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUpdate_at(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setDelete_at(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
     }

    @Override
    protected final Long updateKeyAfterInsert(BuildingUserCareScope entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Gives the base class the id it uses to address the row. It is null for a null entity or one
     * never inserted.
     */
    @Override
    public Long getKey(BuildingUserCareScope entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * False while the id is null; updateKeyAfterInsert sets it after an insert.
     */
    @Override
    public boolean hasKey(BuildingUserCareScope entity) {
        return entity.getId() != null;
    }

    /**
     * The entity has setters, so the base class may update and refill instances in place.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
