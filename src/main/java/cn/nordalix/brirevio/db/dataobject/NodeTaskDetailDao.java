/*
 * Maps NodeTaskDetail objects to rows of the NODE_TASK_DETAIL SQLite table for greenDAO, keyed by
 * a long id stored in the _id column. createTable and dropTable build and remove the schema with
 * quoted SQL, and Properties gives each column its 0-based ordinal and column name. Writing runs
 * from entity through bindValues, which fills statement parameters in column order; reading runs
 * from a cursor through readEntity, which takes each column at offset plus ordinal. The CREATE
 * statement, the bind indices and the cursor offsets all share one column order, 0 to 20, so a
 * column added or moved must be changed in every one of them together.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeTaskDetail;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "NODE_TASK_DETAIL".
 */
public class NodeTaskDetailDao extends AbstractDao<NodeTaskDetail, Long> {

    /**
     * The same name is also hard-coded inside the createTable and dropTable SQL strings, so
     * renaming the table means editing those literals as well.
     */
    public static final String TABLENAME = "NODE_TASK_DETAIL";

    /**
     * Properties of entity NodeTaskDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals here are the 0-based column positions that readEntity reads; bindValues
         * uses ordinal plus one. The true flag marks Id as the primary key, and its column is _id
         * rather than ID.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Project_id = new Property(1, long.class, "project_id", false, "PROJECT_ID");
        public final static Property Remodel = new Property(2, int.class, "remodel", false, "REMODEL");
        public final static Property Acceptance = new Property(3, int.class, "acceptance", false, "ACCEPTANCE");
        public final static Property Structure = new Property(4, int.class, "structure", false, "STRUCTURE");
        public final static Property Owner_name = new Property(5, String.class, "owner_name", false, "OWNER_NAME");
        public final static Property Owner_phone = new Property(6, String.class, "owner_phone", false, "OWNER_PHONE");
        public final static Property Province = new Property(7, long.class, "province", false, "PROVINCE");
        public final static Property City = new Property(8, long.class, "city", false, "CITY");
        /**
         * DISTINCT is an SQL keyword, and it works as a column name only because createTable wraps
         * every name in double quotes, so hand-written SQL that uses this column needs the quotes
         * too.
         */
        public final static Property Distinct = new Property(9, long.class, "distinct", false, "DISTINCT");
        public final static Property House_address = new Property(10, String.class, "house_address", false, "HOUSE_ADDRESS");
        public final static Property House_location = new Property(11, String.class, "house_location", false, "HOUSE_LOCATION");
        public final static Property Building = new Property(12, String.class, "building", false, "BUILDING");
        public final static Property Unit = new Property(13, String.class, "unit", false, "UNIT");
        public final static Property Floor = new Property(14, String.class, "floor", false, "FLOOR");
        public final static Property Suite = new Property(15, String.class, "suite", false, "SUITE");
        /**
         * The only floating-point field: it is stored in a REAL column, bound with bindDouble and
         * read with getDouble.
         */
        public final static Property House_area = new Property(16, double.class, "house_area", false, "HOUSE_AREA");
        public final static Property Summary = new Property(17, String.class, "summary", false, "SUMMARY");
        public final static Property Create_at = new Property(18, long.class, "create_at", false, "CREATE_AT");
        public final static Property Update_at = new Property(19, long.class, "update_at", false, "UPDATE_AT");
        public final static Property Delete_at = new Property(20, long.class, "delete_at", false, "DELETE_AT");
    }


    /**
     * Builds the DAO without a session; the second constructor also hands a DaoSession to the base
     * class.
     */
    public NodeTaskDetailDao(DaoConfig config) {
        super(config);
    }
    
    public NodeTaskDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL begins CREATE TABLE IF NOT EXISTS "NODE_TASK_DETAIL", so
        // running it on a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every numeric and timestamp column is NOT NULL to match its Java primitive; only the
        // TEXT columns accept NULL, which is why only String fields get null checks when binding
        // and reading.
        db.execSQL("CREATE TABLE " + constraint + "\"NODE_TASK_DETAIL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"PROJECT_ID\" INTEGER NOT NULL ," + // 1: project_id
                "\"REMODEL\" INTEGER NOT NULL ," + // 2: remodel
                "\"ACCEPTANCE\" INTEGER NOT NULL ," + // 3: acceptance
                "\"STRUCTURE\" INTEGER NOT NULL ," + // 4: structure
                "\"OWNER_NAME\" TEXT," + // 5: owner_name
                "\"OWNER_PHONE\" TEXT," + // 6: owner_phone
                "\"PROVINCE\" INTEGER NOT NULL ," + // 7: province
                "\"CITY\" INTEGER NOT NULL ," + // 8: city
                "\"DISTINCT\" INTEGER NOT NULL ," + // 9: distinct
                "\"HOUSE_ADDRESS\" TEXT," + // 10: house_address
                "\"HOUSE_LOCATION\" TEXT," + // 11: house_location
                "\"BUILDING\" TEXT," + // 12: building
                "\"UNIT\" TEXT," + // 13: unit
                "\"FLOOR\" TEXT," + // 14: floor
                "\"SUITE\" TEXT," + // 15: suite
                "\"HOUSE_AREA\" REAL NOT NULL ," + // 16: house_area
                "\"SUMMARY\" TEXT," + // 17: summary
                "\"CREATE_AT\" INTEGER NOT NULL ," + // 18: create_at
                "\"UPDATE_AT\" INTEGER NOT NULL ," + // 19: update_at
                "\"DELETE_AT\" INTEGER NOT NULL );"); // 20: delete_at
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the statement fails when the table is absent; with true it does
        // nothing in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NODE_TASK_DETAIL\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, NodeTaskDetail entity) {
        // Resets every parameter to NULL first, because a null string is skipped below; a reused
        // statement would otherwise keep the previous entity's value at that index.
        stmt.clearBindings();
 
        // Parameters are 1-based, so index n holds column ordinal n-1: _id is parameter 1 and
        // delete_at is parameter 21.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getProject_id());
        stmt.bindLong(3, entity.getRemodel());
        stmt.bindLong(4, entity.getAcceptance());
        stmt.bindLong(5, entity.getStructure());
 
        String owner_name = entity.getOwner_name();
        // A null owner_name is left unbound and so is stored as NULL in the nullable TEXT column.
        if (owner_name != null) {
            stmt.bindString(6, owner_name);
        }
 
        String owner_phone = entity.getOwner_phone();
        if (owner_phone != null) {
            stmt.bindString(7, owner_phone);
        }
        stmt.bindLong(8, entity.getProvince());
        stmt.bindLong(9, entity.getCity());
        stmt.bindLong(10, entity.getDistinct());
 
        String house_address = entity.getHouse_address();
        if (house_address != null) {
            stmt.bindString(11, house_address);
        }
 
        String house_location = entity.getHouse_location();
        if (house_location != null) {
            stmt.bindString(12, house_location);
        }
 
        String building = entity.getBuilding();
        if (building != null) {
            stmt.bindString(13, building);
        }
 
        String unit = entity.getUnit();
        if (unit != null) {
            stmt.bindString(14, unit);
        }
 
        String floor = entity.getFloor();
        if (floor != null) {
            stmt.bindString(15, floor);
        }
 
        String suite = entity.getSuite();
        if (suite != null) {
            stmt.bindString(16, suite);
        }
        // house_area, ordinal 16, goes to parameter 17 as a double.
        stmt.bindDouble(17, entity.getHouse_area());
 
        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(18, summary);
        }
        stmt.bindLong(19, entity.getCreate_at());
        stmt.bindLong(20, entity.getUpdate_at());
        stmt.bindLong(21, entity.getDelete_at());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NodeTaskDetail entity) {
        // Does the same binding as the DatabaseStatement overload, but against Android's
        // SQLiteStatement; a change to one must be repeated in the other, or the two write paths
        // store different rows.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getProject_id());
        stmt.bindLong(3, entity.getRemodel());
        stmt.bindLong(4, entity.getAcceptance());
        stmt.bindLong(5, entity.getStructure());
 
        String owner_name = entity.getOwner_name();
        if (owner_name != null) {
            stmt.bindString(6, owner_name);
        }
 
        String owner_phone = entity.getOwner_phone();
        if (owner_phone != null) {
            stmt.bindString(7, owner_phone);
        }
        stmt.bindLong(8, entity.getProvince());
        stmt.bindLong(9, entity.getCity());
        stmt.bindLong(10, entity.getDistinct());
 
        String house_address = entity.getHouse_address();
        if (house_address != null) {
            stmt.bindString(11, house_address);
        }
 
        String house_location = entity.getHouse_location();
        if (house_location != null) {
            stmt.bindString(12, house_location);
        }
 
        String building = entity.getBuilding();
        if (building != null) {
            stmt.bindString(13, building);
        }
 
        String unit = entity.getUnit();
        if (unit != null) {
            stmt.bindString(14, unit);
        }
 
        String floor = entity.getFloor();
        if (floor != null) {
            stmt.bindString(15, floor);
        }
 
        String suite = entity.getSuite();
        if (suite != null) {
            stmt.bindString(16, suite);
        }
        stmt.bindDouble(17, entity.getHouse_area());
 
        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(18, summary);
        }
        stmt.bindLong(19, entity.getCreate_at());
        stmt.bindLong(20, entity.getUpdate_at());
        stmt.bindLong(21, entity.getDelete_at());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the entity's first column; offset lets the entity start partway through a
        // cursor row, so offset 21 reads _id from cursor column 21.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public NodeTaskDetail readEntity(Cursor cursor, int offset) {
        // Cursor column offset+n feeds constructor argument n, so with offset 0 owner_name comes
        // from column 5. The argument order must match the NodeTaskDetail constructor exactly,
        // since neighbouring arguments of the same type would swap without any error.
        NodeTaskDetail entity = new NodeTaskDetail( //
            cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // project_id
            cursor.getInt(offset + 2), // remodel
            cursor.getInt(offset + 3), // acceptance
            cursor.getInt(offset + 4), // structure
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // owner_name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // owner_phone
            cursor.getLong(offset + 7), // province
            cursor.getLong(offset + 8), // city
            cursor.getLong(offset + 9), // distinct
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // house_address
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // house_location
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // building
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // unit
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // floor
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // suite
            cursor.getDouble(offset + 16), // house_area
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // summary
            cursor.getLong(offset + 18), // create_at
            cursor.getLong(offset + 19), // update_at
            cursor.getLong(offset + 20) // delete_at
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, NodeTaskDetail entity, int offset) {
        // Refills an existing object in place, using the same offsets as the constructing
        // readEntity, so both read paths must change together.
        entity.setId(cursor.getLong(offset + 0));
        entity.setProject_id(cursor.getLong(offset + 1));
        entity.setRemodel(cursor.getInt(offset + 2));
        entity.setAcceptance(cursor.getInt(offset + 3));
        entity.setStructure(cursor.getInt(offset + 4));
        // The isNull check turns a NULL column into Java null explicitly, instead of relying on
        // what getString returns for NULL.
        entity.setOwner_name(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOwner_phone(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setProvince(cursor.getLong(offset + 7));
        entity.setCity(cursor.getLong(offset + 8));
        entity.setDistinct(cursor.getLong(offset + 9));
        entity.setHouse_address(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setHouse_location(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setBuilding(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setUnit(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setFloor(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSuite(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setHouse_area(cursor.getDouble(offset + 16));
        entity.setSummary(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setCreate_at(cursor.getLong(offset + 18));
        entity.setUpdate_at(cursor.getLong(offset + 19));
        entity.setDelete_at(cursor.getLong(offset + 20));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(NodeTaskDetail entity, long rowId) {
        // _id is declared INTEGER PRIMARY KEY, so SQLite uses it as the rowid; the rowId returned
        // by the insert is therefore the new _id, and it is written back into the entity.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(NodeTaskDetail entity) {
        // A null entity yields a null key rather than an exception; otherwise the primitive id is
        // boxed into a Long.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(NodeTaskDetail entity) {
        // Always throws, so callers cannot use hasKey with this DAO; a primitive long id has no
        // null state to test.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reports the entity as changeable, which the setters called by updateKeyAfterInsert and
        // by the in-place readEntity depend on.
        return true;
    }
    
}
