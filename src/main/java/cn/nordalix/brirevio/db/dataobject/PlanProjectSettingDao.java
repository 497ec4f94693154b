/*
 * Maps PlanProjectSetting entities to one SQLite table keyed by a long row id, working through the
 * greenDAO AbstractDao base class. bindValues writes the fields into a prepared statement, and
 * readEntity builds or refreshes an entity from a cursor. Both use one column per ordinal in
 * Properties. The configuration object and the three lists of longs each become a TEXT column
 * through their own converter on write and are parsed back on read; a NULL column reads back as
 * null. After an insert, updateKeyAfterInsert copies the returned rowid into the entity.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.converter.common.LongListConverter;
import cn.nordalix.brirevio.db.converter.plan.PlanProjectConfigInfoConverter;
import cn.nordalix.brirevio.db.dataobject.plan.PlanProjectConfigInfo;
import cn.nordalix.brirevio.db.dataobject.plan.PlanProjectSetting;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PLAN_PROJECT_SETTING".
*/
public class PlanProjectSettingDao extends AbstractDao<PlanProjectSetting, Long> {

    public static final String TABLENAME = "PLAN_PROJECT_SETTING";

    /**
     * Properties of entity PlanProjectSetting.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     * <p>
     *  ID、PROJECT_ID、CREATE_AT、UPDATE_AT、CONFIG_INFO、VIEWER_IDS、CREATE_DOING_LOG_USERS、CREATE_DONE_LOG_USERS 8 个字段
     *  主键为：ID
     * </p>
     */
    public static class Properties {
        /**
         * The key maps to column _id, which createTable declares INTEGER PRIMARY KEY, so in SQLite
         * its value is the row's rowid.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Project_id = new Property(1, long.class, "project_id", false, "PROJECT_ID");
        public final static Property Create_at = new Property(2, long.class, "create_at", false, "CREATE_AT");
        public final static Property Update_at = new Property(3, long.class, "update_at", false, "UPDATE_AT");
        /**
         * Stored as TEXT; the entity holds a PlanProjectConfigInfo, which config_infoConverter
         * turns into this string and back.
         */
        public final static Property Config_info = new Property(4, String.class, "config_info", false, "CONFIG_INFO");
        public final static Property Viewer_ids = new Property(5, String.class, "viewer_ids", false, "VIEWER_IDS");
        public final static Property Create_doing_log_users = new Property(6, String.class, "create_doing_log_users", false, "CREATE_DOING_LOG_USERS");
        public final static Property Create_done_log_users = new Property(7, String.class, "create_done_log_users", false, "CREATE_DONE_LOG_USERS");
    }

    /**
     * Each converted column has its own converter instance, and the same instance is used both to
     * write and to read that column.
     */
    private final PlanProjectConfigInfoConverter config_infoConverter = new PlanProjectConfigInfoConverter();
    private final LongListConverter viewer_idsConverter = new LongListConverter();
    private final LongListConverter create_doing_log_usersConverter = new LongListConverter();
    private final LongListConverter create_done_log_usersConverter = new LongListConverter();

    public PlanProjectSettingDao(DaoConfig config) {
        super(config);
    }
    
