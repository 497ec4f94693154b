/*
 * Maps PollingCategoryScoreRuleDetail objects to and from one SQLite table through greenDAO's
 * AbstractDao, keyed by a nullable Long stored in the _id column. Writes go through bindValues,
 * which binds each non-null field to a 1-based statement slot and leaves null fields unbound so
 * the column stores NULL. Reads go through readKey and readEntity, which use 0-based cursor
 * columns shifted by an offset. The Properties ordinals, the CREATE TABLE column order, the bind
 * slots and the cursor indexes must all stay aligned. A lazily built, shared query lists the
 * details that carry a given rule_key, for the to-many relation named in its comment.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.dataobject.polling.PollingCategoryScoreRuleDetail;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "POLLING_CATEGORY_SCORE_RULE_DETAIL".
*/
public class PollingCategoryScoreRuleDetailDao extends AbstractDao<PollingCategoryScoreRuleDetail, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "POLLING_CATEGORY_SCORE_RULE_DETAIL";

    /**
     * Properties of entity PollingCategoryScoreRuleDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 8 equal the column positions in createTable and the cursor offsets in
         * readEntity, and bind slot n+1 in bindValues; a new column has to be appended with the
         * next ordinal in all four places. Only id is flagged as the primary key, mapped to the
         * _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Team_id = new Property(1, Long.class, "team_id", false, "TEAM_ID");
        public final static Property Rule_key = new Property(2, String.class, "rule_key", false, "RULE_KEY");
        public final static Property Category_path_and_key = new Property(3, String.class, "category_path_and_key", false, "CATEGORY_PATH_AND_KEY");
        public final static Property Condition_index = new Property(4, Integer.class, "condition_index", false, "CONDITION_INDEX");
        public final static Property Condition_text = new Property(5, String.class, "condition_text", false, "CONDITION_TEXT");
        public final static Property Min_issue_num = new Property(6, Integer.class, "min_issue_num", false, "MIN_ISSUE_NUM");
        public final static Property Max_issue_num = new Property(7, Integer.class, "max_issue_num", false, "MAX_ISSUE_NUM");
        public final static Property Score = new Property(8, Float.class, "score", false, "SCORE");
    }

    /**
     * Null until the first call to _queryPollingCategoryScoreRule_Details, which builds it once
     * under a lock and then reuses it for every later call and thread.
     */
    private Query<PollingCategoryScoreRuleDetail> pollingCategoryScoreRule_DetailsQuery;

    public PollingCategoryScoreRuleDetailDao(DaoConfig config) {
        super(config);
    }
    
    public PollingCategoryScoreRuleDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // a database that already has the table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id declared as INTEGER PRIMARY KEY is SQLite's rowid alias, so a row inserted without
        // an id gets a new rowid, which updateKeyAfterInsert copies back. No column is NOT NULL,
        // matching the boxed field types.
        db.execSQL("CREATE TABLE " + constraint + "\"POLLING_CATEGORY_SCORE_RULE_DETAIL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TEAM_ID\" INTEGER," + // 1: team_id
                "\"RULE_KEY\" TEXT," + // 2: rule_key
                "\"CATEGORY_PATH_AND_KEY\" TEXT," + // 3: category_path_and_key
                "\"CONDITION_INDEX\" INTEGER," + // 4: condition_index
                "\"CONDITION_TEXT\" TEXT," + // 5: condition_text
                "\"MIN_ISSUE_NUM\" INTEGER," + // 6: min_issue_num
                "\"MAX_ISSUE_NUM\" INTEGER," + // 7: max_issue_num
                "\"SCORE\" REAL);"); // 8: score
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite raises an error if the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"POLLING_CATEGORY_SCORE_RULE_DETAIL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PollingCategoryScoreRuleDetail entity) {
        // Clearing first matters because the statement is reused: a field skipped below as null
        // would otherwise keep the previous entity's bound value instead of NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Slots are 1-based, so ordinal 0 binds at slot 1. An unbound id goes in as NULL,
            // letting SQLite assign the rowid.
            stmt.bindLong(1, id);
        }
 
        Long team_id = entity.getTeam_id();
        if (team_id != null) {
            stmt.bindLong(2, team_id);
        }
 
        String rule_key = entity.getRule_key();
        if (rule_key != null) {
            stmt.bindString(3, rule_key);
        }
 
        String category_path_and_key = entity.getCategory_path_and_key();
        if (category_path_and_key != null) {
            stmt.bindString(4, category_path_and_key);
        }
 
        Integer condition_index = entity.getCondition_index();
        if (condition_index != null) {
            // The Integer is widened to long; SQLite stores it as INTEGER and readEntity narrows
            // it back with getInt.
            stmt.bindLong(5, condition_index);
        }
 
        String condition_text = entity.getCondition_text();
        if (condition_text != null) {
            stmt.bindString(6, condition_text);
        }
 
        Integer min_issue_num = entity.getMin_issue_num();
        if (min_issue_num != null) {
            stmt.bindLong(7, min_issue_num);
        }
 
        Integer max_issue_num = entity.getMax_issue_num();
        if (max_issue_num != null) {
            stmt.bindLong(8, max_issue_num);
        }
 
        Float score = entity.getScore();
        if (score != null) {
            // The Float is widened to double and stored as REAL; getFloat narrows it back, so 0.1f
            // is stored as about 0.10000000149 and reads back as 0.1f.
            stmt.bindDouble(9, score);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PollingCategoryScoreRuleDetail entity) {
        // Same bindings as the DatabaseStatement overload but on Android's SQLiteStatement; the
        // two must be changed together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long team_id = entity.getTeam_id();
        if (team_id != null) {
            stmt.bindLong(2, team_id);
        }
 
        String rule_key = entity.getRule_key();
        if (rule_key != null) {
            stmt.bindString(3, rule_key);
        }
 
        String category_path_and_key = entity.getCategory_path_and_key();
        if (category_path_and_key != null) {
            stmt.bindString(4, category_path_and_key);
        }
 
        Integer condition_index = entity.getCondition_index();
        if (condition_index != null) {
            stmt.bindLong(5, condition_index);
        }
 
        String condition_text = entity.getCondition_text();
        if (condition_text != null) {
            stmt.bindString(6, condition_text);
        }
 
        Integer min_issue_num = entity.getMin_issue_num();
        if (min_issue_num != null) {
            stmt.bindLong(7, min_issue_num);
        }
 
        Integer max_issue_num = entity.getMax_issue_num();
        if (max_issue_num != null) {
            stmt.bindLong(8, max_issue_num);
        }
 
        Float score = entity.getScore();
        if (score != null) {
            stmt.bindDouble(9, score);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the key is column
        // offset+0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PollingCategoryScoreRuleDetail readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull first because getLong, getInt and getFloat would
        // return 0 for NULL, losing the difference between zero and absent. Argument order must
        // match the entity constructor.
        PollingCategoryScoreRuleDetail entity = new PollingCategoryScoreRuleDetail( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // team_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // rule_key
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // category_path_and_key
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // condition_index
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // condition_text
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // min_issue_num
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // max_issue_num
            cursor.isNull(offset + 8) ? null : cursor.getFloat(offset + 8) // score
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PollingCategoryScoreRuleDetail entity, int offset) {
        // Refills an existing entity in place, overwriting every field, including setting fields
        // to null where the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTeam_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setRule_key(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCategory_path_and_key(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCondition_index(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setCondition_text(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMin_issue_num(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setMax_issue_num(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setScore(cursor.isNull(offset + 8) ? null : cursor.getFloat(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PollingCategoryScoreRuleDetail entity, long rowId) {
        // rowId is the rowid SQLite assigned on insert; since _id aliases rowid it is the new key,
        // stored on the entity so later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PollingCategoryScoreRuleDetail entity) {
        // A null entity yields a null key here instead of throwing, while hasKey dereferences the
        // entity directly.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(PollingCategoryScoreRuleDetail entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "pollingCategoryScoreRule_Details" to-many relationship of PollingCategoryScoreRule. */
    public List<PollingCategoryScoreRuleDetail> _queryPollingCategoryScoreRule_Details(String rule_key) {
        // The lock only covers lazy creation, so two threads cannot each build and store a query;
        // running it happens outside the lock.
        synchronized (this) {
            if (pollingCategoryScoreRule_DetailsQuery == null) {
                QueryBuilder<PollingCategoryScoreRuleDetail> queryBuilder = queryBuilder();
                // eq(null) only sets up parameter 0 in the WHERE clause; the real rule_key is set
                // on each call.
                queryBuilder.where(Properties.Rule_key.eq(null));
                pollingCategoryScoreRule_DetailsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives a query instance for the calling thread, so setting its parameter
        // does not clash with other threads using the shared query.
        Query<PollingCategoryScoreRuleDetail> query = pollingCategoryScoreRule_DetailsQuery.forCurrentThread();
        // A null rule_key makes the condition RULE_KEY = NULL, which SQL never treats as true, so
        // the result is an empty list.
        query.setParameter(0, rule_key);
        return query.list();
    }

}
