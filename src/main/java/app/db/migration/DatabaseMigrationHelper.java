/*
 * Upgrades an existing greenDAO SQLite database in place by renaming, rebuilding, copying and
 * indexing tables through the MigrationHelper singleton and the Database handle each method
 * receives. Most rebuilds follow one order: move the old table aside under a temporary name,
 * create the new table from its DAO, copy the chosen columns with an INSERT … SELECT, then drop
 * the temporary table. The class keeps no state between calls. Within each method, though, the
 * order of steps matters, because later steps rely on names that earlier renames have freed or
 * produced. Two of the methods act only when the running app's package name contains a given
 * marker, so one code path serves databases from different apps.
 */
package app.db.migration;

import cn.nordalix.brirevio.db.dataobject.AreaDao;
import cn.nordalix.brirevio.db.dataobject.BuildingIssueDao;
import cn.nordalix.brirevio.db.dataobject.BuildingIssueLogDao;
import cn.nordalix.brirevio.db.dataobject.CategoryAttachmentDao;
import cn.nordalix.brirevio.db.dataobject.CategoryDao;
import cn.nordalix.brirevio.db.dataobject.CheckItemDao;
import cn.nordalix.brirevio.db.dataobject.FileDownloadLogDao;
import cn.nordalix.brirevio.db.dataobject.FileResourceDao;
import cn.nordalix.brirevio.db.dataobject.FileUploadLogDao;
import cn.nordalix.brirevio.db.dataobject.HouseCategoryNecessaryLogDao;
import cn.nordalix.brirevio.db.dataobject.HouseIssueDao;
import cn.nordalix.brirevio.db.dataobject.HouseIssueDescLogDao;
import cn.nordalix.brirevio.db.dataobject.HouseIssueFieldDao;
import cn.nordalix.brirevio.db.dataobject.HouseIssueLogDao;
import cn.nordalix.brirevio.db.dataobject.HouseIssueRoleDao;
import cn.nordalix.brirevio.db.dataobject.HouseIssueSearchDao;
import cn.nordalix.brirevio.db.dataobject.HouseProjCustomSettingDao;
import cn.nordalix.brirevio.db.dataobject.HouseTaskDao;
import cn.nordalix.brirevio.db.dataobject.HouseTaskRoleDao;
import cn.nordalix.brirevio.db.dataobject.HouseTaskSquadDao;
import cn.nordalix.brirevio.db.dataobject.HttpPortDao;
import cn.nordalix.brirevio.db.dataobject.MeasureIssueDao;
import cn.nordalix.brirevio.db.dataobject.MeasureIssueLogDao;
import cn.nordalix.brirevio.db.dataobject.ProjectDao;
import cn.nordalix.brirevio.db.dataobject.TeamDao;

import java.util.Arrays;

import app.base2.BaseApplication;
import app.db.MigrationHelper;
import cn.nordalix.util.common.AppInfo;

import org.greenrobot.greendao.database.Database;

/**
 * Holds only static migration steps; every method works on the Database it is handed and on no
 * fields of its own.
 */
public class DatabaseMigrationHelper {

