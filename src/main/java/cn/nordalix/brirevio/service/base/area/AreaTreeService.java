/*
 * ARouter provider contract: one method returns a CheckTreeHelper for a tag, the other an untyped
 * list.
 */
package cn.nordalix.brirevio.service.base.area;

import tree.check.CheckTreeHelper;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface AreaTreeService extends IProvider {

    CheckTreeHelper getAreaTree(String treeTag, boolean showAll);

    List getSubAreaTree(Long areaId, List categoryList);
}
