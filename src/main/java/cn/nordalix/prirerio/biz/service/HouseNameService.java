package cn.nordalix.prirerio.biz.service;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface HouseNameService extends IProvider {
  void saveHouseNames(List houseNames);

  /**
   * The lookup key is the numeric house id.
   */
  String getHouseName(long houseId);
}
