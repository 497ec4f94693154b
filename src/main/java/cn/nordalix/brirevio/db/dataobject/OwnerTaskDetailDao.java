/*
 * Maps OwnerTaskDetail objects to rows of the OWNER_TASK_DETAIL SQLite table through greenDAO's
 * AbstractDao, keyed by the long id held in the _id column. createTable and dropTable issue the
 * table's DDL. The two bindValues overloads copy an entity's twenty fields into a prepared
 * statement, and the two readEntity methods copy a cursor row back out. All of these rely on one
 * fixed column order: the ordinals 0 to 19 in Properties must agree with the CREATE statement,
 * with the 1-based bind indexes and with the cursor offsets. After an insert, updateKeyAfterInsert
 * writes the new row id back into the entity.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerTaskDetail;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "OWNER_TASK_DETAIL".
 */
public class OwnerTaskDetailDao extends AbstractDao<OwnerTaskDetail, Long> {

    /**
     * The same name is also hard-coded and quoted in createTable and dropTable, so renaming the
     * table means changing all three places.
     */
    public static final String TABLENAME = "OWNER_TASK_DETAIL";

    /**
     * Properties of entity OwnerTaskDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its column ordinal. The matching bind index is one
         * higher and the cursor offset is offset plus the ordinal: Owner_name is ordinal 4, so it
         * is bound at index 5 and read at offset + 4. The true flag marks Id as the primary key,
         * stored in the _id column.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Project_id = new Property(1, long.class, "project_id", false, "PROJECT_ID");
        public final static Property Remodel = new Property(2, int.class, "remodel", false, "REMODEL");
        public final static Property Structure = new Property(3, int.class, "structure", false, "STRUCTURE");
        public final static Property Owner_name = new Property(4, String.class, "owner_name", false, "OWNER_NAME");
        public final static Property Owner_phone = new Property(5, String.class, "owner_phone", false, "OWNER_PHONE");
        public final static Property Province = new Property(6, long.class, "province", false, "PROVINCE");
        public final static Property City = new Property(7, long.class, "city", false, "CITY");
        /**
         * DISTINCT is an SQL keyword, and it works as a column name only because the generated SQL
         * double-quotes every identifier. Hand-written queries against this column must quote it
         * too.
         */
        public final static Property Distinct = new Property(8, long.class, "distinct", false, "DISTINCT");
        public final static Property House_address = new Property(9, String.class, "house_address", false, "HOUSE_ADDRESS");
        public final static Property House_location = new Property(10, String.class, "house_location", false, "HOUSE_LOCATION");
        public final static Property Building = new Property(11, String.class, "building", false, "BUILDING");
        public final static Property Unit = new Property(12, String.class, "unit", false, "UNIT");
        public final static Property Floor = new Property(13, String.class, "floor", false, "FLOOR");
        public final static Property Suite = new Property(14, String.class, "suite", false, "SUITE");
        public final static Property House_area = new Property(15, double.class, "house_area", false, "HOUSE_AREA");
        public final static Property Summary = new Property(16, String.class, "summary", false, "SUMMARY");
        public final static Property Create_at = new Property(17, long.class, "create_at", false, "CREATE_AT");
        public final static Property Update_at = new Property(18, long.class, "update_at", false, "UPDATE_AT");
        public final static Property Delete_at = new Property(19, long.class, "delete_at", false, "DELETE_AT");
    }


    public OwnerTaskDetailDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also takes the session, for DAOs created and held by a DaoSession rather than used on their
     * own.
     */
    public OwnerTaskDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS
        // "OWNER_TASK_DETAIL", so running it on a database that already has the table does nothing
        // instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Fields held as Java primitives become NOT NULL columns, while String fields become
        // nullable TEXT columns. That is why only the TEXT columns are null-checked when binding
        // and reading. Declaring _id as INTEGER PRIMARY KEY makes it SQLite's rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"OWNER_TASK_DETAIL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"PROJECT_ID\" INTEGER NOT NULL ," + // 1: project_id
                "\"REMODEL\" INTEGER NOT NULL ," + // 2: remodel
                "\"STRUCTURE\" INTEGER NOT NULL ," + // 3: structure
                "\"OWNER_NAME\" TEXT," + // 4: owner_name
                "\"OWNER_PHONE\" TEXT," + // 5: owner_phone
                "\"PROVINCE\" INTEGER NOT NULL ," + // 6: province
                "\"CITY\" INTEGER NOT NULL ," + // 7: city
                "\"DISTINCT\" INTEGER NOT NULL ," + // 8: distinct
                "\"HOUSE_ADDRESS\" TEXT," + // 9: house_address
                "\"HOUSE_LOCATION\" TEXT," + // 10: house_location
                "\"BUILDING\" TEXT," + // 11: building
                "\"UNIT\" TEXT," + // 12: unit
                "\"FLOOR\" TEXT," + // 13: floor
                "\"SUITE\" TEXT," + // 14: suite
                "\"HOUSE_AREA\" REAL NOT NULL ," + // 15: house_area
                "\"SUMMARY\" TEXT," + // 16: summary
                "\"CREATE_AT\" INTEGER NOT NULL ," + // 17: create_at
                "\"UPDATE_AT\" INTEGER NOT NULL ," + // 18: update_at
                "\"DELETE_AT\" INTEGER NOT NULL );"); // 19: delete_at
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping a table that is not there is not an error. All rows
        // of the table are lost either way.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OWNER_TASK_DETAIL\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from the entity. Statements are reused across entities,
     * so clearBindings first resets every parameter to NULL. A null String field is then simply
     * skipped, and its column gets NULL rather than the previous entity's value. Primitive fields
     * are always bound, with int values widened to long.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, OwnerTaskDetail entity) {
        stmt.clearBindings();
        // Index 1 carries the id. Statement parameters are 1-based, one more than the Property
        // ordinal.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getProject_id());
        stmt.bindLong(3, entity.getRemodel());
        stmt.bindLong(4, entity.getStructure());
 
        String owner_name = entity.getOwner_name();
        if (owner_name != null) {
            stmt.bindString(5, owner_name);
        }
 
        String owner_phone = entity.getOwner_phone();
        if (owner_phone != null) {
            stmt.bindString(6, owner_phone);
        }
        stmt.bindLong(7, entity.getProvince());
        stmt.bindLong(8, entity.getCity());
        stmt.bindLong(9, entity.getDistinct());
 
        String house_address = entity.getHouse_address();
        if (house_address != null) {
            stmt.bindString(10, house_address);
        }
 
        String house_location = entity.getHouse_location();
        if (house_location != null) {
            stmt.bindString(11, house_location);
        }
 
        String building = entity.getBuilding();
        if (building != null) {
            stmt.bindString(12, building);
        }
 
        String unit = entity.getUnit();
        if (unit != null) {
            stmt.bindString(13, unit);
        }
 
        String floor = entity.getFloor();
        if (floor != null) {
            stmt.bindString(14, floor);
        }
 
        String suite = entity.getSuite();
        if (suite != null) {
            stmt.bindString(15, suite);
        }
        // house_area is the only REAL column, so it is bound with bindDouble rather than bindLong.
        stmt.bindDouble(16, entity.getHouse_area());
 
        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(17, summary);
        }
        stmt.bindLong(18, entity.getCreate_at());
        stmt.bindLong(19, entity.getUpdate_at());
        stmt.bindLong(20, entity.getDelete_at());
    }

    /**
     * Makes the same bindings as the DatabaseStatement overload, but for Android's own
     * SQLiteStatement. The two must be kept in step whenever columns change.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OwnerTaskDetail entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getProject_id());
        stmt.bindLong(3, entity.getRemodel());
        stmt.bindLong(4, entity.getStructure());
 
        String owner_name = entity.getOwner_name();
        if (owner_name != null) {
            stmt.bindString(5, owner_name);
        }
 
        String owner_phone = entity.getOwner_phone();
        if (owner_phone != null) {
            stmt.bindString(6, owner_phone);
        }
        stmt.bindLong(7, entity.getProvince());
        stmt.bindLong(8, entity.getCity());
        stmt.bindLong(9, entity.getDistinct());
 
        String house_address = entity.getHouse_address();
        if (house_address != null) {
            stmt.bindString(10, house_address);
        }
 
        String house_location = entity.getHouse_location();
        if (house_location != null) {
            stmt.bindString(11, house_location);
        }
 
        String building = entity.getBuilding();
        if (building != null) {
            stmt.bindString(12, building);
        }
 
        String unit = entity.getUnit();
        if (unit != null) {
            stmt.bindString(13, unit);
        }
 
        String floor = entity.getFloor();
        if (floor != null) {
            stmt.bindString(14, floor);
        }
 
        String suite = entity.getSuite();
        if (suite != null) {
            stmt.bindString(15, suite);
        }
        stmt.bindDouble(16, entity.getHouse_area());
 
        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(17, summary);
        }
        stmt.bindLong(18, entity.getCreate_at());
        stmt.bindLong(19, entity.getUpdate_at());
        stmt.bindLong(20, entity.getDelete_at());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's row segment, returned as a boxed Long.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OwnerTaskDetail readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the row segment starting at offset. A nonzero offset lets the
        // entity's columns follow other columns in a wider cursor: with offset 3, id is read from
        // column 3 and delete_at from column 22. TEXT columns are checked with isNull so that a
        // NULL becomes null, while NOT NULL columns are read directly. The argument order must
        // match the OwnerTaskDetail constructor.
        OwnerTaskDetail entity = new OwnerTaskDetail( //
            cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // project_id
            cursor.getInt(offset + 2), // remodel
            cursor.getInt(offset + 3), // structure
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // owner_name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // owner_phone
            cursor.getLong(offset + 6), // province
            cursor.getLong(offset + 7), // city
            cursor.getLong(offset + 8), // distinct
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // house_address
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // house_location
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // building
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // unit
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // floor
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // suite
            cursor.getDouble(offset + 15), // house_area
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // summary
            cursor.getLong(offset + 17), // create_at
            cursor.getLong(offset + 18), // update_at
            cursor.getLong(offset + 19) // delete_at
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OwnerTaskDetail entity, int offset) {
        // Refills an existing entity through its setters instead of allocating a new one, using
        // the same offsets and null handling as the constructor-based readEntity above.
        entity.setId(cursor.getLong(offset + 0));
        entity.setProject_id(cursor.getLong(offset + 1));
        entity.setRemodel(cursor.getInt(offset + 2));
        entity.setStructure(cursor.getInt(offset + 3));
        entity.setOwner_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOwner_phone(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setProvince(cursor.getLong(offset + 6));
        entity.setCity(cursor.getLong(offset + 7));
        entity.setDistinct(cursor.getLong(offset + 8));
        entity.setHouse_address(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setHouse_location(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setBuilding(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setUnit(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setFloor(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSuite(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setHouse_area(cursor.getDouble(offset + 15));
        entity.setSummary(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setCreate_at(cursor.getLong(offset + 17));
        entity.setUpdate_at(cursor.getLong(offset + 18));
        entity.setDelete_at(cursor.getLong(offset + 19));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(OwnerTaskDetail entity, long rowId) {
        // Because _id is the rowid, the rowId returned by the insert is the row's id, and storing
        // it keeps the entity in line with its row. For example, rowId 42 sets id 42 and returns
        // 42.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(OwnerTaskDetail entity) {
        // A null entity yields a null key rather than an exception; otherwise the primitive id is
        // boxed.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(OwnerTaskDetail entity) {
        // The id is a primitive long, so every entity carries some key value and there is no
        // absent-key state to test. Any call throws.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reports that this entity's fields can be rewritten after construction, as the
        // setter-based readEntity and updateKeyAfterInsert do.
        return true;
    }
    
}
