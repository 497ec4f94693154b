package app.db;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Schema steps for database upgrades. Each step that reads a table skips quietly when that table
 * is missing, so a step can run on databases that never had it.
 */
public class MigrationHelper {

    private static final MigrationHelper instance = new MigrationHelper();

    public static MigrationHelper getInstance() {
        return instance;
    }

    public boolean isTableExists(Database db, String tableName) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{tableName});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Renames oldName to newName (new name first). Nothing happens when oldName is missing or
     * newName is taken.
     */
    public void renameTable(Database db, String newName, String oldName) {
        if (isTableExists(db, oldName) && !isTableExists(db, newName)) {
            db.execSQL("ALTER TABLE \"" + oldName + "\" RENAME TO \"" + newName + "\"");
        }
    }

    /**
     * Replaces the index IDX_oldTable_oldColumn by IDX_newTable_newColumn on newTable.
     */
    public void renameIndex(Database db, String newTable, String oldTable, String newColumn, String oldColumn) {
        db.execSQL("DROP INDEX IF EXISTS \"IDX_" + oldTable + "_" + oldColumn + "\"");
        if (isTableExists(db, newTable)) {
            db.execSQL("CREATE INDEX IF NOT EXISTS \"IDX_" + newTable + "_" + newColumn + "\" ON \""
                    + newTable + "\" (\"" + newColumn + "\" ASC)");
        }
    }

    public void addIndex(Database db, String tableName, String columnName, boolean ifNotExists) {
        if (isTableExists(db, tableName)) {
            db.execSQL("CREATE INDEX " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"IDX_" + tableName + "_"
                    + columnName + "\" ON \"" + tableName + "\" (\"" + columnName + "\" ASC)");
        }
    }

    /**
     * Runs the given INSERT ... SELECT when both tables exist.
     */
    public void copyTableData(Database db, String destTable, String sourceTable, String sql) {
        if (isTableExists(db, destTable) && isTableExists(db, sourceTable)) {
            db.execSQL(sql);
        }
    }

    public void dropTable(Database db, String tableName) {
        db.execSQL("DROP TABLE IF EXISTS \"" + tableName + "\"");
    }

    /**
     * Copies every row of the source DAO's table into the target DAO's table, over the columns both
     * have. Rows whose key is already there are replaced.
     */
    public void migrateData(Database db, Class<? extends AbstractDao<?, ?>> sourceDao,
                            Class<? extends AbstractDao<?, ?>> targetDao) {
        DaoConfig source = new DaoConfig(db, sourceDao);
        DaoConfig target = new DaoConfig(db, targetDao);
        if (!isTableExists(db, source.tablename) || !isTableExists(db, target.tablename)) {
            return;
        }
        List<String> columns = new ArrayList<>(Arrays.asList(target.allColumns));
        columns.retainAll(getColumns(db, source.tablename));
        if (columns.isEmpty()) {
            return;
        }
        StringBuilder columnList = new StringBuilder();
        for (String column : columns) {
            columnList.append(columnList.length() == 0 ? "" : ",").append('"').append(column).append('"');
        }
        db.execSQL("INSERT OR REPLACE INTO \"" + target.tablename + "\" (" + columnList + ") SELECT "
                + columnList + " FROM \"" + source.tablename + "\"");
    }

    private List<String> getColumns(Database db, String tableName) {
        List<String> columns = new ArrayList<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + tableName + "\")", null);
        try {
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(cursor.getColumnIndex("name")));
            }
        } finally {
            cursor.close();
        }
        return columns;
    }
}
