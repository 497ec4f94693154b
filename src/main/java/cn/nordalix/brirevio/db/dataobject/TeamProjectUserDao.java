/*
 * Stores TeamProjectUser objects in the TEAM_PROJECT_USER SQLite table through greenDAO's
 * AbstractDao, keyed by a primitive long in _id. Properties fixes the column order that
 * createTable, both bindValues overloads and both readEntity overloads follow, with ordinal n
 * bound as parameter n+1 and read from cursor column offset+n. manager_ids, user_ids and area_ids
 * are kept as plain strings, while two converters serialize the user_info and area_info lists to
 * TEXT and rebuild them on read. Every column except _id and PROJECT_ID may be NULL, and the read
 * methods turn a NULL column into a null field.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.converter.common.AreaInfoConverter;
import cn.nordalix.brirevio.db.converter.common.UserConverter;
import cn.nordalix.brirevio.db.dataobject.common.AreaInfo;
import cn.nordalix.brirevio.db.dataobject.common.TeamProjectUser;
import cn.nordalix.brirevio.db.dataobject.common.User;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TEAM_PROJECT_USER".
 */
public class TeamProjectUserDao extends AbstractDao<TeamProjectUser, Long> {

    public static final String TABLENAME = "TEAM_PROJECT_USER";

    /**
     * Properties of entity TeamProjectUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * A primitive long key in an INTEGER PRIMARY KEY column, which aliases the SQLite rowid.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Project_id = new Property(2, long.class, "project_id", false, "PROJECT_ID");
        /**
         * Stored as raw strings with no converter, unlike User_info and Area_info, whose lists
         * pass through converters.
         */
        public final static Property Manager_ids = new Property(3, String.class, "manager_ids", false, "MANAGER_IDS");
        public final static Property User_ids = new Property(4, String.class, "user_ids", false, "USER_IDS");
        public final static Property Area_ids = new Property(5, String.class, "area_ids", false, "AREA_IDS");
        public final static Property User_info = new Property(6, String.class, "user_info", false, "USER_INFO");
        public final static Property Area_info = new Property(7, String.class, "area_info", false, "AREA_INFO");
    }

    /**
     * Converts List<User> to and from the USER_INFO text, and is called only for non-null values.
     */
    private final UserConverter user_infoConverter = new UserConverter();
    /**
     * Same role as user_infoConverter, for List<AreaInfo> and the AREA_INFO column.
     */
    private final AreaInfoConverter area_infoConverter = new AreaInfoConverter();

    public TeamProjectUserDao(DaoConfig config) {
        super(config);
    }

    public TeamProjectUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id and PROJECT_ID are NOT NULL; the six text columns accept NULL, which matches
        // the null checks in bindValues and readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"TEAM_PROJECT_USER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"PROJECT_ID\" INTEGER NOT NULL ," + // 2: project_id
                "\"MANAGER_IDS\" TEXT," + // 3: manager_ids
                "\"USER_IDS\" TEXT," + // 4: user_ids
                "\"AREA_IDS\" TEXT," + // 5: area_ids
                "\"USER_INFO\" TEXT," + // 6: user_info
                "\"AREA_INFO\" TEXT);"); // 7: area_info
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEAM_PROJECT_USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TeamProjectUser entity) {
        // Null fields are skipped below, so this reset is what makes them NULL instead of a value
        // left over from an earlier bind.
        stmt.clearBindings();
        // Bound even when 0, since a primitive key has no null state.
        stmt.bindLong(1, entity.getId());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getProject_id());
        String manager_ids = entity.getManager_ids();
        if (manager_ids != null) {
            stmt.bindString(4, manager_ids);
        }
        String user_ids = entity.getUser_ids();
        if (user_ids != null) {
            stmt.bindString(5, user_ids);
        }
        String area_ids = entity.getArea_ids();
        if (area_ids != null) {
            stmt.bindString(6, area_ids);
        }
        // Each list is turned into one TEXT value; a null list is skipped and its column stays
        // NULL.
        List<User> user_info = entity.getUser_info();
        if (user_info != null) {
            stmt.bindString(7, user_infoConverter.convertToDatabaseValue(user_info));
        }
        List<AreaInfo> area_info = entity.getArea_info();
        if (area_info != null) {
            stmt.bindString(8, area_infoConverter.convertToDatabaseValue(area_info));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TeamProjectUser entity) {
        // Mirror of the DatabaseStatement overload for a raw SQLiteStatement; the parameter
        // numbers and null checks must match.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getProject_id());
        String manager_ids = entity.getManager_ids();
        if (manager_ids != null) {
            stmt.bindString(4, manager_ids);
        }
        String user_ids = entity.getUser_ids();
        if (user_ids != null) {
            stmt.bindString(5, user_ids);
        }
        String area_ids = entity.getArea_ids();
        if (area_ids != null) {
            stmt.bindString(6, area_ids);
        }
        List<User> user_info = entity.getUser_info();
        if (user_info != null) {
            stmt.bindString(7, user_infoConverter.convertToDatabaseValue(user_info));
        }
        List<AreaInfo> area_info = entity.getArea_info();
        if (area_info != null) {
            stmt.bindString(8, area_infoConverter.convertToDatabaseValue(area_info));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    @Override
    public TeamProjectUser readEntity(Cursor cursor, int offset) {
        // Arguments follow column order: with offset 0, user_info is column 6 and area_info is
        // column 7, and each is decoded by its converter only when not NULL.
        TeamProjectUser entity = new TeamProjectUser( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getLong(offset + 2), // project_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // manager_ids
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // user_ids
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // area_ids
            cursor.isNull(offset + 6) ? null : user_infoConverter.convertToEntityProperty(cursor.getString(offset + 6)), // user_info
            cursor.isNull(offset + 7) ? null : area_infoConverter.convertToEntityProperty(cursor.getString(offset + 7)) // area_info
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TeamProjectUser entity, int offset) {
        // Refills an existing instance, reading the same columns in the same order as the
        // constructing overload.
        entity.setId(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProject_id(cursor.getLong(offset + 2));
        entity.setManager_ids(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUser_ids(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setArea_ids(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUser_info(cursor.isNull(offset + 6) ? null : user_infoConverter.convertToEntityProperty(cursor.getString(offset + 6)));
        entity.setArea_info(cursor.isNull(offset + 7) ? null : area_infoConverter.convertToEntityProperty(cursor.getString(offset + 7)));
     }

    @Override
    protected final Long updateKeyAfterInsert(TeamProjectUser entity, long rowId) {
        // For an INTEGER PRIMARY KEY the row id equals the bound id, so writing it back keeps the
        // entity and its row in step.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TeamProjectUser entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TeamProjectUser entity) {
        // The long key can never be null, so a null check has no meaning here and every call
        // throws.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
