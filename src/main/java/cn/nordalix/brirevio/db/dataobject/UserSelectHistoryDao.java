/*
 * Maps UserSelectHistory objects, each a pair of user id and project id, to the
 * USER_SELECT_HISTORY table for greenDAO's AbstractDao. The table has no primary key, so the key
 * type is Void: the key methods always return null or false, and the entity carries no identity
 * the DAO can use. Both columns are NOT NULL and mapped to primitive long. Every value is
 * therefore always bound and read without null checks. The table declares nothing that stops the
 * same pair from being stored twice.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.common.UserSelectHistory;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_SELECT_HISTORY".
 */
public class UserSelectHistoryDao extends AbstractDao<UserSelectHistory, Void> {

    public static final String TABLENAME = "USER_SELECT_HISTORY";

    /**
     * Properties of entity UserSelectHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Neither property carries the primary-key flag.
         */
        public final static Property User_id = new Property(0, long.class, "user_id", false, "USER_ID");
        public final static Property Project_id = new Property(1, long.class, "project_id", false, "PROJECT_ID");
    }


    public UserSelectHistoryDao(DaoConfig config) {
        super(config);
    }

    public UserSelectHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No PRIMARY KEY or UNIQUE constraint is declared, so identical rows can coexist.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_SELECT_HISTORY\" (" + //
                "\"USER_ID\" INTEGER NOT NULL ," + // 0: user_id
                "\"PROJECT_ID\" INTEGER NOT NULL);"); // 1: project_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_SELECT_HISTORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserSelectHistory entity) {
        // Bindings are cleared as in the other DAOs, although both slots are always rebound here.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUser_id());
        stmt.bindLong(2, entity.getProject_id());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserSelectHistory entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUser_id());
        stmt.bindLong(2, entity.getProject_id());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public UserSelectHistory readEntity(Cursor cursor, int offset) {
        // user_id is read at offset and project_id at offset + 1, e.g. offset 2 reads columns 2
        // and 3.
        UserSelectHistory entity = new UserSelectHistory( //
            cursor.getLong(offset + 0), // user_id
            cursor.getLong(offset + 1) // project_id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserSelectHistory entity, int offset) {
        entity.setUser_id(cursor.getLong(offset + 0));
        entity.setProject_id(cursor.getLong(offset + 1));
     }

    @Override
    protected final Void updateKeyAfterInsert(UserSelectHistory entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(UserSelectHistory entity) {
        return null;
    }

    @Override
    public boolean hasKey(UserSelectHistory entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
