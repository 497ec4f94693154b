/*
 * Maps FigureAreaSetting objects to the FIGURE_AREA_SETTING table for greenDAO, keyed by the text
 * column CHECK_ITEM_KEY rather than a row id. The list of integers in area_type is stored as a
 * single TEXT column. It is written through IntegerListConverter in bindValues and parsed back
 * through the same converter in both readEntity methods, so the stored format depends only on that
 * converter.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.nordalix.brirevio.db.converter.common.IntegerListConverter;
import cn.nordalix.brirevio.db.dataobject.figureprogress.FigureAreaSetting;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class FigureAreaSettingDao extends AbstractDao<FigureAreaSetting, String> {

    public static final String TABLENAME = "FIGURE_AREA_SETTING";

    /**
     * Properties of entity FigureAreaSetting.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key is a String chosen by the caller, so this table has no generated id column.
         */
        public final static Property Check_item_key = new Property(0, String.class, "check_item_key", true, "CHECK_ITEM_KEY");
        public final static Property Area_type = new Property(1, String.class, "area_type", false, "AREA_TYPE");
    }

    /**
     * One converter instance is shared by every bind and read on this DAO, so its conversions in
     * both directions must match.
     */
    private final IntegerListConverter area_typeConverter = new IntegerListConverter();

    public FigureAreaSettingDao(DaoConfig config) {
        super(config);
    }

    public FigureAreaSettingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // CHECK_ITEM_KEY is declared NOT NULL, so an entity whose key is null cannot be inserted:
        // its parameter stays unbound, which is NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"FIGURE_AREA_SETTING\" (" +
                "\"CHECK_ITEM_KEY\" TEXT PRIMARY KEY NOT NULL ," + // 0: check_item_key
                "\"AREA_TYPE\" TEXT);"); // 1: area_type
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FIGURE_AREA_SETTING\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FigureAreaSetting entity) {
        // Clearing first makes a null key or null list store NULL rather than a value left from
        // the previous entity.
        stmt.clearBindings();

        String check_item_key = entity.getCheck_item_key();
        if (check_item_key != null) {
            stmt.bindString(1, check_item_key);
        }

        // A null list binds nothing and reads back as null. A non-null list, even an empty one, is
        // stored as the converter's string, and readEntity parses it back.
        List<Integer> area_type = entity.getArea_type();
        if (area_type != null) {
            stmt.bindString(2, area_typeConverter.convertToDatabaseValue(area_type));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FigureAreaSetting entity) {
        // Platform-statement twin of the method above; keep both in step.
        stmt.clearBindings();

        String check_item_key = entity.getCheck_item_key();
        if (check_item_key != null) {
            stmt.bindString(1, check_item_key);
        }

        List<Integer> area_type = entity.getArea_type();
        if (area_type != null) {
            stmt.bindString(2, area_typeConverter.convertToDatabaseValue(area_type));
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Unlike a primitive key, this key can come back null when the cell is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public FigureAreaSetting readEntity(Cursor cursor, int offset) {
        FigureAreaSetting entity = new FigureAreaSetting( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // check_item_key
                cursor.isNull(offset + 1) ? null : area_typeConverter.convertToEntityProperty(cursor.getString(offset + 1)) // area_type
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FigureAreaSetting entity, int offset) {
        entity.setCheck_item_key(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        // Refills an existing instance using the same null checks and converter as the constructor
        // path.
        entity.setArea_type(cursor.isNull(offset + 1) ? null : area_typeConverter.convertToEntityProperty(cursor.getString(offset + 1)));
    }

    @Override
    protected final String updateKeyAfterInsert(FigureAreaSetting entity, long rowId) {
        // The SQLite rowId is ignored because the key is the text column the caller supplied
        // before the insert.
        return entity.getCheck_item_key();
    }

    @Override
    public String getKey(FigureAreaSetting entity) {
        if (entity != null) {
            return entity.getCheck_item_key();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FigureAreaSetting entity) {
        // An entity counts as keyed only when its check_item_key is set. An empty string still
        // counts as a key.
        return entity.getCheck_item_key() != null;
    }
}
