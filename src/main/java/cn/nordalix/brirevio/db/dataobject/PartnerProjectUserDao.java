/*
 * Maps PartnerProjectUser objects to the PARTNER_PROJECT_USER table through greenDAO's
 * AbstractDao, storing the entity's List<Long> of user ids in a single TEXT column. A
 * LongListConverter held by the DAO turns the list into a string when binding and back into a list
 * when reading. Nulls are handled around the converter, so it never receives one in either
 * direction. The table has no primary key, so the key type is Void and the key hooks return null
 * or false. Column ordinals 0 to 3 in Properties fix the bind indexes, which are one higher, and
 * the cursor offsets.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.converter.common.LongListConverter;
import cn.nordalix.brirevio.db.dataobject.common.PartnerProjectUser;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PARTNER_PROJECT_USER".
 */
public class PartnerProjectUserDao extends AbstractDao<PartnerProjectUser, Void> {

    public static final String TABLENAME = "PARTNER_PROJECT_USER";

    /**
     * Properties of entity PartnerProjectUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Project_id = new Property(0, long.class, "project_id", false, "PROJECT_ID");
        public final static Property Partner_id = new Property(1, long.class, "partner_id", false, "PARTNER_ID");
        public final static Property Partner_name = new Property(2, String.class, "partner_name", false, "PARTNER_NAME");
        /**
         * Declared as String because that is the stored column type, even though the entity field
         * is a List<Long>.
         */
        public final static Property User_ids = new Property(3, String.class, "user_ids", false, "USER_IDS");
    }

    /**
     * One converter per DAO instance, shared by both bindValues overloads and both readEntity
     * methods.
     */
    private final LongListConverter user_idsConverter = new LongListConverter();

    public PartnerProjectUserDao(DaoConfig config) {
        super(config);
    }
    
    public PartnerProjectUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only the two ids are NOT NULL; partner_name and the encoded user_ids text may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"PARTNER_PROJECT_USER\" (" + //
                "\"PROJECT_ID\" INTEGER NOT NULL ," + // 0: project_id
                "\"PARTNER_ID\" INTEGER NOT NULL ," + // 1: partner_id
                "\"PARTNER_NAME\" TEXT," + // 2: partner_name
                "\"USER_IDS\" TEXT);"); // 3: user_ids
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PARTNER_PROJECT_USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PartnerProjectUser entity) {
        // clearBindings resets the reused statement, so a null partner_name or a null list leaves
        // its column NULL instead of carrying over the previous entity's value.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getProject_id());
        stmt.bindLong(2, entity.getPartner_id());
 
        String partner_name = entity.getPartner_name();
        if (partner_name != null) {
            stmt.bindString(3, partner_name);
        }
 
        // The converter is called only for a non-null list, and its string result is bound at
        // index 4. A null list skips it, leaving USER_IDS NULL.
        List<Long> user_ids = entity.getUser_ids();
        if (user_ids != null) {
            stmt.bindString(4, user_idsConverter.convertToDatabaseValue(user_ids));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PartnerProjectUser entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement; the two must
        // change together.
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
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // The table has no key column, so no key is read.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public PartnerProjectUser readEntity(Cursor cursor, int offset) {
        // Reads the row segment at offset. A NULL USER_IDS column gives a null list without
        // calling the converter; otherwise the stored text is decoded into a list.
        PartnerProjectUser entity = new PartnerProjectUser( //
            cursor.getLong(offset + 0), // project_id
            cursor.getLong(offset + 1), // partner_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // partner_name
            cursor.isNull(offset + 3) ? null : user_idsConverter.convertToEntityProperty(cursor.getString(offset + 3)) // user_ids
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PartnerProjectUser entity, int offset) {
        // Applies the same decoding as above, but writes through setters into an existing entity.
        entity.setProject_id(cursor.getLong(offset + 0));
        entity.setPartner_id(cursor.getLong(offset + 1));
        entity.setPartner_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUser_ids(cursor.isNull(offset + 3) ? null : user_idsConverter.convertToEntityProperty(cursor.getString(offset + 3)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(PartnerProjectUser entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(PartnerProjectUser entity) {
        // Every entity, null or not, gets a null key.
        return null;
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(PartnerProjectUser entity) {
        // Always false, so entities of this table are never treated as having a key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