    /**
     * Renames the listed tables under a BUILDING_ prefix, keeps their column indexes in step, and
     * rebuilds CATEGORY, FILE_RESOURCE, FILE_UPLOAD_LOG, FILE_DOWNLOAD_LOG and HTTP_PORT_INFO.
     */
    public static void migrateBuildingSchema(Database db) {
        String[] tableNameArr = {"ISSUE", "ISSUE_DESC_LOG", "ISSUE_LOG", "ISSUE_ROLE", "PROJ_CUSTOM_SETTING",
                "REPOSSESSION_INFO", "REPOSSESSION_LOG", "REPOSSESSION_METER_RECORD", "TASK", "TASK_ROLE", "TASK_SQUAD",
                "USER_CARE_SCOPE"};
        // renameTable takes the new name first and the old name second. The temp rebuilds below
        // show this: right after renaming to CATEGORY_TEMP, a fresh CATEGORY is created. So ISSUE
        // becomes BUILDING_ISSUE here.
        for (String tableName : Arrays.asList(tableNameArr)) {
            MigrationHelper.getInstance().renameTable(db, "BUILDING_" + tableName, tableName);
        }
        // Moves the TASK_ID and AREA_ID indexes along with the ISSUE to BUILDING_ISSUE rename
        // above, using the same new-then-old table order as renameTable.
        MigrationHelper.getInstance().renameIndex(db, "BUILDING_ISSUE", "ISSUE", "TASK_ID", "TASK_ID");
        MigrationHelper.getInstance().renameIndex(db, "BUILDING_ISSUE", "ISSUE", "AREA_ID", "AREA_ID");

        MigrationHelper.getInstance().renameIndex(db, "BUILDING_ISSUE_DESC_LOG", "ISSUE_DESC_LOG", "CHECK_ITEM_KEY", "CHECK_ITEM_KEY");

        MigrationHelper.getInstance().renameIndex(db, "BUILDING_ISSUE_LOG", "ISSUE_LOG", "ISSUE_UUID", "ISSUE_UUID");

        MigrationHelper.getInstance().renameIndex(db, "BUILDING_REPOSSESSION_INFO", "REPOSSESSION_INFO", "AREA_ID", "AREA_ID");
        MigrationHelper.getInstance().renameIndex(db, "BUILDING_REPOSSESSION_INFO", "REPOSSESSION_INFO", "TASK_ID", "TASK_ID");

        MigrationHelper.getInstance().renameIndex(db, "BUILDING_REPOSSESSION_LOG", "REPOSSESSION_LOG", "REPOSSESSION_ID", "REPOSSESSION_ID");

        MigrationHelper.getInstance().renameIndex(db, "BUILDING_REPOSSESSION_METER_RECORD", "METER_RECORD", "REPOSSESSION_ID", "REPOSSESSION_ID");


        // With the new-first order, the existing CHECK_ITEM_ATTACHMENT table is renamed to
        // CATEGORY_ATTACHMENT and keeps its rows.
        MigrationHelper.getInstance().renameTable(db, "CATEGORY_ATTACHMENT", "CHECK_ITEM_ATTACHMENT");
        MigrationHelper.getInstance().addIndex(db, "CATEGORY", "FATHER_KEY", false);
        String oldTempCategory = "CATEGORY_TEMP";
        String currentCategory = "CATEGORY";
        // The current CATEGORY must be moved to CATEGORY_TEMP before the next line.
        // createTable(db, false) issues a plain CREATE TABLE without IF NOT EXISTS, which would
        // fail while a CATEGORY table still existed.
        MigrationHelper.getInstance().renameTable(db, oldTempCategory, currentCategory);
        CategoryDao.createTable(db, false);
        // Lists the copied columns by name, so any column of the new schema left out of both lists
        // is filled with its default. KEY, ORDER and DESC are SQL keywords, and the double quotes
        // let them be used as column names.
        String sqlCopyTempCategoryToCur =
                "INSERT INTO " + currentCategory + "(" +
                        "\"FATHER_KEY\"," +
                        "\"KEY\"," +
                        "\"PATH\", " +
                        "\"CLS\", " +
                        "\"ROOT_CATEGORY_ID\"," +
                        "\"TEAM_ID\"," +
                        "\"ORDER\", " +
                        "\"NAME\"," +
                        "\"DESC\"," +
                        "\"UPDATE_AT\"," +
                        "\"DELETE_AT\") " +
                        "SELECT \"FATHER_KEY\"," +
                        "\"KEY\"," +
                        "\"PATH\", " +
                        "\"CLS\", " +
                        "\"ROOT_CATEGORY_ID\"," +
                        "\"TEAM_ID\"," +
                        "\"ORDER\", " +
                        "\"NAME\"," +
                        "\"DESC\"," +
                        "\"UPDATE_AT\"," +
                        "\"DELETE_AT\"   " +
                        "FROM " + oldTempCategory + ";";
        MigrationHelper.getInstance().copyTableData(db, currentCategory, oldTempCategory, sqlCopyTempCategoryToCur);
        // The temporary table is dropped only after the copy has read from it; swapping these two
        // steps would lose the rows.
        MigrationHelper.getInstance().dropTable(db, oldTempCategory);

        MigrationHelper.getInstance().addIndex(db, "CHECK_ITEM", "CATEGORY_KEY", false);

        // FILE_DOWNLOAD_LOG is dropped and recreated empty, so no download history carries over.
        MigrationHelper.getInstance().dropTable(db, "FILE_DOWNLOAD_LOG");
        FileDownloadLogDao.createTable(db, false);

        MigrationHelper.getInstance().renameTable(db, "FILE_RESOURCE_TEMP", "FILE_RESOURCE");
        FileResourceDao.createTable(db, false);
        String sqlSource = "FILE_RESOURCE_TEMP";
        String sqlDes ="FILE_RESOURCE";
        // Copies only MD5, URL and PATH from the old file resource rows; every other column of the
        // new table takes its default.
        String sqlCopyTempFileResourceToCur =
                "INSERT INTO " + sqlDes + "(" +
                        "MD5," +
                        "URL," +
                        "PATH) " +
                        "SELECT \"MD5\", \"URL\", \"PATH\" FROM " + sqlSource + ";";
        MigrationHelper.getInstance().copyTableData(db, sqlDes, sqlSource, sqlCopyTempFileResourceToCur);
        MigrationHelper.getInstance().dropTable(db, sqlSource);

        MigrationHelper.getInstance().renameTable(db, "FILE_UPLOAD_LOG_TEMP", "FILE_UPLOAD_LOG");
        FileUploadLogDao.createTable(db, false);
        sqlSource = "FILE_UPLOAD_LOG_TEMP";
        sqlDes ="FILE_UPLOAD_LOG";
        // Copies the same three columns plus MSG for upload logs, after the same rename, create
        // and copy order as FILE_RESOURCE.
        String sqlCopyTempFileUploadLogToCur =
                "INSERT INTO " + sqlDes + "(" +
                        "MD5, " +
                        "URL," +
                        "PATH, " +
                        "MSG)" +
                        " SELECT \"MD5\", \"URL\",\"PATH\", \"MSG\" FROM " + sqlSource + ";";
        MigrationHelper.getInstance().copyTableData(db, sqlDes, sqlSource, sqlCopyTempFileUploadLogToCur);
        MigrationHelper.getInstance().dropTable(db, sqlSource);

        // 重建表
        MigrationHelper.getInstance().dropTable(db, "HTTP_PORT_INFO");
        // After the drop the table is recreated empty, so any stored port entries are discarded
        // rather than copied.
        HttpPortDao.createTable(db, true);
    }

