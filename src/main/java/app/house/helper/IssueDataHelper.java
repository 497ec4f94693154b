/*
 * Turns IssueFilterCondition objects into greenDAO queries over the HouseIssue table, and saves,
 * logs and deletes house issues together with their media. The private applyFilterCondition builds
 * the WHERE clauses, joins, paging and ordering, and each list, count and query method passes a
 * fresh builder through it; addStatusConditions adds per-user rules when the care flag is set.
 * saveIssueWithDesc stores photos and audio first, then clones or creates the HouseIssue and fills
 * it through applySaveInfo. It writes the issue and appends a HouseIssueLog whose detail marks
 * unchanged fields with -1 or "-1". Saving also updates the task status and the search index,
 * while deletion removes logs, referenced files, the issue and its index entry.
 */
package app.house.helper;

import android.database.Cursor;
import android.text.TextUtils;

import cn.nordalix.bizbase.entity.PhotoInfo;
import cn.nordalix.brirevio.db.dataobject.CategoryLabelDao;
import cn.nordalix.brirevio.db.dataobject.CategoryLabelMapDao;
import cn.nordalix.brirevio.db.dataobject.CategoryTypeDao;
import cn.nordalix.brirevio.db.dataobject.CheckItemDao;
import cn.nordalix.brirevio.db.dataobject.HouseIssueDao;
import cn.nordalix.brirevio.db.dataobject.HouseIssueFieldDao;
import cn.nordalix.brirevio.db.dataobject.HouseIssueLogDao;
import cn.nordalix.brirevio.db.dataobject.common.Area;
import cn.nordalix.brirevio.db.dataobject.common.CategoryLabel;
import cn.nordalix.brirevio.db.dataobject.common.CategoryLabelMap;
import cn.nordalix.brirevio.db.dataobject.common.CategoryType;
import cn.nordalix.brirevio.db.dataobject.common.CheckItem;
import cn.nordalix.brirevio.db.dataobject.common.FileResource;
import cn.nordalix.brirevio.db.dataobject.common.MediaMd5;
import cn.nordalix.brirevio.db.dataobject.house.HouseIssue;
import cn.nordalix.brirevio.db.dataobject.house.HouseIssueDetail;
import cn.nordalix.brirevio.db.dataobject.house.HouseIssueField;
import cn.nordalix.brirevio.db.dataobject.house.HouseIssueLog;
import cn.nordalix.brirevio.db.dataobject.house.HouseIssueLogDetail;
import cn.nordalix.brirevio.db.dataobject.house.HouseTask;
import cn.nordalix.brirevio.entity.biz.TimeScope;
import cn.nordalix.brirevio.helper.MediaConverterKt;
import cn.nordalix.brirevio.helper.ServerTimeHelper;
import cn.nordalix.brirevio.service.base.CheckItemService;
import cn.nordalix.brirevio.service.base.TeamService;
import cn.nordalix.brirevio.service.base.area.AreaBaseService;
import cn.nordalix.brirevio.service.base.category.CategoryBaseService;
import cn.nordalix.brirevio.service.file.FileDeleteService;
import cn.nordalix.brirevio.service.file.FileResourceService;
import cn.nordalix.brirevio.util.IssueSpeechHelper;
import cn.nordalix.brirevio.util.IssueTextMatchHelper;
import cn.nordalix.house.biz.helper.StatusCodeMapper;
import cn.nordalix.house.biz.service.issue.IssueSearchService;
import cn.nordalix.house.biz.service.issue.IssueSyncService;
import cn.nordalix.house.biz.service.issue.IssueUpdateService;
import cn.nordalix.house.biz.service.task.TaskService;
import cn.nordalix.house.domain.condition.IssueFilterCondition;
import cn.nordalix.house.domain.condition.TaskFilterCondition;
import cn.nordalix.house.domain.issue.SaveDescInfo;
import cn.nordalix.house.domain.issue.SaveIssueInfo;
import cn.nordalix.util.common.FileUtil;
import cn.nordalix.util.common.ListUtil;
import cn.nordalix.util.common.ObjectUtil;
import cn.nordalix.util.common.StringUtils;

import app.base2.DefaultValues;
import app.db.QueryUtils;
import app.db.UserDatabase;
import app.constants2.AppConstants;
import com.alibaba.android.arouter.launcher.ARouter;
import logging.Logger;
import app.name.UserSession;

import com.google.gson.Gson;
import com.nordalix.audiorecordsdk.domain.AudioInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * One shared instance serves every caller; the constructor is private, so instances come only from
 * getInstance.
 */
public class IssueDataHelper {

    /**
     * The services are looked up through ARouter once, when the single instance is built, and are
     * reused by every later call. teamService feeds only queryCheckItemTypeIds, while taskService
     * handles task status updates, task lookups and task queries.
     */
    TeamService teamService = ARouter.getInstance().navigation(TeamService.class);
    TaskService taskService = ARouter.getInstance().navigation(TaskService.class);
    FileResourceService fileResourceService = ARouter.getInstance().navigation(FileResourceService.class);
    AreaBaseService areaBaseService = ARouter.getInstance().navigation(AreaBaseService.class);
    CategoryBaseService categoryBaseService = ARouter.getInstance().navigation(CategoryBaseService.class);
    CheckItemService checkItemService = ARouter.getInstance().navigation(CheckItemService.class);

    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static IssueDataHelper instance;

    private IssueDataHelper() {

    }

    public static IssueDataHelper getInstance() {
        if (instance == null) {
            instance = new IssueDataHelper();
        }
        return instance;
    }

    /**
     * Each DAO getter asks UserDatabase for its current DaoSession on every call instead of
     * keeping the DAO in a field.
     */
    private HouseIssueDao getIssueDao() {
        return UserDatabase.getInstance().getDaoSession().getHouseIssueDao();
    }

    private HouseIssueLogDao getIssueLogDao() {
        return UserDatabase.getInstance().getDaoSession().getHouseIssueLogDao();
    }

    private HouseIssueFieldDao getIssueFieldDao() {
        return UserDatabase.getInstance().getDaoSession().getHouseIssueFieldDao();
    }

