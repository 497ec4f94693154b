/*
 * Declares the ARouter provider that builds a CheckTreeHelper tree of the descendants of one
 * category key.
 */
package cn.nordalix.brirevio.service.base.category;

import tree.check.CheckTreeHelper;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface CategoryTreeService extends IProvider {

    /**
     * 加载出某分类的子孙分类所组成的树
     * @param topCategoryKey
     * @return
     */
    CheckTreeHelper getCategoryTree(String topCategoryKey);
}