    /**
     * Rebuilds HOUSE_CATEGORY_NECESSARY_LOG so that each row gains a PKEY column built from four
     * existing columns.
     */
    public static void migrateHouseCategoryNecessaryLog(Database db) {
        MigrationHelper.getInstance().renameTable(db, "HOUSE_CATEGORY_NECESSARY_LOG_TEMP", "HOUSE_CATEGORY_NECESSARY_LOG");
        HouseCategoryNecessaryLogDao.createTable(db, false);

        String sqlSource = "HOUSE_CATEGORY_NECESSARY_LOG_TEMP";
        String sqlDes ="HOUSE_CATEGORY_NECESSARY_LOG";
        // PKEY joins the four columns with dashes, for example PROJECT_ID 3, TASK_ID 7, AREA_ID 12
        // and CHECK_ITEM_KEY A1 give 3-7-12-A1. In SQLite, || with a NULL operand yields NULL, so
        // any NULL part makes the whole key NULL. OR REPLACE makes a row that breaks a uniqueness
        // constraint replace the stored row instead of aborting the copy.
        String sqlCopyTempHouseCategoryNecessaryToCur =
                "INSERT OR REPLACE INTO " + sqlDes + "(" +
                        "\"PKEY\"," +
                        "\"PROJECT_ID\"," +
                        "\"TASK_ID\", " +
                        "\"AREA_ID\", " +
                        "\"AREA_PATH_AND_ID\"," +
                        "\"CATEGORY_KEY\"," +
                        "\"CATEGORY_PATH_AND_KEY\", " +
                        "\"CHECK_ITEM_KEY\"," +
                        "\"STATUS\"," +
                        "\"CHECKER_ID\"," +
                        "\"CHECKER_NAME\"," +
                        "\"CHECK_AT\"," +
                        "\"UPLOAD_FLAG\") " +
                        "SELECT \"PROJECT_ID\"||'-'||\"TASK_ID\"||'-'||\"AREA_ID\"||'-'||\"CHECK_ITEM_KEY\"," +
                        "\"PROJECT_ID\"," +
                        "\"TASK_ID\", " +
                        "\"AREA_ID\", " +
                        "\"AREA_PATH_AND_ID\"," +
                        "\"CATEGORY_KEY\"," +
                        "\"CATEGORY_PATH_AND_KEY\", " +
                        "\"CHECK_ITEM_KEY\"," +
                        "\"STATUS\"," +
                        "\"CHECKER_ID\"," +
                        "\"CHECKER_NAME\"," +
                        "\"CHECK_AT\"," +
                        "\"UPLOAD_FLAG\"  " +
                        "FROM " + sqlSource + ";";
        MigrationHelper.getInstance().copyTableData(db, sqlDes, sqlSource, sqlCopyTempHouseCategoryNecessaryToCur);
        MigrationHelper.getInstance().dropTable(db, sqlSource);
    }

