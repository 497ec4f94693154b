/*
 * Builds one session over a database, owns a DAO for each entity type it lists, and hands those
 * DAOs out through getters. The constructor works in three passes. First it clones each DAO's
 * configuration from the shared map and sets up that clone's identity scope from the given type.
 * Then it creates each DAO on its clone, with this session as back reference. Finally it registers
 * each DAO under its entity class, so the base session's class-keyed methods can find it. The
 * cloned configs are the state the DAOs and the session share: each carries the cache its DAO
 * keeps loaded entities in, and clear() empties those caches without touching the database.
 */
package cn.nordalix.brirevio.db.dataobject;

import cn.nordalix.brirevio.db.dataobject.assessment.AssessmentIssue;
import cn.nordalix.brirevio.db.dataobject.assessment.AssessmentIssueLog;
import cn.nordalix.brirevio.db.dataobject.assessment.AssessmentPhotoClassifyInfo;
import cn.nordalix.brirevio.db.dataobject.assessment.AssessmentTask;
import cn.nordalix.brirevio.db.dataobject.assessment.AssessmentTaskCls;
import cn.nordalix.brirevio.db.dataobject.building.BuildingAcceptanceItem;
import cn.nordalix.brirevio.db.dataobject.building.BuildingAreaHistory;
import cn.nordalix.brirevio.db.dataobject.building.BuildingCategoryNecessaryLog;
import cn.nordalix.brirevio.db.dataobject.building.BuildingIssue;
import cn.nordalix.brirevio.db.dataobject.building.BuildingIssueDescLog;
import cn.nordalix.brirevio.db.dataobject.building.BuildingIssueField;
import cn.nordalix.brirevio.db.dataobject.building.BuildingIssueLog;
import cn.nordalix.brirevio.db.dataobject.building.BuildingIssueRole;
import cn.nordalix.brirevio.db.dataobject.building.BuildingIssueSearch;
import cn.nordalix.brirevio.db.dataobject.building.BuildingPartnerProjectUserHistory;
import cn.nordalix.brirevio.db.dataobject.building.BuildingProjCustomSetting;
import cn.nordalix.brirevio.db.dataobject.building.BuildingRepossessionInfo;
import cn.nordalix.brirevio.db.dataobject.building.BuildingRepossessionLog;
import cn.nordalix.brirevio.db.dataobject.building.BuildingRepossessionMeterRecord;
import cn.nordalix.brirevio.db.dataobject.building.BuildingTask;
import cn.nordalix.brirevio.db.dataobject.building.BuildingTaskRole;
import cn.nordalix.brirevio.db.dataobject.building.BuildingTaskSquad;
import cn.nordalix.brirevio.db.dataobject.building.BuildingUserCareScope;
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationAreaHistory;
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssue;
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueFieldList;
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueGroup;
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueLog;
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationJobClsInfo;
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationProjectJobClsSetting;
import cn.nordalix.brirevio.db.dataobject.combine.CombineModule;
import cn.nordalix.brirevio.db.dataobject.combine.CombineModuleFollow;
import cn.nordalix.brirevio.db.dataobject.combine.CombineModuleJump;
import cn.nordalix.brirevio.db.dataobject.combine.CombineModuleModifyLog;
import cn.nordalix.brirevio.db.dataobject.combine.CombineNotice;
import cn.nordalix.brirevio.db.dataobject.combine.CombineProjectOrder;
import cn.nordalix.brirevio.db.dataobject.common.AppAlbumInfo;
import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.brirevio.db.dataobject.common.AreaClass;
import cn.nordalix.brirevio.db.dataobject.common.AreaClassModify;
import cn.nordalix.brirevio.db.dataobject.common.AreaClassModifyDefault;
import cn.nordalix.brirevio.db.dataobject.common.AreaRegion;
import cn.nordalix.brirevio.db.dataobject.common.AreaUnit;
import cn.nordalix.brirevio.db.dataobject.common.AssignUserLog;
import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.brirevio.db.dataobject.common.CategoryAttachment;
import cn.nordalix.brirevio.db.dataobject.common.CategoryCheckItemHistory;
import cn.nordalix.brirevio.db.dataobject.common.CategoryExtra;
import cn.nordalix.brirevio.db.dataobject.common.CategoryLabel;
import cn.nordalix.brirevio.db.dataobject.common.CategoryLabelCls;
import cn.nordalix.brirevio.db.dataobject.common.CategoryLabelMap;
import cn.nordalix.brirevio.db.dataobject.common.CategoryType;
import cn.nordalix.brirevio.db.dataobject.common.CheckItem;
import cn.nordalix.brirevio.db.dataobject.common.CustomLog;
import cn.nordalix.brirevio.db.dataobject.common.CustomSetting;
import cn.nordalix.brirevio.db.dataobject.common.EntityAppend;
import cn.nordalix.brirevio.db.dataobject.common.FileDownloadLog;
import cn.nordalix.brirevio.db.dataobject.common.FileResource;
import cn.nordalix.brirevio.db.dataobject.common.FileUploadLog;
import cn.nordalix.brirevio.db.dataobject.common.FixingPreset;
import cn.nordalix.brirevio.db.dataobject.common.GenreProjectUser;
import cn.nordalix.brirevio.db.dataobject.common.GroupFixingPreset;
import cn.nordalix.brirevio.db.dataobject.common.GroupStatus;
import cn.nordalix.brirevio.db.dataobject.common.GroupYzkfrSetting;
import cn.nordalix.brirevio.db.dataobject.common.HttpPort;
import cn.nordalix.brirevio.db.dataobject.common.IssueSpeechInfo;
import cn.nordalix.brirevio.db.dataobject.common.IssueTextMatchInfo;
import cn.nordalix.brirevio.db.dataobject.common.PartnerProjectUser;
import cn.nordalix.brirevio.db.dataobject.common.ProjSetting;
import cn.nordalix.brirevio.db.dataobject.common.Project;
import cn.nordalix.brirevio.db.dataobject.common.ProjectServicePeriod;
import cn.nordalix.brirevio.db.dataobject.common.ProjectSettingV2;
import cn.nordalix.brirevio.db.dataobject.common.ProjectUser;
import cn.nordalix.brirevio.db.dataobject.common.RecentModuleInfo;
import cn.nordalix.brirevio.db.dataobject.common.Team;
import cn.nordalix.brirevio.db.dataobject.common.TeamProjectUser;
import cn.nordalix.brirevio.db.dataobject.common.TeamServicePeriod;
import cn.nordalix.brirevio.db.dataobject.common.TeamSetting;
import cn.nordalix.brirevio.db.dataobject.common.TodoStatusSub;
import cn.nordalix.brirevio.db.dataobject.common.TodoSub;
import cn.nordalix.brirevio.db.dataobject.common.User;
import cn.nordalix.brirevio.db.dataobject.common.UserSelectHistory;
import cn.nordalix.brirevio.db.dataobject.common.WatermarkInfo;
import cn.nordalix.brirevio.db.dataobject.document.DocumentExtendResource;
import cn.nordalix.brirevio.db.dataobject.document.DocumentFile;
import cn.nordalix.brirevio.db.dataobject.document.DocumentMark;
import cn.nordalix.brirevio.db.dataobject.document.DocumentResourceLog;
import cn.nordalix.brirevio.db.dataobject.document.DocumentShareRoot;
import cn.nordalix.brirevio.db.dataobject.document.DocumentSyncConfig;
import cn.nordalix.brirevio.db.dataobject.figureprogress.FigureAreaSetting;
import cn.nordalix.brirevio.db.dataobject.figureprogress.FigureProjectSetting;
import cn.nordalix.brirevio.db.dataobject.figureprogress.FigureRecord;
import cn.nordalix.brirevio.db.dataobject.house.HouseAcceptanceItem;
import cn.nordalix.brirevio.db.dataobject.house.HouseCategoryNecessaryLog;
import cn.nordalix.brirevio.db.dataobject.house.HouseCheckLog;
import cn.nordalix.brirevio.db.dataobject.house.HouseConditionSetting;
import cn.nordalix.brirevio.db.dataobject.house.HouseIssue;
import cn.nordalix.brirevio.db.dataobject.house.HouseIssueDescLog;
import cn.nordalix.brirevio.db.dataobject.house.HouseIssueField;
import cn.nordalix.brirevio.db.dataobject.house.HouseIssueFieldSetting;
import cn.nordalix.brirevio.db.dataobject.house.HouseIssueLog;
import cn.nordalix.brirevio.db.dataobject.house.HouseIssueRole;
import cn.nordalix.brirevio.db.dataobject.house.HouseIssueSearch;
import cn.nordalix.brirevio.db.dataobject.house.HousePartnerProjectUserHistory;
import cn.nordalix.brirevio.db.dataobject.house.HouseProjCustomSetting;
import cn.nordalix.brirevio.db.dataobject.house.HouseReport;
import cn.nordalix.brirevio.db.dataobject.house.HouseReportLog;
import cn.nordalix.brirevio.db.dataobject.house.HouseReportMeterRecord;
import cn.nordalix.brirevio.db.dataobject.house.HouseTask;
import cn.nordalix.brirevio.db.dataobject.house.HouseTaskRole;
import cn.nordalix.brirevio.db.dataobject.house.HouseTaskSquad;
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeConditionSetting;
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeHouseName;
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeIssue;
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeIssueAttachment;
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeIssueDetail;
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeMeasureClassify;
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeMeasureItem;
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodePermission;
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeTask;
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeTaskChecker;
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeTaskDetail;
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeTaskStock;
import cn.nordalix.brirevio.db.dataobject.measure.LorbeRo;
import cn.nordalix.brirevio.db.dataobject.measure.LorbeRoFilter;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureIssue;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureIssueLog;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureRegion;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureRegionRelation;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureRepairer;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureRule;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureSquad;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureSquadUser;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureZone;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureZoneResult;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProBigTask;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProCategoryProperty;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProCategoryTaskRelation;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProCheckItemProperty;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProCheckItemRule;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProCheckRecordLog;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProCompleteRecord;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProCompleteRecordLog;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProInspectionLot;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProIssue;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProIssueLog;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProRecord;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProRecordLog;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProTask;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProTaskRoleGroup;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProUserInTaskRoleGroup;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProWorkTask;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProWorkTaskLog;
import cn.nordalix.brirevio.db.dataobject.plan.Plan;
import cn.nordalix.brirevio.db.dataobject.plan.PlanNode;
import cn.nordalix.brirevio.db.dataobject.plan.PlanNodeRecord;
import cn.nordalix.brirevio.db.dataobject.plan.PlanProjectSetting;
import cn.nordalix.brirevio.db.dataobject.plan.PlanSetting;
import cn.nordalix.brirevio.db.dataobject.polling.PollingCategoryCheckResult;
import cn.nordalix.brirevio.db.dataobject.polling.PollingCategoryScoreRule;
import cn.nordalix.brirevio.db.dataobject.polling.PollingCategoryScoreRuleDetail;
import cn.nordalix.brirevio.db.dataobject.polling.PollingGroupSetting;
import cn.nordalix.brirevio.db.dataobject.polling.PollingIssue;
import cn.nordalix.brirevio.db.dataobject.polling.PollingIssueLog;
import cn.nordalix.brirevio.db.dataobject.polling.PollingMeasureSelectArea;
import cn.nordalix.brirevio.db.dataobject.polling.PollingPhotoDispatch;
import cn.nordalix.brirevio.db.dataobject.polling.PollingSignature;
import cn.nordalix.brirevio.db.dataobject.polling.PollingTask;
import cn.nordalix.brirevio.db.dataobject.polling.PollingTaskGroup;
import cn.nordalix.brirevio.db.dataobject.polling.PollingTaskRole;
import cn.nordalix.brirevio.db.dataobject.polling.PollingTaskTopCategory;
import cn.nordalix.brirevio.db.dataobject.polling.PollingZone;
import cn.nordalix.brirevio.db.dataobject.polling.PollingZoneResult;
import cn.nordalix.brirevio.db.dataobject.polling.PollingZoneRule;
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerConditionSetting;
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerIssue;
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerIssueAttachment;
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerIssueDetail;
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerMeasureClassify;
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerMeasureItem;
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerPermission;
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerTask;
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerTaskChecker;
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerTaskConfig;
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerTaskDetail;
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerTaskStock;
import cn.nordalix.brirevio.db.dataobject.prirerio.PrireRioName;
import cn.nordalix.brirevio.db.dataobject.routing.RoutingIssue;
import cn.nordalix.brirevio.db.dataobject.routing.RoutingIssueLog;
import cn.nordalix.brirevio.db.dataobject.routing.RoutingPhotoLibraryItem;
import cn.nordalix.brirevio.db.dataobject.routing.RoutingTask;
import cn.nordalix.brirevio.db.dataobject.routing.RoutingTaskGroup;
import cn.nordalix.brirevio.db.dataobject.routing.RoutingTaskRole;
import cn.nordalix.brirevio.db.dataobject.safety.SafetyCheckRecord;
import cn.nordalix.brirevio.db.dataobject.safety.SafetyClassification;
import cn.nordalix.brirevio.db.dataobject.safety.SafetyClassificationGroup;
import cn.nordalix.brirevio.db.dataobject.safety.SafetyExecTaskRecord;
import cn.nordalix.brirevio.db.dataobject.safety.SafetyInspectionObject;
import cn.nordalix.brirevio.db.dataobject.safety.SafetyRecordCheckItem;
import cn.nordalix.brirevio.db.dataobject.safety.SafetyTask;
import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleAdjustTaskLog;
import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleAuditTask;
import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleConfig;
import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTask;
import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTaskLog;
import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTaskRelation;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Session-owned copies of the DAO configurations, each named after the DAO built on it. Being
     * final, each must be assigned exactly once in the constructor, so leaving out a clone line is
     * a compile error rather than a null at run time. They are copies, not the map's objects, so
     * the identity scope each one carries belongs to this session alone. The DAO built on a config
     * takes its database, table metadata and cache from it.
     */
    private final DaoConfig appAlbumInfoDaoConfig;
    private final DaoConfig areaClassDaoConfig;
    private final DaoConfig areaClassModifyDaoConfig;
    private final DaoConfig areaClassModifyDefaultDaoConfig;
    private final DaoConfig areaDaoConfig;
    private final DaoConfig areaRegionDaoConfig;
    private final DaoConfig areaUnitDaoConfig;
    private final DaoConfig assessmentIssueDaoConfig;
    private final DaoConfig assessmentIssueLogDaoConfig;
    private final DaoConfig assessmentPhotoClassifyInfoDaoConfig;
    private final DaoConfig assessmentTaskClsDaoConfig;
    private final DaoConfig assessmentTaskDaoConfig;
    private final DaoConfig assignUserLogDaoConfig;
    private final DaoConfig buildingAcceptanceItemDaoConfig;
    private final DaoConfig buildingAreaHistoryDaoConfig;
    private final DaoConfig buildingCategoryNecessaryLogDaoConfig;
    private final DaoConfig buildingIssueDaoConfig;
    private final DaoConfig buildingIssueDescLogDaoConfig;
    private final DaoConfig buildingIssueFieldDaoConfig;
    private final DaoConfig buildingIssueLogDaoConfig;
    private final DaoConfig buildingIssueRoleDaoConfig;
    private final DaoConfig buildingIssueSearchDaoConfig;
    private final DaoConfig buildingPartnerProjectUserHistoryDaoConfig;
    private final DaoConfig buildingProjCustomSettingDaoConfig;
    private final DaoConfig buildingRepossessionInfoDaoConfig;
    private final DaoConfig buildingRepossessionLogDaoConfig;
    private final DaoConfig buildingRepossessionMeterRecordDaoConfig;
    private final DaoConfig buildingTaskDaoConfig;
    private final DaoConfig buildingTaskRoleDaoConfig;
    private final DaoConfig buildingTaskSquadDaoConfig;
    private final DaoConfig buildingUserCareScopeDaoConfig;
    private final DaoConfig categoryAttachmentDaoConfig;
    private final DaoConfig categoryCheckItemHistoryDaoConfig;
    private final DaoConfig categoryDaoConfig;
    private final DaoConfig categoryExtraDaoConfig;
    private final DaoConfig categoryLabelClsDaoConfig;
    private final DaoConfig categoryLabelDaoConfig;
    private final DaoConfig categoryLabelMapDaoConfig;
    private final DaoConfig categoryTypeDaoConfig;
    private final DaoConfig checkItemDaoConfig;
    private final DaoConfig collaborationAreaHistoryDaoConfig;
    private final DaoConfig collaborationIssueDaoConfig;
    private final DaoConfig collaborationIssueFieldListDaoConfig;
    private final DaoConfig collaborationIssueGroupDaoConfig;
    private final DaoConfig collaborationIssueLogDaoConfig;
    private final DaoConfig collaborationJobClsInfoDaoConfig;
    private final DaoConfig collaborationProjectJobClsSettingDaoConfig;
    private final DaoConfig combineModuleDaoConfig;
    private final DaoConfig combineModuleFollowDaoConfig;
    private final DaoConfig combineModuleJumpDaoConfig;
    private final DaoConfig combineModuleModifyLogDaoConfig;
    private final DaoConfig combineNoticeDaoConfig;
    /**
     * Configuration for COMBINE_PROJECT_ORDER. Its key property is the Long id on _id, so when a
     * session-type scope is created on it, greenDAO keys that scope by long values.
     */
    private final DaoConfig combineProjectOrderDaoConfig;
    /**
     * Configuration for CUSTOM_LOG, also keyed by a Long _id that SQLite assigns on insert; cached
     * logs are found by that row id.
     */
    private final DaoConfig customLogDaoConfig;
    /**
     * Configuration for CUSTOM_SETTING, whose key is the text column KEY. Because that key is not
     * numeric, a session-type scope on this config is keyed by String objects rather than long
     * values.
     */
    private final DaoConfig customSettingDaoConfig;
    private final DaoConfig documentExtendResourceDaoConfig;
    private final DaoConfig documentFileDaoConfig;
    private final DaoConfig documentMarkDaoConfig;
    private final DaoConfig documentResourceLogDaoConfig;
    private final DaoConfig documentShareRootDaoConfig;
    private final DaoConfig documentSyncConfigDaoConfig;
    private final DaoConfig entityAppendDaoConfig;
    private final DaoConfig figureAreaSettingDaoConfig;
    private final DaoConfig figureProjectSettingDaoConfig;
    private final DaoConfig figureRecordDaoConfig;
    private final DaoConfig fileDownloadLogDaoConfig;
    private final DaoConfig fileResourceDaoConfig;
    private final DaoConfig fileUploadLogDaoConfig;
    private final DaoConfig fixingPresetDaoConfig;
    private final DaoConfig genreProjectUserDaoConfig;
    private final DaoConfig groupFixingPresetDaoConfig;
    private final DaoConfig groupStatusDaoConfig;
    private final DaoConfig groupYzkfrSettingDaoConfig;
    private final DaoConfig houseAcceptanceItemDaoConfig;
    private final DaoConfig houseCategoryNecessaryLogDaoConfig;
    private final DaoConfig houseCheckLogDaoConfig;
    private final DaoConfig houseConditionSettingDaoConfig;
    private final DaoConfig houseIssueDaoConfig;
    private final DaoConfig houseIssueDescLogDaoConfig;
    private final DaoConfig houseIssueFieldDaoConfig;
    private final DaoConfig houseIssueFieldSettingDaoConfig;
    private final DaoConfig houseIssueLogDaoConfig;
    private final DaoConfig houseIssueRoleDaoConfig;
    private final DaoConfig houseIssueSearchDaoConfig;
    private final DaoConfig housePartnerProjectUserHistoryDaoConfig;
    private final DaoConfig houseProjCustomSettingDaoConfig;
    private final DaoConfig houseReportDaoConfig;
    private final DaoConfig houseReportLogDaoConfig;
    private final DaoConfig houseReportMeterRecordDaoConfig;
    private final DaoConfig houseTaskDaoConfig;
    private final DaoConfig houseTaskRoleDaoConfig;
    private final DaoConfig houseTaskSquadDaoConfig;
    private final DaoConfig httpPortDaoConfig;
    private final DaoConfig issueSpeechInfoDaoConfig;
    private final DaoConfig issueTextMatchInfoDaoConfig;
    private final DaoConfig keyProBigTaskDaoConfig;
    private final DaoConfig keyProCategoryPropertyDaoConfig;
    private final DaoConfig keyProCategoryTaskRelationDaoConfig;
    private final DaoConfig keyProCheckItemPropertyDaoConfig;
    private final DaoConfig keyProCheckItemRuleDaoConfig;
    private final DaoConfig keyProCheckRecordLogDaoConfig;
    private final DaoConfig keyProCompleteRecordDaoConfig;
    private final DaoConfig keyProCompleteRecordLogDaoConfig;
    private final DaoConfig keyProInspectionLotDaoConfig;
    private final DaoConfig keyProIssueDaoConfig;
    private final DaoConfig keyProIssueLogDaoConfig;
    private final DaoConfig keyProRecordDaoConfig;
    private final DaoConfig keyProRecordLogDaoConfig;
    private final DaoConfig keyProTaskDaoConfig;
    private final DaoConfig keyProTaskRoleGroupDaoConfig;
    private final DaoConfig keyProUserInTaskRoleGroupDaoConfig;
    private final DaoConfig keyProWorkTaskDaoConfig;
    private final DaoConfig keyProWorkTaskLogDaoConfig;
    private final DaoConfig lorbeRoDaoConfig;
    private final DaoConfig lorbeRoFilterDaoConfig;
    private final DaoConfig measureIssueDaoConfig;
    private final DaoConfig measureIssueLogDaoConfig;
    private final DaoConfig measureRegionDaoConfig;
    private final DaoConfig measureRegionRelationDaoConfig;
    private final DaoConfig measureRepairerDaoConfig;
    private final DaoConfig measureRuleDaoConfig;
    private final DaoConfig measureSquadDaoConfig;
    private final DaoConfig measureSquadUserDaoConfig;
    private final DaoConfig measureZoneDaoConfig;
    private final DaoConfig measureZoneResultDaoConfig;
    private final DaoConfig nodeConditionSettingDaoConfig;
    private final DaoConfig nodeHouseNameDaoConfig;
    private final DaoConfig nodeIssueAttachmentDaoConfig;
    private final DaoConfig nodeIssueDaoConfig;
    private final DaoConfig nodeIssueDetailDaoConfig;
    private final DaoConfig nodeMeasureClassifyDaoConfig;
    private final DaoConfig nodeMeasureItemDaoConfig;
    private final DaoConfig nodePermissionDaoConfig;
    private final DaoConfig nodeTaskCheckerDaoConfig;
    private final DaoConfig nodeTaskDaoConfig;
    private final DaoConfig nodeTaskDetailDaoConfig;
    private final DaoConfig nodeTaskStockDaoConfig;
    private final DaoConfig ownerConditionSettingDaoConfig;
    private final DaoConfig ownerIssueAttachmentDaoConfig;
    private final DaoConfig ownerIssueDaoConfig;
    private final DaoConfig ownerIssueDetailDaoConfig;
    private final DaoConfig ownerMeasureClassifyDaoConfig;
    private final DaoConfig ownerMeasureItemDaoConfig;
    private final DaoConfig ownerPermissionDaoConfig;
    private final DaoConfig ownerTaskCheckerDaoConfig;
    private final DaoConfig ownerTaskConfigDaoConfig;
    private final DaoConfig ownerTaskDaoConfig;
    private final DaoConfig ownerTaskDetailDaoConfig;
    private final DaoConfig ownerTaskStockDaoConfig;
    private final DaoConfig partnerProjectUserDaoConfig;
    private final DaoConfig planDaoConfig;
    private final DaoConfig planNodeDaoConfig;
    private final DaoConfig planNodeRecordDaoConfig;
    private final DaoConfig planProjectSettingDaoConfig;
    private final DaoConfig planSettingDaoConfig;
    private final DaoConfig pollingCategoryCheckResultDaoConfig;
    private final DaoConfig pollingCategoryScoreRuleDaoConfig;
    private final DaoConfig pollingCategoryScoreRuleDetailDaoConfig;
    private final DaoConfig pollingGroupSettingDaoConfig;
    private final DaoConfig pollingIssueDaoConfig;
    private final DaoConfig pollingIssueLogDaoConfig;
    private final DaoConfig pollingMeasureSelectAreaDaoConfig;
    private final DaoConfig pollingPhotoDispatchDaoConfig;
    private final DaoConfig pollingSignatureDaoConfig;
    private final DaoConfig pollingTaskDaoConfig;
    private final DaoConfig pollingTaskGroupDaoConfig;
    private final DaoConfig pollingTaskRoleDaoConfig;
    private final DaoConfig pollingTaskTopCategoryDaoConfig;
    private final DaoConfig pollingZoneDaoConfig;
    private final DaoConfig pollingZoneResultDaoConfig;
    private final DaoConfig pollingZoneRuleDaoConfig;
    private final DaoConfig prireRioNameDaoConfig;
    private final DaoConfig projSettingDaoConfig;
    private final DaoConfig projectDaoConfig;
    private final DaoConfig projectServicePeriodDaoConfig;
    private final DaoConfig projectSettingV2DaoConfig;
    private final DaoConfig projectUserDaoConfig;
    private final DaoConfig recentModuleInfoDaoConfig;
    private final DaoConfig routingIssueDaoConfig;
    private final DaoConfig routingIssueLogDaoConfig;
    private final DaoConfig routingPhotoLibraryItemDaoConfig;
    private final DaoConfig routingTaskDaoConfig;
    private final DaoConfig routingTaskGroupDaoConfig;
    private final DaoConfig routingTaskRoleDaoConfig;
    private final DaoConfig safetyCheckRecordDaoConfig;
    private final DaoConfig safetyClassificationDaoConfig;
    private final DaoConfig safetyClassificationGroupDaoConfig;
    private final DaoConfig safetyExecTaskRecordDaoConfig;
    private final DaoConfig safetyInspectionObjectDaoConfig;
    private final DaoConfig safetyRecordCheckItemDaoConfig;
    private final DaoConfig safetyTaskDaoConfig;
    private final DaoConfig scheduleAdjustTaskLogDaoConfig;
    private final DaoConfig scheduleAuditTaskDaoConfig;
    private final DaoConfig scheduleConfigDaoConfig;
    private final DaoConfig scheduleTaskDaoConfig;
    private final DaoConfig scheduleTaskLogDaoConfig;
    private final DaoConfig scheduleTaskRelationDaoConfig;
    private final DaoConfig teamDaoConfig;
    private final DaoConfig teamProjectUserDaoConfig;
    private final DaoConfig teamServicePeriodDaoConfig;
    private final DaoConfig teamSettingDaoConfig;
    private final DaoConfig todoStatusSubDaoConfig;
    private final DaoConfig todoSubDaoConfig;
    private final DaoConfig userDaoConfig;
    private final DaoConfig userSelectHistoryDaoConfig;
    /**
     * Last configuration field. Adding an entity to the session takes six matching pieces: a
     * config field here, a clone-and-init pair, a DAO field built on it, a registerDao call, a
     * clearIdentityScope call in clear() and a getter. Leaving out the clear call, for example,
     * would let that DAO's cache outlive clear().
     */
    private final DaoConfig watermarkInfoDaoConfig;

    /**
     * DAOs created once in the constructor and never replaced. Each is built on the config with
     * the same prefix, so its cache is that config's scope. The getters return these very objects,
     * so all callers of, say, getAreaDao() share one DAO and one cache for as long as the session
     * lives.
     */
    private final AppAlbumInfoDao appAlbumInfoDao;
    private final AreaClassDao areaClassDao;
    private final AreaClassModifyDao areaClassModifyDao;
    private final AreaClassModifyDefaultDao areaClassModifyDefaultDao;
    private final AreaDao areaDao;
    private final AreaRegionDao areaRegionDao;
    private final AreaUnitDao areaUnitDao;
    private final AssessmentIssueDao assessmentIssueDao;
    private final AssessmentIssueLogDao assessmentIssueLogDao;
    private final AssessmentPhotoClassifyInfoDao assessmentPhotoClassifyInfoDao;
    private final AssessmentTaskClsDao assessmentTaskClsDao;
    private final AssessmentTaskDao assessmentTaskDao;
    private final AssignUserLogDao assignUserLogDao;
    private final BuildingAcceptanceItemDao buildingAcceptanceItemDao;
    private final BuildingAreaHistoryDao buildingAreaHistoryDao;
    private final BuildingCategoryNecessaryLogDao buildingCategoryNecessaryLogDao;
    private final BuildingIssueDao buildingIssueDao;
    private final BuildingIssueDescLogDao buildingIssueDescLogDao;
    private final BuildingIssueFieldDao buildingIssueFieldDao;
    private final BuildingIssueLogDao buildingIssueLogDao;
    private final BuildingIssueRoleDao buildingIssueRoleDao;
    private final BuildingIssueSearchDao buildingIssueSearchDao;
    private final BuildingPartnerProjectUserHistoryDao buildingPartnerProjectUserHistoryDao;
    private final BuildingProjCustomSettingDao buildingProjCustomSettingDao;
    private final BuildingRepossessionInfoDao buildingRepossessionInfoDao;
    private final BuildingRepossessionLogDao buildingRepossessionLogDao;
    private final BuildingRepossessionMeterRecordDao buildingRepossessionMeterRecordDao;
    private final BuildingTaskDao buildingTaskDao;
    private final BuildingTaskRoleDao buildingTaskRoleDao;
    private final BuildingTaskSquadDao buildingTaskSquadDao;
    private final BuildingUserCareScopeDao buildingUserCareScopeDao;
    private final CategoryAttachmentDao categoryAttachmentDao;
    private final CategoryCheckItemHistoryDao categoryCheckItemHistoryDao;
    private final CategoryDao categoryDao;
    private final CategoryExtraDao categoryExtraDao;
    private final CategoryLabelClsDao categoryLabelClsDao;
    private final CategoryLabelDao categoryLabelDao;
    private final CategoryLabelMapDao categoryLabelMapDao;
    private final CategoryTypeDao categoryTypeDao;
    private final CheckItemDao checkItemDao;
    private final CollaborationAreaHistoryDao collaborationAreaHistoryDao;
    private final CollaborationIssueDao collaborationIssueDao;
    private final CollaborationIssueFieldListDao collaborationIssueFieldListDao;
    private final CollaborationIssueGroupDao collaborationIssueGroupDao;
    private final CollaborationIssueLogDao collaborationIssueLogDao;
    private final CollaborationJobClsInfoDao collaborationJobClsInfoDao;
    private final CollaborationProjectJobClsSettingDao collaborationProjectJobClsSettingDao;
    private final CombineModuleDao combineModuleDao;
    private final CombineModuleFollowDao combineModuleFollowDao;
    private final CombineModuleJumpDao combineModuleJumpDao;
    private final CombineModuleModifyLogDao combineModuleModifyLogDao;
    private final CombineNoticeDao combineNoticeDao;
    /**
     * Built on combineProjectOrderDaoConfig. It moves the seven COMBINE_PROJECT_ORDER columns in
     * bindValues and readEntity, and copies the new row id into the entity after each insert.
     */
    private final CombineProjectOrderDao combineProjectOrderDao;
    /**
     * Built on customLogDaoConfig. It writes sync_flag as 1 or 0 and reads any non-zero stored
     * value back as true.
     */
    private final CustomLogDao customLogDao;
    /**
     * Built on customSettingDaoConfig. Unlike the two above, its key is the setting's String key,
     * and the row id from an insert is ignored.
     */
    private final CustomSettingDao customSettingDao;
    private final DocumentExtendResourceDao documentExtendResourceDao;
    private final DocumentFileDao documentFileDao;
    private final DocumentMarkDao documentMarkDao;
    private final DocumentResourceLogDao documentResourceLogDao;
    private final DocumentShareRootDao documentShareRootDao;
    private final DocumentSyncConfigDao documentSyncConfigDao;
    private final EntityAppendDao entityAppendDao;
    private final FigureAreaSettingDao figureAreaSettingDao;
    private final FigureProjectSettingDao figureProjectSettingDao;
    private final FigureRecordDao figureRecordDao;
    private final FileDownloadLogDao fileDownloadLogDao;
    private final FileResourceDao fileResourceDao;
    private final FileUploadLogDao fileUploadLogDao;
    private final FixingPresetDao fixingPresetDao;
    private final GenreProjectUserDao genreProjectUserDao;
    private final GroupFixingPresetDao groupFixingPresetDao;
    private final GroupStatusDao groupStatusDao;
    private final GroupYzkfrSettingDao groupYzkfrSettingDao;
    private final HouseAcceptanceItemDao houseAcceptanceItemDao;
    private final HouseCategoryNecessaryLogDao houseCategoryNecessaryLogDao;
    private final HouseCheckLogDao houseCheckLogDao;
    private final HouseConditionSettingDao houseConditionSettingDao;
    private final HouseIssueDao houseIssueDao;
    private final HouseIssueDescLogDao houseIssueDescLogDao;
    private final HouseIssueFieldDao houseIssueFieldDao;
    private final HouseIssueFieldSettingDao houseIssueFieldSettingDao;
    private final HouseIssueLogDao houseIssueLogDao;
    private final HouseIssueRoleDao houseIssueRoleDao;
    private final HouseIssueSearchDao houseIssueSearchDao;
    private final HousePartnerProjectUserHistoryDao housePartnerProjectUserHistoryDao;
    private final HouseProjCustomSettingDao houseProjCustomSettingDao;
    private final HouseReportDao houseReportDao;
    private final HouseReportLogDao houseReportLogDao;
    private final HouseReportMeterRecordDao houseReportMeterRecordDao;
    private final HouseTaskDao houseTaskDao;
    private final HouseTaskRoleDao houseTaskRoleDao;
    private final HouseTaskSquadDao houseTaskSquadDao;
    private final HttpPortDao httpPortDao;
    private final IssueSpeechInfoDao issueSpeechInfoDao;
    private final IssueTextMatchInfoDao issueTextMatchInfoDao;
    private final KeyProBigTaskDao keyProBigTaskDao;
    private final KeyProCategoryPropertyDao keyProCategoryPropertyDao;
    private final KeyProCategoryTaskRelationDao keyProCategoryTaskRelationDao;
    private final KeyProCheckItemPropertyDao keyProCheckItemPropertyDao;
    private final KeyProCheckItemRuleDao keyProCheckItemRuleDao;
    private final KeyProCheckRecordLogDao keyProCheckRecordLogDao;
    private final KeyProCompleteRecordDao keyProCompleteRecordDao;
    private final KeyProCompleteRecordLogDao keyProCompleteRecordLogDao;
    private final KeyProInspectionLotDao keyProInspectionLotDao;
    private final KeyProIssueDao keyProIssueDao;
    private final KeyProIssueLogDao keyProIssueLogDao;
    private final KeyProRecordDao keyProRecordDao;
    private final KeyProRecordLogDao keyProRecordLogDao;
    private final KeyProTaskDao keyProTaskDao;
    private final KeyProTaskRoleGroupDao keyProTaskRoleGroupDao;
    private final KeyProUserInTaskRoleGroupDao keyProUserInTaskRoleGroupDao;
    private final KeyProWorkTaskDao keyProWorkTaskDao;
    private final KeyProWorkTaskLogDao keyProWorkTaskLogDao;
    private final LorbeRoDao lorbeRoDao;
    private final LorbeRoFilterDao lorbeRoFilterDao;
    private final MeasureIssueDao measureIssueDao;
    private final MeasureIssueLogDao measureIssueLogDao;
    private final MeasureRegionDao measureRegionDao;
    private final MeasureRegionRelationDao measureRegionRelationDao;
    private final MeasureRepairerDao measureRepairerDao;
    private final MeasureRuleDao measureRuleDao;
    private final MeasureSquadDao measureSquadDao;
    private final MeasureSquadUserDao measureSquadUserDao;
    private final MeasureZoneDao measureZoneDao;
    private final MeasureZoneResultDao measureZoneResultDao;
    private final NodeConditionSettingDao nodeConditionSettingDao;
    private final NodeHouseNameDao nodeHouseNameDao;
    private final NodeIssueAttachmentDao nodeIssueAttachmentDao;
    private final NodeIssueDao nodeIssueDao;
    private final NodeIssueDetailDao nodeIssueDetailDao;
    private final NodeMeasureClassifyDao nodeMeasureClassifyDao;
    private final NodeMeasureItemDao nodeMeasureItemDao;
    private final NodePermissionDao nodePermissionDao;
    private final NodeTaskCheckerDao nodeTaskCheckerDao;
    private final NodeTaskDao nodeTaskDao;
    private final NodeTaskDetailDao nodeTaskDetailDao;
    private final NodeTaskStockDao nodeTaskStockDao;
    private final OwnerConditionSettingDao ownerConditionSettingDao;
    private final OwnerIssueAttachmentDao ownerIssueAttachmentDao;
    private final OwnerIssueDao ownerIssueDao;
    private final OwnerIssueDetailDao ownerIssueDetailDao;
    private final OwnerMeasureClassifyDao ownerMeasureClassifyDao;
    private final OwnerMeasureItemDao ownerMeasureItemDao;
    private final OwnerPermissionDao ownerPermissionDao;
    private final OwnerTaskCheckerDao ownerTaskCheckerDao;
    private final OwnerTaskConfigDao ownerTaskConfigDao;
    private final OwnerTaskDao ownerTaskDao;
    private final OwnerTaskDetailDao ownerTaskDetailDao;
    private final OwnerTaskStockDao ownerTaskStockDao;
    private final PartnerProjectUserDao partnerProjectUserDao;
    private final PlanDao planDao;
    private final PlanNodeDao planNodeDao;
    private final PlanNodeRecordDao planNodeRecordDao;
    private final PlanProjectSettingDao planProjectSettingDao;
    private final PlanSettingDao planSettingDao;
    private final PollingCategoryCheckResultDao pollingCategoryCheckResultDao;
    private final PollingCategoryScoreRuleDao pollingCategoryScoreRuleDao;
    private final PollingCategoryScoreRuleDetailDao pollingCategoryScoreRuleDetailDao;
    private final PollingGroupSettingDao pollingGroupSettingDao;
    private final PollingIssueDao pollingIssueDao;
    private final PollingIssueLogDao pollingIssueLogDao;
    private final PollingMeasureSelectAreaDao pollingMeasureSelectAreaDao;
    private final PollingPhotoDispatchDao pollingPhotoDispatchDao;
    private final PollingSignatureDao pollingSignatureDao;
    private final PollingTaskDao pollingTaskDao;
    private final PollingTaskGroupDao pollingTaskGroupDao;
    private final PollingTaskRoleDao pollingTaskRoleDao;
    private final PollingTaskTopCategoryDao pollingTaskTopCategoryDao;
    private final PollingZoneDao pollingZoneDao;
    private final PollingZoneResultDao pollingZoneResultDao;
    private final PollingZoneRuleDao pollingZoneRuleDao;
    private final PrireRioNameDao prireRioNameDao;
    private final ProjSettingDao projSettingDao;
    private final ProjectDao projectDao;
    private final ProjectServicePeriodDao projectServicePeriodDao;
    private final ProjectSettingV2Dao projectSettingV2Dao;
    private final ProjectUserDao projectUserDao;
    private final RecentModuleInfoDao recentModuleInfoDao;
    private final RoutingIssueDao routingIssueDao;
    private final RoutingIssueLogDao routingIssueLogDao;
    private final RoutingPhotoLibraryItemDao routingPhotoLibraryItemDao;
    private final RoutingTaskDao routingTaskDao;
    private final RoutingTaskGroupDao routingTaskGroupDao;
    private final RoutingTaskRoleDao routingTaskRoleDao;
    private final SafetyCheckRecordDao safetyCheckRecordDao;
    private final SafetyClassificationDao safetyClassificationDao;
    private final SafetyClassificationGroupDao safetyClassificationGroupDao;
    private final SafetyExecTaskRecordDao safetyExecTaskRecordDao;
    private final SafetyInspectionObjectDao safetyInspectionObjectDao;
    private final SafetyRecordCheckItemDao safetyRecordCheckItemDao;
    private final SafetyTaskDao safetyTaskDao;
    private final ScheduleAdjustTaskLogDao scheduleAdjustTaskLogDao;
    private final ScheduleAuditTaskDao scheduleAuditTaskDao;
    private final ScheduleConfigDao scheduleConfigDao;
    private final ScheduleTaskDao scheduleTaskDao;
    private final ScheduleTaskLogDao scheduleTaskLogDao;
    private final ScheduleTaskRelationDao scheduleTaskRelationDao;
    private final TeamDao teamDao;
    private final TeamProjectUserDao teamProjectUserDao;
    private final TeamServicePeriodDao teamServicePeriodDao;
    private final TeamSettingDao teamSettingDao;
    private final TodoStatusSubDao todoStatusSubDao;
    private final TodoSubDao todoSubDao;
    private final UserDao userDao;
    private final UserSelectHistoryDao userSelectHistoryDao;
    /**
     * Last DAO field. Like the others it is final, so the constructor must assign it with a new
     * before returning, and the compiler enforces that.
     */
    private final WatermarkInfoDao watermarkInfoDao;

    /**
     * db is the database that the DAOs here read and write, type chooses whether DAOs cache loaded
     * entities, and daoConfigMap supplies a template configuration per DAO class. The map must
     * hold an entry for each DAO class looked up below: Map.get returns null for a missing one,
     * the chained clone() then throws NullPointerException, and no session is created. The map's
     * own configs are only read and cloned, never given a scope here, so the same map can seed any
     * number of independent sessions.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Java requires the superclass call first. The base session keeps db for its own work,
        // such as running a block of calls inside one transaction, while each DAO reaches the
        // database through the config it is given.
        super(db);

        // clone() gives this session its own DaoConfig. Setting the scope on the map's shared
        // object instead would make all sessions built from that map share one cache, so an entity
        // loaded in one session would come back as the same object in another.
        appAlbumInfoDaoConfig = daoConfigMap.get(AppAlbumInfoDao.class).clone();
        // With IdentityScopeType.None no scope is created, and the DAO builds a new object for
        // each row it reads. With IdentityScopeType.Session a scope is created on this clone, so
        // repeated loads of one key return one object. This call must come before the DAO's
        // construction below, because the DAO takes its scope reference from the config when it is
        // built.
        appAlbumInfoDaoConfig.initIdentityScope(type);

        // Each clone-and-init pair reads only its own map entry and writes only its own field, so
        // the pairs can be reordered among themselves. What must hold is that each pair runs
        // before the new of the DAO that uses its config.
        areaClassDaoConfig = daoConfigMap.get(AreaClassDao.class).clone();
        areaClassDaoConfig.initIdentityScope(type);

        areaClassModifyDaoConfig = daoConfigMap.get(AreaClassModifyDao.class).clone();
        areaClassModifyDaoConfig.initIdentityScope(type);

        areaClassModifyDefaultDaoConfig = daoConfigMap.get(AreaClassModifyDefaultDao.class).clone();
        areaClassModifyDefaultDaoConfig.initIdentityScope(type);

        // The map is keyed by DAO class, here AreaDao.class, while registerDao later keys the
        // session by entity class, here Area.class. The two lookups are separate, so renaming
        // either class means updating the matching call.
        areaDaoConfig = daoConfigMap.get(AreaDao.class).clone();
        areaDaoConfig.initIdentityScope(type);

        areaRegionDaoConfig = daoConfigMap.get(AreaRegionDao.class).clone();
        areaRegionDaoConfig.initIdentityScope(type);

        areaUnitDaoConfig = daoConfigMap.get(AreaUnitDao.class).clone();
        areaUnitDaoConfig.initIdentityScope(type);

        // Failure path, for example: if the map held no AssessmentIssueDao.class entry, get would
        // return null and clone() would throw here. The configs already cloned above would be
        // discarded along with the unfinished session, and nothing in the database would have
        // changed.
        assessmentIssueDaoConfig = daoConfigMap.get(AssessmentIssueDao.class).clone();
        assessmentIssueDaoConfig.initIdentityScope(type);

        assessmentIssueLogDaoConfig = daoConfigMap.get(AssessmentIssueLogDao.class).clone();
        assessmentIssueLogDaoConfig.initIdentityScope(type);

        assessmentPhotoClassifyInfoDaoConfig = daoConfigMap.get(AssessmentPhotoClassifyInfoDao.class).clone();
        assessmentPhotoClassifyInfoDaoConfig.initIdentityScope(type);

        assessmentTaskClsDaoConfig = daoConfigMap.get(AssessmentTaskClsDao.class).clone();
        assessmentTaskClsDaoConfig.initIdentityScope(type);

        assessmentTaskDaoConfig = daoConfigMap.get(AssessmentTaskDao.class).clone();
        assessmentTaskDaoConfig.initIdentityScope(type);

        assignUserLogDaoConfig = daoConfigMap.get(AssignUserLogDao.class).clone();
        assignUserLogDaoConfig.initIdentityScope(type);

        buildingAcceptanceItemDaoConfig = daoConfigMap.get(BuildingAcceptanceItemDao.class).clone();
        buildingAcceptanceItemDaoConfig.initIdentityScope(type);

        buildingAreaHistoryDaoConfig = daoConfigMap.get(BuildingAreaHistoryDao.class).clone();
        buildingAreaHistoryDaoConfig.initIdentityScope(type);

        buildingCategoryNecessaryLogDaoConfig = daoConfigMap.get(BuildingCategoryNecessaryLogDao.class).clone();
        buildingCategoryNecessaryLogDaoConfig.initIdentityScope(type);

        // With IdentityScopeType.Session, loads of one BuildingIssue key through buildingIssueDao
        // return the same instance. An edit made through one holder is therefore visible to every
        // other holder of that object, whether or not it has been saved. greenDAO's scopes hold
        // entities weakly, so an entity no one references can drop out of the cache and is then
        // read again from the database.
        buildingIssueDaoConfig = daoConfigMap.get(BuildingIssueDao.class).clone();
        buildingIssueDaoConfig.initIdentityScope(type);

        buildingIssueDescLogDaoConfig = daoConfigMap.get(BuildingIssueDescLogDao.class).clone();
        buildingIssueDescLogDaoConfig.initIdentityScope(type);

        buildingIssueFieldDaoConfig = daoConfigMap.get(BuildingIssueFieldDao.class).clone();
        buildingIssueFieldDaoConfig.initIdentityScope(type);

        buildingIssueLogDaoConfig = daoConfigMap.get(BuildingIssueLogDao.class).clone();
        buildingIssueLogDaoConfig.initIdentityScope(type);

        buildingIssueRoleDaoConfig = daoConfigMap.get(BuildingIssueRoleDao.class).clone();
        buildingIssueRoleDaoConfig.initIdentityScope(type);

        buildingIssueSearchDaoConfig = daoConfigMap.get(BuildingIssueSearchDao.class).clone();
        buildingIssueSearchDaoConfig.initIdentityScope(type);

        buildingPartnerProjectUserHistoryDaoConfig = daoConfigMap.get(BuildingPartnerProjectUserHistoryDao.class).clone();
        buildingPartnerProjectUserHistoryDaoConfig.initIdentityScope(type);

        buildingProjCustomSettingDaoConfig = daoConfigMap.get(BuildingProjCustomSettingDao.class).clone();
        buildingProjCustomSettingDaoConfig.initIdentityScope(type);

        buildingRepossessionInfoDaoConfig = daoConfigMap.get(BuildingRepossessionInfoDao.class).clone();
        buildingRepossessionInfoDaoConfig.initIdentityScope(type);

        buildingRepossessionLogDaoConfig = daoConfigMap.get(BuildingRepossessionLogDao.class).clone();
        buildingRepossessionLogDaoConfig.initIdentityScope(type);

        buildingRepossessionMeterRecordDaoConfig = daoConfigMap.get(BuildingRepossessionMeterRecordDao.class).clone();
        buildingRepossessionMeterRecordDaoConfig.initIdentityScope(type);

        buildingTaskDaoConfig = daoConfigMap.get(BuildingTaskDao.class).clone();
        buildingTaskDaoConfig.initIdentityScope(type);

        buildingTaskRoleDaoConfig = daoConfigMap.get(BuildingTaskRoleDao.class).clone();
        buildingTaskRoleDaoConfig.initIdentityScope(type);

        buildingTaskSquadDaoConfig = daoConfigMap.get(BuildingTaskSquadDao.class).clone();
        buildingTaskSquadDaoConfig.initIdentityScope(type);

        buildingUserCareScopeDaoConfig = daoConfigMap.get(BuildingUserCareScopeDao.class).clone();
        buildingUserCareScopeDaoConfig.initIdentityScope(type);

        categoryAttachmentDaoConfig = daoConfigMap.get(CategoryAttachmentDao.class).clone();
        categoryAttachmentDaoConfig.initIdentityScope(type);

        categoryCheckItemHistoryDaoConfig = daoConfigMap.get(CategoryCheckItemHistoryDao.class).clone();
        categoryCheckItemHistoryDaoConfig.initIdentityScope(type);

        // Scopes are per config, so equal key values in different tables never collide: a key
        // cached by categoryDao and the same key cached by checkItemDao are separate entries in
        // separate caches.
        categoryDaoConfig = daoConfigMap.get(CategoryDao.class).clone();
        categoryDaoConfig.initIdentityScope(type);

        categoryExtraDaoConfig = daoConfigMap.get(CategoryExtraDao.class).clone();
        categoryExtraDaoConfig.initIdentityScope(type);

        categoryLabelClsDaoConfig = daoConfigMap.get(CategoryLabelClsDao.class).clone();
        categoryLabelClsDaoConfig.initIdentityScope(type);

        categoryLabelDaoConfig = daoConfigMap.get(CategoryLabelDao.class).clone();
        categoryLabelDaoConfig.initIdentityScope(type);

        categoryLabelMapDaoConfig = daoConfigMap.get(CategoryLabelMapDao.class).clone();
        categoryLabelMapDaoConfig.initIdentityScope(type);

        categoryTypeDaoConfig = daoConfigMap.get(CategoryTypeDao.class).clone();
        categoryTypeDaoConfig.initIdentityScope(type);

        checkItemDaoConfig = daoConfigMap.get(CheckItemDao.class).clone();
        checkItemDaoConfig.initIdentityScope(type);

        collaborationAreaHistoryDaoConfig = daoConfigMap.get(CollaborationAreaHistoryDao.class).clone();
        collaborationAreaHistoryDaoConfig.initIdentityScope(type);

        collaborationIssueDaoConfig = daoConfigMap.get(CollaborationIssueDao.class).clone();
        collaborationIssueDaoConfig.initIdentityScope(type);

        collaborationIssueFieldListDaoConfig = daoConfigMap.get(CollaborationIssueFieldListDao.class).clone();
        collaborationIssueFieldListDaoConfig.initIdentityScope(type);

        collaborationIssueGroupDaoConfig = daoConfigMap.get(CollaborationIssueGroupDao.class).clone();
        collaborationIssueGroupDaoConfig.initIdentityScope(type);

        collaborationIssueLogDaoConfig = daoConfigMap.get(CollaborationIssueLogDao.class).clone();
        collaborationIssueLogDaoConfig.initIdentityScope(type);

        collaborationJobClsInfoDaoConfig = daoConfigMap.get(CollaborationJobClsInfoDao.class).clone();
        collaborationJobClsInfoDaoConfig.initIdentityScope(type);

        collaborationProjectJobClsSettingDaoConfig = daoConfigMap.get(CollaborationProjectJobClsSettingDao.class).clone();
        collaborationProjectJobClsSettingDaoConfig.initIdentityScope(type);

        combineModuleDaoConfig = daoConfigMap.get(CombineModuleDao.class).clone();
        combineModuleDaoConfig.initIdentityScope(type);

        combineModuleFollowDaoConfig = daoConfigMap.get(CombineModuleFollowDao.class).clone();
        combineModuleFollowDaoConfig.initIdentityScope(type);

        combineModuleJumpDaoConfig = daoConfigMap.get(CombineModuleJumpDao.class).clone();
        combineModuleJumpDaoConfig.initIdentityScope(type);

        combineModuleModifyLogDaoConfig = daoConfigMap.get(CombineModuleModifyLogDao.class).clone();
        combineModuleModifyLogDaoConfig.initIdentityScope(type);

        combineNoticeDaoConfig = daoConfigMap.get(CombineNoticeDao.class).clone();
        combineNoticeDaoConfig.initIdentityScope(type);

        // Here the key is CombineProjectOrder's Long id. After an insert, the DAO's
        // updateKeyAfterInsert writes the row id into the entity, for instance 42, and from then
        // on the entity can be found in this scope under 42.
        combineProjectOrderDaoConfig = daoConfigMap.get(CombineProjectOrderDao.class).clone();
        combineProjectOrderDaoConfig.initIdentityScope(type);

        // CustomLog also uses a Long _id, so this scope is keyed the same way as the order
        // table's. A log inserted with a null id takes SQLite's next row id as both its stored key
        // and its cache key.
        customLogDaoConfig = daoConfigMap.get(CustomLogDao.class).clone();
        customLogDaoConfig.initIdentityScope(type);

        // CustomSetting is keyed by its String key, so this scope, when created, maps strings to
        // objects. Loading the setting with key "a" twice through customSettingDao gives one
        // object for as long as the scope holds it.
        customSettingDaoConfig = daoConfigMap.get(CustomSettingDao.class).clone();
        customSettingDaoConfig.initIdentityScope(type);

        documentExtendResourceDaoConfig = daoConfigMap.get(DocumentExtendResourceDao.class).clone();
        documentExtendResourceDaoConfig.initIdentityScope(type);

        documentFileDaoConfig = daoConfigMap.get(DocumentFileDao.class).clone();
        documentFileDaoConfig.initIdentityScope(type);

        documentMarkDaoConfig = daoConfigMap.get(DocumentMarkDao.class).clone();
        documentMarkDaoConfig.initIdentityScope(type);

        documentResourceLogDaoConfig = daoConfigMap.get(DocumentResourceLogDao.class).clone();
        documentResourceLogDaoConfig.initIdentityScope(type);

        documentShareRootDaoConfig = daoConfigMap.get(DocumentShareRootDao.class).clone();
        documentShareRootDaoConfig.initIdentityScope(type);

        documentSyncConfigDaoConfig = daoConfigMap.get(DocumentSyncConfigDao.class).clone();
        documentSyncConfigDaoConfig.initIdentityScope(type);

        entityAppendDaoConfig = daoConfigMap.get(EntityAppendDao.class).clone();
        entityAppendDaoConfig.initIdentityScope(type);

        figureAreaSettingDaoConfig = daoConfigMap.get(FigureAreaSettingDao.class).clone();
        figureAreaSettingDaoConfig.initIdentityScope(type);

        figureProjectSettingDaoConfig = daoConfigMap.get(FigureProjectSettingDao.class).clone();
        figureProjectSettingDaoConfig.initIdentityScope(type);

        figureRecordDaoConfig = daoConfigMap.get(FigureRecordDao.class).clone();
        figureRecordDaoConfig.initIdentityScope(type);

        fileDownloadLogDaoConfig = daoConfigMap.get(FileDownloadLogDao.class).clone();
        fileDownloadLogDaoConfig.initIdentityScope(type);

        fileResourceDaoConfig = daoConfigMap.get(FileResourceDao.class).clone();
        fileResourceDaoConfig.initIdentityScope(type);

        fileUploadLogDaoConfig = daoConfigMap.get(FileUploadLogDao.class).clone();
        fileUploadLogDaoConfig.initIdentityScope(type);

        fixingPresetDaoConfig = daoConfigMap.get(FixingPresetDao.class).clone();
        fixingPresetDaoConfig.initIdentityScope(type);

        genreProjectUserDaoConfig = daoConfigMap.get(GenreProjectUserDao.class).clone();
        genreProjectUserDaoConfig.initIdentityScope(type);

        groupFixingPresetDaoConfig = daoConfigMap.get(GroupFixingPresetDao.class).clone();
        groupFixingPresetDaoConfig.initIdentityScope(type);

        groupStatusDaoConfig = daoConfigMap.get(GroupStatusDao.class).clone();
        groupStatusDaoConfig.initIdentityScope(type);

        groupYzkfrSettingDaoConfig = daoConfigMap.get(GroupYzkfrSettingDao.class).clone();
        groupYzkfrSettingDaoConfig.initIdentityScope(type);

        houseAcceptanceItemDaoConfig = daoConfigMap.get(HouseAcceptanceItemDao.class).clone();
        houseAcceptanceItemDaoConfig.initIdentityScope(type);

        houseCategoryNecessaryLogDaoConfig = daoConfigMap.get(HouseCategoryNecessaryLogDao.class).clone();
        houseCategoryNecessaryLogDaoConfig.initIdentityScope(type);

        houseCheckLogDaoConfig = daoConfigMap.get(HouseCheckLogDao.class).clone();
        houseCheckLogDaoConfig.initIdentityScope(type);

        houseConditionSettingDaoConfig = daoConfigMap.get(HouseConditionSettingDao.class).clone();
        houseConditionSettingDaoConfig.initIdentityScope(type);

        // Because the config is cloned per session, two DaoSession objects built from the same map
        // keep separate caches. A HouseIssue loaded in each is two distinct objects, and saving a
        // change through one session does not alter the object cached by the other.
        houseIssueDaoConfig = daoConfigMap.get(HouseIssueDao.class).clone();
        houseIssueDaoConfig.initIdentityScope(type);

        houseIssueDescLogDaoConfig = daoConfigMap.get(HouseIssueDescLogDao.class).clone();
        houseIssueDescLogDaoConfig.initIdentityScope(type);

        houseIssueFieldDaoConfig = daoConfigMap.get(HouseIssueFieldDao.class).clone();
        houseIssueFieldDaoConfig.initIdentityScope(type);

        houseIssueFieldSettingDaoConfig = daoConfigMap.get(HouseIssueFieldSettingDao.class).clone();
        houseIssueFieldSettingDaoConfig.initIdentityScope(type);

        houseIssueLogDaoConfig = daoConfigMap.get(HouseIssueLogDao.class).clone();
        houseIssueLogDaoConfig.initIdentityScope(type);

        houseIssueRoleDaoConfig = daoConfigMap.get(HouseIssueRoleDao.class).clone();
        houseIssueRoleDaoConfig.initIdentityScope(type);

        houseIssueSearchDaoConfig = daoConfigMap.get(HouseIssueSearchDao.class).clone();
        houseIssueSearchDaoConfig.initIdentityScope(type);

        housePartnerProjectUserHistoryDaoConfig = daoConfigMap.get(HousePartnerProjectUserHistoryDao.class).clone();
        housePartnerProjectUserHistoryDaoConfig.initIdentityScope(type);

        houseProjCustomSettingDaoConfig = daoConfigMap.get(HouseProjCustomSettingDao.class).clone();
        houseProjCustomSettingDaoConfig.initIdentityScope(type);

        houseReportDaoConfig = daoConfigMap.get(HouseReportDao.class).clone();
        houseReportDaoConfig.initIdentityScope(type);

        houseReportLogDaoConfig = daoConfigMap.get(HouseReportLogDao.class).clone();
        houseReportLogDaoConfig.initIdentityScope(type);

        houseReportMeterRecordDaoConfig = daoConfigMap.get(HouseReportMeterRecordDao.class).clone();
        houseReportMeterRecordDaoConfig.initIdentityScope(type);

        houseTaskDaoConfig = daoConfigMap.get(HouseTaskDao.class).clone();
        houseTaskDaoConfig.initIdentityScope(type);

        houseTaskRoleDaoConfig = daoConfigMap.get(HouseTaskRoleDao.class).clone();
        houseTaskRoleDaoConfig.initIdentityScope(type);

        houseTaskSquadDaoConfig = daoConfigMap.get(HouseTaskSquadDao.class).clone();
        houseTaskSquadDaoConfig.initIdentityScope(type);

        httpPortDaoConfig = daoConfigMap.get(HttpPortDao.class).clone();
        httpPortDaoConfig.initIdentityScope(type);

        issueSpeechInfoDaoConfig = daoConfigMap.get(IssueSpeechInfoDao.class).clone();
        issueSpeechInfoDaoConfig.initIdentityScope(type);

        issueTextMatchInfoDaoConfig = daoConfigMap.get(IssueTextMatchInfoDao.class).clone();
        issueTextMatchInfoDaoConfig.initIdentityScope(type);

        keyProBigTaskDaoConfig = daoConfigMap.get(KeyProBigTaskDao.class).clone();
        keyProBigTaskDaoConfig.initIdentityScope(type);

        keyProCategoryPropertyDaoConfig = daoConfigMap.get(KeyProCategoryPropertyDao.class).clone();
        keyProCategoryPropertyDaoConfig.initIdentityScope(type);

        keyProCategoryTaskRelationDaoConfig = daoConfigMap.get(KeyProCategoryTaskRelationDao.class).clone();
        keyProCategoryTaskRelationDaoConfig.initIdentityScope(type);

        keyProCheckItemPropertyDaoConfig = daoConfigMap.get(KeyProCheckItemPropertyDao.class).clone();
        keyProCheckItemPropertyDaoConfig.initIdentityScope(type);

        keyProCheckItemRuleDaoConfig = daoConfigMap.get(KeyProCheckItemRuleDao.class).clone();
        keyProCheckItemRuleDaoConfig.initIdentityScope(type);

        keyProCheckRecordLogDaoConfig = daoConfigMap.get(KeyProCheckRecordLogDao.class).clone();
        keyProCheckRecordLogDaoConfig.initIdentityScope(type);

        keyProCompleteRecordDaoConfig = daoConfigMap.get(KeyProCompleteRecordDao.class).clone();
        keyProCompleteRecordDaoConfig.initIdentityScope(type);

        keyProCompleteRecordLogDaoConfig = daoConfigMap.get(KeyProCompleteRecordLogDao.class).clone();
        keyProCompleteRecordLogDaoConfig.initIdentityScope(type);

        keyProInspectionLotDaoConfig = daoConfigMap.get(KeyProInspectionLotDao.class).clone();
        keyProInspectionLotDaoConfig.initIdentityScope(type);

        keyProIssueDaoConfig = daoConfigMap.get(KeyProIssueDao.class).clone();
        keyProIssueDaoConfig.initIdentityScope(type);

        keyProIssueLogDaoConfig = daoConfigMap.get(KeyProIssueLogDao.class).clone();
        keyProIssueLogDaoConfig.initIdentityScope(type);

        keyProRecordDaoConfig = daoConfigMap.get(KeyProRecordDao.class).clone();
        keyProRecordDaoConfig.initIdentityScope(type);

        keyProRecordLogDaoConfig = daoConfigMap.get(KeyProRecordLogDao.class).clone();
        keyProRecordLogDaoConfig.initIdentityScope(type);

        keyProTaskDaoConfig = daoConfigMap.get(KeyProTaskDao.class).clone();
        keyProTaskDaoConfig.initIdentityScope(type);

        keyProTaskRoleGroupDaoConfig = daoConfigMap.get(KeyProTaskRoleGroupDao.class).clone();
        keyProTaskRoleGroupDaoConfig.initIdentityScope(type);

        keyProUserInTaskRoleGroupDaoConfig = daoConfigMap.get(KeyProUserInTaskRoleGroupDao.class).clone();
        keyProUserInTaskRoleGroupDaoConfig.initIdentityScope(type);

        keyProWorkTaskDaoConfig = daoConfigMap.get(KeyProWorkTaskDao.class).clone();
        keyProWorkTaskDaoConfig.initIdentityScope(type);

        keyProWorkTaskLogDaoConfig = daoConfigMap.get(KeyProWorkTaskLogDao.class).clone();
        keyProWorkTaskLogDaoConfig.initIdentityScope(type);

        lorbeRoDaoConfig = daoConfigMap.get(LorbeRoDao.class).clone();
        lorbeRoDaoConfig.initIdentityScope(type);

        lorbeRoFilterDaoConfig = daoConfigMap.get(LorbeRoFilterDao.class).clone();
        lorbeRoFilterDaoConfig.initIdentityScope(type);

        measureIssueDaoConfig = daoConfigMap.get(MeasureIssueDao.class).clone();
        measureIssueDaoConfig.initIdentityScope(type);

        measureIssueLogDaoConfig = daoConfigMap.get(MeasureIssueLogDao.class).clone();
        measureIssueLogDaoConfig.initIdentityScope(type);

        measureRegionDaoConfig = daoConfigMap.get(MeasureRegionDao.class).clone();
        measureRegionDaoConfig.initIdentityScope(type);

        measureRegionRelationDaoConfig = daoConfigMap.get(MeasureRegionRelationDao.class).clone();
        measureRegionRelationDaoConfig.initIdentityScope(type);

        measureRepairerDaoConfig = daoConfigMap.get(MeasureRepairerDao.class).clone();
        measureRepairerDaoConfig.initIdentityScope(type);

        measureRuleDaoConfig = daoConfigMap.get(MeasureRuleDao.class).clone();
        measureRuleDaoConfig.initIdentityScope(type);

        measureSquadDaoConfig = daoConfigMap.get(MeasureSquadDao.class).clone();
        measureSquadDaoConfig.initIdentityScope(type);

        measureSquadUserDaoConfig = daoConfigMap.get(MeasureSquadUserDao.class).clone();
        measureSquadUserDaoConfig.initIdentityScope(type);

        measureZoneDaoConfig = daoConfigMap.get(MeasureZoneDao.class).clone();
        measureZoneDaoConfig.initIdentityScope(type);

        measureZoneResultDaoConfig = daoConfigMap.get(MeasureZoneResultDao.class).clone();
        measureZoneResultDaoConfig.initIdentityScope(type);

        nodeConditionSettingDaoConfig = daoConfigMap.get(NodeConditionSettingDao.class).clone();
        nodeConditionSettingDaoConfig.initIdentityScope(type);

        nodeHouseNameDaoConfig = daoConfigMap.get(NodeHouseNameDao.class).clone();
        nodeHouseNameDaoConfig.initIdentityScope(type);

        nodeIssueAttachmentDaoConfig = daoConfigMap.get(NodeIssueAttachmentDao.class).clone();
        nodeIssueAttachmentDaoConfig.initIdentityScope(type);

        nodeIssueDaoConfig = daoConfigMap.get(NodeIssueDao.class).clone();
        nodeIssueDaoConfig.initIdentityScope(type);

        nodeIssueDetailDaoConfig = daoConfigMap.get(NodeIssueDetailDao.class).clone();
        nodeIssueDetailDaoConfig.initIdentityScope(type);

        nodeMeasureClassifyDaoConfig = daoConfigMap.get(NodeMeasureClassifyDao.class).clone();
        nodeMeasureClassifyDaoConfig.initIdentityScope(type);

        nodeMeasureItemDaoConfig = daoConfigMap.get(NodeMeasureItemDao.class).clone();
        nodeMeasureItemDaoConfig.initIdentityScope(type);

        nodePermissionDaoConfig = daoConfigMap.get(NodePermissionDao.class).clone();
        nodePermissionDaoConfig.initIdentityScope(type);

        nodeTaskCheckerDaoConfig = daoConfigMap.get(NodeTaskCheckerDao.class).clone();
        nodeTaskCheckerDaoConfig.initIdentityScope(type);

        nodeTaskDaoConfig = daoConfigMap.get(NodeTaskDao.class).clone();
        nodeTaskDaoConfig.initIdentityScope(type);

        nodeTaskDetailDaoConfig = daoConfigMap.get(NodeTaskDetailDao.class).clone();
        nodeTaskDetailDaoConfig.initIdentityScope(type);

        nodeTaskStockDaoConfig = daoConfigMap.get(NodeTaskStockDao.class).clone();
        nodeTaskStockDaoConfig.initIdentityScope(type);

        ownerConditionSettingDaoConfig = daoConfigMap.get(OwnerConditionSettingDao.class).clone();
        ownerConditionSettingDaoConfig.initIdentityScope(type);

        ownerIssueAttachmentDaoConfig = daoConfigMap.get(OwnerIssueAttachmentDao.class).clone();
        ownerIssueAttachmentDaoConfig.initIdentityScope(type);

        // The OwnerIssueDao built later copies this config's scope reference in its constructor.
        // Moving this init after that new would leave the DAO with no cache, and calling init
        // again afterwards would not reach the DAO either.
        ownerIssueDaoConfig = daoConfigMap.get(OwnerIssueDao.class).clone();
        ownerIssueDaoConfig.initIdentityScope(type);

        ownerIssueDetailDaoConfig = daoConfigMap.get(OwnerIssueDetailDao.class).clone();
        ownerIssueDetailDaoConfig.initIdentityScope(type);

        ownerMeasureClassifyDaoConfig = daoConfigMap.get(OwnerMeasureClassifyDao.class).clone();
        ownerMeasureClassifyDaoConfig.initIdentityScope(type);

        ownerMeasureItemDaoConfig = daoConfigMap.get(OwnerMeasureItemDao.class).clone();
        ownerMeasureItemDaoConfig.initIdentityScope(type);

        ownerPermissionDaoConfig = daoConfigMap.get(OwnerPermissionDao.class).clone();
        ownerPermissionDaoConfig.initIdentityScope(type);

        ownerTaskCheckerDaoConfig = daoConfigMap.get(OwnerTaskCheckerDao.class).clone();
        ownerTaskCheckerDaoConfig.initIdentityScope(type);

        ownerTaskConfigDaoConfig = daoConfigMap.get(OwnerTaskConfigDao.class).clone();
        ownerTaskConfigDaoConfig.initIdentityScope(type);

        ownerTaskDaoConfig = daoConfigMap.get(OwnerTaskDao.class).clone();
        ownerTaskDaoConfig.initIdentityScope(type);

        ownerTaskDetailDaoConfig = daoConfigMap.get(OwnerTaskDetailDao.class).clone();
        ownerTaskDetailDaoConfig.initIdentityScope(type);

        ownerTaskStockDaoConfig = daoConfigMap.get(OwnerTaskStockDao.class).clone();
        ownerTaskStockDaoConfig.initIdentityScope(type);

        partnerProjectUserDaoConfig = daoConfigMap.get(PartnerProjectUserDao.class).clone();
        partnerProjectUserDaoConfig.initIdentityScope(type);

        planDaoConfig = daoConfigMap.get(PlanDao.class).clone();
        planDaoConfig.initIdentityScope(type);

        planNodeDaoConfig = daoConfigMap.get(PlanNodeDao.class).clone();
        planNodeDaoConfig.initIdentityScope(type);

        planNodeRecordDaoConfig = daoConfigMap.get(PlanNodeRecordDao.class).clone();
        planNodeRecordDaoConfig.initIdentityScope(type);

        planProjectSettingDaoConfig = daoConfigMap.get(PlanProjectSettingDao.class).clone();
        planProjectSettingDaoConfig.initIdentityScope(type);

        planSettingDaoConfig = daoConfigMap.get(PlanSettingDao.class).clone();
        planSettingDaoConfig.initIdentityScope(type);

        pollingCategoryCheckResultDaoConfig = daoConfigMap.get(PollingCategoryCheckResultDao.class).clone();
        pollingCategoryCheckResultDaoConfig.initIdentityScope(type);

        pollingCategoryScoreRuleDaoConfig = daoConfigMap.get(PollingCategoryScoreRuleDao.class).clone();
        pollingCategoryScoreRuleDaoConfig.initIdentityScope(type);

        pollingCategoryScoreRuleDetailDaoConfig = daoConfigMap.get(PollingCategoryScoreRuleDetailDao.class).clone();
        pollingCategoryScoreRuleDetailDaoConfig.initIdentityScope(type);

        pollingGroupSettingDaoConfig = daoConfigMap.get(PollingGroupSettingDao.class).clone();
        pollingGroupSettingDaoConfig.initIdentityScope(type);

        pollingIssueDaoConfig = daoConfigMap.get(PollingIssueDao.class).clone();
        pollingIssueDaoConfig.initIdentityScope(type);

        pollingIssueLogDaoConfig = daoConfigMap.get(PollingIssueLogDao.class).clone();
        pollingIssueLogDaoConfig.initIdentityScope(type);

        pollingMeasureSelectAreaDaoConfig = daoConfigMap.get(PollingMeasureSelectAreaDao.class).clone();
        pollingMeasureSelectAreaDaoConfig.initIdentityScope(type);

        pollingPhotoDispatchDaoConfig = daoConfigMap.get(PollingPhotoDispatchDao.class).clone();
        pollingPhotoDispatchDaoConfig.initIdentityScope(type);

        pollingSignatureDaoConfig = daoConfigMap.get(PollingSignatureDao.class).clone();
        pollingSignatureDaoConfig.initIdentityScope(type);

        pollingTaskDaoConfig = daoConfigMap.get(PollingTaskDao.class).clone();
        pollingTaskDaoConfig.initIdentityScope(type);

        pollingTaskGroupDaoConfig = daoConfigMap.get(PollingTaskGroupDao.class).clone();
        pollingTaskGroupDaoConfig.initIdentityScope(type);

        pollingTaskRoleDaoConfig = daoConfigMap.get(PollingTaskRoleDao.class).clone();
        pollingTaskRoleDaoConfig.initIdentityScope(type);

        pollingTaskTopCategoryDaoConfig = daoConfigMap.get(PollingTaskTopCategoryDao.class).clone();
        pollingTaskTopCategoryDaoConfig.initIdentityScope(type);

        pollingZoneDaoConfig = daoConfigMap.get(PollingZoneDao.class).clone();
        pollingZoneDaoConfig.initIdentityScope(type);

        pollingZoneResultDaoConfig = daoConfigMap.get(PollingZoneResultDao.class).clone();
        pollingZoneResultDaoConfig.initIdentityScope(type);

        pollingZoneRuleDaoConfig = daoConfigMap.get(PollingZoneRuleDao.class).clone();
        pollingZoneRuleDaoConfig.initIdentityScope(type);

        prireRioNameDaoConfig = daoConfigMap.get(PrireRioNameDao.class).clone();
        prireRioNameDaoConfig.initIdentityScope(type);

        projSettingDaoConfig = daoConfigMap.get(ProjSettingDao.class).clone();
        projSettingDaoConfig.initIdentityScope(type);

        // The one type value is applied to each clone, so caching is switched on or off for the
        // whole session at once. Giving one DAO different caching from the rest would need a
        // different value at its own init call.
        projectDaoConfig = daoConfigMap.get(ProjectDao.class).clone();
        projectDaoConfig.initIdentityScope(type);

        projectServicePeriodDaoConfig = daoConfigMap.get(ProjectServicePeriodDao.class).clone();
        projectServicePeriodDaoConfig.initIdentityScope(type);

        projectSettingV2DaoConfig = daoConfigMap.get(ProjectSettingV2Dao.class).clone();
        projectSettingV2DaoConfig.initIdentityScope(type);

        projectUserDaoConfig = daoConfigMap.get(ProjectUserDao.class).clone();
        projectUserDaoConfig.initIdentityScope(type);

        recentModuleInfoDaoConfig = daoConfigMap.get(RecentModuleInfoDao.class).clone();
        recentModuleInfoDaoConfig.initIdentityScope(type);

        routingIssueDaoConfig = daoConfigMap.get(RoutingIssueDao.class).clone();
        routingIssueDaoConfig.initIdentityScope(type);

        routingIssueLogDaoConfig = daoConfigMap.get(RoutingIssueLogDao.class).clone();
        routingIssueLogDaoConfig.initIdentityScope(type);

        routingPhotoLibraryItemDaoConfig = daoConfigMap.get(RoutingPhotoLibraryItemDao.class).clone();
        routingPhotoLibraryItemDaoConfig.initIdentityScope(type);

        routingTaskDaoConfig = daoConfigMap.get(RoutingTaskDao.class).clone();
        routingTaskDaoConfig.initIdentityScope(type);

        routingTaskGroupDaoConfig = daoConfigMap.get(RoutingTaskGroupDao.class).clone();
        routingTaskGroupDaoConfig.initIdentityScope(type);

        routingTaskRoleDaoConfig = daoConfigMap.get(RoutingTaskRoleDao.class).clone();
        routingTaskRoleDaoConfig.initIdentityScope(type);

        safetyCheckRecordDaoConfig = daoConfigMap.get(SafetyCheckRecordDao.class).clone();
        safetyCheckRecordDaoConfig.initIdentityScope(type);

        safetyClassificationDaoConfig = daoConfigMap.get(SafetyClassificationDao.class).clone();
        safetyClassificationDaoConfig.initIdentityScope(type);

        safetyClassificationGroupDaoConfig = daoConfigMap.get(SafetyClassificationGroupDao.class).clone();
        safetyClassificationGroupDaoConfig.initIdentityScope(type);

        safetyExecTaskRecordDaoConfig = daoConfigMap.get(SafetyExecTaskRecordDao.class).clone();
        safetyExecTaskRecordDaoConfig.initIdentityScope(type);

        safetyInspectionObjectDaoConfig = daoConfigMap.get(SafetyInspectionObjectDao.class).clone();
        safetyInspectionObjectDaoConfig.initIdentityScope(type);

        safetyRecordCheckItemDaoConfig = daoConfigMap.get(SafetyRecordCheckItemDao.class).clone();
        safetyRecordCheckItemDaoConfig.initIdentityScope(type);

        safetyTaskDaoConfig = daoConfigMap.get(SafetyTaskDao.class).clone();
        safetyTaskDaoConfig.initIdentityScope(type);

        scheduleAdjustTaskLogDaoConfig = daoConfigMap.get(ScheduleAdjustTaskLogDao.class).clone();
        scheduleAdjustTaskLogDaoConfig.initIdentityScope(type);

        scheduleAuditTaskDaoConfig = daoConfigMap.get(ScheduleAuditTaskDao.class).clone();
        scheduleAuditTaskDaoConfig.initIdentityScope(type);

        scheduleConfigDaoConfig = daoConfigMap.get(ScheduleConfigDao.class).clone();
        scheduleConfigDaoConfig.initIdentityScope(type);

        scheduleTaskDaoConfig = daoConfigMap.get(ScheduleTaskDao.class).clone();
        scheduleTaskDaoConfig.initIdentityScope(type);

        scheduleTaskLogDaoConfig = daoConfigMap.get(ScheduleTaskLogDao.class).clone();
        scheduleTaskLogDaoConfig.initIdentityScope(type);

        scheduleTaskRelationDaoConfig = daoConfigMap.get(ScheduleTaskRelationDao.class).clone();
        scheduleTaskRelationDaoConfig.initIdentityScope(type);

        // DaoConfig.clone copies the table metadata, such as table name, column names and key
        // property, into the new object. The scope is then set on the copy only, so the map's
        // template keeps none.
        teamDaoConfig = daoConfigMap.get(TeamDao.class).clone();
        teamDaoConfig.initIdentityScope(type);

        teamProjectUserDaoConfig = daoConfigMap.get(TeamProjectUserDao.class).clone();
        teamProjectUserDaoConfig.initIdentityScope(type);

        teamServicePeriodDaoConfig = daoConfigMap.get(TeamServicePeriodDao.class).clone();
        teamServicePeriodDaoConfig.initIdentityScope(type);

        teamSettingDaoConfig = daoConfigMap.get(TeamSettingDao.class).clone();
        teamSettingDaoConfig.initIdentityScope(type);

        todoStatusSubDaoConfig = daoConfigMap.get(TodoStatusSubDao.class).clone();
        todoStatusSubDaoConfig.initIdentityScope(type);

        todoSubDaoConfig = daoConfigMap.get(TodoSubDao.class).clone();
        todoSubDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        userSelectHistoryDaoConfig = daoConfigMap.get(UserSelectHistoryDao.class).clone();
        userSelectHistoryDaoConfig.initIdentityScope(type);

        // Last clone-and-init pair; from here on the configs the DAOs need are ready. None of the
        // constructions below reads another DAO's field, so their order among themselves is free.
        watermarkInfoDaoConfig = daoConfigMap.get(WatermarkInfoDao.class).clone();
        watermarkInfoDaoConfig.initIdentityScope(type);

        // Each DAO is built on its own cloned config and on this session. The base DAO keeps both,
        // taking database, table metadata and cache from the config. this is passed before the
        // constructor has finished, so a DAO constructor must not call session getters for DAOs
        // created later, which would still return null.
        appAlbumInfoDao = new AppAlbumInfoDao(appAlbumInfoDaoConfig, this);
        areaClassDao = new AreaClassDao(areaClassDaoConfig, this);
        areaClassModifyDao = new AreaClassModifyDao(areaClassModifyDaoConfig, this);
        areaClassModifyDefaultDao = new AreaClassModifyDefaultDao(areaClassModifyDefaultDaoConfig, this);
        areaDao = new AreaDao(areaDaoConfig, this);
        areaRegionDao = new AreaRegionDao(areaRegionDaoConfig, this);
        areaUnitDao = new AreaUnitDao(areaUnitDaoConfig, this);
        assessmentIssueDao = new AssessmentIssueDao(assessmentIssueDaoConfig, this);
        assessmentIssueLogDao = new AssessmentIssueLogDao(assessmentIssueLogDaoConfig, this);
        assessmentPhotoClassifyInfoDao = new AssessmentPhotoClassifyInfoDao(assessmentPhotoClassifyInfoDaoConfig, this);
        assessmentTaskClsDao = new AssessmentTaskClsDao(assessmentTaskClsDaoConfig, this);
        assessmentTaskDao = new AssessmentTaskDao(assessmentTaskDaoConfig, this);
        assignUserLogDao = new AssignUserLogDao(assignUserLogDaoConfig, this);
        buildingAcceptanceItemDao = new BuildingAcceptanceItemDao(buildingAcceptanceItemDaoConfig, this);
        buildingAreaHistoryDao = new BuildingAreaHistoryDao(buildingAreaHistoryDaoConfig, this);
        buildingCategoryNecessaryLogDao = new BuildingCategoryNecessaryLogDao(buildingCategoryNecessaryLogDaoConfig, this);
        buildingIssueDao = new BuildingIssueDao(buildingIssueDaoConfig, this);
        buildingIssueDescLogDao = new BuildingIssueDescLogDao(buildingIssueDescLogDaoConfig, this);
        buildingIssueFieldDao = new BuildingIssueFieldDao(buildingIssueFieldDaoConfig, this);
        buildingIssueLogDao = new BuildingIssueLogDao(buildingIssueLogDaoConfig, this);
        buildingIssueRoleDao = new BuildingIssueRoleDao(buildingIssueRoleDaoConfig, this);
        buildingIssueSearchDao = new BuildingIssueSearchDao(buildingIssueSearchDaoConfig, this);
        buildingPartnerProjectUserHistoryDao = new BuildingPartnerProjectUserHistoryDao(buildingPartnerProjectUserHistoryDaoConfig, this);
        buildingProjCustomSettingDao = new BuildingProjCustomSettingDao(buildingProjCustomSettingDaoConfig, this);
        buildingRepossessionInfoDao = new BuildingRepossessionInfoDao(buildingRepossessionInfoDaoConfig, this);
        buildingRepossessionLogDao = new BuildingRepossessionLogDao(buildingRepossessionLogDaoConfig, this);
        buildingRepossessionMeterRecordDao = new BuildingRepossessionMeterRecordDao(buildingRepossessionMeterRecordDaoConfig, this);
        buildingTaskDao = new BuildingTaskDao(buildingTaskDaoConfig, this);
        buildingTaskRoleDao = new BuildingTaskRoleDao(buildingTaskRoleDaoConfig, this);
        buildingTaskSquadDao = new BuildingTaskSquadDao(buildingTaskSquadDaoConfig, this);
        buildingUserCareScopeDao = new BuildingUserCareScopeDao(buildingUserCareScopeDaoConfig, this);
        categoryAttachmentDao = new CategoryAttachmentDao(categoryAttachmentDaoConfig, this);
        categoryCheckItemHistoryDao = new CategoryCheckItemHistoryDao(categoryCheckItemHistoryDaoConfig, this);
        categoryDao = new CategoryDao(categoryDaoConfig, this);
        categoryExtraDao = new CategoryExtraDao(categoryExtraDaoConfig, this);
        categoryLabelClsDao = new CategoryLabelClsDao(categoryLabelClsDaoConfig, this);
        categoryLabelDao = new CategoryLabelDao(categoryLabelDaoConfig, this);
        categoryLabelMapDao = new CategoryLabelMapDao(categoryLabelMapDaoConfig, this);
        categoryTypeDao = new CategoryTypeDao(categoryTypeDaoConfig, this);
        checkItemDao = new CheckItemDao(checkItemDaoConfig, this);
        collaborationAreaHistoryDao = new CollaborationAreaHistoryDao(collaborationAreaHistoryDaoConfig, this);
        collaborationIssueDao = new CollaborationIssueDao(collaborationIssueDaoConfig, this);
        collaborationIssueFieldListDao = new CollaborationIssueFieldListDao(collaborationIssueFieldListDaoConfig, this);
        collaborationIssueGroupDao = new CollaborationIssueGroupDao(collaborationIssueGroupDaoConfig, this);
        collaborationIssueLogDao = new CollaborationIssueLogDao(collaborationIssueLogDaoConfig, this);
        collaborationJobClsInfoDao = new CollaborationJobClsInfoDao(collaborationJobClsInfoDaoConfig, this);
        collaborationProjectJobClsSettingDao = new CollaborationProjectJobClsSettingDao(collaborationProjectJobClsSettingDaoConfig, this);
        combineModuleDao = new CombineModuleDao(combineModuleDaoConfig, this);
        combineModuleFollowDao = new CombineModuleFollowDao(combineModuleFollowDaoConfig, this);
        combineModuleJumpDao = new CombineModuleJumpDao(combineModuleJumpDaoConfig, this);
        combineModuleModifyLogDao = new CombineModuleModifyLogDao(combineModuleModifyLogDaoConfig, this);
        combineNoticeDao = new CombineNoticeDao(combineNoticeDaoConfig, this);
        // Uses CombineProjectOrderDao's two-argument constructor, which passes the config and this
        // session to AbstractDao. Its one-argument constructor would leave the DAO without a
        // session.
        combineProjectOrderDao = new CombineProjectOrderDao(combineProjectOrderDaoConfig, this);
        // Inserts through this DAO bind the nine CUSTOM_LOG columns in Properties order, and loads
        // rebuild logs from the same positions.
        customLogDao = new CustomLogDao(customLogDaoConfig, this);
        // Of the three DAOs whose code appears here, this is the only one with a String key, so
        // its getKey, hasKey and readKey work with key text rather than a row id.
        customSettingDao = new CustomSettingDao(customSettingDaoConfig, this);
        documentExtendResourceDao = new DocumentExtendResourceDao(documentExtendResourceDaoConfig, this);
        documentFileDao = new DocumentFileDao(documentFileDaoConfig, this);
        documentMarkDao = new DocumentMarkDao(documentMarkDaoConfig, this);
        documentResourceLogDao = new DocumentResourceLogDao(documentResourceLogDaoConfig, this);
        documentShareRootDao = new DocumentShareRootDao(documentShareRootDaoConfig, this);
        documentSyncConfigDao = new DocumentSyncConfigDao(documentSyncConfigDaoConfig, this);
        entityAppendDao = new EntityAppendDao(entityAppendDaoConfig, this);
        figureAreaSettingDao = new FigureAreaSettingDao(figureAreaSettingDaoConfig, this);
        figureProjectSettingDao = new FigureProjectSettingDao(figureProjectSettingDaoConfig, this);
        figureRecordDao = new FigureRecordDao(figureRecordDaoConfig, this);
        fileDownloadLogDao = new FileDownloadLogDao(fileDownloadLogDaoConfig, this);
        fileResourceDao = new FileResourceDao(fileResourceDaoConfig, this);
        fileUploadLogDao = new FileUploadLogDao(fileUploadLogDaoConfig, this);
        fixingPresetDao = new FixingPresetDao(fixingPresetDaoConfig, this);
        genreProjectUserDao = new GenreProjectUserDao(genreProjectUserDaoConfig, this);
        groupFixingPresetDao = new GroupFixingPresetDao(groupFixingPresetDaoConfig, this);
        groupStatusDao = new GroupStatusDao(groupStatusDaoConfig, this);
        groupYzkfrSettingDao = new GroupYzkfrSettingDao(groupYzkfrSettingDaoConfig, this);
        houseAcceptanceItemDao = new HouseAcceptanceItemDao(houseAcceptanceItemDaoConfig, this);
        houseCategoryNecessaryLogDao = new HouseCategoryNecessaryLogDao(houseCategoryNecessaryLogDaoConfig, this);
        houseCheckLogDao = new HouseCheckLogDao(houseCheckLogDaoConfig, this);
        houseConditionSettingDao = new HouseConditionSettingDao(houseConditionSettingDaoConfig, this);
        houseIssueDao = new HouseIssueDao(houseIssueDaoConfig, this);
        houseIssueDescLogDao = new HouseIssueDescLogDao(houseIssueDescLogDaoConfig, this);
        houseIssueFieldDao = new HouseIssueFieldDao(houseIssueFieldDaoConfig, this);
        houseIssueFieldSettingDao = new HouseIssueFieldSettingDao(houseIssueFieldSettingDaoConfig, this);
        houseIssueLogDao = new HouseIssueLogDao(houseIssueLogDaoConfig, this);
        houseIssueRoleDao = new HouseIssueRoleDao(houseIssueRoleDaoConfig, this);
        houseIssueSearchDao = new HouseIssueSearchDao(houseIssueSearchDaoConfig, this);
        housePartnerProjectUserHistoryDao = new HousePartnerProjectUserHistoryDao(housePartnerProjectUserHistoryDaoConfig, this);
        houseProjCustomSettingDao = new HouseProjCustomSettingDao(houseProjCustomSettingDaoConfig, this);
        houseReportDao = new HouseReportDao(houseReportDaoConfig, this);
        houseReportLogDao = new HouseReportLogDao(houseReportLogDaoConfig, this);
        houseReportMeterRecordDao = new HouseReportMeterRecordDao(houseReportMeterRecordDaoConfig, this);
        houseTaskDao = new HouseTaskDao(houseTaskDaoConfig, this);
        houseTaskRoleDao = new HouseTaskRoleDao(houseTaskRoleDaoConfig, this);
        houseTaskSquadDao = new HouseTaskSquadDao(houseTaskSquadDaoConfig, this);
        httpPortDao = new HttpPortDao(httpPortDaoConfig, this);
        issueSpeechInfoDao = new IssueSpeechInfoDao(issueSpeechInfoDaoConfig, this);
        issueTextMatchInfoDao = new IssueTextMatchInfoDao(issueTextMatchInfoDaoConfig, this);
        keyProBigTaskDao = new KeyProBigTaskDao(keyProBigTaskDaoConfig, this);
        keyProCategoryPropertyDao = new KeyProCategoryPropertyDao(keyProCategoryPropertyDaoConfig, this);
        keyProCategoryTaskRelationDao = new KeyProCategoryTaskRelationDao(keyProCategoryTaskRelationDaoConfig, this);
        keyProCheckItemPropertyDao = new KeyProCheckItemPropertyDao(keyProCheckItemPropertyDaoConfig, this);
        keyProCheckItemRuleDao = new KeyProCheckItemRuleDao(keyProCheckItemRuleDaoConfig, this);
        keyProCheckRecordLogDao = new KeyProCheckRecordLogDao(keyProCheckRecordLogDaoConfig, this);
        keyProCompleteRecordDao = new KeyProCompleteRecordDao(keyProCompleteRecordDaoConfig, this);
        keyProCompleteRecordLogDao = new KeyProCompleteRecordLogDao(keyProCompleteRecordLogDaoConfig, this);
        keyProInspectionLotDao = new KeyProInspectionLotDao(keyProInspectionLotDaoConfig, this);
        keyProIssueDao = new KeyProIssueDao(keyProIssueDaoConfig, this);
        keyProIssueLogDao = new KeyProIssueLogDao(keyProIssueLogDaoConfig, this);
        keyProRecordDao = new KeyProRecordDao(keyProRecordDaoConfig, this);
        keyProRecordLogDao = new KeyProRecordLogDao(keyProRecordLogDaoConfig, this);
        keyProTaskDao = new KeyProTaskDao(keyProTaskDaoConfig, this);
        keyProTaskRoleGroupDao = new KeyProTaskRoleGroupDao(keyProTaskRoleGroupDaoConfig, this);
        keyProUserInTaskRoleGroupDao = new KeyProUserInTaskRoleGroupDao(keyProUserInTaskRoleGroupDaoConfig, this);
        keyProWorkTaskDao = new KeyProWorkTaskDao(keyProWorkTaskDaoConfig, this);
        keyProWorkTaskLogDao = new KeyProWorkTaskLogDao(keyProWorkTaskLogDaoConfig, this);
        lorbeRoDao = new LorbeRoDao(lorbeRoDaoConfig, this);
        lorbeRoFilterDao = new LorbeRoFilterDao(lorbeRoFilterDaoConfig, this);
        // Every config field has the same type, DaoConfig, so handing a DAO the wrong config would
        // still compile, and the DAO would then use another table's name and statements. The
        // shared name prefix on each line is the only check that the pairing is right.
        measureIssueDao = new MeasureIssueDao(measureIssueDaoConfig, this);
        measureIssueLogDao = new MeasureIssueLogDao(measureIssueLogDaoConfig, this);
        measureRegionDao = new MeasureRegionDao(measureRegionDaoConfig, this);
        measureRegionRelationDao = new MeasureRegionRelationDao(measureRegionRelationDaoConfig, this);
        measureRepairerDao = new MeasureRepairerDao(measureRepairerDaoConfig, this);
        measureRuleDao = new MeasureRuleDao(measureRuleDaoConfig, this);
        measureSquadDao = new MeasureSquadDao(measureSquadDaoConfig, this);
        measureSquadUserDao = new MeasureSquadUserDao(measureSquadUserDaoConfig, this);
        measureZoneDao = new MeasureZoneDao(measureZoneDaoConfig, this);
        measureZoneResultDao = new MeasureZoneResultDao(measureZoneResultDaoConfig, this);
        nodeConditionSettingDao = new NodeConditionSettingDao(nodeConditionSettingDaoConfig, this);
        nodeHouseNameDao = new NodeHouseNameDao(nodeHouseNameDaoConfig, this);
        nodeIssueAttachmentDao = new NodeIssueAttachmentDao(nodeIssueAttachmentDaoConfig, this);
        nodeIssueDao = new NodeIssueDao(nodeIssueDaoConfig, this);
        nodeIssueDetailDao = new NodeIssueDetailDao(nodeIssueDetailDaoConfig, this);
        nodeMeasureClassifyDao = new NodeMeasureClassifyDao(nodeMeasureClassifyDaoConfig, this);
        nodeMeasureItemDao = new NodeMeasureItemDao(nodeMeasureItemDaoConfig, this);
        nodePermissionDao = new NodePermissionDao(nodePermissionDaoConfig, this);
        nodeTaskCheckerDao = new NodeTaskCheckerDao(nodeTaskCheckerDaoConfig, this);
        nodeTaskDao = new NodeTaskDao(nodeTaskDaoConfig, this);
        nodeTaskDetailDao = new NodeTaskDetailDao(nodeTaskDetailDaoConfig, this);
        nodeTaskStockDao = new NodeTaskStockDao(nodeTaskStockDaoConfig, this);
        ownerConditionSettingDao = new OwnerConditionSettingDao(ownerConditionSettingDaoConfig, this);
        ownerIssueAttachmentDao = new OwnerIssueAttachmentDao(ownerIssueAttachmentDaoConfig, this);
        ownerIssueDao = new OwnerIssueDao(ownerIssueDaoConfig, this);
        ownerIssueDetailDao = new OwnerIssueDetailDao(ownerIssueDetailDaoConfig, this);
        ownerMeasureClassifyDao = new OwnerMeasureClassifyDao(ownerMeasureClassifyDaoConfig, this);
        ownerMeasureItemDao = new OwnerMeasureItemDao(ownerMeasureItemDaoConfig, this);
        ownerPermissionDao = new OwnerPermissionDao(ownerPermissionDaoConfig, this);
        ownerTaskCheckerDao = new OwnerTaskCheckerDao(ownerTaskCheckerDaoConfig, this);
        ownerTaskConfigDao = new OwnerTaskConfigDao(ownerTaskConfigDaoConfig, this);
        ownerTaskDao = new OwnerTaskDao(ownerTaskDaoConfig, this);
        ownerTaskDetailDao = new OwnerTaskDetailDao(ownerTaskDetailDaoConfig, this);
        ownerTaskStockDao = new OwnerTaskStockDao(ownerTaskStockDaoConfig, this);
        partnerProjectUserDao = new PartnerProjectUserDao(partnerProjectUserDaoConfig, this);
        planDao = new PlanDao(planDaoConfig, this);
        planNodeDao = new PlanNodeDao(planNodeDaoConfig, this);
        planNodeRecordDao = new PlanNodeRecordDao(planNodeRecordDaoConfig, this);
        planProjectSettingDao = new PlanProjectSettingDao(planProjectSettingDaoConfig, this);
        planSettingDao = new PlanSettingDao(planSettingDaoConfig, this);
        pollingCategoryCheckResultDao = new PollingCategoryCheckResultDao(pollingCategoryCheckResultDaoConfig, this);
        pollingCategoryScoreRuleDao = new PollingCategoryScoreRuleDao(pollingCategoryScoreRuleDaoConfig, this);
        pollingCategoryScoreRuleDetailDao = new PollingCategoryScoreRuleDetailDao(pollingCategoryScoreRuleDetailDaoConfig, this);
        pollingGroupSettingDao = new PollingGroupSettingDao(pollingGroupSettingDaoConfig, this);
        pollingIssueDao = new PollingIssueDao(pollingIssueDaoConfig, this);
        pollingIssueLogDao = new PollingIssueLogDao(pollingIssueLogDaoConfig, this);
        pollingMeasureSelectAreaDao = new PollingMeasureSelectAreaDao(pollingMeasureSelectAreaDaoConfig, this);
        pollingPhotoDispatchDao = new PollingPhotoDispatchDao(pollingPhotoDispatchDaoConfig, this);
        pollingSignatureDao = new PollingSignatureDao(pollingSignatureDaoConfig, this);
        pollingTaskDao = new PollingTaskDao(pollingTaskDaoConfig, this);
        pollingTaskGroupDao = new PollingTaskGroupDao(pollingTaskGroupDaoConfig, this);
        pollingTaskRoleDao = new PollingTaskRoleDao(pollingTaskRoleDaoConfig, this);
        pollingTaskTopCategoryDao = new PollingTaskTopCategoryDao(pollingTaskTopCategoryDaoConfig, this);
        pollingZoneDao = new PollingZoneDao(pollingZoneDaoConfig, this);
        pollingZoneResultDao = new PollingZoneResultDao(pollingZoneResultDaoConfig, this);
        pollingZoneRuleDao = new PollingZoneRuleDao(pollingZoneRuleDaoConfig, this);
        prireRioNameDao = new PrireRioNameDao(prireRioNameDaoConfig, this);
        projSettingDao = new ProjSettingDao(projSettingDaoConfig, this);
        projectDao = new ProjectDao(projectDaoConfig, this);
        projectServicePeriodDao = new ProjectServicePeriodDao(projectServicePeriodDaoConfig, this);
        projectSettingV2Dao = new ProjectSettingV2Dao(projectSettingV2DaoConfig, this);
        projectUserDao = new ProjectUserDao(projectUserDaoConfig, this);
        recentModuleInfoDao = new RecentModuleInfoDao(recentModuleInfoDaoConfig, this);
        routingIssueDao = new RoutingIssueDao(routingIssueDaoConfig, this);
        routingIssueLogDao = new RoutingIssueLogDao(routingIssueLogDaoConfig, this);
        routingPhotoLibraryItemDao = new RoutingPhotoLibraryItemDao(routingPhotoLibraryItemDaoConfig, this);
        routingTaskDao = new RoutingTaskDao(routingTaskDaoConfig, this);
        routingTaskGroupDao = new RoutingTaskGroupDao(routingTaskGroupDaoConfig, this);
        routingTaskRoleDao = new RoutingTaskRoleDao(routingTaskRoleDaoConfig, this);
        safetyCheckRecordDao = new SafetyCheckRecordDao(safetyCheckRecordDaoConfig, this);
        safetyClassificationDao = new SafetyClassificationDao(safetyClassificationDaoConfig, this);
        safetyClassificationGroupDao = new SafetyClassificationGroupDao(safetyClassificationGroupDaoConfig, this);
        safetyExecTaskRecordDao = new SafetyExecTaskRecordDao(safetyExecTaskRecordDaoConfig, this);
        safetyInspectionObjectDao = new SafetyInspectionObjectDao(safetyInspectionObjectDaoConfig, this);
        safetyRecordCheckItemDao = new SafetyRecordCheckItemDao(safetyRecordCheckItemDaoConfig, this);
        safetyTaskDao = new SafetyTaskDao(safetyTaskDaoConfig, this);
        scheduleAdjustTaskLogDao = new ScheduleAdjustTaskLogDao(scheduleAdjustTaskLogDaoConfig, this);
        scheduleAuditTaskDao = new ScheduleAuditTaskDao(scheduleAuditTaskDaoConfig, this);
        scheduleConfigDao = new ScheduleConfigDao(scheduleConfigDaoConfig, this);
        scheduleTaskDao = new ScheduleTaskDao(scheduleTaskDaoConfig, this);
        scheduleTaskLogDao = new ScheduleTaskLogDao(scheduleTaskLogDaoConfig, this);
        scheduleTaskRelationDao = new ScheduleTaskRelationDao(scheduleTaskRelationDaoConfig, this);
        teamDao = new TeamDao(teamDaoConfig, this);
        teamProjectUserDao = new TeamProjectUserDao(teamProjectUserDaoConfig, this);
        teamServicePeriodDao = new TeamServicePeriodDao(teamServicePeriodDaoConfig, this);
        teamSettingDao = new TeamSettingDao(teamSettingDaoConfig, this);
        todoStatusSubDao = new TodoStatusSubDao(todoStatusSubDaoConfig, this);
        todoSubDao = new TodoSubDao(todoSubDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);
        userSelectHistoryDao = new UserSelectHistoryDao(userSelectHistoryDaoConfig, this);
        // Last DAO. After this line each DAO field is set, so the registrations below only pass
        // objects that already exist.
        watermarkInfoDao = new WatermarkInfoDao(watermarkInfoDaoConfig, this);

        // registerDao stores the pair entity class to DAO in the base session's map. That map
        // serves the session's class-keyed methods, such as insert(entity), load(Class, key) and
        // queryBuilder(Class). The lookup uses the exact runtime class, so a subclass of
        // AppAlbumInfo would not find this DAO, and calling those methods with an unregistered
        // class throws a DaoException.
        registerDao(AppAlbumInfo.class, appAlbumInfoDao);
        registerDao(AreaClass.class, areaClassDao);
        registerDao(AreaClassModify.class, areaClassModifyDao);
        registerDao(AreaClassModifyDefault.class, areaClassModifyDefaultDao);
        // Area is registered after the AreaClass entries. Order makes no difference because each
        // call puts a distinct key, but a second call with the same class would replace the DAO
        // stored for it.
        registerDao(Area.class, areaDao);
        registerDao(AreaRegion.class, areaRegionDao);
        registerDao(AreaUnit.class, areaUnitDao);
        registerDao(AssessmentIssue.class, assessmentIssueDao);
        registerDao(AssessmentIssueLog.class, assessmentIssueLogDao);
        registerDao(AssessmentPhotoClassifyInfo.class, assessmentPhotoClassifyInfoDao);
        registerDao(AssessmentTaskCls.class, assessmentTaskClsDao);
        registerDao(AssessmentTask.class, assessmentTaskDao);
        registerDao(AssignUserLog.class, assignUserLogDao);
        registerDao(BuildingAcceptanceItem.class, buildingAcceptanceItemDao);
        registerDao(BuildingAreaHistory.class, buildingAreaHistoryDao);
        registerDao(BuildingCategoryNecessaryLog.class, buildingCategoryNecessaryLogDao);
        registerDao(BuildingIssue.class, buildingIssueDao);
        registerDao(BuildingIssueDescLog.class, buildingIssueDescLogDao);
        registerDao(BuildingIssueField.class, buildingIssueFieldDao);
        registerDao(BuildingIssueLog.class, buildingIssueLogDao);
        registerDao(BuildingIssueRole.class, buildingIssueRoleDao);
        registerDao(BuildingIssueSearch.class, buildingIssueSearchDao);
        registerDao(BuildingPartnerProjectUserHistory.class, buildingPartnerProjectUserHistoryDao);
        registerDao(BuildingProjCustomSetting.class, buildingProjCustomSettingDao);
        registerDao(BuildingRepossessionInfo.class, buildingRepossessionInfoDao);
        registerDao(BuildingRepossessionLog.class, buildingRepossessionLogDao);
        registerDao(BuildingRepossessionMeterRecord.class, buildingRepossessionMeterRecordDao);
        registerDao(BuildingTask.class, buildingTaskDao);
        registerDao(BuildingTaskRole.class, buildingTaskRoleDao);
        registerDao(BuildingTaskSquad.class, buildingTaskSquadDao);
        registerDao(BuildingUserCareScope.class, buildingUserCareScopeDao);
        registerDao(CategoryAttachment.class, categoryAttachmentDao);
        registerDao(CategoryCheckItemHistory.class, categoryCheckItemHistoryDao);
        // Entity classes come from several packages, such as common and building. The map keys on
        // the Class object itself, so two entities sharing a simple name in different packages
        // would still map to their own DAOs.
        registerDao(Category.class, categoryDao);
        registerDao(CategoryExtra.class, categoryExtraDao);
        registerDao(CategoryLabelCls.class, categoryLabelClsDao);
        registerDao(CategoryLabel.class, categoryLabelDao);
        registerDao(CategoryLabelMap.class, categoryLabelMapDao);
        registerDao(CategoryType.class, categoryTypeDao);
        registerDao(CheckItem.class, checkItemDao);
        registerDao(CollaborationAreaHistory.class, collaborationAreaHistoryDao);
        registerDao(CollaborationIssue.class, collaborationIssueDao);
        registerDao(CollaborationIssueFieldList.class, collaborationIssueFieldListDao);
        registerDao(CollaborationIssueGroup.class, collaborationIssueGroupDao);
        registerDao(CollaborationIssueLog.class, collaborationIssueLogDao);
        registerDao(CollaborationJobClsInfo.class, collaborationJobClsInfoDao);
        registerDao(CollaborationProjectJobClsSetting.class, collaborationProjectJobClsSettingDao);
        registerDao(CombineModule.class, combineModuleDao);
        registerDao(CombineModuleFollow.class, combineModuleFollowDao);
        registerDao(CombineModuleJump.class, combineModuleJumpDao);
        registerDao(CombineModuleModifyLog.class, combineModuleModifyLogDao);
        registerDao(CombineNotice.class, combineNoticeDao);
        // With this entry, session.insert(order) for a CombineProjectOrder goes to
        // combineProjectOrderDao, which binds the seven columns and then sets the new row id on
        // the object.
        registerDao(CombineProjectOrder.class, combineProjectOrderDao);
        // With this entry, session.load(CustomLog.class, 7L) reaches customLogDao, which looks up
        // the row whose _id is 7 and builds a CustomLog with readEntity. Under a session scope, a
        // second such call returns the same object.
        registerDao(CustomLog.class, customLogDao);
        // CustomSetting's key is a String, so session-level lookups for it pass the key text, for
        // example session.load(CustomSetting.class, "a").
        registerDao(CustomSetting.class, customSettingDao);
        registerDao(DocumentExtendResource.class, documentExtendResourceDao);
        registerDao(DocumentFile.class, documentFileDao);
        registerDao(DocumentMark.class, documentMarkDao);
        registerDao(DocumentResourceLog.class, documentResourceLogDao);
        registerDao(DocumentShareRoot.class, documentShareRootDao);
        registerDao(DocumentSyncConfig.class, documentSyncConfigDao);
        registerDao(EntityAppend.class, entityAppendDao);
        registerDao(FigureAreaSetting.class, figureAreaSettingDao);
        registerDao(FigureProjectSetting.class, figureProjectSettingDao);
        registerDao(FigureRecord.class, figureRecordDao);
        registerDao(FileDownloadLog.class, fileDownloadLogDao);
        registerDao(FileResource.class, fileResourceDao);
        registerDao(FileUploadLog.class, fileUploadLogDao);
        registerDao(FixingPreset.class, fixingPresetDao);
        registerDao(GenreProjectUser.class, genreProjectUserDao);
        registerDao(GroupFixingPreset.class, groupFixingPresetDao);
        registerDao(GroupStatus.class, groupStatusDao);
        registerDao(GroupYzkfrSetting.class, groupYzkfrSettingDao);
        registerDao(HouseAcceptanceItem.class, houseAcceptanceItemDao);
        registerDao(HouseCategoryNecessaryLog.class, houseCategoryNecessaryLogDao);
        registerDao(HouseCheckLog.class, houseCheckLogDao);
        registerDao(HouseConditionSetting.class, houseConditionSettingDao);
        // session.update(issue) for a HouseIssue is routed to houseIssueDao through this entry.
        // Without it, the typed DAO from getHouseIssueDao() would still work, but the class-keyed
        // call would throw.
        registerDao(HouseIssue.class, houseIssueDao);
        registerDao(HouseIssueDescLog.class, houseIssueDescLogDao);
        registerDao(HouseIssueField.class, houseIssueFieldDao);
        registerDao(HouseIssueFieldSetting.class, houseIssueFieldSettingDao);
        registerDao(HouseIssueLog.class, houseIssueLogDao);
        registerDao(HouseIssueRole.class, houseIssueRoleDao);
        registerDao(HouseIssueSearch.class, houseIssueSearchDao);
        registerDao(HousePartnerProjectUserHistory.class, housePartnerProjectUserHistoryDao);
        registerDao(HouseProjCustomSetting.class, houseProjCustomSettingDao);
        registerDao(HouseReport.class, houseReportDao);
        registerDao(HouseReportLog.class, houseReportLogDao);
        registerDao(HouseReportMeterRecord.class, houseReportMeterRecordDao);
        registerDao(HouseTask.class, houseTaskDao);
        registerDao(HouseTaskRole.class, houseTaskRoleDao);
        registerDao(HouseTaskSquad.class, houseTaskSquadDao);
        registerDao(HttpPort.class, httpPortDao);
        registerDao(IssueSpeechInfo.class, issueSpeechInfoDao);
        registerDao(IssueTextMatchInfo.class, issueTextMatchInfoDao);
        registerDao(KeyProBigTask.class, keyProBigTaskDao);
        registerDao(KeyProCategoryProperty.class, keyProCategoryPropertyDao);
        registerDao(KeyProCategoryTaskRelation.class, keyProCategoryTaskRelationDao);
        registerDao(KeyProCheckItemProperty.class, keyProCheckItemPropertyDao);
        registerDao(KeyProCheckItemRule.class, keyProCheckItemRuleDao);
        registerDao(KeyProCheckRecordLog.class, keyProCheckRecordLogDao);
        registerDao(KeyProCompleteRecord.class, keyProCompleteRecordDao);
        registerDao(KeyProCompleteRecordLog.class, keyProCompleteRecordLogDao);
        registerDao(KeyProInspectionLot.class, keyProInspectionLotDao);
        registerDao(KeyProIssue.class, keyProIssueDao);
        registerDao(KeyProIssueLog.class, keyProIssueLogDao);
        registerDao(KeyProRecord.class, keyProRecordDao);
        registerDao(KeyProRecordLog.class, keyProRecordLogDao);
        registerDao(KeyProTask.class, keyProTaskDao);
        registerDao(KeyProTaskRoleGroup.class, keyProTaskRoleGroupDao);
        registerDao(KeyProUserInTaskRoleGroup.class, keyProUserInTaskRoleGroupDao);
        registerDao(KeyProWorkTask.class, keyProWorkTaskDao);
        registerDao(KeyProWorkTaskLog.class, keyProWorkTaskLogDao);
        registerDao(LorbeRo.class, lorbeRoDao);
        registerDao(LorbeRoFilter.class, lorbeRoFilterDao);
        registerDao(MeasureIssue.class, measureIssueDao);
        registerDao(MeasureIssueLog.class, measureIssueLogDao);
        registerDao(MeasureRegion.class, measureRegionDao);
        registerDao(MeasureRegionRelation.class, measureRegionRelationDao);
        registerDao(MeasureRepairer.class, measureRepairerDao);
        registerDao(MeasureRule.class, measureRuleDao);
        registerDao(MeasureSquad.class, measureSquadDao);
        registerDao(MeasureSquadUser.class, measureSquadUserDao);
        registerDao(MeasureZone.class, measureZoneDao);
        registerDao(MeasureZoneResult.class, measureZoneResultDao);
        registerDao(NodeConditionSetting.class, nodeConditionSettingDao);
        registerDao(NodeHouseName.class, nodeHouseNameDao);
        registerDao(NodeIssueAttachment.class, nodeIssueAttachmentDao);
        // NodeIssue has its own entry apart from the other issue entities registered here. Session
        // methods pick the DAO by the entity's own class, never by a shared name part.
        registerDao(NodeIssue.class, nodeIssueDao);
        registerDao(NodeIssueDetail.class, nodeIssueDetailDao);
        registerDao(NodeMeasureClassify.class, nodeMeasureClassifyDao);
        registerDao(NodeMeasureItem.class, nodeMeasureItemDao);
        registerDao(NodePermission.class, nodePermissionDao);
        registerDao(NodeTaskChecker.class, nodeTaskCheckerDao);
        registerDao(NodeTask.class, nodeTaskDao);
        registerDao(NodeTaskDetail.class, nodeTaskDetailDao);
        registerDao(NodeTaskStock.class, nodeTaskStockDao);
        registerDao(OwnerConditionSetting.class, ownerConditionSettingDao);
        registerDao(OwnerIssueAttachment.class, ownerIssueAttachmentDao);
        registerDao(OwnerIssue.class, ownerIssueDao);
        registerDao(OwnerIssueDetail.class, ownerIssueDetailDao);
        registerDao(OwnerMeasureClassify.class, ownerMeasureClassifyDao);
        registerDao(OwnerMeasureItem.class, ownerMeasureItemDao);
        registerDao(OwnerPermission.class, ownerPermissionDao);
        registerDao(OwnerTaskChecker.class, ownerTaskCheckerDao);
        registerDao(OwnerTaskConfig.class, ownerTaskConfigDao);
        registerDao(OwnerTask.class, ownerTaskDao);
        registerDao(OwnerTaskDetail.class, ownerTaskDetailDao);
        registerDao(OwnerTaskStock.class, ownerTaskStockDao);
        registerDao(PartnerProjectUser.class, partnerProjectUserDao);
        registerDao(Plan.class, planDao);
        registerDao(PlanNode.class, planNodeDao);
        registerDao(PlanNodeRecord.class, planNodeRecordDao);
        registerDao(PlanProjectSetting.class, planProjectSettingDao);
        registerDao(PlanSetting.class, planSettingDao);
        registerDao(PollingCategoryCheckResult.class, pollingCategoryCheckResultDao);
        registerDao(PollingCategoryScoreRule.class, pollingCategoryScoreRuleDao);
        registerDao(PollingCategoryScoreRuleDetail.class, pollingCategoryScoreRuleDetailDao);
        registerDao(PollingGroupSetting.class, pollingGroupSettingDao);
        registerDao(PollingIssue.class, pollingIssueDao);
        registerDao(PollingIssueLog.class, pollingIssueLogDao);
        registerDao(PollingMeasureSelectArea.class, pollingMeasureSelectAreaDao);
        registerDao(PollingPhotoDispatch.class, pollingPhotoDispatchDao);
        registerDao(PollingSignature.class, pollingSignatureDao);
        registerDao(PollingTask.class, pollingTaskDao);
        registerDao(PollingTaskGroup.class, pollingTaskGroupDao);
        registerDao(PollingTaskRole.class, pollingTaskRoleDao);
        registerDao(PollingTaskTopCategory.class, pollingTaskTopCategoryDao);
        registerDao(PollingZone.class, pollingZoneDao);
        registerDao(PollingZoneResult.class, pollingZoneResultDao);
        registerDao(PollingZoneRule.class, pollingZoneRuleDao);
        registerDao(PrireRioName.class, prireRioNameDao);
        registerDao(ProjSetting.class, projSettingDao);
        // Session-level deletes of a Project go through projectDao, which removes the row by key
        // and drops the cached copy from its scope, so a later load does not return the deleted
        // object.
        registerDao(Project.class, projectDao);
        registerDao(ProjectServicePeriod.class, projectServicePeriodDao);
        registerDao(ProjectSettingV2.class, projectSettingV2Dao);
        registerDao(ProjectUser.class, projectUserDao);
        registerDao(RecentModuleInfo.class, recentModuleInfoDao);
        registerDao(RoutingIssue.class, routingIssueDao);
        registerDao(RoutingIssueLog.class, routingIssueLogDao);
        registerDao(RoutingPhotoLibraryItem.class, routingPhotoLibraryItemDao);
        registerDao(RoutingTask.class, routingTaskDao);
        registerDao(RoutingTaskGroup.class, routingTaskGroupDao);
        registerDao(RoutingTaskRole.class, routingTaskRoleDao);
        registerDao(SafetyCheckRecord.class, safetyCheckRecordDao);
        registerDao(SafetyClassification.class, safetyClassificationDao);
        registerDao(SafetyClassificationGroup.class, safetyClassificationGroupDao);
        registerDao(SafetyExecTaskRecord.class, safetyExecTaskRecordDao);
        registerDao(SafetyInspectionObject.class, safetyInspectionObjectDao);
        registerDao(SafetyRecordCheckItem.class, safetyRecordCheckItemDao);
        registerDao(SafetyTask.class, safetyTaskDao);
        registerDao(ScheduleAdjustTaskLog.class, scheduleAdjustTaskLogDao);
        registerDao(ScheduleAuditTask.class, scheduleAuditTaskDao);
        registerDao(ScheduleConfig.class, scheduleConfigDao);
        registerDao(ScheduleTask.class, scheduleTaskDao);
        registerDao(ScheduleTaskLog.class, scheduleTaskLogDao);
        registerDao(ScheduleTaskRelation.class, scheduleTaskRelationDao);
        registerDao(Team.class, teamDao);
        registerDao(TeamProjectUser.class, teamProjectUserDao);
        registerDao(TeamServicePeriod.class, teamServicePeriodDao);
        registerDao(TeamSetting.class, teamSettingDao);
        registerDao(TodoStatusSub.class, todoStatusSubDao);
        registerDao(TodoSub.class, todoSubDao);
        registerDao(User.class, userDao);
        registerDao(UserSelectHistory.class, userSelectHistoryDao);
        // Last registration. The base session's getAllDaos() returns the DAOs registered by the
        // calls above, so a DAO left out of registration would also be missing from it.
        registerDao(WatermarkInfo.class, watermarkInfoDao);
    }

    /**
     * Empties the identity scope on each session config named below, so the next load through
     * these DAOs builds a new object from the database row instead of returning a cached one.
     * Nothing is written or deleted, and objects callers already hold are left alone, so after
     * clear() an old reference and a fresh load of the same row are two different objects. Under
     * IdentityScopeType.None the configs carry no scope, and each call here does nothing.
     */
    public void clear() {
        // Clearing drops only cached references and saves nothing. Edits on entities that were not
        // yet written stay only in those objects, and a later load returns the database's version.
        appAlbumInfoDaoConfig.clearIdentityScope();
        areaClassDaoConfig.clearIdentityScope();
        areaClassModifyDaoConfig.clearIdentityScope();
        areaClassModifyDefaultDaoConfig.clearIdentityScope();
        areaDaoConfig.clearIdentityScope();
        areaRegionDaoConfig.clearIdentityScope();
        areaUnitDaoConfig.clearIdentityScope();
        assessmentIssueDaoConfig.clearIdentityScope();
        assessmentIssueLogDaoConfig.clearIdentityScope();
        assessmentPhotoClassifyInfoDaoConfig.clearIdentityScope();
        assessmentTaskClsDaoConfig.clearIdentityScope();
        assessmentTaskDaoConfig.clearIdentityScope();
        assignUserLogDaoConfig.clearIdentityScope();
        buildingAcceptanceItemDaoConfig.clearIdentityScope();
        buildingAreaHistoryDaoConfig.clearIdentityScope();
        buildingCategoryNecessaryLogDaoConfig.clearIdentityScope();
        buildingIssueDaoConfig.clearIdentityScope();
        buildingIssueDescLogDaoConfig.clearIdentityScope();
        buildingIssueFieldDaoConfig.clearIdentityScope();
        buildingIssueLogDaoConfig.clearIdentityScope();
        buildingIssueRoleDaoConfig.clearIdentityScope();
        buildingIssueSearchDaoConfig.clearIdentityScope();
        buildingPartnerProjectUserHistoryDaoConfig.clearIdentityScope();
        buildingProjCustomSettingDaoConfig.clearIdentityScope();
        buildingRepossessionInfoDaoConfig.clearIdentityScope();
        buildingRepossessionLogDaoConfig.clearIdentityScope();
        buildingRepossessionMeterRecordDaoConfig.clearIdentityScope();
        buildingTaskDaoConfig.clearIdentityScope();
        buildingTaskRoleDaoConfig.clearIdentityScope();
        buildingTaskSquadDaoConfig.clearIdentityScope();
        buildingUserCareScopeDaoConfig.clearIdentityScope();
        categoryAttachmentDaoConfig.clearIdentityScope();
        categoryCheckItemHistoryDaoConfig.clearIdentityScope();
        categoryDaoConfig.clearIdentityScope();
        categoryExtraDaoConfig.clearIdentityScope();
        categoryLabelClsDaoConfig.clearIdentityScope();
        categoryLabelDaoConfig.clearIdentityScope();
        categoryLabelMapDaoConfig.clearIdentityScope();
        categoryTypeDaoConfig.clearIdentityScope();
        checkItemDaoConfig.clearIdentityScope();
        collaborationAreaHistoryDaoConfig.clearIdentityScope();
        collaborationIssueDaoConfig.clearIdentityScope();
        collaborationIssueFieldListDaoConfig.clearIdentityScope();
        collaborationIssueGroupDaoConfig.clearIdentityScope();
        collaborationIssueLogDaoConfig.clearIdentityScope();
        collaborationJobClsInfoDaoConfig.clearIdentityScope();
        collaborationProjectJobClsSettingDaoConfig.clearIdentityScope();
        combineModuleDaoConfig.clearIdentityScope();
        combineModuleFollowDaoConfig.clearIdentityScope();
        combineModuleJumpDaoConfig.clearIdentityScope();
        combineModuleModifyLogDaoConfig.clearIdentityScope();
        combineNoticeDaoConfig.clearIdentityScope();
        // An order loaded as id 42 before this call and loaded again after it are separate
        // instances, with equal field values if the row did not change in between.
        combineProjectOrderDaoConfig.clearIdentityScope();
        // Cached logs keyed by row id are forgotten; the scope fills again as logs are loaded or
        // inserted after this.
        customLogDaoConfig.clearIdentityScope();
        // Clears the String-keyed settings cache. A setting changed in the database by raw SQL,
        // which bypasses the DAO, then shows up on the next load through customSettingDao instead
        // of the stale cached object.
        customSettingDaoConfig.clearIdentityScope();
        documentExtendResourceDaoConfig.clearIdentityScope();
        documentFileDaoConfig.clearIdentityScope();
        documentMarkDaoConfig.clearIdentityScope();
        documentResourceLogDaoConfig.clearIdentityScope();
        documentShareRootDaoConfig.clearIdentityScope();
        documentSyncConfigDaoConfig.clearIdentityScope();
        entityAppendDaoConfig.clearIdentityScope();
        figureAreaSettingDaoConfig.clearIdentityScope();
        figureProjectSettingDaoConfig.clearIdentityScope();
        figureRecordDaoConfig.clearIdentityScope();
        fileDownloadLogDaoConfig.clearIdentityScope();
        fileResourceDaoConfig.clearIdentityScope();
        fileUploadLogDaoConfig.clearIdentityScope();
        fixingPresetDaoConfig.clearIdentityScope();
        genreProjectUserDaoConfig.clearIdentityScope();
        groupFixingPresetDaoConfig.clearIdentityScope();
        groupStatusDaoConfig.clearIdentityScope();
        groupYzkfrSettingDaoConfig.clearIdentityScope();
        houseAcceptanceItemDaoConfig.clearIdentityScope();
        houseCategoryNecessaryLogDaoConfig.clearIdentityScope();
        houseCheckLogDaoConfig.clearIdentityScope();
        houseConditionSettingDaoConfig.clearIdentityScope();
        houseIssueDaoConfig.clearIdentityScope();
        houseIssueDescLogDaoConfig.clearIdentityScope();
        houseIssueFieldDaoConfig.clearIdentityScope();
        houseIssueFieldSettingDaoConfig.clearIdentityScope();
        houseIssueLogDaoConfig.clearIdentityScope();
        houseIssueRoleDaoConfig.clearIdentityScope();
        houseIssueSearchDaoConfig.clearIdentityScope();
        housePartnerProjectUserHistoryDaoConfig.clearIdentityScope();
        houseProjCustomSettingDaoConfig.clearIdentityScope();
        houseReportDaoConfig.clearIdentityScope();
        houseReportLogDaoConfig.clearIdentityScope();
        houseReportMeterRecordDaoConfig.clearIdentityScope();
        houseTaskDaoConfig.clearIdentityScope();
        houseTaskRoleDaoConfig.clearIdentityScope();
        houseTaskSquadDaoConfig.clearIdentityScope();
        httpPortDaoConfig.clearIdentityScope();
        issueSpeechInfoDaoConfig.clearIdentityScope();
        issueTextMatchInfoDaoConfig.clearIdentityScope();
        keyProBigTaskDaoConfig.clearIdentityScope();
        keyProCategoryPropertyDaoConfig.clearIdentityScope();
        keyProCategoryTaskRelationDaoConfig.clearIdentityScope();
        keyProCheckItemPropertyDaoConfig.clearIdentityScope();
        keyProCheckItemRuleDaoConfig.clearIdentityScope();
        keyProCheckRecordLogDaoConfig.clearIdentityScope();
        keyProCompleteRecordDaoConfig.clearIdentityScope();
        keyProCompleteRecordLogDaoConfig.clearIdentityScope();
        keyProInspectionLotDaoConfig.clearIdentityScope();
        keyProIssueDaoConfig.clearIdentityScope();
        keyProIssueLogDaoConfig.clearIdentityScope();
        keyProRecordDaoConfig.clearIdentityScope();
        keyProRecordLogDaoConfig.clearIdentityScope();
        keyProTaskDaoConfig.clearIdentityScope();
        keyProTaskRoleGroupDaoConfig.clearIdentityScope();
        keyProUserInTaskRoleGroupDaoConfig.clearIdentityScope();
        keyProWorkTaskDaoConfig.clearIdentityScope();
        keyProWorkTaskLogDaoConfig.clearIdentityScope();
        lorbeRoDaoConfig.clearIdentityScope();
        lorbeRoFilterDaoConfig.clearIdentityScope();
        measureIssueDaoConfig.clearIdentityScope();
        measureIssueLogDaoConfig.clearIdentityScope();
        measureRegionDaoConfig.clearIdentityScope();
        measureRegionRelationDaoConfig.clearIdentityScope();
        measureRepairerDaoConfig.clearIdentityScope();
        measureRuleDaoConfig.clearIdentityScope();
        measureSquadDaoConfig.clearIdentityScope();
        measureSquadUserDaoConfig.clearIdentityScope();
        measureZoneDaoConfig.clearIdentityScope();
        measureZoneResultDaoConfig.clearIdentityScope();
        nodeConditionSettingDaoConfig.clearIdentityScope();
        nodeHouseNameDaoConfig.clearIdentityScope();
        nodeIssueAttachmentDaoConfig.clearIdentityScope();
        nodeIssueDaoConfig.clearIdentityScope();
        nodeIssueDetailDaoConfig.clearIdentityScope();
        nodeMeasureClassifyDaoConfig.clearIdentityScope();
        nodeMeasureItemDaoConfig.clearIdentityScope();
        nodePermissionDaoConfig.clearIdentityScope();
        nodeTaskCheckerDaoConfig.clearIdentityScope();
        nodeTaskDaoConfig.clearIdentityScope();
        nodeTaskDetailDaoConfig.clearIdentityScope();
        nodeTaskStockDaoConfig.clearIdentityScope();
        ownerConditionSettingDaoConfig.clearIdentityScope();
        ownerIssueAttachmentDaoConfig.clearIdentityScope();
        ownerIssueDaoConfig.clearIdentityScope();
        ownerIssueDetailDaoConfig.clearIdentityScope();
        ownerMeasureClassifyDaoConfig.clearIdentityScope();
        ownerMeasureItemDaoConfig.clearIdentityScope();
        ownerPermissionDaoConfig.clearIdentityScope();
        ownerTaskCheckerDaoConfig.clearIdentityScope();
        ownerTaskConfigDaoConfig.clearIdentityScope();
        ownerTaskDaoConfig.clearIdentityScope();
        ownerTaskDetailDaoConfig.clearIdentityScope();
        ownerTaskStockDaoConfig.clearIdentityScope();
        partnerProjectUserDaoConfig.clearIdentityScope();
        planDaoConfig.clearIdentityScope();
        planNodeDaoConfig.clearIdentityScope();
        planNodeRecordDaoConfig.clearIdentityScope();
        planProjectSettingDaoConfig.clearIdentityScope();
        planSettingDaoConfig.clearIdentityScope();
        pollingCategoryCheckResultDaoConfig.clearIdentityScope();
        pollingCategoryScoreRuleDaoConfig.clearIdentityScope();
        pollingCategoryScoreRuleDetailDaoConfig.clearIdentityScope();
        pollingGroupSettingDaoConfig.clearIdentityScope();
        pollingIssueDaoConfig.clearIdentityScope();
        pollingIssueLogDaoConfig.clearIdentityScope();
        pollingMeasureSelectAreaDaoConfig.clearIdentityScope();
        pollingPhotoDispatchDaoConfig.clearIdentityScope();
        pollingSignatureDaoConfig.clearIdentityScope();
        // The scope is emptied in place, not replaced, so pollingTaskDao, which holds a reference
        // to that same scope object, keeps using it and sees it empty.
        pollingTaskDaoConfig.clearIdentityScope();
        pollingTaskGroupDaoConfig.clearIdentityScope();
        pollingTaskRoleDaoConfig.clearIdentityScope();
        pollingTaskTopCategoryDaoConfig.clearIdentityScope();
        pollingZoneDaoConfig.clearIdentityScope();
        pollingZoneResultDaoConfig.clearIdentityScope();
        pollingZoneRuleDaoConfig.clearIdentityScope();
        prireRioNameDaoConfig.clearIdentityScope();
        projSettingDaoConfig.clearIdentityScope();
        projectDaoConfig.clearIdentityScope();
        projectServicePeriodDaoConfig.clearIdentityScope();
        projectSettingV2DaoConfig.clearIdentityScope();
        projectUserDaoConfig.clearIdentityScope();
        recentModuleInfoDaoConfig.clearIdentityScope();
        routingIssueDaoConfig.clearIdentityScope();
        routingIssueLogDaoConfig.clearIdentityScope();
        routingPhotoLibraryItemDaoConfig.clearIdentityScope();
        routingTaskDaoConfig.clearIdentityScope();
        routingTaskGroupDaoConfig.clearIdentityScope();
        routingTaskRoleDaoConfig.clearIdentityScope();
        safetyCheckRecordDaoConfig.clearIdentityScope();
        safetyClassificationDaoConfig.clearIdentityScope();
        safetyClassificationGroupDaoConfig.clearIdentityScope();
        safetyExecTaskRecordDaoConfig.clearIdentityScope();
        safetyInspectionObjectDaoConfig.clearIdentityScope();
        safetyRecordCheckItemDaoConfig.clearIdentityScope();
        safetyTaskDaoConfig.clearIdentityScope();
        scheduleAdjustTaskLogDaoConfig.clearIdentityScope();
        scheduleAuditTaskDaoConfig.clearIdentityScope();
        scheduleConfigDaoConfig.clearIdentityScope();
        scheduleTaskDaoConfig.clearIdentityScope();
        scheduleTaskLogDaoConfig.clearIdentityScope();
        scheduleTaskRelationDaoConfig.clearIdentityScope();
        teamDaoConfig.clearIdentityScope();
        teamProjectUserDaoConfig.clearIdentityScope();
        teamServicePeriodDaoConfig.clearIdentityScope();
        teamSettingDaoConfig.clearIdentityScope();
        todoStatusSubDaoConfig.clearIdentityScope();
        todoSubDaoConfig.clearIdentityScope();
        userDaoConfig.clearIdentityScope();
        userSelectHistoryDaoConfig.clearIdentityScope();
        // Last scope cleared. clear() reloads nothing, so the first access to each entity
        // afterwards reads from the database.
        watermarkInfoDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the DAO made in the constructor. The field is final and was set with new, so every
     * call yields the same non-null object, whose cache is appAlbumInfoDaoConfig's scope.
     */
    public AppAlbumInfoDao getAppAlbumInfoDao() {
        return appAlbumInfoDao;
    }

    public AreaClassDao getAreaClassDao() {
        return areaClassDao;
    }

    public AreaClassModifyDao getAreaClassModifyDao() {
        return areaClassModifyDao;
    }

    public AreaClassModifyDefaultDao getAreaClassModifyDefaultDao() {
        return areaClassModifyDefaultDao;
    }

    /**
     * Typed route to the Area DAO that avoids the Class-keyed session methods; both routes reach
     * this same object and the same cache.
     */
    public AreaDao getAreaDao() {
        return areaDao;
    }

    public AreaRegionDao getAreaRegionDao() {
        return areaRegionDao;
    }

    public AreaUnitDao getAreaUnitDao() {
        return areaUnitDao;
    }

    public AssessmentIssueDao getAssessmentIssueDao() {
        return assessmentIssueDao;
    }

    public AssessmentIssueLogDao getAssessmentIssueLogDao() {
        return assessmentIssueLogDao;
    }

    public AssessmentPhotoClassifyInfoDao getAssessmentPhotoClassifyInfoDao() {
        return assessmentPhotoClassifyInfoDao;
    }

    public AssessmentTaskClsDao getAssessmentTaskClsDao() {
        return assessmentTaskClsDao;
    }

    public AssessmentTaskDao getAssessmentTaskDao() {
        return assessmentTaskDao;
    }

    public AssignUserLogDao getAssignUserLogDao() {
        return assignUserLogDao;
    }

    public BuildingAcceptanceItemDao getBuildingAcceptanceItemDao() {
        return buildingAcceptanceItemDao;
    }

    public BuildingAreaHistoryDao getBuildingAreaHistoryDao() {
        return buildingAreaHistoryDao;
    }

    public BuildingCategoryNecessaryLogDao getBuildingCategoryNecessaryLogDao() {
        return buildingCategoryNecessaryLogDao;
    }

    /**
     * Queries built from this DAO load through the same BuildingIssue cache, so rows they return
     * may be objects that other code already holds and may have edited.
     */
    public BuildingIssueDao getBuildingIssueDao() {
        return buildingIssueDao;
    }

    public BuildingIssueDescLogDao getBuildingIssueDescLogDao() {
        return buildingIssueDescLogDao;
    }

    public BuildingIssueFieldDao getBuildingIssueFieldDao() {
        return buildingIssueFieldDao;
    }

    public BuildingIssueLogDao getBuildingIssueLogDao() {
        return buildingIssueLogDao;
    }

    public BuildingIssueRoleDao getBuildingIssueRoleDao() {
        return buildingIssueRoleDao;
    }

    public BuildingIssueSearchDao getBuildingIssueSearchDao() {
        return buildingIssueSearchDao;
    }

    public BuildingPartnerProjectUserHistoryDao getBuildingPartnerProjectUserHistoryDao() {
        return buildingPartnerProjectUserHistoryDao;
    }

    public BuildingProjCustomSettingDao getBuildingProjCustomSettingDao() {
        return buildingProjCustomSettingDao;
    }

    public BuildingRepossessionInfoDao getBuildingRepossessionInfoDao() {
        return buildingRepossessionInfoDao;
    }

    public BuildingRepossessionLogDao getBuildingRepossessionLogDao() {
        return buildingRepossessionLogDao;
    }

    public BuildingRepossessionMeterRecordDao getBuildingRepossessionMeterRecordDao() {
        return buildingRepossessionMeterRecordDao;
    }

    public BuildingTaskDao getBuildingTaskDao() {
        return buildingTaskDao;
    }

    public BuildingTaskRoleDao getBuildingTaskRoleDao() {
        return buildingTaskRoleDao;
    }

    public BuildingTaskSquadDao getBuildingTaskSquadDao() {
        return buildingTaskSquadDao;
    }

    public BuildingUserCareScopeDao getBuildingUserCareScopeDao() {
        return buildingUserCareScopeDao;
    }

    public CategoryAttachmentDao getCategoryAttachmentDao() {
        return categoryAttachmentDao;
    }

    public CategoryCheckItemHistoryDao getCategoryCheckItemHistoryDao() {
        return categoryCheckItemHistoryDao;
    }

    /**
     * The returned DAO stays tied to this session's config and cache. A DAO obtained from another
     * DaoSession over the same database is a different object with a different cache.
     */
    public CategoryDao getCategoryDao() {
        return categoryDao;
    }

    public CategoryExtraDao getCategoryExtraDao() {
        return categoryExtraDao;
    }

    public CategoryLabelClsDao getCategoryLabelClsDao() {
        return categoryLabelClsDao;
    }

    public CategoryLabelDao getCategoryLabelDao() {
        return categoryLabelDao;
    }

    public CategoryLabelMapDao getCategoryLabelMapDao() {
        return categoryLabelMapDao;
    }

    public CategoryTypeDao getCategoryTypeDao() {
        return categoryTypeDao;
    }

    public CheckItemDao getCheckItemDao() {
        return checkItemDao;
    }

    public CollaborationAreaHistoryDao getCollaborationAreaHistoryDao() {
        return collaborationAreaHistoryDao;
    }

    public CollaborationIssueDao getCollaborationIssueDao() {
        return collaborationIssueDao;
    }

    public CollaborationIssueFieldListDao getCollaborationIssueFieldListDao() {
        return collaborationIssueFieldListDao;
    }

    public CollaborationIssueGroupDao getCollaborationIssueGroupDao() {
        return collaborationIssueGroupDao;
    }

    public CollaborationIssueLogDao getCollaborationIssueLogDao() {
        return collaborationIssueLogDao;
    }

    public CollaborationJobClsInfoDao getCollaborationJobClsInfoDao() {
        return collaborationJobClsInfoDao;
    }

    public CollaborationProjectJobClsSettingDao getCollaborationProjectJobClsSettingDao() {
        return collaborationProjectJobClsSettingDao;
    }

    public CombineModuleDao getCombineModuleDao() {
        return combineModuleDao;
    }

    public CombineModuleFollowDao getCombineModuleFollowDao() {
        return combineModuleFollowDao;
    }

    public CombineModuleJumpDao getCombineModuleJumpDao() {
        return combineModuleJumpDao;
    }

    public CombineModuleModifyLogDao getCombineModuleModifyLogDao() {
        return combineModuleModifyLogDao;
    }

    public CombineNoticeDao getCombineNoticeDao() {
        return combineNoticeDao;
    }

    /**
     * Returns the order DAO. Its static createTable and dropTable need no instance and take a
     * Database directly, so schema changes do not go through this getter.
     */
    public CombineProjectOrderDao getCombineProjectOrderDao() {
        return combineProjectOrderDao;
    }

    /**
     * Returns customLogDao. Its save() inserts a log whose id is null and updates one whose id is
     * set, deciding through hasKey. Its refresh() reads the row into the object already held,
     * through the three-argument readEntity.
     */
    public CustomLogDao getCustomLogDao() {
        return customLogDao;
    }

    /**
     * Returns customSettingDao, whose keys are Strings. Because hasKey is true whenever the key is
     * non-null, save() on it chooses update, which changes no row for a key not yet in the table;
     * insert or insertOrReplace adds one.
     */
    public CustomSettingDao getCustomSettingDao() {
        return customSettingDao;
    }

    public DocumentExtendResourceDao getDocumentExtendResourceDao() {
        return documentExtendResourceDao;
    }

    public DocumentFileDao getDocumentFileDao() {
        return documentFileDao;
    }

    public DocumentMarkDao getDocumentMarkDao() {
        return documentMarkDao;
    }

    public DocumentResourceLogDao getDocumentResourceLogDao() {
        return documentResourceLogDao;
    }

    public DocumentShareRootDao getDocumentShareRootDao() {
        return documentShareRootDao;
    }

    public DocumentSyncConfigDao getDocumentSyncConfigDao() {
        return documentSyncConfigDao;
    }

    public EntityAppendDao getEntityAppendDao() {
        return entityAppendDao;
    }

    public FigureAreaSettingDao getFigureAreaSettingDao() {
        return figureAreaSettingDao;
    }

    public FigureProjectSettingDao getFigureProjectSettingDao() {
        return figureProjectSettingDao;
    }

    public FigureRecordDao getFigureRecordDao() {
        return figureRecordDao;
    }

    public FileDownloadLogDao getFileDownloadLogDao() {
        return fileDownloadLogDao;
    }

    public FileResourceDao getFileResourceDao() {
        return fileResourceDao;
    }

    public FileUploadLogDao getFileUploadLogDao() {
        return fileUploadLogDao;
    }

    public FixingPresetDao getFixingPresetDao() {
        return fixingPresetDao;
    }

    public GenreProjectUserDao getGenreProjectUserDao() {
        return genreProjectUserDao;
    }

    public GroupFixingPresetDao getGroupFixingPresetDao() {
        return groupFixingPresetDao;
    }

    public GroupStatusDao getGroupStatusDao() {
        return groupStatusDao;
    }

    public GroupYzkfrSettingDao getGroupYzkfrSettingDao() {
        return groupYzkfrSettingDao;
    }

    public HouseAcceptanceItemDao getHouseAcceptanceItemDao() {
        return houseAcceptanceItemDao;
    }

    public HouseCategoryNecessaryLogDao getHouseCategoryNecessaryLogDao() {
        return houseCategoryNecessaryLogDao;
    }

    public HouseCheckLogDao getHouseCheckLogDao() {
        return houseCheckLogDao;
    }

    public HouseConditionSettingDao getHouseConditionSettingDao() {
        return houseConditionSettingDao;
    }

    /**
     * The returned DAO reaches this session's database through its config. Its writes and those of
     * the other DAOs here go to the same database and can run inside one transaction started on
     * the session.
     */
    public HouseIssueDao getHouseIssueDao() {
        return houseIssueDao;
    }

    public HouseIssueDescLogDao getHouseIssueDescLogDao() {
        return houseIssueDescLogDao;
    }

    public HouseIssueFieldDao getHouseIssueFieldDao() {
        return houseIssueFieldDao;
    }

    public HouseIssueFieldSettingDao getHouseIssueFieldSettingDao() {
        return houseIssueFieldSettingDao;
    }

    public HouseIssueLogDao getHouseIssueLogDao() {
        return houseIssueLogDao;
    }

    public HouseIssueRoleDao getHouseIssueRoleDao() {
        return houseIssueRoleDao;
    }

    public HouseIssueSearchDao getHouseIssueSearchDao() {
        return houseIssueSearchDao;
    }

    public HousePartnerProjectUserHistoryDao getHousePartnerProjectUserHistoryDao() {
        return housePartnerProjectUserHistoryDao;
    }

    public HouseProjCustomSettingDao getHouseProjCustomSettingDao() {
        return houseProjCustomSettingDao;
    }

    public HouseReportDao getHouseReportDao() {
        return houseReportDao;
    }

    public HouseReportLogDao getHouseReportLogDao() {
        return houseReportLogDao;
    }

    public HouseReportMeterRecordDao getHouseReportMeterRecordDao() {
        return houseReportMeterRecordDao;
    }

    public HouseTaskDao getHouseTaskDao() {
        return houseTaskDao;
    }

    public HouseTaskRoleDao getHouseTaskRoleDao() {
        return houseTaskRoleDao;
    }

    public HouseTaskSquadDao getHouseTaskSquadDao() {
        return houseTaskSquadDao;
    }

    public HttpPortDao getHttpPortDao() {
        return httpPortDao;
    }

    public IssueSpeechInfoDao getIssueSpeechInfoDao() {
        return issueSpeechInfoDao;
    }

    public IssueTextMatchInfoDao getIssueTextMatchInfoDao() {
        return issueTextMatchInfoDao;
    }

    public KeyProBigTaskDao getKeyProBigTaskDao() {
        return keyProBigTaskDao;
    }

    public KeyProCategoryPropertyDao getKeyProCategoryPropertyDao() {
        return keyProCategoryPropertyDao;
    }

    public KeyProCategoryTaskRelationDao getKeyProCategoryTaskRelationDao() {
        return keyProCategoryTaskRelationDao;
    }

    public KeyProCheckItemPropertyDao getKeyProCheckItemPropertyDao() {
        return keyProCheckItemPropertyDao;
    }

    public KeyProCheckItemRuleDao getKeyProCheckItemRuleDao() {
        return keyProCheckItemRuleDao;
    }

    public KeyProCheckRecordLogDao getKeyProCheckRecordLogDao() {
        return keyProCheckRecordLogDao;
    }

    public KeyProCompleteRecordDao getKeyProCompleteRecordDao() {
        return keyProCompleteRecordDao;
    }

    public KeyProCompleteRecordLogDao getKeyProCompleteRecordLogDao() {
        return keyProCompleteRecordLogDao;
    }

    public KeyProInspectionLotDao getKeyProInspectionLotDao() {
        return keyProInspectionLotDao;
    }

    public KeyProIssueDao getKeyProIssueDao() {
        return keyProIssueDao;
    }

    public KeyProIssueLogDao getKeyProIssueLogDao() {
        return keyProIssueLogDao;
    }

    public KeyProRecordDao getKeyProRecordDao() {
        return keyProRecordDao;
    }

    public KeyProRecordLogDao getKeyProRecordLogDao() {
        return keyProRecordLogDao;
    }

    public KeyProTaskDao getKeyProTaskDao() {
        return keyProTaskDao;
    }

    public KeyProTaskRoleGroupDao getKeyProTaskRoleGroupDao() {
        return keyProTaskRoleGroupDao;
    }

    public KeyProUserInTaskRoleGroupDao getKeyProUserInTaskRoleGroupDao() {
        return keyProUserInTaskRoleGroupDao;
    }

    public KeyProWorkTaskDao getKeyProWorkTaskDao() {
        return keyProWorkTaskDao;
    }

    public KeyProWorkTaskLogDao getKeyProWorkTaskLogDao() {
        return keyProWorkTaskLogDao;
    }

    public LorbeRoDao getLorbeRoDao() {
        return lorbeRoDao;
    }

    public LorbeRoFilterDao getLorbeRoFilterDao() {
        return lorbeRoFilterDao;
    }

    /**
     * To drop one MeasureIssue from the cache without clearing the whole session, detach(entity)
     * on the returned DAO removes just that entity from its scope.
     */
    public MeasureIssueDao getMeasureIssueDao() {
        return measureIssueDao;
    }

    public MeasureIssueLogDao getMeasureIssueLogDao() {
        return measureIssueLogDao;
    }

    public MeasureRegionDao getMeasureRegionDao() {
        return measureRegionDao;
    }

    public MeasureRegionRelationDao getMeasureRegionRelationDao() {
        return measureRegionRelationDao;
    }

    public MeasureRepairerDao getMeasureRepairerDao() {
        return measureRepairerDao;
    }

    public MeasureRuleDao getMeasureRuleDao() {
        return measureRuleDao;
    }

    public MeasureSquadDao getMeasureSquadDao() {
        return measureSquadDao;
    }

    public MeasureSquadUserDao getMeasureSquadUserDao() {
        return measureSquadUserDao;
    }

    public MeasureZoneDao getMeasureZoneDao() {
        return measureZoneDao;
    }

    public MeasureZoneResultDao getMeasureZoneResultDao() {
        return measureZoneResultDao;
    }

    public NodeConditionSettingDao getNodeConditionSettingDao() {
        return nodeConditionSettingDao;
    }

    public NodeHouseNameDao getNodeHouseNameDao() {
        return nodeHouseNameDao;
    }

    public NodeIssueAttachmentDao getNodeIssueAttachmentDao() {
        return nodeIssueAttachmentDao;
    }

    public NodeIssueDao getNodeIssueDao() {
        return nodeIssueDao;
    }

    public NodeIssueDetailDao getNodeIssueDetailDao() {
        return nodeIssueDetailDao;
    }

    public NodeMeasureClassifyDao getNodeMeasureClassifyDao() {
        return nodeMeasureClassifyDao;
    }

    public NodeMeasureItemDao getNodeMeasureItemDao() {
        return nodeMeasureItemDao;
    }

    public NodePermissionDao getNodePermissionDao() {
        return nodePermissionDao;
    }

    public NodeTaskCheckerDao getNodeTaskCheckerDao() {
        return nodeTaskCheckerDao;
    }

    public NodeTaskDao getNodeTaskDao() {
        return nodeTaskDao;
    }

    public NodeTaskDetailDao getNodeTaskDetailDao() {
        return nodeTaskDetailDao;
    }

    public NodeTaskStockDao getNodeTaskStockDao() {
        return nodeTaskStockDao;
    }

    public OwnerConditionSettingDao getOwnerConditionSettingDao() {
        return ownerConditionSettingDao;
    }

    public OwnerIssueAttachmentDao getOwnerIssueAttachmentDao() {
        return ownerIssueAttachmentDao;
    }

    public OwnerIssueDao getOwnerIssueDao() {
        return ownerIssueDao;
    }

    public OwnerIssueDetailDao getOwnerIssueDetailDao() {
        return ownerIssueDetailDao;
    }

    public OwnerMeasureClassifyDao getOwnerMeasureClassifyDao() {
        return ownerMeasureClassifyDao;
    }

    public OwnerMeasureItemDao getOwnerMeasureItemDao() {
        return ownerMeasureItemDao;
    }

    public OwnerPermissionDao getOwnerPermissionDao() {
        return ownerPermissionDao;
    }

    public OwnerTaskCheckerDao getOwnerTaskCheckerDao() {
        return ownerTaskCheckerDao;
    }

    public OwnerTaskConfigDao getOwnerTaskConfigDao() {
        return ownerTaskConfigDao;
    }

    public OwnerTaskDao getOwnerTaskDao() {
        return ownerTaskDao;
    }

    public OwnerTaskDetailDao getOwnerTaskDetailDao() {
        return ownerTaskDetailDao;
    }

    public OwnerTaskStockDao getOwnerTaskStockDao() {
        return ownerTaskStockDao;
    }

    public PartnerProjectUserDao getPartnerProjectUserDao() {
        return partnerProjectUserDao;
    }

    /**
     * deleteAll() on the returned DAO empties both the PLAN table and the DAO's scope, while
     * clear() on the session empties scopes only and leaves rows in place.
     */
    public PlanDao getPlanDao() {
        return planDao;
    }

    public PlanNodeDao getPlanNodeDao() {
        return planNodeDao;
    }

    public PlanNodeRecordDao getPlanNodeRecordDao() {
        return planNodeRecordDao;
    }

    public PlanProjectSettingDao getPlanProjectSettingDao() {
        return planProjectSettingDao;
    }

    public PlanSettingDao getPlanSettingDao() {
        return planSettingDao;
    }

    public PollingCategoryCheckResultDao getPollingCategoryCheckResultDao() {
        return pollingCategoryCheckResultDao;
    }

    public PollingCategoryScoreRuleDao getPollingCategoryScoreRuleDao() {
        return pollingCategoryScoreRuleDao;
    }

    public PollingCategoryScoreRuleDetailDao getPollingCategoryScoreRuleDetailDao() {
        return pollingCategoryScoreRuleDetailDao;
    }

    public PollingGroupSettingDao getPollingGroupSettingDao() {
        return pollingGroupSettingDao;
    }

    /**
     * insertInTx on the returned DAO binds each entity through bindValues inside one transaction.
     * For DAOs keyed by row id, it writes each new id back as insert does.
     */
    public PollingIssueDao getPollingIssueDao() {
        return pollingIssueDao;
    }

    public PollingIssueLogDao getPollingIssueLogDao() {
        return pollingIssueLogDao;
    }

    public PollingMeasureSelectAreaDao getPollingMeasureSelectAreaDao() {
        return pollingMeasureSelectAreaDao;
    }

    public PollingPhotoDispatchDao getPollingPhotoDispatchDao() {
        return pollingPhotoDispatchDao;
    }

    public PollingSignatureDao getPollingSignatureDao() {
        return pollingSignatureDao;
    }

    public PollingTaskDao getPollingTaskDao() {
        return pollingTaskDao;
    }

    public PollingTaskGroupDao getPollingTaskGroupDao() {
        return pollingTaskGroupDao;
    }

    public PollingTaskRoleDao getPollingTaskRoleDao() {
        return pollingTaskRoleDao;
    }

    public PollingTaskTopCategoryDao getPollingTaskTopCategoryDao() {
        return pollingTaskTopCategoryDao;
    }

    public PollingZoneDao getPollingZoneDao() {
        return pollingZoneDao;
    }

    public PollingZoneResultDao getPollingZoneResultDao() {
        return pollingZoneResultDao;
    }

    public PollingZoneRuleDao getPollingZoneRuleDao() {
        return pollingZoneRuleDao;
    }

    public PrireRioNameDao getPrireRioNameDao() {
        return prireRioNameDao;
    }

    public ProjSettingDao getProjSettingDao() {
        return projSettingDao;
    }

    /**
     * The DAO returned here stays usable after clear(). Only its cache is emptied, so later loads
     * read from the database again.
     */
    public ProjectDao getProjectDao() {
        return projectDao;
    }

    public ProjectServicePeriodDao getProjectServicePeriodDao() {
        return projectServicePeriodDao;
    }

    public ProjectSettingV2Dao getProjectSettingV2Dao() {
        return projectSettingV2Dao;
    }

    public ProjectUserDao getProjectUserDao() {
        return projectUserDao;
    }

    public RecentModuleInfoDao getRecentModuleInfoDao() {
        return recentModuleInfoDao;
    }

    public RoutingIssueDao getRoutingIssueDao() {
        return routingIssueDao;
    }

    public RoutingIssueLogDao getRoutingIssueLogDao() {
        return routingIssueLogDao;
    }

    public RoutingPhotoLibraryItemDao getRoutingPhotoLibraryItemDao() {
        return routingPhotoLibraryItemDao;
    }

    public RoutingTaskDao getRoutingTaskDao() {
        return routingTaskDao;
    }

    public RoutingTaskGroupDao getRoutingTaskGroupDao() {
        return routingTaskGroupDao;
    }

    public RoutingTaskRoleDao getRoutingTaskRoleDao() {
        return routingTaskRoleDao;
    }

    public SafetyCheckRecordDao getSafetyCheckRecordDao() {
        return safetyCheckRecordDao;
    }

    public SafetyClassificationDao getSafetyClassificationDao() {
        return safetyClassificationDao;
    }

    public SafetyClassificationGroupDao getSafetyClassificationGroupDao() {
        return safetyClassificationGroupDao;
    }

    public SafetyExecTaskRecordDao getSafetyExecTaskRecordDao() {
        return safetyExecTaskRecordDao;
    }

    public SafetyInspectionObjectDao getSafetyInspectionObjectDao() {
        return safetyInspectionObjectDao;
    }

    public SafetyRecordCheckItemDao getSafetyRecordCheckItemDao() {
        return safetyRecordCheckItemDao;
    }

    public SafetyTaskDao getSafetyTaskDao() {
        return safetyTaskDao;
    }

    public ScheduleAdjustTaskLogDao getScheduleAdjustTaskLogDao() {
        return scheduleAdjustTaskLogDao;
    }

    public ScheduleAuditTaskDao getScheduleAuditTaskDao() {
        return scheduleAuditTaskDao;
    }

    public ScheduleConfigDao getScheduleConfigDao() {
        return scheduleConfigDao;
    }

    /**
     * count() on the returned DAO runs a query against the table and does not consult the cache,
     * so it reflects rows rather than cached objects.
     */
    public ScheduleTaskDao getScheduleTaskDao() {
        return scheduleTaskDao;
    }

    public ScheduleTaskLogDao getScheduleTaskLogDao() {
        return scheduleTaskLogDao;
    }

    public ScheduleTaskRelationDao getScheduleTaskRelationDao() {
        return scheduleTaskRelationDao;
    }

    /**
     * loadAll() on the returned DAO reads every Team row. Under a session scope, rows already
     * cached come back as the existing objects rather than new copies.
     */
    public TeamDao getTeamDao() {
        return teamDao;
    }

    public TeamProjectUserDao getTeamProjectUserDao() {
        return teamProjectUserDao;
    }

    public TeamServicePeriodDao getTeamServicePeriodDao() {
        return teamServicePeriodDao;
    }

    public TeamSettingDao getTeamSettingDao() {
        return teamSettingDao;
    }

    public TodoStatusSubDao getTodoStatusSubDao() {
        return todoStatusSubDao;
    }

    public TodoSubDao getTodoSubDao() {
        return todoSubDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public UserSelectHistoryDao getUserSelectHistoryDao() {
        return userSelectHistoryDao;
    }

    /**
     * Last getter. Like the others it reads a final field and does not consult the registration
     * map, so it would work even for a DAO that had not been registered.
     */
    public WatermarkInfoDao getWatermarkInfoDao() {
        return watermarkInfoDao;
    }
}
