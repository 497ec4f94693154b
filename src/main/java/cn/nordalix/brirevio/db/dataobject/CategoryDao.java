/*
 * Maps Category objects to rows of the CATEGORY table through greenDAO's AbstractDao, keyed by the
 * text KEY column rather than the numeric ID. createTable and dropTable manage the schema. The two
 * bindValues overloads write an entity's sixteen fields into statement slots 1 to 16, and the
 * readEntity overloads read them back from a cursor in the same column order, so schema,
 * Properties ordinals, bind slots and cursor offsets must change together. attachEntity hands each
 * loaded entity the session given to the two-argument constructor, and _queryCategory_Children
 * lazily builds one shared query listing rows whose FATHER_KEY equals a given key.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.common.Category;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "CATEGORY".
 */
public class CategoryDao extends AbstractDao<Category, String> {

    /**
     * The SQL strings below spell the same table name inline, so renaming the table means changing
     * both this constant and those strings.
     */
    public static final String TABLENAME = "CATEGORY";

    /**
     * Properties of entity Category.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name;
         * the ordinal is the column's position in the table and in the cursor, so Id at 0 is read
         * at offset + 0. Id is an ordinary nullable column here, not the key.
         */
        public final static Property Id = new Property(0, Long.class, "id", false, "ID");
        /**
         * KEY is the only property flagged as primary key, which is why the DAO's key type is
         * String and getKey, hasKey and readKey all use this field.
         */
        public final static Property Key = new Property(1, String.class, "key", true, "KEY");
        /**
         * Primitive types such as long map to NOT NULL columns and are always bound; boxed types
         * such as Long may hold null and are bound only when set.
         */
        public final static Property Team_id = new Property(2, long.class, "team_id", false, "TEAM_ID");
        public final static Property Root_category_id = new Property(3, long.class, "root_category_id", false, "ROOT_CATEGORY_ID");
        public final static Property Cls = new Property(4, int.class, "cls", false, "CLS");
        public final static Property Father_key = new Property(5, String.class, "father_key", false, "FATHER_KEY");
        public final static Property Path = new Property(6, String.class, "path", false, "PATH");
        public final static Property Name = new Property(7, String.class, "name", false, "NAME");
        public final static Property Desc = new Property(8, String.class, "desc", false, "DESC");
        /**
         * The ORDER and DESC columns are double-quoted in createTable because both words are SQL
         * keywords.
         */
        public final static Property Order = new Property(9, String.class, "order", false, "ORDER");
        public final static Property Node_status = new Property(10, int.class, "node_status", false, "NODE_STATUS");
        public final static Property Area_type = new Property(11, int.class, "area_type", false, "AREA_TYPE");
        public final static Property Custom_key = new Property(12, String.class, "custom_key", false, "CUSTOM_KEY");
        public final static Property Zj_std_key = new Property(13, String.class, "zj_std_key", false, "ZJ_STD_KEY");
        public final static Property Update_at = new Property(14, Long.class, "update_at", false, "UPDATE_AT");
        public final static Property Delete_at = new Property(15, Long.class, "delete_at", false, "DELETE_AT");
    }

    /**
     * Stays null when the one-argument constructor is used, in which case attachEntity passes null
     * to every entity.
     */
    private DaoSession daoSession;

    /**
     * Built on the first children lookup and reused afterwards; access is guarded by this DAO's
     * monitor in _queryCategory_Children.
     */
    private Query<Category> category_ChildrenQuery;

    public CategoryDao(DaoConfig config) {
        super(config);
    }

    public CategoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "CATEGORY" (...),
        // so running it on a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must match the Properties ordinals, because bindValues and readEntity
        // address columns by position only.
        db.execSQL("CREATE TABLE " + constraint + "\"CATEGORY\" (" + //
                "\"ID\" INTEGER," + // 0: id
                "\"KEY\" TEXT PRIMARY KEY NOT NULL ," + // 1: key
                "\"TEAM_ID\" INTEGER NOT NULL ," + // 2: team_id
                "\"ROOT_CATEGORY_ID\" INTEGER NOT NULL ," + // 3: root_category_id
                "\"CLS\" INTEGER NOT NULL ," + // 4: cls
                "\"FATHER_KEY\" TEXT," + // 5: father_key
                "\"PATH\" TEXT," + // 6: path
                "\"NAME\" TEXT," + // 7: name
                "\"DESC\" TEXT," + // 8: desc
                "\"ORDER\" TEXT," + // 9: order
                "\"NODE_STATUS\" INTEGER NOT NULL ," + // 10: node_status
                "\"AREA_TYPE\" INTEGER NOT NULL ," + // 11: area_type
                "\"CUSTOM_KEY\" TEXT," + // 12: custom_key
                "\"ZJ_STD_KEY\" TEXT," + // 13: zj_std_key
                "\"UPDATE_AT\" INTEGER," + // 14: update_at
                "\"DELETE_AT\" INTEGER);"); // 15: delete_at
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CATEGORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Category entity) {
        // The statement is reused between entities; a null field below is left unbound, and
        // without this clear it would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
        // Bind slots are 1-based, one above the Property ordinal: id (ordinal 0) goes to slot 1,
        // key to 2, and so on up to delete_at in slot 16.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String key = entity.getKey();
        // A null key is left unbound and so written as NULL, which the NOT NULL primary key column
        // refuses; a key has to be set before inserting.
        if (key != null) {
            stmt.bindString(2, key);
        }
        // team_id, root_category_id and cls are primitives, bound without a check to match their
        // NOT NULL columns.
        stmt.bindLong(3, entity.getTeam_id());
        stmt.bindLong(4, entity.getRoot_category_id());
        stmt.bindLong(5, entity.getCls());
        String father_key = entity.getFather_key();
        if (father_key != null) {
            stmt.bindString(6, father_key);
        }
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(7, path);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(8, name);
        }
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(9, desc);
        }
        String order = entity.getOrder();
        if (order != null) {
            stmt.bindString(10, order);
        }
        stmt.bindLong(11, entity.getNode_status());
        stmt.bindLong(12, entity.getArea_type());
        String custom_key = entity.getCustom_key();
        if (custom_key != null) {
            stmt.bindString(13, custom_key);
        }
        String zj_std_key = entity.getZj_std_key();
        if (zj_std_key != null) {
            stmt.bindString(14, zj_std_key);
        }
        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(15, update_at);
        }
        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindLong(16, delete_at);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Category entity) {
        // Same slot layout as the DatabaseStatement overload, for the raw SQLiteStatement path;
        // any change to one must be copied to the other.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }
        stmt.bindLong(3, entity.getTeam_id());
        stmt.bindLong(4, entity.getRoot_category_id());
        stmt.bindLong(5, entity.getCls());
        String father_key = entity.getFather_key();
        if (father_key != null) {
            stmt.bindString(6, father_key);
        }
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(7, path);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(8, name);
        }
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(9, desc);
        }
        String order = entity.getOrder();
        if (order != null) {
            stmt.bindString(10, order);
        }
        stmt.bindLong(11, entity.getNode_status());
        stmt.bindLong(12, entity.getArea_type());
        String custom_key = entity.getCustom_key();
        if (custom_key != null) {
            stmt.bindString(13, custom_key);
        }
        String zj_std_key = entity.getZj_std_key();
        if (zj_std_key != null) {
            stmt.bindString(14, zj_std_key);
        }
        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(15, update_at);
        }
        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindLong(16, delete_at);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // KEY sits at ordinal 1, hence offset + 1; there is no null check because the column is
        // declared NOT NULL.
        return cursor.getString(offset + 1);
    }    

    @Override
    public Category readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row, so the same code reads a plain
        // row (offset 0) or a row where CATEGORY columns start later, e.g. with offset 5 the key
        // is read from column 6. Nullable columns go through isNull to yield null; NOT NULL
        // columns are read straight into primitives.
        Category entity = new Category( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // key
            cursor.getLong(offset + 2), // team_id
            cursor.getLong(offset + 3), // root_category_id
            cursor.getInt(offset + 4), // cls
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // father_key
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // path
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // name
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // desc
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // order
            cursor.getInt(offset + 10), // node_status
            cursor.getInt(offset + 11), // area_type
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // custom_key
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // zj_std_key
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // update_at
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15) // delete_at
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Category entity, int offset) {
        // Overwrites every field of an existing instance with the same mapping as the constructor
        // path, so a reused entity ends up identical to a freshly read one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTeam_id(cursor.getLong(offset + 2));
        entity.setRoot_category_id(cursor.getLong(offset + 3));
        entity.setCls(cursor.getInt(offset + 4));
        entity.setFather_key(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDesc(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setOrder(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setNode_status(cursor.getInt(offset + 10));
        entity.setArea_type(cursor.getInt(offset + 11));
        entity.setCustom_key(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setZj_std_key(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUpdate_at(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setDelete_at(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
     }

    @Override
    protected final String updateKeyAfterInsert(Category entity, long rowId) {
        // rowId is ignored: the key is the caller-supplied KEY text, so nothing assigned by SQLite
        // has to be copied back.
        return entity.getKey();
    }

    @Override
    public String getKey(Category entity) {
        if(entity != null) {
            return entity.getKey();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Category entity) {
        // Expects a non-null entity; a null key counts as having no key.
        return entity.getKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true tells AbstractDao it may refresh already loaded instances through the
        // three-argument readEntity instead of only building new ones.
        return true;
    }

    @Override
    protected final void attachEntity(Category entity) {
        super.attachEntity(entity);
        // Runs after the base attach so the entity holds the same session as this DAO.
        entity.__setDaoSession(daoSession);
    }

    /** Internal query to resolve the "Children" to-many relationship. */
    public List<Category> _queryCategory_Children(String father_key) {
        // Only one thread can build and store the shared query, even when several call at once.
        synchronized (this) {
            if (category_ChildrenQuery == null) {
                QueryBuilder<Category> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0 in the WHERE clause; the actual father key is
                // set on each call.
                queryBuilder.where(Properties.Father_key.eq(null));
                category_ChildrenQuery = queryBuilder.build();
            }
        }
        // The per-thread copy lets each caller set its own parameter without disturbing the same
        // query running on another thread.
        Query<Category> query = category_ChildrenQuery.forCurrentThread();
        // For example father_key "A" lists every row whose FATHER_KEY is "A"; a null argument
        // compares FATHER_KEY = NULL in SQL, which matches no row.
        query.setParameter(0, father_key);
        return query.list();
    }

}
