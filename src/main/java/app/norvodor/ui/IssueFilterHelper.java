/*
 * Builds repair-time and status filters on a DataFilterCondition, measured from calibrated server
 * time. It also makes trimmed copies of conditions and counts matching issues from
 * IssueUpdateManager. Each count runs on a new thread and hands a map of results to the caller's
 * Consumer on the Android main thread. countIssuesByFilters uses applyRepairTimeFilter on a clone
 * for each filter key.
 */
package app.norvodor.ui;

import android.text.TextUtils;

import cn.nordalix.brirevio.helper.ServerTimeHelper;
import cn.nordalix.norvodor.biz.manager.IssueUpdateManager;
import cn.nordalix.norvodor.domain.biz.DataFilterCondition;
import cn.nordalix.util.common.ListUtil;
import cn.nordalix.util.common.TimeUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IssueFilterHelper {
    //设置改变后修改时间的下限与上限
    public static void applyRepairTimeFilter(DataFilterCondition condition, String time) {
        // A null or empty key changes nothing, and this check also keeps the switch below from
        // receiving null.
        if (TextUtils.isEmpty(time)) {
            return;
        }
        Calendar nextDayAfterTomorrow = Calendar.getInstance();
        nextDayAfterTomorrow.setTimeInMillis(ServerTimeHelper.getCalibratedTimeMillis());
        nextDayAfterTomorrow.add(Calendar.DAY_OF_MONTH, 1);
        Calendar nextDaySevenDay = Calendar.getInstance();
        nextDaySevenDay.setTimeInMillis(ServerTimeHelper.getCalibratedTimeMillis());
        nextDaySevenDay.add(Calendar.DAY_OF_MONTH, 7);
        // The bounds chain with no gaps, one millisecond apart. Taking TimeUtils' start and end of
        // day as day boundaries, a calibrated time on the 10th gives RECENT from the start of the
        // 10th to the end of the 11th. THREE_TO_SEVEN then runs from the start of the 12th to the
        // end of the 17th, and LONG from the start of the 18th onward.
        long TIME_FOR_RECENT_BEGIN = TimeUtils.startOfDayMillis(ServerTimeHelper.getCalibratedTimeMillis()),
                TIME_FOR_RECENT_END = TimeUtils.endOfDayMillis(nextDayAfterTomorrow.getTimeInMillis()),
                TIME_FOR_THREE_TO_SEVEN_BEGIN = TIME_FOR_RECENT_END + 1,
                TIME_FOR_THREE_TO_SEVEN_END = TimeUtils.endOfDayMillis(nextDaySevenDay.getTimeInMillis()),
                TIME_FOR_LONG = TIME_FOR_THREE_TO_SEVEN_END + 1;
        // Any other key leaves the repair fields untouched. Cases that set only one bound keep
        // whatever the other bound already held: LONG sets only the begin, and EXCEED sets only
        // the end, at the start of today.
        switch (time) {
            case "RECENT":   //三天内
                condition.setRepairEmpty(false);
                condition.setRepairTimeBegin(TIME_FOR_RECENT_BEGIN);
                condition.setRepairTimeEnd(TIME_FOR_RECENT_END);
                break;
            case "THREE_TO_SEVEN":   //三天至七天
                condition.setRepairEmpty(false);
                condition.setRepairTimeBegin(TIME_FOR_THREE_TO_SEVEN_BEGIN);
                condition.setRepairTimeEnd(TIME_FOR_THREE_TO_SEVEN_END);
                break;
            case "LONG":   //七天及以上
                condition.setRepairEmpty(false);
                condition.setRepairTimeBegin(TIME_FOR_LONG);
                break;
            case "EXCEED":  //超期
                condition.setRepairEmpty(false);
                condition.setRepairTimeEnd(TIME_FOR_RECENT_BEGIN);
                break;
            case "NO_TIME":  //无修改时间
                condition.setRepairEmpty(true);
                break;
        }
        // This check runs after the switch and uses the same key. A key of "1", "2" or "3"
        // replaces the whole status list with that single value, so getStatusList must be non-null
        // for those keys. Any other key keeps the existing list.
        List<Integer> statusList = condition.getStatusList();
        if (time.equals(String.valueOf(2))) {
            statusList.clear();
            statusList.add(2);
        } else if (time.equals(String.valueOf(1))) {
            statusList.clear();
            statusList.add(1);
        } else if (time.equals(String.valueOf(3))) {
            statusList.clear();
            statusList.add(3);
        }
        condition.setStatusList(statusList);
    }

    /**
     * The new condition carries only area path, category node, typ and status, each only when
     * non-null in the source. The status list is set only when it is non-empty. All other fields
     * keep DataFilterCondition's defaults.
     */
    public static DataFilterCondition copyConditionWithStatus(List<Integer> statusList, DataFilterCondition conditionC) {
        DataFilterCondition condition = new DataFilterCondition();
        if (conditionC.getAreaIdInPath() != null) {
            condition.setAreaIdInPath(conditionC.getAreaIdInPath());
        }
        if (conditionC.getCategoryCheckItemNode() != null) {
            condition.setCategoryCheckItemNode(conditionC.getCategoryCheckItemNode());
        }
        if (conditionC.getTyp() != null) {
            condition.setTyp(conditionC.getTyp());
        }
        if (conditionC.getStatus() != null) {
            condition.setStatus(conditionC.getStatus());
        }
        if (!ListUtil.isEmpty(statusList)) {
            condition.setStatusList(statusList);
        }
        return condition;
    }

    public static void countIssues(final DataFilterCondition condition, Consumer subscriber) {
        Observable.create(new ObservableOnSubscribe<Map<String, Object>>() {
            @Override
            public void subscribe(ObservableEmitter<Map<String, Object>> e) throws Exception {
                // The query runs on the new thread given by subscribeOn, and one map holding the
                // result size under "CARE" is delivered on the main thread.
                List issue = IssueUpdateManager.getInstance().queryIssues(condition);
                Map<String, Object> stringIntegerMap = new HashMap<>();
                stringIntegerMap.put("CARE", issue.size());
                e.onNext(stringIntegerMap);
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static void countIssuesByFilters(final DataFilterCondition conditionC,
                                            final List<String> filters, Consumer subscriber) {
        Observable.create(new ObservableOnSubscribe<Map<String, Object>>() {
            @Override
            public void subscribe(ObservableEmitter<Map<String, Object>> e) throws Exception {
                // Filters run one after another on one thread, and a single map is emitted once
                // all are done. An empty list emits an empty map. A repeated filter key overwrites
                // its earlier count.
                Map<String, Object> map = new HashMap<>();
                for (String timeFilter : filters) {
                    // Each filter works on a fresh clone, so bounds set by one filter never leak
                    // into the next or into conditionC.
                    DataFilterCondition filterCondition = conditionC.clone();
                    applyRepairTimeFilter(filterCondition, timeFilter);
                    List issue = IssueUpdateManager.getInstance().queryIssues(filterCondition);
                    map.put(timeFilter, issue.size());
                }
                e.onNext(map);
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
