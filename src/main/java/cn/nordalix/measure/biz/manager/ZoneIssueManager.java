/*
 * Builds and orders the zone-grouped issue view. groupIssuesByZone turns a flat issue list into
 * one ShowZoneIssue per known zone and fills each group's appoint, audit and repair flags, newest
 * update time and earliest planned repair time. The sortAndLabel methods then reorder those groups
 * in place and write a section heading only on the first group of each run of equal labels.
 * sortIssuesByState orders the issues inside each group by a status priority list, and
 * applyRepairTimeFilter turns a filter key into a time range on a FilterIssueCondition. Dates use
 * ServerTimeHelper's calibrated clock, and the singleton holds no other state.
 */
package cn.nordalix.measure.biz.manager;

import android.content.Context;

import cn.nordalix.brirevio.db.dataobject.measure.MeasureIssue;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureZone;
import cn.nordalix.brirevio.helper.ServerTimeHelper;
import cn.nordalix.measure.R;
import cn.nordalix.measure.domain.issue.FilterIssueCondition;
import cn.nordalix.measure.domain.issue.ShowZoneIssue;
import cn.nordalix.measure.domain.issue.ZoneIssueOrder;
import cn.nordalix.util.common.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 问题按区域分组
 */
public class ZoneIssueManager {

    private static ZoneIssueManager instance;

    private ZoneIssueManager() {
    }

    public static ZoneIssueManager getInstance() {
        // Created lazily on the first call; later calls reuse it.
        if (instance == null) instance = new ZoneIssueManager();
        return instance;
    }

    /**
     * Expects a non-null raw list of MeasureIssue with non-null zone uuids and sorts it in place,
     * so the caller's list order changes.
     */
    public List groupIssuesByZone(List issueList) {
        List result = new ArrayList();
        // Empty input returns before issueList.get(0) is read.
        if (issueList.isEmpty()) return result;

        // Sorting by zone uuid puts each zone's issues next to each other, so one pass can cut the
        // list into runs.
        Collections.sort(issueList, new Comparator<MeasureIssue>() {
            @Override
            public int compare(MeasureIssue lhs, MeasureIssue rhs) {
                return lhs.getZone_uuid().compareTo(rhs.getZone_uuid());
            }
        });

        String currentZone = ((MeasureIssue) issueList.get(0)).getZone_uuid();
        List currentIssues = new ArrayList<>();
        MeasureZone measureZone;
        // Each change of zone closes the previous run; e.g. zones [B, A, B] sort to [A, B, B], the
        // B at index 1 closes run A, and the final run B is closed after the loop.
        for (int i = 0; i < issueList.size(); i++) {
            MeasureIssue issue = (MeasureIssue) issueList.get(i);
            if (currentZone.equals(issue.getZone_uuid())) {
                currentIssues.add(issue);
            } else {
                // When the lookup finds no zone, that run's issues are left out entirely, so the
                // result can cover fewer issues than the input.
                measureZone = MeasureZoneManager.getInstance().getZoneByUuid(currentZone);
                if (measureZone != null) {
                    // 区域可能为null
                    result.add(createShowZoneIssue(measureZone, currentIssues));
                }
                currentIssues = new ArrayList<>();
                currentIssues.add(issue);
            }
            currentZone = issue.getZone_uuid();
        }
        // The last run is never closed inside the loop, so it is added here.
        if (!currentIssues.isEmpty()) {
            measureZone = MeasureZoneManager.getInstance().getZoneByUuid(currentZone);
            if (measureZone != null) result.add(createShowZoneIssue(measureZone, currentIssues));
        }

        // 关联全部问题，计算权限
        fillPermissionFlags(result);
        // 关联全部问题，构造最后更新时间
        fillLastUpdated(result);
        // 关联全部问题，构造首个整改时间
        fillFirstRepairTime(result);
        return result;
    }

    /**
     * Returns uuids rather than issues for entries IssueHelper reports as needing action, in input
     * order; the same test sets canAppoint in fillPermissionFlags.
     */
    public List filterAppointableUuids(List issueList) {
        List uuidList = new ArrayList();
        for (int i = 0; i < issueList.size(); i++) {
            MeasureIssue issue = (MeasureIssue) issueList.get(i);
            if (IssueHelper.getInstance().isNeedDeal(issue)) uuidList.add(issue.getUuid());
        }
        return uuidList;
    }

