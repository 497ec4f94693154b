/*
 * Maps BuildingAcceptanceItem objects to rows of a keyless SQLite table through greenDAO's
 * AbstractDao. createTable and dropTable manage the schema. bindValues copies entity fields into
 * statement parameters, and the two readEntity methods rebuild or refill entities from a cursor
 * row. All of these rely on one fixed column order, which the Properties ordinals record. The
 * table has no primary key, so the key methods return null or false and the base class has no key
 * to track a row by.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.building.BuildingAcceptanceItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BUILDING_ACCEPTANCE_ITEM".
 */
public class BuildingAcceptanceItemDao extends AbstractDao<BuildingAcceptanceItem, Void> {

    public static final String TABLENAME = "BUILDING_ACCEPTANCE_ITEM";

    /**
     * Properties of entity BuildingAcceptanceItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * A Property's ordinal (0 to 4) is its column position in the CREATE TABLE below and its
         * cursor column relative to offset, and it is one less than its bind index. Reordering or
         * inserting a column means changing all of these places together.
         */
        public final static Property Item_id = new Property(0, int.class, "item_id", false, "ITEM_ID");
        public final static Property Project_id = new Property(1, Long.class, "project_id", false, "PROJECT_ID");
        public final static Property Item_name = new Property(2, String.class, "item_name", false, "ITEM_NAME");
        public final static Property Input_type = new Property(3, int.class, "input_type", false, "INPUT_TYPE");
        public final static Property Sub_setting = new Property(4, String.class, "sub_setting", false, "SUB_SETTING");
    }


    public BuildingAcceptanceItemDao(DaoConfig config) {
        super(config);
    }

    public BuildingAcceptanceItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // against an existing table does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ITEM_ID and INPUT_TYPE are NOT NULL because the entity holds them as primitive ints and
        // bindValues always binds them; the other three columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"BUILDING_ACCEPTANCE_ITEM\" (" + //
                "\"ITEM_ID\" INTEGER NOT NULL ," + // 0: item_id
                "\"PROJECT_ID\" INTEGER," + // 1: project_id
                "\"ITEM_NAME\" TEXT," + // 2: item_name
                "\"INPUT_TYPE\" INTEGER NOT NULL ," + // 3: input_type
                "\"SUB_SETTING\" TEXT);"); // 4: sub_setting
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BUILDING_ACCEPTANCE_ITEM\"";
        db.execSQL(sql);
    }

    /**
     * Both overloads bind the same five values: this one for greenDAO's DatabaseStatement, the
     * next for Android's SQLiteStatement. A change to one must be mirrored in the other.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BuildingAcceptanceItem entity) {
        // Statements are reused, and a null field below is simply left unbound. Without this reset
        // the parameter would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
        // Bind indexes are 1-based, so item_id (ordinal 0) goes to index 1 and sub_setting
        // (ordinal 4) goes to index 5.
        stmt.bindLong(1, entity.getItem_id());
        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(2, project_id);
        }
        String item_name = entity.getItem_name();
        if (item_name != null) {
            stmt.bindString(3, item_name);
        }
        stmt.bindLong(4, entity.getInput_type());
        String sub_setting = entity.getSub_setting();
        if (sub_setting != null) {
            stmt.bindString(5, sub_setting);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BuildingAcceptanceItem entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getItem_id());
        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(2, project_id);
        }
        String item_name = entity.getItem_name();
        if (item_name != null) {
            stmt.bindString(3, item_name);
        }
        stmt.bindLong(4, entity.getInput_type());
        String sub_setting = entity.getSub_setting();
        if (sub_setting != null) {
            stmt.bindString(5, sub_setting);
        }
    }

    /**
     * There is no key column to read, so every row yields a null key.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /**
     * offset is the cursor index of this entity's first column; with offset 3, item_name is read
     * from column 5 and sub_setting from column 7. Nullable columns are checked with isNull first
     * so that an SQL NULL becomes a Java null rather than whatever getLong or getString would
     * return.
     */
    @Override
    public BuildingAcceptanceItem readEntity(Cursor cursor, int offset) {
        BuildingAcceptanceItem entity = new BuildingAcceptanceItem( //
            cursor.getInt(offset + 0), // item_id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // project_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // item_name
            cursor.getInt(offset + 3), // input_type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // sub_setting
        );
        return entity;
    }

    /**
     * Refills an existing object in place, using the same offsets as the constructor form above
     * and overwriting all five fields, so the two methods must change together.
     */
    @Override
    public void readEntity(Cursor cursor, BuildingAcceptanceItem entity, int offset) {
        entity.setItem_id(cursor.getInt(offset + 0));
        entity.setProject_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setItem_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setInput_type(cursor.getInt(offset + 3));
        entity.setSub_setting(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }

    /**
     * The rowid SQLite assigns is ignored, so an inserted item gets no identifier written back to
     * it.
     */
    @Override
    protected final Void updateKeyAfterInsert(BuildingAcceptanceItem entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(BuildingAcceptanceItem entity) {
        return null;
    }

    /**
     * Always false, since no entity of this type carries a key.
     */
    @Override
    public boolean hasKey(BuildingAcceptanceItem entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
