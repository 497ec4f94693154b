/*
 * Maps NodeIssueDetail entities to the six-column NODE_ISSUE_DETAIL table through greenDAO's
 * AbstractDao, which calls these hooks during inserts, loads and updates. Property ordinals,
 * createTable column order, bindValues positions and readEntity offsets must stay aligned: ordinal
 * n is bound at position n+1 and read at offset+n. The long _id column is the key and receives the
 * SQLite row id after an insert. DESC and RECTIFICATION_SUGGESTIONS are the only columns that may
 * hold NULL.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeIssueDetail;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "NODE_ISSUE_DETAIL".
 */
public class NodeIssueDetailDao extends AbstractDao<NodeIssueDetail, Long> {

    public static final String TABLENAME = "NODE_ISSUE_DETAIL";

    /**
     * Properties of entity NodeIssueDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag makes id the key, stored in a column named _id.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Desc = new Property(1, String.class, "desc", false, "DESC");
        /**
         * Desc and Rectification_suggestions are TEXT columns without NOT NULL, so both may be
         * null; the three timestamps are NOT NULL longs.
         */
        public final static Property Rectification_suggestions = new Property(2, String.class, "rectification_suggestions", false, "RECTIFICATION_SUGGESTIONS");
        public final static Property Create_at = new Property(3, long.class, "create_at", false, "CREATE_AT");
        public final static Property Update_at = new Property(4, long.class, "update_at", false, "UPDATE_AT");
        public final static Property Delete_at = new Property(5, long.class, "delete_at", false, "DELETE_AT");
    }


    public NodeIssueDetailDao(DaoConfig config) {
        super(config);
    }

    public NodeIssueDetailDao(DaoConfig config, DaoSession daoSession) {
        // Used when the DAO is created inside a DaoSession; this class keeps no reference of its
        // own to the session.
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS, so running it against an
        // existing table does nothing instead of raising an error. DESC is quoted like every
        // column name here.
        db.execSQL("CREATE TABLE " + constraint + "\"NODE_ISSUE_DETAIL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"DESC\" TEXT," + // 1: desc
                "\"RECTIFICATION_SUGGESTIONS\" TEXT," + // 2: rectification_suggestions
                "\"CREATE_AT\" INTEGER NOT NULL ," + // 3: create_at
                "\"UPDATE_AT\" INTEGER NOT NULL ," + // 4: update_at
                "\"DELETE_AT\" INTEGER NOT NULL);"); // 5: delete_at
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NODE_ISSUE_DETAIL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NodeIssueDetail entity) {
        // Parameters are cleared first because the two text fields are skipped when null; a
        // cleared parameter binds as SQL NULL, so no text from an earlier use of the statement is
        // written.
        stmt.clearBindings();
        // The id is a primitive long and always bound, so the inserted row takes the entity's own
        // id as its _id.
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
    protected final void bindValues(SQLiteStatement stmt, NodeIssueDetail entity) {
        stmt.clearBindings();
        // Same bindings as the DatabaseStatement overload, for a plain Android SQLiteStatement;
        // the two must change together.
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
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    @Override
    public NodeIssueDetail readEntity(Cursor cursor, int offset) {
        // Columns are read relative to offset; with offset 1, desc comes from column 2 and
        // delete_at from column 6. A NULL text column becomes a null String.
        NodeIssueDetail entity = new NodeIssueDetail( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // desc
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // rectification_suggestions
            cursor.getLong(offset + 3), // create_at
            cursor.getLong(offset + 4), // update_at
            cursor.getLong(offset + 5) // delete_at
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NodeIssueDetail entity, int offset) {
        // Fills an existing entity from the same columns as the constructor path above,
        // overwriting all six fields.
        entity.setId(cursor.getLong(offset + 0));
        entity.setDesc(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRectification_suggestions(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreate_at(cursor.getLong(offset + 3));
        entity.setUpdate_at(cursor.getLong(offset + 4));
        entity.setDelete_at(cursor.getLong(offset + 5));
     }

    @Override
    protected final Long updateKeyAfterInsert(NodeIssueDetail entity, long rowId) {
        // Because _id is an INTEGER PRIMARY KEY, the reported row id is the _id itself, so writing
        // it back keeps the entity and its row in step.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NodeIssueDetail entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NodeIssueDetail entity) {
        // Every call throws, so no caller can use this method to test whether a NodeIssueDetail
        // already has a key.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
