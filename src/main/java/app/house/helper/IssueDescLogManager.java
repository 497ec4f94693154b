/*
 * Keeps a usage log of issue descriptions for each check item and combines it with the common
 * issues configured on check items to produce a ranked list of suggestions. recordDescUsage is
 * called when a description is used and either bumps or creates a log row.
 * getCheckItemIssueSuggestions and getCategoryIssueSuggestions split the configured common issues
 * and pass them to buildDescSuggestions. That method merges them with the logged counts and sorts
 * by count, highest first.
 */
package app.house.helper;

import android.text.TextUtils;

import cn.nordalix.brirevio.db.dataobject.HouseIssueDescLogDao;
import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.brirevio.db.dataobject.common.CheckItem;
import cn.nordalix.brirevio.db.dataobject.house.HouseIssueDescLog;
import cn.nordalix.brirevio.helper.ServerTimeHelper;
import cn.nordalix.util.common.StringUtils;
import app.db.UserDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IssueDescLogManager {
    private static IssueDescLogManager instance = null;

    private IssueDescLogManager() {
    }

    public static IssueDescLogManager getInstance() {
        if (instance == null) {
            instance = new IssueDescLogManager();
        }
        return instance;
    }

    private HouseIssueDescLogDao getHouseIssueDescLogDao() {
        return UserDatabase.getInstance().getDaoSession().getHouseIssueDescLogDao();
    }

    /**
     * Blank descriptions are not recorded. Logs are read oldest-updated first, so index 0 is the
     * least recently used entry. A matching description gets its count raised by one and its time
     * refreshed; otherwise a row is overwritten or inserted with count 1.
     */
    public void recordDescUsage(String checkItemKey, String desc) {
        if (StringUtils.isBlank(desc)) {
            return;
        }

        List<HouseIssueDescLog> itemLogList = getHouseIssueDescLogDao().queryBuilder()
                .where(HouseIssueDescLogDao.Properties.Check_item_key.eq(checkItemKey))
                .orderAsc(HouseIssueDescLogDao.Properties.Updated)
                .build()
                .list();
        HouseIssueDescLog targetItemDescLog = null;
        for (HouseIssueDescLog itemLog : itemLogList) {
            if (itemLog.getDesc().equals(desc)) {
                targetItemDescLog = itemLog;
                break;
            }
        }
        if (targetItemDescLog == null) {
            // at most 20 entries per check item: the oldest one is reused
            if (itemLogList.size() >= 20) {
                targetItemDescLog = itemLogList.get(0);
                targetItemDescLog.setDesc(desc);
                targetItemDescLog.setNum(1);
                targetItemDescLog.setUpdated(ServerTimeHelper.getCalibratedTimeMillis());
                getHouseIssueDescLogDao().update(targetItemDescLog);
            } else {
                HouseIssueDescLog descLog = new HouseIssueDescLog();
                descLog.setCheck_item_key(checkItemKey);
                descLog.setDesc(desc);
                descLog.setNum(1);
                descLog.setUpdated(ServerTimeHelper.getCalibratedTimeMillis());
                getHouseIssueDescLogDao().insert(descLog);
            }
        } else {
            targetItemDescLog.setNum(targetItemDescLog.getNum() + 1);
            targetItemDescLog.setUpdated(ServerTimeHelper.getCalibratedTimeMillis());
            getHouseIssueDescLogDao().update(targetItemDescLog);
        }
    }

    /**
     * Pools the common issues of every check item in the category, after mapping the full-width
     * semicolon to ";" so that both separators split. A null key is passed, so no usage logs are
     * mixed in and every suggestion carries the same count.
     */
    public List<String> getCategoryIssueSuggestions(Category sCategory) {
        List<String> presetIssues = new ArrayList<>();
        List<CheckItem> items = CheckItemService2.getInstance().listItemsByCategory(sCategory.getKey());
        if (items != null && !items.isEmpty()) {
            for (CheckItem ci : items) {
                if (!StringUtils.isBlank(ci.getCommon_issues())) {
                    presetIssues.addAll(Arrays.asList(ci.getCommon_issues().replaceAll("；", ";").split(";")));
                }
            }
        }
        return buildDescSuggestions(null, presetIssues);
    }

    /**
     * Suggestions for one check item combine its own common issues with the descriptions logged
     * under its key.
     */
    public List<String> getCheckItemIssueSuggestions(CheckItem sItem) {
        List<String> presetIssues = new ArrayList<>();
        if (!StringUtils.isBlank(sItem.getCommon_issues())) {
            presetIssues.addAll(Arrays.asList(sItem.getCommon_issues().replaceAll("；", ";").split(";")));
        }
        return buildDescSuggestions(sItem.getKey(), presetIssues);
    }

    /**
     * Each preset description starts at 1, and duplicates collapse into one entry. Logs read
     * newest first add their count to a matching preset, or enter with their own count. For
     * example, presets "crack" and "leak" with logs ("stain", 1), ("crack", 4) give stain 100000,
     * crack 5 and leak 1, returned as [stain, crack, leak]. The boost applies only when the newest
     * log is not a preset.
     */
    private List<String> buildDescSuggestions(String checkItemKey, List<String> presetDesc) {
        List<HouseIssueDescLog> itemPreset = new ArrayList<>();
        Map<String, Integer> issueDescMap = new HashMap<>();
        for (int i = 0; i < presetDesc.size(); i++) {
            issueDescMap.put(presetDesc.get(i), 1);
        }

        if (!TextUtils.isEmpty(checkItemKey)) {
            List<HouseIssueDescLog> logList = getHouseIssueDescLogDao().queryBuilder()
                    .where(HouseIssueDescLogDao.Properties.Check_item_key.eq(checkItemKey))
                    .orderDesc(HouseIssueDescLogDao.Properties.Updated)
                    .build()
                    .list();

            for (int i = 0; i < logList.size(); i++) {
                HouseIssueDescLog log = logList.get(i);
                String desc = log.getDesc();
                int num = log.getNum();
                if (issueDescMap.containsKey(desc)) {
                    issueDescMap.put(desc, issueDescMap.get(desc) + num);
                } else {
                    // a new most recently used description goes to the top
                    if (i == 0 && num == 1) {
                        num = 100000;
                    }
                    issueDescMap.put(desc, num);
                }
            }
        }

        for (Map.Entry<String, Integer> item : issueDescMap.entrySet()) {
            String key = item.getKey();
            int value = item.getValue();
            HouseIssueDescLog logItem = new HouseIssueDescLog();
            logItem.setDesc(key);
            logItem.setNum(value);
            itemPreset.add(logItem);
        }

        // Sorts by count, highest first. Collections.sort is stable, so equal counts keep the
        // HashMap's iteration order, which is not defined.
        Collections.sort(itemPreset, new Comparator<HouseIssueDescLog>() {
            public int compare(HouseIssueDescLog o1, HouseIssueDescLog o2) {
                if (o1.getNum() < o2.getNum()) {
                    return 1;
                } else if (o1.getNum().intValue() == o2.getNum().intValue()) {
                    return 0;
                }
                return -1;
            }
        });

        List<String> descSuggestions = new ArrayList<>();
        for (HouseIssueDescLog itemLog : itemPreset) {
            descSuggestions.add(itemLog.getDesc());
        }
        return  descSuggestions;
    }

}
