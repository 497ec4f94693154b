/*
 * Maps WatermarkInfo objects to rows of the WATERMARK_INFO table for greenDAO's AbstractDao,
 * binding fields on writes and rebuilding entities from cursor rows on reads. The key is the
 * nullable Long id in "_id", SQLite's row id. An entity saved without an id receives the one
 * SQLite assigns, through updateKeyAfterInsert. Booleans are stored in INTEGER columns as 1 or 0.
 * The four primitive booleans and the two primitive longs are NOT NULL and always bound, while the
 * strings and the boxed isReal may be NULL. Property ordinals, column order, bind indexes and
 * cursor offsets follow one order and must change together.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.common.WatermarkInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "WATERMARK_INFO".
 */
public class WatermarkInfoDao extends AbstractDao<WatermarkInfo, Long> {

    public static final String TABLENAME = "WATERMARK_INFO";

    /**
     * Properties of entity WatermarkInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Its database column is KEY, unrelated to the primary key held in "_id".
         */
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        /**
         * Primitive long, so TEAM_ID is NOT NULL and always bound; ProjectId follows the same
         * rule.
         */
        public final static Property TeamId = new Property(2, long.class, "teamId", false, "TEAM_ID");
        public final static Property ProjectId = new Property(3, long.class, "projectId", false, "PROJECT_ID");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Content = new Property(5, String.class, "content", false, "CONTENT");
        public final static Property DefaultContent = new Property(6, String.class, "defaultContent", false, "DEFAULT_CONTENT");
        /**
         * Primitive boolean stored as INTEGER NOT NULL; the next three properties follow the same
         * rule.
         */
        public final static Property DefaultWatermark = new Property(7, boolean.class, "defaultWatermark", false, "DEFAULT_WATERMARK");
        public final static Property CanEdit = new Property(8, boolean.class, "canEdit", false, "CAN_EDIT");
        public final static Property CanDelete = new Property(9, boolean.class, "canDelete", false, "CAN_DELETE");
        public final static Property Available = new Property(10, boolean.class, "available", false, "AVAILABLE");
        /**
         * Boxed Boolean, so it has three states: true, false, or null, which is kept as NULL in
         * the column.
         */
        public final static Property IsReal = new Property(11, Boolean.class, "isReal", false, "IS_REAL");
    }


    public WatermarkInfoDao(DaoConfig config) {
        super(config);
    }

    public WatermarkInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Twelve columns in ordinal order; only "_id", the four TEXT columns and IS_REAL lack NOT
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"WATERMARK_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"KEY\" TEXT," + // 1: key
                "\"TEAM_ID\" INTEGER NOT NULL ," + // 2: teamId
                "\"PROJECT_ID\" INTEGER NOT NULL ," + // 3: projectId
                "\"NAME\" TEXT," + // 4: name
                "\"CONTENT\" TEXT," + // 5: content
                "\"DEFAULT_CONTENT\" TEXT," + // 6: defaultContent
                "\"DEFAULT_WATERMARK\" INTEGER NOT NULL ," + // 7: defaultWatermark
                "\"CAN_EDIT\" INTEGER NOT NULL ," + // 8: canEdit
                "\"CAN_DELETE\" INTEGER NOT NULL ," + // 9: canDelete
                "\"AVAILABLE\" INTEGER NOT NULL ," + // 10: available
                "\"IS_REAL\" INTEGER);"); // 11: isReal
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WATERMARK_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WatermarkInfo entity) {
        // Clearing first lets each skipped null field go in as SQL NULL instead of the value the
        // previous entity left on the reused statement; bind index is ordinal plus one.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }
        stmt.bindLong(3, entity.getTeamId());
        stmt.bindLong(4, entity.getProjectId());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
        String defaultContent = entity.getDefaultContent();
        if (defaultContent != null) {
            stmt.bindString(7, defaultContent);
        }
        // true binds 1 and false binds 0 for each of these four flags.
        stmt.bindLong(8, entity.getDefaultWatermark() ? 1L: 0L);
        stmt.bindLong(9, entity.getCanEdit() ? 1L: 0L);
        stmt.bindLong(10, entity.getCanDelete() ? 1L: 0L);
        stmt.bindLong(11, entity.getAvailable() ? 1L: 0L);
        Boolean isReal = entity.getIsReal();
        // Only a non-null isReal is bound; null leaves slot 12 as NULL, so all three states
        // survive a round trip.
        if (isReal != null) {
            stmt.bindLong(12, isReal ? 1L: 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WatermarkInfo entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }
        stmt.bindLong(3, entity.getTeamId());
        stmt.bindLong(4, entity.getProjectId());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
        String defaultContent = entity.getDefaultContent();
        if (defaultContent != null) {
            stmt.bindString(7, defaultContent);
        }
        stmt.bindLong(8, entity.getDefaultWatermark() ? 1L: 0L);
        stmt.bindLong(9, entity.getCanEdit() ? 1L: 0L);
        stmt.bindLong(10, entity.getCanDelete() ? 1L: 0L);
        stmt.bindLong(11, entity.getAvailable() ? 1L: 0L);
        Boolean isReal = entity.getIsReal();
        if (isReal != null) {
            stmt.bindLong(12, isReal ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, e.g. offset 5 reads "_id" from
        // column 5 and IS_REAL from column 16.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public WatermarkInfo readEntity(Cursor cursor, int offset) {
        // Flags are read with getShort and any nonzero value counts as true, so a stored 2 also
        // reads as true. isReal is checked for NULL first: NULL gives null, 0 gives false, 1 gives
        // true.
        WatermarkInfo entity = new WatermarkInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // key
            cursor.getLong(offset + 2), // teamId
            cursor.getLong(offset + 3), // projectId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // content
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // defaultContent
            cursor.getShort(offset + 7) != 0, // defaultWatermark
            cursor.getShort(offset + 8) != 0, // canEdit
            cursor.getShort(offset + 9) != 0, // canDelete
            cursor.getShort(offset + 10) != 0, // available
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0 // isReal
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WatermarkInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTeamId(cursor.getLong(offset + 2));
        entity.setProjectId(cursor.getLong(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDefaultContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDefaultWatermark(cursor.getShort(offset + 7) != 0);
        entity.setCanEdit(cursor.getShort(offset + 8) != 0);
        entity.setCanDelete(cursor.getShort(offset + 9) != 0);
        entity.setAvailable(cursor.getShort(offset + 10) != 0);
        entity.setIsReal(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(WatermarkInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WatermarkInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WatermarkInfo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
