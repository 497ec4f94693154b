/*
 * Maps FixingPreset entities to the FIXING_PRESET table, keyed by a UUID string. The other columns
 * mix nullable Long identifiers, text keys, text fields of ids and a required day count. The base
 * AbstractDao calls bindValues to fill insert and update statements, and calls readEntity to
 * rebuild entities from cursors. All of these, with createTable and Properties, share one
 * nine-column positional layout. Properties ordinal n is cursor offset n and bind index n + 1.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.common.FixingPreset;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FIXING_PRESET".
 */
public class FixingPresetDao extends AbstractDao<FixingPreset, String> {

    public static final String TABLENAME = "FIXING_PRESET";

    /**
     * Properties of entity FixingPreset.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Uuid is the primary key, so the DAO's key type is String, and readKey, getKey and
         * updateKeyAfterInsert all work with this field.
         */
        public final static Property Uuid = new Property(0, String.class, "uuid", true, "UUID");
        /**
         * Project_id and Area_id are boxed Long because their INTEGER columns accept NULL. A null
         * value round-trips as NULL rather than 0.
         */
        public final static Property Project_id = new Property(1, Long.class, "project_id", false, "PROJECT_ID");
        public final static Property Area_id = new Property(2, Long.class, "area_id", false, "AREA_ID");
        public final static Property Root_category_key = new Property(3, String.class, "root_category_key", false, "ROOT_CATEGORY_KEY");
        public final static Property Category_key = new Property(4, String.class, "category_key", false, "CATEGORY_KEY");
        public final static Property Check_item_key = new Property(5, String.class, "check_item_key", false, "CHECK_ITEM_KEY");
        /**
         * User_ids and Follower_ids are stored as single TEXT values. This DAO does no splitting
         * or parsing of them.
         */
        public final static Property User_ids = new Property(6, String.class, "user_ids", false, "USER_IDS");
        public final static Property Follower_ids = new Property(7, String.class, "follower_ids", false, "FOLLOWER_IDS");
        /**
         * Days is a primitive int matched to a NOT NULL column, so it always has a value, 0 by
         * default.
         */
        public final static Property Days = new Property(8, int.class, "days", false, "DAYS");
    }


    public FixingPresetDao(DaoConfig config) {
        super(config);
    }

    public FixingPresetDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order defines the cursor offsets used by readEntity: UUID 0, PROJECT_ID 1 and
        // so on through DAYS 8.
        db.execSQL("CREATE TABLE " + constraint + "\"FIXING_PRESET\" (" + //
                "\"UUID\" TEXT PRIMARY KEY NOT NULL ," + // 0: uuid
                "\"PROJECT_ID\" INTEGER," + // 1: project_id
                "\"AREA_ID\" INTEGER," + // 2: area_id
                "\"ROOT_CATEGORY_KEY\" TEXT," + // 3: root_category_key
                "\"CATEGORY_KEY\" TEXT," + // 4: category_key
                "\"CHECK_ITEM_KEY\" TEXT," + // 5: check_item_key
                "\"USER_IDS\" TEXT," + // 6: user_ids
                "\"FOLLOWER_IDS\" TEXT," + // 7: follower_ids
                "\"DAYS\" INTEGER NOT NULL);"); // 8: days
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FIXING_PRESET\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FixingPreset entity) {
        // Clearing first ensures that each null field below is stored as NULL, because a reused
        // statement would otherwise keep the previous entity's value.
        stmt.clearBindings();
        String uuid = entity.getUuid();
        // A null uuid leaves parameter 1 NULL, and SQLite rejects the row because UUID is PRIMARY
        // KEY NOT NULL.
        if (uuid != null) {
            stmt.bindString(1, uuid);
        }
        Long project_id = entity.getProject_id();
        // The Long is unboxed for bindLong only after the null check, so a null project_id
        // produces NULL instead of a NullPointerException.
        if (project_id != null) {
            stmt.bindLong(2, project_id);
        }
        Long area_id = entity.getArea_id();
        if (area_id != null) {
            stmt.bindLong(3, area_id);
        }
        String root_category_key = entity.getRoot_category_key();
        if (root_category_key != null) {
            stmt.bindString(4, root_category_key);
        }
        String category_key = entity.getCategory_key();
        if (category_key != null) {
            stmt.bindString(5, category_key);
        }
        String check_item_key = entity.getCheck_item_key();
        if (check_item_key != null) {
            stmt.bindString(6, check_item_key);
        }
        String user_ids = entity.getUser_ids();
        if (user_ids != null) {
            stmt.bindString(7, user_ids);
        }
        String follower_ids = entity.getFollower_ids();
        if (follower_ids != null) {
            stmt.bindString(8, follower_ids);
        }
        // Days is bound without a check, since the int getter cannot return null.
        stmt.bindLong(9, entity.getDays());
    }

    /**
     * Same bindings for an Android SQLiteStatement. Both overloads must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FixingPreset entity) {
        stmt.clearBindings();
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(1, uuid);
        }
        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(2, project_id);
        }
        Long area_id = entity.getArea_id();
        if (area_id != null) {
            stmt.bindLong(3, area_id);
        }
        String root_category_key = entity.getRoot_category_key();
        if (root_category_key != null) {
            stmt.bindString(4, root_category_key);
        }
        String category_key = entity.getCategory_key();
        if (category_key != null) {
            stmt.bindString(5, category_key);
        }
        String check_item_key = entity.getCheck_item_key();
        if (check_item_key != null) {
            stmt.bindString(6, check_item_key);
        }
        String user_ids = entity.getUser_ids();
        if (user_ids != null) {
            stmt.bindString(7, user_ids);
        }
        String follower_ids = entity.getFollower_ids();
        if (follower_ids != null) {
            stmt.bindString(8, follower_ids);
        }
        stmt.bindLong(9, entity.getDays());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the uuid key alone at the given offset.
        return cursor.getString(offset + 0);
    }    

    @Override
    public FixingPreset readEntity(Cursor cursor, int offset) {
        // Builds the entity from nine consecutive columns. With offset 2, for example, uuid comes
        // from column 2 and days from column 10. The isNull checks keep NULL project or area ids
        // as null, because getLong would return 0.
        FixingPreset entity = new FixingPreset( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uuid
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // project_id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // area_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // root_category_key
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // category_key
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // check_item_key
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // user_ids
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // follower_ids
            cursor.getInt(offset + 8) // days
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FixingPreset entity, int offset) {
        entity.setUuid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        // A NULL column gives a null Long here, matching what bindValues wrote for a null field.
        entity.setProject_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setArea_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setRoot_category_key(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCategory_key(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCheck_item_key(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUser_ids(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFollower_ids(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // Days is read with getInt and no null check, which relies on the NOT NULL constraint.
        entity.setDays(cursor.getInt(offset + 8));
     }

    @Override
    protected final String updateKeyAfterInsert(FixingPreset entity, long rowId) {
        // The key is the caller's uuid, not the generated rowid, so rowId is unused.
        return entity.getUuid();
    }

    @Override
    public String getKey(FixingPreset entity) {
        if(entity != null) {
            return entity.getUuid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FixingPreset entity) {
        // True once uuid is non-null. The entity is dereferenced without a null check.
        return entity.getUuid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class refresh existing instances in place through the
        // three-argument readEntity.
        return true;
    }

}