    /**
     * Keeps issues IssueHelper reports as complete, the test behind canAudit.
     */
    public List filterAuditableIssues(List issueList) {
        List result = new ArrayList();
        for (int i = 0; i < issueList.size(); i++) {
            MeasureIssue issue = (MeasureIssue) issueList.get(i);
            if (IssueHelper.getInstance().isComplete(issue)) result.add(issue);
        }
        return result;
    }

    /**
     * Keeps issues IssueHelper reports as repairing, the test behind canRepair.
     */
    public List filterRepairableIssues(List issueList) {
        List result = new ArrayList();
        for (int i = 0; i < issueList.size(); i++) {
            MeasureIssue issue = (MeasureIssue) issueList.get(i);
            if (IssueHelper.getInstance().isRepairing(issue)) result.add(issue);
        }
        return result;
    }

    /**
     * 区域内问题排序
     *
     * @param showZoneIssues
     */
    public void sortIssuesByState(List showZoneIssues, Integer status) {
        ZoneIssueOrder order = new ZoneIssueOrder();
        List statePriorityList = new ArrayList();
        // The user's role picks the default order; an earlier position in statePriorityList sorts
        // first.
        boolean isTypeTwo = LorbeRoState.getInstance().isTypeTwo();
        Integer pass = 5;
        Integer repaired = 4;
        Integer dealing = 2;
        Integer checking = 3;
        Integer principalRepairing = 1;
        if (isTypeTwo) {
            statePriorityList.add(principalRepairing);
            statePriorityList.add(checking);
            statePriorityList.add(dealing);
            statePriorityList.add(repaired);
            statePriorityList.add(pass);
        } else if (LorbeRoState.getInstance().isTypeThree()) {
            statePriorityList.add(dealing);
            statePriorityList.add(checking);
            statePriorityList.add(repaired);
            statePriorityList.add(principalRepairing);
            statePriorityList.add(pass);
        } else {
            statePriorityList.add(principalRepairing);
            statePriorityList.add(dealing);
            statePriorityList.add(checking);
            statePriorityList.add(repaired);
            statePriorityList.add(pass);
        }
        // A non-null status replaces the role order: checking or principalRepairing moves to the
        // front, and any other value leaves the list empty, so issues are then ordered by update
        // time alone.
        if (status != null) {
            statePriorityList.clear();
            if (status.equals(checking)) {
                statePriorityList.add(checking);
                statePriorityList.add(principalRepairing);
                statePriorityList.add(dealing);
                statePriorityList.add(repaired);
                statePriorityList.add(pass);
            } else if (status.equals(principalRepairing)) {
                statePriorityList.add(principalRepairing);
                statePriorityList.add(checking);
                statePriorityList.add(dealing);
                statePriorityList.add(repaired);
                statePriorityList.add(pass);
            }

        }
        order.setStatePriorityList(statePriorityList);

        // Each group's own issue list is sorted in place; nothing is returned.
        for (int i = 0; i < showZoneIssues.size(); i++) {
            ShowZoneIssue showZoneIssue = (ShowZoneIssue) showZoneIssues.get(i);
            List issueList = showZoneIssue.getIssueList();
            // A single issue needs no sorting.
            if (issueList.size() == 1) {
                continue;
            }
            // Collections.sort is stable, so issues that compare equal keep their current relative
            // order.
            Collections.sort(issueList, new IssuePriorityComparator(order));
        }
    }

    /**
     * Writes one of five ranges onto condition, in whole calendar days of calibrated server time.
     * A key outside the five leaves condition unchanged, and a null key throws
     * NullPointerException from the string switch.
     */
    public void applyRepairTimeFilter(String repairFilterType, FilterIssueCondition condition) {
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.setTimeInMillis(ServerTimeHelper.getCalibratedTimeMillis());
        // Calendar day arithmetic carries over month and year ends.
        tomorrow.add(Calendar.DATE, 1);

        Calendar nextWeek = Calendar.getInstance();
        nextWeek.setTimeInMillis(ServerTimeHelper.getCalibratedTimeMillis());
        nextWeek.add(Calendar.DATE, 7);

        long todayStarts = TimeUtils.startOfDayMillis(ServerTimeHelper.getCalibratedTimeMillis());
        long tomorrowEnds = TimeUtils.endOfDayMillis(tomorrow.getTimeInMillis());
        // Each start bound is one millisecond after the previous end bound, so neighbouring ranges
        // share no instant.
        long afterTomorrowStarts = tomorrowEnds + 1;
        long nextWeekEnds = TimeUtils.endOfDayMillis(nextWeek.getTimeInMillis());
        long afterNextWeekStarts = nextWeekEnds + 1;

        switch (repairFilterType) {
            // Overdue: no lower bound, and the upper bound is the start of today.
            case "EXCEED":
                condition.setRepairEmpty(false);
                condition.setRepairTimeBegin(null);
                condition.setRepairTimeEnd(todayStarts);
                break;
            // Today and tomorrow.
            case "RECENT":
                condition.setRepairEmpty(false);
                condition.setRepairTimeBegin(todayStarts);
                condition.setRepairTimeEnd(tomorrowEnds);
                break;
            // From the day after tomorrow through the seventh day ahead; e.g. on a Monday,
            // Wednesday through the next Monday.
            case "THREE_TO_SEVEN":
                condition.setRepairEmpty(false);
                condition.setRepairTimeBegin(afterTomorrowStarts);
                condition.setRepairTimeEnd(nextWeekEnds);
                break;
            // Everything after the seventh day, with no upper bound.
            case "LONG":
                condition.setRepairEmpty(false);
                condition.setRepairTimeBegin(afterNextWeekStarts);
                condition.setRepairTimeEnd(null);
                break;
            // Only issues without a planned repair time; both bounds are cleared.
            case "NO_TIME":
                condition.setRepairEmpty(true);
                condition.setRepairTimeBegin(null);
                condition.setRepairTimeEnd(null);
                break;
        }
    }

