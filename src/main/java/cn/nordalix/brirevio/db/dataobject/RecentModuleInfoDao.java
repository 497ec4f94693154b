/*
 * Maps RecentModuleInfo entities to the RECENT_MODULE_INFO table, which has no primary key column.
 * The key type is Void: readKey, getKey and updateKeyAfterInsert all return null, and hasKey
 * returns false. Rows therefore have no identity on the entity side, and finding or narrowing them
 * goes through query conditions built from Properties. The three text fields are nullable. The
 * seven numeric fields are primitives, bound unconditionally and stored in NOT NULL columns.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.common.RecentModuleInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "RECENT_MODULE_INFO".
 */
public class RecentModuleInfoDao extends AbstractDao<RecentModuleInfo, Void> {

    /**
     * Must equal the quoted name written literally in createTable and dropTable.
     */
    public static final String TABLENAME = "RECENT_MODULE_INFO";

    /**
     * Properties of entity RecentModuleInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * No Property is marked as primary key, since the fourth argument is false throughout.
         * Ordinals map to bind index and cursor column: IconUrl is 4, so it is bound as parameter
         * 5 and read from offset + 4.
         */
        public final static Property Name = new Property(0, String.class, "name", false, "NAME");
        public final static Property AppId = new Property(1, long.class, "appId", false, "APP_ID");
        public final static Property AppName = new Property(2, String.class, "appName", false, "APP_NAME");
        public final static Property IconResId = new Property(3, int.class, "iconResId", false, "ICON_RES_ID");
        public final static Property IconUrl = new Property(4, String.class, "iconUrl", false, "ICON_URL");
        public final static Property ProjectId = new Property(5, long.class, "projectId", false, "PROJECT_ID");
        public final static Property TeamId = new Property(6, long.class, "teamId", false, "TEAM_ID");
        public final static Property IssueGroupId = new Property(7, long.class, "issueGroupId", false, "ISSUE_GROUP_ID");
        public final static Property JobClsId = new Property(8, long.class, "jobClsId", false, "JOB_CLS_ID");
        public final static Property UpdateAt = new Property(9, long.class, "updateAt", false, "UPDATE_AT");
    }


    public RecentModuleInfoDao(DaoConfig config) {
        super(config);
    }

    public RecentModuleInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column is declared PRIMARY KEY or UNIQUE, so nothing in the schema stops two
        // identical rows, such as the same appId and projectId stored twice.
        db.execSQL("CREATE TABLE " + constraint + "\"RECENT_MODULE_INFO\" (" + //
                "\"NAME\" TEXT," + // 0: name
                "\"APP_ID\" INTEGER NOT NULL ," + // 1: appId
                "\"APP_NAME\" TEXT," + // 2: appName
                "\"ICON_RES_ID\" INTEGER NOT NULL ," + // 3: iconResId
                "\"ICON_URL\" TEXT," + // 4: iconUrl
                "\"PROJECT_ID\" INTEGER NOT NULL ," + // 5: projectId
                "\"TEAM_ID\" INTEGER NOT NULL ," + // 6: teamId
                "\"ISSUE_GROUP_ID\" INTEGER NOT NULL ," + // 7: issueGroupId
                "\"JOB_CLS_ID\" INTEGER NOT NULL ," + // 8: jobClsId
                "\"UPDATE_AT\" INTEGER NOT NULL);"); // 9: updateAt
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECENT_MODULE_INFO\"";
        db.execSQL(sql);
    }

    /**
     * clearBindings resets the reused statement first. A null name, appName or iconUrl is then
     * left unbound and stored as NULL, not the previous entity's text. iconResId is an int and is
     * widened to long by bindLong. All primitives are written even when they are 0.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, RecentModuleInfo entity) {
        stmt.clearBindings();
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(1, name);
        }
        stmt.bindLong(2, entity.getAppId());
        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(3, appName);
        }
        stmt.bindLong(4, entity.getIconResId());
        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(5, iconUrl);
        }
        stmt.bindLong(6, entity.getProjectId());
        stmt.bindLong(7, entity.getTeamId());
        stmt.bindLong(8, entity.getIssueGroupId());
        stmt.bindLong(9, entity.getJobClsId());
        stmt.bindLong(10, entity.getUpdateAt());
    }

    /**
     * Mirrors the DatabaseStatement overload for Android's SQLiteStatement; the order and null
     * handling must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RecentModuleInfo entity) {
        stmt.clearBindings();
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(1, name);
        }
        stmt.bindLong(2, entity.getAppId());
        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(3, appName);
        }
        stmt.bindLong(4, entity.getIconResId());
        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(5, iconUrl);
        }
        stmt.bindLong(6, entity.getProjectId());
        stmt.bindLong(7, entity.getTeamId());
        stmt.bindLong(8, entity.getIssueGroupId());
        stmt.bindLong(9, entity.getJobClsId());
        stmt.bindLong(10, entity.getUpdateAt());
    }

    /**
     * There is no key column to read, so the cursor is never touched and the result is always
     * null.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /**
     * offset is the cursor index of this entity's first column. Text columns are null-checked.
     * Numeric columns are NOT NULL and read directly, with iconResId read through getInt to match
     * its int field.
     */
    @Override
    public RecentModuleInfo readEntity(Cursor cursor, int offset) {
        RecentModuleInfo entity = new RecentModuleInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // name
            cursor.getLong(offset + 1), // appId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // appName
            cursor.getInt(offset + 3), // iconResId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // iconUrl
            cursor.getLong(offset + 5), // projectId
            cursor.getLong(offset + 6), // teamId
            cursor.getLong(offset + 7), // issueGroupId
            cursor.getLong(offset + 8), // jobClsId
            cursor.getLong(offset + 9) // updateAt
        );
        return entity;
    }

    /**
     * Refreshes an existing instance using the same column order as the constructing form.
     */
    @Override
    public void readEntity(Cursor cursor, RecentModuleInfo entity, int offset) {
        entity.setName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAppId(cursor.getLong(offset + 1));
        entity.setAppName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIconResId(cursor.getInt(offset + 3));
        entity.setIconUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setProjectId(cursor.getLong(offset + 5));
        entity.setTeamId(cursor.getLong(offset + 6));
        entity.setIssueGroupId(cursor.getLong(offset + 7));
        entity.setJobClsId(cursor.getLong(offset + 8));
        entity.setUpdateAt(cursor.getLong(offset + 9));
     }

    /**
     * The rowid SQLite assigns is discarded, since the entity has no field to store it in.
     */
    @Override
    protected final Void updateKeyAfterInsert(RecentModuleInfo entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    /**
     * Always returns null, whatever the entity, because there is no key field.
     */
    @Override
    public Void getKey(RecentModuleInfo entity) {
        return null;
    }

    /**
     * Always returns false, so no instance is ever treated as having a key.
     */
    @Override
    public boolean hasKey(RecentModuleInfo entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
