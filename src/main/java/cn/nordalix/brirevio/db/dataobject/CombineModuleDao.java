/*
 * Maps CombineModule entities to an SQLite table through the greenDAO AbstractDao base class,
 * which calls these overrides when writing and reading rows. The key field is app_id, stored in
 * the _id column. It is a nullable Long, so an entity without it gets a row id from SQLite, which
 * updateKeyAfterInsert copies back. Except for the int source, every field is a boxed Long or a
 * String. Those fields are left unbound when null and come back as null through isNull checks. No
 * converters are involved, so the columns hold the entity values directly.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.combine.CombineModule;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "COMBINE_MODULE".
 */
public class CombineModuleDao extends AbstractDao<CombineModule, Long> {

    /**
     * Must match the table name written as a literal in createTable and dropTable.
     */
    public static final String TABLENAME = "COMBINE_MODULE";

    /**
     * Properties of entity CombineModule.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key is app_id, not a field called id, and it lives in the "_id" column. Ordinal 0 is
         * both its cursor offset and, plus one, its bind index.
         */
        public final static Property App_id = new Property(0, Long.class, "app_id", true, "_id");
        public final static Property App_name = new Property(1, String.class, "app_name", false, "APP_NAME");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        /**
         * The only primitive field, which is why SOURCE is the only NOT NULL column besides the
         * key rules.
         */
        public final static Property Source = new Property(3, int.class, "source", false, "SOURCE");
        public final static Property Source_id = new Property(4, Long.class, "source_id", false, "SOURCE_ID");
        public final static Property Logo = new Property(5, String.class, "logo", false, "LOGO");
        public final static Property App_project_url = new Property(6, String.class, "app_project_url", false, "APP_PROJECT_URL");
        public final static Property App_org_url = new Property(7, String.class, "app_org_url", false, "APP_ORG_URL");
        public final static Property App_company_url = new Property(8, String.class, "app_company_url", false, "APP_COMPANY_URL");
        public final static Property Follow_url = new Property(9, String.class, "follow_url", false, "FOLLOW_URL");
    }


    /**
     * The base class reads table and column details from the config.
     */
    public CombineModuleDao(DaoConfig config) {
        super(config);
    }

    public CombineModuleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Choosing IF NOT EXISTS makes repeated creation harmless; without it, SQLite raises an
        // error when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must follow the Properties ordinals. _id is nullable here, so an insert
        // without app_id gets a row id from SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"COMBINE_MODULE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: app_id
                "\"APP_NAME\" TEXT," + // 1: app_name
                "\"NAME\" TEXT," + // 2: name
                "\"SOURCE\" INTEGER NOT NULL ," + // 3: source
                "\"SOURCE_ID\" INTEGER," + // 4: source_id
                "\"LOGO\" TEXT," + // 5: logo
                "\"APP_PROJECT_URL\" TEXT," + // 6: app_project_url
                "\"APP_ORG_URL\" TEXT," + // 7: app_org_url
                "\"APP_COMPANY_URL\" TEXT," + // 8: app_company_url
                "\"FOLLOW_URL\" TEXT);"); // 9: follow_url
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, the statement does nothing when the table is already gone.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMBINE_MODULE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CombineModule entity) {
        // Clearing sets every parameter to NULL first, so each field skipped below for being null
        // really stores NULL instead of a value from an earlier bind.
        stmt.clearBindings();
        Long app_id = entity.getApp_id();
        if (app_id != null) {
            // When app_id is null, parameter 1 stays NULL and SQLite assigns the key during
            // insert.
            stmt.bindLong(1, app_id);
        }
        String app_name = entity.getApp_name();
        if (app_name != null) {
            stmt.bindString(2, app_name);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        // source is a primitive int, so it is always bound; SOURCE is NOT NULL to match.
        stmt.bindLong(4, entity.getSource());
        Long source_id = entity.getSource_id();
        // The remaining fields follow one pattern: bind when non-null, otherwise leave NULL. Bind
        // index equals the Property ordinal plus one, for example follow_url, ordinal 9, binds at
        // 10.
        if (source_id != null) {
            stmt.bindLong(5, source_id);
        }
        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(6, logo);
        }
        String app_project_url = entity.getApp_project_url();
        if (app_project_url != null) {
            stmt.bindString(7, app_project_url);
        }
        String app_org_url = entity.getApp_org_url();
        if (app_org_url != null) {
            stmt.bindString(8, app_org_url);
        }
        String app_company_url = entity.getApp_company_url();
        if (app_company_url != null) {
            stmt.bindString(9, app_company_url);
        }
        String follow_url = entity.getFollow_url();
        if (follow_url != null) {
            stmt.bindString(10, follow_url);
        }
    }

    /**
     * Same bindings for Android's SQLiteStatement; any column change must be made in both
     * overloads.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CombineModule entity) {
        stmt.clearBindings();
        Long app_id = entity.getApp_id();
        if (app_id != null) {
            stmt.bindLong(1, app_id);
        }
        String app_name = entity.getApp_name();
        if (app_name != null) {
            stmt.bindString(2, app_name);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getSource());
        Long source_id = entity.getSource_id();
        if (source_id != null) {
            stmt.bindLong(5, source_id);
        }
        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(6, logo);
        }
        String app_project_url = entity.getApp_project_url();
        if (app_project_url != null) {
            stmt.bindString(7, app_project_url);
        }
        String app_org_url = entity.getApp_org_url();
        if (app_org_url != null) {
            stmt.bindString(8, app_org_url);
        }
        String app_company_url = entity.getApp_company_url();
        if (app_company_url != null) {
            stmt.bindString(9, app_company_url);
        }
        String follow_url = entity.getFollow_url();
        if (follow_url != null) {
            stmt.bindString(10, follow_url);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Checks isNull first because getLong would turn a NULL _id into 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CombineModule readEntity(Cursor cursor, int offset) {
        // Arguments are in the entity constructor's order. With offset 2, for example, app_id is
        // read from cursor column 2 and follow_url from column 11.
        CombineModule entity = new CombineModule( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // app_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // app_name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.getInt(offset + 3), // source
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // source_id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // logo
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // app_project_url
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // app_org_url
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // app_company_url
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // follow_url
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CombineModule entity, int offset) {
        // Updates an existing instance in place, using the same mapping as the constructor-based
        // readEntity.
        entity.setApp_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setApp_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSource(cursor.getInt(offset + 3));
        entity.setSource_id(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setLogo(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setApp_project_url(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setApp_org_url(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setApp_company_url(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFollow_url(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }

    @Override
    protected final Long updateKeyAfterInsert(CombineModule entity, long rowId) {
        // Copies SQLite's row id, which equals _id for an INTEGER PRIMARY KEY, into app_id so the
        // entity carries its stored key.
        entity.setApp_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CombineModule entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getApp_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CombineModule entity) {
        // A null app_id marks an entity that has no stored key yet, which base-class paths that
        // check hasKey treat as new.
        return entity.getApp_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class update and refresh existing instances.
        return true;
    }

}
