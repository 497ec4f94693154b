/*
 * Maps OwnerIssueDetail objects to OWNER_ISSUE_DETAIL rows through greenDAO, keyed by the long _id
 * column. readEntity and bindValues use the Properties ordinals as cursor offsets and, plus one,
 * as bind indexes, matching the createTable column order. OwnerIssueDao's deep query joins these
 * _id values against the issue ID column and reads this DAO's columns right after the issue
 * columns.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerIssueDetail;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "OWNER_ISSUE_DETAIL".
*/
public class OwnerIssueDetailDao extends AbstractDao<OwnerIssueDetail, Long> {

    public static final String TABLENAME = "OWNER_ISSUE_DETAIL";

    /**
     * Properties of entity OwnerIssueDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * _id is the key and, being INTEGER PRIMARY KEY, is the table's SQLite rowid.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        /**
         * Desc and Rectification_suggestions are the only columns that may hold NULL.
         */
        public final static Property Desc = new Property(1, String.class, "desc", false, "DESC");
        public final static Property Rectification_suggestions = new Property(2, String.class, "rectification_suggestions", false, "RECTIFICATION_SUGGESTIONS");
        public final static Property Create_at = new Property(3, long.class, "create_at", false, "CREATE_AT");
        public final static Property Update_at = new Property(4, long.class, "update_at", false, "UPDATE_AT");
        public final static Property Delete_at = new Property(5, long.class, "delete_at", false, "DELETE_AT");
    }

 
    public OwnerIssueDetailDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Unlike OwnerIssueDao, this DAO does not keep the session in a field.
     */
    public OwnerIssueDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long getKey(OwnerIssueDetail entity) {
        // The id is a primitive long, so a non-null entity always yields a key, even when it is 0.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OwnerIssueDetail entity) {
        // Always throws, so this DAO cannot report whether an entity's key is set.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // _id is column ordinal 0 and NOT NULL, so it is read without a null check.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OwnerIssueDetail readEntity(Cursor cursor, int offset) {
        // Only desc and rectification_suggestions can be NULL; the rest are read as primitives.
        OwnerIssueDetail entity = new OwnerIssueDetail( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // desc
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // rectification_suggestions
            cursor.getLong(offset + 3), // create_at
            cursor.getLong(offset + 4), // update_at
            cursor.getLong(offset + 5) // delete_at
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OwnerIssueDetail entity, int offset) {
        // Refreshes an existing object in place from the same offsets as the constructor-based
        // readEntity.
        entity.setId(cursor.getLong(offset + 0));
        entity.setDesc(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRectification_suggestions(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreate_at(cursor.getLong(offset + 3));
        entity.setUpdate_at(cursor.getLong(offset + 4));
        entity.setDelete_at(cursor.getLong(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(OwnerIssueDetail entity, long rowId) {
        // Copies the rowid SQLite reports into the entity. Because _id is bound from the entity,
        // the two match after an insert; for example, id 42 comes back as rowId 42.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, OwnerIssueDetail entity) {
        // Cleared first so a null desc or suggestion leaves its parameter NULL instead of a value
        // from the previous entity.
        stmt.clearBindings();
 
        // The primitive id is always bound, so SQLite never picks the key on insert.
        stmt.bindLong(1, entity.getId());
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(2, desc);
        }
 
        String rectification_suggestions = entity.getRectification_suggestions();
        if (rectification_suggestions != null) {
            stmt.bindString(3, rectification_suggestions);
        }
        stmt.bindLong(4, entity.getCreate_at());
        stmt.bindLong(5, entity.getUpdate_at());
        stmt.bindLong(6, entity.getDelete_at());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OwnerIssueDetail entity) {
        // Same binding order as the DatabaseStatement overload; change both together.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getId());
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(2, desc);
        }
 
        String rectification_suggestions = entity.getRectification_suggestions();
        if (rectification_suggestions != null) {
            stmt.bindString(3, rectification_suggestions);
        }
        stmt.bindLong(4, entity.getCreate_at());
        stmt.bindLong(5, entity.getUpdate_at());
        stmt.bindLong(6, entity.getDelete_at());
    }
 
    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must match the Properties ordinals, the readEntity offsets and the bind
        // indexes.
        db.execSQL("CREATE TABLE " + constraint + "\"OWNER_ISSUE_DETAIL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"DESC\" TEXT," + // 1: desc
                "\"RECTIFICATION_SUGGESTIONS\" TEXT," + // 2: rectification_suggestions
                "\"CREATE_AT\" INTEGER NOT NULL ," + // 3: create_at
                "\"UPDATE_AT\" INTEGER NOT NULL ," + // 4: update_at
                "\"DELETE_AT\" INTEGER NOT NULL );"); // 5: delete_at
    }
    
    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OWNER_ISSUE_DETAIL\"";
        db.execSQL(sql);
    }
    
}
