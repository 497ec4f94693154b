/*
 * Maps AppAlbumInfo entities to the APP_ALBUM_INFO table for greenDAO, keyed by a text UUID.
 * createTable and dropTable manage the schema. The two bindValues overloads write an entity's
 * fields into insert or update statements. The readEntity overloads rebuild entities from cursor
 * rows, and the key methods let AbstractDao identify rows by uuid. The Properties ordinals, the
 * SQL column order, the bind indexes and the cursor offsets must all agree, so a change to any one
 * of them needs the same change in the others.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.converter.common.MediaMd5Converter;
import cn.nordalix.brirevio.db.dataobject.common.AppAlbumInfo;
import cn.nordalix.brirevio.db.dataobject.common.MediaMd5;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "APP_ALBUM_INFO".
 */
public class AppAlbumInfoDao extends AbstractDao<AppAlbumInfo, String> {

    public static final String TABLENAME = "APP_ALBUM_INFO";

    /**
     * Properties of entity AppAlbumInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the cursor offset of the column and one less than its bind index. For
         * example, uuid has ordinal 0, bind index 1 and cursor offset+0. The true flag marks it as
         * the primary key.
         */
        public final static Property Uuid = new Property(0, String.class, "uuid", true, "UUID");
        public final static Property MediaMd5 = new Property(1, String.class, "mediaMd5", false, "MEDIA_MD5");
        public final static Property Update_at = new Property(2, long.class, "update_at", false, "UPDATE_AT");
    }

    /**
     * Turns the MediaMd5 object into the TEXT stored in MEDIA_MD5 and back. Null values never
     * reach it, because the DAO checks for null before every call.
     */
    private final MediaMd5Converter mediaMd5Converter = new MediaMd5Converter();


    public AppAlbumInfoDao(DaoConfig config) {
        super(config);
    }
    
    public AppAlbumInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, the SQL gains "IF NOT EXISTS ", so calling it again on an existing
        // table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // UUID is declared TEXT PRIMARY KEY NOT NULL, so an entity must already carry a uuid when
        // it is inserted. The table gives no key of its own.
        db.execSQL("CREATE TABLE " + constraint + "\"APP_ALBUM_INFO\" (" + //
                "\"UUID\" TEXT PRIMARY KEY NOT NULL ," + // 0: uuid
                "\"MEDIA_MD5\" TEXT," + // 1: mediaMd5
                "\"UPDATE_AT\" INTEGER NOT NULL );"); // 2: update_at
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APP_ALBUM_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AppAlbumInfo entity) {
        // The statement may be reused from an earlier row. Clearing resets every parameter to
        // NULL, so any field skipped below is stored as NULL and no value from the previous row
        // carries over.
        stmt.clearBindings();
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(1, uuid);
        }
 
        // A null MediaMd5 leaves index 2 unbound, so the column is NULL. readEntity then turns
        // that back into null without calling the converter.
        MediaMd5 mediaMd5 = entity.getMediaMd5();
        if (mediaMd5 != null) {
            stmt.bindString(2, mediaMd5Converter.convertToDatabaseValue(mediaMd5));
        }
        // update_at is a primitive long, so it is always bound and never NULL, which matches its
        // NOT NULL column.
        stmt.bindLong(3, entity.getUpdate_at());
    }

    /**
     * This overload mirrors the DatabaseStatement version above for the raw SQLiteStatement path.
     * A change to either one must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AppAlbumInfo entity) {
        stmt.clearBindings();
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(1, uuid);
        }
 
        MediaMd5 mediaMd5 = entity.getMediaMd5();
        if (mediaMd5 != null) {
            stmt.bindString(2, mediaMd5Converter.convertToDatabaseValue(mediaMd5));
        }
        stmt.bindLong(3, entity.getUpdate_at());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so the key column is
        // found at offset+0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AppAlbumInfo readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow the column order. A NULL column gives null, and the
        // converter is called only on non-null text.
        AppAlbumInfo entity = new AppAlbumInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uuid
            cursor.isNull(offset + 1) ? null : mediaMd5Converter.convertToEntityProperty(cursor.getString(offset + 1)), // mediaMd5
            cursor.getLong(offset + 2) // update_at
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AppAlbumInfo entity, int offset) {
        // Fills an existing entity from the row in place, using the same offsets and null handling
        // as the constructor path above.
        entity.setUuid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMediaMd5(cursor.isNull(offset + 1) ? null : mediaMd5Converter.convertToEntityProperty(cursor.getString(offset + 1)));
        entity.setUpdate_at(cursor.getLong(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(AppAlbumInfo entity, long rowId) {
        // rowId is ignored, because the key is the caller's uuid and not the SQLite row id.
        return entity.getUuid();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(AppAlbumInfo entity) {
        if(entity != null) {
            return entity.getUuid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(AppAlbumInfo entity) {
        // An entity with a null uuid counts as having no key.
        return entity.getUuid() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Allows greenDAO to update existing rows that are matched by uuid.
        return true;
    }
    
}
