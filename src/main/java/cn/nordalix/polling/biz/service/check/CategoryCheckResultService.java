package cn.nordalix.polling.biz.service.check;

import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.brirevio.db.dataobject.polling.PollingCategoryCheckResult;
import cn.nordalix.brirevio.db.dataobject.polling.PollingTask;
import cn.nordalix.brirevio.db.dataobject.polling.PollingTaskTopCategory;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface CategoryCheckResultService extends IProvider {

    List<PollingCategoryCheckResult> getCategoryCheckResults(long pollingTaskId, String pid);

    void saveCategoryCheckResult(PollingTask task, Category category, int score);

    void saveCategoryCheckResults(List<PollingCategoryCheckResult> results);

    void deleteCategoryCheckResults(long pollingTaskId, String pid);

    void updateCategoryCheckResults(long taskId, String cid, List<Category> categories);

    boolean checkCategoryResult(PollingTask task, PollingTaskTopCategory category, long organizerId, List<PollingCategoryCheckResult> results);

    PollingCategoryCheckResult getCheckResult(long pollingTaskId, String cid);

    int countCategoryCheckResults(long pollingTaskId, String cid);

    List<PollingCategoryCheckResult> getCheckResultsByIds(List<String> categoryKeys);

    /**
     * addToRoot can be left out by calling through DefaultImpls, where it becomes false.
     */
    List<PollingCategoryCheckResult> getCategoryCheckResultInPath(long pollingTaskId, String cid, boolean addToRoot);

    /**
     * Fills in the default for addToRoot, then delegates to the given service.
     */
    abstract class DefaultImpls {
        // addToRoot defaults to false when bit 4 of the mask is set
        public static List getCategoryCheckResultInPath(CategoryCheckResultService service, long pollingTaskId, String cid, boolean addToRoot, int mask, Object handler) {
            // Any non-null handler is rejected, so this helper only serves plain calls.
            if(handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getCategoryCheckResultInPath");
            } else {
                // Only the value-4 bit is read: mask 4 or 5 forces addToRoot to false, and mask 0
                // keeps the passed value.
                if((mask & 4) != 0) {
                    addToRoot = false;
                }

                return service.getCategoryCheckResultInPath(pollingTaskId, cid, addToRoot);
            }
        }
    }
}
