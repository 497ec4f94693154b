package cn.nordalix.polling.biz.service.check;

import cn.nordalix.brirevio.db.dataobject.common.Category;
import cn.nordalix.brirevio.db.dataobject.polling.PollingCategoryScoreRule;
import cn.nordalix.polling.entity.bo.score.notmeasure.CategoryScoreTotalBO;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Service for category score rules; single rules and rule lists are looked up by a String named
 * fontSize.
 */
public interface CategoryScoreRuleService extends IProvider {

    CategoryScoreTotalBO getScoreTotal(long planCategoryProblemId, Category category);

    List<PollingCategoryScoreRule> getScoreRules(String fontSize);

    void updateCategoryScoreRules(long organizerId, String cid, List fontSizeList);

    /**
     * Returns a float derived from the given float scorePoint.
     */
    float getCategoryScore(long organizerId, Category category, float scorePoint);

    PollingCategoryScoreRule getScoreRule(String fontSize);
}
