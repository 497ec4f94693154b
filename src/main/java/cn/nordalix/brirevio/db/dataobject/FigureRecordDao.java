/*
 * Maps FigureRecord objects to and from rows of the FIGURE_RECORD SQLite table through greenDAO's
 * AbstractDao, with the String uuid as the primary key. The table has 24 columns, and one fixed
 * ordinal per column ties every part together. Properties gives each column an ordinal,
 * createTable declares the columns in that order, the bindValues methods fill statement parameter
 * ordinal+1, and the readEntity methods read cursor column offset+ordinal. The four list-valued
 * fields go through converter instances that turn each list into one TEXT value on write and back
 * into a list on read. Adding, removing or reordering a column means changing Properties,
 * createTable, both bindValues methods and both readEntity methods together, or values land in the
 * wrong columns.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.converter.building.FigureRecipientsListConverter;
import cn.nordalix.brirevio.db.converter.common.LongListConverter;
import cn.nordalix.brirevio.db.converter.common.StringListConverter;
import cn.nordalix.brirevio.db.dataobject.figureprogress.FigureRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The second type argument makes the key type String, so a record is found by its uuid text and
 * not by SQLite's numeric rowid.
 */
public class FigureRecordDao extends AbstractDao<FigureRecord, String> {

    /**
     * Must match the quoted table name used literally in createTable and dropTable.
     */
    public static final String TABLENAME = "FIGURE_RECORD";

    /**
     * Each list column has its own converter field, including two separate StringListConverter
     * instances. The same instance is used in both directions, so whatever format
     * convertToDatabaseValue writes is what convertToEntityProperty must parse.
     */
    private final StringListConverter attachment_md5sConverter = new StringListConverter();
    private final StringListConverter attachment_addr_listConverter = new StringListConverter();
    /**
     * The recipients list is held as longs on the entity but is stored as TEXT. For that reason
     * its Property is declared String.class and not as a list type.
     */
    private final LongListConverter recipientsConverter = new LongListConverter();
    /**
     * Converts the recipients_name list, whose element type is defined by the converter, into the
     * TEXT stored in RECIPIENTS_NAME.
     */
    private final FigureRecipientsListConverter recipients_nameConverter = new FigureRecipientsListConverter();

