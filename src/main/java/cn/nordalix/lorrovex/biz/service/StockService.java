package cn.nordalix.lorrovex.biz.service;

import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeTaskStock;

import base.BaseService;

/**
 * getTaskStock takes no key, so it reads a single stored stock record.
 */
public interface StockService extends BaseService {
    NodeTaskStock getTaskStock();

    void saveTaskStock(NodeTaskStock nodeTaskStock);
}
