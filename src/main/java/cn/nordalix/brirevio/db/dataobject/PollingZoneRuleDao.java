/*
 * Maps PollingZoneRule objects to rows of the POLLING_ZONE_RULE SQLite table for greenDAO's
 * AbstractDao, which calls these hooks when it writes and loads entities. On write, bindValues
 * puts each field into a 1-based statement slot. On read, readEntity pulls the same fields back
 * from cursor columns counted from an offset. Both directions must keep the column order fixed by
 * Properties and createTable. The point list is stored as one TEXT column through the shared
 * pointsConverter, and a null id lets SQLite pick the row id, which updateKeyAfterInsert then
 * copies back into the object.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.converter.polling.PollingZonePointRuleConverter;
import cn.nordalix.brirevio.db.dataobject.polling.PollingZonePointRule;
import cn.nordalix.brirevio.db.dataobject.polling.PollingZoneRule;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "POLLING_ZONE_RULE".
 */
public class PollingZoneRuleDao extends AbstractDao<PollingZoneRule, Long> {

    /**
     * The same table name is also spelled out as a literal in createTable and dropTable, so a
     * rename has to change all three.
     */
    public static final String TABLENAME = "POLLING_ZONE_RULE";

    /**
     * Properties of entity PollingZoneRule.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument of each Property is its ordinal, which is both the cursor column read
         * at offset plus ordinal and one less than the slot used in bindValues; for example
         * Formula has ordinal 5, is bound to slot 6 and is read from offset + 5. The id is a boxed
         * Long so an entity that has not been inserted yet can carry no key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Root_category_key = new Property(1, String.class, "root_category_key", false, "ROOT_CATEGORY_KEY");
        public final static Property Category_key = new Property(2, String.class, "category_key", false, "CATEGORY_KEY");
        /**
         * The column name is quoted in every SQL string because DESC is an SQL keyword.
         */
        public final static Property Desc = new Property(3, String.class, "desc", false, "DESC");
        public final static Property Rule_type = new Property(4, int.class, "rule_type", false, "RULE_TYPE");
        public final static Property Formula = new Property(5, String.class, "formula", false, "FORMULA");
        public final static Property Group_count_min = new Property(6, int.class, "group_count_min", false, "GROUP_COUNT_MIN");
        public final static Property Group_count_max = new Property(7, int.class, "group_count_max", false, "GROUP_COUNT_MAX");
        public final static Property Group_count_init = new Property(8, int.class, "group_count_init", false, "GROUP_COUNT_INIT");
        public final static Property Textures = new Property(9, String.class, "textures", false, "TEXTURES");
        /**
         * Declared as String because the column holds the converter's text form of the entity's
         * list, not the list itself.
         */
        public final static Property Points = new Property(10, String.class, "points", false, "POINTS");
        public final static Property Update_at = new Property(11, long.class, "update_at", false, "UPDATE_AT");
        public final static Property Delete_at = new Property(12, long.class, "delete_at", false, "DELETE_AT");
    }

    /**
     * One converter instance serves both bindValues overloads and both readEntity methods, so any
     * text it writes into POINTS has to be text it can parse back.
     */
    private final PollingZonePointRuleConverter pointsConverter = new PollingZonePointRuleConverter();

    public PollingZoneRuleDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session-aware constructor hands the DaoSession to AbstractDao along with the table
     * configuration.
     */
    public PollingZoneRuleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false the statement has no guard, and running it against a database
        // that already holds the table makes SQLite raise an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The _id column is INTEGER PRIMARY KEY without NOT NULL, which in SQLite makes it the row
        // id, so inserting a NULL id gets a fresh row id. Only the int and long fields are NOT
        // NULL; every TEXT column may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"POLLING_ZONE_RULE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ROOT_CATEGORY_KEY\" TEXT," + // 1: root_category_key
                "\"CATEGORY_KEY\" TEXT," + // 2: category_key
                "\"DESC\" TEXT," + // 3: desc
                "\"RULE_TYPE\" INTEGER NOT NULL ," + // 4: rule_type
                "\"FORMULA\" TEXT," + // 5: formula
                "\"GROUP_COUNT_MIN\" INTEGER NOT NULL ," + // 6: group_count_min
                "\"GROUP_COUNT_MAX\" INTEGER NOT NULL ," + // 7: group_count_max
                "\"GROUP_COUNT_INIT\" INTEGER NOT NULL ," + // 8: group_count_init
                "\"TEXTURES\" TEXT," + // 9: textures
                "\"POINTS\" TEXT," + // 10: points
                "\"UPDATE_AT\" INTEGER NOT NULL ," + // 11: update_at
                "\"DELETE_AT\" INTEGER NOT NULL);"); // 12: delete_at
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the drop fails when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"POLLING_ZONE_RULE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PollingZoneRule entity) {
        // Clearing first matters because nullable fields are skipped rather than bound: a skipped
        // slot then runs as NULL instead of keeping the value bound for the previous entity on a
        // reused statement.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves slot 1 NULL so SQLite assigns the row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String root_category_key = entity.getRoot_category_key();
        if (root_category_key != null) {
            stmt.bindString(2, root_category_key);
        }
        String category_key = entity.getCategory_key();
        if (category_key != null) {
            stmt.bindString(3, category_key);
        }
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(4, desc);
        }
        // Primitive fields are bound unconditionally, matching their NOT NULL columns.
        stmt.bindLong(5, entity.getRule_type());
        String formula = entity.getFormula();
        if (formula != null) {
            stmt.bindString(6, formula);
        }
        stmt.bindLong(7, entity.getGroup_count_min());
        stmt.bindLong(8, entity.getGroup_count_max());
        stmt.bindLong(9, entity.getGroup_count_init());
        String textures = entity.getTextures();
        if (textures != null) {
            stmt.bindString(10, textures);
        }
        // The list is converted to text only when present; a null list leaves POINTS NULL, which
        // readEntity maps back to null without calling the converter. A non-null list, empty or
        // not, always goes through the converter.
        List<PollingZonePointRule> points = entity.getPoints();
        if (points != null) {
            stmt.bindString(11, pointsConverter.convertToDatabaseValue(points));
        }
        stmt.bindLong(12, entity.getUpdate_at());
        stmt.bindLong(13, entity.getDelete_at());
    }

    /**
     * Same bindings as the DatabaseStatement overload, for a raw Android SQLiteStatement; both
     * must use identical slot numbers, so any column change has to be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PollingZoneRule entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String root_category_key = entity.getRoot_category_key();
        if (root_category_key != null) {
            stmt.bindString(2, root_category_key);
        }
        String category_key = entity.getCategory_key();
        if (category_key != null) {
            stmt.bindString(3, category_key);
        }
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(4, desc);
        }
        stmt.bindLong(5, entity.getRule_type());
        String formula = entity.getFormula();
        if (formula != null) {
            stmt.bindString(6, formula);
        }
        stmt.bindLong(7, entity.getGroup_count_min());
        stmt.bindLong(8, entity.getGroup_count_max());
        stmt.bindLong(9, entity.getGroup_count_init());
        String textures = entity.getTextures();
        if (textures != null) {
            stmt.bindString(10, textures);
        }
        List<PollingZonePointRule> points = entity.getPoints();
        if (points != null) {
            stmt.bindString(11, pointsConverter.convertToDatabaseValue(points));
        }
        stmt.bindLong(12, entity.getUpdate_at());
        stmt.bindLong(13, entity.getDelete_at());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the key column is read, so the key can be found without building the entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PollingZoneRule readEntity(Cursor cursor, int offset) {
        // Every column is read at offset plus its ordinal, so the entity may start partway into a
        // wider row; with offset 3, formula comes from column 8. Nullable columns are tested with
        // isNull first so a NULL stays null, while the NOT NULL int and long columns are read
        // directly.
        PollingZoneRule entity = new PollingZoneRule( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // root_category_key
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // category_key
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // desc
            cursor.getInt(offset + 4), // rule_type
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // formula
            cursor.getInt(offset + 6), // group_count_min
            cursor.getInt(offset + 7), // group_count_max
            cursor.getInt(offset + 8), // group_count_init
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // textures
            cursor.isNull(offset + 10) ? null : pointsConverter.convertToEntityProperty(cursor.getString(offset + 10)), // points
            cursor.getLong(offset + 11), // update_at
            cursor.getLong(offset + 12) // delete_at
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PollingZoneRule entity, int offset) {
        // Refreshes an existing instance in place with the same column layout as the constructing
        // readEntity, so the two have to be kept in step.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRoot_category_key(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCategory_key(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDesc(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRule_type(cursor.getInt(offset + 4));
        entity.setFormula(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGroup_count_min(cursor.getInt(offset + 6));
        entity.setGroup_count_max(cursor.getInt(offset + 7));
        entity.setGroup_count_init(cursor.getInt(offset + 8));
        entity.setTextures(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // POINTS goes through the converter only when non-NULL, the mirror of the bind side.
        entity.setPoints(cursor.isNull(offset + 10) ? null : pointsConverter.convertToEntityProperty(cursor.getString(offset + 10)));
        entity.setUpdate_at(cursor.getLong(offset + 11));
        entity.setDelete_at(cursor.getLong(offset + 12));
     }

    @Override
    protected final Long updateKeyAfterInsert(PollingZoneRule entity, long rowId) {
        // After an insert the row id that SQLite reports is written into the entity, so an entity
        // inserted with a null id leaves with its new key; the first insert into an empty table,
        // for example, gets id 1.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PollingZoneRule entity) {
        // Returns null both for a null entity and for an entity not yet inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PollingZoneRule entity) {
        // Unlike getKey this dereferences the entity, so it expects a non-null argument; it
        // reports true once an id has been set by hand or by an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao that instances of this type can be refreshed in place through the
        // setters used by readEntity with an entity argument.
        return true;
    }

}