    /**
     * 按整改日期排序并打上分类标签
     *
     * @param issueList
     */
    public List sortAndLabelByRepairTime(Context context, List issueList) {
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.setTimeInMillis(ServerTimeHelper.getCalibratedTimeMillis());
        tomorrow.add(Calendar.DATE, 1);
        long todayStarts = TimeUtils.startOfDayMillis(ServerTimeHelper.getCalibratedTimeMillis());
        long tomorrowEnds = TimeUtils.endOfDayMillis(tomorrow.getTimeInMillis());

        // Earliest first repair time first; groups without a time go last, and two groups without
        // one compare equal.
        Collections.sort(issueList, new Comparator<ShowZoneIssue>() {
            @Override
            public int compare(ShowZoneIssue lhs, ShowZoneIssue rhs) {
                if (lhs.getFirstRepairTime() == null && rhs.getFirstRepairTime() == null) {
                    return 0;
                } else if (lhs.getFirstRepairTime() != null && rhs.getFirstRepairTime() == null) {
                    return -1;
                } else if (lhs.getFirstRepairTime() == null && rhs.getFirstRepairTime() != null) {
                    return 1;
                } else if (lhs.getFirstRepairTime() > rhs.getFirstRepairTime()) {
                    return 1;
                } else if (lhs.getFirstRepairTime().equals(rhs.getFirstRepairTime())) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
        // lastSession starts empty, so the first group gets a heading as long as the resource
        // string is non-empty; later groups get one only when their label differs from the
        // previous group's.
        String lastSession = "";
        String currentSession;
        for (int i = 0; i < issueList.size(); i++) {
            ShowZoneIssue showZoneIssue = (ShowZoneIssue) issueList.get(i);
            // Buckets in sorted order: null gives no_time, before today gives exceed, before the
            // end of tomorrow gives recent, and later times get their formatted date, so each
            // later date gets its own heading.
            if (showZoneIssue.getFirstRepairTime() == null) {
                currentSession = context.getString(R.string.no_time);
            } else if (showZoneIssue.getFirstRepairTime() < todayStarts) {
                currentSession = context.getString(R.string.exceed);
            } else if (showZoneIssue.getFirstRepairTime() < tomorrowEnds) {
                currentSession = context.getString(R.string.recent);
            } else {
                currentSession = TimeUtils.formatDate(showZoneIssue.getFirstRepairTime());
            }
            // setSession runs only at a label change; the other groups' session values are not
            // touched.
            if (!lastSession.equals(currentSession)) {
                showZoneIssue.setSession(currentSession);
                lastSession = currentSession;
            }
        }

        return issueList;
    }

    /**
     * 按指派/验证排序
     * 同优先级按照最后更新时间倒序排列
     * 不同优先级时先展示可指派后展示可验证
     *
     * @param context
     * @param issueList
     */
    public List sortAndLabelByAppointAudit(Context context, List issueList) {
        // Appointable zones come before non-appointable ones. Within the same group, the newer
        // lastUpdated comes first.
        Collections.sort(issueList, new Comparator<ShowZoneIssue>() {
            @Override
            public int compare(ShowZoneIssue shi1, ShowZoneIssue shi2) {
                // Appointable groups sort before non-appointable ones.
                if (shi1.isCanAppoint() != shi2.isCanAppoint()) return shi1.isCanAppoint() ? -1 : 1;
                if (!shi1.isCanAppoint() && shi1.isCanAudit() != shi2.isCanAudit()) return shi1.isCanAudit() ? 1 : -1;
                // Remaining ties are ordered by newest lastUpdated first.
                if (shi1.getLastUpdated() > shi2.getLastUpdated()) return -1;
                else if (shi1.getLastUpdated() == shi2.getLastUpdated()) return 0;
                else return 1;
            }
        });
        String lastSession = "";
        String currentSession;
        for (int i = 0; i < issueList.size(); i++) {
            ShowZoneIssue showZoneIssue = (ShowZoneIssue) issueList.get(i);
            // There are only two headings: wait_appoint for appointable groups and wait_audit for
            // every other group.
            if (showZoneIssue.isCanAppoint()) {
                currentSession = context.getString(R.string.wait_appoint);
            } else {
                currentSession = context.getString(R.string.wait_audit);
            }
            if (!lastSession.equals(currentSession)) {
                showZoneIssue.setSession(currentSession);
                lastSession = currentSession;
            }

        }
        return issueList;
    }

    /**
     * 按最后更新时间排序
     *
     * @param context
     * @param issueList
     */
    public List sortAndLabelByLastUpdated(Context context, List issueList) {
        Collections.sort(issueList, new Comparator<ShowZoneIssue>() {
            @Override
            public int compare(ShowZoneIssue lhs, ShowZoneIssue rhs) {
                // 数值降序
                if (lhs.getLastUpdated() > rhs.getLastUpdated()) {
                    return -1;
                } else if (lhs.getLastUpdated() == rhs.getLastUpdated()) {
                    return 0;
                } else {
                    return 1;
                }
            }
        });
        String lastSession = "";
        String currentSession;
        // Today and yesterday come from the calibrated clock, and yesterday is one calendar day
        // earlier.
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(ServerTimeHelper.getCalibratedTimeMillis());
        Calendar yesterday = Calendar.getInstance();
        yesterday.setTimeInMillis(ServerTimeHelper.getCalibratedTimeMillis());
        yesterday.add(Calendar.DATE, -1);
        for (int i = 0; i < issueList.size(); i++) {
            ShowZoneIssue showZoneIssue = (ShowZoneIssue) issueList.get(i);
            Date last_updated_at = new Date(showZoneIssue.getLastUpdated());
            // Labels are today, yesterday or the formatted date; because the order is newest
            // first, each date forms one run and so gets one heading.
            if (TimeUtils.isSameDay(today.getTime(), last_updated_at)) {
                currentSession = context.getString(R.string.today);
            } else if (TimeUtils.isSameDay(yesterday.getTime(), last_updated_at)) {
                currentSession = context.getString(R.string.yesterday);
            } else {
                currentSession = TimeUtils.formatDate(last_updated_at);
            }
            if (!lastSession.equals(currentSession)) {
                showZoneIssue.setSession(currentSession);
                lastSession = currentSession;
            }
        }
        return issueList;
    }

    /*
     * 生成分组问题实体
     * */
    private ShowZoneIssue createShowZoneIssue(MeasureZone measureZone, List issueList) {
        // Flags and times start unset; groupIssuesByZone fills them only after every group is
        // built.
        ShowZoneIssue showZoneIssue = new ShowZoneIssue();
        showZoneIssue.setIssueList(issueList);
        showZoneIssue.setZone(measureZone);
        return showZoneIssue;
    }

    /*
     * 关联问题计算权限
     * 1. 指派 存在待处理的
     * 2. 验证 存在已完成的
     * 3. 整改 存在返修的
     * */
    private void fillPermissionFlags(List showZoneIssues) {
        for (int i = 0; i < showZoneIssues.size(); i++) {
            ShowZoneIssue showZoneIssue = (ShowZoneIssue) showZoneIssues.get(i);
            boolean canAppoint = false;
            boolean canAudit = false;
            boolean canRepair = false;
            List issueList = showZoneIssue.getIssueList();
            for (int j = 0; j < issueList.size(); j++) {
                MeasureIssue issue = (MeasureIssue) issueList.get(j);
                // Each flag becomes true if any issue in the group passes its IssueHelper test;
                // the three tests are independent, so one issue can set several flags.
                if (IssueHelper.getInstance().isNeedDeal(issue)) canAppoint = true;
                if (IssueHelper.getInstance().isRepairing(issue)) canRepair = true;
                if (IssueHelper.getInstance().isComplete(issue)) canAudit = true;
            }
            showZoneIssue.setCanAppoint(canAppoint);
            showZoneIssue.setCanAudit(canAudit);
            showZoneIssue.setCanRepair(canRepair);
        }
    }

    /**
     * 获取问题最新更新时间
     *
     * @param showZoneIssues
     */
    private void fillLastUpdated(List showZoneIssues) {
        for (int i = 0; i < showZoneIssues.size(); i++) {
            ShowZoneIssue showZoneIssue = (ShowZoneIssue) showZoneIssues.get(i);
            List zoneIssues = showZoneIssue.getIssueList();
            // Starts from the first issue and keeps the largest update_at. Every group built by
            // groupIssuesByZone has at least one issue, so get(0) succeeds there.
            MeasureIssue firstIssue = (MeasureIssue) zoneIssues.get(0);
            long lastUpdateTime = firstIssue.getUpdate_at();
            for (int j = 0; j < zoneIssues.size(); j++) {
                MeasureIssue issue = (MeasureIssue) zoneIssues.get(j);
                if (issue.getUpdate_at() > lastUpdateTime) {
                    lastUpdateTime = issue.getUpdate_at();
                }
            }
            showZoneIssue.setLastUpdated(lastUpdateTime);
        }
    }

    /**
     * 获取同区域内问题关联的首个整改时间
     *
     * @param showZoneIssues
     */
    private void fillFirstRepairTime(List showZoneIssues) {
        for (int i = 0; i < showZoneIssues.size(); i++) {
            ShowZoneIssue showZoneIssue = (ShowZoneIssue) showZoneIssues.get(i);
            List zoneIssues = showZoneIssue.getIssueList();
            Long time = null;
            for (int j = 0; j < zoneIssues.size(); j++) {
                MeasureIssue issue = (MeasureIssue) zoneIssues.get(j);
                // Null and zero plan times mean no repair time and are skipped, and the smallest
                // remaining time wins; e.g. [0, 300, null, 200] gives 200. A group with none keeps
                // null, which the repair-time sort places last.
                if (issue.getPlan_end_on() != null && !issue.getPlan_end_on().equals(0L)) {
                    if (time == null || time > issue.getPlan_end_on()) {
                        time = issue.getPlan_end_on();
                    }
                }
            }
            showZoneIssue.setFirstRepairTime(time);
        }
    }

    /*
     * 问题排序比较器
     * 先比较状态，再比较最后变更时间
     * */
    private class IssuePriorityComparator implements Comparator<MeasureIssue> {

        /**
         * Holds the priority list built by sortIssuesByState; it is read on every comparison.
         */
        private ZoneIssueOrder order;

        private IssuePriorityComparator(ZoneIssueOrder order) {
            this.order = order;
        }

        @Override
        public int compare(MeasureIssue issue1, MeasureIssue issue2) {
            return compareByStatePriority(issue1, issue2);
        }

        /*
         * 根据状态优先级排序的比较器
         * */
        public int compareByStatePriority(MeasureIssue issue1, MeasureIssue issue2) {
            // A null or empty priority list falls back to update time alone.
            List statePriorityList = order.getStatePriorityList();
            if (statePriorityList != null && !statePriorityList.isEmpty()) {
                Integer pos1 = issue1.getStatus();
                Integer pos2 = issue2.getStatus();
                // indexOf returns -1 for a status not in the list, so such issues sort ahead of
                // every listed status. E.g. with [1, 3, 2, 4, 5], status 3 at index 1 precedes
                // status 2 at index 2.
                int idx1 = statePriorityList.indexOf(pos1);
                int idx2 = statePriorityList.indexOf(pos2);
                if (idx1 < idx2) {
                    return -1;
                } else if (idx1 == idx2) {
                    // Equal positions, including two unlisted statuses, fall back to newest update
                    // first.
                    return compareByUpdateTime(issue1, issue2);
                } else {
                    return 1;
                }
            } else {
                return compareByUpdateTime(issue1, issue2);
            }
        }

    }

    /*
     * 根据最后更新时间排序
     * 时间降序 即新的时间在前
     * */
    private int compareByUpdateTime(MeasureIssue issue1, MeasureIssue issue2) {
        // Descending order: the larger update_at returns -1 and sorts first. It is reachable from
        // the inner comparator because that comparator is a non-static inner class.
        if (issue1.getUpdate_at() < issue2.getUpdate_at()) return 1;
        else if (issue1.getUpdate_at() == issue2.getUpdate_at()) return 0;
        else return -1;
    }
}
