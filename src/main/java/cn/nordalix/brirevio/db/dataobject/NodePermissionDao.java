/*
 * Stores per-project permission records in the NODE_PERMISSION SQLite table through greenDAO's
 * AbstractDao, turning each of six UserPermission fields into a TEXT column with
 * UserPermissionConverter and back. Writing goes from the entity through a converter into
 * bindString, and reading goes from the cursor through an isNull check and the converter into the
 * entity. A null permission survives the round trip as SQL NULL without its converter ever seeing
 * it. The table has no primary key and every key method returns null or false, so rows carry no
 * identity through this DAO.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.converter.common.UserPermissionConverter;
import cn.nordalix.brirevio.db.dataobject.common.UserPermission;
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodePermission;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class NodePermissionDao extends AbstractDao<NodePermission, Void> {

    public static final String TABLENAME = "NODE_PERMISSION";

    /**
     * One converter per permission column, used in both directions for that column only; the null
     * checks around each call mean none of them is ever passed null.
     */
    private final UserPermissionConverter reportConverter = new UserPermissionConverter();
    private final UserPermissionConverter issueConverter = new UserPermissionConverter();
    private final UserPermissionConverter taskConverter = new UserPermissionConverter();
    private final UserPermissionConverter report_styleConverter = new UserPermissionConverter();
    private final UserPermissionConverter stockConverter = new UserPermissionConverter();
    private final UserPermissionConverter poster_shareConverter = new UserPermissionConverter();

    /**
     * Properties of entity NodePermission.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 6 follow createTable's column order and the cursor offsets; no property is
         * flagged as the primary key, matching the keyless table.
         */
        public final static Property Project_id = new Property(0, long.class, "project_id", false, "PROJECT_ID");
        public final static Property Report = new Property(1, String.class, "report", false, "REPORT");
        public final static Property Issue = new Property(2, String.class, "issue", false, "ISSUE");
        public final static Property Task = new Property(3, String.class, "task", false, "TASK");
        public final static Property Report_style = new Property(4, String.class, "report_style", false, "REPORT_STYLE");
        public final static Property Stock = new Property(5, String.class, "stock", false, "STOCK");
        public final static Property Poster_share = new Property(6, String.class, "poster_share", false, "POSTER_SHARE");
    }

    /**
     * Builds the DAO from its table configuration; the two-argument form also takes the owning
     * DaoSession.
     */
    public NodePermissionDao(DaoConfig config) {
        super(config);
    }
    
    public NodePermissionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists yields CREATE TABLE IF NOT EXISTS, so the call is harmless when the table
        // already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // PROJECT_ID is only NOT NULL, not unique or primary, so the schema allows several rows
        // for one project; SQLite still gives each row a hidden rowid, which this DAO never reads.
        db.execSQL("CREATE TABLE " + constraint + "\"NODE_PERMISSION\" (" + //
                "\"PROJECT_ID\" INTEGER NOT NULL ," + // 0: project_id
                "\"REPORT\" TEXT," + // 1: report
                "\"ISSUE\" TEXT," + // 2: issue
                "\"TASK\" TEXT," + // 3: task
                "\"REPORT_STYLE\" TEXT," + // 4: report_style
                "\"STOCK\" TEXT," + // 5: stock
                "\"POSTER_SHARE\" TEXT);"); // 6: poster_share
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS, when requested, keeps the DROP from failing on a missing table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NODE_PERMISSION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NodePermission entity) {
        // Clearing first matters because a null permission below is left unbound; on a reused
        // statement that column would otherwise keep the previous entity's string instead of
        // becoming NULL.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getProject_id());
 
        UserPermission report = entity.getReport();
        if (report != null) {
            // The converter's string form is what the TEXT column holds, and
            // convertToEntityProperty in readEntity must be able to turn it back; bind index 2 is
            // ordinal 1, the REPORT column.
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
            // Index 7 is the last column, POSTER_SHARE, ordinal 6.
            stmt.bindString(7, poster_shareConverter.convertToDatabaseValue(poster_share));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NodePermission entity) {
        // Same steps as the DatabaseStatement overload, for Android's SQLiteStatement; the two
        // must stay alike so both write paths store the same row.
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
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so nothing is read and every row's key is null.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public NodePermission readEntity(Cursor cursor, int offset) {
        // A NULL column gives a null permission without calling the converter; otherwise the
        // stored string goes to that column's converter, for example offset + 3 for task.
        NodePermission entity = new NodePermission( //
            cursor.getLong(offset + 0), // project_id
            cursor.isNull(offset + 1) ? null : reportConverter.convertToEntityProperty(cursor.getString(offset + 1)), // report
            cursor.isNull(offset + 2) ? null : issueConverter.convertToEntityProperty(cursor.getString(offset + 2)), // issue
            cursor.isNull(offset + 3) ? null : taskConverter.convertToEntityProperty(cursor.getString(offset + 3)), // task
            cursor.isNull(offset + 4) ? null : report_styleConverter.convertToEntityProperty(cursor.getString(offset + 4)), // report_style
            cursor.isNull(offset + 5) ? null : stockConverter.convertToEntityProperty(cursor.getString(offset + 5)), // stock
            cursor.isNull(offset + 6) ? null : poster_shareConverter.convertToEntityProperty(cursor.getString(offset + 6)) // poster_share
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, NodePermission entity, int offset) {
        // Refills an existing entity in place with the same null checks and converters as the
        // constructor path.
        entity.setProject_id(cursor.getLong(offset + 0));
        entity.setReport(cursor.isNull(offset + 1) ? null : reportConverter.convertToEntityProperty(cursor.getString(offset + 1)));
        entity.setIssue(cursor.isNull(offset + 2) ? null : issueConverter.convertToEntityProperty(cursor.getString(offset + 2)));
        entity.setTask(cursor.isNull(offset + 3) ? null : taskConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setReport_style(cursor.isNull(offset + 4) ? null : report_styleConverter.convertToEntityProperty(cursor.getString(offset + 4)));
        entity.setStock(cursor.isNull(offset + 5) ? null : stockConverter.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setPoster_share(cursor.isNull(offset + 6) ? null : poster_shareConverter.convertToEntityProperty(cursor.getString(offset + 6)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(NodePermission entity, long rowId) {
        // The rowid SQLite returns for the insert is dropped, since the entity has no field to
        // hold it.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(NodePermission entity) {
        // Null for every entity, null included, in line with readKey.
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public boolean hasKey(NodePermission entity) {
        // Reports every entity as keyless, consistent with getKey and readKey.
        return false;
    }

}
