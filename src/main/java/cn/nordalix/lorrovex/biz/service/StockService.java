/*
 * Declares reading and saving a single task stock record as an ARouter IProvider; getTaskStock
 * takes no key.
 */
package cn.nordalix.lorrovex.biz.service;

import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeTaskStock;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface StockService extends IProvider {
    NodeTaskStock getTaskStock();

    void saveTaskStock(NodeTaskStock nodeTaskStock);
}
