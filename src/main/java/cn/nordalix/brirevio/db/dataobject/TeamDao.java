/*
 * Persists Team objects in the TEAM SQLite table through greenDAO's AbstractDao, keyed by a
 * primitive long stored in the _id column. Properties fixes the column order that createTable,
 * bindValues and readEntity share: bindValues writes ordinal n to parameter n+1, and readEntity
 * reads ordinal n from cursor column offset+n. The app_ids list has no native column type, so
 * app_idsConverter turns it into TEXT on each write and back on each read, but only when the value
 * is non-null. After an insert, the row id SQLite reports is written back into the entity.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.converter.common.LongListConverter;
import cn.nordalix.brirevio.db.dataobject.common.Team;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TEAM".
 */
public class TeamDao extends AbstractDao<Team, Long> {

    public static final String TABLENAME = "TEAM";

    /**
     * Properties of entity Team.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * A primitive long key in an INTEGER PRIMARY KEY column, so it aliases the SQLite rowid.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Team_name = new Property(1, String.class, "team_name", false, "TEAM_NAME");
        public final static Property Parent_team_id = new Property(2, long.class, "parent_team_id", false, "PARENT_TEAM_ID");
        /**
         * Integer rather than int, so a missing permission can be stored as NULL.
         */
        public final static Property Permission = new Property(3, Integer.class, "permission", false, "PERMISSION");
        public final static Property App_ids = new Property(4, String.class, "app_ids", false, "APP_IDS");
        public final static Property Path = new Property(5, String.class, "path", false, "PATH");
        public final static Property Update_at = new Property(6, long.class, "update_at", false, "UPDATE_AT");
    }

    /**
     * A single converter instance serves every bind and read on this DAO; the shown code never
     * passes it a null list or a NULL column.
     */
    private final LongListConverter app_idsConverter = new LongListConverter();

    public TeamDao(DaoConfig config) {
        super(config);
    }

    public TeamDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TEAM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"TEAM_NAME\" TEXT," + // 1: team_name
                "\"PARENT_TEAM_ID\" INTEGER NOT NULL ," + // 2: parent_team_id
                "\"PERMISSION\" INTEGER," + // 3: permission
                "\"APP_IDS\" TEXT," + // 4: app_ids
                "\"PATH\" TEXT," + // 5: path
                "\"UPDATE_AT\" INTEGER NOT NULL);"); // 6: update_at
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEAM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Team entity) {
        // Skipped null fields rely on this reset to end up NULL rather than keeping an earlier
        // binding on the same statement.
        stmt.clearBindings();
        // The id is bound even when it is 0, because a primitive key has no null state.
        stmt.bindLong(1, entity.getId());
        String team_name = entity.getTeam_name();
        if (team_name != null) {
            stmt.bindString(2, team_name);
        }
        stmt.bindLong(3, entity.getParent_team_id());
        Integer permission = entity.getPermission();
        if (permission != null) {
            stmt.bindLong(4, permission);
        }
        // The converter serializes the list to one TEXT value; a null list leaves parameter 5
        // NULL.
        List<Long> app_ids = entity.getApp_ids();
        if (app_ids != null) {
            stmt.bindString(5, app_idsConverter.convertToDatabaseValue(app_ids));
        }
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(6, path);
        }
        stmt.bindLong(7, entity.getUpdate_at());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Team entity) {
        // Mirror of the DatabaseStatement overload for a raw SQLiteStatement; keep the parameter
        // numbers and null checks identical in both.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        String team_name = entity.getTeam_name();
        if (team_name != null) {
            stmt.bindString(2, team_name);
        }
        stmt.bindLong(3, entity.getParent_team_id());
        Integer permission = entity.getPermission();
        if (permission != null) {
            stmt.bindLong(4, permission);
        }
        List<Long> app_ids = entity.getApp_ids();
        if (app_ids != null) {
            stmt.bindString(5, app_idsConverter.convertToDatabaseValue(app_ids));
        }
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(6, path);
        }
        stmt.bindLong(7, entity.getUpdate_at());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    @Override
    public Team readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull first, so NULL becomes null, and app_ids text
        // is turned back into a List only when present. With offset 2, team_name is column 3 and
        // update_at is column 8.
        Team entity = new Team( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // team_name
            cursor.getLong(offset + 2), // parent_team_id
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // permission
            cursor.isNull(offset + 4) ? null : app_idsConverter.convertToEntityProperty(cursor.getString(offset + 4)), // app_ids
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // path
            cursor.getLong(offset + 6) // update_at
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Team entity, int offset) {
        // Overwrites every field of an existing instance in the same column order as the
        // constructing overload.
        entity.setId(cursor.getLong(offset + 0));
        entity.setTeam_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setParent_team_id(cursor.getLong(offset + 2));
        entity.setPermission(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setApp_ids(cursor.isNull(offset + 4) ? null : app_idsConverter.convertToEntityProperty(cursor.getString(offset + 4)));
        entity.setPath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUpdate_at(cursor.getLong(offset + 6));
     }

    @Override
    protected final Long updateKeyAfterInsert(Team entity, long rowId) {
        // For an INTEGER PRIMARY KEY column the row id is the bound id value, so writing it back
        // keeps the entity and its row in step.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Team entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Team entity) {
        // A primitive long key is never null, so this check is unsupported and every call throws.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
