/*
 * Maps TeamSetting objects to the TEAM_SETTING SQLite table through greenDAO's AbstractDao, with a
 * nullable Long key in _id. Because _id is INTEGER PRIMARY KEY without NOT NULL, inserting an
 * entity whose id is null lets SQLite assign the row id, and updateKeyAfterInsert then writes it
 * back. Properties fixes the column order that bindValues (ordinal n to parameter n+1) and
 * readEntity (ordinal n from cursor column offset+n) both follow.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.common.TeamSetting;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TEAM_SETTING".
 */
public class TeamSettingDao extends AbstractDao<TeamSetting, Long> {

    public static final String TABLENAME = "TEAM_SETTING";

    /**
     * Properties of entity TeamSetting.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * A boxed Long key, so null is a valid state, which hasKey reports as having no key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Also boxed, so a setting can be stored with TEAM_ID NULL.
         */
        public final static Property Team_id = new Property(1, Long.class, "team_id", false, "TEAM_ID");
        public final static Property Key = new Property(2, String.class, "key", false, "KEY");
        public final static Property Value = new Property(3, String.class, "value", false, "VALUE");
        public final static Property Updated = new Property(4, long.class, "updated", false, "UPDATED");
        public final static Property Deleted = new Property(5, long.class, "deleted", false, "DELETED");
    }


    public TeamSettingDao(DaoConfig config) {
        super(config);
    }

    public TeamSettingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The _id column lacks NOT NULL, so it is a rowid alias that SQLite fills in when a NULL
        // is inserted.
        db.execSQL("CREATE TABLE " + constraint + "\"TEAM_SETTING\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TEAM_ID\" INTEGER," + // 1: team_id
                "\"KEY\" TEXT," + // 2: key
                "\"VALUE\" TEXT," + // 3: value
                "\"UPDATED\" INTEGER NOT NULL ," + // 4: updated
                "\"DELETED\" INTEGER NOT NULL);"); // 5: deleted
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEAM_SETTING\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TeamSetting entity) {
        // The reset makes skipped null fields, including a null id, end up NULL rather than
        // keeping an earlier binding.
        stmt.clearBindings();
        Long id = entity.getId();
        // When id is null, parameter 1 stays NULL and SQLite assigns a row id; when id is 42, the
        // row gets rowid 42.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long team_id = entity.getTeam_id();
        if (team_id != null) {
            stmt.bindLong(2, team_id);
        }
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(3, key);
        }
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(4, value);
        }
        stmt.bindLong(5, entity.getUpdated());
        stmt.bindLong(6, entity.getDeleted());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TeamSetting entity) {
        // Mirror of the DatabaseStatement overload for a raw SQLiteStatement; the numbering and
        // null checks must stay identical.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long team_id = entity.getTeam_id();
        if (team_id != null) {
            stmt.bindLong(2, team_id);
        }
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(3, key);
        }
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(4, value);
        }
        stmt.bindLong(5, entity.getUpdated());
        stmt.bindLong(6, entity.getDeleted());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column is returned as null rather than read as a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TeamSetting readEntity(Cursor cursor, int offset) {
        // The four nullable columns are checked with isNull; updated and deleted are NOT NULL
        // longs and are read directly.
        TeamSetting entity = new TeamSetting( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // team_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // key
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // value
            cursor.getLong(offset + 4), // updated
            cursor.getLong(offset + 5) // deleted
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TeamSetting entity, int offset) {
        // Refills an existing instance in the same column order as the constructing overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTeam_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setKey(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setValue(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUpdated(cursor.getLong(offset + 4));
        entity.setDeleted(cursor.getLong(offset + 5));
     }

    @Override
    protected final Long updateKeyAfterInsert(TeamSetting entity, long rowId) {
        // Writes the row id back, so an entity inserted with a null id holds its assigned key
        // afterwards; for example, null becomes 7 when SQLite assigns row 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TeamSetting entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TeamSetting entity) {
        // Returns false for an entity whose id is still null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
