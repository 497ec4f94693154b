/*
 * Builds comparators that order BuildingIssue records by one long timestamp field, chosen by a
 * greenDAO Property. createIssueComparator maps the property to one of three private comparators
 * and returns a new instance on each call. The update_at and client_create_at comparators sort
 * newest first, while plan_end_on sorts earliest first.
 */
package cn.nordalix.building.domain.comparator;

import cn.nordalix.brirevio.db.dataobject.BuildingIssueDao;
import cn.nordalix.brirevio.db.dataobject.building.BuildingIssue;

import java.util.Comparator;

import org.greenrobot.greendao.Property;

public class IssueComparatorFactory {

    //由大到小
    private static class ComparatorByUpdateAt implements Comparator<BuildingIssue>{
        @Override
        public int compare(BuildingIssue o1, BuildingIssue o2) {
            // Example: update_at 100 against 200 gives -100, so 1 is returned and the older issue
            // is placed after the newer one.
            long result = o1.getUpdate_at() - o2.getUpdate_at();
            if (result<0l){
                return 1;
            }else if (result==0l){
                return 0;
            }else {
                return -1;
            }
        }
    }

    private static class ComparatorByClientCreateAt implements Comparator<BuildingIssue>{
        @Override
        public int compare(BuildingIssue o1, BuildingIssue o2) {
            // Same newest-first order as the update_at comparator, applied to client_create_at.
            long result = o1.getClient_create_at() - o2.getClient_create_at();
            if (result<0l){
                return 1;
            }else if (result==0l){
                return 0;
            }else {
                return -1;
            }
        }
    }

    private static class ComparatorByPlanEndOn implements Comparator<BuildingIssue>{
        @Override
        public int compare(BuildingIssue o1, BuildingIssue o2) {
            long result = o1.getPlan_end_on() - o2.getPlan_end_on();
            // Here a positive difference returns 1, the opposite of the other two comparators, so
            // issues with an earlier plan_end_on come first.
            if (result > 0l){
                return 1;
            }else if (result==0l){
                return 0;
            }else {
                return -1;
            }
        }
    }


    /**
     * Matches by ordinal against the generated BuildingIssueDao columns; a null property, or any
     * property other than client_create_at or plan_end_on, gives update_at order.
     */
    public static Comparator<BuildingIssue> createIssueComparator(Property p){
        if (p == null){
            return new ComparatorByUpdateAt();
        }else if (p.ordinal == BuildingIssueDao.Properties.Client_create_at.ordinal){
            return new ComparatorByClientCreateAt();
        }else if (p.ordinal == BuildingIssueDao.Properties.Plan_end_on.ordinal){
            return new ComparatorByPlanEndOn();
        }else {
            return new ComparatorByUpdateAt();
        }
    }

}