    /**
     * Properties of entity FigureRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, entity field name, primary-key flag and column name.
         * Uuid is the only property with the primary-key flag set to true.
         */
        public final static Property Uuid = new Property(0, String.class, "uuid", true, "UUID");
        /**
         * Properties with primitive types (long, int) match the INTEGER NOT NULL columns in
         * createTable. Properties with object types match nullable columns.
         */
        public final static Property Project_id = new Property(1, long.class, "project_id", false, "PROJECT_ID");
        public final static Property Check_item_key = new Property(2, String.class, "check_item_key", false, "CHECK_ITEM_KEY");
        public final static Property Check_item_name = new Property(3, String.class, "check_item_name", false, "CHECK_ITEM_NAME");
        public final static Property Category_path_and_key = new Property(4, String.class, "category_path_and_key", false, "CATEGORY_PATH_AND_KEY");
        public final static Property Category_path_name = new Property(5, String.class, "category_path_name", false, "CATEGORY_PATH_NAME");
        public final static Property Drawing_md5 = new Property(6, String.class, "drawing_md5", false, "DRAWING_MD5");
        public final static Property Drawing_addr = new Property(7, String.class, "drawing_addr", false, "DRAWING_ADDR");
        /**
         * Positions are stored as int but are bound with bindLong, which widens them without loss.
         */
        public final static Property Pos_x = new Property(8, int.class, "pos_x", false, "POS_X");
        public final static Property Pos_y = new Property(9, int.class, "pos_y", false, "POS_Y");
        public final static Property Area_id = new Property(10, long.class, "area_id", false, "AREA_ID");
        public final static Property Area_name = new Property(11, String.class, "area_name", false, "AREA_NAME");
        public final static Property Area_path_and_id = new Property(12, String.class, "area_path_and_id", false, "AREA_PATH_AND_ID");
        public final static Property Area_path_name = new Property(13, String.class, "area_path_name", false, "AREA_PATH_NAME");
        public final static Property Checker_id = new Property(14, long.class, "checker_id", false, "CHECKER_ID");
        public final static Property Checker_name = new Property(15, String.class, "checker_name", false, "CHECKER_NAME");
        public final static Property Check_at = new Property(16, long.class, "check_at", false, "CHECK_AT");
        public final static Property Check_status = new Property(17, int.class, "check_status", false, "CHECK_STATUS");
        /**
         * The list-valued properties (ordinals 18, 19, 21, 22) are typed String.class because the
         * column holds the converter's text form, and queries compare against that text.
         */
        public final static Property Attachment_md5s = new Property(18, String.class, "attachment_md5s", false, "ATTACHMENT_MD5S");
        public final static Property Attachment_addr_list = new Property(19, String.class, "attachment_addr_list", false, "ATTACHMENT_ADDR_LIST");
        public final static Property Desc = new Property(20, String.class, "desc", false, "DESC");
        public final static Property Recipients = new Property(21, String.class, "recipients", false, "RECIPIENTS");
        public final static Property Recipients_name = new Property(22, String.class, "recipients_name", false, "RECIPIENTS_NAME");
        public final static Property Upload_flag = new Property(23, int.class, "upload_flag", false, "UPLOAD_FLAG");
    }
    /**
     * The constructor without a session is the plain form, for use without a DaoSession.
     */
    public FigureRecordDao(DaoConfig config) {
        super(config);
    }

    /**
     * This form passes the owning DaoSession to the base class together with the configuration.
     */
    public FigureRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // When true, the statement becomes CREATE TABLE IF NOT EXISTS, so calling it again on an
        // existing schema does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order here must equal the Property ordinals, because the readEntity methods
        // read columns by position (offset+ordinal), not by name. UUID is TEXT PRIMARY KEY NOT
        // NULL, so every row needs a uuid supplied by the caller.
        db.execSQL("CREATE TABLE " + constraint + "\"FIGURE_RECORD\" (" +
                "\"UUID\" TEXT PRIMARY KEY NOT NULL ," + // 0: uuid
                "\"PROJECT_ID\" INTEGER NOT NULL ," + // 1: project_id
                "\"CHECK_ITEM_KEY\" TEXT," + // 2: check_item_key
                "\"CHECK_ITEM_NAME\" TEXT," + // 3: check_item_name
                "\"CATEGORY_PATH_AND_KEY\" TEXT," + // 4: category_path_and_key
                "\"CATEGORY_PATH_NAME\" TEXT," + // 5: category_path_name
                "\"DRAWING_MD5\" TEXT," + // 6: drawing_md5
                "\"DRAWING_ADDR\" TEXT," + // 7: drawing_addr
                "\"POS_X\" INTEGER NOT NULL ," + // 8: pos_x
                "\"POS_Y\" INTEGER NOT NULL ," + // 9: pos_y
                "\"AREA_ID\" INTEGER NOT NULL ," + // 10: area_id
                "\"AREA_NAME\" TEXT," + // 11: area_name
                "\"AREA_PATH_AND_ID\" TEXT," + // 12: area_path_and_id
                "\"AREA_PATH_NAME\" TEXT," + // 13: area_path_name
                "\"CHECKER_ID\" INTEGER NOT NULL ," + // 14: checker_id
                "\"CHECKER_NAME\" TEXT," + // 15: checker_name
                "\"CHECK_AT\" INTEGER NOT NULL ," + // 16: check_at
                "\"CHECK_STATUS\" INTEGER NOT NULL ," + // 17: check_status
                "\"ATTACHMENT_MD5S\" TEXT," + // 18: attachment_md5s
                "\"ATTACHMENT_ADDR_LIST\" TEXT," + // 19: attachment_addr_list
                "\"DESC\" TEXT," + // 20: desc
                "\"RECIPIENTS\" TEXT," + // 21: recipients
                "\"RECIPIENTS_NAME\" TEXT," + // 22: recipients_name
                "\"UPLOAD_FLAG\" INTEGER NOT NULL );"); // 23: upload_flag
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite raises an error if the table is absent. With true, that case
        // is a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FIGURE_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FigureRecord entity) {
        // Statements are reused across entities, and a null field skips its bind call. Clearing
        // first makes a skipped parameter bind SQL NULL instead of keeping the previous entity's
        // value.
        stmt.clearBindings();
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            // A null uuid leaves parameter 1 as NULL, which the NOT NULL primary key rejects on
            // insert.
            stmt.bindString(1, uuid);
        }
        // Parameter indexes are 1-based, one above the Property ordinal. For example, Project_id
        // has ordinal 1 and is bound at index 2. Primitive fields are always bound because they
        // cannot be null.
        stmt.bindLong(2, entity.getProject_id());
 
        String check_item_key = entity.getCheck_item_key();
        if (check_item_key != null) {
            stmt.bindString(3, check_item_key);
        }
 
        String check_item_name = entity.getCheck_item_name();
        if (check_item_name != null) {
            stmt.bindString(4, check_item_name);
        }
 
        String category_path_and_key = entity.getCategory_path_and_key();
        if (category_path_and_key != null) {
            stmt.bindString(5, category_path_and_key);
        }
 
        String category_path_name = entity.getCategory_path_name();
        if (category_path_name != null) {
            stmt.bindString(6, category_path_name);
        }
 
        String drawing_md5 = entity.getDrawing_md5();
        if (drawing_md5 != null) {
            stmt.bindString(7, drawing_md5);
        }
 
        String drawing_addr = entity.getDrawing_addr();
        if (drawing_addr != null) {
            stmt.bindString(8, drawing_addr);
        }
        // Index 9 is Pos_x, ordinal 8. The int getters are widened to long for bindLong.
        stmt.bindLong(9, entity.getPos_x());
        stmt.bindLong(10, entity.getPos_y());
        stmt.bindLong(11, entity.getArea_id());
 
        String area_name = entity.getArea_name();
        if (area_name != null) {
            stmt.bindString(12, area_name);
        }
 
        String area_path_and_id = entity.getArea_path_and_id();
        if (area_path_and_id != null) {
            stmt.bindString(13, area_path_and_id);
        }
 
        String area_path_name = entity.getArea_path_name();
        if (area_path_name != null) {
            stmt.bindString(14, area_path_name);
        }
        stmt.bindLong(15, entity.getChecker_id());
 
        String checker_name = entity.getChecker_name();
        if (checker_name != null) {
            stmt.bindString(16, checker_name);
        }
        stmt.bindLong(17, entity.getCheck_at());
        stmt.bindLong(18, entity.getCheck_status());
 
        // A null list leaves the column NULL. Any non-null list, even an empty one, is passed to
        // the converter and stored as whatever text it returns.
        java.util.List attachment_md5s = entity.getAttachment_md5s();
        if (attachment_md5s != null) {
            stmt.bindString(19, attachment_md5sConverter.convertToDatabaseValue(attachment_md5s));
        }
 
        java.util.List attachment_addr_list = entity.getAttachment_addr_list();
        if (attachment_addr_list != null) {
            stmt.bindString(20, attachment_addr_listConverter.convertToDatabaseValue(attachment_addr_list));
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(21, desc);
        }
 
        // Recipients are ids stored as longs, but they are bound as a string because the converter
        // produces text for the TEXT column.
        java.util.List recipients = entity.getRecipients();
        if (recipients != null) {
            stmt.bindString(22, recipientsConverter.convertToDatabaseValue(recipients));
        }
 
        java.util.List recipients_name = entity.getRecipients_name();
        if (recipients_name != null) {
            stmt.bindString(23, recipients_nameConverter.convertToDatabaseValue(recipients_name));
        }
        // The last parameter, index 24, is upload_flag at ordinal 23. The number of parameters
        // must equal the column count in createTable.
        stmt.bindLong(24, entity.getUpload_flag());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FigureRecord entity) {
        // Same binding as the DatabaseStatement overload, but for Android's SQLiteStatement
        // directly. Any change to one method must be made to the other.
        stmt.clearBindings();
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(1, uuid);
        }
        stmt.bindLong(2, entity.getProject_id());
 
        String check_item_key = entity.getCheck_item_key();
        if (check_item_key != null) {
            stmt.bindString(3, check_item_key);
        }
 
        String check_item_name = entity.getCheck_item_name();
        if (check_item_name != null) {
            stmt.bindString(4, check_item_name);
        }
 
        String category_path_and_key = entity.getCategory_path_and_key();
        if (category_path_and_key != null) {
            stmt.bindString(5, category_path_and_key);
        }
 
        String category_path_name = entity.getCategory_path_name();
        if (category_path_name != null) {
            stmt.bindString(6, category_path_name);
        }
 
        String drawing_md5 = entity.getDrawing_md5();
        if (drawing_md5 != null) {
            stmt.bindString(7, drawing_md5);
        }
 
        String drawing_addr = entity.getDrawing_addr();
        if (drawing_addr != null) {
            stmt.bindString(8, drawing_addr);
        }
        stmt.bindLong(9, entity.getPos_x());
        stmt.bindLong(10, entity.getPos_y());
        stmt.bindLong(11, entity.getArea_id());
 
        String area_name = entity.getArea_name();
        if (area_name != null) {
            stmt.bindString(12, area_name);
        }
 
        String area_path_and_id = entity.getArea_path_and_id();
        if (area_path_and_id != null) {
            stmt.bindString(13, area_path_and_id);
        }
 
        String area_path_name = entity.getArea_path_name();
        if (area_path_name != null) {
            stmt.bindString(14, area_path_name);
        }
        stmt.bindLong(15, entity.getChecker_id());
 
        String checker_name = entity.getChecker_name();
        if (checker_name != null) {
            stmt.bindString(16, checker_name);
        }
        stmt.bindLong(17, entity.getCheck_at());
        stmt.bindLong(18, entity.getCheck_status());
 
        java.util.List attachment_md5s = entity.getAttachment_md5s();
        if (attachment_md5s != null) {
            stmt.bindString(19, attachment_md5sConverter.convertToDatabaseValue(attachment_md5s));
        }
 
        java.util.List attachment_addr_list = entity.getAttachment_addr_list();
        if (attachment_addr_list != null) {
            stmt.bindString(20, attachment_addr_listConverter.convertToDatabaseValue(attachment_addr_list));
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(21, desc);
        }
 
        java.util.List recipients = entity.getRecipients();
        if (recipients != null) {
            stmt.bindString(22, recipientsConverter.convertToDatabaseValue(recipients));
        }
 
        java.util.List recipients_name = entity.getRecipients_name();
        if (recipients_name != null) {
            stmt.bindString(23, recipients_nameConverter.convertToDatabaseValue(recipients_name));
        }
        stmt.bindLong(24, entity.getUpload_flag());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset+0. The offset lets a cursor whose FIGURE_RECORD
        // columns start later, such as a join, be read at the right position.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FigureRecord readEntity(Cursor cursor, int offset) {
        // Builds a new entity by passing all 24 columns to the constructor in ordinal order. The
        // column read is offset plus ordinal: with offset 0, check_status comes from column 17,
        // and with offset 5 it comes from column 22. A NULL in a nullable column gives a null
        // field, and a NULL list column skips its converter and gives a null list.
        FigureRecord entity = new FigureRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uuid
            cursor.getLong(offset + 1), // project_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // check_item_key
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // check_item_name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // category_path_and_key
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // category_path_name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // drawing_md5
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // drawing_addr
            cursor.getInt(offset + 8), // pos_x
            cursor.getInt(offset + 9), // pos_y
            cursor.getLong(offset + 10), // area_id
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // area_name
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // area_path_and_id
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // area_path_name
            cursor.getLong(offset + 14), // checker_id
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // checker_name
            cursor.getLong(offset + 16), // check_at
            cursor.getInt(offset + 17), // check_status
            cursor.isNull(offset + 18) ? null : attachment_md5sConverter.convertToEntityProperty(cursor.getString(offset + 18)), // attachment_md5s
            cursor.isNull(offset + 19) ? null : attachment_addr_listConverter.convertToEntityProperty(cursor.getString(offset + 19)), // attachment_addr_list
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // desc
            cursor.isNull(offset + 21) ? null : recipientsConverter.convertToEntityProperty(cursor.getString(offset + 21)), // recipients
            cursor.isNull(offset + 22) ? null : recipients_nameConverter.convertToEntityProperty(cursor.getString(offset + 22)), // recipients_name
            cursor.getInt(offset + 23) // upload_flag
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FigureRecord entity, int offset) {
        // Overwrites every field of an existing entity in place from the cursor row, including
        // setting nullable fields back to null. This lets a cached instance be refreshed without
        // creating a new object.
        entity.setUuid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setProject_id(cursor.getLong(offset + 1));
        entity.setCheck_item_key(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCheck_item_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCategory_path_and_key(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCategory_path_name(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDrawing_md5(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDrawing_addr(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // Primitive columns are read without a null check because createTable declares them NOT
        // NULL.
        entity.setPos_x(cursor.getInt(offset + 8));
        entity.setPos_y(cursor.getInt(offset + 9));
        entity.setArea_id(cursor.getLong(offset + 10));
        entity.setArea_name(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setArea_path_and_id(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setArea_path_name(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setChecker_id(cursor.getLong(offset + 14));
        entity.setChecker_name(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setCheck_at(cursor.getLong(offset + 16));
        entity.setCheck_status(cursor.getInt(offset + 17));
        // The list columns are decoded with the same converter instances that encoded them in
        // bindValues, which keeps the stored format symmetric.
        entity.setAttachment_md5s(cursor.isNull(offset + 18) ? null : attachment_md5sConverter.convertToEntityProperty(cursor.getString(offset + 18)));
        entity.setAttachment_addr_list(cursor.isNull(offset + 19) ? null : attachment_addr_listConverter.convertToEntityProperty(cursor.getString(offset + 19)));
        entity.setDesc(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setRecipients(cursor.isNull(offset + 21) ? null : recipientsConverter.convertToEntityProperty(cursor.getString(offset + 21)));
        entity.setRecipients_name(cursor.isNull(offset + 22) ? null : recipients_nameConverter.convertToEntityProperty(cursor.getString(offset + 22)));
        // upload_flag is the last column (offset+23). A new column added after it must also be
        // read here and in the constructor call above.
        entity.setUpload_flag(cursor.getInt(offset + 23));
     }
    
    /** @inheritdoc */
    @Override
    public String getKey(FigureRecord entity) {
        // Returns null for a null entity instead of throwing, so callers can ask for the key of a
        // missing object.
        if(entity != null) {
            return entity.getUuid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final String updateKeyAfterInsert(FigureRecord entity, long rowId) {
        // The rowId SQLite produced on insert is ignored, because the key is the uuid text the
        // entity already carries, not the numeric row id.
        return entity.getUuid();
    }
    
    /** @inheritdoc */
    @Override
    public boolean hasKey(FigureRecord entity) {
        // An entity counts as keyed only when its uuid is set. Unlike getKey, this calls getUuid
        // directly on the argument, so the argument must be non-null.
        return entity.getUuid() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true declares that existing FigureRecord instances may be changed in place.
        // This is what allows the three-argument readEntity to refresh an entity from the
        // database.
        return true;
    }
    
}