    /**
     * 这里统一处理IssueFilterCondition中的字段条件
     */
    private void applyFilterCondition(QueryBuilder<HouseIssue> builder, IssueFilterCondition filterCondition) {
        // distinct is applied before the null check, so even a null condition gives de-duplicated
        // rows, including when the CheckItem join further down is added.
        builder.distinct();
        if (filterCondition == null) {
            return;
        }

        // Each plain field below adds an AND clause only when its value is non-null; a field that
        // is left unset does not restrict the query.
        if (filterCondition.getProjectId() != null) {
            builder.where(HouseIssueDao.Properties.Project_id.eq(filterCondition.getProjectId()));
        }
        if (filterCondition.getTaskId() != null) {
            builder.where(HouseIssueDao.Properties.Task_id.eq(filterCondition.getTaskId()));
        }
        // A non-empty taskIds list is ANDed with any single taskId, so when both are given an
        // issue must satisfy both.
        if (filterCondition.getTaskIds() != null && filterCondition.getTaskIds().size() > 0) {
            builder.where(HouseIssueDao.Properties.Task_id.in(filterCondition.getTaskIds()));
        }
        // Exact matches on check item key and sender are further AND clauses, independent of the
        // key-list filter below.
        if (filterCondition.getCheckItemKey() != null) {
            builder.where(HouseIssueDao.Properties.Check_item_key.eq(filterCondition.getCheckItemKey()));
        }
        if (filterCondition.getSenderId() != null) {
            builder.where(HouseIssueDao.Properties.Sender_id.eq(filterCondition.getSenderId()));
        }
        // 按照分类or验收项过滤
        if (filterCondition.getCategoryKeyList() != null || filterCondition.getCheckItemKeyList() != null) {
            List<String> cateKeyList = filterCondition.getCategoryKeyList();
            List<String> checkItemKeyList = filterCondition.getCheckItemKeyList();
            int cateCount = cateKeyList == null ? 0 : cateKeyList.size();
            int checkItemCount = checkItemKeyList == null ? 0 : checkItemKeyList.size();

            int totalCount = cateCount + checkItemCount;
            // Category conditions fill indexes 0 to cateCount-1, and check item conditions follow
            // them in the same array.
            WhereCondition[] conditions = new WhereCondition[totalCount];
            for (int i = 0; i < cateCount; i++) {
                conditions[i] = HouseIssueDao.Properties.Category_path_and_key.like(QueryUtils.wrapLike(cateKeyList.get(i), "/"));
            }
            for (int i = 0; i < checkItemCount; i++) {
                conditions[i + cateCount] = HouseIssueDao.Properties.Check_item_path_and_key.like(QueryUtils.wrapLike(checkItemKeyList.get(i), "/"));
            }
            // greenDAO's whereOr takes two conditions plus a varargs array. So a single condition
            // goes through where, two go through whereOr, and more are split into the first two
            // and an array of the rest. The same three-way pattern recurs for each OR group in
            // this method.
            if (totalCount == 1) {
                builder.where(conditions[0]);
            } else if (totalCount == 2) {
                builder.whereOr(conditions[0], conditions[1]);
            } else {
                //注意这里要number>2
                WhereCondition[] otherCondition = new WhereCondition[totalCount - 2];
                for (int i = 2; i < totalCount; i++) {
                    otherCondition[i - 2] = conditions[i];
                }
                builder.whereOr(conditions[0], conditions[1], otherCondition);
            }
        }
        // 整改人列表
        if (filterCondition.getQueryUnassignedRepairer() != null || filterCondition.getRepairerIdList() != null) {
            List<WhereCondition> list = new ArrayList<>();
            if (filterCondition.getQueryUnassignedRepairer() != null) {
                // builder.or only creates the combined condition; it is added to the query later
                // through where or whereOr.
                list.add(builder.or(HouseIssueDao.Properties.Repairer_id.isNull(),
                        HouseIssueDao.Properties.Repairer_id.eq(DefaultValues.invalidLong),
                        HouseIssueDao.Properties.Repairer_id.eq(0)));
            }
            if (filterCondition.getRepairerIdList() != null) {
                List<Long> userIdList = filterCondition.getRepairerIdList();
                // All selected repairers share one IN condition. Each follower id needs its own
                // LIKE, because Repairer_follower_ids is matched as text with an empty separator.
                list.add(HouseIssueDao.Properties.Repairer_id.in(userIdList));
                // 加上跟进人
                if (filterCondition.getContaineFollowers() != null && filterCondition.getContaineFollowers()) {
                    for (int i = 0; i < userIdList.size(); ++i) {
                        list.add(HouseIssueDao.Properties.Repairer_follower_ids.like(QueryUtils.wrapLike(String.valueOf(userIdList.get(i)), "")));
                    }
                }
            }
            // The list holds at least one entry here, because either the unassigned condition or
            // the IN condition was added.
            if (list.size() == 1) {
                builder.where(list.get(0));
            } else if (list.size() == 2) {
                builder.whereOr(list.get(0), list.get(1));
            } else {
                //注意这里要number>2
                WhereCondition[] otherCondition = new WhereCondition[list.size() - 2];
                for (int i = 2; i < list.size(); i++) {
                    otherCondition[i - 2] = list.get(i);
                }
                builder.whereOr(list.get(0), list.get(1), otherCondition);
            }
        }
        // 跟进人列表
        if (filterCondition.getQueryUnassignedRepairerFollowers() != null || filterCondition.getRepairerFollowersIdList() != null) {
            List<WhereCondition> list = new ArrayList<>();
            if (filterCondition.getQueryUnassignedRepairerFollowers() != null) {
                list.add(builder.or(HouseIssueDao.Properties.Repairer_follower_ids.isNull(), HouseIssueDao.Properties.Repairer_follower_ids.eq("")));
            }
            if (filterCondition.getRepairerFollowersIdList() != null) {
                List<Long> userIdList = filterCondition.getRepairerFollowersIdList();

                for (Long userId : userIdList) {
                    list.add(HouseIssueDao.Properties.Repairer_follower_ids.like(QueryUtils.wrapLike(String.valueOf(userId), "")));
                }
            }

            if (list.size() == 1) {
                builder.where(list.get(0));
            } else if (list.size() == 2) {
                builder.whereOr(list.get(0), list.get(1));
            } else {
                //注意这里要number>2
                WhereCondition[] otherCondition = new WhereCondition[list.size() - 2];
                for (int i = 2; i < list.size(); i++) {
                    otherCondition[i - 2] = list.get(i);
                }
                builder.whereOr(list.get(0), list.get(1), otherCondition);
            }
        }
        // Matches issues where any given user is the repairer or a follower: one LIKE per user
        // plus a final Repairer_id IN condition. A non-empty list therefore yields at least two
        // conditions, which lets whereOr take two leading ones directly. For example, users 7 and
        // 9 give LIKE 7, LIKE 9 and IN(7,9).
        if (filterCondition.getRepairerOrFollowersIdList() != null && !ListUtil.isEmpty(filterCondition.getRepairerOrFollowersIdList())) {
            List<WhereCondition> list = new ArrayList<>();
            List<Long> userIdList = filterCondition.getRepairerOrFollowersIdList();
            for (Long userId : userIdList) {
                list.add(HouseIssueDao.Properties.Repairer_follower_ids.like(QueryUtils.wrapLike(String.valueOf(userId), "")));
            }
            list.add(HouseIssueDao.Properties.Repairer_id.in(filterCondition.getRepairerOrFollowersIdList()));
            WhereCondition[] otherCondition = new WhereCondition[list.size() - 2];
            for (int i = 2; i < list.size(); i++) {
                otherCondition[i - 2] = list.get(i);
            }
            builder.whereOr(list.get(0), list.get(1), otherCondition);
        }

        // Excludes one repairer. In SQL a NULL Repairer_id does not satisfy <>, so rows without a
        // repairer drop out as well.
        if (filterCondition.getNotRepairerId() != null) {
            builder.where(HouseIssueDao.Properties.Repairer_id.notEq(filterCondition.getNotRepairerId()));
        }
        if (filterCondition.getNotFollowRepairerId() != null) {
            // Raw SQL clause that drops each row whose follower text contains the given id as a
            // substring; rows with NULL follower text also fail a NOT LIKE test.
            builder.where(new WhereCondition.StringCondition(HouseIssueDao.Properties.Repairer_follower_ids.columnName + " NOT LIKE " + "\"%" + filterCondition.getNotFollowRepairerId() + "%\" "));
        }
        // Keeps issues whose category path contains the given key, using the same "/" wrapping as
        // the category list filter.
        if (filterCondition.getCategoryKeyInPath() != null) {
            builder.where(HouseIssueDao.Properties.Category_path_and_key.like(QueryUtils.wrapLike(filterCondition.getCategoryKeyInPath(), "/")));
        }
        // 区域多选过滤需要处理无位置的问题
        if (filterCondition.getAreaInPathEmpty() != null || filterCondition.getAreaInPathNotEmpty() != null || !ListUtil.isEmpty(filterCondition.getAreaIdInPathList())) {
            List<WhereCondition> list = new ArrayList<>();
            if (filterCondition.getAreaInPathEmpty() != null && filterCondition.getAreaInPathEmpty()) {
                String areaColumnName = HouseIssueDao.Properties.Area_id.columnName;
                // An area id counts as missing when it is NULL, not positive, or absent from the
                // _id column of the AREA table.
                String areaEmptyCondition = "(" + areaColumnName + " IS NULL OR " + areaColumnName + " <= 0 OR " + areaColumnName + " NOT IN (SELECT _id FROM AREA))";
                list.add(new WhereCondition.StringCondition(areaEmptyCondition));
            }
            if (filterCondition.getAreaInPathNotEmpty() != null && filterCondition.getAreaInPathNotEmpty()) {
                String areaColumnName = HouseIssueDao.Properties.Area_id.columnName;
                // The opposite test: the area id is set, positive and present in the AREA table.
                String areaNotEmptyCondition = "(" + areaColumnName + " IS NOT NULL AND " + areaColumnName + " > 0 AND " + areaColumnName + " IN (SELECT _id FROM AREA))";
                list.add(new WhereCondition.StringCondition(areaNotEmptyCondition));
            }
            if (!ListUtil.isEmpty(filterCondition.getAreaIdInPathList())) {
                List<Long> areaIdInPathList = filterCondition.getAreaIdInPathList();
                for (Long areaId : areaIdInPathList) {
                    list.add(HouseIssueDao.Properties.Area_path_and_id.like(QueryUtils.wrapLike(String.valueOf(areaId), "/")));
                }
            }
            if (list.size() == 1) {
                builder.where(list.get(0));
            } else if (list.size() == 2) {
                builder.whereOr(list.get(0), list.get(1));
            } else {
                //注意这里要number>2
                WhereCondition[] otherCondition = new WhereCondition[list.size() - 2];
                for (int i = 2; i < list.size(); i++) {
                    otherCondition[i - 2] = list.get(i);
                }
                builder.whereOr(list.get(0), list.get(1), otherCondition);
            }
        }
        // The single-area filters are ANDed on top of the multi-select group. areaId matches the
        // issue's own area, while areaIdInPath matches any issue whose area path contains the id.
        if (filterCondition.getAreaId() != null) {
            builder.where(HouseIssueDao.Properties.Area_id.eq(filterCondition.getAreaId()));
        }
        if (filterCondition.getAreaIdInPath() != null) {
            builder.where(HouseIssueDao.Properties.Area_path_and_id.like(QueryUtils.wrapLike(filterCondition.getAreaIdInPath().toString(), "/")));
        }
        // The value 601 is handled specially and becomes "status is neither 60 nor 10"; any other
        // value is an exact match.
        if (filterCondition.getStatus() != null) {
            if (filterCondition.getStatus().equals(601)) {
                builder.where(HouseIssueDao.Properties.Status.notEq(60));
                builder.where(HouseIssueDao.Properties.Status.notEq(10));
            } else {
                builder.where(HouseIssueDao.Properties.Status.eq(filterCondition.getStatus()));
            }
        }
        // When a status list contains 601, the same two exclusions replace the whole list and its
        // other entries are not used. Otherwise the list becomes an IN clause.
        if (!ListUtil.isEmpty(filterCondition.getStatusList())) {
            if (filterCondition.getStatusList().contains(601)) {
                builder.where(HouseIssueDao.Properties.Status.notEq(60));
                builder.where(HouseIssueDao.Properties.Status.notEq(10));
            } else {
                builder.where(HouseIssueDao.Properties.Status.in(filterCondition.getStatusList()));
            }
        }
        // The category type filter joins HouseIssue.Check_item_key to CheckItem.Key and tests the
        // check item's Ci_type_id. "Unassigned" means a type id outside queryCheckItemTypeIds, the
        // types of the current team's group. When both options are requested they are ORed on the
        // join.
        if (filterCondition.getQueryUnassignedCategoryType() != null || !ListUtil.isEmpty(filterCondition.getCategoryTypeList())) {
            if (filterCondition.getQueryUnassignedCategoryType() != null && !ListUtil.isEmpty(filterCondition.getCategoryTypeList())) {
                builder.join(HouseIssueDao.Properties.Check_item_key, CheckItem.class, CheckItemDao.Properties.Key)
                        .whereOr(CheckItemDao.Properties.Ci_type_id.in(filterCondition.getCategoryTypeList()),
                                CheckItemDao.Properties.Ci_type_id.notIn(queryCheckItemTypeIds()));
            } else if (filterCondition.getQueryUnassignedCategoryType() != null) {
                builder.join(HouseIssueDao.Properties.Check_item_key, CheckItem.class, CheckItemDao.Properties.Key)
                        .where(CheckItemDao.Properties.Ci_type_id.notIn(queryCheckItemTypeIds()));
            } else if (!ListUtil.isEmpty(filterCondition.getCategoryTypeList())) {
                builder.join(HouseIssueDao.Properties.Check_item_key, CheckItem.class, CheckItemDao.Properties.Key)
                        .where(CheckItemDao.Properties.Ci_type_id.in(filterCondition.getCategoryTypeList()));
            }
        }
        // 标签筛选
        if ((filterCondition.getIsQueryUnassignedCategoryLabel() != null && !filterCondition.getIsQueryUnassignedCategoryLabel().isEmpty())
                || (filterCondition.getCategoryLabelList() != null && !filterCondition.getCategoryLabelList().isEmpty())) {
            if ((filterCondition.getIsQueryUnassignedCategoryLabel() != null && !filterCondition.getIsQueryUnassignedCategoryLabel().isEmpty()) && (filterCondition.getCategoryLabelList() != null && !filterCondition.getCategoryLabelList().isEmpty())) {
                // Combined case: categoryLabelMap holds, for each class, the check item keys that
                // carry any active label of that class, so NOT IN that set selects issues with no
                // label of the class.
                Map<Long, HashSet<String>> categoryLabelMap = new HashMap<>();
                // 寻找全部未分配标签对应的HouseIssue
                for (HashMap.Entry<Long, Boolean> entry : filterCondition.getIsQueryUnassignedCategoryLabel().entrySet()) {
                    // A class with a null flag, or one whose query finds no active labels, gets no
                    // entry in categoryLabelMap.
                    if (entry.getValue() == null) {
                        continue;
                    }
                    // 获取所有标签id
                    QueryBuilder<CategoryLabel> labelBuilder = UserDatabase.getInstance().getDaoSession().getCategoryLabelDao().queryBuilder();
                    // First query: the ids of the class's labels whose Status is true. Second
                    // query: the active map rows pointing at those labels.
                    labelBuilder.where(CategoryLabelDao.Properties.Label_cls_id.eq(entry.getKey()));
                    labelBuilder.where(CategoryLabelDao.Properties.Status.eq(true));
                    List<CategoryLabel> labelList = labelBuilder.build().list();
                    if (ListUtil.isEmpty(labelList)) {
                        continue;
                    }
                    List<Long> labelIds = new ArrayList<>();
                    for (CategoryLabel label : labelList) {
                        labelIds.add(label.getId());
                    }
                    // 获取所有和标签匹配的分类或验收项
                    QueryBuilder<CategoryLabelMap> mapBuilder = UserDatabase.getInstance().getDaoSession().getCategoryLabelMapDao().queryBuilder();
                    mapBuilder.where(CategoryLabelMapDao.Properties.Label_cls_id.eq(entry.getKey()));
                    mapBuilder.where(CategoryLabelMapDao.Properties.Label_id.in(labelIds));
                    mapBuilder.where(CategoryLabelMapDao.Properties.Mapped_prefix.eq("i_"));
                    mapBuilder.where(CategoryLabelMapDao.Properties.Status.eq(true));
                    List<CategoryLabelMap> result = mapBuilder.build().list();
                    HashSet<String> set = new HashSet<>();
                    for (CategoryLabelMap labelMap : result) {
                        set.add(labelMap.getMapped());
                    }
                    categoryLabelMap.put(entry.getKey(), set);
                }
                // 将标签和HouseIssue绑定
                for (HashMap.Entry<Long, List<Long>> entry : filterCondition.getCategoryLabelList().entrySet()) {
                    QueryBuilder<CategoryLabelMap> mapBuilder = UserDatabase.getInstance().getDaoSession().getCategoryLabelMapDao().queryBuilder();
                    mapBuilder.where(CategoryLabelMapDao.Properties.Label_cls_id.eq(entry.getKey()));
                    mapBuilder.where(CategoryLabelMapDao.Properties.Label_id.in(entry.getValue()));
                    mapBuilder.where(CategoryLabelMapDao.Properties.Mapped_prefix.eq("i_"));
                    mapBuilder.where(CategoryLabelMapDao.Properties.Status.eq(true));
                    List<CategoryLabelMap> labelMaps = mapBuilder.build().list();
                    HashSet<String> set = new HashSet<>();
                    for (CategoryLabelMap labelMap : labelMaps) {
                        set.add(labelMap.getMapped());
                    }
                    HashSet<String> unassigned = categoryLabelMap.get(entry.getKey());
                    if (unassigned != null) {
                        builder.whereOr(QueryUtils.whereNotIn(builder, HouseIssueDao.Properties.Check_item_key, unassigned),
                                QueryUtils.whereIn(builder, HouseIssueDao.Properties.Check_item_key, set));
                    } else {
                        builder.where(QueryUtils.whereIn(builder, HouseIssueDao.Properties.Check_item_key, set));
                    }
                }
            } else if (filterCondition.getIsQueryUnassignedCategoryLabel() != null && !filterCondition.getIsQueryUnassignedCategoryLabel().isEmpty()) {
                // Unassigned-only case: keys labelled in any requested class are gathered into one
                // set, and issues whose check item key is outside it are kept. A class with no
                // active labels contributes nothing, and the Boolean values of the map are not
                // read here.
                HashSet<String> set = new HashSet<>();
                // 寻找全部未分配标签对应的HouseIssue
                for (HashMap.Entry<Long, Boolean> entry : filterCondition.getIsQueryUnassignedCategoryLabel().entrySet()) {
                    // 获取所有标签id
                    QueryBuilder<CategoryLabel> labelBuilder = UserDatabase.getInstance().getDaoSession().getCategoryLabelDao().queryBuilder();
                    labelBuilder.where(CategoryLabelDao.Properties.Label_cls_id.eq(entry.getKey()));
                    labelBuilder.where(CategoryLabelDao.Properties.Status.eq(true));
                    List<CategoryLabel> labelList = labelBuilder.build().list();
                    if (ListUtil.isEmpty(labelList)) {
                        continue;
                    }
                    List<Long> labelIds = new ArrayList<>();
                    for (CategoryLabel label : labelList) {
                        labelIds.add(label.getId());
                    }
                    // 获取所有和标签匹配的分类或验收项
                    QueryBuilder<CategoryLabelMap> mapBuilder = UserDatabase.getInstance().getDaoSession().getCategoryLabelMapDao().queryBuilder();
                    mapBuilder.where(CategoryLabelMapDao.Properties.Label_cls_id.eq(entry.getKey()));
                    mapBuilder.where(CategoryLabelMapDao.Properties.Label_id.in(labelIds));
                    mapBuilder.where(CategoryLabelMapDao.Properties.Mapped_prefix.eq("i_"));
                    mapBuilder.where(CategoryLabelMapDao.Properties.Status.eq(true));
                    List<CategoryLabelMap> result = mapBuilder.build().list();
                    for (CategoryLabelMap labelMap : result) {
                        set.add(labelMap.getMapped());
                    }
                }

                // A single NOT IN over the union means an issue passes only if it is unlabelled in
                // every requested class.
                builder.where(QueryUtils.whereNotIn(builder, HouseIssueDao.Properties.Check_item_key, set));
            } else if (filterCondition.getCategoryLabelList() != null && !filterCondition.getCategoryLabelList().isEmpty()) {
                // Selected-labels-only case: one IN condition is built per class that has a
                // non-empty label list, and these are ANDed. So with classes A and B, an issue
                // must carry a chosen label from A and a chosen label from B.
                List<WhereCondition> conditionList = new ArrayList<>();
                // 将标签和HouseIssue绑定
                for (HashMap.Entry<Long, List<Long>> entry : filterCondition.getCategoryLabelList().entrySet()) {
                    if (ListUtil.isEmpty(entry.getValue())) {
                        continue;
                    }
                    QueryBuilder<CategoryLabelMap> mapBuilder = UserDatabase.getInstance().getDaoSession().getCategoryLabelMapDao().queryBuilder();
                    mapBuilder.where(CategoryLabelMapDao.Properties.Label_cls_id.eq(entry.getKey()));
                    mapBuilder.where(CategoryLabelMapDao.Properties.Label_id.in(entry.getValue()));
                    mapBuilder.where(CategoryLabelMapDao.Properties.Mapped_prefix.eq("i_"));
                    mapBuilder.where(CategoryLabelMapDao.Properties.Status.eq(true));
                    List<CategoryLabelMap> labelMaps = mapBuilder.build().list();
                    HashSet<String> set = new HashSet<>();
                    for (CategoryLabelMap labelMap : labelMaps) {
                        set.add(labelMap.getMapped());
                    }
                    // QueryUtils.whereIn builds the condition against this builder from the set of
                    // mapped keys.
                    conditionList.add(QueryUtils.whereIn(builder, HouseIssueDao.Properties.Check_item_key, set));
                }
                if (!ListUtil.isEmpty(conditionList)) {
                    if (conditionList.size() == 1) {
                        builder.where(conditionList.get(0));
                    } else {
                        // builder.where takes one condition plus varargs, so the first condition
                        // is passed apart from the rest.
                        WhereCondition[] otherWhere = new WhereCondition[conditionList.size() - 1];
                        for (int i = 1; i < conditionList.size(); i++) {
                            otherWhere[i - 1] = conditionList.get(i);
                        }
                        builder.where(conditionList.get(0), otherWhere);
                    }
                }
            }
        }

        // 整改时间范围
        if (filterCondition.getRepairTimeBegin() != null) {
            // repairTimeBegin and repairTimeEnd bound Plan_end_on inclusively and are independent,
            // so either one may be set alone.
            builder.where(HouseIssueDao.Properties.Plan_end_on.ge(filterCondition.getRepairTimeBegin()));
        }
        if (filterCondition.getRepairTimeEnd() != null) {
            builder.where(HouseIssueDao.Properties.Plan_end_on.le(filterCondition.getRepairTimeEnd()));
        }

        // Each TimeScope becomes one Plan_end_on condition. For example, scopes {null,null} and
        // {100,200} match issues with a plan date of 0 or a date from 100 to 200.
        if (filterCondition.getTimeScopeList() != null) {
            List<TimeScope> timeScopeList = filterCondition.getTimeScopeList();
            int size = timeScopeList.size();
            WhereCondition[] whereConditions = new WhereCondition[size];

            for (int i = 0; i < timeScopeList.size(); i++) {
                TimeScope timeScope = timeScopeList.get(i);
                // No bounds means Plan_end_on == 0. Both bounds give an inclusive range, and begin
                // only gives >= begin. End only gives <= end but excludes 0, so issues with a zero
                // date are left out of an open-ended "before" scope.
                if (timeScope.getBegin() == null && timeScope.getEnd() == null) {
                    whereConditions[i] = HouseIssueDao.Properties.Plan_end_on.eq(0);
                } else if (timeScope.getBegin() != null && timeScope.getEnd() != null) {
                    whereConditions[i] = builder.and(HouseIssueDao.Properties.Plan_end_on.ge(timeScope.getBegin()),
                            HouseIssueDao.Properties.Plan_end_on.le(timeScope.getEnd()));
                } else if (timeScope.getBegin() != null) {
                    whereConditions[i] = HouseIssueDao.Properties.Plan_end_on.ge(timeScope.getBegin());
                } else if (timeScope.getEnd() != null) {
                    whereConditions[i] = builder.and(HouseIssueDao.Properties.Plan_end_on.le(timeScope.getEnd()), HouseIssueDao.Properties.Plan_end_on.notEq(0));
                }
            }

            // The scopes are ORed together. An empty list leaves timeWhere null and adds nothing.
            WhereCondition timeWhere;

            if (size == 1) {
                timeWhere = whereConditions[0];
            } else if (size == 2) {
                timeWhere = builder.or(whereConditions[0], whereConditions[1]);
            } else if (size > 2) {
                WhereCondition[] otherCondition = new WhereCondition[size - 2];
                for (int i = 2; i < size; i++) {
                    otherCondition[i - 2] = whereConditions[i];
                }
                timeWhere = builder.or(whereConditions[0], whereConditions[1], otherCondition);
            } else {
                timeWhere = null;
            }

            if (timeWhere != null) {
                // The scope group is ANDed with Type == 1, so issues of other types never pass a
                // time-scope filter.
                builder.where(timeWhere, HouseIssueDao.Properties.Type.eq(1));
            }
        }
        // 整改时间无
        if (filterCondition.getRepairEmpty() != null) {
            // true keeps issues without a plan date (null or 0); false keeps only issues that have
            // one.
            if (filterCondition.getRepairEmpty()) {
                builder.whereOr(HouseIssueDao.Properties.Plan_end_on.isNull(), HouseIssueDao.Properties.Plan_end_on.eq(0));
            } else {
                builder.where(HouseIssueDao.Properties.Plan_end_on.isNotNull());
                builder.where(HouseIssueDao.Properties.Plan_end_on.notEq(0));
            }
        }

        // 按当前用户相关的状态过滤
        if (ObjectUtil.isEqual(filterCondition.getIsCareIssue(), true)) {
            // Only an explicit true runs the per-user status rules, which add to the status
            // filters above rather than replacing them.
            addStatusConditions(builder, filterCondition);
        }

        // 查询问题为选中班组检查出的问题
        if (filterCondition.getCheckSquadId() != null) {
            // A squad filter narrows to the squad's task when TaskMemberChecker knows one, and in
            // every case to issues sent by the squad's members.
            Long selectedSquadTaskId = TaskMemberChecker.getInstance().getTaskIdOfSquad(filterCondition.getCheckSquadId());
            if (selectedSquadTaskId != null) {
                builder.where(HouseIssueDao.Properties.Task_id.eq(selectedSquadTaskId));
            }
            // The member list goes straight into an IN clause.
            List<Long> tempUserIds = TaskMemberChecker.getInstance().getSquadUserIds(filterCondition.getCheckSquadId());
            builder.where(HouseIssueDao.Properties.Sender_id.in(tempUserIds));
        }
        if (filterCondition.getSquadUserIdList() != null) {
            // Squad user and checker lists are separate AND clauses, so when both are given only
            // senders present in both lists remain.
            builder.where(HouseIssueDao.Properties.Sender_id.in(filterCondition.getSquadUserIdList()));
        }
        if (filterCondition.getCheckerIdList() != null) {
            builder.where(HouseIssueDao.Properties.Sender_id.in(filterCondition.getCheckerIdList()));
        }
        if (filterCondition.getCheckTime() != null) {
            // Check time, repair finish time and destroy time each use both bounds of their
            // TimeScope inclusively, on Client_create_at, End_on and Destroy_at respectively.
            TimeScope timeScope = filterCondition.getCheckTime();
            builder.where(HouseIssueDao.Properties.Client_create_at.ge(timeScope.getBegin()));
            builder.where(HouseIssueDao.Properties.Client_create_at.le(timeScope.getEnd()));
        }
        if (filterCondition.getRepairFinishTime() != null) {
            TimeScope timeScope = filterCondition.getRepairFinishTime();
            builder.where(HouseIssueDao.Properties.End_on.ge(timeScope.getBegin()));
            builder.where(HouseIssueDao.Properties.End_on.le(timeScope.getEnd()));
        }
        if (filterCondition.getDestroyTime() != null) {
            TimeScope timeScope = filterCondition.getDestroyTime();
            builder.where(HouseIssueDao.Properties.Destroy_at.ge(timeScope.getBegin()));
            builder.where(HouseIssueDao.Properties.Destroy_at.le(timeScope.getEnd()));
        }
        if (filterCondition.getSeriousList() != null) {
            // The remaining lists become IN clauses on condition, refund status, turn-down status
            // and upload flag.
            builder.where(HouseIssueDao.Properties.Condition.in(filterCondition.getSeriousList()));
        }
        if (filterCondition.getRefundList() != null) {
            builder.where(HouseIssueDao.Properties.Refund_status.in(filterCondition.getRefundList()));
        }
        if (filterCondition.getReturnDownList() != null) {
            builder.where(HouseIssueDao.Properties.Turn_down_status.in(filterCondition.getReturnDownList()));
        }
        if (filterCondition.getUploadStatusList() != null) {
            builder.where(HouseIssueDao.Properties.Upload_flag.in(filterCondition.getUploadStatusList()));
        }

        if (filterCondition.getLimit() != null) {
            // Paging and ordering are applied last; limit and offset are passed to greenDAO as
            // given.
            builder.limit(filterCondition.getLimit());
        }
        if (filterCondition.getOffset() != null) {
            builder.offset(filterCondition.getOffset());
        }

        // Ordering needs both a property and a non-empty direction. "ASC" in any letter case sorts
        // ascending, and any other text sorts descending.
        if (filterCondition.getOrderProperty() != null && !TextUtils.isEmpty(filterCondition.getOrderAscOrDesc())) {
            if (filterCondition.getOrderAscOrDesc().toUpperCase().equals("ASC")) {
                builder.orderAsc(filterCondition.getOrderProperty());
            } else {
                builder.orderDesc(filterCondition.getOrderProperty());
            }
        }
    }

