package cn.nordalix.lorrovex.biz.service;

import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeHouseName;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Looks up house names by house id and saves them as a list.
 */
public interface HouseNameService extends IProvider {
    void saveHouseNames(List<NodeHouseName> inputList);

    String getHouseName(long houseId);
}
