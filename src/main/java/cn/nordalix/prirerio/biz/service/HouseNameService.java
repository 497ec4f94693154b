/*
 * ARouter provider contract that stores PrireRioName lists and looks up one house name by house
 * id.
 */
package cn.nordalix.prirerio.biz.service;

import cn.nordalix.brirevio.db.dataobject.prirerio.PrireRioName;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface HouseNameService extends IProvider {
  void saveHouseNames(List<PrireRioName> inputList);

  String getHouseName(long houseId);
}
