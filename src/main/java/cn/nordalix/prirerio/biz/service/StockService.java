/*
 * ARouter provider contract that reads and saves the single OwnerTaskStock record.
 */
package cn.nordalix.prirerio.biz.service;

import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerTaskStock;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface StockService extends IProvider {

    OwnerTaskStock getTaskStock();

    void saveTaskStock(OwnerTaskStock stockV20);
}
