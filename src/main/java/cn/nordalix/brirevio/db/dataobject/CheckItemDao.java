/*
 * Maps CheckItem objects to the CHECK_ITEM table through greenDAO's AbstractDao, using the text
 * KEY column as primary key while ID stays an ordinary nullable column. The bindValues overloads
 * write fourteen fields into slots 1 to 14 and the readEntity overloads read them back by the same
 * positions, so schema, Properties ordinals, bind slots and cursor offsets must move together.
 * attachEntity passes the session from the two-argument constructor to each loaded item, and
 * _queryCheckItem_Children lazily builds one shared query that lists items whose FATHER_KEY equals
 * a given key.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.common.CheckItem;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "CHECK_ITEM".
 */
public class CheckItemDao extends AbstractDao<CheckItem, String> {

    public static final String TABLENAME = "CHECK_ITEM";

    /**
     * Properties of entity CheckItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property arguments are ordinal, Java type, field name, primary-key flag and column name;
         * Id's flag is false, so this numeric column is not the key.
         */
        public final static Property Id = new Property(0, Long.class, "id", false, "ID");
        /**
         * KEY alone carries the primary-key flag, which makes String the DAO's key type.
         */
        public final static Property Key = new Property(1, String.class, "key", true, "KEY");
        /**
         * team_id and root_category_id are the only primitive fields, so they are the only NOT
         * NULL columns besides KEY.
         */
        public final static Property Team_id = new Property(2, long.class, "team_id", false, "TEAM_ID");
        public final static Property Root_category_id = new Property(3, long.class, "root_category_id", false, "ROOT_CATEGORY_ID");
        public final static Property Category_key = new Property(4, String.class, "category_key", false, "CATEGORY_KEY");
        public final static Property Father_key = new Property(5, String.class, "father_key", false, "FATHER_KEY");
        public final static Property Path = new Property(6, String.class, "path", false, "PATH");
        public final static Property Name = new Property(7, String.class, "name", false, "NAME");
        public final static Property Desc = new Property(8, String.class, "desc", false, "DESC");
        public final static Property Order = new Property(9, String.class, "order", false, "ORDER");
        /**
         * ci_type_id is a boxed Long, so unlike the primitive ids above it may be null and is
         * stored as NULL when unset.
         */
        public final static Property Ci_type_id = new Property(10, Long.class, "ci_type_id", false, "CI_TYPE_ID");
        public final static Property Common_issues = new Property(11, String.class, "common_issues", false, "COMMON_ISSUES");
        public final static Property Update_at = new Property(12, Long.class, "update_at", false, "UPDATE_AT");
        public final static Property Delete_at = new Property(13, Long.class, "delete_at", false, "DELETE_AT");
    }

    /**
     * Null when built with the one-argument constructor; attachEntity then hands null to each
     * entity.
     */
    private DaoSession daoSession;

    /**
     * Created on the first children lookup and reused; guarded by this DAO's monitor.
     */
    private Query<CheckItem> checkItem_ChildrenQuery;

    public CheckItemDao(DaoConfig config) {
        super(config);
    }

    public CheckItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true yields CREATE TABLE IF NOT EXISTS, so repeating the call on an existing
        // table is harmless; false makes it fail if the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column name is double-quoted, which is what lets ORDER and DESC, both SQL
        // keywords, serve as column names.
        db.execSQL("CREATE TABLE " + constraint + "\"CHECK_ITEM\" (" + //
                "\"ID\" INTEGER," + // 0: id
                "\"KEY\" TEXT PRIMARY KEY NOT NULL ," + // 1: key
                "\"TEAM_ID\" INTEGER NOT NULL ," + // 2: team_id
                "\"ROOT_CATEGORY_ID\" INTEGER NOT NULL ," + // 3: root_category_id
                "\"CATEGORY_KEY\" TEXT," + // 4: category_key
                "\"FATHER_KEY\" TEXT," + // 5: father_key
                "\"PATH\" TEXT," + // 6: path
                "\"NAME\" TEXT," + // 7: name
                "\"DESC\" TEXT," + // 8: desc
                "\"ORDER\" TEXT," + // 9: order
                "\"CI_TYPE_ID\" INTEGER," + // 10: ci_type_id
                "\"COMMON_ISSUES\" TEXT," + // 11: common_issues
                "\"UPDATE_AT\" INTEGER," + // 12: update_at
                "\"DELETE_AT\" INTEGER);"); // 13: delete_at
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true adds IF EXISTS, so dropping a missing table does not fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHECK_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CheckItem entity) {
        // Because the statement is reused, clearing prevents a null field from inheriting the
        // previous item's value; unbound slots are written as NULL.
        stmt.clearBindings();
        // Slot number is ordinal plus one: id 1, key 2, through delete_at 14.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String key = entity.getKey();
        // A null key stays unbound and becomes NULL, which the NOT NULL primary key column
        // rejects, so every item needs a key before insert.
        if (key != null) {
            stmt.bindString(2, key);
        }
        // Primitive fields are bound with no check, matching their NOT NULL columns.
        stmt.bindLong(3, entity.getTeam_id());
        stmt.bindLong(4, entity.getRoot_category_id());
        String category_key = entity.getCategory_key();
        if (category_key != null) {
            stmt.bindString(5, category_key);
        }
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
        Long ci_type_id = entity.getCi_type_id();
        if (ci_type_id != null) {
            stmt.bindLong(11, ci_type_id);
        }
        String common_issues = entity.getCommon_issues();
        if (common_issues != null) {
            stmt.bindString(12, common_issues);
        }
        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(13, update_at);
        }
        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindLong(14, delete_at);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CheckItem entity) {
        // Same layout as the DatabaseStatement overload; edits must be made in both.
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
        String category_key = entity.getCategory_key();
        if (category_key != null) {
            stmt.bindString(5, category_key);
        }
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
        Long ci_type_id = entity.getCi_type_id();
        if (ci_type_id != null) {
            stmt.bindLong(11, ci_type_id);
        }
        String common_issues = entity.getCommon_issues();
        if (common_issues != null) {
            stmt.bindString(12, common_issues);
        }
        Long update_at = entity.getUpdate_at();
        if (update_at != null) {
            stmt.bindLong(13, update_at);
        }
        Long delete_at = entity.getDelete_at();
        if (delete_at != null) {
            stmt.bindLong(14, delete_at);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads KEY at ordinal 1; no null check, as the column is NOT NULL.
        return cursor.getString(offset + 1);
    }    

    @Override
    public CheckItem readEntity(Cursor cursor, int offset) {
        // Reads fourteen columns starting at offset, so with offset 0 the key is column 1 and with
        // offset 3 it is column 4. Only team_id and root_category_id skip isNull, since they are
        // the only primitive fields.
        CheckItem entity = new CheckItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // key
            cursor.getLong(offset + 2), // team_id
            cursor.getLong(offset + 3), // root_category_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // category_key
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // father_key
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // path
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // name
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // desc
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // order
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // ci_type_id
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // common_issues
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // update_at
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13) // delete_at
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CheckItem entity, int offset) {
        // Overwrites every field of the given instance, using the same mapping as the constructor
        // path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTeam_id(cursor.getLong(offset + 2));
        entity.setRoot_category_id(cursor.getLong(offset + 3));
        entity.setCategory_key(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFather_key(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDesc(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setOrder(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCi_type_id(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setCommon_issues(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setUpdate_at(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setDelete_at(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
     }

    @Override
    protected final String updateKeyAfterInsert(CheckItem entity, long rowId) {
        // rowId is not used: the item's key is its KEY text, so nothing assigned by SQLite needs
        // writing back.
        return entity.getKey();
    }

    @Override
    public String getKey(CheckItem entity) {
        if(entity != null) {
            return entity.getKey();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CheckItem entity) {
        // Dereferences the entity, so it must not be null; a null key means no key.
        return entity.getKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows AbstractDao to refresh a loaded instance in place through the three-argument
        // readEntity.
        return true;
    }

    @Override
    protected final void attachEntity(CheckItem entity) {
        super.attachEntity(entity);
        // Set after the base attach so the item carries this DAO's session.
        entity.__setDaoSession(daoSession);
    }

    /** Internal query to resolve the "Children" to-many relationship. */
    public List<CheckItem> _queryCheckItem_Children(String father_key) {
        // Ensures one thread builds and stores the shared query when several ask at once.
        synchronized (this) {
            if (checkItem_ChildrenQuery == null) {
                QueryBuilder<CheckItem> queryBuilder = queryBuilder();
                // eq(null) reserves parameter 0; the real father key is bound per call below.
                queryBuilder.where(Properties.Father_key.eq(null));
                checkItem_ChildrenQuery = queryBuilder.build();
            }
        }
        // A per-thread copy, so setting the parameter here cannot alter a query another thread is
        // running.
        Query<CheckItem> query = checkItem_ChildrenQuery.forCurrentThread();
        // For example father_key "B" returns all items whose FATHER_KEY is "B"; passing null
        // compares with = NULL in SQL, which matches nothing.
        query.setParameter(0, father_key);
        return query.list();
    }

}
