/*
 * Maps BuildingProjCustomSetting entities to the BUILDING_PROJ_CUSTOM_SETTING table, keyed by a
 * Long id stored in the _id column, which is SQLite's rowid alias. An entity with a null id is
 * inserted without a key, SQLite assigns the next rowid, and updateKeyAfterInsert writes that
 * number back into the entity so later key-based calls can find the row. Primitive fields
 * (project_id, parent_id, main_type, s_type, order) are NOT NULL columns that are bound and read
 * without null checks. The nullable ones (s_key, value, update_at, delete_at) map between null and
 * SQL NULL. Bind index ordinal + 1 and cursor column offset + ordinal must stay in step with the
 * Properties ordinals.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.building.BuildingProjCustomSetting;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BUILDING_PROJ_CUSTOM_SETTING".
 */
public class BuildingProjCustomSettingDao extends AbstractDao<BuildingProjCustomSetting, Long> {

    public static final String TABLENAME = "BUILDING_PROJ_CUSTOM_SETTING";

    /**
     * Properties of entity BuildingProjCustomSetting.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the key property and maps to "_id". Because that column is declared INTEGER
         * PRIMARY KEY, it is the table's rowid.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Project_id = new Property(1, long.class, "project_id", false, "PROJECT_ID");
        public final static Property Parent_id = new Property(2, long.class, "parent_id", false, "PARENT_ID");
        /**
         * main_type and s_type are int in the entity but are stored in INTEGER columns through
         * bindLong, which widens them without loss.
         */
        public final static Property Main_type = new Property(3, int.class, "main_type", false, "MAIN_TYPE");
        public final static Property S_type = new Property(4, int.class, "s_type", false, "S_TYPE");
        public final static Property S_key = new Property(5, String.class, "s_key", false, "S_KEY");
        public final static Property Value = new Property(6, String.class, "value", false, "VALUE");
        /**
         * ORDER is an SQL keyword, which is one reason every column name in createTable is
         * double-quoted; any hand-written SQL that uses this column must quote it too.
         */
        public final static Property Order = new Property(7, int.class, "order", false, "ORDER");
        public final static Property Update_at = new Property(8, Long.class, "update_at", false, "UPDATE_AT");
        public final static Property Delete_at = new Property(9, Long.class, "delete_at", false, "DELETE_AT");
    }

    public BuildingProjCustomSettingDao(DaoConfig config) {
        super(config);
    }

    public BuildingProjCustomSettingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists does nothing instead of
        // failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // "_id" INTEGER PRIMARY KEY has no NOT NULL, so inserting NULL there makes SQLite pick the
        // next rowid, for example 42 when the largest existing one is 41.
        db.execSQL("CREATE TABLE " + constraint + "\"BUILDING_PROJ_CUSTOM_SETTING\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PROJECT_ID\" INTEGER NOT NULL ," + // 1: project_id
                "\"PARENT_ID\" INTEGER NOT NULL ," + // 2: parent_id
                "\"MAIN_TYPE\" INTEGER NOT NULL ," + // 3: main_type
                "\"S_TYPE\" INTEGER NOT NULL ," + // 4: s_type
                "\"S_KEY\" TEXT," + // 5: s_key
                "\"VALUE\" TEXT," + // 6: value
                "\"ORDER\" INTEGER NOT NULL ," + // 7: order
                "\"UPDATE_AT\" INTEGER," + // 8: update_at
                "\"DELETE_AT\" INTEGER);"); // 9: delete_at
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BUILDING_PROJ_CUSTOM_SETTING\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BuildingProjCustomSetting entity) {
        // The statement is reused, so clearing first makes every field skipped as null become
        // NULL, most importantly id, so that a new row receives a generated rowid.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // When id is null this bind is skipped, and the insert then takes the path where
            // SQLite assigns the key.
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getProject_id());
        stmt.bindLong(3, entity.getParent_id());
        // The int getters are widened to long here and read back with getInt, so values outside
        // the int range are not produced by this DAO.
        stmt.bindLong(4, entity.getMain_type());
        stmt.bindLong(5, entity.getS_type());

        String s_key = entity.getS_key();
        if (s_key != null) {
            stmt.bindString(6, s_key);
        }

        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(7, value);
        }
        stmt.bindLong(8, entity.getOrder());

        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(9, update_at);
        }

        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            // A null delete_at leaves the column NULL. readEntity maps that back to null, so a
            // null value and a missing value look the same after a round trip.
            stmt.bindLong(10, delete_at);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BuildingProjCustomSetting entity) {
        // This repeats the mapping for the platform SQLiteStatement, so changes must be made in
        // both overloads.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getProject_id());
        stmt.bindLong(3, entity.getParent_id());
        stmt.bindLong(4, entity.getMain_type());
        stmt.bindLong(5, entity.getS_type());

        String s_key = entity.getS_key();
        if (s_key != null) {
            stmt.bindString(6, s_key);
        }

        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(7, value);
        }
        stmt.bindLong(8, entity.getOrder());

        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(9, update_at);
        }

        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindLong(10, delete_at);
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id gives a null key instead of the value getLong would return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public BuildingProjCustomSetting readEntity(Cursor cursor, int offset) {
        // NOT NULL columns are read directly with getLong or getInt, and only the nullable ones
        // (id, s_key, value, update_at, delete_at) get an isNull check first.
        BuildingProjCustomSetting entity = new BuildingProjCustomSetting(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // project_id
                cursor.getLong(offset + 2), // parent_id
                cursor.getInt(offset + 3), // main_type
                cursor.getInt(offset + 4), // s_type
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // s_key
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // value
                cursor.getInt(offset + 7), // order
                cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // update_at
                cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9) // delete_at
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, BuildingProjCustomSetting entity, int offset) {
        // This refreshes an existing instance in place and overwrites every field, id included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProject_id(cursor.getLong(offset + 1));
        entity.setParent_id(cursor.getLong(offset + 2));
        entity.setMain_type(cursor.getInt(offset + 3));
        entity.setS_type(cursor.getInt(offset + 4));
        entity.setS_key(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setValue(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setOrder(cursor.getInt(offset + 7));
        entity.setUpdate_at(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setDelete_at(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(BuildingProjCustomSetting entity, long rowId) {
        // The rowid from the insert becomes the entity's id, so if SQLite assigned 42, getId then
        // returns 42 and getKey and hasKey see the new key.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(BuildingProjCustomSetting entity) {
        // A null entity yields a null key here instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(BuildingProjCustomSetting entity) {
        // This is false for a new entity until updateKeyAfterInsert sets its id. The entity itself
        // must not be null.
        return entity.getId() != null;
    }

}