    /**
     * Creates the house tables, gives older tables their HOUSE_ names, and moves building issues
     * and their logs into the house issue tables.
     */
    public static void createHouseTables(Database db) {
        // Passing true adds IF NOT EXISTS, so a table that already exists is left as it is and
        // repeated calls do not fail on these lines.
        HouseProjCustomSettingDao.createTable(db, true);
        HouseTaskDao.createTable(db, true);
        HouseTaskRoleDao.createTable(db, true);
        HouseTaskSquadDao.createTable(db, true);
        HouseIssueSearchDao.createTable(db, true);
        HouseIssueFieldDao.createTable(db, true);
        HouseIssueDescLogDao.createTable(db, true);
        HouseIssueRoleDao.createTable(db, true);

        // 数据表重命名
        MigrationHelper.getInstance().renameTable(db, "HOUSE_ACCEPTANCE_ITEM", "BUILDING_ACCEPTANCE_ITEM");
        // With the new-first order, BUILDING_CATEGORY_NECESSARY_LOG becomes
        // HOUSE_CATEGORY_NECESSARY_LOG. Likewise the three BUILDING_REPOSSESSION tables, the names
        // migrateBuildingSchema produces, become HOUSE_REPORT, HOUSE_REPORT_LOG and
        // HOUSE_REPORT_METER_RECORD.
        MigrationHelper.getInstance().renameTable(db, "HOUSE_CATEGORY_NECESSARY_LOG", "BUILDING_CATEGORY_NECESSARY_LOG");
        MigrationHelper.getInstance().renameTable(db, "HOUSE_REPORT", "BUILDING_REPOSSESSION_INFO");
        MigrationHelper.getInstance().renameTable(db, "HOUSE_REPORT_LOG", "BUILDING_REPOSSESSION_LOG");
        MigrationHelper.getInstance().renameTable(db, "HOUSE_REPORT_METER_RECORD", "BUILDING_REPOSSESSION_METER_RECORD");

        // 创建房屋问题
        HouseIssueDao.createTable(db, true);
        // Both target tables must exist before migrateData runs below, and the issue table is
        // filled before its log table.
        HouseIssueLogDao.createTable(db, true);

        // 迁移问题
        MigrationHelper.getInstance().migrateData(db, BuildingIssueDao.class, HouseIssueDao.class);
        MigrationHelper.getInstance().migrateData(db, BuildingIssueLogDao.class, HouseIssueLogDao.class);
    }

