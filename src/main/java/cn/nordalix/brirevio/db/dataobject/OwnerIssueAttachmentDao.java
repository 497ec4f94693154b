/*
 * Maps OwnerIssueAttachment entities to the eight-column OWNER_ISSUE_ATTACHMENT table through
 * greenDAO's AbstractDao and also answers the lookup of all attachments that share one ISSUE_ID.
 * Property ordinals, createTable column order, bindValues positions and readEntity offsets must
 * stay aligned, with ordinal n bound at position n+1 and read at offset+n. The long _id column is
 * the key and receives the SQLite row id after an insert. The lookup query is built once, lazily,
 * and then copied per thread for each call.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerIssueAttachment;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "OWNER_ISSUE_ATTACHMENT".
 */
public class OwnerIssueAttachmentDao extends AbstractDao<OwnerIssueAttachment, Long> {

    public static final String TABLENAME = "OWNER_ISSUE_ATTACHMENT";

    /**
     * Properties of entity OwnerIssueAttachment.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        /**
         * Plain long column holding the issue this attachment belongs to; the AttachmentList
         * lookup filters on it.
         */
        public final static Property Issue_id = new Property(1, long.class, "issue_id", false, "ISSUE_ID");
        /**
         * Stored as INTEGER NOT NULL and read back with getInt, so only int-range values
         * round-trip.
         */
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        /**
         * Md5 and Thumbnail are the only nullable fields; both map to TEXT columns without NOT
         * NULL.
         */
        public final static Property Md5 = new Property(3, String.class, "md5", false, "MD5");
        public final static Property Thumbnail = new Property(4, String.class, "thumbnail", false, "THUMBNAIL");
        public final static Property Create_at = new Property(5, long.class, "create_at", false, "CREATE_AT");
        public final static Property Update_at = new Property(6, long.class, "update_at", false, "UPDATE_AT");
        public final static Property Delete_at = new Property(7, long.class, "delete_at", false, "DELETE_AT");
    }

    /**
     * Built on the first AttachmentList lookup and reused afterwards; creation is guarded by
     * synchronizing on this DAO.
     */
    private Query<OwnerIssueAttachment> ownerIssue_AttachmentListQuery;

    public OwnerIssueAttachmentDao(DaoConfig config) {
        super(config);
    }

    /**
     * Used when the DAO is created inside a DaoSession; this class keeps no reference of its own
     * to the session.
     */
    public OwnerIssueAttachmentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS, so running it against an
        // existing table does nothing instead of raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"OWNER_ISSUE_ATTACHMENT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"ISSUE_ID\" INTEGER NOT NULL ," + // 1: issue_id
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"MD5\" TEXT," + // 3: md5
                "\"THUMBNAIL\" TEXT," + // 4: thumbnail
                "\"CREATE_AT\" INTEGER NOT NULL ," + // 5: create_at
                "\"UPDATE_AT\" INTEGER NOT NULL ," + // 6: update_at
                "\"DELETE_AT\" INTEGER NOT NULL);"); // 7: delete_at
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OWNER_ISSUE_ATTACHMENT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OwnerIssueAttachment entity) {
        // Parameters are cleared first because md5 and thumbnail are skipped when null; a cleared
        // parameter binds as SQL NULL, so nothing carries over from an earlier use of the
        // statement.
        stmt.clearBindings();
        // The id is a primitive long and always bound, so the inserted row takes the entity's own
        // id as its _id.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getIssue_id());
        // The int type widens to long for binding.
        stmt.bindLong(3, entity.getType());
        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(4, md5);
        }
        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(5, thumbnail);
        }
        stmt.bindLong(6, entity.getCreate_at());
        stmt.bindLong(7, entity.getUpdate_at());
        stmt.bindLong(8, entity.getDelete_at());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OwnerIssueAttachment entity) {
        // Same bindings as the DatabaseStatement overload, for a plain Android SQLiteStatement;
        // the two must change together.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getIssue_id());
        stmt.bindLong(3, entity.getType());
        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(4, md5);
        }
        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(5, thumbnail);
        }
        stmt.bindLong(6, entity.getCreate_at());
        stmt.bindLong(7, entity.getUpdate_at());
        stmt.bindLong(8, entity.getDelete_at());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    @Override
    public OwnerIssueAttachment readEntity(Cursor cursor, int offset) {
        // Columns are read relative to offset; with offset 2, issue_id comes from column 3 and
        // thumbnail from column 6. A NULL MD5 or THUMBNAIL becomes a null String.
        OwnerIssueAttachment entity = new OwnerIssueAttachment( //
            cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // issue_id
            cursor.getInt(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // md5
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // thumbnail
            cursor.getLong(offset + 5), // create_at
            cursor.getLong(offset + 6), // update_at
            cursor.getLong(offset + 7) // delete_at
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OwnerIssueAttachment entity, int offset) {
        // Fills an existing entity from the same columns as the constructor path above,
        // overwriting all eight fields.
        entity.setId(cursor.getLong(offset + 0));
        entity.setIssue_id(cursor.getLong(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setMd5(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setThumbnail(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreate_at(cursor.getLong(offset + 5));
        entity.setUpdate_at(cursor.getLong(offset + 6));
        entity.setDelete_at(cursor.getLong(offset + 7));
     }

    @Override
    protected final Long updateKeyAfterInsert(OwnerIssueAttachment entity, long rowId) {
        // Because _id is an INTEGER PRIMARY KEY, the reported row id is the _id itself, so writing
        // it back keeps the entity and its row in step.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(OwnerIssueAttachment entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OwnerIssueAttachment entity) {
        // Every call throws, so no caller can use this method to test whether an attachment
        // already has a key.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "AttachmentList" to-many relationship. */
    public List<OwnerIssueAttachment> _queryOwnerIssue_AttachmentList(long issue_id) {
        // Only the lazy build is synchronized; once the shared query exists, later calls just take
        // their per-thread copy.
        synchronized (this) {
            if (ownerIssue_AttachmentListQuery == null) {
                QueryBuilder<OwnerIssueAttachment> queryBuilder = queryBuilder();
                // The eq(null) value is a placeholder that becomes parameter 0 of the built query
                // and is replaced on every call.
                queryBuilder.where(Properties.Issue_id.eq(null));
                ownerIssue_AttachmentListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a query instance for the calling thread, so setting the
        // parameter here cannot change the value another thread is using.
        Query<OwnerIssueAttachment> query = ownerIssue_AttachmentListQuery.forCurrentThread();
        query.setParameter(0, issue_id);
        // For issue_id 7 this returns every row whose ISSUE_ID is 7, in no set order since the
        // builder adds no ordering, or an empty list when none match.
        return query.list();
    }

}
