package cn.nordalix.prirerio.biz.service;

import java.util.List;

import service.BaseService;

public interface HouseNameService extends BaseService {
  void saveHouseNames(List houseNames);

  /**
   * The lookup key is the numeric house id.
   */
  String getHouseName(long houseId);
}
