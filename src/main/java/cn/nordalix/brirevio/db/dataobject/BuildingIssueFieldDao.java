/*
 * Reads and writes BuildingIssueField rows in an SQLite table with no primary key, using
 * greenDAO's AbstractDao. bindValues copies seven fields into statement parameters, and the
 * readEntity pair rebuilds or refills an entity from a cursor row. Properties ordinals, CREATE
 * TABLE order, bind indexes and cursor offsets are kept in one sequence. No column is a key, so
 * readKey, getKey and updateKeyAfterInsert return null and hasKey returns false; nothing in this
 * DAO identifies an individual row.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.building.BuildingIssueField;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BUILDING_ISSUE_FIELD".
 */
public class BuildingIssueFieldDao extends AbstractDao<BuildingIssueField, Void> {

    public static final String TABLENAME = "BUILDING_ISSUE_FIELD";

    /**
     * Properties of entity BuildingIssueField.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * No property is flagged as primary key, and every property uses a boxed type, so any
         * field may be null. Ordinal n binds at index n+1; for example, Label_cls_id (ordinal 6)
         * binds at index 7.
         */
        public final static Property Project_id = new Property(0, Long.class, "project_id", false, "PROJECT_ID");
        public final static Property Field_id = new Property(1, Long.class, "field_id", false, "FIELD_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Alias = new Property(3, String.class, "alias", false, "ALIAS");
        public final static Property Display_status = new Property(4, Integer.class, "display_status", false, "DISPLAY_STATUS");
        public final static Property Required_status = new Property(5, Integer.class, "required_status", false, "REQUIRED_STATUS");
        public final static Property Label_cls_id = new Property(6, Long.class, "label_cls_id", false, "LABEL_CLS_ID");
    }


    public BuildingIssueFieldDao(DaoConfig config) {
        super(config);
    }

    public BuildingIssueFieldDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column carries NOT NULL, PRIMARY KEY or UNIQUE, so any column may hold NULL and two
        // rows may be identical.
        db.execSQL("CREATE TABLE " + constraint + "\"BUILDING_ISSUE_FIELD\" (" + //
                "\"PROJECT_ID\" INTEGER," + // 0: project_id
                "\"FIELD_ID\" INTEGER," + // 1: field_id
                "\"NAME\" TEXT," + // 2: name
                "\"ALIAS\" TEXT," + // 3: alias
                "\"DISPLAY_STATUS\" INTEGER," + // 4: display_status
                "\"REQUIRED_STATUS\" INTEGER," + // 5: required_status
                "\"LABEL_CLS_ID\" INTEGER);"); // 6: label_cls_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BUILDING_ISSUE_FIELD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BuildingIssueField entity) {
        // Every field is optional, so clearing first is what turns each skipped null field into
        // NULL instead of the previous entity's value.
        stmt.clearBindings();
        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(1, project_id);
        }
        Long field_id = entity.getField_id();
        if (field_id != null) {
            stmt.bindLong(2, field_id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(4, alias);
        }
        // display_status and required_status are Integers that are widened to long for binding.
        Integer display_status = entity.getDisplay_status();
        if (display_status != null) {
            stmt.bindLong(5, display_status);
        }
        Integer required_status = entity.getRequired_status();
        if (required_status != null) {
            stmt.bindLong(6, required_status);
        }
        Long label_cls_id = entity.getLabel_cls_id();
        if (label_cls_id != null) {
            stmt.bindLong(7, label_cls_id);
        }
    }

    /**
     * The same seven bindings for Android's SQLiteStatement; the two overloads must stay
     * identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BuildingIssueField entity) {
        stmt.clearBindings();
        Long project_id = entity.getProject_id();
        if (project_id != null) {
            stmt.bindLong(1, project_id);
        }
        Long field_id = entity.getField_id();
        if (field_id != null) {
            stmt.bindLong(2, field_id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(4, alias);
        }
        Integer display_status = entity.getDisplay_status();
        if (display_status != null) {
            stmt.bindLong(5, display_status);
        }
        Integer required_status = entity.getRequired_status();
        if (required_status != null) {
            stmt.bindLong(6, required_status);
        }
        Long label_cls_id = entity.getLabel_cls_id();
        if (label_cls_id != null) {
            stmt.bindLong(7, label_cls_id);
        }
    }

    /**
     * No key column exists, so every row yields a null key.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /**
     * All seven columns pass an isNull check. With offset 0, name is cursor column 2 and
     * label_cls_id is column 6; with offset 10 they are columns 12 and 16.
     */
    @Override
    public BuildingIssueField readEntity(Cursor cursor, int offset) {
        BuildingIssueField entity = new BuildingIssueField( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // project_id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // field_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // alias
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // display_status
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // required_status
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // label_cls_id
        );
        return entity;
    }

    /**
     * Overwrites all seven fields of an existing entity, using the same offsets as the constructor
     * form above.
     */
    @Override
    public void readEntity(Cursor cursor, BuildingIssueField entity, int offset) {
        entity.setProject_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setField_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAlias(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDisplay_status(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setRequired_status(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setLabel_cls_id(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
     }

    /**
     * The rowid SQLite assigns is dropped, so the entity keeps no record of which row it was
     * stored in.
     */
    @Override
    protected final Void updateKeyAfterInsert(BuildingIssueField entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(BuildingIssueField entity) {
        return null;
    }

    /**
     * Every entity reports no key, whatever its field values, including project_id and field_id.
     */
    @Override
    public boolean hasKey(BuildingIssueField entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
