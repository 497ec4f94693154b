/*
 * Maps OwnerPermission entities to the OWNER_PERMISSION table for greenDAO. Each row holds a
 * non-null project id and seven UserPermission values, each turned into TEXT by its own
 * UserPermissionConverter. The static methods create and drop the table. The bindValues overloads
 * copy an entity into a prepared statement, and the readEntity overloads rebuild it from a cursor
 * at a given offset. All of them depend on one column order, shared by Properties, the CREATE
 * TABLE text, the bind indexes and the cursor offsets. The table has no primary key, so the key
 * type is Void and every key method reports no key.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.converter.common.UserPermissionConverter;
import cn.nordalix.brirevio.db.dataobject.common.UserPermission;
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerPermission;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The key type is Void because no column is declared as primary key, so rows are found only
 * through queries on Properties.
 */
public class OwnerPermissionDao extends AbstractDao<OwnerPermission, Void> {

    public static final String TABLENAME = "OWNER_PERMISSION";

    /**
     * Properties of entity OwnerPermission.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal equals the column's position in CREATE TABLE and its cursor offset, and the
         * SQL bind index is the ordinal plus one. For example, Report_style at ordinal 4 is read
         * at offset + 4 and bound at index 5.
         */
        public final static Property Project_id = new Property(0, long.class, "project_id", false, "PROJECT_ID");
        public final static Property Report = new Property(1, String.class, "report", false, "REPORT");
        public final static Property Issue = new Property(2, String.class, "issue", false, "ISSUE");
        public final static Property Task = new Property(3, String.class, "task", false, "TASK");
        public final static Property Report_style = new Property(4, String.class, "report_style", false, "REPORT_STYLE");
        public final static Property Stock = new Property(5, String.class, "stock", false, "STOCK");
        public final static Property Poster_share = new Property(6, String.class, "poster_share", false, "POSTER_SHARE");
        public final static Property Area_class = new Property(7, String.class, "area_class", false, "AREA_CLASS");
    }

    /**
     * There is one converter per TEXT column, all of the same UserPermissionConverter type. Each
     * turns a UserPermission into the string stored in its column and turns that string back into
     * a UserPermission.
     */
    private final UserPermissionConverter reportConverter = new UserPermissionConverter();
    private final UserPermissionConverter issueConverter = new UserPermissionConverter();
    private final UserPermissionConverter taskConverter = new UserPermissionConverter();
    private final UserPermissionConverter report_styleConverter = new UserPermissionConverter();
    private final UserPermissionConverter stockConverter = new UserPermissionConverter();
    private final UserPermissionConverter poster_shareConverter = new UserPermissionConverter();
    private final UserPermissionConverter area_classConverter = new UserPermissionConverter();

    public OwnerPermissionDao(DaoConfig config) {
        super(config);
    }
    
    public OwnerPermissionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS, so calling
        // this on a database that already has the table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // PROJECT_ID is the only NOT NULL column. The seven permission columns accept NULL, which
        // is how a null UserPermission is stored.
        db.execSQL("CREATE TABLE " + constraint + "\"OWNER_PERMISSION\" (" +
                "\"PROJECT_ID\" INTEGER NOT NULL ," + // 0: project_id
                "\"REPORT\" TEXT," + // 1: report
                "\"ISSUE\" TEXT," + // 2: issue
                "\"TASK\" TEXT," + // 3: task
                "\"REPORT_STYLE\" TEXT," + // 4: report_style
                "\"STOCK\" TEXT," + // 5: stock
                "\"POSTER_SHARE\" TEXT," + // 6: poster_share
                "\"AREA_CLASS\" TEXT);"); // 7: area_class
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, SQLite reports an error when the table is absent, and execSQL fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OWNER_PERMISSION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OwnerPermission entity) {
        // The statement is reused, and a null permission skips its bind call. Clearing first turns
        // every parameter back to NULL, so a value left from the previous entity cannot end up in
        // this row.
        stmt.clearBindings();
        // project_id is a primitive long, so it is always bound, even when it is zero.
        stmt.bindLong(1, entity.getProject_id());
 
        UserPermission report = entity.getReport();
        // A null permission is left unbound, so its column gets NULL and the converter is never
        // handed null.
        if (report != null) {
            stmt.bindString(2, reportConverter.convertToDatabaseValue(report));
        }
 
        UserPermission issue = entity.getIssue();
        if (issue != null) {
            stmt.bindString(3, issueConverter.convertToDatabaseValue(issue));
        }
 
        UserPermission task = entity.getTask();
        if (task != null) {
            stmt.bindString(4, taskConverter.convertToDatabaseValue(task));
        }
 
        UserPermission report_style = entity.getReport_style();
        if (report_style != null) {
            stmt.bindString(5, report_styleConverter.convertToDatabaseValue(report_style));
        }
 
        UserPermission stock = entity.getStock();
        if (stock != null) {
            stmt.bindString(6, stockConverter.convertToDatabaseValue(stock));
        }
 
        UserPermission poster_share = entity.getPoster_share();
        if (poster_share != null) {
            stmt.bindString(7, poster_shareConverter.convertToDatabaseValue(poster_share));
        }
 
        UserPermission area_class = entity.getArea_class();
        if (area_class != null) {
            stmt.bindString(8, area_classConverter.convertToDatabaseValue(area_class));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OwnerPermission entity) {
        // Does the same binding as the DatabaseStatement overload, for the Android SQLiteStatement
        // path. When columns change, both overloads must change together.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getProject_id());
 
        UserPermission report = entity.getReport();
        if (report != null) {
            stmt.bindString(2, reportConverter.convertToDatabaseValue(report));
        }
 
        UserPermission issue = entity.getIssue();
        if (issue != null) {
            stmt.bindString(3, issueConverter.convertToDatabaseValue(issue));
        }
 
        UserPermission task = entity.getTask();
        if (task != null) {
            stmt.bindString(4, taskConverter.convertToDatabaseValue(task));
        }
 
        UserPermission report_style = entity.getReport_style();
        if (report_style != null) {
            stmt.bindString(5, report_styleConverter.convertToDatabaseValue(report_style));
        }
 
        UserPermission stock = entity.getStock();
        if (stock != null) {
            stmt.bindString(6, stockConverter.convertToDatabaseValue(stock));
        }
 
        UserPermission poster_share = entity.getPoster_share();
        if (poster_share != null) {
            stmt.bindString(7, poster_shareConverter.convertToDatabaseValue(poster_share));
        }
 
        UserPermission area_class = entity.getArea_class();
        if (area_class != null) {
            stmt.bindString(8, area_classConverter.convertToDatabaseValue(area_class));
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so nothing is read and the key is null.
        return null;
    }    

    @Override
    public OwnerPermission readEntity(Cursor cursor, int offset) {
        // Each nullable column is checked with isNull before converting, so a NULL column gives a
        // null field and the converter never sees null. The offset lets this entity be read from
        // the middle of a wider row, such as one produced by a join.
        OwnerPermission entity = new OwnerPermission(
            cursor.getLong(offset + 0), // project_id
            cursor.isNull(offset + 1) ? null : reportConverter.convertToEntityProperty(cursor.getString(offset + 1)), // report
            cursor.isNull(offset + 2) ? null : issueConverter.convertToEntityProperty(cursor.getString(offset + 2)), // issue
            cursor.isNull(offset + 3) ? null : taskConverter.convertToEntityProperty(cursor.getString(offset + 3)), // task
            cursor.isNull(offset + 4) ? null : report_styleConverter.convertToEntityProperty(cursor.getString(offset + 4)), // report_style
            cursor.isNull(offset + 5) ? null : stockConverter.convertToEntityProperty(cursor.getString(offset + 5)), // stock
            cursor.isNull(offset + 6) ? null : poster_shareConverter.convertToEntityProperty(cursor.getString(offset + 6)), // poster_share
            cursor.isNull(offset + 7) ? null : area_classConverter.convertToEntityProperty(cursor.getString(offset + 7)) // area_class
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OwnerPermission entity, int offset) {
        // Overwrites every field of an existing instance, in the same order as the constructor
        // call above. It also sets a permission back to null when its column is NULL.
        entity.setProject_id(cursor.getLong(offset + 0));
        entity.setReport(cursor.isNull(offset + 1) ? null : reportConverter.convertToEntityProperty(cursor.getString(offset + 1)));
        entity.setIssue(cursor.isNull(offset + 2) ? null : issueConverter.convertToEntityProperty(cursor.getString(offset + 2)));
        entity.setTask(cursor.isNull(offset + 3) ? null : taskConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setReport_style(cursor.isNull(offset + 4) ? null : report_styleConverter.convertToEntityProperty(cursor.getString(offset + 4)));
        entity.setStock(cursor.isNull(offset + 5) ? null : stockConverter.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setPoster_share(cursor.isNull(offset + 6) ? null : poster_shareConverter.convertToEntityProperty(cursor.getString(offset + 6)));
        entity.setArea_class(cursor.isNull(offset + 7) ? null : area_classConverter.convertToEntityProperty(cursor.getString(offset + 7)));
     }
    
    /**
     * There is no key field to receive the row id from the insert, so the row id is dropped and
     * the entity is left unchanged.
     */
    @Override
    protected final Void updateKeyAfterInsert(OwnerPermission entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /**
     * With no key, getKey always returns null and hasKey always returns false, so an entity of
     * this type is never identified by key.
     */
    @Override
    public Void getKey(OwnerPermission entity) {
        return null;
    }

    @Override
    public boolean hasKey(OwnerPermission entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
