/*
 * Maps FigureProjectSetting objects to and from rows of the FIGURE_PROJECT_SETTING table through
 * greenDAO. On write, bindValues puts the 17 fields into statement positions 1 to 17, in column
 * order. List fields and the last-check item are turned into TEXT by per-field converters. On
 * read, the cursor columns at offset+0 to offset+16 are turned back into fields, and a NULL column
 * gives a null field. The project id is both the "_id" primary key and the entity key. The
 * Property ordinals, the CREATE TABLE column order, the bind positions and the cursor offsets must
 * all stay aligned.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.converter.building.FigureCheckItemConverter;
import cn.nordalix.brirevio.db.converter.common.LongListConverter;
import cn.nordalix.brirevio.db.dataobject.figureprogress.FigureProjectSetting;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "FIGURE_PROJECT_SETTING".
*/
public class FigureProjectSettingDao extends AbstractDao<FigureProjectSetting, Long> {

    /**
     * createTable and dropTable write the same quoted name directly in their SQL, so a rename has
     * to be made in all three places.
     */
    public static final String TABLENAME = "FIGURE_PROJECT_SETTING";

    /**
     * Properties of entity FigureProjectSetting.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's ordinal (0 to 16) is the cursor offset that readEntity uses, and the
         * bind position is the ordinal plus one. Project_id is the only primary-key property, and
         * its column is "_id", not a column named after the field.
         */
        public final static Property Project_id = new Property(0, long.class, "project_id", true, "_id");
        public final static Property Root_category_id = new Property(1, long.class, "root_category_id", false, "ROOT_CATEGORY_ID");
        public final static Property Record_setting = new Property(2, int.class, "record_setting", false, "RECORD_SETTING");
        /**
         * The boolean is stored in an INTEGER column as 1 or 0.
         */
        public final static Property Record_pic_setting = new Property(3, boolean.class, "record_pic_setting", false, "RECORD_PIC_SETTING");
        public final static Property View_setting = new Property(4, int.class, "view_setting", false, "VIEW_SETTING");
        public final static Property Viewer = new Property(5, String.class, "viewer", false, "VIEWER");
        public final static Property Check_setting = new Property(6, int.class, "check_setting", false, "CHECK_SETTING");
        public final static Property Checker = new Property(7, String.class, "checker", false, "CHECKER");
        public final static Property Recipients_setting = new Property(8, int.class, "recipients_setting", false, "RECIPIENTS_SETTING");
        public final static Property Recipients = new Property(9, String.class, "recipients", false, "RECIPIENTS");
        public final static Property Create_at = new Property(10, long.class, "create_at", false, "CREATE_AT");
        public final static Property Update_at = new Property(11, long.class, "update_at", false, "UPDATE_AT");
        public final static Property LastCheckItem = new Property(12, String.class, "lastCheckItem", false, "LAST_CHECK_ITEM");
        public final static Property All_user_ids = new Property(13, String.class, "all_user_ids", false, "ALL_USER_IDS");
        /**
         * Unlike the other settings, this one is a boxed Integer, so it can be null; its column is
         * the only INTEGER column without NOT NULL.
         */
        public final static Property Summary_setting = new Property(14, Integer.class, "summary_setting", false, "SUMMARY_SETTING");
        public final static Property Summary_viewer = new Property(15, String.class, "summary_viewer", false, "SUMMARY_VIEWER");
        public final static Property Ban_area_ids = new Property(16, String.class, "ban_area_ids", false, "BAN_AREA_IDS");
    }

    /**
     * Each list-valued column has its own converter instance. The same instance serializes the
     * list to a string in bindValues and parses it back in both readEntity methods.
     */
    private final LongListConverter viewerConverter = new LongListConverter();
    private final LongListConverter checkerConverter = new LongListConverter();
    private final LongListConverter recipientsConverter = new LongListConverter();
    /**
     * Converts the nested FigureProjectSetting.LastCheckItem object to and from the TEXT value of
     * LAST_CHECK_ITEM.
     */
    private final FigureCheckItemConverter lastCheckItemConverter = new FigureCheckItemConverter();
    private final LongListConverter all_user_idsConverter = new LongListConverter();
    private final LongListConverter summary_viewerConverter = new LongListConverter();
    private final LongListConverter ban_area_idsConverter = new LongListConverter();

    public FigureProjectSettingDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Takes the DaoSession as well as the config and hands both to AbstractDao.
     */
    public FigureProjectSettingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing when the table already exists instead
        // of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Scalar fields get NOT NULL INTEGER columns. Converted fields get nullable TEXT columns,
        // because bindValues leaves them unbound when the field is null.
        db.execSQL("CREATE TABLE " + constraint + "\"FIGURE_PROJECT_SETTING\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: project_id
                "\"ROOT_CATEGORY_ID\" INTEGER NOT NULL ," + // 1: root_category_id
                "\"RECORD_SETTING\" INTEGER NOT NULL ," + // 2: record_setting
                "\"RECORD_PIC_SETTING\" INTEGER NOT NULL ," + // 3: record_pic_setting
                "\"VIEW_SETTING\" INTEGER NOT NULL ," + // 4: view_setting
                "\"VIEWER\" TEXT," + // 5: viewer
                "\"CHECK_SETTING\" INTEGER NOT NULL ," + // 6: check_setting
                "\"CHECKER\" TEXT," + // 7: checker
                "\"RECIPIENTS_SETTING\" INTEGER NOT NULL ," + // 8: recipients_setting
                "\"RECIPIENTS\" TEXT," + // 9: recipients
                "\"CREATE_AT\" INTEGER NOT NULL ," + // 10: create_at
                "\"UPDATE_AT\" INTEGER NOT NULL ," + // 11: update_at
                "\"LAST_CHECK_ITEM\" TEXT," + // 12: lastCheckItem
                "\"ALL_USER_IDS\" TEXT," + // 13: all_user_ids
                "\"SUMMARY_SETTING\" INTEGER," + // 14: summary_setting
                "\"SUMMARY_VIEWER\" TEXT," + // 15: summary_viewer
                "\"BAN_AREA_IDS\" TEXT);"); // 16: ban_area_ids
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist fails instead of being
        // ignored.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FIGURE_PROJECT_SETTING\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FigureProjectSetting entity) {
        // The statement can be reused for several entities. Clearing first matters because null
        // fields are skipped, not bound. Without the clear, a skipped slot would keep the previous
        // entity's value instead of becoming NULL.
        stmt.clearBindings();
        // Binding is 1-based: position 1 is ordinal 0, the "_id" column, and so on up to position
        // 17 for ban_area_ids.
        stmt.bindLong(1, entity.getProject_id());
        stmt.bindLong(2, entity.getRoot_category_id());
        stmt.bindLong(3, entity.getRecord_setting());
        // Example: a record_pic_setting of true is bound as 1, and false as 0.
        stmt.bindLong(4, entity.getRecord_pic_setting() ? 1L: 0L);
        stmt.bindLong(5, entity.getView_setting());
 
        // A null list skips the bind, so the cleared slot is written as NULL and reads back as
        // null. A non-null list, even an empty one, is passed to the converter and stored as
        // whatever string it returns.
        List viewer = entity.getViewer();
        if (viewer != null) {
            stmt.bindString(6, viewerConverter.convertToDatabaseValue(viewer));
        }
        stmt.bindLong(7, entity.getCheck_setting());
 
        List checker = entity.getChecker();
        if (checker != null) {
            stmt.bindString(8, checkerConverter.convertToDatabaseValue(checker));
        }
        stmt.bindLong(9, entity.getRecipients_setting());
 
        List recipients = entity.getRecipients();
        if (recipients != null) {
            stmt.bindString(10, recipientsConverter.convertToDatabaseValue(recipients));
        }
        stmt.bindLong(11, entity.getCreate_at());
        stmt.bindLong(12, entity.getUpdate_at());
 
        // The last-check item follows the same rule: null stays NULL, and anything else is stored
        // as the converter's string.
        FigureProjectSetting.LastCheckItem lastCheckItem = entity.getLastCheckItem();
        if (lastCheckItem != null) {
            stmt.bindString(13, lastCheckItemConverter.convertToDatabaseValue(lastCheckItem));
        }
 
        List all_user_ids = entity.getAll_user_ids();
        if (all_user_ids != null) {
            stmt.bindString(14, all_user_idsConverter.convertToDatabaseValue(all_user_ids));
        }
 
        // The boxed value is unboxed and widened to long only after the null check, so a null
        // never reaches the bind call.
        Integer summary_setting = entity.getSummary_setting();
        if (summary_setting != null) {
            stmt.bindLong(15, summary_setting);
        }
 
        List summary_viewer = entity.getSummary_viewer();
        if (summary_viewer != null) {
            stmt.bindString(16, summary_viewerConverter.convertToDatabaseValue(summary_viewer));
        }
 
        List ban_area_ids = entity.getBan_area_ids();
        if (ban_area_ids != null) {
            stmt.bindString(17, ban_area_idsConverter.convertToDatabaseValue(ban_area_ids));
        }
    }

    /**
     * Does the same work as the DatabaseStatement overload, but for Android's SQLiteStatement. Any
     * change to one overload's positions or converters must be made in the other as well.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FigureProjectSetting entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getProject_id());
        stmt.bindLong(2, entity.getRoot_category_id());
        stmt.bindLong(3, entity.getRecord_setting());
        stmt.bindLong(4, entity.getRecord_pic_setting() ? 1L: 0L);
        stmt.bindLong(5, entity.getView_setting());
 
        List viewer = entity.getViewer();
        if (viewer != null) {
            stmt.bindString(6, viewerConverter.convertToDatabaseValue(viewer));
        }
        stmt.bindLong(7, entity.getCheck_setting());
 
        List checker = entity.getChecker();
        if (checker != null) {
            stmt.bindString(8, checkerConverter.convertToDatabaseValue(checker));
        }
        stmt.bindLong(9, entity.getRecipients_setting());
 
        List recipients = entity.getRecipients();
        if (recipients != null) {
            stmt.bindString(10, recipientsConverter.convertToDatabaseValue(recipients));
        }
        stmt.bindLong(11, entity.getCreate_at());
        stmt.bindLong(12, entity.getUpdate_at());
 
        FigureProjectSetting.LastCheckItem lastCheckItem = entity.getLastCheckItem();
        if (lastCheckItem != null) {
            stmt.bindString(13, lastCheckItemConverter.convertToDatabaseValue(lastCheckItem));
        }
 
        List all_user_ids = entity.getAll_user_ids();
        if (all_user_ids != null) {
            stmt.bindString(14, all_user_idsConverter.convertToDatabaseValue(all_user_ids));
        }
 
        Integer summary_setting = entity.getSummary_setting();
        if (summary_setting != null) {
            stmt.bindLong(15, summary_setting);
        }
 
        List summary_viewer = entity.getSummary_viewer();
        if (summary_viewer != null) {
            stmt.bindString(16, summary_viewerConverter.convertToDatabaseValue(summary_viewer));
        }
 
        List ban_area_ids = entity.getBan_area_ids();
        if (ban_area_ids != null) {
            stmt.bindString(17, ban_area_idsConverter.convertToDatabaseValue(ban_area_ids));
        }
    }

    /**
     * The key is the "_id" column, which is always the first column of this entity in the cursor.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FigureProjectSetting readEntity(Cursor cursor, int offset) {
        // The offset is where this entity's columns start in the cursor row. For example, with
        // offset 5, project_id comes from column 5 and ban_area_ids from column 21. The argument
        // order must match the FigureProjectSetting constructor parameters exactly.
        FigureProjectSetting entity = new FigureProjectSetting( //
            cursor.getLong(offset + 0), // project_id
            cursor.getLong(offset + 1), // root_category_id
            cursor.getInt(offset + 2), // record_setting
            cursor.getShort(offset + 3) != 0, // record_pic_setting
            cursor.getInt(offset + 4), // view_setting
            cursor.isNull(offset + 5) ? null : viewerConverter.convertToEntityProperty(cursor.getString(offset + 5)), // viewer
            cursor.getInt(offset + 6), // check_setting
            cursor.isNull(offset + 7) ? null : checkerConverter.convertToEntityProperty(cursor.getString(offset + 7)), // checker
            cursor.getInt(offset + 8), // recipients_setting
            cursor.isNull(offset + 9) ? null : recipientsConverter.convertToEntityProperty(cursor.getString(offset + 9)), // recipients
            cursor.getLong(offset + 10), // create_at
            cursor.getLong(offset + 11), // update_at
            cursor.isNull(offset + 12) ? null : lastCheckItemConverter.convertToEntityProperty(cursor.getString(offset + 12)), // lastCheckItem
            cursor.isNull(offset + 13) ? null : all_user_idsConverter.convertToEntityProperty(cursor.getString(offset + 13)), // all_user_ids
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // summary_setting
            cursor.isNull(offset + 15) ? null : summary_viewerConverter.convertToEntityProperty(cursor.getString(offset + 15)), // summary_viewer
            cursor.isNull(offset + 16) ? null : ban_area_idsConverter.convertToEntityProperty(cursor.getString(offset + 16)) // ban_area_ids
        );
        // A new object is built from the row. The other readEntity overload fills an existing
        // object instead.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FigureProjectSetting entity, int offset) {
        // Overwrites every field of an existing entity in place, using the same offset rules and
        // null handling as the constructor-based readEntity.
        entity.setProject_id(cursor.getLong(offset + 0));
        entity.setRoot_category_id(cursor.getLong(offset + 1));
        entity.setRecord_setting(cursor.getInt(offset + 2));
        // Any non-zero stored value reads back as true, not only 1.
        entity.setRecord_pic_setting(cursor.getShort(offset + 3) != 0);
        entity.setView_setting(cursor.getInt(offset + 4));
        entity.setViewer(cursor.isNull(offset + 5) ? null : viewerConverter.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setCheck_setting(cursor.getInt(offset + 6));
        entity.setChecker(cursor.isNull(offset + 7) ? null : checkerConverter.convertToEntityProperty(cursor.getString(offset + 7)));
        entity.setRecipients_setting(cursor.getInt(offset + 8));
        entity.setRecipients(cursor.isNull(offset + 9) ? null : recipientsConverter.convertToEntityProperty(cursor.getString(offset + 9)));
        entity.setCreate_at(cursor.getLong(offset + 10));
        entity.setUpdate_at(cursor.getLong(offset + 11));
        entity.setLastCheckItem(cursor.isNull(offset + 12) ? null : lastCheckItemConverter.convertToEntityProperty(cursor.getString(offset + 12)));
        entity.setAll_user_ids(cursor.isNull(offset + 13) ? null : all_user_idsConverter.convertToEntityProperty(cursor.getString(offset + 13)));
        // A NULL column leaves summary_setting null instead of turning it into 0, which keeps the
        // field's three states: unset, zero and non-zero.
        entity.setSummary_setting(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setSummary_viewer(cursor.isNull(offset + 15) ? null : summary_viewerConverter.convertToEntityProperty(cursor.getString(offset + 15)));
        entity.setBan_area_ids(cursor.isNull(offset + 16) ? null : ban_area_idsConverter.convertToEntityProperty(cursor.getString(offset + 16)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(FigureProjectSetting entity, long rowId) {
        // After an insert, the project id is set to the row id SQLite returned. Because "_id" is
        // declared INTEGER PRIMARY KEY, SQLite makes that column the rowid, so the two values are
        // the same.
        entity.setProject_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FigureProjectSetting entity) {
        // A null entity gives a null key instead of throwing. A non-null entity always has a key,
        // because project_id is a primitive long.
        if(entity != null) {
            return entity.getProject_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FigureProjectSetting entity) {
        // Every call throws UnsupportedOperationException, so nothing in this DAO can use hasKey
        // to decide between insert and update.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true allows entities of this table to be changed through the DAO's update
        // operations.
        return true;
    }
    
}
