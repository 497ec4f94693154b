/*
 * Maps the entity GroupYzkfrSetting onto a two-column SQLite table through greenDAO's AbstractDao.
 * createTable and dropTable manage the table, the bindValues pair copies an entity's fields into a
 * prepared statement, and readKey and the readEntity pair turn a cursor row back into fields. The
 * Long group_id lives in the "_id" column, which is an INTEGER PRIMARY KEY and so the SQLite row
 * id; updateKeyAfterInsert therefore writes the new row id back onto the entity. Property
 * ordinals, column order, bind positions and cursor offsets all follow one order: group_id first,
 * res second.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.common.GroupYzkfrSetting;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GROUP_YZKFR_SETTING".
*/
public class GroupYzkfrSettingDao extends AbstractDao<GroupYzkfrSetting, Long> {

    public static final String TABLENAME = "GROUP_YZKFR_SETTING";

    /**
     * Properties of entity GroupYzkfrSetting.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The property group_id maps to column "_id" and is flagged as the primary key (true). Its
         * ordinal 0 matches bind position 1 and cursor offset + 0.
         */
        public final static Property Group_id = new Property(0, Long.class, "group_id", true, "_id");
        /**
         * Kept as a nullable Boolean in Java but stored in an INTEGER column, since SQLite has no
         * boolean type.
         */
        public final static Property Res = new Property(1, Boolean.class, "res", false, "RES");
    }


    public GroupYzkfrSettingDao(DaoConfig config) {
        super(config);
    }
    
    public GroupYzkfrSettingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_YZKFR_SETTING\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: group_id
                "\"RES\" INTEGER);"); // 1: res
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_YZKFR_SETTING\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupYzkfrSetting entity) {
        // Statements are reused between entities, so bindings are cleared first. A field skipped
        // below for being null then goes in as SQL NULL rather than the previous entity's value.
        stmt.clearBindings();
 
        Long group_id = entity.getGroup_id();
        if (group_id != null) {
            stmt.bindLong(1, group_id);
        }
 
        Boolean res = entity.getRes();
        if (res != null) {
            // true is written as 1 and false as 0, which readEntity reverses.
            stmt.bindLong(2, res ? 1L: 0L);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupYzkfrSetting entity) {
        stmt.clearBindings();
 
        Long group_id = entity.getGroup_id();
        if (group_id != null) {
            stmt.bindLong(1, group_id);
        }
 
        Boolean res = entity.getRes();
        if (res != null) {
            stmt.bindLong(2, res ? 1L: 0L);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GroupYzkfrSetting readEntity(Cursor cursor, int offset) {
        // A stored res is read back as getShort(...) != 0. So 1 gives true, 0 gives false, any
        // other non-zero number also gives true, and NULL stays null.
        GroupYzkfrSetting entity = new GroupYzkfrSetting(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // group_id
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0 // res
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GroupYzkfrSetting entity, int offset) {
        entity.setGroup_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRes(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(GroupYzkfrSetting entity, long rowId) {
        // Because "_id" is the row id, the id SQLite assigned on insert becomes the entity's key.
        // For example, an entity inserted with a null group_id that landed in row 7 gets group_id
        // 7, and 7 is returned.
        entity.setGroup_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GroupYzkfrSetting entity) {
        if(entity != null) {
            return entity.getGroup_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(GroupYzkfrSetting entity) {
        return entity.getGroup_id() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
