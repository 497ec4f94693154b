package cn.nordalix.polling.biz.service.check;

import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.brirevio.db.dataobject.polling.PollingCategoryScoreRule;
import cn.nordalix.polling.entity.bo.score.notmeasure.CategoryScoreTotalBO;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Service for category score rules; a rule is looked up by its category key.
 */
public interface CategoryScoreRuleService extends IProvider {

    CategoryScoreTotalBO getCategoryScoreTotal(long taskId, Category category);

    List<String> getConditionArray(String categoryKey);

    PollingCategoryScoreRule findRule(String categoryKey);

    void replaceRules(long taskId, String categoryKey, List<PollingCategoryScoreRule> ruleList);

    /**
     * Returns a float derived from the given float categoryScoreTotal.
     */
    float calculateWeightedScore(long taskId, Category topCategory, float categoryScoreTotal);
}