    /**
     * Runs only for a database carried over from the app whose package the check below matches. It
     * renames its tables under a KEY_PRO_ prefix, then rebuilds attachments, file tables, TEAM,
     * PROJECT and AREA.
     */
    public static void migrateNorvoDorSchema(Database db) {
        // 升级的数据库来自重点工序，需要迁移表。否则直接升级。
        if (!AppInfo.getPackageName(BaseApplication.getAppContext()).contains("cn.nordalix.norvodor")) {
            // contains() matches a substring, so any package name that includes the marker text
            // passes. Every other app leaves the schema untouched.
            return;
        }

        // Each name here is renamed to KEY_PRO_ plus the name, for example TASK becomes
        // KEY_PRO_TASK.
        String[] tableNameArr = {"BIG_TASK", "CATEGORY_PROPERTY", "CHECK_ITEM_PROPERTY", "CHECK_ITEM_RULE",
                "CHECK_RECORD_LOG", "COMPLETE_RECORD", "COMPLETE_RECORD_LOG", "INSPECTION_LOT", "ISSUE", "ISSUE_LOG",
                "RECORD", "RECORD_LOG", "TASK", "TASK_ROLE_GROUP", "USER_IN_TASK_ROLE_GROUP", "WORK_TASK", "WORK_TASK_LOG"};
        for (String tableName : Arrays.asList(tableNameArr)) {
            MigrationHelper.getInstance().renameTable(db, "KEY_PRO_" + tableName, tableName);
        }

        CategoryAttachmentDao.createTable(db, true);
        // Unlike the building path, which renames the table, this copy keeps each attachment's
        // _id, so other rows that store those ids still match.
        String sqlCopyCheckItemAttachmentToCategoryAttachment = "INSERT INTO " +
                "CATEGORY_ATTACHMENT" +
                "(\"_id\" ," +
                "\"TEAM_ID\" ," +
                "\"ITEM_KEY\" ," +
                "\"ITEM_TYPE\" ," +
                "\"TYP\" ," +
                "\"FILE_UUID\" ," +
                "\"DESC\" ," +
                "\"UPDATE_AT\" ," +
                "\"DELETE_AT\")" +
                "SELECT " +
                "\"_id\" ," +
                "\"TEAM_ID\" ," +
                "\"ITEM_KEY\" ," +
                "\"ITEM_TYPE\" ," +
                "\"TYP\" ," +
                "\"FILE_UUID\" ," +
                "\"DESC\" ," +
                "\"UPDATE_AT\" ," +
                "\"DELETE_AT\"" +
                "FROM " + "CHECK_ITEM_ATTACHMENT" + ";";
        MigrationHelper.getInstance().copyTableData(db, "CATEGORY_ATTACHMENT", "CHECK_ITEM_ATTACHMENT", sqlCopyCheckItemAttachmentToCategoryAttachment);
        MigrationHelper.getInstance().dropTable(db, "CHECK_ITEM_ATTACHMENT");

        // Adds the FATHER_KEY index on CATEGORY, as the building path also does, but with true
        // where that path passes false.
        MigrationHelper.getInstance().addIndex(db, "CATEGORY", "FATHER_KEY", true);

        MigrationHelper.getInstance().dropTable(db, "PHOTO_DOWNLOAD_LOG");
        // The old PHOTO_DOWNLOAD_LOG is dropped without copying, so the new download log starts
        // empty.
        FileDownloadLogDao.createTable(db, true);

        MigrationHelper.getInstance().renameTable(db, "FILE_RESOURCE_TEMP", "FILE_RESOURCE");
        FileResourceDao.createTable(db, true);
        String sqlSource =  "FILE_RESOURCE_TEMP";
        String sqlDes ="FILE_RESOURCE";
        // Maps old column names to new ones: FILE_MD5 goes to MD5 and DISK_PATH goes to PATH, with
        // URL unchanged.
        String sqlCopyPhotoResourceToFileResource = "INSERT INTO " +
                 sqlDes +
                "(MD5,URL,PATH) " +
                "SELECT \"FILE_MD5\", \"URL\", \"DISK_PATH\" FROM " +  sqlSource + ";";
        MigrationHelper.getInstance().copyTableData(db, sqlDes,  sqlSource, sqlCopyPhotoResourceToFileResource);
        MigrationHelper.getInstance().dropTable(db,  sqlSource);

        // PHOTO_UPLOAD_LOG is moved to FILE_UPLOAD_LOG_TEMP, and its rows then land in a freshly
        // created FILE_UPLOAD_LOG, so the photo table's name is not reused.
        MigrationHelper.getInstance().renameTable(db,"FILE_UPLOAD_LOG_TEMP", "PHOTO_UPLOAD_LOG");
        FileUploadLogDao.createTable(db, false);
        sqlSource = "FILE_UPLOAD_LOG_TEMP";
        sqlDes ="FILE_UPLOAD_LOG";
        String sqlCopyFileUploadLogToPhotoUploadLog =  "INSERT INTO " +  sqlDes +
                "(\"MD5\", \"URL\",\"PATH\", \"MSG\") " +
                "SELECT \"MD5\", \"URL\",\"PATH\", \"MSG\" FROM " +  sqlSource + ";";
        MigrationHelper.getInstance().copyTableData(db, sqlDes,  sqlSource, sqlCopyFileUploadLogToPhotoUploadLog);
        MigrationHelper.getInstance().dropTable(db,  sqlSource);

        // 重建表
        MigrationHelper.getInstance().dropTable(db, "HTTP_PORT_INFO");
        HttpPortDao.createTable(db, true);

        MigrationHelper.getInstance().renameTable(db, "TEAM_TMP", "TEAM");
        TeamDao.createTable(db, true);
        String sqlSourceTeam = "TEAM_TMP";
        String sqlDestTeam ="TEAM";
        // The old ID column is copied into greenDAO's _id, so each team keeps its id and the
        // TEAM_ID values in PROJECT rows still point to the same team.
        String sqlCopyTeamTmpToTeam ="INSERT INTO " + sqlDestTeam + "(\"_id\" ,\"TEAM_NAME\" ,\"PARENT_TEAM_ID\" " +
                ",\"UPDATE_AT\" ," + "\"DELETE_AT\")SELECT " +"\"ID\" ,\"TEAM_NAME\" ,\"PARENT_TEAM_ID\" ,\"UPDATE_AT\" ," +
                "\"DELETE_AT\"FROM " + sqlSourceTeam + ";";
        MigrationHelper.getInstance().copyTableData(db, sqlDestTeam, sqlSourceTeam, sqlCopyTeamTmpToTeam);
        MigrationHelper.getInstance().dropTable(db, sqlSourceTeam);

        MigrationHelper.getInstance().renameTable(db, "PROJECT_TMP", "PROJECT");
        ProjectDao.createTable(db, true);
        String sqlSourceProject = "PROJECT_TMP";
        String sqlDestProject ="PROJECT";
        // Keeping each project's ID as _id keeps AREA.PROJECT_ID references valid after the
        // rebuild below.
        String sqlCopyProjectTmpToProject ="INSERT INTO " + sqlDestProject + "(\"_id\" ,\"NAME\" ,\"TEAM_ID\"  " +
                ",\"UPDATE_AT\" ," + "\"DELETE_AT\")SELECT " +"\"ID\" ,\"NAME\" ,\"TEAM_ID\"  ,\"UPDATE_AT\" ," +
                "\"DELETE_AT\"FROM " + sqlSourceProject + ";";
        MigrationHelper.getInstance().copyTableData(db, sqlDestProject, sqlSourceProject, sqlCopyProjectTmpToProject);
        MigrationHelper.getInstance().dropTable(db, sqlSourceProject);

        // AREA
        MigrationHelper.getInstance().renameTable(db, "AREA_TMP", "AREA");
        // The rename just above frees the AREA name, so IF NOT EXISTS still creates the new table
        // here.
        AreaDao.createTable(db, true);
        String sqlSourceArea = "AREA_TMP";
        String sqlDestArea ="AREA";
        // Copies the area tree columns FATHER_ID and PATH along with the id, so parent links
        // between areas survive the rebuild.
        String sqlCopyAreaTmpToArea ="INSERT INTO " + sqlDestArea + "(\"_id\"  ,\"PROJECT_ID\" " +
                ",\"FATHER_ID\" ,\"NAME\"  ," + "\"PATH\" ,\"TYPE\" ,\"DRAWING_MD5\" ,\"LOCATION\" ,\"UPDATE_AT\" ," + "\"DELETE_AT\")SELECT " +
                "\"ID\"  ,\"PROJECT_ID\" ,\"FATHER_ID\" ,\"NAME\"  ,\"PATH\" ,\"TYPE\" ,\"DRAWING_MD5\" ,\"LOCATION\" ,\"UPDATE_AT\" ,"
                +"\"DELETE_AT\"FROM " + sqlSourceArea + ";";
        MigrationHelper.getInstance().copyTableData(db, sqlDestArea, sqlSourceArea, sqlCopyAreaTmpToArea);
        MigrationHelper.getInstance().dropTable(db, sqlSourceArea);
    }

