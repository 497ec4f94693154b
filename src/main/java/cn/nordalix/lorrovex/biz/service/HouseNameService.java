package cn.nordalix.lorrovex.biz.service;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Looks up house names by house id and saves them as a raw list.
 */
public interface HouseNameService extends IProvider {
    void saveHouseNames(List houseNames);

    String getHouseName(long houseId);
}
