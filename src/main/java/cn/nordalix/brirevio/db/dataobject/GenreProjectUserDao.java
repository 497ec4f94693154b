/*
 * Maps GenreProjectUser rows to the GENRE_PROJECT_USER table. That table has no primary key
 * column, so the DAO's key type is Void. bindValues fills the five columns in order for inserts,
 * and readEntity rebuilds entities from cursors by position. The key methods return only null or
 * false, so entities of this type never carry a key the base class can use for lookups, updates by
 * key or caching.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.common.GenreProjectUser;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GENRE_PROJECT_USER".
 */
public class GenreProjectUserDao extends AbstractDao<GenreProjectUser, Void> {

    public static final String TABLENAME = "GENRE_PROJECT_USER";

    /**
     * Properties of entity GenreProjectUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * User_id, Project_id and Genre are primitive types matched to NOT NULL columns. Team_id
         * and Role_id are boxed Long and accept NULL.
         */
        public final static Property User_id = new Property(0, long.class, "user_id", false, "USER_ID");
        public final static Property Project_id = new Property(1, long.class, "project_id", false, "PROJECT_ID");
        public final static Property Team_id = new Property(2, Long.class, "team_id", false, "TEAM_ID");
        public final static Property Role_id = new Property(3, Long.class, "role_id", false, "ROLE_ID");
        public final static Property Genre = new Property(4, int.class, "genre", false, "GENRE");
    }


    public GenreProjectUserDao(DaoConfig config) {
        super(config);
    }

    public GenreProjectUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No PRIMARY KEY or UNIQUE constraint is declared, so the schema allows several rows with
        // the same user_id and project_id pair.
        db.execSQL("CREATE TABLE " + constraint + "\"GENRE_PROJECT_USER\" (" + //
                "\"USER_ID\" INTEGER NOT NULL ," + // 0: user_id
                "\"PROJECT_ID\" INTEGER NOT NULL ," + // 1: project_id
                "\"TEAM_ID\" INTEGER," + // 2: team_id
                "\"ROLE_ID\" INTEGER," + // 3: role_id
                "\"GENRE\" INTEGER NOT NULL);"); // 4: genre
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GENRE_PROJECT_USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GenreProjectUser entity) {
        stmt.clearBindings();
        // The primitive getters cannot return null, so parameters 1, 2 and 5 are always bound.
        stmt.bindLong(1, entity.getUser_id());
        stmt.bindLong(2, entity.getProject_id());
        Long team_id = entity.getTeam_id();
        // A null team_id leaves parameter 3 NULL. clearBindings above keeps a reused statement
        // from carrying over the previous entity's value.
        if (team_id != null) {
            stmt.bindLong(3, team_id);
        }
        Long role_id = entity.getRole_id();
        if (role_id != null) {
            stmt.bindLong(4, role_id);
        }
        stmt.bindLong(5, entity.getGenre());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GenreProjectUser entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUser_id());
        stmt.bindLong(2, entity.getProject_id());
        Long team_id = entity.getTeam_id();
        if (team_id != null) {
            stmt.bindLong(3, team_id);
        }
        Long role_id = entity.getRole_id();
        if (role_id != null) {
            stmt.bindLong(4, role_id);
        }
        stmt.bindLong(5, entity.getGenre());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // With no key column there is nothing to read, so null is returned whatever the cursor
        // holds.
        return null;
    }    

    @Override
    public GenreProjectUser readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow the column order. With offset 0, user_id is column 0
        // and genre is column 4. Only team_id and role_id are isNull-checked, because the other
        // columns are NOT NULL.
        GenreProjectUser entity = new GenreProjectUser( //
            cursor.getLong(offset + 0), // user_id
            cursor.getLong(offset + 1), // project_id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // team_id
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // role_id
            cursor.getInt(offset + 4) // genre
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GenreProjectUser entity, int offset) {
        entity.setUser_id(cursor.getLong(offset + 0));
        entity.setProject_id(cursor.getLong(offset + 1));
        entity.setTeam_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setRole_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setGenre(cursor.getInt(offset + 4));
     }

    @Override
    protected final Void updateKeyAfterInsert(GenreProjectUser entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(GenreProjectUser entity) {
        // Every entity maps to a null key, whatever its field values.
        return null;
    }

    @Override
    public boolean hasKey(GenreProjectUser entity) {
        // Always false, so greenDAO treats every entity as unkeyed. save, for example, takes its
        // insert path.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class refresh existing instances through the three-argument
        // readEntity, which sets all five fields.
        return true;
    }

}
