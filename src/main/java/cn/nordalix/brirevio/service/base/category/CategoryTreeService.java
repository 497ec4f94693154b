package cn.nordalix.brirevio.service.base.category;

import tree.check.CheckTreeHelper;

import service.BaseService;

public interface CategoryTreeService extends BaseService {

    /**
     * 加载出某分类的子孙分类所组成的树
     * @param topCategoryKey
     * @return
     */
    CheckTreeHelper getCategoryTree(String topCategoryKey);
}
