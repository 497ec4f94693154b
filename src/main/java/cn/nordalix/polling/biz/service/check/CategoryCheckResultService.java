/*
 * ARouter provider interface for category check results, addressed by task id and category key. It
 * finds, replaces, reads, saves status for and deletes results. It converts results into
 * UploadCategoryCheckResultBO objects and clears upload flags on those objects. It also decides
 * whether a user with a given role list can check a top category.
 */
package cn.nordalix.polling.biz.service.check;

import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.brirevio.db.dataobject.polling.PollingCategoryCheckResult;
import cn.nordalix.brirevio.db.dataobject.polling.PollingTask;
import cn.nordalix.brirevio.db.dataobject.polling.PollingTaskTopCategory;

import cn.nordalix.polling.entity.bo.upload.UploadCategoryCheckResultBO;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface CategoryCheckResultService extends IProvider {

    List<PollingCategoryCheckResult> findUploadedResults(long taskId, String categoryKey);

    void replaceResults(long taskId, String categoryKey, List<PollingCategoryCheckResult> inputList);

    PollingCategoryCheckResult getResult(long taskId, String categoryKey);

    int getStatus5(long taskId, String categoryKey);

    void saveStatus(PollingTask task, Category category, int status);

    /**
     * onlyEnable narrows the returned results; which ones it keeps is left to the implementation.
     */
    List<PollingCategoryCheckResult> findResults(long taskId, String categoryKey, boolean onlyEnable);

    List<UploadCategoryCheckResultBO> toUploadBOs(List<PollingCategoryCheckResult> results);

    /**
     * Takes the same UploadCategoryCheckResultBO list type that toUploadBOs returns.
     */
    void clearUploadFlags(List<UploadCategoryCheckResultBO> uploadList);

    void deleteResults(long taskId, String categoryKey);

    boolean canCheck(PollingTask task, PollingTaskTopCategory topCategory, long userId, List<Integer> roleList);
}