    /**
     * Returns partial HouseIssue objects that hold only Area_path_and_id, one per matching row.
     * The values are read from column 0 of the cursor that QueryUtils.rawQueryWithPrefix returns
     * for the filtered query and this select text.
     */
    public List<HouseIssue> listAreaPathAndIds(IssueFilterCondition condition) {
        // detachAll clears the DAO's identity scope, so the fallback list below holds freshly
        // loaded entities rather than cached ones.
        getIssueDao().detachAll();
        QueryBuilder<HouseIssue> queryBuilder = getIssueDao().queryBuilder();
        applyFilterCondition(queryBuilder, condition);
        List<HouseIssue> list = new ArrayList<>();
        Cursor cursor = QueryUtils.rawQueryWithPrefix(queryBuilder, "SELECT T.\"AREA_PATH_AND_ID\" ");
        // Each row yields a new HouseIssue with only this column set. An empty cursor is closed
        // and gives an empty list.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do { //获得字段的值
                    HouseIssue houseIssue = new HouseIssue();
                    houseIssue.setArea_path_and_id(cursor.getString(0));
                    list.add(houseIssue);
                } while (cursor.moveToNext());
                cursor.close();
            } else {
                cursor.close();
                return new ArrayList<>();
            }
        } else {
            // A null cursor falls back to loading full entities with the same filters.
            list = queryBuilder.build().list();
        }
        return list;
    }

    /**
     * Uses the same cursor pattern with two columns: index 0 fills the category path and index 1
     * the check item path.
     */
    public List<HouseIssue> listCategoryAndCheckItemPaths(IssueFilterCondition condition) {
        getIssueDao().detachAll();
        QueryBuilder<HouseIssue> queryBuilder = getIssueDao().queryBuilder();
        applyFilterCondition(queryBuilder, condition);
        List<HouseIssue> list = new ArrayList<>();
        Cursor cursor = QueryUtils.rawQueryWithPrefix(queryBuilder, "SELECT T.\"CATEGORY_PATH_AND_KEY\",T.\"CHECK_ITEM_PATH_AND_KEY\" ");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do { //获得字段的值
                    HouseIssue houseIssue = new HouseIssue();
                    houseIssue.setCategory_path_and_key(cursor.getString(0));
                    houseIssue.setCheck_item_path_and_key(cursor.getString(1));
                    list.add(houseIssue);
                } while (cursor.moveToNext());
                cursor.close();
            } else {
                cursor.close();
                return new ArrayList<>();
            }
        } else {
            list = queryBuilder.build().list();
        }
        return list;
    }

    /**
     * Uses the same cursor pattern, filling only Check_item_key in each returned HouseIssue.
     */
    public List<HouseIssue> listCheckItemKeys(IssueFilterCondition condition) {
        getIssueDao().detachAll();
        QueryBuilder<HouseIssue> queryBuilder = getIssueDao().queryBuilder();
        applyFilterCondition(queryBuilder, condition);
        List<HouseIssue> list = new ArrayList<>();
        Cursor cursor = QueryUtils.rawQueryWithPrefix(queryBuilder, "SELECT T.\"CHECK_ITEM_KEY\" ");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do { //获得字段的值
                    HouseIssue houseIssue = new HouseIssue();
                    houseIssue.setCheck_item_key(cursor.getString(0));
                    list.add(houseIssue);
                } while (cursor.moveToNext());
                cursor.close();
            } else {
                cursor.close();
                return new ArrayList<>();
            }
        } else {
            list = queryBuilder.build().list();
        }
        return list;
    }

    /**
     * This counts every pending issue update tracked by IssueUpdateService, not just those of one
     * issue, and syncs when the count reaches the setting.
     */
    public void refreshIssueUpdates() {
        // The service is looked up on each call rather than kept in a field. saveIssueWithDesc
        // calls this only when its causeChargeOf flag is true.
        IssueUpdateService updateService = ARouter.getInstance().navigation(IssueUpdateService.class);
        updateService.runAutoSyncAfterUpdateIssue();
    }


    /**
     * 保存图片和录音, 并返回图片、基础图片和录音的md5
     */
    public String[] saveMediaAndGetMd5s(SaveDescInfo saveDescInfo) {
        // Each result starts as an empty string, so a null photo, base photo or audio list leaves
        // its slot empty. Callers read the array by position: 0 photos, 1 base photos, 2 audio.
        String photoMd5s = "";
        String basePhotoMd5s = "";
        String audioMd5s = "";
        //save photo
        List<PhotoInfo> photoInfoList = saveDescInfo.getPhotoInfoList();
        if (photoInfoList != null) {
            List<String> photoMd5List = new ArrayList<>();
            //获取md5
            for (PhotoInfo photo : photoInfoList) {
                // The thumbnail md5 of each photo is what gets joined, in list order; for example,
                // thumbnails a and b give "a,b". An empty list joins to an empty string.
                photoMd5List.add(photo.getThumbnailMd5());
            }
            photoMd5s = TextUtils.join(",", photoMd5List);
            //save it
            fileResourceService.saveFileResources(photoInfoList);
        }

        List<PhotoInfo> basePhotoInfoList = saveDescInfo.getBasePhotoInfoList();
        if (basePhotoInfoList != null) {
            List<String> basePhotoMd5List = new ArrayList<>();
            //获取md5
            for (PhotoInfo basePhoto : basePhotoInfoList) {
                basePhotoMd5List.add(basePhoto.getThumbnailMd5());
            }
            // Base photos are handled exactly like regular photos but kept in their own slot,
            // because an update writes them to the issue while a creation writes the regular ones.
            basePhotoMd5s = TextUtils.join(",", basePhotoMd5List);
            //save it
            fileResourceService.saveFileResources(basePhotoInfoList);
        }

        //save audio
        List<AudioInfo> audioInfoList = saveDescInfo.getAudioInfoList();
        // Memo audios are stored as files here, but their md5s are not part of the returned array;
        // they reach the database through insertMemoAudioLogs instead.
        List<AudioInfo> addedMemoAudios = saveDescInfo.getAddMemoAudioInfoList();
        if (audioInfoList != null) {
            List<String> audioMd5List = new ArrayList<>();
            for (AudioInfo audioInfo : audioInfoList) {
                audioMd5List.add(audioInfo.getMd5());
            }
            audioMd5s = TextUtils.join(",", audioMd5List);
            // Regular audio md5s are joined in list order before the files are stored.
            saveAudioFiles(audioInfoList);
        }
        if (addedMemoAudios != null) {
            List<String> audioMd5List = new ArrayList<>();
            for (AudioInfo audioInfo : addedMemoAudios) {
                audioMd5List.add(audioInfo.getMd5());
            }
            saveAudioFiles(addedMemoAudios);
        }
        saveDescInfo.getDeleteMemoAudioInfoList();

        return new String[]{photoMd5s, basePhotoMd5s, audioMd5s};
    }

    /**
     * Wraps each AudioInfo in a FileResource that carries only md5 and path, and passes the whole
     * list to updateFileResources in one call. Photos instead go through saveFileResources as
     * PhotoInfo.
     */
    private void saveAudioFiles(List<AudioInfo> audioInfos) {
        List<FileResource> audioResources = new ArrayList<>();
        for (AudioInfo audioInfo : audioInfos) {
            FileResource audio = new FileResource();
            audio.setMd5(audioInfo.getMd5());
            audio.setPath(audioInfo.getPath());
            audioResources.add(audio);
        }
        fileResourceService.updateFileResources(audioResources);
    }

    public void replaceIssueFields(List<HouseIssueField> issueFieldList) {
        // A null or empty list keeps the stored definitions. Otherwise every HouseIssueField row
        // is deleted, for all projects, and the new list is inserted with insertInTx.
        if (ListUtil.isEmpty(issueFieldList)) {
            return;
        }
        // 删除原有问题字段定义
        getIssueFieldDao().deleteAll();
        // 保存问题字段定义
        getIssueFieldDao().insertInTx(issueFieldList);
    }

    /**
     * Convenience overload that passes true, so every save through it ends by refreshing pending
     * issue updates.
     */
    public void saveIssueWithDesc(SaveIssueInfo issueInfo, SaveDescInfo saveDescInfo) {
        saveIssueWithDesc(issueInfo, saveDescInfo, true);
    }

    /**
     * UUID为空或对应问题不存在时会插入一条新数据到DB；
     * 否则根据uuid修改HouseIssue中有值的字段
     *
     * @param issueInfo     uuid、repairerId、category_key等信息
     * @param saveDescInfo  照片、描述、录音信息
     * @param causeChargeOf 是否刷新问题更新
     */
    public void saveIssueWithDesc(SaveIssueInfo issueInfo, SaveDescInfo saveDescInfo, boolean causeChargeOf) {
        //先保存描述和录音, 获取其md5
        String[] md5s = saveMediaAndGetMd5s(saveDescInfo);
        // Media files are stored before the issue row, and these md5 strings feed both the issue
        // and its log.
        String photoMd5s = md5s[0];
        String basePhotoMd5s = md5s[1];
        String audioMd5s = md5s[2];

        // toPhotoResources turns each photo list into MediaMd5 entries; a null list gives an empty
        // list.
        List<MediaMd5> media = toPhotoResources(saveDescInfo.getPhotoInfoList());
        List<MediaMd5> baseMedias = toPhotoResources(saveDescInfo.getBasePhotoInfoList());
        //description内容保存
        String description = saveDescInfo.getDesc();
        String uuid = issueInfo.getUuid();
        boolean isCreate = true;
        HouseIssue oldIssue = null;
        HouseIssue houseIssue;
        // An issue counts as existing only if the uuid is non-empty and loads from the DAO. A
        // non-empty uuid with no stored row falls through to creation under a newly generated
        // uuid, so the given uuid is not kept.
        if (!TextUtils.isEmpty(uuid) && getIssueDao().load(uuid) != null) {
            oldIssue = getIssueDao().load(uuid);
            // The loaded row is cloned so that oldIssue keeps the stored values for the
            // comparisons made later in this method and in buildIssueLog, while houseIssue
            // receives the edits.
            houseIssue = oldIssue.clone();
            //set media and desc
            if (!TextUtils.isEmpty(saveDescInfo.getBaseDesc())) {
                houseIssue.setContent(saveDescInfo.getBaseDesc());
            }
            if (saveDescInfo.getBasePhotoInfoList() != null) {
                houseIssue.setAttachment_md5_list(basePhotoMd5s);
                houseIssue.setMedia_md5_list(baseMedias);
            }
            // Refund and partner values overwrite the stored ones only when non-null;
            // applySaveInfo sets the partner again with the same rule.
            if (issueInfo.getRefund_status() != null) {
                houseIssue.setRefund_status(issueInfo.getRefund_status());
            }
            if (issueInfo.getRefund_id() != null) {
                houseIssue.setRefund_id(issueInfo.getRefund_id());
            }
            if (issueInfo.getPartner_id() != null) {
                houseIssue.setPartner_id(issueInfo.getPartner_id());
            }

            // Updates set upload flag 2 and new issues set 1, including the updates made by
            // batchUpdateIssues.
            houseIssue.setUpload_flag(2);

            isCreate = false;
        } else {
            //uuid为空时说明这是一个新Issue
            uuid = StringUtils.generateUuid();
            //创建房屋问题对象，并填充基础字段
            HouseTask task = issueInfo.getTask();
            // Creation requires issueInfo.getTask() to be non-null, because task id, project id
            // and category class are copied from it. The sender is the logged-in user from
            // UserSession.
            houseIssue = new HouseIssue();

            // The local id is the creation time in milliseconds.
            houseIssue.setId(System.currentTimeMillis());
            houseIssue.setUuid(uuid);
            houseIssue.setTask_id(task.getTask_id());
            houseIssue.setProject_id(task.getProject_id());
            houseIssue.setCategory_cls(task.getCategory_cls());
            houseIssue.setSender_id(UserSession.getInstance().getUserId());
            houseIssue.setEnd_on(0L);
            houseIssue.setDelete_at(0L);
            // Creation time uses ServerTimeHelper's calibrated time rather than the raw device
            // clock; End_on and Delete_at start at 0.
            houseIssue.setClient_create_at(ServerTimeHelper.getCalibratedTimeMillis());
            houseIssue.setRefund_status(issueInfo.getRefund_status());
            houseIssue.setRefund_id(issueInfo.getRefund_id());
            houseIssue.setPartner_id(issueInfo.getPartner_id());
            houseIssue.setSync_flag(false);
            houseIssue.setUpload_flag(1);
            // Status 10 on creation gives type 99, and anything else gives type 1. getStatus is
            // unboxed here, so a new issue needs a status. A type given in saveInfo still
            // overrides this through applySaveInfo.
            if (issueInfo.getStatus() == 10) {
                houseIssue.setType(99);
            } else {
                houseIssue.setType(1);
            }
            //photoMd5s可能为空,表示该Issue没有附件
            houseIssue.setAttachment_md5_list(photoMd5s);
            houseIssue.setMedia_md5_list(media);
            houseIssue.setContent(description);
            //设置默认字段
            HouseIssueDetail defaultDetail = new HouseIssueDetail();
            defaultDetail.setIssue_reason(null);
            defaultDetail.setIssue_reason_detail("");
            defaultDetail.setIssue_suggest("");
            defaultDetail.setPotential_risk("");
            defaultDetail.setPreventive_action_detail("");
            houseIssue.setDetail(defaultDetail);
        }

        // 修改问题[这个时候一定需要修改]
        houseIssue.setUpdate_at(ServerTimeHelper.getCalibratedTimeMillis());
        //对Issue需要更新的字段进行填充
        applySaveInfo(issueInfo, houseIssue, oldIssue);
        //保存Issue到数据库
        getIssueDao().insertOrReplace(houseIssue);

        //构造log，并记录
        List<AudioInfo> addedMemoAudios = saveDescInfo.getAddMemoAudioInfoList();
        // The log time defaults to now. On creation, each memo audio recorded earlier than the
        // running value moves it to that audio's time minus 1000 ms. For example, now = 10,000
        // with one memo at 8,000 gives 7,000, placing the issue log before the memo log that
        // buildMemoAudioLogs stamps 8,000.
        Long clientTime = ServerTimeHelper.getCalibratedTimeMillis();
        if (isCreate && !ListUtil.isEmpty(addedMemoAudios)) {
            for (AudioInfo audioInfo : addedMemoAudios) {
                if (audioInfo.getCreateTime() < clientTime) {
                    clientTime = audioInfo.getCreateTime() - 1000;
                }
            }
        }
        //发送描述
        if (issueInfo.getTask() != null) {
            // The photo description event is sent only when no base description was given. Both
            // events need the task's category class, so they are skipped when issueInfo carries no
            // task.
            if (TextUtils.isEmpty(saveDescInfo.getBaseDesc())) {
                sendPhotoDescEvent(issueInfo.getTask().getCategory_cls(), uuid, description, saveDescInfo);
            }
            // checkItemChange is true for a new issue, or when the stored key was non-empty and
            // differs from the new one. For example, old "k1" and new "k2" triggers the event,
            // while old "" and new "k2" does so only if the content changed.
            boolean contentChange = oldIssue == null || !TextUtils.isEmpty(saveDescInfo.getBaseDesc());
            boolean checkItemChange = oldIssue == null || !(TextUtils.isEmpty(oldIssue.getCheck_item_key()) || oldIssue.getCheck_item_key().equals(houseIssue.getCheck_item_key()));
            //  描述内容或验收项有变化才发送文字-验收项匹配事件
            if (contentChange || checkItemChange) {
                sendDescEvent(issueInfo.getTask().getCategory_cls(), uuid, houseIssue.getContent(), houseIssue.getCheck_item_key());
            }
        }

        // A save that only touches memo audio writes no regular log. isModifyCheckItem is passed
        // into buildIssueLog's causeChargeOf parameter.
        if (!issueInfo.isOnlyModifyMemoAudio()) {
            insertIssueLog(houseIssue, oldIssue, photoMd5s, media, description, audioMd5s, clientTime, issueInfo.isModifyCheckItem(), saveDescInfo);
        }
        if (!ListUtil.isEmpty(addedMemoAudios)) {
            // One extra log is written per added memo audio. This happens after the issue row
            // exists, because insertMemoAudioLogs reloads the issue by uuid.
            insertMemoAudioLogs(uuid, saveDescInfo.getAddMemoAudioInfoList());
        }
        //保存之后状态80的问题改为50
        if (houseIssue.getStatus() == 80) {
            houseIssue.setStatus(50);
            getIssueDao().insertOrReplace(houseIssue);
        }

        // The issue's task is passed to updateTaskStatus with true after every save, including
        // each save of a batch.
        List<Long> tempTaskIds = new ArrayList<>();
        tempTaskIds.add(houseIssue.getTask_id());
        taskService.updateTaskStatus(tempTaskIds, true);

        // batchUpdateIssues passes false, so its per-issue saves do not each trigger the update
        // refresh.
        if (causeChargeOf) {
            refreshIssueUpdates();
        }

        // The search index receives the final issue, after any change from 80 to 50.
        IssueSearchService issueSearchService = ARouter.getInstance().navigation(IssueSearchService.class);
        issueSearchService.saveIssue(houseIssue);
    }

    /**
     * When both lists are non-empty, regular photos take precedence over base photos because they
     * are checked last. With no photos at all, no speech info is saved.
     */
    private void sendPhotoDescEvent(int categoryCls, String globalIssueId, String desc, SaveDescInfo saveDescInfo) {
        List<PhotoInfo> photoInfoList = null;
        if (!ListUtil.isEmpty(saveDescInfo.getBasePhotoInfoList())) {
            photoInfoList = saveDescInfo.getBasePhotoInfoList();
        }
        if (!ListUtil.isEmpty(saveDescInfo.getPhotoInfoList())) {
            photoInfoList = saveDescInfo.getPhotoInfoList();
        }
        if (!ListUtil.isEmpty(photoInfoList)) {
            // The speech info is built from the category class, the chosen photos, the description
            // and the issue uuid.
            IssueSpeechHelper.INSTANCE.saveSpeechInfos(IssueSpeechHelper.INSTANCE.buildSpeechInfoForIssue(categoryCls, photoInfoList, desc, globalIssueId));
        }
    }

    /**
     * Builds text-match records from the issue's content and check item key and stores them
     * through IssueTextMatchHelper.
     */
    private void sendDescEvent(int categoryCls, String globalIssueId, String desc, String checkItemKey) {
        IssueTextMatchHelper.INSTANCE.saveTextMatches(IssueTextMatchHelper.INSTANCE.buildTextMatchForIssue(categoryCls, globalIssueId, checkItemKey, desc));
    }

    private void addStatusConditions(QueryBuilder<HouseIssue> builder, IssueFilterCondition filterCondition) {
        // Adds the per-user rules for the care filter. One condition is collected for each
        // requested status among 30, 50, 20 and 90, and the collected conditions are ORed.
        Long currentUserId = UserSession.getInstance().getUserId();
        List<Integer> statusList = filterCondition.getStatusList();
        if (statusList == null) {
            // Without a status list, or with none of 30, 90, 50 and 20 in it, a Status == -1
            // clause is added instead of leaving the care filter out.
            builder.where(HouseIssueDao.Properties.Status.eq(-1));
        } else if (!statusList.contains(30) && !statusList.contains(90)
                && !statusList.contains(50) && !statusList.contains(20)) {
            builder.where(HouseIssueDao.Properties.Status.eq(-1));
        } else {
            // getUsersNotAdminer receives the current user, project and task. A non-empty result
            // becomes a Task_id IN clause that is ANDed with everything else.
            List<Long> taskIds = TaskRolePermission.getInstance().getUsersNotAdminer(
                    UserSession.getInstance().getUserId(), filterCondition.getProjectId(), filterCondition.getTaskId());
            if (!ListUtil.isEmpty(taskIds)) {
                builder.where(HouseIssueDao.Properties.Task_id.in(taskIds));
            }
            WhereCondition toHandleCondition = null;
            // Status 30 counts for the user who is the repairer or a follower of the issue.
            if (statusList.contains(30)) {
                // 待整改
                toHandleCondition = builder.and(HouseIssueDao.Properties.Status.eq(30),
                        builder.or(HouseIssueDao.Properties.Repairer_id.eq(currentUserId),
                                HouseIssueDao.Properties.Repairer_follower_ids.like(
                                        QueryUtils.wrapLike(String.valueOf(currentUserId), ""))));
            }
            List<WhereCondition> toReviewConditions = null;
            // For status 50, task ids come from the condition's taskId, otherwise from taskIds,
            // otherwise from the project's tasks, otherwise from every task queryTasks returns.
            if (statusList.contains(50)) {
                // 待验收
                List<Long> taskIdList = new ArrayList<>();
                if(filterCondition.getTaskId() != null) {
                    taskIdList.add(filterCondition.getTaskId());
                } else if(filterCondition.getTaskIds() != null && filterCondition.getTaskIds().size() > 0) {
                    taskIdList.addAll(filterCondition.getTaskIds());
                } else if (filterCondition.getProjectId() != null) {
                    List<Long> projectIds = new ArrayList<>();
                    projectIds.add(filterCondition.getProjectId());
                    TaskFilterCondition taskFilterCondition = new TaskFilterCondition();
                    taskFilterCondition.setProjectIds(projectIds);
                    taskIdList.addAll(taskService.queryTasks(taskFilterCondition));
                } else {
                    taskIdList.addAll(taskService.queryTasks(new TaskFilterCondition()));
                }
                if (!taskIdList.isEmpty()) {
                    WhereCondition whereCondition;
                    toReviewConditions = new ArrayList<>();
                    // Each task on which canApproveTask allows the user adds sender == user, that
                    // task and status 50. With tasks 1 and 2 and approval only on task 2, one
                    // condition is added.
                    for (Long taskId : taskIdList) {
                        if (TaskRolePermission.getInstance().canApproveTask(currentUserId, taskId)) {
                            whereCondition = builder.and(HouseIssueDao.Properties.Sender_id.eq(currentUserId),
                                    HouseIssueDao.Properties.Task_id.eq(taskId),
                                    HouseIssueDao.Properties.Status.eq(50));
                            toReviewConditions.add(whereCondition);
                        }
                    }
                }
            }
            WhereCondition toRecheckCondition = null;
            // For status 20 with a task id, the condition is only sender == user and status 20.
            // Otherwise it is limited to the user's role-type task ids in the project, and with
            // none of them no status-20 condition is added.
            if (statusList.contains(20)) {
                // 待复查
                if (filterCondition.getTaskId() != null) {
                    toRecheckCondition = builder.and(HouseIssueDao.Properties.Sender_id.eq(currentUserId),
                            HouseIssueDao.Properties.Status.eq(20));
                } else {
                    List<Long> taskIdList = TaskRolePermission.getInstance().getRoleTypeTaskIds(currentUserId, filterCondition.getProjectId());
                    if (!ListUtil.isEmpty(taskIdList)) {
                        WhereCondition taskIdsCondition = QueryUtils.whereIn(builder, HouseIssueDao.Properties.Task_id, taskIdList);
                        toRecheckCondition = builder.and(HouseIssueDao.Properties.Sender_id.eq(currentUserId), taskIdsCondition,
                                HouseIssueDao.Properties.Status.eq(20));
                    }
                }
            }
            WhereCondition toDelayCondition = null;
            // Status 90 matches every issue with that status, whoever sent or repairs it.
            if (statusList.contains(90)) {
                // 已延期
                toDelayCondition = HouseIssueDao.Properties.Status.eq(90);
            }
            List<WhereCondition> conditionList = new ArrayList<>();
            if (toHandleCondition != null) {
                conditionList.add(toHandleCondition);
            }
            if (toReviewConditions != null) {
                conditionList.addAll(toReviewConditions);
            }
            if (toRecheckCondition != null) {
                conditionList.add(toRecheckCondition);
            }
            if (toDelayCondition != null) {
                conditionList.add(toDelayCondition);
            }
            // Zero collected conditions fall back to Status == -1, one goes through where, and two
            // or more go through whereOr with the rest passed as an array.
            switch (conditionList.size()) {
                case 0:
                    builder.where(HouseIssueDao.Properties.Status.eq(-1));
                    break;
                case 1:
                    builder.where(conditionList.get(0));
                    break;
                case 2:
                    builder.whereOr(conditionList.get(0), conditionList.get(1));
                    break;
                default:
                    //注意这里要number>2
                    WhereCondition whereCondition1 = conditionList.get(0);
                    WhereCondition whereCondition2 = conditionList.get(1);
                    WhereCondition[] otherWhereCondition = new WhereCondition[conditionList.size() - 2];
                    for (int i = 2; i < conditionList.size(); i++) {
                        otherWhereCondition[i - 2] = conditionList.get(i);
                    }
                    builder.whereOr(whereCondition1, whereCondition2, otherWhereCondition);
                    break;
            }
        }
    }


    /**
     * 批量修改Issue的工具类
     *
     * @param task             Issue所属的Task.
     * @param issueUUIDs       Issue的UUID列表.
     * @param newHandlerId     新的处理人的ID, 若不想修改处理人则传DefaultValues.invalidLong.
     * @param newFollowerIds   新的跟随人列表. 若不想修改跟随人则传null或empty
     * @param newDoHandlerDate 新的处理日期, 若不想修改处理日期则传0
     */
    public void batchUpdateIssues(
            HouseTask task,
            List<String> issueUUIDs,
            long newHandlerId,
            List<Long> newFollowerIds,
            Long newDoHandlerDate
    ) {
        // Nothing happens for a null or empty uuid list.
        if (issueUUIDs == null || issueUUIDs.isEmpty()) {
            return;
        }
        // 如果三个要修改的字段都未将其设置初始值，则表示不做任何修改
        if (newHandlerId == DefaultValues.invalidLong
                && ListUtil.isEmpty(newFollowerIds) && newDoHandlerDate == 0) {
            return;
        }

        // 获取要修改的Issue
        List<HouseIssue> existIssues = queryIssuesByUuids(issueUUIDs);

        // 跟进人列表使用","拼接的字符串
        String newFollowerIdsStr = QueryUtils.joinLongIds(newFollowerIds);
        // 逐个修改Issue，并保存
        for (int i = 0; i < existIssues.size(); i++) {
            // 状态不是30或20的问题只修改整改日期
            if (existIssues.get(i).getStatus() != 30 && existIssues.get(i).getStatus() != 20) {
                // Issues whose status is neither 30 nor 20 only take a new repair date, and are
                // skipped entirely when the date is 0.
                if (newDoHandlerDate != 0) {
                    SaveIssueInfo saveInfo = new SaveIssueInfo();
                    saveInfo.setUuid(existIssues.get(i).getUuid());
                    saveInfo.setTask(task);
                    saveInfo.setRepairTime(newDoHandlerDate);
                    // Each issue is saved through saveIssueWithDesc with an empty SaveDescInfo. It
                    // therefore gets its own log entry and task status update, but no update
                    // refresh.
                    saveIssueWithDesc(saveInfo, new SaveDescInfo(), false);
                }
                continue;
            }
            SaveIssueInfo saveInfo = new SaveIssueInfo();
            saveInfo.setUuid(existIssues.get(i).getUuid());
            saveInfo.setTask(task);
            // Assigning a handler also sets status 30.
            if (newHandlerId != DefaultValues.invalidLong) {
                saveInfo.setRepairerId(newHandlerId);
                saveInfo.setStatus(30);
            }
            // An empty follower string keeps the current followers, so followers are only
            // replaced, never cleared, on this path.
            if (!TextUtils.isEmpty(newFollowerIdsStr)) {
                saveInfo.setRepairerFollowerIds(newFollowerIdsStr);
            }
            if (newDoHandlerDate != 0) {
                saveInfo.setRepairTime(newDoHandlerDate);
            }
            saveIssueWithDesc(saveInfo, new SaveDescInfo(), false);
        }
    }

    /**
     * Converts each PhotoInfo through MediaConverterKt.toMediaMd5, keeping list order; a null list
     * gives an empty list.
     */
    public List<MediaMd5> toPhotoResources(List<PhotoInfo> photoInfoList) {
        List<MediaMd5> mediaMd5s = new ArrayList<>();

        if (photoInfoList != null) {
            for (PhotoInfo info : photoInfoList) {
                mediaMd5s.add(MediaConverterKt.toMediaMd5(info));
            }
        }

        return mediaMd5s;
    }

    /**
     * 创建一个默认构造的HouseIssueLog对象
     */
    public HouseIssueLog createDefaultLog(String issueUuid, Long projectId, Long taskId, int status) {
        // The detail uses -1 or "-1" in every field, the same markers buildIssueLog writes for
        // unchanged fields, so this log records no field change.
        HouseIssueLog log = new HouseIssueLog();
        log.setUuid(StringUtils.generateUuid());
        log.setProject_id(projectId);
        log.setTask_id(taskId);
        log.setSender_id(UserSession.getInstance().getUserId());
        log.setDesc("");
        log.setAttachment_md5_list("");
        log.setUpdate_at(ServerTimeHelper.getCalibratedTimeMillis());
        log.setUpload_flag(1);
        log.setIssue_uuid(issueUuid);
        log.setAudio_md5_list("");
        log.setMemo_audio_md5_list(null);
        // Client_create_at starts at 0; buildMemoAudioLogs overwrites it with the audio's creation
        // time.
        log.setClient_create_at(0l);
        log.setStatus(status);

        HouseIssueLogDetail detail = new HouseIssueLogDetail();
        detail.setArea_id(-1l);
        detail.setPos_x(-1);
        detail.setPos_y(-1);
        detail.setType(-1);
        detail.setPlan_end_on(-1l);
        detail.setEnd_on(-1l);
        detail.setCondition(-1);
        detail.setCategory_cls(-1);
        detail.setPartner_id(-1l);
        detail.setRepairer_id(-1l);
        detail.setRepairer_follower_ids("-1");
        detail.setCategory_key("-1");
        detail.setDrawing_md5("-1");
        detail.setCheck_item_key("-1");
        detail.setIssue_reason(-1l);
        detail.setIssue_reason_detail("-1");
        detail.setIssue_suggest("-1");
        detail.setPotential_risk("-1");
        detail.setPreventive_action_detail("-1");
        // check_item_md5 is the md5 of the category key followed by the check item key, here both
        // "-1". This matches what buildIssueLog computes when neither key is known.
        detail.setCheck_item_md5(FileUtil.md5("-1" +  "-1"));
        detail.setDesc("-1");
        detail.setMedia_info(new ArrayList<>());
        detail.setMedia_md5_list("-1");

        log.setDetail(detail);
        return log;
    }

    public HouseIssueLog buildIssueLog(HouseIssue currentIssue, HouseIssue oldIssue, String resourceMd5s, List<MediaMd5> photoResources, String description, String audioMd5s, Long clientTime, boolean causeChargeOf, SaveDescInfo saveDescInfo) {
        // Builds the log for one save from the saved issue and, for updates, the copy taken before
        // the edit. A new issue has oldIssue null, so each detail field holds the current value.
        HouseIssueLog log = new HouseIssueLog();
        log.setUuid(StringUtils.generateUuid());
        log.setProject_id(currentIssue.getProject_id());
        log.setTask_id(currentIssue.getTask_id());
        log.setSender_id(UserSession.getInstance().getUserId());
        log.setDesc(description);
        log.setAttachment_md5_list(resourceMd5s);
        log.setMedia_md5_list(photoResources);
        log.setClient_create_at(clientTime);
        log.setUpdate_at(clientTime);
        log.setUpload_flag(1);
        log.setIssue_uuid(currentIssue.getUuid());
        log.setAudio_md5_list(audioMd5s);
        log.setMemo_audio_md5_list("");

        // 根据操作类型填充log的状态status
        int operate;
        if (oldIssue == null) {
            // For a creation, the mapper receives DefaultValues.invalidInt as the old status; for
            // a status change, it receives the old and new status.
            operate = StatusCodeMapper.mapStatusCode(DefaultValues.invalidInt, currentIssue.getStatus());
        } else {
            if (!oldIssue.getStatus().equals(currentIssue.getStatus())) {
                operate = StatusCodeMapper.mapStatusCode(oldIssue.getStatus(), currentIssue.getStatus());
            } else {
                // An unchanged status gives 990, the same code that memo audio logs use.
                operate = 990;
            }
        }
        log.setStatus(operate);
        //log的状态-信息
        HouseIssueLogDetail detail = new HouseIssueLogDetail();
        // Each field below is -1 or "-1" when an old issue exists and the value is unchanged, and
        // the current value otherwise. For example, an area change from 3 to 5 logs 5, while no
        // change logs -1.
        detail.setArea_id((oldIssue != null && ObjectUtil.isEqual(oldIssue.getArea_id(), currentIssue.getArea_id())) ? -1l : currentIssue.getArea_id());
        detail.setPos_x((oldIssue != null && oldIssue.getPos_x().equals(currentIssue.getPos_x())) ? -1 : currentIssue.getPos_x());
        detail.setPos_y((oldIssue != null && oldIssue.getPos_y().equals(currentIssue.getPos_y())) ? -1 : currentIssue.getPos_y());
        detail.setType((oldIssue != null && oldIssue.getType() == currentIssue.getType()) ? -1 : currentIssue.getType());
        detail.setPlan_end_on((oldIssue != null && ObjectUtil.isEqual(oldIssue.getPlan_end_on(), currentIssue.getPlan_end_on())) ? -1l : currentIssue.getPlan_end_on());
        detail.setEnd_on((oldIssue != null && oldIssue.getEnd_on().equals(currentIssue.getEnd_on())) ? -1l : currentIssue.getEnd_on());
        detail.setCondition((oldIssue != null && oldIssue.getCondition().equals(currentIssue.getCondition())) ? -1 : currentIssue.getCondition());
        // Same rule with the condition reversed: the current class is logged for a new issue or on
        // a change.
        detail.setCategory_cls((oldIssue == null || !oldIssue.getCategory_cls().equals(currentIssue.getCategory_cls())) ? currentIssue.getCategory_cls() : -1);

        /*
         * 当保存的partner_id不为空时，判断其与原问题partner_id是否相同，如果不同，则记录新的partner_id；
         * 如果原问题为空，则直接记录。
         */
        if (currentIssue.getPartner_id() != null) {
            // When the current partner id is null, setPartner_id is not called at all and the
            // detail keeps its initial value.
            detail.setPartner_id((oldIssue != null && currentIssue.getPartner_id().equals(oldIssue.getPartner_id())) ? -1l : currentIssue.getPartner_id());
        }
        /*
         * 当修改repairer_id和repair_followers_ids时
         * 如果repairer_id或者repairer_follower_ids发生变化, 将修改后的信息填入log
         * 如果repairer_id和repairer_follower_ids未发生变化, causeChargeOf为true时将新的信息填入log否则填入-1.
         */
        if (oldIssue != null
                && ObjectUtil.isEqual(oldIssue.getRepairer_id(), currentIssue.getRepairer_id())
                && QueryUtils.isSameIdList(oldIssue.getRepairer_follower_ids(), currentIssue.getRepairer_follower_ids())) {
            if (causeChargeOf) {
                detail.setRepairer_id(currentIssue.getRepairer_id());
                detail.setRepairer_follower_ids(currentIssue.getRepairer_follower_ids());
            } else {
                detail.setRepairer_id(-1L);
                detail.setRepairer_follower_ids("-1");
            }
        } else {
            detail.setRepairer_id(currentIssue.getRepairer_id());
            detail.setRepairer_follower_ids(currentIssue.getRepairer_follower_ids());
        }
        // For category key, drawing md5 and check item key, an empty old value also yields "-1",
        // the same marker as an unchanged value.
        detail.setCategory_key((oldIssue != null && (TextUtils.isEmpty(oldIssue.getCategory_key()) || oldIssue.getCategory_key().equals(currentIssue.getCategory_key()))) ? "-1" : currentIssue.getCategory_key());
        detail.setDrawing_md5((oldIssue != null && (TextUtils.isEmpty(oldIssue.getDrawing_md5()) || oldIssue.getDrawing_md5().equals(currentIssue.getDrawing_md5()))) ? "-1" : currentIssue.getDrawing_md5());
        detail.setCheck_item_key((oldIssue != null && (TextUtils.isEmpty(oldIssue.getCheck_item_key()) || oldIssue.getCheck_item_key().equals(currentIssue.getCheck_item_key()))) ? "-1" : currentIssue.getCheck_item_key());

        // The reason fields are compared only when the old issue has a detail, and an old null
        // value counts as unchanged. currentIssue.getDetail() must be non-null; saveIssueWithDesc
        // sets one for new issues.
        boolean hasOldDetail = oldIssue != null && oldIssue.getDetail() != null;

        detail.setIssue_reason((hasOldDetail && (oldIssue.getDetail().getIssue_reason() == null || oldIssue.getDetail().getIssue_reason().equals(currentIssue.getDetail().getIssue_reason()))) ? -1L : currentIssue.getDetail().getIssue_reason());
        detail.setIssue_reason_detail((hasOldDetail && (oldIssue.getDetail().getIssue_reason_detail() == null || oldIssue.getDetail().getIssue_reason_detail().equals(currentIssue.getDetail().getIssue_reason_detail()))) ? "-1" : currentIssue.getDetail().getIssue_reason_detail());
        detail.setIssue_suggest((hasOldDetail && (oldIssue.getDetail().getIssue_suggest() == null || oldIssue.getDetail().getIssue_suggest().equals(currentIssue.getDetail().getIssue_suggest()))) ? "-1" : currentIssue.getDetail().getIssue_suggest());
        detail.setPotential_risk((hasOldDetail && (oldIssue.getDetail().getPotential_risk() == null || oldIssue.getDetail().getPotential_risk().equals(currentIssue.getDetail().getPotential_risk()))) ? "-1" : currentIssue.getDetail().getPotential_risk());
        detail.setPreventive_action_detail((hasOldDetail && (oldIssue.getDetail().getPreventive_action_detail() == null || oldIssue.getDetail().getPreventive_action_detail().equals(currentIssue.getDetail().getPreventive_action_detail()))) ? "-1" : currentIssue.getDetail().getPreventive_action_detail());

        // The keys for check_item_md5 prefer the current value, then the old value, then "-1". For
        // example, category "c1" with no check item on either issue hashes "c1-1".
        String categoryKey = "-1";
        if (!TextUtils.isEmpty(currentIssue.getCategory_key())) {
            categoryKey = currentIssue.getCategory_key();
        } else if (oldIssue != null && !TextUtils.isEmpty(oldIssue.getCategory_key())) {
            categoryKey = oldIssue.getCategory_key();
        }
        String checkItemKey = "-1";
        if (!TextUtils.isEmpty(currentIssue.getCheck_item_key())) {
            checkItemKey = currentIssue.getCheck_item_key();
        } else if (oldIssue != null && !TextUtils.isEmpty(oldIssue.getCheck_item_key())) {
            checkItemKey = oldIssue.getCheck_item_key();
        }
        detail.setCheck_item_md5(FileUtil.md5(categoryKey + checkItemKey));

        // 原问题的描述和照片（基类）
        if (!TextUtils.isEmpty(saveDescInfo.getBaseDesc())) {
            detail.setDesc(currentIssue.getContent());
        } else {
            detail.setDesc("-1");
        }
        // Base media are logged only when the save supplied a base photo list, both as objects and
        // as Gson JSON text.
        if (saveDescInfo.getBasePhotoInfoList() != null) {
            detail.setMedia_info(currentIssue.getMedia_md5_list());
            detail.setMedia_md5_list(new Gson().toJson(currentIssue.getMedia_md5_list()));
        } else {
            detail.setMedia_info(new ArrayList<>());
            detail.setMedia_md5_list("-1");
        }

        // For status 80, the save's description is stored as the revoke reason.
        if (currentIssue.getStatus() == 80) {
            detail.setRevoke_reason(description);
        } else {
            detail.setRevoke_reason("-1");
        }
        log.setDetail(detail);

        return log;
    }

    /**
     * Builds one log per memo audio, each with status 990, that audio's md5 and its own creation
     * time. The project and task ids come from the caller.
     */
    public List<HouseIssueLog> buildMemoAudioLogs(String issueUUID, Long projectId, Long taskId, List<AudioInfo> memoAudioInfos) {
        List<HouseIssueLog> logs = new ArrayList<>();
        for (AudioInfo createAudioInfo : memoAudioInfos) {
            HouseIssueLog log = createDefaultLog(issueUUID, projectId, taskId, 990);
            log.setMemo_audio_md5_list(createAudioInfo.getMd5());
            log.setClient_create_at(createAudioInfo.getCreateTime());

            logs.add(log);
        }

        return logs;
    }

    private void insertIssueLog(HouseIssue currentIssue, HouseIssue oldIssue, String resourceMd5s, List<MediaMd5> photoResources, String description, String audioMd5s, Long clientTime, boolean causeChargeOf, SaveDescInfo saveDescInfo) {
        // Inserts the single log built by buildIssueLog.
        HouseIssueLog insertionLog = buildIssueLog(currentIssue, oldIssue, resourceMd5s, photoResources, description, audioMd5s, clientTime, causeChargeOf, saveDescInfo);
        getIssueLogDao().insert(insertionLog);
    }

    private void insertMemoAudioLogs(String issueUUID, List<AudioInfo> memoAudioInfos) {
        // The issue is loaded again by uuid to read its project and task ids, so it must already
        // be stored.
        HouseIssue issue = loadIssue(issueUUID);
        List<HouseIssueLog> logs = buildMemoAudioLogs(issueUUID, issue.getProject_id(), issue.getTask_id(), memoAudioInfos);
        getIssueLogDao().insertInTx(logs);
    }

    /**
     * Returns the distinct Ci_type_id values of check items whose CategoryType belongs to the
     * current team's group. These are the assigned types for the unassigned-type filter, and their
     * order is not fixed because they pass through a HashSet.
     */
    private List<Long> queryCheckItemTypeIds() {
        List<Long> result;

        QueryBuilder<CheckItem> qb = UserDatabase.getInstance().getDaoSession().getCheckItemDao().queryBuilder();
        qb.join(CheckItemDao.Properties.Ci_type_id, CategoryType.class, CategoryTypeDao.Properties.Id)
                .where(CategoryTypeDao.Properties.Group_id.eq(teamService.getCurrentTeamId()));
        List<CheckItem> list = qb.list();

        HashSet<Long> checkItemTypeIds = new HashSet<>();
        for (CheckItem checkItem : list) {
            checkItemTypeIds.add(checkItem.getCi_type_id());
        }

        result = new ArrayList<>(checkItemTypeIds);

        return result;
    }


    /**
     * 删除一个Issue对象, 这里需要删除掉其所有的HouseIssueLog.
     */
    public void deleteIssue(String uuids, Long userId) {
        // Keeps the permission check before deleting.
        deleteIssueWithCheck(uuids, userId, false);
    }

    /**
     * 删除一个Issue对象, 这里需要删除掉其所有的HouseIssueLog.
     *
     * @param ignoreCheck 是否跳过删除前的检查
     */
    public void deleteIssueWithCheck(String uuids, Long userId, boolean ignoreCheck) {
        // Returns without action when the uuid loads no issue, and does nothing when the
        // permission check fails.
        HouseIssue deletedIssue = getIssueDao().load(uuids);
        if (deletedIssue == null) {
            return;
        }

        if (ignoreCheck || IssuePermissionHelper.getInstance().canDeleteIssue(deletedIssue)) {
            // 删除所有的HouseIssueLog记录
            List<HouseIssueLog> logs = deletedIssue.getIssueLogs();
            List<String> md5s = collectMd5List(logs);
            getIssueLogDao().deleteInTx(logs);

            // 删除附件
            FileResourceService fileResourceService = ARouter.getInstance().navigation(FileResourceService.class);
            // Only md5s that FileResourceService resolves to resources are handed to
            // FileDeleteService, together with the given user id.
            List<FileResource> resources = fileResourceService.getResourcesByMd5s(md5s);
            FileDeleteService fileDeleteService = ARouter.getInstance().navigation(FileDeleteService.class);
            fileDeleteService.deleteFiles(userId, resources);

            // 删除HouseIssue
            getIssueDao().delete(deletedIssue);

            // 删除索引
            IssueSearchService issueSearchService = ARouter.getInstance().navigation(IssueSearchService.class);
            issueSearchService.removeIssue(deletedIssue.getUuid());

            IssueSyncService issueSyncService = ARouter.getInstance().navigation(IssueSyncService.class);
            HouseTask task = taskService.getTask(deletedIssue.getTask_id());
            // After removal, the task status is updated with false only when IssueSyncService
            // reports that the task needs no sync.
            if (!issueSyncService.needSyncTask(task)) {
                List<Long> tempTaskIds = new ArrayList<>();
                tempTaskIds.add(task.getTask_id());
                taskService.updateTaskStatus(tempTaskIds, false);
            }
        }
    }

    /**
     * Gathers attachment md5s, MediaMd5 entries of type 1, and audio and memo audio md5s from
     * every log, splitting the comma lists. Duplicates are kept; for example, logs "a,b" and "b"
     * give a, b, b.
     */
    private List<String> collectMd5List(List<HouseIssueLog> logs) {
        List<String> md5List = new ArrayList<>();

        for (HouseIssueLog log : logs) {
            if (!TextUtils.isEmpty(log.getAttachment_md5_list())) {
                for (String attachmentMd5 : Arrays.asList(log.getAttachment_md5_list().split(","))) {
                    md5List.add(attachmentMd5);
                }
            }
            if (!ListUtil.isEmpty(log.getCompatMediaMd5List())) {
                for (MediaMd5 md5 : log.getCompatMediaMd5List()) {
                    // Only media entries of type 1 are collected from the compat media list.
                    if (md5.getType() == 1) {
                        md5List.add(md5.getMd5());
                    }
                }
            }
            if (!TextUtils.isEmpty(log.getAudio_md5_list())) {
                for (String audioMd5 : log.getAudio_md5_list().split(",")) {
                    md5List.add(audioMd5);
                }
            }

            if (!TextUtils.isEmpty(log.getMemo_audio_md5_list())) {
                for (String memoAudioMd5 : log.getMemo_audio_md5_list().split(",")) {
                    md5List.add(memoAudioMd5);
                }
            }
        }

        return md5List;
    }


    public HouseIssue loadIssue(String uuid) {
        return getIssueDao().load(uuid);
    }

    /**
     * 获取问题显示字段中必填或显示的标签类别id列表
     */
    public List<Long> listRequiredLabelClsIds(long projectId) {
        // Only the project's fields that have a label class id are read. A field is included when
        // its required status or its display status equals AppConstants.Defaults.defaultLevel, and
        // no matching field gives an empty list.
        List<Long> requiredLabelClsIds = new ArrayList<>();

        QueryBuilder<HouseIssueField> qb = getIssueFieldDao().queryBuilder();
        qb.where(HouseIssueFieldDao.Properties.Project_id.eq(projectId));
        qb.where(HouseIssueFieldDao.Properties.Label_cls_id.isNotNull());
        List<HouseIssueField> issueFieldList = qb.list();
        if (ListUtil.isEmpty(issueFieldList)) {
            return requiredLabelClsIds;
        } else {
            for (HouseIssueField field : issueFieldList) {
                if (field.getRequired_status().intValue() == AppConstants.Defaults.defaultLevel) {
                    requiredLabelClsIds.add(field.getLabel_cls_id());
                } else if (field.getDisplay_status().intValue() == AppConstants.Defaults.defaultLevel) {
                    requiredLabelClsIds.add(field.getLabel_cls_id());
                }
            }
        }
        return requiredLabelClsIds;
    }

    /**
     * 只要saveInfo中有相应的值就赋值到houseIssue.
     *
     * @param saveInfo   指定了要保存的新数据
     * @param houseIssue 要绑定其值的HouseIssue
     */
    public void applySaveInfo(SaveIssueInfo saveInfo, HouseIssue houseIssue, HouseIssue oldIssue) {
        // 设置区域编号（重新计算区域路径）、整改图
        if (saveInfo.getAreaId() != null) {
            // An area id recomputes the area id, the area path and the drawing md5. getArea must
            // find the area, because its id and path prefix are read directly.
            Area area = areaBaseService.getArea(saveInfo.getAreaId());
            houseIssue.setArea_id(area.getId());
            houseIssue.setArea_path_and_id(areaBaseService.getAreaPathPrefix(area));
            // 若未在saveInfo中指定drawingMd5, 则按新的areaId重新计算
            if (!TextUtils.isEmpty(saveInfo.getDrawingMd5())) {
                houseIssue.setDrawing_md5(saveInfo.getDrawingMd5());
            } else {
                // Without a drawing md5 in saveInfo, the parent drawing of the new area is taken
                // from AreaService.
                houseIssue.setDrawing_md5(AreaService.getInstance().getParentDrawingMd5(saveInfo.getAreaId()));
            }
        }
        // 设置分类key（重新计算分类路径）
        if (!TextUtils.isEmpty(saveInfo.getCategoryKey())) {
            // Category and check item keys are set only when non-empty, each with its path
            // recomputed by its service, so an empty key never clears the existing one.
            houseIssue.setCategory_key(saveInfo.getCategoryKey());
            houseIssue.setCategory_path_and_key(
                    categoryBaseService.getCategoryPath(saveInfo.getCategoryKey())
            );
        }
        // 设置验收项编号（重新计算验收项路径）
        if (!TextUtils.isEmpty(saveInfo.getCheckItemKey())) {
            houseIssue.setCheck_item_key(saveInfo.getCheckItemKey());
            houseIssue.setCheck_item_path_and_key(
                    checkItemService.getCheckItemPath(saveInfo.getCheckItemKey())
            );
        }
        // 设置整改人ID
        if (saveInfo.getRepairerId() != null) {
            // Ids, dates and numeric fields are copied when non-null; a null in saveInfo leaves
            // the issue unchanged.
            houseIssue.setRepairer_id(saveInfo.getRepairerId());
        }
        // 设置跟进人
        if (saveInfo.getRepairerFollowerIds() != null) {
            houseIssue.setRepairer_follower_ids(saveInfo.getRepairerFollowerIds());
        }
        // 设置整改日期
        if (saveInfo.getRepairTime() != null) {
            houseIssue.setPlan_end_on(saveInfo.getRepairTime());
        }
        // 设置严重程度
        if (saveInfo.getCondition() != null) {
            houseIssue.setCondition(saveInfo.getCondition());
        }
        // 设置类型
        if (saveInfo.getType() != null) {
            houseIssue.setType(saveInfo.getType());
        }
        // 设置问题状态
        if (saveInfo.getStatus() != null) {
            houseIssue.setStatus(saveInfo.getStatus());
        }

        // 设置在画面上的X坐标
        if (saveInfo.getPos_x() != null) {
            houseIssue.setPos_x(saveInfo.getPos_x());
        }
        // 设置在画面上的Y坐标
        if (saveInfo.getPos_y() != null) {
            houseIssue.setPos_y(saveInfo.getPos_y());
        }
        // 设置合作方ID
        if (saveInfo.getPartner_id() != null) {
            houseIssue.setPartner_id(saveInfo.getPartner_id());
        }

        if (saveInfo.getIssue_reason() != null) {
            // Detail fields are written into houseIssue.getDetail(), which saveIssueWithDesc
            // creates for new issues. The texts are copied only when non-empty, so they cannot be
            // cleared through this method.
            houseIssue.getDetail().setIssue_reason(saveInfo.getIssue_reason());
        }
        if (!TextUtils.isEmpty(saveInfo.getIssue_reason_detail())) {
            houseIssue.getDetail().setIssue_reason_detail(saveInfo.getIssue_reason_detail());
        }
        if (!TextUtils.isEmpty(saveInfo.getIssue_suggest())) {
            houseIssue.getDetail().setIssue_suggest(saveInfo.getIssue_suggest());
        }
        if (!TextUtils.isEmpty(saveInfo.getPotential_risk())) {
            houseIssue.getDetail().setPotential_risk(saveInfo.getPotential_risk());
        }
        if (!TextUtils.isEmpty(saveInfo.getPreventive_action_detail())) {
            houseIssue.getDetail().setPreventive_action_detail(saveInfo.getPreventive_action_detail());
        }
    }

    /**
     * 根据问题字段的“显示状态”和“必填状态”获取字段是否要显示
     *
     * @return 是否显示
     */
    public boolean isFieldVisible(long projectId, int fieldId) {
        // No stored definition for the field means visible. Otherwise only the first row counts,
        // and the field is visible when it is required or displayed at
        // AppConstants.Defaults.defaultLevel.
        QueryBuilder<HouseIssueField> qb = getIssueFieldDao().queryBuilder();
        qb.where(HouseIssueFieldDao.Properties.Project_id.eq(projectId))
                .where(HouseIssueFieldDao.Properties.Field_id.eq(fieldId));
        List<HouseIssueField> issueFieldList = qb.list();
        if (ListUtil.isEmpty(issueFieldList)) {
            // 默认显示该字段  不标注
            return true;
        } else {
            HouseIssueField issueField = issueFieldList.get(0);
            if (issueField.getRequired_status().intValue() == AppConstants.Defaults.defaultLevel) {
                return true;
            } else {
                return issueField.getDisplay_status().intValue() == AppConstants.Defaults.defaultLevel;
            }
        }
    }

    /**
     * Only the log's audio_md5_list is read, not its memo audio. Each resolved resource becomes a
     * local AudioInfo stamped with the log's client creation time, and a null log gives an empty
     * list.
     */
    public List<AudioInfo> listAudioInfos(HouseIssueLog currentLog) {
        List<AudioInfo> audioInfos = new ArrayList<>();
        if (currentLog == null) {
            return audioInfos;
        }

        List<String> md5List = new ArrayList<>();
        String audioMd5List = currentLog.getAudio_md5_list();
        if (!TextUtils.isEmpty(audioMd5List)) {
            md5List.addAll(Arrays.asList(audioMd5List.split(",")));
        }
        // md5s without a FileResource produce no entry, so the result can be shorter than the md5
        // list.
        List<FileResource> list = fileResourceService.getResourcesByMd5s(md5List);
        for (FileResource resource : list) {
            AudioInfo audioInfo = new AudioInfo();
            audioInfo.setMd5(resource.getMd5());
            audioInfo.setPath(resource.getPath());
            audioInfo.setLocal(true);
            audioInfo.setCreateTime(currentLog.getClient_create_at());

            audioInfos.add(audioInfo);
        }
        return audioInfos;
    }

    public List<HouseIssue> queryIssuesByUuids(List<String> uuids) {
        List<HouseIssue> result = null;
        // Above 900 uuids, the list is split by QueryUtils.partitionList and each part is queried
        // on its own, which keeps each IN clause bounded. Results are concatenated part by part,
        // and uuids must be non-null.
        if (uuids.size() > 900) {
            //检索的uuids数量过多，需要分批进名检索后合并
            result = new ArrayList<>();
            List<List<String>> uuidsList = QueryUtils.partitionList(
                    new ArrayList<>(uuids)
            );
            for (List<String> currUuids : uuidsList) {
                QueryBuilder<HouseIssue> queryBuilder = getIssueDao().queryBuilder();
                queryBuilder.where(HouseIssueDao.Properties.Uuid.in(currUuids));
                List<HouseIssue> tempList = queryBuilder.build().list();
                //将临时结果付加到返回结果中
                result.addAll(tempList);
            }
        } else {
            QueryBuilder<HouseIssue> queryBuilder = getIssueDao().queryBuilder();
            queryBuilder.where(HouseIssueDao.Properties.Uuid.in(uuids));
            result = queryBuilder.build().list();
        }

        return result;
    }

    public int countIssues(IssueFilterCondition filterCondition) {
        // Counts the rows of the filtered query. Unlike the list methods, it does not detach
        // cached entities first.
        QueryBuilder<HouseIssue> queryBuilder = getIssueDao().queryBuilder();
        applyFilterCondition(queryBuilder, filterCondition);
        return (int) queryBuilder.buildCount().count();
    }

    /**
     * 根据IssueFilterCondition过滤条件获取问题
     */
    public List<HouseIssue> queryIssues(IssueFilterCondition filterCondition) {
        // Cached entities are detached first so the list holds freshly loaded objects; the elapsed
        // time is logged together with the count.
        getIssueDao().detachAll();
        long beginTime = System.currentTimeMillis();
        QueryBuilder<HouseIssue> queryBuilder = getIssueDao().queryBuilder();
        applyFilterCondition(queryBuilder, filterCondition);
        List<HouseIssue> list = queryBuilder.build().list();
        Logger.log(String.format("根据过滤条件获取问题%d个,耗时:%dms", list.size(), System.currentTimeMillis() - beginTime));
        return list;
    }

    public List<HouseIssue> queryIssuesByOffset(IssueFilterCondition filterCondition, Integer offset) {
        // The offset is written into the caller's condition object before querying, so it remains
        // set afterwards.
        filterCondition.setOffset(offset);
        return queryIssues(filterCondition);
    }
}
