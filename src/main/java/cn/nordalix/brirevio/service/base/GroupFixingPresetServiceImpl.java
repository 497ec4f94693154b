/*
 * Backs GroupFixingPresetService with the GroupFixingPresetDao of UserDatabase, and each method is
 * a single greenDAO transaction.
 */
package cn.nordalix.brirevio.service.base;

import android.content.Context;

import cn.nordalix.brirevio.db.dataobject.GroupFixingPresetDao;

import java.util.List;

import app.db.UserDatabase;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/common/service/group_fixing_preset")
public class GroupFixingPresetServiceImpl implements GroupFixingPresetService {
    @Override
    public void init(Context context) {

    }

    private GroupFixingPresetDao getGroupFixingPresetDao() {
        return UserDatabase.getInstance().getDaoSession().getGroupFixingPresetDao();
    }

    /**
     * The list elements are taken as primary keys, not entities, because deleteByKeyInTx deletes
     * by key.
     */
    @Override
    public void deleteGroupPresets(List presetList) {
        getGroupFixingPresetDao().deleteByKeyInTx(presetList);
    }

    @Override
    public void saveGroupPresets(List presetList) {
        // Rows whose key already exists are replaced, and the others are inserted.
        getGroupFixingPresetDao().insertOrReplaceInTx(presetList);
    }
}
