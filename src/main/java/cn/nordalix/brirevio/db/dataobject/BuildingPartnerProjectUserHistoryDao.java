/*
 * Maps BuildingPartnerProjectUserHistory entities to a table that has no primary-key column, which
 * is why the DAO's key type is Void and every key method returns null or false. On write,
 * project_id, partner_id and update_at are primitive NOT NULL columns and are bound every time.
 * partner_name and the encoded user_ids are bound only when non-null. user_ids is a List<Long> in
 * the entity but TEXT in the table: the one converter field turns it into a string in both
 * bindValues overloads and back into a list in both readEntity methods. Column positions follow
 * the Properties ordinals, as bind index ordinal + 1 and cursor column offset + ordinal.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.converter.common.LongListConverter;
import cn.nordalix.brirevio.db.dataobject.building.BuildingPartnerProjectUserHistory;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BUILDING_PARTNER_PROJECT_USER_HISTORY".
 */
public class BuildingPartnerProjectUserHistoryDao extends AbstractDao<BuildingPartnerProjectUserHistory, Void> {

    public static final String TABLENAME = "BUILDING_PARTNER_PROJECT_USER_HISTORY";

    /**
     * Properties of entity BuildingPartnerProjectUserHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The long.class type marks a primitive field, which is why PROJECT_ID is NOT NULL, is
         * bound without a null check and is read without isNull.
         */
        public final static Property Project_id = new Property(0, long.class, "project_id", false, "PROJECT_ID");
        public final static Property Partner_id = new Property(1, long.class, "partner_id", false, "PARTNER_ID");
        public final static Property Partner_name = new Property(2, String.class, "partner_name", false, "PARTNER_NAME");
        /**
         * The property is typed String because the column stores the converter's text form, while
         * the entity field is a List<Long>.
         */
        public final static Property User_ids = new Property(3, String.class, "user_ids", false, "USER_IDS");
        public final static Property Update_at = new Property(4, long.class, "update_at", false, "UPDATE_AT");
    }

    /**
     * A single converter instance serves both directions, so the text written by
     * convertToDatabaseValue is always read back by the matching convertToEntityProperty.
     */
    private final LongListConverter user_idsConverter = new LongListConverter();

    public BuildingPartnerProjectUserHistoryDao(DaoConfig config) {
        super(config);
    }

    public BuildingPartnerProjectUserHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No column is declared PRIMARY KEY, so the schema allows several rows with the same
        // project_id and partner_id. Rows have only SQLite's implicit rowid, which this DAO never
        // exposes.
        db.execSQL("CREATE TABLE " + constraint + "\"BUILDING_PARTNER_PROJECT_USER_HISTORY\" (" +
                "\"PROJECT_ID\" INTEGER NOT NULL ," + // 0: project_id
                "\"PARTNER_ID\" INTEGER NOT NULL ," + // 1: partner_id
                "\"PARTNER_NAME\" TEXT," + // 2: partner_name
                "\"USER_IDS\" TEXT," + // 3: user_ids
                "\"UPDATE_AT\" INTEGER NOT NULL );"); // 4: update_at
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BUILDING_PARTNER_PROJECT_USER_HISTORY\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BuildingPartnerProjectUserHistory entity) {
        // The statement is reused, so clearing it makes a skipped partner_name or user_ids become
        // NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getProject_id());
        stmt.bindLong(2, entity.getPartner_id());

        String partner_name = entity.getPartner_name();
        if (partner_name != null) {
            stmt.bindString(3, partner_name);
        }

        List<Long> user_ids = entity.getUser_ids();
        if (user_ids != null) {
            // The list is encoded only when it is non-null, so the converter never receives null
            // from this method and a null list is stored as NULL.
            stmt.bindString(4, user_idsConverter.convertToDatabaseValue(user_ids));
        }
        stmt.bindLong(5, entity.getUpdate_at());
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BuildingPartnerProjectUserHistory entity) {
        // This repeats the mapping for the platform SQLiteStatement, so changes must be made in
        // both overloads.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getProject_id());
        stmt.bindLong(2, entity.getPartner_id());

        String partner_name = entity.getPartner_name();
        if (partner_name != null) {
            stmt.bindString(3, partner_name);
        }

        List<Long> user_ids = entity.getUser_ids();
        if (user_ids != null) {
            stmt.bindString(4, user_idsConverter.convertToDatabaseValue(user_ids));
        }
        stmt.bindLong(5, entity.getUpdate_at());
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column to read, so the key is always null.
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public BuildingPartnerProjectUserHistory readEntity(Cursor cursor, int offset) {
        BuildingPartnerProjectUserHistory entity = new BuildingPartnerProjectUserHistory(
                cursor.getLong(offset + 0), // project_id
                cursor.getLong(offset + 1), // partner_id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // partner_name
                cursor.isNull(offset + 3) ? null : user_idsConverter.convertToEntityProperty(cursor.getString(offset + 3)), // user_ids
                cursor.getLong(offset + 4) // update_at
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, BuildingPartnerProjectUserHistory entity, int offset) {
        entity.setProject_id(cursor.getLong(offset + 0));
        entity.setPartner_id(cursor.getLong(offset + 1));
        entity.setPartner_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // This refreshes an existing instance in place, and a NULL USER_IDS replaces its list with
        // null.
        entity.setUser_ids(cursor.isNull(offset + 3) ? null : user_idsConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setUpdate_at(cursor.getLong(offset + 4));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Void updateKeyAfterInsert(BuildingPartnerProjectUserHistory entity, long rowId) {
        // The rowid SQLite returns for the insert is dropped, and nothing is written back into the
        // entity.
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Void getKey(BuildingPartnerProjectUserHistory entity) {
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(BuildingPartnerProjectUserHistory entity) {
        // Always false, so no entity of this type is ever treated as having a key.
        return false;
    }

}
