/*
 * Maps Project objects to rows of the PROJECT table for greenDAO's AbstractDao. bindValues binds
 * fields into 1-based statement slots on write, and readEntity reads them back from cursor columns
 * counted from an offset, in the order fixed by Properties and createTable. The two list fields,
 * state_id_list and app_ids, are stored as TEXT and pass through their own LongListConverter in
 * both directions, while a null list is stored as NULL without touching the converter. The id is a
 * primitive long that is always written, so keys come from the object rather than from SQLite.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.converter.common.LongListConverter;
import cn.nordalix.brirevio.db.dataobject.common.Project;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PROJECT".
 */
public class ProjectDao extends AbstractDao<Project, Long> {

    /**
     * Repeated as a literal in createTable and dropTable, so a rename must change all three.
     */
    public static final String TABLENAME = "PROJECT";

    /**
     * Properties of entity Project.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals give both the cursor column and the bind slot; App_ids has ordinal 6, so it is
         * bound to slot 7 and read at offset + 6.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Team_id = new Property(2, long.class, "team_id", false, "TEAM_ID");
        /**
         * Permission and State_id are boxed and their columns allow NULL, so an absent value
         * survives a round trip as null rather than 0.
         */
        public final static Property Permission = new Property(3, Integer.class, "permission", false, "PERMISSION");
        public final static Property State_id = new Property(4, Long.class, "state_id", false, "STATE_ID");
        /**
         * The two list properties are declared as String because their columns hold the
         * converter's text, not the list.
         */
        public final static Property State_id_list = new Property(5, String.class, "state_id_list", false, "STATE_ID_LIST");
        public final static Property App_ids = new Property(6, String.class, "app_ids", false, "APP_IDS");
        public final static Property Update_at = new Property(7, long.class, "update_at", false, "UPDATE_AT");
        public final static Property Delete_at = new Property(8, long.class, "delete_at", false, "DELETE_AT");
    }

    /**
     * Each list column has its own converter instance, used on both the bind and read side of that
     * column, so its output must parse back through the same converter.
     */
    private final LongListConverter state_id_listConverter = new LongListConverter();
    private final LongListConverter app_idsConverter = new LongListConverter();

    public ProjectDao(DaoConfig config) {
        super(config);
    }

    public ProjectDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NOT NULL on the primary key matches the primitive id, so every insert carries an
        // explicit id; TEAM_ID and the two timestamps are likewise required.
        db.execSQL("CREATE TABLE " + constraint + "\"PROJECT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"TEAM_ID\" INTEGER NOT NULL ," + // 2: team_id
                "\"PERMISSION\" INTEGER," + // 3: permission
                "\"STATE_ID\" INTEGER," + // 4: state_id
                "\"STATE_ID_LIST\" TEXT," + // 5: state_id_list
                "\"APP_IDS\" TEXT," + // 6: app_ids
                "\"UPDATE_AT\" INTEGER NOT NULL ," + // 7: update_at
                "\"DELETE_AT\" INTEGER NOT NULL);"); // 8: delete_at
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PROJECT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Project entity) {
        // Clearing makes each skipped nullable field run as NULL instead of keeping a value bound
        // for an earlier entity.
        stmt.clearBindings();
        // The id and team_id are primitives and always bound; the nullable fields after them are
        // bound only when present.
        stmt.bindLong(1, entity.getId());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getTeam_id());
        Integer permission = entity.getPermission();
        if (permission != null) {
            // The Integer permission is widened to long for binding, and readEntity narrows it
            // back with getInt.
            stmt.bindLong(4, permission);
        }
        Long state_id = entity.getState_id();
        if (state_id != null) {
            stmt.bindLong(5, state_id);
        }
        // A null list leaves slot 6 NULL; any non-null list, empty or not, is passed to the
        // converter and stored as its text.
        List<Long> state_id_list = entity.getState_id_list();
        if (state_id_list != null) {
            stmt.bindString(6, state_id_listConverter.convertToDatabaseValue(state_id_list));
        }
        List<Long> app_ids = entity.getApp_ids();
        if (app_ids != null) {
            stmt.bindString(7, app_idsConverter.convertToDatabaseValue(app_ids));
        }
        stmt.bindLong(8, entity.getUpdate_at());
        stmt.bindLong(9, entity.getDelete_at());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Project entity) {
        // Same bindings as the DatabaseStatement overload for a raw SQLiteStatement; both must
        // keep identical slot numbers, so a column change has to be made in both.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getTeam_id());
        Integer permission = entity.getPermission();
        if (permission != null) {
            stmt.bindLong(4, permission);
        }
        Long state_id = entity.getState_id();
        if (state_id != null) {
            stmt.bindLong(5, state_id);
        }
        List<Long> state_id_list = entity.getState_id_list();
        if (state_id_list != null) {
            stmt.bindString(6, state_id_listConverter.convertToDatabaseValue(state_id_list));
        }
        List<Long> app_ids = entity.getApp_ids();
        if (app_ids != null) {
            stmt.bindString(7, app_idsConverter.convertToDatabaseValue(app_ids));
        }
        stmt.bindLong(8, entity.getUpdate_at());
        stmt.bindLong(9, entity.getDelete_at());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No null check because _id is NOT NULL.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public Project readEntity(Cursor cursor, int offset) {
        // Nullable columns are tested with isNull before reading, and the list columns are decoded
        // only when non-NULL; with offset 2, app_ids is read from column 8 and delete_at from
        // column 10.
        Project entity = new Project( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getLong(offset + 2), // team_id
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // permission
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // state_id
            cursor.isNull(offset + 5) ? null : state_id_listConverter.convertToEntityProperty(cursor.getString(offset + 5)), // state_id_list
            cursor.isNull(offset + 6) ? null : app_idsConverter.convertToEntityProperty(cursor.getString(offset + 6)), // app_ids
            cursor.getLong(offset + 7), // update_at
            cursor.getLong(offset + 8) // delete_at
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Project entity, int offset) {
        // Refreshes an existing instance with the same layout and null handling as the
        // constructing readEntity, so the two must change together.
        entity.setId(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTeam_id(cursor.getLong(offset + 2));
        entity.setPermission(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setState_id(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setState_id_list(cursor.isNull(offset + 5) ? null : state_id_listConverter.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setApp_ids(cursor.isNull(offset + 6) ? null : app_idsConverter.convertToEntityProperty(cursor.getString(offset + 6)));
        entity.setUpdate_at(cursor.getLong(offset + 7));
        entity.setDelete_at(cursor.getLong(offset + 8));
     }

    @Override
    protected final Long updateKeyAfterInsert(Project entity, long rowId) {
        // Because _id is INTEGER PRIMARY KEY, the reported row id equals the bound id, so this
        // normally writes back the same value; a project inserted with id 7 keeps 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Project entity) {
        // Null-safe for a null entity; for any other entity an id is always present.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Project entity) {
        // Every call throws, whatever the entity, so code using this DAO cannot ask it whether an
        // entity has a key.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets AbstractDao refresh existing instances through the setters used by readEntity with
        // an entity argument.
        return true;
    }

}
