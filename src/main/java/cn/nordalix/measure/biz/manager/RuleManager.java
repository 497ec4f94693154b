/*
 * Holds the measuring rules, keyed by category key, that decide which zone categories must be
 * measured. replaceRules swaps the whole table for a new server list, and getRuleByCategory is
 * used by RegionManager to test whether a category has a rule.
 */
package cn.nordalix.measure.biz.manager;

import app.db.UserDatabase;
import cn.nordalix.brirevio.db.dataobject.MeasureRuleDao;
import cn.nordalix.brirevio.db.dataobject.measure.MeasureRule;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class RuleManager {

    private static RuleManager instance = null;

    private RuleManager() {

    }

    public static RuleManager getInstance() {
        if (instance == null) {
            instance = new RuleManager();
        }

        return instance;
    }

    public MeasureRuleDao getRuleDao() {
        return UserDatabase.getInstance().getDaoSession().getMeasureRuleDao();
    }

    /**
     * Clears all rules before checking the input, so a null or empty list leaves the table empty;
     * rules with a positive delete_at are dropped instead of saved.
     */
    public void replaceRules(List<MeasureRule> rules) {
        getRuleDao().deleteAll();

        if (rules == null || rules.isEmpty()) {
            return;
        }

        List<MeasureRule> saveList = new ArrayList<>();
        for (MeasureRule rule : rules) {
            if (rule.getDelete_at() <= 0) {
                saveList.add(rule);
            }
        }
        getRuleDao().insertOrReplaceInTx(saveList);
    }

    /**
     * Returns null when no rule matches; greenDAO's unique() throws if more than one row has the
     * key.
     */
    public MeasureRule getRuleByCategory(String categoryKey) {
        QueryBuilder<MeasureRule> builder = getRuleDao().queryBuilder();
        builder.where(MeasureRuleDao.Properties.Category_key.eq(categoryKey));
        return builder.unique();
    }
}
