/*
 * Keeps one LorbeRo task and one LorbeRoFilter in fields while a filter is edited, reading and
 * writing them through the manager singletons. loadTaskAndFilter has to run first, because
 * getFilter, deleteFilter and updateFilter all use the filter it sets. updateFilter copies the
 * form values onto that filter and saves it.
 */
package measure;

import app.constant.CommonConstant;
import cn.nordalix.brirevio.db.dataobject.measure.LorbeRo;
import cn.nordalix.brirevio.db.dataobject.measure.LorbeRoFilter;
import cn.nordalix.measure.biz.manager.LorbeRoFilterManager;
import cn.nordalix.measure.biz.manager.LorbeRoManager;

public class LorbeRoPresenter {

    private LorbeRo task;
    private final LorbeRoView callback;
    private LorbeRoFilter filter;

    public LorbeRoPresenter(LorbeRoView callback) {
        this.callback = callback;
    }

    /**
     * Counts the stored filters for the task by asking the filter manager, not the loaded fields.
     */
    public long countByTask(Long taskId) {
        return LorbeRoFilterManager.getInstance().countByTaskId(taskId);
    }

    public void deleteFilter() {
        LorbeRoFilterManager.getInstance().deleteFilter(filter.getId());
    }

    public LorbeRoFilter getFilter() {
        return filter;
    }

    public LorbeRo getTask() {
        return task;
    }

    public void loadTaskAndFilter(long filterId, long taskId) {
        task = LorbeRoManager.getInstance().getTask(taskId);
        // CommonConstant.noneId means no existing filter: a new one is created for the task and is
        // stored only when updateFilter saves it.
        if (filterId != CommonConstant.noneId.longValue()) {
            filter = LorbeRoFilterManager.getInstance().getFilter(filterId);
        } else {
            filter = new LorbeRoFilter();
            filter.setTask_id(taskId);
        }
    }

    /**
     * The provider arguments fill the filter's area fields, and the filter is saved right after
     * the five fields are set.
     */
    public void updateFilter(String filterName, Boolean isKeepAllProvider, String providerKeepIds, Boolean isKeepAllCategory, String categoryKeepKeys) {
        filter.setName(filterName);
        filter.setKeepAllArea(isKeepAllProvider);
        filter.setKeepAllCategory(isKeepAllCategory);
        filter.setKeepAreaIds(providerKeepIds);
        filter.setKeepCategoryKeys(categoryKeepKeys);
        LorbeRoFilterManager.getInstance().saveFilter(filter);
    }
}