    /**
     * Runs only for a database carried over from the measuring app. It prefixes four tables with
     * MEASURE_, rebuilds their indexes, and moves the attachment, category, file and area tables
     * to the shared schema.
     */
    public static void migrateMeasureSchema(Database db) {
        // 升级的数据库来自测量，需要迁移数据表
        if (!AppInfo.getPackageName(BaseApplication.getAppContext()).contains("cn.nordalix.measure")) {
            // Returns before any change when the package name lacks the marker, so the ALTER TABLE
            // steps below never run for other apps.
            return;
        }

        // TASK_FILTER is the only table in this list that the other two prefix loops do not touch.
        String[] tableNameArr = {"ISSUE", "ISSUE_LOG", "TASK", "TASK_FILTER"};
        for (String tableName : Arrays.asList(tableNameArr)) {
            MigrationHelper.getInstance().renameTable(db, "MEASURE_" + tableName, tableName);
        }

        // 添加索引
        createIndex(db, "index_issue_task_id", "MEASURE_ISSUE", MeasureIssueDao.Properties.Task_id.columnName);
        // The indexes target the MEASURE_ names, which exist only after the rename loop above. The
        // column names come from the greenDAO Properties, so they follow the DAO's mapping.
        createIndex(db, "index_issue_zone_uuid", "MEASURE_ISSUE", MeasureIssueDao.Properties.Zone_uuid.columnName);
        createIndex(db, "index_issue_region_uuid", "MEASURE_ISSUE", MeasureIssueDao.Properties.Region_uuid.columnName);
        createIndex(db, "index_issue_area_id", "MEASURE_ISSUE", MeasureIssueDao.Properties.Area_id.columnName);
        createIndex(db, "index_issue_log_issue_uuid", "MEASURE_ISSUE_LOG", MeasureIssueLogDao.Properties.Issue_uuid.columnName);


        CategoryAttachmentDao.createTable(db, true);
        String sqlCopyCategoryAttachmentToCheckItemAttachment = "INSERT INTO " +
                "CATEGORY_ATTACHMENT" +
                "(\"_id\" ," +
                "\"TEAM_ID\" ," +
                "\"ITEM_KEY\" ," +
                "\"ITEM_TYPE\" ," +
                "\"TYP\" ," +
                "\"FILE_UUID\" ," +
                "\"DESC\" ," +
                "\"UPDATE_AT\" ," +
                "\"DELETE_AT\")" +
                "SELECT " +
                "\"_id\" ," +
                "\"TEAM_ID\" ," +
                "\"ITEM_KEY\" ," +
                "\"ITEM_TYPE\" ," +
                "\"TYP\" ," +
                "\"FILE_UUID\" ," +
                "\"DESC\" ," +
                "\"UPDATE_AT\" ," +
                "\"DELETE_AT\"" +
                "FROM " + "CHECK_ITEM_ATTACHMENT" + ";";
        MigrationHelper.getInstance().copyTableData(db, "CATEGORY_ATTACHMENT", "CHECK_ITEM_ATTACHMENT", sqlCopyCategoryAttachmentToCheckItemAttachment);
        MigrationHelper.getInstance().dropTable(db, "CHECK_ITEM_ATTACHMENT");

        // In SQLite, ADD COLUMN fills existing rows with NULL and raises an error if the column
        // already exists, so this step cannot be repeated on the same database.
        db.execSQL("ALTER TABLE CATEGORY ADD COLUMN ROOT_CATEGORY_ID INTEGER");
        MigrationHelper.getInstance().addIndex(db, "CATEGORY", "FATHER_KEY", true);

        // CHECK_ITEM is created only if it is absent; an existing table keeps its rows and
        // columns.
        CheckItemDao.createTable(db, true);

        MigrationHelper.getInstance().dropTable(db, "FILE_DOWNLOAD_LOG");
        FileDownloadLogDao.createTable(db, false);

        MigrationHelper.getInstance().renameTable(db, "FILE_RESOURCE_TEMP", "FILE_RESOURCE");
        FileResourceDao.createTable(db, false);
        String sqlSource =  "FILE_RESOURCE_TEMP";
        String sqlDes ="FILE_RESOURCE";
        // Uses the same FILE_MD5 to MD5 and DISK_PATH to PATH mapping as the other app's path.
        String sqlCopyPhotoResourceToFileResource = "INSERT INTO " +
                sqlDes +
                "(MD5,URL,PATH) " +
                "SELECT \"FILE_MD5\", \"URL\", \"DISK_PATH\" FROM " +  sqlSource + ";";
        MigrationHelper.getInstance().copyTableData(db, sqlDes,  sqlSource, sqlCopyPhotoResourceToFileResource);
        MigrationHelper.getInstance().dropTable(db,  sqlSource);

        MigrationHelper.getInstance().renameTable(db,"FILE_UPLOAD_LOG_TEMP", "FILE_UPLOAD_LOG");
        FileUploadLogDao.createTable(db, false);
        sqlSource = "FILE_UPLOAD_LOG_TEMP";
        sqlDes ="FILE_UPLOAD_LOG";
        String sqlCopyFileUploadLogToPhotoUploadLog =  "INSERT INTO " +  sqlDes +
                "(\"MD5\", \"URL\",\"PATH\", \"MSG\") " +
                "SELECT \"MD5\", \"URL\",\"PATH\", \"MSG\" FROM " +  sqlSource + ";";
        MigrationHelper.getInstance().copyTableData(db, sqlDes,  sqlSource, sqlCopyFileUploadLogToPhotoUploadLog);
        MigrationHelper.getInstance().dropTable(db,  sqlSource);

        MigrationHelper.getInstance().dropTable(db, "HTTP_PORT_INFO");
        // HTTP_PORT_INFO is rebuilt empty here too, rather than copied.
        HttpPortDao.createTable(db, true);


        // Existing areas get NULL in ORDER_BY until something writes a value.
        db.execSQL("ALTER TABLE AREA ADD COLUMN ORDER_BY INTEGER");
        // Indexes FATHER_ID, the column that links an area to its parent area.
        MigrationHelper.getInstance().addIndex(db, "AREA", "FATHER_ID", true);
    }

    /**
     * Drops any index with this name first, so an older index of the same name on a different
     * column is replaced, not kept. The names are joined into the SQL without quoting.
     */
    private static void createIndex(Database db, String indexName, String tableName, String columnName) {
        String sqlDropIndex = "drop index if exists ";
        db.execSQL(sqlDropIndex + indexName);
        String sqlAddIndex = "create index if not exists ";
        db.execSQL(sqlAddIndex + indexName + " on " + tableName + "(" + columnName + ")");
    }
}
