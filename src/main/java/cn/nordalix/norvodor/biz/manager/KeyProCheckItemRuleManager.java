/*
 * Stores and queries the rules attached to check item properties. Lookups share one builder that
 * keeps rules of type 1010, joins them to the property of a given check item key, and limits
 * actions to the set mapped from a version value. The hasLimit methods add one require_limit
 * filter on top of it. Saving deletes every stored rule of the given properties and then inserts
 * the rules each property carries.
 */
package cn.nordalix.norvodor.biz.manager;

import cn.nordalix.brirevio.db.dataobject.KeyProCheckItemPropertyDao;
import cn.nordalix.brirevio.db.dataobject.KeyProCheckItemRuleDao;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProCheckItemProperty;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProCheckItemRule;

import app.db.QueryUtils;
import app.db.UserDatabase;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class KeyProCheckItemRuleManager {
    private static KeyProCheckItemRuleManager instance;

    private KeyProCheckItemRuleManager() {

    }

    /**
     * The second argument is not matched directly. It goes through getRelatedActions, so a value
     * with no mapping restricts the query to action -1.
     */
    private QueryBuilder buildRuleQuery(String checkItemKey, Integer refVersion) {
        QueryBuilder<KeyProCheckItemRule> queryBuilder = this.getRuleDao().queryBuilder();
        queryBuilder.where(KeyProCheckItemRuleDao.Properties.Typ.eq(1010));
        queryBuilder.join(KeyProCheckItemRuleDao.Properties.Check_item_property_id, KeyProCheckItemProperty.class)
                .where(KeyProCheckItemPropertyDao.Properties.Check_item_key.eq(checkItemKey));
        queryBuilder.where(KeyProCheckItemRuleDao.Properties.Action.in(this.getRelatedActions(refVersion)));
        return queryBuilder;
    }

    public static KeyProCheckItemRuleManager getInstance() {
        if (instance == null) {
            synchronized (KeyProCheckItemRuleManager.class) {
                if (instance == null) {
                    instance = new KeyProCheckItemRuleManager();
                }
            }
        }
        return instance;
    }

    private KeyProCheckItemRuleDao getRuleDao() {
        return UserDatabase.getInstance().getDaoSession().getKeyProCheckItemRuleDao();
    }

    /**
     * Maps a version to rule actions: 10 or 20 gives [10], 50 gives [30, 40], 80 gives [50, 60],
     * and null or any other value gives [-1].
     */
    public List<Integer> getRelatedActions(Integer refVersion) {
        List<Integer> actions = new ArrayList();
        if (refVersion == null) {
            actions.add(-1);
            return actions;
        }

        switch (refVersion) {
            case 10:
            case 20:
                actions.add(10);
                break;
            case 50:
                actions.add(30);
                actions.add(40);
                break;
            case 80:
                actions.add(50);
                actions.add(60);
                break;
            default:
                actions.add(-1);
        }

        return actions;
    }

    public void deleteRulesOfProperties(List<KeyProCheckItemProperty> properties) {
        List<Long> propertyIds = new ArrayList();
        for (KeyProCheckItemProperty property : properties) {
            propertyIds.add(property.getId());
        }

        // QueryUtils.partitionList splits the ids and one delete runs per chunk, so each IN list
        // holds one chunk. detachAll afterwards clears the cached rule entities that the bulk
        // deletes skipped.
        List<List<Long>> lists = QueryUtils.partitionList(propertyIds);
        for (List<Long> list : lists) {
            QueryBuilder<KeyProCheckItemRule> queryBuilder = this.getRuleDao().queryBuilder();
            queryBuilder.where(KeyProCheckItemRuleDao.Properties.Check_item_property_id.in(list));
            queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
        }

        this.getRuleDao().detachAll();
    }

    /**
     * actionValue is passed as the version value to buildRuleQuery. For example, 50 checks for
     * rules with action 30 or 40 and require_limit 102000.
     */
    public boolean hasLimit102000Rule(String checkItemKey, Integer actionValue) {
        QueryBuilder queryBuilder = this.buildRuleQuery(checkItemKey, actionValue);
        queryBuilder.where(KeyProCheckItemRuleDao.Properties.Require_limit.eq(102000));
        List checkItems = queryBuilder.list();
        return checkItems.size() > 0;
    }

    public boolean hasLimit101000Rule(String checkItemKey, Integer actionValue) {
        QueryBuilder queryBuilder = this.buildRuleQuery(checkItemKey, actionValue);
        queryBuilder.where(KeyProCheckItemRuleDao.Properties.Require_limit.eq(101000));
        List checkItems = queryBuilder.list();
        return checkItems.size() > 0;
    }

    public boolean hasLimit101001Rule(String checkItemKey, Integer actionValue) {
        QueryBuilder queryBuilder = this.buildRuleQuery(checkItemKey, actionValue);
        queryBuilder.where(KeyProCheckItemRuleDao.Properties.Require_limit.eq(101001));
        List checkItems = queryBuilder.list();
        return checkItems.size() > 0;
    }

    /**
     * Returns true when the item has any type 1010 rule for the mapped actions, whatever its
     * require_limit.
     */
    public boolean hasAnyRule(String checkItemKey, Integer actionValue) {
        return this.buildRuleQuery(checkItemKey, actionValue).list().size() > 0;
    }

    /**
     * Deleting the stored rules first removes any rule no longer carried on a property. Each
     * carried rule then gets its property's id before the batch insertOrReplaceInTx.
     */
    public void saveRulesOfProperties(List<KeyProCheckItemProperty> properties) {
        this.deleteRulesOfProperties(properties);
        List<KeyProCheckItemRule> rules = new ArrayList();
        List<KeyProCheckItemRule> propertyRules;
        for (KeyProCheckItemProperty property : properties) {
            propertyRules = property.getRules();

            for (KeyProCheckItemRule rule : propertyRules) {
                rule.setCheck_item_property_id(property.getId());
            }

            rules.addAll(propertyRules);
        }

        this.getRuleDao().insertOrReplaceInTx(rules);
    }
}
