/*
 * Keeps a per-check-item history of the issue descriptions the user has entered and uses it to
 * rank suggested common issues. recordIssueDesc counts each repeated description and caps each
 * item's history at 20 entries by overwriting the least recently updated one. Both getCommonIssues
 * methods split the configured common issue text on semicolons and pass it to sortIssueDescs. That
 * method merges in the logged counts and orders all descriptions by count, highest first. Only the
 * per-item path reads the history; the per-category path passes a null key and ranks the
 * configured issues alone.
 */
package app.building.helper;

import android.text.TextUtils;

import app.db.UserDatabase;

import cn.nordalix.brirevio.db.dataobject.BuildingIssueDescLogDao;
import cn.nordalix.brirevio.db.dataobject.building.BuildingIssueDescLog;
import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.brirevio.db.dataobject.common.CheckItem;
import cn.nordalix.brirevio.helper.ServerTimeHelper;
import cn.nordalix.util.common.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;

public class IssueDescLogHelper {
    private static IssueDescLogHelper instance;

    private IssueDescLogHelper() {
    }

    public static IssueDescLogHelper getInstance() {
        if (instance == null) {
            instance = new IssueDescLogHelper();
        }
        return instance;
    }

    private BuildingIssueDescLogDao getIssueDescLogDao() {
        return UserDatabase.getInstance().getDaoSession().getBuildingIssueDescLogDao();
    }

    public void recordIssueDesc(String itemKey, String desc) {
        // Blank descriptions are never recorded.
        if (StringUtils.isBlank(desc)) {
            return;
        }
        QueryBuilder<BuildingIssueDescLog> qbDesc = getIssueDescLogDao().queryBuilder();
        qbDesc.where(BuildingIssueDescLogDao.Properties.Check_item_key.eq(itemKey));
        // Sorting by update time in ascending order puts the oldest entry first, and the
        // replacement below relies on that.
        qbDesc.orderAsc(BuildingIssueDescLogDao.Properties.Updated);
        List<BuildingIssueDescLog> descLogs = qbDesc.build().list();
        BuildingIssueDescLog currentDescLog = null;
        for (BuildingIssueDescLog descLog : descLogs) {
            // Matching is exact and case-sensitive, so a description that differs only in spacing
            // gets its own entry.
            if (descLog.getDesc().equals(desc)) {
                currentDescLog = descLog;
                break;
            }
        }
        if (currentDescLog == null) { // 还没记录过此描述
            // Once 20 entries exist, the oldest row is reused in place: it keeps its identity, and
            // its count restarts at 1.
            if (descLogs.size() >= 20) {
                BuildingIssueDescLog oldestDescLog = descLogs.get(0); // 替换掉最早更新的一条
                oldestDescLog.setDesc(desc);
                oldestDescLog.setNum(1);
                oldestDescLog.setUpdated(ServerTimeHelper.getCalibratedTimeMillis());
                getIssueDescLogDao().update(oldestDescLog);
            } else {
                currentDescLog = new BuildingIssueDescLog();
                currentDescLog.setCheck_item_key(itemKey);
                currentDescLog.setDesc(desc);
                currentDescLog.setNum(1);
                currentDescLog.setUpdated(ServerTimeHelper.getCalibratedTimeMillis());
                getIssueDescLogDao().insert(currentDescLog);
            }
        } else {
            // A repeat raises the count and refreshes the time, which moves the entry away from
            // the front of the replacement order.
            currentDescLog.setNum(currentDescLog.getNum() + 1);
            currentDescLog.setUpdated(ServerTimeHelper.getCalibratedTimeMillis());
            getIssueDescLogDao().update(currentDescLog);
        }
    }

