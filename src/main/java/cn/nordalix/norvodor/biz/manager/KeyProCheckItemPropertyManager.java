/*
 * Saves a batch of check item properties and keeps each property's rules in step through
 * KeyProCheckItemRuleManager. The batch is split by delete_at into removals and upserts. Removed
 * properties lose their rules before the property rows are deleted. Kept properties are written
 * first, and then their rules are replaced.
 */
package cn.nordalix.norvodor.biz.manager;

import cn.nordalix.brirevio.db.dataobject.KeyProCheckItemPropertyDao;
import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProCheckItemProperty;
import cn.nordalix.util.common.ListUtil;

import app.db.UserDatabase;

import java.util.ArrayList;
import java.util.List;

public class KeyProCheckItemPropertyManager {
    private static KeyProCheckItemPropertyManager instance;

    private KeyProCheckItemPropertyManager() {

    }

    public static KeyProCheckItemPropertyManager getInstance() {
        if (instance == null) {
            instance = new KeyProCheckItemPropertyManager();
        }

        return instance;
    }

    private KeyProCheckItemPropertyDao getPropertyDao() {
        return UserDatabase.getInstance().getDaoSession().getKeyProCheckItemPropertyDao();
    }

    /**
     * A delete_at above zero marks a removal; anything else is upserted. Rules are saved after
     * insertOrReplaceInTx because each rule is linked through its property's id.
     */
    public void saveProperties(List<KeyProCheckItemProperty> properties) {
        if (ListUtil.isEmpty(properties)) return;

        List<KeyProCheckItemProperty> inserts = new ArrayList<>();
        List<KeyProCheckItemProperty> deletes = new ArrayList<>();
        for (KeyProCheckItemProperty property : properties) {
            if (property.getDelete_at() > 0) {
                deletes.add(property);
            } else {
                inserts.add(property);
            }
        }

        if (deletes.size() > 0) {
            KeyProCheckItemRuleManager.getInstance().deleteRulesOfProperties(deletes);
            getPropertyDao().deleteInTx(deletes);
        }

        if (inserts.size() > 0) {
            getPropertyDao().insertOrReplaceInTx(inserts);
            KeyProCheckItemRuleManager.getInstance().saveRulesOfProperties(inserts);
        }
    }
}
