/*
 * Maps PollingCategoryScoreRule objects to rows of a SQLite table through greenDAO; the primary
 * key is the text KEY column at position 1, not the first column. Three list fields are stored as
 * TEXT through converter objects: bindValues turns each list into a string, and readEntity turns
 * the string back. A null list is stored as NULL, and NULL is read back as null. The Properties
 * ordinals, the CREATE TABLE order, the bind indices and the cursor offsets share one column
 * order. When the base class attaches an entity, the stored DaoSession is handed to it.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.converter.polling.CategoryScoreRuleConditionConverter;
import cn.nordalix.brirevio.db.converter.polling.CategoryScoreRuleIssueNumConverter;
import cn.nordalix.brirevio.db.converter.polling.CategoryScoreRuleScoreConverter;
import cn.nordalix.brirevio.db.dataobject.polling.PollingCategoryScoreRule;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "POLLING_CATEGORY_SCORE_RULE".
*/
public class PollingCategoryScoreRuleDao extends AbstractDao<PollingCategoryScoreRule, String> {

    public static final String TABLENAME = "POLLING_CATEGORY_SCORE_RULE";

    /**
     * Properties of entity PollingCategoryScoreRule.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Team_id comes first at ordinal 0, so the key is ordinal 1; readKey and readEntity depend
         * on this position.
         */
        public final static Property Team_id = new Property(0, Long.class, "team_id", false, "TEAM_ID");
        public final static Property Key = new Property(1, String.class, "key", true, "KEY");
        public final static Property Category_path_and_key = new Property(2, String.class, "category_path_and_key", false, "CATEGORY_PATH_AND_KEY");
        /**
         * The three score bounds are Float in Java but REAL in SQLite, so they are bound as
         * doubles and read back with getFloat.
         */
        public final static Property Base_score = new Property(3, Float.class, "base_score", false, "BASE_SCORE");
        public final static Property Min_score = new Property(4, Float.class, "min_score", false, "MIN_SCORE");
        public final static Property Max_score = new Property(5, Float.class, "max_score", false, "MAX_SCORE");
        /**
         * These three back list fields on the entity but are String columns; the converter fields
         * below do the translation.
         */
        public final static Property Condition_array = new Property(6, String.class, "condition_array", false, "CONDITION_ARRAY");
        public final static Property Issue_number_array = new Property(7, String.class, "issue_number_array", false, "ISSUE_NUMBER_ARRAY");
        public final static Property Score_array = new Property(8, String.class, "score_array", false, "SCORE_ARRAY");
    }

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null,
     * and attachEntity then passes null to entities.
     */
    private DaoSession daoSession;


    public PollingCategoryScoreRuleDao(DaoConfig config) {
        super(config);
    }
    
    public PollingCategoryScoreRuleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // KEY is not the first column here: the nullable TEAM_ID precedes it. Each converted list
        // lands in a plain TEXT column.
        db.execSQL("CREATE TABLE " + constraint + "\"POLLING_CATEGORY_SCORE_RULE\" (" +
                "\"TEAM_ID\" INTEGER," + // 0: team_id
                "\"KEY\" TEXT PRIMARY KEY NOT NULL ," + // 1: key
                "\"CATEGORY_PATH_AND_KEY\" TEXT," + // 2: category_path_and_key
                "\"BASE_SCORE\" REAL," + // 3: base_score
                "\"MIN_SCORE\" REAL," + // 4: min_score
                "\"MAX_SCORE\" REAL," + // 5: max_score
                "\"CONDITION_ARRAY\" TEXT," + // 6: condition_array
                "\"ISSUE_NUMBER_ARRAY\" TEXT," + // 7: issue_number_array
                "\"SCORE_ARRAY\" TEXT);"); // 8: score_array
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS is added only when ifExists is true; otherwise dropping an absent table makes
        // execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"POLLING_CATEGORY_SCORE_RULE\"";
        db.execSQL(sql);
    }

    /**
     * One converter instance per list column, created with the DAO and reused by every bind and
     * read. Field initialisers run right after the super call, so these are ready before either
     * constructor finishes.
     */
    private final CategoryScoreRuleConditionConverter condition_arrayConverter = new CategoryScoreRuleConditionConverter();

    private final CategoryScoreRuleIssueNumConverter issue_number_arrayConverter = new CategoryScoreRuleIssueNumConverter();

    private final CategoryScoreRuleScoreConverter score_arrayConverter = new CategoryScoreRuleScoreConverter();

    @Override
    protected final void bindValues(DatabaseStatement stmt, PollingCategoryScoreRule entity) {
        // Cleared first so that a null field, which is skipped below, is stored as NULL and not as
        // the value bound for a previous entity on a reused statement.
        stmt.clearBindings();
 
        Long team_id = entity.getTeam_id();
        if (team_id != null) {
            stmt.bindLong(1, team_id);
        }
 
        // The key binds at position 2 because TEAM_ID takes position 1; positions are the property
        // ordinal plus one.
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }
 
        String category_path_and_key = entity.getCategory_path_and_key();
        if (category_path_and_key != null) {
            stmt.bindString(3, category_path_and_key);
        }
 
        Float base_score = entity.getBase_score();
        if (base_score != null) {
            // The Float is widened to double for binding and narrowed again by getFloat on
            // reading, so a float value survives the round trip unchanged.
            stmt.bindDouble(4, base_score);
        }
 
        Float min_score = entity.getMin_score();
        if (min_score != null) {
            stmt.bindDouble(5, min_score);
        }
 
        Float max_score = entity.getMax_score();
        if (max_score != null) {
            stmt.bindDouble(6, max_score);
        }
 
        // Only a null list is skipped; an empty list still passes through the converter and is
        // bound as whatever string the converter returns.
        List<String> condition_array = entity.getCondition_array();
        if (condition_array != null) {
            stmt.bindString(7, condition_arrayConverter.convertToDatabaseValue(condition_array));
        }
 
        List<String> issue_number_array = entity.getIssue_number_array();
        if (issue_number_array != null) {
            stmt.bindString(8, issue_number_arrayConverter.convertToDatabaseValue(issue_number_array));
        }
 
        List<Float> score_array = entity.getScore_array();
        if (score_array != null) {
            stmt.bindString(9, score_arrayConverter.convertToDatabaseValue(score_array));
        }
    }

    /**
     * Mirrors the DatabaseStatement form for a raw Android SQLiteStatement, including the
     * converter calls; the two must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PollingCategoryScoreRule entity) {
        stmt.clearBindings();
 
        Long team_id = entity.getTeam_id();
        if (team_id != null) {
            stmt.bindLong(1, team_id);
        }
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }
 
        String category_path_and_key = entity.getCategory_path_and_key();
        if (category_path_and_key != null) {
            stmt.bindString(3, category_path_and_key);
        }
 
        Float base_score = entity.getBase_score();
        if (base_score != null) {
            stmt.bindDouble(4, base_score);
        }
 
        Float min_score = entity.getMin_score();
        if (min_score != null) {
            stmt.bindDouble(5, min_score);
        }
 
        Float max_score = entity.getMax_score();
        if (max_score != null) {
            stmt.bindDouble(6, max_score);
        }
 
        List<String> condition_array = entity.getCondition_array();
        if (condition_array != null) {
            stmt.bindString(7, condition_arrayConverter.convertToDatabaseValue(condition_array));
        }
 
        List<String> issue_number_array = entity.getIssue_number_array();
        if (issue_number_array != null) {
            stmt.bindString(8, issue_number_arrayConverter.convertToDatabaseValue(issue_number_array));
        }
 
        List<Float> score_array = entity.getScore_array();
        if (score_array != null) {
            stmt.bindString(9, score_arrayConverter.convertToDatabaseValue(score_array));
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads column 1, where KEY sits, not column 0, which is TEAM_ID.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }    

    /** @inheritdoc */
    @Override
    public PollingCategoryScoreRule readEntity(Cursor cursor, int offset) {
        // Each converted column is checked with isNull before its converter runs, so a converter
        // only ever receives a non-null string from the cursor. With offset 0, team_id comes from
        // column 0, key from column 1 and score_array from column 8.
        PollingCategoryScoreRule entity = new PollingCategoryScoreRule(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // team_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // key
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // category_path_and_key
            cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3), // base_score
            cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4), // min_score
            cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5), // max_score
            cursor.isNull(offset + 6) ? null : condition_arrayConverter.convertToEntityProperty(cursor.getString(offset + 6)), // condition_array
            cursor.isNull(offset + 7) ? null : issue_number_arrayConverter.convertToEntityProperty(cursor.getString(offset + 7)), // issue_number_array
            cursor.isNull(offset + 8) ? null : score_arrayConverter.convertToEntityProperty(cursor.getString(offset + 8)) // score_array
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PollingCategoryScoreRule entity, int offset) {
        // Overwrites every field of an existing instance with the same offset and converter rules
        // as the constructor form, so no earlier value is left behind.
        entity.setTeam_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCategory_path_and_key(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBase_score(cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3));
        entity.setMin_score(cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4));
        entity.setMax_score(cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5));
        entity.setCondition_array(cursor.isNull(offset + 6) ? null : condition_arrayConverter.convertToEntityProperty(cursor.getString(offset + 6)));
        entity.setIssue_number_array(cursor.isNull(offset + 7) ? null : issue_number_arrayConverter.convertToEntityProperty(cursor.getString(offset + 7)));
        entity.setScore_array(cursor.isNull(offset + 8) ? null : score_arrayConverter.convertToEntityProperty(cursor.getString(offset + 8)));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(PollingCategoryScoreRule entity, long rowId) {
        // Keys are the entity's own text KEY, so the insert's rowId is not used and nothing on the
        // entity changes.
        return entity.getKey();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(PollingCategoryScoreRule entity) {
        // Returns null for a null entity rather than throwing.
        if(entity != null) {
            return entity.getKey();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PollingCategoryScoreRule entity) {
        // An entity counts as keyed once getKey returns non-null; the database never assigns KEY
        // here.
        return entity.getKey() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returns true, telling the base class that loaded instances may be changed in place
        // through the setter form of readEntity.
        return true;
    }
    
    /** @inheritdoc */
    @Override
    protected final void attachEntity(PollingCategoryScoreRule entity) {
        // Runs the base attach first, then gives the entity the session stored at construction,
        // which is null if the one-argument constructor was used.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }
    
}
