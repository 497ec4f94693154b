/*
 * Maps HouseIssueDescLog objects to the HOUSE_ISSUE_DESC_LOG table for greenDAO's AbstractDao,
 * keyed by a nullable Long stored in _id. All five fields are boxed or String types and every
 * column accepts NULL. So both bindValues overloads bind a slot only when its field is non-null,
 * and both readEntity methods check isNull at each index from offset+0 to offset+4. Inserting with
 * a null id lets SQLite assign the rowid, which updateKeyAfterInsert then writes back.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.house.HouseIssueDescLog;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HOUSE_ISSUE_DESC_LOG".
 */
public class HouseIssueDescLogDao extends AbstractDao<HouseIssueDescLog, Long> {

    public static final String TABLENAME = "HOUSE_ISSUE_DESC_LOG";

    /**
     * Properties of entity HouseIssueDescLog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Check_item_key = new Property(1, String.class, "check_item_key", false, "CHECK_ITEM_KEY");
        public final static Property Desc = new Property(2, String.class, "desc", false, "DESC");
        /**
         * num is an Integer and updated is a Long, both nullable, so an unset value is stored as
         * NULL rather than 0.
         */
        public final static Property Num = new Property(3, Integer.class, "num", false, "NUM");
        public final static Property Updated = new Property(4, Long.class, "updated", false, "UPDATED");
    }


    public HouseIssueDescLogDao(DaoConfig config) {
        super(config);
    }

    public HouseIssueDescLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column carries NOT NULL, so a row can hold NULL in every field except _id, which as
        // the rowid alias always gets a value.
        db.execSQL("CREATE TABLE " + constraint + "\"HOUSE_ISSUE_DESC_LOG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CHECK_ITEM_KEY\" TEXT," + // 1: check_item_key
                "\"DESC\" TEXT," + // 2: desc
                "\"NUM\" INTEGER," + // 3: num
                "\"UPDATED\" INTEGER);"); // 4: updated
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOUSE_ISSUE_DESC_LOG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HouseIssueDescLog entity) {
        // Every slot below is conditional, so clearing first is what guarantees that a slot not
        // bound in this call is NULL and not a leftover from a previous entity.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String check_item_key = entity.getCheck_item_key();
        if (check_item_key != null) {
            stmt.bindString(2, check_item_key);
        }
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(3, desc);
        }
        Integer num = entity.getNum();
        if (num != null) {
            // Unboxes num and widens it to long for bindLong. readEntity reads it back with
            // getInt, which fits because only int values are written here.
            stmt.bindLong(4, num);
        }
        Long updated = entity.getUpdated();
        if (updated != null) {
            stmt.bindLong(5, updated);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HouseIssueDescLog entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String check_item_key = entity.getCheck_item_key();
        if (check_item_key != null) {
            stmt.bindString(2, check_item_key);
        }
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(3, desc);
        }
        Integer num = entity.getNum();
        if (num != null) {
            stmt.bindLong(4, num);
        }
        Long updated = entity.getUpdated();
        if (updated != null) {
            stmt.bindLong(5, updated);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public HouseIssueDescLog readEntity(Cursor cursor, int offset) {
        // Each index is tested with isNull, so a NULL column becomes a Java null. With offset 2,
        // for example, num is read from index 5 and updated from index 6.
        HouseIssueDescLog entity = new HouseIssueDescLog( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // check_item_key
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // desc
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // num
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // updated
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HouseIssueDescLog entity, int offset) {
        // Overwrites all five fields of the existing instance, so any column that is NULL in the
        // row becomes null in the object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCheck_item_key(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDesc(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNum(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setUpdated(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }

    @Override
    protected final Long updateKeyAfterInsert(HouseIssueDescLog entity, long rowId) {
        // Writes the rowid SQLite assigned into id, so an entity inserted with a null id has its
        // key afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HouseIssueDescLog entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HouseIssueDescLog entity) {
        // Returns true once id is non-null, whether the caller set it or updateKeyAfterInsert
        // filled it in.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
