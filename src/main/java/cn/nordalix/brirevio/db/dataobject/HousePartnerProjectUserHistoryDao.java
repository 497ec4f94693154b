/*
 * Stores HousePartnerProjectUserHistory objects in a table with no primary key, using greenDAO's
 * AbstractDao. The list of user ids is turned into a text column by a LongListConverter when
 * writing and turned back into a list when reading. The key type is Void: readKey, getKey and
 * updateKeyAfterInsert all return null and hasKey returns false, so no key is ever reported for a
 * row. Primitive fields are always bound and map to NOT NULL columns. Nullable fields are bound
 * only when present.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.converter.common.LongListConverter;
import cn.nordalix.brirevio.db.dataobject.house.HousePartnerProjectUserHistory;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "HOUSE_PARTNER_PROJECT_USER_HISTORY".
*/
public class HousePartnerProjectUserHistoryDao extends AbstractDao<HousePartnerProjectUserHistory, Void> {

    public static final String TABLENAME = "HOUSE_PARTNER_PROJECT_USER_HISTORY";

    /**
     * Properties of entity HousePartnerProjectUserHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The primitive long type makes this a NOT NULL column, and it is bound without a null
         * check.
         */
        public final static Property Project_id = new Property(0, long.class, "project_id", false, "PROJECT_ID");
        public final static Property Partner_id = new Property(1, long.class, "partner_id", false, "PARTNER_ID");
        public final static Property Partner_name = new Property(2, String.class, "partner_name", false, "PARTNER_NAME");
        /**
         * Declared as String because the column holds the converted text, even though the entity
         * holds a List<Long>.
         */
        public final static Property User_ids = new Property(3, String.class, "user_ids", false, "USER_IDS");
        public final static Property Update_at = new Property(4, long.class, "update_at", false, "UPDATE_AT");
    }

    /**
     * The same converter instance handles both directions, so its text form must round-trip to an
     * equal list.
     */
    private final LongListConverter user_idsConverter = new LongListConverter();

    public HousePartnerProjectUserHistoryDao(DaoConfig config) {
        super(config);
    }
    
    public HousePartnerProjectUserHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"HOUSE_PARTNER_PROJECT_USER_HISTORY\" (" +
                "\"PROJECT_ID\" INTEGER NOT NULL ," + // 0: project_id
                "\"PARTNER_ID\" INTEGER NOT NULL ," + // 1: partner_id
                "\"PARTNER_NAME\" TEXT," + // 2: partner_name
                "\"USER_IDS\" TEXT," + // 3: user_ids
                "\"UPDATE_AT\" INTEGER NOT NULL );"); // 4: update_at
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOUSE_PARTNER_PROJECT_USER_HISTORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HousePartnerProjectUserHistory entity) {
        // Clearing ensures that a skipped nullable bind leaves NULL and not a value from an
        // earlier entity.
        stmt.clearBindings();
        // The primitive getters cannot return null, so indices 1, 2 and 5 are always bound.
        stmt.bindLong(1, entity.getProject_id());
        stmt.bindLong(2, entity.getPartner_id());
 
        String partner_name = entity.getPartner_name();
        if (partner_name != null) {
            stmt.bindString(3, partner_name);
        }
 
        // A null list leaves index 4 NULL. A non-null list, including an empty one, is converted
        // to text before binding.
        List<Long> user_ids = entity.getUser_ids();
        if (user_ids != null) {
            stmt.bindString(4, user_idsConverter.convertToDatabaseValue(user_ids));
        }
        stmt.bindLong(5, entity.getUpdate_at());
    }

    /**
     * Mirrors the DatabaseStatement overload; any column change has to be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HousePartnerProjectUserHistory entity) {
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

    /**
     * The table has no key column, so this returns null for every row.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public HousePartnerProjectUserHistory readEntity(Cursor cursor, int offset) {
        // Columns at offsets 0, 1 and 4 are NOT NULL and are read directly, without isNull checks.
        HousePartnerProjectUserHistory entity = new HousePartnerProjectUserHistory(
            cursor.getLong(offset + 0), // project_id
            cursor.getLong(offset + 1), // partner_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // partner_name
            cursor.isNull(offset + 3) ? null : user_idsConverter.convertToEntityProperty(cursor.getString(offset + 3)), // user_ids
            cursor.getLong(offset + 4) // update_at
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, HousePartnerProjectUserHistory entity, int offset) {
        entity.setProject_id(cursor.getLong(offset + 0));
        entity.setPartner_id(cursor.getLong(offset + 1));
        entity.setPartner_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Same null rule as the constructor variant, applied to an existing entity.
        entity.setUser_ids(cursor.isNull(offset + 3) ? null : user_idsConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setUpdate_at(cursor.getLong(offset + 4));
     }
    
    /**
     * The insert's rowId is discarded because there is no key field to store it in.
     */
    @Override
    protected final Void updateKeyAfterInsert(HousePartnerProjectUserHistory entity, long rowId) {
        return null;
    }
    
    @Override
    public Void getKey(HousePartnerProjectUserHistory entity) {
        return null;
    }

    @Override
    public boolean hasKey(HousePartnerProjectUserHistory entity) {
        // Returns false for every entity, since no key exists.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
