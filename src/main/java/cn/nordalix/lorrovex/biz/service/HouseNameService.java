package cn.nordalix.lorrovex.biz.service;

import java.util.List;

import base.BaseService;

/**
 * Looks up house names by house id and saves them as a raw list.
 */
public interface HouseNameService extends BaseService {
    void saveHouseNames(List houseNames);

    String getHouseName(long houseId);
}