    public List<String> getCommonIssuesByCategory(Category category) {
        List<String> allCommonIssues = new ArrayList<>();
        List<CheckItem> checkItemList = CheckItemCache.getInstance().getCheckItemsByCategory(category.getKey());
        if (checkItemList != null && !checkItemList.isEmpty()) {
            for (CheckItem checkItem : checkItemList) {
                String commonIssues = checkItem.getCommon_issues();
                if (StringUtils.isBlank(commonIssues)) {
                    continue;
                }
                // Full-width semicolons are turned into ASCII ones first, so both kinds separate
                // issues; for example "crack；leak;stain" yields three entries.
                commonIssues = commonIssues.replaceAll("；", ";");
                String[] commonIssueArray = commonIssues.split(";");
                allCommonIssues.addAll(Arrays.asList(commonIssueArray));
            }
        }
        // With a null key the history is not read. Every configured issue then has count 1, so all
        // counts tie and the order falls back to the hash map's iteration order.
        return sortIssueDescs(null, allCommonIssues);
    }

    public List<String> getCommonIssuesByItem(CheckItem checkItem) {
        List<String> commonIssues = new ArrayList<>();
        if (!StringUtils.isBlank(checkItem.getCommon_issues())) {
            String[] commonIssueArray = checkItem.getCommon_issues().replaceAll("；", ";").split(";");
            commonIssues.addAll(Arrays.asList(commonIssueArray));
        }
        return sortIssueDescs(checkItem.getKey(), commonIssues);
    }

    /**
     * Every configured issue starts with a count of 1, and duplicate texts collapse into a single
     * key.
     */
    private List<String> sortIssueDescs(String checkItemKey, List<String> allCommonIssues) {
        Map<String, Integer> descOrderMap = new HashMap<>();   // 常见问题数列表
        for (int i = 0; i < allCommonIssues.size(); i++) {
            descOrderMap.put(allCommonIssues.get(i), 1);
        }
        if (!TextUtils.isEmpty(checkItemKey)) {
            QueryBuilder<BuildingIssueDescLog> qb = getIssueDescLogDao().queryBuilder();
            qb.where(BuildingIssueDescLogDao.Properties.Check_item_key.eq(checkItemKey));
            // 大的排在前面，因而是按倒序排列
            qb.orderDesc(BuildingIssueDescLogDao.Properties.Updated);
            List<BuildingIssueDescLog> descLogs = qb.build().list();
            // Logged counts are added on top of the configured ones, so a configured issue that
            // was used 3 times scores 4. A logged description that is not configured is added with
            // its own count.
            for (int i = 0; i < descLogs.size(); i++) {
                BuildingIssueDescLog log = descLogs.get(i);
                String desc = log.getDesc();
                int num = log.getNum();
                if (descOrderMap.containsKey(desc)) {
                    descOrderMap.put(desc, descOrderMap.get(desc) + num);
                } else {
                    // The logs are sorted newest first, so i == 0 is the most recently updated
                    // entry. The boost applies only when that entry is not also a configured
                    // issue.
                    if (i == 0 && num == 1) { //如果最新的一条常见问题的使用次数为1，则优先排序
                        //设置10万是为了确保移到常见问题列表的最前面
                        num = 100000;
                    }
                    descOrderMap.put(log.getDesc(), num);
                }
            }
        }

        List<BuildingIssueDescLog> descLogList = new ArrayList<>();
        Iterator<Map.Entry<String, Integer>> it = descOrderMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Integer> entry = it.next();
            String key = entry.getKey();
            int value = entry.getValue();
            BuildingIssueDescLog descLog = new BuildingIssueDescLog();
            descLog.setDesc(key);
            descLog.setNum(value);
            descLogList.add(descLog);
        }
        // Collections.sort is stable, so equal counts keep the hash map's iteration order, which
        // is not the order the issues were inserted in.
        Collections.sort(descLogList, new Comparator<BuildingIssueDescLog>() {
            @Override
            public int compare(BuildingIssueDescLog o1, BuildingIssueDescLog o2) {
                if (o1.getNum() < o2.getNum()) {
                    return 1; // 从大到小排序，使用次数多的排上面
                } else if (o1.getNum().intValue() == o2.getNum().intValue()) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
        List<String> itemCommonIssues = new ArrayList<>();
        for (BuildingIssueDescLog descLog : descLogList) {
            itemCommonIssues.add(descLog.getDesc());
        }
        return itemCommonIssues;
    }

}
