/*
 * Ties one fixed set of DAO classes to a single SQLite schema at version 162, so that the app can
 * create, drop and open sessions over all of them together. Three parallel lists name the same
 * DAOs in the same order. createAllTables asks each DAO to create its table, dropAllTables asks
 * each to drop it, and the Database constructor registers each DAO class into the inherited
 * daoConfigMap. The open helpers decide when these lists run: onCreate runs for a new file, and
 * DevOpenHelper answers any upgrade by dropping and recreating everything. Sessions are built from
 * the wrapped database plus that config map.
 */
package cn.nordalix.brirevio.db.dataobject;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 162): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * The open helper stamps this number into the database file and compares it with the stored
     * value on each open. Raising it from 162 to 163 makes the next open of an existing file run
     * onUpgrade(db, 162, 163), which under DevOpenHelper wipes every table. A new file goes
     * straight to onCreate and is stamped 163. The same number is passed to AbstractDaoMaster, so
     * the helper and the master agree on one version.
     */
    public static final int SCHEMA_VERSION = 162;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each call passes the same flag to one DAO's static createTable. With ifNotExists true, a
        // table that is already present is left alone; with false, every table must be absent or
        // its statement fails. No transaction is opened here. When the platform open helper calls
        // this from onCreate, its own transaction rolls back a failure part way; otherwise, tables
        // created before the failure stay.
        AssessmentIssueDao.createTable(db, ifNotExists);
        AssessmentIssueLogDao.createTable(db, ifNotExists);
        AssessmentPhotoClassifyInfoDao.createTable(db, ifNotExists);
        AssessmentTaskDao.createTable(db, ifNotExists);
        AssessmentTaskClsDao.createTable(db, ifNotExists);
        BuildingAcceptanceItemDao.createTable(db, ifNotExists);
        BuildingAreaHistoryDao.createTable(db, ifNotExists);
        BuildingCategoryNecessaryLogDao.createTable(db, ifNotExists);
        BuildingIssueDao.createTable(db, ifNotExists);
        BuildingIssueDescLogDao.createTable(db, ifNotExists);
        BuildingIssueFieldDao.createTable(db, ifNotExists);
        BuildingIssueLogDao.createTable(db, ifNotExists);
        BuildingIssueRoleDao.createTable(db, ifNotExists);
        BuildingIssueSearchDao.createTable(db, ifNotExists);
        BuildingPartnerProjectUserHistoryDao.createTable(db, ifNotExists);
        BuildingProjCustomSettingDao.createTable(db, ifNotExists);
        BuildingRepossessionInfoDao.createTable(db, ifNotExists);
        BuildingRepossessionLogDao.createTable(db, ifNotExists);
        BuildingRepossessionMeterRecordDao.createTable(db, ifNotExists);
        BuildingTaskDao.createTable(db, ifNotExists);
        BuildingTaskRoleDao.createTable(db, ifNotExists);
        BuildingTaskSquadDao.createTable(db, ifNotExists);
        BuildingUserCareScopeDao.createTable(db, ifNotExists);
        CollaborationAreaHistoryDao.createTable(db, ifNotExists);
        CollaborationIssueDao.createTable(db, ifNotExists);
        CollaborationIssueFieldListDao.createTable(db, ifNotExists);
        CollaborationIssueGroupDao.createTable(db, ifNotExists);
        CollaborationIssueLogDao.createTable(db, ifNotExists);
        CollaborationJobClsInfoDao.createTable(db, ifNotExists);
        CollaborationProjectJobClsSettingDao.createTable(db, ifNotExists);
        CombineModuleDao.createTable(db, ifNotExists);
        CombineModuleFollowDao.createTable(db, ifNotExists);
        CombineModuleJumpDao.createTable(db, ifNotExists);
        CombineModuleModifyLogDao.createTable(db, ifNotExists);
        CombineNoticeDao.createTable(db, ifNotExists);
        CombineProjectOrderDao.createTable(db, ifNotExists);
        // The entries from here on are not sorted by prefix with the ones above. dropAllTables and
        // the constructor list the DAOs in this same sequence, so a missing entry can be spotted
        // by comparing the three lists side by side.
        AppAlbumInfoDao.createTable(db, ifNotExists);
        AreaDao.createTable(db, ifNotExists);
        AreaClassDao.createTable(db, ifNotExists);
        AreaClassModifyDao.createTable(db, ifNotExists);
        AreaClassModifyDefaultDao.createTable(db, ifNotExists);
        AreaRegionDao.createTable(db, ifNotExists);
        AreaUnitDao.createTable(db, ifNotExists);
        AssignUserLogDao.createTable(db, ifNotExists);
        CategoryDao.createTable(db, ifNotExists);
        CategoryAttachmentDao.createTable(db, ifNotExists);
        CategoryCheckItemHistoryDao.createTable(db, ifNotExists);
        CategoryExtraDao.createTable(db, ifNotExists);
        CategoryLabelDao.createTable(db, ifNotExists);
        CategoryLabelClsDao.createTable(db, ifNotExists);
        CategoryLabelMapDao.createTable(db, ifNotExists);
        CategoryTypeDao.createTable(db, ifNotExists);
        CheckItemDao.createTable(db, ifNotExists);
        CustomLogDao.createTable(db, ifNotExists);
        CustomSettingDao.createTable(db, ifNotExists);
        EntityAppendDao.createTable(db, ifNotExists);
        FileDownloadLogDao.createTable(db, ifNotExists);
        FileResourceDao.createTable(db, ifNotExists);
        FileUploadLogDao.createTable(db, ifNotExists);
        FixingPresetDao.createTable(db, ifNotExists);
        GenreProjectUserDao.createTable(db, ifNotExists);
        GroupFixingPresetDao.createTable(db, ifNotExists);
        GroupStatusDao.createTable(db, ifNotExists);
        GroupYzkfrSettingDao.createTable(db, ifNotExists);
        HttpPortDao.createTable(db, ifNotExists);
        IssueSpeechInfoDao.createTable(db, ifNotExists);
        IssueTextMatchInfoDao.createTable(db, ifNotExists);
        PartnerProjectUserDao.createTable(db, ifNotExists);
        ProjSettingDao.createTable(db, ifNotExists);
        ProjectDao.createTable(db, ifNotExists);
        ProjectServicePeriodDao.createTable(db, ifNotExists);
        ProjectSettingV2Dao.createTable(db, ifNotExists);
        ProjectUserDao.createTable(db, ifNotExists);
        RecentModuleInfoDao.createTable(db, ifNotExists);
        TeamDao.createTable(db, ifNotExists);
        TeamProjectUserDao.createTable(db, ifNotExists);
        TeamServicePeriodDao.createTable(db, ifNotExists);
        TeamSettingDao.createTable(db, ifNotExists);
        TodoStatusSubDao.createTable(db, ifNotExists);
        TodoSubDao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
        UserSelectHistoryDao.createTable(db, ifNotExists);
        WatermarkInfoDao.createTable(db, ifNotExists);
        DocumentExtendResourceDao.createTable(db, ifNotExists);
        DocumentFileDao.createTable(db, ifNotExists);
        DocumentMarkDao.createTable(db, ifNotExists);
        DocumentResourceLogDao.createTable(db, ifNotExists);
        DocumentShareRootDao.createTable(db, ifNotExists);
        DocumentSyncConfigDao.createTable(db, ifNotExists);
        FigureAreaSettingDao.createTable(db, ifNotExists);
        FigureProjectSettingDao.createTable(db, ifNotExists);
        FigureRecordDao.createTable(db, ifNotExists);
        HouseAcceptanceItemDao.createTable(db, ifNotExists);
        HouseCategoryNecessaryLogDao.createTable(db, ifNotExists);
        HouseCheckLogDao.createTable(db, ifNotExists);
        HouseConditionSettingDao.createTable(db, ifNotExists);
        HouseIssueDao.createTable(db, ifNotExists);
        HouseIssueDescLogDao.createTable(db, ifNotExists);
        HouseIssueFieldDao.createTable(db, ifNotExists);
        HouseIssueFieldSettingDao.createTable(db, ifNotExists);
        HouseIssueLogDao.createTable(db, ifNotExists);
        HouseIssueRoleDao.createTable(db, ifNotExists);
        HouseIssueSearchDao.createTable(db, ifNotExists);
        HousePartnerProjectUserHistoryDao.createTable(db, ifNotExists);
        HouseProjCustomSettingDao.createTable(db, ifNotExists);
        HouseReportDao.createTable(db, ifNotExists);
        HouseReportLogDao.createTable(db, ifNotExists);
        HouseReportMeterRecordDao.createTable(db, ifNotExists);
        HouseTaskDao.createTable(db, ifNotExists);
        HouseTaskRoleDao.createTable(db, ifNotExists);
        HouseTaskSquadDao.createTable(db, ifNotExists);
        KeyProBigTaskDao.createTable(db, ifNotExists);
        KeyProCategoryPropertyDao.createTable(db, ifNotExists);
        KeyProCategoryTaskRelationDao.createTable(db, ifNotExists);
        KeyProCheckItemPropertyDao.createTable(db, ifNotExists);
        KeyProCheckItemRuleDao.createTable(db, ifNotExists);
        KeyProCheckRecordLogDao.createTable(db, ifNotExists);
        KeyProCompleteRecordDao.createTable(db, ifNotExists);
        KeyProCompleteRecordLogDao.createTable(db, ifNotExists);
        KeyProInspectionLotDao.createTable(db, ifNotExists);
        KeyProIssueDao.createTable(db, ifNotExists);
        KeyProIssueLogDao.createTable(db, ifNotExists);
        KeyProRecordDao.createTable(db, ifNotExists);
        KeyProRecordLogDao.createTable(db, ifNotExists);
        KeyProTaskDao.createTable(db, ifNotExists);
        KeyProTaskRoleGroupDao.createTable(db, ifNotExists);
        KeyProUserInTaskRoleGroupDao.createTable(db, ifNotExists);
        KeyProWorkTaskDao.createTable(db, ifNotExists);
        KeyProWorkTaskLogDao.createTable(db, ifNotExists);
        MeasureIssueDao.createTable(db, ifNotExists);
        MeasureIssueLogDao.createTable(db, ifNotExists);
        MeasureRegionDao.createTable(db, ifNotExists);
        MeasureRegionRelationDao.createTable(db, ifNotExists);
        MeasureRepairerDao.createTable(db, ifNotExists);
        MeasureRuleDao.createTable(db, ifNotExists);
        MeasureSquadDao.createTable(db, ifNotExists);
        MeasureSquadUserDao.createTable(db, ifNotExists);
        // LorbeRoDao and LorbeRoFilterDao sit among the Measure entries here. They hold the same
        // place in the drop list and in the registration list.
        LorbeRoDao.createTable(db, ifNotExists);
        LorbeRoFilterDao.createTable(db, ifNotExists);
        MeasureZoneDao.createTable(db, ifNotExists);
        MeasureZoneResultDao.createTable(db, ifNotExists);
        NodeConditionSettingDao.createTable(db, ifNotExists);
        NodeHouseNameDao.createTable(db, ifNotExists);
        NodeIssueDao.createTable(db, ifNotExists);
        NodeIssueAttachmentDao.createTable(db, ifNotExists);
        NodeIssueDetailDao.createTable(db, ifNotExists);
        NodeMeasureClassifyDao.createTable(db, ifNotExists);
        NodeMeasureItemDao.createTable(db, ifNotExists);
        NodePermissionDao.createTable(db, ifNotExists);
        NodeTaskDao.createTable(db, ifNotExists);
        NodeTaskCheckerDao.createTable(db, ifNotExists);
        NodeTaskDetailDao.createTable(db, ifNotExists);
        NodeTaskStockDao.createTable(db, ifNotExists);
        OwnerConditionSettingDao.createTable(db, ifNotExists);
        // PrireRioNameDao sits among the Owner entries. The drop list and the registration list
        // keep it at the same position.
        PrireRioNameDao.createTable(db, ifNotExists);
        OwnerIssueDao.createTable(db, ifNotExists);
        OwnerIssueAttachmentDao.createTable(db, ifNotExists);
        OwnerIssueDetailDao.createTable(db, ifNotExists);
        OwnerMeasureClassifyDao.createTable(db, ifNotExists);
        OwnerMeasureItemDao.createTable(db, ifNotExists);
        OwnerPermissionDao.createTable(db, ifNotExists);
        OwnerTaskDao.createTable(db, ifNotExists);
        OwnerTaskCheckerDao.createTable(db, ifNotExists);
        OwnerTaskConfigDao.createTable(db, ifNotExists);
        OwnerTaskDetailDao.createTable(db, ifNotExists);
        OwnerTaskStockDao.createTable(db, ifNotExists);
        PlanDao.createTable(db, ifNotExists);
        PlanNodeDao.createTable(db, ifNotExists);
        PlanNodeRecordDao.createTable(db, ifNotExists);
        PlanProjectSettingDao.createTable(db, ifNotExists);
        PlanSettingDao.createTable(db, ifNotExists);
        PollingCategoryCheckResultDao.createTable(db, ifNotExists);
        PollingCategoryScoreRuleDao.createTable(db, ifNotExists);
        PollingCategoryScoreRuleDetailDao.createTable(db, ifNotExists);
        PollingGroupSettingDao.createTable(db, ifNotExists);
        PollingIssueDao.createTable(db, ifNotExists);
        PollingIssueLogDao.createTable(db, ifNotExists);
        PollingMeasureSelectAreaDao.createTable(db, ifNotExists);
        PollingPhotoDispatchDao.createTable(db, ifNotExists);
        PollingSignatureDao.createTable(db, ifNotExists);
        PollingTaskDao.createTable(db, ifNotExists);
        PollingTaskGroupDao.createTable(db, ifNotExists);
        PollingTaskRoleDao.createTable(db, ifNotExists);
        PollingTaskTopCategoryDao.createTable(db, ifNotExists);
        PollingZoneDao.createTable(db, ifNotExists);
        PollingZoneResultDao.createTable(db, ifNotExists);
        PollingZoneRuleDao.createTable(db, ifNotExists);
        RoutingIssueDao.createTable(db, ifNotExists);
        RoutingIssueLogDao.createTable(db, ifNotExists);
        RoutingPhotoLibraryItemDao.createTable(db, ifNotExists);
        RoutingTaskDao.createTable(db, ifNotExists);
        RoutingTaskGroupDao.createTable(db, ifNotExists);
        RoutingTaskRoleDao.createTable(db, ifNotExists);
        SafetyCheckRecordDao.createTable(db, ifNotExists);
        SafetyClassificationDao.createTable(db, ifNotExists);
        SafetyClassificationGroupDao.createTable(db, ifNotExists);
        SafetyExecTaskRecordDao.createTable(db, ifNotExists);
        SafetyInspectionObjectDao.createTable(db, ifNotExists);
        SafetyRecordCheckItemDao.createTable(db, ifNotExists);
        SafetyTaskDao.createTable(db, ifNotExists);
        ScheduleAdjustTaskLogDao.createTable(db, ifNotExists);
        ScheduleAuditTaskDao.createTable(db, ifNotExists);
        ScheduleConfigDao.createTable(db, ifNotExists);
        ScheduleTaskDao.createTable(db, ifNotExists);
        ScheduleTaskLogDao.createTable(db, ifNotExists);
        // This is the last entry. A new DAO needs a line here, in dropAllTables and in the
        // constructor. If it is left out here, a new database gets no table for it. If it is left
        // out of the drop list, DevOpenHelper's upgrade keeps the old table and the
        // createAllTables(db, false) that follows runs into it. If it is left out of registration,
        // sessions get no config for it.
        ScheduleTaskRelationDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // Mirrors createAllTables entry for entry. The flag goes to each DAO's dropTable. With
        // ifExists true, a table that was never created is skipped, which matters when upgrading a
        // file from a version that lacks tables added later, such as one stamped 150. With false,
        // the first absent table throws, and the calls below it never run.
        AssessmentIssueDao.dropTable(db, ifExists);
        AssessmentIssueLogDao.dropTable(db, ifExists);
        AssessmentPhotoClassifyInfoDao.dropTable(db, ifExists);
        AssessmentTaskDao.dropTable(db, ifExists);
        AssessmentTaskClsDao.dropTable(db, ifExists);
        BuildingAcceptanceItemDao.dropTable(db, ifExists);
        BuildingAreaHistoryDao.dropTable(db, ifExists);
        BuildingCategoryNecessaryLogDao.dropTable(db, ifExists);
        BuildingIssueDao.dropTable(db, ifExists);
        BuildingIssueDescLogDao.dropTable(db, ifExists);
        BuildingIssueFieldDao.dropTable(db, ifExists);
        BuildingIssueLogDao.dropTable(db, ifExists);
        BuildingIssueRoleDao.dropTable(db, ifExists);
        BuildingIssueSearchDao.dropTable(db, ifExists);
        BuildingPartnerProjectUserHistoryDao.dropTable(db, ifExists);
        BuildingProjCustomSettingDao.dropTable(db, ifExists);
        BuildingRepossessionInfoDao.dropTable(db, ifExists);
        BuildingRepossessionLogDao.dropTable(db, ifExists);
        BuildingRepossessionMeterRecordDao.dropTable(db, ifExists);
        BuildingTaskDao.dropTable(db, ifExists);
        BuildingTaskRoleDao.dropTable(db, ifExists);
        BuildingTaskSquadDao.dropTable(db, ifExists);
        BuildingUserCareScopeDao.dropTable(db, ifExists);
        CollaborationAreaHistoryDao.dropTable(db, ifExists);
        CollaborationIssueDao.dropTable(db, ifExists);
        CollaborationIssueFieldListDao.dropTable(db, ifExists);
        CollaborationIssueGroupDao.dropTable(db, ifExists);
        CollaborationIssueLogDao.dropTable(db, ifExists);
        CollaborationJobClsInfoDao.dropTable(db, ifExists);
        CollaborationProjectJobClsSettingDao.dropTable(db, ifExists);
        CombineModuleDao.dropTable(db, ifExists);
        CombineModuleFollowDao.dropTable(db, ifExists);
        CombineModuleJumpDao.dropTable(db, ifExists);
        CombineModuleModifyLogDao.dropTable(db, ifExists);
        CombineNoticeDao.dropTable(db, ifExists);
        CombineProjectOrderDao.dropTable(db, ifExists);
        AppAlbumInfoDao.dropTable(db, ifExists);
        AreaDao.dropTable(db, ifExists);
        AreaClassDao.dropTable(db, ifExists);
        AreaClassModifyDao.dropTable(db, ifExists);
        AreaClassModifyDefaultDao.dropTable(db, ifExists);
        AreaRegionDao.dropTable(db, ifExists);
        AreaUnitDao.dropTable(db, ifExists);
        AssignUserLogDao.dropTable(db, ifExists);
        CategoryDao.dropTable(db, ifExists);
        CategoryAttachmentDao.dropTable(db, ifExists);
        CategoryCheckItemHistoryDao.dropTable(db, ifExists);
        CategoryExtraDao.dropTable(db, ifExists);
        CategoryLabelDao.dropTable(db, ifExists);
        CategoryLabelClsDao.dropTable(db, ifExists);
        CategoryLabelMapDao.dropTable(db, ifExists);
        CategoryTypeDao.dropTable(db, ifExists);
        CheckItemDao.dropTable(db, ifExists);
        CustomLogDao.dropTable(db, ifExists);
        CustomSettingDao.dropTable(db, ifExists);
        EntityAppendDao.dropTable(db, ifExists);
        FileDownloadLogDao.dropTable(db, ifExists);
        FileResourceDao.dropTable(db, ifExists);
        FileUploadLogDao.dropTable(db, ifExists);
        FixingPresetDao.dropTable(db, ifExists);
        GenreProjectUserDao.dropTable(db, ifExists);
        GroupFixingPresetDao.dropTable(db, ifExists);
        GroupStatusDao.dropTable(db, ifExists);
        GroupYzkfrSettingDao.dropTable(db, ifExists);
        HttpPortDao.dropTable(db, ifExists);
        IssueSpeechInfoDao.dropTable(db, ifExists);
        IssueTextMatchInfoDao.dropTable(db, ifExists);
        PartnerProjectUserDao.dropTable(db, ifExists);
        ProjSettingDao.dropTable(db, ifExists);
        ProjectDao.dropTable(db, ifExists);
        ProjectServicePeriodDao.dropTable(db, ifExists);
        ProjectSettingV2Dao.dropTable(db, ifExists);
        ProjectUserDao.dropTable(db, ifExists);
        RecentModuleInfoDao.dropTable(db, ifExists);
        TeamDao.dropTable(db, ifExists);
        TeamProjectUserDao.dropTable(db, ifExists);
        TeamServicePeriodDao.dropTable(db, ifExists);
        TeamSettingDao.dropTable(db, ifExists);
        TodoStatusSubDao.dropTable(db, ifExists);
        TodoSubDao.dropTable(db, ifExists);
        UserDao.dropTable(db, ifExists);
        UserSelectHistoryDao.dropTable(db, ifExists);
        WatermarkInfoDao.dropTable(db, ifExists);
        DocumentExtendResourceDao.dropTable(db, ifExists);
        DocumentFileDao.dropTable(db, ifExists);
        DocumentMarkDao.dropTable(db, ifExists);
        DocumentResourceLogDao.dropTable(db, ifExists);
        DocumentShareRootDao.dropTable(db, ifExists);
        DocumentSyncConfigDao.dropTable(db, ifExists);
        FigureAreaSettingDao.dropTable(db, ifExists);
        FigureProjectSettingDao.dropTable(db, ifExists);
        FigureRecordDao.dropTable(db, ifExists);
        HouseAcceptanceItemDao.dropTable(db, ifExists);
        HouseCategoryNecessaryLogDao.dropTable(db, ifExists);
        HouseCheckLogDao.dropTable(db, ifExists);
        HouseConditionSettingDao.dropTable(db, ifExists);
        HouseIssueDao.dropTable(db, ifExists);
        HouseIssueDescLogDao.dropTable(db, ifExists);
        HouseIssueFieldDao.dropTable(db, ifExists);
        HouseIssueFieldSettingDao.dropTable(db, ifExists);
        HouseIssueLogDao.dropTable(db, ifExists);
        HouseIssueRoleDao.dropTable(db, ifExists);
        HouseIssueSearchDao.dropTable(db, ifExists);
        HousePartnerProjectUserHistoryDao.dropTable(db, ifExists);
        HouseProjCustomSettingDao.dropTable(db, ifExists);
        HouseReportDao.dropTable(db, ifExists);
        HouseReportLogDao.dropTable(db, ifExists);
        HouseReportMeterRecordDao.dropTable(db, ifExists);
        HouseTaskDao.dropTable(db, ifExists);
        HouseTaskRoleDao.dropTable(db, ifExists);
        HouseTaskSquadDao.dropTable(db, ifExists);
        KeyProBigTaskDao.dropTable(db, ifExists);
        KeyProCategoryPropertyDao.dropTable(db, ifExists);
        KeyProCategoryTaskRelationDao.dropTable(db, ifExists);
        KeyProCheckItemPropertyDao.dropTable(db, ifExists);
        KeyProCheckItemRuleDao.dropTable(db, ifExists);
        KeyProCheckRecordLogDao.dropTable(db, ifExists);
        KeyProCompleteRecordDao.dropTable(db, ifExists);
        KeyProCompleteRecordLogDao.dropTable(db, ifExists);
        KeyProInspectionLotDao.dropTable(db, ifExists);
        KeyProIssueDao.dropTable(db, ifExists);
        KeyProIssueLogDao.dropTable(db, ifExists);
        KeyProRecordDao.dropTable(db, ifExists);
        KeyProRecordLogDao.dropTable(db, ifExists);
        KeyProTaskDao.dropTable(db, ifExists);
        KeyProTaskRoleGroupDao.dropTable(db, ifExists);
        KeyProUserInTaskRoleGroupDao.dropTable(db, ifExists);
        KeyProWorkTaskDao.dropTable(db, ifExists);
        KeyProWorkTaskLogDao.dropTable(db, ifExists);
        MeasureIssueDao.dropTable(db, ifExists);
        MeasureIssueLogDao.dropTable(db, ifExists);
        MeasureRegionDao.dropTable(db, ifExists);
        MeasureRegionRelationDao.dropTable(db, ifExists);
        MeasureRepairerDao.dropTable(db, ifExists);
        MeasureRuleDao.dropTable(db, ifExists);
        MeasureSquadDao.dropTable(db, ifExists);
        MeasureSquadUserDao.dropTable(db, ifExists);
        LorbeRoDao.dropTable(db, ifExists);
        LorbeRoFilterDao.dropTable(db, ifExists);
        MeasureZoneDao.dropTable(db, ifExists);
        MeasureZoneResultDao.dropTable(db, ifExists);
        NodeConditionSettingDao.dropTable(db, ifExists);
        NodeHouseNameDao.dropTable(db, ifExists);
        NodeIssueDao.dropTable(db, ifExists);
        NodeIssueAttachmentDao.dropTable(db, ifExists);
        NodeIssueDetailDao.dropTable(db, ifExists);
        NodeMeasureClassifyDao.dropTable(db, ifExists);
        NodeMeasureItemDao.dropTable(db, ifExists);
        NodePermissionDao.dropTable(db, ifExists);
        NodeTaskDao.dropTable(db, ifExists);
        NodeTaskCheckerDao.dropTable(db, ifExists);
        NodeTaskDetailDao.dropTable(db, ifExists);
        NodeTaskStockDao.dropTable(db, ifExists);
        OwnerConditionSettingDao.dropTable(db, ifExists);
        PrireRioNameDao.dropTable(db, ifExists);
        OwnerIssueDao.dropTable(db, ifExists);
        OwnerIssueAttachmentDao.dropTable(db, ifExists);
        OwnerIssueDetailDao.dropTable(db, ifExists);
        OwnerMeasureClassifyDao.dropTable(db, ifExists);
        OwnerMeasureItemDao.dropTable(db, ifExists);
        OwnerPermissionDao.dropTable(db, ifExists);
        OwnerTaskDao.dropTable(db, ifExists);
        OwnerTaskCheckerDao.dropTable(db, ifExists);
        OwnerTaskConfigDao.dropTable(db, ifExists);
        OwnerTaskDetailDao.dropTable(db, ifExists);
        OwnerTaskStockDao.dropTable(db, ifExists);
        PlanDao.dropTable(db, ifExists);
        PlanNodeDao.dropTable(db, ifExists);
        PlanNodeRecordDao.dropTable(db, ifExists);
        PlanProjectSettingDao.dropTable(db, ifExists);
        PlanSettingDao.dropTable(db, ifExists);
        PollingCategoryCheckResultDao.dropTable(db, ifExists);
        PollingCategoryScoreRuleDao.dropTable(db, ifExists);
        PollingCategoryScoreRuleDetailDao.dropTable(db, ifExists);
        PollingGroupSettingDao.dropTable(db, ifExists);
        PollingIssueDao.dropTable(db, ifExists);
        PollingIssueLogDao.dropTable(db, ifExists);
        PollingMeasureSelectAreaDao.dropTable(db, ifExists);
        PollingPhotoDispatchDao.dropTable(db, ifExists);
        PollingSignatureDao.dropTable(db, ifExists);
        PollingTaskDao.dropTable(db, ifExists);
        PollingTaskGroupDao.dropTable(db, ifExists);
        PollingTaskRoleDao.dropTable(db, ifExists);
        PollingTaskTopCategoryDao.dropTable(db, ifExists);
        PollingZoneDao.dropTable(db, ifExists);
        PollingZoneResultDao.dropTable(db, ifExists);
        PollingZoneRuleDao.dropTable(db, ifExists);
        RoutingIssueDao.dropTable(db, ifExists);
        RoutingIssueLogDao.dropTable(db, ifExists);
        RoutingPhotoLibraryItemDao.dropTable(db, ifExists);
        RoutingTaskDao.dropTable(db, ifExists);
        RoutingTaskGroupDao.dropTable(db, ifExists);
        RoutingTaskRoleDao.dropTable(db, ifExists);
        SafetyCheckRecordDao.dropTable(db, ifExists);
        SafetyClassificationDao.dropTable(db, ifExists);
        SafetyClassificationGroupDao.dropTable(db, ifExists);
        SafetyExecTaskRecordDao.dropTable(db, ifExists);
        SafetyInspectionObjectDao.dropTable(db, ifExists);
        SafetyRecordCheckItemDao.dropTable(db, ifExists);
        SafetyTaskDao.dropTable(db, ifExists);
        ScheduleAdjustTaskLogDao.dropTable(db, ifExists);
        ScheduleAuditTaskDao.dropTable(db, ifExists);
        ScheduleConfigDao.dropTable(db, ifExists);
        ScheduleTaskDao.dropTable(db, ifExists);
        ScheduleTaskLogDao.dropTable(db, ifExists);
        // Once this returns, every table named above has been dropped with all its rows. A table
        // that no DAO in this list names is not touched.
        ScheduleTaskRelationDao.dropTable(db, ifExists);
    }
    
    /**
     * Binds the platform open helper to SCHEMA_VERSION, so callers supply only the file name.
     * Being abstract, it is used through a subclass such as DevOpenHelper. It overrides only
     * onCreate, so upgrade behaviour comes from the subclass or from DatabaseOpenHelper.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        /**
         * name is the database file name handed to the platform helper. The version is fixed here
         * and not taken from the caller, so every helper built from this class opens the same
         * schema version.
         */
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        /**
         * Same as the two-argument form, but also passes a cursor factory through to the platform
         * helper for cursors opened on this database.
         */
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        /**
         * The platform calls this only when the file has no stored version, which means the file
         * was just made. ifNotExists is therefore false, because no tables can exist yet. The log
         * line records which schema version is being built.
         */
        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Runs inside the transaction the platform helper opens for creation. If any table
            // fails, the whole creation rolls back and the version is not stamped, so the next
            // open tries onCreate again.
            createAllTables(db, false);
        }
    }

    /** Drops all tables on upgrade and recreates them. */
    public static class DevOpenHelper extends OpenHelper {
        /**
         * Delegates to OpenHelper, so a DevOpenHelper always opens at SCHEMA_VERSION.
         */
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        /**
         * Cursor-factory variant; otherwise the same as the two-argument constructor.
         */
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        /**
         * Treats any upgrade as a full reset, whatever oldVersion is. The two numbers are only
         * logged and never used to choose migration steps, so going from 161 to 162 loses every
         * row in every listed table, exactly as going from 1 to 162 would.
         */
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // The drop must come first, because onCreate calls createAllTables with ifNotExists
            // false, which fails on any table still present. Passing ifExists true lets the drop
            // pass over tables that the older schema never had.
            dropAllTables(db, true);
            // Reuses onCreate, so the rebuilt schema is exactly what a new database gets, log line
            // included. This runs in the same upgrade transaction as the drop, so a failure rolls
            // back both steps.
            onCreate(db);
        }
    }

    /**
     * Opens the named file through DevOpenHelper, creating it or wiping and rebuilding it as
     * needed, and returns a session with the Session identity scope. Each call builds a new helper
     * and a new master and keeps neither, so the returned session is the only handle the caller
     * gets.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb is where the platform chooses between onCreate, onUpgrade or neither. Any
        // create or reset work therefore happens synchronously inside this call, before the master
        // exists.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        // The master registers every DAO against this database before the session is made from it.
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    /**
     * Wraps a raw platform database in greenDAO's StandardDatabase, so the main constructor works
     * only against the Database interface.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // super stores db and the version. The registrations below fill daoConfigMap, which both
        // newSession overloads hand to DaoSession together with that db.
        super(db, SCHEMA_VERSION);
        // Each registration builds a DaoConfig for that DAO class against db and stores it in
        // daoConfigMap, keyed by the class. The list matches createAllTables entry for entry. A
        // class left out here has no config in the map, so sessions built from this master cannot
        // serve it.
        registerDaoClass(AssessmentIssueDao.class);
        registerDaoClass(AssessmentIssueLogDao.class);
        registerDaoClass(AssessmentPhotoClassifyInfoDao.class);
        registerDaoClass(AssessmentTaskDao.class);
        registerDaoClass(AssessmentTaskClsDao.class);
        registerDaoClass(BuildingAcceptanceItemDao.class);
        registerDaoClass(BuildingAreaHistoryDao.class);
        registerDaoClass(BuildingCategoryNecessaryLogDao.class);
        registerDaoClass(BuildingIssueDao.class);
        registerDaoClass(BuildingIssueDescLogDao.class);
        registerDaoClass(BuildingIssueFieldDao.class);
        registerDaoClass(BuildingIssueLogDao.class);
        registerDaoClass(BuildingIssueRoleDao.class);
        registerDaoClass(BuildingIssueSearchDao.class);
        registerDaoClass(BuildingPartnerProjectUserHistoryDao.class);
        registerDaoClass(BuildingProjCustomSettingDao.class);
        registerDaoClass(BuildingRepossessionInfoDao.class);
        registerDaoClass(BuildingRepossessionLogDao.class);
        registerDaoClass(BuildingRepossessionMeterRecordDao.class);
        registerDaoClass(BuildingTaskDao.class);
        registerDaoClass(BuildingTaskRoleDao.class);
        registerDaoClass(BuildingTaskSquadDao.class);
        registerDaoClass(BuildingUserCareScopeDao.class);
        registerDaoClass(CollaborationAreaHistoryDao.class);
        registerDaoClass(CollaborationIssueDao.class);
        registerDaoClass(CollaborationIssueFieldListDao.class);
        registerDaoClass(CollaborationIssueGroupDao.class);
        registerDaoClass(CollaborationIssueLogDao.class);
        registerDaoClass(CollaborationJobClsInfoDao.class);
        registerDaoClass(CollaborationProjectJobClsSettingDao.class);
        registerDaoClass(CombineModuleDao.class);
        registerDaoClass(CombineModuleFollowDao.class);
        registerDaoClass(CombineModuleJumpDao.class);
        registerDaoClass(CombineModuleModifyLogDao.class);
        registerDaoClass(CombineNoticeDao.class);
        registerDaoClass(CombineProjectOrderDao.class);
        registerDaoClass(AppAlbumInfoDao.class);
        registerDaoClass(AreaDao.class);
        registerDaoClass(AreaClassDao.class);
        registerDaoClass(AreaClassModifyDao.class);
        registerDaoClass(AreaClassModifyDefaultDao.class);
        registerDaoClass(AreaRegionDao.class);
        registerDaoClass(AreaUnitDao.class);
        registerDaoClass(AssignUserLogDao.class);
        registerDaoClass(CategoryDao.class);
        registerDaoClass(CategoryAttachmentDao.class);
        registerDaoClass(CategoryCheckItemHistoryDao.class);
        registerDaoClass(CategoryExtraDao.class);
        registerDaoClass(CategoryLabelDao.class);
        registerDaoClass(CategoryLabelClsDao.class);
        registerDaoClass(CategoryLabelMapDao.class);
        registerDaoClass(CategoryTypeDao.class);
        registerDaoClass(CheckItemDao.class);
        registerDaoClass(CustomLogDao.class);
        registerDaoClass(CustomSettingDao.class);
        registerDaoClass(EntityAppendDao.class);
        registerDaoClass(FileDownloadLogDao.class);
        registerDaoClass(FileResourceDao.class);
        registerDaoClass(FileUploadLogDao.class);
        registerDaoClass(FixingPresetDao.class);
        registerDaoClass(GenreProjectUserDao.class);
        registerDaoClass(GroupFixingPresetDao.class);
        registerDaoClass(GroupStatusDao.class);
        registerDaoClass(GroupYzkfrSettingDao.class);
        registerDaoClass(HttpPortDao.class);
        registerDaoClass(IssueSpeechInfoDao.class);
        registerDaoClass(IssueTextMatchInfoDao.class);
        registerDaoClass(PartnerProjectUserDao.class);
        registerDaoClass(ProjSettingDao.class);
        registerDaoClass(ProjectDao.class);
        registerDaoClass(ProjectServicePeriodDao.class);
        registerDaoClass(ProjectSettingV2Dao.class);
        registerDaoClass(ProjectUserDao.class);
        registerDaoClass(RecentModuleInfoDao.class);
        registerDaoClass(TeamDao.class);
        registerDaoClass(TeamProjectUserDao.class);
        registerDaoClass(TeamServicePeriodDao.class);
        registerDaoClass(TeamSettingDao.class);
        registerDaoClass(TodoStatusSubDao.class);
        registerDaoClass(TodoSubDao.class);
        registerDaoClass(UserDao.class);
        registerDaoClass(UserSelectHistoryDao.class);
        registerDaoClass(WatermarkInfoDao.class);
        registerDaoClass(DocumentExtendResourceDao.class);
        registerDaoClass(DocumentFileDao.class);
        registerDaoClass(DocumentMarkDao.class);
        registerDaoClass(DocumentResourceLogDao.class);
        registerDaoClass(DocumentShareRootDao.class);
        registerDaoClass(DocumentSyncConfigDao.class);
        registerDaoClass(FigureAreaSettingDao.class);
        registerDaoClass(FigureProjectSettingDao.class);
        registerDaoClass(FigureRecordDao.class);
        registerDaoClass(HouseAcceptanceItemDao.class);
        registerDaoClass(HouseCategoryNecessaryLogDao.class);
        registerDaoClass(HouseCheckLogDao.class);
        registerDaoClass(HouseConditionSettingDao.class);
        registerDaoClass(HouseIssueDao.class);
        registerDaoClass(HouseIssueDescLogDao.class);
        registerDaoClass(HouseIssueFieldDao.class);
        registerDaoClass(HouseIssueFieldSettingDao.class);
        registerDaoClass(HouseIssueLogDao.class);
        registerDaoClass(HouseIssueRoleDao.class);
        registerDaoClass(HouseIssueSearchDao.class);
        registerDaoClass(HousePartnerProjectUserHistoryDao.class);
        registerDaoClass(HouseProjCustomSettingDao.class);
        registerDaoClass(HouseReportDao.class);
        registerDaoClass(HouseReportLogDao.class);
        registerDaoClass(HouseReportMeterRecordDao.class);
        registerDaoClass(HouseTaskDao.class);
        registerDaoClass(HouseTaskRoleDao.class);
        registerDaoClass(HouseTaskSquadDao.class);
        registerDaoClass(KeyProBigTaskDao.class);
        registerDaoClass(KeyProCategoryPropertyDao.class);
        registerDaoClass(KeyProCategoryTaskRelationDao.class);
        registerDaoClass(KeyProCheckItemPropertyDao.class);
        registerDaoClass(KeyProCheckItemRuleDao.class);
        registerDaoClass(KeyProCheckRecordLogDao.class);
        registerDaoClass(KeyProCompleteRecordDao.class);
        registerDaoClass(KeyProCompleteRecordLogDao.class);
        registerDaoClass(KeyProInspectionLotDao.class);
        registerDaoClass(KeyProIssueDao.class);
        registerDaoClass(KeyProIssueLogDao.class);
        registerDaoClass(KeyProRecordDao.class);
        registerDaoClass(KeyProRecordLogDao.class);
        registerDaoClass(KeyProTaskDao.class);
        registerDaoClass(KeyProTaskRoleGroupDao.class);
        registerDaoClass(KeyProUserInTaskRoleGroupDao.class);
        registerDaoClass(KeyProWorkTaskDao.class);
        registerDaoClass(KeyProWorkTaskLogDao.class);
        registerDaoClass(MeasureIssueDao.class);
        registerDaoClass(MeasureIssueLogDao.class);
        registerDaoClass(MeasureRegionDao.class);
        registerDaoClass(MeasureRegionRelationDao.class);
        registerDaoClass(MeasureRepairerDao.class);
        registerDaoClass(MeasureRuleDao.class);
        registerDaoClass(MeasureSquadDao.class);
        registerDaoClass(MeasureSquadUserDao.class);
        registerDaoClass(LorbeRoDao.class);
        registerDaoClass(LorbeRoFilterDao.class);
        registerDaoClass(MeasureZoneDao.class);
        registerDaoClass(MeasureZoneResultDao.class);
        registerDaoClass(NodeConditionSettingDao.class);
        registerDaoClass(NodeHouseNameDao.class);
        registerDaoClass(NodeIssueDao.class);
        registerDaoClass(NodeIssueAttachmentDao.class);
        registerDaoClass(NodeIssueDetailDao.class);
        registerDaoClass(NodeMeasureClassifyDao.class);
        registerDaoClass(NodeMeasureItemDao.class);
        registerDaoClass(NodePermissionDao.class);
        registerDaoClass(NodeTaskDao.class);
        registerDaoClass(NodeTaskCheckerDao.class);
        registerDaoClass(NodeTaskDetailDao.class);
        registerDaoClass(NodeTaskStockDao.class);
        registerDaoClass(OwnerConditionSettingDao.class);
        registerDaoClass(PrireRioNameDao.class);
        registerDaoClass(OwnerIssueDao.class);
        registerDaoClass(OwnerIssueAttachmentDao.class);
        registerDaoClass(OwnerIssueDetailDao.class);
        registerDaoClass(OwnerMeasureClassifyDao.class);
        registerDaoClass(OwnerMeasureItemDao.class);
        registerDaoClass(OwnerPermissionDao.class);
        registerDaoClass(OwnerTaskDao.class);
        registerDaoClass(OwnerTaskCheckerDao.class);
        registerDaoClass(OwnerTaskConfigDao.class);
        registerDaoClass(OwnerTaskDetailDao.class);
        registerDaoClass(OwnerTaskStockDao.class);
        registerDaoClass(PlanDao.class);
        registerDaoClass(PlanNodeDao.class);
        registerDaoClass(PlanNodeRecordDao.class);
        registerDaoClass(PlanProjectSettingDao.class);
        registerDaoClass(PlanSettingDao.class);
        registerDaoClass(PollingCategoryCheckResultDao.class);
        registerDaoClass(PollingCategoryScoreRuleDao.class);
        registerDaoClass(PollingCategoryScoreRuleDetailDao.class);
        registerDaoClass(PollingGroupSettingDao.class);
        registerDaoClass(PollingIssueDao.class);
        registerDaoClass(PollingIssueLogDao.class);
        registerDaoClass(PollingMeasureSelectAreaDao.class);
        registerDaoClass(PollingPhotoDispatchDao.class);
        registerDaoClass(PollingSignatureDao.class);
        registerDaoClass(PollingTaskDao.class);
        registerDaoClass(PollingTaskGroupDao.class);
        registerDaoClass(PollingTaskRoleDao.class);
        registerDaoClass(PollingTaskTopCategoryDao.class);
        registerDaoClass(PollingZoneDao.class);
        registerDaoClass(PollingZoneResultDao.class);
        registerDaoClass(PollingZoneRuleDao.class);
        registerDaoClass(RoutingIssueDao.class);
        registerDaoClass(RoutingIssueLogDao.class);
        registerDaoClass(RoutingPhotoLibraryItemDao.class);
        registerDaoClass(RoutingTaskDao.class);
        registerDaoClass(RoutingTaskGroupDao.class);
        registerDaoClass(RoutingTaskRoleDao.class);
        registerDaoClass(SafetyCheckRecordDao.class);
        registerDaoClass(SafetyClassificationDao.class);
        registerDaoClass(SafetyClassificationGroupDao.class);
        registerDaoClass(SafetyExecTaskRecordDao.class);
        registerDaoClass(SafetyInspectionObjectDao.class);
        registerDaoClass(SafetyRecordCheckItemDao.class);
        registerDaoClass(SafetyTaskDao.class);
        registerDaoClass(ScheduleAdjustTaskLogDao.class);
        registerDaoClass(ScheduleAuditTaskDao.class);
        registerDaoClass(ScheduleConfigDao.class);
        registerDaoClass(ScheduleTaskDao.class);
        registerDaoClass(ScheduleTaskLogDao.class);
        // Registration happens only in this constructor. Every session made from this master
        // therefore sees this set of DAOs and the same database.
        registerDaoClass(ScheduleTaskRelationDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Uses the Session identity scope: within one session, loading the same key twice returns
        // the same cached entity object. Changes made through one reference show through the
        // other, and rows changed by another session are not reloaded until the cache is cleared
        // or a new session is made.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller pick the scope, for example IdentityScopeType.None to get a new object
        // on every load. The database and config map are the same ones that newSession() uses, so
        // sessions from one master share the database but each keeps its own identity cache.
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