    public PlanProjectSettingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true a repeat call keeps the existing table; with false it fails
        // because the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // PROJECT_ID, CREATE_AT and UPDATE_AT are NOT NULL and always bound; the four converted
        // TEXT columns may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"PLAN_PROJECT_SETTING\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"PROJECT_ID\" INTEGER NOT NULL ," + // 1: project_id
                "\"CREATE_AT\" INTEGER NOT NULL ," + // 2: create_at
                "\"UPDATE_AT\" INTEGER NOT NULL ," + // 3: update_at
                "\"CONFIG_INFO\" TEXT," + // 4: config_info
                "\"VIEWER_IDS\" TEXT," + // 5: viewer_ids
                "\"CREATE_DOING_LOG_USERS\" TEXT," + // 6: create_doing_log_users
                "\"CREATE_DONE_LOG_USERS\" TEXT);"); // 7: create_done_log_users
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLAN_PROJECT_SETTING\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PlanProjectSetting entity) {
        // Resets all parameters to NULL, so a null config or list skipped below is stored as NULL
        // instead of a value left over from an earlier entity.
        stmt.clearBindings();
        // The id is a primitive long and is always bound, so an entity with id 0 is written with
        // key 0; SQLite picks a rowid itself only when the value is NULL.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getProject_id());
        stmt.bindLong(3, entity.getCreate_at());
        stmt.bindLong(4, entity.getUpdate_at());
 
        PlanProjectConfigInfo config_info = entity.getConfig_info();
        // A null config leaves column 5 NULL, and both readEntity methods turn that back into null
        // without calling the converter.
        if (config_info != null) {
            stmt.bindString(5, config_infoConverter.convertToDatabaseValue(config_info));
        }
 
        List<Long> viewer_ids = entity.getViewer_ids();
        if (viewer_ids != null) {
            stmt.bindString(6, viewer_idsConverter.convertToDatabaseValue(viewer_ids));
        }
 
        List<Long> create_doing_log_users = entity.getCreate_doing_log_users();
        if (create_doing_log_users != null) {
            stmt.bindString(7, create_doing_log_usersConverter.convertToDatabaseValue(create_doing_log_users));
        }
 
        List<Long> create_done_log_users = entity.getCreate_done_log_users();
        if (create_done_log_users != null) {
            stmt.bindString(8, create_done_log_usersConverter.convertToDatabaseValue(create_done_log_users));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PlanProjectSetting entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getProject_id());
        stmt.bindLong(3, entity.getCreate_at());
        stmt.bindLong(4, entity.getUpdate_at());
 
        PlanProjectConfigInfo config_info = entity.getConfig_info();
        if (config_info != null) {
            stmt.bindString(5, config_infoConverter.convertToDatabaseValue(config_info));
        }
 
        List<Long> viewer_ids = entity.getViewer_ids();
        if (viewer_ids != null) {
            stmt.bindString(6, viewer_idsConverter.convertToDatabaseValue(viewer_ids));
        }
 
        List<Long> create_doing_log_users = entity.getCreate_doing_log_users();
        if (create_doing_log_users != null) {
            stmt.bindString(7, create_doing_log_usersConverter.convertToDatabaseValue(create_doing_log_users));
        }
 
        List<Long> create_done_log_users = entity.getCreate_done_log_users();
        if (create_done_log_users != null) {
            stmt.bindString(8, create_done_log_usersConverter.convertToDatabaseValue(create_done_log_users));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads column 0 with no null check because _id is declared NOT NULL.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PlanProjectSetting readEntity(Cursor cursor, int offset) {
        // Each value comes from offset plus its ordinal, and only the converted columns are
        // checked for NULL before conversion.
        PlanProjectSetting entity = new PlanProjectSetting( //
            cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // project_id
            cursor.getLong(offset + 2), // create_at
            cursor.getLong(offset + 3), // update_at
            cursor.isNull(offset + 4) ? null : config_infoConverter.convertToEntityProperty(cursor.getString(offset + 4)), // config_info
            cursor.isNull(offset + 5) ? null : viewer_idsConverter.convertToEntityProperty(cursor.getString(offset + 5)), // viewer_ids
            cursor.isNull(offset + 6) ? null : create_doing_log_usersConverter.convertToEntityProperty(cursor.getString(offset + 6)), // create_doing_log_users
            cursor.isNull(offset + 7) ? null : create_done_log_usersConverter.convertToEntityProperty(cursor.getString(offset + 7)) // create_done_log_users
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PlanProjectSetting entity, int offset) {
        // Refreshes an existing instance in place, overwriting every field including the id.
        entity.setId(cursor.getLong(offset + 0));
        entity.setProject_id(cursor.getLong(offset + 1));
        entity.setCreate_at(cursor.getLong(offset + 2));
        entity.setUpdate_at(cursor.getLong(offset + 3));
        entity.setConfig_info(cursor.isNull(offset + 4) ? null : config_infoConverter.convertToEntityProperty(cursor.getString(offset + 4)));
        entity.setViewer_ids(cursor.isNull(offset + 5) ? null : viewer_idsConverter.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setCreate_doing_log_users(cursor.isNull(offset + 6) ? null : create_doing_log_usersConverter.convertToEntityProperty(cursor.getString(offset + 6)));
        entity.setCreate_done_log_users(cursor.isNull(offset + 7) ? null : create_done_log_usersConverter.convertToEntityProperty(cursor.getString(offset + 7)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PlanProjectSetting entity, long rowId) {
        // SQLite returns the new row's rowid, which for an INTEGER PRIMARY KEY is the _id just
        // written; inserting an entity with id 42 returns 42, and the entity keeps 42.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PlanProjectSetting entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public boolean hasKey(PlanProjectSetting entity) {
        // Any call throws, so no entity can be asked whether it has a key; the id is a primitive
        // long and always holds some value.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key"); 
    }
    
}
